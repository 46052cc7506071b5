package com.pridano.mvp.ui.activity;

import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.pridano.cuiniaoai.DistinguishType;
import com.pridano.mvp.base.BaseAppCompatActivity;
import com.quatero.cuiniaoai.R;

/**
 * 功能介绍：按 "type"(功能名，如"文字识别")显示该功能的说明，说明文字按 DistinguishType 的顺序放在
 * function_intro 数组里。
 */
public class FunctionIntroductionActivity extends BaseAppCompatActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_function_introduction;
    }

    @Override
    public void initViewBefore() {
    }

    @Override
    public void initVariables() {
    }

    @Override
    public void initViews() {
        String type = getIntent().getStringExtra("type");
        initBackToolbar(type);

        String[] intros = getResources().getStringArray(R.array.function_intro);
        for (DistinguishType distinguishType : DistinguishType.values()) {
            if (distinguishType.name.equals(type)) {
                ((TextView) findViewById(R.id.function_intro_text)).setText(intros[distinguishType.ordinal()]);
            }
        }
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
