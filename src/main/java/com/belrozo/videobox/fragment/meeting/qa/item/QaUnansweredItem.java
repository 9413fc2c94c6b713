/*
 * Question list entry that reports item type 2 and has no state beyond the base content and
 * question.
 */
package com.belrozo.videobox.fragment.meeting.qa.item;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

public class QaUnansweredItem extends QaListItem {
    public QaUnansweredItem(String content, ZoomQAQuestion question) {
        super(content, question);
        this.mType = 2;
    }
}
