/*
 * Downloads an app APK through the system DownloadManager and tracks its progress. Once the file
 * arrives, it checks the file's MD5 against PTApp's package checksum and checks its signing
 * certificate before launching the installer. startDownload enqueues the request and registers a
 * DownloadObserver on the downloads content URI plus a receiver for notification clicks. The
 * observer re-reads the download by id on each change, updates fileSize and bytesSoFar, and
 * forwards status events to DownloadListeners. On success, onDownloadComplete reads the local URI
 * and onDownloadFinished runs installApk. The singleton keeps downloadId, checkSum and status
 * across calls, and cancelDownload resets them.
 */
package com.belrozo.videobox.download;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.AppContextHolder;
import com.belrozo.videobox.crypto.HashUtil;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.ActivityStartHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.FileUtils;
import us.zoom.androidlib.utils.OsUtil;
import us.zoom.androidlib.utils.StringUtil;
import us.zoom.resources.R;

public class ApkDownloader {
	private static final String TAG = "ApkDownloader";
	
	/**
	 * Listeners also receive STATUS_RUNNING (4) with progress and STATUS_SUCCESSFUL (5) as event
	 * codes, so events and statuses share one numbering.
	 */
	public final static int EVENT_FAILED = 1;
	public static final int EVENT_PAUSED = 2;
	public static final int EVENT_PENDING = 3;

	/**
	 * Values of the status field. STATUS_PAUSED marks an enqueued, unfinished download.
	 * STATUS_FAILED is the idle value, set at construction, on cancel and after a successful
	 * install. STATUS_PENDING follows a failed download or install.
	 */
	public static final int STATUS_FAILED = 1;
	public static final int STATUS_PAUSED = 2;
	public static final int STATUS_PENDING = 3;
	public static final int STATUS_RUNNING = 4;
	public static final int STATUS_SUCCESSFUL = 5;

	@Nullable
	private BroadcastReceiver clickReceiver;

	/**
	 * Replaced on each enqueue in startDownload; unregisterContentObserver acts on the current
	 * one.
	 */
	private DownloadObserver contentObserver;
	
	/**
	 * -1 means no download is tracked; resetState restores it.
	 */
	private long downloadId = -1L;
	
	/**
	 * Filled from the DownloadManager row by DownloadObserver and zeroed by resetState.
	 */
	private int fileSize;
	
	private int bytesSoFar;
	
	private int status;
	
	/**
	 * Expected MD5 hex, read from PTApp in startDownload and compared in installApk.
	 */
	@Nullable
	private String checkSum;

	@NonNull
	private final DownloadManager downloadManager;
	
	private static ApkDownloader instance = null;
	
	@NonNull
	private ListenerList listeners = new ListenerList();
	
	/**
	 * Observed with descendants, so a change to any download triggers onChange, which then filters
	 * by downloadId.
	 */
	private static final Uri CONTENT_URI = Uri.parse("content://downloads/");
	
	/**
	 * Only the DownloadManager service is taken from context; the context itself is not kept.
	 */
	private ApkDownloader(Context context) {
		downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		status = STATUS_FAILED;
	}
	
	public interface DownloadListener extends IListener {
		void onStatusChanged(int status, int bytesSoFar, int totalBytes);
	}
	
	/**
	 * The context is used only on the first call; later calls return the existing instance.
	 */
	public synchronized static ApkDownloader getInstance(@NonNull Context context) {
		if (instance == null) {
			instance = new ApkDownloader(context);
		}
		return instance;
	}
	
	public synchronized void addListener(DownloadListener downloadListener) {
		listeners.add(downloadListener);
	}
	
	public synchronized void removeListener(DownloadListener downloadListener) {
		listeners.remove(downloadListener);
	}
	
