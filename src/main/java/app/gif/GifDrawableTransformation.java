/*
 * Adapts a Bitmap transformation to animated GIF drawables. transform() runs the wrapped
 * transformation once on the GIF's first frame. It then hands the wrapped transformation and the
 * transformed frame to the drawable through setFrameTransformation, and returns the same resource
 * instead of a new one. Cache keys, equality and hash all delegate to the wrapped transformation,
 * so wrappers of equal transformations compare equal and share a disk cache key.
 */
package app.gif;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.security.MessageDigest;
import java.util.Objects;

public class GifDrawableTransformation implements Transformation<GifDrawable> {

    public final Transformation<Bitmap> wrapped;
    public GifDrawableTransformation(Transformation<Bitmap> wrapped) {
        // Null is rejected here, so every later delegation can use wrapped without checks.
        this.wrapped = Objects.requireNonNull(wrapped, "Argument must not be null");
    }

    @Override
    public Resource<GifDrawable> transform(Context context, Resource<GifDrawable> resource, int outWidth, int outHeight) {
        GifDrawable drawable = resource.get();
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();

        // Apply the wrapped bitmap transformation to the first frame
        Bitmap bitmap = drawable.getFirstFrame();
        BitmapResource bitmapResource = new BitmapResource(bitmap, bitmapPool );

        Resource<Bitmap> applied = wrapped.transform(context, bitmapResource, outWidth, outHeight);
        // When the wrapped transformation produced a new resource, the temporary wrapper around
        // the original first frame is recycled, which returns that bitmap to the pool. When the
        // input comes back unchanged, the frame is still in use and is kept.
        if (! bitmapResource.equals(applied) ) {
            bitmapResource.recycle();
        }

        bitmap = applied.get();

        drawable.setFrameTransformation(wrapped, bitmap);
        return resource;
    }


    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        wrapped.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GifDrawableTransformation) {
            GifDrawableTransformation other = (GifDrawableTransformation) o;
            return this.wrapped.equals(other.wrapped);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return wrapped.hashCode();
    }
}
