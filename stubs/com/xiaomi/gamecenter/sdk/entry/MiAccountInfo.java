// Stand-in for the Xiaomi game SDK's account (the SDK is not here); it travels in an Intent extra.
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class MiAccountInfo implements Parcelable {
	private final long uid;
	private final String sessionId;
	private final String nikename;

	public MiAccountInfo(long uid, String sessionId, String nikename) {
		this.uid = uid;
		this.sessionId = sessionId;
		this.nikename = nikename;
	}

	public long getUid() { return uid; }
	public String getSessionId() { return sessionId; }
	public String getNikename() { return nikename; }

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(uid);
		out.writeString(sessionId);
		out.writeString(nikename);
	}

	public static final Creator<MiAccountInfo> CREATOR = new Creator<MiAccountInfo>() {
		public MiAccountInfo createFromParcel(Parcel in) {
			return new MiAccountInfo(in.readLong(), in.readString(), in.readString());
		}

		public MiAccountInfo[] newArray(int size) { return new MiAccountInfo[size]; }
	};
}
