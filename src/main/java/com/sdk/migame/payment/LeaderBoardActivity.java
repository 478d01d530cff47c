/*
 * Shows a leaderboard built from the "app_friends" array inside a JSON string passed as the "list"
 * intent extra. Each array entry becomes one row of a GameFriendListAdapter, which also receives
 * the intent's account info.
 */
package com.sdk.migame.payment;

import android.app.ListActivity;
import android.os.Bundle;

import com.bm.wildroad.mi.R;
import com.sdk.migame.payment.adapter.GameFriendListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoardActivity extends ListActivity {
	private ArrayList<JSONObject> leaderBoardList;
	private GameFriendListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.leader_board);
		
		// This must run before the adapter is built, because it is what assigns leaderBoardList.
		getLeaderBoardList();
		adapter = new GameFriendListAdapter(this, leaderBoardList, null,
				getIntent().getParcelableExtra("accountInfo"));
		setListAdapter(adapter);
	}

	private void getLeaderBoardList() {
		leaderBoardList = new ArrayList<JSONObject>();
		// If the "list" extra is missing, the list stays empty.
		String listString = getIntent().getStringExtra("list");
		try {
			if (listString != null) {
				// Bad JSON or a missing "app_friends" key throws and is caught, and any entries
				// already added are kept.
				JSONArray ja = new JSONObject(listString).getJSONArray("app_friends");
				for (int i=0; i<ja.length(); i++) {
					leaderBoardList.add(ja.getJSONObject(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
