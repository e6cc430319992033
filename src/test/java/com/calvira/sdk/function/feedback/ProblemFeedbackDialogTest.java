/*
 * Opens problem feedback from the login page's customer icon and submits a typed problem. The
 * mobile feedback button is switched on first. The test picks a type from the popup list, types a
 * remark and submits, then checks the single request that reached FEEDBACK and that the help page
 * finishes.
 */
package com.calvira.sdk.function.feedback;

import static com.calvira.example.ExampleHost.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calvira.example.ExampleGameActivity;
import com.calvira.example.ExampleHost;
import com.calvira.example.GameTestBase;
import com.calvira.sdk.function.login.LoginHomeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Problem feedback from the login page's customer icon: help page, then the feedback dialog.
 */
public class ProblemFeedbackDialogTest extends GameTestBase {

    private static final String FEEDBACK = "/public/userFeedBackLog.jhtml";

    @Test
    public void typedFeedbackReachesTheServer() throws Exception {
        // Switched on before the game starts, as the other switches are.
        sServer.getConfig().addProperty("mobileFeedbackButtonStatus", "100");
        ExampleGameActivity game = ExampleHost.startAuthorizedGame();
        game.login();
        LoginHomeActivity home = ExampleHost.openPage(LoginHomeActivity.class);
        home.findViewById(id(home, "iv_customer")).performClick();
        UserHelpPowerActivity help = ExampleHost.openPage(UserHelpPowerActivity.class);
        help.findViewById(id(help, "feedback_question")).performClick();

        // the dialog stays with the help page under it; its buttons work once it has faded in
        assertTrue(ExampleHost.waitFor(() -> ExampleHost.tapInFragment(help, "ProblemFeedbackDialog", "iv_select")));
        assertFalse(help.isFinishing());
        // The type list is the latest popup window the application showed, opened by the iv_select
        // tap.
        PopupWindow types = shadowOf(help.getApplication()).getLatestPopupWindow();
        ((ListView) types.getContentView().findViewById(id(help, "list"))).performItemClick(null, 3, 3);
        ((EditText) ExampleHost.shownFragment(help, "ProblemFeedbackDialog").findViewById(id(help, "et_problem_remark"))).setText("充值后没有到账");
        assertTrue(ExampleHost.tapInFragment(help, "ProblemFeedbackDialog", "btn_log_problem_feedback"));

        // Exactly one request is expected, so a repeated submit would fail the wait.
        assertTrue(ExampleHost.waitFor(() -> sServer.getRequests(FEEDBACK).size() == 1));
        JsonObject item = sServer.getRequests(FEEDBACK).get(0);
        assertEquals("其他问题", item.get("feedbackTitle").getAsString());
        assertEquals("充值后没有到账", item.get("feedbackQuestion").getAsString());
        assertEquals("102", item.get("feedbackType").getAsString());
        // The date is sent as today's date in yyyy-MM-dd format, so the expected value is built
        // the same way.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), item.get("feedbackDate").getAsString());
        // the sent dialog closes, and the help page with it
        assertTrue(ExampleHost.waitFor(help::isFinishing));
    }
}
