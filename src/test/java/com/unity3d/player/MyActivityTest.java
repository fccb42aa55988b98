/*
 * Robolectric tests that launch the activity named by the manifest's launch intent and check its
 * behaviour: the screen stays on and creation is logged, back-key forwarding, copying a bundled
 * database, opening the store page, payment logging, reading the device ID, and spotting a listed
 * package by name. Each test gets a fresh activity from launch(), and most checks go through
 * logged(), so the expected messages must match exactly.
 */
package com.unity3d.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
    // Launches the activity that the manifest gives the launcher, as the launcher does.
    private ActivityController<? extends MyActivity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws if the launcher activity is not a MyActivity, so the tests fail rather
        // than drive some other class.
        Class<? extends MyActivity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(MyActivity.class);
        // setup() runs create, start and resume, so every test starts from a resumed activity.
        return Robolectric.buildActivity(activity, intent).setup();
    }

    private static boolean logged(String tag, String message) {
        // Only a whole-message match under the same tag counts.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void start() throws Exception {
        ActivityController<? extends MyActivity> controller = launch();
        int flags = controller.get().getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(logged("MyUnity", "-->MyActivity onCreate called!"));
        // Pausing and resuming checks that those callbacks run without throwing.
        controller.pause().resume();
    }

    @Test
    public void backKeySendsOnlyTheFirstPress() throws Exception {
        MyActivity activity = launch().get();
        KeyEvent press = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // A repeat count of 1 marks a held key, which must send nothing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent.changeTimeRepeat(press, 0, 1));
        assertFalse(logged("UnityPlayer", "GameController.onBackPressed(\"\")"));
        // The plain press, with repeat count 0, must be consumed and send onBackPressed with an
        // empty argument.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, press));
        assertTrue(logged("UnityPlayer", "GameController.onBackPressed(\"\")"));
    }

    @Test
    public void copyDbOverwritesTheTargetOrReturnsZero() throws Exception {
        MyActivity activity = launch().get();
        File target = File.createTempFile("copy", ".db");
        // Six bytes of old data mean a copy that did not truncate would leave trailing 9s after
        // the three expected bytes.
        Files.write(target.toPath(), new byte[] {9, 9, 9, 9, 9, 9});
        assertEquals(1, activity._CopyDb(target.getPath(), "test.db"));
        assertArrayEquals(new byte[] {'d', 'b', 0}, Files.readAllBytes(target.toPath()));
        // An asset that does not exist gives 0 instead of an exception.
        assertEquals(0, activity._CopyDb(target.getPath(), "missing.db"));
    }

    @Test
    public void ratingOpensTheStorePage() throws Exception {
        MyActivity activity = launch().get();
        activity._Rating();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
        // With this set, starting an intent that no activity resolves throws, so the second call
        // must cope with having no store app.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity._Rating();
    }

    @Test
    public void appPayLogsTheRechargeId() throws Exception {
        launch().get()._AppPay(7);
        assertTrue(logged("MyUnity", "rechargeId=7"));
    }

    @Test
    public void androidIdComesFromSettings() throws Exception {
        MyActivity activity = launch().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", activity._GetAndroidId());
    }

    @Test
    public void cheatAppIsFoundWhateverItsCase() throws Exception {
        MyActivity activity = launch().get();
        // A fresh environment has no such package installed.
        assertFalse(activity.CheckCheatApp());
        PackageInfo cheat = new PackageInfo();
        // Upper case checks that the name is compared without regard to case.
        cheat.packageName = "COM.HUANG.HL";
        shadowOf(activity.getPackageManager()).installPackage(cheat);
        assertTrue(activity.CheckCheatApp());
    }
}
