/*
 * Hosts a horizontal strip of function items and one fragment container, and switches that
 * container between a camera-based recognition fragment and an image picker fragment. On start it
 * fetches a device list from the server. If the device model is in that list, a notice dialog
 * closes the activity; otherwise an app update check runs. Item taps, horizontal swipes reported
 * through onMove, and a settings broadcast all lead to notifyIcon, which marks one checked item,
 * and to contorlFragment, which shows the matching fragment. The item list from FunctionManager,
 * the adapter and the two lazily created fragments are state shared by these paths.
 */
package com.pridano.mvp.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quatero.cuiniaoai.R;
import com.common.plugin.common.utils.AppUtil;
import com.common.plugin.common.utils.DownloadUtils;
import com.common.plugin.common.utils.LogUtil;
import com.common.plugin.common.utils.SpUtils;
import com.common.plugin.common.utils.SystemUtil;
import com.common.plugin.net.okhttp.RetrofitManager;
import com.pridano.cuiniaoai.DistinguishType;
import com.pridano.cuiniaoai.FunctionManager;
import com.pridano.cuiniaoai.ItemContorlContent;
import com.pridano.cuiniaoai.MyAdapter;
import com.pridano.cuiniaoai.MyGLSurfaceView;
import com.pridano.cuiniaoai.Permission;
import com.pridano.mvp.base.BaseAppCompatActivity;
import com.pridano.mvp.base.OnItemClickListener;
import com.pridano.mvp.bean.DevicesWhite;
import com.pridano.mvp.bean.request.QUpdate;
import com.pridano.mvp.bean.response.RUpdateInfo;
import com.pridano.mvp.ui.fragments.DistinguishTextFragment;
import com.pridano.mvp.ui.fragments.MultiImageSelectorFragment;
import com.pridano.mvp.view.dialog.MyDialogFragment;
import com.pridano.net.apiservice.APIFunction;
import com.pridano.net.apiservice.LoginService;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseAppCompatActivity implements OnItemClickListener, MyGLSurfaceView.HorizontalListener {

    @BindView(R.id.contorl_recyclerView)
    RecyclerView mContorlRecyclerView;

    /**
     * Ordered function items from FunctionManager. A position in this list is what the strip,
     * getCheckId and notifyIcon work with, while each item's getId selects the fragment and
     * recognition type.
     */
    private ArrayList<ItemContorlContent> itemContorlContents;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    /**
     * Created on first use in contorlFragment, then reused through show and hide.
     */
    private DistinguishTextFragment distinguishTextFragment;
    private MultiImageSelectorFragment multiImageSelectorFragment;
    private MyAdapter myAdapter;
    /**
     * Time of the last back press that only showed the exit prompt. It starts at 0, so the first
     * press always prompts.
     */
    private long mExitTime;
    private int selectorPosition;
    /**
     * Position that getCheckId reports when no item is checked.
     */
    private int defaultCheckPosi = 0;

    /**
     * Moves the checked item one position along the strip and clamps at the ends: direction 0
     * moves forward, any other value moves back. With five items and position 4 checked, direction
     * 0 stays at 4; from position 0, any other direction stays at 0.
     */
    @Override
    public void onMove(float move, int direction) {
        int checkId = getCheckId();

        LogUtil.e( TAG, "move : %f , direction : %d , checkId : %d" ,move , direction , checkId);
        if (direction == 0){
            int newId = Math.min(checkId + 1, myAdapter.getItemCount() - 1);
            notifyIcon(newId);
            switchFragment(itemContorlContents.get(newId).getId());
        } else {
            int newId = Math.max(checkId - 1, 0);
            notifyIcon(newId);
            switchFragment(itemContorlContents.get(newId).getId());
        }
    }

    public enum  FragmentType {
        CAMERA,
        ALBUM}

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initVariables() {
    }

    @Override
    public void initViewBefore() {

        // Fetches a device list before the views are set up. Every outcome except the device model
        // appearing in a non-empty list falls through to checkVersion. That includes an
        // unsuccessful response, a null body, a null or empty list and a network failure. So
        // exactly one of the notice dialog or the update check runs.
        RetrofitManager.getInstance(mContext)
                .getRetrofitAPI(APIFunction.class)
                .downloadDevicesWhite("download/decevies_white.json")
                .enqueue(new Callback<DevicesWhite>() {
                    @Override
                    public void onResponse(Call<DevicesWhite> call, Response<DevicesWhite> response) {
                        if (response.isSuccessful()) {
                            DevicesWhite devicesWhite = response.body();

                            if (devicesWhite != null) {
                                List<String> device_white_list = devicesWhite.getDevice_white_list();
                                if (device_white_list != null && device_white_list.size() > 0) {
                                    String systemModel = SystemUtil.getSystemModel();

                                    Log.e(TAG , devicesWhite.toString());

                                    Log.e(TAG , "systemModel " + systemModel);

                                    // Exact string match against the model name from SystemUtil.
                                    if(device_white_list.contains(systemModel))
                                        showDialog();
                                    else
                                        checkVersion();
                                } else
                                    checkVersion();
                            } else
                                checkVersion();
                        } else
                            checkVersion();
                    }

                    @Override
                    public void onFailure(Call<DevicesWhite> call, Throwable t) {
                        checkVersion();
                    }
                });
    }

    /**
     * Notice dialog for listed devices; both button handlers finish the activity.
     */
    private void showDialog(){
        MyDialogFragment.newInstance()
                .setTitle("温馨提示")
                .setContent("设备版本过低，翠鸟团队正在加紧适配中，敬请期待...")
                .setPositiveButton("确定")
                .setNegativeButton("")
                .setButtonOnclickLister(new MyDialogFragment.ButtonOnclickLister() {
                    @Override
                    public void onPositiveButton(MyDialogFragment myDialogFragment, int which) {
                        finish();
                    }

                    @Override
                    public void onNegativeButton(MyDialogFragment myDialogFragment, int which) {
                        finish();
                    }
                })
                .show(getSupportFragmentManager(), "myAlert");
    }

    /**
     * Set when the SETTING_FUNC broadcast arrives and consumed in onResume, so the item order is
     * reloaded once when this screen resumes.
     */
    public boolean settingFunc = false;

    @Override
    public void dispatchBroadcast(Context context, Intent intent) {
        super.dispatchBroadcast(context, intent);
        if ( SETTING_FUNC.equals(intent.getAction() )){
            settingFunc = true;
        }
    }


    /**
     * Reloads the item list into the adapter and shows the fragment for the first item. An item
     * whose id equals PHOTO's ordinal opens the album. Any other id is used as an index into
     * DistinguishType's constants for the camera fragment, so ids must follow that enum's order.
     * The list must not be empty, because index 0 is read.
     */
    public void updateItemOrder(){
        itemContorlContents = FunctionManager.getItemControlContent();
        myAdapter.setList( itemContorlContents );

        ItemContorlContent itemContorlContent = itemContorlContents.get( 0 );
        Log.e( TAG , "itemContorlContent %s" , itemContorlContent );
        if ( itemContorlContent.getId() == DistinguishType.PHOTO.ordinal() )
            contorlFragment( FragmentType.ALBUM );
        else
            contorlFragment( FragmentType.CAMERA ,
                DistinguishType.class.getEnumConstants()[itemContorlContent.getId()]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e( TAG , "settingFunc" + settingFunc );
        // The flag is cleared after reloading so that later resumes keep the current order.
        if ( settingFunc ){
            updateItemOrder();
            settingFunc = false;
        }
    }

    /**
     * Scans the whole list and returns the index of the last checked item, or defaultCheckPosi (0)
     * when none is checked.
     */
    public int getCheckId() {

        int checkid = defaultCheckPosi;
        for (int i = 0 ; i < itemContorlContents.size() ;i ++ ){
            ItemContorlContent item = itemContorlContents.get( i );
            if ( item.isCheck() ) {
                checkid = i;
            }
        }
        return checkid;
    }

    /**
     * Checks only position id, redraws the whole strip and scrolls so that position is visible.
     * Here id is a list position, not an item id.
     */
    public void notifyIcon( int id ) {

        for ( int i = 0 ; i < itemContorlContents.size(); i ++ ){
            ItemContorlContent contorlContent = itemContorlContents.get( i );

            if ( i ==id){
                contorlContent.setCheck( true );
            } else {
                contorlContent.setCheck( false );
            }
        }

        myAdapter.notifyDataSetChanged();
        mContorlRecyclerView.scrollToPosition( id );
    }

    @Override
    public void initViews() {

        // Order matters: the adapter and the fragment manager must exist before updateItemOrder,
        // which calls myAdapter.setList and contorlFragment.
        initRecyclerView();
        initHomeViewPager();

        updateItemOrder();

    }

    @Override
    public void initData() {

    }

    @Override
    public void initOnClick() {
    }

    @Override
    protected void initStatusBar() {
    }


    /**
     * Only caches the support fragment manager on which contorlFragment opens its transactions.
     */
    public void initHomeViewPager() {
        mFragmentManager = getSupportFragmentManager();
    }


    /**
     * Vertical by default, so the orientation is set to horizontal. This activity is the click
     * listener, and updateItemOrder supplies the item list through setList.
     */
    private void initRecyclerView() {

        final LinearLayoutManager layoutManager=new LinearLayoutManager( getBaseContext() );
        layoutManager.setOrientation( LinearLayoutManager.HORIZONTAL );

        mContorlRecyclerView.setLayoutManager( layoutManager );
        myAdapter = new MyAdapter( itemContorlContents , mContext );
        myAdapter.setOnItemClickListener( this );
        mContorlRecyclerView.setAdapter( myAdapter );
    }

    /**
     * Album entry point. It passes PHOTO, so the ALBUM branch speaks PHOTO's name.
     */
    public void contorlFragment( FragmentType fragmentType ) {
        contorlFragment( fragmentType , DistinguishType.PHOTO );
    }

    /**
     * Asks the update service whether a newer build exists, sending the stored phone number (empty
     * when none is stored) and pid "1".
     */
    public void checkVersion() {

        String phone = SpUtils.getString( "loginInfo" , "user_phone" , "" );

        QUpdate qUpdate = new QUpdate();
        qUpdate.setMobile( phone );

        // Version codes below 100 get a leading zero: code 99 is sent as "099" and code 5 as "05",
        // while 120 is sent as "120".
        if ( AppUtil.getAppVersionCode( this  ) >= 100 )
            qUpdate.setVersion( AppUtil.getAppVersionCode( this ) + "" );
        else
            qUpdate.setVersion( "0" + AppUtil.getAppVersionCode( this ) + "" );

        qUpdate.setPid( "1" );


        RetrofitManager.getInstance( this )
                .getRetrofitAPI( LoginService.class )
                .updatequery( qUpdate ).enqueue( new Callback<RUpdateInfo>() {
            @Override
            public void onResponse(Call<RUpdateInfo> call, Response<RUpdateInfo> response) {
                RUpdateInfo updataInfo = response.body();

                if ( updataInfo != null ){
                    // Only errno "0" is acted on. The dialog appears only when the server's parsed
                    // version code is greater than the installed one, for example installed 104
                    // and server "105".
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
     * Update dialog; it returns without showing anything when the response has no message.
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
                        // Marks the user logged out in loginInfo before the download. The file
                        // name comes from the server's version code, so "105" gives cnai_v105.apk.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press more than 2000 ms after the last prompt speaks the prompt and restarts the
        // window; a press within 2000 ms finishes the activity. Back is always consumed here, and
        // other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                toSpeak("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Opens one transaction that hides both fragments, then adds or shows the chosen one, so only
     * one is visible after commit. The camera fragment is added and given its type on first use;
     * later it is shown and updated through updataType. The album branch first closes the camera
     * fragment's controls and resets its type to PHOTO, then speaks distinguishType's name.
     */
    private void contorlFragment( FragmentType fragmentType , DistinguishType distinguishType ) {

        mFragmentTransaction = mFragmentManager.beginTransaction();
        hideFragment( mFragmentTransaction );

        switch ( fragmentType ) {
            case CAMERA:
                if ( distinguishTextFragment == null ) {
                    distinguishTextFragment = new DistinguishTextFragment();
                    mFragmentTransaction.add( R.id.fragment , distinguishTextFragment );
                    distinguishTextFragment.setType( distinguishType );
                } else {
                    mFragmentTransaction.show( distinguishTextFragment );
                    distinguishTextFragment.updataType( distinguishType );
                }
                break;
            case ALBUM:
                if ( distinguishTextFragment != null ) {
                    distinguishTextFragment.closeAllControl();
                    distinguishTextFragment.setType( DistinguishType.PHOTO );
                }
                toSpeak( distinguishType.name );
                if ( multiImageSelectorFragment == null ){
                    multiImageSelectorFragment = new MultiImageSelectorFragment();
                    if ( !multiImageSelectorFragment.isAdded() ){
                        mFragmentTransaction.add( R.id.fragment , multiImageSelectorFragment);
                    } else {
                        mFragmentTransaction.show( multiImageSelectorFragment );
                    }

                } else {
                    mFragmentTransaction.show( multiImageSelectorFragment );
                }

                break;

        }
        mFragmentTransaction.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult( requestCode , permissions  ,grantResults  );
        // Each result for Permission.REQUEST_CODE is handled on its own. A denied entry opens the
        // settings dialog; a granted entry restarts the camera in the text fragment if that
        // fragment exists.
        if ( requestCode == Permission.REQUEST_CODE){

            Log.e( TAG , "onRequestPermissionsResult" );

            for (int ret:grantResults) {
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    Log.e( TAG , "showNeverAskAgain" );
                    showNeverAskAgain();
                } else{
                    Log.e( TAG , "permissions" + permissions[0] );
                    if ( distinguishTextFragment != null ){
                        distinguishTextFragment.closeCamera();
                        distinguishTextFragment.openCamera();
                    }

                }
            }
        }
    }

    public void showNeverAskAgain(){

        // Non-cancelable dialog. Its positive button opens this app's system details settings page
        // with request code 10001, and its negative button only dismisses.
        new AlertDialog.Builder( this).
                setCancelable( false ).
                setTitle("权限设置提示").
                setMessage("应用权限被拒绝,为了不影响您的正常使用，请在 权限 中开启对应权限").
                setPositiveButton("进入设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getBaseContext().getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent,10001);

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }


    /**
     * Hides whichever of the two fragments exist. Nothing is removed, so both keep their state
     * across switches.
     */
    private void hideFragment( FragmentTransaction fragmentTransaction ){

        if ( distinguishTextFragment != null ) {
            fragmentTransaction.hide( distinguishTextFragment );
        }

        if ( multiImageSelectorFragment != null ) {
            fragmentTransaction.hide( multiImageSelectorFragment );
        }
    }

    /**
     * Tap on a strip item: checks that position, then switches to the fragment for that item's id.
     */
    @Override
    public void onItemClick(View view , int position) {

        selectorPosition = position;
        notifyIcon( position );

        switchFragment( itemContorlContents.get( position ).getId() );
    }

    /**
     * Maps an item id to a fragment: 0 text, 1 object, 3 barcode and 4 color use the camera
     * fragment, and 2 uses the album. Any other id leaves the fragment unchanged.
     */
    private void switchFragment( int id ){
        if ( id == 0 ) // text
            contorlFragment(  FragmentType.CAMERA , DistinguishType.TEXT   );
        else if ( id == 1 ) // item
            contorlFragment(  FragmentType.CAMERA , DistinguishType.OBJECT  );
        else if ( id == 2 ) // photo
            contorlFragment(  FragmentType.ALBUM   );
        else if ( id == 3 ) // barcode
            contorlFragment(  FragmentType.CAMERA , DistinguishType.BARCODE  );
        else if ( id == 4 ) // color
            contorlFragment(  FragmentType.CAMERA , DistinguishType.COLOR  );
    }

}
