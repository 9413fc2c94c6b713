/*
 * Robolectric tests that bind adapters to a RecyclerView and read the resulting rows back by child
 * index. A multi-type adapter maps each item type to a platform list layout and is checked again
 * after removals. A single-choice adapter is checked for which row shows its selection mark and
 * which divider is hidden. The RecyclerView in use adds one child per item, in order, on every
 * change, so child index equals item position.
 */
package us.zoom.androidlib.widget.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.R;
import us.zoom.androidlib.widget.recyclerview.MultiItemEntity;
import us.zoom.androidlib.widget.singlechoice.SingleChoiceAdapter;
import us.zoom.androidlib.widget.singlechoice.SingleChoiceItem;

@RunWith(RobolectricTestRunner.class)
public class WidgetAdapterTest {
    /**
     * JUnit creates a new instance per test method, so each test gets its own list and Activity.
     */
    private final RecyclerView list = new RecyclerView(Robolectric.buildActivity(Activity.class).setup().get());

    /**
     * A lambda works here because MultiItemEntity has a single abstract method, which this lambda
     * answers with the given type.
     */
    private static MultiItemEntity item(int type) {
        return () -> type;
    }

    /**
     * Reads a row by child index, which matches the item position because every item gets a child,
     * in order.
     */
    private View row(int position, int id) {
        return list.getChildAt(position).findViewById(id);
    }

    @Test
    public void multiItemAdapterBindsEachTypeToItsLayout() {
        List<MultiItemEntity> items = new ArrayList<>(List.of(item(1), item(2), item(1)));
        // The instance initializer registers both types during construction, before setAdapter
        // binds any row.
        MultiItemAdapter<MultiItemEntity, ItemViewHolder> adapter = new MultiItemAdapter<MultiItemEntity, ItemViewHolder>(items) {
            {
                addItemType(1, android.R.layout.simple_list_item_1);
                addItemType(2, android.R.layout.simple_list_item_2);
            }

            @Override
            protected void convert(ItemViewHolder holder, MultiItemEntity item) {
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText("type " + item.getItemType());
            }
        };
        list.setAdapter(adapter);
        assertEquals("type 2", ((TextView) row(1, android.R.id.text1)).getText().toString());
        // Type 1 uses simple_list_item_1, which has no text2, so the lookup gives null.
        assertNull(row(0, android.R.id.text2));
        assertEquals(View.VISIBLE, row(1, android.R.id.text2).getVisibility());

        // Position 5 is past the end of three items. The count check below shows this call removes
        // nothing and does not throw.
        adapter.remove(5);
        adapter.remove(1);
        // Three items, minus none for 5 and one for 1, leave two rows. The former row 2, of type
        // 1, moves to index 1 and so has no text2.
        assertEquals(2, list.getChildCount());
        assertNull(row(1, android.R.id.text2));
    }

    @Test
    public void singleChoiceAdapterMovesItsSelection() {
        List<SingleChoiceItem> items = new ArrayList<>();
        for (String title : new String[]{"English", "Chinese", "Japanese"}) {
            items.add(new SingleChoiceItem<>(title, title, R.drawable.ic_dialog_alert, "selected"));
        }
        SingleChoiceAdapter adapter = new SingleChoiceAdapter();
        list.setAdapter(adapter);
        adapter.setItems(items);
        // Nothing is selected yet, and getItem on the selected position is expected to give null
        // rather than throw.
        assertNull(adapter.getItem(adapter.getSelectedPosition()));
        adapter.setSelectedPosition(0);
        // Selecting 1 after 0 must clear row 0's mark, leaving it INVISIBLE rather than GONE.
        adapter.setSelectedPosition(1);

        assertEquals(View.INVISIBLE, row(0, R.id.imgSelected).getVisibility());
        assertEquals(View.VISIBLE, row(1, R.id.imgSelected).getVisibility());
        assertEquals("Chinese", ((TextView) row(1, R.id.txtTitle)).getText().toString());
        // The divider of the last of the three rows is expected to be hidden as INVISIBLE.
        assertEquals(View.INVISIBLE, row(2, R.id.divider).getVisibility());
    }
}
