/*
 * Stand-in for the QR scanner view library's cn.bingoogolapple.qrcode.core.BarcodeType (not served
 * as a jar here): the code families a scan view looks for.
 */
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    ALL, ONE_DIMENSION, TWO_DIMENSION, ONLY_QR_CODE, ONLY_CODE_128, ONLY_EAN_13, HIGH_FREQUENCY, CUSTOM
}
