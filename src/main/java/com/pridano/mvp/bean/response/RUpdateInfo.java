package com.pridano.mvp.bean.response;

/**
 * 版本查询结果，errno 为 "0" 时 message 是最新版本
 */
public class RUpdateInfo {

    private String errno;
    private MessageBean message;

    public String getErrno() {
        return errno;
    }

    public MessageBean getMessage() {
        return message;
    }

    public static class MessageBean {
        private String versionCode;
        private String content;
        private String apkurl;

        public String getVersionCode() {
            return versionCode;
        }

        public String getContent() {
            return content;
        }

        public String getApkurl() {
            return apkurl;
        }
    }
}
