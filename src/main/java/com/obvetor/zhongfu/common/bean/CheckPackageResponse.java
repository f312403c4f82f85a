/*
 * Read-only version check result: an int version number with its name, its description and a path
 * string.
 */
package com.obvetor.zhongfu.common.bean;

public class CheckPackageResponse {
    /**
     * Defaults to 0 when unset.
     */
    private int versionNo;
    private String versionName;
    private String versionDescription;
    private String path;

    public int getVersionNo() {
        return versionNo;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionDescription() {
        return versionDescription;
    }

    public String getPath() {
        return path;
    }
}
