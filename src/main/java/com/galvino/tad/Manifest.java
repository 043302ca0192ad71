/*
 * Holds the app's custom permission names as string constants in a nested class.
 */
package com.galvino.tad;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.galvino.tad.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.techgene.tadaast.permission.MAPS_RECEIVE";
    }
}
