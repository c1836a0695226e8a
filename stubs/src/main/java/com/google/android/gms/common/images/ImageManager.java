package com.google.android.gms.common.images;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Stand-in for Google Play Games services, which can't be had here: there are no network
 * pictures, so loadImage shows the placeholder.
 */
public class ImageManager {
    public static ImageManager create(Context context) {
        return new ImageManager();
    }

    /**
     * The uri is ignored; the real manager loads the picture from it, showing the placeholder only
     * until then.
     */
    public void loadImage(ImageView imageView, Uri uri, int defaultResId) {
        imageView.setImageResource(defaultResId);
    }
}
