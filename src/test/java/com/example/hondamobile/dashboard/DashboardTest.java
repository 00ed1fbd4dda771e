package com.example.hondamobile.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.Spinner;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.FileProvider;

import com.example.hondamobile.Behind;
import com.example.hondamobile.R;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.login.LoginActivity;
import com.example.hondamobile.romaneio.BuscarRomaneioActivity;
import com.example.hondamobile.valorizacaoOS.BuscarValorizacaoActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import linx.lib.db.DatabaseManager;
import linx.lib.model.general.Funcionalidade;
import linx.lib.model.general.Notificacao;
import linx.lib.model.general.ValidadeOperacao;
import linx.lib.model.login.RespostaLogin;
import linx.lib.util.NotificacaoController;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.ui.DialogHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StandIn;

/** The dashboard behind the login (user carlos of the stand-in: filiais 10.1 MBB/C, 10.2 MBB/A, 20.1 HOND). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DashboardTest {

    private StandIn server;
    private HONDAMobile app;

    @Before
    public void setUp() throws Exception {
        server = new StandIn().start();
        app = (HONDAMobile) RuntimeEnvironment.getApplication();
        // The dashboard in each test is created only after this login, through Behind.dashboard().
        Behind.login(server, "carlos");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachFilialShowsTheTilesItsFuncionalidadesAllowAndATileOpensItsScreen() throws Exception {
        DashboardActivity dashboard = Behind.dashboard().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Tiles are compared as lists of Funcionalidade ids, in adapter order.
        GridView veiculos = dashboard.findViewById(R.id.gvFuncionalidadesVeiculos);
        GridView posVendas = dashboard.findViewById(R.id.gvFuncionalidadesPosVendas);

        // 10.1 is MBB and TipoRevenda C: 15 and 16 show too.
        assertEquals(ids(1, 6), tiles(veiculos));
        assertEquals(ids(2, 5, 7, 14, 15, 16), tiles(posVendas));

        // Switching to 10.2 (MBB, A): the same Funcionalidades, but no 15 and 16; the login row follows.
        Spinner filiais = dashboard.findViewById(R.id.sFiliais);
        // Position 1 of the spinner is filial 10.2 and position 0 is 10.1, as the assertions that
        // follow confirm.
        filiais.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ids(2, 5, 7, 14), tiles(posVendas));
        // Switching filial changes the static FilialOnline and also rewrites the stored
        // efetuarLogin row: both its filial column and the default filial inside its data.
        assertEquals("10.2", HONDAMobile.FilialOnline.getCodigoFilial());
        ValidadeOperacao linha = app.getDatabaseManager().getValidadeOperacaoByOperacao("efetuarLogin");
        assertEquals("10.2", linha.getCodigoFilial());
        assertEquals("10.2", new RespostaLogin(linha.getDados()).getFilialPadrao().getCodigoFilial());

        // Back on 10.1, the tile "Ficha Complementar de O.S" (15) opens the O.S. search for it.
        filiais.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Positions come from the tile order, so the click hits tile 15 wherever it sits in the
        // grid.
        int posicao = tiles(posVendas).indexOf(15);
        // The row view comes from the adapter, and the same value is passed as position and id.
        posVendas.performItemClick(posVendas.getAdapter().getView(posicao, null, posVendas), posicao, posicao);
        Intent aberta = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(BuscarValorizacaoActivity.class.getName(), aberta.getComponent().getClassName());
        // Tile 15 opens the same search screen as an ordinary valuation search, with
        // destinoFichaComplementar set to true.
        assertTrue(aberta.getBooleanExtra("destinoFichaComplementar", false));
        posicao = tiles(posVendas).indexOf(16);
        posVendas.performItemClick(posVendas.getAdapter().getView(posicao, null, posVendas), posicao, posicao);
        assertEquals(BuscarRomaneioActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNotificationsMenuShowsTheNewestFiveAndMarksThemReadWhenTapped() throws Exception {
        DatabaseManager db = app.getDatabaseManager();
        // Notifications are added in order, "Aviso 1" first and "Aviso 6" last.
        for (int i = 1; i <= 6; i++) {
            NotificacaoController.adicionarNotificacao(db, "Aviso " + i);
        }
        DashboardActivity dashboard = Behind.dashboard().get();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = menu(dashboard);
        MenuItem notificacoes = menu.findItem(R.id.notificacoes_actbar);

        // The title counts only the five shown. The submenu lists them newest first, so "Aviso 1"
        // is left out.
        assertEquals("Notificações (5)", notificacoes.getTitle().toString());
        List<String> mostradas = new ArrayList<>();
        for (int i = 0; i < notificacoes.getSubMenu().size(); i++) {
            mostradas.add(notificacoes.getSubMenu().getItem(i).getTitle().toString());
        }
        assertEquals(List.of("Aviso 6", "Aviso 5", "Aviso 4", "Aviso 3", "Aviso 2"), mostradas);

        // Selecting the item marks the notifications read and drops the count from the title.
        dashboard.onOptionsItemSelected(notificacoes);
        assertEquals("Notificações", notificacoes.getTitle().toString());
        // Every notification loaded for code 501 must be read after that selection.
        for (Notificacao notificacao : db.carregarTodasNotificacoes("501")) {
            assertTrue(notificacao.isLida());
        }
    }

    @Test
    public void helpAndExitTurnAutoLoginOffAndGoBackToTheLogin() throws Exception {
        PreferenceHelper.setAutoLogin(app, true);
        DashboardActivity dashboard = Behind.dashboard().get();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = menu(dashboard);

        dashboard.onOptionsItemSelected(menu.findItem(R.id.ajuda_actbar));
        shadowOf(Looper.getMainLooper()).idle();
        // Help shows an OK dialog whose message contains the usage hint.
        assertTrue(dialogText(dashboard.getFragmentManager()).contains("Clique no ícone da aplicação desejada"));
        dismiss(dashboard.getFragmentManager(), DialogHelper.TAG_OK_DIALOG, DialogInterface.BUTTON_POSITIVE);

        dashboard.onOptionsItemSelected(menu.findItem(R.id.sair_actbar));
        shadowOf(Looper.getMainLooper()).idle();
        // Exit first asks for confirmation; the login only opens after the positive button is
        // pressed.
        dismiss(dashboard.getFragmentManager(), DialogHelper.TAG_CONFIRM_DIALOG, DialogInterface.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferenceHelper.isAutoLogin(app));
        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theUpdateCheckSaysThereIsNoneForTheSameVersionAndDownloadsAndInstallsANewerOne() throws Exception {
        // The app is 5.14.2; the server's highest revision of 5.14 is 2: none.
        DashboardActivity dashboard = Behind.dashboard().get();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = menu(dashboard);
        dashboard.onOptionsItemSelected(menu.findItem(R.id.atualiza_actbar));
        until(() -> !dialogText(dashboard.getFragmentManager()).isEmpty());
        assertEquals("Atualização\nNão existem atualizações", dialogText(dashboard.getFragmentManager()));
        dismiss(dashboard.getFragmentManager(), DialogHelper.TAG_OK_DIALOG, DialogInterface.BUTTON_POSITIVE);

        // Revision 4 of 5.14 is more than the one after 2: the download is offered.
        JsonObject revisao = new JsonObject();
        revisao.addProperty("Aplicativo", "mbb");
        revisao.addProperty("Versao", "5.14");
        revisao.addProperty("Revisao", 4);
        server.data().add("versoesAndroid", revisao);
        dashboard.onOptionsItemSelected(menu.findItem(R.id.atualiza_actbar));
        // The update offer is a plain Dialog with its own yes button, not a DialogFragment, so it
        // is found through ShadowDialog.
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bt_atualiza_sim) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // Clears any earlier started intents, so the next one is the install request.
        shadowOf(dashboard).clearNextStartedActivities();
        // FileProvider keeps the folders it resolved in a static; each test has its own storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        popup.findViewById(R.id.bt_atualiza_sim).performClick();
        assertFalse(popup.isShowing());
        // DownloadUpdate fetches the apk from the download host (https, the stand-in) and asks to install it.
        until(() -> shadowOf(dashboard).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        Intent instalar = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, instalar.getAction());
        assertEquals("application/vnd.android.package-archive", instalar.getType());
        // The file is handed to the installer through the provider's "external" root, not as a
        // plain file path.
        assertEquals("content://com.example.hondamobile.provider/external/VendraApp.apk", instalar.getData().toString());
        try (ZipFile apk = new ZipFile(new File(Environment.getExternalStorageDirectory(), "VendraApp.apk"))) {
            assertEquals(revisao, JsonParser.parseString(new String(apk.getInputStream(apk.getEntry("assets/versao.json"))
                    .readAllBytes(), StandardCharsets.UTF_8)));
        }
    }

    @Test
    public void theDashboardOpensWhileTheUpdateServerDoesNotAnswer() throws Exception {
        // Port 0 takes any free port. Nothing ever reads from or writes to the socket, so a
        // request that connects to it waits.
        try (ServerSocket mudo = new ServerSocket(0)) { // takes the connection and never answers
            // With http.proxyPort set to the silent socket's port, requests that go through that
            // proxy wait for an answer that never comes.
            System.setProperty("http.proxyPort", String.valueOf(mudo.getLocalPort()));
            // Only closing the socket ends a request that waits on it: it closes after 30 s.
            Timer relogio = new Timer(true);
            relogio.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        mudo.close();
                    } catch (java.io.IOException ignored) {
                    }
                }
            }, 30000);
            DashboardActivity dashboard = Behind.dashboard().get();
            // If creating the dashboard had waited on the update request, it would only return
            // after the timer closed the socket, and isClosed would then be true.
            assertFalse("the start waited for the update server", mudo.isClosed());
            // Cancelling the timer only stops the scheduled close; the try-with-resources block
            // still closes the socket.
            relogio.cancel();
            shadowOf(Looper.getMainLooper()).idle();
            // The post-sales tiles are the same ones filial 10.1 shows in the first test.
            assertEquals(ids(2, 5, 7, 14, 15, 16), tiles(dashboard.findViewById(R.id.gvFuncionalidadesPosVendas)));
        }
    }

    private static Menu menu(DashboardActivity dashboard) {
        // MenuBuilder is a concrete Menu. Both callbacks run in the framework's order, create and
        // then prepare, before any item is read.
        Menu menu = new MenuBuilder(dashboard);
        dashboard.onCreateOptionsMenu(menu);
        dashboard.onPrepareOptionsMenu(menu);
        return menu;
    }

    private static List<Integer> tiles(GridView grid) {
        List<Integer> ids = new ArrayList<>();
        // A hidden grid counts as having no tiles, whatever its adapter still holds.
        if (grid.getVisibility() != android.view.View.VISIBLE) {
            return ids;
        }
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ids.add(((Funcionalidade) grid.getAdapter().getItem(i)).getIdFuncionalidade());
        }
        return ids;
    }

    private static List<Integer> ids(Integer... ids) {
        // List.of gives an immutable list; List equality compares elements, so it matches the
        // ArrayList that tiles builds.
        return List.of(ids);
    }

    private static String dialogText(FragmentManager manager) {
        // The OK dialog is looked up before the confirm dialog. The text is "title\nmessage", and
        // an empty string means neither dialog is open, which the wait on any dialog text relies
        // on.
        for (String tag : new String[]{DialogHelper.TAG_OK_DIALOG, DialogHelper.TAG_CONFIRM_DIALOG}) {
            DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(tag);
            if (dialog != null) {
                return dialog.getArguments().getString("title") + "\n" + dialog.getArguments().getString("message");
            }
        }
        return "";
    }

    private static void dismiss(FragmentManager manager, String tag, int button) {
        DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 750 rounds with a 20 ms sleep, about 15 s, which leaves room for the download.
        // The main looper is idled before each check so posted results are delivered.
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
