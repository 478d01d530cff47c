// Stand-in for the Xiaomi game SDK's game-message answer (the SDK is not here):
// status 0 completes, any other status is an error.
package com.xiaomi.gamecenter.sdk.gam;

import org.json.JSONObject;

public abstract class MiResponseHandler {
	protected abstract void onError(int sdkStatus, JSONObject result);

	protected abstract void onComplete(int sdkStatus, JSONObject result);

	public void answer(int sdkStatus, JSONObject result) {
		if (sdkStatus == 0) {
			onComplete(sdkStatus, result);
		} else {
			onError(sdkStatus, result);
		}
	}
}
