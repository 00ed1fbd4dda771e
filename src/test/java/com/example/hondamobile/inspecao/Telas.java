package com.example.hondamobile.inspecao;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.example.hondamobile.R;
import com.example.hondamobile.dashboard.DashboardActivity;

import java.util.function.BooleanSupplier;

import linx.lib.model.general.Funcionalidade;
import linx.lib.util.ui.DialogHelper;

import org.robolectric.Robolectric;

/** Steps the inspection tests share: waiting for the server's answers, opening screens, reading dialogs. */
public final class Telas {

    private Telas() {
    }

    /** Runs the main looper until the condition holds (the app's server calls answer on other threads), at most 10 s. */
    public static void ate(BooleanSupplier condicao) throws InterruptedException {
        for (int i = 0; i < 1000 && !condicao.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the Pós-Vendas tile of this id and returns the intent it starts. */
    public static Intent tocarTile(DashboardActivity dashboard, int id) {
        GridView grid = dashboard.findViewById(R.id.gvFuncionalidadesPosVendas);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((Funcionalidade) grid.getAdapter().getItem(i)).getIdFuncionalidade() == id) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return proximaTela(dashboard);
            }
        }
        throw new AssertionError("no tile " + id + " on the dashboard");
    }

    /** The next screen of the app started (the system's permission requests passed over), or null. */
    public static Intent proximaTela(Activity origem) {
        Intent intent;
        do {
            intent = shadowOf(origem).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(origem.getPackageName())));
        return intent;
    }

    /** Creates the screen the app started last, as the system would. */
    public static <T extends Activity> T abrirProxima(Activity origem, Class<T> tipo) {
        Intent intent = proximaTela(origem);
        assertNotNull("no activity started", intent);
        return Robolectric.buildActivity(tipo, intent).setup().get();
    }

    /** The message of the OK dialog (DialogHelper.showOkDialog) on screen, or null. */
    public static String mensagem(Activity activity) {
        Fragment dialogo = activity.getFragmentManager().findFragmentByTag(DialogHelper.TAG_OK_DIALOG);
        return dialogo == null ? null : dialogo.getArguments().getString("message");
    }
}
