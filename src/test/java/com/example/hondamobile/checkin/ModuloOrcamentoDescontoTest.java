package com.example.hondamobile.checkin;

import static com.example.hondamobile.checkin.ModuloOrcamentoTela.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.example.hondamobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.StandIn;

/**
 * A discount on the budget's parts by percentage, simulated by the server (SimularDesconto),
 * within the user's limit and above it, and one on a single part through the individual discount
 * popup (AplicaDescontoPeca). Percentages are percent points, as the screens show them.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuloOrcamentoDescontoTest {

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
    public void aPercentageOnThePartsWithinTheLimitIsSpreadOverThemAndOneAboveItAsksForApproval() throws Exception {
        ModuloOrcamentoActivity activity = abrir(checkinComSolicitacao(server, AGENDA));
        linha(activity, R.id.rv_orcamentos, 0).performClick();
        esperar(() -> linha(activity, R.id.rv_pecas, 1) != null);

        EditText percentual = activity.findViewById(R.id.et_desconto_pecas_percentual);
        percentual.setText("7.00%");
        botao(activity.findViewById(R.id.fragment_desconto), "Aplicar desconto").performClick();
        esperar(() -> texto(linha(activity, R.id.rv_pecas, 1), R.id.tv_valor_desconto_peca).contains("8.40"));
        // 7% of 120.00 is 8.40, of 45.90 is 3.21; the field shows the discount the server gives back.
        assertTrue(texto(linha(activity, R.id.rv_pecas, 0), R.id.tv_valor_desconto_peca).contains("3.21"));
        assertEquals("7.00%", percentual.getText().toString());

        // The user's limit on parts is 10%: the server answers 12% with 208 and its question.
        percentual.setText("12.00%");
        botao(activity.findViewById(R.id.fragment_desconto), "Aplicar desconto").performClick();
        esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("Solicitar autoriza"));
        assertTrue(texto(linha(activity, R.id.rv_pecas, 1), R.id.tv_valor_desconto_peca).contains("8.40"));
    }

    @Test
    public void theIndividualDiscountPopupDiscountsOnePart() throws Exception {
        ModuloOrcamentoActivity activity = abrir(checkinComSolicitacao(server, AGENDA));
        linha(activity, R.id.rv_orcamentos, 0).performClick();
        esperar(() -> linha(activity, R.id.rv_pecas, 1) != null);

        linha(activity, R.id.rv_pecas, 1).performClick();
        esperar(() -> dialogo(activity) instanceof AlertDialog);
        ((EditText) popup(activity).findViewById(R.id.et_desconto_percentual)).setText("8.00%");
        ((AlertDialog) dialogo(activity)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        esperar(() -> server.requests().contains("POST /LinxDms/Oficina/Orcamento/AplicaDescontoPeca"));
        // 8% of 120.00 is 9.60; the other part keeps its price.
        esperar(() -> texto(linha(activity, R.id.rv_pecas, 1), R.id.tv_valor_desconto_peca).contains("9.60"));
        assertTrue(texto(linha(activity, R.id.rv_pecas, 0), R.id.tv_valor_desconto_peca).contains("0.00"));
    }
}
