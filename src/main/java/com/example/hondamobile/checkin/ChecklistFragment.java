/*
 * Drives the checklist tab of a vehicle check-in: a mileage prompt, a fuel-level slider, an
 * observation box, prism number and colour, vehicle value, category buttons that swap the
 * checklist item list, and photo evidence for the documentation part. Nearly every value read or
 * edited goes through the host activity, which must implement ChecklistListener,
 * EvidenciasListener and OnPostTaskListener and be a CheckinActivity. onCreate pulls the data and
 * builds the first item adapter, and onCreateView builds the widgets. onResume runs after both and
 * creates the mileage dialog that the mileage field's listeners reuse. Evidence edits go out to
 * ManutencaoEvidenciaActivity and come back in onActivityResult, which updates the evidence lists
 * and refreshes the item adapter. When CheckinActivity.agendaCliente reports an open service
 * order, most fields are disabled and the mileage dialog is not created.
 */
package com.example.hondamobile.checkin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import br.linx.dmscore.AppPreferences;
import br.linx.dmscore.model.checkin.buscarClienteCheckin.Cliente;
import br.linx.dmscore.model.consultor.Consultor;

import com.example.hondamobile.R;
import com.example.hondamobile.geral.HONDAMobile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import linx.lib.model.checklist.EvidenciasListener;
import linx.lib.model.checklist.ItemChecklist;
import linx.lib.model.checklist.ItemChecklistApollo;
import linx.lib.model.checklist.ItemChecklistCategoria;
import linx.lib.model.configuracao.Set;
import linx.lib.model.general.ModoOperacao;
import linx.lib.model.oficina.checkin.ItemRegraCheckin;
import linx.lib.model.oficina.evidencia.Evidencia;
import linx.lib.model.oficina.evidencia.EvidenciaMultipart;
import linx.lib.model.oficina.veiculo.TipoVeiculo;
import linx.lib.model.oficina.veiculo.VeiculoCheckin;
import linx.lib.model.solicitacao.Pacote;
import linx.lib.model.solicitacao.PacoteMidias;
import linx.lib.model.solicitacao.Solicitacao;
import linx.lib.model.solicitacao.TipoServico;
import linx.lib.model.solicitacao.VideoMidia;
import linx.lib.util.PopupHandler;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.quickAction.MenuAtalhoItem;
import linx.lib.util.ui.DialogHelper;

/**
 * It is also the callback target of SolicitacoesAdapter, and onEditSolicitacao opens the request
 * editor. Each cast of getActivity() in this class assumes the host implements the interface cast
 * to, and is a CheckinActivity where that cast is made; otherwise a ClassCastException is thrown.
 */
public class ChecklistFragment extends Fragment implements SolicitacoesAdapter.OnManterSolicitacaoListener {

    // <editor-fold desc="Classes internas">

    public interface ChecklistListener {
        /**
         * Read once to place the fuel slider; values up to 4 and values 5 to 8 are placed on
         * different scales (see onCreateView).
         */
        int getNivelCombustivel();

        String getObservacao();

        VeiculoCheckin getVeiculoCliente();

        Integer getQuilometragem();

        /**
         * Called with progress / 12 whenever the slider sits on a multiple of 12, and with 8 at
         * progress 100, so it only ever receives 0 to 8.
         */
        void onNivelCombustivelChanged(int nivelCombustivel);

        void onObservacaoChanged(String observacao);

        void onQuilometragemChanged(Integer quilometragem);

        /**
         * Receives the parsed prism number on each edit, or 0 when the field is cleared.
         */
        void onNumeroPrismaChanged(Integer numeroPrisma);

        void onCorPrismaChanged(String corPrisma);

        /**
         * Decides whether the fuel slider gets its change listener at all; when false, slider
         * moves are neither reported nor snapped.
         */
        boolean hasNivelCombustivel();

        Cliente getClienteCheckin();

        void notifySolicitacoes();

        /**
         * Read once in onCreate; unless it is null, the returned list is the one that
         * manterSolicitacaoAutomatica and excluirSolicitacaoAutomatica later add to and remove
         * from.
         */
        List<Solicitacao> getSolicitacoes();

        String getCorPrisma();

        Integer getNumeroPrisma();

        List<ItemChecklist> getItensChecklist();

        /**
         * Must not be null: onCreate iterates it, flattens its items into itensChecklistApollo and
         * shows the first category's items, and onCreateView makes one button per entry.
         */
        List<ItemChecklistCategoria> getItensChecklistCategoria();

        /**
         * onCreate casts the result to HashMap, so the implementation must return a HashMap or a
         * subclass of it.
         */
        Map getSolicitacoesExistentes();

        void removeEvidenciasItemChecklist(int codigoItemChecklist);

        boolean itemChecklistPossuiEvidencia(int codigoItemChecklist);

        List<ItemChecklistApollo> getItensChecklistApollo();

        String getChassiVeiculo();

        List<ItemRegraCheckin> getItensRegraCheckin();

        List<Pacote> getPacotes();

        List<TipoServico> getTiposServicos();

        /**
         * Called from the mileage dialog once a new mileage passes validation.
         */
        void setQuilometragemNova(Integer kilometragem);

        /**
         * Receives true when the checklist values panel expands, and false when it collapses or
         * when a prism or observation field is touched.
         */
        void mostrarEsconderCabecalho(boolean mostrar);

        List<TipoVeiculo> getTiposVeiculo();

        /**
         * Must not be null when no service order is open, because onCreateView calls toString on
         * it.
         */
        Double getValorVeiculo();

        /**
         * Receives Double.valueOf of the vehicle value text, or 0.0 when the field is emptied.
         */
        void onValorVeiculoChanged(Double valorVeiculo);
    }


    // </editor-fold>

    // <editor-fold desc="Fields">

    private OnPostTaskListener listener;

    // Layout
    private LinearLayout llChecklistFragment;
    private SeekBar sbCombustivel;
    private LinearLayout llCategorias;
    private EditText etObservacao;
    private EditText etQuilometragemNova;

    private TextView tvCountObsSize;

    private ListView lvChecklistItens;
    /**
     * Collapsible values panel; its visibility is the state that the divider click and
     * expandirChecklist read.
     */
    private LinearLayout llChecklistValores;
    private LinearLayout llChecklistDivisor;
    private FrameLayout flChecklistLinhaHorizontal;
    private ImageView lvChecklistDivisorSeta;
    private ImageView ivEvidenciaDocumentacao;
    private GridView gvItensCheckList;
    private LinearLayout llItensChecklistCategorias;

    private View layoutPopupPrisma;
    /**
     * Rebuilt by every buildPopupPrisma call and then sized by PopupHandler.
     */
    private PopupWindow pupupPrisma;

