/*
 * Reports SDK results to Unity. Each result is packed into a JSON object holding a callback type,
 * an integer code and a data value. The string is then sent through UnityPlayer.UnitySendMessage
 * to the object named "Main Script". Each do…Callback helper fixes the type string and passes its
 * code and value to callback.
 */
package com.sdk.migame.payment;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class Unity3DCallback 
{
    private static final String TAG = "Unity3DCallback" ;
	
	public static final String CALLBACKTYPE_InitSDK="InitSDK";
	public static final String CALLBACKTYPE_Login="Login";
	public static final String CALLBACKTYPE_SWITCHACCOUNT="SwitchAccount";
	public static final String CALLBACKTYPE_Pay="Pay";
	public static final String CALLBACKTYPE_ExitSDK="ExitSDK";
	public static final String CALLBACKTYPE_UserCenter="UserCenter";
	public static final String CALLBACKTYPE_GameUserAuthentication="GameUserAuthentication";
	/**
	 * The Unity side receives "Ads", not "ShowAds", for ad results.
	 */
	public static final String CALLBACKTYPE_ShowAds="Ads";
    
    public static void unity3dSendMessage(String message) {
        Log.d(TAG, "send message to Unity3D, message data=" + message.toString());
        UnityPlayer.UnitySendMessage("Main Script", "OnXiaoMiGameSdkCallback", message);
    }
    
    
    /**
     * For example, callback("Pay", 0, "ok") sends {"callbackType":"Pay","code":0,"data":"ok"}.
     * With a null data value, org.json's put drops the "data" key.
     */
    public static void callback(String type, int code, Object data)
    {
    	try
    	{
    		JSONObject jobj=new JSONObject();
    		jobj.put("callbackType", type);
    		jobj.put("code", code);
    		jobj.put("data", data);
    		unity3dSendMessage(jobj.toString());	
    	}
    	catch(Throwable ex)
    	{
    		ex.printStackTrace();
    		Log.e(TAG,ex.getMessage(),ex);
    	}
    }
    
    public static void doInitResultCallback(int code, String msg) {
       
        callback(CALLBACKTYPE_InitSDK,code, msg);
    }
    
    public static void doLoginResultCallback(int code, String sessionId) {
       
        callback(CALLBACKTYPE_Login,code, sessionId);
    }
    
    public static void doSWitchAccountCallback(int code, String sessionId) {
      
    	callback(CALLBACKTYPE_SWITCHACCOUNT,code, sessionId);
    }
    
    public static void doPayCallback(int code, String msg) {
       
        callback(CALLBACKTYPE_Pay,code, msg);
    }
    
    

    public static void doUserCenterCallback(int code, String value) 
    {
       
        callback(CALLBACKTYPE_UserCenter,code, value);
    }
    
    public static void doExitSDKCallback(int code, String value) 
    {
       
        callback(CALLBACKTYPE_ExitSDK,code, value);
    }
    
    public static void doShowAdsCallback(int code, String value) 
    {
    	
    	callback(CALLBACKTYPE_ShowAds,code, value);
    }
}
