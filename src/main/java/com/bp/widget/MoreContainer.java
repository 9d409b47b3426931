package com.bp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.launcher.theme.t211807545.R;

/** Side panel: open() slides it in, close() asks the listener to hide it. */
public class MoreContainer extends RelativeLayout {

    private Listener listener;

    public MoreContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void open() {
        setVisibility(VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right));
        listener.onOpen();
    }

    public void close() {
        listener.onClose();
    }

    public interface Listener {
        void onOpen();

        void onClose();
    }
}
