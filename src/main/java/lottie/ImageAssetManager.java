/*
 * Holds the Lottie image assets of an animation, keyed by asset id, and attaches bitmaps to them.
 * The constructor makes the images folder end in a slash. It takes the context from the drawable
 * callback, which only works when that callback is a View.
 */
package lottie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieImageAsset;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

public final class ImageAssetManager {
    public String baseUrl;
    @Nullable
    public final Context context;
    public final Map<String, LottieImageAsset> images;
    public static final Object lock = new Object();

    public ImageAssetManager(Drawable.Callback callback, String imagesFolder, Map<String, LottieImageAsset> map) {
        this.baseUrl = imagesFolder;
        // For example, "images" becomes "images/", "images/" is kept, and null or empty is left
        // unchanged because isEmpty covers both.
        if (!TextUtils.isEmpty(imagesFolder)) {
            char lastCh = this.baseUrl.charAt(imagesFolder.length() - 1);
            if (lastCh != '/') {
                this.baseUrl += "/";
            }
        }
        // Without a View callback the given map is dropped: images becomes a new empty map and
        // context stays null.
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.images = new HashMap<>();
            this.context = null;
            return;
        }
        this.context = ((View) callback).getContext();
        this.images = map;
    }

    public final void setBitmap(String id, @Nullable Bitmap bitmap) {
        // The lock is static, so setBitmap calls on every instance run one at a time. id must be a
        // key of images, because get returns null for any other id and the assignment then throws
        // NullPointerException.
        synchronized (lock) {
            this.images.get(id).bitmap = bitmap;
        }
    }
}
