/*
 * Drives the leaderboard and message inbox screens through their list rows and dialogs. Tests sign
 * in with MiCommplatform's miLogin and keep the account in me. open then builds a ListActivity
 * from an intent that carries accountInfo and, for the leaderboard, the friends JSON in the list
 * extra. A row button opens a confirm dialog whose OK sends a heart or an invite and shows an
 * alert titled onComplete or onError. In the inbox, tapping a row offers to accept that message,
 * and the send-to-all button accepts every message. Messages arrive through sendGameMessage on the
 * same platform object.
 */
package com.sdk.migame.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bm.wildroad.mi.CustomUnityPlayerActivity;
import com.bm.wildroad.mi.GameHarness;
import com.bm.wildroad.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.gam.MiResponseHandler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private CustomUnityPlayerActivity game;
	private MiAccountInfo me;

	@Before
	public void startGame() throws Exception {
		game = GameHarness.start();
	}

	private void signIn() {
		// The listener keeps the account so that rows, ids and sent messages can be built from it.
		MiCommplatform.getInstance().miLogin(game, (code, account) -> me = account);
	}

	private <T extends ListActivity> T open(Class<T> screen, String list) {
		Intent intent = new Intent(game, screen).putExtra("accountInfo", me);
		// A null list leaves the extra out altogether, which is one of the empty-list cases.
		return Robolectric.buildActivity(screen, list == null ? intent : intent.putExtra("list", list)).setup().get();
	}

	private static View row(ListActivity screen, int position) {
		// Passes no convertView, so each call builds and binds its own row.
		return screen.getListAdapter().getView(position, null, screen.getListView());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static ShadowAlertDialog latestDialog() {
		// Runs posted main-looper work first, so the dialog that a click leads to has been shown.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Clicks a row's button; answers the confirm dialog. */
	private static ShadowAlertDialog confirm(View row) {
		row.findViewById(R.id.messageButton).performClick();
		return latestDialog();
	}

	/** Clicks OK in the confirm dialog; answers the alert that follows. */
	private static ShadowAlertDialog ok() {
		// Clicks OK on whichever alert dialog was shown last, so it has to follow confirm.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return latestDialog();
	}

	private static ShadowAlertDialog send(View row) {
		confirm(row);
		return ok();
	}

	private String friends() {
		// Rank 1 is the signed-in player, so that row's button is disabled. ann has a numeric id.
		// bob's id has letters, and the leaderboard shows that row as an invite with ': (' as its
		// rank.
		return "{\"app_friends\":[{\"rank\":1,\"nickname\":\"me\",\"season_score\":300,\"user_id\":\"" + me.getUid()
				+ "\"},{\"rank\":2,\"nickname\":\"ann\",\"season_score\":200,\"user_id\":\"20002\"},"
				+ "{\"rank\":3,\"nickname\":\"bob\",\"season_score\":100,\"user_id\":\"wx_bob\"}]}";
	}

	@Test
	public void leaderboardRowSendsAHeart() {
		signIn();
		View ann = row(open(LeaderBoardActivity.class, friends()), 1);
		assertEquals("2", text(ann, R.id.rank));
		assertEquals("ann", text(ann, R.id.nickname));
		assertEquals("200", text(ann, R.id.score));
		assertEquals("UserId：20002", text(ann, R.id.userId));
		assertEquals("赠送体力", text(ann, R.id.messageButton));

		String confirm = confirm(ann).getMessage().toString();
		assertTrue(confirm, confirm.startsWith(game.getString(R.string.should_send_message)) && confirm.endsWith("Send To:20002"));
		ShadowAlertDialog answer = ok();
		assertEquals("onComplete", answer.getTitle().toString());
		assertTrue(answer.getMessage().toString().contains("message_id"));
	}

	@Test
	public void leaderboardInvitesLetterIdsAndDisablesOwnRow() {
		signIn();
		LeaderBoardActivity board = open(LeaderBoardActivity.class, friends());
		// Row 0 carries the signed-in player's own uid.
		assertFalse(row(board, 0).findViewById(R.id.messageButton).isEnabled());
		View bob = row(board, 2);
		assertEquals(": (", text(bob, R.id.rank));
		assertEquals("invite", text(bob, R.id.messageButton));
		// The invite succeeds because the platform stores a message for any receiver id once
		// someone is signed in.
		assertEquals("onComplete", send(bob).getTitle().toString());
	}

	@Test
	public void leaderboardSignedOutShowsOnErrorAndBadListsAreEmpty() {
		// This account never went through miLogin, so the platform has nobody signed in and
		// answers the send as not logged in, which gives an alert titled onError.
		me = new MiAccountInfo(1, "s", "n");
		assertEquals("onError", send(row(open(LeaderBoardActivity.class, friends()), 1)).getTitle().toString());
		// A missing list extra and a truncated JSON array both leave the adapter empty.
		assertEquals(0, open(LeaderBoardActivity.class, null).getListAdapter().getCount());
		assertEquals(0, open(LeaderBoardActivity.class, "{\"app_friends\":[").getListAdapter().getCount());
	}

	/**
	 * Ignores both outcomes, for sends and accepts whose answers the tests don't check.
	 */
	private static final MiResponseHandler IGNORE = new MiResponseHandler() {
		protected void onError(int sdkStatus, JSONObject result) {
		}

		protected void onComplete(int sdkStatus, JSONObject result) {
		}
	};

	/** Another player's message to the signed-in one, through the platform. */
	private void receive(String text) {
		// Sent to the signed-in player's own uid, so it lands in their inbox. The platform fills
		// sender_nickname from the sender's account, which is why rows show me's nickname.
		MiCommplatform.getInstance().sendGameMessage(game, String.valueOf(me.getUid()), false, text, "Game message", 1,
				text.getBytes(), null, IGNORE);
	}

	private static void tap(ListActivity screen, int position) {
		screen.getListView().performItemClick(null, position, 0);
		ShadowAlertDialog choose = latestDialog();
		// The chooser's first item must be the accept option; clicking it accepts that row's
		// message, and the tests then expect one row fewer.
		assertEquals("接收消息(体力)", choose.getItems()[0].toString());
		choose.clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void messagesAcceptOneThenAll() {
		signIn();
		receive("hi");
		receive("hello");
		receive("hey");
		GameMessageActivity inbox = open(GameMessageActivity.class, null);
		assertEquals(3, inbox.getListAdapter().getCount());
		assertEquals(me.getNikename(), text(row(inbox, 0), android.R.id.text1));
		assertEquals("hi", text(row(inbox, 0), android.R.id.text2));

		// hi is accepted first, leaving hello at the top.
		tap(inbox, 0);
		assertEquals(2, inbox.getListAdapter().getCount());
		assertEquals("hello", text(row(inbox, 0), android.R.id.text2));

		inbox.findViewById(R.id.sendToAllButton).performClick();
		assertEquals(0, inbox.getListAdapter().getCount());
		assertEquals("no message", latestDialog().getMessage().toString());
	}

	@Test
	public void messagesErrorsShowAnAlert() throws Exception {
		signIn();
		receive("hi");
		GameMessageActivity inbox = open(GameMessageActivity.class, null);
		// Accepting everything behind the screen empties the platform's store while the list still
		// shows hi. The later tap then asks for an id that no longer exists, and the platform
		// answers with an error key, which the alert shows.
		MiCommplatform.getInstance().acceptAllMessage(inbox, IGNORE);
		tap(inbox, 0);
		assertTrue(latestDialog().getMessage().toString().contains("error"));

		// A fresh platform object has nobody signed in, so loading messages is answered as not
		// logged in and the screen shows onError.
		GameHarness.setStatic(MiCommplatform.class, "instance", null);
		open(GameMessageActivity.class, null);
		assertEquals("onError", latestDialog().getTitle().toString());
	}

	@Test
	public void messagesSkipEntriesThatAreNoMessage() throws Exception {
		// The first entry is JSON null, not an object; only the second entry should become a row.
		JSONObject loaded = new JSONObject("{\"messages\":[null,{\"message\":\"hi\"}]}");
		// The subclass uses the protected constructor to replace the singleton, so loadGameMessage
		// answers with this fixed payload and needs no sign-in.
		GameHarness.setStatic(MiCommplatform.class, "instance", new MiCommplatform() {
			@Override
			public void loadGameMessage(Activity activity, MiResponseHandler handler) {
				handler.answer(0, loaded);
			}
		});
		assertEquals(1, open(GameMessageActivity.class, null).getListAdapter().getCount());
	}
}
