/*
 * Implements InviteContentGenerator so that email, SMS and copy-URL requests all return one
 * invitation text. The subject is a fixed string resource. Each content method ignores its
 * arguments and delegates to buildInviteContent, which reads the current meeting from ConfMgr and
 * the user name, invite URL, token and login IP from the preference stores.
 */
package cn.com.torrolio.umeet;

import android.content.Context;

import com.library.base.bean.LoginInfo;
import com.library.base.utils.AppPreferences;
import com.library.base.utils.DateUtils2;
import com.library.base.utils.PrefsManager;
import com.library.base.utils.StringUtil;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.util.InviteContentGenerator;

import org.jetbrains.annotations.NotNull;

/**
 * 邀请方式的内容等文本
 */
public class ZoomInviteContentGenerator implements InviteContentGenerator {

    @Override
    public String genEmailTopic(Context context, long ts, String topicName, String strMeetingNo, String basicUrl, String inviteUrl) {
        return context.getString(R.string.umeet_meeting_invitation);
    }

    @Override
    public String genEmailContent(Context context, long ts, String topicName, String meetingNo, String basicUrl, String inviteUrl) {
        return buildInviteContent(context);
    }

    @NotNull
    private String buildInviteContent(Context context) {

        // Returns an empty string, not null, when there is no conference context or meeting item.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();

        if (confContext == null) {
            return "";
        }

        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
        if (meetingItem == null) {
            return "";
        }

        LoginInfo.UserBean bean = AppPreferences.peekInstance().getUserInfo();
        // The start time is stored in seconds and scaled to milliseconds for formatting, e.g. 90
        // becomes 90000.
        String startTime = DateUtils2.formatTime(meetingItem.getStartTime() * 1000L, "yyyy-MM-dd HH:mm:ss");
        String inviteUser = bean != null && bean.getName() != null ? bean.getName() : "";
        String webClientLink = AppPreferences.peekInstance().getInviteUrl();
        if (!hasToken() || !webClientLink.startsWith("http")) {
            //没有token或邀请链接不是以http开头时, 使用默认的邀请链接
            webClientLink = "https://join.conference.example/j/" + meetingItem.getMeetingNumber();
        }

        String clientLink = "https://web.conference.example/wc/" + meetingItem.getMeetingNumber() + "/join";
        // The browser link uses the fixed web-client host unless a token and a login IP both
        // exist; then the login IP is the prefix before /wc/<number>/join.
        if (hasToken() && !StringUtil.isNull(PrefsManager.peekInstance().getLoginIp())) {
            clientLink = PrefsManager.peekInstance().getLoginIp() + "/wc/" + meetingItem.getMeetingNumber() + "/join";
        }

        String password = "";
        // The password comes from the meeting item and is appended after the body only when it is
        // non-empty.
        if (!StringUtil.isNull(meetingItem.getPassword())) {
            password = context.getString(R.string.meeting_password, meetingItem.getPassword());
        }

        // invite_detail takes five arguments here; the inviter is empty when no user or no name is
        // stored.
        return context.getString(R.string.invite_detail,
                inviteUser,
                meetingItem.getTopic(),
                startTime,
                webClientLink,
                clientLink) + password;
    }

    /**
     * True when the stored token is non-empty; it rereads the preferences on each of its two calls
     * in buildInviteContent.
     */
    public boolean hasToken() {
        return !StringUtil.isNull(AppPreferences.peekInstance().getToken());
    }

    @Override
    public String genSmsContent(Context context, long ts, String topicName, String strMeetingNo, String basicUrl, String inviteUrl) {
        return buildInviteContent(context);
    }

    @Override
    public String genCopyUrlText(Context context, long ts, String topicName, String strMeetingNo, String basicUrl, String strRawMeetingNo) {
        return buildInviteContent(context);
    }

}
