/*
 * Parcelable notify resource that writes name, preview and package name, and reads them back in
 * that same order.
 */
package com.bp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IconModel extends NotifyResModel implements Parcelable {

    public static final Creator<IconModel> CREATOR = new Creator<IconModel>() {
        @Override
        public IconModel createFromParcel(Parcel in) {
            IconModel m = new IconModel();
            // Reads must follow the write order in writeToParcel, or the fields would swap.
            m.name = in.readString();
            m.preview = in.readString();
            m.pkgName = in.readString();
            return m;
        }

        @Override
        public IconModel[] newArray(int size) {
            return new IconModel[size];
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
    }
}
