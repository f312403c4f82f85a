/*
 * One page of push messages with pageNo and totalPages. Each message has a title, content and a
 * creation date.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class PushMessageBean {
    private int pageNo;
    private int totalPages;
    private List<ListBean> list;

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * All three fields are strings, so createDate is returned as text and is not parsed here.
     */
    public static class ListBean {
        private String title;
        private String content;
        private String createDate;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
