/*
 * Starts a StubServer on the port from -Dstub.port (0 if unset, so any free port), points
 * OkHttpUtil.baseUrl at it, then builds MainActivity under Robolectric with native graphics on a
 * 360x640dp xhdpi screen. It pumps the main looper for a while so the activity's first server
 * answer can be handled, then draws the decor view into a bitmap and writes it as a PNG under
 * app.outDir (default target). The server is stopped only after the file is written.
 */
package com.dallebex.taoyuancg2023;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dallebex.taoyuancg2023.stub.StubServer;
import com.dallebex.taoyuancg2023.utils.OkHttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README), not a test: the server stand-in on this machine, then MainActivity under
 * Robolectric; the screen it shows is saved as target/screenshots/start.png.
 * Port: -Dstub.port (default any free port).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("stub.port", 0));
        // Set before the activity is built so that the requests it makes at start go to the stub
        // server.
        OkHttpUtil.baseUrl = server.url();
        System.out.println("StartApp: server stand-in at " + server.url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 50 rounds of idle plus a 20 ms sleep give about one second of wall time. Idling alone
        // does not wait for a background network thread, so the sleep lets its posted answer
        // arrive before the next idle runs it.
        for (int i = 0; i < 50; i++) {          // let the version call come back
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        // setup() has already laid out the decor view, so its size is the screen's pixel size,
        // about 720x1280 at xhdpi (2x) for 360x640dp.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("app.outDir", "target"), "screenshots/start.png");
        // Creates the screenshots folder if absent; the result is ignored, and a failure shows up
        // when the stream opens.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("StartApp: " + activity.getClass().getSimpleName() + " shows its first screen -> " + out);
        server.stop();
    }
}
