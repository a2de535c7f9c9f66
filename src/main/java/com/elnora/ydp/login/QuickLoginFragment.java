/*
 * Verification-code login screen, wired the same way as the password screen. The login button is
 * enabled only when account and code are filled, the account is prefilled from the saved phone,
 * and two policy links open WebActivity. Tapping the code button checks the account length before
 * asking the host LoginActivity for a code. Tapping login sends activeCode instead of a password,
 * once the agreement box is selected. The keyboard listener made in init is cancelled in
 * onDestroyView.
 */
package com.elnora.ydp.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ckr.common.util.InputTextHelper;
import com.ckr.common.util.MMKVHelper;
import com.ckr.common.util.ToastUtil;
import com.ckr.common.widget.CountdownView;
import com.ckr.network.entity.LoginResult;
import com.ckr.network.util.JacksonEngine;
import com.elnora.ydp.AppActivity;
import com.elnora.ydp.AppFragment;
import com.elnora.ydp.R;
import com.elnora.ydp.util.Constant;
import com.elnora.ydp.util.FitsKeyboard;
import com.elnora.ydp.web.WebActivity;

import java.util.HashMap;
import java.util.Map;

public class QuickLoginFragment extends AppFragment {
    private static final String TAG = "QuickLoginFragment";

    View rootView;
    ImageView ivAgreePolicy;
    TextView tvIAgreePolicy;
    AppCompatButton btLogin;
    EditText etAccount;
    EditText etVerifyCode;
    CountdownView btVerifyCode;

    /**
     * Set in onAttach for AppActivity contexts; code and login requests are skipped while it is
     * null.
     */
    private LoginActivity mActivity;
    private FitsKeyboard mFitsKeyboard;

    public static QuickLoginFragment newInstance() {
        Bundle args = new Bundle();
        QuickLoginFragment fragment = new QuickLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_quick;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppActivity) {
            mActivity = (LoginActivity) context;
        }
    }

    @Override
    protected void init() {
        fitsKeyboard();
        // The button predicate is true only when both the account and the code have at least one
        // character.
        InputTextHelper
                .with(getActivity())
                .addView(etAccount)
                .addView(etVerifyCode)
                .setMain(btLogin)
                .setListener(helper -> etAccount.getText().toString().length() > 0
                        && etVerifyCode.getText().toString().length() > 0)
                .build();

        // Fills the account from the saved result's phone; no separate saved-phone key is read on
        // this screen.
        LoginResult loginResult = JacksonEngine.fromJson(
                MMKVHelper.getString(Constant.KEY_LOGIN_RESULT, null), LoginResult.class);
        if (loginResult != null) {
            String account = loginResult.getPhone();
            etAccount.setText(account);
        }
        initAgreePolicyText();
    }
    /**
     * Uses the same two six-character markers and [start, start + 6) ranges as the password
     * screen, so both markers must be present in the resource.
     */
    private void initAgreePolicyText() {
        String service = Constant.APP_SERVICE_URL;
        String privacy = Constant.APP_PRIVACY;
        int themeColor = ContextCompat.getColor(requireContext(), R.color.brand_login_theme);

        String str = getString(R.string.msg_policy);
        int serviceStartIndex = str.indexOf("《服务协议》");
        int serviceEndIndex = serviceStartIndex + 6;
        int privacyStartIndex = str.indexOf("《隐私政策》");
        int privacyEndIndex = privacyStartIndex + 6;

        SpannableString spannableString = new SpannableString(str);
        ClickSpan serviceSpan = new ClickSpan(service);
        ClickSpan privacySpan = new ClickSpan(privacy);
        spannableString.setSpan(serviceSpan, serviceStartIndex, serviceEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(themeColor), serviceStartIndex,
                serviceEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan, privacyStartIndex, privacyEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(themeColor), privacyStartIndex,
                privacyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvIAgreePolicy.setText(spannableString);
        tvIAgreePolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The tap opens the URL in WebActivity with false passed through, rather than in
     * PrivacyAndServiceActivity.
     */
    private class ClickSpan extends ClickableSpan {
        private String mUrl;

        ClickSpan(String url) {
            this.mUrl = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            WebActivity.start(getActivity(), mUrl, false);
        }
    }

    /**
     * Uses the constructor without a pixel offset, and registers only the activity's logo, toggle
     * and find-password views.
     */
    private void fitsKeyboard() {
        mFitsKeyboard = new FitsKeyboard(
                rootView,
                getActivity().getWindow()
        );

        mFitsKeyboard.enable(
                getActivity().findViewById(R.id.iv_login_icon),
                getActivity().findViewById(R.id.bt_login_toggle),
                getActivity().findViewById(R.id.bt_find_password)
        );
    }

    private void cancelKeyboardListener() {
        if (mFitsKeyboard != null) {
            mFitsKeyboard.cancel();
            mFitsKeyboard = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelKeyboardListener();
    }

    /**
     * Handles the three views bound in QuickLoginFragment_ViewBinding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                login();
                break;
            case R.id.bt_verify_code:
                // A code is requested only for an 11-character account. With 10 digits, for
                // example, btVerifyCode's state is reset and a phone-input error toast is shown
                // instead.
                if (etAccount.getText().toString().length() != 11) {
                    btVerifyCode.resetState();
                    ToastUtil.toast(R.string.error_phone_input);
                } else {
                    getVerifyCode();
                }
                break;
            case R.id.ll_agree_policy:
                setAgreePolicy(true);
                break;
            default:
                break;
        }
    }

    /**
     * Flips the agreement box's selected state; login reads it as the agreement.
     */
    private void setAgreePolicy(boolean isSelect) {
        ivAgreePolicy.setSelected(!ivAgreePolicy.isSelected());
    }

    /**
     * Sets icon and tint for the given state, then flips the selected flag.
     */
    private void selectAgreePolicyIcon(boolean isSelect) {
        int drawableRes;
        int colorRes;
        if (isSelect) {
            drawableRes = R.drawable.icon_agree_policy_selected;
            colorRes = ContextCompat.getColor(requireContext(), R.color.brand_login_button);
        } else {
            drawableRes = R.drawable.icon_agree_policy_unselected;
            colorRes = ContextCompat.getColor(requireContext(), R.color.brand_login_theme);
        }
        ivAgreePolicy.setImageResource(drawableRes);
        ivAgreePolicy.setColorFilter(colorRes);
        ivAgreePolicy.setSelected(!ivAgreePolicy.isSelected());
    }

    /**
     * Requires the agreement box to be selected. It sends the account and activeCode with the
     * code-login type and the same fixed tenantId, specialApp, loginServerType and loginPoint
     * values as password login.
     */
    private void login() {
        if (!ivAgreePolicy.isSelected()) {
            ToastUtil.toast(R.string.please_agree_policy);
            return;
        }
        String account = etAccount.getText().toString();
        String activeCode = etVerifyCode.getText().toString();

        if (mActivity != null) {
            Map<String, Object> params = new HashMap<>(3);
            params.put("userName", account);
            params.put("activeCode", activeCode);
            params.put("specialApp", true);
            params.put("tenantId", "3556036");
            params.put("loginType", Constant.TYPE_LOGIN_VERIFY_CODE);
            params.put("loginServerType", 2);
            params.put("loginPoint", "HYBRID_POINT");
            mActivity.login(params);
        }
    }

    /**
     * Reads the account as the phone number at request time; no request is made while the host is
     * unattached.
     */
    private void getVerifyCode() {
        String phone = etAccount.getText().toString();
        if (mActivity != null) {
            mActivity.getVerifyCode(phone);
        }
    }

}
