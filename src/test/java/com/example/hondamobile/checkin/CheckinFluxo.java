package com.example.hondamobile.checkin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.ActionBar;

import com.example.hondamobile.R;
import com.example.hondamobile.geral.HONDAMobile;

import java.util.Calendar;

import linx.lib.model.empresaRevenda.Filial;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StandIn;

/**
 * The way to the check-in screen for the tests of its tabs (CheckinJobsTest's way from the
 * dashboard's tile 5 behind the login to an agenda's check-in, then the customer tab's confirmation
 * that unlocks the other tabs), and the steps on its tabs, dialogs and evidence screen.
 */
final class CheckinFluxo {

    private CheckinFluxo() {
    }

    /**
     * Runs the main looper until the condition holds, as CheckinJobsTest.await does, with room for
     * the chains of server calls of these tabs and of the send (up to 20 s) on a loaded machine.
     */
    static void esperar(java.util.function.BooleanSupplier condicao) throws InterruptedException {
        for (int i = 0; i < 2000 && !condicao.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("a condição não chegou", condicao.getAsBoolean());
    }

    /** Lets queued work and answers in flight run for about this long. */
    static void aguardar(int milissegundos) throws InterruptedException {
        for (int i = 0; i < milissegundos / 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Logs in as this seed user, opens the check-in tile and the board of the user's filial (as
     * CheckinJobsTest does), taps the agenda that shows this text and, once the check-in screen's
     * loads are done, confirms its customer tab.
     */
    static CheckinActivity abrirCheckin(StandIn server, String login, String agenda) throws Exception {
        CheckinJobsTest jobs = new CheckinJobsTest();
        jobs.server = server;
        linx.lib.util.LDMException.setException(null); // an error another test left pending would show here
        CheckinActivity checkin = jobs.openCheckin(login, agenda);
        sossegar(server);
        confirmarCliente(checkin);
        return checkin;
    }

    /**
     * Waits until the app has sent nothing to the stand-in for half a second (its loads are
     * chained: vehicle, customer, check-in, categories...).
     */
    static void sossegar(StandIn server) throws InterruptedException {
        int pedidos;
        do {
            pedidos = server.requests().size();
            aguardar(500);
        } while (server.requests().size() != pedidos);
    }

    /**
     * Confirms the customer tab (its save item; for an MBB filial of TipoRevenda C, with the
     * delivery forecast set for tomorrow), which unlocks the other tabs and, for an agenda without
     * one yet, starts the check-in.
     */
    static void confirmarCliente(CheckinActivity checkin) throws InterruptedException {
        shadowOf(checkin).clickMenuItem(R.id.salvar_cliente_actbar);
        Filial filial = HONDAMobile.getFilial();
        if (filial.getBandeira().equals("MBB") && filial.getTipoRevenda().equals("C")) {
            Dialog previsao = dialogoCom(R.id.dp_previsao_entrega);
            Calendar amanha = Calendar.getInstance();
            amanha.add(Calendar.DAY_OF_MONTH, 1);
            DatePicker data = previsao.findViewById(R.id.dp_previsao_entrega);
            data.updateDate(amanha.get(Calendar.YEAR), amanha.get(Calendar.MONTH), amanha.get(Calendar.DAY_OF_MONTH));
            previsao.findViewById(R.id.bt_confirma).performClick();
        }
        esperar(() -> CheckinActivity.salvou && checkin.getCodigoCheckin() != 0);
        aguardar(300);
    }

    /** The latest dialog still showing that holds a view of this id, or null. */
    static Dialog comVista(int id) {
        Dialog encontrado = null;
        for (Dialog dialogo : ShadowDialog.getShownDialogs()) {
            if (dialogo.isShowing() && dialogo.findViewById(id) != null) {
                encontrado = dialogo;
            }
        }
        return encontrado;
    }

    /** The latest dialog of this kind shown (progress dialogs come and go meanwhile). */
    static <T extends Dialog> T ultimoDialogo(Class<T> tipo) {
        T ultimo = null;
        for (Dialog dialogo : ShadowDialog.getShownDialogs()) {
            if (tipo.isInstance(dialogo)) {
                ultimo = tipo.cast(dialogo);
            }
        }
        assertNotNull(tipo.getSimpleName(), ultimo);
        return ultimo;
    }

    /** Waits for a dialog holding a view of this id (its layout's) to show, and returns it. */
    static Dialog dialogoCom(int id) throws InterruptedException {
        esperar(() -> comVista(id) != null);
        return comVista(id);
    }

    /**
     * Waits for the alert dialog showing this text and presses its button
     * (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE).
     */
    static void responder(String trecho, int botao) throws InterruptedException {
        esperar(() -> alerta(trecho) != null);
        Dialog dialogo = alerta(trecho);
        if (dialogo instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialogo).getButton(botao).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialogo).getButton(botao).performClick();
        }
        aguardar(50);
    }

    /** The latest alert dialog (framework or AppCompat) still showing whose message holds the text, or null. */
    static Dialog alerta(String trecho) {
        Dialog encontrado = null;
        for (Dialog dialogo : ShadowDialog.getShownDialogs()) {
            android.widget.TextView mensagem = dialogo.isShowing() ? dialogo.findViewById(android.R.id.message) : null;
            if (mensagem != null && mensagem.getText().toString().contains(trecho)) {
                encontrado = dialogo;
            }
        }
        return encontrado;
    }

    /** Answers the mileage dialog the checklist tab opens with; returns the dialog. */
    static androidx.appcompat.app.AlertDialog quilometragem(String km) throws InterruptedException {
        androidx.appcompat.app.AlertDialog dialogo = ultimoDialogo(androidx.appcompat.app.AlertDialog.class);
        ((android.widget.EditText) dialogo.findViewById(R.id.edit1)).setText(km);
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        aguardar(20);
        return dialogo;
    }

