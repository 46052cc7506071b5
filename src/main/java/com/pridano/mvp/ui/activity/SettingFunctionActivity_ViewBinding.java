/*
 * Binds SettingFunctionActivity's two RecyclerViews and four toolbar views from a root view, and
 * routes clicks on the back button to onFinshActivity. unbind nulls all six fields and detaches
 * that listener, and it throws if called a second time.
 */
package com.pridano.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatero.cuiniaoai.R;

public class SettingFunctionActivity_ViewBinding implements Unbinder {
  private SettingFunctionActivity target;

  /**
   * Held so that unbind can still detach the back button's listener after the activity field is
   * cleared.
   */
  private View toolbarIvLeftBackView;

  @UiThread
  public SettingFunctionActivity_ViewBinding(SettingFunctionActivity target) {
    // Searches the whole activity window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingFunctionActivity_ViewBinding(final SettingFunctionActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws IllegalStateException at bind time, naming the
    // field.
    target.functionUseRecyclerView = Utils.findRequiredViewAsType(source, R.id.function_user_recycler, "field 'functionUseRecyclerView'", RecyclerView.class);
    target.functionUnUseRecyclerView = Utils.findRequiredViewAsType(source, R.id.function_user_no_recycler, "field 'functionUnUseRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_iv_left_back, "field 'toolbarIvLeftBack' and method 'onFinshActivity'");
    target.toolbarIvLeftBack = Utils.castView(view, R.id.toolbar_iv_left_back, "field 'toolbarIvLeftBack'", ImageView.class);
    toolbarIvLeftBackView = view;
    // The listener is debounced, so quick repeated taps on back call onFinshActivity only once
    // before the next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinshActivity();
      }
    });
    target.toolbarIvLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_iv_left, "field 'toolbarIvLeft'", ImageView.class);
    target.toolbarIvRight = Utils.findRequiredViewAsType(source, R.id.toolbar_iv_right, "field 'toolbarIvRight'", ImageView.class);
    target.toolbarTextName = Utils.findRequiredViewAsType(source, R.id.toolbar_name, "field 'toolbarTextName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFunctionActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.functionUseRecyclerView = null;
    target.functionUnUseRecyclerView = null;
    target.toolbarIvLeftBack = null;
    target.toolbarIvLeft = null;
    target.toolbarIvRight = null;
    target.toolbarTextName = null;

    toolbarIvLeftBackView.setOnClickListener(null);
    toolbarIvLeftBackView = null;
  }
}
