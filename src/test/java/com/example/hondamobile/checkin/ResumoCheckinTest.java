package com.example.hondamobile.checkin;

import static com.example.hondamobile.checkin.CheckinParte2Fluxo.abrirCheckin;
import static com.example.hondamobile.checkin.CheckinParte2Fluxo.aba;
import static com.example.hondamobile.checkin.CheckinParte2Fluxo.aguardar;
import static com.example.hondamobile.checkin.CheckinParte2Fluxo.confirmarCliente;
import static com.example.hondamobile.checkin.CheckinParte2Fluxo.esperar;
import static com.example.hondamobile.checkin.CheckinParte2Fluxo.fotoJpeg;
import static com.example.hondamobile.checkin.CheckinParte2Fluxo.linha;
import static com.example.hondamobile.checkin.CheckinParte2Fluxo.ultimoDialogo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.hondamobile.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stub.server.StandIn;

/** Job 4: the summary tab, its evidence grid and the two signatures. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ResumoCheckinTest {

    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = new StandIn().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void asAssinaturasDoClienteEDoConsultorSaoGravadasEEnviadasComoEvidencias() throws Exception {
        fotoJaTiradaNoCheckin9001();
        CheckinActivity checkin = abrirCheckin(server, "carlos", "10.1", "7004");
        confirmarCliente(checkin);
        View aba = aba(checkin, "Resumo");

        GridView grade = aba.findViewById(R.id.gvResumoCheckin);
        assertEquals(1, grade.getAdapter().getCount());
        assertEquals("Fotos do Veículo", ((TextView) linha(grade, 0).findViewById(R.id.tvLocal)).getText().toString());
        esperar(() -> contar("recuperarFotoVeiculo") > 0);

        assinar(checkin, aba, R.id.bt_checkin_assinatura_cliente);
        assinar(checkin, aba, R.id.bt_checkin_assinatura_consultor);

        File pasta = new File(Environment.getExternalStorageDirectory(), "honda-mobile/checkins/9001");
        JsonObject cliente = server.data().first("evidenciasCheckin", e -> e.get("CodigoParteVeiculo").getAsInt() == 182);
        assertEquals("assinatura", cliente.get("Observacao").getAsString());
        assertArrayEquals(Files.readAllBytes(new File(pasta, "assinatura9001.png").toPath()),
                Base64.getDecoder().decode(cliente.get("Conteudo").getAsString()));
        JsonObject consultor = server.data().first("evidenciasCheckin", e -> e.get("CodigoParteVeiculo").getAsInt() == 185);
        assertEquals("AssinaturaCon", consultor.get("Observacao").getAsString());
        assertArrayEquals(Files.readAllBytes(new File(pasta, "assinaturaConsultor9001.png").toPath()),
                Base64.getDecoder().decode(consultor.get("Conteudo").getAsString()));
    }

    /** Taps a signature pad's button and saves what is drawn, once the server's evidence list is in. */
    private void assinar(CheckinActivity checkin, View aba, int botao) throws InterruptedException {
        int listas = contar("listaEvidencias");
        int envios = contar("manterEvidenciaCheckin");
        aba.findViewById(botao).performClick();
        esperar(() -> contar("listaEvidencias") > listas);
        aguardar(100);
        AlertDialog assinatura = ultimoDialogo(AlertDialog.class);
        assinatura.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperar(() -> contar("manterEvidenciaCheckin") > envios);
        aguardar(200);
    }

    /** How many requests the stand-in served for this operation. */
    private int contar(String operacao) {
        return (int) server.requests().stream().filter(r -> r.endsWith("/" + operacao)).count();
    }

    /** Check-in 9001 already has a photo of the cab (part 21) on the server. */
    private void fotoJaTiradaNoCheckin9001() throws Exception {
        JsonObject foto = new JsonObject();
        foto.addProperty("CodigoFilial", "10.1");
        foto.addProperty("CodigoCheckin", 9001);
        foto.addProperty("NroOs", 0);
        foto.addProperty("SequenciaEvidencia", 1);
        foto.addProperty("Observacao", "Amassado na cabine");
        foto.addProperty("CodigoTipoVeiculo", 2);
        foto.addProperty("CodigoParteVeiculo", 21);
        foto.addProperty("CodigoItemChecklist", 0);
        foto.addProperty("IdFoto", 1);
        foto.addProperty("CaminhoFoto", "EVD1.jpg");
        foto.addProperty("Conteudo", Base64.getEncoder().encodeToString(fotoJpeg()));
        server.data().add("evidenciasCheckin", foto);
        JsonObject naLista = new JsonObject();
        naLista.addProperty("SequenciaEvidencia", 1);
        naLista.addProperty("Observacao", "Amassado na cabine");
        naLista.addProperty("CodigoParteVeiculo", 21);
        naLista.addProperty("CaminhoFoto", "EVD1.jpg");
        naLista.addProperty("IdItemCheckin", "");
        JsonArray evidencias = new JsonArray();
        evidencias.add(naLista);
        server.data().byKey("checkins", "CodigoCheckin", "9001").add("Evidencias", evidencias);
    }
}
