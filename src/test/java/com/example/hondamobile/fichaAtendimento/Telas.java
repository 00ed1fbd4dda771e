package com.example.hondamobile.fichaAtendimento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.Spinner;

import com.example.hondamobile.Behind;
import com.example.hondamobile.R;
import com.example.hondamobile.dashboard.DashboardActivity;

import java.util.function.BooleanSupplier;

import linx.lib.model.general.Funcionalidade;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Steps the sales attendance tests share: the dashboard tile, the next screen, waiting for the server. */
final class Telas {

    private Telas() {
    }

    /** Runs the main looper until the condition holds (the app's requests run on other threads). */
    static void aguarda(BooleanSupplier condicao) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicao.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("the screen did not get there");
    }

    /** Runs the main looper for a while, for steps whose effect is that nothing happens. */
    static void assenta() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The dashboard (behind the login), on the filial at this position of its spinner. */
    static DashboardActivity dashboard(int filial) throws InterruptedException {
        DashboardActivity dashboard = Behind.dashboard().get();
        ((Spinner) dashboard.findViewById(R.id.sFiliais)).setSelection(filial);
        assenta();
        return dashboard;
    }

    /** Taps the dashboard tile "Ficha de Atendimento" (id 1) and opens the screen it starts. */
    static BuscaClienteFichaAtendimentoActivity fichaDeAtendimento(DashboardActivity dashboard) throws InterruptedException {
        GridView grid = dashboard.findViewById(R.id.gvFuncionalidadesVeiculos);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((Funcionalidade) grid.getAdapter().getItem(i)).getIdFuncionalidade() == 1) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return proxima(dashboard, BuscaClienteFichaAtendimentoActivity.class);
            }
        }
        throw new AssertionError("no tile 1 on the dashboard");
    }

    /** The next screen started (permission requests skipped), or null. */
    static Intent aberta(Activity atual) {
        Intent intent;
        do {
            intent = shadowOf(atual).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Waits for the next screen started (permission requests skipped). */
    static Intent aguardaAberta(Activity atual) throws InterruptedException {
        Intent[] intent = new Intent[1];
        aguarda(() -> (intent[0] = aberta(atual)) != null);
        return intent[0];
    }

    /** Opens the next screen started, which must be of this class. */
    static <T extends Activity> T proxima(Activity atual, Class<T> classe) throws InterruptedException {
        Intent intent = aguardaAberta(atual);
        assertEquals(classe.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(classe, intent).setup().get();
    }

    /** The message of the alert dialog shown last (the app's ok and confirm dialogs). */
    static String mensagem() {
        if (!(ShadowDialog.getLatestDialog() instanceof AlertDialog)) {
            return "";
        }
        CharSequence mensagem = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage();
        return mensagem == null ? "" : mensagem.toString();
    }

    /** Taps the first button of the alert dialog shown last ("Sim" or "Ok"). */
    static void confirma() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many requests the stand-in served for this FichaAtendimento.dll operation. */
    static long pedidos(stub.server.StandIn server, String operacao) {
        return server.requests().stream().filter(r -> r.endsWith("/" + operacao)).count();
    }
}
