/*
 * Opens an email composer with the meeting invitation and closes when the composer flow returns.
 * initData builds the body by the same rules as the copy-info screen and passes it, with a fixed
 * subject and an empty recipient, to shareViaEmail. shareViaEmail launches a chooser for result,
 * and onActivityResult then finishes on the matching request code.
 */
package cn.com.torrolio.umeet.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

import cn.com.torrolio.umeet.R;

import com.library.base.base.BaseActivity;
import com.library.base.bean.LoginInfo;
import com.library.base.utils.AppPreferences;
import com.library.base.utils.DateUtils2;
import com.library.base.utils.StringUtil;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import org.jetbrains.annotations.NotNull;

import us.zoom.sdk.ZoomSDK;

/**
 * 邮件邀请参会.
 *
 */
public class EmailInviteActivity extends BaseActivity {


    private RelativeLayout loadingLayout;

    @Override
    protected void initData() {

        loadingLayout = findViewById(R.id.layout_loading);
        setTitle(getString(R.string.email_to_share));

        // Passes the invitation title resource as the subject and an empty string as the
        // recipient.
        shareViaEmail(getResources().getString(R.string.umeet_meeting_invitation), buildInviteContent(getContext()), "");
    }

    @NotNull
    private String buildInviteContent(Context context) {

        // Returns an empty string when there is no conference context or meeting item, so the
        // email then carries only the subject.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();

        if (confContext == null) {
            return "";
        }

        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
        if (meetingItem == null) {
            return "";
        }

        LoginInfo.UserBean bean = AppPreferences.peekInstance().getUserInfo();
        String startTime = DateUtils2.formatTime(meetingItem.getStartTime() * 1000L, "yyyy-MM-dd HH:mm:ss");
        String inviteUser = bean != null && bean.getName() != null ? bean.getName() : "";
        String webClientLink = AppPreferences.peekInstance().getInviteUrl();
        // The stored invite URL is used when it is non-empty and starts with http; otherwise the
        // fallback join URL is used, so the later host split always works on an http URL.
        if (StringUtil.isNull(webClientLink) || !webClientLink.startsWith("http")) {
            webClientLink = "https://join.conference.example/j/" + meetingItem.getMeetingNumber();
        }

        String clientLink = "";
        String password = "";
        if (!AppPreferences.peekInstance().isJoinOnlyInvite()) {
            //附带密码和浏览器链接
            if (!StringUtil.isNull(ZoomSDK.getInstance().getInMeetingService().getMeetingPassword())) {
                //如果SDK上有密码, 则使用
                password = context.getString(R.string.meeting_password, ZoomSDK.getInstance().getInMeetingService().getMeetingPassword());
            }

            clientLink = context.getString(R.string.browser_join_link, "https://web.conference.example/wc/" + meetingItem.getMeetingNumber() + "/join\n");
            if (!StringUtil.isNull(webClientLink) && webClientLink.startsWith("http")) {
                // The browser-link host is the invite URL's text before /j/, so <host>/j/<code>
                // gives <host>/wc/<number>/join plus a newline.
                String host = webClientLink.split("/j/")[0];

                clientLink = context.getString(R.string.browser_join_link, host + "/wc/" + meetingItem.getMeetingNumber() + "/join\n");
            }
        }

        // Appends the browser-link line and then the password line after the four-argument
        // invite_detail body; both are empty when join-only-invite is set.
        return context.getString(R.string.invite_detail,
                inviteUser,
                meetingItem.getTopic(),
                startTime,
                webClientLink) + clientLink + password;
    }

    public boolean hasToken() {
        return !StringUtil.isNull(AppPreferences.peekInstance().getToken());
    }

    /**
     * 打开短信应用发送内容
     *
     * @param message 内容
     */
    public void shareViaSms(String message) {

        // Builds an SMS composer intent with an empty address and launches it with startActivity,
        // so nothing closes this screen when it returns.
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
        smsIntent.setData(Uri.parse("smsto:"));
        smsIntent.putExtra("address", "");
        smsIntent.putExtra("sms_body", message);
        startActivity(smsIntent);
    }

    /**
     * 分享到邮箱.
     */
    public void shareViaEmail(String subject, String content, String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("plain/text");
        // setData after setType clears the type, so the intent matches apps by the mailto: scheme.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, email);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // The chooser is started for result with 10001, so onActivityResult can close this screen
        // once the chooser flow returns, with any result code.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.please_select_the_message_to_send)), 10001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10001) {
            //从邮件应用返回后关闭页面
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.invite_activity;
    }

    @Override
    public void showError(String title, String message) {

    }
}
