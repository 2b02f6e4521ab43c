/*
 * Helpers for reading, writing and deleting log files while a LimitedCounter tracks their size,
 * plus a comparator base that orders files by last-modified time. Writes subtract the old size and
 * add the new text's measured size, and deletes subtract each removed entry's size.
 */
package app.logging;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.Comparator;
import java.util.Scanner;

public final class FileUtils {

    public static String readFile(File file)
        throws FileNotFoundException {

        long length = file.length();
        // The file size only presizes the buffer, and the result can be shorter because line
        // separators are dropped.
        StringBuilder stringBuilder = new StringBuilder((int) length);

        Scanner scanner = new Scanner(new BufferedReader(new FileReader(file)));
        try {
            while (scanner.hasNextLine()) {
                // Lines are joined without separators, so a file with "ab" and "cd" on two lines
                // reads back as "abcd".
                stringBuilder.append(scanner.nextLine());
            }
        } finally {
            scanner.close();
        }

        return stringBuilder.toString();
    }

    public static boolean deleteRecursively(File dir, LimitedCounter counter) {
        boolean success = true;
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                success = deleteRecursively(file, counter);
            } else {
                // The size is read before deleting because a deleted file reports length 0.
                long length = file.length();
                success = file.delete();
                if (success) {
                    counter.subtract(length);
                }
            }
        }
        if (success) {
            long length = dir.length();
            success = dir.delete();
            if (success) {
                counter.subtract(length);
            }
        }
        return success;
    }

    public static void writeFile(File file, String text, LimitedCounter counter) {
        PrintWriter writer = null;
        try {
            // The old size is read before the file is overwritten and released once it opens.
            long oldLength = file.length();
            // Opening the writer truncates any existing file, so the text replaces the old content
            // instead of being appended.
            writer = new PrintWriter(file);
            counter.subtract(oldLength);
            writer.print("");
            writer.flush();
            writer.println(text);
            counter.add(TextMetrics.measure(text));
        } catch (FileNotFoundException e) {
            // If the file can't be opened, nothing is written and the counter stays unchanged.
            Log.e("FileUtils", "Could not write " + file, e);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    public abstract static class LastModifiedComparator
        implements Comparator {

        public final FileTimeMap timestamps;

        /**
         * Times are captured once, so every comparison during a sort sees the same values even if
         * the files change meanwhile.
         */
        public LastModifiedComparator(File[] files) {
            FileTimeMap timestamps = new FileTimeMap();
            for (File file : files) {
                timestamps.put(file, file.lastModified());
            }
            this.timestamps = timestamps;
        }

        @Override
        public final int compare(Object first, Object second) {
            File file1 = (File) first;
            File file2 = (File) second;
            // A file that was not in the constructor's array maps to null, and that null is passed
            // to compareTimestamps as is.
            return this.compareTimestamps((Long) this.timestamps.get(file1), (Long) this.timestamps.get(file2));
        }

        public abstract int compareTimestamps(Long file1, Long file2);
    }
}
