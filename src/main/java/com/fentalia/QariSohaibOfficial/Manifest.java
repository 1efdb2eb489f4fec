package com.fentalia.QariSohaibOfficial;

/**
 * Permission name strings. Unqualified Manifest in this package resolves here, not to
 * android.Manifest.
 */
public final class Manifest {

    public static final class permission {
        /**
         * Allows an application to control playback of media.
         */
        public static final String MEDIA_CONTENT_CONTROL = "android.permission.MEDIA_CONTENT_CONTROL";

        public static final String C2D_MESSAGE = "com.fentalia.QariSohaibOfficial.permission.C2D_MESSAGE";
    }
}
