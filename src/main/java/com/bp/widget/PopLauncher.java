/*
 * Shows a bottom-anchored popup that invites the user to set the wallpaper, with a message that
 * embeds the app name. The owner registers a PopListener to hear when the popup is about to show,
 * when it is dismissed and when the setting button is tapped. The owner calls showPopWindow to
 * display the popup; the close icon, the setting button or an outside touch hides it.
 */
package com.bp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bp.util.LogUtils;
import com.launcher.theme.t211807545.R;

public class PopLauncher {

    private Context context;
    /**
     * Optional listener; every callback checks for null, so events are dropped until
     * setPopListener is called.
     */
    private PopListener mPopListener;
    private View contentView;
    private PopupWindow popupWindow;

    public PopLauncher(Context context) {
        this.context = context;
        initPopupWindow();
    }

    public void dismiss() {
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
            contentView = LayoutInflater.from(context).inflate(R.layout.pop_launcher_wallpaper
                    , null, false);
            TextView tv = contentView.findViewById(R.id.set_wallpaper_tv);
            // The format string receives the app name as its single argument.
            tv.setText(String.format(context.getString(R.string.dialog_home_wallpaper_set),context.getString(org.cocos2dx.lib.R.string.app_name)));
            ImageView iv_close = contentView.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            View layout = contentView.findViewById(R.id.button_settting_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides the popup first and then reports the tap to the listener as
                    // onSetClick.
                    dismiss();
                    if (mPopListener != null) {
                        mPopListener.onSetClick();
                    }
                }
            });

            // Full width, with the height taken from the content, so the popup sits as a strip at
            // the bottom.
            popupWindow = new PopupWindow(contentView,LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            // Set on the window itself, so onPopDismiss is reported for outside touches as well as
            // for the buttons.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mPopListener != null) {
                        mPopListener.onPopDismiss();
                    }
                }
            });
            popupWindow.setAnimationStyle(R.style.popanim);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public void setPopListener(PopListener popListener) {
        this.mPopListener = popListener;
    }

    public void showPopWindow(View parentview) {
        try {
            LogUtils.info("show loading pop start");
            if (context == null || parentview == null) {
                LogUtils.debug("show loading pop check params context=" + context + "| parentview=" + parentview);
                return;
            }

            // Nothing is shown for a finishing or destroyed Activity, which can no longer host the
            // window.
            if (context != null && context instanceof Activity
                    && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                return;
            }

            if (popupWindow != null && popupWindow.isShowing()) {
                LogUtils.debug("show loading pop is showing");
                return;
            }

            // The listener hears onPopShow before the window is actually displayed.
            if (mPopListener != null) {
                mPopListener.onPopShow();
            }

            // Anchored to the bottom edge with no offset.
            popupWindow.showAtLocation(parentview, Gravity.BOTTOM, 0, 0);
            LogUtils.info("show loading pop end");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface PopListener {
        void onPopShow();
        void onPopDismiss();
        void onSetClick();
    }
}
