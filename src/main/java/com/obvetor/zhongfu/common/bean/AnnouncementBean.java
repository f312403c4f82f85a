/*
 * One page of announcements, read-only: the page number, the total page count and entries holding
 * only an id and a title.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class AnnouncementBean {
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

    public static class ListBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
