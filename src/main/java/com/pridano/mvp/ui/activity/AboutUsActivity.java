package com.pridano.mvp.ui.activity;

import android.widget.TextView;

import com.common.plugin.common.utils.AppUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.pridano.mvp.base.BaseAppCompatActivity;
import com.quatero.cuiniaoai.R;

/**
 * 关于我们：应用名称和版本
 */
public class AboutUsActivity extends BaseAppCompatActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initViewBefore() {
    }

    @Override
    public void initVariables() {
    }

    @Override
    public void initViews() {
        initBackToolbar("关于我们");
        ((TextView) findViewById(R.id.about_tv_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.about_tv_version)).setText("版本 V" + AppUtil.getAppVersionName(this));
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
