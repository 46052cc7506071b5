package com.pridano.mvp.ui.activity;

import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.pridano.mvp.base.BaseAppCompatActivity;
import com.quatero.cuiniaoai.R;

/**
 * 隐私政策（privacyType "1"）和用户协议（privacyType "2"），文字随应用发布。
 */
public class PrivacyActivity extends BaseAppCompatActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    public void initViewBefore() {
    }

    @Override
    public void initVariables() {
    }

    @Override
    public void initViews() {
        boolean agreement = "2".equals(getIntent().getStringExtra("privacyType"));
        initBackToolbar(agreement ? "用户协议" : "隐私政策");
        ((TextView) findViewById(R.id.privacy_tv_content)).setText(agreement ? R.string.user_agreement : R.string.privacy_policy);
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.layout_toolbar).statusBarColor(R.color.status_bar_color).statusBarDarkFont(false).init();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initOnClick() {
    }
}
