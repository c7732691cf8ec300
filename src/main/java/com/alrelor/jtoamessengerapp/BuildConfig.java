package com.alrelor.jtoamessengerapp;

/**
 * Build constants, as the Android build tools write them for each build. This build makes the
 * release app, so DEBUG is false.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
