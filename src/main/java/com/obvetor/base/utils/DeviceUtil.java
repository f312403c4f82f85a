/*
 * Wraps system screens and intents: dp conversion and screen width, direct dialing, the app's
 * settings page, APK install, camera capture and gallery picking. Files handed to other apps get
 * their URI from getUri: a FileProvider URI with authority <package>.fileprovider from API 24, a
 * file URI before that. Camera and gallery take two steps. The start method launches for a result,
 * then onActivityResult either uses the path systemCamera returned or passes its Intent to
 * systemPictrueForResult.
 */
package com.obvetor.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.TypedValue;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 功能: 屏幕、拨号、相机相册、安装等系统功能
 */
public class DeviceUtil {

    public static int dp2px(Context context, float dp) {
        // Adds 0.5 before the cast so the result rounds: 1.5 dp at density 3 is 4.5 px, which
        // becomes 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 直接拨号，调用方须已获得CALL_PHONE权限
     */
    public static void callPhone(Activity activity, String phoneNum) {
        // ACTION_CALL places the call without a confirmation screen and throws SecurityException
        // if the permission is missing.
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum)));
    }

    /**
     * 打开本应用的系统设置页（权限管理）
     */
    public static void gotoSystemAppManage(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a context that is not an activity start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void installAPK(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUri(context, new File(apkPath)), "application/vnd.android.package-archive");
        // The read grant lets the package installer open the FileProvider URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 打开相机拍照
     *
     * @return 照片将写入的文件路径，结果在onActivityResult(requestCode)中可读
     */
    public static String systemCamera(Activity activity, int requestCode) {
        // The app-specific pictures folder needs no storage permission. The returned path is fixed
        // before the camera runs, and the file exists only if the camera writes it.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return file.getAbsolutePath();
    }

    /**
     * 打开相册选图，结果交给systemPictrueForResult
     */
    public static void systemPicture(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 相册返回的图片的文件路径；content图片先复制到缓存目录。无法读取时为null
     */
    public static String systemPictrueForResult(Context context, Intent data) {
        // A null Intent, as after a cancel, or one without data gives null.
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        // A file URI already names a path, so it is returned without copying.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other schemes, such as content, may not map to a path, so the data is copied to a new
        // cache file named by the current time.
        File file = new File(context.getCacheDir(), "PICK_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            // Copies in 8 KB chunks until read returns -1. Both streams are closed even if copying
            // throws, and an IOException then makes the method return null.
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 交给其他应用的文件地址: API 24起须经FileProvider
     */
    private static Uri getUri(Context context, File file) {
        // From API 24, passing a file URI to another app throws FileUriExposedException. A
        // provider with this authority must be declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
