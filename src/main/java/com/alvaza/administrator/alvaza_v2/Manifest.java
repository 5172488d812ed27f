/*
 * Exposes one custom permission name as a constant string for callers to reference.
 */
package com.alvaza.administrator.alvaza_v2;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.alvaza.administrator.alvaza_v2.permission.C2D_MESSAGE";
    }
}
