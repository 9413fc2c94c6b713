/*
 * Copies a browser join link for the current meeting to the clipboard and closes at once, without
 * showing any content. When the join-only-invite preference is set it shows a toast instead. When
 * there is no conference context or meeting item, nothing is copied.
 */
package cn.com.torrolio.umeet.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.com.torrolio.umeet.R;

import com.library.base.base.BaseActivity;
import com.library.base.dialog.DialogHelper;
import com.library.base.utils.AppPreferences;
import com.library.base.utils.StringUtil;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

/**
 * 复制浏览器链接到剪切板.
 */
public class CopyBrowserLinkActivity extends BaseActivity {

    @Override
    protected void initData() {

        if (AppPreferences.peekInstance().isJoinOnlyInvite()) {
            DialogHelper.showDefaultToast(this, getString(R.string.the_meeting_does_not_support_joining_through_the_browser));
        } else {
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();

            if (confContext != null) {
                MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();

                if (meetingItem != null) {

                    // The fixed web-client address is the default. If a stored invite URL starts
                    // with http, its part before /j/ becomes the host, so <host>/j/<x> gives
                    // <host>/wc/<number>/join. A URL without /j/ is used whole as the host.
                    String clientLink = "https://web.conference.example/wc/" + meetingItem.getMeetingNumber() + "/join";
                    //把邀请链接更改为浏览器地址
                    String webClientLink = AppPreferences.peekInstance().getInviteUrl();
                    if (!StringUtil.isNull(webClientLink) && webClientLink.startsWith("http")) {
                        String host = webClientLink.split("/j/")[0];

                        clientLink = host + "/wc/" + meetingItem.getMeetingNumber() + "/join";
                    }

                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", clientLink);
                    clipboard.setPrimaryClip(clip);
                }
            }
        }

        // Reached on every branch, so the activity finishes after the toast, after the copy, or
        // when there is no meeting.
        finish();
    }

    public boolean hasToken() {
        return !StringUtil.isNull(AppPreferences.peekInstance().getToken());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_copy_browser_link;
    }

    @Override
    public void showError(String title, String message) {

    }
}
