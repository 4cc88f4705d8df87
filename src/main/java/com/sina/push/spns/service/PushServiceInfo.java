/*
 * Holds one registered app's state, app id, package name, action and a time, and carries them
 * across processes as a Parcelable. writeToParcel writes the state as its enum ordinal, then the
 * three strings and the long, and CREATOR reads them back in that same order, so the two have to
 * change together. Equality and hash code use only the package name, so records for the same
 * package compare equal whatever their other fields hold.
 */
package com.sina.push.spns.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.push.spns.service.SinaPushService.ServiceState;

/**
 *  service inner data info
 */
public class PushServiceInfo implements Parcelable {

    //app运行情况
    private ServiceState mState;
    //app的唯一标识
    private String       mAppId;
    //app 的包名
    private String       mAppPackageName;
    //app 事件标识
    private String       mAction;
    //注册或者解绑时间
    private long         createTime;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ordinal ties the parcel to the declaration order of ServiceState; mState has to be
        // set before writing.
        dest.writeInt(mState.ordinal());
        dest.writeString(mAppId);
        dest.writeString(mAppPackageName);
        dest.writeString(mAction);
        dest.writeLong(createTime);
    }

    public ServiceState getState() {
        return mState;
    }

    public void setState(ServiceState state) {
        this.mState = state;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    public String getAction() {
        return mAction;
    }

    public void setAction(String action) {
        this.mAction = action;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getAppPackageName() {
        return mAppPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.mAppPackageName = appPackageName;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (o instanceof PushServiceInfo) {
            PushServiceInfo t = (PushServiceInfo) o;
            // Only the package name is compared, and it has to be non-null on this object.
            return mAppPackageName.equals(t.getAppPackageName());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: the same package name gives the same hash, and a null name hashes to
        // 0.
        return mAppPackageName != null
                ? mAppPackageName.hashCode()
                : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PushServiceInfo> CREATOR = new Parcelable.Creator<PushServiceInfo>() {
                                                                        public PushServiceInfo createFromParcel(
                                                                                Parcel in) {
                                                                            PushServiceInfo info = new PushServiceInfo();
                                                                            // Reads in the order writeToParcel wrote: ordinal,
                                                                            // app id, package name, action, time.
                                                                            info.setState(ServiceState.values()[in
                                                                                    .readInt()]);
                                                                            info.setAppId(in.readString());
                                                                            info.setAppPackageName(in.readString());
                                                                            info.setAction(in.readString());
                                                                            info.setCreateTime(in.readLong());

                                                                            return info;
                                                                        }

                                                                        // Used by the framework to allocate arrays when
                                                                        // several of these are unparceled together.
                                                                        public PushServiceInfo[] newArray(int size) {
                                                                            return new PushServiceInfo[size];
                                                                        }
                                                                    };

}
