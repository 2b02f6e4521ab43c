package app.logging;

/**
 * Reports uncaught exceptions as crashes.
 */
public final class CrashReporter {
	/**
	 * A sink to report the crash to.
	 */
	public final DiskQueue<String> sink;

	public CrashReporter(DiskQueue<String> sink) {
		// The previous default handler is read here, before it is replaced below.
		CrashHandler defaultHandler = new CrashHandler(this, Thread
				.getDefaultUncaughtExceptionHandler());
		this.sink = sink;
		Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
	}
}
