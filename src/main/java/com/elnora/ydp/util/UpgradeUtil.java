/*
 * Asks the server whether a newer app version may be installed and reports the outcome to a
 * listener. checkUpgrade makes a blocking Retrofit call on an IO thread, sending version, system
 * and optional login details. On the main thread it maps the reply to ALLOW_UPGRADE,
 * DISALLOW_UPGRADE or NETWORK_ERROR. When an upgrade is allowed and its mode is not BUGLY_UPGRADE,
 * it stores an UpgradeInfo in DownloadManager and posts this object as a delayed Runnable. run
 * then shows the dialog of the AppTracker that UpgradeManager holds, if there is one.
 */
package com.elnora.ydp.util;

import android.os.Handler;

import com.ckr.common.util.Utils;
import com.ckr.logger.log.CommonLogger;
import com.ckr.network.api.UpgradeService;
import com.ckr.network.entity.ApiResult;
import com.ckr.network.entity.LoginResult;
import com.ckr.network.entity.UpgradeResult;
import com.ckr.network.exception.ApiException;
import com.ckr.network.network.RetrofitFactory;
import com.ckr.upgrade.DownloadManager;
import com.ckr.upgrade.UpgradeInfo;
import com.ckr.upgrade.UpgradeManager;
import com.ckr.upgrade.util.AppTracker;
import com.elnora.ydp.MyApplication;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class UpgradeUtil implements Runnable {
    private static final String TAG = "UpgradeUtil";
    /**
     * These three values are the only ones ever passed to OnUpgradeStateListener.onUpgradeState.
     */
    public static final int ALLOW_UPGRADE = 0;
    public static final int DISALLOW_UPGRADE = 1;
    public static final int NETWORK_ERROR = 2;
    /**
     * This is compared with the server's updateMode, not with the listener states, so sharing the
     * value 2 with NETWORK_ERROR causes no clash.
     */
    private static final int BUGLY_UPGRADE = 2;


    public interface OnUpgradeStateListener {
        /**
         * 是否允許升級
         */
        void onUpgradeState(int state);
    }


    @Override
    public void run() {
        AppTracker appTracker = UpgradeManager.getAppTracker();
        CommonLogger.d(TAG, "run: appTracker=" + appTracker);
        // With no tracker registered, the posted run does nothing, and the UpgradeInfo stays in
        // DownloadManager.
        if (appTracker != null) {
            appTracker.showDialog(true);
        }
    }

    /**
     * loginResult may be null. In that case dbid, userName and jwtToken are all sent as empty
     * strings, so the check still works for a user who is not logged in.
     */
    public void checkUpgrade(OnUpgradeStateListener listener, boolean isShowToast, LoginResult loginResult) {
        UpgradeService upgradeService = RetrofitFactory.create("https://suite-app.vendor.example/api/").create(UpgradeService.class);
        Observable.create(new ObservableOnSubscribe<UpgradeResult>() {
            @Override
            public void subscribe(ObservableEmitter<UpgradeResult> emitter) throws Exception {
                CommonLogger.d(TAG, "accept: subscribe");
                // The numeric version code becomes a string by concatenation, for example 42
                // becomes "42".
                String versionCode = Utils.getVersionCode(MyApplication.getContext()) + "";
                String versionName = Utils.getVersionName(MyApplication.getContext());
                String systemVersion = Utils.getSystemVersion();
                String dbid = loginResult != null ? (loginResult.getDbid() + "") : "";
                String userName = loginResult != null ? loginResult.getUserName() : "";
                String jwtToken = loginResult != null ? loginResult.getJwtToken() : "";
                // execute() blocks, which is acceptable only because subscribeOn(Schedulers.io())
                // keeps this subscribe off the main thread.
                Response<ApiResult<UpgradeResult>> response = upgradeService.checkAppUpgrade("3556036", jwtToken, versionName, versionCode, systemVersion, dbid, userName).execute();
                // Any error goes to the error consumer, which reports NETWORK_ERROR.
                ApiException e = ApiException.analyzeResponse(MyApplication.getContext(), response, 8);
                if (e != null) {
                    throw e;
                }

                // This is reached only when analyzeResponse returned no exception.
                ApiResult<UpgradeResult> apiResult = response.body();
                UpgradeResult result = apiResult.data;
                CommonLogger.d(TAG, "subscribe: result:" + result);
                ApiException.throwNullException(MyApplication.getContext(), 8, result);
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpgradeResult>() {
                    @Override
                    public void accept(UpgradeResult result) throws Exception {
                        // Starts as false, so a null result is reported as DISALLOW_UPGRADE.
                        boolean isAllowUpdate = false;
                        if (result != null) {
                            isAllowUpdate = result.isIsAllowUpdate();
                            // With updateMode 2 the listener still gets ALLOW_UPGRADE, but no
                            // UpgradeInfo is stored and no dialog is posted.
                            if (isAllowUpdate && result.getUpdateMode() != BUGLY_UPGRADE) {
                                UpgradeInfo upgradeInfo = new UpgradeInfo();
                                upgradeInfo.title = result.getTitle();
                                upgradeInfo.newFeature = result.getNewFeature();
                                upgradeInfo.upgradeType = result.getUpdateStrategy();
                                upgradeInfo.versionCode = result.getVersionCode();
                                upgradeInfo.versionName = result.getVersionName();
                                upgradeInfo.apkUrl = result.getApkUrl();
                                upgradeInfo.fileSize = result.getFileSize();
                                DownloadManager.with(MyApplication.getContext()).setUpgradeInfo(upgradeInfo);
                                // observeOn puts this consumer on the main thread, so the Handler
                                // binds to its Looper and run executes there. The delay is 500 ms
                                // when isShowToast is true and 1500 ms when it is false.
                                new Handler().postDelayed(UpgradeUtil.this, isShowToast ? 500 : 1500);
                            }
                        }
                        if (listener != null) {
                            listener.onUpgradeState(isAllowUpdate ? ALLOW_UPGRADE : DISALLOW_UPGRADE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The listener is optional, and any Throwable from the chain is absorbed
                        // here rather than rethrown.
                        if (listener != null) {
                            listener.onUpgradeState(NETWORK_ERROR);
                        }
                    }
                });

    }
}
