/*
 * Input filter that caps a text field at maxLength characters by trimming inserted text to fit,
 * and shows message as a toast when nothing more fits.
 */
package com.library.base.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.library.base.dialog.DialogHelper;

/**
 * 限制输入的最大长度，超出时提示
 */
public class LengthInputFilter implements InputFilter {
    private int maxLength;
    private Context context;
    private String message;

    /**
     * @param context   用于提示信息
     * @param maxLength 字符最大长度
     * @param message   提示信息
     */
    public LengthInputFilter(Context context, int maxLength, String message) {
        this.maxLength = maxLength;
        this.context = context;
        this.message = message;
    }

    // source: 新输入的字符串
    // start:  新输入的字符串符起始下标，一般为0
    // end:  新输入的字符串符终点下标（不含），一般为source长度
    // dest:  输入之前 输入框内的字符串
    // dstart: 输入之前，光标所在的起始下标
    // dend:  输入之前，光标所在的终点下标
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left once the replaced range is removed. For example, with maxLength 10, an
        // 8-character dest, no selection and pasted xyz, keep is 2, so xy is accepted. Only the
        // zero-room case shows the toast, and returning null accepts the input unchanged.
        int keep = maxLength - (dest.length() - (dend - dstart));

        if (keep <= 0) {
            DialogHelper.showDefaultToast(context, message);
            return "";
        } else if (keep >= end - start) {
            return null;
        } else {
            // 避免把代理对截成两半
            keep += start;
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }
}
