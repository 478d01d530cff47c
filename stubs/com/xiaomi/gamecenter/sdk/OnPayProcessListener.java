// Stand-in for the Xiaomi game SDK's billing listener (the SDK is not here).
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
