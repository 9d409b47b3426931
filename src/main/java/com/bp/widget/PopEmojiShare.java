/*
 * Builds a full-screen popup that previews one emoji image and offers a horizontal row of share
 * targets. The constructor fills the target list from the stored share-app data and always appends
 * a final "More" entry. It then inflates the layout and starts a background download of the emoji
 * image. The download stores the cached file's path in the path field, and every tap on a share
 * target returns without acting until that path is set. A tap on "More" opens the system chooser;
 * any other entry hands the image to ShareClient for that package. Callers construct the popup and
 * then call showPopWindow; dismiss or the close icon hides it.
 */
package com.bp.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import share.platform.api.ShareClient;

import com.bp.data.manager.AppDataManager;
import com.bp.data.loader.AppListLoader;
import com.bp.launcher.model.App;
import com.bp.launcher.widget.DividerVerticalLeft;
import com.bp.model.EmojiType;
import com.bp.util.AppUtils;
import com.bp.util.ImageLoader;
import com.bp.util.LogUtils;
import com.bp.util.StatUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.launcher.theme.t211807545.R;

public class PopEmojiShare {

    /**
     * Used for inflating, loading images, building URIs and starting share activities; when it is
     * an Activity, dismiss also checks whether that Activity is finishing or destroyed.
     */
    private Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private ImageView iv_emoji;
    private ImageView iv_close;
    private RecyclerView rvShare;
    /**
     * Share targets in display order: package names first, then the literal "More", which is
     * always last. The adapter reads entries by position.
     */
    private List<String> shareApps = new ArrayList<>();

    private EmojiType emojiType;
    /**
     * Local path of the downloaded emoji file, written on the main thread by onPostExecute. It
     * stays null if the download fails, and every share tap is then a no-op.
     */
    private String path;

    public PopEmojiShare(Context context, EmojiType emojiType) {
        this.context = context;
        this.emojiType = emojiType;
        initPopupWindow();
    }

    /**
     * Maps a package name to the platform code passed to ShareClient: two specific package names
     * give 8 and 9, and any other name gives -1.
     */
    private int getSharePlatform(String packageName) {
        switch (packageName) {
            case "com.facebook.katana":
                return 8;
            case "com.whatsapp":
                return 9;
        }
        return -1;
    }

    private Uri getUri(File file) {
        Uri imgUri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imgUri = FileProvider.getUriForFile(context,
                    "com.launcher.theme.t211807545.fileprovider",
                    file);
        } else {
            imgUri = Uri.fromFile(file);
        }

