/*
 * Opens the "LOGÍSTICA NORTE S.A." check-in as carlos after seeding a photo, then checks the
 * summary tab. The test checks the tab's single evidence cell and the edit intent a tap on it
 * starts. It then signs the client's and the consultant's pads in turn. assinar syncs each
 * signature with the server by counting the logged requests before and after its tap. The test
 * compares the PNG files written under the check-in's folder byte for byte with the Base64 content
 * the server stored for parts 182 and 185. With the looper PAUSED, main-thread work runs only when
 * the CheckinFluxo helpers let it.
 */
package com.example.hondamobile.checkin;

import static com.example.hondamobile.checkin.CheckinFluxo.abrirCheckin;
import static com.example.hondamobile.checkin.CheckinFluxo.aba;
import static com.example.hondamobile.checkin.CheckinFluxo.aguardar;
import static com.example.hondamobile.checkin.CheckinFluxo.esperar;
import static com.example.hondamobile.checkin.CheckinFluxo.fotoNoCheckin9001;
import static com.example.hondamobile.checkin.CheckinFluxo.linha;
import static com.example.hondamobile.checkin.CheckinFluxo.ultimoDialogo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.hondamobile.R;
import linx.lib.model.general.CamposChave;
import linx.lib.model.oficina.evidencia.EvidenciaMultipart;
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

/** The summary tab, its evidence grid and the two signatures. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ResumoCheckinTest {

    /**
     * A new StandIn is started before the test and stopped after it.
     */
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
        // The photo is seeded before the check-in opens, so the summary grid has a cell for it.
        fotoNoCheckin9001(server);
        CheckinActivity checkin = abrirCheckin(server, "carlos", "LOGÍSTICA NORTE S.A.");
        View aba = aba(checkin, "Resumo");

        GridView grade = aba.findViewById(R.id.gvResumoCheckin);
        assertEquals(1, grade.getAdapter().getCount());
        assertEquals("Fotos do Veículo", ((TextView) linha(grade, 0).findViewById(R.id.tvLocal)).getText().toString());
        // The tap waits until the photo has been fetched at least once.
        esperar(() -> contar("recuperarFotoVeiculo") > 0);
        grade.performItemClick(linha(grade, 0), 0, 0); // opens the photo for editing, with the part's notes offered
        android.content.Intent edicao = shadowOf(checkin).getNextStartedActivity();
        assertEquals(ManutencaoEvidenciaActivity.class.getName(), edicao.getComponent().getClassName());
        // The intent carries the evidence as a parcelable with sequence 1 and the part's notes as
        // a list whose first entry is the seeded note.
        assertEquals(1, ((EvidenciaMultipart) edicao.getParcelableExtra("evidencia_multipart")).getSequenciaEvidencia());
        assertEquals("Amassado na cabine", ((CamposChave) edicao.getParcelableArrayListExtra("observacao").get(0)).getDescricao());

        // Client first, then consultant; each call takes its own request counts, so the second
        // wait is not met by the first signature's requests.
        assinar(checkin, aba, R.id.bt_checkin_assinatura_cliente);
        assinar(checkin, aba, R.id.bt_checkin_assinatura_consultor);

        // The folder where the app writes the signature images of check-in 9001.
        File pasta = new File(Environment.getExternalStorageDirectory(), "honda-mobile/checkins/9001");
        // Part 182 is the client's signature with Observacao "assinatura"; part 185 below is the
        // consultant's with "AssinaturaCon".
        JsonObject cliente = server.data().first("evidenciasCheckin", e -> e.get("CodigoParteVeiculo").getAsInt() == 182);
        assertEquals("assinatura", cliente.get("Observacao").getAsString());
        // The stored Conteudo must decode to exactly the bytes of the file on disk.
        assertArrayEquals(Files.readAllBytes(new File(pasta, "assinatura9001.png").toPath()),
                Base64.getDecoder().decode(cliente.get("Conteudo").getAsString()));
        JsonObject consultor = server.data().first("evidenciasCheckin", e -> e.get("CodigoParteVeiculo").getAsInt() == 185);
        assertEquals("AssinaturaCon", consultor.get("Observacao").getAsString());
        assertArrayEquals(Files.readAllBytes(new File(pasta, "assinaturaConsultor9001.png").toPath()),
                Base64.getDecoder().decode(consultor.get("Conteudo").getAsString()));
    }

    /** Taps a signature pad's button and saves what is drawn, once the server's evidence list is in. */
    private void assinar(CheckinActivity checkin, View aba, int botao) throws InterruptedException {
        // The counts are taken before the tap, so the waits below need a new request, not one left
        // from an earlier signature.
        int listas = contar("listaEvidencias");
        int envios = contar("manterEvidenciaCheckin");
        aba.findViewById(botao).performClick();
        esperar(() -> contar("listaEvidencias") > listas);
        // After the evidence list arrives, a short pause comes before the latest AlertDialog (the
        // signature pad) is taken.
        aguardar(100);
        AlertDialog assinatura = ultimoDialogo(AlertDialog.class);
        assinatura.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The signature is saved once a new manterEvidenciaCheckin request shows in the server's
        // log.
        esperar(() -> contar("manterEvidenciaCheckin") > envios);
        aguardar(200);
    }

    /** How many requests the stand-in served for this operation. */
    private int contar(String operacao) {
        // The match is on the path's last segment: "POST /Services/X.dll/listaEvidencias" counts
        // for "listaEvidencias", and a path ending in "XlistaEvidencias" does not.
        return (int) server.requests().stream().filter(r -> r.endsWith("/" + operacao)).count();
    }
}
