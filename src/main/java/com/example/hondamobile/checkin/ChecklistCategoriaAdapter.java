/*
 * Binds a list of checklist items to rows in which each item is marked OK or to be repaired, gets
 * a free-text observation and can carry photo evidences. getView reuses row views through a
 * ViewHolder whose ref is pointed at the current position on every bind, so the listeners on a
 * recycled row always write into the item now shown. Choosing Repair builds an automatic service
 * request and hands it to the fragment; choosing OK asks the fragment to drop that request and
 * removes the item's evidences through the host activity. The camera icon opens a popup of the
 * item's evidences and starts the evidence screen for a result. The items in itensChecklist are
 * changed in place, so the list passed to the constructor ends up holding the user's answers.
 */
package com.example.hondamobile.checkin;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.hondamobile.R;
import com.example.hondamobile.geral.HONDAMobile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import linx.lib.model.checklist.EvidenciasListener;
import linx.lib.model.checklist.ItemChecklistApollo;
import linx.lib.model.general.CamposChave;
import linx.lib.model.general.ModoOperacao;
import linx.lib.model.oficina.evidencia.Evidencia;
import linx.lib.model.oficina.evidencia.EvidenciaMultipart;
import linx.lib.model.oficina.veiculo.TipoVeiculo;
import linx.lib.model.solicitacao.Pacote;
import linx.lib.model.solicitacao.Solicitacao;
import linx.lib.model.solicitacao.TipoServico;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.quickAction.MenuAtalhoItem;

