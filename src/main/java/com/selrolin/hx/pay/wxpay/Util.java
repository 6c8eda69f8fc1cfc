/*
 * Helper for the WeChat code that turns a bitmap into PNG bytes.
 */
package com.selrolin.hx.pay.wxpay;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 微信工具
 */
public class Util {

    private Util() {
    }

    /**
     * The bitmap as PNG bytes. With needRecycle true the bitmap is recycled afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling after compress still works because the bytes are already in the stream;
            // the caller must not use bmp afterwards.
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
