package com.library.base.bean;

/**
 * One system config entry, e.g. SERVICE_AGREEMENTS_ADDRESS and its address.
 */
public class ConfigItem {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
