package com.ti.product.utils;

import android.util.Log;

import com.ti.product.ui.BuildConfig;

/**
 * Debug logging for the whole app. Messages go out only in debug builds, and a null message is
 * logged as "null" rather than throwing.
 */
public class TILog {

  public static final String TAG = "TIProduct";

  public static void d(String msg) {
    d(TAG, msg);
  }

  public static void d(String tag, String msg) {
    if (BuildConfig.DEBUG) {
      Log.d(tag, String.valueOf(msg));
    }
  }

}