	/**
	 * Events 1 (failed) and 5 (successful) end a download, so the click receiver is removed before
	 * listeners run. Holds the instance lock, as add and remove do.
	 */
	private synchronized void notifyListeners(int event, int bytesSoFar, int totalBytes) {
		if (event == EVENT_FAILED || event == STATUS_SUCCESSFUL) {
			unregisterClickReceiver(AppContextHolder.getInstance());
		}
		for (IListener listener : listeners.getAll()) {
			((DownloadListener) listener).onStatusChanged(event, bytesSoFar, totalBytes);
		}
	}

	@SuppressLint("NewApi")
	public boolean startDownload(@Nullable Context context, String sUrl) {
		if (context == null) {
			return false;
		}

		// The checksum is re-read on every start; without one no download is attempted.
		checkSum = getPackageCheckSum2();

		if (StringUtil.isEmptyOrNull(sUrl) || StringUtil.isEmptyOrNull(checkSum)) {
			return false;
		}
				
		Uri uri = null;
		try {
			uri = Uri.parse(sUrl);
		} catch (Exception e) {
			ZMLog.e(TAG, e, "parse package URL exception. sUrl=%s", sUrl);
			return false;
		}
		
		// A download is still tracked, so it is queried by id. A running, queued or paused one is
		// reused, and a finished one goes straight to install instead of being downloaded again.
		if (status == STATUS_PAUSED) {
			//有可能已经下载完成了，所以先需要validate一下
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downloadId);
			Cursor cursor = downloadManager.query(query);
			if (cursor != null) {
				if (cursor.getCount()==1 && cursor.moveToFirst()) {
					int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
					switch (status) {
						case DownloadManager.STATUS_PAUSED:
						case DownloadManager.STATUS_PENDING:
						case DownloadManager.STATUS_RUNNING:
							cursor.close();
							return true;
						// A failed earlier download is reported, then the code falls through to
						// enqueue a fresh request.
						case DownloadManager.STATUS_FAILED:
							unregisterContentObserver();
							bytesSoFar = 0;
							fileSize = 0;
							notifyListeners(EVENT_FAILED, 0, 0);
							break;
						case DownloadManager.STATUS_SUCCESSFUL:
							String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
							Uri localUri = Uri.parse(uriString);
							unregisterContentObserver();
							onDownloadFinished(localUri);
							cursor.close();
							return true;
						default:
							break;
					}
				}
				cursor.close();
			}
		}

		DownloadManager.Request request = null;
		try {
			request = new DownloadManager.Request(uri);
		} catch (Exception e) {
			status = STATUS_FAILED;
			return false;
		}
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
		
		// A null name (no version, package name or external directory) aborts before anything is
		// registered.
		String destinationFileName = generateFileName(Environment.DIRECTORY_DOWNLOADS);
		if (destinationFileName == null) {
			return false;
		}
		request.setDestinationInExternalFilesDir(AppContextHolder.getGlobalContext(), Environment.DIRECTORY_DOWNLOADS, destinationFileName);
		request.setMimeType("application/vnd.android.package-archive");
		request.setVisibleInDownloadsUi(true);
		request.setTitle(context.getString(R.string.zm_app_full_name));
		// Registered before enqueue and unregistered again if enqueue throws.
		contentObserver = new DownloadObserver();
		context.getContentResolver().registerContentObserver(
				CONTENT_URI, true, contentObserver);

		// enqueue the request

		status = STATUS_PAUSED;
		// Status was just set to STATUS_PAUSED to mark the download in progress; a thrown enqueue
		// resets it to STATUS_FAILED.
		try {
			downloadId = downloadManager.enqueue(request);
		} catch (Throwable e) {
			status = STATUS_FAILED;
			unregisterContentObserver();
			return false;
		}

		// handle the notification click
		registerClickReceiver(context.getApplicationContext());

