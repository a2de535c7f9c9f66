/*
 * Drives LoginActivity through password, picture-code, SMS and phone-binding logins against the
 * test server, checking what each path stores in MMKV and which screen it starts. type does not
 * idle but click does, so each server reply and its main-thread result are in place before the
 * next assertion. assertStarted consumes started intents in order, so a test that starts several
 * screens checks them one by one.
 */
package com.elnora.ydp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ckr.common.util.MMKVHelper;
import com.ckr.network.entity.LoginResult;
import com.ckr.network.util.JacksonEngine;
import com.elnora.ydp.AppTestCase;
import com.elnora.ydp.R;
import com.elnora.ydp.util.Constant;
import com.elnora.ydp.web.PrivacyAndServiceActivity;
import com.elnora.ydp.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {
    private LoginActivity activity;

    @Before
    public void launch() {
        // setup runs the activity up to resumed, and idle then runs what its start posted to the
        // main thread. Calling launch again builds a fresh activity, which is how the password
        // test checks the prefilled account.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private void login(String account, String password) {
        type(R.id.et_account, account);
        type(R.id.et_password, password);
        // This is a click, so it toggles the policy box; each test calls login at most once, and
        // later retries click only bt_login, which keeps the box ticked.
        click(R.id.ll_agree_policy);
        click(R.id.bt_login);
    }

    private void assertStarted(Class<?> screen, String url, boolean withBridge) {
        // getNextStartedActivity removes the intent it returns, so the next call sees the
        // following start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        // The default is the opposite of the expected flag, so a missing bridge extra fails the
        // check instead of passing it.
        assertEquals(withBridge, intent.getBooleanExtra("bridge", !withBridge));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static final String MAIN_PAGE = "https://app.suitevendor.example/client/pages/index/index";

    @Test
    public void passwordLoginStoresResultAndOpensMainPage() {
        // The button starts disabled while the fields are empty. After a good login the stored
        // result, the stored phone and the main page opened with the bridge are all checked, and a
        // relaunch must show that stored phone as the account.
        assertFalse(view(R.id.bt_login).isEnabled());
        login("admin", "admin123");

        LoginResult result = JacksonEngine.fromJson(MMKVHelper.getString(Constant.KEY_LOGIN_RESULT, null), LoginResult.class);
        assertEquals("admin", result.getUserName());
        assertNotNull(result.getJwtToken());
        assertEquals("13800000001", MMKVHelper.getString(Constant.KEY_LOGIN_PHONE, null));
        assertStarted(WebActivity.class, MAIN_PAGE, true);
        assertTrue(activity.isFinishing());

        launch();
        assertEquals("13800000001", ((TextView) view(R.id.et_account)).getText().toString());
    }

    @Test
    public void loginNeedsTheTickedPolicy() {
        type(R.id.et_account, "admin");
        type(R.id.et_password, "admin123");
        // Filling both fields enables the button, but without the ticked policy the click only
        // shows a toast and nothing is stored.
        assertTrue(view(R.id.bt_login).isEnabled());
        click(R.id.bt_login);

        assertEquals(activity.getString(R.string.please_agree_policy), toast());
        assertNull(MMKVHelper.getString(Constant.KEY_LOGIN_RESULT, null));
    }

    @Test
    public void wrongPasswordAsksForThePictureCode() {
        login("admin", "wrong");
        // After the server's wrong-password message, the picture-code group and its image appear.
        // A retry without a code is refused with the hint, and the code the server issued for
        // admin lets the login through.
        assertEquals("账号或密码错误，请输入图片验证码", toast());
        assertEquals(View.VISIBLE, view(R.id.verifyCodeGroup).getVisibility());
        assertNotNull(((android.widget.ImageView) view(R.id.iv_code)).getDrawable());

        type(R.id.et_password, "admin123");
        click(R.id.bt_login);
        assertEquals(activity.getString(R.string.text_login_verify_code_hint), toast());

        type(R.id.et_verify_code, server.pictureCodes.get("admin"));
        click(R.id.bt_login);
        assertStarted(WebActivity.class, MAIN_PAGE, true);
    }

    @Test
    public void eyeShowsThenHidesThePassword() {
        EditText password = view(R.id.et_password);
        password.setText("secret");
        // The cursor is placed mid-text to check that switching the transformation keeps the
        // selection.
        password.setSelection(3);
        click(R.id.bt_eye);
        assertNull(password.getTransformationMethod());
        assertTrue(((android.widget.Checkable) view(R.id.bt_eye)).isChecked());
        assertEquals(3, password.getSelectionEnd());

        click(R.id.bt_eye);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(((android.widget.Checkable) view(R.id.bt_eye)).isChecked());
    }

    @Test
    public void smsCodeLogin() {
        // bt_login_toggle switches to the SMS form. A three-digit number is refused locally and
        // leaves the button enabled, while a valid number gets the server's sent message and
        // disables the button.
        click(R.id.bt_login_toggle);
        type(R.id.et_account, "138");
        click(R.id.bt_verify_code);
        assertEquals(activity.getString(R.string.error_phone_input), toast());
        assertTrue(view(R.id.bt_verify_code).isEnabled());

        type(R.id.et_account, "13800000001");
        click(R.id.bt_verify_code);
        assertEquals("验证码已发送", toast());
        assertFalse(view(R.id.bt_verify_code).isEnabled());
        type(R.id.et_verify_code, "wrong");
        click(R.id.ll_agree_policy);
        click(R.id.bt_login);
        assertEquals("短信验证码错误", toast());

        // The code is requested again, and typing the one the server recorded for this number logs
        // in as admin.
        click(R.id.bt_verify_code);
        type(R.id.et_verify_code, server.smsCodes.get("13800000001"));
        click(R.id.bt_login);
        assertEquals("admin", JacksonEngine.fromJson(MMKVHelper.getString(Constant.KEY_LOGIN_RESULT, null), LoginResult.class).getUserName());
        assertStarted(WebActivity.class, MAIN_PAGE, true);
    }

    @Test
    public void frameTogglesFindsPasswordAndFitsTheKeyboard() {
        click(R.id.bt_login_toggle);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.login_container) instanceof QuickLoginFragment);
        click(R.id.bt_login_toggle);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.login_container) instanceof LoginFragment);

        click(R.id.bt_find_password);
        assertStarted(WebActivity.class, "https://app.suitevendor.example" + Constant.URL_FIND_PASSWORD, false);

        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth();
        int height = decor.getHeight();
        int[] hidden = {R.id.iv_login_icon, R.id.bt_quick_register, R.id.bt_login_toggle, R.id.bt_find_password};
        // Halving the decor height and dispatching a global layout mimics an open keyboard, which
        // must hide the four views; restoring the height must show them again.
        decor.layout(0, 0, width, height / 2);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        for (int id : hidden) {
            assertEquals(View.GONE, view(id).getVisibility());
        }
        decor.layout(0, 0, width, height);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        for (int id : hidden) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
    }

    @Test
    public void agreementAndRegisterLinksOpenTheirPages() {
        TextView policy = view(R.id.tv_i_agree_policy);
        ClickableSpan[] links = ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class);
        // The first clickable span opens the service agreement and the second the privacy policy,
        // both without the bridge.
        links[0].onClick(policy);
        assertStarted(PrivacyAndServiceActivity.class, Constant.APP_SERVICE_URL, false);
        links[1].onClick(policy);
        assertStarted(PrivacyAndServiceActivity.class, Constant.APP_PRIVACY, false);

        click(R.id.bt_quick_register);
        Intent register = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), register.getComponent().getClassName());
        // The tourist id only has to be non-empty, so any generated value passes.
        assertTrue(register.getStringExtra("url").matches(
                "https://app\\.suitevendor\\.example/client/pages/init/init\\?touristId=.+&tenantId=3556036&targetPage=register"));
    }

    @Test
    public void accountWithoutPhoneVerifiesOne() {
        // This account has no phone, so login leads to the phone form, whose errors show on the
        // TextInputLayouts instead of in toasts; the verified phone ends up both in MMKV and in
        // the stored login result.
        login("newuser", "newuser123");
        TextInputLayout phoneLayout = view(R.id.tl_phone);
        TextInputLayout codeLayout = view(R.id.tl_verify_code);
        type(R.id.et_phone, "1390000");
        click(R.id.bt_verify_code);
        assertEquals(activity.getString(R.string.error_phone_input), phoneLayout.getError().toString());

        type(R.id.et_phone, "13900000002");
        click(R.id.bt_verify_code);
        click(R.id.bt_next);
        assertEquals(activity.getString(R.string.text_login_verify_code_hint), codeLayout.getError().toString());

        type(R.id.et_verify_code, server.smsCodes.get("13900000002"));
        click(R.id.bt_next);
        assertEquals("13900000002", MMKVHelper.getString(Constant.KEY_LOGIN_PHONE, null));
        assertEquals("13900000002", JacksonEngine.fromJson(MMKVHelper.getString(Constant.KEY_LOGIN_RESULT, null), LoginResult.class).getPhone());
        assertStarted(WebActivity.class, MAIN_PAGE, true);
    }
}
