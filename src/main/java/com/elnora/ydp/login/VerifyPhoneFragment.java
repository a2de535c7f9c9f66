/*
 * The send-code button and the confirm button share one click handler: both first check the phone,
 * then the send-code button asks LoginActivity for the SMS and the other binds the phone with the
 * typed code. Errors show on the input layouts, which are cleared at the start of each click.
 */
package com.elnora.ydp.login;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import com.ckr.common.widget.CountdownView;
import com.elnora.ydp.AppFragment;
import com.elnora.ydp.R;

/**
 * Shown after a login whose account has no phone: an SMS code sent to the typed phone binds it.
 */
public class VerifyPhoneFragment extends AppFragment {
    TextInputLayout mPhoneLayout;
    TextInputLayout mVerifyCodeLayout;
    EditText etPhone;
    EditText etVerifyCode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verify_phone;
    }

    @Override
    protected void init() {
    }

    public void onViewClicked(View view) {
        String phone = etPhone.getText().toString();
        String code = etVerifyCode.getText().toString();
        mPhoneLayout.setError(null);
        mVerifyCodeLayout.setError(null);
        LoginActivity activity = (LoginActivity) requireActivity();
        // Only the length is checked: an 11-digit number passes, a 10-digit one fails.
        if (phone.length() != 11) {
            mPhoneLayout.setError(getString(R.string.error_phone_input));
            // A CountdownView has already started counting in its performClick before this handler
            // runs, so an invalid phone resets it at once.
            if (view instanceof CountdownView) {
                ((CountdownView) view).resetState();
            }
        } else if (view.getId() == R.id.bt_verify_code) {
            // The send-code button needs only the phone.
            activity.getVerifyCode(phone);
        } else if (code.isEmpty()) {
            mVerifyCodeLayout.setError(getString(R.string.text_login_verify_code_hint));
        } else {
            // A failed binding shows its message under the code field.
            activity.bindPhone(phone, code, e -> mVerifyCodeLayout.setError(e.getMessage()));
        }
    }
}
