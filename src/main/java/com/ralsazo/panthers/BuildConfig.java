package com.ralsazo.panthers;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
