/*
 * Carries one message id across a Parcel: writeToParcel writes only msgId as a string, and CREATOR
 * rebuilds the object by reading that same string back, so a null id comes back as null.
 */
package com.sina.push.spns.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClickFeedBean implements Parcelable {

	private String msgId;

	public static final Parcelable.Creator<ClickFeedBean> CREATOR = new Creator<ClickFeedBean>() {

		@Override
		public ClickFeedBean[] newArray(int size) {
			return new ClickFeedBean[size];
		}

		@Override
		public ClickFeedBean createFromParcel(Parcel source) {
			ClickFeedBean feed = new ClickFeedBean();
			feed.setMsgId(source.readString());
			return feed;
		}
	};

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(msgId);
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
}
