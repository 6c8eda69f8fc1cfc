package com.selrolin.hx.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.selrolin.hx.contants.Const;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片工具：拍照、相册路径解析、压缩、保存到相册
 */
public class ImageUtil {
    private static final String TAG = "ImageUtil";

    /**
     * Request code of the camera started by cameraForImg; every caller's onActivityResult reads
     * the photo back from its own path under this code.
     */
    private static final int REQUEST_CODE_CAMERA = 60002;

    /**
     * Starts the camera app, which writes the photo to outPath. The context must be an Activity;
     * the result arrives in its onActivityResult under request code 60002.
     */
    public static void cameraForImg(Context context, String outPath) {
        cameraForImg(context, outPath, 0);
    }

    /**
     * Same as {@link #cameraForImg(Context, String)}, with extra Intent flags added to the camera
     * intent.
     */
    public static void cameraForImg(Context context, String outPath, int intentFlags) {
        File file = new File(outPath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // From Android 7 a file:// uri may not leave the app, so the camera gets a content uri
        // from the app's FileProvider.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, Const.FileProvider.FILE_PROVIDER, file)
                : Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | intentFlags);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * A readable file path for a picked image. A file uri gives its path; a content uri gives the
     * media store's file path, or when there is none, a copy of the content in the cache
     * directory. Null when the uri cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = queryDataColumn(context, uri);
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String queryDataColumn(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            // Providers that have no _data column, such as document providers, end up here.
            Log.d(TAG, "no data column for " + uri + ": " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        InputStream is = null;
        OutputStream os = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
            if (is == null) {
                return null;
            }
            os = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "copy " + uri + " failed", e);
            file.delete();
            return null;
        } finally {
            closeQuietly(is);
            closeQuietly(os);
        }
    }

    /**
     * Decodes the image downsampled by a power of two until it fits in maxWidth x maxHeight, so
     * a 4000x3000 photo with 1000x1000 gives 1000x750.
     *
     * @throws IOException when the path is null or is not a decodable image
     */
    public static Bitmap revitionImageSize(String path, int maxWidth, int maxHeight) throws IOException {
        if (path == null) {
            throw new IOException("no image path");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int sampleSize = 1;
        while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        return bitmap;
    }

    /**
     * JPEG bytes of the bitmap at quality 90.
     */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Saves the bitmap as a JPEG in the Pictures folder under the app's name, and makes it known
     * to the gallery. From Android 10 the file goes through MediaStore and needs no scan, so the
     * listener is called at once; before that the file is written directly and media-scanned, and
     * the listener is called from the scanner's thread. On failure the listener is not called.
     */
    public static void saveToAlbum(Context context, Bitmap bitmap, MediaScanner.OnScanCompletedListener listener) {
        String dirName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + dirName);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                Log.e(TAG, "MediaStore refused the image");
                return;
            }
            OutputStream os = null;
            try {
                os = resolver.openOutputStream(uri);
                if (os == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                    throw new IOException("cannot write " + uri);
                }
            } catch (IOException e) {
                Log.e(TAG, "save to album failed", e);
                resolver.delete(uri, null, null);
                return;
            } finally {
                closeQuietly(os);
            }
            if (listener != null) {
                listener.onScanCompleted(0, null, uri);
                listener.onLastScanCompleted(null, uri);
            }
            return;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                throw new IOException("cannot write " + file);
            }
        } catch (IOException e) {
            Log.e(TAG, "save to album failed", e);
            file.delete();
            return;
        } finally {
            closeQuietly(os);
        }
        new MediaScanner(context).scanFiles(new String[]{file.getAbsolutePath()}, "image/jpeg", listener);
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 媒体库扫描：逐个回调每个文件，最后一个扫描完成时再回调一次
     */
    public static class MediaScanner {

        public interface OnScanCompletedListener {
            void onScanCompleted(int index, String path, Uri uri);

            void onLastScanCompleted(String path, Uri uri);
        }

        private Context mContext;

        public MediaScanner(Context context) {
            mContext = context.getApplicationContext();
        }

        /**
         * Scans the files; callbacks come from the scanner's thread, in the order scans finish.
         */
        public void scanFiles(final String[] paths, String mimeType, final OnScanCompletedListener listener) {
            String[] mimeTypes = new String[paths.length];
            for (int i = 0; i < paths.length; i++) {
                mimeTypes[i] = mimeType;
            }
            final int[] completed = {0};
            MediaScannerConnection.scanFile(mContext, paths, mimeTypes, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    if (listener == null) {
                        return;
                    }
                    int index;
                    synchronized (completed) {
                        index = completed[0]++;
                    }
                    listener.onScanCompleted(index, path, uri);
                    if (index == paths.length - 1) {
                        listener.onLastScanCompleted(path, uri);
                    }
                }
            });
        }
    }
}
