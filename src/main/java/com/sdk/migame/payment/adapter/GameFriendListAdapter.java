/*
 * Shows a friend list from JSONObject rows (nickname, season_score, user_id, rank) and gives each
 * row one action button. For an id that starts with a letter, the button offers an invite.
 * Otherwise it shows the rank and sends a game message. Each action first asks for confirmation in
 * an AlertDialog and then calls the matching MiCommplatform method. The SDK result is shown with
 * MessageUtil.alert. The button is disabled on the row whose user_id equals the logged-in
 * account's uid.
 */
package com.sdk.migame.payment.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.wildroad.mi.R;
import com.sdk.migame.payment.utiles.MessageUtil;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.gam.MiResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GameFriendListAdapter extends ArrayAdapter<JSONObject> {
	Activity activity;
	/**
	 * Passed unchanged to both sendGameMessage and sendInviteMessage.
	 */
	ArrayList<Map<String, String>> metaInfo;
	/**
	 * When this is null, getView does not change the button's enabled state.
	 */
	MiAccountInfo accountInfo;
	public GameFriendListAdapter(Context context,
			List<JSONObject> objects,ArrayList<Map<String, String>> metaInfo,
			MiAccountInfo accountInfo) {
		// The layout id is 0 because getView inflates game_friend_item itself.
		super(context, 0, objects);
		// The cast requires an Activity context; the dialogs and SDK calls need an Activity.
		this.activity = (Activity) context;
		this.metaInfo = metaInfo;
		this.accountInfo = accountInfo;
	}

	// 缓存列表行中的控件
	private class Holder {
		TextView tvRank;
		ImageView ivProfile;
		TextView tvNickname;
		TextView tvScore;
		TextView tvUserId;
		Button messageButton;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Recycled rows keep their Holder in the view tag, so findViewById runs only when a new
		// row is inflated.
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.game_friend_item,
					null);
			holder = new Holder();
			// 各控件初始化
			holder.tvRank = convertView
					.findViewById(R.id.rank);
			holder.ivProfile = convertView
					.findViewById(R.id.profile);
			holder.tvNickname = convertView
					.findViewById(R.id.nickname);
			holder.tvScore = convertView
					.findViewById(R.id.score);
			holder.tvUserId = convertView
					.findViewById(R.id.userId);
			holder.messageButton = convertView
					.findViewById(R.id.messageButton);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// optString returns "" for a missing key, so absent fields show as blank text.
		JSONObject friend = this.getItem(position);
		holder.tvNickname.setText(friend.optString("nickname"));
		holder.tvScore.setText(friend.optString("season_score"));
		holder.ivProfile.setImageResource(R.drawable.app_icon);
		final String userId = friend.optString("user_id");
		holder.tvUserId.setText("UserId："+userId);
		// 显示赠送体力或者是邀请字符
		if(Character.isLetter(userId.charAt(0))){//用户id以字母开头时显示邀请按钮
			holder.tvRank.setText(": (");
			holder.messageButton.setText("invite");
			// The listener is set again on every bind so that a recycled row never keeps the
			// previous row's userId.
			holder.messageButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertSendInviteMessage(userId);
				}
			});
		}else{
			holder.tvRank.setText(friend.optString("rank"));
			holder.messageButton.setText("赠送体力");
			holder.messageButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					alertSendHeartMessage(userId);
				}
			});
		}
		// The uid is compared as a decimal string, so uid 10234 matches "10234". Both branches set
		// the enabled state because recycled rows keep their old one.
		if(accountInfo!=null){
			long myId = accountInfo.getUid();
			if((myId+"").equals(userId))
			{
				holder.messageButton.setEnabled(false);
			}
			else{
				holder.messageButton.setEnabled(true);
			}
		}
		return convertView;
	}
	private void alertSendHeartMessage(final String userId) {
		// A fixed byte payload sent with message type 1 in sendGameMessage.
		final byte[] data = "testdata".getBytes();
		String dialogMessage = activity.getString(R.string.should_send_message)
				+ "<br/><br/>" + "亲，赶紧来游戏让我抱抱大腿吧" + "<br/>"
				+ " Send To:" + userId;

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Html.fromHtml turns the <br/> tags into line breaks in the dialog text.
		builder.setMessage(Html.fromHtml(dialogMessage));
		builder.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						sendGameMessage(
								userId,
								"亲，赶紧来游戏让我抱抱大腿吧",
								"Game message",
								1,
								data);
					}
				});
		// A null listener means Cancel only closes the dialog.
		builder.setNegativeButton(android.R.string.cancel, null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void alertSendInviteMessage(final String userId) {
		String dialogMessage = activity.getString(R.string.should_send_message)
				+ "<br/><br/>" + "亲，赶紧来游戏让我抱抱大腿吧" + "<br/>"
				+ " Send To:" + userId;

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(Html.fromHtml(dialogMessage));
		builder.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						sendInviteMessage(userId,
								"亲，赶紧来游戏让我抱抱大腿吧");
					}
				});
		builder.setNegativeButton(android.R.string.cancel, null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	private void sendGameMessage(String userId,String message,String gameMsg,int type,byte[] data){
		// Both SDK outcomes are shown in an alert: onError shows the status code and onComplete
		// shows the response JSON.
		MiCommplatform.getInstance().sendGameMessage(activity, userId,false, message, gameMsg, type,data,metaInfo, new MiResponseHandler() {
			
			@Override
			protected void onError(int errorCode, JSONObject response) {
				MessageUtil.alert(activity, "onError", "\n sdkstatus:" + errorCode);
			}
			
			@Override
			protected void onComplete(int errorCode, JSONObject response) {
				MessageUtil.alert(activity, "onComplete", response.toString());
			}
		});
	}
	
	private void sendInviteMessage(String userId,String message){
		// Works like sendGameMessage but has no message type or payload.
		MiCommplatform.getInstance().sendInviteMessage(activity, userId, false, message,metaInfo, new MiResponseHandler() {
			
			@Override
			protected void onError(int errorCode, JSONObject response) {
				MessageUtil.alert(activity, "onError", "\n sdkstatus:" + errorCode);
			}
			
			@Override
			protected void onComplete(int errorCode, JSONObject response) {
				MessageUtil.alert(activity, "onComplete", response.toString());
			}
		});
	}
	
}
