package com.renlara.practice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowVibrator;

import sdk.GameSdk;

@RunWith(RobolectricTestRunner.class)
public class NativeBridgeTest {
    /**
     * Kept in a static field so restoreOutput can put the real stream back; without it, later
     * tests would keep writing into a finished test's buffer.
     */
    private static final PrintStream STDOUT = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager packages = shadowOf(app.getPackageManager());

    @Before
    public void captureOutput() {
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreOutput() {
        System.setOut(STDOUT);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs queued work, then parses from the first brace onward to drop the "SDKManager.OnMessage
     * " prefix. For example, "SDKManager.OnMessage {...}" yields the object. If nothing was
     * printed, indexOf gives -1 and substring throws.
     */
    private JSONObject answer() {
        idle();
        String line = out.toString();
        return JSONObject.parseObject(line.substring(line.indexOf('{')));
    }

    private void setVersionName(String name) {
        // Init is run again because, as initReadsVersionName expects, the version is read there.
        packages.getInternalMutablePackageInfo(app.getPackageName()).versionName = name;
        NativeBridge.Init(app);
    }

    @Test
    public void initReadsVersionName() {
        setVersionName("2.5");
        assertEquals("2.5", NativeBridge.GetVersion());
    }

    @Test
    public void initFallsBackWhenVersionIsEmptyOrLookupFails() {
        setVersionName("");
        assertEquals("0.0.0.1", NativeBridge.GetVersion());
        // With the package removed the lookup fails, and a different fallback, "1", is expected
        // than for an empty name.
        packages.removePackage(app.getPackageName());
        NativeBridge.Init(app);
        assertEquals("1", NativeBridge.GetVersion());
    }

    @Test
    public void sendMsgReachesUnityOnTheMainLooperInOrder() {
        NativeBridge.SendMsg("a");
        NativeBridge.SendMsg("b");
        // Nothing is printed before idling, so the messages are posted to the main looper rather
        // than delivered directly.
        assertEquals("", out.toString());
        idle();
        assertEquals("SDKManager.OnMessage a\nSDKManager.OnMessage b\n", out.toString());
    }

    @Test
    public void vibrateSkipsCallsWithinTheLastStartsWindow() throws Exception {
        NativeBridge.Init(app);
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        NativeBridge.Vibrate(60000);
        idle();
        assertEquals(60000, vibrator.getMilliseconds());
        // Sent right after the 60000 ms request, this call is expected to be skipped, leaving the
        // reading unchanged.
        NativeBridge.Vibrate(30000);
        idle();
        assertEquals(60000, vibrator.getMilliseconds());
        Thread.sleep(5);
        NativeBridge.Vibrate(1);
        idle();
        assertEquals(1, vibrator.getMilliseconds());
    }

    @Test
    public void loginAnswersTheSignInResult() {
        GameSdk.signedIn = true;
        NativeBridge.Login();
        assertEquals(JSONObject.parseObject("{'type':'loginAndroid','ret':true}"), answer());
    }

    @Test
    public void showRewardAdAnswersTheAdResult() {
        GameSdk.adWatched = true;
        NativeBridge.ShowRewardAd();
        assertEquals(JSONObject.parseObject("{'type':'showAd','ret':true}"), answer());
    }

    @Test
    public void logEventHandsTheEventNameOn() {
        // Only the event field, win, is expected to be printed; the level is not passed on.
        NativeBridge.LogEvent("{\"level\":3,\"event\":\"win\"}");
        idle();
        assertEquals("event win\n", out.toString());
    }
}
