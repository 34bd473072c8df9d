/*
 * Replaces a SurfaceView's holder so drawing code that locks it renders into an in-memory,
 * display-sized bitmap. Tests must call fireSurfaceCreated themselves; only then are the view's
 * callbacks told that the surface exists.
 */
package com.dratalix.cfuture.thunder.gamecollection;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/** Host's part: a SurfaceView shadow whose holder hands out a Canvas on a display-sized Bitmap. */
@Implements(SurfaceView.class)
public class ShadowCanvasSurfaceView extends ShadowSurfaceView {
    /**
     * One holder per view, so callbacks and the bitmap stay together across getHolder calls.
     */
    private final CanvasHolder holder = new CanvasHolder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    public class CanvasHolder extends ShadowSurfaceView.FakeSurfaceHolder {
        public Bitmap bitmap;

        @Override public Canvas lockCanvas() {
            // Made on the first lock; later locks draw on the same bitmap, so frames paint over
            // each other.
            if (bitmap == null) {
                DisplayMetrics dm = realView.getResources().getDisplayMetrics();
                bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
            }
            return new Canvas(bitmap);
        }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        /**
         * Locking first makes sure the bitmap exists before its size is read.
         */
        @Override public Rect getSurfaceFrame() { lockCanvas(); return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }

        public void fireSurfaceCreated() {
            // Iterating over a copy lets a callback add or remove callbacks without breaking the
            // loop.
            for (SurfaceHolder.Callback cb : new ArrayList<>(getCallbacks())) cb.surfaceCreated(this);
        }
        public void fireSurfaceDestroyed() {
            for (SurfaceHolder.Callback cb : new ArrayList<>(getCallbacks())) cb.surfaceDestroyed(this);
        }
    }
}
