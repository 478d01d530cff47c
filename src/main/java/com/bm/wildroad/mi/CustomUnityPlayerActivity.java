package com.bm.wildroad.mi;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's start: Unity's player activity, kept where XiaoMiGameSdk and GameRecord reach it.
 */
public class CustomUnityPlayerActivity extends UnityPlayerActivity {
	public static CustomUnityPlayerActivity _cupActivity;
	public static boolean xiaomi_loginRes = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_cupActivity = this;
	}
}
