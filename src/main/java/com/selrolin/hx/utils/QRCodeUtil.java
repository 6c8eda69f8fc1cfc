/*
 * Makes QR code images and reads QR codes from an ImageView with ZXing. createQRImage encodes text
 * into a bit matrix, turns it into ARGB pixels, puts an optional logo in the middle through
 * addLogo and writes the bitmap as a JPEG file, returning false on any failure. recognizeQrCode
 * reads the ImageView's pixels on the calling thread, decodes them on a new thread and delivers a
 * found result to the listener through BaseBiz.runOnUiThread.
 */
package com.selrolin.hx.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.selrolin.hx.biz.BaseBiz;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码工具类
 */
public class QRCodeUtil {
    /**
     * Returns false for null or empty text, for an encode or file error, and when the logo step
     * fails.
     */
    public static boolean createQRImage(String url, final int width, final int height, Bitmap logoBitmap, String filePath) {
        try {
            if (url == null || "".equals(url)) {
                return false;
            }
            // 配置参数
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 容错率，有四个等级：L (7%)、M (15%)、Q (25%)、H (30%)
            // A margin of 0 lets the code fill the whole width by height area with no quiet
            // border.
            hints.put(EncodeHintType.MARGIN, 0);//设置二维码边的空度，非负数
            // 图像数据转换，使用了矩阵转换
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major indexing: with a width of 300, the point at x 10, y 2 lands at 2 *
                    // 300 + 10 = 610.
                    if (bitMatrix.get(x, y)) {
                        // Set modules become 0, which is black with zero alpha; blank modules
                        // become opaque white.
                        pixels[y * width + x] = 0;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            //是否添加logo
            if (logoBitmap != null) {
                bitmap = addLogo(bitmap, logoBitmap);
            }
            //以JPEG格式将bitmap保存到文件中
            if (bitmap == null) {
                return false;
            }
            // The stream is closed on every path, including when compress throws.
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }

        } catch (WriterException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 给二维码图片添加logo
     *
     * @param srcBitmap 二维码图片
     * @param logoBitmap logo图片
     * @return 添加了logo的二维码图片
     */
    private static Bitmap addLogo(Bitmap srcBitmap, Bitmap logoBitmap) {
        if (srcBitmap == null) {
            return null;
        }
        if (logoBitmap == null) {
            return srcBitmap;
        }
        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return srcBitmap;
        }
        // Scales the logo so its width is one fifth of the code's width; a 500 wide code and a 200
        // wide logo give 0.5, and the height is scaled by the same factor.
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(srcBitmap, 0, 0, null);
            // Scaling about the centre keeps the centred logo centred: drawn from 150 to 350 in
            // the example, it ends up from 200 to 300, 100 wide.
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(logoBitmap, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing error gives null, which makes createQRImage return false.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

    public static void recognizeQrCode(final ImageView iv, final OnRecognizeQrCodeListener onRecognizeQrCodeListener) {
        // The drawable must be a BitmapDrawable, or this cast throws on the calling thread.
        Bitmap bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        final BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        // Decoding runs off the calling thread; only a found result is posted back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QRCodeReader reader = new QRCodeReader();
                try {
                    final Result result = reader.decode(binaryBitmap);
                    // With a null listener the decode still runs and the result is dropped.
                    if (onRecognizeQrCodeListener != null) {
                        BaseBiz.runOnUiThread(iv.getContext(), new Runnable() {
                            @Override
                            public void run() {
                                onRecognizeQrCodeListener.onResult(result);
                            }
                        });
                    }
                } catch (NotFoundException e) {
                    e.printStackTrace();
                } catch (ChecksumException e) {
                    e.printStackTrace();
                } catch (FormatException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public interface OnRecognizeQrCodeListener {
        void onResult(Result result);
    }

}
