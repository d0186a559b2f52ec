/*
 * Robolectric tests driven through AppFlow's helpers against the StubServer. The first test logs
 * in, waits for the unit title, opens each home entry and comes back. The second test checks that
 * a wrong password and a closed port both leave the app on login with a dialog. The third test
 * installs an older version name and starts a new activity to get the update dialog. Helpers reset
 * the dialog record before each action, so a wait can only pick up a dialog the action caused.
 */
package com.dallebex.taoyuancg2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dallebex.taoyuancg2023.utils.OkHttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;

/** Jobs 1 and 2: start, log in, home and its three entries. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends AppFlow {

    @Test
    public void accountReachesHomeWithItsUnitAndHomeButtonsOpenTheirScreens() {
        // login already waits for home, but the title comes later: PipeRepository answers on its
        // own thread and the model posts the value, so a second wait is needed.
        login("unit04", "unit04pw");
        waitFor(() -> "中華電信股份有限公司".equals(((TextView) screen().findViewById(R.id.tv_title)).getText().toString()));

        int[][] entries = {{R.id.button1, R.id.navigation_pipeline},
                {R.id.button2, R.id.navigation_groove},
                {R.id.button3, R.id.navigation_record}};
        for (int[] entry : entries) {
            click(entry[0]);
            assertEquals(entry[1], nav.getCurrentDestination().getId());
            // Goes through the dispatcher, as a system back press does, so the NavController pops
            // its back stack.
            activity.getOnBackPressedDispatcher().onBackPressed();
            idle();
            assertEquals(R.id.navigation_home, nav.getCurrentDestination().getId());
        }
        // Back on the login screen, the earlier login does not act again.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(R.id.login, nav.getCurrentDestination().getId());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void refusedLoginAndUnreachableServerStayOnLoginWithAMessage() throws Exception {
        // enter resets ShadowAlertDialog first, so waitForDialog cannot return a dialog from an
        // earlier step.
        enter("unit04", "wrongpw");
        AlertDialog refused = waitForDialog();
        assertEquals("帳號或密碼錯誤，請重新輸入", message(refused));
        assertEquals(R.id.login, nav.getCurrentDestination().getId());
        refused.dismiss();

        // The socket takes a free port and is closed at the end of the block, so nothing listens
        // there; OkHttp then fails with a ConnectException, and OkHttpUtil passes it on as
        // e.toString(), which starts with the class name.
        try (ServerSocket s = new ServerSocket(0)) {
            OkHttpUtil.baseUrl = "http://127.0.0.1:" + s.getLocalPort() + "/api/";
        }
        enter("unit04", "unit04pw");
        AlertDialog failed = waitForDialog();
        // The message doubles as the assertion text, so a failure shows what the dialog actually
        // said.
        assertTrue(message(failed), message(failed).contains("ConnectException"));
        assertEquals(R.id.login, nav.getCurrentDestination().getId());
    }

    @Test
    public void differingLatestVersionIsTold() throws Exception {
        // An older installed app, started afresh: the stand-in's LatestVersion is 1.0.
        PackageManager pm = activity.getPackageManager();
        // installPackage replaces the stored info, so the app reads the version name 0.9 from here
        // on.
        PackageInfo info = pm.getPackageInfo(activity.getPackageName(), 0);
        info.versionName = "0.9";
        shadowOf(pm).installPackage(info);
        ShadowAlertDialog.reset();

        // A second activity is built because the version check happens when the app starts; the
        // controller's first activity is left as it was.
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = waitForDialog();
        assertEquals("目前版本 0.9，最新版本 1.0，請更新 App", message(dialog));
    }

    private void enter(String account, String password) {
        ((EditText) screen().findViewById(R.id.et_account)).setText(account);
        ((EditText) screen().findViewById(R.id.et_word)).setText(password);
        ShadowAlertDialog.reset();
        click(R.id.btn_login);
    }

    private AlertDialog waitForDialog() {
        // The dialog must be both recorded and showing, because the wait only ends once it is
        // visible on screen.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        // String.valueOf turns a null message into "null" instead of throwing.
        return String.valueOf(shadowOf(dialog).getMessage());
    }
}
