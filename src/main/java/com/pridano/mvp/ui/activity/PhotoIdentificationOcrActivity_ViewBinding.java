/*
 * Binds the activity's annotated views and click handlers: the constructor looks up each required
 * view under a root view, assigns the matching fields and attaches debouncing click listeners that
 * call the activity's handler methods. The four clickable views are also kept here so unbind can
 * detach their listeners after clearing the fields; unbind can only run once.
 */
package com.pridano.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatero.cuiniaoai.R;
import com.pridano.Image.photoview.view.image.PhotoView;

public class PhotoIdentificationOcrActivity_ViewBinding implements Unbinder {
  private PhotoIdentificationOcrActivity target;

  private View viewToolbarIvLeftBack;

  private View viewPhotoPreviewSave;

  private View viewPhotoPreviewShare;

  private View viewPhotoPreviewClear;

  /**
   * Uses the window decor view as the root, so the content view must already be set when this
   * runs.
   */
  public PhotoIdentificationOcrActivity_ViewBinding(PhotoIdentificationOcrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoIdentificationOcrActivity_ViewBinding(final PhotoIdentificationOcrActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming both the field and the method in its
    // message.
    view = Utils.findRequiredView(source, R.id.toolbar_iv_left_back, "field 'toolbarIvLeftBack' and method 'onFinshActivity'");
    target.toolbarIvLeftBack = Utils.castView(view, R.id.toolbar_iv_left_back, "field 'toolbarIvLeftBack'", ImageView.class);
    viewToolbarIvLeftBack = view;
    // The debouncing listener suppresses rapid repeat clicks so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinshActivity();
      }
    });
    // These views have no click handler, so a typed lookup is enough and no reference is kept.
    target.toolbarIvLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_iv_left, "field 'toolbarIvLeft'", ImageView.class);
    target.toolbarIvRight = Utils.findRequiredViewAsType(source, R.id.toolbar_iv_right, "field 'toolbarIvRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.photo_preview_save, "field 'photoPreviewSave' and method 'saveIamge2Grally'");
    target.photoPreviewSave = Utils.castView(view, R.id.photo_preview_save, "field 'photoPreviewSave'", RelativeLayout.class);
    viewPhotoPreviewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveIamge2Grally();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_preview_share, "field 'photoPreviewShare' and method 'shareImage'");
    target.photoPreviewShare = Utils.castView(view, R.id.photo_preview_share, "field 'photoPreviewShare'", RelativeLayout.class);
    viewPhotoPreviewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_preview_clear, "field 'photoPreviewClear' and method 'clearOcrText'");
    target.photoPreviewClear = Utils.castView(view, R.id.photo_preview_clear, "field 'photoPreviewClear'", RelativeLayout.class);
    viewPhotoPreviewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearOcrText();
      }
    });
    target.toolbarName = Utils.findRequiredViewAsType(source, R.id.toolbar_name, "field 'toolbarName'", TextView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    PhotoIdentificationOcrActivity target = this.target;
    // target is cleared first, so a second unbind call fails here instead of touching released
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarIvLeftBack = null;
    target.toolbarIvLeft = null;
    target.toolbarIvRight = null;
    target.photoPreviewSave = null;
    target.photoPreviewShare = null;
    target.photoPreviewClear = null;
    target.toolbarName = null;
    target.photoView = null;

    // The anonymous listeners capture target, so detaching them stops the views from holding the
    // activity after unbinding.
    viewToolbarIvLeftBack.setOnClickListener(null);
    viewToolbarIvLeftBack = null;
    viewPhotoPreviewSave.setOnClickListener(null);
    viewPhotoPreviewSave = null;
    viewPhotoPreviewShare.setOnClickListener(null);
    viewPhotoPreviewShare = null;
    viewPhotoPreviewClear.setOnClickListener(null);
    viewPhotoPreviewClear = null;
  }
}
