package com.dallebex.taoyuancg2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.dallebex.taoyuancg2023.stub.StubServer;
import com.dallebex.taoyuancg2023.utils.OkHttpUtil;
import com.dallebex.taoyuancg2023.utils.Utils;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test helper, not a test: a fresh server stand-in for each test, MainActivity started on it, and the
 * steps a user takes (log in, click, wait for the server's answer on the main looper).
 */
public abstract class AppFlow {
    protected StubServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected NavController nav;

    @Before
    public void startApp() throws Exception {
        server = StubServer.start(0);
        OkHttpUtil.baseUrl = server.url();
        Utils.unUploadList.clear();
        Utils.fromEdit = false;
        LoginViewModel.companyNameLocal = null;
        // FileProvider keeps the folders of the first app it served; each test's app has its own
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        started();
    }

    /** The activity the controller holds now, and its NavController. */
    protected void started() {
        activity = controller.get();
        nav = ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main)).getNavController();
        idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs what is due on the main looper. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition holds (server answers arrive from OkHttp's threads)
     * and no call is left in flight: a screen may ask twice, and a late answer would undo the next step.
     */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean() && client().dispatcher().runningCallsCount() == 0) {
                idle();
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting");
    }

    private static OkHttpClient client() {
        try {
            Field field = OkHttpUtil.class.getDeclaredField("client");
            field.setAccessible(true);
            return (OkHttpClient) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    protected void waitForDestination(int destination) {
        waitFor(() -> nav.getCurrentDestination().getId() == destination);
    }

    /** The view of the screen the nav graph shows now. */
    protected View screen() {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        return f.requireView();
    }

    protected void click(int id) {
        screen().findViewById(id).performClick();
        idle();
    }

    protected Spinner spinner(int id) {
        return screen().findViewById(id);
    }

    protected List<String> items(int id) {
        Spinner s = spinner(id);
        List<String> out = new ArrayList<>();
        if (s.getAdapter() == null) return out;
        for (int i = 0; i < s.getAdapter().getCount(); i++) out.add(String.valueOf(s.getAdapter().getItem(i)));
        return out;
    }

    /** Picks an item as the user does and lets the listeners (and server answers) run. */
    protected void select(int id, int position) {
        spinner(id).setSelection(position);
        idle();
        waitFor(() -> spinner(id).getSelectedItemPosition() == position);
    }

    /** Logs in through the login screen and waits for home. */
    protected void login(String account, String password) {
        assertEquals(R.id.login, nav.getCurrentDestination().getId());
        ((EditText) screen().findViewById(R.id.et_account)).setText(account);
        ((EditText) screen().findViewById(R.id.et_word)).setText(password);
        click(R.id.btn_login);
        waitForDestination(R.id.navigation_home);
    }
}
