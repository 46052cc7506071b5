package com.pridano.mvp.ui.activity;

import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.pridano.mvp.base.BaseAppCompatActivity;
import com.quatero.cuiniaoai.R;

/**
 * 商品条形码:显示并播报识别到的条形码(extra BARCODE)
 */
public class BarCodeOcrActivity extends BaseAppCompatActivity {

    public static final String BARCODE = "BARCODE";

    @Override
    public int getLayoutId() {
        return R.layout.activity_bar_code_ocr;
    }

    @Override
    public void initViewBefore() {
    }

    @Override
    public void initVariables() {
    }

    @Override
    public void initViews() {
        String barcode = getIntent().getStringExtra(BARCODE);
        ((TextView) findViewById(R.id.bar_code_text)).setText(barcode);
        toSpeak(barcode);
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this).statusBarColor(R.color.status_bar_color).init();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initOnClick() {
    }
}
