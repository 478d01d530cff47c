/*
 * Fills the platform's built-in two-line list row from a list of JSON message objects, putting the
 * sender_nickname field in the first line and the message field in the second.
 */
package com.sdk.migame.payment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

/**
 * 消息列表: 每行显示发送者昵称和消息
 */
public class GameMessageAdapter extends ArrayAdapter<JSONObject> {

	public GameMessageAdapter(Context context, List<JSONObject> messages) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, messages);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ArrayAdapter reuses convertView or inflates the row and writes the item's toString into
		// text1, which the next line overwrites.
		View view = super.getView(position, convertView, parent);
		// optString gives an empty string for a missing key, so a message without these fields
		// shows blank lines.
		JSONObject message = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(message.optString("sender_nickname"));
		((TextView) view.findViewById(android.R.id.text2)).setText(message.optString("message"));
		return view;
	}
}
