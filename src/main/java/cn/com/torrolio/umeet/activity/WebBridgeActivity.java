/*
 * Hosts the app's home page in a bridged WebView and turns meeting links into Zoom SDK start or
 * join calls. When there is no stored token, initData sends the user to the launch page. Otherwise
 * it registers for EventBus events, builds a MeetingManager, binds the views and the JavaScript
 * bridge, and hands over to handleLaunch. handleLaunch either waits for the presenter to confirm
 * the login or goes straight to onJumpToMain, which loads the home page. Links from the launch
 * intent, onNewIntent or the clipboard go through startByUrl, which looks the schedule up by
 * meeting number and then starts the meeting as host, checks the invitation, or joins. The static
 * meetingNumber and scheduleId remember the current meeting, so that onMeetingEnded can delete the
 * schedule when the host ends it.
 */
package cn.com.torrolio.umeet.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.com.torrolio.umeet.R;
import cn.com.torrolio.umeet.jsbridge.WebMeetingBridge;
import cn.com.torrolio.umeet.browser.AppRouter;
import cn.com.torrolio.umeet.browser.MeetingManager;
import cn.com.torrolio.umeet.login.api.LoginModel;
import cn.com.torrolio.umeet.presenter.interfaces.ILauncherPresenter;
import cn.com.torrolio.umeet.mvp.presenter.impl.LauncherPresenterImpl;

import com.library.base.ActivityStack;
import com.library.base.base.BasePresenterActivity;
import com.library.base.base.DensityUtils;
import com.library.base.bean.InviteInfo;
import com.library.base.bean.JoinMeetingParams;
import com.library.base.bean.LoginInfo;
import com.library.base.bean.MeetingEndStatus;
import com.library.base.bean.ScheduleDetail;
import com.library.base.bean.StartMeetingParams;
import com.library.base.bean.VersionInfo;
import com.library.base.bean.ZoomAccount;
import com.library.base.dialog.BaseDialog;
import com.library.base.dialog.DialogHelper;
import com.library.base.dialog.PromptDialog;
import com.library.base.callback.RequestCallback;
import com.library.base.presenter.BasePresenter;
import com.library.base.utils.ApkDownloader;
import com.library.base.utils.AppLogger;
import com.library.base.utils.AppPreferences;
import com.library.base.utils.AppRestarter;
import com.library.base.utils.AppUtils;
import com.library.base.utils.LocaleUtil;
import com.library.base.utils.PrefsManager;
import com.library.base.utils.StringUtil;
import com.library.base.utils.TextUtil;
import com.library.base.view.PlaceholderView;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

import wendu.dsbridge.DWebView;

public class WebBridgeActivity extends BasePresenterActivity implements View.OnClickListener, ILauncherPresenter.ILauncherView, MeetingManager.MeetingCallBack {
    /**
     * Intent extra read by handleLaunch; when true, the presenter is skipped and onJumpToMain runs
     * at once.
     */
    public static final String EXTRA_IS_LOGIN = "is_login";
    /**
     * Static, so the value is shared across instances and can be set from outside through
     * setMeetingInfo. An empty string means no meeting. onMeetingEnded compares it with the SDK's
     * current meeting number written as a decimal string.
     */
    private static String meetingNumber = "";
    /**
     * Paired with meetingNumber; passed to deleteSchedule when the host ends the meeting, and
     * reset to empty by clearMeetingInfo.
     */
    private static String scheduleId = "";
    /**
     * Request code for the settings screen; a RESULT_OK reply to it restarts the app through
     * reload.
     */
    private final int settingRequestCode = 10085;
    /**
     * Progress dialog for the APK download. It is created on the first confirm in the update
     * dialog and shown again on later confirms.
     */
    private PromptDialog loadingDialog = null;
    private DWebView contentWebView;
    /**
     * Second WebView, handed only to the WebMeetingBridge constructor in initWebView.
     */
    private WebView blankWebView;
    private PlaceholderView placeholderView;
    private DrawerLayout mDrawerLayout;
    private TextView emailText;
    private Button exitButton;
    private TextView userNameText;
    private TextView departmentText;
    private TextView telephoneText;
    private RelativeLayout settingLayout;
    private RelativeLayout languageLayout;
    private RelativeLayout changePwdLayout;
    private TextView versionText;
    private ImageView closeButton;
    private RelativeLayout aboutLayout;
    /**
     * Read once when the activity object is created. handleScheduleDetail compares its id with the
     * schedule host's id.
     */
    private LoginInfo.UserBean userInfo = AppPreferences.peekInstance().getUserInfo();
    /**
     * Time in milliseconds at the last onPageStarted; onPageFinished uses it to keep the launch
     * placeholder up for about a second.
     */
    private long pageStartTime;
    /**
     * Rebuilt on every initData run, after the previous instance is destroyed, because
     * onLocaleChanged runs initData again.
     */
    private MeetingManager meetingLauncher;
    /**
     * Set when the activity is being torn down or after a settings restart. JsListener checks it
     * so that closing or going to login happens only once.
     */
    private boolean exiting = false;
    /**
     * True while the presenter's start call is pending. handleLaunch sets it, and onJumpToLogin
     * and onJumpToMain clear it. While it is true, checkClipboard retries every 500 ms instead of
     * reading the clipboard.
     */
    private boolean launchPending = false;
    /**
     * Created in initWebView, so initWebView must run before bindListeners, which sets its
     * listener.
     */
    private WebMeetingBridge jsBridge;
    /**
     * Server API wrapper bound to this activity; every request in this class goes through it.
     */
    private LoginModel apiService = new LoginModel(this);

