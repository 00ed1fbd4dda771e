/*
 * Runs the attendance-form screen. It gathers a prospective customer's contact data, interest and
 * chosen sales consultant, and sends them to the server as a ManterFichaAtendimentoChamada.
 * onCreate lays out the views for the branch's bandeira and DMS setting and fills them from the
 * launching Intent. onResume asks the server for the consultant list, and the first task result
 * then loads the form's option lists from a ten-day local cache or from the server. Every server
 * call is a PostTask that reports back to onTaskFinished, which dispatches on the operation.
 * Spinner, list and toggle listeners store the picked codes in fields that getFichaAtendimento
 * reads when the send menu item is tapped, and at BANDEIRA_TOYOTA branches a lead check may run
 * first.
 */
package com.example.hondamobile.fichaAtendimento;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import br.linx.dmscore.api.ApiLinxDMS;
import br.linx.dmscore.model.checkin.buscarClienteCheckin.Cliente;
import br.linx.dmscore.repository.CheckinRepository;
import br.linx.dmscore.repositoryImp.CheckinRepositoryImpl;
import br.linx.dmscore.service.CheckinService;

import com.example.hondamobile.R;
import com.example.hondamobile.checkin.AlertasClienteAdapter;
import com.example.hondamobile.configuracoes.ConfiguracaoActivity;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;

import linx.lib.model.configuracao.Set;
import linx.lib.model.empresaRevenda.Filial;
import linx.lib.model.general.Resposta;
import linx.lib.model.general.ValidadeOperacao;
import linx.lib.model.login.RespostaLogin;
import linx.lib.model.oficina.fichaAtendimento.CarregarCamposFichaAtendimento;
import linx.lib.model.oficina.fichaAtendimento.CarregarModelosPorMarcaLead;
import linx.lib.model.oficina.fichaAtendimento.CarregarStatusConsultorVenda;
import linx.lib.model.oficina.fichaAtendimento.ConsultorVenda;
import linx.lib.model.oficina.fichaAtendimento.FamiliaVeiculo;
import linx.lib.model.oficina.fichaAtendimento.FichaAtendimento;
import linx.lib.model.oficina.fichaAtendimento.FormaContato;
import linx.lib.model.oficina.fichaAtendimento.LeadMarca;
import linx.lib.model.oficina.fichaAtendimento.LeadModelo;
import linx.lib.model.oficina.fichaAtendimento.ManterFichaAtendimentoChamada;
import linx.lib.model.oficina.fichaAtendimento.ManterFichaAtendimentoResposta;
import linx.lib.model.oficina.fichaAtendimento.OrigemTrafego;
import linx.lib.model.oficina.fichaAtendimento.RetornoVerificarClienteLead;
import linx.lib.model.oficina.fichaAtendimento.SubTipoContato;
import linx.lib.util.AlertaResponseUtil;
import linx.lib.util.ErrorHandler;
import linx.lib.util.NotificacaoController;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.TextFormatter;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;
import linx.lib.util.net.ServiceException;
import linx.lib.util.textWatcher.PhoneTextWatcher;
import linx.lib.util.ui.ActionBarManager;
import linx.lib.util.ui.BaseOnClickListener;
import linx.lib.util.ui.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own OnPostTaskListener, and listener always points back to it. So every
 * PostTask it starts, including those started from dialog listeners and spinner callbacks,
 * delivers its result to onTaskFinished on this instance.
 */
public class FichaAtendimentoActivity extends AppCompatActivity implements OnPostTaskListener {
    private static final String VERIFICAR_FICHA_ATENDIMENTO_MSG = "Verificando se o cliente já está cadastrado...";
    private static final String CARREGAR_CAMPOS_FICHA_ATENDIMENTO_MSG = "Carregando Campos...";
    public static final String CARREGAR_STATUS_CONSULTOR_VENDA_MSG = "Atualizando Consultores...";
    private static final String MANTER_FICHA_ATENDIMENTO_MSG = "Enviando Ficha...";
    private static final String VERIFICAR_MIDIA_ATRACAO = "Verificando mídia de atração...";
    private static final String BANDEIRA_TOYOTA = "TOY";
    public static final String CLIENTE_MARCA_SIM = "S";
    public static final String CLIENTE_MARCA_NAO = "N";
    /**
     * Holds the Rx subscription made by mostraAlertaCliente. onDestroy clears it, so an alert
     * reply that arrives after the screen is gone does not try to show a dialog.
     */
    CompositeDisposable compositeDisposable;

    private Context context;
    private EditText etNomeCliente, etCelular, etTelefone, etTelefoneComercial, etRamal, etEmail, etObservacao;
    private CheckBox cbVendedorIndicacao;
    private TextView tvFormaContato, tvOrigemTrafego, tvSubTipoContato, tvModeloAtual;
    private ListView lvConsultorVenda;
    private Spinner spFamiliaVeiculo, spFormaContato, spOrigemTrafego, spSubTipoContato, spModeloVeiculoAtual, spMarcaVeiculoAtual;
    private ToggleButton tbMasculino, tbFeminino, tbNaoInformado, tbNovo, tbUsado, tbClienteSim, tbClienteNao;
    /**
     * CPF/CNPJ digits as a number, sent with the form. It stays 0 unless preencherCampos parses a
     * non-empty document from a picked customer.
     */
    private long cpfCnpj;
    /**
     * Parsed option lists from the last processaDadoRecebido call. It is kept so the marcas list
     * can be read for BANDEIRA_TOYOTA branches.
     */
    private CarregarCamposFichaAtendimento carregarCamposFicha;
    private Cliente cliente;
    /**
     * Mirrors which of tbNovo or tbUsado is checked. setupView starts it as true, and the two
     * click listeners only flip it when the state really changes.
     */
    private boolean interesseNovo = false;
    private LinearLayout llTelefoneComercial, llFamiliaVeiculo, llSexo, llInteresse, llContatoFicha, llObservacao, llClienteToy;
    private ScrollView svCompradorFicha;
    private ImageButton btAtualizarConsultores;
    /**
     * Codes stored by the selection listeners and the toggle clicks. They keep their initial
     * values until a listener fires. sexo and clienteMarca are also set with the toggles that
     * preencherCampos checks for a picked customer, and clienteMarca by the Toyota default.
     */
    private String sexo = null, codigoFamiliaVeiculo = null, codigoOrigemTrafego = null, codigoMarcaAtual = "", codigoModeloAtual = "", codigoSubTipoContato = null, codigoFormaContato = null, clienteMarca, codigoConsultorVenda = null;
    /**
     * Result of the last lead check. It is built in onTaskFinished and passed straight to
     * exibeAlertaCadastroLead.
     */
    private RetornoVerificarClienteLead retornoVerificarClienteLead;
    private ArrayList<OrigemTrafego> listOrigensTrafego;
    private ArrayList<FormaContato> listFormasContato;
    private ArrayAdapter<FormaContato> adapterFormaContato;
    private HondaMobileApp ldmApp;
    /**
     * carregarCamposPendente is a one-shot flag: onCreate raises it after the login data is read,
     * and the first finished task clears it and loads the option lists. verificouClienteLead
     * becomes true once a successful lead-check reply arrives, after which
     * verificaCadastroClienteLead does nothing.
     */
    private boolean carregarCamposPendente, verificouClienteLead = false;
    private RespostaLogin respostaLogin;
    private ManterFichaAtendimentoChamada entrada;
    private MenuItem menuItem;
    /**
     * References to in-flight tasks. onTaskFinished nulls the first three whenever any task ends,
     * whichever operation it was.
     */
    private PostTask carregarCamposTask, atualizarConsultoresTask, manterFichaTask,  verificaCadastroClienteLead;
    private OnPostTaskListener listener;
    private AppCompatActivity fichaAtendimentoActivity;
    /**
     * Repository for the checkin API, used only to fetch customer alerts in mostraAlertaCliente.
     */
    private CheckinRepository checkinRepository;



