// Plain stand-in for RongCloud IMLib (not served here, no chat server): the customer's name and portrait for customer service.
package io.rong.imlib.cs.model;

public class CSCustomServiceInfo {

    private final String nickName;
    private final String portraitUrl;

    private CSCustomServiceInfo(Builder builder) {
        nickName = builder.nickName;
        portraitUrl = builder.portraitUrl;
    }

    public static class Builder {
        private String nickName;
        private String portraitUrl;

        public Builder nickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public Builder portraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
            return this;
        }

        public CSCustomServiceInfo build() {
            return new CSCustomServiceInfo(this);
        }
    }
}
