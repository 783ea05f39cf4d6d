package com.ti.product.ui;

public final class BuildConfig {

  public static final boolean DEBUG = true;
}
