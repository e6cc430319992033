package com.calvira.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calvira.sdk.dialog.afterlogin.ImmaturityRemainingAvailableTipsActivity;
import com.calvira.sdk.function.agreen.RequestPermissionsActivity;
import com.calvira.sdk.function.heartbeat.HeartbeatHelper;
import com.calvira.sdk.manager.FloatViewManager;
import com.calvira.sdk.function.login.LoginHomeActivity;
import com.calvira.sdk.function.voice.AudioChatManger;
import com.calvira.sdk.function.certification.XJCertificationActivity;
import com.calvira.sdk.entity.type.LoginType;
import com.calvira.sdk.function.login.XJLoginManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.db.AppSharedPreferences;
import com.calvira.stubserver.BackendStubServer;
import com.taptap.services.update.download.OkDownloadProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Plays the Android host and the player under Robolectric: starts the game's screen, lets the main
 * looper run while the SDK talks to the stand-in server, and taps through the SDK's screens.
 */
public class ExampleHost {

    /** The host's screens, the top one resumed, and the request that opened each SDK screen. */
    private static final Deque<ActivityController<? extends Activity>> sScreens = new ArrayDeque<>();
    private static final Map<Activity, ShadowActivity.IntentForResult> sRequests = new HashMap<>();

    static {
        // On a device Retrofit picks its Android platform, which answers on the main looper; it
        // picks it by the VM's name, so the host names the VM once, before the SDK's first request.
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }

    /**
     * The game's screen, resumed, with the host's content providers created as on a device. Each
     * run is a fresh install: the SDK's settings, which its singleton keeps across Robolectric
     * tests in one JVM, start empty.
     */
    public static ExampleGameActivity startGame() {
        ExampleGameActivity game = launchGame();
        AppSharedPreferences.getInstance(game).clearkeys();
        return game;
    }

    /** The game's screen again, keeping what earlier launches stored, as a re-launch on a device. */
    public static ExampleGameActivity launchGame() {
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.calvira.sdk.okdownload");
        ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        sScreens.clear();
        sScreens.push(game);
        return game.get();
    }

    /**
     * Resets what the end of the app's process would, for a test class that launches the game
     * more than once in one JVM: the crash-handler chain, which each launch joins again; the
     * heartbeat thread, the logged-in user with the last login's type and cancel flag, the float
     * ball's window and the voice room.
     */
    public static void endProcess() {
        Thread.setDefaultUncaughtExceptionHandler(null);
        HeartbeatHelper.getInstall().stopThread();
        // logged out, a fresh float-ball manager takes the place of the one showing the ball
        UserManager.logout();
        XJLoginManager.getInstance().lastLoginType = LoginType.AUTO;
        XJLoginManager.getInstance().lastIsCancelLogin = false;
        FloatViewManager.getInstance().onConfigurationChanged();
        // the voice engine drops its room, and with its answer the SDK's room goes
        AudioChatManger.getInstance().leaveChannel();
        shadowOf(Looper.getMainLooper()).idle();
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
        return shownFragment(activity, tag).findViewById(id(activity, idName)).performClick();
    }

