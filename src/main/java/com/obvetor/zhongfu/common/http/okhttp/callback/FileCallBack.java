/*
 * Saves a response body to a file in a set folder, creating the folder if it is missing, and
 * reports download progress. parseNetworkResponse hands off to saveFile, which copies the body
 * chunk by chunk, posts each running total to inProgress through the FtOkHttp delivery executor,
 * and returns the file. The streams are closed in finally even when the copy fails.
 */
package com.obvetor.zhongfu.common.http.okhttp.callback;

import com.obvetor.zhongfu.common.http.okhttp.FtOkHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * <p/>
 * 文件下载的默认实现类,若有特殊需求，如：提取下载的文件名、如何解析response
 * 可继承此类或{@link IFCallBack}进行扩展
 */
public abstract class FileCallBack extends IFCallBack<File> {
    /**
     * 目标文件存储的文件夹路径
     */
    private String destFileDir;
    /**
     * 目标文件存储的文件名
     */
    private String destFileName;

    /**
     * @param destFileDir  目标文件存储的文件夹路径
     * @param destFileName 目标文件存储的文件名
     */
    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /**
     * {@link IFCallBack#parseNetworkResponse(Response)}<br>
     * 分析服务器传递过来的数据，保存文件，并且返回相应的文件
     * 可重写此方法自己解析数据
     *
     * @param response 服务器响应
     * @return 最终保存的文件
     * @throws Exception
     */
    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        return saveFile(response);
    }

    public File saveFile(Response response) throws Exception {
        InputStream is = null;
        // A 20480-byte buffer, so a 50000-byte body takes at least three reads.
        byte[] buf = new byte[2048 * 10];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            final long total = response.body().contentLength();
            long sum = 0;
            File dir = new File(destFileDir);
            if (!dir.exists()) dir.mkdirs();
            File file = new File(dir, destFileName);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                // The sum is copied to a final local because the Runnable can only capture
                // effectively final values, so each posted task keeps the total for its own chunk.
                final long finalSum = sum;
                //通知上层进度
                FtOkHttp.getInstance().getDelivery().execute(new Runnable() {
                    @Override
                    public void run() {
                        // After 10240 of 40960 bytes this gives 10240 * 1.0f / 40960 = 0.25. The
                        // float factor stops the long division from truncating to 0.
                        inProgress(finalSum * 1.0f / total, total);
                    }
                });
            }
            fos.flush();
            return file;
        } finally {
            try {
                response.body().close();
                if (is != null) is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
            }
        }
    }
}
