/*
 * Base presenter that joins a view and a data object and serves as their request callback.
 * beforeRequest shows progress. The one- and two-argument onError overloads pass down to the
 * three-argument one, which hides progress and reports the error.
 */
package com.pridano.mvp.base;

import com.common.plugin.common.contact.ErrorCode;
import com.common.plugin.common.utils.LogUtil;

public class BasePresenterImpl<V extends BaseView, M extends BaseApi> implements BasePresenter, RequestCallBack {
    public static final String TAG = "BasePresenterImpl";

    protected V mView;

    protected M mApi;

    public BasePresenterImpl(V view, M api) {
        mView = view;
        mApi = api;
    }


    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        // After onDestroy both fields are null, so callbacks from requests still running skip the
        // view through the null checks.
        if (mApi != null) mApi.onDestroy();
        mApi = null;
        mView = null;
    }

    @Override
    public void beforeRequest() {
        if (mView != null) {
            mView.showProgress();
        }
    }

    protected String type;

    /**
     * @param errorCode 错误code
     * @param errorMsg  错误消息
     */
    @Override
    public void onError(String type, String errorCode, String errorMsg) {
        LogUtil.e(TAG, "onError  %s , errorMsg : %s, errorMsg : %s", type, errorCode, errorMsg);
        if (mView != null) {
            mView.hideProgress();
            mView.showMsg(errorMsg
            );
            // Only six-character codes go to showErrorCode: "999999" has length 6 and does, while
            // "12345" does not; the message is shown in both cases.
            if (errorCode.length() == 6) {
                mView.showErrorCode(errorCode);
            }
            dealErrorCode(errorCode);
        }
    }

    private void dealErrorCode(String errorCode) {
        switch (errorCode) {
            case "999999":

                break;
        }


    }

    @Override
    public void onError(String type, String msg) {
        // ErrorCode derives the code from the message text.
        onError(type, ErrorCode.getErrorCode4Msg(msg), msg);
    }

    @Override
    public void onError(String type) {
        onError(type, "");
    }

}
