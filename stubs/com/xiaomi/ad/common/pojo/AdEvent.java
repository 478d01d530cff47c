// Stand-in for the Xiaomi ad SDK's ad event (the ad service is not here): an event of one type.
package com.xiaomi.ad.common.pojo;

public class AdEvent {
	public final int mType;

	public AdEvent(int type) {
		mType = type;
	}

	public String name() {
		return "AdEvent" + mType;
	}
}
