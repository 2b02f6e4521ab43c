package app.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.CamcorderProfile;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Helpers for picking camcorder profiles and camera sizes and for naming output media files.
 *
 * <p>Quality codes used here: 14 is the best, 13, 12 and 11 step down through 1080p, 720p
 * and 480p, and 15 is the lowest.
 */
public final class CamcorderUtils {
    private static final String FILE_DATE_FORMAT = "yyyy_MM_dd_HH_mm_ss";
    public static final SimpleDateFormat fileNameFormat = new SimpleDateFormat(FILE_DATE_FORMAT);
    private static final String PHOTO_FILE_EXTENSION = ".jpeg";
    private static final String VIDEO_FILE_EXTENSION = ".mp4";
    private static final String DIR_SUFFIX = "IMG_";
    private static final String VID_SUFFIX = "VID_";

    /**
     * Bit rates are bits per second. The division is done in long arithmetic, so the result is cut
     * to whole seconds: 10,000,000 bytes at 8,000,000 + 128,000 bps gives 9.0, not 9.84. A zero
     * total bit rate throws ArithmeticException.
     */
    public static double estimateDurationSeconds(CamcorderProfile profile, long targetSizeBytes) {
        long bits = 8 * targetSizeBytes;
        return bits / (profile.videoBitRate + profile.audioBitRate);
    }

    /**
     * Gets the camcorder profile for one of the quality codes, falling back to lower
     * profiles the camera does not have.
     *
     * @param quality The quality code
     * @param id ID of the camera
     * @return The camcorder profile
     */
    public static CamcorderProfile getProfileForQuality(int quality, int id) {
        // Codes 13 to 11 try their named resolution first, then step down. Code 14 and unknown
        // codes both take QUALITY_HIGH.
        if (quality == 14) {
            return CamcorderProfile.get(id, CamcorderProfile.QUALITY_HIGH);
        }
        if (quality == 13) {
            if (CamcorderProfile.hasProfile(id, CamcorderProfile.QUALITY_1080P)) {
                return CamcorderProfile.get(id, CamcorderProfile.QUALITY_1080P);
            }
            if (CamcorderProfile.hasProfile(id, CamcorderProfile.QUALITY_720P)) {
                return CamcorderProfile.get(id, CamcorderProfile.QUALITY_720P);
            }
            return CamcorderProfile.get(id, CamcorderProfile.QUALITY_HIGH);
        }
        if (quality == 12) {
            if (CamcorderProfile.hasProfile(id, CamcorderProfile.QUALITY_720P)) {
                return CamcorderProfile.get(id, CamcorderProfile.QUALITY_720P);
            }
            if (CamcorderProfile.hasProfile(id, CamcorderProfile.QUALITY_480P)) {
                return CamcorderProfile.get(id, CamcorderProfile.QUALITY_480P);
            }
            return CamcorderProfile.get(id, CamcorderProfile.QUALITY_LOW);
        }
        if (quality == 11) {
            if (CamcorderProfile.hasProfile(id, CamcorderProfile.QUALITY_480P)) {
                return CamcorderProfile.get(id, CamcorderProfile.QUALITY_480P);
            }
            return CamcorderProfile.get(id, CamcorderProfile.QUALITY_LOW);
        }
        if (quality == 15) {
            return CamcorderProfile.get(id, CamcorderProfile.QUALITY_LOW);
        }

        // any other code gets the highest quality
        return CamcorderProfile.get(id, CamcorderProfile.QUALITY_HIGH);
    }

    @TargetApi(21)
    public static CamcorderProfile getProfileForCameraString(int quality, String cameraString) {
        // Null or empty gives null. A non-numeric string throws NumberFormatException from
        // parseInt.
        if (TextUtils.isEmpty(cameraString)) return null;
        else return getProfileForQuality(quality, Integer.parseInt(cameraString));
    }

