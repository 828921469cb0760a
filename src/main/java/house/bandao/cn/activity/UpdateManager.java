/*
 * Offers a newer version of the app: asks the user, downloads the APK from the given address with
 * a progress bar, then hands the file to the package installer.
 */
package house.bandao.cn.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import house.bandao.cn.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManager {
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private static final String APK_NAME = "bandao_house.apk";

    private final Context mContext;
    private String apkUrl;
    private Dialog downloadDialog;
    private ProgressBar mProgress;
    private int progress;
    /**
     * Volatile so that the cancel button's write on the main thread reaches the download loop on
     * the worker thread. Once it is true, the loop stops at its next check and DOWN_OVER is never
     * sent.
     */
    private volatile boolean interceptFlag = false;

    /**
     * Bound to the main looper, so the progress bar and dialog are touched only on the UI thread,
     * even though every message comes from the download thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);
                    break;
                case DOWN_OVER:
                    // Dismissing first keeps the progress dialog from staying over the installer
                    // screen.
                    downloadDialog.dismiss();
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    /** Asks whether to update; yes downloads the APK at apkUrl and installs it. */
    public void checkUpdateInfo(String apkUrl) {
        this.apkUrl = apkUrl;
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.new_version_update)
                .setMessage(R.string.update_tip)
                .setPositiveButton(R.string.begin_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showDownloadDialog();
                    }
                })
                .setNegativeButton(R.string.not_updated_yet, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    private void showDownloadDialog() {
        // Inflated with a null parent because the dialog supplies the container once setView is
        // applied.
        View progressView = LayoutInflater.from(mContext).inflate(R.layout.progress, null);
        mProgress = (ProgressBar) progressView.findViewById(R.id.progress);
        downloadDialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.downloading)
                .setView(progressView)
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        interceptFlag = true;
                    }
                })
                .create();
        downloadDialog.show();
        // The network read runs off the main thread. Each tap on the download button builds a new
        // dialog and starts a new thread.
        new Thread(mDownApkRunnable).start();
    }

    private File apkFile() {
        // Falls back to the internal cache when there is no external cache dir. The writer and
        // installApk both call this, so they find the same file as long as the external cache's
        // availability does not change between the two calls.
        return new File(mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir(), APK_NAME);
    }

    private final Runnable mDownApkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
                // This is -1 when the server sends no length; the progress line below then reports
                // 0 throughout.
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                FileOutputStream fos = new FileOutputStream(apkFile());
                int count = 0;
                byte[] buf = new byte[1024];
                int numread;
                // The flag is tested before every read, so a cancel stops the copy within one
                // 1024-byte chunk. A read of -1 at the end of the stream also ends the loop.
                while (!interceptFlag && (numread = is.read(buf)) > 0) {
                    count += numread;
                    // The float division keeps small fractions from becoming 0. For example, count
                    // 500,000 of length 2,000,000 gives 0.25 * 100 = 25.
                    progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
                    // The message carries no value; the handler reads whatever progress holds when
                    // it runs. Several chunks can therefore show as a single jump.
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    fos.write(buf, 0, numread);
                }
                fos.close();
                is.close();
                // A cancelled download leaves its partial file behind but never reaches
                // installApk.
                if (!interceptFlag) {
                    mHandler.sendEmptyMessage(DOWN_OVER);
                }
            } catch (Exception e) {
                // On any failure (bad address, network or storage), no DOWN_OVER is sent, so
                // nothing is installed.
                e.printStackTrace();
            }
        }
    };

    private void installApk() {
        File apkfile = apkFile();
        if (!apkfile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type is what routes this view intent to the package installer.
        intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        // This flag is required when mContext is not an Activity, because starting an activity
        // from another kind of context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
