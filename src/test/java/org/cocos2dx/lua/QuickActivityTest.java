/*
 * Checks the two start-up steps that LuaHost.launch relies on. First, the manifest's launcher is
 * QuickActivity, which shows a white screen, and only once the main looper runs its delayed tasks
 * does it start AppActivity and finish. Second, AppActivity's onCreate sets the static instance
 * and leaves QuickSDKManager initialised.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickActivityTest {
    @Test
    public void launcherSplashShowsWhiteThenHandsOverToAppActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(QuickActivity.class.getName(), launch.getComponent().getClassName());

        QuickActivity splash = Robolectric.buildActivity(QuickActivity.class, launch).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The first child of the content view carries the background colour QuickActivity
        // supplies, which must be white.
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        // Nothing has started yet because the hand-over is posted with a delay.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Runs the delayed hand-over, after which the splash must have started AppActivity and be
        // finishing.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void appActivityJoinsAndInitialisesQuickSdk() throws Exception {
        // QuickSDKManager is a shared singleton that an earlier test may already have initialised,
        // so the flag is reset first; true afterwards shows init succeeded during this launch.
        QuickSDKManager.getInstance().isInit = false;
        Activity activity = LuaHost.launch();
        // Both the getter and the field must point at the activity that launch returned.
        assertSame(activity, AppActivity.getInstance());
        assertSame(activity, AppActivity.instance);
        assertTrue(QuickSDKManager.getInstance().isInit);
    }
}