    /**
     * Picks the best profile whose recording of the minimum duration fits in the maximum file
     * size, lowering the video bit rate by up to three quarters if that makes it fit.
     */
    public static CamcorderProfile getProfileForMaxFileSize(long maxVideoFileBytes, int id, int minDurationSeconds) {
        // Zero or a negative value means no size limit, so the best profile is used.
        if (maxVideoFileBytes <= 0) {
            return getProfileForQuality(14, id);
        }
        // Tried from best to lowest. The first profile that fits, or that can be trimmed to fit,
        // wins.
        int[] qualities = {14, 13, 12, 11, 15};
        for (int quality : qualities) {
            CamcorderProfile profile = getProfileForQuality(quality, id);
            int videoBitRate = profile.videoBitRate;
            int audioBitRate = profile.audioBitRate;
            // estimated size in bytes of a recording of the minimum duration
            float estVideoBytes = (audioBitRate / 1.0F + videoBitRate / 1.0F) * minDurationSeconds / 8.0F;
            // A zero minimum duration estimates 0 bytes and returns here, before the division
            // below.
            if (!((double) estVideoBytes > maxVideoFileBytes)) {
                return profile;
            }
            // Video bit rate that would just fill the file. With 15,000,000 bytes, 10 s and audio
            // at 192,000 bps, this gives 12,000,000 - 192,000 = 11,808,000 bps. Against a video
            // rate of 17,000,000 that falls between a quarter and the full rate, so the profile is
            // trimmed.
            long targetBitRate = 8L * maxVideoFileBytes / minDurationSeconds - audioBitRate;
            if (targetBitRate >= (videoBitRate / 4) && targetBitRate <= videoBitRate) {
                // This changes the profile object that is returned. The int cast cannot overflow,
                // since targetBitRate is at most videoBitRate here.
                profile.videoBitRate = (int) targetBitRate;
                return profile;
            }
        }
        // Reached only when no code fits, even at a quarter of its video bit rate.
        return CamcorderProfile.get(id, CamcorderProfile.QUALITY_LOW);
    }

    @TargetApi(21)
    public static CameraSize chooseSizeByAspect(CameraSize[] choices, int width, int aspectSize) {
        // A null or empty array gives null.
        if (choices == null) {
            return null;
        }
        double aspect;
        double bestError;
        int minDiff;
        CameraSize bestMatch = null;
        // the target ratio and each size's ratio are both height over width
        aspect = (double) aspectSize / width;
        bestError = Double.MAX_VALUE;
        for (CameraSize size : choices) {
            double ratio = ((double) size.height) / size.width;
            double error = Math.abs(ratio - aspect);
            // skip sizes whose ratio is too far off
            if (error > 0.1) {
                continue;
            }
            // keep the one with the height closest to the target
            minDiff = Math.abs(size.height - aspectSize);
            // Strict less-than keeps the first of several sizes with equally close heights.
            if (minDiff < bestError) {
                bestMatch = size;
                bestError = minDiff;
            }
        }

        // no ratio was close enough, so take the closest height
        if (bestMatch == null) {
            // bestError is still Double.MAX_VALUE here, because no size passed the ratio test.
            for (CameraSize size : choices) {
                minDiff = Math.abs(size.height - aspectSize);
                if (minDiff < bestError) {
                    bestMatch = size;
                    bestError = minDiff;
                }
            }
        }
        return bestMatch;
    }

    /** Orders sizes by area. */
    @TargetApi(21)
    public static final class SizeComparator implements Comparator<CameraSize> {
        @Override
        public int compare(CameraSize o1, CameraSize o2) {
            // Areas are multiplied as long so large sizes cannot overflow int. signum reduces the
            // difference to -1, 0 or 1.
            return Long.signum((long) o1.width * o1.height - (long) o2.width * o2.height);
        }
    }

    /**
     * Returns a file for a new photo or video. The directory is created if it is missing.
     *
     * @param type 101 for a photo, 100 for a video.
     * @param mediaStorageDir an optional directory for the file. If not given, a folder named
     *                        after the package in {@link Environment#DIRECTORY_PICTURES} is used.
     * @param fileName an optional file name; if not given, a prefix and a time stamp in
     *                 {@link #fileNameFormat} are used
     * @return The file, or null if the directory could not be made or the type is unknown.
     */
    public static File getOutputMediaFile(Context context, int type, @Nullable String mediaStorageDir, @Nullable String fileName) {
        File mediaStorage;
        if (mediaStorageDir != null) {
            mediaStorage = new File(mediaStorageDir);
        }
        else {
            mediaStorage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getPackageName());
        }
        // An existing path is used as is. A failed mkdirs makes the result null.
        if (!mediaStorage.exists() && !mediaStorage.mkdirs()) {
            mediaStorage = null;
        }

