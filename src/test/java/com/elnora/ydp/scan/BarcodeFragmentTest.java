/*
 * Checks the three ways BarcodeFragment delivers a code: a camera preview frame, the scan
 * broadcast and typed entry. Every test starts from a bridged WebActivity whose page has called
 * scan("onCode"), so the camera is open. The code must then come back as onCode(...) with the
 * scanner hidden again.
 */
package com.elnora.ydp.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.elnora.ydp.AppTestCase;
import com.elnora.ydp.R;
import com.elnora.ydp.util.Constant;
import com.elnora.ydp.web.WebActivity;
import com.elnora.ydp.web.interaction.HybridPlugin;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class BarcodeFragmentTest extends AppTestCase {
    private WebActivity activity;
    private BarcodeFragment fragment;
    private WebView webView;

    /** The page asks for a scan: the camera container shows with the scanner running. */
    @Before
    public void scanFromThePage() {
        // Registering camera 0 gives the scanner a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        activity = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", "https://app.suitevendor.example/").putExtra("bridge", true)).setup().get();
        idle();
        webView = activity.findViewById(R.id.web_view);
        ((HybridPlugin) shadowOf(webView).getJavascriptInterface(HybridPlugin.NAME)).scan("onCode");
        // The plugin is called directly, as the page would call it, and it posts its work to the
        // UI thread, so this idle must run before the container becomes visible.
        idle();
        fragment = (BarcodeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.camera_container);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_container).getVisibility());
    }

    private void assertPageGot(String code) {
        // The code arrives quoted by callJs and by way of WebActivity.onScanResult, which hides
        // the scanner fragment first.
        assertEquals("onCode(\"" + code + "\")", shadowOf(webView).getLastEvaluatedJavascript());
        assertTrue(fragment.isHidden());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void cameraFrameWithABarcode() throws Exception {
        ZXingScannerView scanner = (ZXingScannerView) ((ViewGroup) fragment.scannerContainer).getChildAt(0);
        // Waits up to 250 rounds of 20 ms, five seconds in all, for the scanner to add its preview
        // child, running main-thread work each round.
        for (int i = 0; i < 250 && scanner.getChildCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        int size = 480;
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(size, size);
        camera.setParameters(parameters);
        BitMatrix code = new QRCodeWriter().encode("YDP-0001", BarcodeFormat.QR_CODE, 160, 160);
        // A 480 by 480 frame of 4:2:0 YUV takes 480*480*3/2 = 345600 bytes; the first 230400 bytes
        // are the luma plane, which is all set to white here.
        byte[] frame = new byte[size * size * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Dark modules become 0 in the luma plane, so the 160-pixel code covers x and y
                // 160..319, centred with a 160-pixel white margin on each side.
                frame[(y + 160) * size + x + 160] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        scanner.onPreviewFrame(frame, camera);
        idle();
        assertPageGot("YDP-0001");
    }

    @Test
    public void scanKeyBroadcast() {
        // The broadcast uses the action and extra key from Constant, which are the ones the
        // fragment receives.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Constant.BARCODE_ACTION).putExtra(Constant.BARCODE_EXTRA_KEY, "6901234567892"));
        idle();
        assertPageGot("6901234567892");
    }

    @Test
    public void typedEntry() {
        // ivWrite opens the edit container. OK with an empty field only shows a toast and
        // evaluates no script, while OK with text sends that text to the page.
        click(R.id.ivWrite);
        assertEquals(View.VISIBLE, fragment.editContainer.getVisibility());
        click(R.id.btnOK);
        assertEquals(activity.getString(R.string.scan_tip_write), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());

        ((EditText) activity.findViewById(R.id.etBarcode)).setText("A-42");
        click(R.id.btnOK);
        assertPageGot("A-42");
    }
}
