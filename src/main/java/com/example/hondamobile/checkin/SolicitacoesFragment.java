/*
 * Shows the check-in's service requests in an expandable list with a running currency total, and
 * routes the add, edit, remove, package-selection and budget-module flows. In onCreate it reads
 * the shared request list, the schedule codes, the check-in code, the chassis, the passante flag,
 * the mileage and the client code from the host activity. The casts there require the host to be a
 * CheckinActivity that also implements SolicitacoesListener, ClienteListener, EvidenciasListener
 * and ChecklistListener. Adding or editing starts an activity for a result, and onActivityResult
 * folds the returned Solicitacao into the list. Each change to the list then recomputes the total
 * and notifies the adapter, in that order.
 */
package com.example.hondamobile.checkin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.linx.dmscore.model.solicitacao.TipoItem;
import br.linx.dmscore.util.serializers.DateSerializer;
import br.linx.dmscore.util.serializers.TipoItemSerializer;

import com.example.hondamobile.R;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import linx.lib.model.checklist.EvidenciasListener;
import linx.lib.model.general.ValidadeOperacao;
import linx.lib.model.login.RespostaLogin;
import linx.lib.model.oficina.checkin.Checkin;
import linx.lib.model.solicitacao.ItemSolicitacao;
import linx.lib.model.solicitacao.Pacote;
import linx.lib.model.solicitacao.PacoteMidias;
import linx.lib.model.solicitacao.Solicitacao;
import linx.lib.model.solicitacao.VideoMidia;
import linx.lib.util.TextFormatter;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.Service;

import org.json.JSONException;

public class SolicitacoesFragment extends Fragment implements SolicitacoesAdapter.OnManterSolicitacaoListener, OnPostTaskListener {

    /**
     * Request codes that onActivityResult uses to tell which launched activity a result belongs
     * to: a new request, an edited request, or the budget module.
     */
    public static final int REQ_NOVA_SOLICITACAO = 1;
    public static final int REQ_MANUTENCAO_SOLICITACAO = 2;
    public static final int REQ_MODULO_ORCAMENTO = 3;

