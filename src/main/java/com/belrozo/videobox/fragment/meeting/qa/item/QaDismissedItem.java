/*
 * Question list entry that reports item type 5 and has no state beyond the base class.
 */
package com.belrozo.videobox.fragment.meeting.qa.item;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

public class QaDismissedItem extends QaListItem {
    public QaDismissedItem(String content, ZoomQAQuestion question) {
        super(content, question);
        this.mType = 5;
    }
}
