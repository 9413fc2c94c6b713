package us.zoom.androidlib.widget;

import android.graphics.drawable.Drawable;

/**
 * One row of a PopupMenu: its label and icon, whether it is checked, and whether it is disabled.
 */
public class MenuItem2 {
    private String label;
    private Drawable icon;
    private boolean selected;
    private boolean disable;

    public MenuItem2(String label, Drawable icon, boolean selected, boolean disable) {
        this.label = label;
        this.icon = icon;
        this.selected = selected;
        this.disable = disable;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isDisable() {
        return disable;
    }
}
