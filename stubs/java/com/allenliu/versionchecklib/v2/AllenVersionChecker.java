/*
 * Stand-in for versionchecklib v2 (com.allenliu.versionchecklib:library 2.x, jcenter only, not on
 * Maven Central): the entry point; downloadOnly(UIData) gives the builder whose executeMission
 * shows the update dialog and downloads the file.
 */
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

public final class AllenVersionChecker {

    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    private AllenVersionChecker() {
    }

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public DownloadBuilder downloadOnly(UIData uiData) {
        return new DownloadBuilder(uiData);
    }
}
