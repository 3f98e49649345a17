/*
 * Parcelable pair of a page URL and a redirect URL prefix, passed to LoginActivity as an intent
 * extra. Fields are written and read in the same order, url then redirectUrl, so the constructor
 * and writeToParcel must change together.
 */
package com.valvavik.iphone.music.player.imusic.soundcloud.auth;

import android.os.Parcel;
import android.os.Parcelable;

class ConnectData implements Parcelable {

    /**
     * Android finds this field by name to rebuild instances from a Parcel; both callbacks delegate
     * to the helpers below.
     */
    public static Creator<ConnectData> CREATOR = new Creator<ConnectData>() {

        @Override
        public ConnectData createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public ConnectData[] newArray(int size) {
            return createArray(size);
        }

        public ConnectData readFromParcel(Parcel source) {
            return new ConnectData(source);
        }

        public ConnectData[] createArray(int size) {
            return new ConnectData[size];
        }
    };

    final String url;
    final String redirectUrl;

    public ConnectData(Parcel source) {
        url = source.readString();
        redirectUrl = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(url);
        parcel.writeString(redirectUrl);
    }
}
