/*
 * Copies widths and heights from camera2 Size arrays and legacy Camera.Size lists into mutable
 * CameraSize objects, keeping the input order.
 */
package app.camera;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;

/** Width and height of a camera size. */
public final class CameraSize {
    public int width = 0;
    public int height = 0;

    public CameraSize(){}

    public CameraSize(int unused) {}

    @TargetApi(21)
    public static CameraSize[] convertSizes(Size[] sizes) {
        // Null input gives null rather than an empty array; otherwise each result entry sits at
        // the same index as its source size.
        if (sizes == null) return null;
        CameraSize[] mySizes = new CameraSize[sizes.length];
        for (int i = 0; i < sizes.length; i++) {
            Size size = sizes[i];
            CameraSize cameraSize = new CameraSize(0);

            cameraSize.width = size.getWidth();
            cameraSize.height = size.getHeight();
            mySizes[i] = cameraSize;
        }
        return mySizes;
    }

    public static ArrayList<CameraSize> convertCameraSizes(List<Camera.Size> sizeList) {
        // As with the array form, null maps to null; the list is presized to the input count and
        // filled in iteration order.
        if (sizeList == null) return null;
        ArrayList<CameraSize> cameraSizes = new ArrayList<>(sizeList.size());
        for (Camera.Size size:sizeList) {
            CameraSize cameraSize = new CameraSize(0);
            cameraSize.width = size.width;
            cameraSize.height = size.height;
            cameraSizes.add(cameraSize);
        }
        return cameraSizes;
    }
}
