/*
 * Base activity that fixes the setup order for its subclasses and links open screens through an
 * in-app broadcast. onCreate keeps the screen on, inflates getLayoutId, binds views with
 * ButterKnife, locks portrait and registers a receiver for the sign-out, payment, city and
 * settings actions. onStart and onResume rerun initOnClick, initData and initPreference each time
 * the screen returns. Received actions pass through dispatchBroadcast, which subclasses may
 * override. It also holds the shared TTS manager and one reusable progress dialog for the BaseView
 * callbacks.
 */
package com.pridano.mvp.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.common.plugin.common.utils.LogUtil;
import com.common.plugin.common.utils.SpUtils;
import com.pridano.mvp.ui.activity.LoginActivity;
import com.pridano.plugin_tts.TTSManager;
import com.quatero.cuiniaoai.R;

/**
 * AppCompatActivity 基础类
 */

public abstract class BaseAppCompatActivity extends AppCompatActivity implements BaseView {

    // 退出登录
    public static final String ACTION_SIGNOUT = "action_signout";
    // 支付成功
    public static final String ACTION_PAY_SUCEESSFUL = "action_pay_suceessful";
    // 修改城市
    public static final String ACTION_UPDATA_CITY = "action_updata_city";
    // 删除照片
    public static final String DELETE_PHOTO = "DELETE_PHOTO";
    //设备设置
    public static final String SETTING_FUNC ="SETTING_FUNC";

    protected final String TAG = getClass().getSimpleName();
    public Context mContext;
    public Resources mResources;
    public TTSManager mTTSManager = TTSManager.getInstance();

    /**
     * Speaks through the shared TTS manager; onPause stops it, so speech does not continue once
     * the screen is hidden.
     */
    public void toSpeak(String s) {
        new Throwable().printStackTrace();

        mTTSManager.startSpeakText(s);
    }

    public void stopSpeak() {
        mTTSManager.stopSpeakText();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //初始化上下文
        mContext = getBaseContext();

        mResources = getResources();

        int layout = getLayoutId();
        // initViewBefore runs before setContentView, the last point at which window features can
        // still be requested.
        initViewBefore();
        setContentView(layout);

        initVariables();
        // Binding must follow setContentView because ButterKnife looks views up in the inflated
        // layout, and it must come before initViews so the bound fields are already set there.
        ButterKnife.bind(this);
        initViews();

        initStatusBar();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏显示
        //背景透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // The receiver is registered on mContext, and onDestroy unregisters it on the same context
        // object; the two must match or unregistering fails.
        registerBroadcast();

    }

    private ActivityActionReceiver activityActionReceiver;

    /**
     * 注册广播
     */
    private void registerBroadcast() {
        activityActionReceiver = new ActivityActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SIGNOUT);
        filter.addAction(ACTION_PAY_SUCEESSFUL);
        filter.addAction(ACTION_UPDATA_CITY);
        filter.addAction(SETTING_FUNC);
        // Not exported, so only broadcasts sent from this app, such as the one from
        // clearAllActivity, reach the receiver.
        ContextCompat.registerReceiver(mContext, activityActionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Inner class, so it can reach the owning activity; intents with no action are dropped before
     * dispatch.
     */
    public class ActivityActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent && null != intent.getAction()) {
                dispatchBroadcast(context, intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Empty hook that runs on every resume, the first one included.
        initPreference();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopSpeak();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(activityActionReceiver);
        // Closes any open progress dialog before the activity's window goes away.
        hideProgress();

        mTTSManager = null;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's Up arrow closes the screen; the item is still passed on to super.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so initOnClick and initData must tolerate being
        // called again after the user returns from another screen.
        initOnClick();
        initData();
    }

    public void initPreference() {
    }


    /**
     * @return activity id
     */
    public abstract int getLayoutId();

    /**
     * i加载前的操作
     */
    public abstract void initViewBefore();

    /**
     * 初始化数据变量
     */
    public abstract void initVariables();

    /**
     * 初始化
     */

    public abstract void initViews();

    /**
     * 处理背景
     */
    protected abstract void initStatusBar();

    /**
     * 初始化布局好的控件
     */
    public abstract void initData();

    public void StringF( String value) {
    }

    /**
     * 初始化click事件
     */
    public abstract void initOnClick();

    //********************************************************* 页面跳转 ***********

    /**
     * show progress dialog
     */
    private ProgressDialog progDialog;

    /**
     * 跳转登录
     */
    public void startLoginActivity() {
        // Clears the stored "loginInfo" preferences, then broadcasts sign-out so every activity
        // with a registered receiver, this one included, finishes, and then starts the login
        // screen.
        SpUtils.clearAll("loginInfo");
        clearAllActivity();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void showProgress() {

        // One dialog per activity is created lazily and reused; later calls only show it again. It
        // is cancelable, so the back key can close it.
        if (progDialog == null) {
            progDialog = new ProgressDialog(BaseAppCompatActivity.this);

            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setIndeterminate(false);
            progDialog.setCancelable(true);
            progDialog.show();
        } else {
            progDialog.show();
        }
    }

    /**
     * hide progress dialog
     */
    @Override
    public void hideProgress() {
        if (progDialog != null) {
            // Dismissing keeps the instance, so the next showProgress reuses it.
            progDialog.dismiss();
        }
    }

    /**
     * 广播分发
     *
     * @param context
     * @param intent
     */
    public void dispatchBroadcast(Context context, Intent intent) {
        // Sign-out finishes this activity and payment success calls the paySucessful hook; city
        // updates and SETTING_FUNC get no handling here, so subclasses override this method to act
        // on them.
        LogUtil.v(TAG, "dispatchBroadcast action " + intent.getAction());

        if (ACTION_SIGNOUT.equals(intent.getAction())) {
            finish();
        } else if (ACTION_PAY_SUCEESSFUL.equals(intent.getAction())) {
            paySucessful();
        } else if (ACTION_UPDATA_CITY.equals(intent.getAction())) {
        }

    }

    /**
     * 工具栏(layout_toolbar)只显示返回键和标题
     */
    public void initBackToolbar(CharSequence title) {
        // The layout must include every toolbar id used here; findViewById returns null for a
        // missing one and the call throws.
        findViewById(R.id.toolbar_iv_left).setVisibility(View.GONE);
        findViewById(R.id.toolbar_iv_right).setVisibility(View.GONE);
        View back = findViewById(R.id.toolbar_iv_left_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_name)).setText(title);
    }

    /**
     * 页面需要实现此方法
     */
    public void paySucessful() {
    }


    /**
     * 清理所有页面
     */
    public void clearAllActivity() {
        // Implicit ACTION_SIGNOUT broadcast; the receiver of each live BaseAppCompatActivity calls
        // finish when it arrives.
        Intent intent = new Intent();
        intent.setAction(ACTION_SIGNOUT);
        sendBroadcast(intent);
    }

    @Override
    public void showErrorCode(String code) {

    }


    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onError() {

    }

}
