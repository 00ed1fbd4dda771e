/*
 * Log-in tests under Robolectric with the main looper paused, so nothing posted to it runs until a
 * test idles it. Each test starts its own StandIn server and points the app's settings at it. The
 * refusal test types credentials, taps Entrar and polls until the refusal text shows in the app's
 * dialog, then checks what the server recorded. The crash test calls the default
 * uncaught-exception handler with exit blocked by NoExit and follows the restart intent through a
 * demo log-in to the dashboard. The dialogText and until helpers read dialogs and drive the
 * looper.
 */
package com.example.hondamobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.hondamobile.R;
import com.example.hondamobile.dashboard.DashboardActivity;
import com.example.hondamobile.geral.HONDAMobile;

import java.util.function.BooleanSupplier;

import linx.lib.util.LDMException;
import linx.lib.util.ui.DialogHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stub.server.AppSettings;
import stub.server.StandIn;
import stub.server.StartOperations;

/** Log in: the server's refusal (a licence check the stand-in keeps), demo mode, and the restart after a crash. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginTest {

    /**
     * A new server per test, started in setUp and stopped in tearDown, so no test sees another's
     * recorded requests.
     */
    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = new StandIn().start();
        // The settings are pointed at the server before any activity is built, because every
        // activity in these tests is created after setUp.
        AppSettings.pointAt(RuntimeEnvironment.getApplication(), server);
        // A fresh process: no network error left over from an earlier test for ErrorHandler to show.
        LDMException.setException(null);
    }

    @After
    public void tearDown() {
        // Stopping the server here lets the next test start a fresh one.
        server.stop();
    }

    @Test
    public void theServersRefusalShowsAsTheErrorDialogWithItsMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etLogin)).setText("carlos");
        ((EditText) login.findViewById(R.id.etSenha)).setText("1234");
        // The answer comes back through the paused main looper, so nothing shows until the looper
        // is idled by until.
        login.findViewById(R.id.btEntrar).performClick();

        // dialogText returns an empty string while no dialog is shown, so contains stays false
        // until the refusal dialog appears.
        until(() -> dialogText(login.getFragmentManager()).contains(StartOperations.MSG_LICENCA_INVALIDA));
        // The first entry of the server's tentativasLogin list must carry the login typed above.
        assertEquals("carlos", server.data().list("tentativasLogin").get(0).getAsJsonObject().get("Login").getAsString());
        // A refused log-in must leave the login screen without starting any activity.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void afterACrashTheDemoLoginOpensTheDashboardThatSaysItRecovered() throws Exception {
        HONDAMobile app = (HONDAMobile) RuntimeEnvironment.getApplication();
        // The current manager is kept so the finally block can put it back.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            // The default handler is called directly with a made-up exception. NoExit turns its
            // exit call into the SecurityException caught below.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("falha"));
        } catch (SecurityException expected) {
            // the handler ends the process after asking for the login screen
        } finally {
            System.setSecurityManager(before);
        }
        // The restart is started from the application context, so it is read from the
        // application's shadow, not an activity's.
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("crashed", false));

        // commit writes synchronously, so view_demo is already set when the login screen is built
        // on the next line.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("view_demo", true).commit();
        // Building the screen from the restart intent passes the crashed extra on to the login
        // screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, restart).setup().get();
        ((EditText) login.findViewById(R.id.etLogin)).setText("demo");
        ((EditText) login.findViewById(R.id.etSenha)).setText("demo");
        login.findViewById(R.id.btEntrar).performClick();
        // peek leaves the intent in the queue until it is the dashboard's, and the get below then
        // takes it.
        until(() -> shadowOf(login).peekNextStartedActivity() != null
                && DashboardActivity.class.getName().equals(shadowOf(login).peekNextStartedActivity().getComponent().getClassName()));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("crashed", false));

        // The dashboard is built from the intent that carried crashed, so it can show the recovery
        // dialog checked at the end.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("USUARIO DEMONSTRACAO", ((TextView) dashboard.findViewById(R.id.tvUsuario)).getText().toString());
        Spinner filiais = dashboard.findViewById(R.id.sFiliais);
        assertEquals(3, filiais.getCount());
        // The demo log-in must have set the static online branch to 1.1.
        assertEquals("1.1", HONDAMobile.FilialOnline.getCodigoFilial());
        assertEquals(2, ((GridView) dashboard.findViewById(R.id.gvFuncionalidadesVeiculos)).getAdapter().getCount());
        assertEquals(6, ((GridView) dashboard.findViewById(R.id.gvFuncionalidadesPosVendas)).getAdapter().getCount());
        assertTrue(dialogText(dashboard.getFragmentManager()).contains("se recuperou de um erro inesperado"));
    }

    /**
     * Looks for the OK dialog first, then the confirm dialog, and returns the first one found as
     * its title, a newline and its message. If neither is found it returns "", never null, so
     * callers can call contains safely.
     */
    static String dialogText(FragmentManager manager) {
        for (String tag : new String[]{DialogHelper.TAG_OK_DIALOG, DialogHelper.TAG_CONFIRM_DIALOG}) {
            DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(tag);
            if (dialog != null) {
                return dialog.getArguments().getString("title") + "\n" + dialog.getArguments().getString("message");
            }
        }
        return "";
    }

    /**
     * Up to 500 rounds, each idling the main looper before checking and then sleeping 20 ms, about
     * 10 s in all. Because it idles before the first check, results already posted are seen at
     * once. The last assert fails with "timed out".
     */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Makes any exit request throw instead of ending the test JVM. Its empty checkPermission lets
     * every other permission check pass while this manager is installed, including the reset in
     * the finally block.
     */
    private static final class NoExit extends SecurityManager {
        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }

        @Override
        public void checkPermission(java.security.Permission perm) {
        }
    }
}
