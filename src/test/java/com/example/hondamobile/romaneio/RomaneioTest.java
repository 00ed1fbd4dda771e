/*
 * Tests the pick-list screen opened from dashboard tile 16. It reuses the static helpers tile,
 * until, assinar and aberta from OsTest. The one test searches order 4821, waits for exactly two
 * pick-lists and taps the unsigned one. It then signs it and waits until the server holds its PDF
 * record. Finally it checks the stored signature, the local PNG and the opened PDF file's path and
 * bytes.
 */
package com.example.hondamobile.romaneio;

import static com.example.hondamobile.valorizacaoOS.OsTest.aberta;
import static com.example.hondamobile.valorizacaoOS.OsTest.assinar;
import static com.example.hondamobile.valorizacaoOS.OsTest.tile;
import static com.example.hondamobile.valorizacaoOS.OsTest.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.example.hondamobile.Behind;
import com.example.hondamobile.R;

import br.linx.dmscore.views.pdf.VisualizarPdfActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stub.server.StandIn;

/** Parts pick-lists: tile 16 of the dashboard (MBB, C), behind the refused login. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RomaneioTest {

    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = new StandIn().start();
        // Behind.login is given the started server and the user name before any screen is built.
        Behind.login(server, "carlos");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchesAnOrdersPickListsSignsAnUnsignedOneAndOpensItsPdf() throws Exception {
        // tile(16) taps the dashboard tile and returns the intent it starts, which this screen is
        // built from.
        BuscarRomaneioActivity busca = Robolectric.buildActivity(BuscarRomaneioActivity.class, tile(16)).setup().get();
        ((EditText) busca.findViewById(R.id.et_busca_romaneio_os)).setText("4821");
        busca.findViewById(R.id.iv_buscar_romaneio).performClick();
        ListView lista = busca.findViewById(R.id.lv_buscar_romaneios);
        // The wait needs exactly 2 rows; more or fewer keeps it polling until it times out.
        until(() -> lista.getAdapter().getCount() == 2);
        // Newest first: 9002 (signed) then 9001 (unsigned).
        assertEquals(9001L, ((br.linx.dmscore.model.romaneio.Romaneio) lista.getAdapter().getItem(1)).getRomaneio());

        // Position 1 is the unsigned pick-list 9001, per the order checked above.
        lista.performItemClick(lista.getAdapter().getView(1, null, lista), 1, 1);
        assinar();
        // find returns the matching records of the server's pdfs list; the wait ends once one path
        // ends in romaneio_9001.pdf.
        until(() -> !server.data().find("pdfs", p -> p.get("Caminho").getAsString().endsWith("romaneio_9001.pdf")).isEmpty());

        // Signed with the drawn signature, kept as a PNG and sent as Base64; then its PDF is asked for.
        assertTrue(server.data().byKey("romaneios", "Romaneio", "9001").get("PossuiAssinatura").getAsBoolean());
        // The MIME decoder skips line separators and other characters outside the Base64 alphabet,
        // so wrapped Base64 decodes as well.
        byte[] png = java.util.Base64.getMimeDecoder().decode(server.data().byKey("romaneios", "Romaneio", "9001").get("Assinatura").getAsString());
        // 'P' is the second byte of the PNG signature.
        assertEquals('P', png[1]);
        // The signature is also kept on external storage under the pick-list's number, 9001.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "honda-mobile/romaneio/9001/assinaturaRomaneio.png").length() > 0);

        // The signed pick-list's PDF, downloaded through recuperarpdf and opened in the PDF view.
        Intent visualizar = aberta(busca, VisualizarPdfActivity.class);
        File pdf = new File(visualizar.getStringExtra(VisualizarPdfActivity.PATH_FOR_FILE));
        // The download lands in a folder named after the file, romaneio_9001, under the romaneio
        // directory.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "honda-mobile/romaneio/romaneio_9001/romaneio_9001.pdf"), pdf);
        // The file on disk must equal, byte for byte, the Base64 content the server holds for that
        // path.
        assertArrayEquals(java.util.Base64.getDecoder().decode(server.data().find("pdfs",
                p -> p.get("Caminho").getAsString().endsWith("romaneio_9001.pdf")).get(0).get("Conteudo").getAsString()),
                Files.readAllBytes(pdf.toPath()));
    }
}
