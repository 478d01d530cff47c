// Stand-in for the Xiaomi ad SDK's listener (the ad service is not here).
package com.xiaomi.ad;

import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.AdEvent;

public interface AdListener {
	void onAdEvent(AdEvent event);

	void onAdError(AdError error);

	void onAdLoaded();
}
