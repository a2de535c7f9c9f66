/*
 * Three sources end in onBarcode, which passes the code to the hosting WebActivity: decoded camera
 * frames through handleResult, a BARCODE_ACTION broadcast whose extra holds the code, and the
 * typed field's OK button. The receiver is registered only while resumed. The camera runs only
 * while the fragment is resumed, shown and not in typed mode, so onResume, onPause,
 * onHiddenChanged and setWriteMode each start or stop it. The host activity must be a WebActivity.
 */
package com.elnora.ydp.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ckr.common.util.ToastUtil;
import com.elnora.ydp.AppFragment;
import com.elnora.ydp.R;
import com.elnora.ydp.util.Constant;
import com.elnora.ydp.web.WebActivity;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Takes a barcode from the camera, from the device's scan key or typed in, and hands it to the
 * page. The camera runs while the fragment shows and typed entry is off.
 */
public class BarcodeFragment extends AppFragment implements ZXingScannerView.ResultHandler {
    View editContainer;
    EditText etBarcode;
    TextView mScanTipView;
    View scannerContainer;
    ImageView ivWrite;

    private ZXingScannerView mScannerView;
    private final BroadcastReceiver mScanKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The code arrives as a string extra under BARCODE_EXTRA_KEY; a missing extra passes
            // null on.
            onBarcode(intent.getStringExtra(Constant.BARCODE_EXTRA_KEY));
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_barcode;
    }

    @Override
    protected void init() {
        // Built here instead of in the layout, then put into scannerContainer; this runs for every
        // new view, so the field always points at the current view's scanner.
        mScannerView = new ZXingScannerView(getContext());
        ((ViewGroup) scannerContainer).addView(mScannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(Constant.BARCODE_ACTION);
        // RECEIVER_EXPORTED lets broadcasts from outside the app reach the receiver; the flag and
        // this overload exist only from API 33, so older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            requireContext().registerReceiver(mScanKeyReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            requireContext().registerReceiver(mScanKeyReceiver, filter);
        }
        // startCamera checks the hidden and typed states itself, so resuming while either holds
        // leaves the camera off.
        startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered on every pause so the receiver is registered exactly once per resume, and
        // the camera is released while the fragment is not in front.
        requireContext().unregisterReceiver(mScanKeyReceiver);
        mScannerView.stopCamera();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding or showing through a fragment transaction does not pause the fragment, so the
        // camera is switched here as well.
        if (hidden) {
            mScannerView.stopCamera();
        } else {
            startCamera();
        }
    }

    private void startCamera() {
        // Shown and not in typed mode, e.g. showing the fragment again while the typed box is
        // visible keeps the camera off.
        if (!isHidden() && editContainer.getVisibility() != View.VISIBLE) {
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivWrite:
                setWriteMode(true);
                break;
            case R.id.ivCamera:
                setWriteMode(false);
                break;
            case R.id.btnOK:
                String code = etBarcode.getText().toString();
                // Empty input only shows the typing tip as a toast; nothing is passed on.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.toast(R.string.scan_tip_write);
                } else {
                    onBarcode(code);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Exactly one of the two containers is visible and the tip follows it; visibility is set
     * before startCamera because startCamera reads editContainer's visibility.
     */
    private void setWriteMode(boolean write) {
        editContainer.setVisibility(write ? View.VISIBLE : View.GONE);
        scannerContainer.setVisibility(write ? View.GONE : View.VISIBLE);
        mScanTipView.setText(write ? R.string.scan_tip_write : R.string.scan_tip_camera);
        if (write) {
            mScannerView.stopCamera();
        } else {
            startCamera();
        }
    }

    @Override
    public void handleResult(Result result) {
        // Decoded camera text takes the same path as typed and broadcast codes.
        onBarcode(result.getText());
    }

    /**
     * The cast needs the host to be a WebActivity, and requireActivity throws if the fragment is
     * not attached.
     */
    private void onBarcode(String code) {
        ((WebActivity) requireActivity()).onScanResult(code);
    }
}
