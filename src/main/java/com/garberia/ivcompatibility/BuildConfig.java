package com.garberia.ivcompatibility;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