    // <editor-fold desc="Bundles">
    private static final String MSG_BUSCAR_PRISMAS = "Buscando prismas...";
    private static final String MSG_CARREGAR_REGRAS_ITENS = "Carregando regras de itens de checklist...";
    /**
     * Request code for ManutencaoEvidenciaActivity; onActivityResult tests it first, so any other
     * OK result falls through to the request-editing branch.
     */
    private static final int MANUTENCAO_EVIDENCIA_REQUEST = 1;
    // </editor-fold>

    // Campos Cabeçalho
    private EditText etNumeroPrisma;
    private EditText etCorPrisma;
    private EditText etValorVeiculo;
    /**
     * Passed together with HEIGHT_POPUP_PRISMA to PopupHandler.definirTamanhoPopup, which sizes
     * the prism popup.
     */
    public static final int WIDTH_POPUP_PRISMA = 50;
    public static final int HEIGHT_POPUP_PRISMA = 80;

    // <editor-fold desc="Utils">
    private Context context;
    private Activity activityCheckin;

    private Consultor consultor;
    private ChecklistListener checklistListener;

    //Itens checklist
    private List<ItemChecklistCategoria> itensChecklistCategorias;
    /**
     * Every category's items concatenated in category order; onActivityResult searches it by item
     * code whatever category is on screen.
     */
    private List<ItemChecklistApollo> itensChecklistApollo;

    private ArrayList<Pacote> pacotes;
    /**
     * Request code for ManutencaoSolicitacaoActivity, started from onEditSolicitacao.
     */
    public static final int REQ_MANUTENCAO_SOLICITACAO = 2;

    /**
     * Category buttons in creation order, so a button's id equals its index here and in
     * tituloCategorias.
     */
    private List<View> listView;
    /**
     * Category titles, parallel to listView; a clicked button's id looks up its title here.
     */
    private List<String> tituloCategorias;
    private int categoriaSelecionada;

    /**
     * Backing list of the first adapter: the first category's items, or empty when there are no
     * categories.
     */
    private List<ItemChecklistApollo> itemCarregado;

    private List<Solicitacao> solicitacoes;

    private List<ItemRegraCheckin> itensRegraCheckin;

    /**
     * Replaced in onCreate by the host's map, which is cast to HashMap.
     */
    private Map<Integer, List> solicitacoesExistentes = new ArrayMap<>();

    /**
     * Vehicle-part evidence, including documentation photos; taken from the host when it has a
     * list, else a new empty list that is handed back to the host only after an inclusion.
     */
    private List<Evidencia> evidencias;
    /**
     * Flat list of evidence attached to checklist items, kept alongside each item's own evidence
     * list; it is handed back to the host only after a checklist deletion.
     */
    private List<Evidencia> evidenciasChecklist;
    private EvidenciasListener evidenciasListener;

    private String chassiVeiculo;

    /**
     * Replaced by a new adapter each time a category button is clicked, so after the first click
     * it holds the items of the category on screen.
     */
    private ChecklistCategoriaAdapter checklistItensAdapter;

    /**
     * Set from outside through setEditObservacaoSelecionado; it takes focus again on every layout
     * change of the fragment's root view.
     */
    private EditText editObservacaoSelecionado;

    // Réplica campos cabeçalho
    private Integer quilometragem;

    private List<TipoVeiculo> tiposVeiculo;
    private Double valorVeiculo;

    /**
     * Last mileage accepted when the mileage field loses focus; a value equal to it is accepted
     * again even if it is below the vehicle's recorded mileage.
     */
    private Integer quilometragemChecklist;

    /**
     * Static, so one value is shared by every instance; written from the cache in onCreate and by
     * the mileage dialog.
     */
    public static Integer kmAux;

    public RadioButton cbOk;
    /**
     * Assigned only in onResume; the mileage field's click and the Fechar button of the mileage
     * warning show it again.
     */
    AlertDialog dialogAlertaQuilometragem;

    /**
     * Keeps onResume from building and auto-showing the mileage dialog more than once per fragment
     * instance.
     */
    private boolean alertaKmExibido = false;
    // </editor-fold>

    // </editor-fold>

    // <editor-fold desc="Lifecycle Fragment">

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The consultant comes from the launching intent's extras; with no extras it stays null.
        Bundle extras = getActivity().getIntent().getExtras();

        if (extras != null) {
            consultor = (Consultor) extras.getParcelable("consultor");
        }

        // After recreation the listener is the activity of the fragment saved under
        // checklistFragment by onSaveInstanceState; on first creation it is the current activity.
        if (savedInstanceState != null)
            checklistListener = (ChecklistListener) getFragmentManager().getFragment(savedInstanceState, "checklistFragment").getActivity();
        else
            checklistListener = (ChecklistListener) getActivity();

        // Fetched once here; onEditSolicitacao passes it on to the request editor.
        chassiVeiculo = ((ChecklistListener) getActivity()).getChassiVeiculo();
        context = getActivity().getApplicationContext();
        activityCheckin = getActivity();
        solicitacoes = checklistListener.getSolicitacoes();

        listView = new ArrayList<>();
        tituloCategorias = new ArrayList<>();
        itemCarregado = new ArrayList<>();

        // The host is also the evidence source; a null list from it is replaced by an empty one so
        // the later loops and add calls have a list to work on.
        evidenciasListener = (EvidenciasListener) getActivity();
        if (evidenciasListener.getEvidencias() == null) {
            evidencias = new ArrayList<>();
        } else {
            evidencias = evidenciasListener.getEvidencias();
        }

        if (evidenciasListener.getEvidenciasChecklist() == null) {
            evidenciasChecklist = new ArrayList<>();
        } else {
            evidenciasChecklist = evidenciasListener.getEvidenciasChecklist();
        }

        categoriaSelecionada = 0;

        itensChecklistCategorias = checklistListener.getItensChecklistCategoria();

        Map<Integer, ItemChecklistCategoria> categorias = new HashMap<>();
        Map<Integer, ItemChecklist> itens = new HashMap<>();

        // The cast requires getPacotes to return an ArrayList.
        pacotes = (ArrayList<Pacote>) checklistListener.getPacotes();

        itensChecklistApollo = new ArrayList<>();

        // Flattened list of every category's items, used for the item-code lookups in
        // onActivityResult.
        for (ItemChecklistCategoria categoria : itensChecklistCategorias) {
            itensChecklistApollo.addAll(categoria.getItens());
        }

        // The list starts on category 0, which matches the first category button being highlighted
        // in onCreateView.
        if (itensChecklistCategorias.size() > 0) {
            itemCarregado.addAll(itensChecklistCategorias.get(0).getItens());
        }

        checklistItensAdapter = new ChecklistCategoriaAdapter(getContext(), itemCarregado, this, (CheckinActivity) getActivity());

        listener = (OnPostTaskListener) getActivity();
        itensRegraCheckin = new ArrayList<>();

