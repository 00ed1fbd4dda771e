package com.example.hondamobile.checkin;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import br.linx.dmscore.api.ApiLinxDMS;
import br.linx.dmscore.model.aberturaos.PrioridadeVeiculo;
import br.linx.dmscore.model.agenda.Agenda;
import br.linx.dmscore.model.checkin.buscarClienteCheckin.Cliente;
import br.linx.dmscore.model.consultor.Consultor;
import br.linx.dmscore.model.fabrica.recall.GetRecallResponse;
import br.linx.dmscore.model.oficina.CategoriaOS;
import br.linx.dmscore.model.oficina.checkin.GeraNotaEntradaVeiculoParametros;
import br.linx.dmscore.model.oficina.checkin.ListaCategoriaOSParametros;
import br.linx.dmscore.repository.CheckinRepository;
import br.linx.dmscore.repositoryImp.CheckinRepositoryImpl;
import br.linx.dmscore.service.CheckinService;
import br.linx.dmscore.util.DMSErrorHandler;
import br.linx.dmscore.views.oficina.ValorVeiculoPopup;

import com.example.hondamobile.R;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import linx.lib.model.checklist.EvidenciasListener;
import linx.lib.model.checklist.ItemChecklistApollo;
import linx.lib.model.checklist.ItemChecklistCategoria;
import linx.lib.model.general.CampoChaveString;
import linx.lib.model.general.CamposChave;
import linx.lib.model.general.ValidadeOperacao;
import linx.lib.model.login.RespostaLogin;
import linx.lib.model.oficina.checkin.Checkin;
import linx.lib.model.oficina.checkin.ItemRegraCheckin;
import linx.lib.model.oficina.checkin.pdf.PdfCheckin;
import linx.lib.model.oficina.evidencia.Evidencia;
import linx.lib.model.oficina.veiculo.NivelCombustivel;
import linx.lib.model.oficina.veiculo.Prisma;
import linx.lib.model.oficina.veiculo.TipoVeiculo;
import linx.lib.model.oficina.veiculo.VeiculoCheckin;
import linx.lib.model.solicitacao.Solicitacao;
import linx.lib.model.solicitacao.TipoServico;
import linx.lib.util.ErrorHandler;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.net.OnMultiPostTaskListener;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.ui.DialogHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the check-in tabs and acts as the listener for each tab fragment. Several of its fields
 * are static, so they are shared across instances and readable elsewhere; onCreate resets the ones
 * that must start fresh.
 */
