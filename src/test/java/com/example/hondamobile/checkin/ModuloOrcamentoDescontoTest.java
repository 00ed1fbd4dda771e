package com.example.hondamobile.checkin;

import static com.example.hondamobile.checkin.ModuloOrcamentoTela.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.example.hondamobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.StandIn;

/**
 * Job 3: a discount on the budget's parts by percentage, simulated by the server (SimularDesconto),
 * and one on a single part through the individual discount popup (AplicaDescontoPeca).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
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
    public void aPercentageOnThePartsIsSpreadOverTheBudgetsParts() throws Exception {
        ModuloOrcamentoActivity activity = abrir(server, checkinSimples()).get();
        linha(activity, R.id.rv_orcamentos, 0).performClick();
        esperar(() -> linha(activity, R.id.rv_pecas, 1) != null);

        ((EditText) activity.findViewById(R.id.et_desconto_pecas_percentual)).setText("5");
        botao(activity.findViewById(R.id.fragment_desconto), "Aplicar desconto").performClick();
        esperar(() -> server.requests().contains("POST /LinxDms/Oficina/Orcamento/SimularDesconto"));
        esperar(() -> texto(linha(activity, R.id.rv_pecas, 1), R.id.tv_valor_desconto_peca).contains("6"));
        // 5% of 120.00 is 6.00, of 45.90 is 2.30.
        assertTrue(texto(linha(activity, R.id.rv_pecas, 1), R.id.tv_valor_desconto_peca).contains("6.00"));
        assertTrue(texto(linha(activity, R.id.rv_pecas, 0), R.id.tv_valor_desconto_peca).contains("2.30"));
    }

    @Test
    public void theIndividualDiscountPopupDiscountsOnePart() throws Exception {
        ModuloOrcamentoActivity activity = abrir(server, checkinSimples()).get();
        linha(activity, R.id.rv_orcamentos, 0).performClick();
        esperar(() -> linha(activity, R.id.rv_pecas, 1) != null);

        linha(activity, R.id.rv_pecas, 1).performClick();
        esperar(() -> dialogo(activity) instanceof AlertDialog);
        ((EditText) popup(activity).findViewById(R.id.et_desconto_percentual)).setText("8");
        ((AlertDialog) dialogo(activity)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        esperar(() -> server.requests().contains("POST /LinxDms/Oficina/Orcamento/AplicaDescontoPeca"));
        // 8% of 120.00 is 9.60; the other part keeps its price.
        esperar(() -> texto(linha(activity, R.id.rv_pecas, 1), R.id.tv_valor_desconto_peca).contains("9.60"));
        assertTrue(texto(linha(activity, R.id.rv_pecas, 0), R.id.tv_valor_desconto_peca).contains("0.00"));
    }
}
