/*
 * Picks camera picture and preview sizes that suit the screen, and lists mounted storage
 * directories. getBestSize sorts the supported sizes by pixel count, then looks, from the smallest
 * size above a pixel threshold, for one whose width-to-height ratio matches the screen's in whole
 * hundredths; initCameraParams applies it once for picture sizes and once for preview sizes.
 * getSDCardPaths reads the kernel mount table, and optimize drops paths that contain another
 * listed path.
 */
package com.melneria.agentlibrary.view;

import android.hardware.Camera;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.orhanobut.logger.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CameraUtils {
    /**
     * 得到最适合尺寸
     */
    public static Camera.Size getBestSize(DisplayMetrics metrics, List<Camera.Size> supportedSizes, int bestPix) {
        int mwidthPixels = metrics.widthPixels;
        int mheightPixels = metrics.heightPixels;
        // A 1794x1080 screen is treated as 1920x1080, giving a ratio of 177 (1920*100/1080)
        // instead of 166, so it can match sizes such as 1920x1080.
        if (mwidthPixels == 1794 && mheightPixels == 1080) {
            mwidthPixels = 1920;
        }
        // Integer hundredths of width over height; camera ratios below use the same truncation, so
        // 1280x720 and 1920x1080 both give 177.
        int pWidth = mwidthPixels * 100 / mheightPixels;// 屏幕宽高比
        Camera.Size bestPreviewSize = null;
        if (supportedSizes != null) {
            Integer bestIndex = null;
            int size = supportedSizes.size();

            // 集合排序，同时记下第一个像素数大于bestPix的位置
            for (int i = 0; i <= size - 1; i++) {
                int pix1 = supportedSizes.get(i).width * supportedSizes.get(i).height;
                for (int j = i; j < size; j++) {
                    int pix2 = supportedSizes.get(j).width * supportedSizes.get(j).height;
                    if (pix1 > pix2) {
                        Camera.Size temp = supportedSizes.get(i);
                        supportedSizes.set(i, supportedSizes.get(j));
                        supportedSizes.set(j, temp);
                        pix1 = pix2;
                    }
                }
                pix1 = supportedSizes.get(i).width * supportedSizes.get(i).height;
                if (bestIndex == null && pix1 > bestPix) {
                    bestIndex = i;
                }
            }

            // Example with bestPix 1280*720 and sizes 640x480, 1280x720, 1920x1080: 1280x720 only
            // equals bestPix, so bestIndex is 2, and on a 1920x1080 screen that size matches ratio
            // 177 and is chosen. If no size exceeds bestPix the search starts at 0.
            int startIndex = bestIndex != null ? bestIndex : 0;
            for (int i = startIndex; i < supportedSizes.size(); i++) {
                int w = supportedSizes.get(i).width;
                int h = supportedSizes.get(i).height;
                int cPreT = w * 100 / h;// 相机宽高比
                // 此处找到合适的比例
                if (cPreT == pWidth) {
                    bestPreviewSize = supportedSizes.get(i);
                    break;
                }
            }
            // Without a ratio match, the smallest size above bestPix is used, else the largest;
            // the list must be non-empty here.
            if (bestPreviewSize == null) {
                if (bestIndex != null) {
                    bestPreviewSize = supportedSizes.get(bestIndex);
                } else {
                    bestPreviewSize = supportedSizes.get(supportedSizes.size() - 1);
                }
            }
            return bestPreviewSize;
        } else {
            return bestPreviewSize;
        }
    }

    /**
     * 设置预览照片的大小
     */
    public static void setPreviewSize(Camera.Parameters params, Camera.Size bestPreviewSize) {
        if (bestPreviewSize != null) {
            params.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
        }
    }

    /**
     * 设置拍照后照片的大小
     */
    public static void setPictureSize(Camera.Parameters params, Camera.Size bestPreviewSize) {
        if (bestPreviewSize != null) {
            params.setPictureSize(bestPreviewSize.width, bestPreviewSize.height);
        }
    }

    /**
     * The picture size must exceed 1280*720 pixels and the preview size 480*320; both aim at the
     * same screen ratio, and a null result leaves that parameter unchanged.
     */
    public static void initCameraParams(WindowManager manager, Camera.Parameters parameters) {
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);

        // 获取所有支持的照片尺寸的集合
        List<Camera.Size> size = parameters.getSupportedPictureSizes();
        // 根据屏幕大小和照片尺寸集合得到最合适的大小
        Camera.Size pictureBestSize = getBestSize(metrics, size, 1280 * 720);
        // 设置拍照后照片的保存大小
        setPictureSize(parameters, pictureBestSize);

        List<Camera.Size> sizeSizes = parameters.getSupportedPreviewSizes();
        Camera.Size previewBestSize = getBestSize(metrics, sizeSizes, 480 * 320);
        setPreviewSize(parameters, previewBestSize);
    }

    /**
     * Runs "cat /proc/mounts", whose second space-separated field on each line is a mount point,
     * and keeps each one that is a directory this process can read and write.
     */
    public static List<String> getSDCardPaths() {
        //分割符
        final String regex = " ";

        List<String> paths = new ArrayList<String>();

        //运行时环境,运行状态下JVM.
        Runtime rt = Runtime.getRuntime();
        try {
            //创立进程,Java 运行时环境允许应用程序使用 exec 方法创建一个新进程.cat /proc/mounts(文件系统状态)
            Process p = rt.exec("cat /proc/mounts");
            //提供一个进程连接基于Java 的程序与该进程（子进程）间的标准输入。 使用InputStream 来从该进程读取信息
            BufferedInputStream bi = new BufferedInputStream(p.getInputStream());

            String[] strs;
            BufferedReader br = new BufferedReader(new InputStreamReader(bi));
            String line;
            try {
                // 这里则是判断出sd卡路径
                while ((line = br.readLine()) != null) {
                    //分割行
                    strs = TextUtils.split(line, regex);
                    File f = new File(strs[1]);
                    if (f.isDirectory() && f.canRead() && f.canWrite()) {
                        Logger.d("directory can read can write:", f.getAbsolutePath());
                        paths.add(strs[1]);
                    }
                }
                //如果状态异常
                if (p.waitFor() != 0 && p.exitValue() == 1) {
                    Logger.e("CommonUtil:getSDCardPath", "命令执行失败!");
                }
            } finally {
                //关闭数据流
                br.close();
                bi.close();
                p.destroy();
            }
        } catch (Exception e) {
            // Any failure, including a line with fewer than two fields, adds the external storage
            // directory after whatever paths were already collected.
            Logger.e("CommonUtil:getSDCardPath", e.toString());
            File defaultFile = Environment.getExternalStorageDirectory();
            paths.add(defaultFile.getAbsolutePath());
        }
        optimize(paths);
        for (String path : paths) {
            Logger.e("清除过后", path);
        }
        return paths;
    }

    /**
     * 去掉包含其他路径的重复路径
     */
    private static void optimize(List<String> paths) {
        // Needed because the second pass reads the last element.
        if (paths.size() == 0) {
            return;
        }
        // First pass: each path removes every later path that contains it as a substring, e.g.
        // "/storage" removes "/storage/emulated".
        for (int i = 0; i < paths.size() - 1; i++) {
            String str = paths.get(i);
            for (int j = i + 1; j < paths.size(); j++) {
                if (paths.get(j).contains(str)) {
                    paths.remove(j);
                    j--;
                }
            }
        }
        // Second pass: earlier paths containing the last one are removed, e.g. a last "/sdcard"
        // removes an earlier "/mnt/media_rw/sdcard".
        String compare = paths.get(paths.size() - 1);
        for (int i = paths.size() - 2; i >= 0; i--) {
            if (paths.get(i).contains(compare)) {
                paths.remove(i);
            }
        }
    }
}
