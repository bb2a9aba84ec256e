/*
 * Stand-in for versionchecklib v2 (com.allenliu.versionchecklib:library 2.x, jcenter only, not on
 * Maven Central): called when the user turns down an update that the app marked as forced.
 */
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
