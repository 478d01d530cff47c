package com.sdk.migame.payment;

import android.app.Activity;

/**
 * Started only by XiaoMiGameSdk's handler messages 10000 and 20000, which nothing sends.
 */
public class MiappPayActivity extends Activity {
}
