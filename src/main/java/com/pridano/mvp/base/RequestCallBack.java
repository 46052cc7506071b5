/*
 * Request hooks: beforeRequest when a call starts, plus three onError overloads carrying more or
 * less detail.
 */
package com.pridano.mvp.base;

public interface RequestCallBack {

    void beforeRequest();

    void onError(String type);

    void onError(String type, String errorMsg);

    void onError(String type, String errorCode, String errorMsg);
}
