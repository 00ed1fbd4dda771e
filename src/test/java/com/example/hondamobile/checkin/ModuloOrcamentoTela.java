package com.example.hondamobile.checkin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import br.linx.dmscore.model.checkin.carregarCheckin.Checkin;

import com.example.hondamobile.Behind;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.server.StandIn;

/**
 * The budget module as the check-in's service-requests tab opens it (SolicitacoesFragment,
 * menu abrir_modulo_orcamento): ModuloOrcamentoActivity with the extras usuario, contato and
 * checkin, behind the login of a user whose default filial is HOND (the stand-in's "ana", 20.1).
 */
final class ModuloOrcamentoTela {

    static final int CONTATO = 7001;

    private ModuloOrcamentoTela() {
    }

    /** Logs in behind the refused login and opens the module for a check-in with this JSON (dmscore Checkin). */
    static ActivityController<ModuloOrcamentoActivity> abrir(StandIn server, String checkinJson) throws Exception {
        Behind.login(server, "ana");
        Checkin checkin = new ModuloOrcamentoActivity().gson.fromJson(checkinJson, Checkin.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModuloOrcamentoActivity.class);
        intent.putExtra(ModuloOrcamentoActivity.KEY_USUARIO, 502);
        intent.putExtra(ModuloOrcamentoActivity.KEY_CONTATO, CONTATO);
        intent.putExtra(ModuloOrcamentoActivity.KEY_CHECKIN, checkin);
        ActivityController<ModuloOrcamentoActivity> controller =
                Robolectric.buildActivity(ModuloOrcamentoActivity.class, intent).setup();
        esperar(() -> linha(controller.get(), com.example.hondamobile.R.id.rv_orcamentos, 0) != null);
        return controller;
    }

    /** Part 11 and service 21 of a check-in request, as the check-in holds them. */
    static final String PECA_11 = "{\"CodigoItem\":\"11\",\"DescricaoItem\":\"FILTRO DE OLEO\",\"TipoItem\":\"PCA\","
            + "\"ValorUnitario\":\"45.90\",\"QuantidadeItem\":\"1\",\"TotalItem\":\"45.90\"}";
    static final String SERVICO_21 = "{\"CodigoItem\":\"21\",\"DescricaoItem\":\"TROCA DE OLEO\",\"TipoItem\":\"SRV\","
            + "\"ValorUnitario\":\"80.00\",\"QuantidadeItem\":\"1\",\"TotalItem\":\"80.00\"}";

    /** A check-in with one request holding part 11 and service 21. */
    static String checkinSimples() {
        return "{\"CodigoCheckin\":9,\"Solicitacoes\":[{\"CodigoSolicitacao\":1,\"DescricaoSolicitacao\":\"TROCA DE OLEO\",\"CodigoTipoServico\":\"E\",\"ValorTotal\":\"125.90\","
                + "\"Itens\":[" + PECA_11 + "," + SERVICO_21 + "]}]}";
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
