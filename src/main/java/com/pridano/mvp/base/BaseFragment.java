/*
 * Base fragment following the same pattern as the activity base. It inflates the layout once,
 * binds it with ButterKnife and passes it to initViews and initViewClick, then calls initStatusBar
 * and onRefersh on every resume. initData runs in onCreate, before any view exists. Speech through
 * the shared TTS manager stops on pause and on destroy. One progress dialog is reused for the
 * BaseView callbacks, and messages and error codes are shown as toasts.
 */
package com.pridano.mvp.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.common.plugin.common.utils.ToastUtil;
import com.pridano.plugin_tts.TTSManager;

public abstract class BaseFragment extends Fragment implements BaseView {

    protected View mFragmentView;
    protected final String TAG = getClass().getSimpleName();
    public Resources resources;
    public FragmentActivity mActivity;
    public Context mContext;
    public TTSManager mTTSManager = TTSManager.getInstance();

    public void toSpeak(String s) {
        mTTSManager.startSpeakText(s);
    }

    public void stopSpeak() {
        mTTSManager.stopSpeakText();
    }

    @Override
    public void showProgress() {
        // Created lazily on the host activity and reused; later calls only show it again.
        if (progDialog == null) {
            progDialog = new ProgressDialog(getActivity());

            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setIndeterminate(false);
            progDialog.setCancelable(true);
            progDialog.show();
        } else {
            progDialog.show();
        }
    }

    /**
     * show progress dialog
     */
    private ProgressDialog progDialog;

    @Override
    public void hideProgress() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showMessage(msg);
    }

    @Override
    public void showErrorCode(String code) {
        // The raw code itself is shown as a toast.
        ToastUtil.showMessage(code);
        switch (code) {
            case "999999":
                break;
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so initData must not touch views or bound fields.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        resources = getResources();
        // Context and host are read here; getFragmentActivity fills mActivity on its own if it is
        // needed before this point.
        mContext = getContext();
        mActivity = getActivity();
        // The inflated view is cached. When the view is created again while the fragment lives,
        // the same view is returned and binding, initViews and initViewClick are skipped.
        // onDestroy clears the cache.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, mFragmentView);
            initViews(mFragmentView);
            initViewClick();
        }

        return mFragmentView;
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        initStatusBar();
        // onRefersh runs on every resume, the first included, so subclasses reload data here
        // rather than only once.
        onRefersh();
    }

    protected abstract void initStatusBar();

    protected abstract void onRefersh();

    protected abstract void initData();

    public abstract void initViews(View mFragmentView);

    protected abstract void initViewClick();

    public abstract int getLayoutId();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFragmentView = null;
        mTTSManager.stopSpeakText();
        hideProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        mTTSManager.stopSpeakText();
    }


    //****************************************页面切换模块*********************************************

    /**
     * 重写页面切换效果
     *
     * @param enterAnim
     * @param exitAnim
     */
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Forwards to the host activity only while one is attached; otherwise the call does
        // nothing.
        if (getFragmentActivity() != null) {
            getFragmentActivity().overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * 获取绑定的activity
     *
     * @return FragmentActivity
     */
    public FragmentActivity getFragmentActivity() {
        if (mActivity == null) {
            mActivity = super.getActivity();
        }
        return mActivity;
    }

}
