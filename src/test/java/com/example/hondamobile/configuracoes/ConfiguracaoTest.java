package com.example.hondamobile.configuracoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.login.LoginActivity;

import java.util.function.BooleanSupplier;

import linx.lib.model.configuracao.Set;
import linx.lib.model.login.RespostaLogin;
import linx.lib.util.NotificacaoController;
import linx.lib.util.LDMException;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.ui.DialogHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stub.server.AppSettings;
import stub.server.StandIn;
import stub.server.StartOperations;

/** Settings, opened from the login screen's menu: the server address, the connection test, e-mail, re-sync, pairing. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ConfiguracaoTest {

    private StandIn server;
    private HONDAMobile app;

    @Before
    public void setUp() throws Exception {
        server = new StandIn().start();
        app = (HONDAMobile) RuntimeEnvironment.getApplication();
        AppSettings.pointAt(app, server);
        // The login activity is recorded as the caller; the re-sync test expects that activity to
        // be started once the re-sync finishes.
        ConfiguracaoActivity.setChamador(LoginActivity.class.getName());
        // A fresh process: no network error left over from an earlier test for ErrorHandler to show.
        LDMException.setException(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theServerAddressIsCheckedTheHttpsSwitchSwapsThePortAndTheConnectionTestReachesTheServer() throws Exception {
        ConfiguracaoActivity activity = open(ConfiguracaoActivity.NetworkFragment.class);
        PreferenceFragment rede = fragment(activity);

        EditTextPreference ip = (EditTextPreference) rede.findPreference(Set.NET_IP.key());
        // "300.1.2" has a part above 255 and only three parts, so the listener vetoes it and type
        // stores nothing.
        assertFalse(type(ip, "300.1.2"));
        // The IP refusal is checked through the latest shown Dialog, not through a tagged dialog
        // fragment as the port refusal below is.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The stored IP is still the one AppSettings wrote, which proves the veto kept the bad
        // value out.
        assertEquals("127.0.0.1", PreferenceHelper.getNetIp(app));

        EditTextPreference porta = (EditTextPreference) rede.findPreference(Set.NET_PORT.key());
        // 70000 is above the highest TCP port, 65535, so it is refused.
        assertFalse(type(porta, "70000"));
        // With a paused looper the dialog fragment is only added to the manager once the queued
        // transaction runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Atenção!\nNúmero de Porta inválido.", dialogText(activity.getFragmentManager()));
        // The OK dialog has to be closed, or dialogText would keep returning its text to the
        // checks that follow.
        dismiss(activity.getFragmentManager(), DialogHelper.TAG_OK_DIALOG);

        assertTrue(type(porta, "8080"));
        CheckBoxPreference https = (CheckBoxPreference) rede.findPreference(Set.NET_HTTPS.key());
        // Checking HTTPS swaps 8080 for 8443 in the stored port, and unchecking it swaps 8443 back
        // to 8080.
        check(https, true);
        assertEquals("8443", PreferenceHelper.getNetPort(app));
        check(https, false);
        assertEquals("8080", PreferenceHelper.getNetPort(app));

        // Back to the stand-in's port, and the test button.
        assertTrue(type(ip, "127.0.0.1"));
        assertTrue(type(porta, String.valueOf(server.port())));
        // The click listener is called directly with its own preference, which is what a tap on
        // the test button does.
        rede.findPreference(Set.NET_TEST.key()).getOnPreferenceClickListener().onPreferenceClick(rede.findPreference(Set.NET_TEST.key()));
        // The connection test finishes after the click returns, so its result dialog is polled
        // for.
        until(() -> dialogText(activity.getFragmentManager()).contains("OK: Conexão realizada com sucesso."));
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/LinxDMSMobile")));
    }

    @Test
    public void anFqdnReplacesTheIpField() throws Exception {
        // Written before the activity opens, so the fragment is built with the FQDN field and the
        // IP preference is absent.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(Set.NET_ENABLE_FQDN.key(), true).commit();
        ConfiguracaoActivity activity = open(ConfiguracaoActivity.NetworkFragment.class);
        PreferenceFragment rede = fragment(activity);
        assertNull(rede.findPreference(Set.NET_IP.key()));

        assertTrue(type((EditTextPreference) rede.findPreference(Set.NET_FQDN.key()), "localhost"));
        assertEquals("http://localhost:" + server.port(), PreferenceHelper.getBaseUrl(app));
    }

    @Test
    public void theReportEMailIsValidatedAndPairingShowsTheServersRefusal() throws Exception {
        ConfiguracaoActivity activity = open(ConfiguracaoActivity.AdvancedFragment.class);
        PreferenceFragment avancado = fragment(activity);

        EditTextPreference email = (EditTextPreference) avancado.findPreference(Set.REPORT_EMAIL.key());
        // "oficina@" has nothing after the at sign and is refused.
        assertFalse(type(email, "oficina@"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Atenção!\nEndereço de e-mail inválido.", dialogText(activity.getFragmentManager()));
        dismiss(activity.getFragmentManager(), DialogHelper.TAG_OK_DIALOG);
        assertTrue(type(email, "oficina@revenda.com.br"));
        assertEquals("oficina@revenda.com.br", PreferenceHelper.getReportEmail(app));

        EditTextPreference pin = (EditTextPreference) avancado.findPreference(Set.DEV_PIN.key());
        assertFalse(type(pin, "4321"));
        until(() -> dialogText(activity.getFragmentManager()).contains(StartOperations.MSG_PAREAMENTO_RECUSADO));
        assertEquals("4321", server.data().list("pareamentos").get(0).getAsJsonObject().get("PIN").getAsString());
    }

    @Test
    public void reSyncDropsAndCreatesTheDatabaseAndTurnsAutoLoginOff() throws Exception {
        // Prior state that the re-sync must undo: auto-login is on and user "111" has a
        // notification.
        PreferenceHelper.setAutoLogin(app, true);
        NotificacaoController.adicionarNotificacao(app.getDatabaseManager(), "Aviso");
        assertNotNull(app.getDatabaseManager().carregarTodasNotificacoes("111"));
        ConfiguracaoActivity activity = open(ConfiguracaoActivity.AdvancedFragment.class);
        PreferenceFragment avancado = fragment(activity);

        // The re-sync asks for confirmation first; the idle adds the confirm dialog so that
        // dismiss can press its positive button.
        avancado.findPreference(Set.BD_SYNC.key()).getOnPreferenceClickListener().onPreferenceClick(avancado.findPreference(Set.BD_SYNC.key()));
        shadowOf(Looper.getMainLooper()).idle();
        dismiss(activity.getFragmentManager(), DialogHelper.TAG_CONFIRM_DIALOG);
        until(() -> dialogText(activity.getFragmentManager()).contains("Operação realizada com sucesso!"));

        assertFalse(PreferenceHelper.isAutoLogin(app));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Notifications of the old database are gone once the database has been rebuilt.
        assertNull(app.getDatabaseManager().carregarTodasNotificacoes("111"));
        // The new database holds the initial login row again, readable as a login answer.
        RespostaLogin inicial = new RespostaLogin(app.getDatabaseManager().getValidadeOperacaoByOperacao("efetuarLogin").getDados());
        assertEquals("111", inicial.getUsuario().getCodigoUsuario());
    }

    private static ConfiguracaoActivity open(Class<? extends Fragment> fragment) {
        // EXTRA_SHOW_FRAGMENT together with EXTRA_NO_HEADERS makes PreferenceActivity show the
        // given fragment on its own, without the header list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfiguracaoActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, fragment.getName())
                .putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
        // setup() takes the activity through create, start and resume; the idle that follows
        // commits the fragment transaction so that fragment() can find it.
        ConfiguracaoActivity activity = Robolectric.buildActivity(ConfiguracaoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static PreferenceFragment fragment(ConfiguracaoActivity activity) {
        // Returns the first PreferenceFragment the manager holds and fails the test when there is
        // none, for example when the transaction has not run yet.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof PreferenceFragment) {
                return (PreferenceFragment) fragment;
            }
        }
        throw new AssertionError("no preference fragment");
    }

    /** What the preference's text dialog does on OK. */
    private static boolean type(EditTextPreference preference, String text) {
        // With no listener the value is accepted. A listener that returns false leaves the stored
        // text unchanged, and the result tells the test which of the two happened.
        if (preference.getOnPreferenceChangeListener() == null
                || preference.getOnPreferenceChangeListener().onPreferenceChange(preference, text)) {
            preference.setText(text);
            return true;
        }
        return false;
    }

    /** What a tap on the check box does. */
    private static void check(CheckBoxPreference preference, boolean checked) {
        // Same contract as type: the checked state only changes when the listener is absent or
        // returns true.
        if (preference.getOnPreferenceChangeListener() == null
                || preference.getOnPreferenceChangeListener().onPreferenceChange(preference, checked)) {
            preference.setChecked(checked);
        }
    }

    private static String dialogText(FragmentManager manager) {
        // The OK dialog is looked up before the confirm dialog. The text is "title\nmessage", and
        // the result is an empty string when neither dialog is open, so the contains checks inside
        // until simply keep polling.
        for (String tag : new String[]{DialogHelper.TAG_OK_DIALOG, DialogHelper.TAG_CONFIRM_DIALOG}) {
            DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(tag);
            if (dialog != null) {
                return dialog.getArguments().getString("title") + "\n" + dialog.getArguments().getString("message");
            }
        }
        return "";
    }

    private static void dismiss(FragmentManager manager, String tag) {
        DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(tag);
        // The tag is the failure message, so a missing dialog names which one was expected.
        assertNotNull(tag, dialog);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the button click queued, including the fragment's removal.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds with a 20 ms sleep, about 10 s plus idle time. Each round first idles
        // the main looper so that results posted from other threads are delivered before the
        // condition is checked.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // One last check after the loop turns a timeout into a failure with the message "timed
        // out".
        assertTrue("timed out", condition.getAsBoolean());
    }
}
