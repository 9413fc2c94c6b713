package com.library.base.bean;

/**
 * An entry of the function list: its icon and name.
 */
public class FunctionItem {
    private String icon;
    private String name;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
