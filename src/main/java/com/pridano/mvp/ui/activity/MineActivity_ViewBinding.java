package com.pridano.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.mvp.view.MineItemView;
import com.quatero.cuiniaoai.R;

/**
 * Binds MineActivity's view fields and its four click methods (privacy, agreement, version check,
 * close). unbind() clears them and can run only once.
 */
public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  private View mineTvCheckVersionView;

  private View mineIvCloseView;

  private View mineTvPrivacyView;

  private View mineTvPrivacyAgreementView;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    target.mineTvUserPhone = Utils.findRequiredViewAsType(source, R.id.mine_tv_user_phone, "field 'mineTvUserPhone'", TextView.class);
    target.mineTvUserName = Utils.findRequiredViewAsType(source, R.id.mine_tv_user_name, "field 'mineTvUserName'", TextView.class);
    target.mineRegisterTime = Utils.findRequiredViewAsType(source, R.id.mine_register_time, "field 'mineRegisterTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_tv_check_version, "field 'mMineTvVersion' and method 'checkVersion'");
    target.mMineTvVersion = Utils.castView(view, R.id.mine_tv_check_version, "field 'mMineTvVersion'", TextView.class);
    mineTvCheckVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVersion();
      }
    });
    target.mineItemAboutUs = Utils.findRequiredViewAsType(source, R.id.mine_item_about_us, "field 'mineItemAboutUs'", MineItemView.class);
    target.mineItemLogout = Utils.findRequiredViewAsType(source, R.id.mine_item_logout, "field 'mineItemLogout'", MineItemView.class);
    target.mineItemorder = Utils.findRequiredViewAsType(source, R.id.mine_item_order, "field 'mineItemorder'", MineItemView.class);
    view = Utils.findRequiredView(source, R.id.mine_iv_close, "field 'mineIvClose' and method 'onFinshActivity'");
    target.mineIvClose = Utils.castView(view, R.id.mine_iv_close, "field 'mineIvClose'", ImageView.class);
    mineIvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinshActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tv_privacy, "field 'mineTvPrivacy' and method 'login2Privacy'");
    target.mineTvPrivacy = Utils.castView(view, R.id.mine_tv_privacy, "field 'mineTvPrivacy'", TextView.class);
    mineTvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login2Privacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tv_privacy_agreement, "field 'mineTvPrivacyAgreement' and method 'login2PrivacyA'");
    target.mineTvPrivacyAgreement = Utils.castView(view, R.id.mine_tv_privacy_agreement, "field 'mineTvPrivacyAgreement'", TextView.class);
    mineTvPrivacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login2PrivacyA();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineTvUserPhone = null;
    target.mineTvUserName = null;
    target.mineRegisterTime = null;
    target.mMineTvVersion = null;
    target.mineItemAboutUs = null;
    target.mineItemLogout = null;
    target.mineItemorder = null;
    target.mineIvClose = null;
    target.mineTvPrivacy = null;
    target.mineTvPrivacyAgreement = null;

    mineTvCheckVersionView.setOnClickListener(null);
    mineTvCheckVersionView = null;
    mineIvCloseView.setOnClickListener(null);
    mineIvCloseView = null;
    mineTvPrivacyView.setOnClickListener(null);
    mineTvPrivacyView = null;
    mineTvPrivacyAgreementView.setOnClickListener(null);
    mineTvPrivacyAgreementView = null;
  }
}
