/*
 * Camera scanner screen that returns the first decoded code to its caller. initData binds the
 * ZXingView, registers this activity as its QRCodeView.Delegate and wires the flashlight checkbox.
 * onStart opens the camera and starts spotting with the scan box shown, onStop releases the camera
 * and onDestroy frees the view. A successful decode vibrates, puts the text in the data extra with
 * RESULT_OK and finishes, while onClick switches the view's barcode type and preview state.
 */
package cn.com.torrolio.umeet.activity;

import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.com.torrolio.umeet.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.library.base.base.BaseActivity;
import com.library.base.utils.AppLogger;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Implements QRCodeView.Delegate so the scanner view reports decoded text, camera errors and
 * brightness changes here.
 */
public class ScanQRCodeActivity extends BaseActivity implements QRCodeView.Delegate {

    private static final String TAG = "ScanQRCodeActivity";
    private ZXingView scanView;
    private CheckBox flashlightCheckBox;


    @Override
    protected void initData() {

        scanView = findViewById(R.id.zxingview);
        flashlightCheckBox = findViewById(R.id.turn_flash_light);

        scanView.setDelegate(this);

        setupFlashlightToggle();

        setTitle(R.string.scan);
    }


    private void setupFlashlightToggle() {
        // Checking the box turns the torch on and unchecking turns it off. The flash buttons in
        // onClick change the torch without updating this checkbox.
        flashlightCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    scanView.openFlashlight();
                } else {
                    scanView.closeFlashlight();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera and spotting restart on every onStart, so scanning resumes when the screen
        // comes back from the background.
        scanView.startCamera();
        scanView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // The camera is stopped on each onStop, to match the start in onStart.
        scanView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Frees the scanner view's resources before the activity is torn down.
        scanView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms as feedback on a successful scan.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        AppLogger.INSTANCE.d("result:" + result);
        vibrate();

        // The caller reads the decoded text from the data extra. Finishing right after means only
        // the first result is delivered.
        setResult(RESULT_OK, new Intent().putExtra("data", result));

        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only logs the error; no result is set and the screen stays open.
        AppLogger.INSTANCE.e("打开相机出错");
    }

    public void onClick(View v) {
        // The preview and spot buttons map one-to-one to the view's calls. The type buttons below
        // first switch the box style, then set the barcode type, then restart spotting so the new
        // type takes effect.
        switch (v.getId()) {
            case R.id.start_preview:
                scanView.startCamera();
                break;

            case R.id.stop_preview:
                scanView.stopCamera();
                break;

            case R.id.start_spot:
                scanView.startSpot();
                break;

            case R.id.stop_spot:
                scanView.stopSpot();
                break;

            case R.id.start_spot_showrect:
                scanView.startSpotAndShowRect();
                break;

            case R.id.stop_spot_hiddenrect:
                scanView.stopSpotAndHiddenRect();
                break;

            case R.id.show_scan_rect:
                scanView.showScanRect();
                break;

            case R.id.hidden_scan_rect:
                scanView.hiddenScanRect();
                break;

            case R.id.decode_scan_box_area:
                scanView.getScanBoxView().setOnlyDecodeScanBoxArea(true);
                break;

            case R.id.decode_full_screen_area:
                scanView.getScanBoxView().setOnlyDecodeScanBoxArea(false);
                break;

            case R.id.open_flashlight:
                scanView.openFlashlight();
                break;

            case R.id.close_flashlight:
                scanView.closeFlashlight();
                break;

            case R.id.scan_qr_code:
                scanView.changeToScanQRCodeStyle();
                // Preset types pass null hints, leaving format selection to the type itself.
                scanView.setType(BarcodeType.ONLY_QR_CODE, null);
                scanView.startSpotAndShowRect();
                break;

            case R.id.scan_one_dimension:
                // Barcode style is used for the one-dimensional types and QR style for the
                // two-dimensional ones.
                scanView.changeToScanBarcodeStyle();
                scanView.setType(BarcodeType.ONE_DIMENSION, null);
                scanView.startSpotAndShowRect();
                break;

            case R.id.scan_two_dimension:
                scanView.changeToScanQRCodeStyle();
                scanView.setType(BarcodeType.TWO_DIMENSION, null);
                scanView.startSpotAndShowRect();
                break;

            case R.id.scan_all:
                scanView.changeToScanQRCodeStyle();
                scanView.setType(BarcodeType.ALL, null);
                scanView.startSpotAndShowRect();
                break;

            case R.id.scan_high_frequency:
                scanView.changeToScanQRCodeStyle();
                scanView.setType(BarcodeType.HIGH_FREQUENCY, null);
                scanView.startSpotAndShowRect();
                break;

            case R.id.scan_code128:
                scanView.changeToScanBarcodeStyle();
                scanView.setType(BarcodeType.ONLY_CODE_128, null);
                scanView.startSpotAndShowRect();
                break;
            case R.id.scan_ean13:
                scanView.changeToScanBarcodeStyle();
                scanView.setType(BarcodeType.ONLY_EAN_13, null);
                scanView.startSpotAndShowRect();
                break;
            case R.id.scan_custom:
                scanView.changeToScanQRCodeStyle();
                // Custom mode builds its own decode hints: four formats (QR code, UPC-A, EAN-13
                // and Code 128), more thorough decoding through TRY_HARDER, and UTF-8 text
                // decoding.
                Map<DecodeHintType, Object> hintMap = new EnumMap<>(DecodeHintType.class);
                List<BarcodeFormat> formatList = new ArrayList<>();
                formatList.add(BarcodeFormat.QR_CODE);
                formatList.add(BarcodeFormat.UPC_A);
                formatList.add(BarcodeFormat.EAN_13);
                formatList.add(BarcodeFormat.CODE_128);
                hintMap.put(DecodeHintType.POSSIBLE_FORMATS, formatList);
                hintMap.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
                hintMap.put(DecodeHintType.CHARACTER_SET, "utf-8");
                scanView.setType(BarcodeType.CUSTOM, hintMap);
                scanView.startSpotAndShowRect();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller gets the default RESULT_CANCELED and no data
        // extra.
        finish();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_zbar;
    }


    @Override
    public void showError(String title, String message) {

    }

}
