/*
 * Looks up the register screen's views under a root view and stores them in RegisterActivity's
 * fields. It sends clicks on three of those views to the activity's login2Login, sendVerCode and
 * Register2Login methods. unbind reverses this: it nulls the activity's view fields and detaches
 * the click listeners. Construct the binding once the activity's content is in place, and call
 * unbind at most once, because a second call throws.
 */
package com.pridano.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatero.cuiniaoai.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which treats null here as a sign that it has
   * already run.
   */
  private RegisterActivity target;

  /**
   * These three hold the views that got click listeners, so unbind can detach them later; the
   * login view is kept here even though the activity has no field for it.
   */
  private View registerTvRegisterView;

  private View registTvGetVeCodeView;

  private View registerTvLoginView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field when the id is missing or
    // the view has another type, so a layout change fails here instead of later on a null field.
    target.registerEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.register_et_phone_number, "field 'registerEtPhoneNumber'", EditText.class);
    target.registerEtPhonePassword = Utils.findRequiredViewAsType(source, R.id.register_et_phone_password, "field 'registerEtPhonePassword'", EditText.class);
    target.loginErrorMsg = Utils.findRequiredViewAsType(source, R.id.login_error_msg, "field 'loginErrorMsg'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.register_tv_register, "field 'registerTvRegister' and method 'login2Login'");
    target.registerTvRegister = Utils.castView(view, R.id.register_tv_register, "field 'registerTvRegister'", TextView.class);
    registerTvRegisterView = view;
    // A debounced listener ignores further clicks on any debounced view until the main thread
    // posts the next frame, so a quick double tap calls login2Login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login2Login();
      }
    });
    view = Utils.findRequiredView(source, R.id.regist_tv_getVeCode, "field 'registTvGetVeCode' and method 'sendVerCode'");
    target.registTvGetVeCode = Utils.castView(view, R.id.regist_tv_getVeCode, "field 'registTvGetVeCode'", TextView.class);
    registTvGetVeCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVerCode();
      }
    });
    target.registerEtPhoneVer = Utils.findRequiredViewAsType(source, R.id.register_et_phone_ver, "field 'registerEtPhoneVer'", EditText.class);
    target.registerTvTitle = Utils.findRequiredViewAsType(source, R.id.register_tv_title, "field 'registerTvTitle'", TextView.class);
    target.registerEtPhonePasswordAgain = Utils.findRequiredViewAsType(source, R.id.register_et_phone_password_again, "field 'registerEtPhonePasswordAgain'", EditText.class);
    // Only a click handler is bound here; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.register_tv_login, "method 'Register2Login'");
    registerTvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Register2Login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails fast instead of nulling the fields of an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerEtPhoneNumber = null;
    target.registerEtPhonePassword = null;
    target.loginErrorMsg = null;
    target.registerTvRegister = null;
    target.registTvGetVeCode = null;
    target.registerEtPhoneVer = null;
    target.registerTvTitle = null;
    target.registerEtPhonePasswordAgain = null;

    // Removing the listeners drops the views' references to the anonymous classes that hold the
    // activity.
    registerTvRegisterView.setOnClickListener(null);
    registerTvRegisterView = null;
    registTvGetVeCodeView.setOnClickListener(null);
    registTvGetVeCodeView = null;
    registerTvLoginView.setOnClickListener(null);
    registerTvLoginView = null;
  }
}
