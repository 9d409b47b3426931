package com.bp.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bp.model.RecommdModel;
import com.launcher.theme.t211807545.R;

/**
 * Exit prompt recommending one app with two preview images. Exit and go report through the
 * listener after the window closes; every close reports onDismiss.
 */
public class ExitRecomDialog implements View.OnClickListener, PopupWindow.OnDismissListener {

    private final Listener listener;
    private PopupWindow popupWindow;

    public ExitRecomDialog(Listener listener) {
        this.listener = listener;
    }

    public void showPopWindow(Activity activity, View parent, RecommdModel model, Bitmap first, Bitmap second) {
        if (activity.isFinishing() || isShow()) return;
        View view = LayoutInflater.from(activity).inflate(R.layout.w_dialog_exit_recom, null, false);
        ((TextView) view.findViewById(R.id.tv_recom_name)).setText(model.name);
        ((ImageView) view.findViewById(R.id.iv_recom_first)).setImageBitmap(first);
        ((ImageView) view.findViewById(R.id.iv_recom_second)).setImageBitmap(second);
        view.findViewById(R.id.btn_recom_exit).setOnClickListener(this);
        view.findViewById(R.id.btn_recom_go).setOnClickListener(this);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.popalphaanim);
        popupWindow.setOnDismissListener(this);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public boolean isShow() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dimiss() {
        if (isShow()) popupWindow.dismiss();
    }

    @Override public void onClick(View v) {
        dimiss();
        if (v.getId() == R.id.btn_recom_exit) {
            listener.onExit();
        } else {
            listener.onGo();
        }
    }

    @Override public void onDismiss() {
        listener.onDismiss();
    }

    public interface Listener {
        void onExit();

        void onGo();

        void onDismiss();
    }
}
