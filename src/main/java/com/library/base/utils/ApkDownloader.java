/*
 * Downloads an APK through the system DownloadManager and starts the package installer when the
 * download finishes. The constructor does all the work: it resolves the storage directory, queues
 * the request and registers a receiver for download-complete broadcasts. Each broadcast runs
 * checkStatus, which looks up the queued row by downloadId. It then either shows a failure toast
 * or opens apkPath for installation. The receiver is unregistered from mContext on success, on
 * failure or when the row is gone, so it stays registered while the download is pending, running
 * or paused.
 */
package com.library.base.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.library.base.AppResources;

import java.io.File;

public class ApkDownloader {
    private Context mContext;
    private long downloadId;
    private String name;
    private DownloadManager downloadManager;
    private String downloadDir;
    private String apkPath;

    public ApkDownloader(Context context, String address, String name) {
        mContext = context;
        downloadDir = AppUtils.getStoragePath(context);
        // startDownload reads mContext, downloadDir and the receiver field, so mContext and
        // downloadDir must be assigned first; the receiver is already set because field
        // initializers run before the constructor body.
        startDownload(address, name);
        this.name = name;
    }

    private void startDownload(String address, String name) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(address));
        // 漫游时不允许下载
        request.setAllowedOverRoaming(false);
        // 通知栏显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // 设置通知栏标题
        request.setTitle(mContext.getString(AppResources.StringRes.app_name));
        request.setDescription(mContext.getString(AppResources.StringRes.version_updating));
        request.setVisibleInDownloadsUi(true);
        // Removes any earlier file at the target path before queueing, so the file later handed to
        // the installer comes from this download.
        FileUtils.INSTANCE.deleteFile(downloadDir + File.separator + name);
        // 设置下载后文件存放的位置
        File sdcardFile = new File(downloadDir + File.separator + name);
        request.setDestinationUri(Uri.fromFile(sdcardFile));
        // Kept for installApk, which runs later from the broadcast rather than from this call.
        apkPath = sdcardFile.getAbsolutePath();
        // 获取downloadManager对象
        if (null == downloadManager) downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // 将任务加入队列
        if (null != downloadManager) downloadId = downloadManager.enqueue(request);

        // 注册广播接收者，监听下载状态
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }


    /**
     * Download-complete broadcasts arrive for every finished download on the device, so the
     * receiver only triggers a query and leaves checkStatus to filter by downloadId.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkStatus();
        }
    };

    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    break;
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(mContext, mContext.getString(AppResources.StringRes.download_failed), Toast.LENGTH_SHORT).show();
                    mContext.unregisterReceiver(receiver);
                    break;
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    //正在下载，不做任何事情
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //完成
                    installApk();
                    mContext.unregisterReceiver(receiver);
                    break;
            }
        } else {
            // 下载已取消或被删除
            mContext.unregisterReceiver(receiver);
        }
        c.close();
    }

    interface DownloadStatusListener {
        void onStatusChanged(int status);
    }

    private void installApk() {
        setFilePermissions(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because mContext may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(apkPath);
            Uri uri = FileProvider.getUriForFile(mContext, "cn.com.torrolio.umeet.installer.fileProvider", file);
            //授予读取权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }

    private void setFilePermissions(String path) {
        File file = new File(path);
        // Passing false for ownerOnly makes the file readable by every user, so the installer can
        // open it through the plain file URI on older versions.
        file.setReadable(true, false);
    }
}
