/*
 * Connects a Unity game to a GameSdk on Android. Calls from Unity for login, rewarded ads, event
 * logging and vibration are posted to the main thread. Login and ad results are wrapped as JSON
 * with "type" and "ret" fields and sent back to Unity's SDKManager.OnMessage. Vibrate depends on
 * the context that Init stores.
 */
package com.renlara.practice;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import com.alibaba.fastjson.JSONObject;
import com.unity3d.player.UnityPlayer;

import sdk.GameSdk;

public class NativeBridge {
    /**
     * Bound to the main looper, so every posted task runs on the UI thread whichever thread Unity
     * calls from.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    public static String mVersion = "0.0.1";
    private static Context mContext;
    private static long mLastVibrateTime = 0;

    public static void Init(Context ctx) {
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            mVersion = pi.versionName;
            if (mVersion == null || mVersion.length() <= 0) {
                mVersion = "0.0.0.1";
            }
            // This line is reached only after getPackageInfo succeeds. If it throws, the context
            // stays unset and Vibrate's lookup fails inside its own catch.
            mContext=ctx;
        } catch (Exception e) {
            mVersion = "1";
        }
    }

    public static void SendMsg(final String msg) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Each message, for example {"type":"showAd","ret":true}, goes to the SDKManager
                // object's OnMessage method.
                UnityPlayer.UnitySendMessage("SDKManager", "OnMessage",msg);
            }
        });
    }

    //登录结果
    public static void SendLoginMsg(boolean ok) {
        try {
            JSONObject ps = new JSONObject();
            ps.put("type", "loginAndroid");
            ps.put("ret", ok);
            SendMsg(ps.toString());
        } catch (Exception e) {
        }
    }

    public static void Login() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Login returns at once; the boolean from GameSdk.login is reported later through
                // SendLoginMsg.
                SendLoginMsg(GameSdk.login());
            }
        });
    }


    public static void SendShowAdMsg(boolean ok) {
        try {
            JSONObject ps = new JSONObject();
            ps.put("type", "showAd");
            ps.put("ret", ok);
            SendMsg(ps.toString());
        } catch (Exception e) {
        }
    }

    public static void ShowRewardAd() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                SendShowAdMsg(GameSdk.showRewardAd());
            }
        });
    }

    public static void LogEvent(final String data){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // data must be JSON object text with an "event" field; for example {"event":"win"}
                // logs win.
                JSONObject ps = JSONObject.parseObject(data);
                String event = ps.getString("event");
                GameSdk.logEvent(event);

            }
        });
    }

    public static String GetVersion() {
        return mVersion;
    }

    public static void Vibrate(final int ms) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // skip if the previous vibration started less than ms ago
                    long curTime = System.currentTimeMillis();
                    // The window is this call's ms. With ms=200 and the last start at 1000, a call
                    // at 1150 is skipped and one at 1250 vibrates.
                    if (curTime - mLastVibrateTime <= ms) return;
                    mLastVibrateTime = curTime;
                    ((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
                } catch (Exception e) {
                }
            }
        });
    }
}
