/*
 * Binds a PayActivity to its layout. Two container views go into the activity's fields, and the
 * bt_show and bt_hide buttons both report to onViewClicked with the tapped view. unbind reverses
 * this once by nulling the fields and removing the listeners.
 */
package com.elnora.ydp.web;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnora.ydp.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View view2131296363;

  private View view2131296339;

  /**
   * Uses the decor view as the root, so it needs the content view already set or the required
   * lookups throw.
   */
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // Both containers are taken as plain View, with no type check, and each must exist in source.
    target.mWebContainer = Utils.findRequiredView(source, R.id.web_container, "field 'mWebContainer'");
    target.mCameraContainer = Utils.findRequiredView(source, R.id.camera_container, "field 'mCameraContainer'");
    view = Utils.findRequiredView(source, R.id.bt_show, "method 'onViewClicked'");
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_hide, "method 'onViewClicked'");
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling this.target first makes a repeated unbind throw, while the local copy still reaches
    // the activity's fields.
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebContainer = null;
    target.mCameraContainer = null;

    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
  }
}
