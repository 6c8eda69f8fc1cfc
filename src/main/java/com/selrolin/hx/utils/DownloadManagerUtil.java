package com.selrolin.hx.utils;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.selrolin.hx.contants.Const;

import java.io.File;

/**
 * 系统下载管理器（DownloadManager）工具：下载、下载完成监听、安装
 */
public class DownloadManagerUtil {
    private static final String DOWNLOAD_PROVIDER_PACKAGE = "com.android.providers.downloads";
    private static final String MIME_TYPE_APK = "application/vnd.android.package-archive";

    /**
     * Whether the system download manager is enabled. False when the user disabled it, or when
     * the device has none.
     */
    public static boolean canDownloadState(Context context) {
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_PROVIDER_PACKAGE);
            return !(state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED);
        } catch (IllegalArgumentException e) {
            // The download manager package is not installed.
            return false;
        }
    }

    /**
     * Opens the app settings page of the download manager, where the user can enable it.
     */
    public static void openDownloadsManagerSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + DOWNLOAD_PROVIDER_PACKAGE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent listIntent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            listIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(listIntent);
        }
    }

    /**
     * Queues a download to dir/fileName. A file already there is deleted first, because the
     * download manager would otherwise pick another name.
     *
     * @param notificationVisibility one of DownloadManager.Request.VISIBILITY_*, e.g. 1 = shown
     *                               while running and after completion
     * @param onlyWifi               true to download over Wi-Fi only
     * @return the download id, as reported by ACTION_DOWNLOAD_COMPLETE
     */
    public static long download(Context context, String url, File dir, String fileName, String title, String mimeType,
                                int notificationVisibility, boolean onlyWifi) {
        File file = new File(dir, fileName);
        if (file.exists()) {
            file.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(file));
        request.setTitle(title);
        request.setMimeType(mimeType);
        request.setNotificationVisibility(notificationVisibility);
        if (onlyWifi) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return downloadManager.enqueue(request);
    }

    /**
     * Starts the package installer on the downloaded file. From Android 7 the file is handed over
     * through the app's FileProvider; before that the file uri is used. The downloaded uri is the
     * fallback when the file is not given.
     */
    public static void install(Context context, long downloadId, Uri uri, File file) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        String mimeType = downloadManager.getMimeTypeForDownloadedFile(downloadId);
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = MIME_TYPE_APK;
        }
        Uri installUri = uri;
        if (file != null) {
            installUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(context, Const.FileProvider.FILE_PROVIDER, file)
                    : Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(installUri, mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Registers the receiver on the application context for ACTION_DOWNLOAD_COMPLETE. It
     * unregisters itself once its download has finished.
     */
    public static void registerDownLoadCompleteReceiver(Context context, DownLoadCompleteReceiver receiver) {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        Context appContext = context.getApplicationContext();
        // The broadcast comes from the download provider, another app, so the receiver is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
    }

    /**
     * 下载完成广播接收器，只处理构造时给定的下载 id
     */
    public static class DownLoadCompleteReceiver extends BroadcastReceiver {

        public interface OnDownLoadCompleteListener {
            /**
             * @param uri the downloaded file's content uri, or null when the download failed
             */
            void onDownLoadComplete(long downloadId, Uri uri, Intent intent);
        }

        private long mDownloadId;
        private OnDownLoadCompleteListener mListener;

        public DownLoadCompleteReceiver(long downloadId, OnDownLoadCompleteListener listener) {
            mDownloadId = downloadId;
            mListener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id != mDownloadId) {
                return;
            }
            context.getApplicationContext().unregisterReceiver(this);
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = null;
            if (isSuccessful(downloadManager, id)) {
                uri = downloadManager.getUriForDownloadedFile(id);
            }
            if (mListener != null) {
                mListener.onDownLoadComplete(id, uri, intent);
            }
        }

        private static boolean isSuccessful(DownloadManager downloadManager, long id) {
            Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
            if (cursor == null) {
                return false;
            }
            try {
                return cursor.moveToFirst()
                        && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
            } finally {
                cursor.close();
            }
        }
    }
}
