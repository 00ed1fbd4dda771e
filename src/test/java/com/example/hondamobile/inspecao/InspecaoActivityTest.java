/*
 * Tests the inspection checklist from end to end against a StandIn server. Each test searches an
 * order on the dashboard's search screen, opens InspecaoActivity and waits for its rows. It then
 * answers rows, photographs a row on ManutencaoEvidenciaInspecaoActivity, and signs and saves
 * through the dialog the menu opens. Assertions read what the server stored through server.data():
 * checklists, evidence records with Base64 content, sent emails and PDFs. They also read the files
 * written to external storage. setUp resets two statics that outlive a test before starting the
 * server.
 */
package com.example.hondamobile.inspecao;

import static com.example.hondamobile.inspecao.Telas.ate;
import static com.example.hondamobile.inspecao.Telas.mensagem;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.example.hondamobile.Behind;
import com.example.hondamobile.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import linx.lib.model.ordemServico.inspecao.ItemInspecao;

import linx.lib.util.LDMException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Json;
import stub.server.StandIn;

/**
 * The inspection checklist of the order found (ObterChecklistMecanico, ManterChecklistMecanico),
 * a photo per row (Mobile/Checklist/Mecanico/Evidencia), the technician's signature (manterEvidenciaCheckin,
 * listaEvidencias) and, for TipoRevenda C, the PDF (Mobile/Oficina/Mecanico/Checklist/PDF, recuperarpdf).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InspecaoActivityTest {

    private StandIn server;

    @Before
    public void setUp() throws Exception {
        // The app keeps the last connection failure in a static until a dialog shows it; one left by
        // an earlier test would take the place of this test's messages.
        LDMException.setException(null);
        // FileProvider keeps the folders it resolved in a static; each test has its own storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so access is forced before its static value is read with get(null)
        // and cleared.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The server starts only after both statics are reset.
        server = new StandIn().start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Dashboard tile 2, the order searched, the inspection icon: the checklist on screen. */
    private InspecaoActivity abrirInspecao(String login, String os) throws Exception {
        Behind.login(server, login);
        DashboardInspecao busca = Robolectric.buildActivity(DashboardInspecao.class,
                Telas.tocarTile(Behind.dashboard().get(), 2)).setup().get();
        ((EditText) busca.findViewById(R.id.et_num_os)).setText(os);
        busca.findViewById(R.id.iv_buscar).performClick();
        // Waits until tv_os has text, the sign the order was found; with nothing found, the
        // inspection icon only shows the "search first" prompt.
        ate(() -> ((TextView) busca.findViewById(R.id.tv_os)).getText().length() > 0);
        busca.findViewById(R.id.iv_inspecao).performClick();
        InspecaoActivity tela = Telas.abrirProxima(busca, InspecaoActivity.class);
        // The list may not exist yet and its rows arrive from the server, hence the null check
        // before getChildCount.
        ate(() -> linhas(tela) != null && linhas(tela).getChildCount() > 0);
        return tela;
    }

    private static ListView linhas(InspecaoActivity tela) {
        return tela.findViewById(R.id.lv_inspecao_interna);
    }

    private static View linha(InspecaoActivity tela, int posicao) {
        // getChildAt counts from the first row laid out, so posicao equals the adapter position
        // only while the list is not scrolled; no test here scrolls it.
        return linhas(tela).getChildAt(posicao);
    }

    /** The save dialog, opened from the menu. */
    private static Dialog salvar(InspecaoActivity tela) {
        shadowOf(tela).clickMenuItem(R.id.salvar_actbar);
        // getLatestDialog returns the dialog shown last, so it must be read right after the menu
        // click opens the save dialog.
        return ShadowDialog.getLatestDialog();
    }

    /** Signs (with a stroke or blank) in the signature dialog opened from the save dialog and waits for the upload. */
    private void assinar(Dialog salvar, int uploads, boolean traco) throws Exception {
        salvar.findViewById(R.id.bt_assinatura_tecnico).performClick();
        // After this click the signature dialog is the newest one, which is why the save dialog
        // comes in as an argument instead of being read again.
        AlertDialog assinatura = (AlertDialog) ShadowDialog.getLatestDialog();
        if (traco) {
            // The drawing surface is the first child of signImageParent; touches go straight to
            // it.
            View desenho = ((ViewGroup) assinatura.findViewById(R.id.signImageParent)).getChildAt(0);
            // One stroke from (10,10) to (80,60): down, move 10 ms later, then up 10 ms after
            // that. All three events share downTime agora, as events of one gesture must.
            long agora = SystemClock.uptimeMillis();
            desenho.dispatchTouchEvent(MotionEvent.obtain(agora, agora, MotionEvent.ACTION_DOWN, 10, 10, 0));
            desenho.dispatchTouchEvent(MotionEvent.obtain(agora, agora + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
            desenho.dispatchTouchEvent(MotionEvent.obtain(agora, agora + 20, MotionEvent.ACTION_UP, 80, 60, 0));
        }
        // The positive button accepts the signature, blank or drawn, and starts the upload.
        assinatura.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the listaEvidencias requests outnumber uploads. Callers pass 1 for a first
        // signature and 2 for a second, so the waits need more than 1 and then more than 2 such
        // requests in all.
        ate(() -> server.requests().stream().filter(r -> r.endsWith("/listaEvidencias")).count() > uploads);
    }

    /** Takes a photo through the camera app the evidence screen starts; returns the photo's file. */
    private static File fotografar(ManutencaoEvidenciaInspecaoActivity evidencias) throws Exception {
        evidencias.findViewById(R.id.bt_tirar_foto_evidencia).performClick();
        // Takes the intent the photo button started for a result; it must be the standard
        // image-capture action.
        ShadowActivity.IntentForResult camera = shadowOf(evidencias).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera app writes the photo where the FileProvider URI points (external storage).
        Uri destino = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Cuts the "/external/" prefix and puts the rest under external storage; for example,
        // "/external/a/b.jpg" becomes a/b.jpg there.
        File foto = new File(Environment.getExternalStorageDirectory(), destino.getPath().substring("/external/".length()));
        // Does what the camera app would: writes a 40×30 solid red JPEG at quality 90 to that
        // file. Later checks rely on that width and colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(foto)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returns RESULT_OK with no data intent, since the photo is already in the file
        // EXTRA_OUTPUT named.
        shadowOf(evidencias).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return foto;
    }

    private List<JsonObject> assinaturas() {
        // Signatures are the evidenciasCheckin records whose CodigoParteVeiculo is "188"; their
        // count shows whether a second signature added a record or replaced one.
        return server.data().find("evidenciasCheckin", e -> "188".equals(Json.str(e, "CodigoParteVeiculo")));
    }

    /** The file a stand-in record keeps (Conteudo, Base64). */
    private static byte[] conteudo(JsonObject registro) {
        // A missing record fails here as a plain assertion.
        assertNotNull(registro);
        // Decoding throws IllegalArgumentException if Conteudo is not valid Base64, which also
        // fails the test.
        return Base64.getDecoder().decode(Json.str(registro, "Conteudo"));
    }

    @Test
    public void theChecklistIsSavedSignedAndItsPdfDownloadedForPrinting() throws Exception {
        InspecaoActivity tela = abrirInspecao("carlos", "7001");
        assertEquals("Buzina", ((TextView) linha(tela, 0).findViewById(R.id.tv_descricao)).getText().toString());

        ((RadioButton) linha(tela, 0).findViewById(R.id.rb_ok)).performClick();
        ((RadioButton) linha(tela, 1).findViewById(R.id.rb_reparar)).performClick();
        ((RadioButton) linha(tela, 2).findViewById(R.id.rb_atencao)).performClick();
        // Item 5 asks for a value (Acao M) instead of S/A/N.
        assertEquals(View.GONE, linha(tela, 4).findViewById(R.id.rg_opcoes).getVisibility());
        ((EditText) linha(tela, 4).findViewById(R.id.valor_item)).setText("7");

        // The save dialog carries the observations, the signature button and, for some filiais,
        // the print options.
        Dialog salvar = salvar(tela);
        ((EditText) salvar.findViewById(R.id.et_observacoes)).setText("Veículo em bom estado");
        // A blank signature (traco false) is still uploaded.
        assinar(salvar, 1, false);
        // Filial 10.1 is MBB with TipoRevenda C: the print option shows.
        assertEquals(View.VISIBLE, salvar.findViewById(R.id.ll_impressao_inspecao).getVisibility());
        ((CheckBox) salvar.findViewById(R.id.cb_imprimir_inspecao)).setChecked(true);
        ((EditText) salvar.findViewById(R.id.et_email_inspecao)).setText("oficina@example.com");
        salvar.findViewById(R.id.bt_confirmar).performClick();
        // Waits for any message; the last one shown is the PDF error checked at the end.
        ate(() -> mensagem(tela) != null);

        JsonObject checklist = server.data().first("checklistsMecanico", c -> "7001".equals(Json.str(c, "OrdemServico")));
        StringBuilder situacoes = new StringBuilder();
        for (com.google.gson.JsonElement item : Json.array(checklist, "ItensCheckList")) {
            situacoes.append(Json.str(item.getAsJsonObject(), "Ok")).append(Json.str(item.getAsJsonObject(), "Valor")).append(';');
        }
        // Each item appends Ok, then Valor, then ';'. Rows 0–2 give S, N and A from the ok,
        // reparar and atencao buttons. Row 3, left alone, and row 4, answered by value, have no
        // Ok, so the result reads "S;N;A;;7;".
        assertEquals("S;N;A;;7;", situacoes.toString());
        // The observations typed in the save dialog end up on the first item's Observacao.
        assertEquals("Veículo em bom estado",
                Json.str(Json.array(checklist, "ItensCheckList").get(0).getAsJsonObject(), "Observacao"));

        assertEquals(1, assinaturas().size());
        byte[] png = conteudo(assinaturas().get(0));
        // Bytes 1 to 3 of any PNG file read "PNG", right after the leading 0x89 byte, so this
        // proves the signature was sent as a PNG.
        assertEquals("PNG", new String(png, 1, 3, "ISO-8859-1"));

        // The address typed in the dialog is the recipient of the first sent email.
        assertEquals("oficina@example.com", Json.str(server.data().list("emailsEnviados").get(0).getAsJsonObject(), "Para"));
        File pdf = new File(Environment.getExternalStorageDirectory(), "honda-mobile/checkins/7001/InspecaoVeiculo_7001.pdf");
        // The file saved locally must match, byte for byte, the PDF the server keeps under that
        // Caminho.
        assertArrayEquals(conteudo(server.data().byKey("pdfs", "Caminho", "C:\\LinxDMS\\Relatorios\\10.1\\7001\\InspecaoVeiculo_7001.pdf")),
                Files.readAllBytes(pdf.toPath()));
        // The PDF check before printing loads it in a PDF view, whose native renderer is not there
        // under Robolectric: its error listener is as far as printing goes.
        assertEquals("Arquivo de PDF invalido.", mensagem(tela));
    }

    /**
     * NATIVE graphics give bitmaps real pixels when encoded and decoded, which the thumbnail's
     * width and colour checks need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRowsPhotoIsSentAndShownThenAnInvalidEmailForThePdfIsRefused() throws Exception {
        InspecaoActivity tela = abrirInspecao("carlos", "7001");
        // The camera icon of row 1 opens the evidence screen for that row's item.
        linha(tela, 1).findViewById(R.id.iv_foto_inspecao).performClick();
        ManutencaoEvidenciaInspecaoActivity evidencias = Telas.abrirProxima(tela, ManutencaoEvidenciaInspecaoActivity.class);
        assertEquals("Limpadores do para-brisa",
                ((TextView) evidencias.findViewById(R.id.tv_descricao_item_evidencia)).getText().toString());

        // Saving before taking a photo is refused on the screen.
        shadowOf(evidencias).clickMenuItem(R.id.salvar_evidencia_actbar);
        // The refusal comes from the screen itself, not the server, so idling the looper once
        // shows it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Tire uma foto ou grave um vídeo para incluir a evidência.", mensagem(evidencias));

        File foto = fotografar(evidencias);
        ((EditText) evidencias.findViewById(R.id.et_observacao_evidencia)).setText("Palheta rasgada");
        shadowOf(evidencias).clickMenuItem(R.id.salvar_evidencia_actbar);
        GridView grade = evidencias.findViewById(R.id.gv_evidencias_inspecao);
        // The grid gets its entry only after the save, which is what the wait looks for.
        ate(() -> grade.getAdapter().getCount() == 1);

        // The row at position 1 is stored with Item "2", together with the order number and the
        // observation typed.
        JsonObject evidencia = server.data().first("evidenciasInspecao", e -> "2".equals(Json.str(e, "Item")));
        assertEquals("Palheta rasgada", Json.str(evidencia, "Observacao"));
        assertEquals("7001", Json.str(evidencia, "NroOs"));
        // The uploaded content equals the file written, so the photo is sent unchanged.
        assertArrayEquals(Files.readAllBytes(foto.toPath()), conteudo(evidencia));
        // The static list of rows keeps the path the server returned (CaminhoArquivo) as the row's
        // evidence.
        ItemInspecao item = InspecaoActivity.inspecaoInternaList.get(1);
        assertEquals(1, item.getEvidencia().size());
        assertEquals(Json.str(evidencia, "CaminhoArquivo"), item.getEvidencia().get(0).getCaminhoFoto());
        // The grid's thumbnail is the photo saved, as the server gives it back (recuperarFotoVeiculo).
        ate(() -> miniatura(grade) != null);
        assertEquals(40, miniatura(grade).getWidth());
        // (20,15) is the centre of the 40×30 photo; red above 200 and green below 50 allow for
        // JPEG rounding of pure red.
        assertTrue(Color.red(miniatura(grade).getPixel(20, 15)) > 200 && Color.green(miniatura(grade).getPixel(20, 15)) < 50);

        // Back on the checklist, the PDF asked for an invalid address.
        shadowOf(evidencias).clickMenuItem(android.R.id.home);
        // The same checklist screen opens the save dialog again, with the photographed row still
        // in it.
        Dialog salvar = salvar(tela);
        ((EditText) salvar.findViewById(R.id.et_email_inspecao)).setText("oficina.example.com");
        salvar.findViewById(R.id.bt_confirmar).performClick();
        ate(() -> mensagem(tela) != null);

        assertEquals("E-mail inválido: oficina.example.com.", mensagem(tela));
        // The checklist is stored even though the email address is then refused.
        assertNotNull(server.data().first("checklistsMecanico", c -> "7001".equals(Json.str(c, "OrdemServico"))));
        assertTrue(server.data().list("emailsEnviados").isEmpty());
        // The refused address leaves the screen open.
        assertFalse(tela.isFinishing());
    }

    /** The image of the grid's first cell, or null while it has none. */
    private static Bitmap miniatura(GridView grade) {
        // Returns null while the grid has no cell or the image is not yet a BitmapDrawable, so
        // callers can wait on it.
        View celula = grade.getChildAt(0);
        Drawable imagem = celula == null ? null : ((ImageView) celula.findViewById(R.id.iv_evidencia)).getDrawable();
        return imagem instanceof BitmapDrawable ? ((BitmapDrawable) imagem).getBitmap() : null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSecondSignatureReplacesTheFirst() throws Exception {
        InspecaoActivity tela = abrirInspecao("carlos", "7001");
        Dialog salvar = salvar(tela);
        // The first signature is blank; the second, with a stroke, must replace it.
        assinar(salvar, 1, false);
        // The first record's sequence is kept to show the second signature reuses it.
        String sequencia = Json.str(assinaturas().get(0), "SequenciaEvidencia");
        assinar(salvar, 2, true);

        assertEquals(1, assinaturas().size());
        assertEquals(sequencia, Json.str(assinaturas().get(0), "SequenciaEvidencia"));
        File png = new File(Environment.getExternalStorageDirectory(), "honda-mobile/inspecao/7001/assinaturaTecnicoInspecao.png");
        // The stored content equals the PNG now on disk for the stroked signature, so the record
        // holds the second signature.
        assertArrayEquals(Files.readAllBytes(png.toPath()), conteudo(assinaturas().get(0)));
    }

    @Test
    public void outsideTipoRevendaCTheSaveClosesTheScreenWithoutPdf() throws Exception {
        // Filial 20.1 (HOND, no TipoRevenda): no print option, no PDF.
        InspecaoActivity tela = abrirInspecao("ana", "7201");
        ((RadioButton) linha(tela, 0).findViewById(R.id.rb_atencao)).performClick();
        Dialog salvar = salvar(tela);
        assertEquals(View.GONE, salvar.findViewById(R.id.ll_impressao_inspecao).getVisibility());
        salvar.findViewById(R.id.bt_confirmar).performClick();
        // A save accepted outside TipoRevenda C finishes the activity, which is what the wait
        // looks for.
        ate(tela::isFinishing);

        assertTrue(tela.isFinishing());
        JsonObject checklist = server.data().first("checklistsMecanico", c -> "7201".equals(Json.str(c, "OrdemServico")));
        assertEquals("A", Json.str(Json.array(checklist, "ItensCheckList").get(0).getAsJsonObject(), "Ok"));
        // No request path ends in /Checklist/PDF.
        assertFalse(server.requests().stream().anyMatch(r -> r.endsWith("/Checklist/PDF")));
    }

    @Test
    public void aSaveTheServerRefusesKeepsTheScreenOpen() throws Exception {
        InspecaoActivity tela = abrirInspecao("ana", "7201");
        ((RadioButton) linha(tela, 0).findViewById(R.id.rb_atencao)).performClick();
        // Removes every modelosChecklistMecanico record (the predicate always returns true);
        // without them the server refuses the save.
        server.data().remove("modelosChecklistMecanico", m -> true);
        salvar(tela).findViewById(R.id.bt_confirmar).performClick();
        // The refusal shows as a dialog tagged ok_dialog.
        ate(() -> tela.getFragmentManager().findFragmentByTag("ok_dialog") != null);

        assertFalse(tela.isFinishing());
    }

    @Test
    public void inDemoModeTheChecklistIsTheDemoOne() throws Exception {
        // commit writes the demo flag before the screen opens; Robolectric gives each test a fresh
        // application, so the flag does not reach other tests.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("view_demo", true).commit();
        InspecaoActivity tela = abrirInspecao("ana", "7201");

        // The demo checklist has ten rows, the first already answered ok.
        assertEquals(10, linhas(tela).getAdapter().getCount());
        assertEquals("Filtro de Ar Condicionado", ((TextView) linha(tela, 0).findViewById(R.id.tv_descricao)).getText().toString());
        assertTrue(((RadioButton) linha(tela, 0).findViewById(R.id.rb_ok)).isChecked());
        // A photo of the first row: the demo answer of the evidence screen, the photo in its grid.
        linha(tela, 0).findViewById(R.id.iv_foto_inspecao).performClick();
        ManutencaoEvidenciaInspecaoActivity evidencias = Telas.abrirProxima(tela, ManutencaoEvidenciaInspecaoActivity.class);
        fotografar(evidencias);
        shadowOf(evidencias).clickMenuItem(R.id.salvar_evidencia_actbar);
        GridView grade = evidencias.findViewById(R.id.gv_evidencias_inspecao);
        // In demo mode the grid entry appears without any evidence request, as the final assertion
        // confirms.
        ate(() -> grade.getAdapter().getCount() == 1);
        assertEquals(1, grade.getAdapter().getCount());
        // getView builds the cell for position 0 directly, without relying on the grid having been
        // laid out.
        assertNotNull(grade.getAdapter().getView(0, null, grade));

        salvar(tela).findViewById(R.id.bt_confirmar).performClick();
        ate(tela::isFinishing);
        assertTrue(tela.isFinishing());
        // Only the order search reached the server.
        assertFalse(server.requests().stream().anyMatch(r -> r.contains("ChecklistMecanico") || r.contains("Evidencia")));
    }
}
