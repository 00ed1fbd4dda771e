/*
 * Drives the discount-approval screen against a StandIn server, after Behind.login has left a
 * logged-in state for user carlos. The tests cover approving with typed values and checking the
 * stored decision, and typed values over the total or over 100%. They also cover the profitability
 * popup, the linked order and its signature, a decision the server refuses, a sync that brings a
 * new request, and opening with no user. Each test opens the screen through the dashboard tile
 * (tocar, abrir). It then acts on the UI and waits with settle, which idles the main looper and
 * sleeps so the server threads can answer.
 */
package com.example.hondamobile.aprovacaoDescontoOs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.example.hondamobile.Behind;
import com.example.hondamobile.R;
import com.example.hondamobile.dashboard.DashboardActivity;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.login.LoginActivity;
import com.example.hondamobile.valorizacaoOS.OsTest;
import com.example.hondamobile.valorizacaoOS.ValorizacaoActivity;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.BooleanSupplier;

import linx.lib.model.aprovacaoDesconto.Aprovacao;
import linx.lib.model.general.Funcionalidade;
import linx.lib.model.general.Notificacao;
import linx.lib.util.LDMException;
import linx.lib.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Json;
import stub.server.StandIn;

/** Service-order discount requests: from the Pós-Vendas tile "Aprovação de Descontos O.S" (id 14). */
@RunWith(RobolectricTestRunner.class)
public class AprovacaoDescontoActivityTest {

