package us.zoom.androidlib.widget.recyclerview;

/**
 * An item of a MultiItemAdapter; its type picks the row layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