        // Réplica do cabeçalho
        if (AppPreferences.INSTANCE.getCache_checklist().getTemCache()) {
            // With a checklist cache, both quilometragem and kmAux come from it; otherwise only
            // quilometragem is set, from the host, and kmAux keeps whatever value it already held.
            quilometragem = AppPreferences.INSTANCE.getCache_checklist().getQuilometragem();
            kmAux = AppPreferences.INSTANCE.getCache_checklist().getQuilometragem();
        } else {
            quilometragem = ((ChecklistListener) getActivity()).getQuilometragem();
        }
        tiposVeiculo = ((ChecklistListener) getActivity()).getTiposVeiculo();
        valorVeiculo = ((ChecklistListener) getActivity()).getValorVeiculo();
        solicitacoesExistentes = (HashMap) ((ChecklistListener) getActivity()).getSolicitacoesExistentes();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The builder and its view are rebuilt on every resume, but they only become a dialog the
        // first time (see alertaKmExibido); on later resumes they are discarded.
        final AlertDialog.Builder builderQuilometragem = new AlertDialog.Builder(getActivity());
        LayoutInflater inflaterQuilometragem = getActivity().getLayoutInflater();
        View viewAlerta = inflaterQuilometragem.inflate(R.layout.checklist_quilometragem_popup, null);
        builderQuilometragem.setView(viewAlerta);

        final EditText edtQuilometragem = (EditText) viewAlerta.findViewById(R.id.edit1);

        // Prefill: the cached mileage when there is a cache, otherwise the vehicle's recorded
        // mileage.
        if (AppPreferences.INSTANCE.getCache_checklist().getTemCache()) {
            edtQuilometragem.setText(String.valueOf(AppPreferences.INSTANCE.getCache_checklist().getQuilometragem()));
        } else {
            edtQuilometragem.setText(String.valueOf(checklistListener.getVeiculoCliente().getQuilometragem()));
        }

        if (CheckinActivity.agendaCliente.isOrdemServicoAberta()) {
            edtQuilometragem.setEnabled(false);
        } else {
            edtQuilometragem.setEnabled(true);
        }

        builderQuilometragem.setTitle("Atenção!");
        builderQuilometragem.setMessage("Insira a quilometragem atual: ");
        // A null listener here; the real handler is attached in onShow through getButton, which
        // replaces the default click that would dismiss the dialog, so a failed validation keeps
        // it open.
        builderQuilometragem.setPositiveButton("Concluído", null);

        // With an open service order the method returns here, before the dialog is created and
        // before the mileage field gets its click listener, so the view built above is simply
        // dropped.
        if (CheckinActivity.agendaCliente.isOrdemServicoAberta()) {
            return;
        }

