/*
 * Stand-in for the meeting SDK's InviteContentGenerator (the SDK ships it): what the host app
 * hands the SDK to write the texts of its invite options.
 */
package com.belrozo.videobox.util;

import android.content.Context;

public interface InviteContentGenerator {

    String genEmailTopic(Context context, long ts, String topicName, String strMeetingNo, String basicUrl, String inviteUrl);

    String genEmailContent(Context context, long ts, String topicName, String meetingNo, String basicUrl, String inviteUrl);

    String genSmsContent(Context context, long ts, String topicName, String strMeetingNo, String basicUrl, String inviteUrl);

    String genCopyUrlText(Context context, long ts, String topicName, String strMeetingNo, String basicUrl, String strRawMeetingNo);
}
