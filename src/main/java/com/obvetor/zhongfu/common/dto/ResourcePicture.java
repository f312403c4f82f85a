/*
 * One uploaded picture: path, int size, int type, uploader id and int upload type.
 */
package com.obvetor.zhongfu.common.dto;

public class ResourcePicture {
    private String path;
    private int size;
    private int type;
    private String uploadBy;
    /**
     * Named uploadType here but uploaderType in FeedBackFormDTO.ListBean, so the two classes give
     * different JSON keys.
     */
    private int uploadType;

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUploadBy(String uploadBy) {
        this.uploadBy = uploadBy;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }
}
