/*
 * Builds or edits one service request of a workshop check-in: a description, a service type, a
 * classification and a list of chosen parts and services. The chosen items come from part and
 * service searches, from packages (kits) or from a predetermined periodic request. onCreate reads
 * the request and its context from the launching intent. It seeds the code sets from the items
 * already present and parses cached service types and classifications, then buildView wires the
 * widgets to that state. Searches run as RxJava subscriptions on the check-in repository, kept in
 * compositeDisposable, except the service search, which uses a PostTask answered in
 * onTaskFinished. The adapter callbacks change the request's item list and the code sets together,
 * and saving hands the request back to the caller.
 */
package com.example.hondamobile.checkin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import br.linx.dmscore.api.ApiLinxDMS;
import br.linx.dmscore.api.ApiLinxDMSDemo;
import br.linx.dmscore.model.oficinasempapel.parametros.BuscarPecasParametros;
import br.linx.dmscore.model.pecas.Peca;
import br.linx.dmscore.model.solicitacao.ObterKitsParametros;
import br.linx.dmscore.model.solicitacao.ObterKitsResposta;
import br.linx.dmscore.model.solicitacao.PecasKit;
import br.linx.dmscore.model.solicitacao.PeriodicoResposta;
import br.linx.dmscore.model.solicitacao.ServicosKit;
import br.linx.dmscore.repository.CheckinRepository;
import br.linx.dmscore.repositoryImp.CheckinRepositoryImpl;
import br.linx.dmscore.service.CheckinService;
import br.linx.dmscore.util.DMSErrorHandler;

import com.example.hondamobile.R;
import com.example.hondamobile.configuracoes.ConfiguracaoActivity;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import linx.lib.model.general.CampoChaveString;
import linx.lib.model.general.ValidadeOperacao;
import linx.lib.model.login.RespostaLogin;
import linx.lib.model.solicitacao.BuscarItemSolicitacaoServicoChamada;
import linx.lib.model.solicitacao.BuscarServicosResposta;
import linx.lib.model.solicitacao.Categoria;
import linx.lib.model.solicitacao.ItemSolicitacao;
import linx.lib.model.solicitacao.Pacote;
import linx.lib.model.solicitacao.Servico;
import linx.lib.model.solicitacao.Solicitacao;
import linx.lib.model.solicitacao.TipoItem;
import linx.lib.model.solicitacao.TipoServico;
import linx.lib.util.ErrorHandler;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;
import linx.lib.util.net.ServiceException;
import linx.lib.util.ui.ActionBarManager;
import linx.lib.util.ui.BaseOnClickListener;
import linx.lib.util.ui.DialogHelper;
import linx.lib.util.view.DecimalDigitsInputFilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the three adapter listener interfaces so the row adapters can call back into it when
 * an item, part or package is added, removed or edited. It also implements OnPostTaskListener so
 * the PostTask service search reports back here.
 */
