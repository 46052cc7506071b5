/*
 * Shows the user's profile screen: the stored phone number, days since registration and the app
 * version name, plus links to two privacy pages, about, function settings and logout. Profile data
 * is read from the loginInfo preferences. Tapping the version text runs the same update query and
 * download dialog as the main screen. ButterKnife binds the views and the @OnClick handlers in
 * onCreate.
 */
package com.pridano.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatero.cuiniaoai.R;
import com.common.plugin.common.utils.AppUtil;
import com.common.plugin.common.utils.DownloadUtils;
import com.common.plugin.common.utils.LogUtil;
import com.common.plugin.common.utils.SpUtils;
import com.common.plugin.common.utils.TimeUtil;
import com.common.plugin.net.okhttp.RetrofitManager;
import com.gyf.immersionbar.ImmersionBar;
import com.pridano.mvp.base.BaseAppCompatActivity;
import com.pridano.mvp.bean.request.QUpdate;
import com.pridano.mvp.bean.response.RUpdateInfo;
import com.pridano.mvp.view.MineItemView;
import com.pridano.mvp.view.dialog.MyDialogFragment;
import com.pridano.net.apiservice.LoginService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>作用描述：用户界面用以实现，退出程序、协议显示、 </p>
 */
public class MineActivity extends BaseAppCompatActivity {

    protected final String TAG = getClass().getSimpleName();


    @BindView( R.id.mine_tv_user_phone )
    TextView mineTvUserPhone;

    @BindView( R.id.mine_tv_user_name )
    TextView mineTvUserName;

    @BindView( R.id.mine_register_time )
    TextView mineRegisterTime;

    @BindView( R.id.mine_tv_check_version )
    TextView mMineTvVersion;

    @BindView( R.id.mine_item_about_us )
    MineItemView mineItemAboutUs;

    @BindView( R.id.mine_item_logout )
    MineItemView mineItemLogout;

    @BindView( R.id.mine_item_order )
    MineItemView mineItemorder;

    @BindView( R.id.mine_iv_close )
    ImageView mineIvClose;

    @BindView( R.id.mine_tv_privacy )
    TextView mineTvPrivacy;

    @BindView( R.id.mine_tv_privacy_agreement )
    TextView mineTvPrivacyAgreement;

    /**
     * Both privacy links open PrivacyActivity and differ only in the privacyType extra, "1" here
     * and "2" below.
     */
    @OnClick( R.id.mine_tv_privacy )
    public void login2Privacy(){
        Intent intent = new Intent( this , PrivacyActivity.class );
        intent.putExtra( "privacyType" , "1" );
        startActivity( intent );
    }

    @OnClick( R.id.mine_tv_privacy_agreement )
    public void login2PrivacyA(){
        Intent intent = new Intent( this , PrivacyActivity.class );
        intent.putExtra( "privacyType" , "2" );
        startActivity( intent );
    }

    @OnClick( R.id.mine_tv_check_version )
    public void checkVersion() {

        String phone = SpUtils.getString( "loginInfo" , "user_phone" , "" );

        QUpdate qUpdate = new QUpdate();
        qUpdate.setMobile( phone );
        qUpdate.setPid( "1" );

        if ( AppUtil.getAppVersionCode( this  ) >= 100 )
            qUpdate.setVersion( AppUtil.getAppVersionCode( this ) + "" );
        else
            qUpdate.setVersion( "0" + AppUtil.getAppVersionCode( this ) + "" );

        RetrofitManager.getInstance( this )
                .getRetrofitAPI( LoginService.class )
                .updatequery( qUpdate ).enqueue( new Callback<RUpdateInfo>() {
            @Override
            public void onResponse(Call<RUpdateInfo> call, Response<RUpdateInfo> response) {
                RUpdateInfo updataInfo = response.body();

                if ( updataInfo != null ){
                    if ("0".equals(updataInfo.getErrno())) {

                        int versionCode = (int) AppUtil.getAppVersionCode( mContext );

                        int version = Integer.parseInt( updataInfo.getMessage().getVersionCode() );

                        if (versionCode < version) {
                            showDialog(updataInfo);
                        }
                    }
                }

            }
            @Override
            public void onFailure(Call<RUpdateInfo> call, Throwable t) {
                LogUtil.e(TAG, t.getMessage());
            }
        } );
    }