		return true;
	}
	
	/**
	 * Builds '<package>-<version>.apk' that does not yet exist in the external folder. Example:
	 * package 'videobox.apk' and version '5.0' give 'videobox-5.0.apk'. If that file exists,
	 * 'videobox-5.0(1).apk' is tried, then '(2)', and so on.
	 */
	@Nullable
	private String generateFileName(String folderName) {
		String sLastPackageVer = PTApp.getInstance().getLatestVersionString();
		String sFileName = PTApp.getInstance().getPackageName();
		if (StringUtil.isEmptyOrNull(sFileName) || StringUtil.isEmptyOrNull(sLastPackageVer)) {
			return null;
		}

		File dir = null;
		try {
			dir = AppContextHolder.getGlobalContext().getExternalFilesDir(folderName);
		} catch (Exception e) {
			ZMLog.e(TAG, e, null);
		}

		if (dir == null) {
			return null;
		}

		int nLoopNum = 0;
		String fileName = null;
		if (sFileName.endsWith(".apk")) {
			sFileName = sFileName.substring(0, sFileName.length() - 4);
		}

		do {
			if (nLoopNum==0) {
				fileName = sFileName + "-" + sLastPackageVer + ".apk";
			} else {
				fileName = sFileName + "-" + sLastPackageVer + "(" + nLoopNum + ").apk";
			}

			nLoopNum++;

		} while ((new File(dir.toString() + File.separator + fileName)).exists());
		
		return fileName;
	}
	
	/**
	 * Holds at most one receiver, so a call while one is held does nothing. Clicking the download
	 * notification opens the system downloads list.
	 */
	private void registerClickReceiver(@NonNull Context context){
		if (clickReceiver != null) {
			return;
		}

		clickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(@NonNull Context context, @NonNull Intent intent) {
				String action = intent.getAction();
				if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
                    try {
						Intent i = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						ActivityStartHelper.startActivityForeground(context, i);
                    } catch (Exception e) {
                        ZMLog.w(TAG, e, "Open download list failed");
                    }
				}
            }
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
		context.registerReceiver(clickReceiver, filter);
	}
	
	/**
	 * Does nothing when no receiver is held. An unregister failure is logged and the field is
	 * still cleared.
	 */
	private void unregisterClickReceiver(@NonNull Context context){
		if (clickReceiver != null) {
			try {
				context.unregisterReceiver(clickReceiver);
			} catch (Exception e) {
				ZMLog.w(TAG, e, "unregisterReceiver exception");
			}
			clickReceiver = null;
		}
	}
	
	/**
	 * Leaves status untouched; callers set it themselves.
	 */
	private void resetState() {
		downloadId = -1L;
		bytesSoFar = fileSize = 0;
	}
	
	/**
	 * Returns true only when the file's MD5 equals the checksum captured in startDownload and
	 * checkApkSignature passes.
	 */
	private boolean installApk(@Nullable Uri uri) {
		if (uri==null) {
			return false;
		}
		long start = System.currentTimeMillis();
		String checkSum = calculateMd5(uri);
		if (checkSum == null) {
			return false;
		}
		ZMLog.i(TAG, "installApk, checkSum=%s, timeUsed=%d", checkSum, (System.currentTimeMillis() - start));
		if (!StringUtil.isSameString(checkSum, this.checkSum)) {
			ZMLog.i(TAG, "installApk, check package failed. packageCheckSum=%s", this.checkSum);
			return false;
		}
		if (!checkApkSignature(uri)) {
			return false;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// From Android N a file URI cannot be handed to another app, so the path becomes a
		// FileProvider content URI with read permission granted.
		if (OsUtil.isAtLeastN()) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			uri = FileProvider.getUriForFile(AppContextHolder.getInstance(), AppContextHolder.getInstance().getResources().getString(R.string.zm_app_provider),
					new File(FileUtils.getPathFromUri(AppContextHolder.getInstance(), uri)));
		}
		
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		ActivityStartHelper.startActivityForeground(AppContextHolder.getInstance(), intent);
		return true;
	}
	
	/**
	 * The archive's package name must equal this app's, ignoring case. The SHA-256 hex of the
	 * first signer's certificate must match the expected fingerprint, also ignoring case.
	 */
	private boolean checkApkSignature(@NonNull Uri uri) {
		String validCertificateFingerprint = "60B75724B34686E52BDE944969DE120F16BD6D959788D54384494CAEDD4E445D";
		PackageManager pm = AppContextHolder.getInstance().getPackageManager();
		int flags = OsUtil.isAtLeastP()
				? PackageManager.GET_SIGNING_CERTIFICATES | PackageManager.GET_SIGNATURES
				: PackageManager.GET_SIGNATURES;

		if (uri.getPath() == null) {
			return false;
		}
		PackageInfo info = pm.getPackageArchiveInfo(uri.getPath(), flags);
		if (info!=null) {
			if (info.applicationInfo==null 
					|| info.applicationInfo.packageName==null 
					|| !info.applicationInfo.packageName.equalsIgnoreCase(AppUtil.getAppPackageName())) {
				return false;
			}
			Signature[] signatures = null;
			// From Android P signers come from signingInfo; older versions use the signatures
			// field.
			if (OsUtil.isAtLeastP()) {
				if (info.signingInfo != null) {
					signatures = info.signingInfo.getApkContentsSigners();
				}
			} else {
				signatures = info.signatures;
			}
			if (signatures == null) {
				return false;
			}

			String certificateFingerprint = HashUtil.digestHex(signatures[0].toByteArray(), "SHA-256");
			ZMLog.i(TAG, "installApk, path = " + uri.getPath());
			ZMLog.i(TAG, "installApk, packageName = " + info.applicationInfo.packageName);
			ZMLog.i(TAG, "installApk, certificateFingerprint = " + certificateFingerprint);
			if (!validCertificateFingerprint.equalsIgnoreCase(certificateFingerprint)) {
				return  false;
			}
			return true;
		}
		return false;
	}
	
	@Nullable
	public static String getDownloadUrl() {
		return PTApp.getInstance().getPackageDownloadUrl();
	}
	
	@Nullable
	private static String getPackageCheckSum2() {
		return PTApp.getInstance().getPackageCheckSum();
	}
	
	public long getDownloadId() {
		return downloadId;
	}

	public int getFileSize() {
		return fileSize;
	}
	
	public int getBytesSoFar() {
		return bytesSoFar;
	}
	
	/**
	 * Unregisters the current contentObserver via AppContextHolder's resolver; exceptions are
	 * logged.
	 */
	private void unregisterContentObserver() {
		ContentResolver contentResolver = AppContextHolder.getInstance().getContentResolver();
        if (contentResolver != null) {
			try {
				contentResolver.unregisterContentObserver(contentObserver);
			} catch (Exception e) {
				ZMLog.e(TAG, e, "unregisterContentObserver failed");
			}
        }
	}
	
	/**
	 * Removes the tracked download from DownloadManager and logs any error. It then returns to
	 * idle STATUS_FAILED with id and counters reset.
	 */
	public void cancelDownload(@Nullable Context context) {
		if (context != null) {
			unregisterClickReceiver(context.getApplicationContext());
		}
		unregisterContentObserver();
		try {
			downloadManager.remove(downloadId);
		} catch (Exception e) {
			ZMLog.e(TAG, e, "");
		}

		status = STATUS_FAILED;
		resetState();
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * With a null Handler, onChange runs on the thread that delivers the change. Each change
	 * re-reads the tracked row and maps the DownloadManager status to a listener event.
	 */
	private class DownloadObserver extends ContentObserver {

		/**
		 * Last DownloadManager status seen; tells a row that vanished mid-download from one never
		 * seen running.
		 */
		private int lastStatus;

		public DownloadObserver() {
			super(null);
		}

		@Override
		public void onChange(boolean selfChange) {
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downloadId);
			Cursor c = downloadManager.query(query);
			if (c != null && c.moveToFirst()) {
				int status = c.getInt(c
						.getColumnIndex(DownloadManager.COLUMN_STATUS));
				int fileSizeIndex = c
						.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
				int bytesSoFarIndex = c
						.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);

				fileSize = c.getInt(fileSizeIndex);
				bytesSoFar = c.getInt(bytesSoFarIndex);

				lastStatus = status;
				switch (status) {
				// Progress goes out as event STATUS_RUNNING with bytes so far and total. For
				// example, 3,000,000 of 12,000,000 bytes lets a listener show 25%.
				case DownloadManager.STATUS_RUNNING:
					ApkDownloader.this.status = ApkDownloader.STATUS_PAUSED;
					notifyListeners(ApkDownloader.STATUS_RUNNING, bytesSoFar, fileSize);
					break;
				case DownloadManager.STATUS_PENDING:
					notifyListeners(ApkDownloader.EVENT_PENDING, 0, 0);
					break;
				case DownloadManager.STATUS_PAUSED:
					notifyListeners(ApkDownloader.EVENT_PAUSED, 0, 0);
					break;
				// The observer is removed first, so later change notifications cannot start a
				// second install.
				case DownloadManager.STATUS_SUCCESSFUL:
					unregisterContentObserver();
					onDownloadComplete();
					break;
				// A failed download sets status to STATUS_PENDING and stops observing after
				// notifying.
				case DownloadManager.STATUS_FAILED:
					ApkDownloader.this.status = ApkDownloader.STATUS_PENDING;
					notifyListeners(ApkDownloader.EVENT_FAILED, 0, 0);
					unregisterContentObserver();
					break;
				default:
					break;
				}
			} else {
				// A missing row after a running status means the download was removed, and it is
				// treated as a failure. Otherwise the change is ignored.
				if (lastStatus == DownloadManager.STATUS_RUNNING) {
					ZMLog.e(TAG, "Cursor is empty");
					ApkDownloader.this.status = ApkDownloader.STATUS_PENDING;
					unregisterContentObserver();
					notifyListeners(ApkDownloader.EVENT_FAILED, 0, 0);
				}
			}
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Without exactly one matching row, localUri stays null and onDownloadFinished reports
	 * failure.
	 */
	public void onDownloadComplete() {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		Cursor c = downloadManager.query(query);
		Uri localUri = null;
		if (c != null) {
			if (c.getCount() == 1 && c.moveToFirst()) {
				String uriString = c
						.getString(c
								.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				localUri = Uri.parse(uriString);
			}
			c.close();
		}
		onDownloadFinished(localUri);
	}
	
	/**
	 * resetState runs first, so downloadId is -1 during install. Failure reports EVENT_FAILED and
	 * leaves status STATUS_PENDING; success reports STATUS_SUCCESSFUL and returns to idle
	 * STATUS_FAILED.
	 */
	private void onDownloadFinished(@Nullable Uri localUri) {
		resetState();
		
		boolean bInstalled = localUri!=null ? installApk(localUri) : false;
		if(!bInstalled) {
			status = ApkDownloader.STATUS_PENDING;
			notifyListeners(ApkDownloader.EVENT_FAILED, 0, 0);
		} else {
			status = ApkDownloader.STATUS_FAILED;
			notifyListeners(ApkDownloader.STATUS_SUCCESSFUL, 0, 0);
		}
	}
	
	/**
	 * Streams the file through MD5 in 10,240-byte chunks and returns 32 lowercase hex characters.
	 * Returns null if the file is missing, MD5 is unavailable or reading fails.
	 */
	@Nullable
	private String calculateMd5(Uri localUri) {
		File file = new File(localUri.getPath());
		if (!file.exists()) {
			return null;
		}
		char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};

		MessageDigest messagedigest;
		try {
			messagedigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
		try (InputStream fis = new FileInputStream(file)) {
			byte[] buffer = new byte[10240];
			int length = -1;
			while ((length = fis.read(buffer)) > 0) {
				messagedigest.update(buffer, 0, length);
			}
			byte[] mdbytes = messagedigest.digest();
			char[] str = new char[mdbytes.length * 2];
			int k = 0;
			// Each byte becomes two hex digits, high nibble first. For byte 0xAB (-85), the shift
			// and mask give 0xA, then 0xB, so 'ab'.
			for (byte byte0 : mdbytes) {
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			ZMLog.e(TAG, e, "calculate check sum exception");
		}
		return null;
	}
}
