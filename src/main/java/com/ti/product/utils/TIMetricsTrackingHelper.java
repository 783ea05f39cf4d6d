/*
 * Static metrics hooks that each take the current Activity plus identifying strings such as a part
 * number, data sheet title or block diagram name; METRIC_PAGENAME holds a page-name key.
 */
package com.ti.product.utils;

import android.app.Activity;

public class TIMetricsTrackingHelper {

  public static final String METRIC_PAGENAME = "pagename";


  public static void trackCustomActivityState(Activity activity, String gpnFamilyName, String pageTitle, Boolean isOpen) {

  }

  public static void addDataSheetMetrics(Activity activity, String DataSheetTitle) {

  }

  public static void addBlockDiagramMetrics(Activity activity, String block_diagram_name) {

  }


  public static void addProductMetrics(Activity activity, String gpn) {

  }

}