        if (!alertaKmExibido) {
            dialogAlertaQuilometragem = builderQuilometragem.create();
            // Touching outside the dialog does not close it.
            dialogAlertaQuilometragem.setCanceledOnTouchOutside(false);
            dialogAlertaQuilometragem.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface arg0) {
                    dialogAlertaQuilometragem.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            // The minimum allowed mileage is the vehicle's recorded one, read at
                            // click time.
                            final int quilometragemAtual = checklistListener.getVeiculoCliente().getQuilometragem();

                            // Example with a recorded 10000: an empty field shows an error; 9500
                            // opens a warning and leaves this dialog open; 10500 while the field
                            // holds something else is copied into etQuilometragemNova,
                            // quilometragem, kmAux and the host, and the dialog closes; 10500
                            // already in the field just closes it.
                            if (TextUtils.isEmpty(edtQuilometragem.getText())) {
                                edtQuilometragem.setError("Favor inserir a quilometragem!");

                            } else if (Integer.parseInt(edtQuilometragem.getText().toString()) < quilometragemAtual &&
                                    !CheckinActivity.agendaCliente.isOrdemServicoAberta()) {

                                final AlertDialog.Builder builderInsereKm = new AlertDialog.Builder(activityCheckin);
                                builderInsereKm.setTitle("Atenção");
                                builderInsereKm.setMessage("A quilometragem deve possuir valor superior ou igual ao registro do veículo e deve ser diferente de zero.\n");
                                builderInsereKm.setNegativeButton("Fechar", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                builderInsereKm.show();
                            } else if (!etQuilometragemNova.getText().toString().equals(edtQuilometragem.getText().toString())) {

                                refreshListView();

                                // Busca a quilometragem informada no dialog para dentro da activity
                                final String quilometragemTexto = edtQuilometragem.getText().toString();
                                etQuilometragemNova.setText(quilometragemTexto);
                                quilometragem = Integer.parseInt(edtQuilometragem.getText().toString());
                                kmAux = Integer.parseInt(edtQuilometragem.getText().toString());

                                // The host learns the new mileage only after the field text and
                                // the two copies above have been updated.
                                checklistListener.setQuilometragemNova(quilometragem);

                                dialogAlertaQuilometragem.dismiss();
                            } else {
                                dialogAlertaQuilometragem.dismiss();
                            }
                        }
                    });
                }
            });

            // Shown automatically only when there is no checklist cache; with a cache the user
            // opens it by tapping the mileage field. The flag is set either way, so later resumes
            // never auto-show it.
            if (!AppPreferences.INSTANCE.getCache_checklist().getTemCache()) {
                dialogAlertaQuilometragem.show();
            }
            alertaKmExibido = true;
        }

        // Attached on every resume while no service order is open, and each time it shows the
        // single dialog built on the first resume.
        etQuilometragemNova.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAlertaQuilometragem.show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.checkin_checklist_fragment, container, false);

        //region Campos Comuns (Quilometragem, Nível combustível e Observações)
        llChecklistFragment = (LinearLayout) view.findViewById(R.id.ll_checklist_fragment);


        // Any layout change of the root gives focus back to the observation field registered
        // through setEditObservacaoSelecionado, if one is set.
        llChecklistFragment.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                if (editObservacaoSelecionado != null) {
                    editObservacaoSelecionado.requestFocus();
                }
            }
        });

        //region Caregorias

        llCategorias = (LinearLayout) view.findViewById(R.id.ll_categorias_botoes);

        // Weight 1 with MATCH_PARENT makes the category buttons share the row's width equally.
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);

        int indexCategoria = 0;
        boolean entrouPrimeivaCategoria = false;

        for (ItemChecklistCategoria item : itensChecklistCategorias) {

            Button button = new Button(getActivity());
            // The id is the category's index, which the click handler uses to find the title in
            // tituloCategorias.
            button.setId(indexCategoria);
            button.setText(item.getCategoria());
            button.setTextColor(getResources().getColor(R.color.white));
            button.setLayoutParams(pp);
            button.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            // Only the first button gets the dark colour, marking category 0, the one whose items
            // the adapter was built with.
            if (!entrouPrimeivaCategoria) {
                button.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                entrouPrimeivaCategoria = true;
            }

            llCategorias.addView(button);
            listView.add(button);
            tituloCategorias.add(item.getCategoria());

            indexCategoria++;
        }

        // Attached after the loop; each call to setOnClickDinamicCategoria makes a new listener
        // object with the same behaviour.
        for (View view1 : listView)
            view1.setOnClickListener(setOnClickDinamicCategoria());

        //endregion

        sbCombustivel = (SeekBar) view.findViewById(R.id.sbCombustivel);

        Drawable drawable = getResources().getDrawable(R.drawable.barrabravos);
        sbCombustivel.setBackgroundDrawable(drawable);

        // Without hasNivelCombustivel the slider still moves, but nothing is reported or snapped.
        if (checklistListener.hasNivelCombustivel()) {
            sbCombustivel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // Example: progress 36 reports 3, 96 reports 8 and 100 also reports 8, while
                    // 50 reports nothing until the drag ends and snaps it.
                    if (progress % 12 == 0)
                        checklistListener.onNivelCombustivelChanged(progress / 12);

                    if (progress == 100)
                        checklistListener.onNivelCombustivelChanged(8);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                    // On release the value snaps down to a multiple of 12; anything from 1 to 12
                    // is raised to 12, 96 or more becomes 100, and 0 stays 0. Example: 50 loops
                    // through 12, 24, 36 and 48 and snaps to 48; 5 snaps to 12; 97 gives 96 and
                    // then 100. setProgress then fires onProgressChanged if the value changed,
                    // which reports the snapped level.
                    int nivel = 0;

                    if (seekBar.getProgress() > 0 && seekBar.getProgress() <= 12)
                        nivel = 12;

                    else if (seekBar.getProgress() > 0) {
                        for (int i = 12; i <= seekBar.getProgress(); i += 12)
                            nivel = i;
                    }

                    if (nivel >= 96)
                        nivel = 100;

                    seekBar.setProgress(nivel);

                }
            });
        }

        // Levels up to 4 are quarters, placed on a 25-step scale, so 4 becomes 100. Levels 5 to 8
        // are the eighths 1/8, 3/8, 5/8 and 7/8, placed on the odd steps of the 12-step scale, so 6
        // (3/8) becomes 36, which the listener reports back as position 3, level 6. The listener
        // above is attached only when hasNivelCombustivel is true, so without it this initial
        // position is never reported back.
        if (checklistListener.getNivelCombustivel() <= 4) {
            sbCombustivel.setProgress(checklistListener.getNivelCombustivel() * 25);
        } else {
            sbCombustivel.setProgress((checklistListener.getNivelCombustivel() * 2 - 9) * 12);
        }

        // The saved observation is set before the watcher is attached, so it is not reported back
        // to the host.
        etObservacao = (EditText) view.findViewById(R.id.etObservacao);
        etObservacao.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etObservacao.setText(checklistListener.getObservacao());
        etObservacao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Up to 150 characters the text is reported and the counter shows what is left,
                // e.g. 140 characters show (10). Longer text only opens a warning, so the host
                // keeps the last text it received.
                if (s.length() <= 150) {
                    checklistListener.onObservacaoChanged(s.toString());
                    int caracteres = 150 - s.length();
                    tvCountObsSize.setText("(" + caracteres + ")");
                } else {
                    DialogHelper.showOkDialog(activityCheckin.getFragmentManager(), "Atenção!", "Observação deve conter no máximo 150 caracteres.", null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The watcher only runs on later edits, so the counter can be looked up here and
        // initialised from the text set above.
        tvCountObsSize = (TextView) view.findViewById(R.id.tvCountObsSize);
        int caracteres = 150 - etObservacao.getText().toString().length();
        tvCountObsSize.setText("(" + caracteres + ")");

        this.etQuilometragemNova = (EditText) view.findViewById(R.id.etQuilometragemNova);
        this.etQuilometragemNova.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Filled here only from the cache; without a cache it stays empty until the mileage dialog
        // fills it.
        if (AppPreferences.INSTANCE.getCache_checklist().getTemCache()) {
            this.etQuilometragemNova.setText(String.valueOf(AppPreferences.INSTANCE.getCache_checklist().getQuilometragem()));
        }

        this.etNumeroPrisma = (EditText) view.findViewById(R.id.etNumeroPrisma);
        this.etNumeroPrisma.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        if (checklistListener.getNumeroPrisma() != null) {
            this.etNumeroPrisma.setText(checklistListener.getNumeroPrisma().toString());
        }

        this.etCorPrisma = (EditText) view.findViewById(R.id.etCorPrisma);
        this.etCorPrisma.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        this.etCorPrisma.setText(checklistListener.getCorPrisma());
        // With the SISDIA DMS both prism fields lose focusability and no watcher reports their
        // edits; tapping the number opens the prism search popup instead.
        if (PreferenceHelper.getDevDms(activityCheckin).equals(Set.DMS_SISDIA.key())) {
            etCorPrisma.setFocusable(false);
            etCorPrisma.setClickable(false);
            this.etNumeroPrisma.setFocusable(false);
            this.etNumeroPrisma.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buildPopupPrisma();
                    PopupHandler.definirTamanhoPopup(activityCheckin, WIDTH_POPUP_PRISMA, HEIGHT_POPUP_PRISMA, pupupPrisma);
                }
            });
        } else {
            etCorPrisma.setFocusable(true);
            etCorPrisma.setClickable(true);
            // The number field must hold an int, since any non-empty text goes through
            // Integer.valueOf; an emptied field reports 0.
            this.etNumeroPrisma.addTextChangedListener(new TextWatcher() {

                @SuppressWarnings("unused")
                @Override
                public void afterTextChanged(Editable s) {
                    // Campo Vazio
                }

                @SuppressWarnings("unused")
                @Override
                public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                    // Campo beforeTextChanged
                }

                @SuppressWarnings("unused")
                @Override
                public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                    if (s.length() != 0) {
                        checklistListener.onNumeroPrismaChanged(Integer.valueOf(s.toString()));
                    } else {
                        checklistListener.onNumeroPrismaChanged(0);
                    }
                }
            });

            // Shows 0 as an empty field while editing and puts 0 back when the field is left
            // empty, so the text matches the 0 the watcher reported.
            this.etNumeroPrisma.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (etNumeroPrisma.getText().toString().equals("0")) {
                            etNumeroPrisma.setText("");
                        }
                    } else {
                        if (etNumeroPrisma.getText().toString().equals("")) {
                            etNumeroPrisma.setText("0");
                        }
                    }
                }
            });
            this.etCorPrisma.addTextChangedListener(new TextWatcher() {

                @SuppressWarnings("unused")
                @Override
                public void afterTextChanged(Editable s) {
                    // Campo Vazio
                }

                @SuppressWarnings("unused")
                @Override
                public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                    // Campo beforeTextChanged
                }

                @SuppressWarnings("unused")
                @Override
                public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                    checklistListener.onCorPrismaChanged(s.toString());
                }
            });
        }

        // Returning false lets the touched field handle the touch normally; the header is hidden
        // when the finger lifts.
        View.OnTouchListener onTouch = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    checklistListener.mostrarEsconderCabecalho(false);
                }
                return false;
            }
        };

        this.etCorPrisma.setOnTouchListener(onTouch);
        this.etNumeroPrisma.setOnTouchListener(onTouch);
        this.etObservacao.setOnTouchListener(onTouch);

        // Replica campos da aba checklist
        lvChecklistItens = (ListView) view.findViewById(R.id.lv_checklist_itens);
        lvChecklistItens.setAdapter(checklistItensAdapter);

        // Must be found before gerenciaEvidenciasDocumentacao runs, because that method sets its
        // image and click listener.
        ivEvidenciaDocumentacao = (ImageView) view.findViewById(R.id.iv_checklist_evidencias);
        gerenciaEvidenciasDocumentacao();
        // Fim replica campos


        // Componentes lista
        llChecklistValores = (LinearLayout) view.findViewById(R.id.ll_checklist_valores);
        llChecklistDivisor = (LinearLayout) view.findViewById(R.id.ll_checklist_divisor);
        flChecklistLinhaHorizontal = (FrameLayout) view.findViewById(R.id.fl_checklist_divisor);
        lvChecklistDivisorSeta = (ImageView) view.findViewById(R.id.iv_checklist_divisor_seta);
        gvItensCheckList = (GridView) view.findViewById(R.id.gvItensCheckList);
        llItensChecklistCategorias = (LinearLayout) view.findViewById(R.id.ll_itens_checklist_categorias);
        lvChecklistItens = (ListView) view.findViewById(R.id.lv_checklist_itens);

        // The Apollo DMS shows the categorised item list; any other DMS hides it and shows the
        // grid instead.
        if (PreferenceHelper.getDevDms(activityCheckin).equals(Set.DMS_APOLLO.key())) {
            gvItensCheckList.setVisibility(View.GONE);
            llItensChecklistCategorias.setVisibility(View.VISIBLE);
            lvChecklistItens.setAdapter(checklistItensAdapter);
        } else {
            llItensChecklistCategorias.setVisibility(View.GONE);
            gvItensCheckList.setVisibility(View.VISIBLE);
        }
        // Toggles the values panel: a collapsed panel expands, a visible one collapses.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llChecklistValores.getVisibility() == View.GONE) {
                    expandirChecklist(false);
                } else {
                    expandirChecklist(true);
                }

            }
        };

        llChecklistDivisor.setOnClickListener(click);

        // Warning shown when the mileage field loses focus holding a rejected value; its Fechar
        // button reopens the mileage dialog.
        final AlertDialog.Builder builderQuilometragemNova = new AlertDialog.Builder(activityCheckin);
        builderQuilometragemNova.setTitle("Atenção");
        builderQuilometragemNova.setMessage("A quilometragem deve possuir valor superior ou igual ao registro do veículo e deve ser diferente de zero.\n");
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                etQuilometragemNova.requestFocus();

                if (activityCheckin.getActionBar().getSelectedNavigationIndex() != 1) {
                    activityCheckin.getActionBar().setSelectedNavigationItem(1);
                }

                dialog.dismiss();
            }
        };

        builderQuilometragemNova.setNegativeButton("Fechar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogAlertaQuilometragem.show();
            }
        });

        // On focus loss with an open service order, the vehicle's recorded mileage is taken as is.
        // Otherwise the value, or quilometragem when the field is blank, must be positive and
        // either at least the recorded mileage or equal to the last accepted one. Example: with
        // 10000 recorded, a typed 12000 is stored in quilometragemChecklist and a typed 9500 shows
        // the warning.
        etQuilometragemNova.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                VeiculoCheckin veiculoCliente = checklistListener.getVeiculoCliente();
                int quilometragemNova;

                if (!etQuilometragemNova.getText().toString().trim().isEmpty()) {
                    quilometragemNova = Integer.parseInt(etQuilometragemNova.getText().toString());
                } else {
                    quilometragemNova = quilometragem;
                }

                // quilometragemChecklist is an Integer compared with an int, so after its null
                // check it is unboxed and compared by value.
                if (!hasFocus) {
                    if (CheckinActivity.agendaCliente.isOrdemServicoAberta()) {
                        quilometragemChecklist = veiculoCliente.getQuilometragem();
                    } else if (((quilometragemChecklist != null && quilometragemChecklist == quilometragemNova)
                            || quilometragemNova >= veiculoCliente.getQuilometragem()) && quilometragemNova > 0) {
                        if ((quilometragemChecklist == null || quilometragemNova != quilometragemChecklist)) {
                            quilometragemChecklist = quilometragemNova;
                        }
                    } else {
                        builderQuilometragemNova.show();
                    }
                }
            }
         });

        lvChecklistItens.setAdapter(checklistItensAdapter);

        // With an open service order the fields are disabled and the method returns early, so
        // etValorVeiculo is never looked up or filled.
        if (CheckinActivity.agendaCliente.isOrdemServicoAberta()) {
            llChecklistFragment.setEnabled(false);
            llCategorias.setEnabled(false);
            tvCountObsSize.setEnabled(false);
            etQuilometragemNova.setEnabled(false);
            etNumeroPrisma.setEnabled(false);
            etCorPrisma.setEnabled(false);
            etObservacao.setEnabled(false);
            sbCombustivel.setEnabled(false);
            ivEvidenciaDocumentacao.setEnabled(false);
            return view;
        } else {

            etValorVeiculo = (EditText) view.findViewById(R.id.etValorVeiculo);
            etValorVeiculo.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            // The host's value is shown through Double.toString, so 15000 appears as 15000.0.
            etValorVeiculo.setText(checklistListener.getValorVeiculo().toString());

            etValorVeiculo.addTextChangedListener(new TextWatcher() {

                @SuppressWarnings("unused")
                @Override
                public void afterTextChanged(Editable s) {
                    // Campo Vazio
                }

                @SuppressWarnings("unused")
                @Override
                public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                    // Campo beforeTextChanged
                }

                @SuppressWarnings("unused")
                @Override
                public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                    // Non-empty text must parse as a Double; an emptied field reports 0.0.
                    if (s.length() != 0) {
                        checklistListener.onValorVeiculoChanged(Double.valueOf(s.toString()));
                    } else {
                        checklistListener.onValorVeiculoChanged(0.0);
                    }
                }
            });

            // Same swap between 0 and an empty field as on the prism number field.
            etValorVeiculo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (etValorVeiculo.getText().toString().equals("0")) {
                            etValorVeiculo.setText("");
                        }
                    } else {
                        if (etValorVeiculo.getText().toString().equals("")) {
                            etValorVeiculo.setText("0");
                        }
                    }
                }
            });

        }
        return view;
    }

    /**
     * Reattaching the adapter makes the list rebuild its rows from it.
     */
    private void refreshListView() {
        this.lvChecklistItens.setAdapter(checklistItensAdapter);
    }

    /**
     * Re-reads the host's evidence list when it has one and switches the documentation icon to the
     * red camera if any evidence belongs to the documentation part. The icon is only switched to
     * red here, never back. Called from onCreateView and after each documentation inclusion in
     * onActivityResult.
     */
    private void gerenciaEvidenciasDocumentacao() {

        evidenciasListener = (EvidenciasListener) getActivity();

        if (evidenciasListener.getEvidencias() != null) {
            evidencias = evidenciasListener.getEvidencias();
        }

        if (evidencias != null) {
            for (Evidencia evidencia : evidencias) {
                // 169: parte do veículo "Documentação"
                if (evidencia.getCodigoParteVeiculo() == CheckinActivity.CODIGO_PARTE_VEICULO_DOCUMENTACAO) {
                    ivEvidenciaDocumentacao.setImageResource(R.drawable.camera_big_red);
                }
            }
        }

        ivEvidenciaDocumentacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(v);
            }
        });

    }

    /**
     * onlyRestore true collapses the panel only if it is visible; false expands it with the slide
     * animation only if it is gone. Each change also tells the header its new state, and a call
     * that finds the panel already in the wanted state does nothing.
     */
    public void expandirChecklist(boolean onlyRestore) {
        if (onlyRestore && llChecklistValores.getVisibility() == View.VISIBLE) {
            llChecklistValores.setVisibility(View.GONE);
            lvChecklistDivisorSeta.setImageResource(R.drawable.seta_baixo);
            checklistListener.mostrarEsconderCabecalho(false);
        } else if (!onlyRestore && llChecklistValores.getVisibility() == View.GONE) {
            // One animation object is started on the panel, the divider line and the arrow so they
            // move together.
            Animation slideDown = AnimationUtils.loadAnimation(activityCheckin, R.drawable.set_slide_down_from_top_animation);
            llChecklistValores.startAnimation(slideDown);
            flChecklistLinhaHorizontal.startAnimation(slideDown);
            lvChecklistDivisorSeta.startAnimation(slideDown);

            llChecklistValores.setVisibility(View.VISIBLE);
            lvChecklistDivisorSeta.setImageResource(R.drawable.seta_cima);
            checklistListener.mostrarEsconderCabecalho(true);
        }
    }

    //region Replica componentes cabeçalho.
    public void setEditObservacaoSelecionado(EditText editObservacaoSelecionado) {
        // The field is kept until replaced; passing null stops the refocus done on layout changes.
        this.editObservacaoSelecionado = editObservacaoSelecionado;
    }

    // Exibe o popup de busca de prisma
    private void buildPopupPrisma() {
        // The popup layout is inflated into the activity's rl_busca_prisma_popup view; if that
        // view is not found the root is null and inflate returns the new layout itself.
        LinearLayout llPopupBuscaPrisma = (LinearLayout) activityCheckin.findViewById(R.id.rl_busca_prisma_popup);
        LayoutInflater layoutInflaterPrisma = (LayoutInflater) activityCheckin.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutPopupPrisma = layoutInflaterPrisma.inflate(R.layout.busca_prisma_popup, llPopupBuscaPrisma);
        // A new PopupWindow is made on every call, so each tap on the prism number opens a fresh
        // popup.
        pupupPrisma = new PopupWindow(activityCheckin);
        pupupPrisma.setContentView(layoutPopupPrisma);
        pupupPrisma.setFocusable(true);
        // Focusable with input mode NEEDED so the popup can take keyboard input.
        pupupPrisma.setBackgroundDrawable(new BitmapDrawable());
        pupupPrisma.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pupupPrisma.showAtLocation(layoutPopupPrisma, Gravity.CENTER, 0, 0);
    }
    //endregion

    // <editor-fold desc="Evidências da documentação">
    private void showPopup(View anchor) {

        // The first entry is built with null and carries no evidence; each following entry carries
        // its index in the full evidencias list.
        EvidenciasPopup evidenciaPopup = new EvidenciasPopup(getActivity(), "Documentação", ivEvidenciaDocumentacao);
        evidenciaPopup.addActionItem(new MenuAtalhoItem(null));

        if (evidencias != null) {
            for (Evidencia evidencia : evidencias) {
                if (evidencia.getCodigoParteVeiculo() == CheckinActivity.CODIGO_PARTE_VEICULO_DOCUMENTACAO) {
                    evidenciaPopup.addActionItem(new MenuAtalhoItem(evidencias.indexOf(evidencia), evidencia));
                } else if (PreferenceHelper.isViewDemo(getActivity().getApplicationContext())) {
                    if (evidencia.getCaminhoFotoDemo() != null) {
                        evidenciaPopup.addActionItem(new MenuAtalhoItem(evidencias.indexOf(evidencia), evidencia));
                    }
                }
            }
        }

        evidenciaPopup.setOnActionItemClickListener(new EvidenciasPopup.OnActionItemClickListener() {
            @Override
            public void onItemClick(EvidenciasPopup src, int evidenciaPosition, int position) {
                EvidenciaMultipart evidenciaMultipart = new EvidenciaMultipart();
                evidenciaMultipart.setCodigoCheckin(evidenciasListener.getCodigoCheckin());
                evidenciaMultipart.setCodigoFilial(HONDAMobile.getFilial().getCodigoFilial());
                evidenciaMultipart.setCodigoTipoVeiculo(7);
                evidenciaMultipart.setCodigoParteVeiculo(CheckinActivity.CODIGO_PARTE_VEICULO_DOCUMENTACAO);
                evidenciaMultipart.setDescricaoParteVeiculo("Documentação");
                evidenciaMultipart.setPosition(position);

                if (position == AdapterView.INVALID_POSITION) {
                    evidenciaMultipart.setMode(ModoOperacao.INCLUIR);
                    evidenciaMultipart.setObservacao("");
                    evidenciaMultipart.setSequenciaEvidencia(0);

                } else {
                    evidenciaMultipart.setMode(ModoOperacao.ALTERAR);
                    evidenciaMultipart.setObservacao(evidencias.get(position).getObservacao());
                    evidenciaMultipart.setSequenciaEvidencia(evidencias.get(position).getSequenciaEvidencia());

                    // In demo mode the demo photo path is preferred and the multipart is flagged
                    // as demo; otherwise the regular photo path is sent.
                    if (PreferenceHelper.isViewDemo(getActivity().getApplicationContext())) {
                        if (evidencias.get(position).getCaminhoFotoDemo() != null) {
                            evidenciaMultipart.setImageName(evidencias.get(position).getCaminhoFotoDemo());
                            evidenciaMultipart.setDemo(true);
                        } else {
                            evidenciaMultipart.setImageName(evidencias.get(position).getCaminhoFoto());
                        }
                    } else {
                        evidenciaMultipart.setImageName(evidencias.get(position).getCaminhoFoto());
                    }
                }
                // The result comes back in onActivityResult under MANUTENCAO_EVIDENCIA_REQUEST,
                // carrying the edited multipart.
                Intent intent = new Intent(getActivity(), ManutencaoEvidenciaActivity.class);
                intent.putExtra("checkin", evidenciasListener.getCodigoCheckin());
                intent.putExtra("evidencia_multipart", evidenciaMultipart);
                startActivityForResult(intent, MANUTENCAO_EVIDENCIA_REQUEST);
            }
        });

        evidenciaPopup.show(anchor);
    }
    // </editor-fold>

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves this fragment under the key that onCreate reads back after recreation.
        getFragmentManager().putFragment(outState, "checklistFragment", this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The action comes from the multipart's mode: documentation modes use a position in
        // evidencias, checklist modes use an item code and sequence number.
        if (requestCode == MANUTENCAO_EVIDENCIA_REQUEST && resultCode == Activity.RESULT_OK) {
            EvidenciaMultipart evidenciaMultipart = data.getParcelableExtra("evidencia_multipart");
            int position = 0;

            switch (evidenciaMultipart.getMode()) {
                case INCLUIR:
                    // A new documentation evidence is appended and handed to the host, then the
                    // popup and the icon are refreshed so the new photo shows.
                    Evidencia evidencia = new Evidencia();
                    evidencia.setCaminhoFoto(evidenciaMultipart.getImageName());
                    evidencia.setCodigoParteVeiculo(evidenciaMultipart.getCodigoParteVeiculo());
                    evidencia.setDescricaoParteVeiculo(evidenciaMultipart.getDescricaoParteVeiculo());
                    evidencia.setObservacao(evidenciaMultipart.getObservacao());
                    evidencia.setSequenciaEvidencia(evidenciaMultipart.getSequenciaEvidencia());
                    evidencia.setCamera(true);
                    evidencias.add(evidencia);
                    evidenciasListener.setEvidencias(evidencias);
                    showPopup(ivEvidenciaDocumentacao);
                    gerenciaEvidenciasDocumentacao();
                    break;

                case ALTERAR:
                    // The position is the index in evidencias chosen in showPopup.
                    evidencia = evidencias.get(evidenciaMultipart.getPosition());
                    // An image name containing demo keeps the old paths; any other name replaces
                    // the photo path and clears the demo path. Example: a demo evidence saved with
                    // its demo image keeps its demo path and ends with camera false; after a new
                    // photo it has no demo path and camera true.
                    if (!evidenciaMultipart.getImageName().contains("demo")) {
                        evidencia.setCaminhoFoto(evidenciaMultipart.getImageName());
                        evidencia.setCaminhoFotoDemo(null);
                    }
                    evidencia.setCodigoParteVeiculo(evidenciaMultipart.getCodigoParteVeiculo());
                    evidencia.setDescricaoParteVeiculo(evidenciaMultipart.getDescricaoParteVeiculo());
                    evidencia.setObservacao(evidenciaMultipart.getObservacao());
                    evidencia.setSequenciaEvidencia(evidenciaMultipart.getSequenciaEvidencia());
                    if (evidencia.getCaminhoFotoDemo() != null) {
                        evidencia.setCamera(false);
                    } else {
                        evidencia.setCamera(true);
                    }
                    showPopup(ivEvidenciaDocumentacao);
                    break;

                case EXCLUIR:
                    evidencia = evidencias.get(evidenciaMultipart.getPosition());
                    evidencias.remove(evidenciaMultipart.getPosition());
                    // The photo file is deleted from external storage under
                    // honda-mobile/checkins/<checkin code>/<photo path>; a missing file only makes
                    // delete return false.
                    new File(Environment.getExternalStorageDirectory() +
                            "/honda-mobile/checkins/" + evidenciasListener.getCodigoCheckin() + "/" + evidencia.getCaminhoFoto()).delete();
                    break;

                case INCLUIR_CHECKLIST:
                    evidencia = new Evidencia();
                    evidencia.setCaminhoFoto(evidenciaMultipart.getImageName());
                    evidencia.setCodigoParteVeiculo(evidenciaMultipart.getCodigoParteVeiculo());
                    evidencia.setDescricaoParteVeiculo(evidenciaMultipart.getDescricaoParteVeiculo());
                    evidencia.setSequenciaEvidencia(evidenciaMultipart.getSequenciaEvidencia());
                    evidencia.setCamera(true);
                    evidencia.setObservacao(evidenciaMultipart.getObservacao());
                    // Every item with the matching code gets this same evidence object, and it is
                    // added to evidenciasChecklist once per match.
                    for (ItemChecklistApollo item : itensChecklistApollo) {
                        if (item.getCodigoItemChecklist() == evidenciaMultipart.getCodigoItemChecklist()) {
                            evidencia.setCodigoChecklist(item.getCodigoItemChecklist());
                            itensChecklistApollo.get(itensChecklistApollo.indexOf(item)).getEvidencias().add(evidencia);
                            evidenciasChecklist.add(evidencia);
                        }
                    }
                    break;

                case ALTERAR_CHECKLIST:
                    // positionChecklist is the item's row in the list shown, which holds the
                    // selected category's items only.
                    evidencia = ((ItemChecklistApollo) checklistItensAdapter.getItem(evidenciaMultipart.getPositionChecklist())).getEvidencias().get(evidenciaMultipart.getPosition());
                    evidencia.setCaminhoFoto(evidenciaMultipart.getImageName());
                    evidencia.setCodigoParteVeiculo(evidenciaMultipart.getCodigoParteVeiculo());
                    evidencia.setDescricaoParteVeiculo(evidenciaMultipart.getDescricaoParteVeiculo());
                    evidencia.setSequenciaEvidencia(evidenciaMultipart.getSequenciaEvidencia());
                    evidencia.setCamera(true);
                    position = evidenciaMultipart.getPositionChecklist();
                    // Several items can share the code, and the last match wins. The observation
                    // is taken from the item, not from the result.
                    for (ItemChecklistApollo item : itensChecklistApollo) {
                        if (item.getCodigoItemChecklist() == evidenciaMultipart.getCodigoItemChecklist()) {
                            evidencia.setObservacao(item.getObservacao());
                        }
                    }

                    // The list's children are the visible rows only, counted from the first one.
                    checklistItensAdapter.showPopupEvidencia(lvChecklistItens.getChildAt(position - lvChecklistItens.getFirstVisiblePosition()), position);
                    break;

                case EXCLUIR_CHECKLIST:
                    for (ItemChecklistApollo item : itensChecklistApollo) {
                        // Evidences are matched by sequence number inside the item, and by sequence
                        // number and item code in the flat evidenciasChecklist list, which is then
                        // handed back to the activity.
                        if (item.getCodigoItemChecklist() == evidenciaMultipart.getCodigoItemChecklist()) {
                            // Both removal loops run backwards so that removing at i does not
                            // shift the entries still to be checked.
                            for (int i = item.getEvidencias().size() - 1; i >= 0; i--) {
                                if (item.getEvidencias().get(i).getSequenciaEvidencia() == evidenciaMultipart.getSequenciaEvidencia()) {
                                    item.getEvidencias().remove(i);
                                }
                            }
                        }
                    }
                    for (int i = evidenciasChecklist.size() - 1; i >= 0; i--) {
                        if (evidenciasChecklist.get(i).getSequenciaEvidencia() == evidenciaMultipart.getSequenciaEvidencia()
                                && evidenciasChecklist.get(i).getCodigoChecklist() == evidenciaMultipart.getCodigoItemChecklist()) {
                            evidenciasChecklist.remove(i);
                        }
                    }
                    evidenciasListener.setEvidenciasChecklist(evidenciasChecklist);
                    break;
            }

            // Runs after every evidence mode so the item rows show the new evidence state.
            checklistItensAdapter.notifyDataSetChanged();
        } else if (resultCode == Activity.RESULT_OK) {
            // Results that are not evidence edits; of these, only REQ_MANUTENCAO_SOLICITACAO
            // changes anything.
            Solicitacao solicitacao = data.getParcelableExtra("solicitacao");

            if (requestCode == REQ_MANUTENCAO_SOLICITACAO) {
                // A posicao of -1, or a missing extra, leaves the list unchanged; otherwise the
                // returned items are copied onto the last request in the list.
                if (data.getIntExtra("posicao", -1) != -1) {
                    solicitacoes.get(solicitacoes.size() - 1).setItensSolicitacao(solicitacao.getItensSolicitacao());
                }
            }
        }
    }

    /**
     * Keyed by checklist item code: every existing request with the same code gets the new item,
     * only when none matched is the request appended, and then the host is told to refresh.
     * Example: with requests for codes 3 and 5, an incoming code 5 updates the second one and an
     * incoming code 7 is appended.
     */
    public void manterSolicitacaoAutomatica(Solicitacao solicitacao) {
        boolean adicionarNotificar = true;
        if (solicitacoes == null) {
            solicitacoes = new ArrayList<>();
        }
        for (Solicitacao s : solicitacoes) {
            if (s.getCodigoItemChecklist() == solicitacao.getCodigoItemChecklist()) {
                s.setItemChecklist(solicitacao.getItemChecklist());
                adicionarNotificar = false;
            }
        }

        if (adicionarNotificar && !hasSolicitacao(solicitacao)) {
            solicitacoes.add(solicitacao);
        }

        ((ChecklistListener) activityCheckin).notifySolicitacoes();
    }

    /**
     * When several requests share the code the loop keeps the last match, so only that one is
     * removed; nothing happens when none matches, and the host is not notified here.
     */
    public void excluirSolicitacaoAutomatica(int codigoItemChecklist) {
        if (solicitacoes == null) {
            solicitacoes = new ArrayList<>();
        }
        Solicitacao solicitacaoRemover = null;
        for (Solicitacao s : solicitacoes) {
            if (s.getCodigoItemChecklist() == codigoItemChecklist) {
                solicitacaoRemover = s;
            }
        }

        if (solicitacaoRemover != null) {
            solicitacoes.remove(solicitacaoRemover);
        }
    }

    @Override
    public void onEditSolicitacao(Solicitacao solicitacao, int posicao) {
        // The context only names the component; the result comes back in onActivityResult under
        // REQ_MANUTENCAO_SOLICITACAO.
        Intent intent = new Intent(context, ManutencaoSolicitacaoActivity.class);
        intent.putExtra("solicitacao", solicitacao);
        intent.putExtra("posicao", posicao);
        intent.putExtra("chassiVeiculo", chassiVeiculo);
        intent.putExtra("codigoAgenda", 0);
        intent.putExtra("ppso", 1);
        startActivityForResult(intent, REQ_MANUTENCAO_SOLICITACAO);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // On becoming visible again, the mileage and the documentation evidence are re-read from
        // the host; a null evidence list from the host keeps the current one.
        if (!hidden) {
            quilometragem = ((ChecklistListener) getActivity()).getQuilometragem();
            if (evidenciasListener.getEvidencias() != null) {
                evidencias = evidenciasListener.getEvidencias();
            }
        }
    }

    /**
     * Reattaching before notifying makes the list rebuild every row from the current adapter.
     */
    public void notifyAllListViews() {
        lvChecklistItens.setAdapter(checklistItensAdapter);
        checklistItensAdapter.notifyDataSetChanged();
    }

    // </editor-fold>

    @Override
    public void onSelecionarPacote(Solicitacao solicitacao, int posicao) {

    }

    @Override
    public void onRemoveSolicitacao(Solicitacao solicitacao) {
        //ignorado
    }

    public boolean hasSolicitacao(Solicitacao linha) {

        return false;
    }

    @Override
    public void abrirPopupMidia(PacoteMidias midias) {

    }

    @Override
    public void abrirPopupVideo(List<VideoMidia> videos) {

    }

    /**
     * Each click rebuilds the list for the button's category. The button's id indexes
     * tituloCategorias, and the items of every category with that title are gathered, so
     * categories sharing a title are merged. The clicked button is darkened and the others reset,
     * and a new adapter replaces checklistItensAdapter.
     */
    View.OnClickListener setOnClickDinamicCategoria() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                lvChecklistItens.setAdapter(null);

                List<ItemChecklistApollo> itensChecklists = new ArrayList<>();

                for (ItemChecklistCategoria item : itensChecklistCategorias) {
                    if (tituloCategorias.get(view.getId()).equals(item.getCategoria())) {
                        itensChecklists.addAll(item.getItens());
                    }
                }
                for (View view1 : listView){
                    if (view1.getId() == view.getId()) {
                        view.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    }else{
                        view1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    }
                }

                // Replacing the field matters because onActivityResult, refreshListView and
                // notifyAllListViews all work on whichever adapter is current.
                checklistItensAdapter = new ChecklistCategoriaAdapter(getContext(), itensChecklists, ChecklistFragment.this, (CheckinActivity) getActivity());
                lvChecklistItens.setAdapter(checklistItensAdapter);

            }
        };
    }
}
