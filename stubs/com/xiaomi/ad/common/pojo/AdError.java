// Stand-in for the Xiaomi ad SDK's ad error (the ad service is not here); the stand-in never fails.
package com.xiaomi.ad.common.pojo;

public class AdError {
}
