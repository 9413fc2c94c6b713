/*
 * Shows one web page in a DWebView, loading the intent's url by GET or, when params are given, by
 * POST, and uses a PlaceholderView to show loading and error states around each page load. The url
 * is read in initWindow and the other extras in initData, which binds the views before
 * initWebSettings configures the WebView and calls loadPage. WebPageClient follows each
 * navigation: a redirect to an sso/login URL carrying a token stores that token, fetches the
 * current user and then the server config into AppPreferences, and on success opens the main
 * screen and finishes this activity. Back presses walk the WebView history before closing the
 * activity. A connectivity receiver is registered in onCreate and unregistered in onDestroy.
 */
package cn.com.torrolio.umeet.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import cn.com.torrolio.umeet.R;
import cn.com.torrolio.umeet.browser.AppRouter;

import com.library.base.ActivityStack;
import com.library.base.base.BasePresenterActivity;
import com.library.base.base.ServerApi;
import com.library.base.bean.LoginInfo;
import com.library.base.mvpDemo.view.BaseView;
import com.library.base.net.ApiListener;
import com.library.base.presenter.BasePresenter;
import com.library.base.utils.AppLogger;
import com.library.base.utils.AppPreferences;
import com.library.base.utils.StringUtil;
import com.library.base.utils.TextUtil;
import com.library.base.utils.UrlUtil;
import com.library.base.view.PlaceholderView;

import java.util.Date;
import java.util.Map;

import org.json.JSONArray;

import wendu.dsbridge.DWebView;

public class WebActivity extends BasePresenterActivity implements BaseView {

    /**
     * Intent extra names: KEY_URL is read in initWindow, while KEY_PARAMS, KEY_TITLE_BAR,
     * KEY_ERROR_VIEW and KEY_TITLE are read in initData.
     */
    public final static String KEY_URL = "url";
    public final static String KEY_PARAMS = "params";
    public final static String KEY_TITLE_BAR = "title_bar";
    public final static String KEY_ERROR_VIEW = "error_view";
    //web标题
    public final static String KEY_TITLE = "title";
    public final static String KEY_PARAM_MODE = "param_mode";
    private DWebView webView;
    private PlaceholderView placeholderView;
    private Toolbar toolbar;
    private TextView mTitleView;
    private View titleLayout;
    private ImageView closeButton;
    //网页内容
    private String url;
    //网页参数
    private String params = "";
    //网页标题
    private String title = "";
    /**
     * Created and registered in onCreate and unregistered in onDestroy, so the two calls must stay
     * paired.
     */
    private BroadcastReceiver networkReceiver;
    /**
     * Defaults to false; when the extra is true, initData shows the title layout and the close
     * button.
     */
    private Boolean showTitleBar = false;
    /**
     * Set in onPageStarted and compared in onPageFinished, so the loading placeholder stays up for
     * about one second or more.
     */
    private long pageStartTime;
    //错误View显示
    private Boolean showErrorView = true;

