/*
 * Hosts one web page in a WebView and drives its JavaScript from native code. newInstance stores
 * the URL and bridge flag as arguments, and init reads them back, enables JavaScript and registers
 * HybridPlugin under HybridPlugin.NAME only when the flag is set, then loads the URL. Button
 * clicks become script calls built by callJs. A scan the page starts comes back through
 * WebActivity.onScanResult into onScanResult, which calls whatever function name mScanCallback
 * holds at that moment.
 */
package com.elnora.ydp.web;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elnora.ydp.AppFragment;
import com.elnora.ydp.R;
import com.elnora.ydp.util.Constant;
import com.elnora.ydp.web.interaction.HybridPlugin;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a page of the web app in a WebView and calls the page's JavaScript.
 */
public class BridgeFragment extends AppFragment {
    private static final String ARG_URL = "url";
    private static final String ARG_BRIDGE = "bridge";

    private WebView mWebView;
    /**
     * The page's function that gets a scanned code; HybridPlugin.scan sets the page's own.
     */
    public String mScanCallback = "onScanResult";

    /**
     * The URL and flag go into the fragment's argument Bundle so that init reads the same values
     * after the system recreates the fragment.
     */
    public static BridgeFragment newInstance(String url, boolean withBridge) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putBoolean(ARG_BRIDGE, withBridge);
        BridgeFragment fragment = new BridgeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bridge;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void init() {
        mWebView = getView().findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        // The cast requires the fragment to sit in a WebActivity or one of its subclasses whenever
        // the bridge is on; without the bridge the page gets no window.hybrid object at all.
        if (getArguments().getBoolean(ARG_BRIDGE)) {
            mWebView.addJavascriptInterface(new HybridPlugin((WebActivity) getActivity(), this), HybridPlugin.NAME);
        }
        mWebView.loadUrl(getArguments().getString(ARG_URL));
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.callJsNoParamsButton:
                callJs("callJsNoParams");
                break;
            case R.id.callJsOneParamsButton:
                callJs("callJsOneParams", "Android");
                break;
            case R.id.callJsMoreParamsButton:
                callJs("callJsMoreParams", "Android", "ydp", "bridge");
                break;
            case R.id.jsJavaCommunicationButton:
                // The page calls the app back: the scanner opens and its code returns to the page.
                mWebView.evaluateJavascript("window." + HybridPlugin.NAME + ".scan('" + mScanCallback + "')", null);
                break;
            case R.id.bt_jump:
                // Only the current page's scheme and authority are kept, so its path and query are
                // dropped and the message-list path from Constant replaces them; the new screen
                // always gets the bridge.
                Uri page = Uri.parse(getArguments().getString(ARG_URL));
                WebActivity.start(getActivity(), page.getScheme() + "://" + page.getAuthority()
                        + Constant.URL_MESSAGE_LIST, true);
                break;
            default:
                break;
        }
    }

    public void onScanResult(String code) {
        callJs(mScanCallback, code);
    }

    /**
     * Calls the page's function with the given strings as its arguments.
     */
    private void callJs(String function, String... args) {
        // JSONObject.quote wraps each argument in double quotes and escapes it, so callJs("f",
        // "Android", "ydp") evaluates f("Android","ydp"), and a call with no arguments gives f().
        List<String> quoted = new ArrayList<>();
        for (String arg : args) {
            quoted.add(JSONObject.quote(arg));
        }
        mWebView.evaluateJavascript(function + "(" + TextUtils.join(",", quoted) + ")", null);
    }
}
