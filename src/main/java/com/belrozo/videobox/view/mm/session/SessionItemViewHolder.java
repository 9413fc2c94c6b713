/*
 * Fills one row of a chat session list from a SessionItem. The constructor looks up each child
 * view once, and bind then sets the avatar, the title and its spoken description, the draft or
 * last-message preview, the unread markers, the time, and the bell, encryption and mute
 * indicators. bind reads the shared messenger from PTApp and returns at once when it is null, so a
 * recycled row keeps whatever the previous bind set. Each view is null-checked except the bell and
 * encryption flags. The row whose session ID equals the messenger's contact-request session ID
 * gets its own avatar, title and counting rules.
 */
package com.belrozo.videobox.view.mm.session;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.AlertWhenAvailableHelper;
import com.belrozo.videobox.util.UIMgr;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PresenceStateView;
import com.belrozo.videobox.view.mm.SessionItem;

import us.zoom.androidlib.utils.StringUtil;
import us.zoom.androidlib.widget.ZMEllipsisTextView;
import us.zoom.resources.R;

public class SessionItemViewHolder extends RecyclerView.ViewHolder {
    private AvatarView avatarView;
    private ZMEllipsisTextView titleText;
    private TextView messageText;
    private TextView timeText;
    private TextView noteBubble;
    private ImageView e2eFlag;
    private ImageView bellIcon;
    private View unreadBubble;
    private PresenceStateView presenceView;

    /**
     * Used by bind for string resources and time formatting.
     */
    private Context mContext;

