/*
 * Lets JavaScript in a WebView call into Android through DSBridge-style methods; each takes a raw
 * argument object and a CompletionHandler that gets a String reply, most often a Gson-serialized
 * CallResult. Start and join calls parse JSON into params and fill the invite URL and audio/video
 * flags from preferences. When a preview is requested they load a meeting page in the held WebView
 * and let HtmlParser inspect its HTML before routing; otherwise they hand off to MeetingManager.
 * startParams, joinParams and scanCallback are fields shared between a JavaScript call and a later
 * callback, so the later callback sees whatever the most recent call stored.
 */
package cn.com.torrolio.umeet.jsbridge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import cn.com.torrolio.umeet.R;
import cn.com.torrolio.umeet.browser.AppRouter;
import cn.com.torrolio.umeet.browser.MeetingManager;

import com.google.gson.Gson;
import com.library.base.bean.DomainInfo;
import com.library.base.bean.JoinMeetingParams;
import com.library.base.bean.MeetingAsyncErrorCode;
import com.library.base.bean.ShareParams;
import com.library.base.bean.StartMeetingParams;
import com.library.base.bean.ZoomAccount;
import com.library.base.dialog.DialogHelper;
import com.library.base.utils.AppLogger;
import com.library.base.utils.PrefsManager;
import com.library.base.utils.AppPreferences;
import com.library.base.utils.AppUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.jetbrains.annotations.NotNull;

import java.lang.ref.WeakReference;
import java.util.Objects;

import us.zoom.sdk.ZoomSDK;
import wendu.dsbridge.CompletionHandler;

public class WebMeetingBridge {

    /**
     * Optional host callbacks; every use is null-checked, so methods that only forward here do
     * nothing until setListener has been called.
     */
    private MeetingListener listener;
    /**
     * Cast to Activity by scan, share and every method that posts with runOnUiThread, so the
     * constructor must receive an Activity for those calls to work.
     */
    private Context context;
    private MeetingManager meetingManager;
    /**
     * Stored by scan only after camera permission is granted, and read later by replyScanResult.
     */
    private CompletionHandler<String> scanCallback;
    /**
     * Written by startMeeting and read by HtmlParser.checkStartMeetingNumber once the page check
     * finishes; a second start call before then replaces the params the check routes with.
     */
    private StartMeetingParams startParams;
    /**
     * Shared by joinMeeting and joinPrivateMeeting and read by HtmlParser.checkJoinMeetingNumber,
     * so whichever join call ran last decides the params used after the check.
     */
    private JoinMeetingParams joinParams;
    /**
     * Held weakly so the bridge does not keep the WebView alive; get() returns null once the view
     * has been collected.
     */
    private WeakReference<WebView> webViewRef;
    /**
     * The meeting number is appended to this base to form the page that the preview flows load and
     * check.
     */
    private String joinUrlPrefix = "https://meeting.example/j/";

    public WebMeetingBridge(Context context, MeetingManager manager, WebView webView) {
        this.context = context;
        this.meetingManager = manager;
        this.webViewRef = new WeakReference<>(webView);
    }

    /**
     * Replies at once with the UUID kept in AppPreferences; the argument is not read.
     */
    @JavascriptInterface
    public void getUUID(Object obj, CompletionHandler<String> handler) {
        handler.complete(AppPreferences.peekInstance().getUuid());
    }

    /**
     * Requests CAMERA first; only on grant is the handler saved and the scanner opened with
     * request code 10086, whose result the host must pass back through replyScanResult. On denial
     * nothing is stored or opened.
     */
    @JavascriptInterface
    public void scan(Object obj, CompletionHandler<String> handler) {
        AppUtils.requestPermissions(new AppUtils.PermissionCallback() {
            @Override
            public void onResult(boolean isAllGranted) {
                if (isAllGranted) {
                    scanCallback = handler;
                    AppRouter.INSTANCE.openScanner(context, 10086);
                }
            }
        }, (Activity) context, Manifest.permission.CAMERA);
    }

    @JavascriptInterface
    public void showSideBar(Object obj, CompletionHandler<String> handler) {
        if (null != listener) {
            listener.onShowSideBar();
        }
    }

    @JavascriptInterface
    public void reload(Object obj, CompletionHandler<String> handler) {
        if (null != listener) {
            listener.onReload();
        }
    }

    @JavascriptInterface
    public void copy(Object obj, CompletionHandler<String> handler) {
        // Whatever the page passed is copied as plain text via its toString form, under the label
        // "Label".
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", obj.toString());
        cm.setPrimaryClip(mClipData);
    }

    @JavascriptInterface
    public void closeWebView(Object obj, CompletionHandler<String> handler) {
        if (null != listener) {
            listener.onCloseWebView();
        }
    }

