/*
 * Binds a VerifyPhoneFragment to its inflated layout. The constructor copies two TextInputLayouts
 * and two EditTexts, found by id, into the fragment's fields, and sends clicks on the next and
 * verify-code buttons to the fragment's onViewClicked. unbind clears those fields and removes both
 * listeners. It may run only once per binding, and a second call throws IllegalStateException.
 */
package com.elnora.ydp.login;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnora.ydp.R;

public class VerifyPhoneFragment_ViewBinding implements Unbinder {
  private VerifyPhoneFragment target;

  /**
   * The two buttons are not fields of the fragment, so they are kept here only so that unbind can
   * remove their listeners.
   */
  private View btNext;

  private View btVerifyCode;

  public VerifyPhoneFragment_ViewBinding(VerifyPhoneFragment target, View source) {
    this.target = target;

    target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.tl_phone, "field 'mPhoneLayout'", TextInputLayout.class);
    target.mVerifyCodeLayout = Utils.findRequiredViewAsType(source, R.id.tl_verify_code, "field 'mVerifyCodeLayout'", TextInputLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onViewClicked'");
    btNext = view;
    // Both buttons call the same onViewClicked, so the fragment has to tell them apart by the id
    // of the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_verify_code, "method 'onViewClicked'");
    btVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyPhoneFragment target = this.target;
    // Clearing target first is what makes a repeated unbind fail here, before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneLayout = null;
    target.mVerifyCodeLayout = null;
    target.etPhone = null;
    target.etVerifyCode = null;

    btNext.setOnClickListener(null);
    btNext = null;
    btVerifyCode.setOnClickListener(null);
    btVerifyCode = null;
  }
}
