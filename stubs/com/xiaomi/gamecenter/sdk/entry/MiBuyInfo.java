// Stand-in for the Xiaomi game SDK's order (the SDK is not here): it holds what the game sets.
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Bundle;

public class MiBuyInfo {
	private String cpOrderId;
	private String productCode;
	private int count;
	private String cpUserInfo;
	private int amount;
	private Bundle extraInfo;

	public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }
	public void setProductCode(String productCode) { this.productCode = productCode; }
	public void setCount(int count) { this.count = count; }
	public void setCpUserInfo(String cpUserInfo) { this.cpUserInfo = cpUserInfo; }
	public void setAmount(int amount) { this.amount = amount; }
	public void setExtraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; }

	@Override
	public String toString() {
		return "order " + cpOrderId + " product " + productCode + " count " + count + " amount " + amount
				+ " userInfo " + cpUserInfo + " extra " + extraInfo;
	}
}
