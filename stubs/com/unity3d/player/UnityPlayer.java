/*
 * Stand-in for the Unity game engine's player class, which only the engine has. It holds the one
 * member that this library reads: the activity that the engine runs in, set by the engine.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

    public static Activity currentActivity;
}
