package com.beldano.dts;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
