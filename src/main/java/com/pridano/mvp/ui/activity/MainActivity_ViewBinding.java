/*
 * Binds MainActivity's RecyclerView field to the view with id contorl_recyclerView, looked up from
 * the window's decor view by default, and clears the field again on unbind.
 */
package com.pridano.mvp.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatero.cuiniaoai.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mContorlRecyclerView = Utils.findRequiredViewAsType(source, R.id.contorl_recyclerView, "field 'mContorlRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Binding can be released once; a second unbind throws, because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContorlRecyclerView = null;
  }
}