    /**
     * On the checklist tab: answers the mileage dialog, sets the vehicle value and marks every item
     * of every category OK.
     */
    static void checklistTudoOk(CheckinActivity checkin, String km, String valorVeiculo) throws InterruptedException {
        View aba = aba(checkin, "Checklist");
        quilometragem(km);
        ((android.widget.EditText) aba.findViewById(R.id.etValorVeiculo)).setText(valorVeiculo);
        android.widget.LinearLayout categorias = aba.findViewById(R.id.ll_categorias_botoes);
        for (int c = 0; c < categorias.getChildCount(); c++) {
            categorias.getChildAt(c).performClick();
            android.widget.ListView itens = aba.findViewById(R.id.lv_checklist_itens);
            for (int i = 0; i < itens.getAdapter().getCount(); i++) {
                linha(itens, i).findViewById(R.id.rb_checkin_checklist_ok).performClick();
            }
        }
    }

    /** Marks the whole checklist OK (as checklistTudoOk), goes to the summary and opens the send dialog. */
    static Dialog abrirEnvio(CheckinActivity checkin, String km, String valorVeiculo) throws InterruptedException {
        checklistTudoOk(checkin, km, valorVeiculo);
        aba(checkin, "Resumo");
        shadowOf(checkin).clickMenuItem(R.id.enviar_actbar);
        return dialogoCom(R.id.view_send_checklist);
    }

    /** The row of a list or grid at this position, laid out as the screen would show it. */
    static View linha(android.widget.AbsListView lista, int posicao) {
        lista.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1200, 3000);
        return lista.getChildAt(posicao - lista.getFirstVisiblePosition());
    }

    /** A small real JPEG, as a camera writes one. */
    static byte[] fotoJpeg() throws java.io.IOException {
        java.awt.image.BufferedImage imagem = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = imagem.createGraphics();
        g.setColor(java.awt.Color.ORANGE);
        g.fillRect(8, 8, 40, 24);
        g.dispose();
        java.io.ByteArrayOutputStream saida = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(imagem, "jpeg", saida);
        return saida.toByteArray();
    }

    /** Check-in 9001 already has a photo of the cab (part 21) on the server. */
    static void fotoNoCheckin9001(StandIn server) throws Exception {
        com.google.gson.JsonObject foto = new com.google.gson.JsonObject();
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
        foto.addProperty("Conteudo", java.util.Base64.getEncoder().encodeToString(fotoJpeg()));
        server.data().add("evidenciasCheckin", foto);
        com.google.gson.JsonObject naLista = new com.google.gson.JsonObject();
        naLista.addProperty("SequenciaEvidencia", 1);
        naLista.addProperty("Observacao", "Amassado na cabine");
        naLista.addProperty("CodigoParteVeiculo", 21);
        naLista.addProperty("CaminhoFoto", "EVD1.jpg");
        naLista.addProperty("IdItemCheckin", "");
        com.google.gson.JsonArray evidencias = new com.google.gson.JsonArray();
        evidencias.add(naLista);
        server.data().byKey("checkins", "CodigoCheckin", "9001").add("Evidencias", evidencias);
    }

    /**
     * On the evidence screen opened for result by origem: takes a photo (the camera app writes
     * foto where the screen asked), types the note, saves, and hands the screen's result back to
     * origem. Returns the evidence screen.
     */
    static ManutencaoEvidenciaActivity registrarEvidencia(Activity origem, byte[] foto, String observacao) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult pedido = shadowOf(origem).getNextStartedActivityForResult();
        ManutencaoEvidenciaActivity evidencia = Robolectric.buildActivity(ManutencaoEvidenciaActivity.class, pedido.intent).setup().get();
        // FileProvider keeps the folders it resolved in a static cache; each test has its own
        // external storage folder, so an earlier test's must go.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        evidencia.findViewById(R.id.bt_tirar_foto_evidencia).performClick();
        Intent camera = shadowOf(evidencia).getNextStartedActivityForResult().intent;
        assertTrue(android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));
        android.net.Uri destino = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The app's FileProvider names external storage "external" (res/xml/file_paths.xml).
        java.io.File arquivo = new java.io.File(android.os.Environment.getExternalStorageDirectory(),
                destino.getPath().substring("/external/".length()));
        java.nio.file.Files.write(arquivo.toPath(), foto);
        shadowOf(evidencia).receiveResult(camera, Activity.RESULT_OK, null);
        ((android.widget.EditText) evidencia.findViewById(R.id.et_observacao_evidencia)).setText(observacao);
        shadowOf(evidencia).clickMenuItem(R.id.salvar_evidencia_actbar);
        esperar(evidencia::isFinishing);
        shadowOf(origem).receiveResult(pedido.intent, shadowOf(evidencia).getResultCode(), shadowOf(evidencia).getResultIntent());
        aguardar(50);
        return evidencia;
    }

    /** Selects the tab with this title and returns the content view once shown. */
    static View aba(CheckinActivity checkin, String titulo) throws InterruptedException {
        ActionBar barra = checkin.getSupportActionBar();
        ActionBar.Tab encontrada = null;
        for (int i = 0; i < barra.getTabCount(); i++) {
            if (titulo.contentEquals(barra.getTabAt(i).getText())) {
                encontrada = barra.getTabAt(i);
            }
        }
        assertNotNull("aba " + titulo, encontrada);
        encontrada.select();
        aguardar(50);
        return checkin.findViewById(R.id.flConteudoCheckin);
    }
}
