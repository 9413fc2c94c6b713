/*
 * Stand-in for the QR scanner view library's cn.bingoogolapple.qrcode.core.ScanBoxView (not served
 * as a jar here): the scan box over the camera preview, a centred square (a wide strip in barcode
 * style) that can limit decoding to its area.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class ScanBoxView extends View {

    private boolean onlyDecodeScanBoxArea;
    boolean barcodeStyle;

    public ScanBoxView(Context context) {
        super(context);
    }

    public void setOnlyDecodeScanBoxArea(boolean onlyDecodeScanBoxArea) {
        this.onlyDecodeScanBoxArea = onlyDecodeScanBoxArea;
    }

    /** The part of a width x height frame to decode. */
    Rect decodeArea(int width, int height) {
        if (!onlyDecodeScanBoxArea) {
            return new Rect(0, 0, width, height);
        }
        int side = Math.min(width, height) * 2 / 3;
        int boxHeight = barcodeStyle ? side / 2 : side;
        int left = (width - side) / 2;
        int top = (height - boxHeight) / 2;
        return new Rect(left, top, left + side, top + boxHeight);
    }
}
