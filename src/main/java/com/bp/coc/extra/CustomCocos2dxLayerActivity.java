/*
 * Base activity for screens that embed the engine's GL view. onCreate runs onStartCreateView,
 * which sets the subclass layout, finds the view by the subclass id and starts the engine with the
 * shared NativeCallbackCenter listener; onFinishedCreateView runs after it. Subclasses supply the
 * ids and onEngineInitialized, and resume and pause are forwarded to the view.
 */
package com.bp.coc.extra;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

/** Activity hosting the engine view: the layout is set, the view found and the engine started. */
public abstract class CustomCocos2dxLayerActivity extends Activity {

    private Cocos2dxGLSurfaceView glSurfaceView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onStartCreateView(savedInstanceState);
        onFinishedCreateView(savedInstanceState);
    }

    /**
     * Overrides must call super here, because onResume and onPause use the view found in this
     * step.
     */
    protected void onStartCreateView(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        glSurfaceView = (Cocos2dxGLSurfaceView) findViewById(getCocos2dxGLSurfaceViewId());
        Cocos2dxHelper.init(this, glSurfaceView, NativeCallbackCenter.ENGINE_LISTENER);
    }

    /** Hook run once the engine view exists. */
    protected void onFinishedCreateView(Bundle savedInstanceState) {
    }

    @Override protected void onResume() {
        super.onResume();
        glSurfaceView.onResume();
    }

    @Override protected void onPause() {
        super.onPause();
        glSurfaceView.onPause();
    }

    public Cocos2dxGLSurfaceView getCocos2dxGlSurfaceView() {
        return glSurfaceView;
    }

    protected abstract int getLayoutId();

    protected abstract int getCocos2dxGLSurfaceViewId();

    protected abstract int getCocos2dxEditTextId();

    public abstract void onEngineInitialized();
}
