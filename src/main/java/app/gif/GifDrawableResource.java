package app.gif;

import android.graphics.Bitmap;

import app.drawable.DrawableResource;

public class GifDrawableResource extends DrawableResource<GifDrawable> {
    public GifDrawableResource(GifDrawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize() {
        GifState state = drawable.state;
        GifFrameLoader loader = state.frameLoader;
        // Size is frame count plus the loader's extra size. For example, 12 frames with extraSize
        // 40 give 52.
        int fCount = loader.decoder.frameCount();
        return fCount + loader.extraSize;
    }

    @Override
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    @Override
    public void recycle() {
        GifDrawable drawable = this.drawable;
        drawable.stop();
        // Marked recycled before the loader state is torn down.
        drawable.recycled = true;
        GifState state = drawable.state;

        GifFrameLoader loader = state.frameLoader;

        loader.pendingFrames.clear();

        // The first frame goes back to the bitmap pool and the field is nulled, so it cannot be
        // returned twice.
        Bitmap firstFrame = loader.firstFrame;
        if (firstFrame != null) {
            loader.bitmapPool.put(firstFrame);
            loader.firstFrame = null;
        }

        loader.started = false;

        // Each of the three frame targets is cleared through the request manager and then nulled.
        GifFrameLoader.FrameTarget frameTarget = loader.currentTarget;
        if (frameTarget != null) {
            loader.requestManager.clear(frameTarget);
            loader.currentTarget = null;
        }
        frameTarget = loader.nextTarget;
        if (frameTarget != null) {
            loader.requestManager.clear(frameTarget);
            loader.nextTarget = null;
        }
        frameTarget = loader.pendingTarget;
        if (frameTarget != null) {
            loader.requestManager.clear(frameTarget);
            loader.pendingTarget = null;
        }

        // The decoder is cleared only after every frame target has been released.
        loader.decoder.clear();
        loader.recycled = true;
    }

    @Override
    public void initialize() {
        drawable.getFirstFrame().prepareToDraw();
    }
}
