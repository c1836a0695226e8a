/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.zensalor.sos_game;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.zensalor.sos_game.permission.C2D_MESSAGE";
    }
}
