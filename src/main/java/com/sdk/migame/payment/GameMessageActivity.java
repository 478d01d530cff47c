/*
 * Lists game messages from the game-center SDK and lets the user accept one message or all of
 * them. Every load goes through getMessages, which refills the shared list in place and tells the
 * adapter to redraw. Each successful accept, single or all, calls getMessages again so the list
 * shows the new state. Errors are shown as alert dialogs.
 */
package com.sdk.migame.payment;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.bm.wildroad.mi.R;
import com.sdk.migame.payment.adapter.GameMessageAdapter;
import com.sdk.migame.payment.utiles.MessageUtil;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.gam.MiResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameMessageActivity extends ListActivity {
	private static final String TAG = "GameMessageActivity";
	/**
	 * Backing list shared with messageAdapeter; it is only cleared and refilled, never replaced.
	 */
	private ArrayList<JSONObject> messages;
	private GameMessageAdapter messageAdapeter;
	
	private MiAccountInfo accountInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_message);
		
		// The account info comes from the launching intent and is null if that extra is missing.
		accountInfo = getIntent().getParcelableExtra("accountInfo");

		//接收全部消息
		Button sendToAllButton = findViewById(R.id.sendToAllButton);
		sendToAllButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// On success the whole list is reloaded rather than edited locally; on error the
				// raw result JSON is shown.
				MiCommplatform.getInstance().acceptAllMessage(GameMessageActivity.this, new MiResponseHandler() {

					@Override
					protected void onError(int sdkStatus, JSONObject result) {
						MessageUtil.alert(GameMessageActivity.this, result.toString());
					}

					@Override
					protected void onComplete(int sdkStatus, JSONObject result) {
						// 重新获取消息，刷新UI
						GameMessageActivity.this.getMessages();
					}

				});
			}
		});

		//消息列表
		messages = new ArrayList<JSONObject>();
		// The adapter holds this exact list object. getMessages mutates it and then calls
		// notifyDataSetChanged, so assigning a new list would leave the adapter showing stale
		// rows.
		messageAdapeter = new GameMessageAdapter(getApplicationContext(), messages);
		setListAdapter(messageAdapeter);
		
		//获取消息
        getMessages();
	}

	/**
	 * 获取消息
	 */
	private void getMessages() {
		// The load is asynchronous; the list is only updated inside onComplete.
		MiCommplatform.getInstance().loadGameMessage(this, new MiResponseHandler() {

			@Override
			protected void onError(int sdkStatus, JSONObject result) {
				MessageUtil.alert(GameMessageActivity.this, "onError", "sdkStatus: " + sdkStatus + ", result: " + result);
			}

			@Override
			protected void onComplete(int sdkStatus, JSONObject result) {
				// Without a "messages" key the current list is kept as it is and only an error is
				// logged.
				if (result.has("messages")) {
					JSONArray messageArray = result.optJSONArray("messages");
					// An empty array still goes on to clear the list and notify, so the view
					// empties as well as showing the alert.
					if (messageArray.length() == 0) {
						MessageUtil.alert(GameMessageActivity.this, "no message");
					}

					// Clearing first keeps repeated reloads from adding duplicate rows.
					messages.clear();
					Log.i(TAG, "-------- messages");
					final int n = messageArray.length();
					for (int i = 0; i < n; i++) {
						JSONObject message = messageArray.optJSONObject(i);
						// Entries that are no message are skipped.
						if (null == message) {
							// For example, an array holding an object, a number and an object adds
							// two rows; the skipped index still counts in the log numbering.
							continue;
						}
						messages.add(message);
						Log.i(TAG, "-------- messages[" + i + "]");
						Log.i(TAG, "message_id" + message.optString("message_id"));
						Log.i(TAG, "sender_id" + message.optString("sender_id"));
						Log.i(TAG, "sender_nickname"
								+ message.optString("sender_nickname"));
						Log.i(TAG, "sender_profile_image_url"
								+ message.optString("sender_profile_image_url"));
						Log.i(TAG, "heart" + message.optString("heart"));
						Log.i(TAG, "message" + message.optString("message"));
						Log.i(TAG, "sent_at" + message.optString("sent_at"));
						
						String encodedData = message.optString("data");
						if (null != encodedData) {
							//base64解码
							Log.i(TAG, "data" + " : after- " + encodedData);

							// The data field is decoded only for logging; the stored message keeps
							// its encoded value.
							byte[] decodedBytes = Base64.decode(encodedData, Base64.DEFAULT);
							// This uses the platform default charset, which is UTF-8 on Android.
							String decodedData = new String(decodedBytes);
							Log.i(TAG, "data" + ": before-" + decodedData);
						}

					}

					// The adapter is notified once, after the whole list is rebuilt.
					messageAdapeter.notifyDataSetChanged();
				} else {
					Log.e(TAG, "message is null.");
				}
			}

		});
	}
	
	@Override
	protected void onListItemClick(ListView l, final View v, final int position, long id) {
		// The clicked row's item is cast to JSONObject, matching what the list holds.
		final JSONObject message = (JSONObject) l.getItemAtPosition(position);
		// Rows without a sender_nickname open no dialog and do nothing.
		if (message.has("sender_nickname")) {
			// There is a single option, so any pick in the dialog is index 0 and which is never
			// checked.
			final String[] items ={ "接收消息(体力)"};
			AlertDialog.Builder builder = new AlertDialog.Builder(GameMessageActivity.this);
			builder.setTitle("Message");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					final String messageId = message.optString("message_id");
					acceptMessage(messageId);
				}
			});
			builder.create().show();
		}
	}
	
	
	/**
	 * 接收消息
	 * @param messageId
	 */
	private void acceptMessage(String messageId) {
		// On success the list reloads so the accepted message's new state shows; on error the
		// result JSON is alerted.
		MiCommplatform.getInstance().acceptMessage(GameMessageActivity.this, messageId, new MiResponseHandler() {

			@Override
			protected void onError(int sdkStatus, JSONObject result) {
				MessageUtil.alert(GameMessageActivity.this, result.toString());
			}

			@Override
			protected void onComplete(int sdkStatus, JSONObject result) {
				// 重新获取消息，刷新UI
				getMessages();
			}

		});
	}
}
