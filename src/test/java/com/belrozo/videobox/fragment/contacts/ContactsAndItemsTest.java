/*
 * Covers three separate UI models. ContactsAdapter rows show either an add button or an added
 * label, depending on the contact's address book item. Q&A list items compare equal by their type
 * and text. A PBXCallHistory built from a SIP call log keeps its fields through a Parcel. The
 * contact helper gives every model the same normalized number, so the rows differ only by display
 * name and by the address book item.
 */
package com.belrozo.videobox.fragment.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.fragment.meeting.qa.item.QaDismissedItem;
import com.belrozo.videobox.fragment.meeting.qa.item.QaUnansweredItem;
import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.sip.server.CmmSIPRecordingItemBean;
import com.belrozo.videobox.sip.server.SipCallLogItem;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.sip.PBXCallHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import us.zoom.resources.R;

@RunWith(RobolectricTestRunner.class)
public class ContactsAndItemsTest {

    /**
     * Builds a ContactModel around a fresh ABContactsCache.Contact; item may be null, which the
     * adapter test treats as a contact that is not yet added.
     */
    private static ContactModel contact(String name, IMAddrBookItem item) {
        ContactModel model = new ContactModel();
        model.setContact(new ABContactsCache.Contact());
        model.getContact().displayName = name;
        model.getContact().normalizedNumber = "+8613800138000";
        model.setAddrBookItem(item);
        return model;
    }

    @Test
    public void contactRowsShowAddOrAdded() {
        List<ContactModel> clicked = new ArrayList<>();
        // The click callback collects every model whose add button is pressed, in order.
        ContactsAdapter adapter = new ContactsAdapter(RuntimeEnvironment.getApplication(), clicked::add);
        IMAddrBookItem mine = new IMAddrBookItem();
        // A myContact item is what makes the first row show as already added.
        mine.myContact = true;
        ContactModel added = contact("Ann", mine);
        ContactModel notAdded = contact("Bob", null);
        adapter.setData(List.of(added, notAdded));

        // A null convertView makes the adapter create a new row for position 0.
        View row = adapter.getView(0, null, null);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.txtContactName)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.btnAdd).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.txtAdded).getVisibility());

        // Passing the first row back as convertView checks that the adapter reuses it and rebinds
        // it for position 1, swapping the visibility of both views.
        View reused = adapter.getView(1, row, null);
        assertSame(row, reused);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.btnAdd).getVisibility());
        assertEquals(View.GONE, reused.findViewById(R.id.txtAdded).getVisibility());
        reused.findViewById(R.id.btnAdd).performClick();
        assertEquals(List.of(notAdded), clicked);
        // Position 2 is past the two models, and the adapter answers null rather than throwing.
        assertNull(adapter.getItem(2));
    }

    @Test
    public void qaItemsEqualByTypeAndTextNotByQuestion() {
        ZoomQAQuestion question = new ZoomQAQuestion();
        // Two different ZoomQAQuestion objects still give equal items, so the question does not
        // take part in equals.
        assertEquals(new QaUnansweredItem("q", question), new QaUnansweredItem("q", new ZoomQAQuestion()));
        // The same text and question in a different item class are not equal, so the item type
        // counts.
        assertNotEquals(new QaUnansweredItem("q", question), new QaDismissedItem("q", question));
    }

    @Test
    public void callHistoryItemFromACallLog() {
        SipCallLogItem log = new SipCallLogItem();
        log.id = "c1";
        log.createTime = 1700000000L;
        log.outgoing = true;
        log.phoneNumber = "+8613800138000";
        log.displayName = "Ann";
        log.recording = new CmmSIPRecordingItemBean();
        log.recording.canPlay = true;
        // The history is built straight from the log, without the log being parcelled itself.
        PBXCallHistory history = new PBXCallHistory(log);

        Parcel parcel = Parcel.obtain();
        history.writeToParcel(parcel, 0);
        // The read position must be reset to 0 after writing, or createFromParcel would start
        // reading at the end of the data.
        parcel.setDataPosition(0);
        PBXCallHistory copy = PBXCallHistory.CREATOR.createFromParcel(parcel);
        assertEquals("c1", copy.id);
        assertEquals(1700000000L, copy.createTime);
        // fromSipCall is never set on the log, so it comes from building the history out of a
        // SipCallLogItem, and it must survive the parcel.
        assertTrue(copy.outgoing && copy.fromSipCall);
        assertEquals("+8613800138000", copy.phoneNumber);
        assertEquals("Ann", copy.displayName);
        assertTrue(copy.canPlayRecording());
        // Only canPlay was set on the recording, so downloading must stay false after the round
        // trip.
        assertFalse(copy.canDownloadRecording());
    }
}
