/*
 * Callbacks presenters use to show or hide progress and report messages and errors.
 */
package com.pridano.mvp.base;

/**
 * 顶层的view
 */
public interface BaseView {

    void showProgress();

    void hideProgress();

    void showMsg(String msg);

    void showErrorCode(String code);

    void onError();


}
