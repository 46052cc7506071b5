package com.pridano.mvp.bean.request;

/**
 * 版本查询请求
 */
public class QUpdate {

    private String mobile;
    private String version;
    private String pid;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
