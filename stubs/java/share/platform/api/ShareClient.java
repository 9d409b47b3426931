// Stand-in for the share.platform share SDK: sends the images straight to the platform's app.
package share.platform.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class ShareClient {

    private final Builder builder;

    private ShareClient(Builder builder) {
        this.builder = builder;
    }

    /** ACTION_SEND of the image to the platform's package; a chooser when it is missing. */
    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, builder.uris.get(0));
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage(builder.platform == 8 ? "com.facebook.katana" : builder.platform == 9 ? "com.whatsapp" : null);
        Context context = builder.context;
        int newTask = context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK;
        try {
            context.startActivity(intent.addFlags(newTask));
        } catch (ActivityNotFoundException e) {
            intent.setPackage(null);
            context.startActivity(Intent.createChooser(intent, null).addFlags(newTask));
        }
    }

    public static class Builder {
        private final Context context;
        private int platform;
        private ArrayList<Uri> uris;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPlatform(int platform) {
            this.platform = platform;
            return this;
        }

        public Builder setUris(ArrayList<Uri> uris) {
            this.uris = uris;
            return this;
        }

        public ShareClient build() {
            return new ShareClient(this);
        }
    }
}
