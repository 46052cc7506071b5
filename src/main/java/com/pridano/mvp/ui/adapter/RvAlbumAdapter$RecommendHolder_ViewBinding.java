/*
 * Fills a RecommendHolder's photo view and name text from its item view; unbind nulls both fields
 * and throws if run twice.
 */
package com.pridano.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatero.cuiniaoai.R;
import com.pridano.Image.photoview.view.image.PhotoView;

public class RvAlbumAdapter$RecommendHolder_ViewBinding implements Unbinder {
  private RvAlbumAdapter.RecommendHolder target;

  @UiThread
  public RvAlbumAdapter$RecommendHolder_ViewBinding(RvAlbumAdapter.RecommendHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing or the view has another
    // type.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    target.photoName = Utils.findRequiredViewAsType(source, R.id.photo_name, "field 'photoName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvAlbumAdapter.RecommendHolder target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.photoName = null;
  }
}
