/*
 * Downloads an APK from the URL in the start intent into zhongfu.apk at the root of external
 * storage. It hands the file to DeviceUtil.installAPK only if its package name and signatures
 * match the running app. Progress from FileCallBack is posted on EventBus with tag
 * "event_updating". A failed download or a rejected file posts -1 on that same tag, and a
 * handed-off install posts the file path with tag "event_updated". The service cannot be bound and
 * does not stop itself.
 */
package com.obvetor.zhongfu.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.IBinder;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.zhongfu.common.http.okhttp.FtOkHttp;
import com.obvetor.zhongfu.common.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.Arrays;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

public class AppUpdateService extends Service {


    private String mUrl;

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: binding returns null.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
         // The "Url" extra is used as-is. Each start command begins a new download to the same
         // file. Not sticky: a restart by the system would come without the intent.
         mUrl = intent.getStringExtra("Url");
        download(mUrl);
        return START_NOT_STICKY;
    }

    private void download(String url) {
        // The directory and file name given here must match the apkPath rebuilt in onResponse.
        FtOkHttp.getInstance().asynGet(url, null, new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(),"zhongfu.apk") {
            @Override
            public void onError(Call call, Exception e) {
                // -1 shares the progress tag, so listeners must read a negative value as failure.
                EventBus.getDefault().post((float) -1,"event_updating");
            }

            @Override
            public void onResponse(File response) {
                String apkPath = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"zhongfu.apk";
                // A file that fails the check is not installed, and it stays on disk.
                if (!hasSameSignature(apkPath)) {
                    EventBus.getDefault().post((float) -1,"event_updating");
                    return;
                }
                DeviceUtil.installAPK(getApplicationContext(),apkPath);
                EventBus.getDefault().post(apkPath,"event_updated");
            }

            @Override
            public void inProgress(float progress, long total) {
                FLog.d( "progress" + ":" + progress + ";total:" + total);
                EventBus.getDefault().post(progress,"event_updating");
            }
        });
    }

    /**
     * Returns true only when the archive parses, declares this app's package name, and its
     * signature array equals the installed one element by element in the same order. A null or
     * empty array, or a missing installed package, gives false.
     */
    private boolean hasSameSignature(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && installed.signatures != null
                    && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
