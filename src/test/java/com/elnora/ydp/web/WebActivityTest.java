/*
 * Exercises WebActivity, the HybridPlugin calls a page can make, ImageDisplayActivity with
 * ZoomImageView, WeChat sharing through the SDK, and the entry screen that receives the SDK's
 * answers. Each test begins with a bridged WebActivity on the main page. start rebinds webView to
 * the newest screen, and plugin() and script() read the interface object and the last evaluated
 * script from that WebView's shadow. Started intents are taken from the shadows in order, and each
 * next screen is built from the intent the previous one produced.
 */
package com.elnora.ydp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.elnora.ydp.AppTestCase;
import com.elnora.ydp.R;
import com.elnora.ydp.util.Constant;
import com.elnora.ydp.web.interaction.HybridPlugin;
import com.elnora.ydp.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Native graphics make BitmapFactory and Bitmap.compress work on real pixels, which the picture
 * download, the saved PNG's size and the share bitmaps all need.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebActivityTest extends AppTestCase {
    private static final String PAGE = "https://app.suitevendor.example/client/pages/index/index";
    private WebActivity activity;
    private WebView webView;

    @Before
    public void open() {
        activity = start(WebActivity.class, PAGE, true);
    }

    private <T extends Activity> T start(Class<T> screen, String url, boolean withBridge) {
        Intent intent = new Intent().putExtra("url", url).putExtra("bridge", withBridge);
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        webView = started.findViewById(R.id.web_view);
        return started;
    }

    private HybridPlugin plugin() {
        // The shadow returns the object registered under that name, or null when the screen was
        // opened without the bridge.
        return (HybridPlugin) shadowOf(webView).getJavascriptInterface(HybridPlugin.NAME);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String script() {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void pageLoadsWithTheBridgeAndTheCameraShowsAndHides() {
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertNotNull(plugin());
        click(R.id.bt_show);
        // bt_show must both show the container and unhide the scanner fragment, and bt_hide must
        // undo both.
        assertEquals(View.VISIBLE, activity.mCameraContainer.getVisibility());
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.camera_container).isHidden());
        click(R.id.bt_hide);
        assertEquals(View.GONE, activity.mCameraContainer.getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.camera_container).isHidden());

        // Starting the privacy screen rebinds webView, so the next checks read that screen's
        // WebView, which has no interface.
        start(PrivacyAndServiceActivity.class, Constant.APP_PRIVACY, false);
        assertEquals(Constant.APP_PRIVACY, shadowOf(webView).getLastLoadedUrl());
        assertNull(plugin());
    }

    @Test
    public void bridgeButtonsCallThePage() {
        click(R.id.callJsNoParamsButton);
        assertEquals("callJsNoParams()", script());
        click(R.id.callJsOneParamsButton);
        assertEquals("callJsOneParams(\"Android\")", script());
        click(R.id.callJsMoreParamsButton);
        assertEquals("callJsMoreParams(\"Android\",\"ydp\",\"bridge\")", script());
        click(R.id.jsJavaCommunicationButton);
        // The default callback name is sent because the page has not called scan yet.
        assertEquals("window.hybrid.scan('onScanResult')", script());

        plugin().pay("https://pay.vendor.example/order/1");
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The jump keeps the main page's scheme and authority and appends the message-list path.
        click(R.id.bt_jump);
        assertEquals("https://app.suitevendor.example" + Constant.URL_MESSAGE_LIST,
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void previewedPictureShowsAndSaves() {
        plugin().previewImage(server.url() + "/static/picture.png");
        Intent preview = shadowOf(activity).getNextStartedActivity();
        ImageDisplayActivity display = Robolectric.buildActivity(ImageDisplayActivity.class, preview).setup().get();
        idle();
        assertNotNull(display.imageView.getDrawable());
        // The first pinch ends at span 600 after a span of 300, a factor of 2 from scale 1. The
        // second grows from 300 to 1500, so 2 times 5 gives 10, which is clamped to MAX_SCALE 4.
        pinch(display.imageView, 200, 300, 600);
        assertEquals(2f, display.imageView.getScaleX(), 0.01f);
        pinch(display.imageView, 200, 300, 1500);
        assertEquals(4f, display.imageView.getScaleY(), 0.01f);
        // The saved file must be a non-empty PNG in the pictures folder, and the toast must name
        // its path.
        display.findViewById(R.id.tv_save).performClick();
        File[] saved = display.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
        assertEquals(display.getString(R.string.picture_saved, saved[0].getPath()), ShadowToast.getTextOfLatestToast());
    }

    /** Two fingers on a line, their distance going through the given spans. */
    private static void pinch(View view, float... spans) {
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        // 1 << 8 puts pointer index 1 into the action's index bits, so the second finger goes
        // down; actions has three entries, so at most three spans fit.
        int[] actions = {MotionEvent.ACTION_POINTER_DOWN | 1 << 8, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        // Round -1 sends ACTION_DOWN for the first finger alone. Later rounds put the second
        // finger at each span on the x axis while the first stays at 0, so the span equals that x
        // and the focus is half of it.
        for (int i = -1; i < spans.length; i++) {
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[1].x = spans[Math.max(i, 0)];
            view.dispatchTouchEvent(MotionEvent.obtain(0, i + 1, i < 0 ? MotionEvent.ACTION_DOWN : actions[i],
                    i < 0 ? 1 : 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void missingPictureIsNotSaved() {
        ImageDisplayActivity display = Robolectric.buildActivity(ImageDisplayActivity.class,
                new Intent().putExtra("url", server.url() + "/static/none.png")).setup().get();
        idle();
        // onViewClicked ignores which view was clicked, so iv_save reaches the same null check as
        // tv_save.
        display.findViewById(R.id.iv_save).performClick();
        assertEquals(display.getString(R.string.no_picture), ShadowToast.getTextOfLatestToast());
        assertEquals(0, display.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles().length);
    }

    private Bundle sharedToWechat(String json) {
        // An installed package with WeChat's name makes the SDK treat the app as present, and the
        // intent the SDK starts is read back from the application shadow.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        plugin().share(json);
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        return intent.getExtras();
    }

    @Test
    public void shareReachesWechat() throws Exception {
        String picture = java.util.Base64.getEncoder().encodeToString(
                java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/data/picture.png")));
        // A data URL with scene 0 goes to a chat as an image object, and a bare Base64 string with
        // scene 1 goes to the timeline; the mini program fields arrive under the SDK's own bundle
        // keys.
        Bundle chat = sharedToWechat("{\"image\":\"data:image/png;base64," + picture + "\",\"scene\":0}");
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.getInt("_wxapi_sendmessagetowx_req_scene"));
        assertTrue(chat.getString("_wxobject_identifier_").endsWith("WXImageObject"));
        Bundle timeline = sharedToWechat("{\"image\":\"" + picture + "\",\"scene\":1}");
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.getInt("_wxapi_sendmessagetowx_req_scene"));

        Bundle miniProgram = sharedToWechat("{\"shareMiniProgram\":true,\"userName\":\"gh_ydp\",\"path\":\"pages/index\",\"miniprogramType\":2,\"image\":\"" + picture + "\"}");
        assertEquals("gh_ydp", miniProgram.getString("_wxminiprogram_username"));
        assertEquals("pages/index", miniProgram.getString("_wxminiprogram_path"));
        assertEquals(2, miniProgram.getInt("_wxminiprogram_type"));
    }

    @Test
    public void shareWithoutPictureIsRefused() {
        // Without an image, even a mini program share only shows a toast, and nothing is started.
        plugin().share("{\"shareMiniProgram\":true,\"userName\":\"gh_ydp\"}");
        assertEquals(activity.getString(R.string.share_no_image), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void miniProgramAnswerFinishesTheEntry() {
        // Builds the answer the SDK would deliver after opening a mini program and sends it to
        // WXPayEntryActivity. The started intent gets the token under wx_token_key before the
        // entry screen is created from it, and that screen must finish at once and log the extMsg
        // under the onResp tag.
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "opened";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.targetPkgName = activity.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://";
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", args.token);

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).create().get();
        assertTrue(entry.isFinishing());
        assertEquals("----: opened", ShadowLog.getLogsForTag("onResp").get(0).msg);
    }
}
