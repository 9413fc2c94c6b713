/*
 * Tests BaseFragment and BaseRecyclerAdapter under Robolectric. CountingFragment counts its
 * initViews and initData calls. Adding the same instance again shows that its view is kept and
 * reattached, that initViews runs once, and that initData runs on each add. FunctionListAdapter is
 * filled from JSON via Gson and checked for binding, click positions, refilling and clearing. An
 * anonymous BaseRecyclerAdapter checks that a row keeps the height of its layout.
 */
package com.library.base.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.base.bean.FunctionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.com.torrolio.umeet.R;
import cn.com.torrolio.umeet.adapter.FunctionListAdapter;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /**
     * Counts the init calls; afterInitData is left empty because the test does not count it.
     */
    public static class CountingFragment extends BaseFragment {
        int views, data;

        @Override
        public int getLayoutId() {
            return R.layout.item_function_list;
        }

        @Override
        public void initViews() {
            views++;
        }

        @Override
        public void initData() {
            data++;
        }

        @Override
        public void afterInitData() {
        }
    }

    @Test
    public void fragmentKeepsItsViewAndInitsViewsOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // Id 1 is the container that both add transactions target.
        container.setId(1);
        activity.setContentView(container);
        CountingFragment fragment = new CountingFragment();
        activity.getSupportFragmentManager().beginTransaction().add(1, fragment, "f").commit();
        android.view.View first = fragment.getView();
        // Removing and re-adding the same instance is what should reuse the view: views stays 1
        // while data reaches 2.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        activity.getSupportFragmentManager().beginTransaction().add(1, fragment, "f").commit();
        assertSame(first, fragment.getView());
        assertSame(container, first.getParent());
        assertEquals(1, fragment.views);
        assertEquals(2, fragment.data);
        // The placeholder goes in as the first child of the fragment's root, which must be a
        // ViewGroup for the cast below.
        fragment.addStatusBarPlaceholder();
        assertSame(fragment.statusBarPlaceholder, ((ViewGroup) first).getChildAt(0));
    }

    @Test
    public void recyclerAdapterBindsEachItemAndReportsTheClickedRow() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The anonymous TypeToken subclass keeps the generic ArrayList<FunctionItem> type for
        // Gson.
        ArrayList<FunctionItem> items = new Gson().fromJson("[{\"name\":\"Join\"},{\"name\":\"Start\"}]",
                new TypeToken<ArrayList<FunctionItem>>() { }.getType());
        FunctionListAdapter adapter = new FunctionListAdapter(activity, items);
        List<Integer> clicked = new ArrayList<>();
        adapter.setOperationListener((position, selectData) -> clicked.add(position));
        RecyclerView list = new RecyclerView(activity);
        list.setAdapter(adapter);

        assertEquals(2, list.getChildCount());
        assertEquals("Start", ((TextView) list.getChildAt(1).findViewById(R.id.tv_function_name)).getText().toString());
        // A click on the second row reports position 1.
        list.getChildAt(1).performClick();
        assertEquals(List.of(1), clicked);
        // Refilling with the same two items keeps two rows, and clearItems removes them all.
        adapter.setItems(items);
        assertEquals(2, list.getChildCount());
        adapter.clearItems();
        assertEquals(0, list.getChildCount());

        // A row keeps its layout's own size (item_bottom_dialog: 48dp high).
        list.setAdapter(new BaseRecyclerAdapter<String, RecyclerView.ViewHolder>(activity, new ArrayList<>(List.of("a")), R.layout.item_bottom_dialog) {
            @Override
            protected RecyclerView.ViewHolder createViewHolder(View itemView) {
                return new RecyclerView.ViewHolder(itemView) { };
            }

            @Override
            protected void bindItem(RecyclerView.ViewHolder holder, int position, String item) {
            }
        });
        // 48dp becomes pixels through the display density, rounded: at density 1 that is 48, at 2
        // it is 96.
        assertEquals(Math.round(48 * activity.getResources().getDisplayMetrics().density), list.getChildAt(0).getLayoutParams().height);
    }
}
