/*
 * Sends content to WeChat through its open SDK: an image to a chat, an image to the timeline, or a
 * mini-program card to a chat. Each method fills a WXMediaMessage, wraps it in a
 * SendMessageToWX.Req with a timestamped transaction id and a scene, and sends it through a new
 * API object built from the application context. bmpToByteArray turns a bitmap into the PNG bytes
 * used for the thumbnails.
 */
package com.elnora.ydp.util;

import android.graphics.Bitmap;

import com.elnora.ydp.MyApplication;
import com.elnora.ydp.web.interaction.HybridPlugin;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WXShareHelper {
    /**
     * Thumbnails are scaled to exactly 150 by 150 pixels, so a bitmap that is not square is
     * stretched.
     */
    public static final int THUMB_SIZE = 150;

    public static void shareBitmapToWechat(Bitmap bmp) {
        // This method never recycles bmp, so the caller keeps ownership of it.
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        // Passing true recycles the scaled thumbnail once its PNG bytes have been taken.
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        WXAPIFactory.createWXAPI(MyApplication.getContext(), "YOUR_WECHAT_APP_ID", false).sendReq(req);
    }

    /**
     * 分享图片到朋友圈
     */
    public static void shareBitmapToTimeline(Bitmap bmp) {
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        // The source bitmap is recycled here, after the image object and thumbnail are built from
        // it, so callers must not use bmp after this call.
        bmp.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        WXAPIFactory.createWXAPI(MyApplication.getContext(), "YOUR_WECHAT_APP_ID", false).sendReq(req);
    }

    /**
     * shareMiniprogram
     */

    public static void shareMiniProgram(HybridPlugin.ShareContent shareContent) {
        //所有要小程序跳转的数据都从分享里传过来
        int miniProgramType = shareContent.getMiniprogramType();
        String path = shareContent.getPath();
        String userName = shareContent.getUserName();

        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        // Of shareContent, the type, userName, path and image (the thumbnail WeChat requires) reach
        // the request. The title and description are fixed.
        miniProgramObject.webpageUrl = "http://www.vendor.example"; // 兼容低版本的网页链接
        miniProgramObject.miniprogramType =  miniProgramType;// 正式版:0，测试版:1，体验版:2
        miniProgramObject.userName = userName;     // 小程序原始id
        miniProgramObject.path = path;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
        // The image bytes are used as given, with no scaling or re-encoding, unlike the bitmap
        // thumbnails above.
        msg.thumbData = shareContent.getImageBytes();
        msg.title = "示例小程序";                  // 小程序消息title
        msg.description = "示例供应链，棒棒哒";               // 小程序消息desc

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The "img" prefix is reused for mini-program shares as well.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        WXAPIFactory.createWXAPI(MyApplication.getContext(), "YOUR_WECHAT_APP_ID", false).sendReq(req);

    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling after compress is safe, because the encoded bytes already sit in output.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so a failure is only printed, and the
            // bytes are returned either way.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private static String buildTransaction(final String type) {
        // The current epoch milliseconds are appended to type, so "img" at 123456 ms gives
        // "img123456". A null type gives just the digits, and two calls in the same millisecond
        // give the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }
}
