package com.briradex.PenguinsOfMadagascar;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
