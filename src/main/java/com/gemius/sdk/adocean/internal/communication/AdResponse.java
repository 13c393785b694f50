/*
 * Holds one parsed ad reply: its markup or a URL to fetch it from, its size and type, a base URL,
 * and the tracking URLs to hit when the ad loads, becomes visible, closes or is opened. Responses
 * are put together through the nested Builder, whose build call snapshots its fields, and are
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * keep one field order. Only the id and refresh interval change after construction. They travel in
 * the parcel even though the Builder never sets them.
 */
package com.gemius.sdk.adocean.internal.communication;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.gemius.sdk.adocean.internal.common.AdType;
import com.gemius.sdk.internal.utils.Utils;

import java.io.Serializable;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class AdResponse implements Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor. Android looks this field up by
     * name, so it must stay public static and be called CREATOR.
     */
    public static final Creator<AdResponse> CREATOR = new Creator<AdResponse>() {
        public AdResponse createFromParcel(Parcel source) {
            return new AdResponse(source);
        }

        public AdResponse[] newArray(int size) {
            return new AdResponse[size];
        }
    };


    private static final long serialVersionUID = 6844147296087361644L;
    private final Uri onCloseHitUrl, mBaseUrl, onVisibleHitUrl, onLoadedHitUrl, defaultOnOpenHitUrl, mDataUrl;
    private final String mData, adMobAdUnitId;
    /**
     * Maps a URL scheme to the hit URL used when a link with that scheme is opened;
     * getHitUrlOnOpen falls back to defaultOnOpenHitUrl.
     */
    private final Map<String, Uri> schemeSpecificOnOpenHitUrl;
    /**
     * Null when the Builder got no type. getType reports that as AdType.UNKNOWN, and the parcel
     * stores it as -1.
     */
    private final AdType mType;
    private final int mWidth, mHeight;

    /**
     * The Builder does not set these, so both stay zero until setId or setRefreshInterval is
     * called.
     */
    private long mId;
    private int mRefreshInterval;

    private AdResponse(Builder builder) {
        mData = builder.mData;
        mDataUrl = builder.mDataUrl;
        mBaseUrl = builder.mBaseUrl;
        onVisibleHitUrl = builder.onVisibleHitUrl;
        onCloseHitUrl = builder.onCloseHitUrl;
        onLoadedHitUrl = builder.onLoadedHitUrl;
        defaultOnOpenHitUrl = builder.defaultOnOpenHitUrl;
        adMobAdUnitId = builder.adMobAdUnitId;
        // Copied so that later setOnOpenHitUrlForScheme calls on the same Builder leave an already
        // built response unchanged.
        schemeSpecificOnOpenHitUrl = new HashMap<>(builder.schemeSpecificOnOpenHitUrl);
        mType = builder.mType;
        mWidth = builder.mWidth;
        mHeight = builder.mHeight;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side shifts
     * every later value.
     */
    protected AdResponse(Parcel in) {
        mData = in.readString();
        mDataUrl = in.readParcelable(Uri.class.getClassLoader());
        mBaseUrl = in.readParcelable(Uri.class.getClassLoader());
        onVisibleHitUrl = in.readParcelable(Uri.class.getClassLoader());
        onCloseHitUrl = in.readParcelable(Uri.class.getClassLoader());
        onLoadedHitUrl = in.readParcelable(Uri.class.getClassLoader());
        defaultOnOpenHitUrl = in.readParcelable(Uri.class.getClassLoader());
        adMobAdUnitId = in.readString();
        // The map arrives as a count followed by that many key and Uri pairs; a count of zero
        // leaves it empty.
        int urlsSize = in.readInt();
        schemeSpecificOnOpenHitUrl = new HashMap<>(urlsSize);
        for(int i = 0; i < urlsSize; i++) {
            schemeSpecificOnOpenHitUrl.put(in.readString(), (Uri) in.readParcelable(Uri.class.getClassLoader()));
        }
        int ordinal = in.readInt();
        // Any value other than -1 indexes AdType.values(), so the enum's constant order must match
        // between writer and reader.
        mType = ordinal == -1 ? null : AdType.values()[ordinal];
        mWidth = in.readInt();
        mHeight = in.readInt();
        mId = in.readLong();
        mRefreshInterval = in.readInt();
    }

    public Uri getBaseUrl() {
        return mBaseUrl;
    }

    public String getData() {
        return mData;
    }

    public Uri getDataUrl() {
        return mDataUrl;
    }

    public int getHeight() {
        return mHeight;
    }

    public Uri getHitUrlOnClose() {
        return onCloseHitUrl;
    }

    public Uri getHitUrlOnLoaded() {
        return onLoadedHitUrl;
    }

    /**
     * Picks the open hit for a clicked link by its scheme: for an https link the https entry is
     * returned if present, else defaultOnOpenHitUrl. A string with no scheme, or one URI.create
     * rejects (including null), is looked up as http. The result is null when neither the entry
     * nor the default exists.
     */
    public Uri getHitUrlOnOpen(String url) {
        String scheme = null;

        try {
            scheme = URI.create(url).getScheme();
        } catch (Exception ignored) {

        }

        if (scheme == null) {
            scheme = "http";
        }

        Uri retval;

        if (schemeSpecificOnOpenHitUrl != null) {
            retval = schemeSpecificOnOpenHitUrl.get(scheme);
        }
        else {
            retval = null;
        }

        if (retval == null) {
            retval = defaultOnOpenHitUrl;
        }

        return retval;
    }

    public Uri getHitUrlOnVisible() {
        return onVisibleHitUrl;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public int getRefreshInterval() {
        return mRefreshInterval;
    }

    public void setRefreshInterval(int refreshInterval) {
        mRefreshInterval = refreshInterval;
    }

    public AdType getType() {
        return mType == null ? AdType.UNKNOWN : mType;
    }

    public int getWidth() {
        return mWidth;
    }

    /**
     * Empty only when there is neither inline markup nor a data URL; size, type and hit URLs do
     * not count.
     */
    public Boolean isEmpty() {
        return mData == null && mDataUrl == null;
    }

    public String getAdMobAdUnitId() {
        return adMobAdUnitId;
    }

    /**
     * Compares only type and data. TextUtils.equals treats two null data strings as equal, while a
     * null type throws inside the try and the catch turns that into false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof  AdResponse))
            return false;
        try {
            return (mType.equals(((AdResponse) obj).mType) && TextUtils.equals(mData, ((AdResponse) obj).mData));
        }
        catch (Exception e) {
            return false;
        }
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("AdResponse{");
        // An empty response prints as AdResponse{empty ad}, with no other fields.
        if (isEmpty()) {
            b.append("empty ad");
        }
        else {
            b.append("id=").append(getId());
            b.append(", type=").append(getType());
            Utils.toStringAppend(b, "baseUrl", getBaseUrl());
            Utils.toStringAppend(b, "dataUrl", getDataUrl());
            Utils.toStringAppend(b, "adMobUnitId", getAdMobAdUnitId());
        }
        b.append('}');
        return b.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mData);
        dest.writeParcelable(mDataUrl, flags);
        dest.writeParcelable(mBaseUrl, flags);
        dest.writeParcelable(onVisibleHitUrl, flags);
        dest.writeParcelable(onCloseHitUrl, flags);
        dest.writeParcelable(onLoadedHitUrl, flags);
        dest.writeParcelable(defaultOnOpenHitUrl, flags);
        dest.writeString(adMobAdUnitId);
        // Written as the map size followed by each key and its Uri, the shape the Parcel
        // constructor reads back.
        dest.writeInt(schemeSpecificOnOpenHitUrl.size());
        for (String k : schemeSpecificOnOpenHitUrl.keySet()) {
            dest.writeString(k);
            dest.writeParcelable(schemeSpecificOnOpenHitUrl.get(k), flags);
        }
        dest.writeInt(mType == null ? -1 : mType.ordinal());
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeLong(mId);
        dest.writeInt(mRefreshInterval);
    }

    /**
     * Mutable collector filled field by field before build. It can be built more than once, since
     * each response copies the scheme map.
     */
    public static class Builder implements Serializable {
        private static final long serialVersionUID = 6844147296087361644L;
        private String mData, adMobAdUnitId;
        private AdType mType;
        private int mWidth, mHeight;
        private Uri mBaseUrl, mDataUrl, onCloseHitUrl, onLoadedHitUrl, defaultOnOpenHitUrl, onVisibleHitUrl;
        private final Map<String, Uri> schemeSpecificOnOpenHitUrl = new HashMap<String, Uri>();

        public void setBaseUrl(Uri baseUrl) {
            mBaseUrl = baseUrl;
        }

        public void setHeight(int height) {
            mHeight = height;
        }

        public void setHitUrlOnClose(Uri hitUrl) {
            onCloseHitUrl = hitUrl;
        }

        public void setHitUrlOnLoaded(Uri hitUrl) {
            onLoadedHitUrl = hitUrl;
        }

        public void setHitUrlOnVisible(Uri hitUrl) {
            onVisibleHitUrl = hitUrl;
        }

        public void setType(AdType type) {
            mType = type;
        }

        public void setWidth(int width) {
            mWidth = width;
        }

        public void setAdMobAdUnitId(String adMobAdUnitId) {
            this.adMobAdUnitId = adMobAdUnitId;
        }

        public String getData() {
            return mData;
        }

        public void setData(String data) {
            mData = data;
        }

        public Uri getDataUrl() {
            return mDataUrl;
        }

        public void setDataUrl(Uri dataUrl) {
            mDataUrl = dataUrl;
        }

        public void setDefaultOnOpenHitUrl(Uri url) {
            this.defaultOnOpenHitUrl = url;
        }

        /**
         * A repeated scheme replaces the earlier URL. getHitUrlOnOpen matches the key exactly as
         * stored, so case matters.
         */
        public void setOnOpenHitUrlForScheme(String scheme, Uri url) {
            this.schemeSpecificOnOpenHitUrl.put(scheme, url);
        }

        public AdResponse build() {
            return new AdResponse(this);
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof  Builder))
                return false;
            try {
                return (mType.equals(((Builder) obj).mType) && TextUtils.equals(mData, ((Builder) obj).mData));
            }
            catch (Exception e) {
                return false;
            }
        }

    }

}
