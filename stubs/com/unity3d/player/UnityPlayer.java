// Stand-in for Unity's player (the engine is not here): it logs, under the tag UnityPlayer,
// each message that the game's scripts would receive.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("UnityPlayer", gameObject + "." + method + ": " + message);
	}
}
