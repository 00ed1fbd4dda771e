/*
 * Robolectric tests drive the app's check-in flow against a StandIn server whose JSON data the
 * tests read, change and check: log in, tap the dashboard tile, open the agenda board, then the
 * check-in screen with its customer, vehicle and recall tabs. Helpers build on each other. follow
 * waits for an activity another one started and sets it up; board taps the tile and follows two
 * screens to the board; onBoard pages the board so cell and nomeNoQuadro can search it. The main
 * looper runs paused, so each step that posts work has to idle it. await polls and idles until
 * results come back from background work. Some checks read the static flags salvou and
 * recallEnviado on CheckinActivity and app preferences that persist between steps.
 */
package com.example.hondamobile.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.view.Menu;
import android.widget.SearchView;
import androidx.appcompat.view.menu.MenuBuilder;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.hondamobile.Behind;
import com.example.hondamobile.R;
import com.example.hondamobile.dashboard.DashboardActivity;
import com.example.hondamobile.dashboard.DashboardGridAdapter;
import linx.lib.model.general.Funcionalidade;

import br.linx.dmscore.AppPreferences;
import br.linx.dmscore.model.checkin.ChecklistCache;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import linx.lib.util.PreferenceHelper;
import org.robolectric.shadows.ShadowToast;

import stub.server.StandIn;

