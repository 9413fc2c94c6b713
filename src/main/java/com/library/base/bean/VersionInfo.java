package com.library.base.bean;

/**
 * The latest app version and the address of its package.
 */
public class VersionInfo {
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
