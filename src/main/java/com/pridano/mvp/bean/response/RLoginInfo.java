package com.pridano.mvp.bean.response;

/**
 * 登录结果，errno 为 "0" 时 message 带注册时间（秒），否则看 errmsg
 */
public class RLoginInfo {

    private String errno;
    private String errmsg;
    private MessageBean message;

    public String getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public MessageBean getMessage() {
        return message;
    }

    public static class MessageBean {
        private String registerTime;

        public String getRegisterTime() {
            return registerTime;
        }
    }
}
