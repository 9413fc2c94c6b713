/*
 * Question list entry with item type 4 that carries an anonymous flag and a rank; neither affects
 * the inherited equals or hashCode.
 */
package com.belrozo.videobox.fragment.meeting.qa.item;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

public class QaRankedItem extends QaListItem {
    private boolean anonymous;
    private int rank;

    public QaRankedItem(String content, ZoomQAQuestion question, boolean anonymous, int rank) {
        super(content, question);
        this.mType = 4;
        this.anonymous = anonymous;
        this.rank = rank;
    }

    public boolean isAnonymous() {
        return this.anonymous;
    }

    public int getRank() {
        return this.rank;
    }
}
