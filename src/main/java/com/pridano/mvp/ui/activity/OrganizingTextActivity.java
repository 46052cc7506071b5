package com.pridano.mvp.ui.activity;

import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.pridano.mvp.base.BaseAppCompatActivity;
import com.pridano.mvp.bean.OcrResult;
import com.quatero.cuiniaoai.R;

/**
 * 整理文字:逐行显示拍照页识别到的文字(extra "ocrResult")
 */
public class OrganizingTextActivity extends BaseAppCompatActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_organizing_text;
    }

    @Override
    public void initViewBefore() {
    }

    @Override
    public void initVariables() {
    }

    @Override
    public void initViews() {
        OcrResult ocrResult = (OcrResult) getIntent().getSerializableExtra("ocrResult");
        StringBuilder text = new StringBuilder();
        if (ocrResult != null && ocrResult.getWords_result() != null) {
            for (OcrResult.WordsResult line : ocrResult.getWords_result()) {
                text.append(line.getWords()).append('\n');
            }
        }
        ((TextView) findViewById(R.id.organizing_text)).setText(text.toString().trim());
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
