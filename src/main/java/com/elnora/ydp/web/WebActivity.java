/*
 * Stacks a BridgeFragment over a BarcodeFragment and moves scanned codes between them. start puts
 * the URL and bridge flag into the intent, and init turns them into the web fragment's arguments.
 * HybridPlugin.scan calls showCamera(true). When a code arrives, onScanResult hides the scanner
 * again and passes the code to the web fragment, which calls the page.
 */
package com.elnora.ydp.web;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.elnora.ydp.AppActivity;
import com.elnora.ydp.R;
import com.elnora.ydp.scan.BarcodeFragment;

/**
 * A page of the web app in BridgeFragment, with the barcode scanner in the camera container below
 * it.
 */
public class WebActivity extends AppActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_BRIDGE = "bridge";

    View mWebContainer;
    View mCameraContainer;

    /**
     * @param withBridge whether the page gets HybridPlugin as its JavaScript interface
     */
    public static void start(Context context, String url, boolean withBridge) {
        start(context, WebActivity.class, url, withBridge);
    }

    /**
     * Taking the class as a parameter lets PayActivity and PrivacyAndServiceActivity open this
     * same screen with the same extras.
     */
    public static void start(Context context, Class<? extends WebActivity> screen, String url, boolean withBridge) {
        context.startActivity(new Intent(context, screen).putExtra(EXTRA_URL, url).putExtra(EXTRA_BRIDGE, withBridge));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void init() {
        // After recreation the fragment manager restores both fragments itself, so they are added
        // only while the web container is still empty; the scanner starts hidden within the same
        // transaction.
        if (getSupportFragmentManager().findFragmentById(R.id.web_container) == null) {
            Fragment barcodeFragment = new BarcodeFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.web_container, BridgeFragment.newInstance(getIntent().getStringExtra(EXTRA_URL),
                            getIntent().getBooleanExtra(EXTRA_BRIDGE, false)))
                    .add(R.id.camera_container, barcodeFragment)
                    .hide(barcodeFragment)
                    .commit();
        }
    }

    public void onViewClicked(View view) {
        // Any view other than bt_show hides the camera, so bt_hide needs no case of its own.
        showCamera(view.getId() == R.id.bt_show);
    }

    /**
     * Shows or hides the camera container; the scanner runs only while it shows.
     */
    public void showCamera(boolean show) {
        mCameraContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment barcodeFragment = fragmentManager.findFragmentById(R.id.camera_container);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        (show ? transaction.show(barcodeFragment) : transaction.hide(barcodeFragment)).commit();
    }

    /**
     * A scanned code: the camera container hides and the page gets the code.
     */
    public void onScanResult(String code) {
        // The camera hides first, and only then does the code go on to the page.
        showCamera(false);
        ((BridgeFragment) getSupportFragmentManager().findFragmentById(R.id.web_container)).onScanResult(code);
    }
}