        return imgUri;
    }

    /**
     * Sends the image through a generic ACTION_SEND with an image MIME type, wrapped in a chooser
     * titled with the app name so the user picks the receiving app.
     */
    private void shareImage(Context context, Uri imgUri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imgUri);
        context.startActivity(Intent.createChooser(intent,
                context.getResources().getString(org.cocos2dx.lib.R.string.app_name)));
    }

    /**
     * Wraps the single URI in a list and lets ShareClient deliver it to the platform code derived
     * from the package name.
     */
    private void shareImageUseApp(Context context, Uri imgUri, String packageName) {
        ArrayList<Uri> uriList = new ArrayList<>();
        uriList.add(imgUri);
        ShareClient.Builder builder = new ShareClient.Builder(context);
        builder.setPlatform(getSharePlatform(packageName));
        builder.setUris(uriList);
        builder.build().share();
    }

    /**
     * Fetches the emoji file off the main thread, because Glide's blocking get() must not run
     * there; onPostExecute then publishes the result on the main thread.
     */
    private class getImageAsyncTask extends AsyncTask<String, Void, File> {
        private final Context context;

        public getImageAsyncTask(final Context context) {
            this.context = context;
        }

        @Override
        protected File doInBackground(String... params) {
            // Only the first parameter is read; initPopupWindow passes the emoji's resource path.
            String imgUrl = params[0];
            Log.d("imgUrl", imgUrl);
            try {
                // downloads the original-size image into the cache and returns its file
                return Glide.with(context)
                        .load(imgUrl)
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
            } catch (Exception e) {
                // Any load failure yields null, which onPostExecute treats as nothing to share.
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            if (file == null) {
                return;
            }
            // Setting path is what enables the share row; taps made before this point return
            // early.
            path = file.getPath();
            LogUtils.info("glide path = " + path);
        }
    }

    private class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareHolder> {
        /**
         * TYPE_MORE marks the trailing chooser entry and TYPE_COMMON every package entry.
         */
        private static final int TYPE_COMMON = 101;
        private static final int TYPE_MORE = 100;

        @Override
        public int getItemCount() {
            return shareApps == null ? 0 : shareApps.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The chooser entry is recognised only by string equality with "More".
            if ("More".equals(shareApps.get(position))) {
                return TYPE_MORE;
            } else {
                return TYPE_COMMON;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ShareHolder holder, int position) {
            String appName = shareApps.get(position);
            if (getItemViewType(position) == TYPE_MORE) {
                holder.ivIcon.setImageResource(R.drawable.share_more);
                holder.tvLabel.setText("More");
            } else {
                // Common entries hold package names, from which AppUtils resolves the icon and
                // label.
                holder.ivIcon.setImageDrawable(AppUtils.getAppIcon(appName));
                holder.tvLabel.setText(AppUtils.getAppLabel(appName));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignore taps until the background download has set path.
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    // Each accepted tap logs one share-click event tagged with the emoji's title,
                    // whichever target is chosen.
                    StatUtils.logEvent("Emoji_MainPage", "Emoji_Share_Click", String.valueOf(emojiType.title),0);
                    // The position captured at bind time picks the route: the chooser for "More",
                    // otherwise ShareClient with this entry's package.
                    if (getItemViewType(position) == TYPE_MORE) {
                        shareImage(context, getUri(new File(path)));
                    } else {
                        shareImageUseApp(context, getUri(new File(path)), appName);
                    }
                }
            });
        }

        @NonNull
        @Override
        public ShareHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The item is inflated against the parent for layout params but not attached;
            // RecyclerView attaches it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji_share, parent, false);
            return new ShareHolder(view);
        }

        class ShareHolder extends RecyclerView.ViewHolder {

            ImageView ivIcon;
            TextView tvLabel;

            public ShareHolder(@NonNull View itemView) {
                super(itemView);
                ivIcon = itemView.findViewById(R.id.iv_share_icon);
                tvLabel = itemView.findViewById(R.id.tv_share_label);
            }
        }
    }

    public void dismiss() {
        try {

            // Skips the dismiss when the owning Activity is finishing or destroyed, and any
            // exception from the dismiss is only printed.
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
            // Share targets come from the stored share-app data; a null or empty result leaves
            // only "More" in the row.
            List<App> apps = AppListLoader.parseApps(AppDataManager.getInstance().getShareAppsData());
            if (apps != null && apps.size() > 0) {
                for (App app : apps) {
                    shareApps.add(app.pkgName);
                }
            }
            shareApps.add("More");
            contentView = LayoutInflater.from(context).inflate(R.layout.w_pop_emoji_share
                    , null, false);
            iv_emoji = contentView.findViewById(R.id.iv_emoji);
            // The preview is loaded for display, while the task started next downloads the same
            // path to a file for sharing.
            ImageLoader.load(context, iv_emoji, emojiType.resourcePath, R.drawable.emoji_default);
            new getImageAsyncTask(context).execute(emojiType.resourcePath);
            iv_close = contentView.findViewById(R.id.iv_share_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
            rvShare = contentView.findViewById(R.id.rv_share);
            // A horizontal, non-reversed row, with a 23f divider decoration between items.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            ShareAdapter shareAdapter = new ShareAdapter();
            DividerVerticalLeft option = new DividerVerticalLeft(23f);
            rvShare.setLayoutManager(layoutManager);
            rvShare.setAdapter(shareAdapter);
            rvShare.addItemDecoration(option);
            // The window fills the screen; the empty BitmapDrawable background together with
            // outside-touchable lets a touch outside the content dismiss it.
            popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.AnimBottom);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public boolean isPopShowing() {
        // Reports false when setup never created the window.
        if (popupWindow != null) {
            return popupWindow.isShowing();
        } else {
            return false;
        }
    }

    public void showPopWindow(View parentview) {
        try {
            LogUtils.debug("show  pop start");
            // Returns without showing when the context or anchor is missing or setup failed.
            if (context == null || parentview == null
                    || popupWindow == null
            ) {

                LogUtils.debug("show loading pop check params context=" + context + "| parentview=" + parentview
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
}
