// Stand-in for BGAQRCode ZBarView: the scanner view placed in layouts; all of its work is in QRCodeView
// (no camera; picture files decoded with zxing instead of ZBar).
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
