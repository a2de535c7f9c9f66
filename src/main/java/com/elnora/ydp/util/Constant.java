/*
 * Collects the string keys, URL paths and small integer codes shared across the app. Apart from
 * the two web addresses, every member is a static final constant, so the compiler inlines the
 * values into each place that uses them.
 */
package com.elnora.ydp.util;

public class Constant {

    public static final String KEY_LOGIN_RESULT="loginResult";

    public static final String BARCODE_ACTION = "com.elnora.ACTION_DECODE_DATA";
    public static final String BARCODE_EXTRA_KEY = "IR77_BARCODE";

    public static final String KEY_SETTINGS = "settings";
    public static final String KEY_SETTINGS_VIDEO_NETWORK="video_network";

    public static final String URL_MESSAGE_LIST = "/pages/message/list";
    public static final String URL_FIND_PASSWORD = "/pages/forgetpassword/index";
    public static final String URL_ACCOUNT_LIST_PREFIX="/manage/pages/accountList/index";
    /**
     * Built by appending the query "?isSupportDH=1" to URL_ACCOUNT_LIST_PREFIX, so the two paths
     * always share the same base.
     */
    public static final String URL_ACCOUNT_LIST=URL_ACCOUNT_LIST_PREFIX+"?isSupportDH=1";

    /**
     * Unlike the other members, this and APP_PRIVACY are not final. They can be reassigned at
     * runtime, and every reader sees the current value.
     */
    public static String APP_SERVICE_URL="https://accounts.vendor.example/FE/pages/product/service/index?tenantId=3556036&orgId=3556036&hiddenTitle=1";
    public static String APP_PRIVACY="https://accounts.vendor.example/FE/pages/product/policy/index?tenantId=3556036&orgId=3556036&hiddenTitle=1";

    public static final String KEY_DOMAIN = "domain";
    public static final String KEY_IP = "ip";
    public static final String KEY_LOGIN_PHONE = "loginPhone";
    public static final String KEY_HEADER = "header";
    public static final String KEY_ORGANIZATION_RESULT = "organizationResult";
    public static final String KEY_ROLE_PERMISSIONS = "rolePermissions";

    /**
     * Both values begin with an underscore, unlike the other keys in this class.
     */
    public final static String REPORT_DATE = "_date";
    public final static String REPORT_FILTER = "_filter";

    public final static String PRINT_MODEL_NAME = "printModelName";
    public final static String PRINT_MODEL_SIZE = "printModelSize";

    /**
     * The two login types are distinct ints, 1 and 2. Any code that compares them depends on these
     * exact values.
     */
    public static final int TYPE_LOGIN_PASSWORD = 1;
    public static final int TYPE_LOGIN_VERIFY_CODE = 2;
}