public class ChecklistCategoriaAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ItemChecklistApollo> itensChecklist;
    private boolean todosItensChecados;
    private List<String> listObservacao;
    /**
     * The fields below are set up in the constructor. Of them, only viewByPosition and the
     * listeners, pacotes and tiposServicos are read by the code that follows.
     */
    private HashMap<String, Integer> solicitacoesIncluidasMap;
    private HashMap<Integer, Integer> observacoesMap;
    private HashMap<Integer, HashMap<Integer, Integer>> observacoesCategoriasMap;
    private ChecklistFragment.ChecklistListener checklistListener;
    private ChecklistFragment checklistFragment;
    private EvidenciasListener evidenciasListener;
    private AppCompatActivity activity;
    private List<Pacote> pacotes;
    private List<TipoServico> tiposServicos;
    /**
     * Maps a list position to the row view last bound to it. Because rows are recycled, the same
     * view object can be stored under several positions at once.
     */
    private HashMap<Integer, View> viewByPosition;
    private HashMap<Integer, Boolean> cbOkMarcados;
    private HashMap<Integer, ArrayList<CamposChave>> observacoesListMap;
    private List<TipoVeiculo> tiposVeiculo;
    /**
     * The fragment starts the evidence screen with this code, so it is the value the fragment's
     * result handler receives.
     */
    private static final int MANUTENCAO_EVIDENCIA_REQUEST = 1;

    /**
     * Caches one row's widgets in the view's tag so findViewById runs only when a row is first
     * inflated. ref is the position currently bound, and all listeners read it at event time
     * rather than capturing a position.
     */
    private class ViewHolder {
        public CheckBox cbOk;
        public TextView tvDescricaoItem;
        public EditText etNovoItemCheckList;
        public RadioGroup rgOkReparar;
        public RadioButton rbReparar;
        public int ref;
        public RadioButton rbOk;
        public EditText spObservacaoCheckList;
        public ImageView ivAlerta;
        public LinearLayout llItem;
        public LinearLayout llTitulo;
        public TextView tvTituloCategoria;
        public ArrayList<CamposChave> listaObservacoes;
        public ImageView ivEvidenciaChecklist;
        public LinearLayout llCheckinChecklistAdapter;
        /**
         * Ensures the observation TextWatcher is added only once per row view; otherwise each
         * rebind would stack another watcher on the same EditText.
         */
        public boolean observacaoWatcherAdicionado;
    }

    public ChecklistCategoriaAdapter(Context context, List<ItemChecklistApollo> itensChecklist, ChecklistFragment checklistFragment, AppCompatActivity activity) {
        this.context = context;
        this.itensChecklist = itensChecklist;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.checklistFragment = checklistFragment;
        // Both casts need the fragment's host activity to implement EvidenciasListener and
        // ChecklistFragment.ChecklistListener, or the constructor throws ClassCastException. The
        // fragment must already be attached, because getActivity() is read here.
        this.evidenciasListener = (EvidenciasListener) checklistFragment.getActivity();
        this.checklistListener = (ChecklistFragment.ChecklistListener) checklistFragment.getActivity();
        // Service packages and service types are read from the listener once here.
        // retornaTipoServico later works from the stored tiposServicos reference.
        this.pacotes = this.checklistListener.getPacotes();
        this.tiposServicos = this.checklistListener.getTiposServicos();
        this.activity = activity;
        this.todosItensChecados = false;
        this.cbOkMarcados = new HashMap<>();
        this.observacoesMap = new HashMap<>();
        this.observacoesCategoriasMap = new HashMap<>();
        this.viewByPosition = new HashMap<>();
        // Each category with at least one item whose observation is not null ends up with an entry
        // holding an empty map. A category that already has an entry keeps its existing map.
        for(ItemChecklistApollo itemChecklistApollo : itensChecklist){
            if(itemChecklistApollo.getObservacao() != null){
                HashMap<Integer, Integer> novoHash = new HashMap<>();
                if (this.observacoesCategoriasMap.containsKey(itemChecklistApollo.getCodigoCategoria())) {
                    HashMap<Integer, Integer> hash = this.observacoesCategoriasMap.get(itemChecklistApollo.getCodigoCategoria());
                    this.observacoesCategoriasMap.put(itemChecklistApollo.getCodigoCategoria(), hash);
                } else
                    this.observacoesCategoriasMap.put(itemChecklistApollo.getCodigoCategoria(), novoHash);
            }
        }
        this.observacoesListMap = new HashMap<>();
        this.tiposVeiculo = this.checklistListener.getTiposVeiculo();
    }

    @Override
    public int getCount() {
        return itensChecklist.size();
    }

    @Override
    public Object getItem(int position){
        return itensChecklist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {
            // The row is inflated without a parent, so layout parameters come from the ListView
            // when the row is attached.
            convertView = inflater.inflate(R.layout.checkin_checklist_adapter, null);
            holder = new ViewHolder();
            holder.llCheckinChecklistAdapter = (LinearLayout) convertView.findViewById(R.id.ll_checkin_checklist_adapter);
            holder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_checkin_checklist_adapter_item);
            holder.tvDescricaoItem = (TextView) convertView.findViewById(R.id.tv_checkin_checklist_item);
            holder.rgOkReparar = (RadioGroup) convertView.findViewById(R.id.rg_checkin_ckecklist_ok_reparar);
            holder.rbReparar = (RadioButton) convertView.findViewById(R.id.rb_checkin_checklist_reparo);
            holder.rbOk = (RadioButton) convertView.findViewById(R.id.rb_checkin_checklist_ok);
            holder.ivAlerta = (ImageView) convertView.findViewById(R.id.iv_checkin_checklist_alerta);
            holder.spObservacaoCheckList = (EditText) convertView.findViewById(R.id.sp_checkin_checklist_observacao);
            holder.etNovoItemCheckList = (EditText) convertView.findViewById(R.id.et_checkin_checklist_item);
            holder.llTitulo = (LinearLayout) convertView.findViewById(R.id.ll_checkin_checklist_adapter_titulo);
            holder.ivEvidenciaChecklist = (ImageView) convertView.findViewById(R.id.iv_evidencia_checklist);

            // The observation field starts hidden and is shown only for items marked Repair or
            // items that already have an observation.
            holder.spObservacaoCheckList.setVisibility(View.INVISIBLE);

            // For an imported schedule, the OK and Repair choices are locked. The locks are
            // applied only when a view is created; a recycled view keeps them because the flags
            // are static and the same for every row.
            if (CheckinActivity.agendaCliente != null && CheckinActivity.agendaCliente.isImportado()) {
                holder.rbOk.setEnabled(false);
                holder.rbReparar.setEnabled(false);
            }

            // When the service order is already open, every control in the row is disabled, not
            // only the radio buttons.
            if (CheckinActivity.agendaCliente != null &&
                    CheckinActivity.agendaCliente.isOrdemServicoAberta()) {
                holder.rbOk.setEnabled(false);
                holder.rbReparar.setEnabled(false);
                holder.llItem.setEnabled(false);
                holder.ivAlerta.setEnabled(false);
                holder.rgOkReparar.setEnabled(false);
                holder.llTitulo.setEnabled(false);
                holder.ivEvidenciaChecklist.setEnabled(false);
                holder.spObservacaoCheckList.setEnabled(false);
                holder.llCheckinChecklistAdapter.setEnabled(false);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        viewByPosition.put(position, convertView);


        // ref has to be updated before setText on the observation further down. The watcher fires
        // on that setText and writes into itensChecklist.get(holder.ref), so a stale ref would
        // copy this item's text into the item the row showed before.
        holder.rgOkReparar.setTag(position);
        holder.ref = position;

        if (!holder.observacaoWatcherAdicionado) {
            holder.observacaoWatcherAdicionado = true;
            holder.spObservacaoCheckList.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each edit is saved straight into the bound item, so no separate save step is
                    // needed when the list scrolls.
                    itensChecklist.get(holder.ref).setObservacao(editable.toString());
                }
            });
        }

        // The click listeners are replaced on every bind, but they read holder.ref, so they always
        // act on the item the row currently shows.
        holder.rbOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itensChecklist.get(holder.ref).setReparar(false);
                itensChecklist.get(holder.ref).setOk(true);
                holder.spObservacaoCheckList.setVisibility(View.INVISIBLE);
                holder.rbOk.setBackgroundResource(R.drawable.apptheme_btn_check_on_ok_vw);
                holder.rbReparar.setBackgroundResource(R.drawable.apptheme_btn_check_off_reparo_vw);
                // This undoes the automatic request that Repair created for the same item code.
                // Any evidences attached to that item are also dropped, and the icon goes back to
                // the plain camera.
                checklistFragment.excluirSolicitacaoAutomatica(itensChecklist.get(holder.ref).getCodigoItemChecklist());
                int codigoIChecklist = itensChecklist.get(holder.ref).getCodigoItemChecklist();
                if (checklistListener.itemChecklistPossuiEvidencia(codigoIChecklist)) {
                    checklistListener.removeEvidenciasItemChecklist(codigoIChecklist);
                    holder.ivEvidenciaChecklist.setImageResource(R.drawable.camera_big);
                }
            }
        });

        holder.rbReparar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repair and OK are kept mutually exclusive on the item itself, not only through
                // the RadioGroup.
                itensChecklist.get(holder.ref).setReparar(true);
                itensChecklist.get(holder.ref).setOk(false);
                holder.spObservacaoCheckList.setVisibility(View.VISIBLE);
                holder.rbReparar.setBackgroundResource(R.drawable.apptheme_btn_check_on_reparo_vw);
                holder.rbOk.setBackgroundResource(R.drawable.apptheme_btn_check_off_vw);

                //capturar a solicitacao para chamar a tela de solicitacoes.
                Solicitacao solicitacao = new Solicitacao();
                solicitacao.setDescricaoSolicitacao(itensChecklist.get(holder.ref).getDescricaoItem());
                solicitacao.setCodigoSolicitacaoOrigem(0);
                // This code is overwritten a few lines down by retornaTipoServico(). The request
                // that is sent therefore carries "CM" when that type exists in tiposServicos, and
                // an empty string otherwise.
                solicitacao.setCodigoTipoServico("V1");
                solicitacao.setEditavel(true);
                solicitacao.setCodigoItemChecklist(itensChecklist.get(holder.ref).getCodigoItemChecklist());
                solicitacao.setTipoSolicitacao("AUTOMATICA");
                solicitacao.setItemChecklist(itensChecklist.get(holder.ref).getDescricaoItem());
                solicitacao.setCodigoTipoServico(retornaTipoServico());
                solicitacao.setItensSolicitacao(new ArrayList<>());
                // The request is tagged AUTOMATICA and linked to the item code; the OK button
                // later uses that code to remove it.
                checklistFragment.manterSolicitacaoAutomatica(solicitacao);

                // In demo mode the request is also added straight to the activity's list. The
                // activity must be a CheckinActivity, or the cast throws. The empty-list
                // placeholder is hidden in both modes.
                if (PreferenceHelper.isViewDemo(activity.getApplicationContext())) {
                    ((CheckinActivity)activity).addSolicitacao(solicitacao);
                }
                ((CheckinActivity)activity).hideEmptySolicitacoes();
            }
        });

        // Rows are always drawn as items; the category title layout stays hidden.
        holder.llTitulo.setVisibility(View.GONE);
        holder.llItem.setVisibility(View.VISIBLE);
        holder.tvDescricaoItem.setText(itensChecklist.get(position).getDescricaoItem());

        if(itensChecklist.get(position).isOk()){
            // This relies on the layout order inside the RadioGroup: child 0 is the OK button and
            // child 1 is the Repair button.
            holder.rgOkReparar.check(((RadioButton) holder.rgOkReparar.getChildAt(0)).getId());
            holder.rbOk.setBackgroundResource(R.drawable.apptheme_btn_check_on_ok_vw);
            holder.rbReparar.setBackgroundResource(R.drawable.apptheme_btn_check_off_reparo_vw);
            holder.spObservacaoCheckList.setVisibility(View.INVISIBLE);
        }
        else if(itensChecklist.get(position).isReparar()) {
            holder.rgOkReparar.check(((RadioButton) holder.rgOkReparar.getChildAt(1)).getId());
            holder.rbReparar.setBackgroundResource(R.drawable.apptheme_btn_check_on_reparo_vw);
            holder.rbOk.setBackgroundResource(R.drawable.apptheme_btn_check_off_vw);
            holder.spObservacaoCheckList.setVisibility(View.VISIBLE);
        }
        else {
            holder.rbOk.setBackgroundResource(R.drawable.apptheme_btn_check_off_vw);
            holder.rbReparar.setBackgroundResource(R.drawable.apptheme_btn_check_off_reparo_vw);
            holder.spObservacaoCheckList.setVisibility(View.INVISIBLE);
        }
        holder.spObservacaoCheckList.setText(itensChecklist.get(holder.ref).getObservacao());
        // A non-empty observation keeps the field visible even for an item marked OK or left
        // unanswered, so existing text is never hidden.
        if (itensChecklist.get(holder.ref).getObservacao() != null && !itensChecklist.get(holder.ref).getObservacao().isEmpty()) {
            holder.spObservacaoCheckList.setVisibility(View.VISIBLE);
        }

        // Unlike the radio listeners, this listener captures the bind-time position. It is
        // replaced on each bind, so it still matches the row.
        holder.ivEvidenciaChecklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupEvidencia(view, position);
            }
        });

        if(itensChecklist.get(position).isAlerta())
            holder.ivAlerta.setVisibility(View.VISIBLE);
        else
            holder.ivAlerta.setVisibility(View.GONE);

        // The icon is first reset because the row may be recycled. It then turns red if any
        // evidence in the shared list has this item's checklist code.
        holder.ivEvidenciaChecklist.setImageResource(R.drawable.camera_big);
        for (Evidencia evidencia : evidenciasListener.getEvidenciasGeral()) {
            if (evidencia.getCodigoChecklist() == itensChecklist.get(position).getCodigoItemChecklist()) {
                holder.ivEvidenciaChecklist.setImageResource(R.drawable.camera_big_red);
            }
        }

        return convertView;
    }

    /**
     * Scans every service type and returns "CM" if one has that code. It returns an empty string
     * when none matches or when the list is null or empty.
     */
    private String retornaTipoServico() {
        String codigoTipoServico = "";
        if(tiposServicos != null && !tiposServicos.isEmpty()){
            for (TipoServico tipoServico : tiposServicos) {
                if(tipoServico.getCodigoTipoServico().equals("CM")){
                    codigoTipoServico = tipoServico.getCodigoTipoServico();
                }
            }
            return codigoTipoServico;
        }
        return "";
    }

    /**
     * The popup starts with an entry built from null, followed by one entry for each evidence of
     * this item. Each evidence entry's id k is its index in the shared evidence list, not in the
     * item's own list. For example, with shared evidences [A item 5, B item 7, C item 5], item 5
     * lists A with id 0 and C with id 2.
     */
    public void showPopupEvidencia(View view, final int position) {
        EvidenciasPopup evidenciasPopup = new EvidenciasPopup(checklistFragment.getActivity(),"Evidência",view);
        evidenciasPopup.addActionItem(new MenuAtalhoItem(null));
        int k = 0;
        for (Evidencia evidencia : evidenciasListener.getEvidenciasGeral()) {
            if (evidencia.getCodigoChecklist() == itensChecklist.get(position).getCodigoItemChecklist()) {
                evidenciasPopup.addActionItem(new MenuAtalhoItem(k, evidencia));
            }
            k ++;
        }
        evidenciasPopup.setOnActionItemClickListener(new EvidenciasPopup.OnActionItemClickListener() {
            @Override
            public void onItemClick(EvidenciasPopup source, int pos, int actionId) {
                EvidenciaMultipart evidenciaMultipart = new EvidenciaMultipart();
                evidenciaMultipart.setCodigoCheckin(evidenciasListener.getCodigoCheckin());
                evidenciaMultipart.setCodigoFilial(HONDAMobile.getFilial().getCodigoFilial());
                // Vehicle type and vehicle part are sent as fixed codes, whatever the item is.
                evidenciaMultipart.setCodigoTipoVeiculo(16);
                evidenciaMultipart.setCodigoParteVeiculo(183);

                evidenciaMultipart.setDescricaoParteVeiculo(itensChecklist.get(position).getDescricaoItem());
                evidenciaMultipart.setCodigoItemChecklist(itensChecklist.get(position).getCodigoItemChecklist());
                // Set to the raw action id first. For an existing evidence it is replaced below by
                // the index in the item's own list.
                evidenciaMultipart.setPosition(actionId);
                evidenciaMultipart.setPositionChecklist(position);
                if (itensChecklist.get(position).getObservacao() != null) {
                    evidenciaMultipart.setObservacao(itensChecklist.get(position).getObservacao());
                } else {
                    evidenciaMultipart.setObservacao("");
                }
                // An action id of -1 is handled as adding a new evidence, which starts at sequence
                // 0. Any other id is handled as editing the evidence it points to.
                if (actionId == -1) {
                    evidenciaMultipart.setMode(ModoOperacao.INCLUIR_CHECKLIST);
                    evidenciaMultipart.setSequenciaEvidencia(0);
                } else {
                    evidenciaMultipart.setMode(ModoOperacao.ALTERAR_CHECKLIST);
                    int indiceItem = 0;
                    int i = 0;
                    // Counts this item's evidences that come before the chosen shared index, which
                    // turns the shared index into an index in the item's list. In the example
                    // above, id 2 passes A (match, count 1), passes B (no match), then stops at i
                    // = 2. That gives 1, which is C's place in item 5's own list.
                    for (Evidencia evidencia : evidenciasListener.getEvidenciasGeral()) {
                        if (i++ >= actionId) {
                            break;
                        }
                        if (evidencia.getCodigoChecklist() == itensChecklist.get(position).getCodigoItemChecklist()) {
                            indiceItem++;
                        }
                    }
                    // When the index equals the size of the item's evidence list, the previous
                    // index is used. With 3 evidences, index 3 reads 2 and index 1 reads 1.
                    if (itensChecklist.get(position).getEvidencias().size() == indiceItem && indiceItem > 0) {
                        indiceItem--;
                    }
                    // The result handler reads the position in the item's own list.
                    evidenciaMultipart.setPosition(indiceItem);
                    // Sequence and photo path come from the item's own evidence list at the
                    // converted index, so that list must stay in step with the shared list.
                    evidenciaMultipart.setSequenciaEvidencia(itensChecklist.get(position).getEvidencias().get(indiceItem).getSequenciaEvidencia());
                    evidenciaMultipart.setImageName(itensChecklist.get(position).getEvidencias().get(indiceItem).getCaminhoFoto());
                }

                Intent it = new Intent(context, ManutencaoEvidenciaActivity.class);
                // The receiving screen reads the evidence under "evidencia_multipart" and the
                // check-in code under "checkin".
                it.putExtra("evidencia_multipart", evidenciaMultipart);
                it.putExtra("checkin", evidenciasListener.getCodigoCheckin());

                // Starting from the fragment instead of the activity routes the result to the
                // fragment's onActivityResult with this request code.
                checklistFragment.startActivityForResult(it, MANUTENCAO_EVIDENCIA_REQUEST);
            }
        });
        evidenciasPopup.show(view);
    }
}