    /**
     * Resolves every child view once so each later bind reuses them; an id missing from the layout
     * leaves its field null.
     */
    public SessionItemViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        mContext = context;
        avatarView = itemView.findViewById(R.id.avatarView);
        titleText = itemView.findViewById(R.id.txtTitle);
        messageText = itemView.findViewById(R.id.txtMessage);
        timeText = itemView.findViewById(R.id.txtTime);
        noteBubble = itemView.findViewById(R.id.txtNoteBubble);
        presenceView = itemView.findViewById(R.id.imgPresence);
        e2eFlag = itemView.findViewById(R.id.imgE2EFlag);
        bellIcon = itemView.findViewById(R.id.imgBell);
        unreadBubble = itemView.findViewById(R.id.unreadBubble);
    }

    public void bind(@NonNull SessionItem sessionItem) {
        boolean isMyNotes = UIMgr.isMyNotes(sessionItem.getSessionId());
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        // Compared with this row's session ID in the avatar, title, unread dot and count steps to
        // single out the contact-request row.
        String requestSessionId = zoomMessenger.getContactRequestsSessionID();
        if (avatarView != null) {
            // The contact-request check comes first, so it wins even for a group; a one-to-one
            // session with no address-book item leaves params null, and show is then called with
            // null.
            AvatarView.AvatarParamsBuilder params = null;
            if (StringUtil.isSameString(requestSessionId, sessionItem.getSessionId())) {
                //contact request
                params = new AvatarView.AvatarParamsBuilder().setResource(R.drawable.zm_im_contact_request, null);
            } else if (!sessionItem.isGroup() && sessionItem.getAddrBookItem() != null) {
                params = sessionItem.getAddrBookItem().getAvatarParamsBuilder();
            } else if (sessionItem.isGroup()) {
                params = new AvatarView.AvatarParamsBuilder().setResource(R.drawable.zm_ic_avatar_group, null);
            }
            avatarView.show(params);
        }

        if (titleText != null) {
            if (sessionItem.getTitle() != null) {
                // My Notes rows use middle ellipsis and the formatted notes label, with no status
                // label and no content description set.
                if (isMyNotes) {
                    titleText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    titleText.setText(mContext.getString(R.string.zm_mm_msg_my_notes_65147, sessionItem.getTitle()));
                } else {
                    int statusStringId = 0;
                    String sessionTitle = null;
                    if (!sessionItem.isGroup()) {
                        IMAddrBookItem item = sessionItem.getAddrBookItem();
                        if (item != null) {
                            // Any other status leaves statusStringId at 0, so the title carries no
                            // status label.
                            if (item.getAccountStatus() == 1) { // Deactivated
                                statusStringId = R.string.zm_lbl_deactivated_62074;
                            } else if (item.getAccountStatus() == 2) { // Terminated
                                statusStringId = R.string.zm_lbl_terminated_62074;
                            }
                        }
                        if (statusStringId == 0) {
                            sessionTitle = sessionItem.getTitle();
                        } else {
                            // The status label is formatted around the title for the spoken
                            // description only; the visible text receives the id separately below.
                            sessionTitle = mContext.getResources().getString(statusStringId, sessionItem.getTitle());
                        }
                    } else {
                        // Groups get a group prefix in the spoken description, except the
                        // contact-request session, which is read as its bare title.
                        boolean isContactRequest = TextUtils.equals(requestSessionId, sessionItem.getSessionId());
                        sessionTitle = !isContactRequest ?
                                mContext.getResources().getString(R.string.zm_accessibility_group_pre_77383, sessionItem.getTitle())
                                : sessionItem.getTitle();
                        statusStringId = 0;
                    }
                    // The raw title goes in with the status id, 0 meaning none, while the content
                    // description set next carries the full spoken form.
                    titleText.setEllipsisText(sessionItem.getTitle(), statusStringId);
                    titleText.setContentDescription(sessionTitle);
                }
            }
        }

        if (messageText != null) {
            // A draft takes precedence over the last message, and the empty string clears text
            // left by a previous bind.
            messageText.setVisibility(View.VISIBLE);
            if (sessionItem.hasDraft()) {
                messageText.setText(sessionItem.getDraft());
            } else if (sessionItem.getLastMessage() != null) {
                messageText.setText(sessionItem.getLastMessage());
            } else {
                messageText.setText("");
            }
        }

        if (unreadBubble != null) {
            // Shows the plain new-message dot only for a group other than the contact-request
            // session that has unread messages but none counted by its setting and none marked
            // unread. For example, a setting count of 0, total 3 and marked 0 shows the dot, while
            // marked 1 hides it because the numeric badge below then shows 1.
            if (sessionItem.getUnreadMessageCountBySetting() == 0 && sessionItem.getUnreadMessageCount() > 0 && sessionItem.getMarkUnreadMessageCount() <= 0
                    //show new group message for group not for contact/group request
                    && sessionItem.isGroup() && !TextUtils.equals(requestSessionId, sessionItem.getSessionId())
                    ) {
                unreadBubble.setContentDescription(mContext.getResources().getString(R.string.zm_mm_lbl_new_message_14491));
                unreadBubble.setVisibility(View.VISIBLE);
            } else {
                unreadBubble.setVisibility(View.GONE);
            }
        }

        if (noteBubble != null) {
            // for group we use the unread count by setting, otherwise all unread
            int unreadMessageCount = sessionItem.isGroup() ? sessionItem.getUnreadMessageCountBySetting() : sessionItem.getUnreadMessageCount();
            // Manually marked-unread messages are added on top; for the contact-request session
            // the total is replaced by its plain unread count, ignoring marks.
            unreadMessageCount += sessionItem.getMarkUnreadMessageCount();
            boolean isContactRequest = TextUtils.equals(requestSessionId, sessionItem.getSessionId());
            if (isContactRequest) {
                unreadMessageCount = sessionItem.getUnreadMessageCount();
            }
            if (unreadMessageCount == 0) {
                noteBubble.setVisibility(View.GONE);
            } else {
                // Counts above 99 are capped in the visible text, so 150 shows 99+, while the
                // spoken description below keeps the exact number.
                noteBubble.setText(unreadMessageCount > 99 ? "99+" : String.valueOf(unreadMessageCount));
                noteBubble.setVisibility(View.VISIBLE);

                // The plural form is chosen by the count, and the string is formatted with an
                // empty string followed by the count.
                String accmsg = mContext.getResources().getQuantityString(R.plurals.zm_msg_notification_unread_num_8295,
                        unreadMessageCount, "", unreadMessageCount);
                noteBubble.setContentDescription(accmsg);
            }
        }

        // show lastest message time
        if (timeText != null && !timeText.isInEditMode()) {
            // A timestamp of zero or less clears the text so a recycled row does not keep an old
            // time.
            if (sessionItem.getTimeStamp() > 0) {
                timeText.setText(sessionItem.formatTime(mContext, sessionItem.getTimeStamp()));
            } else {
                timeText.setText("");
            }
        }

        // One-to-one rows hide the encryption flag and show the bell only when the contact's JID
        // is in the alert queue and the session is not a room; groups hide the bell and show the
        // flag when end-to-end encrypted.
        if (!sessionItem.isGroup()) {
            IMAddrBookItem item = sessionItem.getAddrBookItem();
            if (item == null) {
                // Returning here or at the buddy check skips the bell, encryption flag and mute
                // icon updates, leaving them as the previous bind set them.
                return;
            }

            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(item.getJid());
            if (buddy == null) {
                return;
            }
            IMAddrBookItem.fromZoomBuddy(buddy);
            e2eFlag.setVisibility(View.GONE);
            // show alert
            boolean isAlertQuenuItem = AlertWhenAvailableHelper.getInstance().isInAlertQueen(item.getJid());
            bellIcon.setVisibility((isAlertQuenuItem & !sessionItem.isRoom()) ? View.VISIBLE : View.GONE);
        } else {
            bellIcon.setVisibility(View.GONE);
            e2eFlag.setVisibility(sessionItem.isE2E() ? View.VISIBLE : View.GONE);
        }

        if (titleText != null) {
            // The mute icon goes in the right-hand drawable slot; 0 removes an icon left by a
            // previous bind.
            titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    sessionItem.isMuted() ? R.drawable.zm_notifications_off : 0, 0);
        }
    }
}
