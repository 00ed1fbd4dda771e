package com.example.hondamobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import com.example.hondamobile.geral.SplashScreen;


import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import linx.lib.util.PreferenceHelper;
import stub.server.AppSettings;
import stub.server.StandIn;

/**
 * The host's part of starting the app: starts the server stand-in (stubs/server) and points the app's
 * settings at it, turns the app's log on, launches the launcher activity (SplashScreen) under
 * Robolectric, lets its 3 s pass on Robolectric's clock, follows the activity it starts (the login
 * screen) and writes a screenshot of each screen, the app's log (LinxDmsMobile/ on external storage) and logcat to target/start/. Run with
 * the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    static final File OUT = new File("target/start");

    @Test
    public void start() throws Exception {
        OUT.mkdirs();
        StandIn server = new StandIn().start();
        AppSettings.pointAt(RuntimeEnvironment.getApplication(), server);
        server.routeFixedHosts();
        PreferenceHelper.setReportLog(RuntimeEnvironment.getApplication(), true);

        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        screenshot(splash, "1-splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(login, "2-" + login.getClass().getSimpleName());
        System.out.println("Started: " + splash.getClass().getName() + " -> " + login.getClass().getName()
                + ", server stand-in on port " + server.port());

        File appLog = new File(android.os.Environment.getExternalStorageDirectory(), "LinxDmsMobile");
        File[] logs = appLog.listFiles();
        if (logs != null) {
            for (File log : logs) {
                Files.copy(log.toPath(), new File(OUT, log.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        try (PrintWriter logcat = new PrintWriter(new File(OUT, "logcat.txt"), "UTF-8")) {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                logcat.println(item.type + " " + item.tag + ": " + item.msg + (item.throwable != null ? " " + item.throwable : ""));
            }
        }
        server.stop();
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(OUT, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