    /** The view of the fragment with this tag, once it is shown. */
    public static View shownFragment(Activity activity, String tag) throws Exception {
        if (!waitFor(() -> {
            Fragment f = activity.getFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        })) {
            throw new AssertionError(tag + " not shown");
        }
        return activity.getFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Agrees to the privacy dialog, then passes the permission page the dialog opens. */
    public static void agreePrivacyAndPermissions(Activity game) throws Exception {
        if (!tapInFragment(game, "PrivacyDialog", "first_agreement_yes")) {
            throw new AssertionError("privacy dialog not shown");
        }
        ShadowActivity.IntentForResult started = shadowOf(game).peekNextStartedActivityForResult();
        if (started == null || !started.intent.getComponent().getClassName().equals(RequestPermissionsActivity.class.getName())) {
            return;
        }
        RequestPermissionsActivity page = openPage(RequestPermissionsActivity.class);
        page.findViewById(id(page, "first_agreement_yes")).performClick();
        closePage();
    }

    /**
     * Opens the screen of this type that was started last, as a device does: the screen on top
     * pauses, and the new one comes up resumed on top of it. The other screens started since the
     * last one opened are passed over: the host opens only what the player goes to.
     */
    public static <T extends Activity> T openPage(Class<T> type) throws Exception {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        if (!waitFor(() -> {
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(sScreens.peek().get()).getNextStartedActivityForResult()) != null) {
                // the newest start comes first
                if (started[0] == null && next.intent.getComponent() != null
                        && next.intent.getComponent().getClassName().equals(type.getName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        })) {
            throw new AssertionError(type.getSimpleName() + " not started");
        }
        sScreens.peek().pause();
        ActivityController<T> page = Robolectric.buildActivity(type, started[0].intent).setup();
        sScreens.push(page);
        sRequests.put(page.get(), started[0]);
        return page.get();
    }

    /**
     * Closes the screen on top once it has finished, as a device does: it pauses, its result
     * reaches the screen below, which resumes, and then it goes.
     */
    public static void closePage() {
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<? extends Activity> page = sScreens.pop();
        ShadowActivity.IntentForResult request = sRequests.remove(page.get());
        page.pause();
        if (request.requestCode >= 0) {
            shadowOf(sScreens.peek().get()).receiveResult(request.intent,
                    shadowOf(page.get()).getResultCode(), shadowOf(page.get()).getResultIntent());
        }
        sScreens.peek().resume();
        page.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The id of the view with this id name, as the SDK looks it up. */
    public static int id(Context context, String idName) {
        return context.getResources().getIdentifier(idName, "id", context.getPackageName());
    }

    /** The typical start: a fresh install, the player agrees, and the game is authorized. */
    public static ExampleGameActivity startAuthorizedGame() throws Exception {
        ExampleGameActivity game = startGame();
        game.authorize();
        agreePrivacyAndPermissions(game);
        if (!waitFor(() -> game.answers.contains("onAuthSuccess"))) {
            throw new AssertionError("not authorized: " + game.answers);
        }
        return game;
    }

    /**
     * Logs in on the SDK's login page with this phone and the SMS code the stand-in server sent
     * to it, past the loading dialog's animation (the login request goes out at its end).
     */
    public static void loginBySms(ExampleGameActivity game, BackendStubServer server, String phone) throws Exception {
        game.login();
        LoginHomeActivity home = openPage(LoginHomeActivity.class);
        ((TextView) home.findViewById(id(home, "et_account"))).setText(phone);
        home.findViewById(id(home, "tv_get_code")).performClick();
        if (!waitFor(() -> server.getSmsCode(phone) != null)) {
            throw new AssertionError("no SMS code for " + phone);
        }
        ((TextView) home.findViewById(id(home, "et_code"))).setText(server.getSmsCode(phone));
        ((CheckBox) home.findViewById(id(home, "cb_select_agreement"))).setChecked(true);
        home.findViewById(id(home, "btn_next")).performClick();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    }

    /** Passes the real-name page that came up with the name 张三 and this ID number; answers the page. */
    public static XJCertificationActivity certify(String idCard) throws Exception {
        XJCertificationActivity certification = openPage(XJCertificationActivity.class);
        ((TextView) certification.findViewById(id(certification, "et_real_name"))).setText("张三");
        ((TextView) certification.findViewById(id(certification, "et_id_card"))).setText(idCard);
        certification.findViewById(id(certification, "btn_certification")).performClick();
        return certification;
    }

    /** Taps the view once its click listener is set (the SDK's dialogs set theirs after fading in). */
    public static void tap(View view) throws Exception {
        if (!waitFor(view::hasOnClickListeners)) {
            throw new AssertionError("no click listener on " + view);
        }
        view.performClick();
    }

    /** Runs the action and answers whether it ended the process; the end itself is caught. */
    @SuppressWarnings("removal")
    public static boolean endsProcess(Runnable action) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            if (!String.valueOf(e.getMessage()).startsWith("System.exit")) {
                throw e;
            }
            return true;
        } finally {
            System.setSecurityManager(null);
        }
    }

    /**
     * Opens the screen of this type that the screen on top started as it finished, as a device
     * does: the new screen comes up on top and the finished one goes, the screen below staying
     * paused.
     */
    public static <T extends Activity> T replacePage(Class<T> type) throws Exception {
        ActivityController<? extends Activity> finished = sScreens.peek();
        T page = openPage(type);
        sScreens.remove(finished);
        sRequests.remove(finished.get());
        finished.stop().destroy();
        return page;
    }

    /**
     * A new player logs in on the login page with the code the stand-in server sent to this phone
     * and passes the real-name page with this ID number (and a minor the time tips page after
     * it); then the game is in front again.
     */
    public static void logInWithSmsCode(ExampleGameActivity game, BackendStubServer server, String phone, String idCard) throws Exception {
        loginBySms(game, server, phone);
        XJCertificationActivity certification = certify(idCard);
        if (!waitFor(() -> game.answers.contains("onLoginSuccess: " + phone))) {
            throw new AssertionError(game.answers.toString());
        }
        ShadowActivity.IntentForResult tips = shadowOf(certification).peekNextStartedActivityForResult();
        if (tips != null && tips.intent.getComponent().getClassName().equals(ImmaturityRemainingAvailableTipsActivity.class.getName())) {
            Activity page = openPage(ImmaturityRemainingAvailableTipsActivity.class);
            page.findViewById(id(page, "btn_confirm")).performClick();
        }
        while (sScreens.size() > 1) {
            closePage();
        }
    }
}
