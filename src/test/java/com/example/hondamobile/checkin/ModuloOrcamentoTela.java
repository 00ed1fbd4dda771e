package com.example.hondamobile.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hondamobile.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stub.server.StandIn;

/**
 * The budget module as a user opens it: behind the login of a user whose default filial is HOND
 * (the stand-in's "ana", 20.1), the board's agenda opens its check-in (CheckinFluxo), the
 * service-requests tab gets a request with a service and a part, and the tab's menu item
 * abrir_modulo_orcamento starts ModuloOrcamentoActivity for result.
 */
final class ModuloOrcamentoTela {

    /** The HOND agenda 7102 of the seed, which holds budgets 55 and 56. */
    static final String AGENDA = "RICARDO GOMES";

    private ModuloOrcamentoTela() {
    }

    /**
     * Opens the agenda's check-in and adds on its requests tab the request "TROCA DE OLEO" with
     * service TROCA DE ÓLEO (0.5 h x 40,00) and part FILTRO DE ÓLEO (22,90): R$ 42,90.
     */
    static CheckinActivity checkinComSolicitacao(StandIn server, String agenda) throws Exception {
        CheckinActivity checkin = CheckinFluxo.abrirCheckin(server, "ana", agenda);
        CheckinFluxo.aba(checkin, "Solicita\u00e7\u00f5es");
        shadowOf(checkin).clickMenuItem(R.id.nova_solicitacao_actbar);
        ShadowActivity.IntentForResult pedido = shadowOf(checkin).getNextStartedActivityForResult();
        ManutencaoSolicitacaoActivity editor = Robolectric.buildActivity(ManutencaoSolicitacaoActivity.class, pedido.intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_checkin_solicitacao)).setText("TROCA DE OLEO");
        escolher(editor, R.id.et_buscar_servico_solicitacao, R.id.ivBuscarServicos, R.id.lv_buscar_servicos_solicitacao, "troca");
        escolher(editor, R.id.etBuscarPecaSolicitacao, R.id.ivBuscarPecas, R.id.lv_buscar_pecas_solicitacao, "filtro");
        shadowOf(editor).clickMenuItem(R.id.salvar_solicitacao_actbar);
        shadowOf(checkin).receiveResult(pedido.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        return checkin;
    }

    private static void escolher(ManutencaoSolicitacaoActivity editor, int campo, int buscar, int resultado, String texto)
            throws InterruptedException {
        ((TextView) editor.findViewById(campo)).setText(texto);
        editor.findViewById(buscar).performClick();
        ListView itens = editor.findViewById(resultado);
        CheckinFluxo.esperar(() -> itens.getAdapter().getCount() > 0);
        CheckinFluxo.linha(itens, 0).findViewById(R.id.ibActionItemSolicitacaoCheckin).performClick();
    }

    /** Taps the requests tab's menu item "Módulo orçamento" and opens the module it starts, once it lists the budgets. */
    static ModuloOrcamentoActivity abrir(CheckinActivity checkin) {
        shadowOf(checkin).clickMenuItem(R.id.abrir_modulo_orcamento);
        Intent intent = shadowOf(checkin).getNextStartedActivityForResult().intent;
        // The module's screen is laid out for a tablet.
        RuntimeEnvironment.setQualifiers("w1280dp-h800dp");
        ModuloOrcamentoActivity modulo = Robolectric.buildActivity(ModuloOrcamentoActivity.class, intent).setup().get();
        esperar(() -> linha(modulo, R.id.rv_orcamentos, 0) != null);
        return modulo;
    }

    /** Goes back from the module and hands its result to the check-in; returns the requests handed back. */
    static ArrayList<linx.lib.model.solicitacao.Solicitacao> voltar(CheckinActivity checkin, ModuloOrcamentoActivity modulo) {
        assentar();
        modulo.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(modulo).getResultCode());
        Intent resultado = shadowOf(modulo).getResultIntent();
        shadowOf(checkin).receiveResult(modulo.getIntent(), Activity.RESULT_OK, resultado);
        return resultado.getParcelableArrayListExtra(ModuloOrcamentoActivity.EXTRA_SOLICITACOES);
    }

    /** The view of a list row once laid out, or null. */
    static View linha(android.app.Activity activity, int lista, int posicao) {
        return linha(activity.getWindow().getDecorView(), lista, posicao);
    }

    static View linha(View raiz, int lista, int posicao) {
        RecyclerView recycler = raiz == null ? null : raiz.findViewById(lista);
        if (recycler == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(posicao);
        return holder == null ? null : holder.itemView;
    }

    /** The window of the popup the module showed last (all its popups use the tag "popup"), or null. */
    static View popup(ModuloOrcamentoActivity activity) {
        android.app.Dialog dialogo = dialogo(activity);
        return dialogo == null ? null : dialogo.getWindow().getDecorView();
    }

    static android.app.Dialog dialogo(ModuloOrcamentoActivity activity) {
        DialogFragment popup = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("popup");
        return popup == null ? null : popup.getDialog();
    }

    static Button botao(View raiz, String texto) {
        if (raiz instanceof Button && texto.contentEquals(((Button) raiz).getText())) {
            return (Button) raiz;
        }
        if (raiz instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) raiz).getChildCount(); i++) {
                Button achado = botao(((ViewGroup) raiz).getChildAt(i), texto);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }

    static String texto(View linha, int id) {
        return ((TextView) linha.findViewById(id)).getText().toString();
    }

    /** The stand-in answers on its own threads; the main looper runs the posted results and frames. */
    static void esperar(BooleanSupplier condicao) {
        long fim = System.currentTimeMillis() + 10_000;
        while (!condicao.getAsBoolean()) {
            if (System.currentTimeMillis() > fim) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending requests finish. */
    static void assentar() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