    /**
     * Holds the same list reference the host returns from getSolicitacoes, and the adapter is
     * built on it too. In-place changes such as add, set or clear plus addAll therefore reach both
     * the adapter and the host without reassigning anything.
     */
    private List<Solicitacao> solicitacoes;
    /**
     * Converts the check-in's JSON into the other Checkin model. Date and TipoItem go through the
     * custom serializers, other dates use the given pattern, and lenient parsing tolerates loosely
     * formed JSON.
     */
    public Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateSerializer())
            .registerTypeAdapter(TipoItem.class, new TipoItemSerializer())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .setLenient()
            .create();

    private View rootView;
    private LinearLayout emptyContentSolicitacoes;
    private ExpandableListView elvSolicitacoes;
    private SolicitacoesAdapter solicitacoesAdapter;
    private SelecionarPacotesAdapter selecionarPacotesAdapter;

    private Dialog removeDialog;

    private ImageView ivAlert;

    private int codigoCheckin;
    private String chassiVeiculo;
    private CheckinActivity checkinActivity;


    private FrameLayout flSolicitacaoVideo;
    private FrameLayout flSolicitacaoVideoWrap;
    private FragmentManager mFragmentManager;
    private FragmentTransaction fragmentTransaction;
    private String codigoAgenda;
    /**
     * Fallback schedule code, copied into codigoAgenda whenever that field is null or empty before
     * a request activity is launched.
     */
    private String codigoAgendaManter;
    private boolean isPassante;

    private ClienteFragment.ClienteListener clienteListener;
    private ChecklistFragment.ChecklistListener checklistFragment;

    /**
     * Boxed value read from the activity. adicionarSolicitacao unboxes it with an int cast, so it
     * must be non-null when a new request is started.
     */
    private Integer quilometragem;

    private Integer codigoCliente;
    private EvidenciasListener evidenciasListener;
    private OnPostTaskListener listener;
    private TextView tvTotalSolicitacoes;

    private EditText etDescricaoOutro;

    private LinearLayout llDescricaoMotivo;

    private ListView lvMotivoNaoCompra;
    private ListView lvSugestoesVw;

    private ListView lvSelecionarPacote;
    private AlertDialog alertDialog;

    /**
     * Contract the host activity fulfils: the fragment pulls check-in state from it and forwards
     * removals and media popups to it.
     */
    public interface SolicitacoesListener {
        void removeSolicitacao(Integer codigoItemChecklist);
        void abrirPopupMidia(PacoteMidias pacoteMidias);
        void abrirPopupVideo(List<VideoMidia> midias);
        void addSolicitacao(Solicitacao s);
        int getCodigoCheckin();
        String getCodigoAgendaManter();
        List<Solicitacao> getSolicitacoes();
        String getChassiVeiculo();
        void excluirSolicitacao(Solicitacao s);
        String getCodigoAgenda();
        boolean isPassante();

        Checkin getCheckin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Each cast below throws ClassCastException if the host activity does not implement the
        // expected type.
        this.checkinActivity = (CheckinActivity) getActivity();
        this.listener = this;
        this.clienteListener = (ClienteFragment.ClienteListener) getActivity();
        this.evidenciasListener = (EvidenciasListener) getActivity();
        solicitacoes = ((SolicitacoesListener)getActivity()).getSolicitacoes();
        codigoAgenda = ((SolicitacoesListener)getActivity()).getCodigoAgenda();
        codigoAgendaManter = ((SolicitacoesListener)getActivity()).getCodigoAgendaManter();
        // Passing this as the listener makes the adapter's edit, remove, package and media
        // callbacks arrive at the override methods further down.
        this.solicitacoesAdapter = new SolicitacoesAdapter(getActivity(), this, solicitacoes, (CheckinActivity) getActivity());

        this.codigoCheckin = ((SolicitacoesListener)getActivity()).getCodigoCheckin();
        this.chassiVeiculo = ((SolicitacoesListener)getActivity()).getChassiVeiculo();

        //Checando se o veículo é o passante
        this.isPassante = ((SolicitacoesListener)getActivity()).isPassante();

        this.checklistFragment = (ChecklistFragment.ChecklistListener) getActivity();

        this.quilometragem = ((CheckinActivity)getActivity()).getQuilometragem();
        this.codigoCliente = ((CheckinActivity)getActivity()).getCheckin().getCodigoClienteManter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attach set to false because the fragment manager adds the
        // returned view to the container itself.
        this.rootView = inflater.inflate(R.layout.checkin_solicitacoes_fragment, container, false);

        this.elvSolicitacoes = rootView.findViewById(R.id.elvSolicitacoes);
        this.emptyContentSolicitacoes = rootView.findViewById(R.id.llEmptyContentSolicitacoes);
        this.ivAlert = rootView.findViewById(R.id.iv_checkin_solicitacao_alerta);

        elvSolicitacoes.setFocusable(false);
        // While the adapter has no groups, the list shows the placeholder layout instead of
        // itself.
        elvSolicitacoes.setEmptyView(emptyContentSolicitacoes);
        elvSolicitacoes.setEmptyView(rootView.findViewById(R.id.llEmptyContentSolicitacoes));
        elvSolicitacoes.setAdapter(solicitacoesAdapter);

        // Tapping the empty placeholder starts the same new-request flow as the action-bar item.
        emptyContentSolicitacoes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adicionarSolicitacao();
            }
        });

        return this.rootView;
    }

    public void adicionarSolicitacao() {
        Intent novaManutencao = new Intent(getActivity(), ManutencaoSolicitacaoActivity.class);

        // The fallback writes the field permanently, so later launches keep using the substituted
        // code.
        if (codigoAgenda == null || codigoAgenda.isEmpty())
            codigoAgenda = codigoAgendaManter;

        novaManutencao.putExtra("codigoAgenda", codigoAgenda);
        novaManutencao.putExtra("codigoCheckin", codigoCheckin);
        novaManutencao.putExtra("chassiVeiculo", chassiVeiculo);
        novaManutencao.putExtra("isPassante", isPassante);
        novaManutencao.putExtra("quilometragem", (int) quilometragem);
        novaManutencao.putExtra("codigoCliente", codigoCliente);

        // Started from the fragment rather than the activity, so the result is delivered to this
        // fragment's onActivityResult with REQ_NOVA_SOLICITACAO.
        startActivityForResult(novaManutencao, REQ_NOVA_SOLICITACAO);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.action_bar_checkin_solicitacoes_fragment, menu);
        // The new-request item is hidden once the client's service order is open.
        menu.findItem(R.id.nova_solicitacao_actbar).setVisible(!CheckinActivity.agendaCliente.isOrdemServicoAberta());
        // The budget-module item is visible only when the branch's bandeira equals the literal
        // "HOND".
        menu.findItem(R.id.abrir_modulo_orcamento).setVisible(HONDAMobile.getFilial().getBandeira().equals("HOND"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.nova_solicitacao_actbar:
                adicionarSolicitacao();
                break;
            case R.id.abrir_modulo_orcamento:
                Intent novoOrcamento = new Intent(getActivity(), ModuloOrcamentoActivity.class);
                // Reads the stored login response and parses its user code. Each extra sits in its
                // own try, so a failed parse only leaves that extra out and the budget activity
                // still starts.
                ValidadeOperacao validadeOperacao = ((HondaMobileApp) checkinActivity.getApplication()).getDatabaseManager().getValidadeOperacaoByOperacao("efetuarLogin");

                try {
                    int codigoUsuario = Integer.parseInt(new RespostaLogin(validadeOperacao.getDados()).getUsuario().getCodigoUsuario());
                    novoOrcamento.putExtra("usuario", codigoUsuario);
                }catch(Exception e){
                    e.printStackTrace();
                }

                try {
                    // Parses the fallback schedule code as the contact. For example, "123" becomes
                    // 123, while null or empty text throws NumberFormatException, which is caught,
                    // and no contact extra is added.
                    int contato = Integer.parseInt(((SolicitacoesListener) getActivity()).getCodigoAgendaManter());
                    novoOrcamento.putExtra("contato", contato);
                }catch(Exception e){
                    e.printStackTrace();
                }

                try {
                    Checkin checkin = ((SolicitacoesListener) getActivity()).getCheckin();
                    // Converts the library Checkin into the other Checkin model by round-tripping
                    // through JSON. Only JSONException is caught here, so a Gson parse failure
                    // propagates out of the menu handler.
                    br.linx.dmscore.model.checkin.carregarCheckin.Checkin c = this.gson.fromJson(checkin.toJson().toString(), br.linx.dmscore.model.checkin.carregarCheckin.Checkin.class);
                    novoOrcamento.putExtra("checkin", c);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                startActivityForResult(novoOrcamento, REQ_MODULO_ORCAMENTO);

                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        // Returning true marks both handled items as consumed, so super is not called for them.
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored entirely, including the adapter refresh.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_MANUTENCAO_SOLICITACAO:
                case REQ_NOVA_SOLICITACAO:

                    // For an OK result, data must be non-null; the returned request arrives as a
                    // Parcelable under "solicitacao".
                    Solicitacao solicitacao = data.getParcelableExtra("solicitacao");

                    if (requestCode == REQ_NOVA_SOLICITACAO) {

                        if (solicitacoes == null) {
                            solicitacoes = new ArrayList<Solicitacao>();
                        }

                        // A new request is appended at the end, so it shows as the last group.
                        solicitacoes.add(solicitacao);

                    } else if (requestCode == REQ_MANUTENCAO_SOLICITACAO) {

                        // The edit activity echoes back the position it was given, with -1 as the
                        // default. For example, posicao 2 replaces the third element, and -1
                        // leaves the list unchanged.
                        int posicao = data.getIntExtra("posicao",-1);

                        if(posicao != -1)
                            solicitacoes.set(posicao, solicitacao);

                    }
                    atualizaTotalSolicitacoes();
                    break;
                case REQ_MODULO_ORCAMENTO:
                    if(data.hasExtra("solicitacoes")){

                        // This local variable shadows the field, which is why the field is reached
                        // through this below.
                        ArrayList<Solicitacao> solicitacoes = data.getParcelableArrayListExtra("solicitacoes");
                        if(solicitacoes!=null){

                            // The list is cleared and refilled rather than reassigned, which keeps
                            // the instance shared with the adapter and the host.
                            this.solicitacoes.clear();
                            this.solicitacoes.addAll(solicitacoes);

                            atualizaTotalSolicitacoes();

                        }
                    }
                    break;
            }
            // Runs for every OK result, including a budget result that carried no list.
            solicitacoesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies classification, service type, items and description into the element already at
     * posicao, keeping that object's identity. The old item list is cleared before the new
     * reference replaces it, which empties that old list for anyone else still holding it.
     */
    private void setSolicitacoes(Solicitacao solicitacao, int posicao) {
        solicitacoes.get(posicao).setTipoClassificacao(solicitacao.getTipoClassificacao());
        solicitacoes.get(posicao).setCodigoTipoServico(solicitacao.getCodigoTipoServico());
        if (solicitacoes.get(posicao).getItensSolicitacao() != null)
            solicitacoes.get(posicao).getItensSolicitacao().clear();
        solicitacoes.get(posicao).setItensSolicitacao(solicitacao.getItensSolicitacao());
        solicitacoes.get(posicao).setDescricaoSolicitacao(solicitacao.getDescricaoSolicitacao());

    }

    @Override
    public void onEditSolicitacao(Solicitacao solicitacao, int posicao) {
        // Same schedule-code fallback as in adicionarSolicitacao.
        if (codigoAgenda == null || codigoAgenda.isEmpty())
            codigoAgenda = codigoAgendaManter;

        Intent manutSolicitacao = new Intent(getActivity(), ManutencaoSolicitacaoActivity.class);
        manutSolicitacao.putExtra("solicitacao", solicitacao);
        // Sent so the edit activity can return the position and onActivityResult can replace the
        // same index.
        manutSolicitacao.putExtra("posicao", posicao);
        manutSolicitacao.putExtra("chassiVeiculo", chassiVeiculo);
        manutSolicitacao.putExtra("codigoAgenda", codigoAgenda);
        manutSolicitacao.putExtra("ppso", 0);
        // Passed here as the boxed Integer, without the int cast used for a new request.
        manutSolicitacao.putExtra("quilometragem", quilometragem);
        manutSolicitacao.putExtra("codigoCliente", codigoCliente);

        startActivityForResult(manutSolicitacao, REQ_MANUTENCAO_SOLICITACAO);
    }

    @Override
    public void onRemoveSolicitacao(Solicitacao solicitacao) {
        // remove relies on Solicitacao equality. The host is told to delete, and the total and
        // list are refreshed, only when an element was actually removed.
        if (solicitacoes.remove(solicitacao)) {
            ((SolicitacoesListener)getActivity()).excluirSolicitacao(solicitacao);
            atualizaTotalSolicitacoes();
            solicitacoesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sums the parsed valorTotal of every non-null request, then writes the formatted result. For
     * example, "10.5" plus "4.5" gives 15.0, which is passed to formatCurrency as "15.0". A value
     * that Double.parseDouble cannot read throws and leaves the label unchanged.
     */
    private void atualizaTotalSolicitacoes() {

        Double total = 0.0;

        for (Solicitacao s : solicitacoes)
            if (s != null)
                total += Double.parseDouble(s.getValorTotal());

        // The total label is looked up in the activity's layout rather than in rootView, so it
        // lives outside this fragment's view.
        tvTotalSolicitacoes = (TextView) getActivity().findViewById(R.id.tv_total_solicitacoes_valor);
        tvTotalSolicitacoes.setText(TextFormatter.formatCurrency(total.toString()));
    }

    @Override
    public void abrirPopupVideo(List<VideoMidia> videosMidia) {
        ((SolicitacoesListener)getActivity()).abrirPopupVideo(videosMidia);
    }

    @Override
    public void abrirPopupMidia(PacoteMidias pacoteMidias) {
        ((SolicitacoesListener)getActivity()).abrirPopupMidia(pacoteMidias);
    }

    /**
     * Needed by OnPostTaskListener; this fragment does nothing with task results.
     */
    @Override
    public void onTaskFinished(String result, Object tag, Service.Operation operation, boolean success) {

    }

    @Override
    public void onSelecionarPacote(final Solicitacao solicitacao, int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View convertView = getActivity().getLayoutInflater().inflate(R.layout.checkin_pacotes_dialog, null);

        selecionarPacotesAdapter = new SelecionarPacotesAdapter(getActivity(), solicitacao.getPacotes());
        this.lvSelecionarPacote = convertView.findViewById(R.id.lv_selecionar_pacotes);

        this.lvSelecionarPacote.setAdapter(selecionarPacotesAdapter);

        builder.setView(convertView);

        DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {

                // Only the packages checked in the dialog's adapter count; confirming with none
                // checked leaves the request with no items.
                List<Pacote> pacotes = selecionarPacotesAdapter.getPacotesSelecionados();

                List<ItemSolicitacao> itens = new ArrayList<>();

                // Junta os itens dos pacotes selecionados, sem repetir o mesmo código de item
                for(Pacote p : pacotes){
                    List<ItemSolicitacao> itensPacote = p.getItensSolicitacao();

                    // The first occurrence of each item code wins. For example, package A with
                    // items 1 and 2 plus package B with items 2 and 3 gives 1, 2 and 3, where item
                    // 2 is A's object.
                    for(ItemSolicitacao i : itensPacote){

                        if(!verificaSeItemJaExiste(i,itens)){
                            itens.add(i);
                        }

                    }

                }

                // The merged items replace the request's old items, and the flag records that
                // packages were chosen.
                solicitacao.setItensSolicitacao(itens);

                solicitacao.setSelecionouPacotes(true);

                // Only the selected packages are kept, so reopening the dialog lists just these.
                solicitacao.setPacotes(pacotes);

                atualizaTotalSolicitacoes();

                solicitacoesAdapter.notifyDataSetChanged();
            }
        };

        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                alertDialog.dismiss();

            }
        });

        builder.setPositiveButton("Confirmar", okClickListener);

        alertDialog = builder.create();
        alertDialog.show();
        // The size is set after show so it applies to the created window: a fixed 1000 by 800
        // pixels, centred.
        alertDialog.getWindow().setLayout(1000,800);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Linear scan comparing item codes with equals, so the code of the item being checked must be
     * non-null. A null list counts as not containing the item.
     */
    private boolean verificaSeItemJaExiste(ItemSolicitacao item, List<ItemSolicitacao> itens) {
        boolean existe = false;

        if (itens != null) {
            for (ItemSolicitacao i : itens) {
                if (item.getCodigoItem().equals(i.getCodigoItem())) {
                    existe = true;
                    break;
                }

            }
        }

        return existe;
    }

    /**
     * Manually swaps visibility between the placeholder and the list, on top of the empty-view
     * handling set up in onCreateView.
     */
    public void hideEmptySolicitacoes() {
        emptyContentSolicitacoes.setVisibility(View.GONE);
        elvSolicitacoes.setVisibility(View.VISIBLE);
    }

    public void showEmptySolicitacoes() {
        emptyContentSolicitacoes.setVisibility(View.VISIBLE);
        elvSolicitacoes.setVisibility(View.GONE);
    }

    /**
     * Lets the host redraw the list after it changes the shared list from outside this fragment.
     */
    public void notifyLista() {
        this.solicitacoesAdapter.notifyDataSetChanged();
    }

    private boolean validateEmailFormat(String email) {

        Pattern pattern = Patterns.EMAIL_ADDRESS;

        // Removendo espaços em branco
        email = email.replace(" ", "");

        Matcher matcher = pattern.matcher(email);

        if (matcher.matches()) { // Se e-mail é válido
            return true;
        } else { // Se é um e-mail inválido
            return false;
        }
    }
}
