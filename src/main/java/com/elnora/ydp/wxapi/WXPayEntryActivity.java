/*
 * Receives results that the WeChat SDK sends back to the app and then closes. onCreate builds and
 * registers an IWXAPI and passes the launching intent to handleIntent, which calls onReq or onResp
 * on this activity. onResp logs the extMsg of a mini program launch response.
 */
package com.elnora.ydp.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.just.agentwebX5.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调入口：WXPayEntryActivity
 * 接收微信返回给第三方应用的请求与响应，处理后关闭自身。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI iwxapi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化 IWXAPI 对象
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        //将appid注册到微信体系中
        iwxapi.registerApp("YOUR_WX_APP_ID");
        // handleIntent needs the registered api object, so it comes last in onCreate.
        iwxapi.handleIntent(getIntent(), this);
    }

    //    需要实现IWXAPIEventHandler接口的onReq []和onResp []方法实现回调。

    @Override// 微信发送请求到第三方应用时，会回调到该方法
    public void onReq(BaseReq baseReq) {

    }

    @Override // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    public void onResp(BaseResp baseResp) {
        // 19: 拉起小程序的响应
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The cast holds only because the type check above confirmed a mini program launch
            // response.
            String extMsg = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
            LogUtils.i("onResp", "----: " + extMsg);

        }
        // finish runs for every response type, so the activity does not stay open after any
        // response.
        finish();
    }
}
