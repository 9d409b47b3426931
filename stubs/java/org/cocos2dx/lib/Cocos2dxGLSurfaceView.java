// Stand-in for the cocos2d-x engine's Cocos2dxGLSurfaceView: a plain View drawing the scene image scaled.
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {

    private Bitmap scene;
    private boolean paused;

    public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setScene(Bitmap bitmap) {
        scene = bitmap;
        invalidate();
    }

    public void onResume() {
        paused = false;
        invalidate();
    }

    /**
     * No render thread exists to pause; the flag only blanks later draws.
     */
    public void onPause() {
        paused = true;
    }

    @Override protected void onDraw(Canvas canvas) {
        if (scene != null && !paused) {
            canvas.drawBitmap(scene, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
