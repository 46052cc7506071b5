package com.pridano.mvp.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.common.plugin.common.utils.LogUtil;
import com.common.plugin.common.utils.SpUtils;
import com.common.plugin.common.utils.ToastUtil;
import com.common.plugin.net.okhttp.RetrofitManager;
import com.gyf.immersionbar.ImmersionBar;
import com.pridano.mvp.base.BaseAppCompatActivity;
import com.pridano.mvp.bean.response.RLoginInfo;
import com.pridano.net.apiservice.LoginService;
import com.quatero.cuiniaoai.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录：手机号和密码登录成功后把登录信息存到 loginInfo，再回到应用首页。
 */
public class LoginActivity extends BaseAppCompatActivity {

    private EditText loginEtPhoneNumber;
    private EditText loginEtPhonePassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViewBefore() {
    }

    @Override
    public void initVariables() {
    }

    @Override
    public void initViews() {
        loginEtPhoneNumber = findViewById(R.id.login_et_phone_number);
        loginEtPhonePassword = findViewById(R.id.login_et_phone_password);
        findViewById(R.id.login_tv_login).setOnClickListener(v -> login());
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

    public void login() {
        String phone = loginEtPhoneNumber.getText().toString().trim();
        String password = loginEtPhonePassword.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showMessage("请输入密码");
            return;
        }
        RetrofitManager.getInstance(this)
                .getRetrofitAPI(LoginService.class)
                .login(phone, password).enqueue(new Callback<RLoginInfo>() {
            @Override
            public void onResponse(Call<RLoginInfo> call, Response<RLoginInfo> response) {
                RLoginInfo loginInfo = response.body();
                if (loginInfo == null || !"0".equals(loginInfo.getErrno()) || loginInfo.getMessage() == null) {
                    ToastUtil.showMessage(loginInfo != null && loginInfo.getErrmsg() != null ? loginInfo.getErrmsg() : "登录失败");
                    return;
                }
                SpUtils.saveString("loginInfo", "user_phone", phone);
                SpUtils.saveBoolean("loginInfo", "user_login_status", true);
                SpUtils.saveString("loginInfo", "user_register_time", loginInfo.getMessage().getRegisterTime());
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intent != null) {
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onFailure(Call<RLoginInfo> call, Throwable t) {
                LogUtil.e(TAG, t.getMessage());
                ToastUtil.showMessage("网络连接失败");
            }
        });
    }
}
