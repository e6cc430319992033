/*
 * Single callback invoked when the game exits.
 */
package com.calvira.sdk.callback;

/**
 * 游戏退出回调
 */
public interface ExitCallBack {
    void onExit();
}
