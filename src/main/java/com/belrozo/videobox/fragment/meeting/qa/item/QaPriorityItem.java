/*
 * Question list entry with item type 7 that also carries a rank; the rank plays no part in
 * equality.
 */
package com.belrozo.videobox.fragment.meeting.qa.item;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

public class QaPriorityItem extends QaListItem {
    private int rank;

    public QaPriorityItem(String content, ZoomQAQuestion question, int rank) {
        super(content, question);
        this.mType = 7;
        this.rank = rank;
    }

    public int getRank() {
        return this.rank;
    }
}
