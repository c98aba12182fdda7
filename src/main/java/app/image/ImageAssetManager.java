/*
 * Holds image assets keyed by id, the folder they are read from and, when the drawable callback is
 * a View, its application context. The folder gets a trailing slash: "images" becomes "images/",
 * while "images/" and an empty or null folder stay as they are. putBitmap stores a bitmap on the
 * asset for an id under one lock shared by all instances.
 */
package app.image;

import app.animation.ImageAsset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;

public final class ImageAssetManager {
    public static final Object LOCK = new Object();

    public final String imagesFolder;
    public final Map assets;
    public final Context context;

    public ImageAssetManager(Drawable.Callback callback, String imagesFolder, Map assets) {
        if (!TextUtils.isEmpty(imagesFolder) && imagesFolder.charAt(imagesFolder.length() - 1) != '/') {
            imagesFolder += '/';
        }
        this.imagesFolder = imagesFolder;
        this.assets = assets;
        if (callback instanceof View) {
            this.context = ((View) callback).getContext().getApplicationContext();
        } else {
            this.context = null;
        }
    }


    public final void putBitmap(Bitmap bitmap, String id) {
        synchronized (LOCK) {
            ((ImageAsset) assets.get(id)).bitmap = bitmap;
        }
    }
}
