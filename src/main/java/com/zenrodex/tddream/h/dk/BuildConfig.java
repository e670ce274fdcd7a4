package com.zenrodex.tddream.h.dk;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
