package com.normera.instrumentos;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