public class CheckinActivity extends AppCompatActivity implements OnPostTaskListener, OnMultiPostTaskListener, ChecklistFragment.ChecklistListener,
        SolicitacoesFragment.SolicitacoesListener, EvidenciasListener, ResumoFragment.ResumoListener, ClienteFragment.ClienteListener, RecallFragment.RecallListener {

    private HondaMobileApp ldmApp;
    private Agenda agenda;
    public static Agenda agendaCliente;
    private Consultor consultor;
    private Checkin checkin;
    private Cliente cliente;
    private ClienteFragment.ClienteListener clienteListener;
    private List<TipoServico> tiposServicos;
    private List<TipoVeiculo> tiposVeiculos;
    private List<Prisma> prismas;
    private List<Solicitacao> solicitacoes;
    private Evidencia assinaturaCon = new Evidencia();
    private List<Solicitacao> solicitacoesExcluidas;
    private List<Evidencia> evidencias;
    private Integer quilometragem;
    private Date dataVenda;
    private String chassiVeiculo;
    private String codigoAgenda;
    private String codigoAgendaManter;
    private int codigoCheckin;
    private int codigoTipoVeiculo;
    private String descricaoServico;
    private String observacao;
    private String proprietario;
    private PostTask enviarPdfTask;
    private PostTask enviarPdfOSTask;
    private PostTask imprimeOSTask;
    private PdfCheckin pdf;
    private boolean gerarOS;
    private boolean geraPdf;
    private boolean enviado;
    private boolean popupFoto;
    private Integer numeroPrisma;
    private Integer nROS;
    private Integer nroOS;
    private String veiculo;
    private Dialog enviaDialog;
    private String placaVeiculo;
    private VeiculoCheckin veiculoCliente;
    private CheckinRepository checkinRepository;
    private List<ItemChecklistCategoria> itensChecklistCategorias;
    private List<ItemChecklistApollo> itensChecklistApollo;
    private List<Evidencia> evidenciasChecklist;
    private OnPostTaskListener listener;
    private GeraNotaEntradaVeiculoParametros geraNotaEntradaVeiculoParametros;
    private List<CampoChaveString> listaTiposCombustivel;
    private List<CampoChaveString> listaCores;
    private List<CategoriaOS> categoriaOSList;
    private List<CategoriaOS> categoriaOSExternaList;
    private List<CategoriaOS> categoriaOSInternaList;
    private List<CategoriaOS> categoriaOSGarantiaList;
    private List<CategoriaOS> categoriaOSRevisaoList;
    private List<String> listCategoria;
    private List<String> listCategoriaExterna;
    private List<String> listCategoriaInterna;
    private List<String> listCategoriaGarantia;
    private List<String> listCategoriaRevisao;
    private List<PrioridadeVeiculo> listPrioridadeVeiculo;
    private List<CampoChaveString> tiposVia = new ArrayList<>();
    private String chassiAntigo;
    private NivelCombustivel nivelCombustivel;
    CompositeDisposable compositeDisposable;

    /**
     * Starts at 0.0 until a vehicle value is set.
     */
    private Double valorVeiculo = 0.0;

    public static final String EXTRA_AGENDA = "agenda";
    public static final String EXTRA_CODIGO_CHECKIN = "codigo_checkin";
    public static final String EXTRA_CONSULTOR = "consultor";

    public static final int CODIGO_PARTE_VEICULO_DOCUMENTACAO = 169;

    private static final String MSG_CARREGAR_CHECKIN = "Carregando checkin...";
    private static final String MSG_MANTER_CHECKIN_INCLUIR = "Iniciando o checkin...";
    private static final String MSG_MANTER_CHECKIN_ALTERAR = "Enviando o checkin...";
    private static final String MSG_GERA_NOTA_ENTRADA = "Gerando a nota de entrada...";
    private static final String MSG_ENVIAR_PDF = "Enviando PDF...";
    private static final String MSG_ENVIO_RECALL_ABA = "Selecione e envie os recalls aprovados e recusados pelo cliente antes de avançar para a próxima aba.";

    private boolean isExecutandoGeraNotaEntradaVeiculo = false;

    private static final String TAG_CHECKLIST_FRAGMENT = "checklist";
    private static final String TAG_EVIDENCIAS = "evidencias";
    private static final String TAG_SOLICITACOES_FRAGMENT = "solicitacoes";
    private static final String TAG_RESUMO_FRAGMENT = "resumo";
    private static final String TAG_RECALL_FRAGMENT = "recall";

    protected static final String TIPOS_SERVICOS = "TiposServicos";
    private static final String TIPOS_VEICULOS = "TiposVeiculos";
    protected static final String TIPOS_COMBUSTIVEL = "TiposCombustivel";
    private static final String ITENS_CHECKLIST_CATEGORIAS = "ItensChecklistCategorias";
    protected static final String TIPOS_CLASSIFICACAO_SOLICITACAO = "TiposClassificacaoSolicitacao";
    protected static final String CORES = "Cores";
    protected static final String TIPOS_VIA = "TiposVia";

    /**
     * Sentinel for a check-in that has not been created yet. carregarDadosAgenda compares the
     * loaded code against this same value.
     */
    protected static final int CODIGO_CHECKIN_NULO = 0;
    private boolean recarregaCheckin = false;

    private boolean checkinNovo;

    /**
     * Set back to true in every onCreate, so it does not keep a value from an earlier check-in.
     */
    public static boolean recallEnviado = true;
    private List<String> listaEmails = new ArrayList<>();

    public static RespostaLogin respostaLogin;
    // Fragments
    private Fragment fragmentChecklist;
    private Fragment fragmentEvidencias;
    private Fragment fragmentSolicitacoes;
    private Fragment fragmentResumo;
    private Fragment fragmentRecall;
    private Fragment fragmentCliente;

    // Listas
    public static List<Evidencia> evidenciaListChecklist;
    public static List<GetRecallResponse> recallList;

    // TextViews das informações do cliente
    private TextView tvConsultor;
    private TextView tvProprietario;
    private TextView tvVeiculo;
    private TextView tvPlacaCheckin;
    private TextView tvEmailCadastro;

    // TextViews dos labels das abas
    private TextView tvSolicitacoes;
    private TextView tvOutros;
    private TextView tvFotos;
    // TextViews das informações dos itens do checklist
    private TextView tvTotalSolicitacoes;

    private CheckBox cbImprimirOs;
    private LinearLayout llLegendaItensSolicitacoes;
    private EditText etListaEmailsCheckin;

    //Labels dos códigos de agenda e checkin
    private TextView tvCodigoAgenda;
    private TextView tvCodigoCheckin;
    private TextView tvEmailConfig;
    //Labels dos dados de agenda e checkin
    private TextView tvDataAgenda;
    private TextView tvHorarioAgenda;
    //Menu e Spinners de periodicidade e tempo de
    //espera
    private Spinner spPeriodico;
    private Spinner spPrioridadeVeiculo;
    private MenuItem menuItem;

    private Spinner spCategoriaOS;
    private Spinner spCategoriaOSExterna;
    private Spinner spCategoriaOSInterna;
    private Spinner spCategoriaOSGarantia;
    private Spinner spCategoriaOSRevisao;

    private RadioGroup rgGerarOs;
    private RadioButton rbGerarOs;
    private RadioButton rbNaoGerarOs;

    private ConstraintLayout groupOsPorTipo;
    private ConstraintLayout groupOsUnica;
    private ConstraintLayout groupTipoOs;
    private RadioButton rbAberturaOsPorTipo;
    private RadioButton rbAberturaOsUnica;

    // Flag que diz se o checkin foi cancelado ou não
    public static boolean salvou = false;
    public static int contato;

    private FrameLayout flConteudoCheckin;
    private FrameLayout flCabecalhoCheckin;

    private CheckBox cbPopupEmail;
    private CheckBox cbPopupEmailCadastro;

    private TextView tvItensImpressao;
    private TextView tvEmailCadastroPopup;

    private CheckBox cbPopupFoto;
    private CheckBox cbPopupSolicitacao;
    private CheckBox cbPopupImprimir;

    private File cacheDir;

    public static String emailCadastrado;
    private ValorVeiculoPopup valorVeiculoPopup;
    private Integer quilometragemAntiga;
    private Date dataVendaAntiga;

    private String corPrisma;
    private String corExterna;
    private boolean popupEmail = true;
    private boolean popupSolicitacao = true;
    private boolean popupImprimir = true;
    private boolean popupEmailCadastro = true;



    private Evidencia assinatura = new Evidencia();
    private List<ItemRegraCheckin> itensRegraCheckin = new ArrayList<>();
    /**
     * Starts at zero, meaning no prints are pending.
     */
    private int impressoesPendentes = 0;

    private Date previsaoEntrega = new Date();
    /**
     * Evaluated while the activity is constructed, before onCreate runs, so the branch returned by
     * HONDAMobile.getFilial() must already be set when the activity starts. It is true only when
     * the flag is "MBB" and the resale type is "C".
     */
    private Boolean isMBBCaminhao = (HONDAMobile.getFilial().getBandeira().equals("MBB") && HONDAMobile.getFilial().getTipoRevenda().equals("C"));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application class declared for the app to be HondaMobileApp.
        ldmApp = (HondaMobileApp) getApplication();
        listener = this;
        popupFoto = true;
        chassiAntigo = "";
        // The static flags below outlive any single activity instance. They are reset here so
        // values left by a previous check-in do not carry over.
        nivelCombustivel = NivelCombustivel.fromInt(0);
        salvou = false;
        clienteListener = this;
        recallEnviado = true;
        // All check-in requests go through this repository, which uses the base URL stored in
        // preferences plus the "/LinxDms/" path.
        checkinRepository = new CheckinRepositoryImpl(
                new ApiLinxDMS(PreferenceHelper.getBaseUrl(getApplicationContext()), "/LinxDms/", true)
                        .createService(CheckinService.class));

        // Must exist before any request method runs, because carregaListaCategoria adds its
        // subscription to it.
        compositeDisposable = new CompositeDisposable();
        // The agenda extras are loaded first, so codigoCheckin and checkinNovo are set before the
        // view, tabs and other loads run.
        carregarDadosAgenda();
        buildView();
        setupActionBar();
        carregarDadosLogin();

        // JSONException is already handled inside the method. Other failures, such as a missing
        // checklist category array, arrive here, and onCreate then carries on building the tabs.
        try {
            carregarDadosCamposCheckin();
        } catch (Exception e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }

        armazenarDadosModeloVeiculo();
        buildTabs();
    }

    private void setupActionBar() {
        ActionBar ab = getSupportActionBar();
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Check-in de Oficina");
        // The "DEMO" subtitle marks sessions where the demo view preference is on.
        if (PreferenceHelper.isViewDemo(getApplicationContext()))
            ab.setSubtitle("DEMO");
    }
    private void carregarDadosLogin() {
        // Login data is read from the local database record for the "efetuarLogin" operation
        // rather than fetched again. The parsed result goes into the static respostaLogin, which
        // every instance shares.
        ValidadeOperacao operacao = ldmApp.getDatabaseManager().getValidadeOperacaoByOperacao("efetuarLogin");
        try {
            respostaLogin = new RespostaLogin(operacao.getDados());
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
    }

    private void buildView() {
        // Must run before any findViewById below, which would otherwise return null.
        setContentView(R.layout.checkin_activity);

        // Obtendo a view única (que NUNCA é alterada) em toda activity, que é o
        // FrameLayout que guarda os fragments.
        flConteudoCheckin = (FrameLayout)findViewById(R.id.flConteudoCheckin);
        flCabecalhoCheckin = (FrameLayout)findViewById(R.id.flCabecalhoCheckin);

        tvCodigoAgenda = (TextView) findViewById(R.id.tvCodigoAgenda);
        tvCodigoCheckin = (TextView) findViewById(R.id.tvCodigoCheckin);

        tvDataAgenda = (TextView) findViewById(R.id.tvDataAgenda);
        tvHorarioAgenda = (TextView) findViewById(R.id.tvHorarioAgenda);
        tvConsultor = (TextView) findViewById(R.id.tvConsultor);
        tvProprietario = (TextView) findViewById(R.id.tvProprietario);
        tvVeiculo = (TextView) findViewById(R.id.tvVeiculo);
        tvPlacaCheckin = (TextView) findViewById(R.id.tvPlacaCheckin);
        tvTotalSolicitacoes = (TextView) findViewById(R.id.tv_total_solicitacoes_valor);
        llLegendaItensSolicitacoes = (LinearLayout) findViewById(R.id.llLegendaItensSolicitacoes);




        }

        /**
         * Parses the cached check-in field data into vehicle types, checklist items, service
         * types, fuel types, colours and road types.
         */
        private void carregarDadosCamposCheckin() throws Exception {
        JSONObject jsonObject;
        try {
            // Reads the field data cached in preferences rather than calling the server. Each list
            // below is replaced only when its key is present; otherwise it keeps its previous
            // value, which is null on the first load.
            jsonObject = new JSONObject(PreferenceHelper.getCarregarCamposCheckinResponse(getApplicationContext()));
            final JSONArray tiposVeiculosArray = jsonObject.optJSONArray(TIPOS_VEICULOS);
            if (tiposVeiculosArray != null) {
                tiposVeiculos = new ArrayList<>();
                for (int i = 0, len = tiposVeiculosArray.length(); i < len; i++) {
                    tiposVeiculos.add(new TipoVeiculo(tiposVeiculosArray.getJSONObject(i)));
                }
            }
            final JSONArray itensChecklistCategoriaArray = jsonObject.optJSONArray(ITENS_CHECKLIST_CATEGORIAS);
            if (itensChecklistCategoriaArray != null) {
                itensChecklistCategorias = new ArrayList<>();
                for (int i = 0, len = itensChecklistCategoriaArray.length(); i < len; i++) {
                    itensChecklistCategorias.add(new ItemChecklistCategoria(itensChecklistCategoriaArray.getJSONObject(i)));
                }
            }

            // Flattens the categories into one list: a header entry holding only the category
            // title, followed by that category's items, each stamped with its category code. For
            // example, two categories with 3 and 1 items give 2 + 3 + 1 = 6 entries.
            itensChecklistApollo = new ArrayList<>();
            // This loop requires ItensChecklistCategorias to be present in the cached response.
            // The list is only created when that key exists, so a missing key surfaces as an
            // exception caught in onCreate.
            for (ItemChecklistCategoria aux: itensChecklistCategorias) {
                ItemChecklistApollo checklistApollo = new ItemChecklistApollo();
                checklistApollo.setTituloCategoria(aux.getDescricaoCategoria());
                itensChecklistApollo.add(checklistApollo);
                for (ItemChecklistApollo checklistItem: aux.getItens()) {

                    checklistItem.setCodigoCategoria(aux.getCodigoCategoria());
                    itensChecklistApollo.add(checklistItem);
                }
            }
            final JSONArray tiposServicosArray = jsonObject.optJSONArray(TIPOS_SERVICOS);
            if (tiposServicosArray != null) {
                tiposServicos = new ArrayList<>();
                for (int i = 0, len = tiposServicosArray.length(); i < len; i++) {
                    tiposServicos.add(new TipoServico(tiposServicosArray.getJSONObject(i)));
                }
            }
            final JSONArray tiposCombustivelArray = jsonObject.optJSONArray(TIPOS_COMBUSTIVEL);
            if (tiposCombustivelArray != null) {
                listaTiposCombustivel = new ArrayList<>();
                for (int i = 0, len = tiposCombustivelArray.length(); i < len; i++) {
                    listaTiposCombustivel.add(new CampoChaveString(tiposCombustivelArray.getJSONObject(i)));
                }
            }

            final JSONArray coresArray = jsonObject.optJSONArray(CORES);
            if (coresArray != null) {
                listaCores = new ArrayList<>();
                for (int i = 0, len = coresArray.length(); i < len; i++) {
                    listaCores.add(new CampoChaveString(coresArray.getJSONObject(i)));
                }
            }

            final JSONArray tiposClassificacaoSolicitacaoArray = jsonObject.optJSONArray(TIPOS_CLASSIFICACAO_SOLICITACAO);
            if (tiposClassificacaoSolicitacaoArray != null) {
                List<CamposChave> classificacaoSolicitacaoList = new ArrayList<>();
                for (int i = 0, len = tiposClassificacaoSolicitacaoArray.length(); i < len; i++) {
                    classificacaoSolicitacaoList.add(new CamposChave(tiposClassificacaoSolicitacaoArray.getJSONObject(i)));
                }
            }

            final JSONArray viaArray = jsonObject.optJSONArray(TIPOS_VIA);
            if (viaArray != null) {
                for (int i = 0, len = viaArray.length(); i < len; i++) {
                    // tiposVia is created with the field and only appended to here. Each call adds
                    // the same entries again instead of replacing them.
                    tiposVia.add(new CampoChaveString(viaArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
    }
    /**
     * Fetches the work-order category lists for this branch, agenda and check-in, filtered by the
     * service types of the current requests. It then keeps their descriptions for display.
     */
    private void carregaListaCategoria(){
        DialogHelper.showProgressDialog(getFragmentManager(), "Aguarde ...");
        // The ids and codigoAgendaManter are parsed before the request is sent, so each must hold
        // a decimal integer. A parse failure throws after the progress dialog is already showing.
        // obterTiposSolicitacoes also needs solicitacoes to be non-null.
        ListaCategoriaOSParametros listaCategoriaOSParametros = new ListaCategoriaOSParametros (Integer.parseInt(HONDAMobile.getFilial().getIdEmpresa()),
                Integer.parseInt( HONDAMobile.getFilial().getIdRevenda()), Integer.valueOf(codigoAgendaManter), codigoCheckin, obterTiposSolicitacoes());


        // The request runs on the IO scheduler and its results come back on the main thread, which
        // the Toasts and field updates below rely on. Adding it to compositeDisposable ties it to
        // that container's lifetime.
        compositeDisposable.add(
                checkinRepository.carregarListaCategoriaOS(listaCategoriaOSParametros)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                listaCategorias -> {
                                    categoriaOSList = new ArrayList<>();
                                    categoriaOSList = listaCategorias.getListaCategoriaOS();
                                    categoriaOSExternaList = listaCategorias.getListaCategoriaOSExt();
                                    categoriaOSInternaList = listaCategorias.getListaCategoriaOSInt();
                                    categoriaOSGarantiaList= listaCategorias.getListaCategoriaOSGar();
                                    categoriaOSRevisaoList = listaCategorias.getListaCategoriaOSRev();
                                    listCategoria = new ArrayList<>();
                                    listCategoriaExterna = new ArrayList<>();
                                    listCategoriaInterna = new ArrayList<>();
                                    listCategoriaGarantia = new ArrayList<>();
                                    listCategoriaRevisao = new ArrayList<>();

                                    // Descriptions are added in the same order as categoriaOSList,
                                    // so position i in listCategoria matches position i in the
                                    // source list.
                                    for(CategoriaOS aux: listaCategorias.getListaCategoriaOS()){
                                        listCategoria.add(aux.getDesCategoria());
                                    }
                                    // The four typed description lists are filled only when the
                                    // general category list is non-empty. Otherwise they stay
                                    // empty and the user sees a Toast.
                                    if(listCategoria != null && !listCategoria.isEmpty()){
                                        if(categoriaOSExternaList != null){
                                            for(CategoriaOS aux: categoriaOSExternaList){
                                                listCategoriaExterna.add(aux.getDesCategoria());
                                            }
                                        }
                                        if(categoriaOSInternaList != null){
                                            for(CategoriaOS aux: categoriaOSInternaList){
                                                listCategoriaInterna.add(aux.getDesCategoria());
                                            }
                                        }
                                        if(categoriaOSGarantiaList != null){
                                            for(CategoriaOS aux: categoriaOSGarantiaList){
                                                listCategoriaGarantia.add(aux.getDesCategoria());
                                            }
                                        }
                                        if(categoriaOSRevisaoList != null){
                                            for(CategoriaOS aux: categoriaOSRevisaoList){
                                                listCategoriaRevisao.add(aux.getDesCategoria());
                                            }
                                        }
                                    }
                                    else {
                                        Toast.makeText(this, "Não foi possivel carregar a lista de categorias de OS", Toast.LENGTH_LONG).show();
                                    }

                                },
                                error ->  {
                                    Toast.makeText(this, "Não foi possivel carregar a lista de categorias de OS", Toast.LENGTH_LONG).show();
                                    ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(error));
                                },
                                () -> {
                                    DialogHelper.dismissProgressDialog(getFragmentManager());
                                }

                        )
        );
    }
    /**
     * Returns one service type code per request, in request order. Duplicates are kept.
     */
    private List<String> obterTiposSolicitacoes() {
        List<String> tipos = new ArrayList<>();
        for (Solicitacao aux: solicitacoes) {
            tipos.add(aux.getCodigoTipoServico());
        }
        return tipos;
    }

    /**
     * Reads the agenda, consultant and check-in code passed in the intent extras.
     */
    private void carregarDadosAgenda() {
        final Bundle extras = getIntent().getExtras();
        // With no extras, agenda and consultor stay null, codigoCheckin stays 0 and checkinNovo
        // stays false. The static agendaCliente also keeps whatever an earlier instance stored.
        if (extras == null) return;
        agenda = extras.getParcelable(CheckinActivity.EXTRA_AGENDA);
        consultor = extras.getParcelable(CheckinActivity.EXTRA_CONSULTOR);
        // The default argument is evaluated even when the extra is present. For a non-passante
        // agenda this always calls agenda.getCodigoCheckin(), so the agenda extra must be non-null
        // in that case.
        codigoCheckin = extras.getInt(CheckinActivity.EXTRA_CODIGO_CHECKIN, isPassante() ? 0: agenda.getCodigoCheckin());
        // A code of 0 (CODIGO_CHECKIN_NULO) means no check-in exists yet. Any other value, from
        // the extra or from the agenda, is treated as editing an existing one.
        checkinNovo = codigoCheckin == 0;
        // Stored in a static field so other classes can read the current agenda. Each new instance
        // overwrites it.
        agendaCliente = agenda;
    }
}
