/*
 * Holds the app's custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.syvitra.apps.KannadWhatsappsStatus;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.syvitra.apps.KannadWhatsappsStatus.permission.C2D_MESSAGE";
    }
}