    private StandIn server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new StandIn().start();
        context = RuntimeEnvironment.getApplication();
        // The decision and notice checks below expect this user's code to be 501.
        Behind.login(server, "carlos");
        // A fresh start has no network error pending (ErrorHandler would show it instead).
        LDMException.setException(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void approvesTheDiscountWithTheValuesTyped() throws Exception {
        AprovacaoDescontoActivity activity = abrir();
        ListView lista = activity.findViewById(R.id.lv_aprovacao_desconto_lista);
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals("3101", texto(activity, R.id.tv_aprovacao_desconto_codigo_aprovacao));
        // Totals use Brazilian currency format: 700 for parts and 320 for labour.
        assertEquals("R$ 700,00", texto(activity, R.id.tv_aprovacao_desconto_total_pecas));
        assertEquals("R$ 320,00", texto(activity, R.id.tv_aprovacao_desconto_total_servicos));

        // Each field of a pair updates the other: the percentage gives the value and back.
        campo(activity, R.id.et_aprovacao_desconto_pecas_aprovado_porcentagem).setText("5");
        // 5% of the 700 parts total gives R$ 35,00.
        assertEquals("R$ 35,00", texto(activity, R.id.et_aprovacao_desconto_pecas_aprovado_valor));
        campo(activity, R.id.et_aprovacao_desconto_pecas_aprovado_valor).setText("R$ 56,00");
        // Typing 56 gives 56 / 700 = 8%, shown with a decimal comma.
        assertEquals("8,00", texto(activity, R.id.et_aprovacao_desconto_pecas_aprovado_porcentagem));
        campo(activity, R.id.et_aprovacao_desconto_mao_de_obra_aprovado_valor).setText("R$ 8,00");
        // 8 of the 320 labour total gives 2.5%, shown as 2,50.
        assertEquals("2,50", texto(activity, R.id.et_aprovacao_desconto_mao_de_obra_aprovado_porcentagem));
        campo(activity, R.id.et_aprovacao_desconto_observacoes_volta).setText("Aprovado com desconto menor.");
        confirmar(activity, R.id.ll_aprovacao_desconto_aprovar);
        // After a decision the detail moves to the next request, 3102, which is what settle waits
        // for.
        settle(() -> "3102".equals(texto(activity, R.id.tv_aprovacao_desconto_codigo_aprovacao)));

        JsonObject aprovacao = aprovacao("3101");
        assertEquals("A", Json.str(aprovacao, "Situacao"));
        // Stored values are dot-decimal strings with two places, not the comma form shown on
        // screen.
        assertEquals("56.00", Json.str(aprovacao, "ValorPecasAprovado"));
        assertEquals("8.00", Json.str(aprovacao, "PorcentagemPecasAprovado"));
        assertEquals("8.00", Json.str(aprovacao, "ValorServicosAprovado"));
        assertEquals("2.50", Json.str(aprovacao, "PorcentagemServicosAprovado"));
        assertEquals("Aprovado com desconto menor.", Json.str(aprovacao, "ObservacaoVolta"));
        // The first recorded decision carries the logged-in user's code.
        assertEquals("501", Json.str(server.data().list("decisoesDesconto").get(0).getAsJsonObject(), "CodigoUsuario"));
        // The decided request leaves the list, so one remains.
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals("Opera\u00e7\u00e3o realizada com sucesso.", mensagem(activity, "ok_dialog"));
    }

    @Test
    public void aValueAboveTheTotalOrAPercentageAbove100GoesBackToTheLastAcceptedOne() throws Exception {
        AprovacaoDescontoActivity activity = abrir();
        EditText valorPecas = campo(activity, R.id.et_aprovacao_desconto_pecas_aprovado_valor);
        EditText valorMaoDeObra = campo(activity, R.id.et_aprovacao_desconto_mao_de_obra_aprovado_valor);
        EditText porcentagemMaoDeObra = campo(activity, R.id.et_aprovacao_desconto_mao_de_obra_aprovado_porcentagem);

        valorPecas.setText("R$ 2.000,00");
        // 2000 is above the 700 total, so a toast is shown and the field is reset.
        assertEquals("Valor maior que o valor total!", ShadowToast.getTextOfLatestToast());
        // R$ 70,00 is the value the field held on opening, 10% of 700.
        assertEquals("R$ 70,00", valorPecas.getText().toString());

        porcentagemMaoDeObra.setText("150");
        assertEquals("Porcentagem n\u00e3o pode ser maior que 100%!", ShadowToast.getTextOfLatestToast());
        // 150 is refused and the labour percentage returns to its opening 5,00.
        assertEquals("5,00", porcentagemMaoDeObra.getText().toString());

        // Each pair keeps its own last value: labour goes back to labour's, not to the parts one.
        valorPecas.setText("R$ 56,00");
        valorMaoDeObra.setText("R$ 900,00");
        // 900 is above labour's 320 total, so labour goes back to R$ 16,00, 5% of 320, while parts
        // keeps the 56,00 typed just before.
        assertEquals("R$ 16,00", valorMaoDeObra.getText().toString());
        assertEquals("R$ 56,00", valorPecas.getText().toString());
    }

    @Test
    public void showsTheProfitabilityAndOpensTheOrder() throws Exception {
        AprovacaoDescontoActivity activity = abrir();

        activity.findViewById(R.id.ll_aprovacao_desconto_rentabilidade).performClick();
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup reads 33,33 for external-parts profitability and 700,00 for their total.
        assertEquals("33,33", ((TextView) popup.getContentView().findViewById(R.id.et_rentabilidade_pecas_externas)).getText().toString());
        assertEquals("700,00", ((TextView) popup.getContentView().findViewById(R.id.et_total_pecas_externas)).getText().toString());

        activity.findViewById(R.id.ll_aprovacao_desconto_visualizar_os).performClick();
        Intent os = proximaTela(activity);
        assertEquals(ValorizacaoActivity.class.getName(), os.getComponent().getClassName());
        // The order number reaches the order screen as a string extra.
        assertEquals("4821", os.getStringExtra("NroOrdemServico"));

        // Opened by its number alone, the order has no customer to check an entry invoice for,
        // and its signature still goes to order 4821.
        ValorizacaoActivity valorizacao = Robolectric.buildActivity(ValorizacaoActivity.class, os).setup().get();
        TextView total = valorizacao.findViewById(R.id.tvTotalItemTotal);
        // A filled total shows the order's load has finished.
        settle(() -> total.getText().length() > 0);
        // The options menu is created and prepared by hand to run the same callbacks the toolbar
        // would. Afterwards neither a progress nor a confirmation dialog may remain.
        Menu menu = new MenuBuilder(valorizacao);
        valorizacao.onCreateOptionsMenu(menu);
        valorizacao.onPrepareOptionsMenu(menu);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(valorizacao.getFragmentManager().findFragmentByTag("progress_dialog"));
        assertNull(valorizacao.getFragmentManager().findFragmentByTag("confirm_dialog"));
        valorizacao.findViewById(R.id.valorizacao_os_btn_assinar).performClick();
        OsTest.assinar();
        settle(() -> !server.data().find("assinaturasOs", a -> true).isEmpty());
        assertEquals("4821", server.data().find("assinaturasOs", a -> true).get(0).get("NroOs").getAsString());
    }

    @Test
    public void aDecisionTheServerRefusesShowsItsMessage() throws Exception {
        AprovacaoDescontoActivity activity = abrir();
        // Meanwhile the request was passed to another approver.
        synchronized (server.data()) {
            // Done inside the data object's lock, so the edit cannot interleave with other code
            // synchronised on that object.
            aprovacao("3101").add("Aprovadores", Json.strings("502"));
        }

        confirmar(activity, R.id.ll_aprovacao_desconto_reprovar);
        // The refusal comes back as the message of the ok_dialog fragment.
        settle(() -> mensagem(activity, "ok_dialog") != null);

        assertEquals("Usu\u00e1rio n\u00e3o \u00e9 aprovador do desconto 3101.", mensagem(activity, "ok_dialog"));
        // The request stays pending (P) after the refused rejection.
        assertEquals("P", Json.str(aprovacao("3101"), "Situacao"));
    }

    @Test
    public void syncBringsNewRequestsAndNotesThem() throws Exception {
        AprovacaoDescontoActivity activity = abrir();
        synchronized (server.data()) {
            // A copy of 3102 renumbered 3103 becomes a third pending request.
            JsonObject nova = aprovacao("3102").deepCopy();
            nova.addProperty("CodigoAprovacao", "3103");
            server.data().add("aprovacoesDesconto", nova);
        }

        shadowOf(activity).clickMenuItem(R.id.sincronizar_aprovacao_actbar);
        ListView lista = activity.findViewById(R.id.lv_aprovacao_desconto_lista);
        settle(() -> lista.getAdapter().getCount() == 3);

        assertEquals("3103", ((Aprovacao) lista.getAdapter().getItem(2)).getCodigoAprovacao());
        // One notice for the first load, one for the request the sync brought.
        List<Notificacao> avisos = ((HONDAMobile) context).getDatabaseManager().carregarTodasNotificacoes("501");
        // Notices are read for user 501; the second one comes from the sync.
        assertEquals(2, avisos.size());
        assertEquals("H\u00e1 novas aprova\u00e7\u00f5es", avisos.get(1).getNotificacao());
    }

    @Test
    public void withoutALoggedInUserOnlyTheLoginDialogShows() throws Exception {
        // Clears the logged-in user code after login, so the screen opens as if no one were signed
        // in.
        PreferenceHelper.setCodigoUsuarioLogado(context, "");
        DashboardActivity dashboard = Behind.dashboard().get();
        AprovacaoDescontoActivity activity = Robolectric.buildActivity(AprovacaoDescontoActivity.class, tocar(dashboard)).setup().get();

        androidx.appcompat.app.AlertDialog dialogo = (androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Para aprovar esse desconto, primeiro voc\u00ea deve fazer o login!",
                ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString());
        // Only the dialog is shown; the list is never put in the layout.
        assertNull(activity.findViewById(R.id.lv_aprovacao_desconto_lista));
        dialogo.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), proximaTela(activity).getComponent().getClassName());
        assertEquals(0, server.requests().stream().filter(r -> r.contains("BuscarAprovacoes")).count());
    }

    /** Taps the tile and waits for the list and the first request's detail. */
    private AprovacaoDescontoActivity abrir() throws Exception {
        Intent intent = tocar(Behind.dashboard().get());
        AprovacaoDescontoActivity activity = Robolectric.buildActivity(AprovacaoDescontoActivity.class, intent).setup().get();
        // Ready once the detail's code view exists and the progress_dialog fragment is gone.
        settle(() -> activity.findViewById(R.id.tv_aprovacao_desconto_codigo_aprovacao) != null
                && activity.getFragmentManager().findFragmentByTag("progress_dialog") == null);
        return activity;
    }

    private static Intent tocar(DashboardActivity dashboard) {
        GridView grade = dashboard.findViewById(R.id.gvFuncionalidadesPosVendas);
        for (int i = 0; i < grade.getAdapter().getCount(); i++) {
            // The tile is found by functionality id rather than by position; performItemClick
            // needs a view, so one is made from the adapter.
            if (((Funcionalidade) grade.getAdapter().getItem(i)).getIdFuncionalidade() == 14) {
                grade.performItemClick(grade.getAdapter().getView(i, null, grade), i, i);
            }
        }
        // If no tile matches, nothing is clicked and the result may be null.
        return proximaTela(dashboard);
    }

    /** The next screen started (skipping the dashboard's permission request). */
    private static Intent proximaTela(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Intents without a component, such as the dashboard's permission request, are skipped.
        // The result is null when none is left.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /** Taps the button and answers "Sim". */
    private static void confirmar(AprovacaoDescontoActivity activity, int botao) {
        activity.findViewById(botao).performClick();
        // Idles so the confirmation dialog is showing before its positive button is pressed; the
        // second idle runs the work that click posts.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject aprovacao(String codigo) {
        return server.data().byKey("aprovacoesDesconto", "CodigoAprovacao", codigo);
    }

    private static EditText campo(AprovacaoDescontoActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static String texto(AprovacaoDescontoActivity activity, int id) {
        TextView view = activity.findViewById(id);
        // Null when the view is not in the layout, for example before the detail has loaded.
        return view == null ? null : view.getText().toString();
    }

    /** The message of the framework dialog shown under this tag, or null. */
    private static String mensagem(AprovacaoDescontoActivity activity, String tag) {
        DialogFragment dialogo = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        // Null when no fragment has this tag or its dialog has not been created yet.
        if (dialogo == null || dialogo.getDialog() == null) {
            return null;
        }
        ShadowAlertDialog sombra = shadowOf((AlertDialog) dialogo.getDialog());
        return sombra.getMessage() == null ? null : sombra.getMessage().toString();
    }

    private static void settle(BooleanSupplier pronto) throws InterruptedException {
        // At most 1000 rounds of idle plus a 10 ms sleep. It returns without failing if the
        // condition never holds, leaving the next assertion to fail.
        for (int i = 0; i < 1000 && !pronto.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs whatever the final change posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