        File result = null;
        if (mediaStorage != null) {
            if (fileName == null) {
                // The stamp has one-second precision, so two files named in the same second get
                // the same name.
                String timeStamp = fileNameFormat.format(new Date());
                if (type == 101) {
                    fileName = DIR_SUFFIX + timeStamp;
                }
                else if (type == 100) {
                    fileName = VID_SUFFIX + timeStamp;
                }
            }
            String path = mediaStorage.getPath();
            // A type other than 100 or 101 returns null even when the directory exists, and a
            // given fileName is then ignored.
            if (type == 101) {
                result = new File(new StringBuilder(path)
                    .append(File.separator)
                    .append(fileName)
                    .append(PHOTO_FILE_EXTENSION)
                    .toString());
            }
            else if (type == 100) {
                result = new File(new StringBuilder(path)
                    .append(File.separator)
                    .append(fileName)
                    .append(VIDEO_FILE_EXTENSION)
                    .toString());
            }
        }
        return result;
    }

    /**
     * Picks a size from the list for a quality code: 14 takes the largest size, 13 one in the
     * upper part, 12 the middle one, 11 one in the lower part and 15 the smallest. Any other
     * code gives null.
     *
     * @param choicesList available sizes; the list is sorted by area
     * @param quality the quality code
     * @return the chosen size, or null for a null or empty list
     */
    public static CameraSize selectSizeForQualityList(ArrayList<CameraSize> choicesList, int quality) {
        if (choicesList == null || choicesList.isEmpty()) {
            return null;
        }
        // A single size is returned for every code, unknown ones included.
        if (choicesList.size() == 1) {
            return choicesList.get(0);
        }

        CameraSize maxSize = Collections.max(choicesList, new SizeComparator());
        CameraSize minSize = Collections.min(choicesList, new SizeComparator());
        // This sorts the caller's list in place, smallest area first.
        Collections.sort(choicesList, new SizeComparator());

        // With exactly two sizes, codes 14 and 13 give the larger size and 12, 11 and 15 the
        // smaller.
        switch (quality) {
            case 14: {  // largest size
                if (choicesList.size() != 2) return maxSize;
                else return maxSize;
            }
            case 11: {  // a size in the lower part of the list
                if (choicesList.size() != 2) {
                    // With 5 sizes, upper is 3 and lower is 1, giving index 2. With 8 sizes, upper
                    // is 4 and lower is 2, giving index 3.
                    int upper = choicesList.size() - (choicesList.size() / 2);
                    int lower = upper / 2;
                    return choicesList.get(Math.min(lower + 1, choicesList.size() / 2));
                }
                else return minSize;
            }
            case 13: {  // a size in the upper part of the list
                if (choicesList.size() != 2) {
                    int upper = choicesList.size() - (choicesList.size() / 2);
                    int lower = upper / 2;
                    // With 5 sizes, lowest is 4, giving index 3. With 8 sizes, lowest is 6, giving
                    // index 5.
                    int lowest = choicesList.size() - lower;
                    return choicesList.get(lowest - 1);
                }
                else return maxSize;
            }
            case 12: {  // the middle size
                if (choicesList.size() != 2) {
                    // Index size/2: index 2 of 5 sizes, index 4 of 8.
                    return choicesList.get(choicesList.size() / 2);
                }
                else return minSize;
            }
            case 15: { // smallest size
                if (choicesList.size() != 2) {
                    return minSize;
                }
                else return minSize;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Picks a size from the array for a quality code, as
     * {@link #selectSizeForQualityList(ArrayList, int)} does.
     *
     * @param choicesArray available sizes; the array is sorted by area
     * @param quality the quality code
     * @return the chosen size, or null for a null or empty array
     */
    @TargetApi(21) public static CameraSize selectSizeForQualityArray(CameraSize[] choicesArray, int quality) {
        if (choicesArray == null || choicesArray.length == 0) {
            return null;
        }

        // Arrays.asList is a view, so the sort below reorders the caller's array.
        List<CameraSize> choicesList = Arrays.asList(choicesArray);
        if (choicesList.size() == 1) {
            // A single size is returned for every code, unknown ones included.
            return choicesArray[0];
        }

        CameraSize maxSize = Collections.max(choicesList, new SizeComparator());
        CameraSize minSize = Collections.min(choicesList, new SizeComparator());
        Collections.sort(choicesList, new SizeComparator());

        // Same index rules as the list version. With two sizes, 14 and 13 give the larger size and
        // the rest the smaller.
        switch (quality) {
            case 14: {  // largest size
                if (choicesList.size() != 2) return maxSize;
                else return maxSize;
            }
            case 11: {  // a size in the lower part of the list
                if (choicesList.size() != 2) {
                    int upper = choicesList.size() - (choicesList.size() / 2);
                    int lower = upper / 2;
                    return choicesList.get(Math.min(lower + 1, choicesList.size() / 2));
                }
                else return minSize;
            }
            case 13: {  // a size in the upper part of the list
                if (choicesList.size() != 2) {
                    int upper = choicesList.size() - (choicesList.size() / 2);
                    int lower = upper / 2;
                    int lowest = choicesList.size() - lower;
                    return choicesList.get(lowest - 1);
                }
                else return maxSize;
            }
            case 12: {  // the middle size
                if (choicesList.size() != 2) {
                    return choicesList.get(choicesList.size() / 2);
                }
                else return minSize;
            }
            case 15: { // smallest size
                if (choicesList.size() != 2) {
                    return minSize;
                }
                else return minSize;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Picks the size whose height-to-width ratio is closest to aspectSize/width. An exact width
     * and height match returns at once. A null or empty list gives null.
     */
    public static CameraSize chooseClosestSizeFromList(ArrayList<CameraSize> choices, int width, int aspectSize) {
        if (choices == null) {
            return null;
        }
        double aspect;
        double ideal;
        double relError;
        double bestError;
        int minDiff;
        CameraSize bestMatch = null;

        aspect = (double) aspectSize / width;
        // Only ratio errors under 100 count, and the first of several equal errors is kept.
        bestError = 100;

        for (CameraSize size : choices) {
            // an exact match wins at once
            if (size.width == width && size.height == aspectSize) {
                return size;
            }
            ideal = (double) size.height / size.width;
            relError = ideal - aspect;
            // keep the size whose ratio is closest to the target
            if (Math.abs(relError) < bestError) {
                bestError = Math.abs(relError);
                minDiff = Math.abs(size.height - aspectSize);
                if (minDiff < Double.MAX_VALUE) {
                    bestMatch = size;
                }
            }
        }

        // no ratio was close enough, so take the closest height
        if (bestMatch == null) {
            // Reached only for an empty list, or when every ratio error is 100 or more.
            bestError = Double.MAX_VALUE;
            for (CameraSize size : choices) {
                minDiff = Math.abs(size.height - aspectSize);
                if (minDiff < bestError) {
                    bestMatch = size;
                    bestError = minDiff;
                }
            }
        }
        return bestMatch;
    }

    /**
     * Same as the list version but without the early exact-match return. An exact match still wins
     * with a ratio error of zero, unless an earlier size has the same ratio.
     */
    @TargetApi(21)
    public static CameraSize chooseClosestSizeFromArray(CameraSize[] choices, int width, int aspectSize) {
        if (choices == null) {
            return null;
        }
        double aspect;
        double ideal;
        double relError;
        double bestError;
        int minDiff;
        CameraSize bestMatch = null;

        aspect = (double) aspectSize / width;
        bestError = 100;

        for (CameraSize size : choices) {
            ideal = (double) size.height / size.width;
            relError = ideal - aspect;
            // keep the size whose ratio is closest to the target
            if (Math.abs(relError) < bestError) {
                bestError = Math.abs(relError);
                minDiff = Math.abs(size.height - aspectSize);
                if (minDiff < Double.MAX_VALUE) {
                    bestMatch = size;
                }
            }
        }

        // no ratio was close enough, so take the closest height
        if (bestMatch == null) {
            bestError = Double.MAX_VALUE;
            for (CameraSize size : choices) {
                minDiff = Math.abs(size.height - aspectSize);
                if (minDiff < bestError) {
                    bestMatch = size;
                    bestError = minDiff;
                }
            }
        }
        return bestMatch;
    }
}
