/*
 * Downloads a URL to a file through one shared OkHttp client and reports progress, success or
 * failure to a listener on OkHttp's background thread. getInstance creates the single instance
 * lazily under the class lock. download enqueues the request, and its callback streams the body to
 * disk in 8 KB chunks. On a bad status or any IOException, the callback deletes the partial file
 * before reporting failure.
 */
package com.selrolin.hx.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载工具（OkHttp），回调在后台线程
 */
public class DownloadUtil {

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /**
         * @param progress 0-100; not called when the server sends no length
         */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    /**
     * Null until the first getInstance call; the synchronized method keeps concurrent first calls
     * from building two clients.
     */
    private static DownloadUtil sInstance;

    private final OkHttpClient mOkHttpClient;

    private DownloadUtil() {
        mOkHttpClient = new OkHttpClient();
    }

    public static synchronized DownloadUtil getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadUtil();
        }
        return sInstance;
    }

    /**
     * Streams url into the file saveDir + fileName (fileName starts with "/"), replacing it. A
     * failed download deletes what was written.
     */
    public void download(String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(saveDir + fileName);
                ResponseBody body = response.body();
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // A non-success status or a missing body is thrown as an IOException, so it
                    // takes the same cleanup path as a broken stream.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("download failed, HTTP " + response.code());
                    }
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    // contentLength is -1 when the length is unknown, and the total > 0 check
                    // below then skips progress.
                    long total = body.contentLength();
                    long sum = 0;
                    is = body.byteStream();
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // The percentage is computed in long before the cast, so large files
                            // do not overflow; for example, 4096 of 16384 bytes reports 25.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                    // Closed before onDownloadSuccess so the file is complete when the listener
                    // sees it; nulling it keeps finally from closing it again.
                    fos.close();
                    fos = null;
                    listener.onDownloadSuccess(file);
                } catch (IOException e) {
                    closeQuietly(fos);
                    fos = null;
                    // The stream is already closed, so the partial file can be deleted.
                    file.delete();
                    listener.onDownloadFailed(e);
                } finally {
                    closeQuietly(is);
                    closeQuietly(fos);
                    // Releases the connection on every path.
                    response.close();
                }
            }
        });
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
