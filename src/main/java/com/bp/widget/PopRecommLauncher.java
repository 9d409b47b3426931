/*
 * Shows a full-screen popup with cancel and go buttons that recommends a launcher. Each button
 * hides the popup and then calls the matching LauncherRecommPopListener method, so the owner
 * learns which choice was made. An outside touch, or a call to dimiss from the owner, hides the
 * popup without any callback, because no dismiss listener is set on the window.
 */
package com.bp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bp.util.LogUtils;
import com.launcher.theme.t211807545.R;

public class PopRecommLauncher {

    private Context context;
    private View contentView;
    private PopupWindow popupWindow;
    /**
     * Optional listener; both buttons check it for null before reporting.
     */
    private LauncherRecommPopListener listener;

    public PopRecommLauncher(Context context) {
        this.context = context;
        initPopupWindow();
    }

    public void dimiss() {
        try {

            // A finishing or destroyed Activity is left alone, and any exception from dismissing
            // is only printed.
            if (context != null && context instanceof Activity
                    && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                return;
            }

            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initPopupWindow() {
        try {
            contentView = LayoutInflater.from(context).inflate(R.layout.w_pop_launcher_recom
                    , null, false);
            View btnCancel = contentView.findViewById(R.id.btn_cancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides the popup and then reports onDismiss; this callback fires only for the
                    // cancel button.
                    dimiss();
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });
            View btnGo = contentView.findViewById(R.id.btn_go);
            btnGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides the popup and then reports the choice as onGoLauncher.
                    dimiss();
                    if (listener != null) {
                        listener.onGoLauncher();
                    }
                }
            });
            // Fills the screen with a fade-style animation; the empty background with
            // outside-touchable lets a touch outside the content dismiss it.
            popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setAnimationStyle(R.style.popalphaanim);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public void setListener(LauncherRecommPopListener listener) {
        this.listener = listener;
    }

    public void showPopWindow(View parentview, String packageName) {
        try {
            LogUtils.debug("show loading pop start");
            // Returns without showing when any argument is null or setup failed to create the
            // window.
            if (context == null || parentview == null || packageName == null
                    || popupWindow == null
            ) {

                LogUtils.debug("show loading pop check params context=" + context + "| parentview=" + parentview
                        + "| packageName=" + packageName
                );
                return;
            }

            // A second call while the popup is visible does nothing.
            if (popupWindow != null && popupWindow.isShowing()) {
                LogUtils.debug("show loading pop is showing");
                return;
            }

            // Centred on the anchor's window with no offset.
            popupWindow.showAtLocation(parentview, Gravity.CENTER, 0, 0);

            LogUtils.info("show loading pop end");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface LauncherRecommPopListener {
        void onGoLauncher();

        void onDismiss();
    }
}
