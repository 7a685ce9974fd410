package com.renlara.practice;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plays Unity's part: what the game's scripts call. Not a test. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void play() {
        NativeBridge.Init(RuntimeEnvironment.getApplication());
        System.out.println("version " + NativeBridge.GetVersion());
        NativeBridge.SendMsg("{\"type\":\"hello\"}");
        NativeBridge.Login();
        NativeBridge.ShowRewardAd();
        NativeBridge.LogEvent("{\"event\":\"level_start\",\"level\":1}");
        NativeBridge.Vibrate(200);
        // Posted messages and answers print only once the looper runs, so this has to come after
        // the calls.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
