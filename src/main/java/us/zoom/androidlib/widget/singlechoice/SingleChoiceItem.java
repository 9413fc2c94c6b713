/*
 * Holds one row for SingleChoiceAdapter: a caller-supplied data value of any type, the title, icon
 * resource and icon description it shows, and a selected flag the adapter toggles. Only the title
 * and the selection can change after construction.
 */
package us.zoom.androidlib.widget.singlechoice;

public class SingleChoiceItem<T> {
    private String title;
    private boolean isSelected;
    private T data;
    private int iconRes;
    private String iconDescription;

    /**
     * Leaves the item unselected.
     */
    public SingleChoiceItem(T data, String title, int iconRes, String iconDescription) {
        this.data = data;
        this.title = title;
        this.iconRes = iconRes;
        this.iconDescription = iconDescription;
    }

    /**
     * Lets an item start selected; the adapter shows its icon until setSelectedPosition clears it.
     */
    public SingleChoiceItem(T data, String title, int iconRes, String iconDescription, boolean isSelected) {
        this.data = data;
        this.title = title;
        this.isSelected = isSelected;
        this.iconRes = iconRes;
        this.iconDescription = iconDescription;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getIconDescription() {
        return iconDescription;
    }

    public T getData() {
        return data;
    }
}
