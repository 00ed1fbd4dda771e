/*
 * Checks the launch on Robolectric's paused looper. After 2900 ms of looper time the splash must
 * have started nothing. After 100 ms more it must have started the login activity and be
 * finishing. The login screen is then built from the captured intent, and its login field,
 * password field and "Entrar" button must be shown.
 */
package com.example.hondamobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.SplashScreen;
import com.example.hondamobile.login.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The app's start: the manifest's Application, the launcher's 3 s, then the login screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    @Test
    public void theSplashOpensTheLoginAfterThreeSeconds() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof HONDAMobile);

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Stopping 100 ms short of 3 s shows that the login is not started early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // This call takes the intent off the queue, and it is reused to build the login screen.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.etLogin).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.etSenha).getVisibility());
        Button entrar = login.findViewById(R.id.btEntrar);
        assertEquals("Entrar", entrar.getText().toString());
        assertTrue(entrar.isShown());
    }
}
