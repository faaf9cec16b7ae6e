/*
 * Stand-in for the Unity game engine's player class, which only the engine has. The library only
 * looks the class up, to learn that it runs inside the engine, and reads none of its members.
 */
package com.unity3d.player;

/**
 * Empty, unlike Unity's own class.
 */
public class UnityPlayer {
}
