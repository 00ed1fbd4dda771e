/*
 * Lists proposals for approval, loads the detail of the chosen one and posts approve, reject or
 * renegotiate decisions to the service. Every load goes through carregarPropostas, which records
 * the requested code in codigoProposta. onTaskFinished reads that code to treat the reply as a
 * whole list (empty code) or as one proposal for the slot at posicaoProposta. A full-list reply
 * selects the first item, which chains a single-proposal load, and a successful decision starts a
 * new full-list load. The list fragment must supply its list, adapter and ListView through the
 * definir callbacks before any reply or menu action uses them.
 */
package com.example.hondamobile.aprovacaoProposta;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.example.hondamobile.R;
import com.example.hondamobile.configuracoes.ConfiguracaoActivity;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import linx.lib.model.aprovacaoProposta.AprovarRejeitarPropostaChamada;
import linx.lib.model.aprovacaoProposta.AprovarRejeitarPropostaResposta;
import linx.lib.model.aprovacaoProposta.CarregarPropostasChamada;
import linx.lib.model.aprovacaoProposta.CarregarPropostasResposta;
import linx.lib.model.aprovacaoProposta.Proposta;
import linx.lib.util.AlertaResponseUtil;
import linx.lib.util.ErrorHandler;
import linx.lib.util.NotificacaoController;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;
import linx.lib.util.net.ServiceException;
import linx.lib.util.ui.ActionBarManager;
import linx.lib.util.ui.BaseOnClickListener;
import linx.lib.util.ui.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AprovacaoPropostaActivity extends AppCompatActivity implements PropostasListFragment.PropostasListListener, OnPostTaskListener{
    private HondaMobileApp ldmApp;
    /**
     * Notification entry of the action bar menu, found in onCreateOptionsMenu; the notification
     * helpers update it, so it is null until the menu has been created.
     */
    private MenuItem menuItem;
    /**
     * Holds this same activity, so the menu handler can pass it to each decision listener.
     */
    private AppCompatActivity aprovacaoPropostaActivity;

    /**
     * Proposal whose detail is shown; its code at the moment a decision item is tapped is the code
     * the decision is sent for. Starts as an empty Proposta before the first selection.
     */
    private Proposta propostaSelecionada;
    private ListView propostasListView;
    private PropostasListAdapter propostasAdapter;
    private List<Proposta> propostas;
    /**
     * Code sent with the latest load: empty means the whole list, otherwise a single proposal.
     * onTaskFinished reads it to choose how to apply the reply.
     */
    private String codigoProposta;
    /**
     * Index in propostas of the selected proposal; a single-proposal reply overwrites the entry at
     * this index.
     */
    private int posicaoProposta;
    /**
     * Sequence number of the latest load, raised by each call of carregarPropostas.
     */
    private int cargaAtual;

    private static final String CARREGAR_PROPOSTAS_MSG = "Carregando Propostas...";
    private static final String APROVAR_PROPOSTA_MSG = "Aprovando Proposta...";
    private static final String REJEITAR_PROPOSTA_MSG = "Rejeitando Proposta...";
    private static final String RENEGOCIAR_PROPOSTA_MSG = "Renegociando Proposta...";
    public static final String PROPOSTA_SELECIONADA_BUNDLE = "PropostaSelecionadaBundle";
    public static final String PROPOSTA_APROVADA_MSG = "Proposta aprovada com sucesso!";
    public static final String PROPOSTA_REJEITADA_MSG = "Proposta rejeitada com sucesso";
    public static final String PROPOSTA_RENEGOCIADA_MSG = "Proposta renegociada com sucesso";
    /**
     * Indexes into the inflated menu of the three items that onPrepareOptionsMenu enables only
     * when the list has entries.
     */
    public static final int PRIMEIRO_ITEM = 0;
    public static final int SEGUNDO_ITEM = 1;
    public static final int TERCEIRO_ITEM = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ldmApp = (HondaMobileApp) getApplication();
        aprovacaoPropostaActivity = this;
        propostaSelecionada = new Proposta();
        propostas = new ArrayList<>();
        codigoProposta = "";
        buildView();
        // An empty code asks for the whole list, and that reply then selects its first entry.
        carregarPropostas(codigoProposta);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_aprovacao_proposta_activity, menu);
        menuItem = menu.findItem(R.id.notificacoes_actbar);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            // Refreshes the notification menu entry from the local database; a JSON failure is
            // reported but the enable logic below still runs.
            NotificacaoController.carregarNotificacoes(ldmApp.getDatabaseManager(), menuItem);
        } catch (JSONException je) {
            ErrorHandler.handle(getFragmentManager(), je);
        }
        // With no proposals the first three menu items are disabled, and they are enabled again
        // once a load brings entries. invalidateOptionsMenu after each successful reply makes this
        // check run again.
        if(propostas.size() == 0){
            menu.getItem(PRIMEIRO_ITEM).setEnabled(false);
            menu.getItem(SEGUNDO_ITEM).setEnabled(false);
            menu.getItem(TERCEIRO_ITEM).setEnabled(false);
        }else{
            menu.getItem(PRIMEIRO_ITEM).setEnabled(true);
            menu.getItem(SEGUNDO_ITEM).setEnabled(true);
            menu.getItem(TERCEIRO_ITEM).setEnabled(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        switch (i) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.aprovar_actbar:
                // Each decision item opens a confirm dialog whose listener carries the flag pair
                // (decisao, renegociar): approve is (true, false), reject (false, false) and
                // renegotiate (false, true). The code is read from the selection when the dialog
                // opens, not when it is confirmed.
                DialogHelper.showConfirmDialog(getFragmentManager(), "Aprovar Proposta", "Deseja aprovar a proposta?",
                                               new AprovarPropostaDecisaoListener(aprovacaoPropostaActivity, propostaSelecionada.getCodigoProposta(), true, false), null);
                propostasAdapter.notifyDataSetChanged();
                break;
            case R.id.rejeitar_actbar:
                DialogHelper.showConfirmDialog(getFragmentManager(), "Rejeitar Proposta", "Deseja rejeitar a proposta?",
                                               new AprovarPropostaDecisaoListener(aprovacaoPropostaActivity, propostaSelecionada.getCodigoProposta(), false, false), null);
                propostasAdapter.notifyDataSetChanged();
                break;
            case R.id.renegociar_actbar:
                DialogHelper.showConfirmDialog(getFragmentManager(), "Renegociar Proposta", "Deseja renegociar a proposta?",
                                               new AprovarPropostaDecisaoListener(aprovacaoPropostaActivity, propostaSelecionada.getCodigoProposta(), false, true), null);
                propostasAdapter.notifyDataSetChanged();
                break;
            // Clearing the code turns the reload into a full-list load, which also resets the
            // selection to the first entry.
            case R.id.atualizar_actbar:
                codigoProposta = "";
                carregarPropostas(codigoProposta);
                break;
            case R.id.ajuda_actbar:
                ActionBarManager.help(getFragmentManager(),
                        "Selecione uma das propostas listadas \u00e0 esquerda e, conforme seu detalhamento, clique em \"Aprovar\" ou \"Rejeitar\".");
                break;
            case R.id.configuracoes_actbar:
                ActionBarManager.config(ldmApp.getConfigClass(), this, false);
                // Records this activity's class name as the caller of the settings screen.
                ConfiguracaoActivity.setChamador(getClass().getName());
                break;
            case R.id.sair_actbar:
                ActionBarManager.exit(ldmApp.getLoginClass(), this);
                break;
            case R.id.notificacoes_actbar:
                try {
                    // Marks the notifications as read and updates the menu entry through the same
                    // helper class.
                    NotificacaoController.marcarNotificacoesComoLidas(ldmApp.getDatabaseManager(), menuItem);
                } catch (JSONException je) {
                    ErrorHandler.handle(getFragmentManager(), je);
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void buildView() {
        setContentView(R.layout.aprovacao_proposta_activity);

        ActionBar actionBar = getSupportActionBar();
        // Shows custom, title and home content together, with the home button acting as Up; the
        // home case in onOptionsItemSelected turns that into a back press.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Aprovação de Proposta");

        // In demo mode the subtitle marks the screen as DEMO.
        if(PreferenceHelper.isViewDemo(getApplicationContext())) {
            actionBar.setSubtitle("DEMO");
        }
    }

    public void carregarPropostas(String codigoProposta){
        // Stored before the request so onTaskFinished can tell which kind of load the reply
        // belongs to. Only the reply to the latest load is handled; earlier replies are ignored.
        this.codigoProposta = codigoProposta;
        // Pre-increment, so the first load gets 1; the listener below compares its captured number
        // with cargaAtual when the reply arrives. Example: select A (load 3), then B (load 4); if
        // A's reply comes last, 3 != 4 and it is dropped.
        final int carga = ++cargaAtual;
        CarregarPropostasChamada request = new CarregarPropostasChamada();
        request.setFilial(HONDAMobile.getFilial());
        // The same field that is sent here is read again in onTaskFinished, so request and reply
        // handling stay in step.
        request.setCodigoProposta(this.codigoProposta);

        try {
            PostTask pt = new PostTask(this, new OnPostTaskListener() {
                @Override
                public void onTaskFinished(String response, Object param, Service.Operation operation, boolean sucess) {
                    if(carga == cargaAtual)
                        AprovacaoPropostaActivity.this.onTaskFinished(response, param, operation, sucess);
                }
            }, request.toJsonObject().toString(), Service.Operation.CARREGAR_PROPOSTAS, CARREGAR_PROPOSTAS_MSG);
            pt.execute();
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        } catch (Exception e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
    }

    @Override
    public void onTaskFinished(String response, Object param, Service.Operation operation, boolean sucess) {
        // Replies with sucess false or a null body lead to no action in this method.
        if(sucess){
            if(response != null){
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    CarregarPropostasResposta carregarPropostasResposta = new CarregarPropostasResposta(jsonResponse);
                    // A reply whose status is not ok is shown as a ServiceException and changes
                    // neither the list nor the menu.
                    if(carregarPropostasResposta.getResposta().isOk()){
                        if(codigoProposta.isEmpty()){
                            // The list is refilled in place rather than the field being
                            // reassigned, so the list object given through definirPropostas stays
                            // the one in use. The order is then reversed: a reply [A, B, C] is
                            // shown as [C, B, A].
                            propostas.clear();
                            for(Proposta prop : carregarPropostasResposta.getPropostas())
                                propostas.add(prop);
                            Collections.reverse(propostas);
                            propostasAdapter.notifyDataSetChanged();
                            // With entries, selecting position 0 stores C as selected and starts a
                            // single-proposal load for its code, whose reply fills the detail
                            // pane; the row is then checked and the list scrolled to the top. With
                            // no entries the back stack is popped at once, undoing its last
                            // transaction, such as a detail fragment added below.
                            if(!propostas.isEmpty()) {
                                onItemSelected(0, propostas.get(0));
                                propostasListView.setItemChecked(0, true);
                                propostasListView.setSelectionAfterHeaderView();
                            }else
                                getSupportFragmentManager().popBackStackImmediate();
                        }else{
                            // Otherwise the reply is for one proposal: its first entry replaces
                            // the item at posicaoProposta and becomes the selection, so both the
                            // row and the detail show the fresh data.
                            propostas.set(posicaoProposta, carregarPropostasResposta.getPropostas().get(0));
                            propostasAdapter.notifyDataSetChanged();
                            propostaSelecionada = propostas.get(posicaoProposta);
                            // An existing detail fragment in the container is updated in place. If
                            // there is none, a new one is created with the proposal as a
                            // Parcelable argument and added to the back stack, where Back or an
                            // empty full-list reply can remove it.
                            PropostaFragment fragmentPropostaTela = (PropostaFragment) getSupportFragmentManager().findFragmentById(R.id.fl_proposta_container);
                            if(fragmentPropostaTela != null)
                                fragmentPropostaTela.atualizarProposta(propostaSelecionada);
                            else {
                                final PropostaFragment fragment = new PropostaFragment();

                                Bundle bundle = new Bundle();
                                bundle.putParcelable(PROPOSTA_SELECIONADA_BUNDLE, propostaSelecionada);
                                fragment.setArguments(bundle);

                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.fl_proposta_container, fragment);
                                transaction.addToBackStack(null);
                                transaction.commit();
                            }
                        }
                        // Rebuilds the menu so onPrepareOptionsMenu checks the enabled items
                        // against the new list size.
                        invalidateOptionsMenu();
                    }else
                        ErrorHandler.handle(getFragmentManager(), new ServiceException(carregarPropostasResposta.getResposta()));
                } catch (JSONException e) {
                    ErrorHandler.handle(getFragmentManager(), e);
                } catch (ParseException e) {
                    ErrorHandler.handle(getFragmentManager(), e);
                }
            }
        }
    }

    @Override
    public void onItemSelected(int posicao, Proposta proposta) {
        // Called by the list fragment on a tap and by onTaskFinished for the first entry. Position
        // and proposal are stored before the load because the reply writes into propostas at
        // posicaoProposta.
        this.posicaoProposta = posicao;
        this.propostaSelecionada = proposta;
        this.codigoProposta = proposta.getCodigoProposta();
        carregarPropostas(propostaSelecionada.getCodigoProposta());
    }

    /**
     * Takes the list the fragment displays; full-list replies refill this same object.
     */
    @Override
    public void definirPropostas(List<Proposta> propostas) {
        this.propostas = propostas;
    }

    /**
     * Adapter whose notifyDataSetChanged runs after each reply and each decision menu action.
     */
    @Override
    public void definirPropostasAdapter(PropostasListAdapter propostasAdapter) {
        this.propostasAdapter = propostasAdapter;
    }

    /**
     * ListView in which the first row is checked and scrolled to after a full-list load.
     */
    @Override
    public void definirPropostasListView(ListView propostasListView) {
        this.propostasListView = propostasListView;
    }

    /**
     * Confirm-dialog listener that posts one decision for one proposal code and handles the
     * service reply itself, outside the sequence check used by carregarPropostas. Its flag pair
     * decisao and renegociar selects both the action and its messages.
     */
    private class AprovarPropostaDecisaoListener extends BaseOnClickListener implements OnPostTaskListener {
        private AppCompatActivity aprovacaoPropostaActivity;
        private String codigoPropostaSelecionada;
        /**
         * true approves; false rejects, or renegotiates when renegociar is also set.
         */
        private boolean decisao;
        private boolean renegociar;

        private AprovarPropostaDecisaoListener(AppCompatActivity aprovacaoPropostaActivity, String codigoPropostaSelecionada, boolean decisao, boolean renegociar) {
            this.aprovacaoPropostaActivity = aprovacaoPropostaActivity;
            this.codigoPropostaSelecionada = codigoPropostaSelecionada;
            this.decisao = decisao;
            this.renegociar = renegociar;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            AprovarRejeitarPropostaChamada request = new AprovarRejeitarPropostaChamada();
            request.setCodigoProposta(this.codigoPropostaSelecionada);
            request.setDecisao(this.decisao);
            request.setRenegociar(this.renegociar);
            // The logged-in user's code from preferences is sent with the decision, together with
            // the filial value from HONDAMobile.
            request.setCodigoUsuario(PreferenceHelper.getCodigoUsuarioLogado(aprovacaoPropostaActivity.getApplicationContext()));
            request.setFilial(HONDAMobile.getFilial());

            try {
                String msg = "";
                // Each line overwrites msg only when its flag pair matches, so (true, false) gives
                // the approve text, (false, false) the reject text and (false, true) the
                // renegotiate text; (true, true) matches none and keeps the empty string.
                msg = this.decisao && !this.renegociar ? APROVAR_PROPOSTA_MSG : msg;
                msg = !this.decisao && !this.renegociar ? REJEITAR_PROPOSTA_MSG : msg;
                msg = !this.decisao && this.renegociar ? RENEGOCIAR_PROPOSTA_MSG : msg;
                PostTask pt = new PostTask(this.aprovacaoPropostaActivity, this, request.toJsonObject().toString(), Service.Operation.APROVAR_REJEITAR_PROPOSTA, msg);
                pt.execute();
            } catch (JSONException e) {
                ErrorHandler.handle(getFragmentManager(), e);
            } catch (Exception e) {
                ErrorHandler.handle(getFragmentManager(), e);
            }

            // Reached whether the post started or failed, because both exception types are caught
            // above, so an error does not leave the dialog open.
            dialog.dismiss();
        }

        @Override
        public void onTaskFinished(String response, Object param, Service.Operation operation, boolean sucess) {
            String msg = "";
            if(sucess) {
                // A null body on a successful task is reported as a bare ServiceException; an
                // unsuccessful task leads to no action here.
                if(response != null){
                    try {
                        // A response that carries an alert is left to AlertaResponseUtil and ends
                        // handling here, with no reload and no success dialog.
                        if(AlertaResponseUtil.possuiAlerta(AprovacaoPropostaActivity.this, response, null))
                            return;
                        JSONObject jsonResponse = new JSONObject(response);
                        AprovarRejeitarPropostaResposta aprovarRejeitarPropostaResposta = new AprovarRejeitarPropostaResposta(jsonResponse);
                        if(aprovarRejeitarPropostaResposta.getResposta().isOk()){
                            // On success the whole list is reloaded with an empty code; this also
                            // moves the load counter on, so any single-proposal reply still
                            // pending is dropped. The success text follows the same flag rules as
                            // the progress message.
                            carregarPropostas("");
                            msg = this.decisao && !this.renegociar ? PROPOSTA_APROVADA_MSG : msg;
                            msg = !this.decisao && !this.renegociar ? PROPOSTA_REJEITADA_MSG : msg;
                            msg = !this.decisao && this.renegociar ? PROPOSTA_RENEGOCIADA_MSG : msg;
                            DialogHelper.showOkDialog(getFragmentManager(), "Operação concluída", msg, null);
                        }else
                            ErrorHandler.handle(getFragmentManager(), new ServiceException(aprovarRejeitarPropostaResposta.getResposta()));
                    } catch (JSONException e) {
                        ErrorHandler.handle(getFragmentManager(), e);
                    }
                }else
                    ErrorHandler.handle(getFragmentManager(), new ServiceException());
            }
        }
    }
}
