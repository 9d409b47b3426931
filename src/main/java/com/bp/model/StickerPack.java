/*
 * Parcelable notify resource that adds a title and a resource path to the base fields. It writes
 * all five strings in a fixed order.
 */
package com.bp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StickerPack extends NotifyResModel implements Parcelable {
    public String title;
    public String resourcePath;

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            StickerPack p = new StickerPack();
            // Reads mirror the write order in writeToParcel, so adding a field means changing both
            // methods together.
            p.name = in.readString();
            p.preview = in.readString();
            p.pkgName = in.readString();
            p.title = in.readString();
            p.resourcePath = in.readString();
            return p;
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(preview);
        dest.writeString(pkgName);
        dest.writeString(title);
        dest.writeString(resourcePath);
    }
}
