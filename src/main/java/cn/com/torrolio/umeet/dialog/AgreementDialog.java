/*
 * Shows an agreement prompt whose body text has two tappable, recolored phrases: one for the
 * privacy policy and one for the service agreement. initViews binds the views and builds the
 * spanned text. A tap on either phrase goes through openAgreement. When a login IP is stored,
 * openAgreement fetches the address from the server config behind a loading dialog.
 * openAgreementPage then opens the address in a web view, using a built-in address when the value
 * is empty. The OK button stores false for the privacy-policy preference and closes the dialog.
 */
package cn.com.torrolio.umeet.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.torrolio.umeet.R;
import cn.com.torrolio.umeet.browser.AppRouter;
import cn.com.torrolio.umeet.login.api.LoginModel;

import com.library.base.bean.ConfigItem;
import com.library.base.dialog.BaseDialog;
import com.library.base.dialog.DialogHelper;
import com.library.base.callback.RequestCallback;
import com.library.base.utils.PrefsManager;
import com.library.base.utils.StringUtil;

public class AgreementDialog extends BaseDialog {

    private Button okButton;
    /**
     * Kept separately from getContext() and used for the loading dialog, LoginModel and web-view
     * routing; resource strings are read through getContext() instead.
     */
    private Context context;
    private TextView contentText;
    private TextView titleText;

    /**
     * Uses the default agreement layout, which must contain the ok_btn, dialog_operate_content and
     * title ids looked up in initViews.
     */
    public AgreementDialog(Context context) {
        super(context, R.layout.dialog_agreement);
        this.context = context;
    }

    /**
     * Lets a caller supply another layout; it must define the same three view ids, or findViewById
     * returns null for the missing ones.
     */
    public AgreementDialog(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    @Override
    protected void initViews() {
        okButton = findViewById(R.id.ok_btn);
        contentText = findViewById(R.id.dialog_operate_content);
        titleText = findViewById(R.id.title);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        // Must follow the lookups above because it writes into contentText.
        setupAgreementText();
    }

    /**
     * Both key phrases must occur in privacy_detail. Each span range starts at the phrase's
     * indexOf, and a missing phrase gives -1, which setSpan rejects. For example, with detail text
     * "Read P and S" and keys "P" and "S", the privacy spans cover [5, 6) and the service spans
     * cover [11, 12).
     */
    public void setupAgreementText() {
        String agreementContent = AgreementDialog.this.getContext().getResources().getString(R.string.privacy_detail);
        String privacyPolicy = AgreementDialog.this.getContext().getResources().getString(R.string.privacy_policy_key);
        String serviceAgreement = AgreementDialog.this.getContext().getResources().getString(R.string.service_agreement_key);
        int privacyPolicyStartIndex = agreementContent.indexOf(privacyPolicy);
        int serviceAgreementStartIndex = agreementContent.indexOf(serviceAgreement);
        SpannableString spannableString = new SpannableString(agreementContent);
        // Each phrase gets three spans over the same range: the primary color, a fixed size of 14
        // (the true flag makes it device-independent pixels), and a click handler.
        spannableString.setSpan(new ForegroundColorSpan(AgreementDialog.this.getContext().getResources().getColor(R.color.colorPrimary)), privacyPolicyStartIndex, privacyPolicyStartIndex + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(AgreementDialog.this.getContext().getResources().getColor(R.color.colorPrimary)), serviceAgreementStartIndex, serviceAgreementStartIndex + serviceAgreement.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), privacyPolicyStartIndex, privacyPolicyStartIndex + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), serviceAgreementStartIndex, serviceAgreementStartIndex + serviceAgreement.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The privacy phrase requests the privacy address key; openAgreementPage treats every key
        // other than the service key as privacy.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openAgreement("PRIVACY_AGREEMENTS_ADDRESS");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);  // 去除下划线
            }
        }, privacyPolicyStartIndex, privacyPolicyStartIndex + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openAgreement("SERVICE_AGREEMENTS_ADDRESS");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);  // 去除下划线
            }
        }, serviceAgreementStartIndex, serviceAgreementStartIndex + serviceAgreement.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Hides the background highlight TextView would otherwise draw over a ClickableSpan while
        // it is pressed.
        contentText.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the ClickableSpans receive no touch events.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(spannableString);
    }

    private void openAgreement(String key) {
        // A stored login IP decides whether the address is fetched from the server; with none, the
        // page opens at once with the built-in address.
        if (StringUtil.isNotEmpty(PrefsManager.peekInstance().getLoginIp())) {
            // The loading dialog is dismissed in both callback paths, after the page has been
            // opened.
            DialogHelper.showLoadingDialog(context);
            LoginModel loginModel = new LoginModel(context);
            loginModel.getUserConfigWithOutLogin(key, new RequestCallback() {
                @Override
                public void onSuccess(Object response) {
                    onConfigLoaded((ConfigItem) response);
                }

                public void onConfigLoaded(ConfigItem configItem) {
                    openAgreementPage(configItem);
                    DialogHelper.dismiss();
                }

                @Override
                public void onError(String errorCode, String errorDescKey) {
                    // On failure an empty value is substituted, so openAgreementPage falls back to
                    // the built-in address for this key.
                    ConfigItem configItem = new ConfigItem();
                    configItem.setKey(key);
                    configItem.setValue("");
                    openAgreementPage(configItem);
                    DialogHelper.dismiss();
                }
            });
        } else {
            // Same fallback as the error path, without a network call or loading dialog.
            ConfigItem configItem = new ConfigItem();
            configItem.setKey(key);
            configItem.setValue("");
            openAgreementPage(configItem);
        }
    }

    /**
     * Chooses by key, not by value. SERVICE_AGREEMENTS_ADDRESS opens with the service-agreement
     * title, and any other key opens with the privacy-policy title. An empty value is replaced by
     * the matching built-in address. For example, key PRIVACY_AGREEMENTS_ADDRESS with value ""
     * opens the built-in privacy page.
     */
    private void openAgreementPage(ConfigItem configItem) {
        if ("SERVICE_AGREEMENTS_ADDRESS".equals(configItem.getKey())) {
            String aggreementUrl = configItem.getValue();
            if (!StringUtil.isNotEmpty(configItem.getValue())) {
                aggreementUrl = "https://u.cloud.example/tos_cn";
            }
            AppRouter.INSTANCE.openWebView(context, aggreementUrl, "", true, getContext().getString(R.string.service_agreement), false);
        } else {
            String aggreementUrl = configItem.getValue();
            if (!StringUtil.isNotEmpty(configItem.getValue())) {
                aggreementUrl = "https://u.cloud.example/privacy_cn";
            }
            AppRouter.INSTANCE.openWebView(context, aggreementUrl, "", true, getContext().getString(R.string.privacy_policy), false);
        }
    }

    @Override
    protected void bindListeners() {
        // contentText is registered too, but onClick acts only on ok_btn, so a tap on the text
        // body outside the spans does nothing here.
        okButton.setOnClickListener(this);
        contentText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok_btn) {
            // Stores false for the privacy-policy preference before closing.
            PrefsManager.peekInstance().setPrivacyPolicy(false);
            dismiss();
        }
    }

    /**
     * titleText is assigned only in initViews, so this must be called after the views are
     * initialized.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

}
