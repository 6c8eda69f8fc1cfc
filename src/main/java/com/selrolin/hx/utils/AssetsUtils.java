/*
 * Loads an asset file into a String for callers that need its whole text.
 */
package com.selrolin.hx.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * assets 目录文件读取工具
 */
public class AssetsUtils {
    private static final String TAG = "AssetsUtils";

    /**
     * Reads a whole file from assets as UTF-8 text. Returns null when it cannot be read.
     */
    public static String readAssetFileStr(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // All bytes are gathered before decoding, so a UTF-8 character split across two
            // 8192-byte reads is still decoded whole.
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "read asset " + fileName + " failed", e);
            return null;
        } finally {
            // Runs after the return as well, so the stream is closed on success and on failure; a
            // failing close is ignored because the result is already built.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
