/*
 * Bottom-sheet screen that offers the camera, the photo album or cancel, optionally sends the
 * chosen image through UCrop, and reports the outcome as a SelectPhotoEvent carrying the caller's
 * flag. Launch options arrive as intent extras from the static starters and are read once in
 * onCreate. onActivityResult turns each camera, album or crop result into deliverUri,
 * deliverBitmap, deliverFailure or a cancel event. Each of these sets status and imagePath on the
 * single selectEvent, posts it on EventBus or RxBus according to callBackType, and finishes.
 * Status 1 means success, 0 means failure and -1 means cancel.
 */
package com.library.base.photopicker;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.eightbitlab.rxbus.Bus;
import com.library.base.AppResources;
import com.library.base.photopicker.util.DisplayUtils;
import com.library.base.photopicker.beans.SelectPhotoEvent;
import com.library.base.utils.AppUtils;
import com.yalantis.ucrop.UCrop;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SelectPhotoTypeActivity extends FragmentActivity implements View.OnClickListener {

    private static final String TAG = "SelectPhotoTypeActivity";

    /**
     * Chooses the bus the result event is posted on; only startWithoutCrop passes it, so the crop
     * starters always use the RxBus default.
     */
    public static final int CALLBACK_TYPE_EVENT_BUS = 0;
    public static final int CALLBACK_TYPE_RX_BUS = 1;


    /**
     * Set by the starters: requestCrop routes camera and album results through startCrop, and
     * isOval shows a circular crop overlay.
     */
    private boolean requestCrop;
    private boolean isOval;
    /**
     * Tag copied into every result event so the receiver can match the event to its request.
     */
    private String flag;
    private Uri outputUri;
    /**
     * Maximum crop result size in pixels.
     */
    private int width;
    private int height;
    SelectPhotoEvent selectEvent;
    /**
     * Suffix of the crop output file; a millisecond timestamp is prepended so each launch gets its
     * own file.
     */
    private static final String IMAGE_FILE_NAME = "Image.jpeg";
    private int callBackType;

    public static final int REQUEST_CODE_CAMERA = 150;
    public static final int REQUEST_CODE_ALBUM = 151;
    public static final int REQUEST_CODE_CROP = 152;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_photo_dialog);
        TextView takePhotoTv = findViewById(AppResources.Id.photo_tv_goto_camera);
        TextView chooseAlbumTv = findViewById(AppResources.Id.photo_tv_goto_album);
        TextView cancelTv = findViewById(AppResources.Id.photo_tv_cancel);
        takePhotoTv.setOnClickListener(this);
        chooseAlbumTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        // Stretches the window to full width and pins it to the bottom, so the activity shows as a
        // sheet rising from the bottom edge.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(AppResources.Style.dialog_bottom_up_style);
        requestCrop = getIntent().getBooleanExtra("requestCrop", false);
        isOval = getIntent().getBooleanExtra("isOval", false);
        // Both sizes default to the screen width, so a launch without sizes gets a square cap, for
        // example 1080 by 1080.
        width = getIntent().getIntExtra("width", DisplayUtils.getScreenWidth(this));
        height = getIntent().getIntExtra("height", DisplayUtils.getScreenWidth(this));
        flag = getIntent().getStringExtra("flag");
        callBackType = getIntent().getIntExtra("callBackType", CALLBACK_TYPE_RX_BUS);// 默认callBackType
                                                                                      // 为rxbus
        outputUri = Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + IMAGE_FILE_NAME));
        selectEvent = new SelectPhotoEvent();
        selectEvent.flag = flag;
    }

    /**
     * Plain pick: the result is saved as a JPEG in the cache dir and its path is posted on the
     * chosen bus.
     */
    public static void startWithoutCrop(Context context, String flag, int callBackType) {
        Intent intent = new Intent(context, SelectPhotoTypeActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("requestCrop", false);
        intent.putExtra("callBackType", callBackType);
        context.startActivity(intent);
    }

    public static void startWithCrop(Context context, String flag, int width, int height) {
        Intent intent = new Intent(context, SelectPhotoTypeActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("isOval", false);
        intent.putExtra("requestCrop", true);
        context.startActivity(intent);
    }

    public static void startWithOvalCrop(Context context, String flag, int width, int height) {
        Intent intent = new Intent(context, SelectPhotoTypeActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("isOval", true);
        intent.putExtra("requestCrop", true);
        context.startActivity(intent);
    }

    /**
     * The options bundle travels as an extra and is merged into the defaults in startCrop.
     */
    public static void startWithCropOptions(Context context, String flag, int width, int height, boolean isOval,
            UCrop.Options cropOptions) {
        Intent intent = new Intent(context, SelectPhotoTypeActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("isOval", isOval);
        intent.putExtra("requestCrop", true);
        intent.putExtra("cropOptions", cropOptions.getOptionBundle());
        context.startActivity(intent);
    }

    /**
     * Default crop options with JPEG output; startCrop begins from these before applying the
     * caller's options.
     */
    public static UCrop.Options createCropOptions(){
        UCrop.Options  options= new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        return options;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK outcomes branch on the request code, and UCrop's error code maps to failure.
        // Any other code, such as backing out of the camera or album, is reported as a cancel.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                if (data != null) {
                    // A camera app may return a content Uri for the full image, or else a small
                    // bitmap under the data extra.
                    Uri photoAddress = data.getData();
                    Bitmap bitmap = null;
                    if (photoAddress != null) {
                        if (requestCrop) {
                            startCrop(photoAddress);
                        } else {
                            try {
                                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoAddress);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            deliverBitmap(bitmap);
                        }
                    } else {
                        // 相机直接返回缩略图
                        Bundle bundle = data.getExtras();
                        bitmap = (Bitmap) bundle.get("data");
                        if (requestCrop) {
                            // UCrop needs a Uri, so the thumbnail is written to a cache file
                            // first.
                            File pic = saveBitmapToFile(bitmap);
                            if (pic == null) {
                                deliverFailure();
                            } else {
                                startCrop(Uri.fromFile(pic));
                            }
                        } else {
                            deliverBitmap(bitmap);
                        }
                    }

                }
            }
            if (requestCode == REQUEST_CODE_ALBUM) {
                if (data != null) {// 相册
                    Uri uri = data.getData();
                    Bitmap bitmap = null;
                    // With cropping on, the album Uri goes straight to UCrop; otherwise the image
                    // is decoded and re-saved as a JPEG in the cache dir.
                    if (requestCrop) {
                        startCrop(uri);
                    } else {
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        deliverBitmap(bitmap);
                    }
                }
            }
            // 得到裁剪的Uri
            if (requestCode == UCrop.REQUEST_CROP) {
                // The Uri of outputUri, where UCrop wrote the result.
                Uri uri = UCrop.getOutput(data);
                deliverUri(uri);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            deliverFailure();
        } else {
            // Status -1 marks a cancel; the path is cleared so no value left from an earlier
            // result is sent.
            selectEvent.status = -1;// 取消操作
            selectEvent.imagePath = null;
            if(callBackType == CALLBACK_TYPE_EVENT_BUS){
                EventBus.getDefault().post(selectEvent);
            }
            else{
                Bus.INSTANCE.send(selectEvent);
            }
            finish();
        }
    }

    /**
     * Reports the crop output, treating a null Uri as failure; getPath of the file Uri is the
     * filesystem path.
     */
    private void deliverUri(Uri uri) {
        if (uri == null) {
            deliverFailure();
            return;
        }
        selectEvent.status = 1;// 选择成功
        selectEvent.imagePath = uri.getPath();
        if(callBackType == CALLBACK_TYPE_EVENT_BUS){
            EventBus.getDefault().post(selectEvent);
        }
        else{
            Bus.INSTANCE.send(selectEvent);
        }
        finish();
    }

    /**
     * Saves the decoded bitmap and posts its absolute path; a null bitmap, or any exception along
     * the way, routes to deliverFailure.
     */
    private void deliverBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            deliverFailure();
            return;
        }
        try {
            File pic = saveBitmapToFile(bitmap);
            if (pic != null) {
                selectEvent.status = 1;
            } else {
                selectEvent.status = 0;// 选择失败
            }
            selectEvent.imagePath = pic.getAbsolutePath();
            if(callBackType == CALLBACK_TYPE_EVENT_BUS){
                EventBus.getDefault().post(selectEvent);
            }
            else{
                Bus.INSTANCE.send(selectEvent);
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            deliverFailure();
        }
    }

    /**
     * Posts status 0 with a null path on the configured bus, then closes.
     */
    private void deliverFailure() {
        selectEvent.status = 0;// 选择失败
        selectEvent.imagePath = null;
        if(callBackType == CALLBACK_TYPE_EVENT_BUS){
            EventBus.getDefault().post(selectEvent);
        }
        else{
            Bus.INSTANCE.send(selectEvent);
        }
        finish();
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to a timestamp-named file in the cache dir and
     * returns it, or returns null if an IOException occurs.
     */
    private File saveBitmapToFile(Bitmap bitmap) {
        try {
            // The target size equals the source size, so the result keeps the input's dimensions.
            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth(), bitmap.getHeight(),
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            File file = new File(this.getCacheDir(), System.currentTimeMillis() + "temp." + "jpg");
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public void onClick(View v) {
        // The camera opens only after AppUtils grants CAMERA; a refusal shows a toast and leaves
        // the sheet open. The album pick asks for no permission here.
        if (v.getId() == AppResources.Id.photo_tv_goto_camera) {
            AppUtils.requestPermissions(new AppUtils.PermissionCallback() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        // No output extra is given, so the camera app decides between returning a
                        // data Uri and an inline thumbnail; onActivityResult handles both.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    } else {
                        Toast.makeText(SelectPhotoTypeActivity.this, "请在设置里打开相机权限！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, this, Manifest.permission.CAMERA);
        } else if (v.getId() == AppResources.Id.photo_tv_goto_album) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_ALBUM);
        } else if (v.getId() == AppResources.Id.photo_tv_cancel) {
            finish();
        }

    }

    /**
     * Reads the launch intent's extras; every crop starter puts extras, so the bundle is present
     * whenever requestCrop is true.
     */
    private void startCrop(@NonNull Uri uri) {
        Bundle bundle = getIntent().getExtras();
        UCrop uCrop = UCrop.of(uri, outputUri);
        // Caps the crop output at the requested width and height.
        uCrop.withMaxResultSize(width, height);
        // A caller's own crop options are laid over the defaults; an oval crop shows a circle.
        UCrop.Options options = createCropOptions();
        if (bundle.getBundle("cropOptions") != null) {
            options.getOptionBundle().putAll(bundle.getBundle("cropOptions"));
        }
        // Set after the merge so that isOval wins over any circle setting in the caller's bundle.
        options.setCircleDimmedLayer(isOval);
        // start(this) uses UCrop.REQUEST_CROP, which onActivityResult matches to handle the crop
        // result.
        uCrop.withOptions(options).start(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so that closing uses the sheet's top-to-bottom exit animation.
        overridePendingTransition(0, AppResources.Anim.dialog_exit_top_to_bottom);
    }
}
