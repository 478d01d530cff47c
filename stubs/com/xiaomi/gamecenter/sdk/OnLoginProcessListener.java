// Stand-in for the Xiaomi game SDK's sign-in listener (the SDK is not here).
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
	void finishLoginProcess(int code, MiAccountInfo accountInfo);
}