    @Override
    public void initWindow() {
        super.initWindow();
        url = getIntent().getStringExtra(KEY_URL);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void initData() {
        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.content_web);
        titleLayout = findViewById(R.id.layout_web_title);
        mTitleView = findViewById(android.R.id.title);
        placeholderView = findViewById(R.id.view_placeholder);
        closeButton = findViewById(R.id.iv_close);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The toolbar's own title is hidden; titles appear in mTitleView instead, which setTitle
        // also updates.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        // A null or empty params string makes loadPage use a GET; any other value is sent as a
        // POST body.
        params = intent.getStringExtra(KEY_PARAMS);
        showTitleBar = intent.getBooleanExtra(KEY_TITLE_BAR, false);
        // Defaults to true, so WebPageClient shows error placeholders unless the caller passes
        // false.
        showErrorView = intent.getBooleanExtra(KEY_ERROR_VIEW, true);
        title = intent.getStringExtra(KEY_TITLE);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);
        if (showTitleBar) {
            titleLayout.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
        }
        if (!StringUtil.isNull(title))
            mTitleView.setText(title);
        // Settings are applied and the first page is requested only here, after every view above
        // is bound.
        initWebSettings();
        bindListeners();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        // Retry reloads the current page, which runs onPageStarted again and brings back the
        // loading placeholder.
        placeholderView.setOnRetryClickListener(view -> webView.reload());
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toolbar navigation uses the same history-aware logic as the hardware back key,
                // while the close button below finishes at once.
                handleBack();
            }
        });
        closeButton.setOnClickListener(v -> WebActivity.this.finish());
        // Down and up touches give the WebView focus if it lacks it; returning false lets the
        // WebView still handle the touch itself.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver reacts only to CONNECTIVITY_ACTION broadcasts and reads
        // EXTRA_NO_CONNECTIVITY, which defaults to false when the extra is absent.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                    return;
                }
                boolean noConnection = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                if (!noConnection) {
                    if (TextUtils.isEmpty(webView.getUrl())) {
                    }
                }
            }
        };
        registerReceiver(networkReceiver, intentFilter);
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy matches the registration in onCreate; without it
        // the receiver would leak with the destroyed activity.
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, because handleBack returns true on every path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return handleBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 回退处理
     */
    private boolean handleBack() {
        // about:blank entries are skipped by going back and calling handleBack again. Example:
        // with history [first, second, third] showing third, back goes to second; with [first,
        // second] showing second, back finishes the activity.
        if (webView.canGoBack()) {
            AppLogger.INSTANCE.d("webView.getUrl():" + webView.getUrl());
            if ("about:blank".equals(webView.getUrl())) {
                webView.goBack();
                handleBack();
                return true;
            }
            // Index 1 means only one entry lies behind, so going back from the second entry closes
            // the activity instead of showing the first one.
            if (webView.copyBackForwardList().getCurrentIndex() == 1) {
                finish();
                return true;
            }
            webView.goBack();
            return true;
        } else {
            finish();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the home item arrives here, the activity finishes without walking the page history.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        // Remote debugging of web contents follows the app's debuggable flag, so only debuggable
        // builds expose it.
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // The client must be set before loadPage so that the first page's start, finish and error
        // callbacks reach WebPageClient.
        webView.setWebViewClient(new WebPageClient());
        webView.disableJavascriptDialogBlock(true);
        // The whole user agent is replaced with this fixed string, so pages see it instead of the
        // default browser agent.
        webView.getSettings().setUserAgentString("UmeetAPP;ANDROID_UMEET");
        webSetting.setAllowContentAccess(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);

        // Caps the app cache at 1024 * 1024 * 8 = 8,388,608 bytes, stored under the application's
        // cache directory.
        webSetting.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        webSetting.setAppCachePath(appCacheDir);

        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setSavePassword(false);
        webSetting.setSaveFormData(false);
        webSetting.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSetting.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        // setMixedContentMode exists only from API 21; with NEVER_ALLOW, an HTTPS page cannot load
        // HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Loading is the last step, so every setting above applies to the first request.
        loadPage();
    }

    private void loadPage() {
        // POST bodies are params encoded with the platform default charset; the url is logged
        // after either request is started.
        if (StringUtil.isNull(params)) {
            webView.loadUrl(url);
        } else {
            webView.postUrl(url, params.getBytes());
        }
        AppLogger.INSTANCE.d(url);
    }

    /**
     * Finishes the activity; the annotation lets page JavaScript call it when this object is
     * registered as a JavaScript interface.
     */
    @JavascriptInterface
    public void close() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void showError(String errorId, String errorMessage) {

    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /**
     * As an inner class it reads the activity's placeholderView, pageStartTime and showErrorView,
     * and can finish the activity.
     */
    class WebPageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String url) {
            AppLogger.INSTANCE.d("onPageFinished");
            // Only a visible launch or loading placeholder is dismissed, never sooner than one
            // second after onPageStarted. Example: a page started at t and finished at t+300 ms is
            // dismissed at t+1300 ms, while one finishing at t+1500 ms is dismissed at once.
            if (placeholderView.isLaunchShowing() || placeholderView.isLoading()) {
                Date now = new Date();
                if (now.getTime() - pageStartTime > 1000) {

                    placeholderView.dismiss();
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            placeholderView.dismiss();
                        }
                    }, 1000);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AppLogger.INSTANCE.d("onPageStarted");
            pageStartTime = new Date().getTime();
            placeholderView.showLoading();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load, so a page with a certificate problem is not shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only a URL containing sso/login? with a non-empty token parameter starts the login
            // chain; this method returns false on every path, leaving the URL to the WebView.
            if (url.contains("sso/login?")) {
                Map<?, ?> kv = UrlUtil.getUrlParams(url);
                String token = (String) kv.get("token");
                if (!StringUtil.isNull(token)) {
                    view.stopLoading();
                    // The token is stored first and cleared again if the user lookup fails or
                    // returns no user.
                    AppPreferences.peekInstance().setToken(token);
                    loadLoginInfo();
                }
            }
            return false;
        }

        /**
         * Second login step: a result with a user saves the user and the encoded username and then
         * calls loadServerConfig; a missing user or an error clears the token, and only the error
         * path shows a toast.
         */
        private void loadLoginInfo() {
            ServerApi.getInstance(getContext()).getCurrentUser(new ApiListener<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo result) {
                    if (result.getUser() != null) {
                        AppPreferences.peekInstance().setUserInfo(result.getUser());
                        String userName = TextUtil.encode(result.getUser().getUsername());
                        AppPreferences.peekInstance().setUserName(userName);
                        loadServerConfig();
                    } else {
                        AppPreferences.peekInstance().setToken("");
                    }
                }

                @Override
                public void onError(String errorId, String errorMessage) {
                    AppPreferences.peekInstance().setToken("");
                    showToast(errorMessage);
                }
            });

        }

        private void loadServerConfig() {
            ServerApi.getInstance(getContext()).getSystemConfig(new ApiListener<String>() {
                @Override
                public void onSuccess(String result) {
                    String redirectUrl = "";
                    String feedbackDomain = "";
                    String authType = "DEFAULT";
                    String serviceAgreement = "";
                    String privacyAgreement = "";
                    try {
                        // The config is a JSON array of key/value objects; each known key with a
                        // non-empty value overwrites its default, and a later duplicate wins. A
                        // parse error ends the loop but keeps the values read so far.
                        JSONArray json_array = new JSONArray(result);
                        for (int i = 0; i < json_array.length(); i++) {
                            Object key = json_array.getJSONObject(i).get("key");
                            Object value = json_array.getJSONObject(i).get("value");
                            if (key.toString().equals("MOBILE_DOMAIN") && !StringUtil.isNull(value.toString())) {
                                redirectUrl = value.toString();
                            }
                            if (key.toString().equals("FEEDBACK_ADDRESS") && !StringUtil.isNull(value.toString())) {
                                feedbackDomain = value.toString();
                            }
                            if (key.toString().equals("AUTH_TYPE") && !StringUtil.isNull(value.toString())) {
                                authType = value.toString();
                            }
                            if (key.toString().equals("SERVICE_AGREEMENTS_ADDRESS") && !StringUtil.isNull(value.toString())) {
                                serviceAgreement = value.toString();
                            }
                            if (key.toString().equals("PRIVACY_AGREEMENTS_ADDRESS") && !StringUtil.isNull(value.toString())) {
                                privacyAgreement = value.toString();
                            }
                        }
                    } catch (Exception ex) {
                        AppLogger.INSTANCE.e(ex.getMessage());
                    }
                    // Both agreement links fall back to built-in addresses when the config gives
                    // none.
                    if (StringUtil.isNotEmpty(serviceAgreement)) {
                        AppPreferences.peekInstance().setServiceAgreement(serviceAgreement);
                    } else {
                        AppPreferences.peekInstance().setServiceAgreement("https://u.cloudhost.example/tos_cn");
                    }
                    if (StringUtil.isNotEmpty(privacyAgreement)) {
                        AppPreferences.peekInstance().setPrivacyAgreement(privacyAgreement);
                    } else {
                        AppPreferences.peekInstance().setPrivacyAgreement("https://u.cloudhost.example/privacy_cn");
                    }
                    if (!StringUtil.isNull(feedbackDomain)) {
                        AppPreferences.peekInstance().setFeedbackUrl(feedbackDomain);
                    }
                    // authType stays DEFAULT unless the config holds a non-empty AUTH_TYPE.
                    AppPreferences.peekInstance().setAuthType(authType);
                    // Without MOBILE_DOMAIN the user stays on this page with a toast, though token
                    // and user are already stored. With it, the domain is saved, other activities
                    // are closed, the main screen opens and this activity finishes.
                    if (redirectUrl.isEmpty()) {
                        showToast(getString(R.string.address_does_not_exist));
                    } else {
                        AppPreferences.peekInstance().setUmeetUrl(redirectUrl);
                        ActivityStack.finishOthers((Activity) getContext());
                        AppRouter.INSTANCE.toMain(getContext(), null);
                        finish();
                    }
                }

                @Override
                public void onError(String errorId, String errorMessage) {
                    // A config error clears the token, so the login is not kept half-done.
                    AppPreferences.peekInstance().setToken("");
                    showToast(errorMessage);
                }
            });

        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Forwards API 21+ requests to the string-URL overload, so both callback forms share
            // one interception path.
            return shouldInterceptRequest(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            AppLogger.INSTANCE.d("onReceivedError");
            // This older error callback shows the network error placeholder whenever showErrorView
            // is true.
            if (showErrorView) {
                String message = getContext().getString(R.string.server_request_error);
                placeholderView.showNetworkError(message);
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            AppLogger.INSTANCE.d("onReceivedHttpError:" + errorResponse.getStatusCode());
            // a failed image or script leaves the page itself shown
            if (showErrorView && request.isForMainFrame()) {
                int errorCode = errorResponse.getStatusCode();
                // Only 404, 501 and 502 main-frame responses show the error placeholder; other
                // statuses such as 500 or 503 leave the page shown.
                switch (errorCode) {
                    case 404:
                    case 501:
                    case 502:
                        String message = getContext().getString(R.string.server_request_error);
                        placeholderView.showNetworkError(message);
                        break;
                }
            }
        }
    }
}
