/*
 * ButterKnife binder for LoginFragment. The constructor looks up each required view in source by
 * id and assigns it to the fragment's package-private fields. It also attaches debouncing click
 * listeners to bt_login, iv_code, bt_quick_register and ll_agree_policy, all forwarding to
 * onViewClicked. The clicked views are kept in their own fields so that unbind can detach them;
 * unbind clears every field and listener, and a second call throws IllegalStateException.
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

import com.ckr.common.widget.CheckableImageButton;
import com.elnora.ydp.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private LoginFragment target;

  /**
   * Clicked views are held here because ll_agree_policy has no fragment field, and unbind needs
   * each view to remove its listener.
   */
  private View btLoginView;

  private View ivCodeView;

  private View btQuickRegisterView;

  private View llAgreePolicyView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when an id is missing from source, so a
    // layout that drops any of these ids fails at binding time.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", AppCompatButton.class);
    btLoginView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onViewClicked'");
    target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
    ivCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.verifyCodeGroup = Utils.findRequiredView(source, R.id.verifyCodeGroup, "field 'verifyCodeGroup'");
    target.btEye = Utils.findRequiredViewAsType(source, R.id.bt_eye, "field 'btEye'", CheckableImageButton.class);
    target.ivAgreePolicy = Utils.findRequiredViewAsType(source, R.id.iv_agree_policy, "field 'ivAgreePolicy'", ImageView.class);
    target.tvIAgreePolicy = Utils.findRequiredViewAsType(source, R.id.tv_i_agree_policy, "field 'tvIAgreePolicy'", TextView.class);
    // The register link's id is bt_quick_register while its field is tvQuickRegister;
    // onViewClicked matches on the id.
    view = Utils.findRequiredView(source, R.id.bt_quick_register, "field 'tvQuickRegister' and method 'onViewClicked'");
    target.tvQuickRegister = Utils.castView(view, R.id.bt_quick_register, "field 'tvQuickRegister'", TextView.class);
    btQuickRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for its click only; the fragment has no field for this view.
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
    LoginFragment target = this.target;
    // target is set to null first, so a repeat call hits this exception before touching the
    // already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.etAccount = null;
    target.etPassword = null;
    target.etVerifyCode = null;
    target.btLogin = null;
    target.ivCode = null;
    target.verifyCodeGroup = null;
    target.btEye = null;
    target.ivAgreePolicy = null;
    target.tvIAgreePolicy = null;
    target.tvQuickRegister = null;

    // Detaching the listeners drops the anonymous classes that hold the fragment.
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
    btQuickRegisterView.setOnClickListener(null);
    btQuickRegisterView = null;
    llAgreePolicyView.setOnClickListener(null);
    llAgreePolicyView = null;
  }
}