    @Override
    public BasePresenter createPresenter() {
        // Delegates to newPresenter, so the presenter is a LauncherPresenterImpl; handleLaunch
        // relies on this when it casts.
        return newPresenter();
    }

    @Override
    public void initWindow() {
        super.initWindow();
        // Requests hardware acceleration for the window, after the base class has set the window
        // up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void initData() {
        // Read before the token check so that both branches can pass the deep link on.
        Uri uri = getIntent().getData();
        // Without a stored token, none of the views, bridge or SDK are set up. After one second
        // the launch page opens with the link and this activity finishes.
        if (StringUtil.isNull(AppPreferences.peekInstance().getToken())) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppRouter.INSTANCE.openLaunchPage(WebBridgeActivity.this.getContext(), uri);
                    WebBridgeActivity.this.finish();
                }
            }, 1000);
        } else {
            // initData also runs from onLocaleChanged, so registration is checked to avoid
            // registering twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            if (meetingLauncher != null) {
                meetingLauncher.destroy();
            }
            // The callback is set before initSdk so that SDK results reach this activity's
            // MeetingCallBack methods.
            meetingLauncher = new MeetingManager();
            meetingLauncher.setMeetingCallBack(this);
            meetingLauncher.initSdk(this);

            // Order matters: views must be found before the WebView is configured, and initWebView
            // creates jsBridge, which bindListeners uses.
            bindViews();
            initWebView();
            bindListeners();

            // Chooses between the presenter login check and the main page, and carries the deep
            // link along.
            handleLaunch(uri);
        }
    }

    private void bindViews() {
        this.contentWebView = findViewById(R.id.content_web);
        this.blankWebView = findViewById(R.id.wv_blank);
        this.placeholderView = findViewById(R.id.view_placeholder);
        this.mDrawerLayout = findViewById(R.id.layout_drawer_layout);
        this.emailText = findViewById(R.id.tv_email);
        this.exitButton = findViewById(R.id.btn_exit);
        this.userNameText = findViewById(R.id.tv_user_name);
        this.departmentText = findViewById(R.id.tv_department);
        this.telephoneText = findViewById(R.id.tv_telephone);
        this.settingLayout = findViewById(R.id.layout_setting);
        this.languageLayout = findViewById(R.id.layout_language);
        this.changePwdLayout = findViewById(R.id.layout_change_pwd);
        this.versionText = findViewById(R.id.tv_setting_version);
        this.closeButton = findViewById(R.id.iv_close);
        this.aboutLayout = findViewById(R.id.layout_about);

        // Colour that dims the content behind the open drawer.
        mDrawerLayout.setScrimColor(ContextCompat.getColor(getContext(), R.color.color_4d000000));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        placeholderView.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        changePwdLayout.setOnClickListener(this);
        // The toolbar's navigation icon shares this class's onClick handler.
        getToolbar().setNavigationOnClickListener(this);
        closeButton.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);

        // Calls from the page through the bridge, such as opening the drawer or closing the page,
        // arrive in JsListener.
        jsBridge.setListener(new JsListener());

        contentWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // On a touch down or up, the WebView asks for focus if it lacks it. It returns
                // false, so the WebView still handles the touch itself.
                if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) &&
                        !view.hasFocus()) {
                    view.requestFocus();
                }
                return false;
            }
        });
    }

    /**
     * Public factory used by createPresenter.
     */
    public LauncherPresenterImpl newPresenter() {
        return new LauncherPresenterImpl(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A link delivered to the running activity takes the same delayed path as the launch
        // intent.
        startByUrl(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If a Zoom meeting is in progress when the user comes back, the SDK brings its meeting
        // screen forward.
        MeetingService session = ZoomSDK.getInstance().getMeetingService();
        if (session != null && session.getMeetingStatus() != MeetingStatus.MEETING_STATUS_IDLE) {
            session.returnToMeeting(this);
        }
        // The clipboard is checked only when the user is logged in or a token is stored.
        if (AppUtils.isLoggedIn() || !StringUtil.isNull(AppPreferences.peekInstance().getToken())) {
            checkClipboard();
        }
    }

    /**
     * Check clipboard for a meeting link
     */
    private void checkClipboard() {
        AppLogger.INSTANCE.d("startByClipboard");
        // While the presenter is pending, the check posts itself again every 500 ms until
        // launchPending clears; there is no retry limit.
        if (!launchPending) {
            // Posted to the decor view so that the clipboard is read after the current UI work,
            // once the window is up.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    ClipboardManager cm = (ClipboardManager) WebBridgeActivity.this.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData cd = cm.getPrimaryClip();
                    if (cd != null) {
                        // Only the first clip item is looked at; coerceToText turns non-text items
                        // into text.
                        CharSequence text = cd.getItemAt(0).coerceToText(WebBridgeActivity.this.getContext());
                        String link = text.toString();
                        if (!StringUtil.isNull(link)) {
                            // extractUrl takes the link out of the copied text. The link is used
                            // only if it begins with "umeetcopy" or with the app's link_protocol
                            // string.
                            link = TextUtil.extractUrl(link);
                            if (link.startsWith("umeetcopy") || link.startsWith(WebBridgeActivity.this.getString(R.string.link_protocol))) {
                                Intent linkIntent = new Intent();
                                Uri uri = Uri.parse(link);
                                linkIntent.setData(uri);

                                // The clipboard is overwritten with an empty clip so that the next
                                // onResume does not pick up the same link again.
                                cm.setPrimaryClip(ClipData.newPlainText("Label", null));
                                startByUrl(linkIntent);
                            }
                        }
                    }
                }
            });
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkClipboard();
                }
            }, 500);
        }
    }


    @Override
    protected void onDestroy() {
        // exiting is set before teardown so that late bridge callbacks do not try to finish or
        // route again.
        this.exiting = true;
        if (meetingLauncher != null) {
            meetingLauncher.destroy();
        }
        // Matches the registration made in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: handleBack steps back through the web history or finishes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return handleBack();
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK reply to request code 10086 carries a string in the "data" extra, which is
        // passed to the page through replyScanResult.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("data");
            jsBridge.replyScanResult(result);
        }
        // A settings reply of RESULT_OK restarts the app and recreates this activity, and marks it
        // as exiting.
        if (requestCode == settingRequestCode && resultCode == Activity.RESULT_OK) {
            AppLogger.INSTANCE.e("clear cache");
            reload();
            exiting = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decides how to start depending on the login state
     *
     * @param uri url to launch directly after
     */
    private void handleLaunch(Uri uri) {
        // There are four cases. If the extra is true, onJumpToMain runs. If the SDK reports a
        // login, the presenter starts and answers through onJumpToLogin or onJumpToMain. If only a
        // token is stored, onJumpToMain runs. Otherwise the launch page opens with the link and
        // this activity finishes.
        boolean isLogin = getIntent().getBooleanExtra(EXTRA_IS_LOGIN, false);
        // The launch placeholder covers the screen until the home page finishes loading.
        placeholderView.showLaunch();
        if (!isLogin) {
            if (AppUtils.isLoggedIn()) {
                launchPending = true;
                ((LauncherPresenterImpl) presenter).start();
            } else if (!StringUtil.isNull(AppPreferences.peekInstance().getToken())) {
                onJumpToMain();
            } else {
                AppRouter.INSTANCE.openLaunchPage(getContext(), uri);
                finish();
            }
        } else {

            onJumpToMain();
        }
    }

    /**
     * Start Schedule Meeting
     *
     * @param scheduleDetail schedule info
     * @param uri            meeting link
     */

    private void startScheduledMeeting(ScheduleDetail scheduleDetail, Uri uri,
                                       ZoomAccount zoomAccountInfo) {
        // Does nothing if either the schedule or the link is null. All meeting values come from
        // the schedule's network settings.
        if (scheduleDetail != null && uri != null) {
            StartMeetingParams startMeetingParams = new StartMeetingParams();
            String isPreviewOff = uri.getQueryParameter("isPreviewOff");
            Boolean joinOnlyInvite = scheduleDetail.getNetworkSettings().getOnlyParCanJoin();
            Boolean screenWatermark = scheduleDetail.getNetworkSettings().getScreenWatermark();
            // The static fields are updated first, because buildInviteUrl below reads
            // meetingNumber and onMeetingEnded later compares against it.
            meetingNumber = scheduleDetail.getNetworkSettings().getMeetingNumber();
            scheduleId = scheduleDetail.getId();

            startMeetingParams.setMeetingNumber(meetingNumber);
            startMeetingParams.setScheduleId(scheduleId);
            startMeetingParams.setHostToken(scheduleDetail.getNetworkSettings().getToken());
            startMeetingParams.setDisplayName(AppPreferences.peekInstance().getUserInfo().getName());
            startMeetingParams.setHostId(scheduleDetail.getNetworkSettings().getHostId());
            startMeetingParams.setMeetingName(scheduleDetail.getName());
            // A camera or microphone preference of true gives an "off" flag of 0, and false gives
            // 1.
            startMeetingParams.setVideoOff(PrefsManager.peekInstance().getCameraSet() ? 0 : 1);
            startMeetingParams.setAudioOff(PrefsManager.peekInstance().getMicrophoneSet() ? 0 : 1);
            startMeetingParams.setInviteUrl(buildInviteUrl(uri));
            // A null Boolean counts as false, so the flag becomes 0 unless the setting is
            // explicitly true.
            startMeetingParams.setJoinOnlyInvite((joinOnlyInvite != null && joinOnlyInvite) ? 1 : 0);
            startMeetingParams.setScreenWatermark((screenWatermark != null && screenWatermark) ? 1 : 0);
            startMeetingParams.setZak(scheduleDetail.getNetworkSettings().getZak());
            startMeetingParams.setZoomDomain(zoomAccountInfo.getZoomDomain());

            // If isPreviewOff is missing or "1", the meeting starts at once. Any other value
            // closes the loading dialog and opens the start preview screen with the same
            // parameters.
            if (StringUtil.isNull(isPreviewOff) || "1".equals(isPreviewOff)) {
                meetingLauncher.startMeeting(getContext(), startMeetingParams, zoomAccountInfo);
            } else {
                DialogHelper.dismiss();
                AppRouter.INSTANCE.toStartPreview(getContext(), startMeetingParams);
            }
        }
    }

    private String buildInviteUrl(Uri uri) {
        // Only a url query value starting with "http" is extended. A value ending in "/meet" with
        // meeting number 123 becomes ".../meet/j/123", and a trailing slash gets "j/123" so the
        // slash is not doubled. Any other value, including null, is returned unchanged.
        String url = uri.getQueryParameter("url");
        if (!StringUtil.isNull(url) && url.startsWith("http")) {
            if (!url.endsWith("/")) {
                url = url + "/j/" + meetingNumber;
            } else {
                url = url + "j/" + meetingNumber;
            }
        }
        return url;
    }

    /**
     * 結束會议接口
     */
    private void deleteSchedule(String scheduleId) {
        // An empty id sends no request. Both success and failure are only logged.
        if (!StringUtil.isNull(scheduleId)) {
            apiService.deleteSchedule(scheduleId, new RequestCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    AppLogger.INSTANCE.d("deleteSchedule onSuccess");
                }

                @Override
                public void onError(String errorCode, String description) {
                    AppLogger.INSTANCE.d("deleteSchedule onFailure");
                }
            });
        }
    }

    private void reload() {
        // Restarts through AppRestarter and then recreates this activity.
        AppRestarter.restart(getContext());
        recreate();
    }

    private void refreshUserInfo() {
        LoginInfo.UserBean loginUser = AppPreferences.peekInstance().getUserInfo();
        // With no stored user, the drawer texts stay as they are. An empty email or department
        // hides that view, and spaces are removed from the email.
        if (loginUser != null) {
            userNameText.setText(loginUser.getName());
            telephoneText.setText(loginUser.getTelephone());
            if (StringUtil.isNull(loginUser.getEmail())) {
                emailText.setVisibility(View.GONE);
            } else {
                emailText.setText(loginUser.getEmail().replace(" ", ""));
            }
            if (StringUtil.isNull(loginUser.getDeptName())) {
                departmentText.setVisibility(View.GONE);
            } else {
                departmentText.setText(loginUser.getDeptName());
            }
        }
        String authType = AppPreferences.peekInstance().getAuthType();
        // The change-password row is shown only when the stored auth type is "DEFAULT".
        if ("DEFAULT".equals(authType)) {
            changePwdLayout.setVisibility(View.VISIBLE);
        } else {
            changePwdLayout.setVisibility(View.GONE);
        }
    }

    private void logout() {
        DialogHelper.showLoadingDialog(getContext());
        // exitAccount runs whether the server exit succeeds or fails, so local sign-out always
        // happens.
        apiService.exit(new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                exitAccount();
            }

            @Override
            public void onError(String errorCode, String description) {
                exitAccount();
            }
        });
    }

    private void exitAccount() {
        // The session is cleared first, then the init callback is set before switchZoomAccount.
        // Whatever result the SDK reports, the callback closes other activities, opens login with
        // the stored auth type and finishes this one.
        AppPreferences.peekInstance().clearSession();
        meetingLauncher.setMeetingInitCallBack(new MeetingManager.MeetingInitCallBack() {
            @Override
            public void onMeetingInitResult(int ret, @NotNull String errorMessage) {
                DialogHelper.dismiss();
                ActivityStack.finishOthers(WebBridgeActivity.this);
                String authType = AppPreferences.peekInstance().getAuthType();
                AppRouter.INSTANCE.toLogin(getContext(), null, authType);
                WebBridgeActivity.this.finish();
            }
        });
        meetingLauncher.switchZoomAccount(getContext(), null);
    }

    private void checkUpdate() {
        // Errors from the version request are ignored; no dialog appears.
        apiService.getVersion(new RequestCallback<VersionInfo>() {
            @Override
            public void onSuccess(VersionInfo data) {
                handleVersion(data);
            }

            @Override
            public void onError(String errorCode, String description) {

            }

            public void handleVersion(final VersionInfo versionInfo) {
                String serVersionCode = versionInfo.getVersion();
                String updateUrl = versionInfo.getUrl();
                // No dialog if the server gives no version or no download URL.
                if (StringUtil.isNull(serVersionCode) || StringUtil.isNull(updateUrl)) {
                    return;
                }
                try {
                    String clientVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    // Each version is cut at "-" and split on dots, and both must have exactly
                    // three parts. The parts are weighted 1000000, 1000 and 1. For example, server
                    // "2.3.10" gives 2003010 and client "2.3.9" gives 2003009, so the dialog is
                    // shown. Parts that are not numbers throw, and the exception is caught and
                    // logged.
                    if (!clientVersionName.equals(serVersionCode)) {
                        String[] serVersion = serVersionCode.split("-")[0].split("\\.");
                        String[] clientVersion = clientVersionName.split("-")[0].split("\\.");
                        if (serVersion.length == 3 && clientVersion.length == 3) {
                            int serVer = Integer.parseInt(serVersion[0]) * 1000000 + Integer.parseInt(serVersion[1]) * 1000 + Integer.parseInt(serVersion[2]);
                            int clientVer = Integer.parseInt(clientVersion[0]) * 1000000 + Integer.parseInt(clientVersion[1]) * 1000 + Integer.parseInt(clientVersion[2]);
                            if (serVer > clientVer) {
                                showUpdateDialog(versionInfo);
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLogger.INSTANCE.e(e.getMessage());
                }
            }
        });
    }

    /**
     * 从url中解析会议的参数
     *
     * @param intent 会议url
     */
    private void startByUrl(final Intent intent) {
        // Runs after an 800 ms delay. Any exception while handling the link is logged and closes
        // the loading dialog.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // An intent without data is ignored. Otherwise the loading dialog stays up
                    // until a later step in the meeting flow hides it.
                    if (intent.getData() != null) {
                        DialogHelper.showLoadingDialog(getContext());
                        Uri uri = intent.getData();
                        // the query may carry the meeting password, so it is not logged
                        AppLogger.INSTANCE.e("startByUrl is : " + uri.buildUpon().clearQuery().build().toString());
                        startByMeetingNumber(intent);
                    }
                } catch (Exception e) {
                    AppLogger.INSTANCE.e(e.getMessage());
                    DialogHelper.dismiss();
                }
            }
        }, 800);
    }

    /**
     * Join meeting with deep link
     *
     * @param uri      meeting info
     * @param password meeting password
     */
    private void joinByUri(Uri uri, String password, ZoomAccount zoomAccountInfo) {
        // A null link does nothing. As with starting, isPreviewOff decides between joining at once
        // and opening the join preview.
        if (uri != null) {
            String isPreviewOff = uri.getQueryParameter("isPreviewOff");
            JoinMeetingParams joinMeetingParams = buildJoinParams(uri, password);
            if (StringUtil.isNull(isPreviewOff) || "1".equals(isPreviewOff)) {
                meetingLauncher.joinMeeting(getContext(), joinMeetingParams, zoomAccountInfo);
            } else {
                DialogHelper.dismiss();
                AppRouter.INSTANCE.toJoinPreview(getContext(), joinMeetingParams);
            }
        }
    }

    private JoinMeetingParams buildJoinParams(Uri uri, String password) {
        JoinMeetingParams joinMeetingParams = new JoinMeetingParams();
        // Everything is inside one try. If joinOnlyInvite or screenWatermark is not a number,
        // Integer.valueOf throws, the fields after it stay unset, and the partly filled params are
        // still returned.
        try {
            String joinOnlyInvite = uri.getQueryParameter("joinOnlyInvite");
            String screenWatermark = uri.getQueryParameter("screenWatermark");
            joinMeetingParams.setAudioOff(PrefsManager.peekInstance().getMicrophoneSet() ? 0 : 1);
            joinMeetingParams.setVideoOff(PrefsManager.peekInstance().getCameraSet() ? 0 : 1);
            String uriPassword = uri.getQueryParameter("password");
            // A password in the link takes priority over the one passed in.
            joinMeetingParams.setPassword(StringUtil.isNull(uriPassword) ? password : uriPassword);
            joinMeetingParams.setDisplayName(AppPreferences.peekInstance().getUserInfo().getName());
            joinMeetingParams.setMeetingNumber(uri.getQueryParameter("meetingNumber"));
            joinMeetingParams.setMeetingName(uri.getQueryParameter("meetingName"));
            joinMeetingParams.setScheduleId(uri.getQueryParameter("meetingId"));
            // A missing value gives 0; otherwise the text is parsed as an integer.
            joinMeetingParams.setJoinOnlyInvite(StringUtil.isNull(joinOnlyInvite) ? 0 : Integer.valueOf(joinOnlyInvite));
            joinMeetingParams.setScreenWatermark(StringUtil.isNull(screenWatermark) ? 0 : Integer.valueOf(screenWatermark));
            joinMeetingParams.setInviteUrl(buildInviteUrl(uri));
            // The statics are updated from the link so that onMeetingEnded can match this meeting.
            meetingNumber = joinMeetingParams.getMeetingNumber();
            scheduleId = joinMeetingParams.getScheduleId();
        } catch (Exception e) {
            AppLogger.INSTANCE.e(e.getMessage());
        }
        return joinMeetingParams;
    }

    private void startByMeetingNumber(Intent intent) {
        // The static meetingNumber is overwritten from the link. If it is empty, the loading
        // dialog is simply closed.
        meetingNumber = intent.getData().getQueryParameter("meetingNumber");
        if (!StringUtil.isNull(meetingNumber)) {
            // If the schedule has no id, the invitation is checked with an empty password. A
            // tenant account first fetches the Zoom account, and any other schedule uses an empty
            // ZoomAccount. A failed lookup, or an exception while handling it, falls back to
            // joining straight from the link with an empty password.
            apiService.getScheduleByMeetingNumber(meetingNumber, new RequestCallback<ScheduleDetail>() {
                @Override
                public void onSuccess(ScheduleDetail data) {
                    handleSchedule(data);
                }

                public void handleSchedule(final ScheduleDetail scheduleDetail) {
                    try {
                        if (StringUtil.isNull(scheduleDetail.getId())) {
                            fetchInviteInfo(intent, "");
                        } else if (scheduleDetail.isTenantAccount()) {
                            fetchZoomAccount(new RequestCallback<ZoomAccount>() {
                                @Override
                                public void onSuccess(ZoomAccount data) {
                                    handleAccount(data);
                                }

                                public void handleAccount(ZoomAccount
                                                                  zoomAccountInfo) {
                                    handleScheduleDetail(scheduleDetail, intent, zoomAccountInfo);
                                }

                                @Override
                                public void onError(String errorCode, String description) {
                                    showToast(description);
                                    hideLoading();
                                    // Setting the data to null marks the link as handled, so a
                                    // later startByUrl on this intent does nothing.
                                    intent.setData(null);
                                }

                            });
                        } else {
                            handleScheduleDetail(scheduleDetail, intent, new ZoomAccount());
                        }
                    } catch (Exception e) {
                        AppLogger.INSTANCE.e("Exception" + e.getMessage());
                        joinByUri(intent.getData(), "", new ZoomAccount());
                        intent.setData(null);
                    }

                }

                @Override
                public void onError(String errorCode, String description) {
                    AppLogger.INSTANCE.e(errorCode + description);
                    joinByUri(intent.getData(), "", new ZoomAccount());
                    intent.setData(null);
                }
            });
        } else {
            DialogHelper.dismiss();
        }
    }

    private void handleScheduleDetail(ScheduleDetail scheduleDetail, Intent intent, ZoomAccount zoomAccountInfo) {
        if (scheduleDetail.getNetworkSettings() != null && scheduleDetail.getHost() != null) {
            // The current user starts the meeting only as its host and only when the status is
            // ONLINE, PREPARING or OFFLINE. Otherwise they join with the schedule's password.
            // Without a host or network settings they join with that password, or "" if there are
            // no settings.
            if (userInfo.getId().equals(scheduleDetail.getHost().getId()) && ("ONLINE".equals(scheduleDetail.getStatus()) || "PREPARING".equals(scheduleDetail.getStatus()) || "OFFLINE".equals(scheduleDetail.getStatus()))) {
                startScheduledMeeting(scheduleDetail, intent.getData(), zoomAccountInfo);
            } else {
                joinByUri(intent.getData(), scheduleDetail.getNetworkSettings().getPassword(), zoomAccountInfo);
            }
        } else {
            joinByUri(intent.getData(), scheduleDetail.getNetworkSettings() == null ? "" : scheduleDetail.getNetworkSettings().getPassword(), zoomAccountInfo);
        }
    }

    /**
     * 獲取stZoom企業賬戶信息
     */
    private void fetchZoomAccount(RequestCallback<ZoomAccount> callback) {
        apiService.getZoomAccount(callback);
    }

    private void fetchInviteInfo(Intent intent, String password) {
        // Built once here and reused by applyInviteInfo and by the password dialog.
        final JoinMeetingParams params = buildJoinParams(intent.getData(), password);
        apiService.getInvitationInfo(true, params.getMeetingNumber(), new RequestCallback<InviteInfo>() {
            @Override
            public void onSuccess(InviteInfo data) {
                handleInvite(data);
            }

            @Override
            public void onError(String errorCode, String description) {
                showToast(description);
                hideLoading();
                intent.setData(null);
            }

            public void handleInvite(final InviteInfo inviteInfo) {
                // Without a Zoom domain, or with a domain different from the SDK's, an empty
                // ZoomAccount is used. Only a domain matching the SDK's triggers a Zoom account
                // fetch first.
                if (StringUtil.isNull(inviteInfo.getZoomDomain())) {
                    applyInviteInfo(params, inviteInfo, intent, password, new ZoomAccount());
                } else {
                    if (AppUtils.isSameUrl(ZoomSDK.getInstance().getDomain(), inviteInfo.getZoomDomain())) {
                        fetchZoomAccount(new RequestCallback<ZoomAccount>() {
                            @Override
                            public void onSuccess(ZoomAccount data) {
                                handleAccount(data);
                            }

                            public void handleAccount(ZoomAccount zoomAccountInfo) {
                                applyInviteInfo(params, inviteInfo, intent, password, zoomAccountInfo);
                            }

                            @Override
                            public void onError(String errorCode, String description) {
                                showToast(description);
                                hideLoading();
                                intent.setData(null);
                            }

                        });
                    } else {
                        applyInviteInfo(params, inviteInfo, intent, password, new ZoomAccount());
                    }
                }
            }
        });
    }

    private void applyInviteInfo(JoinMeetingParams params, InviteInfo invite, Intent intent,
                                 String password, ZoomAccount zoomInfo) {
        // The invitation's flags replace whatever the link carried; a null value counts as 0.
        params.setScreenWatermark((invite.getScreenWatermark() != null && invite.getScreenWatermark()) ? 1 : 0);
        params.setJoinOnlyInvite((invite.getOnlyParCanJoin() != null && invite.getOnlyParCanJoin()) ? 1 : 0);
        String isPreviewOff = intent.getData().getQueryParameter("isPreviewOff");
        // Only when isPreviewOff is "1" is the invite-only rule checked here. A user who is not on
        // the invitation list gets the password dialog, and the loading dialog is hidden instead
        // of joining.
        if ("1".equals(isPreviewOff)) {
            if (params.getJoinOnlyInvite() == 1 && (invite.getInvitation() == null || !invite.getInvitation())) {
                showPasswordDialog(getString(R.string.if_you_are_not_on_the_meeting_invitation_list_please_contact_the_meeting_host_for_your_password), params, zoomInfo);
                hideLoading();
            } else {
                joinByUri(intent.getData(), password, zoomInfo);
            }
        } else {
            joinByUri(intent.getData(), password, zoomInfo);
        }
        // The link is marked handled in every branch; joinByUri has already read it by this point.
        intent.setData(null);
    }

    private void showPasswordDialog(String message, final JoinMeetingParams params, final ZoomAccount zoomAccountInfo) {

        String title = getString(R.string.hint);
        String confirm = getString(R.string.confirm);
        String cancel = getString(R.string.enter_password);
        // The negative button is labelled "enter password". It joins with an empty password and
        // the invite-only flag set to 1. This listener does nothing for the other buttons.
        DialogHelper.showCustomDialog(getContext(), title, message, confirm, cancel, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    params.setPassword("");
                    params.setJoinOnlyInvite(1);
                    showLoading();
                    meetingLauncher.joinMeeting(WebBridgeActivity.this.getContext(), params, zoomAccountInfo);
                }
            }
        });
    }

    private void showUpdateDialog(final VersionInfo versionInfo) {
        String cancel = getContext().getString(R.string.cancel);
        String confirm = getContext().getString(R.string.confirm);
        String title = getContext().getString(R.string.hint);
        String updateContent = getContext().getString(R.string.version_update_hint);
        String next = getContext().getString(R.string.update_whether);
        final String updating = getContext().getString(R.string.version_updating);
        // The message is version_update_hint formatted with the server version, followed by
        // update_whether. Confirm shows the progress dialog and creates an ApkDownloader for the
        // URL, named app_name plus ".apk"; no reference to it is kept.
        DialogHelper.showCustomDialog(getContext(), title, String.format(updateContent, versionInfo.getVersion()) + next, confirm, cancel, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (loadingDialog == null) {
                            // The single button of the progress dialog has an empty listener.
                            loadingDialog = DialogHelper.showSingleButtonDialog(getContext(), updating, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                        } else {
                            loadingDialog.show();
                        }
                        new ApkDownloader(getContext(), versionInfo.getUrl(), getContext().getString(R.string.app_name)
                                + ".apk");
                        break;
                }
            }
        });
    }

    /**
     * show drawer
     *
     * @param open  boolean 是否打开菜单
     * @param delay long 毫秒为单位
     */
    private void toggleDrawer(final boolean open, long delay) {
        // Waits the given delay, then runs on the UI thread. Closing happens only if the left
        // drawer is open.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (open) {
                            mDrawerLayout.openDrawer(Gravity.LEFT);
                        } else {
                            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                                mDrawerLayout.closeDrawer(Gravity.LEFT);
                            }
                        }
                    }
                });
            }
        }, delay);
    }

    private boolean handleBack() {
        // Entries showing "about:blank" are skipped: it goes back once and calls itself again to
        // test the earlier entry. With no history left, the activity finishes. It always returns
        // true.
        if (contentWebView.canGoBack()) {
            AppLogger.INSTANCE.d("webView.getUrl():" + contentWebView.getUrl());
            if ("about:blank".equals(contentWebView.getUrl())) {
                contentWebView.goBack();
                this.handleBack();
            } else {
                contentWebView.goBack();
            }
        } else {
            finish();
        }
        return true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Remote debugging of the WebView is turned on only for debuggable builds.
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // The bridge gets the meeting manager and the blank WebView, and is registered with a null
        // namespace.
        jsBridge = new WebMeetingBridge(this, meetingLauncher, blankWebView);
        WebSettings webSettings = contentWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        contentWebView.addJavascriptObject(jsBridge, null);
        contentWebView.setWebViewClient(new WebClient());
        contentWebView.disableJavascriptDialogBlock(true);
        // Replaces the whole default user agent with this fixed string rather than appending to
        // it.
        contentWebView.getSettings().setUserAgentString("UmeetAPP;ANDROID_UMEET");
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setAllowFileAccess(true);
        // The WebView does not store passwords or form data.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, mixed HTTP and HTTPS content loads in compatibility mode.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private void loadHomePage() {
        // The same home URL also decides in shouldOverrideUrlLoading which links stay inside the
        // app.
        String h5Url = AppRouter.INSTANCE.getHomeUrl(this);
        AppLogger.INSTANCE.d("h5:" + h5Url);
        contentWebView.loadUrl(h5Url);
    }

    private void clearMeetingInfo() {
        scheduleId = "";
        meetingNumber = "";
    }

    /**
     * Sticky, so an event posted before registration is still delivered once this activity
     * registers. Only MEETING_STATUS_END for the host is acted on. For example, meetingNumber
     * "123456" matches SDK number 123456 and deletes the schedule; the meeting info is then
     * cleared either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMeetingEnded(MeetingEndStatus endStatus) {
        AppLogger.INSTANCE.e("MeetingEndStatus==" + endStatus.name());
        // Asked for every end status, before the status itself is checked.
        boolean isHost = ZoomSDK.getInstance().getInMeetingService().isMeetingHost();
        AppLogger.INSTANCE.e("ZoomSDK.getInstance().inMeetingService.isMeetingHost==" + isHost);
        if (endStatus.name().equals(MeetingEndStatus.MEETING_STATUS_END.name()) && isHost) {
            long id = ZoomSDK.getInstance().getMeetingService().getCurrentRtcMeetingNumber();
            if (meetingNumber.equals("" + id)) {
                //调用接口结束会议
                AppLogger.INSTANCE.e("用户操作了结束会议,调用接口结束会议");
                deleteSchedule(scheduleId);
            }
            clearMeetingInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLocaleChanged(Locale locale) {
        // The stored language setting is applied; the Locale in the event is not read. The layout
        // is then inflated again, the drawer gets a top margin equal to the status bar height, and
        // initData rebinds everything.
        LocaleUtil.applyLocale(this, LocaleUtil.getLocale(PrefsManager.getInstance(this)
                .getLanguage(WebBridgeActivity.this)));
        setContentView(R.layout.activity_web_bridge);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.layout_drawer_layout).getLayoutParams();
        layoutParams.topMargin = DensityUtils.getStatusBarHeight(this);
        findViewById(R.id.layout_drawer_layout).setLayoutParams(layoutParams);
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_bridge;
    }


    /**
     * Lets other code record the current meeting so that onMeetingEnded can end its schedule.
     */
    public static void setMeetingInfo(String mNumber, String sId) {
        meetingNumber = mNumber;
        scheduleId = sId;
    }

    /**
     * prsenter callback
     */
    @Override
    public void onJumpToLogin() {
        // The presenter found no valid login. The pending flag is cleared, the launch page opens
        // with any VIEW link, and this activity finishes.
        launchPending = false;
        Uri uri = getViewIntentUri();
        AppRouter.INSTANCE.openLaunchPage(WebBridgeActivity.this, uri);
        finish();
    }

    private Uri getViewIntentUri() {
        Uri uri = null;
        // Only ACTION_VIEW intents hand their data on; any other action gives null.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            uri = getIntent().getData();
        }
        return uri;
    }

    @Override
    public void showError(String errorTitle, String errorMsg) {
    }


    /**
     * on login ready do
     */
    @Override
    public void onJumpToMain() {
        // Clearing the flag lets clipboard checks run. The launch intent's link then goes through
        // startByUrl after its 800 ms delay, and the drawer, the update check and the home page
        // load follow.
        launchPending = false;
        startByUrl(getIntent());
        refreshUserInfo();

        checkUpdate();
        loadHomePage();
    }


    @Override
    public void onClick(View view) {
        // Routes clicks on the drawer items, the toolbar, the close icon and the placeholder.
        switch (view.getId()) {
            case R.id.toolbar:
                handleBack();
                break;
            // Tapping the placeholder, such as the network error view, restarts through reload.
            case R.id.view_placeholder:
                reload();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.layout_change_pwd:
                AppRouter.INSTANCE.openChangePassword((Activity) getContext());
                break;
            case R.id.layout_language:
                AppRouter.INSTANCE.openLanguage((Activity) getContext());
                break;
            case R.id.btn_exit:
                confirmLogout();
                break;
            case R.id.layout_about:
                AppRouter.INSTANCE.openAbout((Activity) getContext(), true);
                break;
            case R.id.layout_setting:
                // Opened with settingRequestCode so that the result comes back to
                // onActivityResult.
                AppRouter.INSTANCE.openSettings((Activity) getContext(), settingRequestCode);
                break;
        }
    }

    private void confirmLogout() {
        String tip = getString(R.string.whether_to_log_out_or_not);
        PromptDialog dialog = new PromptDialog(getContext());
        dialog.setContent(tip);
        dialog.setTitleVisibility(View.GONE);
        dialog.setOkText(getString(R.string.exit_account));
        dialog.setOkTextColor(R.color.color_ff5f31);
        // Confirm starts logout; cancel does nothing.
        dialog.setListener(new BaseDialog.DialogResultListener() {
            @Override
            public void onConfirm(Object o) {
                logout();
            }

            @Override
            public void cancel(Object o) {
            }
        });
        dialog.show();
    }

    @Override
    public void onCallOutRoomResult(boolean success) {

    }

    @Override
    public void meetingErrorMessage(int err, @NotNull String prompt) {
        // An SDK meeting error shows its prompt as a toast and hides the loading dialog.
        showToast(prompt);
        hideLoading();
    }

    @Override
    public void meetingDetailCallBack(@NotNull MeetingInfoProtos.MeetingInfoProto meetingInfo) {

    }

    @Override
    public void meetingDisconnected() {
        // The loading dialog is hidden when the SDK reports a disconnect.
        hideLoading();
    }

    @Override
    public void meetingConnecting() {
        // The loading dialog is hidden as soon as the SDK reports it is connecting.
        hideLoading();
    }

    /**
     * Keeps the launch and error placeholders in step with page loading, and sends other sites'
     * links out of the app.
     */
    class WebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            AppLogger.INSTANCE.d("onPageFinished");
            if (placeholderView.isLaunchShowing()) {
                // If more than 1000 ms have passed since the page started, the placeholder is
                // dismissed now; otherwise it is dismissed after a further full 1000 ms. For
                // example, a page that finishes after 300 ms loses the placeholder at about 1300
                // ms.
                if (new Date().getTime() - pageStartTime > 1000) {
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
            // Each page start records the time and shows the launch placeholder again.
            pageStartTime = new Date().getTime();
            placeholderView.showLaunch();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels that load; it never proceeds.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The bridge is for the home page's own site: a page of another site opens in the browser.
            Uri home = Uri.parse(AppRouter.INSTANCE.getHomeUrl(getContext()));
            Uri target = Uri.parse(url);
            if (url.startsWith("http") && !(home.getScheme() + "://" + home.getAuthority()).equalsIgnoreCase(target.getScheme() + "://" + target.getAuthority())) {
                startActivity(new Intent(Intent.ACTION_VIEW, target));
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Forwards the newer overload to the string one; the base WebViewClient returns null
            // there, so requests load normally.
            return shouldInterceptRequest(view, request.getUrl().toString());
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            AppLogger.INSTANCE.d("onReceivedError");
            String des = getContext().getString(R.string.server_request_error);
            // Any error reported through this older callback shows the network error placeholder.
            placeholderView.showNetworkError(des);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            AppLogger.INSTANCE.d("onReceivedHttpError:" + errorResponse.getStatusCode());
            // Checked first, so a failing image or script never shows the error view.
            if (!request.isForMainFrame()) {
                return; // a failed image or script leaves the page itself shown
            }
            // Only 404, 501 and 502 replace the page with the error view; other statuses leave it
            // shown.
            switch (errorResponse.getStatusCode()) {
                case 404:
                case 501:
                case 502:
                    placeholderView.showNetworkError(getContext().getString(R.string.server_request_error));
                    break;
            }

        }
    }

    /**
     * Receives the actions the web page asks for through WebMeetingBridge.
     */
    class JsListener implements WebMeetingBridge.MeetingListener {

        @Override
        public void onShowSideBar() {
            toggleDrawer(true, 100);
        }

        @Override
        public void onCloseWebView() {
            // Guarded by exiting, so repeated calls finish only once; the activity leaves
            // ActivityStack before it finishes.
            if (!exiting) {
                exiting = true;
                ActivityStack.removeActivity(WebBridgeActivity.this);
                WebBridgeActivity.this.finish();
            }
        }

        @Override
        public void onLoginPage() {
            // Like exitAccount, except that the session is not cleared and no dialog is dismissed.
            // exiting is set only once the SDK reports back.
            if (!exiting) {
                meetingLauncher.setMeetingInitCallBack(new MeetingManager.MeetingInitCallBack() {
                    @Override
                    public void onMeetingInitResult(int ret, @NotNull String errorMessage) {
                        exiting = true;
                        ActivityStack.finishOthers(WebBridgeActivity.this);
                        String authType = AppPreferences.peekInstance().getAuthType();
                        AppRouter.INSTANCE.toLogin(getContext(), null, authType);
                        WebBridgeActivity.this.finish();
                    }
                });
                meetingLauncher.switchZoomAccount(getContext(), null);
            }
        }

        @Override
        public void onReload() {
            reload();
        }

        @Override
        public void onStartMeeting(StartMeetingParams params) {
            // A meeting started or joined from the page replaces the stored meeting, so that
            // onMeetingEnded acts on it.
            clearMeetingInfo();
            meetingNumber = params.getMeetingNumber();
            scheduleId = params.getScheduleId();
        }

        @Override
        public void onJoinMeeting(JoinMeetingParams params) {
            clearMeetingInfo();
            meetingNumber = params.getMeetingNumber();
            scheduleId = params.getScheduleId();
        }
    }
}
