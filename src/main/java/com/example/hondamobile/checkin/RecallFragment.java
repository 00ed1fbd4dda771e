/*
 * Shows the vehicle's recall campaigns from the static CheckinActivity.recallList and lets the
 * user choose which to run. Each checkbox click reaches onSelecionarRecallClick, which mirrors the
 * adapter's own checked set in enviarRecallList. The save action asks for confirmation and then
 * posts every campaign with a flag for whether it was chosen. A successful post marks the recalls
 * as sent here, in the adapter and in CheckinActivity, and asks the host to reload the check-in.
 * The host activity must be a CheckinActivity that implements RecallListener, which supplies the
 * vehicle and visit identifiers.
 */
package com.example.hondamobile.checkin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import br.linx.dmscore.api.ApiLinxDMS;
import br.linx.dmscore.api.ApiLinxDMSDemo;
import br.linx.dmscore.model.fabrica.recall.GetRecallResponse;
import br.linx.dmscore.model.fabrica.recall.PostRecallRequest;
import br.linx.dmscore.model.fabrica.recall.PostRecallRequestItem;
import br.linx.dmscore.repository.fabrica.FabricaHondaRepository;
import br.linx.dmscore.repositoryImp.fabrica.FabricaHondaRepositoryImpl;
import br.linx.dmscore.service.fabrica.FabricaHondaService;
import br.linx.dmscore.util.DMSErrorHandler;

import com.example.hondamobile.R;
import com.example.hondamobile.geral.HONDAMobile;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import linx.lib.util.ErrorHandler;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.ui.BaseOnClickListener;
import linx.lib.util.ui.DialogHelper;

public class RecallFragment extends Fragment implements RecallAdapter.OnItemChangeListener{

    private static final String MSG_ENVIANDO_RECALL = "Enviando dados de recall...";
    private static final String MSG_OBTENDO_RECALL = "Obtendo dados de recall...";

    private AppCompatActivity activity;
    private ListView lvRecall;
    private View rootView;
    private RecallListener recallListener;
    private CompositeDisposable compositeDisposable;
    private RecallAdapter recallAdapter;
    private FabricaHondaRepository fabricaHondaRepository;

    /**
     * Recalls the user chose to run; each click toggles an item in or out, so it follows the
     * adapter's checked set as long as both start empty.
     */
    private List<GetRecallResponse> enviarRecallList = new ArrayList<GetRecallResponse>();

    /**
     * Set after a successful post so the save action will not send again.
     */
    private boolean enviouRecall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Both casts throw ClassCastException unless the host is a CheckinActivity that also
        // implements RecallListener.
        activity = (CheckinActivity) getActivity();
        recallListener = (RecallListener) getActivity();

        fabricaHondaRepository = new FabricaHondaRepositoryImpl(getFabricaHondaService());
        compositeDisposable = new CompositeDisposable();

