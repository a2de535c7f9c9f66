/*
 * Base for Robolectric tests that run the app against an in-process ApiServer. Before each test,
 * the io scheduler becomes trampoline and the server's URL is stored as the domain. After each
 * test, pending main-thread work runs, the server stops and the RxJava hooks are reset.
 */
package com.elnora.ydp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ckr.common.util.MMKVHelper;
import com.elnora.ydp.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stub.ApiServer;

/**
 * The app with the stand-in server in the same process, its "domain" stored. The io work runs at
 * once on the calling thread; idle() runs what waits on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = ApiServer.start();
        MMKVHelper.putString(Constant.KEY_DOMAIN, server.url());
    }

    @After
    public void stopServer() {
        // Idling first lets replies already posted to the main thread finish before their server
        // goes away; resetting afterwards keeps the trampoline from leaking into other test
        // classes.
        idle();
        server.stop();
        RxJavaPlugins.reset();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
