package com.elnora.ydp.web;

/**
 * The payment page the web app opens through HybridPlugin.pay; the same screen as WebActivity.
 */
public class PayActivity extends WebActivity {
}