        // The adapter reads the same static list this fragment walks when building the request, so
        // rows and request items match.
        recallAdapter = new RecallAdapter(activity, CheckinActivity.recallList, this);
    }



    /**
     * Demo mode, read from preferences, selects the demo API client; otherwise the regular client
     * is built on the stored base URL.
     */
    private FabricaHondaService getFabricaHondaService() {
        FabricaHondaService service;
        if (PreferenceHelper.isViewDemo(activity.getApplicationContext())) {
            service = new ApiLinxDMSDemo(PreferenceHelper
                    .getBaseUrl(activity.getApplicationContext()), "/LinxDms/",
                    activity.getApplicationContext(), true)
                    .createService(FabricaHondaService.class);
        } else {
            service = new ApiLinxDMS(PreferenceHelper
                    .getBaseUrl(getActivity()), "/LinxDms/", true)
                    .createService(FabricaHondaService.class);

        }
        return service;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.checkin_recall_fragment, container, false);
        lvRecall = rootView.findViewById(R.id.lv_recall);

        lvRecall.setAdapter(recallAdapter);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Disposing cancels a post still in flight, so no callback runs against a destroyed
        // fragment.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Returns true when the item is now selected and false when it was removed.
     */
    @Override
    public boolean onSelecionarRecallClick(GetRecallResponse item) {
        if (enviarRecallList.contains(item)){
            enviarRecallList.remove(item);

            return false;
        } else {
            enviarRecallList.add(item);

            return true;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.action_bar_checkin_cliente_fragment, menu);

        // The save action is hidden when the visit's service order is already open.
        menu.findItem(R.id.salvar_cliente_actbar).setVisible(!CheckinActivity.agendaCliente.isOrdemServicoAberta());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.salvar_cliente_actbar:
                try {
                    // Something is sent only if nothing was sent yet and at least one recall is
                    // not done; otherwise the warning is shown, also when every recall is already
                    // done.
                    if (!enviouRecall && possuiRecallAberto()) {
                        preparaEnviaRecall();
                    } else {
                        DialogHelper.showOkDialog(activity.getFragmentManager(), "Aviso", "Recall já enviado.", null);
                    }
                } catch (Exception ex) {
                    // Any exception is only printed; the menu event still counts as handled.
                    ex.printStackTrace();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * True as soon as one recall has a status other than "Realizado"; false for an empty list.
     */
    private boolean possuiRecallAberto() {
        boolean possuiRecallAberto = false;

        for (GetRecallResponse item : CheckinActivity.recallList){
            if (!item.getDescricaoStatus().equals("Realizado")){
                possuiRecallAberto = true;
                break;
            }
        }

        return possuiRecallAberto;
    }

    /**
     * Every campaign is sent, not only the chosen ones. For example, recalls A, B and C with only
     * B chosen give (A,false), (B,true), (C,false).
     */
    private List<PostRecallRequestItem> getListaEnvio() {
        List<PostRecallRequestItem> itensEnvio = new ArrayList<PostRecallRequestItem>();

        for (GetRecallResponse item : CheckinActivity.recallList){
            if (enviarRecallList.contains(item)){
                itensEnvio.add(new PostRecallRequestItem(item.getCampanha(), true));
            } else {
                itensEnvio.add(new PostRecallRequestItem(item.getCampanha(), false));
            }
        }

        return itensEnvio;
    }

    /**
     * True for an empty list, but that case never gets here, because possuiRecallAberto is false
     * then.
     */
    private boolean todosRecallsSelecionados() {
        boolean selecionouTodos = true;
        for (GetRecallResponse item : CheckinActivity.recallList){
            if (!enviarRecallList.contains(item)){
                selecionouTodos = false;
                break;
            }
        }

        return selecionouTodos;
    }

    private void preparaEnviaRecall() {
        String conteudoDialog;

        // The wording depends on whether any recall is left out, since unchosen items are said to
        // produce a refused quote.
        if (todosRecallsSelecionados()){
            conteudoDialog = "Tem certeza de que deseja enviar todos itens para recall?";
        } else {
            conteudoDialog = "Tem certeza de que deseja enviar os itens selecionados para recall?\r\n" +
                    "Será gerado um orçamento recusado para os itens não selecionados.";
        }

        DialogHelper.showConfirmDialog(activity.getFragmentManager(), "Atenção!", conteudoDialog,
                new EnviaRecallListener(), null);
    }

    private void enviaRecall() {

        // Company and dealer ids must be numeric strings or parseInt throws; an empty agenda code
        // is sent as 0.
        PostRecallRequest postRecallRequest = new PostRecallRequest(
                Integer.parseInt(HONDAMobile.getFilial().getIdEmpresa()),
                Integer.parseInt(HONDAMobile.getFilial().getIdRevenda()),
                recallListener.getChassiVeiculo(),
                recallListener.getCodigoCheckin(),
                recallListener.getCodigoAgenda().equals("") ? 0 : Integer.parseInt(recallListener.getCodigoAgenda()),
                getListaEnvio());
        // The progress dialog is shown before subscribing and is dismissed in the error and
        // completion callbacks.
        DialogHelper.showProgressDialog(activity.getFragmentManager(), MSG_ENVIANDO_RECALL);
        // The request runs on the IO scheduler and its callbacks on the main thread, where the
        // dialogs and adapter are touched.
        compositeDisposable.add(fabricaHondaRepository.recall(postRecallRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            try {
                                RecallEnviado();
                            } catch (Exception ex) {
                                ErrorHandler.handle(activity.getFragmentManager(), ex);
                            }
                        }, error -> {
                            // The error is shown first, and then the progress dialog is closed.
                            ErrorHandler.handle(activity.getFragmentManager(), DMSErrorHandler.CheckErrorResponse(error));
                            DialogHelper.dismissProgressDialog(activity.getFragmentManager());
                        }, () -> {
                            DialogHelper.dismissProgressDialog(activity.getFragmentManager());
                        }));
    }

    /**
     * The local flag blocks a resend, the adapter is switched to sent and then redrawn, the shared
     * flag informs the activity, and finally the host reloads the check-in.
     */
    private void RecallEnviado() {
        enviouRecall = true;
        recallAdapter.desabilitaItens();
        recallAdapter.notifyDataSetChanged();
        CheckinActivity.recallEnviado = true;
        recallListener.recarregarCheckin();
    }

    /**
     * Given to the confirm dialog; its click starts the post.
     */
    private class EnviaRecallListener extends BaseOnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            enviaRecall();
        }
    }

    /**
     * Implemented by the host activity: it supplies the chassis, agenda code (may be empty) and
     * check-in code for the request and reloads the check-in after a send.
     */
    public interface RecallListener {
        String getChassiVeiculo();
        String getCodigoAgenda();
        int getCodigoCheckin();
        void recarregarCheckin();
    }
}
