// Stand-in for EasyPhotos' Photo (com.huantansheng.easyphotos), not served here: written from the app's callers.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked photo, handed back in an Intent's Parcelable list; uri is where its content is read.
 */
public class Photo implements Parcelable {

    public Uri uri;

    public Photo(Uri uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Uri.writeToParcel(dest, uri);
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(Uri.CREATOR.createFromParcel(source));
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