    /**
     * Setup order matters here. Views must exist before the listeners are attached, and before the
     * Intent data is written into them. The login data must be read before any task can finish and
     * trigger carregaCamposFichaAtendimento, because that method needs respostaLogin.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base URL comes from the app preferences, with "/LinxDms/" as the API path, so
        // changing the server in settings changes where alerts are fetched from.
        checkinRepository = new CheckinRepositoryImpl(new ApiLinxDMS(PreferenceHelper.getBaseUrl(getApplicationContext()), "/LinxDms/", true).createService(CheckinService.class));
        compositeDisposable = new CompositeDisposable();
        fichaAtendimentoActivity = this;
        ldmApp = (HondaMobileApp) getApplication();
        context = getApplicationContext();
        listener = this;
        cpfCnpj = 0;

        // A PostTask handed over by the previous instance of this screen, as after a configuration
        // change, is reattached so its result reaches this new instance. Only the three listed
        // operations are matched; a retained task for any other operation falls to default and
        // stays unattached.
        Object requestInstance = getLastNonConfigurationInstance();
        if (requestInstance instanceof PostTask) {
            PostTask retry = (PostTask) requestInstance;
            switch (retry.getOperation()) {
                case CARREGAR_CAMPOS_FICHA_ATENDIMENTO: {
                    carregarCamposTask = retry;
                    carregarCamposTask.attach(fichaAtendimentoActivity, listener);
                    break;
                }

                case CARREGAR_STATUS_CONSULTOR_VENDA: {
                    atualizarConsultoresTask = retry;
                    atualizarConsultoresTask.attach(fichaAtendimentoActivity, listener);
                    break;
                }

                case MANTER_FICHA_ATENDIMENTO: {
                    manterFichaTask = retry;
                    manterFichaTask.attach(fichaAtendimentoActivity, listener);
                    break;
                }

                default: {
                    break;
                }
            }
        }

        setupView();
        setListeners();

        // The login reply is read from the local store under "efetuarLogin". The pending flag is
        // raised only if that parse succeeds; if it throws, the error is shown and onTaskFinished
        // never loads the option lists.
        try {
            ValidadeOperacao validadeOperacao = ldmApp.getDatabaseManager().getValidadeOperacaoByOperacao("efetuarLogin");
            respostaLogin = new RespostaLogin(validadeOperacao.getDados());
            carregarCamposPendente = true;

        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        } catch (Exception e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }

        Intent intent = getIntent();

        // The boolean extra "cliente" selects a picked customer. In that case every extra that is
        // present is copied into a new Cliente, and absent ones keep the Cliente's defaults.
        // Without it, only the name and phone typed on the search screen are used.
        if (intent.getBooleanExtra("cliente", false)) {
            cliente = new Cliente();

            try {
                if (intent.hasExtra("nome")) {
                    cliente.setNomeCliente(intent.getStringExtra("nome"));
                }

                if (intent.hasExtra("telefoneCliente")) {
                    cliente.setTelefone(intent.getStringExtra("telefoneCliente"));
                }

                if (intent.hasExtra("email")) {
                    cliente.setEmail(intent.getStringExtra("email"));
                }

                if (intent.hasExtra("celular")) {
                    cliente.setCelular(intent.getStringExtra("celular"));
                }

                if (intent.hasExtra("codigo")) {
                    // getIntExtra falls back to 0 only when the extra is stored under another
                    // type, since hasExtra has already confirmed the key exists.
                    cliente.setCodigoCliente(intent.getIntExtra("codigo", 0));
                }

                if (intent.hasExtra("comercial")) {
                    cliente.setComercial(intent.getStringExtra("comercial"));
                }

                if (intent.hasExtra("sexo")) {
                    cliente.setSexo(intent.getStringExtra("sexo"));
                }

                if (intent.hasExtra("cgcCpf")) {
                    cliente.setCgcCpf(intent.getStringExtra("cgcCpf"));
                }

                if (intent.hasExtra("dddTelefone")) {
                    cliente.setDddTelefone(intent.getStringExtra("dddTelefone"));
                }

                if (intent.hasExtra("dddCelular")) {
                    cliente.setDddCelular(intent.getStringExtra("dddCelular"));
                }

                if (intent.hasExtra("ramal")) {
                    // As above, the default of 1 applies only when "ramal" is not an int.
                    // preencherCampos shows the ramal only when it is above 0.
                    cliente.setRamal(intent.getIntExtra("ramal", 1));
                }

                if (intent.hasExtra("endereco")) {
                    cliente.setEstado(intent.getStringExtra("endereco"));
                }

                if (intent.hasExtra("cidade")) {
                    cliente.setCidade(intent.getStringExtra("cidade"));
                }

                if (intent.hasExtra("tipoVia")) {
                    cliente.setTipoVia(intent.getStringExtra("tipoVia"));
                }

                if (intent.hasExtra("estado")) {
                    cliente.setEstado(intent.getStringExtra("estado"));
                }

                if (intent.hasExtra("consultor")) {
                    cliente.setConsultor(intent.getStringExtra("consultor"));
                }

                if (intent.hasExtra("nroNegocio")) {
                    cliente.setNroNegocio(intent.getIntExtra("nroNegocio", 0));
                }

                if (intent.hasExtra("clienteMarca")) {
                    cliente.setClienteMarca(intent.getStringExtra("clienteMarca"));
                }

                if (intent.hasExtra("cep")) {
                    cliente.setCep(intent.getStringExtra("cep"));
                }

                if (intent.hasExtra("nascimento")) {
                    // The birth date travels as a Parcelable extra and is passed to the Cliente as
                    // received.
                    cliente.setDataNascimento(intent.getParcelableExtra("nascimento"));
                }

                if (intent.hasExtra("bairro")) {
                    cliente.setBairro(intent.getStringExtra("bairro"));
                }

                if (intent.hasExtra("formaContato")) {
                    cliente.setFormaContato(intent.getIntExtra("formaContato", 0));
                }

                if (intent.hasExtra("tpPessoa")) {
                    cliente.setTpPessoa(intent.getStringExtra("tpPessoa"));
                }

            } catch (Exception erro) {
                erro.printStackTrace();
            }

            if (cliente != null) {
                preencherCampos(cliente);
            }

        } else {
            // Without a picked customer the form starts from the search text, with "Não informado"
            // and "Cliente Sim" checked. The sexo and clienteMarca codes are not set by these
            // setChecked calls; only the click listeners or the BANDEIRA_TOYOTA default in
            // setupView assign them.
            etNomeCliente.setText(intent.hasExtra("nomeCliente") ? intent.getStringExtra("nomeCliente") : "");
            etTelefone.setText(intent.hasExtra("telefone") ? intent.getStringExtra("telefone") : "");
            tbNaoInformado.setChecked(true);
            tbClienteSim.setChecked(true);
        }

        // Customer alerts are fetched only for a picked customer at MBB branches whose revenue
        // type is "C".
        if (cliente != null && HONDAMobile.FilialOnline.getBandeira().equals("MBB") && HONDAMobile.FilialOnline.getTipoRevenda().equals("C") ) {
            mostraAlertaCliente();
        }
    }

    /**
     * Each time the screen comes back to the foreground, the consultant list is requested again
     * with the current branch as JSON. The new task replaces any previous reference.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            atualizarConsultoresTask = new PostTask(fichaAtendimentoActivity, listener, HONDAMobile.getFilial().toJsonObject().toString(), Service.Operation.CARREGAR_STATUS_CONSULTOR_VENDA, CARREGAR_STATUS_CONSULTOR_VENDA_MSG);
            atualizarConsultoresTask.execute();
        } catch (Exception erro) {
            ErrorHandler.handle(getFragmentManager(), erro);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing the pending alert subscription before the activity goes away stops its
        // callbacks from touching a destroyed Activity.
        compositeDisposable.clear();
        super.onDestroy();
    }

    /**
     * Builds the layout once per instance and adapts it to three settings: the branch bandeira,
     * the DMS chosen in preferences (Apollo or Sisdia), and the screen height.
     */
    private void setupView() {
        setContentView(R.layout.ficha_atendimento_activity);
        // Keeps the soft keyboard hidden when the screen opens, even though the first field is
        // editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ActionBar actionBarFicha = getSupportActionBar();
        actionBarFicha.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBarFicha.setDisplayHomeAsUpEnabled(true);
        actionBarFicha.setTitle("Ficha de Atendimento");

        if (PreferenceHelper.isViewDemo(getApplicationContext())) {
            actionBarFicha.setSubtitle("DEMO");
        }

        etNomeCliente = (EditText) findViewById(R.id.etNomeCliente);
        etTelefone = (EditText) findViewById(R.id.etTelefone);
        etCelular = (EditText) findViewById(R.id.etCelular);
        etTelefoneComercial = (EditText) findViewById(R.id.etTelefoneComercial);
        etRamal = (EditText) findViewById(R.id.etRamal);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etObservacao = (EditText) findViewById(R.id.etObservacaoFicha);
        cbVendedorIndicacao = (CheckBox) findViewById(R.id.cbClienteIndicouVendedor);
        cbVendedorIndicacao.setVisibility(View.GONE);
        llSexo = (LinearLayout) findViewById(R.id.llSexo);
        llTelefoneComercial = (LinearLayout) findViewById(R.id.llTelefoneComercial);
        llFamiliaVeiculo = (LinearLayout) findViewById(R.id.llFamiliaVeiculo);
        svCompradorFicha = (ScrollView) findViewById(R.id.svCompradorFicha);
        llInteresse = (LinearLayout) findViewById(R.id.llInteresse);
        llContatoFicha = (LinearLayout) findViewById(R.id.llContatoFicha);
        llObservacao = (LinearLayout) findViewById(R.id.llObservacao);
        llClienteToy = (LinearLayout) findViewById(R.id.llClienteToy);
        lvConsultorVenda = (ListView) findViewById(R.id.lvConsultorVenda);
        spFamiliaVeiculo = (Spinner) findViewById(R.id.spFamilia);
        spFormaContato = (Spinner) findViewById(R.id.spFormaContato);
        spOrigemTrafego = (Spinner) findViewById(R.id.spOrigemTrafego);
        spSubTipoContato = (Spinner) findViewById(R.id.spSubTipoContato);
        spMarcaVeiculoAtual = (Spinner) findViewById(R.id.spMarcaAtual);
        spModeloVeiculoAtual = (Spinner) findViewById(R.id.SpModeloAtual);
        tbMasculino = (ToggleButton) findViewById(R.id.tbMasculino);
        tbFeminino = (ToggleButton) findViewById(R.id.tbFeminino);
        tbNaoInformado = (ToggleButton) findViewById(R.id.tbNaoInformado);
        tbNovo = (ToggleButton) findViewById(R.id.tbNovo);
        tbUsado = (ToggleButton) findViewById(R.id.tbUsado);
        tbClienteSim = (ToggleButton) findViewById(R.id.tbSim);
        tbClienteNao = (ToggleButton) findViewById(R.id.tbNao);
        btAtualizarConsultores = (ImageButton) findViewById(R.id.ibAtualizarStatusConsultores);
        tvOrigemTrafego = (TextView) findViewById(R.id.tvOrigemTrafego);
        tvFormaContato = (TextView) findViewById(R.id.tvFormaContato);
        tvSubTipoContato = (TextView) findViewById(R.id.tvSubTipoContato);
        tvModeloAtual = (TextView) findViewById(R.id.tv_ficha_atendimento_modelo_atual);

        //Marca Toyota
        if (HONDAMobile.FilialOnline.getBandeira().equals(BANDEIRA_TOYOTA)) {
            spModeloVeiculoAtual.setEnabled(false);
            spModeloVeiculoAtual.setClickable(false);
            tvModeloAtual.setTextColor(R.color.gray_light);
        }

        // The "customer named the salesperson" checkbox is shown only for the Apollo DMS.
        // getFichaAtendimento reads it only while it exists and is checked.
        if (PreferenceHelper.getDevDms(getApplicationContext()).equals(Set.DMS_APOLLO.key())) {
            cbVendedorIndicacao.setVisibility(View.VISIBLE);
        }

        // Interest starts as "new". The field is set here because the toggle's click listener is
        // not run by setChecked.
        tbNovo.setChecked(true);
        interesseNovo = true;

        // Display.getSize reports the usable size in pixels, and only its height is used below.
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        int width = point.x;
        int height = point.y;

        // Short screens (under 752 pixels high) outside Apollo get fixed pixel heights for the
        // contact and interest blocks, but only at non-BANDEIRA_TOYOTA branches. For example, a
        // 720-pixel-high screen at such a branch gets 120 px and 80 px. Short BANDEIRA_TOYOTA
        // screens keep the heights from the layout file.
        if (height < 752 && !PreferenceHelper.getDevDms(getApplicationContext()).equals(Set.DMS_APOLLO.key())){
            if (!HONDAMobile.FilialOnline.getBandeira().equals(BANDEIRA_TOYOTA)) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120);
                llContatoFicha.setLayoutParams(params);

                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80);
                llInteresse.setLayoutParams(params);
            }
        } else {
                // Taller screens, or any Apollo setup, let the contact block, interest block and
                // scroll view wrap their content. The same LayoutParams object is shared by all
                // three.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llContatoFicha.setLayoutParams(params);

                llInteresse.setLayoutParams(params);

                svCompradorFicha.setLayoutParams(params);
        }

        // At BANDEIRA_TOYOTA branches the origin field is relabelled as attraction media, sub-type
        // and notes are hidden, and "Cliente Sim" is both checked and stored as clienteMarca "S".
        if (HONDAMobile.FilialOnline.getBandeira().equals(BANDEIRA_TOYOTA)) {
            tvOrigemTrafego.setText("Mídia de Atração:");
            tbClienteSim.setChecked(true);
            clienteMarca = CLIENTE_MARCA_SIM;

            if (tvSubTipoContato != null) {
                tvSubTipoContato.setVisibility(View.GONE);
                spSubTipoContato.setVisibility(View.GONE);
            }

            llObservacao.setVisibility(View.GONE);
        } else {

            // Apollo hides the sex selector and shows the contact sub-type. Sisdia relabels origin
            // and contact form and hides the sub-type. Any other DMS only relabels the contact
            // form.
            if (PreferenceHelper.getDevDms(this).equals(Set.DMS_APOLLO.key())) {
                llSexo.setVisibility(View.GONE);
                tvSubTipoContato.setVisibility(View.VISIBLE);
                spSubTipoContato.setVisibility(View.VISIBLE);
            }

            if (PreferenceHelper.getDevDms(this).equals(Set.DMS_SISDIA.key())) {
                tvOrigemTrafego.setText("Como Soube:");
                tvFormaContato.setText("Tipo do Negócio:");
                tvSubTipoContato.setVisibility(View.GONE);
                spSubTipoContato.setVisibility(View.GONE);
            } else {
                tvFormaContato.setText("Tipo do Tráfego:");
            }

            // The commercial phone, vehicle family and brand-customer blocks are only used at
            // BANDEIRA_TOYOTA branches, so they are hidden everywhere else.
            llTelefoneComercial.setVisibility(View.GONE);
            llFamiliaVeiculo.setVisibility(View.GONE);
            llClienteToy.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the three-way and two-way toggle groups, the consultant refresh button, and the
     * phone-number formatters. Spinner and list listeners are added later, when their data
     * arrives.
     */
    private void setListeners() {

        // The three sex toggles act as one radio group. Each click stores its code, M, F or I, and
        // unchecks the other two, so clicking an already checked toggle keeps it checked.
        tbMasculino.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sexo = "M";
                tbMasculino.setChecked(true);
                tbFeminino.setChecked(false);
                tbNaoInformado.setChecked(false);
            }
        });

        tbFeminino.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sexo = "F";
                tbFeminino.setChecked(true);
                tbMasculino.setChecked(false);
                tbNaoInformado.setChecked(false);
            }
        });

        tbNaoInformado.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sexo = "I";
                tbNaoInformado.setChecked(true);
                tbMasculino.setChecked(false);
                tbFeminino.setChecked(false);
            }
        });

        // Clicking "Novo" always leaves it checked. Only a real switch from "Usado" flips
        // interesseNovo, unchecks "Usado" and, at BANDEIRA_TOYOTA branches, enables the vehicle
        // family spinner again.
        tbNovo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tbNovo.setChecked(true);

                if (!interesseNovo) {
                    interesseNovo = true;
                    tbUsado.setChecked(false);

                    if(HONDAMobile.FilialOnline.getBandeira().equals(BANDEIRA_TOYOTA)) {
                        spFamiliaVeiculo.setEnabled(true);
                    }

                }
            }
        });

        // Switching to "Usado" resets the vehicle family to its first entry. At BANDEIRA_TOYOTA
        // branches it also disables the spinner, so a used-vehicle form is sent with the first
        // family's code.
        tbUsado.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tbUsado.setChecked(true);

                if (interesseNovo) {
                    interesseNovo = false;
                    tbNovo.setChecked(false);
                    // setSelection fires the family spinner's listener when the position changes,
                    // which updates codigoFamiliaVeiculo and may start the lead check.
                    spFamiliaVeiculo.setSelection(0);

                    if(HONDAMobile.FilialOnline.getBandeira().equals(BANDEIRA_TOYOTA)) {
                        spFamiliaVeiculo.setEnabled(false);
                    }
                }
            }
        });

        // The brand-customer toggles store "S" or "N" in clienteMarca. Only BANDEIRA_TOYOTA forms
        // send this value.
        tbClienteSim.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clienteMarca = CLIENTE_MARCA_SIM;
                tbClienteSim.setChecked(true);
                tbClienteNao.setChecked(false);
            }
        });

        tbClienteNao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clienteMarca = CLIENTE_MARCA_NAO;
                tbClienteNao.setChecked(true);
                tbClienteSim.setChecked(false);
            }
        });

        // Manual refresh of the consultant list. It follows the same path as onResume, and the
        // reply rebuilds the list in onTaskFinished.
        btAtualizarConsultores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    atualizarConsultoresTask = new PostTask(fichaAtendimentoActivity, listener, HONDAMobile.getFilial().toJsonObject().toString(), Service.Operation.CARREGAR_STATUS_CONSULTOR_VENDA, CARREGAR_STATUS_CONSULTOR_VENDA_MSG);
                    atualizarConsultoresTask.execute();
                } catch (Exception erro) {
                    ErrorHandler.handle(getFragmentManager(), erro);
                }
            }
        });

        // Each phone field gets its own watcher, which formats the digits as they are typed.
        etTelefone.addTextChangedListener(new PhoneTextWatcher(etTelefone));
        etCelular.addTextChangedListener(new PhoneTextWatcher(etCelular));
        etTelefoneComercial.addTextChangedListener(new PhoneTextWatcher(etTelefoneComercial));
    }

    /**
     * The option lists are looked up in the local store per user and branch. A missing or expired
     * entry (null) triggers a server request, whose reply comes back through onTaskFinished to
     * processaDadoRecebido. A valid entry is processed right away, without any network call.
     */
    private void carregaCamposFichaAtendimento() {
        ValidadeOperacao validadeOperacao = ldmApp.getDatabaseManager().getValidadeOperacaoValida("carregarCamposFichaAtendimento", respostaLogin.getUsuario().getCodigoUsuario(), HONDAMobile.FilialOnline.getCodigoFilial());

        if (validadeOperacao == null) {
            try {
                carregarCamposTask = new PostTask(fichaAtendimentoActivity, listener, HONDAMobile.getFilial().toJsonObject().toString(), Service.Operation.CARREGAR_CAMPOS_FICHA_ATENDIMENTO, CARREGAR_CAMPOS_FICHA_ATENDIMENTO_MSG);
                carregarCamposTask.execute();
            } catch (JSONException erro) {
                ErrorHandler.handle(getFragmentManager(), erro);
            }
        //Use os dados armazenados
        } else {
            processaDadoRecebido(validadeOperacao.getDados());
        }
    }

    /**
     * Shared by the server and the cache path. It first stores the JSON with a new expiry when no
     * valid entry exists, then builds every spinner from it. The brand spinner is built only at
     * BANDEIRA_TOYOTA branches.
     */
    private void processaDadoRecebido(JSONObject json) {
        Date data = new Date();
        // Expiry is 10 days from now, and Date rolls over month ends: the 25th of a 30-day month
        // becomes the 5th of the next. It is stored only when no valid cached entry exists, so
        // using the cache keeps its expiry.
        data.setDate(data.getDate() + 10);
        ValidadeOperacao validadeOperacao = new ValidadeOperacao("carregarCamposFichaAtendimento", respostaLogin.getUsuario().getCodigoUsuario(), json, data, HONDAMobile.FilialOnline.getCodigoFilial());
        if (ldmApp.getDatabaseManager().getValidadeOperacaoValida("carregarCamposFichaAtendimento", respostaLogin.getUsuario().getCodigoUsuario(), HONDAMobile.FilialOnline.getCodigoFilial()) == null) {
            ldmApp.getDatabaseManager().updateValidadeOperacao(validadeOperacao);
        }

        // Any parsing or cast failure here is shown through ErrorHandler. Spinners already filled
        // before the failure keep their adapters.
        try {
            carregarCamposFicha = new CarregarCamposFichaAtendimento(json);
            ArrayList<FormaContato> formasContato = (ArrayList<FormaContato>) carregarCamposFicha.getFormasContatoNovo();
            ArrayList<FamiliaVeiculo> familiasVeiculo = (ArrayList<FamiliaVeiculo>) carregarCamposFicha.getFamiliasVeiculos();
            ArrayList<OrigemTrafego> origensTrafego = (ArrayList<OrigemTrafego>) carregarCamposFicha.getOrigensTrafegoNovo();
            ArrayList<SubTipoContato> subTipoContato = (ArrayList<SubTipoContato>) carregarCamposFicha.getSubTiposContato();

            // Spinner adapters are built in list order, so a spinner position indexes the same
            // element in the list its listener captured.
            loadSpinnerFormaContato(formasContato);
            loadSpinnerFamiliaVeiculo(familiasVeiculo);
            loadSpinnerOrigemTrafego(origensTrafego);
            loadSpinnerSubTipoContato(subTipoContato);

            if (HONDAMobile.FilialOnline.getBandeira().equals(BANDEIRA_TOYOTA)) {
                ArrayList<LeadMarca> marcasAtuais = (ArrayList<LeadMarca>) carregarCamposFicha.getMarcasVeiculos();
                loadSpinnerMarcaAtual(marcasAtuais);
            }

        } catch (Exception erro) {
            ErrorHandler.handle(getFragmentManager(), erro);
        }
    }

    /**
     * Copies a picked customer into the form. It formats the phones for display and sets both the
     * toggles and the codes they stand for, because setChecked alone does not run the click
     * listeners.
     */
    private void preencherCampos(Cliente cliente) {
        etNomeCliente.setText(cliente.getNomeCliente());
        etTelefone.setText(TextFormatter.formatPhoneNumber(cliente.getTelefone()));
        etCelular.setText(TextFormatter.formatPhoneNumber(cliente.getCelular()));
        etTelefoneComercial.setText(TextFormatter.formatPhoneNumber(cliente.getComercial()));
        etEmail.setText(cliente.getEmail());

        // Punctuation is stripped before parsing. For example, "12.345.678/0001-90" becomes
        // 12345678000190, which fits in a long. Any other non-digit character makes Long.parseLong
        // throw.
        if (!cliente.getCpfCNPJ().isEmpty()) {
            cpfCnpj = Long.parseLong(cliente.getCpfCNPJ().replace(".", "").replace("-", "").replace("/", ""));
        }

        // Any value other than "F" or "M", such as an empty string, is treated as not informed
        // ("I").
        if (cliente.getSexo().equals("F")) {
            tbFeminino.setChecked(true);
            sexo = "F";
        } else if (cliente.getSexo().equals("M")) {
            tbMasculino.setChecked(true);
            sexo = "M";
        } else {
            tbNaoInformado.setChecked(true);
            sexo = "I";
        }

        // Only an explicit "N" marks the customer as not a brand customer; every other value falls
        // back to "S".
        if (cliente.getClienteMarca().equals(CLIENTE_MARCA_NAO)) {
            tbClienteNao.setChecked(true);
            clienteMarca = CLIENTE_MARCA_NAO;
        } else {
            tbClienteSim.setChecked(true);
            clienteMarca = CLIENTE_MARCA_SIM;
        }

        // The ramal field is filled only for positive values, so 0 leaves it empty.
        if (cliente.getRamal() > 0) {
            etRamal.setText(String.valueOf(cliente.getRamal()));
        }
    }

    /**
     * Builds the form from the current field values and stored codes. Codes whose listeners have
     * not fired are sent with their initial values: null for most, and "" for the current brand
     * and model. Declared IllegalArgumentException is caught by the send menu handler.
     */
    private FichaAtendimento getFichaAtendimento() throws IllegalArgumentException {
        FichaAtendimento fichaAtendimento = new FichaAtendimento();
        fichaAtendimento.setNomeCliente(etNomeCliente.getText().toString());
        fichaAtendimento.setSexo(sexo);
        fichaAtendimento.setTelefone(etTelefone.getText().toString());
        fichaAtendimento.setCelular(etCelular.getText().toString());
        fichaAtendimento.setEmail(etEmail.getText().toString());
        fichaAtendimento.setCpfCnpj(cpfCnpj);
        // The checkbox exists in every layout but is visible only for Apollo. A hidden, unchecked
        // box leaves this false.
        fichaAtendimento.setClienteIndicouVendedor(false);

        if ((cbVendedorIndicacao != null) && (cbVendedorIndicacao.isChecked())){
            fichaAtendimento.setClienteIndicouVendedor(true);
        }

        // Branch-specific fields: BANDEIRA_TOYOTA branches send the commercial phone, ramal,
        // family, brand-customer flag and current vehicle. Every other branch sends origin,
        // contact form, sub-type and notes.
        if (HONDAMobile.FilialOnline.getBandeira().equals(BANDEIRA_TOYOTA)) {
            fichaAtendimento.setTelefoneComercial(etTelefoneComercial.getText().toString());
            fichaAtendimento.setRamal(etRamal.getText().toString());
            fichaAtendimento.setCodigoFamiliaVeiculo(codigoFamiliaVeiculo);
            fichaAtendimento.setClienteMarca(clienteMarca);
            fichaAtendimento.setMarcaVeiculoAtual(codigoMarcaAtual);
            fichaAtendimento.setModeloVeiculoAtual(codigoModeloAtual);

        } else {
            fichaAtendimento.setCodigoOrigemTrafego(codigoOrigemTrafego);
            fichaAtendimento.setCodigoFormaContato(codigoFormaContato);
            fichaAtendimento.setCodigoSubTipoContato(codigoSubTipoContato);
            fichaAtendimento.setObservacao(etObservacao.getText().toString());
        }

        // The consultant code stays null until a row in the consultant list is tapped.
        fichaAtendimento.setInteresseNovo(interesseNovo);
        fichaAtendimento.setCodigoConsultorVenda(codigoConsultorVenda);

        // A customer code is attached only when the screen was opened for a picked customer.
        if (cliente != null) {
            fichaAtendimento.setCodigoCliente(cliente.getCodigoCliente());
        }

        return fichaAtendimento;
    }

    /**
     * Fills the vehicle family spinner. Selection is what drives the lead check at BANDEIRA_TOYOTA
     * branches.
     */
    private void loadSpinnerFamiliaVeiculo(final ArrayList<FamiliaVeiculo> familiasVeiculo) {
        ArrayAdapter<FamiliaVeiculo> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);

        for (FamiliaVeiculo item : familiasVeiculo) {
            adapter.add(item);
        }

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFamiliaVeiculo.setAdapter(adapter);
        spFamiliaVeiculo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position matches the captured list because the adapter was filled in the
                // same order.
                codigoFamiliaVeiculo = familiasVeiculo.get(position).getCodigoFamiliaVeiculo();
                // An entry shown as a single space is treated as the blank choice and does not
                // start the lead check.
                if (!spFamiliaVeiculo.getSelectedItem().toString().equals(" ")) {
                    if(HONDAMobile.FilialOnline.getBandeira().equals(BANDEIRA_TOYOTA)) {
                        try {
                            verificaCadastroClienteLead();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fills the current-brand spinner, used only at BANDEIRA_TOYOTA branches. Each non-blank
     * selection fetches that brand's models from the server.
     */
    private void loadSpinnerMarcaAtual(final ArrayList<LeadMarca> marcasAtuais) {
        ArrayAdapter<LeadMarca> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);

        for (LeadMarca item : marcasAtuais) {
            adapter.add(item);
        }

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMarcaVeiculoAtual.setAdapter(adapter);
        spMarcaVeiculoAtual.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // An entry whose text is empty is the blank choice. It disables the model spinner
                // and empties it by loading an empty list.
                if (!spMarcaVeiculoAtual.getSelectedItem().toString().equals("")) {
                    // "RECUSADO PELO CLIENTE" is still sent as the brand code and its models are
                    // still requested, but the model spinner stays disabled.
                    if (spMarcaVeiculoAtual.getSelectedItem().toString().equals("RECUSADO PELO CLIENTE")) {
                        spModeloVeiculoAtual.setEnabled(false);
                        spModeloVeiculoAtual.setClickable(false);
                        tvModeloAtual.setTextColor(R.color.gray_light);

                    } else {
                        tvModeloAtual.setTextColor(Color.BLACK);
                        spModeloVeiculoAtual.setEnabled(true);
                        spModeloVeiculoAtual.setClickable(true);
                    }

                    codigoMarcaAtual = marcasAtuais.get(position).getCodigo();

                    // The brand code itself is the request body. The reply arrives as
                    // CARREGAR_MODELO_POR_MARCA and refills the model spinner. This reuses the
                    // carregarCamposTask field.
                    carregarCamposTask = new PostTask(fichaAtendimentoActivity, listener, codigoMarcaAtual, Service.Operation.CARREGAR_MODELO_POR_MARCA,  CARREGAR_CAMPOS_FICHA_ATENDIMENTO_MSG);
                    carregarCamposTask.execute();

                } else {
                    tvModeloAtual.setTextColor(R.color.gray_light);
                    spModeloVeiculoAtual.setEnabled(false);
                    spModeloVeiculoAtual.setClickable(false);

                    ArrayList<LeadModelo> modelosAtuais = new ArrayList<LeadModelo>();
                    loadSpinnerModeloAtuais(modelosAtuais);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Keeps both the list and its adapter in fields, because the attraction-media reply later
     * appends a "LEAD DIGITAL" entry to both and selects it.
     */
    private void loadSpinnerFormaContato(final ArrayList<FormaContato> formasContato) {
        listFormasContato = new ArrayList<FormaContato>();
        listFormasContato = formasContato;
        adapterFormaContato = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);

        for (FormaContato item : formasContato) {
            adapterFormaContato.add(item);
        }

        adapterFormaContato.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFormaContato.setAdapter(adapterFormaContato);
        spFormaContato.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the other spinners, this one starts the lead check only when the selected
                // text is empty, and only at BANDEIRA_TOYOTA branches.
                codigoFormaContato = formasContato.get(position).getCodigoFormaContato();
                if (spFormaContato.getSelectedItem().toString().equals("")) {
                    if(HONDAMobile.FilialOnline.getBandeira().equals(BANDEIRA_TOYOTA)) {
                        try {
                            verificaCadastroClienteLead();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The list is kept in listOrigensTrafego so the attraction-media reply can find and lock the
     * matching entry by description.
     */
    private void loadSpinnerOrigemTrafego(final ArrayList<OrigemTrafego> origensTrafego) {
        listOrigensTrafego = new ArrayList<OrigemTrafego>();
        listOrigensTrafego = origensTrafego;
        ArrayAdapter<OrigemTrafego> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);

        for (OrigemTrafego ot : origensTrafego) {
            adapter.add(ot);
        }

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spOrigemTrafego.setAdapter(adapter);

        spOrigemTrafego.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection stores the origin code. At BANDEIRA_TOYOTA branches, any choice
                // other than a single-space entry also tries the lead check.
                codigoOrigemTrafego = origensTrafego.get(position).getCodigoOrigemTrafego();
                if (!spOrigemTrafego.getSelectedItem().toString().equals(" ")){
                    if(HONDAMobile.FilialOnline.getBandeira().equals(BANDEIRA_TOYOTA)) {
                        try {
                            verificaCadastroClienteLead();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fills the contact sub-type spinner and preselects the server's default entry. Descriptions
     * are upper-cased in place on the received objects before being shown.
     */
    private void loadSpinnerSubTipoContato(final ArrayList<SubTipoContato> subTiposContato) {
        ArrayAdapter<SubTipoContato> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);

        int indexListSubTipoContato = 0;

        // If several entries are marked padrao, the last one wins. For example, with flags [false,
        // true, false, true] the starting index is 3. With none marked, index 0 is used.
        for (int i = 0; i < subTiposContato.size(); i++) {
            if (subTiposContato.get(i).getPadrao() == true) {
                indexListSubTipoContato = i;
            }

            String descricao = subTiposContato.get(i).getDescricaoSubTipoContato().toUpperCase();

            // A failing setter only prints the stack trace, and the entry is still added with its
            // original description.
            try {
                subTiposContato.get(i).setDescricaoSubTipoContato(descricao);
            } catch (Exception e) {
                e.printStackTrace();
            }

            adapter.add(subTiposContato.get(i));
        }

        // The spinner is attached only if the layout provides it. The list is processed either
        // way.
        if (spSubTipoContato != null) {
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spSubTipoContato.setAdapter(adapter);
            spSubTipoContato.setSelection(indexListSubTipoContato);

            spSubTipoContato.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    codigoSubTipoContato = subTiposContato.get(position).getCodigoSubTipoContato();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Shows the consultants, and a tapped row becomes the chosen one. Each refresh builds a new
     * adapter, so a previous highlight is gone while codigoConsultorVenda keeps the last tapped
     * code.
     */
    private void loadListViewConsultoresVenda(final ArrayList<ConsultorVenda> consultoresVenda) {
        final ListaConsultoresAdapter adapter = new ListaConsultoresAdapter(this, consultoresVenda);
        lvConsultorVenda.setAdapter(adapter);

        lvConsultorVenda.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter is told the position and redrawn so the chosen row is shown as
                // selected.
                adapter.setSelectedItemPosition(position);
                adapter.notifyDataSetChanged();
                codigoConsultorVenda = consultoresVenda.get(position).getCodigoConsultorVenda();

            }
        });
    }


    /**
     * Replaces the model spinner's contents. An empty list leaves it with no entries, so the
     * listener does not fire and codigoModeloAtual keeps its previous value.
     */
    private void loadSpinnerModeloAtuais(final ArrayList<LeadModelo> modelosAtuais) {
        ArrayAdapter<LeadModelo> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        adapter.addAll(modelosAtuais);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spModeloVeiculoAtual.setAdapter(adapter);
        spModeloVeiculoAtual.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                codigoModeloAtual = modelosAtuais.get(position).getCodigo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Single callback for every PostTask started here. When online, it parses the envelope
     * "Resposta", and on erro 0 it dispatches on the operation. Offline results are ignored.
     * Whatever happened, the first call after onCreate also loads the form's option lists.
     */
    @Override
    public void onTaskFinished(String result, Object cookie, Service.Operation operation, boolean isOnline) {
        // All three references are cleared, whichever task finished, so none of them points to a
        // task that has already completed.
        carregarCamposTask = null;
        atualizarConsultoresTask = null;
        manterFichaTask = null;

        if (isOnline) {
            if (result != null) {
                try {
                    // A missing "Resposta" object or malformed JSON throws JSONException. It is
                    // shown through ErrorHandler, and the operation-specific handling is skipped.
                    Resposta resposta = new Resposta(new JSONObject(result).getJSONObject("Resposta"));

                    // Any non-zero error code is shown as a ServiceException built from the
                    // envelope, and no screen state changes.
                    if (resposta.getErro() == 0) {
                        ArrayList<ConsultorVenda> consultoresVenda;

                        switch (operation) {
                            case CARREGAR_CAMPOS_FICHA_ATENDIMENTO: {
                                // Only a server reply reaches this case. processaDadoRecebido
                                // stores it in the cache with a new expiry, because no valid entry
                                // existed when the request was made.
                                processaDadoRecebido(new JSONObject(result));
                                break;
                            }

                            case CARREGAR_STATUS_CONSULTOR_VENDA: {
                                CarregarStatusConsultorVenda status = new CarregarStatusConsultorVenda(new JSONObject(result));
                                consultoresVenda = (ArrayList<ConsultorVenda>) status.getConsultoresVenda();

                                loadListViewConsultoresVenda(consultoresVenda);
                                break;
                            }

                            case MANTER_FICHA_ATENDIMENTO: {
                                // The success dialog and the notification appear only when
                                // possuiAlerta returns false for the reply. Confirming the dialog
                                // opens BuscaClienteFichaAtendimentoActivity without the "buscou"
                                // extra.
                                if (!AlertaResponseUtil.possuiAlerta(this, result, null)) {
                                    ManterFichaAtendimentoResposta respostaManter = new ManterFichaAtendimentoResposta(new JSONObject(result));
                                    DialogHelper.showOkDialog(getFragmentManager(), "Sucesso!", "Atendimento número " + respostaManter.getNumeroFichaAtendimento() + " salvo com sucesso!", new IntentListener(BuscaClienteFichaAtendimentoActivity.class, false));
                                    String mensagem = "Atendimento número " + respostaManter.getNumeroFichaAtendimento() + " salvo com sucesso.";
                                    // The notification is recorded in the local store and attached
                                    // to the menu's notification item.
                                    NotificacaoController.adicionarNotificacao(ldmApp.getDatabaseManager(), menuItem, mensagem);
                                }

                                break;
                            }
                            // Errors in parsing the models are handled here, so a bad model list
                            // does not reach the outer JSONException handler.
                            case CARREGAR_MODELO_POR_MARCA: {

                                CarregarModelosPorMarcaLead carregarModelos = null;
                                try {
                                    carregarModelos = new CarregarModelosPorMarcaLead(new JSONObject(result));
                                    ArrayList<LeadModelo> modelosAtuais = (ArrayList<LeadModelo>) carregarModelos.getModelos();
                                    loadSpinnerModeloAtuais(modelosAtuais);
                                } catch (Exception e) {
                                    ErrorHandler.handle(getFragmentManager(), e);
                                }
                                break;
                            }
                            // Reply to the attraction-media request made by buscaMidiaAtracao. The
                            // origin whose trimmed description matches the media is selected and
                            // locked, and then a "LEAD DIGITAL" contact form is added, selected
                            // and locked.
                            case VERIFICAR_MIDIA_ATRACAO: {
                                JSONObject jsonResultado = new JSONObject(result);

                                Integer codidoMidiaAtracao = Integer.parseInt((jsonResultado.getString("CodigoMidiaAtracao")));
                                String descricaoMidiaAtracao = jsonResultado.getString("DescricaoMidiaAtracao").trim();

                                // If several origins match, each one is selected in turn, so the
                                // last match stays selected and the spinner is disabled.
                                for(OrigemTrafego origemTrafego : listOrigensTrafego) {
                                    if(origemTrafego.getDescricaoOrigemTrafego().trim().equals(descricaoMidiaAtracao)) {
                                        spOrigemTrafego.setSelection(listOrigensTrafego.indexOf(origemTrafego));
                                        spOrigemTrafego.setEnabled(false);
                                    }
                                }

                                try {
                                    // The description is padded with spaces, which is why both
                                    // this comparison and the origin comparison trim before
                                    // matching. Each reply appends another such entry to both the
                                    // list and the adapter.
                                    FormaContato novaFormaContato = new FormaContato("LEAD", "LEAD DIGITAL        ", "");
                                    listFormasContato.add(novaFormaContato);
                                    adapterFormaContato.add(novaFormaContato);
                                } catch (Exception erro) {
                                    erro.printStackTrace();
                                }

                                for(FormaContato formaContato : listFormasContato) {
                                    if(formaContato.getDescricaoFormaContato().trim().equals("LEAD DIGITAL")) {
                                        spFormaContato.setSelection(listFormasContato.indexOf(formaContato));
                                        spFormaContato.setEnabled(false);
                                    }
                                }

                                break;
                            }

                            // The flag is set before the alert is shown, so later spinner changes
                            // and the send button skip the check from now on. The two flags arrive
                            // as strings and are read with Boolean.parseBoolean, so any value
                            // other than "true" (case-insensitive) counts as false.
                            case VERIFICAR_CADASTRO_CLIENTE_LEAD: {
                                verificouClienteLead = true;
                                retornoVerificarClienteLead = new RetornoVerificarClienteLead();
                                JSONObject jsonResultado = new JSONObject(result);

                                retornoVerificarClienteLead.setExisteFichaEmAberto(Boolean.parseBoolean(jsonResultado.getString("ExisteFichaEmAberto")));
                                retornoVerificarClienteLead.setExisteVendaPerdida(Boolean.parseBoolean(jsonResultado.getString("ExisteVendaPerdida")));
                                exibeAlertaCadastroLead(retornoVerificarClienteLead);
                                break;
                            }
                            default: {
                                break;
                            }
                        }

                    } else {
                        ErrorHandler.handle(getFragmentManager(), new ServiceException(resposta));
                    }

                } catch (JSONException e) {
                    ErrorHandler.handle(getFragmentManager(), e);
                }

            } else {
                ErrorHandler.handle(getFragmentManager(), new Exception("Sem resposta do servidor."));
            }
        }

        // Runs only once per instance. onResume's consultant request is normally what finishes
        // first, which is why the option lists load after it.
        if (carregarCamposPendente) {
            carregarCamposPendente = false;
            carregaCamposFichaAtendimento();
        }
    }

    /**
     * Confirm listener of the lead alert. It asks the server for the attraction media, sending
     * only the branch code. Its verificarMidiaAtracaoTask field is its own, separate from the
     * activity's tasks.
     */
    private class buscaMidiaAtracao extends BaseOnClickListener {
        private PostTask verificarMidiaAtracaoTask;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                Filial filial = new Filial();
                filial.setCodigoFilial(HONDAMobile.getFilial().getCodigoFilial());

                verificarMidiaAtracaoTask = new PostTask(fichaAtendimentoActivity, listener, filial.toJsonString(), Service.Operation.VERIFICAR_MIDIA_ATRACAO, VERIFICAR_MIDIA_ATRACAO);
                verificarMidiaAtracaoTask.execute();
            } catch (Exception erro) {
                erro.printStackTrace();
            }
        }
    }

    /**
     * Asks whether to add a new form for an existing digital lead, wording the question after the
     * two flags. Confirming starts the attraction-media lookup. When both flags are false, nothing
     * is shown, and the form is sent on the next tap of the send button.
     */
    private void exibeAlertaCadastroLead(RetornoVerificarClienteLead retornoVerificarClienteLead){
        boolean flagFicha = retornoVerificarClienteLead.isExisteFichaEmAberto();
        boolean flagVenda = retornoVerificarClienteLead.isExisteVendaPerdida();

        // An open form alone gets its own message. A lost sale, with or without an open form, gets
        // the lost-sale message.
        if(flagFicha && !flagVenda) {
            DialogHelper.showConfirmDialog(getFragmentManager(), "Alerta da Busca de Cliente", "Cliente com ficha já Cadastrada como Lead Digital, deseja incluir nova ficha?", new buscaMidiaAtracao(), null);
        } else if(flagVenda && !flagFicha) {
            DialogHelper.showConfirmDialog(getFragmentManager(), "Alerta da Busca de Cliente", "Cliente já Cadastrado como Lead Digital – Venda Perdida, deseja incluir nova ficha?", new buscaMidiaAtracao(),null);
        } else if(flagVenda && flagFicha) {
            DialogHelper.showConfirmDialog(getFragmentManager(), "Alerta da Busca de Cliente", "Cliente já Cadastrado como Lead Digital - Venda Perdida, deseja incluir nova ficha?", new buscaMidiaAtracao(), null);
        }
    }

    /**
     * Back never closes the screen directly. It asks first, and on confirmation onBackListener
     * opens the search screen.
     */
    @Override
    public void onBackPressed() {
        DialogHelper.showConfirmDialog(getFragmentManager(), "Voltar para tela de Busca de Cliente", "Tem certeza que deseja voltar para tela de busca? As informações digitadas serão perdidas.", new onBackListener(), null);
    }

    /**
     * The notifications item is kept in menuItem, because the success path and the notification
     * actions update its badge through NotificacaoController.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_ficha_atendimento_activity, menu);
        menuItem = menu.findItem(R.id.notificacoes_actbar);

        return true;
    }

    /**
     * The notification count is reloaded from the local store every time the menu is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            NotificacaoController.carregarNotificacoes(ldmApp.getDatabaseManager(), menuItem);
        } catch (JSONException erro) {
            ErrorHandler.handle(getFragmentManager(), erro);
        }

        return true;
    }

    /**
     * Up navigation reuses the back confirmation. The other items show help, log out, open
     * settings, restart the form, or send it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home : {
                onBackPressed();
                break;
            }

            case R.id.notificacoes_actbar : {
                try {
                    NotificacaoController.marcarNotificacoesComoLidas(ldmApp.getDatabaseManager(), menuItem);
                } catch (JSONException erro) {
                    ErrorHandler.handle(getFragmentManager(), erro);
                }

                break;
            }

            case R.id.ajuda_actbar : {
                DialogHelper.showOkDialog(getFragmentManager(), "Ajuda", "Preencha os campos da ficha e escolha um consultor de vendas para encaminhar o cliente.", null);
                break;
            }

            case R.id.sair_actbar : {
                ActionBarManager.exit(ldmApp.getLoginClass(), fichaAtendimentoActivity);
                break;
            }

            case R.id.configuracoes_actbar: {
                ActionBarManager.config(ldmApp.getConfigClass(), fichaAtendimentoActivity, false);
                // The settings screen is told which activity called it.
                ConfiguracaoActivity.setChamador(getClass().getName());
                break;
            }

            // Clearing restarts this activity with only the "buscou" extra carried over. Without
            // the "cliente", "nomeCliente" and "telefone" extras, the new instance starts with
            // empty fields.
            case R.id.limpar_ficha_actbar : {
                DialogHelper.showConfirmDialog(getFragmentManager(), "Limpar Campos", "Deseja limpar os campos da ficha?", new IntentListener(FichaAtendimentoActivity.class, true), null);
                break;
            }

            // The request is built first, so getFichaAtendimento errors surface on every tap. At
            // BANDEIRA_TOYOTA branches outside demo mode, a tap before a successful lead check
            // only runs the check and does not send. If the check's required fields are empty, the
            // tap sends nothing.
            case R.id.enviar_actbar : {
                try {
                    entrada = new ManterFichaAtendimentoChamada();
                    entrada.setFichaAtendimento(getFichaAtendimento());
                    entrada.setFilial(HONDAMobile.getFilial());
                    entrada.setCodigoUsuario(respostaLogin.getUsuario().getCodigoUsuario());
                    //Caso não seja demo, seja Toyota e o cliente lead ainda não tenha sido verificado
                    if(!PreferenceHelper.isViewDemo(getApplicationContext()) && HONDAMobile.FilialOnline.getBandeira().equals(BANDEIRA_TOYOTA) && !verificouClienteLead) {
                        verificaCadastroClienteLead();
                    } else {
                        // The full request, with form, branch and user code, goes out as
                        // MANTER_FICHA_ATENDIMENTO. Its reply shows the form number in
                        // onTaskFinished.
                        manterFichaTask = new PostTask(fichaAtendimentoActivity, listener, entrada.toJsonString(), Service.Operation.MANTER_FICHA_ATENDIMENTO, MANTER_FICHA_ATENDIMENTO_MSG);
                        manterFichaTask.execute();
                    }

                } catch (IllegalArgumentException erro) {
                    ErrorHandler.handle(getFragmentManager(), erro);

                } catch (JSONException erro) {
                    ErrorHandler.handle(getFragmentManager(), erro);

                }

                break;
            }

            default: {
                return super.onOptionsItemSelected(item);
            }
        }

        return true;
    }

    /**
     * Dialog-confirm listener that opens the given activity. With manterBusca true, it copies the
     * "buscou" flag from this screen's Intent so the next screen knows a search was made.
     */
    private class IntentListener extends BaseOnClickListener {
        private Class<?> cls;
        private boolean manterBusca;

        private IntentListener(Class<?> cls, boolean manterBusca) {
            this.cls = cls;
            this.manterBusca = manterBusca;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(context, cls);

            if ((manterBusca) && (getIntent().hasExtra("buscou"))) {
                intent.putExtra("buscou", getIntent().getBooleanExtra("buscou", false));
            }

            startActivity(intent);
            // The dialog is dismissed after the new activity is started. This screen itself is not
            // finished here.
            dialog.dismiss();
        }
    }

    /**
     * Confirm listener for leaving the screen. It returns to the search activity with the original
     * search extras, so the search screen can show the same criteria.
     */
    private class onBackListener extends BaseOnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(context, BuscaClienteFichaAtendimentoActivity.class);
            // With CLEAR_TOP, an existing search activity in the task is reused, and the
            // activities above it, this one included, are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if (getIntent().hasExtra("buscou")) {
                intent.putExtra("buscou", getIntent().getBooleanExtra("buscou", false));
            }

            if (getIntent().hasExtra("nomeCliente")) {
                intent.putExtra("nomeCliente", getIntent().getStringExtra("nomeCliente"));
            }

            if (getIntent().hasExtra("telefone")) {
                intent.putExtra("telefone", getIntent().getStringExtra("telefone"));
            }

            if (getIntent().hasExtra("cpfCnpj")) {
                intent.putExtra("cpfCnpj", getIntent().getStringExtra("cpfCnpj"));
            }

            startActivity(intent);
            dialog.dismiss();
        }
    }

    /**
     * Asks the server whether the customer is already a digital lead. It runs only while no
     * successful check has arrived and only once name, mobile, email and phone are all filled, yet
     * the request carries only name, mobile, email and the branch.
     */
    public void verificaCadastroClienteLead() throws JSONException {
        if (!verificouClienteLead && !etNomeCliente.getText().toString().isEmpty() && !etCelular.getText().toString().isEmpty() && !etEmail.getText().toString().isEmpty() && !etTelefone.getText().toString().isEmpty()) {
            FichaAtendimento fichaAtendimento = new FichaAtendimento();
            fichaAtendimento.setNomeCliente(etNomeCliente.getText().toString());
            fichaAtendimento.setCelular(etCelular.getText().toString());
            fichaAtendimento.setEmail(etEmail.getText().toString());

            ManterFichaAtendimentoChamada entrada = new ManterFichaAtendimentoChamada();
            entrada.setFichaAtendimento(fichaAtendimento);
            entrada.setFilial(HONDAMobile.getFilial());

            // This uses its own local request, so the send button's entrada field is left
            // untouched. Until the reply sets verificouClienteLead, each qualifying call starts
            // another request.
            verificaCadastroClienteLead = new PostTask(fichaAtendimentoActivity, this.listener, entrada.toJsonString(), Service.Operation.VERIFICAR_CADASTRO_CLIENTE_LEAD, VERIFICAR_FICHA_ATENDIMENTO_MSG);
            verificaCadastroClienteLead.execute();
        }
    }

    /**
     * Fetches alerts for the picked customer on an IO thread and shows them on the main thread in
     * a cancelable popup. An empty list shows nothing.
     */
    private void mostraAlertaCliente() {

        compositeDisposable.add(

                checkinRepository.buscaAlertaCliente(cliente.getCodigoCliente())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(buscaAlertaClienteResponses -> {

                                    if (buscaAlertaClienteResponses.size() != 0){

                                        Dialog listaAlertas = new Dialog(this);
                                        listaAlertas.setContentView(R.layout.alertas_cliente_popup);
                                        listaAlertas.setCancelable(true);
                                        ExpandableListView elvAlertas = (ExpandableListView) listaAlertas.findViewById(R.id.elv_busca_alerta_clientes);
                                        AlertasClienteAdapter alertasClienteAdapter = new AlertasClienteAdapter(this, buscaAlertaClienteResponses);
                                        elvAlertas.setAdapter(alertasClienteAdapter);
                                        listaAlertas.show();

                                        // Every group is expanded after the dialog is shown, one
                                        // per alert in the reply, so all details are open at first
                                        // sight.
                                        for(int i = 0; i < buscaAlertaClienteResponses.size(); i++)
                                        {
                                            elvAlertas.expandGroup(i);
                                        }
                                    }

                                }
                                , throwable -> {

                                    // ErrorHandler takes an Exception, so any other Throwable,
                                    // such as an Error, is wrapped before it is shown.
                                    if (throwable instanceof Exception) {
                                        ErrorHandler.handle(getFragmentManager(), (Exception) throwable);
                                    } else {
                                        Exception exception = new Exception(throwable);
                                        ErrorHandler.handle(getFragmentManager(), exception);
                                    }
                                })
        );
    }
}
