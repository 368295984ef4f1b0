package com.syvitra.apps.KannadWhatsappsStatus;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
