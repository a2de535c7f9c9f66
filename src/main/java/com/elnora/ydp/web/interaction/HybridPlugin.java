/*
 * A Java object exposed to the page as window.hybrid; each @JavascriptInterface method turns a
 * page request into a native action. share parses a JSON ShareContent and hands either a mini
 * program or a decoded bitmap to WXShareHelper. scan records the page's callback in the
 * BridgeFragment and opens the camera on the UI thread, and previewImage and pay start screens for
 * the given URL. The activity and fragment are fixed at construction and are the screen and
 * fragment that registered this object.
 */
package com.elnora.ydp.web.interaction;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.ckr.common.util.ToastUtil;
import com.ckr.network.util.JacksonEngine;
import com.elnora.ydp.R;
import com.elnora.ydp.util.WXShareHelper;
import com.elnora.ydp.web.BridgeFragment;
import com.elnora.ydp.web.ImageDisplayActivity;
import com.elnora.ydp.web.PayActivity;
import com.elnora.ydp.web.WebActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * What the page may ask of the app, as window.hybrid. Its methods run on the WebView's thread.
 */
public class HybridPlugin {
    public static final String NAME = "hybrid";

    private final WebActivity mActivity;
    private final BridgeFragment mFragment;

    public HybridPlugin(WebActivity activity, BridgeFragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    /**
     * Shares a mini program, or the content's picture to a chat or the timeline.
     */
    @JavascriptInterface
    public void share(String json) {
        ShareContent content = JacksonEngine.fromJson(json, ShareContent.class);
        // A null result and an empty image are both refused, and this check runs before the mini
        // program branch, so a mini program share without a thumbnail is refused too.
        if (content == null || TextUtils.isEmpty(content.getImage())) {
            ToastUtil.toast(R.string.share_no_image);
        } else if (content.isShareMiniProgram()) {
            WXShareHelper.shareMiniProgram(content);
        } else {
            byte[] picture = content.getImageBytes();
            Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
            // Only the timeline scene goes to the timeline; any other value goes to a chat,
            // including a missing scene, which leaves the int field at 0.
            if (content.getScene() == SendMessageToWX.Req.WXSceneTimeline) {
                WXShareHelper.shareBitmapToTimeline(bitmap);
            } else {
                WXShareHelper.shareBitmapToWechat(bitmap);
            }
        }
    }

    /**
     * Opens the scanner; the code goes to the page's function named callback.
     */
    @JavascriptInterface
    public void scan(String callback) {
        // View and fragment changes must happen on the UI thread rather than on the thread that
        // calls this method. Setting the callback in the same task, before the camera shows, means
        // no code can come back to the previous name.
        mActivity.runOnUiThread(() -> {
            mFragment.mScanCallback = callback;
            mActivity.showCamera(true);
        });
    }

    @JavascriptInterface
    public void previewImage(String url) {
        ImageDisplayActivity.start(mActivity, url);
    }

    @JavascriptInterface
    public void pay(String url) {
        WebActivity.start(mActivity, PayActivity.class, url, false);
    }

    /**
     * A share request of the page.
     */
    public static class ShareContent {
        private int miniprogramType;
        private String path;
        private String userName;
        private boolean shareMiniProgram;
        /**
         * The picture, or the mini program's thumbnail.
         */
        private String image;
        /**
         * SendMessageToWX.Req.WXSceneSession for a chat, WXSceneTimeline for the timeline.
         */
        private int scene;

        public int getMiniprogramType() {
            return miniprogramType;
        }

        public String getPath() {
            return path;
        }

        public String getUserName() {
            return userName;
        }

        public boolean isShareMiniProgram() {
            return shareMiniProgram;
        }

        public String getImage() {
            return image;
        }

        /**
         * The picture: image holds it in Base64, alone or as a data URL.
         */
        public byte[] getImageBytes() {
            // Everything after the first comma is decoded, so data:image/png;base64,AAAA yields
            // the bytes of AAAA; with no comma, indexOf gives -1 and the whole string is decoded.
            return Base64.decode(image.substring(image.indexOf(',') + 1), Base64.DEFAULT);
        }

        public int getScene() {
            return scene;
        }
    }
}
