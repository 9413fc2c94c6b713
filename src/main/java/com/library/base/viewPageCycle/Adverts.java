/*
 * Plain data holder for one banner advert, with numeric type, flag, order and id plus string
 * fields for image and link URLs, start and end times, title and extra info, passed between
 * Android components as a Parcel. writeToParcel writes the ten fields in a fixed order and the
 * Parcel constructor reads them back in that same order, so adding or moving a field means
 * changing both together. CREATOR is the static factory the Parcelable contract uses to unmarshal
 * instances.
 */
package com.library.base.viewPageCycle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告Bean
 */
public class Adverts implements Parcelable {

	private int type;
	private String picUrl;
	private int flag;
	private int order;
	private String startTime;
	private int id;
	private String endTime;
	private String title;
	private String linkUrl;
	private String extraInfo;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag=flag;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.type);
		dest.writeString(this.picUrl);
		dest.writeInt(this.flag);
		dest.writeInt(this.order);
		dest.writeString(this.startTime);
		dest.writeInt(this.id);
		dest.writeString(this.endTime);
		dest.writeString(this.title);
		dest.writeString(this.linkUrl);
		dest.writeString(this.extraInfo);
	}

	public Adverts() {
	}

	/**
	 * Reads must mirror writeToParcel exactly, e.g. type as an int first, then picUrl as a string;
	 * a mismatch shifts every later field.
	 */
	protected Adverts(Parcel in) {
		this.type = in.readInt();
		this.picUrl = in.readString();
		this.flag = in.readInt();
		this.order = in.readInt();
		this.startTime = in.readString();
		this.id = in.readInt();
		this.endTime = in.readString();
		this.title = in.readString();
		this.linkUrl = in.readString();
		this.extraInfo = in.readString();
	}

	public static final Parcelable.Creator<Adverts> CREATOR = new Parcelable.Creator<Adverts>() {
		public Adverts createFromParcel(Parcel source) {
			return new Adverts(source);
		}

		// Used when an array of adverts is unparcelled; the slots start null and are filled
		// afterwards.
		public Adverts[] newArray(int size) {
			return new Adverts[size];
		}
	};
}
