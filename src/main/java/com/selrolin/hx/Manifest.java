/*
 * Holds three permission-name constants in a nested holder class; each value is the package name,
 * then ".permission.", then a suffix.
 */
package com.selrolin.hx;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.selrolin.hx.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.selrolin.hx.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.selrolin.hx.permission.MIPUSH_RECEIVE";
    }
}
