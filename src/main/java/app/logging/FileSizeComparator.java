package app.logging;

import java.io.File;

/**
 * Orders the given files by their timestamps in ascending order.
 */
public final class FileSizeComparator extends LogStorage.LastModifiedComparator {
    @Override
    public int compareTimestamps(Long lMod1, Long lmod2) {
        // Ascending Long comparison puts the oldest timestamp first.
        return lMod1.compareTo(lmod2);
    }

    /**
     * @param files the files to sort.
     */
    public FileSizeComparator(File[] files) {
        super(files);
    }
}
