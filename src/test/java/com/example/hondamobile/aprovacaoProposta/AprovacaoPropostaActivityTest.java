package com.example.hondamobile.aprovacaoProposta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.example.hondamobile.Behind;
import com.example.hondamobile.R;
import com.example.hondamobile.dashboard.DashboardActivity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import linx.lib.model.aprovacaoProposta.Proposta;
import linx.lib.model.general.Funcionalidade;
import linx.lib.util.LDMException;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.TextFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.Json;
import stub.server.StandIn;

/** Vehicle sale proposals: from the Veículos tile "Aprovação de Proposta" (id 6). */
@RunWith(RobolectricTestRunner.class)
public class AprovacaoPropostaActivityTest {

    /**
     * Started fresh for each test and stopped in tearDown; its data() holds the seed records the
     * screen loads and receives the decisions the screen sends.
     */
    private StandIn server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new StandIn().start();
        context = RuntimeEnvironment.getApplication();
        // The server must already be running here, because the login goes through it.
        Behind.login(server, "carlos");
        // A fresh start has no network error pending (ErrorHandler would show it instead).
        LDMException.setException(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @Config(qualifiers = "w1024dp-h600dp-land-mdpi") // a tablet's screen: the detail pane beside the list
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured and wrapped as on a device
    public void approvesTheProposalPickedInTheList() throws Exception {
        AprovacaoPropostaActivity activity = abrir(Behind.dashboard().get());
        ListView lista = activity.findViewById(android.R.id.list);
        // Newest first; the first one's detail opens by itself.
        assertEquals(Arrays.asList("1043", "1042", "1041"), codigos(lista));
        assertEquals("1043", texto(activity, R.id.tv_aprovacao_proposta_numero));

        // Clicking with position 1 picks the second row, "1042". The detail loads after the click
        // returns, so the wait is on the number the pane shows.
        lista.performItemClick(lista.getAdapter().getView(1, null, lista), 1, 1);
        settle(() -> "1042".equals(texto(activity, R.id.tv_aprovacao_proposta_numero)));
        // The seller, the customer and each cost row show whole in the detail pane, an amount on one line.
        View painel = activity.findViewById(R.id.fl_proposta_container);
        assertEquals("JULIANA ROCHA", naTela(painel, activity.findViewById(R.id.tv_proposta_nome_vendedor)));
        assertEquals("AGRO SOL NASCENTE S/A", naTela(painel, activity.findViewById(R.id.tv_proposta_nome_cliente)));
        LinearLayout custos = activity.findViewById(R.id.ll_proposta_detalhes_custo);
        // Proposal 1042 has two cost rows; naTela also checks that each amount is drawn whole
        // inside the pane.
        assertEquals(2, custos.getChildCount());
        assertEquals(TextFormatter.formatCurrency("371500.00"),
                naTela(painel, custos.getChildAt(0).findViewById(R.id.tv_aprovaco_proposta_custo_presente)));
        assertEquals(TextFormatter.formatCurrency("4120.00"),
                naTela(painel, custos.getChildAt(1).findViewById(R.id.tv_aprovaco_proposta_custo_presente)));
        // Every TextView of each cost row must be fully visible, and both amounts must fit on one
        // line. This depends on the tablet qualifiers and native graphics, which measure real text
        // widths.
        for (int i = 0; i < custos.getChildCount(); i++) {
            LinearLayout linha = (LinearLayout) custos.getChildAt(i);
            for (int j = 0; j < linha.getChildCount(); j++) {
                naTela(painel, (TextView) linha.getChildAt(j));
            }
            assertEquals(1, ((TextView) linha.findViewById(R.id.tv_aprovaco_proposta_custo_presente)).getLineCount());
            assertEquals(1, ((TextView) linha.findViewById(R.id.tv_aprovaco_proposta_custo_historico)).getLineCount());
        }

        // The third row, "1041", carries the fullest detail: four cost rows, two other items, two
        // accessories and a trade-in vehicle.
        lista.performItemClick(lista.getAdapter().getView(2, null, lista), 2, 2);
        settle(() -> "1041".equals(texto(activity, R.id.tv_aprovacao_proposta_numero)));
        assertEquals("TRANSPORTADORA RIO VERDE LTDA", texto(activity, R.id.tv_proposta_nome_cliente));
        assertEquals(4, ((LinearLayout) activity.findViewById(R.id.ll_proposta_detalhes_custo)).getChildCount());
        assertEquals(TextFormatter.formatCurrency("614190.00"), texto(activity, R.id.tv_proposta_total_custo_valor));
        assertEquals(TextFormatter.formatCurrency("75960.00"), texto(activity, R.id.tv_proposta_total_lucro_liquido_valor));
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.ll_proposta_detalhes_outras)).getChildCount());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.ll_proposta_detalhes_acessorios)).getChildCount());
        assertEquals("AXOR 2544 S 6X2", texto(activity, R.id.tv_proposta_troca_um_veiculo_modelo));

        decidir(activity, R.id.aprovar_actbar);
        // Approving drops 1041 from the list, so the wait ends when three entries have become two.
        settle(() -> codigos(lista).size() == 2);

        assertEquals("A", Json.str(proposta("1041"), "Situacao"));
        JsonObject decisao = server.data().list("decisoesProposta").get(0).getAsJsonObject();
        assertEquals("501", Json.str(decisao, "CodigoUsuario"));
        assertEquals(Arrays.asList("1043", "1042"), codigos(lista));
        assertEquals(AprovacaoPropostaActivity.PROPOSTA_APROVADA_MSG, mensagem(activity, "ok_dialog"));
    }

    @Test
    public void rejectingTheLastProposalEmptiesTheListAndTurnsTheActionsOff() throws Exception {
        DashboardActivity dashboard = Behind.dashboard().get();
        // The branch with a single pending proposal, picked in the dashboard.
        ((Spinner) dashboard.findViewById(R.id.sFiliais)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        AprovacaoPropostaActivity activity = abrir(dashboard);
        ListView lista = activity.findViewById(android.R.id.list);
        assertEquals(Arrays.asList("2051"), codigos(lista));
        // The actions start enabled, so their disabled state later follows from the emptied list.
        assertTrue(menu(activity).findItem(R.id.aprovar_actbar).isEnabled());

        decidir(activity, R.id.rejeitar_actbar);
        // The list emptying and the confirmation dialog showing may come at different moments, so
        // the wait needs both.
        settle(() -> codigos(lista).isEmpty() && mensagem(activity, "ok_dialog") != null);

        assertEquals("R", Json.str(proposta("2051"), "Situacao"));
        Menu menu = menu(activity);
        assertFalse(menu.findItem(R.id.aprovar_actbar).isEnabled());
        assertFalse(menu.findItem(R.id.rejeitar_actbar).isEnabled());
        assertFalse(menu.findItem(R.id.renegociar_actbar).isEnabled());
        // With no proposal left, no detail fragment stays in the container.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fl_proposta_container));
    }

    @Test
    public void aDecisionTheServerRefusesShowsItsMessageAndKeepsTheList() throws Exception {
        AprovacaoPropostaActivity activity = abrir(Behind.dashboard().get());
        // Meanwhile someone else approved the proposal on screen.
        synchronized (server.data()) {
            proposta("1043").addProperty("Situacao", "A");
        }

        decidir(activity, R.id.renegociar_actbar);
        settle(() -> mensagem(activity, "ok_dialog") != null);

        // The refusal text is shown as the server sent it; no decision is recorded and all three
        // proposals stay listed.
        assertEquals("A proposta 1043 j\u00e1 foi aprovada.", mensagem(activity, "ok_dialog"));
        assertEquals(0, server.data().list("decisoesProposta").size());
        assertEquals(Arrays.asList("1043", "1042", "1041"), codigos((ListView) activity.findViewById(android.R.id.list)));
    }

    @Test
    public void inDemoModeEachProposalOpensItsOwnDetail() throws Exception {
        PreferenceHelper.setViewDemo(context, true);
        AprovacaoPropostaActivity activity = abrir(Behind.dashboard().get());
        ListView lista = activity.findViewById(android.R.id.list);
        assertEquals(Arrays.asList("3", "2", "1"), codigos(lista));

        lista.performItemClick(lista.getAdapter().getView(1, null, lista), 1, 1);
        settle(() -> "2".equals(texto(activity, R.id.tv_aprovacao_proposta_numero)));

        assertEquals("CLIENTE DEMO AGRO S/A", texto(activity, R.id.tv_proposta_nome_cliente));
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("AprovacaoProposta")));
    }

    /** Taps the tile and waits for the list and the first proposal's detail. */
    private AprovacaoPropostaActivity abrir(DashboardActivity dashboard) throws Exception {
        GridView grade = dashboard.findViewById(R.id.gvFuncionalidadesVeiculos);
        for (int i = 0; i < grade.getAdapter().getCount(); i++) {
            // The grid's items are Funcionalidade, so the tile is found by its id rather than by
            // its position in the grid.
            if (((Funcionalidade) grade.getAdapter().getItem(i)).getIdFuncionalidade() == 6) {
                grade.performItemClick(grade.getAdapter().getView(i, null, grade), i, i);
            }
        }
        // Under Robolectric the tap only records the intent. The activity is built from that same
        // intent so that it gets the dashboard's extras.
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        AprovacaoPropostaActivity activity = Robolectric.buildActivity(AprovacaoPropostaActivity.class, intent).setup().get();
        // The detail fragment shows the first proposal has loaded, and the missing progress dialog
        // shows loading has finished.
        settle(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_proposta_container) != null
                && activity.getFragmentManager().findFragmentByTag("progress_dialog") == null);
        return activity;
    }

    /** Picks the menu action and confirms it. */
    private static void decidir(AprovacaoPropostaActivity activity, int acao) throws Exception {
        shadowOf(activity).clickMenuItem(acao);
        // The confirmation dialog exists only once the looper has run the menu handler.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirmacao = (DialogFragment) activity.getFragmentManager().findFragmentByTag("confirm_dialog");
        ((AlertDialog) confirmacao.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the work queued by the positive click start before the caller begins waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The action bar menu as the screen prepares it when it opens. */
    private static Menu menu(AprovacaoPropostaActivity activity) {
        // A MenuBuilder lets the test run the activity's own menu callbacks, so each item's
        // enabled state is the one onPrepareOptionsMenu gives at that moment.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    private JsonObject proposta(String codigo) {
        return server.data().byKey("propostas", "CodigoProposta", codigo);
    }

    private static List<String> codigos(ListView lista) {
        List<String> codigos = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            codigos.add(((Proposta) lista.getAdapter().getItem(i)).getCodigoProposta());
        }
        return codigos;
    }

    private static String texto(AprovacaoPropostaActivity activity, int id) {
        TextView view = activity.findViewById(id);
        // Null when the id is not in the current layout, for example when the detail pane is gone.
        return view == null ? null : view.getText().toString();
    }

    /** The text of a view laid out inside the pane, with the full height of its text and none of it clipped. */
    private static String naTela(View painel, TextView view) {
        // Screen coordinates of the pane and of the view; index 1 holds the top edge.
        int[] noPainel = new int[2];
        int[] naView = new int[2];
        painel.getLocationOnScreen(noPainel);
        view.getLocationOnScreen(naView);
        Rect visivel = new Rect();
        // A view that is hidden or not laid out would fail here before its text is returned.
        assertTrue(view.isShown() && view.getHeight() > 0);
        // The visible rectangle is clipped by ancestors, so equal heights mean none of the view is
        // cut off.
        assertTrue(view.getGlobalVisibleRect(visivel) && visivel.height() == view.getHeight());
        // The text layout's height plus the top and bottom compound padding must fit in the view,
        // otherwise its last lines would be clipped.
        assertTrue(view.getLayout().getHeight() + view.getCompoundPaddingTop() + view.getCompoundPaddingBottom() <= view.getHeight());
        // The view's top and bottom must both lie within the pane's vertical span on screen.
        assertTrue(naView[1] >= noPainel[1] && naView[1] + view.getHeight() <= noPainel[1] + painel.getHeight());
        return view.getText().toString();
    }

    /** The message of the framework dialog shown under this tag, or null. */
    private static String mensagem(AprovacaoPropostaActivity activity, String tag) {
        DialogFragment dialogo = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        // Null while the tag has no fragment, or while the fragment has no dialog yet or any
        // longer.
        if (dialogo == null || dialogo.getDialog() == null) {
            return null;
        }
        ShadowAlertDialog sombra = shadowOf((AlertDialog) dialogo.getDialog());
        // Null when the dialog shows no message.
        return sombra.getMessage() == null ? null : sombra.getMessage().toString();
    }

    /**
     * Up to 1000 rounds of idle and a 10 ms sleep, about 10 s, so work outside the main looper has
     * time to post back. It returns without failing when the condition never holds; the callers'
     * asserts then report it. The last idle runs whatever the final round posted.
     */
    private static void settle(BooleanSupplier pronto) throws InterruptedException {
        for (int i = 0; i < 1000 && !pronto.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
