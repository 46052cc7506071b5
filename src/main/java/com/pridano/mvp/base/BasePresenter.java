package com.pridano.mvp.base;

/**
 * onDestroy must be called so the presenter drops its view and api references.
 */
public interface BasePresenter {

    void onCreate();

    void onDestroy();

}
