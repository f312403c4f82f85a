/*
 * Lazily creates one shared upload manager set up for chunked uploads, timeouts and an upload
 * zone, and hands it out through getInstance.
 */
package com.obvetor.zhongfu.common.utils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.net.URI;

public class UploadHelper {

    private static UploadHelper instance;
    private UploadManager uploadManager;
    private UploadHelper() {
        Configuration configuration = new Configuration.Builder()
                .chunkSize(256 * 1024)        // 分片上传时，每片的大小 256K
                .putThreshhold(512 * 1024)    // 启用分片上传阀值 512K
                .connectTimeout(10)           // 链接超时 10秒
                .responseTimeout(60)          // 服务器响应超时 60秒
                .recorder(null)               // recorder分片上传时，已上传片记录器
                .recorder(null, null)         // keyGen 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
                // 设置区域，指定不同区域的上传域名、备用域名、备用IP; the zf.server setting names the upload host instead
                .zone(System.getProperty("zf.server") == null ? FixedZone.zone2 : new FixedZone(new String[]{URI.create(System.getProperty("zf.server")).getAuthority()}))
                .build();
        uploadManager = new UploadManager(configuration);
    }

    /**
     * The first call builds the instance; later calls return that same one.
     */
    public static UploadHelper getInstance() {
        if (instance == null) {
            instance = new UploadHelper();
        }
        return instance;
    }

    public UploadManager getUploadManager() {
        return uploadManager;
    }
}
