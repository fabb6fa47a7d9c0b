/*
 * Runs the app under Robolectric from a script of calls rather than as a unit test. main stores
 * the script path in the calls property and hands the class to JUnit, whose single test launches
 * the app, replays each line and prints what followed. launch follows Android's start sequence:
 * the manifest's launcher activity, then the main looper run until the splash asks for the next
 * activity, then that activity. settle is shared with the tests and must follow any call whose
 * answer comes through the main looper or a Timer.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

import org.cocos2dx.jubaosdk.ShellApiHelper;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: plays the app's hosts under Robolectric. Android launches the manifest's launcher
 * activity and the one that the splash asks for; the Lua game makes the calls read from a file,
 * one a line; the player answers the dialog on screen or acts in the SDK's own UI:
 * <pre>
 * LuaToAndroidFun {"funType":"Login"}
 * Test message
 * sdkGetChannelID
 * ShellApiHelper.pay appId amount goodsName remark payId playerId
 * dialog positive|negative
 * sdk logout|switch
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
public class LuaHost {
    public static void main(String[] args) {
        // args[0] is the script path, passed through a property because JUnit creates the test
        // instance itself; with no argument this throws ArrayIndexOutOfBoundsException.
        System.setProperty("calls", args[0]);
        JUnitCore.main(LuaHost.class.getName());
    }

    /** Starts the app as Android does and returns the activity that the splash hands over to. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry, which QuickActivityTest checks is
        // QuickActivity.
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Runs delayed tasks too, so the splash's delayed hand-over has fired and its next intent
        // is recorded.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        // If the splash started nothing, the intent is null and start throws NullPointerException.
        return start(shadowOf(splash).getNextStartedActivity());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        System.out.println("start activity " + intent.getComponent().getClassName());
        // The class is resolved by name, so whatever activity the intent names gets built; setup
        // takes it from create through resume.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void run() throws Exception {
        // Sends Log output to stdout, interleaved with the echoed script lines.
        ShadowLog.stream = System.out;
        Activity activity = launch();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            System.out.println("> " + line);
            // Splits only once into the verb and the rest, so JSON containing spaces stays whole;
            // a blank line becomes one empty verb.
            String[] call = line.trim().split(" ", 2);
            switch (call[0]) {
                case "LuaToAndroidFun":
                    AppSDKTool.LuaToAndroidFun(call[1]);
                    break;
                case "Test":
                    AppSDKTool.Test(call[1]);
                    break;
                case "sdkGetChannelID":
                    System.out.println("sdkGetChannelID returns " + AppSDKTool.sdkGetChannelID());
                    break;
                case "ShellApiHelper.pay":
                    // Six space-separated values in the order appId amount goodsName remark payId
                    // playerId, so no value can contain a space.
                    String[] a = call[1].split(" ");
                    ShellApiHelper.pay(a[0], a[1], a[2], a[3], a[4], a[5]);
                    break;
                case "dialog":
                    ShadowAlertDialog.getLatestAlertDialog().getButton(
                            call[1].equals("positive") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
                    break;
                case "sdk":
                    if (call[1].equals("logout")) {
                        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
                    } else {
                        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "player_u2", "pu2", "t2"));
                    }
                    break;
                default:
                    // An empty or blank line reaches here as an empty verb and is skipped.
                    if (!line.isBlank()) {
                        throw new IllegalArgumentException("unknown call: " + line);
                    }
            }
            // After each call the looper is settled, a dialog still open is printed, and every
            // activity started since is drained and printed, so each result appears under its own
            // script line.
            settle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
            }
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("start activity " + next.getAction() + " " + next.getData());
            }
        }
    }

    /** Runs the main looper, waiting out a pending login retry on its Timer thread. */
    public static void settle() throws InterruptedException {
        while (true) {
            // idle runs only what is due now, without advancing the clock.
            shadowOf(Looper.getMainLooper()).idle();
            // A Timer posts its task only later in real time, so this waits in 50 ms steps while
            // any thread whose name starts with Timer- exists, whichever code created it.
            if (Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Timer-"))) {
                return;
            }
            Thread.sleep(50);
        }
    }
}
