package com.calvira.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.calvira.sdk.function.agreen.RequestPermissionsActivity;
import com.calvira.sdk.util.db.AppSharedPreferences;
import com.taptap.services.update.download.OkDownloadProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Plays the Android host and the player under Robolectric: starts the game's screen, lets the main
 * looper run while the SDK talks to the stand-in server, and taps through the SDK's screens.
 */
public class ExampleHost {

    /**
     * The game's screen, resumed, with the host's content providers created as on a device. Each
     * run is a fresh install: the SDK's settings, which its singleton keeps across Robolectric
     * tests in one JVM, start empty.
     */
    public static ExampleGameActivity startGame() {
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.calvira.sdk.okdownload");
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        AppSharedPreferences.getInstance(game).clearkeys();
        return game;
    }

    /** Runs the main looper (and its clock) until the condition holds, at most 20 s. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Taps the view with this id name inside the shown fragment with this tag. */
    public static boolean tapInFragment(Activity activity, String tag, String idName) throws Exception {
        if (!waitFor(() -> {
            Fragment f = activity.getFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        })) {
            return false;
        }
        View root = activity.getFragmentManager().findFragmentByTag(tag).getView();
        return root.findViewById(id(activity, idName)).performClick();
    }

    /** Agrees to the privacy dialog, then passes the permission page the dialog opens. */
    public static void agreePrivacyAndPermissions(Activity game) throws Exception {
        if (!tapInFragment(game, "PrivacyDialog", "first_agreement_yes")) {
            throw new AssertionError("privacy dialog not shown");
        }
        ShadowActivity shadow = shadowOf(game);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        if (started == null || !started.intent.getComponent().getClassName().equals(RequestPermissionsActivity.class.getName())) {
            return;
        }
        RequestPermissionsActivity page = Robolectric.buildActivity(RequestPermissionsActivity.class, started.intent).setup().get();
        page.findViewById(id(page, "first_agreement_yes")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadow.receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    static int id(Activity activity, String idName) {
        return activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
    }
}
