/*
 * Declares the app's custom permission name as a string constant.
 */
package com.meldanex.lago;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.meldanex.xeroxmobilitylago.permission.C2D_MESSAGE";
    }
}
