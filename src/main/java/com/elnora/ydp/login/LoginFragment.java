/*
 * Password login screen. LoginFragment_ViewBinding fills the view fields and sends clicks to
 * onViewClicked. init then ties the login button's enabled state to both text fields, adds the
 * password-visibility toggle and keyboard-aware layout, prefills the account and turns the policy
 * sentence into links. A login click checks the optional verify code and the agreement box, then
 * passes a parameter map to LoginActivity.login. setImageCode is the public way to show an image
 * verify code, and doing so also reveals the verify-code row. The FitsKeyboard listener created in
 * init is cancelled in onDestroyView.
 */
package com.elnora.ydp.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ckr.common.util.EditUtil;
import com.ckr.common.util.InputTextHelper;
import com.ckr.common.util.MMKVHelper;
import com.ckr.common.util.ToastUtil;
import com.ckr.common.util.Utils;
import com.ckr.common.widget.CheckableImageButton;
import com.ckr.network.entity.LoginResult;
import com.ckr.network.util.JacksonEngine;
import com.elnora.ydp.AppActivity;
import com.elnora.ydp.AppFragment;
import com.elnora.ydp.R;
import com.elnora.ydp.util.Constant;
import com.elnora.ydp.util.FitsKeyboard;
import com.elnora.ydp.web.PrivacyAndServiceActivity;
import com.elnora.ydp.web.WebActivity;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment extends AppFragment {
    /**
     * These package-private fields are assigned by LoginFragment_ViewBinding and set back to null
     * by its unbind, so they are usable only between binding and unbind.
     */
    View rootView;
    EditText etAccount;
    EditText etPassword;
    EditText etVerifyCode;
    AppCompatButton btLogin;
    ImageView ivCode;
    View verifyCodeGroup;
    CheckableImageButton btEye;
    ImageView ivAgreePolicy;
    TextView tvIAgreePolicy;
    TextView tvQuickRegister;

    /**
     * Set in onAttach when the context is an AppActivity and is then treated as a LoginActivity.
     * While it is null, login requests and image-code refreshes are skipped.
     */
    private LoginActivity mActivity;
    /**
     * Created in init, then cancelled and cleared in onDestroyView so the keyboard listener does
     * not outlive the view.
     */
    private FitsKeyboard mFitsKeyboard;

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppActivity) {
            // Any other context leaves mActivity null.
            mActivity = (LoginActivity) context;
        }
    }

    @Override
    protected void init() {
        // Every step in init dereferences bound view fields, so it must run after binding.
        fitsKeyboard();

        // The helper watches both fields and uses this predicate for the main button. It is true
        // only when both have at least one character, so account "a" with an empty password gives
        // false.
        InputTextHelper
                .with(getActivity())
                .addView(etAccount)
                .addView(etPassword)
                .setMain(btLogin)
                .setListener(helper -> etAccount.getText().toString().length() > 0
                        && etPassword.getText().toString().length() > 0)
                .build();

        btEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches etPassword between masked and plain text, with btEye as the checkable
                // indicator.
                EditUtil.passwordVisibilityToggleRequested(btEye, etPassword, false);
            }
        });
        // Prefill order matters. The saved result's user name is set first, and a non-empty saved
        // phone then overwrites it, so the phone wins when both exist. The null check skips this
        // step when no result object is produced.
        LoginResult loginResult = JacksonEngine.fromJson(
                MMKVHelper.getString(Constant.KEY_LOGIN_RESULT, null), LoginResult.class);
        if (loginResult != null) {
            String account = loginResult.getUserName();
            etAccount.setText(account);
        }
        String account = MMKVHelper.getString(Constant.KEY_LOGIN_PHONE, null);
        if (!TextUtils.isEmpty(account)) {
            etAccount.setText(account);
        }
        initAgreePolicyText();
    }

    /**
     * Each marker searched for is six characters long, counting its two bracket characters. A
     * marker found at index 10 therefore spans [10, 16). The string resource must contain both
     * markers: otherwise indexOf returns -1, the start is negative and setSpan rejects the range.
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
        // Each link gets two spans over the same exclusive range: ClickSpan handles taps and
        // ForegroundColorSpan supplies the theme colour, because ClickSpan's draw-state override
        // sets no colour.
        spannableString.setSpan(serviceSpan, serviceStartIndex, serviceEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(themeColor), serviceStartIndex,
                serviceEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan, privacyStartIndex, privacyEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(themeColor), privacyStartIndex,
                privacyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvIAgreePolicy.setText(spannableString);
        // Without LinkMovementMethod the TextView does not deliver touches to its ClickableSpans.
        tvIAgreePolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Link span that opens its fixed URL through PrivacyAndServiceActivity when tapped.
     */
    private class ClickSpan extends ClickableSpan {
        private String mUrl;

        ClickSpan(String url) {
            this.mUrl = url;
        }

        /**
         * Replaces the default draw state without calling super, so neither the default link
         * colour nor the underline is applied.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            PrivacyAndServiceActivity.start(getActivity(), mUrl);
        }
    }

    /**
     * Keeps the layout clear of the soft keyboard, using rootView, the activity window and a
     * dimension-resource offset in pixels. The logo, toggle and find-password views are looked up
     * through getActivity(), so they belong to the activity layout, not this fragment's.
     */
    private void fitsKeyboard() {
        mFitsKeyboard = new FitsKeyboard(
                rootView,
                getActivity().getWindow(),
                getResources().getDimensionPixelOffset(R.dimen.common_dp_10)
        );

        mFitsKeyboard.enable(
                getActivity().findViewById(R.id.iv_login_icon),
                tvQuickRegister,
                getActivity().findViewById(R.id.bt_login_toggle),
                getActivity().findViewById(R.id.bt_find_password)
        );
    }

    /**
     * A second call does nothing, because the field is set to null after cancel.
     */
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
     * Single click entry for bt_login, bt_quick_register, ll_agree_policy and iv_code, as routed
     * by the binder. Before the switch runs, it clears the saved jwtToken and re-saves the login
     * result, and it builds the register URL, whichever view was clicked.
     */
    public void onViewClicked(View view) {
        LoginResult loginResult = JacksonEngine.fromJson(
                MMKVHelper.getString(Constant.KEY_LOGIN_RESULT, null), LoginResult.class);
        if (loginResult != null) {
            loginResult.setJwtToken(null);
            MMKVHelper.putString(Constant.KEY_LOGIN_RESULT, JacksonEngine.toJson(loginResult));
        }
        // Scheme and host of the web app, without the path
        String targetUrl = LoginActivity.WEB_HOST;
        // Each %1s is a plain %s with a minimum width of 1 and no argument index. The two
        // placeholders therefore take the device brand and then "3556036", in order.
        targetUrl = String.format(
                targetUrl + "/client/pages/init/init?touristId=%1s&tenantId=%1s&targetPage=register",
                Utils.getDeviceBrand(), "3556036"
        );
        boolean isVerifyValidate = false;
        switch (view.getId()) {
            case R.id.bt_login:
                // The verify code is required only once setImageCode has made its row visible. An
                // empty code shows a hint toast and stops; a non-empty one sets the flag so login
                // adds it.
                if (verifyCodeGroup.getVisibility() == View.VISIBLE) {
                    if (etVerifyCode.getText().toString().length() == 0) {
                        ToastUtil.toast(R.string.text_login_verify_code_hint);
                        return;
                    }
                    isVerifyValidate = true;
                }
                login(isVerifyValidate);
                break;
            case R.id.bt_quick_register:
                startWebActivity(targetUrl);
                break;
            case R.id.ll_agree_policy:
                setAgreePolicy(true);
                break;
            // Asks the host for a new image code; control then falls through to default, which
            // only breaks.
            case R.id.iv_code:
                if (mActivity != null) {
                    mActivity.getImgVerifyCode();
                }
            default:
                break;
        }
    }

    private void startWebActivity(String url) {
        WebActivity.start(mActivity, url, false);
    }

    private void setAgreePolicy(boolean isSelect) {
        // Flips the agreement box's selected state on every tap; login reads this state as the
        // agreement.
        ivAgreePolicy.setSelected(!ivAgreePolicy.isSelected());
    }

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
    }

    /**
     * Shows the verify-code row if it is hidden, then displays the bitmap. After unbind has
     * cleared the views, the null checks make this do nothing.
     */
    public void setImageCode(Bitmap bitmap) {
        if (verifyCodeGroup != null && verifyCodeGroup.getVisibility() != View.VISIBLE) {
            verifyCodeGroup.setVisibility(View.VISIBLE);
        }
        if (ivCode != null) {
            ivCode.setImageBitmap(bitmap);
        }
    }

    /**
     * Shows a toast and stops until the agreement box is selected. The typed account and password
     * go with the fixed specialApp, tenantId, loginServerType and loginPoint values. verifyCode is
     * added only when isVerifyValidate is true, and nothing is sent while the host is unattached.
     */
    private void login(boolean isVerifyValidate) {
        if (!ivAgreePolicy.isSelected()) {
            ToastUtil.toast(R.string.please_agree_policy);
            return;
        }
        String account = etAccount.getText().toString();
        String password = etPassword.getText().toString();
        if (mActivity != null) {
            Map<String, Object> params = new HashMap<>(3);
            params.put("userName", account);
            params.put("password", password);
            params.put("specialApp", true);
            params.put("tenantId", "3556036");
            params.put("loginServerType", 2);
            params.put("loginType", Constant.TYPE_LOGIN_PASSWORD);
            params.put("loginPoint", "HYBRID_POINT");
            if (isVerifyValidate) {
                String verifyCode = etVerifyCode.getText().toString();
                params.put("verifyCode", verifyCode);
            }
            mActivity.login(params);
        }
    }
}
