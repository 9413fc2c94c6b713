/*
 * Base for question list entries: it stores display text and a question, and reports through
 * getItemType the mType that each subclass sets in its constructor. Equality and hashing use only
 * the runtime class, mType and content.
 */
package com.belrozo.videobox.fragment.meeting.qa.item;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

import us.zoom.androidlib.widget.recyclerview.MultiItemEntity;

public abstract class QaListItem implements MultiItemEntity {
    private String content;
    /**
     * Stays 0 until a subclass constructor assigns it; equals, hashCode and getItemType all read
     * it.
     */
    protected int mType;
    private ZoomQAQuestion question;

    public QaListItem(String content, ZoomQAQuestion question) {
        this.content = content;
        this.question = question;
    }

    public String getContent() {
        return this.content;
    }

    public ZoomQAQuestion getQuestion() {
        return this.question;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        boolean sameContent = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        QaListItem qaListItem = (QaListItem) obj;
        // The question and subclass fields such as rank are not compared, so two items of one
        // class with equal text and type are equal.
        if (this.mType != qaListItem.mType) {
            return false;
        }
        String content = this.content;
        if (content != null) {
            sameContent = content.equals(qaListItem.content);
        } else if (qaListItem.content != null) {
            sameContent = false;
        }
        return sameContent;
    }

    @Override
    public int hashCode() {
        String content = this.content;
        // Null content hashes as 0, so a type-4 item with null text hashes to 4.
        return ((content != null ? content.hashCode() : 0) * 31) + this.mType;
    }

    @Override
    public int getItemType() {
        return this.mType;
    }
}
