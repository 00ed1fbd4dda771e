package com.example.hondamobile.checkin;

import static com.example.hondamobile.checkin.CheckinParte2Fluxo.abrirCheckin;
import static com.example.hondamobile.checkin.CheckinParte2Fluxo.aba;
import static com.example.hondamobile.checkin.CheckinParte2Fluxo.aguardar;
import static com.example.hondamobile.checkin.CheckinParte2Fluxo.checklistTudoOk;
import static com.example.hondamobile.checkin.CheckinParte2Fluxo.confirmarCliente;
import static com.example.hondamobile.checkin.CheckinParte2Fluxo.dialogoCom;
import static com.example.hondamobile.checkin.CheckinParte2Fluxo.esperar;
import static com.example.hondamobile.checkin.CheckinParte2Fluxo.responder;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.example.hondamobile.R;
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

/** Job 5: sending the check-in, its service order, the entry invoice and the check-in PDF. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EnvioCheckinTest {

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
    public void enviarGeraAOsANotaDeEntradaEOPdfDoCheckin() throws Exception {
        int proximaOs = maiorOs() + 1;
        CheckinActivity checkin = abrirCheckin(server, "carlos", "10.1", "7004");
        confirmarCliente(checkin);
        checklistTudoOk(checkin, "241000", "350000");
        aba(checkin, "Resumo");
        shadowOf(checkin).clickMenuItem(R.id.enviar_actbar);
        aguardar(100);

        Dialog envio = dialogoCom(R.id.view_send_checklist);
        ((EditText) envio.findViewById(R.id.et_lista_emails_checkin)).setText("frota@lognorte.example");
        ((RadioButton) envio.findViewById(R.id.abertura_os_unica_rb)).setChecked(true);
        Spinner categorias = envio.findViewById(R.id.sp_categoria_os);
        assertEquals("GERAL", categorias.getSelectedItem());
        envio.findViewById(R.id.view_send_checklist).performClick();

        responder("gerada com sucesso", DialogInterface.BUTTON_POSITIVE);
        responder("Deseja gerar a nota fiscal de entrada", DialogInterface.BUTTON_POSITIVE);
        responder("descrição livre", DialogInterface.BUTTON_POSITIVE);
        responder("Nota fiscal de entrada Nº 551", DialogInterface.BUTTON_POSITIVE);
        File pdf = new File(Environment.getExternalStorageDirectory(), "honda-mobile/checkins/9001/pdf_9001.pdf");
        esperar(() -> pdf.exists() && pdf.length() > 0);
        aguardar(200);

        JsonObject enviado = server.data().byKey("checkins", "CodigoCheckin", "9001");
        assertEquals(241000, enviado.get("Quilometragem").getAsInt());
        JsonObject os = server.data().byKey("ordensServico", "Contato", "7004");
        assertEquals(proximaOs, os.get("NroOs").getAsInt());
        assertEquals("GERAL", os.get("DesCategoria").getAsString());
        assertEquals(241000, os.get("Km").getAsInt());
        JsonObject nota = server.data().byKey("notasEntrada", "NroOs", String.valueOf(proximaOs));
        assertEquals(551, nota.get("NumeroNotaFiscal").getAsInt());
        assertEquals(350000.0, nota.get("ValorVeiculo").getAsDouble(), 0.001);
        assertTrue(nota.get("DescricaoLivre").getAsBoolean());
        JsonObject pdfServidor = server.data().byKey("pdfs", "Caminho", "PDF/Checkin/10.1/checkin_9001.pdf");
        assertArrayEquals(Base64.getDecoder().decode(pdfServidor.get("Conteudo").getAsString()), Files.readAllBytes(pdf.toPath()));
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF-"));
        JsonObject email = server.data().first("emailsEnviados", e -> e.get("Anexo").getAsString().endsWith("checkin_9001.pdf"));
        assertEquals("frota@lognorte.example", email.getAsJsonArray("Para").get(0).getAsString());
    }

    private int maiorOs() {
        return server.data().find("ordensServico", o -> true).stream().mapToInt(o -> o.get("NroOs").getAsInt()).max().orElse(0);
    }
}
