package com.cytanix.nitolyellowpage;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