public class ManutencaoSolicitacaoActivity extends AppCompatActivity
        implements
        OnPostTaskListener,
        ItensSolicitacaoAdapter.OnItemChangeListener,
        PecasSolicitacaoAdapter.OnItemChangePecasListener,
        PacotesAdapter.OnPacoteChangeListener {
    /**
     * Description of the synthetic entry placed at index 0 of the periodic spinner list.
     * adicionaPeriodico and carregarSpinnerPeriodicos compare descriptions against it to tell a
     * free-text request from a predetermined one.
     */
    private static final String DESCRICAO_SOLICITACAO_NAO_PREDETERMINADA = "OUTROS";
    /*
     * Constants declaration.
     */
    public static final String EXTRA_SOLICITACAO = "solicitacao";
    public static final String EXTRA_PACOTES = "pacotes";
    public static final String EXTRA_SOLICITACOES = "solicitacoesExtras";
    public static final String EXTRA_POSICAO = "posicao";
    public static final String EXTRA_CODIGO_CLIENTE = "codigoCliente";
    public static final String EXTRA_CODIGO_AGENDA = "codigoAgenda";
    public static final String EXTRA_SOLICITACOES_PRE_DETERMINADAS = "solicitacoesPreDeterminadas";
    public static final String EXTRA_PPSO = "ppso";
    public static final String EXTRA_CODIGO_CHECKIN = "codigoCheckin";
    public static final String EXTRA_CHASSI_VEICULO = "chassiVeiculo";
    public static final String EXTRA_QUILOMETRAGEM = "quilometragem";
    public static final String EXTRA_IS_PASSANTE = "isPassante";
    private static final String MSG_BUSCAR_PECAS = "Buscando peças...";
    private static final String MSG_BUSCAR_SERVICOS = "Buscando serviços...";
    private static final String MSG_BUSCAR_PACOTES = "Buscando pacotes...";
    private static final String MSG_BUSCAR_MODELOS_VEICULO = "Buscando modelos...";

    
    public static final int WIDTH_POPUP_MODELOS = 50;
    public static final int HEIGHT_POPUP_MODELOS = 80;

    public static final int WIDTH_POPUP_QUANTIDADE_ITEM = 30;
    public static final int HEIGHT_POPUP_QUANTIDADE_ITEM = 25;

    /*
     * References declaration.
     */

    private OnPostTaskListener listener;

    /**
     * The request being edited. Its item list is the backing list of itensAdapter, so every add or
     * remove on that list must be followed by itensAdapter.notifyDataSetChanged to refresh the
     * chosen-items view.
     */
    private Solicitacao solicitacao;
    /**
     * Starts empty in onCreate and is returned under EXTRA_SOLICITACOES when the request is saved.
     */
    private List<Solicitacao> solicitacoesExtras;
    /**
     * Codes of the parts and services already in the request, and codes of the packages already
     * applied. onAddItem, onAddPacote and adicionaPeriodico consult them to refuse duplicates, so
     * each add or remove on the item list must update the matching set too.
     */
    private Set<String> pecasSet;
    private Set<String> pacotesSet;
    private Set<String> servicosSet;
    /**
     * Search result lists that back the parts, services and package adapters. Each search clears
     * and refills its own list in place, so the adapters keep pointing at the same objects.
     */
    private List<ItemSolicitacao> pecas;
    private List<ItemSolicitacao> servicos;
    private ArrayList<Pacote> pacotes;
    private ArrayAdapter<String> adapterCategorias;
    /**
     * Periodic requests returned by the repository, with the "OUTROS" entry inserted at index 0.
     */
    private ArrayList<PeriodicoResposta> listaPeriodicos;


    private PacotesAdapter pacotesAdapter;
    private PecasSolicitacaoAdapter pecasAdapter;
    private ItensSolicitacaoAdapter itensAdapter;
    private ItensSolicitacaoAdapter servicosAdapter;
    private PeriodicosAdapter periodicosAdapter;
    private Integer codigoCliente;
    private RespostaLogin respostaLogin;
    /**
     * Set to "0" when no agenda extra is given. It is parsed with Long.parseLong for the periodic
     * query and Integer.parseInt for the kit query, so it has to stay a numeric string.
     */
    private String codigoAgenda;
    /**
     * Description taken from the chosen periodic request, or an empty string when the free-text
     * entry applies. It is copied into the request by adicionaPeriodico.
     */
    private String descricaoSolicitacao;

    private TextView tvPacoteBusca;

    private LinearLayout llCheckinPacote;
    private LinearLayout llCheckinServico;
    private LinearLayout llCheckinPeca;
    private LinearLayout llPpsoItensAjuda;
    private ListView lvBuscarPecasSolicitacao;
    private ListView lvBuscarPacotesSolicitacao;
    private ListView lvBuscarServicosSolicitacao;
    private ListView lvItensEscolhidosSolicitacao;

    private LinearLayout ivBuscarPacotes;
    private LinearLayout ivBuscarServicos;
    private LinearLayout ivBuscarPecas;

    private AutoCompleteTextView etSolicitacao;

    private TextView etBuscarServicoSolicitacao;
    private EditText etBuscarPacoteSolicitacao;
    private TextView etBuscarPecaSolicitacao;
    private EditText etQuantidadeItem;

    private Button btConfirmar;
    private Button btCancelar;

    private TextView tvQuantidadeItemTitulo;

    /**
     * View definitions
     */
    private TextView tvTituloDescricao;
    private TextView tvTituloTipo;
    private TextView tvTituloPacote;
    private TextView tvTituloValorUni;
    private TextView tvTituloValorAlt;
    private TextView tvTituloQuantidade;
    private TextView tvTituloActionAlt;
    private TextView tvTituloTotal;

    private ImageButton ibActionPopover1;
    private ImageButton ibActionPopover2;
    private ImageButton ibActionPopover3;

    private LinearLayout llActionPopover1;
    private LinearLayout llActionPopover2;
    private LinearLayout llActionPopover3;

    
    private Activity manutSolicActivity;


    private HondaMobileApp ldmApp;

    private CheckBox cbPpso;

    private boolean buscaPpso = false;

    private List<Categoria> categorias;
    private PostTask buscarPacotesTask;

    private LinearLayout llCategoriaPacote;
    private LinearLayout llTituloPpso;
    private View llTituloPpsoDivider;

    private PostTask buscarServicosTask;
    private TextView tvCategoriaPacote;

    private Map<Integer, String> mapCategorias;

    private Spinner spCategoriaPacote;
    private ItemSolicitacao itemSolicitacao;
    private List<CampoChaveString> listTiposClassificacao;
    private ArrayAdapter<CampoChaveString> adapterTiposClassificacao;
    private Spinner spTpClassificacao;
    private List<CampoChaveString> tiposClassificacao;
    /**
     * Code of the chosen classification as text. It is empty while the "SELECIONE" placeholder is
     * selected.
     */
    private String codigoTipoClassificacao;
    /**
     * Null when the mileage extra is missing or zero; otherwise the mileage read from the intent.
     */
    private Integer quilometragem;
    private boolean isPassante = false;

    private CheckinRepository checkinRepository;
    /**
     * Collects every repository subscription started here. onStop clears it, so callbacks stop
     * reaching the views once the screen stops.
     */
    CompositeDisposable compositeDisposable;
    private Spinner spTiposServicos;
    private List<TipoServico> tiposServicos;
    private List<String> descricoesTiposServicos;
    private ArrayAdapter<String> tiposServicosAdapter;
    private String descricaoTipoServicoSelecionado;
    private View layoutPopupQuantidadeItem;
    private PopupWindow popupQuantidadeItem;
    private String chassiVeiculo;
    private int codigoCheckin;
    private Spinner spSolicitacoes;
    /**
     * Index of this request in the caller's list. It is read from the intent and sent back
     * unchanged in the result.
     */
    private int posicao;
    private int codigoPPSo;
    private LinearLayout ll_solicitacao_predeterminada;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the repository, the request and the sets must all exist before
        // buildView reads them at the end of this method.
        super.onCreate(savedInstanceState);

        manutSolicActivity = this;
        ldmApp = (HondaMobileApp) getApplication();
        listener = this;
        tiposClassificacao = new ArrayList<>();
        codigoTipoClassificacao = "";

        // In demo mode the repository is built on the demo API with the application context.
        // Otherwise it is built on the regular API. Both use the base URL stored in preferences.
        if(PreferenceHelper.isViewDemo(getApplicationContext())){
            checkinRepository = new CheckinRepositoryImpl(new ApiLinxDMSDemo(PreferenceHelper.getBaseUrl(getApplicationContext()),
                    "/LinxDms/", getApplicationContext(),true).createService(CheckinService.class));
        }else{
            checkinRepository = new CheckinRepositoryImpl(new ApiLinxDMS(PreferenceHelper.getBaseUrl(this)
                    , "/LinxDms/", true).createService(CheckinService.class));
        }

        compositeDisposable = new CompositeDisposable();

        // Reads the cached result of the login operation and parses its data. A JSON failure is
        // reported through ErrorHandler, and respostaLogin then stays null.
        ValidadeOperacao validadeOperacaoOK = ldmApp.getDatabaseManager().getValidadeOperacaoByOperacao("efetuarLogin");
        try {
            respostaLogin = new RespostaLogin(validadeOperacaoOK.getDados());
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
        // The client code is read before the null checks below, so this screen expects to be
        // started with extras.
        Bundle bundle = this.getIntent().getExtras();
        codigoCliente = bundle.getInt(EXTRA_CODIGO_CLIENTE);

        // Editing an existing request: the request comes from the intent together with its list
        // position, agenda, check-in code and vehicle chassis.
        if (bundle != null && bundle.getParcelable(EXTRA_SOLICITACAO) != null) {
            solicitacao = bundle.getParcelable(EXTRA_SOLICITACAO);
            posicao = bundle.getInt(EXTRA_POSICAO);
            codigoAgenda = bundle.getString(EXTRA_CODIGO_AGENDA);
            codigoCheckin = bundle.getInt(EXTRA_CODIGO_CHECKIN);
            chassiVeiculo = bundle.getString(EXTRA_CHASSI_VEICULO);
        } else if (bundle != null && bundle.getParcelable(EXTRA_SOLICITACAO) == null && bundle.getString(EXTRA_CODIGO_AGENDA) != null){
            codigoAgenda = bundle.getString(EXTRA_CODIGO_AGENDA);
            solicitacao = new Solicitacao();
            solicitacao.setEditavel(true);
            codigoCheckin = bundle.getInt(EXTRA_CODIGO_CHECKIN);
            chassiVeiculo = bundle.getString(EXTRA_CHASSI_VEICULO);
        } else {
            // New request with no agenda: the agenda falls back to "0" and the chassis to an empty
            // string, while codigoCheckin and posicao keep their default of 0.
            solicitacao = new Solicitacao();
            solicitacao.setEditavel(true);
            codigoAgenda = "0";
            chassiVeiculo = "";
        }
        // A zero or missing mileage is stored as null. For example, an extra of 0 gives null and
        // an extra of 15000 gives 15000.
        quilometragem = bundle.getInt(EXTRA_QUILOMETRAGEM, 0) != 0 ? bundle.getInt(EXTRA_QUILOMETRAGEM) : null;
        buscaPpso = false;
        solicitacoesExtras = new ArrayList<>();
        isPassante = bundle.getBoolean(EXTRA_IS_PASSANTE);

        // The sets start empty and are filled from the request's existing items below, so items
        // already saved cannot be added a second time.
        pecasSet = new HashSet<>();
        servicosSet = new HashSet<>();
        pacotesSet = new HashSet<>();
        periodicosSet = new HashSet<>();

        // Every item whose type is not PECA counts as a service. A package code is recorded only
        // when it is non-null and non-empty.
        for (ItemSolicitacao item : solicitacao.getItensSolicitacao()) {
            // Popula os itens a partir da solicitação selecionada
            if (item.getTipoItem() == TipoItem.PECA) {
                pecasSet.add(item.getCodigoItem());
            } else {
                servicosSet.add(item.getCodigoItem());
            }

            // Popula os pacotes a partir da solicitação selecionada
            if (item.getCodigoPacote() != null && !item.getCodigoPacote().isEmpty() && !pacotesSet.contains(item.getCodigoPacote())) {
                pacotesSet.add(item.getCodigoPacote());
            }
        }

        pecas = new ArrayList<>();
        servicos = new ArrayList<>();
        pacotes = new ArrayList<>();

        // When codigoPPSo is 0, the chosen-items adapter wraps the request's current item list.
        // Otherwise the request first gets a fresh empty list, so the existing items are no longer
        // shown or saved.
        if(codigoPPSo == 0){
            itensAdapter = new ItensSolicitacaoAdapter(manutSolicActivity, solicitacao.getItensSolicitacao(), 2,
                    ManutencaoSolicitacaoActivity.this, codigoCheckin);
        } else {
            solicitacao.setItensSolicitacao(new ArrayList<>());
            itensAdapter = new ItensSolicitacaoAdapter(manutSolicActivity, solicitacao.getItensSolicitacao(), 2,
                    ManutencaoSolicitacaoActivity.this, codigoCheckin);
        }
        // These adapters wrap the same list objects that the searches later clear and refill, so
        // calling notifyDataSetChanged is enough to redraw the results.
        pecasAdapter = new PecasSolicitacaoAdapter(manutSolicActivity, pecas, ManutencaoSolicitacaoActivity.this);
        servicosAdapter = new ItensSolicitacaoAdapter(manutSolicActivity, servicos, 1, ManutencaoSolicitacaoActivity.this, codigoCheckin);
        pacotesAdapter = new PacotesAdapter(manutSolicActivity, pacotes, ManutencaoSolicitacaoActivity.this, codigoCheckin);

        try {
            // Parses the cached check-in fields response saved in preferences. A missing
            // "TiposServicos" or "TiposClassificacaoSolicitacao" array leaves the matching list as
            // it was initialised.
            JSONObject resposta = new JSONObject(PreferenceHelper.getCarregarCamposCheckinResponse(this));
            JSONArray jsonArrayTipoServicos = resposta.optJSONArray("TiposServicos");
            tiposServicos = new ArrayList<>();

            if (jsonArrayTipoServicos != null) {
                int length = jsonArrayTipoServicos.length();
                for (int i = 0; i < length; i++) {
                    tiposServicos.add(new TipoServico(jsonArrayTipoServicos.getJSONObject(i)));
                }
            }

            // Builds the spinner labels in the same order as tiposServicos. The spinner listener
            // later maps the chosen label back to a code by comparing descriptions.
            descricoesTiposServicos = new ArrayList<>();
            for (TipoServico tipoServico : tiposServicos) {
                descricoesTiposServicos.add(tipoServico.getDescricaoTipoServico());
                // Remembers the label of the request's current service type, so buildView can
                // preselect it in the spinner.
                if (solicitacao.getCodigoTipoServico() != null && solicitacao.getCodigoTipoServico().equals(tipoServico.getCodigoTipoServico())) {
                    descricaoTipoServicoSelecionado = tipoServico.getDescricaoTipoServico();
                }
            }

            // The classification list is replaced only when the array exists. Otherwise it keeps
            // the empty list created at the start of onCreate.
            JSONArray arrayTiposClassificacao = resposta.optJSONArray("TiposClassificacaoSolicitacao");
            if (arrayTiposClassificacao != null) {
                tiposClassificacao = new ArrayList<>();
                int length = arrayTiposClassificacao.length();
                for(int i = 0; i < length; i++)
                    tiposClassificacao.add(new CampoChaveString(arrayTiposClassificacao.getJSONObject(i)));
            }

            // Placeholder with an empty code, always at index 0. The classification spinner
            // listener recognises it by its "SELECIONE" text and treats it as no choice.
            tiposClassificacao.add(0, new CampoChaveString("", "SELECIONE"));
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        } catch (ParseException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }

        // The service type adapter is created here because buildView attaches it to
        // spTiposServicos.
        tiposServicosAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, descricoesTiposServicos);
        tiposServicosAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // buildView needs every adapter, set and list built above.
        buildView();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard opened for the request description whenever the screen loses the
        // foreground.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSolicitacao.getWindowToken(), 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar_checkin_manutencao_solicitacao, menu);
        return true;
    }

    /**
     * Handles the action bar menu. Save returns the request to the caller, settings and exit go
     * through ActionBarManager, and Home behaves like Back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
        case R.id.salvar_solicitacao_actbar:
            // Only the description field is checked before saving. The TextWatcher on
            // etSolicitacao has already copied the text into the request, so the intent carries
            // the current description.
            if (etSolicitacao.getText().toString().length() == 0) {
                DialogHelper.showOkDialog(getFragmentManager(), "Atenção!",
                        "Para poder salvar uma solicitação, esta deve conter ao menos uma descrição e um tipo para o serviço.", null);
            } else {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_SOLICITACAO, solicitacao);
                intent.putExtra(EXTRA_POSICAO, posicao);
                // The extra list travels as a Parcelable ArrayList, so the caller reads it with
                // getParcelableArrayListExtra under EXTRA_SOLICITACOES.
                intent.putParcelableArrayListExtra(EXTRA_SOLICITACOES, (ArrayList<? extends Parcelable>) solicitacoesExtras);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
        case R.id.configuracoes_actbar:
            ActionBarManager.config(((HONDAMobile) getApplication()).getConfigClass(), manutSolicActivity,
                    false);
            // Registers this class as the caller of the settings screen, which lets that screen
            // come back here.
            ConfiguracaoActivity.setChamador(this.getClass().getName());
            break;
        case R.id.ajuda_actbar:
            ActionBarManager.help(getFragmentManager(), "Ajuda da manutenção de solicitação do Checkin de Oficina.");
            break;
        case R.id.sair_actbar:
            ActionBarManager.exit(((HONDAMobile) getApplication()).getLoginClass(), manutSolicActivity);
            break;
        case android.R.id.home:
            // Going back finishes without calling setResult, so the caller receives
            // RESULT_CANCELED and the edits are dropped.
            onBackPressed();
            break;
        default:
            return super.onOptionsItemSelected(item);
        }
        return true;
            }
    /**
     * Inflates the layout and binds every widget to the state prepared in onCreate: the spinners,
     * the search fields and buttons, the four lists and the help popovers. It ends by loading the
     * periodic requests when the branch flag matches, and hides that row otherwise.
     */
    private void buildView() {
        setContentView(R.layout.checkin_manutencao_solicitacao_activity);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Checkin de Oficina - Solicitação");
        if(PreferenceHelper.isViewDemo(getApplicationContext())){
            actionBar.setSubtitle("DEMO");
        }

        llCheckinPacote = (LinearLayout) findViewById(R.id.ll_checkin_pacote);
        llCheckinServico = (LinearLayout) findViewById(R.id.ll_checkin_servico);
        llCheckinPeca = (LinearLayout) findViewById(R.id.ll_checkin_peca);
        llPpsoItensAjuda = (LinearLayout) findViewById(R.id.llPpsoItensAjuda);
        // The help row and the classification spinner start invisible. Nothing else in this file
        // makes them visible again.
        llPpsoItensAjuda.setVisibility(View.INVISIBLE);

        tvPacoteBusca = (TextView) findViewById(R.id.tv_checkin_buscar_pacote_text);

        ivBuscarPacotes = (LinearLayout) findViewById(R.id.ivBuscarPacotes);
        ivBuscarServicos = (LinearLayout) findViewById(R.id.ivBuscarServicos);
        ivBuscarPecas = (LinearLayout) findViewById(R.id.ivBuscarPecas);

        spTpClassificacao = (Spinner) findViewById(R.id.spTipoClassificacao);
        spTpClassificacao.setVisibility(View.INVISIBLE);
        spSolicitacoes = findViewById(R.id.sp_solicitacoes_predefinidas);

        listTiposClassificacao = new ArrayList<>();
        listTiposClassificacao = tiposClassificacao;
        adapterTiposClassificacao = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);

        // counter tracks the index in the loop below; spinnerSelectedPositionIndex keeps the last
        // match and stays 0, the placeholder, when nothing matches.
        int counter = 0;
        int spinnerSelectedPositionIndex = 0;

        // Compares each code with the request's classification turned into text. For example, a
        // classification of 3 matches the entry whose code is "3" and selects its index.
        for (CampoChaveString campoChaveString: tiposClassificacao) {
            if (campoChaveString.getCodigo().equals(String.valueOf(solicitacao.getTipoClassificacao()))) {
                spinnerSelectedPositionIndex = counter;
            }
            adapterTiposClassificacao.add(campoChaveString);
            counter++;
        }

        adapterTiposClassificacao.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spTpClassificacao.setAdapter(adapterTiposClassificacao);

        // A real entry has its code parsed as an integer and stored in the request. The
        // placeholder only clears codigoTipoClassificacao and leaves the request's value
        // untouched.
        spTpClassificacao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!spTpClassificacao.getSelectedItem().toString().equals("SELECIONE")) {
                    codigoTipoClassificacao = tiposClassificacao.get(position).getCodigo();
                    solicitacao.setTipoClassificacao(Integer.parseInt(codigoTipoClassificacao));
                } else {
                    codigoTipoClassificacao = "";
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        // The selection is applied after the listener is attached, so the initial position also
        // passes through the listener.
        spTpClassificacao.setSelection(spinnerSelectedPositionIndex);

        ivBuscarPacotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buscarPacotes();
            }
        });

        ivBuscarServicos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buscarServicos();
            }
        });

        ivBuscarPecas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buscarPecas();
            }
        });

        // Screen width in pixels, read from the current display, used to size the three search
        // columns.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int width = displaymetrics.widthPixels;

        // For one DMS setting stored in preferences, the package search label reads "Pacote:".
        if (PreferenceHelper.getDevDms(this).equals("Apollo")) {
            tvPacoteBusca.setText("Pacote:");
        }

        // Resized only when the columns sit inside a HorizontalScrollView, two levels up. Integer
        // math divides before it multiplies: a width of 1080 gives 1080 / 100 = 10, then 10 * 40 =
        // 400 pixels per column.
        if (llCheckinPacote.getParent().getParent() instanceof HorizontalScrollView) {
            llCheckinPacote.setLayoutParams(new LinearLayout.LayoutParams(width / 100 * 40, LinearLayout.LayoutParams.MATCH_PARENT));
            llCheckinServico.setLayoutParams(new LinearLayout.LayoutParams(width / 100 * 40, LinearLayout.LayoutParams.MATCH_PARENT));
            llCheckinPeca.setLayoutParams(new LinearLayout.LayoutParams(width / 100 * 40, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        spTiposServicos = (Spinner) findViewById(R.id.sp_tipos_servicos);
        spTiposServicos.setAdapter(tiposServicosAdapter);
        // Preselects the label remembered in onCreate for the request's existing service type
        // code.
        if (solicitacao.getCodigoTipoServico() != null) {
            spTiposServicos.setSelection(tiposServicosAdapter.getPosition(descricaoTipoServicoSelecionado));
        }

        // Maps the chosen label back to its code. If two types share a label, the loop keeps going
        // and the last match wins.
        spTiposServicos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                descricaoTipoServicoSelecionado = tiposServicosAdapter.getItem(position);
                for (TipoServico tipoServico : tiposServicos) {
                    if (descricaoTipoServicoSelecionado.equals(tipoServico.getDescricaoTipoServico())) {
                        solicitacao.setCodigoTipoServico(tipoServico.getCodigoTipoServico());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        etSolicitacao = (AutoCompleteTextView) findViewById(R.id.et_checkin_solicitacao);
        etSolicitacao.setText(solicitacao.getDescricaoSolicitacao());

        // The Done key only hides the keyboard and consumes the event. Other actions fall through
        // by returning false.
        etSolicitacao.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etSolicitacao.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
                    }
                });

        
        // Each change writes the trimmed text into the request, so the save action reads it from
        // there. For example, "  troca de óleo " is stored as "troca de óleo".
        etSolicitacao.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                solicitacao.setDescricaoSolicitacao(s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The autocomplete field gets an adapter that starts empty, using the custom row layout.
        ArrayAdapter<String> hintAdp = new ArrayAdapter<String>(this, R.layout.autocomplete_custom_layout);
        etSolicitacao.setAdapter(hintAdp);

        
        etBuscarServicoSolicitacao = (TextView) findViewById(R.id.et_buscar_servico_solicitacao);
        etBuscarServicoSolicitacao.setFocusable(true);
        etBuscarServicoSolicitacao.setFocusableInTouchMode(true);
        etBuscarPacoteSolicitacao = (EditText) findViewById(R.id.et_checkin_buscar_pacote_solicitacao);
        // The keyboard Search action hides the keyboard and runs the package search, the same as
        // tapping the package search button. The service and part fields below follow the same
        // pattern.
        etBuscarPacoteSolicitacao.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etBuscarPacoteSolicitacao.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    buscarPacotes();
                    handled = true;
                }

                return handled;
            }
        });

        etBuscarServicoSolicitacao.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etBuscarServicoSolicitacao.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    buscarServicos();
                    handled = true;
                }

                return handled;
            }
        });

        
        etBuscarPecaSolicitacao = (TextView) findViewById(R.id.etBuscarPecaSolicitacao);
        etBuscarPecaSolicitacao.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etBuscarPecaSolicitacao.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    buscarPecas();
                    handled = true;
                }

                return handled;
            }
        });

        
        // Each list gets the adapter built in onCreate. The bottom list shows the request's chosen
        // items through itensAdapter.
        lvBuscarPecasSolicitacao = (ListView) findViewById(R.id.lv_buscar_pecas_solicitacao);
        lvBuscarPecasSolicitacao.setAdapter(pecasAdapter);

        lvBuscarPacotesSolicitacao = (ListView) findViewById(R.id.lv_buscar_pacote_solicitacao);
        lvBuscarPacotesSolicitacao.setAdapter(pacotesAdapter);

        lvBuscarServicosSolicitacao = (ListView) findViewById(R.id.lv_buscar_servicos_solicitacao);
        lvBuscarServicosSolicitacao.setAdapter(servicosAdapter);

        lvItensEscolhidosSolicitacao = (ListView) findViewById(R.id.lv_itens_escolhidos_solicitacao);
        lvItensEscolhidosSolicitacao.setAdapter(itensAdapter);

        llCategoriaPacote = (LinearLayout) findViewById(R.id.ll_categoria_pacote);

        ibActionPopover1 = (ImageButton) findViewById(R.id.ibActionDuvidaPopover1);
        ibActionPopover2 = (ImageButton) findViewById(R.id.ibActionDuvidaPopover2);
        ibActionPopover3 = (ImageButton) findViewById(R.id.ibActionDuvidaPopover3);

        llActionPopover1 = (LinearLayout) findViewById(R.id.llPpsoItemNaoCadastrado);
        llActionPopover2 = (LinearLayout) findViewById(R.id.llPpsoItemSubstituido);
        llActionPopover3 = (LinearLayout) findViewById(R.id.llPpsoDuvida);

        // The check box starts invisible. Its listener is attached only when the online branch is
        // the default one; otherwise the check box and the third help row are removed from the
        // layout.
        cbPpso = (CheckBox) findViewById(R.id.cbPpso);
        cbPpso.setVisibility(View.INVISIBLE);
        if (HONDAMobile.FilialOnline.isPadrao()) {
            cbPpso.setChecked(buscaPpso);
            cbPpso.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Any toggle clears the package results and the category state, then hides the
                    // category row, the category spinner and the help row. The two branches differ
                    // only in the value stored in buscaPpso, which is isChecked in both.
                    pacotes.clear();
                    pacotesAdapter.notifyDataSetChanged();
                    categorias = new ArrayList<>();
                    String[] dummy = new String[categorias.size()];
                    mapCategorias = new HashMap<>();
                    spCategoriaPacote.setEnabled(false);
                    adapterCategorias.notifyDataSetChanged();
                    if (isChecked) {
                        buscaPpso = isChecked;
                        llCategoriaPacote.setVisibility(View.INVISIBLE);
                        spCategoriaPacote.setSelection(0);
                        spCategoriaPacote.setVisibility(View.INVISIBLE);
                        llPpsoItensAjuda.setVisibility(View.INVISIBLE);

                    } else {
                        buscaPpso = isChecked;
                        llCategoriaPacote.setVisibility(View.INVISIBLE);
                        spCategoriaPacote.setSelection(0);
                        spCategoriaPacote.setVisibility(View.INVISIBLE);
                        llPpsoItensAjuda.setVisibility(View.INVISIBLE);
                    }
                }
            });
        } else {
            cbPpso.setVisibility(View.GONE);
            llActionPopover3.setVisibility(View.GONE);
        }

        // Each help button opens a small popup next to itself that explains what a row colour
        // means.
        ibActionPopover1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayPopupWindowMensagem(view, "Os itens em vermelho não estão cadastrados no BRAVOS.");
            }
        });

        ibActionPopover2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayPopupWindowMensagem(view, "Os itens em verde, são para\npeças que foram substituídas\npor outras peças.");
            }
        });

        ibActionPopover3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayPopupWindowMensagem(view, "Os itens em azul se referem\na peças registradas\nno PPSo.");
            }
        });

        tvTituloDescricao = (TextView) findViewById(R.id.tv_checkin_titulo_descricao);
        tvTituloTipo = (TextView) findViewById(R.id.tv_checkin_titulo_tipo);
        
        tvTituloPacote = (TextView) findViewById(R.id.tv_checkin_titulo_pacote);
        
        tvTituloValorUni = (TextView) findViewById(R.id.tv_checkin_titulo_vlr_unit);

        tvTituloValorAlt = (TextView) findViewById(R.id.tv_checkin_titulo_vlr_unit_alt);
        
        tvTituloQuantidade = (TextView) findViewById(R.id.tv_checkin_titulo_qtde);

        tvTituloActionAlt = (TextView) findViewById(R.id.tv_checkin_titulo_act_alt);
        
        tvTituloTotal = (TextView) findViewById(R.id.tv_checkin_titulo_total);

        // With no chassis and codigoPPSo equal to 1, the check box, the three help rows and the
        // alternative value and action column titles are hidden, and the description field gets
        // weight 50.
        if ((chassiVeiculo == null || chassiVeiculo.isEmpty()) && codigoPPSo == 1) {
            cbPpso.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) etSolicitacao.getLayoutParams();
            layoutParams.weight = 50;
            etSolicitacao.setLayoutParams(layoutParams);


            llActionPopover1.setVisibility(View.GONE);
            llActionPopover2.setVisibility(View.GONE);
            llActionPopover3.setVisibility(View.GONE);
            tvTituloValorAlt.setVisibility(View.GONE);
            tvTituloActionAlt.setVisibility(View.GONE);
            llCategoriaPacote.setVisibility(View.INVISIBLE);
        }

        ll_solicitacao_predeterminada=findViewById(R.id.ll_solicitacao_predeterminada);

        // Periodic requests are loaded only when the branch's flag equals the expected code.
        // Otherwise the predetermined request row is removed from the layout.
        if (HONDAMobile.getFilial().getBandeira().equals("HOND")) {
            carregarSolicitacoesPeriodico();
        }else{
            ll_solicitacao_predeterminada.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the periodic requests for the branch's company, dealer and agenda. The call runs on
     * the io scheduler, and its results are delivered on the main thread so they can touch the
     * spinner.
     */
    private void carregarSolicitacoesPeriodico() {
        DialogHelper.showProgressDialog(getFragmentManager(), "Carregando periodicos...");

        // With no agenda, codigoAgenda is "0", so the query is sent with agenda 0.
        compositeDisposable.add(checkinRepository.periodico(HONDAMobile.getFilial().getIdEmpresa(),
                HONDAMobile.getFilial().getIdRevenda(),
                Long.parseLong(codigoAgenda))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (List<PeriodicoResposta> periodicoResposta) -> {
                            listaPeriodicos = new ArrayList<>(periodicoResposta);
                            // Inserts the free-text entry at index 0, so positions above 0 in the
                            // spinner are real periodic requests.
                            listaPeriodicos.add(0, new PeriodicoResposta(DESCRICAO_SOLICITACAO_NAO_PREDETERMINADA, "", null, null, null));
                            setPeriodicosAdapter();
                        },
                        throwable -> {
                            if (throwable instanceof Exception) {
                                ErrorHandler.handle(getFragmentManager(), (Exception) throwable);
                            } else {
                                ErrorHandler.handle(getFragmentManager(), new Exception(throwable));
                            }
                            // The progress dialog is dismissed in the error and completion
                            // callbacks, not in the success callback.
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                        },
                        () -> DialogHelper.dismissProgressDialog(getFragmentManager())
                )
        );


    }



    /**
     * Attaches the periodic list to spSolicitacoes and preselects the entry matching an existing
     * request before the listener is set. The listener then ignores the first selection callback
     * and acts only on later ones.
     */
    private void setPeriodicosAdapter() {
        periodicosAdapter = new PeriodicosAdapter(this, listaPeriodicos, true);
        spSolicitacoes.setAdapter(periodicosAdapter);

        carregarSpinnerPeriodicos();

        spSolicitacoes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0, the free-text entry, is never acted on here. Only positions above 0
                // can add items.
                if (position > 0) {
                    PeriodicoResposta resposta = periodicosAdapter.getSolicitacao(position);

                    // The "initiated" tag separates the first callback, which fires for the
                    // initial selection, from user choices. For example, the first call finds no
                    // tag and only sets it; a later pick of position 2 then adds that periodic
                    // request.
                    if (spSolicitacoes.getTag() != null && spSolicitacoes.getTag().equals("initiated")) {
                        // Picking the periodic request already applied does nothing. Picking a
                        // different one while another is applied asks for confirmation, and on
                        // "yes" the current items are replaced through adicionaPeriodicoListener.
                        if (periodicosSet.contains(resposta.getDescricao())) {
                            return;
                        } else if (periodicosSet.size() > 0) {
                            DialogHelper.showConfirmDialog(getFragmentManager(), "Atenção!",
                                    "Todos os itens adicionados nesta requisição serão substituídos.\nDeseja continuar?",
                                    new adicionaPeriodicoListener(resposta), null);
                        } else {
                            adicionaPeriodico(resposta);
                        }
                    }
                }

              spSolicitacoes.setTag("initiated");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Clears the periodic, part and service code sets and the whole item list of the request, then
     * refreshes the chosen-items view. pacotesSet is left as it is.
     */
    private void limpaPeriodicoSelecionado() {
        periodicosSet.clear();

        pecasSet.clear();
        servicosSet.clear();
        solicitacao.getItensSolicitacao().clear();
        itensAdapter.notifyDataSetChanged();
    }

    /**
     * Confirm-dialog handler. It clears everything limpaPeriodicoSelecionado clears, then applies
     * the periodic request captured when the dialog was built.
     */
    private class adicionaPeriodicoListener extends BaseOnClickListener {
        PeriodicoResposta periodicoSelecionado;

        public adicionaPeriodicoListener(PeriodicoResposta periodicoSelecionado) {
            this.periodicoSelecionado = periodicoSelecionado;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            limpaPeriodicoSelecionado();
            adicionaPeriodico(periodicoSelecionado);
        }
    }


    /**
     * Descriptions of the periodic requests applied to this request. A non-empty set means that a
     * different choice needs confirmation before it replaces the items.
     */
    private Set<String> periodicosSet;

    /**
     * Applies a periodic request. For a predetermined one, its items are converted and appended,
     * and their codes are recorded without checking for duplicates. The description field is then
     * locked, and the service type is copied into the request and shown in the spinner. The
     * free-text entry adds nothing, unlocks the field and clears the type.
     */
    private void adicionaPeriodico(PeriodicoResposta resposta) {
        boolean solicitacaoSelecionada = !resposta.getDescricao().equals(DESCRICAO_SOLICITACAO_NAO_PREDETERMINADA);

        if (solicitacaoSelecionada) {
            periodicosSet.add(resposta.getDescricao());
            List<ItemSolicitacao> itensSolicitacao = converteItensSolicitacao(resposta.getItensSolicitacao());
            for (ItemSolicitacao item : itensSolicitacao) {
                if (item.getTipoItem().equals(TipoItem.PECA)) {
                    pecasSet.add(item.getCodigoItem());
                } else {
                    servicosSet.add(item.getCodigoItem());

                }
                solicitacao.getItensSolicitacao().add(item);

                // Seleciona item adicionado por último (Foca o scroll no último item da lista de solicitação)
                lvItensEscolhidosSolicitacao.setSelection(solicitacao.getItensSolicitacao().size() - 1);

                // Both the scroll to the last row and the refresh happen once per appended item.
                itensAdapter.notifyDataSetChanged();
            }
        }

        // The description field can be edited only for the free-text entry. A predetermined
        // request keeps the periodic request's own description.
        etSolicitacao.setEnabled(!solicitacaoSelecionada);
        descricaoSolicitacao = solicitacaoSelecionada ? resposta.getDescricao() : "";

        if (solicitacaoSelecionada) {
            if(existeTipoServico(resposta.getTipoServico())){
                solicitacao.setCodigoTipoServico(resposta.getTipoServico());
            } else {
                // When the periodic's service type is not among the cached types, the first cached
                // type is used instead, so tiposServicos must not be empty here.
                solicitacao.setCodigoTipoServico(tiposServicos.get(0).getCodigoTipoServico());
            }
            spTiposServicos.setSelection(tiposServicosAdapter.getPosition(obterDescricaoTpServicoViaCodigo(solicitacao.getCodigoTipoServico())));
        } else {
            solicitacao.setCodigoTipoServico("");
            spTiposServicos.setSelection(0);
        }

        // setText also fires the TextWatcher, which writes the trimmed text back into the request.
        solicitacao.setDescricaoSolicitacao(descricaoSolicitacao);
        etSolicitacao.setText(solicitacao.getDescricaoSolicitacao());

    }

    /**
     * Returns true only when a non-null code equals the code of one of the cached service types. A
     * null code always gives false.
     */
    private Boolean existeTipoServico(String codigoTipoServico) {
        for (TipoServico tipoServico : tiposServicos) {
            if(codigoTipoServico != null && codigoTipoServico.equals(tipoServico.getCodigoTipoServico())){
                return true;
            }

        }
        return false;
    }

    /**
     * Runs only for a request that already has a description. It selects the periodic entry whose
     * service type and description both match, then locks the spinner so the choice cannot change
     * while editing.
     */
    private void carregarSpinnerPeriodicos() {
        if (solicitacao.getDescricaoSolicitacao() != null && !solicitacao.getDescricaoSolicitacao().equals("")){
            int posicaoDescricaoSolicitacaoOutros = 0;
            for (int i = 0; i < listaPeriodicos.size(); i++) {
                PeriodicoResposta periodicoResposta = listaPeriodicos.get(i);

                if(periodicoResposta.getTipoServico().equals(solicitacao.getCodigoTipoServico()) &&
                        periodicoResposta.getDescricao().equals(solicitacao.getDescricaoSolicitacao())){
                    // The selected position is one past the matching list index: a match at index
                    // 2 selects position 3.
                    spSolicitacoes.setSelection(i + 1);
                } else if (periodicoResposta.getDescricao().equals(DESCRICAO_SOLICITACAO_NAO_PREDETERMINADA)) {
                    posicaoDescricaoSolicitacaoOutros = i;
                }
            }

            // With no match, the spinner moves one past the index of the free-text entry. With
            // that entry at index 0, this means position 1.
            if (spSolicitacoes.getSelectedItemPosition() == 0){
                spSolicitacoes.setSelection(posicaoDescricaoSolicitacaoOutros + 1);
            }

            // The description field stays editable only when the selection is the position derived
            // from the free-text entry.
            if (spSolicitacoes.getSelectedItemPosition() != posicaoDescricaoSolicitacaoOutros + 1) {
                etSolicitacao.setEnabled(false);
            }
            spSolicitacoes.setEnabled(false);
            // Copies the request's classification and description into the screen state, so they
            // are kept even though no periodic request is applied.
            codigoTipoClassificacao = String.valueOf(solicitacao.getTipoClassificacao());
            descricaoSolicitacao = solicitacao.getDescricaoSolicitacao();
        }
    }

    /**
     * Converts the repository's item model into the local ItemSolicitacao, one item per input in
     * the same order. A PECA type becomes "PCA" and every other type becomes "SRV"; an empty input
     * list returns an empty list.
     */
    private List<ItemSolicitacao> converteItensSolicitacao(List<br.linx.dmscore.model.solicitacao.ItemSolicitacao> itensSolicitacoes) {
        List<ItemSolicitacao> itensSolicitacao = new ArrayList<>();
        for (br.linx.dmscore.model.solicitacao.ItemSolicitacao itemSolicitacao : itensSolicitacoes) {
            ItemSolicitacao item = new ItemSolicitacao(itemSolicitacao.getCodigoItem(),
                    itemSolicitacao.getDescricaoItem(),
                    (itemSolicitacao.getTipoItem() == br.linx.dmscore.model.solicitacao.TipoItem.PECA ? "PCA" : "SRV"),
                    itemSolicitacao.getCodigoPacote(),
                    itemSolicitacao.getValorUnitario(),
                    itemSolicitacao.getQuantidadeItem(),
                    itemSolicitacao.getTotalItem1(),
                    false,
                    null,
                    itemSolicitacao.getCodigoServicoPublico()
            );
            itensSolicitacao.add(item);
        }
        return itensSolicitacao;
    }

    /**
     * Returns the label of the first cached service type whose code equals the given code, or an
     * empty string when none matches.
     */
    private String obterDescricaoTpServicoViaCodigo(String codigoTipoServico) {
        for (TipoServico tipoServico : tiposServicos) {
            if (codigoTipoServico.equals(tipoServico.getCodigoTipoServico())) {
                return tipoServico.getDescricaoTipoServico();
            }
        }
        return "";
    }

    /**
     * Shows a message in a popup that wraps its content and closes when the user touches outside
     * it. It is placed below the anchor, moved 40 pixels left and 100 pixels up.
     */
    private void displayPopupWindowMensagem(View anchorView, String mensagem) {
        PopupWindow popup = new PopupWindow(this);
        View layout = getLayoutInflater().inflate(R.layout.popup_content, null);
        popup.setContentView(layout);
        // Set content width and height
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        // Change the background
        popup.setBackgroundDrawable(new BitmapDrawable());

        TextView tvMensagem = (TextView) popup.getContentView().findViewById(R.id.tvMensagem);
        tvMensagem.setText(mensagem);

        // Show as drop down
        popup.showAsDropDown(anchorView, -40, -100);
    }

    // Metodo para procurar pacotes
    private void buscarPacotes() {
        // Searches kits using the package search text, which may be empty, together with the
        // vehicle model from preferences, the request's service type, the client and the agenda. A
        // progress dialog stays up until the call errors or completes.
        DialogHelper.showProgressDialog(getFragmentManager(), MSG_BUSCAR_PACOTES);

        String descricao = etBuscarPacoteSolicitacao.getText().toString().trim();
        String codigoModeloVeiculo = PreferenceHelper.getCodigoModeloVeiculo(this.getApplicationContext());

        compositeDisposable.add(checkinRepository.obterKits(new ObterKitsParametros(Integer.parseInt(HONDAMobile.getFilial().getIdEmpresa()),
                Integer.parseInt(HONDAMobile.getFilial().getIdRevenda()), descricao, codigoModeloVeiculo,
                solicitacao.getCodigoTipoServico(), codigoCliente, Integer.parseInt(codigoAgenda)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (List<ObterKitsResposta> listObterKitsResposta) -> {
                            // An empty answer leaves the previous package results on screen.
                            // Otherwise the list is rebuilt with one Pacote per kit, holding the
                            // kit's parts first and then its services.
                            if (!listObterKitsResposta.isEmpty()) {
                                new ArrayList<>();
                                pacotes.clear();
                                for (ObterKitsResposta kitsPacotes : listObterKitsResposta) {
                                    Pacote pacote = new Pacote();
                                    for (PecasKit peca : kitsPacotes.getPecas()) {
                                        pacote.getItensSolicitacao().add(new ItemSolicitacao(peca));
                                    }
                                    for (ServicosKit servicosKit : kitsPacotes.getServicos()) {
                                        pacote.getItensSolicitacao().add(new ItemSolicitacao(servicosKit));
                                    }
                                    // The package code is the kit number as text. onAddPacote uses
                                    // this code to detect duplicates.
                                    pacote.setCodigoPacote(kitsPacotes.getKit().toString());
                                    pacote.setDescricao(kitsPacotes.getDescricao());
                                    pacote.setValor(kitsPacotes.getValorTotal());
                                    pacotes.add(pacote);
                                }
                            }
                            pacotesAdapter.notifyDataSetChanged();
                        },
                        throwable -> {
                            ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(throwable));
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                        },
                        () -> DialogHelper.dismissProgressDialog(getFragmentManager())
                )
        );
    }


    // Metodo para preencher adapter de pecas;
    private void buscarPecas() {
        // Searches parts by their description. An empty or blank text shows a toast and makes no
        // call.
        String descricao = etBuscarPecaSolicitacao.getText().toString().trim();
        if (descricao.length() > 0) {
            DialogHelper.showProgressDialog(getFragmentManager(), "Processando...");
            // Uses the branch's company and dealer and the check-in code stored in preferences,
            // all parsed as integers.
            BuscarPecasParametros parametros = new BuscarPecasParametros(Integer.parseInt(HONDAMobile.getFilial().getIdEmpresa()),
                    Integer.parseInt(HONDAMobile.getFilial().getIdRevenda()),
                    Integer.parseInt(PreferenceHelper.getCodigoCheckin(this)),
                    descricao,
                    null,
                    false
            );

            compositeDisposable.add(checkinRepository.buscarPeca(parametros)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pecas -> {
                                // The lambda parameter named pecas hides the field, so the field
                                // is reached through ManutencaoSolicitacaoActivity.this.
                                ManutencaoSolicitacaoActivity.this.pecas.clear();
                                for (Peca peca: pecas) {
                                    // Each repository part becomes a local Peca wrapped in an
                                    // ItemSolicitacao. Its unit value goes through Double.valueOf
                                    // and its quantity is cast to int.
                                    ManutencaoSolicitacaoActivity.this.pecas.add(new ItemSolicitacao(
                                            new linx.lib.model.pecas.Peca(peca.getCodigoPeca(),
                                                    peca.getCodigoPecaPublico(),
                                                    peca.getDescricao(),
                                                    Double.valueOf(peca.getValorUnitario()),
                                                    (int) peca.getQuantidade())));
                                }
                                ManutencaoSolicitacaoActivity.this.pecasAdapter.notifyDataSetChanged();
                            },
                            throwable -> {
                                Toast.makeText(this, "Não foi possivel carregar a lista de peças", Toast.LENGTH_LONG).show();
                                ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(throwable));
                                DialogHelper.dismissProgressDialog(getFragmentManager());
                            },
                            () -> DialogHelper.dismissProgressDialog(getFragmentManager()))
            );
        } else {
            Toast.makeText(this, "Insira a descrição da peça para continuar.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Searches services by description. The request JSON carries the branch, the text and the
     * vehicle model, and is sent with a PostTask. The answer arrives in onTaskFinished under
     * BUSCAR_SERVICOS_CHECKIN.
     */
    private void buscarServicos() {
        String descricao = etBuscarServicoSolicitacao.getText().toString().trim();
        if (descricao.length() > 0) {
            BuscarItemSolicitacaoServicoChamada chamada = new BuscarItemSolicitacaoServicoChamada();
            chamada.setFilial(HONDAMobile.getFilial());
            chamada.setDescricao(descricao);
            chamada.setCodigoModeloVeiculo(PreferenceHelper.getCodigoModeloVeiculo(getApplicationContext()));

            try {
                buscarServicosTask = new PostTask(manutSolicActivity, listener, chamada.toJson().toString(),
                        Service.Operation.BUSCAR_SERVICOS_CHECKIN, MSG_BUSCAR_SERVICOS);
                buscarServicosTask.execute();
            } catch (JSONException e) {
                ErrorHandler.handle(getFragmentManager(), e);
            }
        } else {
            Toast.makeText(this, "Insira a descrição do serviço para continuar.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ignores failed tasks and null results. For the service search, it parses the answer and, if
     * the answer is OK, refills the service results; otherwise the answer is shown as a
     * ServiceException.
     */
    @Override
    public void onTaskFinished(String result, Object object, Service.Operation operation, boolean success) {
        if (success && result != null) {
            try {
                switch (operation) {
                
                case BUSCAR_SERVICOS_CHECKIN:
                    BuscarServicosResposta buscarServicosResposta = new BuscarServicosResposta(new JSONObject(result));
                    if (buscarServicosResposta.getResposta().isOk()) {
                        // Popula adapter de servicos
                        servicos.clear();
                        for (Servico servico : buscarServicosResposta.getServicos()) {
                            servicos.add(new ItemSolicitacao(servico));
                        }
                        servicosAdapter.notifyDataSetChanged();
                        // After new results arrive, the soft keyboard is hidden for this window.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } else {
                        ErrorHandler.handle(getFragmentManager(), new ServiceException(buscarServicosResposta.getResposta()));
                    }
                    
                default:
                    break;
                }
            } catch (JSONException e) {
                ErrorHandler.handle(getFragmentManager(), e);
            }
        }
    }

    //pacote
    @Override
    public void onAddPacote(Pacote pacote) {
        // Refuses a package whose code is already registered. Otherwise it registers the code and
        // adds every package item whose code is not yet in either set. For example, a package
        // holding part A and service S1 while A is already chosen adds only S1, but the package
        // still counts as applied.
        if (pacotesSet.contains(pacote.getCodigoPacote())) {
            Toast.makeText(manutSolicActivity, "O pacote '" + pacote.getDescricao() + "' já foi selecionado.", Toast.LENGTH_SHORT).show();
            return;
        }

        pacotesSet.add(pacote.getCodigoPacote());

        // Adiciona todos os itens do pacote.
        for (ItemSolicitacao item : pacote.getItensSolicitacao()) {
            boolean jaAdicionado = pecasSet.contains(item.getCodigoItem()) || servicosSet.contains(item.getCodigoItem());

            if (!jaAdicionado) {
                if (item.tipoItem.equals(TipoItem.PECA)) {
                    pecasSet.add(item.getCodigoItem());
                } else {
                    servicosSet.add(item.getCodigoItem());
                }
                solicitacao.getItensSolicitacao().add(item);
                lvItensEscolhidosSolicitacao.setSelection(solicitacao.getItensSolicitacao().size() - 1);
            }

            itensAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds a part or service chosen in a search, refusing a code that is already registered for
     * its type.
     */
    @Override
    public void onAddItem(ItemSolicitacao item) {
        if (item.getTipoItem().equals(TipoItem.PECA)) {
            if (pecasSet.contains(item.getCodigoItem())) {
                Toast.makeText(manutSolicActivity, "O item '" + item.getDescricaoItem() + "' já foi selecionado.", Toast.LENGTH_SHORT).show();
                return;
            }

            // A part whose quantity is 0 is treated as having no stock. A dialog asks about buying
            // it, and the part is not added whichever button is pressed.
            if (Double.parseDouble(item.getQuantidadeItem()) == 0) {
                DialogInterface.OnClickListener solicitaCompra = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Atenção!");
                builder.setMessage("Peça sem estoque. Deseja solicitar compra ?")
                        .setPositiveButton("Sim", solicitaCompra)
                        .setNegativeButton("Não", solicitaCompra)
                        .show();
                return;

            }else{
                // A part with stock is always added with quantity "1". For example, a search
                // result with quantity "5" enters the request as "1".
                item.setQuantidadeItem("1");
            }


            pecasSet.add(item.getCodigoItem());
        } else {
            if (servicosSet.contains(item.getCodigoItem())) {
                Toast.makeText(manutSolicActivity, "O item '" + item.getDescricaoItem() + "' já foi selecionado.", Toast.LENGTH_SHORT).show();
                return;
            }

            servicosSet.add(item.getCodigoItem());
        }
        item.setQuantidadeItem(item.getQuantidadeItem());
        try {
            // The item is copied through its JSON form, so the request holds a new object instead
            // of the search row's instance.
            solicitacao.getItensSolicitacao().add(new ItemSolicitacao(item.toJson()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        itensAdapter.notifyDataSetChanged();

        // Seleciona item adicionado por último (Foca o scroll no último item da lista de solicitação)
        lvItensEscolhidosSolicitacao.setSelection(solicitacao.getItensSolicitacao().size() - 1);
    }


    /**
     * Removes an item and its code from the matching set. If other items of the same non-empty
     * package remain, it asks whether to remove them too. Answering "Sim" removes them, their
     * codes and the package code; "Não" keeps them and the package stays registered.
     */
    @Override
    public void onRemoveItem(ItemSolicitacao item) {
        // Remove, com base em seu tipo, o item do Set (peça ou serviço).
        if (item.getTipoItem() == TipoItem.PECA) {
            pecasSet.remove(item.getCodigoItem());
        } else {
            servicosSet.remove(item.getCodigoItem());
        }

        solicitacao.getItensSolicitacao().remove(item);

        // Verifica se múltiplos itens de um pacote estão sendo removidos ao mesmo tempo
        // Checando se o item pertence ao mesmo pacote
        final String codigoPacote = item.getCodigoPacote();
        // Collects the remaining items whose package code equals the removed item's code and is
        // not empty. For example, removing A from package P with items A, B and C collects B and
        // C.
        final List<ItemSolicitacao> itensMesmoPacoteRemover = new ArrayList<>();
        for (ItemSolicitacao itemSolicitacao : solicitacao.getItensSolicitacao()) {
            if (itemSolicitacao.getCodigoPacote() != null && itemSolicitacao.getCodigoPacote().equals(codigoPacote) && !itemSolicitacao.getCodigoPacote().isEmpty()) {
                itensMesmoPacoteRemover.add(itemSolicitacao);
            }
        }
        // Se sim mantém o pacote como adicionado
        if (itensMesmoPacoteRemover.size() > 0) {
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("Deseja remover todos os itens do mesmo pacote?")
                    .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            solicitacao.getItensSolicitacao().removeAll(itensMesmoPacoteRemover);
                            for (ItemSolicitacao itemPacote : itensMesmoPacoteRemover) {
                                if (itemPacote.getTipoItem() == TipoItem.PECA) {
                                    pecasSet.remove(itemPacote.getCodigoItem());
                                } else {
                                    servicosSet.remove(itemPacote.getCodigoItem());
                                }
                            }
                            // The package code is dropped from pacotesSet only when it is
                            // non-empty.
                            if (!itensMesmoPacoteRemover.get(0).getCodigoPacote().isEmpty())
                                pacotesSet.remove(itensMesmoPacoteRemover.get(0).getCodigoPacote());
                            itensAdapter.notifyDataSetChanged();
                        }
                    })
                    .setNegativeButton("Não", null)
                    .show();
        } else {
            // No other item of the package is left, so the package code is released and the
            // package can be added again.
            pacotesSet.remove(codigoPacote);
        }

        // This refresh runs before the dialog is answered. The "Sim" handler refreshes again after
        // it removes the other items.
        itensAdapter.notifyDataSetChanged();

        Toast.makeText(manutSolicActivity, "O item '" + item.getDescricaoItem() + "' foi removido.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens a dialog to edit an item's quantity. The field is filled from the alternative part's
     * quantity when the item uses an alternative, and from the item's own quantity otherwise.
     */
    @Override
        public void onQuantidadeClick(final ItemSolicitacao item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
            View v = getLayoutInflater().inflate(R.layout.checkin_quantidade_item_popup, null);
            builder.setView(v);
        final AlertDialog helpDialog = builder.create();
            // The dialog is shown before the views are looked up and the window is resized, since
            // its window and custom view are ready by then.
            helpDialog.show();

        // Alterando métrica da janela do item.
            Window win = helpDialog.getWindow();
            // The window is sized to 30% of the screen width and 25% of its height. For example, a
            // 1080x1920 screen gives 324x480 pixels.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.3);
            int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.25);
            win.setLayout(width, height);
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));



        tvQuantidadeItemTitulo = (TextView) helpDialog.findViewById(R.id.tv_checkin_quantidade_titulo);
        tvQuantidadeItemTitulo.setText(item.getDescricaoItem());

        etQuantidadeItem = (EditText) helpDialog.findViewById(R.id.et_checkin_quantidade_item);
        if (item.getUsoAlternativa()) {
            etQuantidadeItem.setText(String.valueOf(item.getPecaAlternativa().getQuantidadeItem()));
        } else {
            etQuantidadeItem.setText(String.valueOf(item.getQuantidadeItem()));
        }

        // The cursor goes to the end of the prefilled value, and later input passes through
        // DecimalDigitsInputFilter with argument 2.
        etQuantidadeItem.setSelection(etQuantidadeItem.getText().length());
        etQuantidadeItem.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});

        btConfirmar = (Button) helpDialog.findViewById(R.id.bt_checkin_quantidade_item_confirmar);
        btCancelar = (Button) helpDialog.findViewById(R.id.bt_checkin_quantidade_item_cancelar);
        
        btConfirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Se o item não tem quantidade original atribui a quntidade atual. (Primeiro Clique)
                    if (item.getQuantidadeItemOriginal() == null) {
                        // The original quantity is recorded only on the first confirm. For
                        // example, editing "1" to "3" and then to "5" keeps "1" as the original.
                        item.setQuantidadeItemOriginal(item.getQuantidadeItem());
                    }

                    // A positive value is written to the item itself and the list is refreshed.
                    // Zero or a negative value shows a toast but the dialog still closes. Text
                    // that cannot be parsed throws before dismiss, so the dialog stays open with
                    // an "invalid" toast.
                    if (Double.parseDouble(etQuantidadeItem.getText().toString()) > 0) {
                        item.setQuantidadeItem(etQuantidadeItem.getText().toString());
                        itensAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(v.getContext(), "Quantidade deve ser maior que zero.", Toast.LENGTH_SHORT).show();
                    }

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(btConfirmar.getWindowToken(), 0);

                    helpDialog.dismiss();
                } catch (NumberFormatException e) {
                    Toast.makeText(manutSolicActivity, "Quantidade inválida!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        
        btCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(btCancelar.getWindowToken(), 0);
                helpDialog.dismiss();
            }
        });
    }

    /**
     * Inflates the quantity popup layout into the ll_checkin_quantidade_item container and shows
     * it centred. It must run before buildPopupQuantidadeItemView, which looks up widgets in
     * layoutPopupQuantidadeItem and dismisses popupQuantidadeItem.
     */
    private void buildPopupQuantidadeItem() {
        LinearLayout llQuantidadeItem = (LinearLayout) findViewById(R.id.ll_checkin_quantidade_item);
        LayoutInflater inflaterQuantidadeItem = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        layoutPopupQuantidadeItem = inflaterQuantidadeItem.inflate(R.layout.checkin_quantidade_item_popup, llQuantidadeItem);
        
        popupQuantidadeItem = new PopupWindow(this);
        popupQuantidadeItem.setContentView(layoutPopupQuantidadeItem);

        // Pop up configuration.
        popupQuantidadeItem.setFocusable(true);
        popupQuantidadeItem.setBackgroundDrawable(new BitmapDrawable());
        popupQuantidadeItem.showAtLocation(layoutPopupQuantidadeItem, Gravity.CENTER, 0, 0);
    }

    /**
     * Fills the popup version of the quantity editor with the same rules as onQuantidadeClick: the
     * first confirm records the original quantity, only positive values are stored, and text that
     * cannot be parsed keeps the popup open.
     */
    private void buildPopupQuantidadeItemView(final ItemSolicitacao item) {
        tvQuantidadeItemTitulo = (TextView) layoutPopupQuantidadeItem.findViewById(R.id.tv_checkin_quantidade_titulo);
        tvQuantidadeItemTitulo.setText(item.getDescricaoItem());

        etQuantidadeItem = (EditText) layoutPopupQuantidadeItem.findViewById(R.id.et_checkin_quantidade_item);
        if (item.getUsoAlternativa()) {
            etQuantidadeItem.setText(String.valueOf(item.getPecaAlternativa().getQuantidadeItem()));
        } else {
            etQuantidadeItem.setText(String.valueOf(item.getQuantidadeItem()));
        }

        etQuantidadeItem.setSelection(etQuantidadeItem.getText().length());
        etQuantidadeItem.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(2) });

        btConfirmar = (Button) layoutPopupQuantidadeItem.findViewById(R.id.bt_checkin_quantidade_item_confirmar);
        btCancelar = (Button) layoutPopupQuantidadeItem.findViewById(R.id.bt_checkin_quantidade_item_cancelar);

        btConfirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Se o item não tem quantidade original atribui a quntidade atual. (Primeiro Clique)
                    if (item.getQuantidadeItemOriginal() == null) {
                        item.setQuantidadeItemOriginal(item.getQuantidadeItem());
                    }

                    if (Double.parseDouble(etQuantidadeItem.getText().toString()) > 0) {
                        item.setQuantidadeItem(etQuantidadeItem.getText().toString());
                        itensAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(v.getContext(), "Quantidade deve ser maior que zero.", Toast.LENGTH_SHORT).show();
                    }

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(btConfirmar.getWindowToken(), 0);

                    popupQuantidadeItem.dismiss();
                } catch (NumberFormatException e) {
                    Toast.makeText(manutSolicActivity, "Quantidade inválida!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(btCancelar.getWindowToken(), 0);
                popupQuantidadeItem.dismiss();
            }
        });
    }

    @Override
    public void onStop() {
        // clear disposes the current subscriptions but keeps the container usable, so searches
        // started after the screen returns can still be added to it.
        compositeDisposable.clear();
        super.onStop();
    }
}
