package com.calvira.sdk.function.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calvira.example.ExampleApplication;
import com.calvira.example.ExampleGameActivity;
import com.calvira.example.ExampleHost;
import com.calvira.sdk.function.login.LoginHomeActivity;
import com.calvira.stubserver.BackendStubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Problem feedback from the login page's customer icon: help page, then the feedback dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ProblemFeedbackDialogTest {

    private static BackendStubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = BackendStubServer.start(28417);
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    private static int id(Activity activity, String idName) {
        return activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
    }

    @Test
    public void typedFeedbackReachesTheServer() throws Exception {
        sServer.getConfig().addProperty("mobileFeedbackButtonStatus", "100");
        ExampleGameActivity game = ExampleHost.startGame();
        game.authorize();
        ExampleHost.agreePrivacyAndPermissions(game);
        assertTrue(game.answers.toString(), ExampleHost.waitFor(() -> game.answers.contains("onAuthSuccess")));
        game.login();
        LoginHomeActivity home = ExampleHost.openPage(LoginHomeActivity.class);
        home.findViewById(id(home, "iv_customer")).performClick();
        UserHelpPowerActivity help = ExampleHost.openPage(UserHelpPowerActivity.class);
        help.findViewById(id(help, "feedback_question")).performClick();

        // the dialog stays with the help page under it; its buttons work once it has faded in
        assertTrue(ExampleHost.waitFor(() -> ExampleHost.tapInFragment(help, "ProblemFeedbackDialog", "iv_select")));
        assertFalse(help.isFinishing());
        PopupWindow types = shadowOf(help.getApplication()).getLatestPopupWindow();
        ((ListView) types.getContentView().findViewById(id(help, "list"))).performItemClick(null, 3, 3);
        ((EditText) help.getFragmentManager().findFragmentByTag("ProblemFeedbackDialog").getView()
                .findViewById(id(help, "et_problem_remark"))).setText("充值后没有到账");
        assertTrue(ExampleHost.tapInFragment(help, "ProblemFeedbackDialog", "btn_log_problem_feedback"));

        assertTrue(ExampleHost.waitFor(() -> sServer.getFeedback().size() == 1));
        JsonObject item = JsonParser.parseString(sServer.getFeedback().get(0)).getAsJsonObject();
        assertEquals("其他问题", item.get("feedbackTitle").getAsString());
        assertEquals("充值后没有到账", item.get("feedbackQuestion").getAsString());
        assertEquals("102", item.get("feedbackType").getAsString());
        // the sent dialog closes, and the help page with it
        assertTrue(ExampleHost.waitFor(help::isFinishing));
    }
}