    /**
     * Returns silently when the response has no message. Download marks the user logged out and
     * fetches the APK named from the server version, for example cnai_v105.apk; Cancel only
     * dismisses.
     */
    private void showDialog(RUpdateInfo updataInfo) {
        RUpdateInfo.MessageBean message = updataInfo.getMessage();
        if (message == null) return;
        MyDialogFragment.newInstance()
            .setTitle("更新提示")
            .setContent(message.getContent())
            .setPositiveButton("下载")
            .setNegativeButton("取消")
            .setButtonOnclickLister(new MyDialogFragment.ButtonOnclickLister() {

                @Override
                public void onPositiveButton(MyDialogFragment myDialogFragment, int which) {
                    SpUtils.saveBoolean( "loginInfo" , "user_login_status" , false );
                    downloadNewApk(
                                    message.getApkurl(),
                                    "cnai_v" + updataInfo.getMessage().getVersionCode() + ".apk");
                }

                @Override
                public void onNegativeButton(MyDialogFragment myDialogFragment, int which) {
                    myDialogFragment.dismiss();
                }
            }).show(getSupportFragmentManager(), "myAlert");
    }

    /**
     * Only constructs DownloadUtils with the base context, url and file name; the instance is not
     * kept.
     */
    private void downloadNewApk(String url , String fileName) {
        new DownloadUtils( getBaseContext() , url , fileName );
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViewBefore() {

    }

    @Override
    public void initViews() {

        // The label shows the version name, while the update query sends the version code.
        mMineTvVersion.setText("翠鸟AI版本V_" +  AppUtil.getAppVersionName( getBaseContext() ));

        String phone = SpUtils.getString( "loginInfo" , "user_phone" , "" );
        String registerTime = SpUtils.getString( "loginInfo" , "user_register_time" , "" );
        int currentTimestamp = TimeUtil.getCurrentTimestamp();
        // The registration time is stored as a string and parsed as an int timestamp. An empty
        // value skips the field, and a value that fails to parse is caught and printed, leaving
        // the field's text unchanged.
        if (!TextUtils.isEmpty( registerTime )) {
            // 用户注册的时间戳
            try {
                int diffDay = TimeUtil.getDiffDay( Integer.parseInt( registerTime ) , currentTimestamp );
                LogUtil.e( TAG  , "userRegisterTime ： %s , currentDate : %d  diffDay ： %d"
                    , registerTime, currentTimestamp , diffDay);
                mineRegisterTime.setText( String.valueOf(diffDay) );

            } catch ( Exception e) {
                e.printStackTrace();
            }
        }
        // The mine_phone string resource is a format pattern that receives the phone number; the
        // name field shows the plain number.
        String phoneText = String.format(getResources().getString(R.string.mine_phone), phone);

        mineTvUserPhone.setText( phoneText );
        mineTvUserName.setText( phone );

        // Logout clears the login flag and the stored phone in loginInfo, then opens the login
        // screen.
        mineItemLogout.setOnClickListener( (MineItemView.OnClickListener) view -> {
            SpUtils.saveBoolean( "loginInfo" , "user_login_status" , false );
            SpUtils.saveString(  "loginInfo" , "user_phone" , "" );
            startLoginActivity();
        } );

        mineItemAboutUs.setOnClickListener( (MineItemView.OnClickListener) view -> {
            Intent intent = new Intent( this, AboutUsActivity.class);
            startActivity( intent );
        });

        mineItemorder.setOnClickListener( (MineItemView.OnClickListener) view -> {
            Intent intent = new Intent( this , SettingFunctionActivity.class);
            startActivity( intent );
        });

    }

    @Override
    public void initData() {
    }

    @Override
    public void initOnClick() {

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.mine_iv_close)
    public void onFinshActivity(){
        finish();
    }

    @Override
    protected void initStatusBar() {
        // Applies ImmersionBar's default status bar setup.
        ImmersionBar.with(this)
                .init();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the @BindView fields and @OnClick methods to this activity after the base onCreate
        // has run.
        super.onCreate( savedInstanceState );
        ButterKnife.bind( this );
    }

}
