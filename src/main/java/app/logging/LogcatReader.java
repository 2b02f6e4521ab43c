/*
 * Runnable that clears the device log buffer, starts logcat with the given filter, and passes each
 * output line to a listener that must be a LogDeliveryFactory. Non-empty parsed entries are sent
 * through that factory's LogcatSender, and the reader and process are released when the output
 * ends or reading fails.
 */
package app.logging;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class LogcatReader
    implements Cloneable, Runnable {
    public final String filter;
    public Process process;
    public BufferedReader reader;
    public LineListener listener;

    public interface LineListener {}

    public LogcatReader(String filter) {
        super();
        this.filter = filter;
    }

    @Override
    public final void run() {
        Runtime runtime;

        try {
            runtime = Runtime.getRuntime();
            runtime.exec("logcat -c").waitFor();
            // If either exec call fails, process stays null, and unless a reader was set
            // beforehand, run ends without reading anything.
            process = runtime.exec("logcat -v brief " + filter);
        } catch (IOException | InterruptedException e) {
        }

        // A reader assigned before run is kept instead of one built over the process output.
        if (reader == null && process != null) {
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        }

        String line;
        if (reader != null) {
            try {
                while ((line = reader.readLine()) != null) {
                    // The listener is read again for every line, so setting or clearing it while
                    // running takes effect from the next line.
                    LineListener listener = this.listener;
                    if (listener != null) {
                        LogDeliveryFactory task = (LogDeliveryFactory) listener;
                        LogcatSender sender = task.sender;
                        try {
                            AgendaItemClickListener entry = AgendaItemClickListener.parse(sender.processId, line);
                            if (!TextUtils.isEmpty(entry.text)) {
                                LogcatSender.sendLogcat(sender, entry, task.factory);
                            }
                        } catch (com.bugfender.sdk.u0_2 e) {
                        }
                    }
                }
            } catch (IOException e) {
            } finally {
                try {
                    reader.close();
                } catch (IOException e) {
                }
                if (process != null) {
                    process.destroy();
                }
            }
        }
    }
}
