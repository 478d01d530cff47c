/*
 * Connects game-side calls to the MiCommplatform SDK for login, account lookup, payment, exit and
 * ad screens, and uses the static CustomUnityPlayerActivity._cupActivity for every activity and UI
 * action. Login runs miLogin on the UI thread and keeps the returned MiAccountInfo in the
 * singleton. It reports the outcome through Unity3DCallback and posts a code to the handler to
 * show a toast. The uid, session id and nickname getters read that stored account, so they return
 * their empty defaults until a login has succeeded on the same instance from getInstance. Both
 * paySDK overloads build a MiBuyInfo with a fresh random order id and turn SDK result codes into
 * Unity3DCallback.doPayCallback calls.
 */
package com.sdk.migame.payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.bm.wildroad.mi.CustomUnityPlayerActivity;
import com.bm.wildroad.mi.GameVideoAdActivity;
import com.bm.wildroad.mi.InterstitialAdActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class XiaoMiGameSdk {

	private static final String TAG = "JNI_" + XiaoMiGameSdk.class.getSimpleName(); // 为log而创建标签 "JNI_XiaoMiGameSdk"
	/**
	 * Created lazily by the first getInstance call and then reused, so account state set by login
	 * is seen by later getter calls.
	 */
	private static XiaoMiGameSdk xiaomiGameSdk = null;
	private static boolean MiLoginSuc = false;
	/**
	 * Null until a login reports code 0; it is replaced on each successful login and not cleared
	 * when a later login fails.
	 */
	private MiAccountInfo accountInfo; 

	/**
	 * 单例调用
	 */
	public static XiaoMiGameSdk getInstance() {
		if (xiaomiGameSdk == null) {
			xiaomiGameSdk = new XiaoMiGameSdk();
		}
		return xiaomiGameSdk;
	}

	/**
	 * 显示广告
	 * @param ad_type 0 视频广告, 1 插屏广告
	 */
	public void showAds(int ad_type) {
		// Any ad_type other than 0 or 1 starts no activity.
		if(ad_type == 0){
			Intent intent = new Intent(CustomUnityPlayerActivity._cupActivity, GameVideoAdActivity.class);
			CustomUnityPlayerActivity._cupActivity.startActivity(intent);
		}else if(ad_type == 1){
			Intent intent = new Intent(CustomUnityPlayerActivity._cupActivity, InterstitialAdActivity.class);
			CustomUnityPlayerActivity._cupActivity.startActivity(intent);
		}
	}
	
	/**
	 * 登入
	 */
	public void login() {
		Log.e("XiaoMiGameSdk", "login calling...aaaaaaaaa");
		// The SDK call is posted to the UI thread, so login returns at once; the result arrives
		// later in finishLoginProcess.
		CustomUnityPlayerActivity._cupActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e("XiaoMiGameSdk", "login calling...bbbbbbbbbbbb");
					// 登录小米账号
					MiCommplatform.getInstance().miLogin(CustomUnityPlayerActivity._cupActivity,
							new OnLoginProcessListener() {
								@Override
								public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
									// Only code 0 counts as success; every other code is reported
									// to the game as 40000 with "login_fail".
									if (code == 0) { // 登录成功
										accountInfo = miAccountInfo;
										Unity3DCallback.doLoginResultCallback(0,
												"login_success");
										// The handler shows the matching toast: 30000 for success
										// and 40000 for failure.
										handler.sendEmptyMessage(30000);
										CustomUnityPlayerActivity.xiaomi_loginRes = true;
									} else { // 登录失败
										Unity3DCallback.doLoginResultCallback(40000, "login_fail");
										handler.sendEmptyMessage(40000);
										CustomUnityPlayerActivity.xiaomi_loginRes = false;
									}
								}
							});

					Log.e("XiaoMiGameSdk", "login calling...cccccccccccc");
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * 获取小米使用 uid
	 */
	public long getXiaoMiUid(){
		// -1 is returned when no login has succeeded yet.
		long uid = -1;
		if(accountInfo==null){
			Log.e(TAG,"getXiaoMiUid() MiAccountInfo is null ");
		}
		else{
			uid = accountInfo.getUid();
		}
		return uid;
	}
	/**
	 * 获取小米使用 sessionId
	 */
	public String getXiaoMiSessionId(){
		// The empty string is returned when no account is stored; the same applies to the nickname
		// getter.
		String sessionId = "";
		if(accountInfo==null){
			Log.e(TAG,"getXiaoMiUid() MiAccountInfo is null ");
		}
		else{
			sessionId = accountInfo.getSessionId();
		}
		return sessionId;
	} 
	
	/**
	 * 获取小米使用 nickName
	 */
	public String getXiaoMiNickName(){
		String nickName = "";
		if(accountInfo==null){
			Log.e(TAG,"getXiaoMiUid() MiAccountInfo is null ");
		}
		else{
			nickName = accountInfo.getNikename(); 
		}
		return nickName;
	}
	
	public void exitSDK() {
		Log.e(TAG, "exitSDK calling...");
		try {
			CustomUnityPlayerActivity._cupActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The game is told the exit succeeded before the activity is finished, so the
					// callback runs while the activity is still alive.
					Unity3DCallback.doExitSDKCallback(0, "exit_success");
					CustomUnityPlayerActivity._cupActivity.finish();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * Buys one unit of productID. Only result code 0 produces a callback, so a failed or cancelled
	 * purchase sends nothing back to the game.
	 */
	public void paySDK(String productID) {
		
		MiBuyInfo miBuyInfo = new MiBuyInfo();
		// A random UUID makes each call a separate order, even when the same product is bought
		// twice.
		miBuyInfo.setCpOrderId(UUID.randomUUID().toString());
		miBuyInfo.setProductCode(productID);
		miBuyInfo.setCount(1);
		MiCommplatform.getInstance().miUniPay(CustomUnityPlayerActivity._cupActivity, miBuyInfo,
				new OnPayProcessListener() {
					@Override
					public void finishPayProcess(int code) {
						switch (code) {
						case 0: // 购买成功
							Unity3DCallback.doPayCallback(code, "pay_success");
							break; 
						default:
							break;
						}
					}
				});
	}
	
	
	/**
	 * All values arrive as strings. amout must parse as an int number of fen, for example "600"
	 * sets an amount of 600. The role fields go into the extra-info bundle unchanged.
	 */
	public void paySDK(String amout,String user_balance, String vip_level, String player_level,
			String family_name, String playername,
			String playerid, String user_server_name, String userInfo) {
		Log.e(TAG, "paySDK calling...");
		try {
			CustomUnityPlayerActivity._cupActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 构建购买请求的基本信息BuyInfo
					MiBuyInfo miBuyInfo = new MiBuyInfo();
					// 游戏开发商定制ID
					miBuyInfo.setCpOrderId(UUID.randomUUID().toString());
					miBuyInfo.setCpUserInfo(userInfo); //游戏开发商自定义信息，可选项 透传字符串参数，用户消费成功后，在订单详情中返回
					miBuyInfo.setAmount(Integer.parseInt(amout));//游戏道具的实付金额 用户在单笔订单中的实际支付金额。该金额单位为 '人民币分'，如金额为1000，表示 1000人民币分。
					// These fixed keys carry the player's role details to the SDK with the order.
					Bundle mBundle = new Bundle();
					mBundle.putString("balance",user_balance); //账号余额
					mBundle.putString("vip",vip_level); //vip等级
					mBundle.putString("lv",player_level); //游戏等级
					mBundle.putString("partyName",family_name); //帮派 , UTF-8 
					mBundle.putString("roleName",playername); //角色名称
					mBundle.putString("roleId",playerid); //角色Id
					mBundle.putString("serverName",user_server_name); //所在服务器名

					miBuyInfo.setExtraInfo(mBundle); 
					 
					MiCommplatform.getInstance().miUniPay(CustomUnityPlayerActivity._cupActivity, miBuyInfo,
							new OnPayProcessListener() {
								@Override
								public void finishPayProcess(int code) {
									// Each known code maps to a fixed result string for the game;
									// any unlisted code falls to default and sends no callback.
									switch (code) {
									case 0: // 购买成功
										Unity3DCallback.doPayCallback(code, "pay_success");
										break;
									case -102: // 用户未登录
										Unity3DCallback.doPayCallback(code, "pay_not_login");
										break;
									case -18006: // 操作正在执行
										Unity3DCallback.doPayCallback(code, "pay_ing");
										break;
									case -18003: // 支付失败
										Unity3DCallback.doPayCallback(code, "pay_fail");
										break;
									case -18005: // 重复购买
										Unity3DCallback.doPayCallback(code, "pay_repeat");
										break;
									case -12: // 取消购买
										Unity3DCallback.doPayCallback(code, "pay_error_cancel");
										break;
									case -18004: // 支付取消
										Unity3DCallback.doPayCallback(code, "pay_error_pay_cancel");
										break;
									default:
										break;
									}
								}
							});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 处理请求信息的Handler
	 */
	private Handler handler = new Handler() {
		// new Handler() with no Looper binds to the looper of the thread that creates the
		// singleton, so login toasts run on that thread.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 10000:
					// 10000 and 20000 both open MiappPayActivity and differ only in the "from"
					// extra ("repeatpay" or "unrepeatpay"), with screen set to 0.
					Intent dis_dialog_intent = new Intent(CustomUnityPlayerActivity._cupActivity, MiappPayActivity.class);
					// 将小窗口的参数传递给小窗口
					dis_dialog_intent.putExtra("from", "repeatpay");
					dis_dialog_intent.putExtra("screen", 0);
					CustomUnityPlayerActivity._cupActivity.startActivity(dis_dialog_intent);

					break;
				case 20000:
					Intent unrepeatpay_dialog_intent = new Intent(CustomUnityPlayerActivity._cupActivity, MiappPayActivity.class);
					// 将小窗口的参数传递给小窗口
					unrepeatpay_dialog_intent.putExtra("from", "unrepeatpay");
					unrepeatpay_dialog_intent.putExtra("screen", 0);
					CustomUnityPlayerActivity._cupActivity.startActivity(unrepeatpay_dialog_intent);

					break;
				case 30000:
					Toast.makeText(CustomUnityPlayerActivity._cupActivity,"登录成功",Toast.LENGTH_SHORT).show(); 
					break;
				case 40000:
					Toast.makeText(CustomUnityPlayerActivity._cupActivity,"登录失败",Toast.LENGTH_SHORT).show(); 
					break;
				case 70000:
					Toast.makeText(CustomUnityPlayerActivity._cupActivity,"正在执行，不要重复操作",Toast.LENGTH_SHORT).show(); 
					break;
				default:
					break;
			}
		}
	};


	 
}
