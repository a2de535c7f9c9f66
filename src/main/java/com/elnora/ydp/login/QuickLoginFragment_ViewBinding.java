/*
 * ButterKnife binder for QuickLoginFragment. It looks up the required views by id into the
 * fragment's fields and attaches debouncing click listeners to bt_login, bt_verify_code and
 * ll_agree_policy that forward to onViewClicked. unbind clears those fields, detaches the
 * listeners, and throws IllegalStateException if called again.
 */
package com.elnora.ydp.login;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ckr.common.widget.CountdownView;
import com.elnora.ydp.R;

public class QuickLoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private QuickLoginFragment target;

  private View btLoginView;

  /**
   * Kept so unbind can detach its listener; the same view is the fragment's CountdownView field.
   */
  private View btVerifyCodeView;

  private View llAgreePolicyView;

  public QuickLoginFragment_ViewBinding(final QuickLoginFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description when the id is absent from source.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", AppCompatButton.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_verify_code, "field 'btVerifyCode' and method 'onViewClicked'");
    // castView requires this view to be a CountdownView, since the fragment calls resetState on
    // it.
    target.btVerifyCode = Utils.castView(view, R.id.bt_verify_code, "field 'btVerifyCode'", CountdownView.class);
    btVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAgreePolicy = Utils.findRequiredViewAsType(source, R.id.iv_agree_policy, "field 'ivAgreePolicy'", ImageView.class);
    target.tvIAgreePolicy = Utils.findRequiredViewAsType(source, R.id.tv_i_agree_policy, "field 'tvIAgreePolicy'", TextView.class);
    // Bound for its click only; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.ll_agree_policy, "method 'onViewClicked'");
    llAgreePolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuickLoginFragment target = this.target;
    // target is set to null first, so a repeat call hits this exception before touching the
    // already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.etAccount = null;
    target.etVerifyCode = null;
    target.btLogin = null;
    target.btVerifyCode = null;
    target.ivAgreePolicy = null;
    target.tvIAgreePolicy = null;

    // Removing the listeners releases the anonymous classes that reference the fragment.
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    btVerifyCodeView.setOnClickListener(null);
    btVerifyCodeView = null;
    llAgreePolicyView.setOnClickListener(null);
    llAgreePolicyView = null;
  }
}
