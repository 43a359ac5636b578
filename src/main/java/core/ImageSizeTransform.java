/*
 * Ignores the size Glide asks for. The width is fixed at construction from the display, and the
 * height is either the given value, used as pixels, or derived from the source's aspect ratio.
 * Width and height also key the disk cache and equality, so equal settings share cached results.
 */
package core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Scales a picture to the screen's width less {@code width} dp; a {@code height} of 0 keeps its aspect ratio.
 */
public class ImageSizeTransform extends BitmapTransformation {

    private final int width;
    private final int height;

    public ImageSizeTransform(Context context, int width, int height) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a 1080 px wide screen at density 3 with width 16 gives 1080 − 48 = 1032 px.
        this.width = metrics.widthPixels - Math.round(width * metrics.density);
        this.height = height;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Example: a 2000x1000 source at width 1032 gives 1032*1000/2000 = 516; integer division
        // rounds down.
        int newHeight = height > 0 ? height : width * toTransform.getHeight() / toTransform.getWidth();
        return Bitmap.createScaledBitmap(toTransform, width, newHeight, true);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(("ImageSizeTransform" + width + "x" + height).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageSizeTransform && ((ImageSizeTransform) o).width == width && ((ImageSizeTransform) o).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }
}
