/*
 * Feedback form: partner id and name, the text of the feedback, and a list of attached files.
 */
package com.obvetor.zhongfu.common.dto;

import java.util.List;

public class FeedBackFormDTO {
    private String copartnerId;
    private String copartnerName;
    private String detail;
    /**
     * Stored as passed and null until set; an empty list is kept as empty.
     */
    private List<ListBean> list;

    public void setCopartnerId(String copartnerId) {
        this.copartnerId = copartnerId;
    }

    public void setCopartnerName(String copartnerName) {
        this.copartnerName = copartnerName;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One attachment: a path, an int size, an int type, an uploader id and an int uploader type.
     * ResourcePicture has the same fields except that its last one is named uploadType.
     */
    public static class ListBean {
        private String path;
        private int size;
        private int type;
        private String uploadBy;
        private int uploaderType;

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

        public void setUploaderType(int uploaderType) {
            this.uploaderType = uploaderType;
        }
    }
}
