package com.example.hondamobile.checkin;

import static com.example.hondamobile.checkin.ModuloOrcamentoTela.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.hondamobile.R;
import com.google.gson.JsonObject;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Json;
import stub.server.StandIn;

/**
 * Generate a budget from the check-in's items without budget ticked for approval (gerar
 * popup, GravarOrcamento) and send a budget whose discount is above the filial's limit for approval:
 * the server answers 208 with a question and the approving user is chosen (buscarUsuariosAprovacao).
 * The check-in's request keeps its items through both.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuloOrcamentoGerarEnviarTest {

    private StandIn server;

    @Before
    public void start() throws Exception {
        server = new StandIn().start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void generatesABudgetOfTheTickedItemsAndSendsOneWithTheApprovingUser() throws Exception {
        CheckinActivity checkin = checkinComSolicitacao(server, AGENDA);
        ModuloOrcamentoActivity activity = abrir(checkin);
        // The check-in's request is external: its part and service have no budget yet.
        activity.findViewById(R.id.cb_selecao_externa).performClick();
        esperar(() -> linha(activity, R.id.rv_pecas, 0) != null && linha(activity, R.id.rv_servicos, 0) != null
                && "FILTRO DE \u00d3LEO".equals(texto(linha(activity, R.id.rv_pecas, 0), R.id.tv_descricao_peca)));
        // Nothing ticked yet: the module asks for a part or service first.
        shadowOf(activity).clickMenuItem(R.id.item_menu_modulo_orcamento_gerar);
        assertTrue(mostrou("ao menos uma pe\u00e7a ou servi\u00e7o"));
        ((CheckBox) linha(activity, R.id.rv_pecas, 0).findViewById(R.id.cb_peca_aprovada)).performClick();

        shadowOf(activity).clickMenuItem(R.id.item_menu_modulo_orcamento_gerar);
        // The gerar popup's first field, the validity, takes the focus and opens its date picker.
        esperar(() -> titulo(activity).equals("Selecionar Data"));
        datePicker(popup(activity)).updateDate(2027, Calendar.JANUARY, 20);
        ((AlertDialog) dialogo(activity)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(() -> titulo(activity).equals("Gravar Or\u00e7amento"));
        ((AlertDialog) dialogo(activity)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(() -> orcamento(57) != null);
        // Only the ticked part goes into the new budget, valid until the date picked.
        assertEquals(1, orcamento(57).getAsJsonArray("Pecas").size());
        assertEquals(0, orcamento(57).getAsJsonArray("Servicos").size());
        assertTrue(Json.str(orcamento(57), "DataValidade").startsWith("2027-01-20"));

        // Budget 56 holds a 15% discount on parts, above the filial's 10%.
        esperar(() -> linha(activity, R.id.rv_orcamentos, 2) != null);
        linha(activity, R.id.rv_orcamentos, 1).performClick();
        // The reload after storing is over once no progress dialog shows (a late answer would replace the question's state).
        esperar(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing() && d.getOwnerActivity() == activity));
        shadowOf(activity).clickMenuItem(R.id.item_menu_modulo_enviar_aprovacao);
        esperar(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("Solicitar autoriza"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(() -> linha(popup(activity), R.id.rv_lista_selecao_mecanicos, 0) != null);
        assertEquals("MARIA GERENTE", texto(linha(popup(activity), R.id.rv_lista_selecao_mecanicos, 0), R.id.item_usuario_nome));
        linha(popup(activity), R.id.rv_lista_selecao_mecanicos, 0).performClick();
        botao(popup(activity), "Salvar").performClick();

        esperar(() -> mostrou("[56] aprovado"));
        assertEquals("true", Json.str(orcamento(56), "Aprovado"));
        assertEquals(701, Json.integer(orcamento(56), "UsuarioAprovacao", 0));
        assertTrue(server.requests().contains("POST /Services/ValorizacaoOs.dll/buscarUsuariosAprovacao"));

        // Back on the check-in, its request still holds its service and part.
        esperar(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing() && d.getOwnerActivity() == activity));
        assertEquals(2, voltar(checkin, activity).get(0).getItensSolicitacao().size());
        ExpandableListView lista = checkin.findViewById(R.id.elvSolicitacoes);
        assertEquals(1 + 2, lista.getExpandableListAdapter().getChildrenCount(0)); // a header row and the items
        assertEquals("R$ 42,90", ((TextView) CheckinFluxo.linha(lista, 0).findViewById(R.id.tvValorSolicitacaoCheckin)).getText().toString());
    }

    /** Whether a message dialog with this text was shown. */
    private static boolean mostrou(String texto) {
        for (android.app.Dialog dialogo : ShadowDialog.getShownDialogs()) {
            if (dialogo instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) dialogo).getMessage()).contains(texto)) {
                return true;
            }
        }
        return false;
    }

    private static String titulo(ModuloOrcamentoActivity activity) {
        return dialogo(activity) instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) dialogo(activity)).getTitle()) : "";
    }

    private static DatePicker datePicker(View raiz) {
        if (raiz instanceof DatePicker) {
            return (DatePicker) raiz;
        }
        for (int i = 0; raiz instanceof ViewGroup && i < ((ViewGroup) raiz).getChildCount(); i++) {
            DatePicker achado = datePicker(((ViewGroup) raiz).getChildAt(i));
            if (achado != null) {
                return achado;
            }
        }
        return null;
    }

    private JsonObject orcamento(int numero) {
        return server.data().first("orcamentos", o -> Json.integer(o, "Orcamento", 0) == numero);
    }
}