/** Check-in from the dashboard's tile 5 behind the login, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CheckinJobsTest {

    /**
     * Each test starts its own instance in setUp and stops it in tearDown; tests edit its records
     * through data() and inspect what it received through requests().
     */
    StandIn server;

    @Before
    public void setUp() throws Exception {
        linx.lib.util.LDMException.setException(null); // an error another test left pending would take the place of this test's
        // Started after the pending exception is cleared, so nothing the server answers during
        // startup can be mistaken for a leftover error.
        server = new StandIn().start();
    }

    @After
    public void tearDown() throws InterruptedException {
        for (int i = 0; i < 40; i++) { // lets the requests a test's last step set off end before the server goes
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Stopped only after the idle loop above, so late callbacks still find the server up
        // instead of failing on a closed connection.
        server.stop();
    }

    /** Runs the main looper until the condition holds (background tasks post back to it). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 rounds of 25 ms, about 5 seconds, and idles the paused main looper
        // each round, because results posted from background threads only run when the looper is
        // idled.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One more idle once the condition holds lets anything posted along with the result run
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
        // Reached with the condition still false only when all 200 rounds ran out, so the test
        // fails here instead of asserting on a half-updated screen.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Robolectric records started activities without launching them, so this helper waits for the
     * intent, checks its target class and builds and sets up that activity itself, passing the
     * same intent so extras such as the agenda come along.
     */
    static <T extends Activity> T follow(Activity from, Class<T> expected) throws InterruptedException {
        // A one-element array lets the lambda keep the intent across polling rounds, because
        // getNextStartedActivity removes each intent from the queue once it is returned. Intents
        // without an explicit component are skipped.
        Intent[] next = new Intent[1];
        await(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        // Fails when the next explicit activity started is of another class, for example the board
        // instead of the loading screen.
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** Logs in as the user, taps the check-in tile and waits for the board of today. */
    RecepcaoActivity openBoard(String user) throws Exception {
        Behind.login(server, user);
        return board(Behind.dashboard().get());
    }

    /** Taps the check-in tile of the dashboard and waits for the board of today. */
    static RecepcaoActivity board(DashboardActivity dashboard) throws Exception {
        // The tile is located by the functionality id of its item, not by its position, so a
        // change in tile order does not affect the helper.
        GridView tiles = dashboard.findViewById(R.id.gvFuncionalidadesPosVendas);
        DashboardGridAdapter adapter = (DashboardGridAdapter) tiles.getAdapter();
        // -1 means not found; if several items carry id 5, the loop keeps the last one.
        int tile = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((Funcionalidade) adapter.getItem(i)).getIdFuncionalidade() == 5) {
                tile = i;
            }
        }
        assertTrue(tile >= 0);
        // The view passed to the click is built fresh from the adapter for that position, as the
        // grid would do for an on-screen child.
        tiles.performItemClick(tiles.getAdapter().getView(tile, null, tiles), tile, tile);
        // The tile first opens the field-loading screen, and that screen starts the board, so both
        // hops are followed in order.
        CarregamentoCamposCheckinActivity campos = follow(dashboard, CarregamentoCamposCheckinActivity.class);
        RecepcaoActivity recepcao = follow(campos, RecepcaoActivity.class);
        ViewPager pager = recepcao.findViewById(R.id.vpAgenda);
        // The pager gets an adapter only after the day's agendas have loaded, which makes a null
        // adapter the sign that the board is not ready.
        await(() -> pager.getAdapter() != null);
        return recepcao;
    }

    /**
     * Depth-first, in child order. EditTexts count too, since they are TextViews. Views that are
     * neither TextView nor ViewGroup add nothing, so an image-only view gives an empty list.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The board's fragment. */
    static QuadroAgendamentoFragment quadro(RecepcaoActivity recepcao) {
        // The fragment is looked up under the tag "quadro". The result is null if no fragment has
        // that tag, and the cast throws if the tagged fragment is of another type.
        return (QuadroAgendamentoFragment) recepcao.getSupportFragmentManager().findFragmentByTag("quadro");
    }

    /**
     * Moves through the board's pages from the first, as a user swipes (the board opens on the page
     * of the hour), and gives the first answer of the search on a page built; null when none answers.
     */
    static <T> T onBoard(RecepcaoActivity recepcao, java.util.function.Function<View, T> search) {
        // The board opens on the page of the current hour. Starting from page 0 means earlier
        // hours are searched too.
        ViewPager pager = recepcao.findViewById(R.id.vpAgenda);
        for (int pagina = 0; pagina < pager.getAdapter().getCount(); pagina++) {
            // false jumps straight to the page without smooth scrolling, and the idle below lets
            // the pager build it and its neighbours.
            pager.setCurrentItem(pagina, false);
            shadowOf(Looper.getMainLooper()).idle();
            // The pager keeps only pages near the current one as children, so each move searches
            // whatever children exist at that moment, neighbours included. The first non-null
            // answer ends the walk.
            for (int c = 0; c < pager.getChildCount(); c++) {
                T found = search.apply(pager.getChildAt(c));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The agenda grid of the board's page that shows the text and the position of the cell that shows it. */
    static int[] cell(RecepcaoActivity recepcao, GridView[] grid, String text) {
        // Fills grid[0] with the grid that holds the match and returns the position in a
        // one-element array. A null result, when no page matches, makes callers fail on at[0].
        return onBoard(recepcao, page -> {
            GridView g = page.findViewById(R.id.gvAgenda);
            // Pages without an agenda grid are skipped. Each cell's view is built fresh from the
            // adapter, so cells scrolled out of sight are searched as well.
            for (int p = 0; g != null && p < g.getAdapter().getCount(); p++) {
                if (texts(g.getAdapter().getView(p, null, g)).contains(text)) {
                    grid[0] = g;
                    return new int[] {p};
                }
            }
            return null;
        });
    }

    /**
     * Builds the item's view for the position and clicks it, then idles so the board's reaction,
     * such as a popup or an intent, happens before the caller checks it.
     */
    static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of an error dialog on screen (the app's ErrorHandler), or null. */
    static String errorDialog() {
        // getShownDialogs keeps dialogs that have since been dismissed, so only those still
        // showing and carrying one of the two error titles count.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            String text = String.join(" ", texts(dialog.getWindow().getDecorView()));
            if (dialog.isShowing() && (text.contains("Problema ao executar") || text.contains("Atenção!"))) {
                return text;
            }
        }
        return null;
    }

    /** The alert dialog on screen that shows the text, or null. */
    static AlertDialog showing(String text) {
        // Same filter as errorDialog, but only for AlertDialogs, so the caller can press their
        // buttons; the text only has to be contained somewhere in the window.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog
                    && String.join(" ", texts(dialog.getWindow().getDecorView())).contains(text)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    static String dialogText() {
        // Takes the latest dialog even if it has been dismissed and fails when none was ever
        // shown.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return String.join(" ", texts(dialog.getWindow().getDecorView()));
    }

    @Test
    public void theBoardShowsTheDaysAgendasTheLegendAndFindsByNameOrPlate() throws Exception {
        RecepcaoActivity recepcao = openBoard("carlos");
        // The legend must show at least these three statuses; other entries are allowed.
        List<String> legenda = texts(recepcao.findViewById(R.id.llLegendaStatus));
        assertTrue(legenda.toString(), legenda.containsAll(java.util.Arrays.asList("AGENDADO", "CHECKIN INICIADO", "SEM AGENDA")));
        List<String> quadro = texts(recepcao.findViewById(R.id.vpAgenda));
        assertTrue(quadro.toString(), quadro.containsAll(java.util.Arrays.asList("08:00", "JOÃO LIMA", "MARIA ROCHA",
                "TRANSPORTES SOUZA LTDA", "ABC-1D23", "2 agendas", "LOGÍSTICA NORTE S.A.")));

        // The test builds the fragment's options menu itself and calls its handlers directly,
        // instead of going through the action bar.
        Menu menu = new MenuBuilder(recepcao);
        quadro(recepcao).onCreateOptionsMenu(menu, recepcao.getMenuInflater());
        SearchView busca = (SearchView) menu.findItem(R.id.buscar_agenda_actbar).getActionView();
        // Submitting (true) a plate typed in lower case and without its dash still has to find the
        // agenda, as the next check shows.
        busca.setQuery("jkl0m12", true);
        shadowOf(Looper.getMainLooper()).idle();
        GridView[] grid = new GridView[1];
        int[] at = cell(recepcao, grid, "LOGÍSTICA NORTE S.A.");
        // The search marks the matching cell as checked in its grid, so the checked position must
        // equal the position where the customer's name was found.
        assertEquals(at[0], grid[0].getCheckedItemPosition());
        // A query that matches nothing is answered with a toast and no selection change.
        busca.setQuery("ninguém", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Nenhum agendamento encontrado.", ShadowToast.getTextOfLatestToast());

        // The customer of agenda 7001 is renamed on the server only, so the new name can reach the
        // screen only through a reload from the server.
        server.data().byKey("agendas", "CodigoAgenda", "7001").addProperty("NomeCliente", "TRANSPORTES SOUZA S.A.");
        // The refresh item reloads the board, and await waits until the renamed customer shows in
        // the pager.
        quadro(recepcao).onOptionsItemSelected(menu.findItem(R.id.atualizar_actbar));
        await(() -> texts(recepcao.findViewById(R.id.vpAgenda)).contains("TRANSPORTES SOUZA S.A."));
    }

    @Test
    public void tappingAnAgendaOpensItsCheckin() throws Exception {
        RecepcaoActivity recepcao = tapAgenda("carlos", "TRANSPORTES SOUZA LTDA");
        Intent checkin = shadowOf(recepcao).getNextStartedActivity();
        assertEquals(CheckinActivity.class.getName(), checkin.getComponent().getClassName());
        // The check-in gets the tapped agenda as a parcelable extra named "agenda"; its code
        // identifies the agenda that was tapped.
        assertEquals("7001", ((br.linx.dmscore.model.agenda.Agenda) checkin.getParcelableExtra("agenda")).getCodigoAgenda());
    }

    /** Turning the tablet recreates the check-in: the tab restored from before is not left under the new one. */
    @Test
    public void aTurnedCheckinShowsItsTabOnce() throws Exception {
        RecepcaoActivity recepcao = tapAgenda("carlos", "TRANSPORTES SOUZA LTDA");
        // The controller, unlike follow, keeps a handle that can recreate the activity the way a
        // rotation does.
        org.robolectric.android.controller.ActivityController<CheckinActivity> checkin =
                Robolectric.buildActivity(CheckinActivity.class, shadowOf(recepcao).getNextStartedActivity()).setup();
        CheckinFluxo.sossegar(server);
        checkin.recreate();
        CheckinFluxo.sossegar(server);
        // After recreation the content frame must hold a single view; two would mean the restored
        // tab stayed under the new one.
        assertEquals(1, ((ViewGroup) checkin.get().findViewById(R.id.flConteudoCheckin)).getChildCount());
    }

    /** In demo mode the fields and the pending deletion are answered by the demo strings; the board, which the app always asks of the server, is the demo filial's day. */
    @Test
    public void inDemoModeTheBoardShowsTheDemoFilialsDay() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The demo flag is written to default shared preferences before login, so the login screen
        // sees it from the start.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("view_demo", true).commit();
        stub.server.AppSettings.pointAt(app, server);
        // A pending deletion of check-in "1" is set up here so the test can show that demo mode
        // clears it without a server call.
        PreferenceHelper.setExcluirCheckin(app, true);
        PreferenceHelper.setCodigoCheckin(app, "1");
        com.example.hondamobile.login.LoginActivity login = Robolectric.buildActivity(com.example.hondamobile.login.LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etLogin)).setText("demo");
        ((EditText) login.findViewById(R.id.etSenha)).setText("demo");
        login.findViewById(R.id.btEntrar).performClick();
        // Login goes straight to the dashboard in this test, so follow picks it up from the login
        // activity rather than through Behind.
        RecepcaoActivity recepcao = board(follow(login, DashboardActivity.class));

        List<String> quadro = texts(recepcao.findViewById(R.id.vpAgenda));
        assertTrue(quadro.toString(), quadro.containsAll(java.util.Arrays.asList("09:00", "CONSULTOR DEMONSTRACAO", "CLIENTE DEMONSTRACAO", "DEM-0A12")));
        assertTrue(texts(recepcao.findViewById(R.id.llLegendaStatus)).contains("AGENDADO"));
        // The deletion flag is cleared even though, as the next check shows, no deletion request
        // was sent.
        assertFalse(PreferenceHelper.isExcluirCheckin(recepcao));
        // The server must have seen exactly one request, the board load: each request path is cut
        // to its last segment and the whole list compared.
        assertEquals(java.util.Collections.singletonList("CarregarAgendasApollo"), server.requests().stream()
                .map(r -> r.substring(r.lastIndexOf('/') + 1)).collect(java.util.stream.Collectors.toList()));
    }

    /** A cell of two agendas offers a chooser; the agenda chosen opens its check-in. */
    @Test
    public void aCellOfSeveralAgendasOffersAChooser() throws Exception {
        RecepcaoActivity recepcao = openBoard("carlos");
        GridView[] grid = new GridView[1];
        // The cell holding two agendas shows the count, not a name, so it is located by that text.
        int[] at = cell(recepcao, grid, "2 agendas");
        tap(grid[0], at[0]);
        // The chooser is a popup window, not a dialog, so it is read from the application's latest
        // popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(texts(popup).toString(), texts(popup).containsAll(java.util.Arrays.asList("JOSÉ CARVALHO", "MARCOS TEIXEIRA")));
        // The tap goes to the grandparent of the name label, which the row's click listener is on;
        // clicking the label itself would do nothing.
        View nome = find(popup, "MARCOS TEIXEIRA");
        ((View) nome.getParent().getParent()).performClick();
        Intent checkin = shadowOf(recepcao).getNextStartedActivity();
        // The chosen agenda, not the first one in the cell, is the one passed to the check-in.
        assertEquals("7003", ((br.linx.dmscore.model.agenda.Agenda) checkin.getParcelableExtra("agenda")).getCodigoAgenda());
    }

    /**
     * Two taps on a free slot of today start a walk-in there; a vehicle found starts its check-in on
     * the server, shown on the board under its owner's name as typed; the customer tab saves the
     * walk-in's customer and that vehicle.
     */
    @Test
    public void twoTapsOnAFreeSlotStartAWalkIn() throws Exception {
        CheckinActivity checkin = walkIn();
        EditText placa = checkin.findViewById(R.id.etPlaca);
        placa.setText("DEF4G56");
        checkin.findViewById(R.id.btBuscarPlaca).performClick();
        // The check-in record appears on the server with the chassis of the vehicle found by
        // plate, which shows the search started it there.
        await(() -> server.data().first("checkins", c -> "9BM384078LB654321".equals(stub.server.Json.str(c, "ChassiManter"))) != null);
        JsonObject iniciado = server.data().first("checkins", c -> "9BM384078LB654321".equals(stub.server.Json.str(c, "ChassiManter")));
        // The check-in is started under the consultant whose slot was tapped in walkIn.
        assertEquals("601", iniciado.get("CodigoConsultor").getAsString());

        EditText nome = checkin.findViewById(R.id.etNomeCliente);
        // The name field is filled with the name of the vehicle's owner once the lookup returns;
        // later steps depend on that value.
        await(() -> "JOSÉ CARVALHO".equals(nome.getText().toString()));
        CheckinFluxo.sossegar(server);
        ((EditText) checkin.findViewById(R.id.etQuilometragem)).setText("95000");
        CheckinFluxo.confirmarCliente(checkin);
        JsonObject veiculo = server.data().byKey("veiculos", "Chassi", "9BM384078LB654321");
        // The customer tab's save must carry the typed mileage to the server's vehicle record.
        await(() -> veiculo.get("Quilometragem").getAsInt() == 95000);
        assertNull(errorDialog());
        // The chassis field read at the start is compared again, because the save must not have
        // replaced it.
        assertEquals("9BM384078LB654321", iniciado.get("ChassiManter").getAsString());

        // A fresh board is opened from the dashboard; the walk-in's agenda code comes from the
        // server's check-in record, since the walk-in had no code when it was tapped.
        assertEquals("JOSÉ CARVALHO", nomeNoQuadro(board(Behind.dashboard().get()), iniciado.get("CodigoAgenda").getAsString()));
    }

    /** The customer's name the board shows for this agenda, on whichever page it is; null when it isn't there. */
    static String nomeNoQuadro(RecepcaoActivity recepcao, String codigoAgenda) {
        // Reads agendas from the adapter's cells, not from their views, so agendas inside a cell
        // that only shows a count are found too.
        return onBoard(recepcao, page -> {
            AgendaAdapter cells = (AgendaAdapter) ((GridView) page.findViewById(R.id.gvAgenda)).getAdapter();
            for (int p = 0; p < cells.getCount(); p++) {
                // Cells without data count as having no agendas instead of throwing.
                for (br.linx.dmscore.model.agenda.Agenda agenda : cells.getCelula(p) == null ? java.util.Collections.<br.linx.dmscore.model.agenda.Agenda>emptyList() : cells.getCelula(p).getAgendas()) {
                    if (codigoAgenda.equals(agenda.getCodigoAgenda())) {
                        return agenda.getNomeCliente();
                    }
                }
            }
            return null;
        });
    }

    /** A walk-in's customer found by CPF who does not own the vehicle becomes its owner; the CEP fills the address. */
    @Test
    public void customerRules_theCustomerFoundByCpfBecomesTheOwnerAndTheCepFillsTheAddress() throws Exception {
        CheckinActivity checkin = walkIn();
        ((EditText) checkin.findViewById(R.id.etPlaca)).setText("DEF4G56");
        checkin.findViewById(R.id.btBuscarPlaca).performClick();
        EditText chassi = checkin.findViewById(R.id.etChassi);
        // The chassis appearing means the vehicle lookup has finished before the CPF search
        // starts.
        await(() -> "9BM384078LB654321".equals(chassi.getText().toString()));
        ((EditText) checkin.findViewById(R.id.etCgcCpf)).setText("39053344705");
        checkin.findViewById(R.id.btBuscarCpf).performClick();
        // The CPF belongs to someone other than the vehicle's owner, so the app first shows a
        // dialog naming the current owner.
        await(() -> showing("O proprietário do veículo é JOSÉ CARVALHO.") != null);
        // The negative button is the choice that makes the customer found by CPF the new owner,
        // which the server then records on the vehicle.
        showing("O proprietário do veículo é JOSÉ CARVALHO.").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        JsonObject veiculo = server.data().byKey("veiculos", "Chassi", "9BM384078LB654321");
        // The server's vehicle record now points at the customer found by CPF.
        await(() -> "3004".equals(veiculo.get("CodigoCliente").getAsString()));

        ((EditText) checkin.findViewById(R.id.etCep)).setText("30130010");
        // The CEP search fills the address fields; the city field is the one checked.
        checkin.findViewById(R.id.btBuscarCep).performClick();
        EditText cidade = checkin.findViewById(R.id.etCidade);
        await(() -> "BELO HORIZONTE".equals(cidade.getText().toString()));
    }

    /** A vehicle not found is typed in, its model picked from the model search, and saved with the walk-in's customer. */
    @Test
    public void aVehicleNotFoundIsTypedInWithItsModelAndSaved() throws Exception {
        CheckinActivity checkin = walkIn();
        ((EditText) checkin.findViewById(R.id.etPlaca)).setText("XYZ9A99");
        checkin.findViewById(R.id.btBuscarPlaca).performClick();
        // A plate the server does not know leads to a not-found dialog; its positive button leads
        // to typing the vehicle in by hand.
        await(() -> showing("Veículo não encontrado!") != null);
        showing("Veículo não encontrado!").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ((EditText) checkin.findViewById(R.id.etCgcCpf)).setText("39053344705");
        checkin.findViewById(R.id.btBuscarCpf).performClick();
        EditText nome = checkin.findViewById(R.id.etNomeCliente);
        await(() -> "ANA PAULA RIBEIRO".equals(nome.getText().toString()));

        // Clicking the model field opens a search popup instead of taking typed text.
        checkin.findViewById(R.id.etModelo).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText busca = popup.findViewById(R.id.etBuscarModeloSolicitacao);
        busca.setText("ATEGO");
        // The search runs on the keyboard's search action, not as the text changes.
        busca.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        android.widget.ListView modelos = popup.findViewById(R.id.lvBuscarModelosSolicitacao);
        // The query is expected to match exactly two models.
        await(() -> modelos.getAdapter().getCount() == 2);
        // The wanted model is picked by its text, so the test does not depend on the order of the
        // results.
        int atego2430 = texts(modelos.getAdapter().getView(0, null, modelos)).contains("ATEGO 2430") ? 0 : 1;
        modelos.performItemClick(modelos.getAdapter().getView(atego2430, null, modelos), atego2430, atego2430);
        ((EditText) checkin.findViewById(R.id.etChassi)).setText("9BM000000RB000001");
        ((EditText) checkin.findViewById(R.id.etAnoFabricacao)).setText("2024");
        ((EditText) checkin.findViewById(R.id.etAnoModelo)).setText("2024");
        ((EditText) checkin.findViewById(R.id.etDataVenda)).setText("01/02/2024");
        ((EditText) checkin.findViewById(R.id.etQuilometragem)).setText("1500");

        // The vehicle is saved through the customer tab with a forecast one day ahead.
        salvaComPrevisao(checkin, 1);
        await(() -> server.data().byKey("veiculos", "Chassi", "9BM000000RB000001") != null);
        JsonObject veiculo = server.data().byKey("veiculos", "Chassi", "9BM000000RB000001");
        // The model picked in the popup reaches the server as its model code, and the vehicle is
        // saved with the walk-in's customer.
        assertEquals("MB2430", veiculo.get("CodigoModelo").getAsString());
        assertEquals("3004", veiculo.get("CodigoCliente").getAsString());
    }

    /**
     * With the whole day on the board, taps twice a free slot of JOÃO LIMA at least five minutes
     * from now (the first tap marks it) and returns the walk-in's check-in screen.
     */
    CheckinActivity walkIn() throws Exception {
        // A walk-in opens only on a free slot of today from now on; the day's last slot is 23:30.
        org.junit.Assume.assumeTrue(java.time.LocalTime.now().isBefore(java.time.LocalTime.of(23, 25)));
        // The branch's agenda hours are widened to the whole day, so a free slot after the current
        // time exists at almost any hour.
        JsonObject parametros = server.data().byKey("parametrosAgenda", "CodigoFilial", "10.1");
        parametros.addProperty("HoraInicio", "00:00");
        parametros.addProperty("HoraFim", "23:59");
        RecepcaoActivity recepcao = openBoard("carlos");
        // Compared as text, which works because HH:mm is zero-padded: "09:05" sorts before
        // "10:00". The assumption above keeps now plus 5 minutes before midnight, so it cannot
        // wrap to "00:xx".
        String depois = java.time.LocalTime.now().plusMinutes(5).format(java.time.format.DateTimeFormatter.ofPattern("HH:mm"));
        GridView[] grid = new GridView[1];
        Integer slot = onBoard(recepcao, page -> {
            GridView g = page.findViewById(R.id.gvAgenda);
            AgendaAdapter cells = (AgendaAdapter) g.getAdapter();
            for (int p = 0; p < cells.getCount(); p++) {
                br.linx.dmscore.model.agenda.Celula celula = cells.getCelula(p);
                // A free slot is a cell whose first agenda has an empty code; the cell also has to
                // belong to the consultant named here and start no earlier than five minutes from
                // now.
                if (celula != null && "JOÃO LIMA".equals(cells.getConsultor(p).getNomeConsultor())
                        && celula.getAgendas().get(0).getCodigoAgenda().isEmpty()
                        && celula.getAgendas().get(0).getFormattedHoraAgenda().compareTo(depois) >= 0) {
                    grid[0] = g;
                    return p;
                }
            }
            return null;
        });
        assertNotNull(slot);
        // The slot's time is kept so the walk-in stored in preferences can be matched to it after
        // the second tap.
        String hora = ((AgendaAdapter) grid[0].getAdapter()).getCelula(slot).getAgendas().get(0).getFormattedHoraAgenda();
        // The first tap only marks the slot: the cell shows the add-walk-in label and no activity
        // starts.
        tap(grid[0], slot);
        assertTrue(texts(grid[0].getAdapter().getView(slot, null, grid[0])).contains("Adicionar PASSANTE"));
        assertNull(shadowOf(recepcao).getNextStartedActivity());
        tap(grid[0], slot);
        // The stored walk-in contains the slot's time after a "T", so a slot at 14:30 must give a
        // value containing "T14:30".
        assertTrue(PreferenceHelper.getAgendamentoPassante(recepcao).contains("T" + hora));
        CheckinActivity checkin = follow(recepcao, CheckinActivity.class);
        // The check-in opened this way must be flagged as a walk-in.
        assertTrue(checkin.isPassante());
        return checkin;
    }

    /**
     * Depth-first, returns the first TextView whose text equals the given one exactly, or null;
     * unlike texts, partial matches do not count.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A day without agendas says so; a pending deletion is sent before the load; 07:30 every 20 minutes is shown every 10. */
    @Test
    public void boardRules_emptyDayPendingDeletionAndTheTenMinuteInterval() throws Exception {
        JsonObject parametros = server.data().byKey("parametrosAgenda", "CodigoFilial", "10.1");
        // A 20-minute interval starting at 07:30 lets the test show that the board still draws
        // rows 10 minutes apart.
        parametros.addProperty("Intervalo", 20);
        parametros.addProperty("HoraInicio", "07:30");
        // Check-in 9001 is marked for deletion before login, so the board load has to handle it
        // first.
        PreferenceHelper.setExcluirCheckin(RuntimeEnvironment.getApplication(), true);
        PreferenceHelper.setCodigoCheckin(RuntimeEnvironment.getApplication(), "9001");

        RecepcaoActivity recepcao = openBoard("carlos");
        // No check-ins remain on the server after the board opens, which shows the deletion went
        // out before or with the load.
        assertEquals(0, server.data().list("checkins").size());
        // The stored check-in code goes back to "0" and the flag is cleared once the deletion is
        // done.
        assertEquals("0", PreferenceHelper.getCodigoCheckin(recepcao));
        assertFalse(PreferenceHelper.isExcluirCheckin(recepcao));
        // 07:30, 07:40 and 07:50 on one page show the 10-minute rows.
        assertNotNull(onBoard(recepcao, page -> texts(page).containsAll(java.util.Arrays.asList("07:30", "07:40", "07:50")) ? page : null));

        ViewPager pager = recepcao.findViewById(R.id.vpAgenda);
        Object antes = pager.getAdapter();
        // 3 × 24 × 3600 × 1000 = 259,200,000 ms, three days ahead, a day the server has no agendas
        // for.
        quadro(recepcao).onDateChange(new Date(System.currentTimeMillis() + 3L * 24 * 3600 * 1000));
        // Changing the date replaces the pager's adapter, so a new adapter instance means the
        // reload has finished.
        await(() -> pager.getAdapter() != antes);
        assertTrue(dialogText(), dialogText().contains("Não existe agendamento para o dia selecionado."));
    }

    /** Unsent data of another check-in asks before it is cleared. */
    @Test
    public void openingRules_cachedDataOfAnotherCheckinAsksFirst() throws Exception {
        RecepcaoActivity recepcao = openBoard("carlos");
        // Cached checklist data marked as present for check-in 9001 makes the tapped agenda's
        // check-in a different one from the cache.
        AppPreferences.INSTANCE.setCache_checklist(new Gson().fromJson("{\"TemCache\":true,\"CodigoCheckin\":9001}", ChecklistCache.class));
        GridView[] grid = new GridView[1];
        int[] at = cell(recepcao, grid, "TRANSPORTES SOUZA LTDA");
        tap(grid[0], at[0]);
        // With that cache present the tap only asks first and starts nothing.
        assertNull(shadowOf(recepcao).getNextStartedActivity());
        AlertDialog pergunta = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialogText(), dialogText().contains("os dados guardados serão perdidos"));
        // Confirming clears the cache flag and only then opens the check-in.
        pergunta.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPreferences.INSTANCE.getCache_checklist().getTemCache());
        assertEquals(CheckinActivity.class.getName(), shadowOf(recepcao).getNextStartedActivity().getComponent().getClassName());
    }
    /** Opens the check-in of the agenda that shows the text on today's board. */
    CheckinActivity openCheckin(String user, String text) throws Exception {
        // Taps the agenda, then waits for the check-in it starts.
        return follow(tapAgenda(user, text), CheckinActivity.class);
    }

    /** Logs in, opens the board and taps the agenda that shows this text; returns the board. */
    RecepcaoActivity tapAgenda(String user, String text) throws Exception {
        RecepcaoActivity recepcao = openBoard(user);
        GridView[] grid = new GridView[1];
        int[] at = cell(recepcao, grid, text);
        tap(grid[0], at[0]);
        return recepcao;
    }

    static <T> T fragment(CheckinActivity checkin, Class<T> type) {
        // Only fragments added directly to the activity's fragment manager are searched; the first
        // of the type wins, and none found fails the test.
        for (androidx.fragment.app.Fragment f : checkin.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The forecast dialog of an MBB/C filial: a forecast in the past is refused, a later one saves;
     * the agenda opened next saves its own.
     */
    @Test
    public void savingTheCustomerStoresItAndTheDeliveryForecast() throws Exception {
        CheckinActivity checkin = openCheckin("carlos", "TRANSPORTES SOUZA LTDA");
        EditText chassi = checkin.findViewById(R.id.etChassi);
        // The chassis appearing means the agenda's vehicle has been loaded into the form.
        await(() -> "9BM958074KB123456".equals(chassi.getText().toString()));
        await(() -> errorDialog() != null || ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> !d.isShowing() && texts(d.getWindow().getDecorView()).contains("Aguarde ..."))); // the OS categories
        // Setup must end without an error dialog; the wait above stops on whichever comes first.
        assertNull(errorDialog());
        EditText nome = checkin.findViewById(R.id.etNomeCliente);
        await(() -> nome.getText().length() > 0);
        // The customer's name is changed on screen so the save can be seen arriving on the server.
        nome.setText("TRANSPORTES SOUZA S.A.");

        android.app.Dialog previsao = salva(checkin);
        // Yesterday is refused; the same dialog stays in use and is confirmed again below.
        confirma(previsao, -1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogText(), dialogText().contains("Não é permitido cadastrar a data de previsao de entrega menor que a data atual."));

        String amanha = confirma(previsao, 1);
        JsonObject agenda = server.data().byKey("agendas", "CodigoAgenda", "7001");
        // Both parts of the save have to arrive: the customer renamed and the agenda's forecast
        // starting with the date confirmed.
        await(() -> "TRANSPORTES SOUZA S.A.".equals(server.data().byKey("clientes", "CodigoCliente", "3001").get("NomeCliente").getAsString())
                && agenda.get("DataPrevisaoEntrega").getAsString().startsWith(amanha));
        await(() -> showing("Agendamento atualizado com sucesso") != null);
        // A static flag on CheckinActivity set by the save.
        assertTrue(CheckinActivity.salvou);
        showing("Agendamento atualizado com sucesso").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        android.widget.ExpandableListView[] alertas = new android.widget.ExpandableListView[1];
        // The customer alerts dialog opens after the success dialog; the assignment inside the
        // condition keeps the list found.
        await(() -> ShadowDialog.getLatestDialog() != null
                && (alertas[0] = ShadowDialog.getLatestDialog().findViewById(R.id.elv_busca_alerta_clientes)) != null);
        assertEquals(1, alertas[0].getExpandableListAdapter().getGroupCount()); // the alert in force only
        assertTrue(texts(alertas[0].getExpandableListAdapter().getChildView(0, 0, true, null, alertas[0]))
                .contains("Cliente com pagamento pendente no financeiro."));

        // The agenda opened next gets its own forecast; the first keeps its.
        CheckinActivity outro = openCheckin("carlos", "LOGÍSTICA NORTE S.A.");
        EditText outroChassi = outro.findViewById(R.id.etChassi);
        await(() -> "9BM958074KB777777".equals(outroChassi.getText().toString()));
        CheckinFluxo.sossegar(server);
        // Two days ahead, so its forecast differs from the first agenda's.
        String depois = salvaComPrevisao(outro, 2);
        JsonObject outraAgenda = server.data().byKey("agendas", "CodigoAgenda", "7004");
        await(() -> outraAgenda.get("DataPrevisaoEntrega").getAsString().startsWith(depois));
        // The first agenda's forecast must not be overwritten by the second save.
        assertTrue(agenda.get("DataPrevisaoEntrega").getAsString().startsWith(amanha));
    }

    /** A mileage typed below the check-in's keeps the recorded one on the vehicle. */
    @Test
    public void aMileageBelowTheRecordedOneKeepsTheRecordedOne() throws Exception {
        CheckinActivity checkin = openCheckin("carlos", "LOGÍSTICA NORTE S.A.");
        CheckinFluxo.sossegar(server);
        JsonObject veiculo = server.data().byKey("veiculos", "Chassi", "9BM958074KB777777");
        veiculo.addProperty("Quilometragem", 0); // cleared, to see the save arrive
        ((EditText) checkin.findViewById(R.id.etQuilometragem)).setText("1000");
        salvaComPrevisao(checkin, 1);
        await(() -> veiculo.get("Quilometragem").getAsInt() != 0);
        // The vehicle keeps the mileage the check-in recorded, not the 1000 typed.
        assertEquals(240500, veiculo.get("Quilometragem").getAsInt());
    }

    /** Saves the customer tab and confirms a delivery forecast this many days ahead; gives it as dd/MM/yyyy. */
    private static String salvaComPrevisao(CheckinActivity checkin, int dias) {
        // Chains salva and confirma, returning the confirmed date for comparison with the server's
        // value.
        return confirma(salva(checkin), dias);
    }

    /** Taps the customer tab's save item and gives the delivery forecast dialog it opens. */
    private static android.app.Dialog salva(CheckinActivity checkin) {
        ClienteFragment cliente = fragment(checkin, ClienteFragment.class);
        Menu menu = new MenuBuilder(checkin);
        cliente.onCreateOptionsMenu(menu, checkin.getMenuInflater());
        // The save item is selected through a menu built here; the forecast dialog it opens is
        // picked up as the latest dialog.
        cliente.onOptionsItemSelected(menu.findItem(R.id.salvar_cliente_actbar));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Sets the forecast this many days from today and confirms it; gives it as dd/MM/yyyy. */
    private static String confirma(android.app.Dialog previsao, int dias) {
        java.util.Calendar dia = java.util.Calendar.getInstance();
        // Calendar carries over months and years, so adding one day to the last of a month gives
        // the first of the next.
        dia.add(java.util.Calendar.DAY_OF_MONTH, dias);
        ((DatePicker) previsao.findViewById(R.id.dp_previsao_entrega)).updateDate(dia.get(java.util.Calendar.YEAR),
                dia.get(java.util.Calendar.MONTH), dia.get(java.util.Calendar.DAY_OF_MONTH));
        previsao.findViewById(R.id.bt_confirma).performClick();
        // Formatted with the default locale and time zone, to match the start of the server's
        // stored forecast.
        return new java.text.SimpleDateFormat("dd/MM/yyyy").format(dia.getTime());
    }

    /** An open recall adds the Recall tab and holds the others until the selection is sent. */
    @Test
    public void anOpenRecallIsSentBeforeTheOtherTabs() throws Exception {
        CheckinActivity checkin = openCheckin("ana", "ANA PAULA RIBEIRO");
        androidx.appcompat.app.ActionBar bar = checkin.getSupportActionBar();
        // An open recall adds a second tab named Recall; the wait ends once it is there.
        await(() -> bar.getTabCount() > 1 && "Recall".contentEquals(bar.getTabAt(1).getText()));
        // The recall has not been sent yet at this point.
        assertFalse(CheckinActivity.recallEnviado);
        EditText nome = checkin.findViewById(R.id.etNomeCliente);
        await(() -> nome.getText().length() > 0);
        ClienteFragment cliente = fragment(checkin, ClienteFragment.class);
        Menu salvar = new MenuBuilder(checkin);
        cliente.onCreateOptionsMenu(salvar, checkin.getMenuInflater());
        // The customer tab is saved before the recall tab is selected.
        cliente.onOptionsItemSelected(salvar.findItem(R.id.salvar_cliente_actbar));
        await(() -> CheckinActivity.salvou);
        bar.selectTab(bar.getTabAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        RecallFragment recall = fragment(checkin, RecallFragment.class);
        android.widget.ListView lista = checkin.findViewById(R.id.lv_recall);
        // Every row showing that recall code has its select button pressed.
        for (int p = 0; p < lista.getAdapter().getCount(); p++) {
            View linha = lista.getAdapter().getView(p, null, lista);
            if (texts(linha).contains("RC2023-01")) {
                linha.findViewById(R.id.btnSelecionarRecall).performClick();
            }
        }
        Menu menu = new MenuBuilder(checkin);
        recall.onCreateOptionsMenu(menu, checkin.getMenuInflater());
        recall.onOptionsItemSelected(menu.findItem(R.id.salvar_cliente_actbar));
        shadowOf(Looper.getMainLooper()).idle();
        // Sending asks for confirmation; the positive button sends the selection.
        assertTrue(dialogText(), dialogText().contains("Tem certeza de que deseja enviar"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> CheckinActivity.recallEnviado);
        // The server's check-ins must now mention the selected recall's code.
        assertTrue(server.data().list("checkins").toString().contains("RC2023-01"));
    }
}