    @JavascriptInterface
    public void showJoinPage(Object obj, CompletionHandler<String> handler) {
        // Opens the join screen with an empty string argument; the handler gets no reply.
        AppRouter.INSTANCE.toJoinMeeting(context, "");
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, so the SDK is read inside a
     * UI-thread Runnable and the reply is sent from there.
     */
    @JavascriptInterface
    public void getZoomSDKDomain(Object obj, CompletionHandler<String> handler) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DomainInfo domainInfo = new DomainInfo();
                boolean isInitialized = ZoomSDK.getInstance().isInitialized();
                String domain = ZoomSDK.getInstance().getDomain();
                // authed mirrors whether the SDK is initialized, and zoomDomain is the SDK's
                // current domain; both go to the page as one JSON object.
                domainInfo.setAuthed(isInitialized);
                domainInfo.setZoomDomain(domain);
                handler.complete(new Gson().toJson(domainInfo));
            }
        });
    }

    @JavascriptInterface
    public void switchZoomSDKDomain(Object obj, CompletionHandler<String> handler) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The argument must be JSON that maps onto ZoomAccount.
                ZoomAccount account = new Gson().fromJson(obj.toString(), ZoomAccount.class);
                // Registered before switchZoomAccount so an init result reported during the switch
                // still reaches this handler; the page receives the result code as a decimal
                // string, for example 0 becomes "0".
                meetingManager.setMeetingInitCallBack(new MeetingManager.MeetingInitCallBack() {
                    @Override
                    public void onMeetingInitResult(int resultCode, @NotNull String message) {
                        handler.complete(String.valueOf(resultCode));
                    }
                });
                meetingManager.switchZoomAccount(context, account);
            }
        });

    }

    @JavascriptInterface
    public void loadLoginPage(Object obj, CompletionHandler<String> handler) {
        if (null != listener) {
            listener.onLoginPage();
        }
    }

    /**
     * Called by the host once scanning returns; it wraps the text in a CallResult with status 0.
     * It does nothing if scan never got permission, and it does not clear scanCallback.
     */
    public void replyScanResult(String result) {
        if (scanCallback != null) {
            CallResult callResult = new CallResult();
            callResult.setStatus(0);
            callResult.setMessage(result);
            scanCallback.complete(new Gson().toJson(callResult));
        }
    }

    @JavascriptInterface
    public void startMeeting(Object obj, CompletionHandler<String> handler) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CallResult result = new CallResult();
                // Replaces the shared startParams before anything else so the later page check and
                // the listener both see this call's values.
                startParams = new Gson().fromJson(obj.toString(), StartMeetingParams.class);
                // The invite URL is the login IP plus "/j/" plus the meeting number; for a login
                // IP "host" and number 123 this gives "host/j/123".
                startParams.setInviteUrl(PrefsManager.peekInstance().getLoginIp() + "/j/" + startParams.getMeetingNumber());
                // The stored setting is inverted into an "off" flag: microphone enabled gives
                // audioOff 0, disabled gives 1; the camera flag below works the same way.
                startParams.setAudioOff(PrefsManager.peekInstance().getMicrophoneSet() ? 0 : 1);
                startParams.setVideoOff(PrefsManager.peekInstance().getCameraSet() ? 0 : 1);
                // Shown before either branch; in the preview branch HtmlParser dismisses it once
                // the page has been checked.
                DialogHelper.showLoadingDialog(context);
                // A value of 0 means a preview is wanted. The page is told success right away,
                // before the meeting number has been validated, and validation happens through the
                // loaded page instead of MeetingManager.
                if (startParams.isPreviewOff() == 0) {
                    result.setStatus(0);
                    result.setMessage(MeetingAsyncErrorCode.getValue(0).getMessage(context));
                    handler.complete(new Gson().toJson(result));
                    // JavaScript must be on for the injected check to run. The interface is added
                    // before loadUrl because added interfaces only become visible to pages loaded
                    // afterwards.
                    webViewRef.get().getSettings().setJavaScriptEnabled(true);
                    webViewRef.get().addJavascriptInterface(new HtmlParser(), "html_parse");
                    // One-shot client: after the page loads it injects a script that hands the
                    // page's whole html innerHTML to html_parse, which then routes or shows an
                    // error.
                    webViewRef.get().setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            view.loadUrl("javascript:window.html_parse.checkStartMeetingNumber(document.getElementsByTagName('html')[0].innerHTML);");
                            view.setWebViewClient(new WebViewClient()); // the check is for this page only
                            super.onPageFinished(view, url);
                        }
                    });
                    webViewRef.get().loadUrl(joinUrlPrefix + startParams.getMeetingNumber());
                } else {
                    // Without a preview the meeting starts directly with an empty ZoomAccount, and
                    // the returned code is mapped to its localized message for the reply.
                    int resultCode = meetingManager.startMeeting(context, startParams, new ZoomAccount());
                    result.setStatus(resultCode);
                    result.setMessage(MeetingAsyncErrorCode.getValue(resultCode).getMessage(context));
                    handler.complete(new Gson().toJson(result));
                }
                // The listener is told in both branches, after the handler has been completed.
                if (null != listener) {
                    listener.onStartMeeting(startParams);
                }
            }
        });
    }

    /**
     * Same flow as startMeeting but fills joinParams, turns the screen watermark off, and
     * validates through checkJoinMeetingNumber and toJoinPreview.
     */
    @JavascriptInterface
    public void joinMeeting(Object obj, CompletionHandler<String> handler) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CallResult result = new CallResult();
                joinParams = new Gson().fromJson(obj.toString(), JoinMeetingParams.class);
                joinParams.setInviteUrl(PrefsManager.peekInstance().getLoginIp() + "/j/" + joinParams.getMeetingNumber());
                joinParams.setAudioOff(PrefsManager.peekInstance().getMicrophoneSet() ? 0 : 1);
                joinParams.setVideoOff(PrefsManager.peekInstance().getCameraSet() ? 0 : 1);
                joinParams.setScreenWatermark(0);
                DialogHelper.showLoadingDialog(context);
                if (joinParams.isPreviewOff() == 0) {
                    result.setStatus(0);
                    result.setMessage(MeetingAsyncErrorCode.getValue(0).getMessage(context));
                    handler.complete(new Gson().toJson(result));
                    webViewRef.get().getSettings().setJavaScriptEnabled(true);
                    webViewRef.get().addJavascriptInterface(new HtmlParser(), "html_parse");
                    webViewRef.get().setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            view.loadUrl("javascript:window.html_parse.checkJoinMeetingNumber(document.getElementsByTagName('html')[0].innerHTML);");
                            view.setWebViewClient(new WebViewClient()); // the check is for this page only
                            super.onPageFinished(view, url);
                        }
                    });
                    webViewRef.get().loadUrl(joinUrlPrefix + joinParams.getMeetingNumber());
                } else {
                    int resultCode = meetingManager.joinMeeting(context, joinParams, new ZoomAccount());
                    result.setStatus(resultCode);
                    result.setMessage(MeetingAsyncErrorCode.getValue(resultCode).getMessage(context));
                    handler.complete(new Gson().toJson(result));
                }
                if (null != listener) {
                    listener.onJoinMeeting(joinParams);
                }
            }
        });
    }

    /**
     * Differs from joinMeeting only in setting the screen watermark to 1; it shares joinParams and
     * the same page check.
     */
    @JavascriptInterface
    public void joinPrivateMeeting(Object obj, CompletionHandler<String> handler) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CallResult result = new CallResult();
                joinParams = new Gson().fromJson(obj.toString(), JoinMeetingParams.class);
                joinParams.setInviteUrl(PrefsManager.peekInstance().getLoginIp() + "/j/" + joinParams.getMeetingNumber());
                joinParams.setAudioOff(PrefsManager.peekInstance().getMicrophoneSet() ? 0 : 1);
                joinParams.setVideoOff(PrefsManager.peekInstance().getCameraSet() ? 0 : 1);
                joinParams.setScreenWatermark(1);
                DialogHelper.showLoadingDialog(context);
                if (joinParams.isPreviewOff() == 0) {
                    result.setStatus(0);
                    result.setMessage(MeetingAsyncErrorCode.getValue(0).getMessage(context));
                    handler.complete(new Gson().toJson(result));
                    webViewRef.get().getSettings().setJavaScriptEnabled(true);
                    webViewRef.get().addJavascriptInterface(new HtmlParser(), "html_parse");
                    webViewRef.get().setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            view.loadUrl("javascript:window.html_parse.checkJoinMeetingNumber(document.getElementsByTagName('html')[0].innerHTML);");
                            view.setWebViewClient(new WebViewClient()); // the check is for this page only
                            super.onPageFinished(view, url);
                        }
                    });
                    webViewRef.get().loadUrl(joinUrlPrefix + joinParams.getMeetingNumber());
                } else {
                    int resultCode = meetingManager.joinMeeting(context, joinParams, new ZoomAccount());
                    result.setStatus(resultCode);
                    result.setMessage(MeetingAsyncErrorCode.getValue(resultCode).getMessage(context));
                    handler.complete(new Gson().toJson(result));
                }
                if (null != listener) {
                    listener.onJoinMeeting(joinParams);
                }
            }
        });
    }

    @JavascriptInterface
    public void share(Object obj, CompletionHandler<String> handler) {
        ShareParams shareParams = new Gson().fromJson(obj.toString(), ShareParams.class);
        UMShareListener umShareListener = createShareListener(handler);
        ShareAction shareAction = new ShareAction((Activity) context);
        // The numeric platform type picks the share target, for example 27 selects DINGTALK. Any
        // other value replies status -1 with the param_error string and returns before anything is
        // shared.
        switch (shareParams.getPlatformType()) {
            case 1:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;

            case 2:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;

            case 3:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE);
                break;

            case 27:
                shareAction.setPlatform(SHARE_MEDIA.DINGTALK);
                break;
            default:
                CallResult callResult = new CallResult();
                callResult.setStatus(-1);
                callResult.setMessage(context.getString(R.string.param_error));
                handler.complete(new Gson().toJson(callResult));
                return;
        }
        shareContent(handler, shareParams, umShareListener, shareAction);
    }

    /**
     * contentType 0 shares text, 1 shares an image with a separate thumbnail, and 2 shares a web
     * link with title, thumbnail and description. Any other value replies status -1 with
     * param_error, like an unknown platform.
     */
    private void shareContent(CompletionHandler<String> handler, ShareParams shareParams, UMShareListener umShareListener, ShareAction shareAction) {
        switch (shareParams.getContentType()) {
            case 0:
                shareAction.withText(shareParams.getText())
                        .setCallback(umShareListener).share();
                break;
            case 1:
                UMImage umImage = new UMImage(context, shareParams.getImageUrlShare());
                UMImage thumb = new UMImage(context, shareParams.getImageUrlThumb());
                // SCALE is the compression style applied to the shared image; only the image set
                // here gets it, not the thumbnail.
                umImage.compressStyle = UMImage.CompressStyle.SCALE;
                umImage.setThumb(thumb);
                shareAction.withText(shareParams.getText())
                        .withMedia(umImage).setCallback(umShareListener).share();
                break;
            case 2:
                UMWeb umWeb = new UMWeb(shareParams.getWebPageUrl());
                umWeb.setTitle(shareParams.getTitle());
                UMImage image = new UMImage(context, shareParams.getImageUrlThumb());
                umWeb.setThumb(image);
                umWeb.setDescription(shareParams.getDescription());
                shareAction.withMedia(umWeb).setCallback(umShareListener).share();
                break;
            default:
                CallResult callResult = new CallResult();
                callResult.setStatus(-1);
                callResult.setMessage(context.getString(R.string.param_error));
                handler.complete(new Gson().toJson(callResult));
                break;
        }
    }

    /**
     * Only onError completes the handler, with status -1 and the throwable's message; start,
     * result and cancel leave the page without a reply.
     */
    @NonNull
    private UMShareListener createShareListener(CompletionHandler<String> handler) {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
            }

            @Override
            @SuppressLint("NewApi")
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                CallResult callResult = new CallResult();
                callResult.setStatus(-1);
                callResult.setMessage(Objects.requireNonNull(throwable.getMessage()));
                handler.complete(new Gson().toJson(callResult));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        };
    }

    // Receives the loaded meeting page's HTML to check whether the meeting number is valid.
    public final class HtmlParser {
        /**
         * Runs after the start-preview page loads: it closes the loading dialog from startMeeting,
         * logs the HTML, and either shows the incorrect-meeting-number toast when the fixed marker
         * text is present or opens the start preview with the shared startParams.
         */
        @JavascriptInterface
        public void checkStartMeetingNumber(String html) {
            DialogHelper.dismiss();
            AppLogger.INSTANCE.d("sam:" + html);
            if (html.contains("无效的会议ID")) {
                DialogHelper.showDefaultToast(context, MeetingAsyncErrorCode.MEETING_ERROR_INCORRECT_MEETING_NUMBER.getMessage(context));
            } else {
                AppRouter.INSTANCE.toStartPreview(context, startParams);
            }
        }

        /**
         * Join counterpart of checkStartMeetingNumber; on success it opens the join preview with
         * the shared joinParams, which serve both joinMeeting and joinPrivateMeeting.
         */
        @JavascriptInterface
        public void checkJoinMeetingNumber(String html) {
            DialogHelper.dismiss();
            AppLogger.INSTANCE.d("sam:" + html);
            if (html.contains("无效的会议ID")) {
                DialogHelper.showDefaultToast(context, MeetingAsyncErrorCode.MEETING_ERROR_INCORRECT_MEETING_NUMBER.getMessage(context));
            } else {
                AppRouter.INSTANCE.toJoinPreview(context, joinParams);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns all forwarding off again.
     */
    public void setListener(MeetingListener listener) {
        this.listener = listener;
    }

    /**
     * Host-side hooks; onJoinMeeting fires for both the normal and the private join calls.
     */
    public interface MeetingListener {
        void onJoinMeeting(JoinMeetingParams params);

        void onStartMeeting(StartMeetingParams params);

        void onShowSideBar();

        void onCloseWebView();

        void onLoginPage();

        void onReload();
    }
}
