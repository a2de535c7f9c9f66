/*
 * Wires five buttons in a BridgeFragment's view tree to its onViewClick method, and undoes that
 * wiring on demand. The constructor finds each button in the given root view, keeps it in a field
 * and gives it a debouncing listener that forwards the clicked view. unbind later detaches those
 * listeners and drops every reference, and may run only once.
 */
package com.elnora.ydp.web;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnora.ydp.R;

public class BridgeFragment_ViewBinding implements Unbinder {
  private BridgeFragment target;

  private View view2131296387;

  private View view2131296388;

  private View view2131296386;

  private View view2131296559;

  private View view2131296340;

  /**
   * source must already contain all five ids; Utils.findRequiredView throws IllegalStateException
   * naming the method for the first one missing, leaving the buttons before it already wired.
   */
  public BridgeFragment_ViewBinding(final BridgeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.callJsNoParamsButton, "method 'onViewClick'");
    view2131296387 = view;
    // All five listeners call the same handler, so telling the buttons apart is left to
    // onViewClick through the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.callJsOneParamsButton, "method 'onViewClick'");
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.callJsMoreParamsButton, "method 'onViewClick'");
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.jsJavaCommunicationButton, "method 'onViewClick'");
    view2131296559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_jump, "method 'onViewClick'");
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target marks the binding spent, so a second call throws here instead of touching
    // fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener holds the fragment it was built with, so removing it is what stops the views
    // from keeping the fragment reachable.
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
