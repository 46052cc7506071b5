/*
 * ButterKnife binding for MyAdapter.MyHolder. The constructor finds the name text, icon image and
 * root layout by id in the item view and assigns them to the holder's fields. unbind clears those
 * fields and the target. A second unbind call throws IllegalStateException because target is
 * already null.
 */
package com.pridano.cuiniaoai;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatero.cuiniaoai.R;

public class MyAdapter$MyHolder_ViewBinding implements Unbinder {
  private MyAdapter.MyHolder target;

  public MyAdapter$MyHolder_ViewBinding(MyAdapter.MyHolder target, View source) {
    this.target = target;

    // The quoted field description is used in the error that is raised if the id is absent or the
    // view has another type.
    target.contorlName = Utils.findRequiredViewAsType(source, R.id.contorl_item_name, "field 'contorlName'", TextView.class);
    target.contorlIvIcon = Utils.findRequiredViewAsType(source, R.id.contorl_item_iv_icon, "field 'contorlIvIcon'", ImageView.class);
    target.itemControlRoot = Utils.findRequiredViewAsType(source, R.id.item_control_root, "field 'itemControlRoot'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MyAdapter.MyHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contorlName = null;
    target.contorlIvIcon = null;
    target.itemControlRoot = null;
  }
}
