package com.example.hondamobile.checkin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import br.linx.dmscore.model.agenda.Agenda;

import com.example.hondamobile.R;
import com.example.hondamobile.configuracoes.ConfiguracaoActivity;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;
import java.io.File;
import java.util.List;

import linx.lib.model.checkin.ImprimeOS;
import linx.lib.model.checklist.EvidenciasListener;
import linx.lib.model.checklist.ItemChecklistApollo;
import linx.lib.model.login.RespostaLogin;
import linx.lib.model.oficina.checkin.CarregarCheckinChamada;
import linx.lib.model.oficina.checkin.pdf.PdfCheckin;
import linx.lib.model.oficina.evidencia.Evidencia;
import linx.lib.model.oficina.veiculo.VeiculoCheckin;
import linx.lib.util.ErrorHandler;
import linx.lib.util.NotificacaoController;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.net.OnMultiPostTaskListener;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;
import linx.lib.util.ui.ActionBarManager;
import org.json.JSONException;

public class CheckinActivity extends AppCompatActivity implements OnPostTaskListener, OnMultiPostTaskListener,
        ChecklistFragment.ChecklistListener, SolicitacoesFragment.SolicitacoesListener, EvidenciasListener, ResumoFragment.ResumoListener, ClienteFragment.ClienteListener, RecallFragment.RecallListener {
    public static Agenda agendaCliente;
    public static String emailCadastrado;
    public static RespostaLogin respostaLogin;
    private boolean popupEmail;
    private List<ItemChecklistApollo> itensChecklistApollo;
    private HondaMobileApp ldmApp;
    private Agenda agenda;
    private VeiculoCheckin veiculoCliente;
    private int codigoCheckin;
    private boolean enviado;
    private MenuItem menuItem;
    private Fragment fragmentChecklist;
    private File cacheDir;
    private int impressoesPendentes;
    private PostTask enviarPdfTask;

    private CheckBox cbPopupEmailCadastro;
    private EditText etListaEmailsCheckin;
    private OnPostTaskListener listener;

    /**
     * Carrega de acordo com o codigo da agenda os dados do chekcin ou do passante
     */
    private void carregarCheckin(){
        int codigo = 0;

        CarregarCheckinChamada chamada = new CarregarCheckinChamada();
        // A passante has no agenda, so the agenda code is sent as null and the checkin is loaded
        // by its code alone.
        chamada.setCodigoAgenda(isPassante()? null : agenda.getCodigoAgenda());
        chamada.setCodigoCheckin(codigoCheckin);
        chamada.setFilial(HONDAMobile.FilialOnline);

        // Clears everything directly under "honda-mobile" except the "evidencias" and "checkins"
        // entries, which are kept across checkins.
        File antigaPasta = new File(Environment.getExternalStorageDirectory(), "honda-mobile");
        if (!antigaPasta.exists()) {
            antigaPasta.mkdirs();
        }

        if(antigaPasta.listFiles() != null) {
            for (File arquivo: antigaPasta.listFiles()) {
                if(!arquivo.getName().equals("evidencias") && !arquivo.getName().equals("checkins")) {
                    arquivo.delete();
                }
            }
        }

        cacheDir = new File(Environment.getExternalStorageDirectory(), "honda-mobile/checkins");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        File lessNumberFile = null;
        codigo = codigoCheckin;
        if(cacheDir.listFiles() != null) {
            for(File f : cacheDir.listFiles()) {
                // Entry names are parsed as integers, so this folder must hold only checkin
                // folders named by their numeric code. It finds the lowest code below the current
                // one, e.g. current 500 with folders 120 and 340 gives 120.
                if(Integer.parseInt(f.getName()) < codigo) {
                    codigo = Integer.parseInt(f.getName());
                    lessNumberFile = new File(Environment.getExternalStorageDirectory(), "honda-mobile/checkins/"+f.getName());
                }
            }
        }
        // Only one folder is removed per load, and only when more than 31 entries exist. Folders
        // numbered above the current checkin are never chosen.
        if(cacheDir.listFiles() != null && cacheDir.listFiles().length > 31 && lessNumberFile != null){
            lessNumberFile.delete();
        }

        // From here on, cacheDir points to this checkin's own folder rather than to the shared
        // "checkins" folder.
        cacheDir = new File(Environment.getExternalStorageDirectory(), "honda-mobile/checkins/"+codigoCheckin);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }


        try {
            new PostTask(this, listener, chamada.toJson().toString(), Service.Operation.CARREGAR_CHECKIN, "Carregando checkin...").execute();
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }

    }

    private void armazenarDadosModeloVeiculo(){
        if(agenda != null){
            PreferenceHelper.setCodigoModeloVeiculo(getApplicationContext(), agenda.getCodigoModeloVeiculo());
        }else{
            // Without an agenda, the stored model code is cleared. The model description is always
            // cleared.
            PreferenceHelper.setCodigoModeloVeiculo(getApplicationContext(), "");
        }
        PreferenceHelper.setDescricaoModeloVeiculo(getApplicationContext(), "");
    }

    private void gerenciarServicosCheckin() {
        // A code of 0 means no checkin exists yet. An existing checkin is loaded from the service,
        // and the header is filled here only for new ones.
        if (codigoCheckin == 0) {
            if (agenda == null || agenda.getCodigoAgenda().isEmpty()) {
                prepareCheckinPassanteForSending();
            } else {
                PreferenceHelper.setExcluirCheckin(this, false);
                // An insert ("I") is requested only when the vehicle has a chassi.
                if(veiculoCliente != null && !veiculoCliente.getChassi().isEmpty()) {
                    manterCheckin("I", null);
                }
            }
            fillHeader();
        }else{
            PreferenceHelper.setExcluirCheckin(this, false);
            carregarCheckin();
        }
    }
    @Override
    public void onBackPressed() {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        if(isPassante()){
            builder.setTitle("Voltar para a tela dos Passantes");
            builder.setMessage("Todas as informações não enviadas serão perdidas! Tem certeza que deseja voltar para os Passantes?")
                    .setCancelable(false);
        }else {
            builder.setTitle("Voltar para tela do Quadro de Agendamentos");
            builder.setMessage("Todas as informações não enviadas serão perdidas! Tem certeza que deseja voltar para o Quadro de Agendamentos?")
                    .setCancelable(false);
        }
        builder.setPositiveButton("Sim", (dialog, id) -> {
            // The checkin is flagged for deletion only for an unsent passante that already has a
            // code. Agenda checkins are never flagged here.
            if((!enviado) && (isPassante()) && (codigoCheckin != 0)) {
                PreferenceHelper.setExcluirCheckin(this.getApplicationContext(), true);
            }
            finish();
        });

        builder.setNegativeButton("Não", (dialog, id) -> dialog.cancel());
        builder.show();
    }

    @Override
    public boolean isPassante(){
        // A null agenda and an agenda with an empty code both count as passante.
        return agenda == null || agenda.getCodigoAgenda().equals("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_checkin_activity, menu);
        // Kept so the notification count can be refreshed and marked read from other menu
        // callbacks.
        menuItem = menu.findItem(R.id.notificacoes_actbar);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            NotificacaoController.carregarNotificacoes(ldmApp.getDatabaseManager(), menuItem);
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.ajuda_actbar:
                ActionBarManager.help(getFragmentManager(), "Navegue entre as abas [Solicitações, CheckList, Evidências e Resumo] que estão na parte superior da tela. " +
                        "Preencha os campos necessários e tire fotos das evidências.");
                break;
            case R.id.configuracoes_actbar:
                ActionBarManager.config(ldmApp.getConfigClass(), this, false);
                ConfiguracaoActivity.setChamador(getClass().getName());
                break;
            case R.id.notificacoes_actbar:
                try {
                    NotificacaoController.marcarNotificacoesComoLidas(ldmApp.getDatabaseManager(), menuItem);
                } catch (JSONException e) {
                    ErrorHandler.handle(getFragmentManager(), e);
                }
                break;
            case R.id.sair_actbar:
                ActionBarManager.exit(ldmApp.getLoginClass(), this);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void enviarCheckin() {
        String msgChecklist = "";
        boolean nok = false;
        boolean todosItensChecklistApollo;

        ActionBar actionBar = getSupportActionBar();
        // Clears the tab icons and every item's alert before re-checking, so alerts left from an
        // earlier attempt do not persist.
        actionBar.getTabAt(1).setIcon(null);
        actionBar.getTabAt(2).setIcon(null);

        if(itensChecklistApollo != null){
            for(ItemChecklistApollo itemCheckin : itensChecklistApollo){
                itemCheckin.setAlerta(false);
            }
            for(ItemChecklistApollo itemCheckin : itensChecklistApollo){
                // An item is flagged when it is marked for repair without an observation, or when
                // it has a description but is marked neither repair nor OK.
                todosItensChecklistApollo = (itemCheckin.isReparar()) && (itemCheckin.getObservacao() == null || itemCheckin.getObservacao().equals(""));
                if(todosItensChecklistApollo|| (!itemCheckin.isReparar() && !itemCheckin.isOk() && itemCheckin.getDescricaoItem() != null)){
                    itemCheckin.setAlerta(true);
                    nok = true;
                    if(!itemCheckin.isReparar() && !itemCheckin.isOk()){
                        // Only unmarked items produce a message. Each one overwrites the previous,
                        // so only the last unmarked item is reported.
                        msgChecklist = "O item \""+itemCheckin.getDescricaoItem()+"\" do Checklist não está marcado. Marque como \"OK\" ou \"NOK\" para habilitar envio.\n";
                    }
                }
            }
        }

        if(!isQuilometragemOk()){
            actionBar.getTabAt(1).setIcon(R.drawable.alert_rounded);
            // Overrides any checklist message, so a mileage problem is reported in place of it.
            msgChecklist = "A quilometragem deve possuir valor superior ou igual ao registro do veículo e deve ser diferente de zero.\n";
            nok = true;
        }

        // Sending is blocked only when a message was set. A flag without a message still falls
        // through to the send popup.
        if(nok && !msgChecklist.isEmpty()) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Atenção");
            alertDialog.setMessage(msgChecklist);

            alertDialog.setNegativeButton("Fechar", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });


            alertDialog.show();

            // If the checklist fragment was never created, there are no list views to refresh, so
            // only the tab icon signals the alert.
            if(fragmentChecklist == null) {
                actionBar.getTabAt(1).setIcon(R.drawable.alert_rounded);
            }else{
                ((ChecklistFragment) fragmentChecklist).notifyAllListViews();
            }
        }else{
            buildPopupParametrosEnvio();
        }
    }

    public boolean hasEvidencia(ItemChecklistApollo itemCheckin, Evidencia evidencia) {

        if(itemCheckin.getEvidencias() != null && itemCheckin.getEvidencias().size() > 0) {
            for(Evidencia evidenciaApollo: itemCheckin.getEvidencias()) {

                // Evidences are matched by sequence number alone.
                if(evidencia.getSequenciaEvidencia() == evidenciaApollo.getSequenciaEvidencia()){
                    return true;
                }
            }
        }
        return false;
    }

    private void manterPdfCheckin(int codigoCheckin, PdfCheckin pdfCheckin) {

        // Counts requests still in flight. It is incremented before the request is built.
        impressoesPendentes++;

        // Checkout is "S" when the service order of the static agendaCliente is open, and "N"
        // otherwise.
        if(agendaCliente.isOrdemServicoAberta()) {
            pdfCheckin.setCheckout("S");
        }else{
            pdfCheckin.setCheckout("N");
        }

        try {
            enviarPdfTask = new PostTask(CheckinActivity.this, listener, pdfCheckin
                    .toJson()
                    .toString(), Service.Operation.MANTER_PDF_CHECKIN, "Enviando PDF...");
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }

        enviarPdfTask.execute();

    }

    private void imprimeOS(int nroOS, int nroCheckin) {
        impressoesPendentes++;

        ImprimeOS imprimeOS = new ImprimeOS();
        imprimeOS.setFilial(HONDAMobile.FilialOnline);
        // The user code is held as text and parsed here. A non-numeric value throws
        // NumberFormatException.
        imprimeOS.setCodUsuario(Integer.parseInt(respostaLogin.getUsuario().getCodigoUsuario()));
        imprimeOS.setNroOS(nroOS);
        imprimeOS.setNroAgenda(nroCheckin);
        imprimeOS.setEmail(popupEmail);

        final String EmailCadastro = emailCadastrado;
        String listaEmail = etListaEmailsCheckin.getText().toString();

        // When checked, the registered email is prepended with ";" and an empty typed list leaves
        // a trailing ";". Otherwise spaces become separators, e.g. "a@x b@y" gives "a@x;b@y".
        if(cbPopupEmailCadastro.isChecked()){
            listaEmail = EmailCadastro + ";" + listaEmail;
        }else{
            listaEmail = listaEmail.replace(" ", ";");
        }

        imprimeOS.setListaEmail(listaEmail);

        try {
            new PostTask(CheckinActivity.this, listener, imprimeOS
                    .toJson()
                    .toString(), Service.Operation.IMPRESSAO_OS).execute();
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
            e.printStackTrace();
        }

    }
}
