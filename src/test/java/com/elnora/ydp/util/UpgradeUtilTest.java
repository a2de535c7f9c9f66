/*
 * Runs UpgradeUtil.checkUpgrade against the test server's latest-version properties and records
 * every state the listener reports in states. Each test changes one property or stops the server,
 * then checks the reported state and whether a dialog appeared.
 */
package com.elnora.ydp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.elnora.ydp.AppTestCase;
import com.elnora.ydp.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class UpgradeUtilTest extends AppTestCase {
    private final List<Integer> states = new ArrayList<>();

    /** The app starts (LoginActivity checks with no listener), then a check with a listener. */
    private AlertDialog check() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        new UpgradeUtil().checkUpgrade(states::add, false, null);
        idle();
        // idle runs what is already posted, and idleFor then advances the main looper by 1.5
        // seconds so that delayed tasks run before the latest dialog is read; the result is null
        // when no dialog was shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void newerVersionShowsTheDialogWhoseButtonDownloads() {
        AlertDialog dialog = check();
        // A single entry confirms that only the second check reports to states.
        assertEquals(List.of(UpgradeUtil.ALLOW_UPGRADE), states);
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("V1.1.0"));

        // The positive button queues exactly one download, and its URI is the server's apk path.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        android.database.Cursor downloads = ((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        assertEquals(1, downloads.getCount());
        downloads.moveToFirst();
        assertEquals(server.url() + "/static/ydp-1.1.0.apk",
                downloads.getString(downloads.getColumnIndex(DownloadManager.COLUMN_URI)));
    }

    @Test
    public void sameVersionIsNotOffered() {
        server.latest.setProperty("versionCode", "1");
        assertNull(check());
        assertEquals(List.of(UpgradeUtil.DISALLOW_UPGRADE), states);
    }

    @Test
    public void updateModeTwoShowsNoDialog() {
        // An updateMode of 2 still reports that an upgrade is allowed but shows no dialog.
        server.latest.setProperty("updateMode", "2");
        assertNull(check());
        assertEquals(List.of(UpgradeUtil.ALLOW_UPGRADE), states);
    }

    @Test
    public void unreachableServerReportsNetworkError() {
        // Stopping the server before the check makes the request fail, which is reported as
        // NETWORK_ERROR.
        server.stop();
        assertNull(check());
        assertEquals(List.of(UpgradeUtil.NETWORK_ERROR), states);
    }
}
