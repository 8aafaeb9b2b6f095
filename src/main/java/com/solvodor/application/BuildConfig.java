package com.solvodor.application;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
