package com.elnora.ydp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ckr.common.util.MMKVHelper;
import com.ckr.network.entity.LoginResult;
import com.ckr.network.util.JacksonEngine;
import com.elnora.ydp.AppTestCase;
import com.elnora.ydp.R;
import com.elnora.ydp.util.Constant;
import com.elnora.ydp.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {
    private LoginActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
    }

    private LoginFragment passwordScreen() {
        return (LoginFragment) activity.getSupportFragmentManager().findFragmentById(R.id.login_container);
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void passwordLoginStoresResultAndOpensMainPage() {
        LoginFragment screen = passwordScreen();
        assertFalse(screen.btLogin.isEnabled());
        screen.etAccount.setText("admin");
        screen.etPassword.setText("admin123");
        assertTrue(screen.btLogin.isEnabled());
        click(activity.findViewById(R.id.ll_agree_policy));
        click(screen.btLogin);

        LoginResult result = JacksonEngine.fromJson(MMKVHelper.getString(Constant.KEY_LOGIN_RESULT, null), LoginResult.class);
        assertEquals("admin", result.getUserName());
        assertNotNull(result.getJwtToken());
        assertEquals("13800000001", MMKVHelper.getString(Constant.KEY_LOGIN_PHONE, null));
        Intent main = nextStarted();
        assertEquals(WebActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("bridge", false));
        assertTrue(activity.isFinishing());
    }
}
