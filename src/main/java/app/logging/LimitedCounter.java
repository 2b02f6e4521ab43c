package app.logging;

public final class LimitedCounter 
{
	public long value;
	
	public synchronized final long getValue()
	{
		return value;
	}
	
	public synchronized final void add(long increase)
	{
		// Untracked counters ignore changes; a result of exactly -1 also stops tracking.
		if (!isTracked()) return;
		value += increase;

	}
	
	// A value of -1 marks the counter as not tracked.
	public synchronized final boolean isTracked()
	{
		return value != -1;
	}
	
	public synchronized final void subtract(long decrease)
	{
		if (!isTracked()) return;
		value -= decrease;
	}
}
