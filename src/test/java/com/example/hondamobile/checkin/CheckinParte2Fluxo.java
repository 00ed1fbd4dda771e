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
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;

import com.example.hondamobile.Behind;
import com.example.hondamobile.R;
import com.example.hondamobile.dashboard.DashboardActivity;
import com.example.hondamobile.geral.HONDAMobile;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import br.linx.dmscore.model.agenda.Agenda;
import br.linx.dmscore.model.agenda.Celula;
import linx.lib.model.empresaRevenda.Filial;
import linx.lib.model.general.Funcionalidade;
import linx.lib.util.ui.DialogHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StandIn;

/**
 * The way to the check-in screen for the tests of its second part: behind the login, the
 * dashboard's filial and its "Check-In de Oficina" tile, the appointment board's cell of an agenda,
 * then the customer tab's confirmation that unlocks the other tabs.
 */
final class CheckinParte2Fluxo {

    private static final int CHECKIN_DE_OFICINA = 5;

    private CheckinParte2Fluxo() {
    }

    /** Runs the main looper until the condition holds (background work goes on meanwhile). */
    static void esperar(BooleanSupplier condicao) throws InterruptedException {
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

    /** The activity this one started next, built and shown. */
    static <T extends Activity> T proxima(Activity origem, Class<T> tipo) throws InterruptedException {
        esperar(() -> shadowOf(origem).peekNextStartedActivity() != null);
        Intent intent = shadowOf(origem).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(tipo.getName()));
        return Robolectric.buildActivity(tipo, intent).setup().get();
    }

    /**
     * Logs in as this seed user, picks the filial in the dashboard, opens the check-in tile and the
     * board, taps the agenda's cell and returns the check-in screen once it has loaded.
     */
    static CheckinActivity abrirCheckin(StandIn server, String login, String codigoFilial, String codigoAgenda) throws Exception {
        Behind.login(server, login);
        DashboardActivity dashboard = Behind.dashboard().get();
        Spinner filiais = dashboard.findViewById(R.id.sFiliais);
        for (int i = 0; i < filiais.getCount(); i++) {
            if (filiais.getItemAtPosition(i).toString().equals(server.data().byKey("filiais", "CodigoFilial", codigoFilial).get("NomeFilial").getAsString())) {
                filiais.setSelection(i);
            }
        }
        aguardar(50);

        GridView posVenda = dashboard.findViewById(R.id.gvFuncionalidadesPosVendas);
        ListAdapter tiles = posVenda.getAdapter();
        for (int i = 0; i < tiles.getCount(); i++) {
            if (((Funcionalidade) tiles.getItem(i)).getIdFuncionalidade() == CHECKIN_DE_OFICINA) {
                posVenda.performItemClick(posVenda.getChildAt(i), i, i);
            }
        }
        CarregamentoCamposCheckinActivity carregamento = proxima(dashboard, CarregamentoCamposCheckinActivity.class);
        RecepcaoActivity recepcao = proxima(carregamento, RecepcaoActivity.class);

        esperar(() -> {
            GridView agenda = recepcao.findViewById(R.id.gvAgenda);
            return agenda != null && agenda.getAdapter() != null && agenda.getAdapter().getCount() > 0;
        });
        GridView quadro = recepcao.findViewById(R.id.gvAgenda);
        AgendaAdapter celulas = (AgendaAdapter) quadro.getAdapter();
        int posicao = -1;
        for (int i = 0; i < celulas.getCount(); i++) {
            Celula celula = celulas.getCelula(i);
            if (celula != null && celula.getAgendas() != null) {
                for (Object agenda : celula.getAgendas()) {
                    if (codigoAgenda.equals(((Agenda) agenda).getCodigoAgenda())) {
                        posicao = i;
                    }
                }
            }
        }
        assertTrue("agenda " + codigoAgenda + " fora do quadro", posicao >= 0);
        quadro.performItemClick(quadro.getChildAt(posicao), posicao, posicao);

        CheckinActivity checkin = proxima(recepcao, CheckinActivity.class);
        esperar(() -> checkin.getCodigoCheckin() != 0 && semProgresso(checkin));
        return checkin;
    }

    /** No progress dialog of the activity is showing. */
    static boolean semProgresso(Activity activity) {
        return activity.getFragmentManager().findFragmentByTag(DialogHelper.TAG_PROGRESS_DIALOG) == null;
    }

    /**
     * Confirms the customer tab (its save item; for an MBB filial of TipoRevenda C, with the
     * delivery forecast set for tomorrow), which unlocks the other tabs.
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
        esperar(() -> CheckinActivity.salvou);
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

    /**
     * On the checklist tab: answers the mileage dialog, sets the vehicle value and marks every item
     * of every category OK.
     */
    static void checklistTudoOk(CheckinActivity checkin, String km, String valorVeiculo) throws InterruptedException {
        View aba = aba(checkin, "Checklist");
        androidx.appcompat.app.AlertDialog quilometragem = ultimoDialogo(androidx.appcompat.app.AlertDialog.class);
        ((android.widget.EditText) quilometragem.findViewById(R.id.edit1)).setText(km);
        quilometragem.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        aguardar(20);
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
