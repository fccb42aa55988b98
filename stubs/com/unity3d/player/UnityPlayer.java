// Stand-in for the Unity engine's player, which is not part of this project: no engine receives
// the message, so it is logged.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("UnityPlayer", gameObject + "." + method + "(\"" + arg + "\")");
    }
}
