/*
 * Stand-in for the QR scanner view library's cn.bingoogolapple.qrcode.zxing.ZXingView (not served as
 * a jar here): a QRCodeView whose frames are decoded by zxing core for the chosen barcode type.
 */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * Each frame is decoded by zxing's MultiFormatReader on the preview callback's thread, in one
 * HybridBinarizer pass over the decode area. Presets set the formats and UTF-8, while CUSTOM
 * passes its hints to the reader unchanged.
 */
public class ZXingView extends QRCodeView {

    private final MultiFormatReader reader = new MultiFormatReader();

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(BarcodeType.HIGH_FREQUENCY, null);
    }

    /** Preset types build their own hints; only CUSTOM uses the given ones. */
    public void setType(BarcodeType type, Map<DecodeHintType, Object> hints) {
        if (type == BarcodeType.CUSTOM) {
            reader.setHints(hints);
            return;
        }
        EnumSet<BarcodeFormat> formats;
        switch (type) {
            case ONE_DIMENSION:
                formats = EnumSet.of(BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                        BarcodeFormat.CODE_128, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.ITF,
                        BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E);
                break;
            case TWO_DIMENSION:
                formats = EnumSet.of(BarcodeFormat.AZTEC, BarcodeFormat.DATA_MATRIX, BarcodeFormat.MAXICODE,
                        BarcodeFormat.PDF_417, BarcodeFormat.QR_CODE);
                break;
            case ONLY_QR_CODE:
                formats = EnumSet.of(BarcodeFormat.QR_CODE);
                break;
            case ONLY_CODE_128:
                formats = EnumSet.of(BarcodeFormat.CODE_128);
                break;
            case ONLY_EAN_13:
                formats = EnumSet.of(BarcodeFormat.EAN_13);
                break;
            case HIGH_FREQUENCY:
                formats = EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.EAN_13, BarcodeFormat.CODE_128);
                break;
            default:
                formats = EnumSet.allOf(BarcodeFormat.class);
                break;
        }
        Map<DecodeHintType, Object> presetHints = new EnumMap<>(DecodeHintType.class);
        presetHints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(formats.toArray()));
        presetHints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        reader.setHints(presetHints);
    }

    @Override
    protected String processData(byte[] data, int width, int height, Rect area) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                area.left, area.top, area.width(), area.height(), false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
