/*
 * Read-only view of a partner's relations: a list of parent entries, a list of child entries and
 * two int counts. The counts are separate fields, so nothing here keeps directCount or
 * indriectCount equal to the size of either list. Both lists are null until assigned.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class Partner {
    private List<ParentBean> parent;
    private List<ChildBean> child;
    private int directCount;
    private int indriectCount;

    public List<ParentBean> getParent() {
        return parent;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public int getDirectCount() {
        return directCount;
    }

    public int getIndriectCount() {
        return indriectCount;
    }

    /**
     * Child entry: id, account, real name, nick name, head icon and recommend code, all strings.
     */
    public static class ChildBean {
        private String id;
        private String account;
        private String realName;
        private String nickName;
        private String headIcon;
        private String recommendCode;

        public String getId() {
            return id;
        }

        public String getAccount() {
            return account;
        }

        public String getRealName() {
            return realName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadIcon() {
            return headIcon;
        }

        public String getRecommendCode() {
            return recommendCode;
        }
    }

    /**
     * A parent entry carries fewer fields than a child, only account, real name and head icon.
     */
    public static class ParentBean {
        private String account;
        private String realName;
        private String headIcon;

        public String getAccount() {
            return account;
        }

        public String getRealName() {
            return realName;
        }

        public String getHeadIcon() {
            return headIcon;
        }
    }
}
