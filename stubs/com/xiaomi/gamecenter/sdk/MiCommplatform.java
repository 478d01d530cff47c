// Stand-in for the Xiaomi game SDK's platform (sign-in, billing and game messages are Xiaomi's
// services, not here): one in-process object. Sign-in always succeeds with this device's local
// account; billing answers unpaid; game and invite messages are held in memory by recipient.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.gam.MiResponseHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All sign-in, message and billing state lives on one instance, so clearing the static instance
 * forgets the account and every held message, which the real SDK keeps on Xiaomi's services.
 */
public class MiCommplatform {
	private static final String TAG = "MiCommplatform";
	private static final int NOT_LOGGED_IN = -102;
	private static final int PAY_FAILED = -18003;
	private static final int NO_SUCH_MESSAGE = -1;
	private static MiCommplatform instance;

	/**
	 * Unlike the real SDK, which takes the uid from the Xiaomi account, this stub picks a random
	 * nine-digit uid per instance, from 100000000 to 999999999, so a fresh instance signs in as a
	 * different player.
	 */
	private final long localUid = 100000000L + new Random().nextInt(900000000);
	private MiAccountInfo account;
	private final List<JSONObject> messages = new ArrayList<JSONObject>();

	protected MiCommplatform() {
	}

	public static MiCommplatform getInstance() {
		if (instance == null) {
			instance = new MiCommplatform();
		}
		return instance;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		account = new MiAccountInfo(localUid, UUID.randomUUID().toString(), "player" + localUid);
		listener.finishLoginProcess(0, account);
	}

	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
		Log.i(TAG, "miUniPay " + buyInfo);
		listener.finishPayProcess(account == null ? NOT_LOGGED_IN : PAY_FAILED);
	}

	public void sendGameMessage(Activity activity, String userId, boolean b, String message, String gameMsg,
			int type, byte[] data, ArrayList<Map<String, String>> metaInfo, MiResponseHandler handler) {
		send(userId, message, type, data, handler);
	}

	public void sendInviteMessage(Activity activity, String userId, boolean b, String message,
			ArrayList<Map<String, String>> metaInfo, MiResponseHandler handler) {
		send(userId, message, 0, new byte[0], handler);
	}

	public void loadGameMessage(Activity activity, MiResponseHandler handler) {
		if (signedOut(handler)) {
			return;
		}
		JSONArray mine = new JSONArray();
		for (JSONObject message : messages) {
			if (isMine(message)) {
				mine.put(message);
			}
		}
		handler.answer(0, json("messages", mine));
	}

	public void acceptMessage(Activity activity, String messageId, MiResponseHandler handler) {
		accept(messageId, handler);
	}

	public void acceptAllMessage(Activity activity, MiResponseHandler handler) {
		accept(null, handler);
	}

	/** Removes the signed-in player's message with this id, or all of them when the id is null. */
	private void accept(String messageId, MiResponseHandler handler) {
		if (signedOut(handler)) {
			return;
		}
		int accepted = 0;
		for (Iterator<JSONObject> it = messages.iterator(); it.hasNext();) {
			JSONObject message = it.next();
			if (isMine(message) && (messageId == null || messageId.equals(message.optString("message_id")))) {
				it.remove();
				accepted++;
			}
		}
		if (messageId != null && accepted == 0) {
			handler.answer(NO_SUCH_MESSAGE, json("error", "no message " + messageId));
		} else {
			handler.answer(0, json("accepted", accepted));
		}
	}

	private void send(String userId, String text, int heart, byte[] data, MiResponseHandler handler) {
		if (signedOut(handler)) {
			return;
		}
		try {
			JSONObject message = new JSONObject()
					.put("message_id", UUID.randomUUID().toString())
					.put("receiver_id", userId)
					.put("sender_id", account.getUid())
					.put("sender_nickname", account.getNikename())
					.put("heart", heart)
					.put("message", text)
					.put("sent_at", System.currentTimeMillis())
					.put("data", Base64.encodeToString(data, Base64.NO_WRAP));
			messages.add(message);
			handler.answer(0, json("message_id", message.getString("message_id")));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Answers NOT_LOGGED_IN when nobody is signed in. */
	private boolean signedOut(MiResponseHandler handler) {
		if (account == null) {
			handler.answer(NOT_LOGGED_IN, json("error", "not logged in"));
		}
		return account == null;
	}

	private boolean isMine(JSONObject message) {
		return String.valueOf(account.getUid()).equals(message.optString("receiver_id"));
	}

	private static JSONObject json(String key, Object value) {
		try {
			return new JSONObject().put(key, value);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
