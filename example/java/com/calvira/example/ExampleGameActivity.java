/*
 * Drives the SDK from a single example screen: onCreate shows a plain text view, and the game
 * reaches authorization either directly through authorize or through privacyFirst, which shows the
 * privacy dialog and authorizes only after the player agrees. login is meant for after
 * authorization. Every SDK callback this activity implements, plus the privacy agree callback,
 * funnels through answer, which prints the text and appends it to answers, so the list holds what
 * the SDK reported in arrival order. Activity results, permission results, focus changes and the
 * resume and pause steps are each passed on to XJGame right after the matching super call.
 */
package com.calvira.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.callback.PrivacyDialogCallBack;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.util.XJGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The example game's only screen: it forwards its lifecycle to the SDK and authorizes at start.
 * Everything the SDK hands back is printed and kept in {@link #answers}.
 */
public class ExampleGameActivity extends Activity implements AuthCallBack, LoginCallBack {

    /**
     * Entries are added only by answer, each starting with the callback name, for example
     * "onAuthFailed: " followed by the message.
     */
    public final List<String> answers = new ArrayList<>();

    /** The player the SDK logged in last. */
    public UserInfo player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("Example game");
        setContentView(view);
    }

    /** The values a game hands the SDK at authorization. */
    public static HashMap<String, String> dataMap() {
        // Builds a new map on every call, so each caller gets its own set of these string values,
        // including fullScreen as the text "false".
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("pid", "1001");
        dataMap.put("gameid", "2001");
        dataMap.put("gameName", "Example game");
        dataMap.put("unionPid", "1001");
        dataMap.put("fullScreen", "false");
        return dataMap;
    }

    public void authorize() {
        XJGame.authorization(this, dataMap(), this);
    }

    /** Privacy consent first; authorization follows once the player agreed. */
    public void privacyFirst() {
        XJGame.showPrivacyDialog(this, dataMap(), new PrivacyDialogCallBack() {
            @Override
            public void onPrivacyDialogAgree() {
                answer("onPrivacyDialogAgree");
                // Runs only inside the agree callback; this overload takes no data map, since the
                // dialog call above already received dataMap.
                XJGame.authorization(ExampleGameActivity.this, ExampleGameActivity.this);
            }
        });
    }

    /** The game's login button, once authorized. */
    public void login() {
        XJGame.login(this, this);
    }

    public void answer(String answer) {
        System.out.println("SDK -> game: " + answer);
        // Prints with a fixed prefix so SDK answers stand out in standard output, then records the
        // same text.
        answers.add(answer);
    }

    @Override
    public void onAuthSuccess() {
        answer("onAuthSuccess");
    }

    @Override
    public void onAuthFailed(String message) {
        answer("onAuthFailed: " + message);
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // Only this callback assigns player.
        player = userInfo;
        answer("onLoginSuccess: " + userInfo.getLoginName());
    }

    @Override
    public void onLoginFail() {
        answer("onLoginFail");
    }

    @Override
    public void onLoginCancel() {
        answer("onLoginCancel");
    }

    @Override
    public void onLogout() {
        answer("onLogout");
    }

    @Override
    public void onTrackEvents(String eventName, String eventValue) {
        answer("onTrackEvents: " + eventName + " " + eventValue);
    }

    @Override
    public void onCancellationAccount() {
        answer("onCancellationAccount");
    }

    @Override
    protected void onResume() {
        super.onResume();
        XJGame.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XJGame.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XJGame.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XJGame.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        XJGame.onWindowFocusChanged(this, hasFocus);
    }
}
