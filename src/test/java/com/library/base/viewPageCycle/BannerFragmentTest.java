/*
 * Tests BannerFragment in looping and non-looping modes. In loop mode the pager holds copies at
 * both ends. Auto-play steps every setTime interval, the last copy wraps back to the first real
 * page, and the indicator dot follows. A click maps a page back to its advert. The package is
 * instrumented so the banner's time checks follow the looper clock the test advances.
 */
package com.library.base.viewPageCycle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.library.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// Instrumented so that the banner's System.currentTimeMillis follows the test's clock.
@Config(instrumentedPackages = "com.library.base.viewPageCycle")
public class BannerFragmentTest {

    /**
     * Returns the index of the first indicator dot painted in the pressed colour, or -1 if none
     * is. Each dot's background must be a GradientDrawable.
     */
    private static int pressedDot(BannerFragment banner) {
        LinearLayout dots = banner.getView().findViewById(R.id.layout_viewpager_indicator);
        // The colour value a pressed dot carries; other dots carry a different one.
        int pressed = 0xFF2D8CF0;
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable dot = (GradientDrawable) dots.getChildAt(i).findViewById(R.id.image_indicator).getBackground();
            if (dot.getColor().getDefaultColor() == pressed) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void bannerLoopsAndItsIndicatorFollows() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BannerFragment banner = new BannerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(banner, "banner").commit();
        // Three ads: the pager holds a copy of the last, the three, and a copy of the first.
        List<Adverts> adverts = new ArrayList<>();
        // Five views for three adverts: the loop layout needs one extra view at each end.
        List<ImageView> views = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            views.add(new ImageView(activity));
        }
        for (int i = 0; i < 3; i++) {
            adverts.add(new Adverts());
            adverts.get(i).setId(i);
        }
        List<Adverts> clicked = new ArrayList<>();
        banner.setData(views, adverts, (advert, position, view) -> clicked.add(advert));
        assertEquals(3, ((LinearLayout) banner.getView().findViewById(R.id.layout_viewpager_indicator)).getChildCount());
        // Page 1 is the first real advert, because page 0 is the copy of the last, so dot 0 is
        // pressed.
        assertEquals(1, banner.getViewPager().getCurrentItem());
        assertEquals(0, pressedDot(banner));

        banner.setTime(1000);
        banner.setAutoPlay(true);
        // From page 1 the ticks reach 2 and 3, then page 4, the copy of the first advert, is
        // swapped back to page 1, so the next tick lands on 2 again. Each dot index is the page
        // minus 1.
        int[] expectedPages = {2, 3, 1, 2};
        for (int page : expectedPages) {
            // Each step of 1000 ms matches setTime(1000), so exactly one auto-play move happens
            // per loop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertEquals(page, banner.getViewPager().getCurrentItem());
            assertEquals(page - 1, pressedDot(banner));
        }
        // View 2 is page 2, the second real advert, whose id is 1.
        views.get(2).performClick();
        assertEquals(1, clicked.get(0).getId());
    }

    @Test
    public void withoutLoopAClickReportsTheShownAd() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BannerFragment banner = new BannerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(banner, "banner").commit();
        // Loop mode is turned off before setData, so the three views map one-to-one onto the three
        // adverts.
        banner.setLoopEnabled(false);
        List<Adverts> adverts = new ArrayList<>();
        List<ImageView> views = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            views.add(new ImageView(activity));
            adverts.add(new Adverts());
            adverts.get(i).setId(i);
        }
        List<Adverts> clicked = new ArrayList<>();
        banner.setData(views, adverts, (advert, position, view) -> clicked.add(advert));
        views.get(0).performClick();
        banner.getViewPager().setCurrentItem(2);
        views.get(2).performClick();
        assertEquals(0, clicked.get(0).getId());
        // Without loop copies, view index and advert id match for both clicks.
        assertEquals(2, clicked.get(1).getId());
    }
}
