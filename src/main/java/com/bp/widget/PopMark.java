/*
 * Shows a full-screen rating prompt in which stars 2 to 5 light up one after another while a face
 * image changes with each step. Each star's animation ends by lighting the next star and starting
 * that star's animation, so a single start on star 1 runs the chain through to star 5.
 * showPopWindow records the package, resets the images and starts the chain. The submit button
 * passes that package to AppUtils.goToMarket, logs a click and hides the popup. A PopMarkListener,
 * if set, hears when the popup shows and when it is dismissed.
 */
package com.bp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bp.listener.PopMarkListener;
import com.bp.util.AppUtils;
import com.bp.util.LogUtils;
import com.bp.util.StatUtils;
import com.launcher.theme.t211807545.R;

public class PopMark {

    private Context context;
    private View contentView;
    private ImageView iv_close;
    private ImageView iv_star1;
    private ImageView iv_star2;
    private ImageView iv_star3;
    private ImageView iv_star4;
    private ImageView iv_star5;

    private ImageView iv_face;
    private LinearLayout llStar;
    private PopupWindow popupWindow;
    private TextView btnSbumit;
    /**
     * Package given to the last successful showPopWindow call; submit passes it on, so it is null
     * until the popup has been shown once.
     */
    private String packageName;
    /**
     * Separate instances of one animation resource, one per star, so each can carry its own end
     * listener that advances the chain.
     */
    private Animation starAnim1, starAnim2, starAnim3, starAnim4, starAnim5;
    private PopMarkListener listener;

    public PopMark(Context context) {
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
            contentView = LayoutInflater.from(context).inflate(R.layout.w_pop_mark
                    , null, false);
            iv_face = contentView.findViewById(R.id.iv_face);
            btnSbumit = contentView.findViewById(R.id.tv_submit);
            btnSbumit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the package stored at show time, then logs the click and hides the
                    // popup.
                    AppUtils.goToMarket(context, packageName);
                    StatUtils.logEvent("LWP_MainPage","Mark_Click",null,0);
                    dimiss();
                }
            });
            llStar = contentView.findViewById(R.id.ll_star);
            iv_star1 = contentView.findViewById(R.id.star1);
            iv_star2 = contentView.findViewById(R.id.star2);
            iv_star3 = contentView.findViewById(R.id.star3);
            iv_star4 = contentView.findViewById(R.id.star4);
            iv_star5 = contentView.findViewById(R.id.star5);
            // Loaded five times rather than shared, because one Animation object holds only one
            // listener.
            starAnim1 = AnimationUtils.loadAnimation(context, R.anim.star_anim);
            starAnim2 = AnimationUtils.loadAnimation(context, R.anim.star_anim);
            starAnim3 = AnimationUtils.loadAnimation(context, R.anim.star_anim);
            starAnim4 = AnimationUtils.loadAnimation(context, R.anim.star_anim);
            starAnim5 = AnimationUtils.loadAnimation(context, R.anim.star_anim);
            // When star 1's animation ends, the face switches to two stars, star 2 turns yellow
            // and its animation starts; the next three listeners each repeat this one step
            // further.
            starAnim1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    iv_face.setImageResource(R.drawable.twostar);
                    iv_star2.setImageResource(R.drawable.star_yellow);
                    iv_star2.startAnimation(starAnim2);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Step from star 2 to star 3.
            starAnim2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    iv_face.setImageResource(R.drawable.threestar);
                    iv_star3.setImageResource(R.drawable.star_yellow);
                    iv_star3.startAnimation(starAnim3);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Step from star 3 to star 4.
            starAnim3.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    iv_face.setImageResource(R.drawable.fourstar);
                    iv_star4.setImageResource(R.drawable.star_yellow);
                    iv_star4.startAnimation(starAnim4);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Step from star 4 to star 5, the last star lit.
            starAnim4.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    iv_face.setImageResource(R.drawable.fivestar);
                    iv_star5.setImageResource(R.drawable.star_yellow);
                    iv_star5.startAnimation(starAnim5);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Star 5 ending starts nothing, so the chain stops here.
            starAnim5.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            iv_close = contentView.findViewById(R.id.iv_close);
            // The close icon dismisses directly, without the Activity check that dimiss makes.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
            popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Fires for each dismissal of the window, including outside touches, and reports it as
            // onPopDismiss.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (listener != null) {
                        listener.onPopDismiss();
                    }
                }
            });
            // With this background and outside-touchable set, a touch outside the content
            // dismisses the popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public void setListener(PopMarkListener listener) {
        this.listener = listener;
    }

    public void showPopWindow(View parentview, String packageName) {
        try {
            LogUtils.debug("show loading pop start");
            // A null packageName blocks showing, which guarantees submit always has a package to
            // pass on.
            if (context == null || parentview == null || packageName == null
                    || popupWindow == null
            ) {

                LogUtils.debug("show loading pop check params context=" + context + "| parentview=" + parentview
                        + "| packageName=" + packageName
                );
                return;
            }

            if (popupWindow != null && popupWindow.isShowing()) {
                LogUtils.debug("show loading pop is showing");
                return;
            }

            // Nothing is shown for a finishing or destroyed Activity, which can no longer host the
            // window.
            if (context != null && context instanceof Activity
                    && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                return;
            }

            popupWindow.showAtLocation(parentview, Gravity.CENTER, 0, 0);
            // onPopShow is sent only after showAtLocation has returned, so a failed show skips it.
            if (listener != null) {
                listener.onPopShow();
            }
            // Stored only after a successful show, so the submit button always acts on the package
            // of the popup currently on screen.
            this.packageName = packageName;
            // Stars 2 to 5 and the face go back to their first images, then the chain starts from star 1.
            iv_face.setImageResource(R.drawable.onestar);
            for (ImageView star : new ImageView[]{iv_star2, iv_star3, iv_star4, iv_star5}) {
                star.setImageResource(R.drawable.star_gray);
            }
            // Star 1 keeps its layout image; only its animation runs, and its end handler lights
            // star 2 onward.
            iv_star1.startAnimation(starAnim1);
            LogUtils.info("show loading pop end");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
