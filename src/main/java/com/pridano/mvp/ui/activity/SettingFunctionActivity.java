/*
 * Lets the user choose and order functions kept in DbFunctionTools: one list holds the functions
 * marked used, the other the unused ones. Button taps in FunctionAdapter rows arrive as operation
 * codes. The listeners write the changed FunctionItemInfo rows back to the database, reload or
 * reorder the lists, and send a SETTING_FUNC broadcast after every tap. initViews must run before
 * initData, because the refresh methods push data into adapters that initViews creates.
 */
package com.pridano.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatero.cuiniaoai.R;
import com.gyf.immersionbar.ImmersionBar;
import com.pridano.Image.selector.bean.FunctionItemInfo;
import com.pridano.mvp.base.BaseAppCompatActivity;
import com.pridano.mvp.ui.adapter.FunctionAdapter;
import com.pridano.sqlite.DbFunctionTools;

import java.util.Collections;
import java.util.List;

public class SettingFunctionActivity extends BaseAppCompatActivity {

    @BindView(R.id.function_user_recycler)
    RecyclerView functionUseRecyclerView;
    @BindView(R.id.function_user_no_recycler)
    RecyclerView functionUnUseRecyclerView;
    @BindView(R.id.toolbar_iv_left_back)
    ImageView toolbarIvLeftBack;
    @BindView(R.id.toolbar_iv_left)
    ImageView toolbarIvLeft;
    @BindView(R.id.toolbar_iv_right)
    ImageView toolbarIvRight;
    @BindView(R.id.toolbar_name)
    TextView toolbarTextName;
    /**
     * There is one adapter per list; the data they show is replaced wholesale on each refresh.
     */
    private FunctionAdapter functionAdapter;
    private FunctionAdapter functionAdapterUn;
    /**
     * The lists as last loaded or reordered; the listener lambdas index into them with adapter
     * positions, so they must match what each adapter shows.
     */
    private List<FunctionItemInfo> functionItemInfos;
    private List<FunctionItemInfo> functionUnItemInfos;

    @Override
    public void initViewBefore() {

    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initOnClick() {

    }

    @Override
    public void initViews() {
        initToolbar();
        functionUseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        functionAdapter = new FunctionAdapter(mContext);
        functionUseRecyclerView.setAdapter(functionAdapter);

        functionUnUseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        functionAdapterUn = new FunctionAdapter(mContext);
        functionUnUseRecyclerView.setAdapter(functionAdapterUn);
        // Codes come from FunctionAdapter: 1 means delete, 2 up and 3 down; code 0 (add) is
        // handled only by the unused list's listener.
        functionAdapter.setOnMoveListener((type, position) -> {
            FunctionItemInfo info = functionItemInfos.get(position);
            if (type == 1) {
                // Keeps at least one function in use: with a single entry, isUsed stays true and
                // toSpeak is given a message instead, while the row is still written and both
                // lists are reloaded.
                if (functionItemInfos.size() > 1) {
                    info.setIsUsed(false);
                } else {
                    toSpeak("必须保留一个功能");
                }
                DbFunctionTools.getInstance().update(info);
                // Moving an item between the lists changes both queries, so both lists are
                // reloaded instead of being edited in place.
                upDateUse();
                upDateUnUse();
            } else if (type == 2) {
                // The adapter hides the up button on row 0, so position-1 stays in range. Example:
                // tapping up on row 2 swaps rows 1 and 2 and exchanges their stored
                // functionPosition values, say 5 and 7, so the new order survives the next query.
                FunctionItemInfo info2 = functionItemInfos.get(position-1);
                Collections.swap(functionItemInfos,position,position-1);
                // The list is swapped in memory and pushed back without a new query; resetData
                // copies it into the adapter.
                functionAdapter.resetData(functionItemInfos);
                int position1 = info2.getFunctionPosition();
                int position2 = info.getFunctionPosition();
                info.setFunctionPosition(position1);
                info2.setFunctionPosition(position2);
                DbFunctionTools.getInstance().update(info);
                DbFunctionTools.getInstance().update(info2);
            } else if (type == 3) {
                // The adapter hides the down button on the last row, so position+1 exists; the
                // stored positions are exchanged the same way as for up.
                FunctionItemInfo info2 = functionItemInfos.get(position+1);
                Collections.swap(functionItemInfos,position,position+1);
                functionAdapter.resetData(functionItemInfos);
                int position1 = info2.getFunctionPosition();
                int position2 = info.getFunctionPosition();
                info.setFunctionPosition(position1);
                info2.setFunctionPosition(position2);
                DbFunctionTools.getInstance().update(info);
                DbFunctionTools.getInstance().update(info2);
            }
            // Sent after every tap, including a refused delete.
            sendBroadcast();
        });

        functionAdapterUn.setOnMoveListener((type, position) -> {
            if (type == 0) {
                // Only add taps act here: the row is flagged used and both lists are reloaded, so
                // it moves to the used list.
                functionUnItemInfos.get(position).setIsUsed(true);
                DbFunctionTools.getInstance().update(functionUnItemInfos.get(position));

                upDateUse();
                upDateUnUse();
            }
            sendBroadcast();
        });
    }

    /**
     * No extras are attached, so the broadcast only signals that the stored function settings
     * changed.
     */
    public void sendBroadcast() {
        Intent intent = new Intent();
        intent.setAction(SETTING_FUNC);
        sendBroadcast(intent);
    }


    private void initToolbar() {
        toolbarIvLeft.setVisibility(View.GONE);
        toolbarIvRight.setVisibility(View.GONE);
        toolbarIvLeftBack.setVisibility(View.VISIBLE);
        toolbarTextName.setText("工具调整");
    }

    @OnClick(R.id.toolbar_iv_left_back)
    public void onFinshActivity() {
        finish();
    }

    @Override
    public void initData() {

        // Fills both lists from the database once the adapters exist.
        upDateUse();
        upDateUnUse();
    }

    private void upDateUse() {
        functionItemInfos = DbFunctionTools.getInstance().queryFunc4IsUsed(true);
        functionAdapter.resetData(functionItemInfos);
    }

    private void upDateUnUse() {
        functionUnItemInfos = DbFunctionTools.getInstance().queryFunc4IsUsed(false);
        functionAdapterUn.resetData(functionUnItemInfos);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_function;
    }


    @Override
    protected void initStatusBar() {
        // Pushes the toolbar layout below the status bar, sets the status bar colour and keeps its
        // icons light.
        ImmersionBar.with(this).titleBarMarginTop(R.id.layout_toolbar).statusBarColor(R.color.status_bar_color).statusBarDarkFont(false).init();
    }
}
