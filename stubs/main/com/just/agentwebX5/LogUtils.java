package com.just.agentwebX5;

import android.util.Log;

/**
 * Stand-in for the AgentWebX5 library's logger, which no registry serves: the member the app calls.
 */
public class LogUtils {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
