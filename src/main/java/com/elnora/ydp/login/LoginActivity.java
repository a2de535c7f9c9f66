/*
 * Hosts swapped login fragments that collect input and call back into login, getImgVerifyCode,
 * getVerifyCode and bindPhone, all of which run their calls through request(). A successful login
 * is stored as JSON before onLogin either shows phone verification or opens the main web page and
 * finishes. bindPhone reads that stored login back, so it only works after onLogin has run.
 */
package com.elnora.ydp.login;

import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.TextView;

import com.ckr.common.util.MMKVHelper;
import com.ckr.common.util.ToastUtil;
import com.ckr.network.api.UserService;
import com.ckr.network.entity.ApiResult;
import com.ckr.network.entity.LoginResult;
import com.ckr.network.exception.ApiException;
import com.ckr.network.network.RetrofitFactory;
import com.ckr.network.util.JacksonEngine;
import com.elnora.ydp.AppActivity;
import com.elnora.ydp.R;
import com.elnora.ydp.util.Constant;
import com.elnora.ydp.util.UpgradeUtil;
import com.elnora.ydp.web.WebActivity;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The launcher: password or SMS-code login, then the phone check when the account has no phone,
 * then the web app's main page. Calls run on an io thread and answer on the main thread.
 */
public class LoginActivity extends AppActivity {
    /**
     * Scheme and host of the web app; the register link in LoginFragment starts with them too.
     */
    static final String WEB_HOST = "https://app.suitevendor.example";
    private static final String MAIN_PAGE = WEB_HOST + "/client/pages/index/index";

    private UserService mUserService;
    /**
     * True while the SMS-code form shows; init starts on the password form.
     */
    private boolean mQuickLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        // One service for the activity's life; through the RetrofitFactory interceptor, a stored
        // domain can redirect its calls.
        mUserService = RetrofitFactory.create(WEB_HOST + "/api/").create(UserService.class);
        showFragment(LoginFragment.newInstance());
        TextView toggle = findViewById(R.id.bt_login_toggle);
        toggle.setOnClickListener(v -> {
            mQuickLogin = !mQuickLogin;
            // The label names the other mode, the one the next click switches to.
            toggle.setText(mQuickLogin ? R.string.login_by_password : R.string.login_by_sms);
            // A new fragment every time, so text typed into the replaced form is not kept.
            showFragment(mQuickLogin ? QuickLoginFragment.newInstance() : LoginFragment.newInstance());
        });
        // Password recovery is a web page opened inside the app.
        findViewById(R.id.bt_find_password).setOnClickListener(
                v -> WebActivity.start(this, WEB_HOST + Constant.URL_FIND_PASSWORD, false));
        // Passes the login stored earlier to the upgrade check; it is null when none was stored or
        // its JSON cannot be read.
        new UpgradeUtil().checkUpgrade(null, false, storedLoginResult());
    }

    private void showFragment(Fragment fragment) {
        // replace swaps out whatever form is in the container; nothing goes on the back stack, so
        // back leaves the activity instead of returning to the previous form.
        getSupportFragmentManager().beginTransaction().replace(R.id.login_container, fragment).commit();
    }

    private LoginResult storedLoginResult() {
        return JacksonEngine.fromJson(MMKVHelper.getString(Constant.KEY_LOGIN_RESULT, null), LoginResult.class);
    }

    public void login(Map<String, Object> params) {
        // Only code 200 reaches onSuccess, since request() turns every other answer into an error,
        // so result.data is passed straight on.
        request(mUserService.login(params), result -> onLogin(result.data), e -> {
            ToastUtil.toast(e.getMessage());
            // Code 1001 means the next password login needs a picture code, so one is fetched
            // right after the error toast.
            if (e instanceof ApiException && ((ApiException) e).getCode() == ApiException.NEED_VERIFY_CODE) {
                getImgVerifyCode();
            }
        });
    }

    /**
     * Stores the login; an account without a phone verifies one first, the others go to the main
     * page.
     */
    private void onLogin(LoginResult loginResult) {
        // Stored before the phone check so bindPhone can read the token back from storage.
        MMKVHelper.putString(Constant.KEY_LOGIN_RESULT, JacksonEngine.toJson(loginResult));
        if (TextUtils.isEmpty(loginResult.getPhone())) {
            showFragment(new VerifyPhoneFragment());
            return;
        }
        // Only logins with a phone reach this line, so the stored phone is never set from an empty
        // value here.
        MMKVHelper.putString(Constant.KEY_LOGIN_PHONE, loginResult.getPhone());
        WebActivity.start(this, MAIN_PAGE, true);
        // finish() removes the login screen so back from the web page does not return to it.
        finish();
    }

    /**
     * Fetches the picture code for the typed account and shows it on the password screen.
     */
    public void getImgVerifyCode() {
        // The container must hold LoginFragment at this point; the cast is how the account typed
        // on the password form is read.
        LoginFragment fragment = (LoginFragment) getSupportFragmentManager().findFragmentById(R.id.login_container);
        Call<ResponseBody> call = mUserService.getImageCode(fragment.etAccount.getText().toString());
        // execute() runs on the io thread and the bitmap reaches the fragment on the main thread;
        // a missing body or an undecodable image ends in the error toast, since fromCallable
        // refuses null.
        Observable.fromCallable(() -> BitmapFactory.decodeStream(call.execute().body().byteStream()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fragment::setImageCode, e -> ToastUtil.toast(e.getMessage()));
    }

    /**
     * Asks the server to send an SMS code to phone, and says what it answered.
     */
    public void getVerifyCode(String phone) {
        // Success only means code 200; the server's message becomes the toast text.
        request(mUserService.sendActiveCode(phone), result -> ToastUtil.toast(result.message),
                e -> ToastUtil.toast(e.getMessage()));
    }

    /**
     * Binds phone to the stored login with the SMS code sent to it, then goes on as after a login.
     */
    void bindPhone(String phone, String activeCode, Consumer<Throwable> onError) {
        // Reads the login that onLogin stored; its token authorizes the binding.
        LoginResult loginResult = storedLoginResult();
        request(mUserService.bindPhone(loginResult.getJwtToken(), phone, activeCode), result -> {
            // Setting the phone on the local copy makes onLogin store it and go on to the main
            // page instead of showing this form again.
            loginResult.setPhone(phone);
            onLogin(loginResult);
        }, onError);
    }

    /**
     * Runs call synchronously on an io thread and delivers on the main thread: a body with code
     * 200 goes to onSuccess, while an HTTP error, another server code or an IO failure goes to
     * onError.
     */
    private <T> void request(Call<ApiResult<T>> call, Consumer<ApiResult<T>> onSuccess, Consumer<Throwable> onError) {
        Observable.fromCallable(() -> {
            Response<ApiResult<T>> response = call.execute();
            // Null means code 200; otherwise the exception is thrown inside the callable so Rx
            // routes it to onError.
            ApiException e = ApiException.analyzeResponse(this, response, 0);
            if (e != null) {
                throw e;
            }
            // Not null here, since analyzeResponse returns an exception whenever the body is null.
            return response.body();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }
}
