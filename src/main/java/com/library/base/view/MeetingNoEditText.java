/*
 * Edit text for meeting numbers. On paste it replaces the clipboard with the extracted or
 * formatted number before the base paste runs, and remembers the original clipboard text. Every
 * text change is reformatted with AppUtils.formatMobileNumber, with at most 11 characters once
 * dashes are removed. While original text is remembered, each change restarts a three-second task
 * that writes it back to the clipboard once.
 */
package com.library.base.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.library.base.R;
import com.library.base.dialog.DialogHelper;
import com.library.base.utils.AppLogger;
import com.library.base.utils.AppUtils;
import com.library.base.utils.StringUtil;

public class MeetingNoEditText extends AppCompatEditText {

    private String formattedText = "";

    // 粘贴的原始文本
    private String rawPasteText = "";
    // 粘贴的会议号
    private String pastedMeetingNo = "";

    /**
     * Bound to the main looper, so the restore runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private CopyRestorer copyRestorer = new CopyRestorer();

    public MeetingNoEditText(Context context) {
        super(context);
    }

    public MeetingNoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeetingNoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 粘贴时将剪贴板内容替换为提取出的会议号。
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        // The clipboard is rewritten before the super call, so the base paste inserts the
        // rewritten number.
        if (id == android.R.id.paste) {
            try {
                // 停止恢复复制内容的工作，重新复制、粘贴时，上次暂停的恢复工作无效
                handler.removeCallbacks(copyRestorer);

                // 获取剪贴板中的内容
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = clipboardManager.getPrimaryClip();
                if (clipData != null) {
                    // Only the first clip item is read.
                    String pasteText = clipData.getItemAt(0).coerceToText(getContext()).toString();
                    // If the clipboard still holds the number this view wrote, the earlier
                    // original is kept; other text becomes the new text to restore.
                    if (!pastedMeetingNo.equals(pasteText)) {
                        //粘贴其他数据
                        rawPasteText = String.copyValueOf(pasteText.toCharArray());
                    }

                    if (pasteText.contains("http")) {
                        pastedMeetingNo = extractMeetingNo(pasteText);
                    } else {
                        pastedMeetingNo = AppUtils.formatMobileNumber(pasteText);
                    }

                    copyToClipboard(clipboardManager, pastedMeetingNo);
                }
            } catch (Exception e) {
                // Any failure, including a missing clipboard service, is logged, and the paste
                // goes on with the clipboard as it stands.
                AppLogger.INSTANCE.e(e.getMessage());
            }
        }
        return super.onTextContextMenuItem(id);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // formattedText is the last text this view set. The setText below re-enters this method
        // with equal text, and this check ends that recursion.
        if (formattedText != null && !formattedText.equals(text.toString())) {
            String originalText = text.toString();
            // 判断长度
            if(isTooLong(originalText)){
                return;
            }

            formattedText = AppUtils.formatMobileNumber(originalText);
            setText(formattedText);
            setSelection(formattedText.length());

            // Each change resets the three-second timer, so the restore happens three seconds
            // after the last edit.
            if (!StringUtil.isNull(rawPasteText)) {
                handler.removeCallbacks(copyRestorer);
                handler.postDelayed(copyRestorer, 3000);
            }
        }
    }

    /**
     * 当输入长度大于11时，截断
     */
    private boolean isTooLong(String originalText) {
        // Example: "123456789012" has 12 characters, so the first 11, "12345678901", are formatted
        // and set, and a length toast is shown.
        String compareText = originalText.replace("-", "");
        if(compareText.toCharArray().length > 11) {
            formattedText = AppUtils.formatMobileNumber(compareText.substring(0, 11));
            setText(formattedText);
            setSelection(formattedText.length());
            DialogHelper.showDefaultToast(getContext().getApplicationContext(), getContext().getString(R.string.the_length_of_the_meeting_is_4_to_11));
            return true;
        }
        return false;
    }

    /**
     * 从含链接的字符串中提取会议号
     */
    private String extractMeetingNo(String pasteText) {
        // '#' is turned into '/' so fragments split like path segments, and splitting on "http"
        // separates each link.
        String[] links = pasteText.replace("#", "/").split("http");
        String meetingNo = "";

        // The break leaves only the inner loop: the first 9 to 11 digit segment in each link wins,
        // and a later link's match overwrites it. With no match, an empty string is formatted.
        for (String urlSplit : links) {
            String[] segments = urlSplit.split("/");
            for (String info : segments) {
                if (StringUtil.isNumeric(info) && info.length() >= 9 && info.length() <= 11) {
                    meetingNo = info;
                    break;
                }
            }
        }

        return AppUtils.formatMobileNumber(meetingNo);
    }

    private void copyToClipboard(ClipboardManager clipboardManager, String text) {
        // Replaces the primary clip with a single plain-text item.
        ClipData clipData = ClipData.newPlainText("Label", text);
        clipboardManager.setPrimaryClip(clipData);
    }

    private class CopyRestorer implements Runnable {

        @Override
        public void run() {
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // 恢复粘贴、复制时的内容
            if (clipboardManager != null) {
                // Writes back the text captured at paste time.
                copyToClipboard(clipboardManager, rawPasteText);
                AppLogger.INSTANCE.d("resume the copy content : " + rawPasteText);
            }
            // Restored once; later edits leave the clipboard to the user.
            rawPasteText = "";
        }
    }
}
