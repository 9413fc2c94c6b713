/*
 * Robolectric tests of the photo picker flows, watched through the shared EventBus and the static
 * PhotoSelection list. PhotoPreviewActivity is started from a folder or from the current
 * selection. Its select control, page counter and commit button are then driven page by page.
 * SelectPhotoTypeActivity is started in its plain, oval-crop and custom-option modes, and the
 * album pick result is fed back by hand. The tests check the posted SelectStatusEvent and
 * SelectPhotoEvent objects and the crop request intent. Static state (maxCount, the selection
 * list, the default bus) outlives each test, so receivers are unregistered and the selection is
 * left empty.
 */
package com.library.base.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.base.R;
import com.library.base.photopicker.beans.MediaBean;
import com.library.base.photopicker.beans.SelectPhotoEvent;
import com.library.base.photopicker.beans.SelectStatusEvent;
import com.library.base.photopicker.util.PhotoSelection;
import com.yalantis.ucrop.UCrop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    /**
     * Subscriber that keeps every status and photo event in arrival order, so tests can check both
     * the count and the sequence.
     */
    public static class Receiver {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onStatus(SelectStatusEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onPhoto(SelectPhotoEvent event) {
            events.add(event);
        }
    }

    @Test
    public void previewSelectsDeselectsAndCommits() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Only a, b and c are images; notes.txt must be skipped, which makes the counter read
        // "2/3" at index 1.
        File folder = new File(caller.getCacheDir(), "album");
        folder.mkdirs();
        for (String name : new String[]{"a.jpg", "notes.txt", "c.jpg"}) {
            new File(folder, name).createNewFile();
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, "b.png"))) {
            // b is a real 3000x2000 PNG so the preview has to scale it down; a and c are empty
            // files that are still listed as images.
            Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        // maxCount is static and read by the preview, so it must be set before the activity
        // starts; with 2, a third selection is refused.
        PhotoPickerActivity.maxCount = 2;

        // Index 1 opens the preview on b, the second of the three images.
        PhotoPreviewActivity.startFromFolder(caller, folder.getPath(), 1);
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView number = preview.findViewById(R.id.tv_num);
        MultiTouchViewPager pager = preview.findViewById(R.id.viewpager);
        assertEquals("2/3", number.getText().toString());
        // b, larger than the screen, shows scaled down.
        assertTrue(((BitmapDrawable) ((ImageView) pager.getChildAt(1)).getDrawable()).getBitmap().getWidth() < 3000);

        preview.findViewById(R.id.iv_select).performClick();   // b selected
        // Paging to c must reset the select control, since c is not chosen yet.
        pager.setCurrentItem(2);
        assertEquals("3/3", number.getText().toString());
        assertFalse(preview.findViewById(R.id.iv_select).isSelected());
        preview.findViewById(R.id.iv_select).performClick();   // c selected
        pager.setCurrentItem(0);
        preview.findViewById(R.id.iv_select).performClick();   // a refused: two at most
        // The refused click on a leaves only b and c in the shared selection.
        assertEquals(2, PhotoSelection.getSelectedList().size());
        pager.setCurrentItem(1);
        assertTrue(preview.findViewById(R.id.iv_select).isSelected());
        preview.findViewById(R.id.iv_select).performClick();   // b deselected
        // Paging away from b and back checks that the deselection still holds when b's page is
        // shown again.
        pager.setCurrentItem(2);
        pager.setCurrentItem(1);
        assertFalse(preview.findViewById(R.id.iv_select).isSelected());

        preview.findViewById(R.id.commit).performClick();
        assertTrue(preview.isFinishing());
        // Committing empties the shared selection as well as finishing the activity.
        assertTrue(PhotoSelection.getSelectedList().isEmpty());
        EventBus.getDefault().unregister(receiver);
        // The four events are b selected, c selected, b deselected, then the commit; the refused
        // click on a posted nothing.
        assertEquals(4, receiver.events.size());
        SelectStatusEvent deselected = (SelectStatusEvent) receiver.events.get(2);
        assertTrue(deselected.id.endsWith("b.png") && !deselected.isSelected);
        SelectPhotoEvent committed = (SelectPhotoEvent) receiver.events.get(3);
        // Status 1 with c's path shows that the commit reports only what is still selected after b
        // was dropped.
        assertEquals(1, committed.status);
        assertTrue(committed.imagePath.endsWith("c.jpg"));
    }

    @Test
    public void selectedPreviewKeepsAnUntickedImageAmongItsPages() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            // The selection is filled directly, so the preview opens on these two beans without
            // scanning any folder.
            MediaBean bean = new MediaBean(new File(caller.getCacheDir(), name).getPath());
            bean.setIsPhoto(true);
            bean.setIsSelected(true);
            PhotoSelection.getSelectedList().add(bean);
        }
        PhotoPreviewActivity.startSelected(caller);
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.iv_select).performClick();   // a unticked
        ((MultiTouchViewPager) preview.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The count stays "2/2" although a was unticked, so the page list keeps a.
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.tv_num)).getText().toString());
        assertTrue(preview.findViewById(R.id.iv_select).isSelected());
        // The selection list is static, so it is emptied here for the tests that follow.
        PhotoSelection.getSelectedList().clear();
    }

    @Test
    public void pickingFromTheAlbumDeliversTheEventWithThePath() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The sheet is opened without crop and tagged "avatar", and it reports its result over
        // EventBus.
        SelectPhotoTypeActivity.startWithoutCrop(caller, "avatar", SelectPhotoTypeActivity.CALLBACK_TYPE_EVENT_BUS);
        SelectPhotoTypeActivity sheet = Robolectric.buildActivity(SelectPhotoTypeActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The receiver is registered after the sheet starts, so its first event comes from the
        // pick below.
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);

        sheet.findViewById(R.id.photo_tv_goto_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(sheet).getNextStartedActivityForResult();
        // The album button launches the system pick intent for a result.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(sheet.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick result is fed back by hand, pointing at the PNG just written through a file
        // Uri.
        shadowOf(sheet).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        EventBus.getDefault().unregister(receiver);
        SelectPhotoEvent event = (SelectPhotoEvent) receiver.events.get(0);
        assertEquals(1, event.status);
        assertEquals("avatar", event.flag);
        // A non-empty file at imagePath shows that the event points at real image bytes, not only
        // a name.
        assertTrue(new File(event.imagePath).length() > 0);
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void cropRequestCarriesTheOvalFlagAndTheCallersOptions() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPhotoTypeActivity.startWithOvalCrop(caller, "avatar", 200, 200);
        // The oval mode asks the crop screen for a circular dim layer through this extra.
        assertTrue(cropRequest(caller).getBooleanExtra("com.yalantis.ucrop.CircleDimmedLayer", false));
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        // Caller-built options travel with the crop request; the PNG format comes out as the
        // string "PNG".
        SelectPhotoTypeActivity.startWithCropOptions(caller, "avatar", 200, 200, false, options);
        assertEquals("PNG", cropRequest(caller).getStringExtra("com.yalantis.ucrop.CompressionFormat"));
    }

    /** Opens the sheet the caller started, picks an album image and returns the crop request. */
    private static Intent cropRequest(Activity caller) {
        // The sheet is built from whatever intent the caller last started, so each start call must
        // be followed by exactly one cropRequest.
        SelectPhotoTypeActivity sheet = Robolectric.buildActivity(SelectPhotoTypeActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        sheet.findViewById(R.id.photo_tv_goto_album).performClick();
        Intent pick = shadowOf(sheet).getNextStartedActivityForResult().intent;
        shadowOf(sheet).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(sheet.getCacheDir(), "picked.png"))));
        // Once the pick result arrives, the sheet launches a crop activity for a result; that
        // launch is the next one recorded.
        return shadowOf(sheet).getNextStartedActivityForResult().intent;
    }
}
