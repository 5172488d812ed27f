/*
 * Keeps one process-wide flag for whether cleartext traffic is allowed, reached through a single
 * eagerly created instance whose reads and writes lock on that instance.
 */
package com.alvaza.administrator;

public class NetworkSecurityPolicy {
    private static final NetworkSecurityPolicy INSTANCE = new NetworkSecurityPolicy();
    /**
     * Starts true, so cleartext stays allowed until a caller sets it false.
     */
    private boolean mCleartextTrafficPermitted = true;

    public static NetworkSecurityPolicy getInstance() {
        return INSTANCE;
    }

    private NetworkSecurityPolicy() {
    }

    public boolean isCleartextTrafficPermitted() {
        boolean permitted;
        synchronized (this) {
            permitted = this.mCleartextTrafficPermitted;
        }
        return permitted;
    }

    public void setCleartextTrafficPermitted(boolean permitted) {
        synchronized (this) {
            this.mCleartextTrafficPermitted = permitted;
        }
    }
}
