/*
 * Attaches a WebActivity to its layout by storing the web and camera containers in its fields and
 * routing clicks on bt_show and bt_hide to onViewClicked. The two fields stay valid until unbind,
 * which runs once, clears them and takes the listeners off the buttons.
 */
package com.elnora.ydp.web;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnora.ydp.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View view2131296363;

  private View view2131296339;

  /**
   * Binds against the whole window, so it must run after the content view is set for the required
   * ids to be found.
   */
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.mWebContainer = Utils.findRequiredView(source, R.id.web_container, "field 'mWebContainer'");
    target.mCameraContainer = Utils.findRequiredView(source, R.id.camera_container, "field 'mCameraContainer'");
    view = Utils.findRequiredView(source, R.id.bt_show, "method 'onViewClicked'");
    view2131296363 = view;
    // The debouncing listener filters rapid repeat clicks before doClick forwards the tapped view
    // to the activity.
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
    // After this.target is nulled, the copy is the only way left to clear the activity's fields; a
    // later call throws.
    WebActivity target = this.target;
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
