/*
 * Checks photo evidences on the check-in's vehicle sketch. Each region of the sketch is a child
 * view of rlSketchContainer tagged with its ParteVeiculo, and regiao finds a region by part code.
 * One test taps region 21, picks popup entry 0, registers a photo, and checks the server record
 * (part, note, base64 bytes) and the region colors. The other seeds a photo on check-in 9001,
 * opens it in ManutencaoEvidenciaActivity, deletes it, and hands that activity's result back to
 * the check-in, expecting the record gone and the region black again.
 */
package com.example.hondamobile.checkin;

import static com.example.hondamobile.checkin.CheckinFluxo.abrirCheckin;
import static com.example.hondamobile.checkin.CheckinFluxo.aba;
import static com.example.hondamobile.checkin.CheckinFluxo.esperar;
import static com.example.hondamobile.checkin.CheckinFluxo.fotoJpeg;
import static com.example.hondamobile.checkin.CheckinFluxo.fotoNoCheckin9001;
import static com.example.hondamobile.checkin.CheckinFluxo.responder;
import static com.example.hondamobile.checkin.CheckinFluxo.registrarEvidencia;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.hondamobile.R;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;

import linx.lib.model.oficina.veiculo.ParteVeiculo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import stub.server.StandIn;

/** Evidences on the vehicle sketch. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EvidenciasCheckinTest {

    /**
     * Started in setUp and stopped in tearDown, once per test.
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
    public void aFotoDeUmaParteDoCroquiVaiParaOServidorEMarcaAParte() throws Exception {
        CheckinActivity checkin = abrirCheckin(server, "carlos", "LOGÍSTICA NORTE S.A.");
        View aba = aba(checkin, "Evidências");

        ImageView croqui = aba.findViewById(R.id.ivSketch);
        // The sketch image must have loaded before its regions are used.
        assertNotNull(croqui.getDrawable());
        RelativeLayout regioes = aba.findViewById(R.id.rlSketchContainer);
        View cabine = regiao(regioes, 21);
        cabine.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView().findViewById(R.id.tracks)).getChildAt(0).performClick();

        byte[] foto = fotoJpeg();
        // registrarEvidencia completes the photo flow with these bytes and the note, which are
        // compared with the server record below.
        registrarEvidencia(checkin, foto, "Risco na porta da cabine");

        // Only records for check-in 9001 are counted, and exactly one is expected.
        List<JsonObject> guardadas = server.data().find("evidenciasCheckin", e -> e.get("CodigoCheckin").getAsInt() == 9001);
        assertEquals(1, guardadas.size());
        JsonObject evidencia = guardadas.get(0);
        assertEquals(21, evidencia.get("CodigoParteVeiculo").getAsInt());
        assertEquals("Risco na porta da cabine", evidencia.get("Observacao").getAsString());
        // The stored Conteudo is base64, and decoding it must give back the exact JPEG bytes that
        // were sent.
        assertArrayEquals(foto, Base64.getDecoder().decode(evidencia.get("Conteudo").getAsString()));
        // A region with a photo gets the background color #CC0000, while region 22 without one
        // stays black.
        assertEquals(Color.parseColor("#CC0000"), ((ColorDrawable) regiao(regioes, 21).getBackground()).getColor());
        assertEquals(Color.BLACK, ((ColorDrawable) regiao(regioes, 22).getBackground()).getColor());
    }

    @Test
    public void excluirAFotoDeUmaParteTiraDoServidorEDesmarcaAParte() throws Exception {
        // Seeds an existing photo on check-in 9001 before the screen opens, so region 21 starts
        // marked.
        fotoNoCheckin9001(server);
        CheckinActivity checkin = abrirCheckin(server, "carlos", "LOGÍSTICA NORTE S.A.");
        RelativeLayout regioes = aba(checkin, "Evidências").findViewById(R.id.rlSketchContainer);
        regiao(regioes, 21).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView().findViewById(R.id.tracks)).getChildAt(1).performClick(); // the photo

        // Robolectric does not launch the next activity, so the request is taken from the shadow
        // and the evidence activity is built by hand from the same intent.
        ShadowActivity.IntentForResult pedido = shadowOf(checkin).getNextStartedActivityForResult();
        ManutencaoEvidenciaActivity evidencia = Robolectric.buildActivity(ManutencaoEvidenciaActivity.class, pedido.intent).setup().get();
        shadowOf(evidencia).clickMenuItem(R.id.excluir_evidencia_actbar);
        responder("Deseja excluir esta evidência?", DialogInterface.BUTTON_POSITIVE);
        // Deletion confirms with a dialog and then finishes in the background, so the test waits
        // for the activity to finish before reading its result.
        esperar(evidencia::isFinishing);
        // Delivers the evidence activity's result code and intent to the check-in, as the platform
        // would on a device; the region color is checked after this.
        shadowOf(checkin).receiveResult(pedido.intent, shadowOf(evidencia).getResultCode(), shadowOf(evidencia).getResultIntent());

        assertTrue(server.data().find("evidenciasCheckin", e -> e.get("CodigoCheckin").getAsInt() == 9001).isEmpty());
        assertEquals(Color.BLACK, ((ColorDrawable) regiao(regioes, 21).getBackground()).getColor());
    }

    /**
     * Walks the container's children and matches the one whose tag is a ParteVeiculo with the
     * given code. Children with other tags are skipped, and an unknown code fails the test with an
     * AssertionError naming the part.
     */
    private static View regiao(RelativeLayout regioes, int codigoParte) {
        for (int i = 0; i < regioes.getChildCount(); i++) {
            Object parte = regioes.getChildAt(i).getTag();
            if (parte instanceof ParteVeiculo && ((ParteVeiculo) parte).getCodigoParteVeiculo() == codigoParte) {
                return regioes.getChildAt(i);
            }
        }
        throw new AssertionError("parte " + codigoParte);
    }
}
