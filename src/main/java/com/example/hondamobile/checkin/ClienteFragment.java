/*
 * Drives the customer-and-vehicle step of a check-in. It fills a form from state the host exposes
 * through ClienteListener, searches customers by CPF/CNPJ, addresses by CEP, vehicles by plate or
 * chassis and models through a popup, and saves the result. Customer, CEP, owner, recall and alert
 * calls run as RxJava subscriptions held in compositeDisposable. Vehicle, model and appointment
 * calls run as PostTask and return in onTaskFinished. Saving is a chain: salvarCliente posts the
 * customer, then onPostManterDadosClientes changes the owner, saves the vehicle or creates the
 * check-in. onCreate must run before onCreateView, whose handlers use the listener and
 * repositories it sets.
 */
package com.example.hondamobile.checkin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import br.linx.dmscore.api.ApiLinxDMS;
import br.linx.dmscore.api.ApiLinxDMSDemo;
import br.linx.dmscore.model.checkin.buscarCep.BuscarCepClienteCheckinParametros;
import br.linx.dmscore.model.checkin.buscarClienteCheckin.BuscarClienteCheckinParametros;
import br.linx.dmscore.model.checkin.buscarClienteCheckin.Cliente;
import br.linx.dmscore.model.cliente.ManterDadosClienteChamada;
import br.linx.dmscore.model.cliente.ManterDadosClienteResposta;
import br.linx.dmscore.model.fabrica.recall.GetRecallResponse;
import br.linx.dmscore.model.oficina.checkin.cliente.TrocarProprietarioVeiculoParametros;
import br.linx.dmscore.repository.CheckinRepository;
import br.linx.dmscore.repository.fabrica.FabricaHondaRepository;
import br.linx.dmscore.repository.oficina.checkin.cliente.ClienteRepository;
import br.linx.dmscore.repositoryImp.CheckinRepositoryImpl;
import br.linx.dmscore.repositoryImp.fabrica.FabricaHondaRepositoryImpl;
import br.linx.dmscore.repositoryImp.oficina.checkin.cliente.ClienteRepositoryImpl;
import br.linx.dmscore.service.CheckinService;
import br.linx.dmscore.service.fabrica.FabricaHondaService;
import br.linx.dmscore.service.oficina.checkin.cliente.ClienteService;
import br.linx.dmscore.util.DMSErrorHandler;
import br.linx.dmscore.util.extensions.StringUtil;

import com.example.hondamobile.R;
import com.example.hondamobile.geral.HONDAMobile;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import linx.lib.model.empresaRevenda.Filial;
import linx.lib.model.general.CampoChaveString;
import linx.lib.model.login.RespostaLogin;
import linx.lib.model.oficina.checkin.AtualizaAtendimento;
import linx.lib.model.oficina.checkin.AtualizaAtendimentoResposta;
import linx.lib.model.oficina.checkin.Checkin;
import linx.lib.model.oficina.veiculo.BuscarModelosVeiculoResposta;
import linx.lib.model.oficina.veiculo.BuscarVeiculoChamada;
import linx.lib.model.oficina.veiculo.BuscarVeiculoResposta;
import linx.lib.model.oficina.veiculo.ManterDadosVeiculoChamada;
import linx.lib.model.oficina.veiculo.ManterDadosVeiculoResposta;
import linx.lib.model.oficina.veiculo.ModeloVeiculo;
import linx.lib.model.oficina.veiculo.VeiculoCheckin;
import linx.lib.model.solicitacao.BuscarItemSolicitacaoChamada;
import linx.lib.model.solicitacao.ItemSolicitacao;
import linx.lib.util.AlertaResponseUtil;
import linx.lib.util.ErrorHandler;
import linx.lib.util.PopupHandler;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.TextFormatter;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;
import linx.lib.util.net.ServiceException;
import linx.lib.util.textWatcher.CepTextWatcher;
import linx.lib.util.textWatcher.CpfCnpjTextWatcher;
import linx.lib.util.textWatcher.DateTextWatcher;
import linx.lib.util.textWatcher.PhoneTextWatcher;
import linx.lib.util.textWatcher.PlacaTextWatcher;
import linx.lib.util.ui.DialogHelper;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Registers itself as the OnPostTaskListener handed to every PostTask, so vehicle, model and
 * appointment responses reach onTaskFinished on this instance. onCreate casts the host activity to
 * both ClienteListener and CheckinActivity, so the host must be both.
 */
public class ClienteFragment extends Fragment implements OnPostTaskListener {

    /**
     * Progress texts passed to PostTask, or to the progress dialog, while a request runs.
     */
    private static final String MSG_BUSCAR_DADOS_CLIENTE = "Buscando dados do cliente...";
    private static final String MSG_MANTER_DADOS_CLIENTE = "Salvando dados do cliente...";
    private static final String MSG_BUSCAR_CEP_CLIENTE = "Buscando cep...";
    private static final String MSG_MANTER_DADOS_VEICULO = "Salvando dados do veículo...";
    private static final String MSG_BUSCAR_VEICULO = "Buscando veículo...";

    private static final String MSG_BUSCAR_MODELOS_VEICULO = "Buscando modelos...";
    private static final String MSG_OBTENDO_RECALL = "Obtendo dados de recall...";

    /**
     * Size arguments handed to PopupHandler.definirTamanhoPopup each time the model search popup
     * is opened.
     */
    public static final int WIDTH_POPUP_MODELOS = 50;
    public static final int HEIGHT_POPUP_MODELOS = 80;

    /**
     * Always this fragment. It is kept in a field so anonymous listeners can pass it to new
     * PostTask instances.
     */
    private OnPostTaskListener listener;

    private CheckBox cbClienteAguarda;

    /**
     * Set by validateCpfCnpj: 1 for an 11-digit number, 2 for a 14-digit one, and left unchanged
     * for any other length.
     */
    private int tpPessoa;

    /**
     * Set to "A" whenever a vehicle is loaded, replaced, restored or saved.
     */
    private String modoVeiculo;

    private View rootView;
    private RadioGroup rgFormaContato;

    /**
     * Customer currently shown. It is replaced by search results, by the selection dialog and by
     * salvarCliente before its request is sent.
     */
    private Cliente cliente;
    /**
     * veiculoCliente is the vehicle the form works on, and is null when none is loaded. veiculoAux
     * holds the previous vehicle during a chassis change, so the cancel path of llAlterar can
     * restore it.
     */
    private VeiculoCheckin veiculoCliente, veiculoAux;
    private String codigoViaSelecionada;
    private Spinner spTiposVia, spTiposCombustivel, spCores;
    private ArrayAdapter<CampoChaveString> adapterListaEstados, adapterListaVias, adapterListaTiposCombustivel, adapterListaCores, adapterListaCidades;
    /**
     * Current and previous chassis and sale date. carregarDadosBuscaVeiculo shifts each current
     * value into the previous one before overwriting it.
     */
    private String chassi, chassiAntigo;
    private boolean hasVeiculo = false;
    private Date dataVenda, dataVendaAntiga;
    private boolean isPassante = true;
    /**
     * trocarProprietario marks that an owner change must run once a new customer has been saved.
     * onPostManterDadosClientes checks it before anything else, and trocarProprietarioVeiculo
     * clears it on success.
     */
    private boolean buscarVeiculo = false;
    private boolean trocarProprietario = false;

    /**
     * Dialog built by buildPopupClienteAguarda. Its confirm and cancel buttons both dismiss it.
     */
    private Dialog clienteAguardaDilaog;

    /* Views alterar veiculo */
    private EditText etChassi, etModelo, etPlaca, etAnoFabricacao, etAnoModelo, etDataUltServico, etServico, etCgcCpf, etQuilometragem;
    private EditText etNomeCliente, etModelCode;
    private EditText etDataNascimento, etDataVenda, etTipoRev, etCelular, etTelefone, etEmail;
    private EditText etBairro, etCep, etEndereco, etComplemento, etCidade, etUF;
    private TextView tvChassi, tvModelo, tvCgcCpf, tvPlaca, tvDataUltServico, tvServico, tvQuilometragem;
    private TextView tvModelCode, tvTiposVia, tvTipoRev, tvCombustivel, tvCor;
    private TextView tvFabricacaoModelo;
    private TextView tvNomeCliente, tvDataVenda, tvDataNascimento;
    private TextView tvCelular, tvTelefone, tvEmail;
    private TextView tvBairro, tvCep, tvEndereco, tvComplemento, tvCidade, tvUF;

    private LinearLayout llCgcCpf;
    private EditText etBuscarModelosSolicitacao;
    private ListView lvBuscarModelosSolicitacao, lvSelecionarCliente;
    private ItemSolicitacao itemSolicitacao;
    private ItensModeloAdapter modelosAdapter;
    private List<ItemSolicitacao> modelos;
    private LinearLayout llAdicionar, llAlterar, llTrocaProprietario, btBuscarCpf, btBuscarChassi, btBuscarCep;
    private ImageView ivAdicionar, ivAlterar;

    private TextView tvAlterar, tvAdicionar;

    private Button btConfirma, btCancela;

    private PostTask buscarVeiculoTask, manterClienteTask, buscarClienteTask, buscarCepTask;
    private PostTask buscarModelosVeiculoTask;
    private PostTask manterVeiculoTask;
    private PostTask trocarProprietarioVeiculoTask;
    private PostTask atualizaAtendimentoTask;

    private TimePicker tpPrevisaoEntrega;
    private DatePicker dpPrevisaoEntrega;
    /**
     * Forecast sent by atualizaAtendimento. It is stored statically as "dd/MM/yyyy HH:mm:00", so
     * code outside this instance can read it.
     */
    public static String dataHoraConclusao;

    /**
     * Code of the customer the form refers to; 0 means none. It is set from customer searches,
     * vehicle owners and save responses, and is sent with searches, saves and owner changes.
     */
    private int codigoCliente;

    private PopupWindow popupModelos;
    private View layoutPopupModelos;

    private LinearLayout llAdicionarCliente;

    /**
     * Selection dialog for searches that return several customers. atualizarFormularioCliente
     * dismisses it whenever it has been created.
     */
    private SelecionarClientesAdapter selecionarClientesAdapter;
    private AlertDialog alertDialog;

    private RadioButton rbEmail, rbTelefone, rbSms, rbrbWhatsApp;
    private AppCompatActivity activity;
    /**
     * Starts from the intent extras and is refreshed from the listener after a vehicle save.
     * trocarProprietarioVeiculo compares it with CheckinActivity.CODIGO_CHECKIN_NULO before
     * creating a check-in.
     */
    private int codigoCheckin;
    private int formaContato = 1; // 1-Telefone 2-Email 3-SMS 4-WhatsApp
    private ClienteListener clienteListener;

    /**
     * Codes of the chosen fuel and colour, set by the spinner listeners. An empty string means the
     * "Selecione" placeholder is selected.
     */
    private String codigoTipoCombustivelSelecionado;
    private String codigoCorSelecionada;
    /**
     * User code from the login response. salvarCliente parses it as an int, so a non-numeric value
     * throws before any request is sent.
     */
    private String codigoUsuario;
    /**
     * True only inside the confirm callback of llAlterar. That handler sets it back to false
     * before returning.
     */
    private boolean alterar = false;
    /**
     * Pattern used both to parse typed dates and to format dates from the server. Text that does
     * not match it makes parse throw ParseException.
     */
    private SimpleDateFormat formatter;
    /**
     * Current and previous mileage. salvarVeiculo and atualizarFormularioVeiculo keep these in
     * step with the listener's copies.
     */
    private Integer quilometragem, quilometragemAntiga;
    /**
     * Holds every Rx subscription of this fragment. onStop clears it, so responses that arrive
     * after the fragment stops are not delivered.
     */
    CompositeDisposable compositeDisposable;
    private CheckinRepository checkinRepository;
    private Context context;
    private ClienteRepository clienteRepository;
    private FabricaHondaRepository fabricaHondaRepository;
    /**
     * Plate and owner name of the last vehicle returned by a vehicle search, kept statically for
     * use outside this instance.
     */
    public static String placaCliente;
    public static String nomeProprietario;

    /**
     * Connects the fragment to its host and back end before any view exists. It takes the listener
     * from the activity and builds the repositories, using the demo variants when
     * PreferenceHelper.isViewDemo is on. It then copies the starting customer, vehicle, chassis,
     * sale dates and user code from the listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        listener = this;

        // Throws ClassCastException if the host activity does not implement ClienteListener.
        clienteListener = (ClienteListener) this.getActivity();

        formatter = new SimpleDateFormat("dd/MM/yyyy");

        // Without this call, the save action inflated in onCreateOptionsMenu would not reach the
        // action bar.
        setHasOptionsMenu(true);

        Bundle bundle = this.getActivity().getIntent().getExtras();

        if (bundle != null) {
            codigoCheckin = bundle.getInt("codigoCheckin");
            // The customer read here is replaced a few steps below by
            // clienteListener.getClienteCheckin(). Only codigoCheckin keeps its value from the
            // extras.
            cliente = (Cliente) bundle.getParcelable("cliente");
        }

        activity = (CheckinActivity) this.getActivity();
        // Both repositories first point at the regular API. In demo view the block below replaces
        // them.
        checkinRepository = new CheckinRepositoryImpl(new ApiLinxDMS(PreferenceHelper.getBaseUrl(getActivity()), "/LinxDms/", true).createService(CheckinService.class));
        clienteRepository = new ClienteRepositoryImpl(new ApiLinxDMS(PreferenceHelper.getBaseUrl(getActivity()), "/LinxDms/", true).createService(ClienteService.class));
        if (PreferenceHelper.isViewDemo(activity.getApplicationContext())) {
            checkinRepository = new CheckinRepositoryImpl(new ApiLinxDMSDemo(PreferenceHelper.getBaseUrl(activity.getApplicationContext()), "/LinxDms/", activity.getApplicationContext(), true).createService(CheckinService.class));
            clienteRepository = new ClienteRepositoryImpl(new ApiLinxDMSDemo(PreferenceHelper.getBaseUrl(activity.getApplicationContext()), "/LinxDms/", activity.getApplicationContext(), true).createService(ClienteService.class));
        }
        // Must come after activity is assigned, because getFabricaHondaService reads activity to
        // choose between the demo and the regular service.
        fabricaHondaRepository = new FabricaHondaRepositoryImpl(getFabricaHondaService());
        compositeDisposable = new CompositeDisposable();

        cliente = clienteListener.getClienteCheckin();
        veiculoCliente = clienteListener.getVeiculoCliente();
        chassi = clienteListener.getChassiVeiculo();
        chassiAntigo = clienteListener.getChassiAntigo();
        dataVenda = clienteListener.getDataVenda();
        dataVendaAntiga = clienteListener.getDataVendaAntigo();

        RespostaLogin respostaLogin = clienteListener.getRespostaLogin();
        // getRespostaLogin and its user must be non-null at this point, or onCreate throws.
        codigoUsuario = respostaLogin.getUsuario().getCodigoUsuario();

        // Application context later handed to SelecionarClientesAdapter.
        context = getActivity().getApplicationContext();
    }

    /**
     * Returns the service used for the recall check. It is built from the demo API when demo view
     * is on and from the regular API otherwise, with the same base URL and path in both cases.
     */
    private FabricaHondaService getFabricaHondaService() {
        FabricaHondaService fabricaHondaService;
        if (PreferenceHelper.isViewDemo(activity.getApplicationContext())) {
            fabricaHondaService = new ApiLinxDMSDemo(PreferenceHelper.getBaseUrl(activity.getApplicationContext()), "/LinxDms/", activity.getApplicationContext(), true).createService(FabricaHondaService.class);
        } else {
            fabricaHondaService = new ApiLinxDMS(PreferenceHelper.getBaseUrl(getActivity()), "/LinxDms/", true).createService(FabricaHondaService.class);
        }
        return fabricaHondaService;
    }

    /**
     * Clearing before super disposes pending Rx requests, so their callbacks cannot touch views or
     * dialogs after the fragment stops. PostTask requests are not held in compositeDisposable and
     * keep running.
     */
    @Override
    public void onStop() {
        compositeDisposable.clear();
        super.onStop();
    }

    /**
     * Inflates the form, binds every view, installs the formatters and click handlers, then sets
     * the starting enabled state. That final state depends on what onCreate loaded. A vehicle
     * opens its fields with the chassis locked. No vehicle locks them and may start a plate
     * search. No customer locks the customer fields and leaves only the CPF/CNPJ search open.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.checkin_cliente_fragment, container, false);

        llCgcCpf = (LinearLayout) rootView.findViewById(R.id.llCgcCpf);

        tvCgcCpf = (TextView) rootView.findViewById(R.id.tvCgcCpf);
        etCgcCpf = (EditText) rootView.findViewById(R.id.etCgcCpf);
        btBuscarCpf = (LinearLayout) rootView.findViewById(R.id.btBuscarCpf);

        tvNomeCliente = (TextView) rootView.findViewById(R.id.tvNomeCliente);
        etNomeCliente = (EditText) rootView.findViewById(R.id.etNomeCliente);
        tvDataNascimento = (TextView) rootView.findViewById(R.id.tvDataNascimento);
        etDataNascimento = (EditText) rootView.findViewById(R.id.etDataNascimento);

        tvEndereco = (TextView) rootView.findViewById(R.id.tvEndereco);
        etEndereco = (EditText) rootView.findViewById(R.id.etEndereco);
        etComplemento = (EditText) rootView.findViewById(R.id.etComplemento);
        tvComplemento = (TextView) rootView.findViewById(R.id.tvComplemento);

        tvBairro = (TextView) rootView.findViewById(R.id.tvBairro);
        etBairro = (EditText) rootView.findViewById(R.id.etBairro);
        tvCep = (TextView) rootView.findViewById(R.id.tvCep);
        etCep = (EditText) rootView.findViewById(R.id.etCep);

        tvCidade = (TextView) rootView.findViewById(R.id.tvCidade);
        etCidade = (EditText) rootView.findViewById(R.id.etCidade);
        tvUF = (TextView) rootView.findViewById(R.id.tvUF);
        etUF = (EditText) rootView.findViewById(R.id.etUF);

        spCores = (Spinner) rootView.findViewById(R.id.spCores);
        spTiposCombustivel = (Spinner) rootView.findViewById(R.id.spTiposCombustivel);

        tvTelefone = (TextView) rootView.findViewById(R.id.tvTelefone);
        etTelefone = (EditText) rootView.findViewById(R.id.etTelefone);
        tvCelular = (TextView) rootView.findViewById(R.id.tvCelular);
        etCelular = (EditText) rootView.findViewById(R.id.etCelular);
        tvEmail = (TextView) rootView.findViewById(R.id.tvEmail);
        etEmail = (EditText) rootView.findViewById(R.id.etEmail);


        llAlterar = (LinearLayout) rootView.findViewById(R.id.ll_alterar); // Botão para alterar dados do veiculo já inserido
        ivAlterar = (ImageView) rootView.findViewById(R.id.iv_alterar);
        // Starts hidden. buscarCliente also hides it again once a vehicle is loaded.
        llAlterar.setVisibility(View.GONE);
        ivAlterar.setVisibility(View.GONE);
        tvAlterar = (TextView) rootView.findViewById(R.id.tvAlterar);

        llAdicionar = (LinearLayout) rootView.findViewById(R.id.ll_adicionar); // Botão para add novo veiculo, reseta formulario
        ivAdicionar = (ImageView) rootView.findViewById(R.id.iv_adicionar);
        tvAdicionar = (TextView) rootView.findViewById(R.id.tvAdicionar);


        etModelCode = (EditText) rootView.findViewById(R.id.etModelCode);
        etModelo = (EditText) rootView.findViewById(R.id.etModelo);
        tvModelo = (TextView) rootView.findViewById(R.id.tvModelo);
        etAnoFabricacao = (EditText) rootView.findViewById(R.id.etAnoFabricacao);
        etAnoModelo = (EditText) rootView.findViewById(R.id.etAnoModelo);
        etChassi = (EditText) rootView.findViewById(R.id.etChassi);
        tvChassi = (TextView) rootView.findViewById(R.id.tvChassi);
        btBuscarChassi = (LinearLayout) rootView.findViewById(R.id.btBuscarPlaca);
        btBuscarCep = (LinearLayout) rootView.findViewById(R.id.btBuscarCep);

        etPlaca = (EditText) rootView.findViewById(R.id.etPlaca);

        tvTiposVia = (TextView) rootView.findViewById(R.id.tvTipoVia);
        spTiposVia = (Spinner) rootView.findViewById(R.id.spTipoVia);

        tvPlaca = (TextView) rootView.findViewById(R.id.tvPlaca);

        etQuilometragem = (EditText) rootView.findViewById(R.id.etQuilometragem);
        tvQuilometragem = (TextView) rootView.findViewById(R.id.tvQuilometragem);

        tvDataVenda = (TextView) rootView.findViewById(R.id.tvDataVenda);
        etDataVenda = (EditText) rootView.findViewById(R.id.etDataVenda);
        tvDataUltServico = (TextView) rootView.findViewById(R.id.tvDataUltServico);
        tvModelCode = (TextView) rootView.findViewById(R.id.tvModelCode);
        etDataUltServico = (EditText) rootView.findViewById(R.id.etDataUltServico);
        tvCombustivel = (TextView) rootView.findViewById(R.id.tvCombustivel);
        tvCor = (TextView) rootView.findViewById(R.id.tvCor);
        tvTipoRev = (TextView) rootView.findViewById(R.id.tvTipoRev);
        etTipoRev = (EditText) rootView.findViewById(R.id.etTipoRev);
        tvFabricacaoModelo = (TextView) rootView.findViewById(R.id.tvFabricacaoModelo);
        tvServico = (TextView) rootView.findViewById(R.id.tvServico);
        etServico = (EditText) rootView.findViewById(R.id.etServico);

        rgFormaContato = (RadioGroup) rootView.findViewById(R.id.rg_forma_contato);
        rbTelefone = (RadioButton) rootView.findViewById(R.id.rbTelefone);
        rbEmail = (RadioButton) rootView.findViewById(R.id.rbEmail);
        rbSms = (RadioButton) rootView.findViewById(R.id.rbSMS);
        rbrbWhatsApp = (RadioButton) rootView.findViewById(R.id.rbWhatsApp);

        llAdicionarCliente = rootView.findViewById(R.id.ll_adiciona_cliente);
        // INVISIBLE rather than GONE, so its space stays reserved. buscarCliente shows it when a
        // CPF/CNPJ search finds no customer.
        llAdicionarCliente.setVisibility(View.INVISIBLE);

        llTrocaProprietario = rootView.findViewById(R.id.ll_troca_proprietario);
        // Starts an owner change. It reopens the CPF/CNPJ search and empties the personal, address
        // and contact fields, so another customer can be looked up or typed. Via, complement and
        // the chosen contact form keep their values.
        llTrocaProprietario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                etCgcCpf.setEnabled(true);
                tvCgcCpf.setEnabled(true);
                btBuscarCpf.setEnabled(true);
                btBuscarCpf.setAlpha(1);
                etCgcCpf.setText("");

                etNomeCliente.setText("");
                etDataNascimento.setText("");
                etCep.setText("");
                etEndereco.setText("");
                etBairro.setText("");
                etCidade.setText("");
                etUF.setText("");

                etTelefone.setText("");
                etCelular.setText("");
                etEmail.setText("");

                // With the code reset, the next search is not tied to the previous customer, and
                // the next save sends 0 as the customer code.
                codigoCliente = 0;

            }
        });

        llAdicionarCliente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Inserts the customer typed after a failed search. salvarCliente validates
                    // first, and any exception here is only printed.
                    salvarCliente("I");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // desabilitar campos trocados para nao editaveis
        tvDataUltServico.setAlpha(0.5f);
        // Last service, service and revision type are display only; switcherVeiculo keeps their
        // text fields disabled.
        tvServico.setAlpha(0.5f);

        tvTipoRev.setAlpha(0.5f);
        // Mileage starts locked. Only limparCamposVeiculo and the vehicle-not-found dialog make it
        // editable again.
        tvQuilometragem.setEnabled(false);
        etQuilometragem.setEnabled(false);

        etUF.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        etPlaca.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        // Each spinner adapter starts with a "Selecione" entry whose code is empty, so adapter
        // position p matches index p - 1 of the listener's list. With listener colours [A, B], the
        // adapter holds [Selecione, A, B], and choosing B (position 2) reads
        // getListaCores().get(1). The selection listeners and the retornaDescricao methods rely on
        // this offset.
        adapterListaCores = new ArrayAdapter<CampoChaveString>(getActivity(),
                android.R.layout.simple_spinner_item);
        adapterListaCores.add(new CampoChaveString("", "Selecione"));

        // A null list from the listener leaves only the placeholder.
        if (clienteListener.getListaCores() != null) {
            for (CampoChaveString campo : clienteListener.getListaCores()) {
                adapterListaCores.add(campo);
            }
        }

        adapterListaCores
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCores.setAdapter(adapterListaCores);

        adapterListaVias = new ArrayAdapter<CampoChaveString>(getActivity(),
                android.R.layout.simple_spinner_item);
        adapterListaVias.add(new CampoChaveString("", "Selecione"));

        if (clienteListener.getListaVias() != null) {
            for (CampoChaveString campo : clienteListener.getListaVias()) {
                adapterListaVias.add(campo);
            }
        }
        adapterListaVias
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spTiposVia.setAdapter(adapterListaVias);

        adapterListaTiposCombustivel = new ArrayAdapter<CampoChaveString>(
                getActivity(), android.R.layout.simple_spinner_item);
        adapterListaTiposCombustivel.add(new CampoChaveString("", "Selecione"));

        if (clienteListener.getListaTiposCombustivel() != null) {
            for (CampoChaveString campo : clienteListener
                    .getListaTiposCombustivel()) {
                adapterListaTiposCombustivel.add(campo);
            }
        }

        adapterListaTiposCombustivel
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spTiposCombustivel.setAdapter(adapterListaTiposCombustivel);

        // The watchers format text as it is typed. Later code relies on that shape, such as the
        // space split of phones in salvarCliente and the removal of "-" from plate and CEP.
        etPlaca.addTextChangedListener(new PlacaTextWatcher(etPlaca));

        // Every edit of the name is pushed to the listener as the owner name. This includes edits
        // made by setText when a customer is loaded.
        etNomeCliente.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clienteListener.setProprietario(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etTelefone.addTextChangedListener(new PhoneTextWatcher(etTelefone));
        etCelular.addTextChangedListener(new PhoneTextWatcher(etCelular));
        etCgcCpf.addTextChangedListener(new CpfCnpjTextWatcher(etCgcCpf));
        etDataVenda.addTextChangedListener(new DateTextWatcher(etDataVenda));
        etDataNascimento.addTextChangedListener(new DateTextWatcher(etDataNascimento));
        etCep.addTextChangedListener(new CepTextWatcher(etCep));

        // Searches customers by the typed CPF/CNPJ. An empty field only shows a warning. Otherwise
        // the formatting is removed, the person type is derived from the digit count, and the
        // current codigoCliente is sent along.
        btBuscarCpf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (etCgcCpf.getText().toString().isEmpty()) {
                    DialogHelper.showOkDialog(activity.getFragmentManager(), "Atenção!", "Insira o CPF/CNPJ.", null);
                } else {
                    String cgcCpf = StringUtil.limpaCgcCpf(etCgcCpf.getText().toString());
                    retornaCgcCpfValidado(cgcCpf);
                    // 11 digits give "F" and 14 give "J"; see validaCgcCpf for the other counts.
                    String tpPessoa = validaCgcCpf(cgcCpf);

                    BuscarClienteCheckinParametros buscarClienteCheckinParametros = new BuscarClienteCheckinParametros(cgcCpf, tpPessoa, codigoCliente);
                    buscarCliente(buscarClienteCheckinParametros);
                }
            }
        });

        llAlterar.setOnClickListener(new View.OnClickListener() { // Ao alterar, Tela se adapta para dar entrada de novo veiculo
            @Override
            public void onClick(View v) {

                // The button toggles between starting and cancelling a chassis change. With a
                // chassis shown, confirming moves the current vehicle into veiculoAux and loads an
                // empty VeiculoCheckin, which clears the chassis field. The next tap finds that
                // field empty and takes the else branch, which restores veiculoAux. Declining puts
                // the captured chassis text back.
                final String chassiAnterior = etChassi.getText().toString();
                if (alterar == false && !etChassi.getText().toString().isEmpty()) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Atenção");
                    builder.setMessage("Ao alterar o chassi os itens do Checklist serão perdidos. Deseja continuar?").setCancelable(false);
                    DialogInterface.OnClickListener onclickYes = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ivAlterar.setImageResource(R.drawable.clear);
                            tvAlterar.setText("Cancelar Alteração");
                            alterar = true;

                            // Keeps the earlier backup when no vehicle is current, so a repeated
                            // change still restores the first vehicle.
                            veiculoAux = veiculoCliente == null ? veiculoAux : veiculoCliente;

                            // Leaves Alterar usable as the cancel button, greys out Adicionar, and
                            // reopens the plate search for the next vehicle.
                            desabilitaBotoesVeiculo(false, true, false);
                            switcherVeiculo(false, false);

                            veiculoCliente = null;
                            // atualizarFormularioVeiculo assigns its argument to veiculoCliente.
                            // After this call veiculoCliente is therefore the new empty object,
                            // not null, and the listener receives that object's chassis and sale
                            // date.
                            atualizarFormularioVeiculo(new VeiculoCheckin());

                            alterar = false;
                            hasVeiculo = true;

                            modoVeiculo = "A";
                        }
                    };

                    DialogInterface.OnClickListener onclickNo = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            etChassi.setText(chassiAnterior);
                            dialog.dismiss();
                        }
                    };
                    builder.setPositiveButton("Sim", onclickYes);
                    builder.setNegativeButton("Cancelar", onclickNo);
                    builder.show();

                } else {
                    // Cancel path: resets the label and icon, locks the plate search again, and
                    // reloads the kept vehicle into the form.
                    tvAlterar.setText("Alterar Chassi");
                    ivAlterar.setImageResource(R.drawable.content_edit);
                    alterar = false;
                    modoVeiculo = "A";

                    desabilitaBotoesVeiculo(false, false, true);
                    atualizarFormularioVeiculo(veiculoAux);
                }
            }
        });

        llAdicionar.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new vehicle for the same customer. The header keeps only the name, the
                // vehicle fields are cleared, Alterar is greyed out and the plate search is
                // opened. Because veiculoCliente becomes null, later saves insert the vehicle.
                clienteListener.atualizaDadosCabecalho(cliente.getNomeCliente(), null, null);
                limparCamposVeiculo();
                desabilitaBotoesVeiculo(true, false, false);
                switcherVeiculo(false, false);
                if (veiculoCliente != null) {
                    veiculoCliente = null;
                }
            }
        }));

        btBuscarChassi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the plate is required to start here. buscarVeiculo then accepts either a
                // plate of 6 or 7 characters or a 17-character chassis.
                if (etPlaca.getText().toString().isEmpty()) {
                    DialogHelper.showOkDialog(activity.getFragmentManager(), "Atenção!", "Insira a placa.", null);
                } else {
                    buscarVeiculo();
                }
            }
        });

        btBuscarCep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (etCep.getText().toString().isEmpty()) {
                    DialogHelper.showOkDialog(activity.getFragmentManager(), "Atenção!", "Insira o CEP.", null);
                } else if (etCep.getText().toString().length() < 9) {
                    // The length check counts the formatted text. "12345-678" has 9 characters, so
                    // it passes, and it is sent as "12345678" once the hyphen is removed.
                    DialogHelper.showOkDialog(activity.getFragmentManager(), "Atenção!", "CEP inválido.", null);
                } else {
                    BuscarCepClienteCheckinParametros buscarCepClienteCheckinParametros = new BuscarCepClienteCheckinParametros(etCep.getText().toString().replaceAll("-", ""));
                    buscarCep(buscarCepClienteCheckinParametros);
                }
            }
        });

        // The contact form comes from the listener's customer, not from the cliente field, and
        // defaults to 1.
        if (clienteListener.getClienteCheckin() != null) {
            formaContato = clienteListener.getClienteCheckin().getFormaContato();
        } else {
            formaContato = 1; // matenha o telefone padrao
        }

        // Codes outside 1 to 4 leave the group with no button checked.
        if (formaContato == 1) {
            rgFormaContato.check(R.id.rbTelefone);
        } else if (formaContato == 2) {
            rgFormaContato.check(R.id.rbEmail);
        } else if (formaContato == 3) {
            rgFormaContato.check(R.id.rbSMS);
        } else if (formaContato == 4) {
            rgFormaContato.check(R.id.rbWhatsApp);
        }

        rgFormaContato.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the first three is stored as 4, including the -1 that
                // RadioGroup reports when the check is cleared.
                if (checkedId == R.id.rbTelefone)
                    formaContato = 1; // Telefone
                else if (checkedId == R.id.rbEmail)
                    formaContato = 2; // Email
                else if (checkedId == R.id.rbSMS)
                    formaContato = 3; // SMS
                else
                    formaContato = 4; // WhatsApp
            }
        });

        //Passante
        if (!clienteListener.isPassante()) {// vem de agenda
            // Here the CPF/CNPJ search is hidden and the form is filled from the state loaded in
            // onCreate. The header is updated only when both a customer and a vehicle exist.
            btBuscarCpf.setVisibility(View.GONE);
            if (cliente != null) {
                atualizarFormularioCliente(cliente);
            }
            if (veiculoCliente != null) {
                atualizarFormularioVeiculo(veiculoCliente);
            }
            if (cliente != null && veiculoCliente != null) {
                clienteListener.atualizaDadosCabecalho(cliente.getNomeCliente(), veiculoCliente.getDescModelo(), veiculoCliente.getPlaca());
            }
        } else {
            // passante: busca por CPF/CNPJ habilitada
            btBuscarCpf.setVisibility(View.VISIBLE);
        }

        // Each tap builds a new popup. buildPopupModelosVeiculoView must run after
        // buildPopupModelosVeiculo, because it looks up views inside layoutPopupModelos.
        etModelo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildPopupModelosVeiculo();
                PopupHandler.definirTamanhoPopup(activity, ClienteFragment.WIDTH_POPUP_MODELOS, ClienteFragment.HEIGHT_POPUP_MODELOS, popupModelos);
                buildPopupModelosVeiculoView();
            }
        });

        spCores.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Position 0 clears the colour code. Any other position p takes the code at index
                // p - 1 of the listener's list; for example, position 3 reads
                // getListaCores().get(2).
                if (!spCores.getSelectedItem().toString().equals("")) {

                    if (position == 0) {
                        codigoCorSelecionada = "";
                    } else {
                        codigoCorSelecionada = clienteListener.getListaCores()
                                .get(position - 1).getCodigo();
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spTiposVia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Same offset rule as the colour spinner. The via code chosen here is sent as
                // tipoVia by salvarCliente.
                if (!spTiposVia.getSelectedItem().toString().equals("")) {

                    if (position == 0) {
                        codigoViaSelecionada = "";
                    } else {
                        codigoViaSelecionada = clienteListener.getListaVias()
                                .get(position - 1).getCodigo();
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spTiposCombustivel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Same offset rule. The fuel code chosen here is sent by salvarVeiculo.
                if (!spTiposCombustivel.getSelectedItem().toString().equals("")) {

                    if (position == 0) {
                        codigoTipoCombustivelSelecionado = "";
                    } else {
                        codigoTipoCombustivelSelecionado = clienteListener
                                .getListaTiposCombustivel().get(position - 1)
                                .getCodigo();
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        if (veiculoCliente != null) {
            if (veiculoCliente.getQuilometragem() != 0) {

                tvQuilometragem.setEnabled(false);
                etQuilometragem.setEnabled(false);
            }
        }

        // Opens the customer fields, but always locks the CPF/CNPJ field and its search. The
        // branches below reopen them wherever a new customer may be looked up.
        switcherCliente(true);

        // Se for Aberto por Agendado
        if (veiculoCliente != null && cliente != null) {
            // With both customer and vehicle loaded, Alterar and Adicionar stay usable and the
            // plate search is locked.
            desabilitaBotoesVeiculo(false, false, true);  // desabilita placa e ativa botao de Alteração
        }

        // Without a vehicle, both buttons are greyed out and the plate search is open. When the
        // listener has a plate or the agenda has a chassis, they are copied in and a search starts
        // at once. A plate of "S/P" is not copied, and hyphens are removed, so "ABC-1234" becomes
        // "ABC1234".
        if (veiculoCliente == null) {
            desabilitaBotoesVeiculo(true, true, false);
            switcherVeiculo(false, false);

            if (StringUtils.isNotBlank(clienteListener.getPlacaVeiculo()) || StringUtils.isNotBlank(CheckinActivity.agendaCliente.getChassiVeiculo())) {
                etChassi.setText(CheckinActivity.agendaCliente.getChassiVeiculo());
                if (clienteListener.getPlacaVeiculo() != null && !clienteListener.getPlacaVeiculo().equals("S/P")) {
                    etPlaca.setText(clienteListener.getPlacaVeiculo().replace("-", ""));
                }

                buscarVeiculo();
            }
        } else {
            // A loaded vehicle opens its fields with the chassis locked. The plate text is
            // reopened here, but its search button keeps the state set above.
            switcherVeiculo(true, false);
            tvPlaca.setAlpha(1);
            etPlaca.setEnabled(true);
        }

        // Without a customer, all customer fields are locked and only the CPF/CNPJ search stays
        // usable.
        if (cliente == null) {
            switcherCliente(false);
            tvCgcCpf.setEnabled(true);
            etCgcCpf.setEnabled(true);
            btBuscarCpf.setEnabled(true);
            btBuscarCpf.setAlpha(1);
        }

        return rootView;
    }

    /**
     * Validates the customer fields, builds a Cliente from them, stores it in the cliente field
     * and posts it in mode modo. A response marked ok continues in onPostManterDadosClientes; any
     * other response shows a warning. The return value is decided before the response arrives:
     * true only when validation passed and modo is "A", false for "I" or for failed validation.
     * buildPopupClienteAguarda uses it to decide whether to save the vehicle itself.
     */
    public boolean salvarCliente(String modo) throws Exception {
        int codigoCliente;
        String nomeCliente = "";
        String cpfCNPJ = "";
        String telefone = "";
        String rgIE = null;
        String celular = "";
        String email = "";
        String endereco = "";
        String cidade = "";
        String estado = "";
        String tipoVia = "";
        String complementoEndereco = "";
        String bairro = "";
        String cep = "";
        String dddTelefone = "";
        String dddCelular = "";
        String tipoPessoa = "";
        Date dtaNascimento = null;
        boolean indMalaDireta = false;
        int tipoContato = 0;

        if (validaCamposObrigatorios()) {
            cpfCNPJ = etCgcCpf.getText().toString();

            // removendo caracteres especiais
            cpfCNPJ = cpfCNPJ.replaceAll("[^0-9]", "");

            // Only digits remain, so "123.456.789-09" becomes "12345678909", which validaCgcCpf
            // types as "F".
            tipoPessoa = validaCgcCpf(cpfCNPJ);

            nomeCliente = etNomeCliente.getText().toString();
            // The phone text is split on spaces. Characters 1 and 2 of the first token become the
            // area code, and the second token loses its hyphen. For "(11) 98765-4321" this gives
            // "11" and "987654321". Text with no space, or a first token shorter than three
            // characters, throws.
            if (!etTelefone.getText().toString().isEmpty()) {
                String[] tokensPhone = etTelefone.getText().toString().split(" ");
                dddTelefone = tokensPhone[0].substring(1, 3);
                telefone = tokensPhone[1].replace("-", "");
            }

            if (!etCelular.getText().toString().isEmpty()) {
                String[] tokensCelular = etCelular.getText().toString().split(
                        " ");
                dddCelular = tokensCelular[0].substring(1, 3);
                celular = tokensCelular[1].replace("-", "");
            }

            email = etEmail.getText().toString();
            endereco = etEndereco.getText().toString();
            complementoEndereco = etComplemento.getText().toString();
            cidade = etCidade.getText().toString();
            estado = etUF.getText().toString();
            tipoVia = codigoViaSelecionada;
            bairro = etBairro.getText().toString();
            // The code is the 1-based position of the checked button in the group; see
            // getFormaContato.
            tipoContato = getFormaContato(rgFormaContato.getCheckedRadioButtonId());
            // Sent without the hyphen, so "12345-678" becomes "12345678".
            cep = etCep.getText().toString().replace("-", "");

            // An empty birth date stays null. Any other text must match dd/MM/yyyy, or parse
            // throws ParseException out of this method.
            if (!etDataNascimento.getText().toString().isEmpty())
                dtaNascimento = formatter.parse(etDataNascimento.getText().toString());

            indMalaDireta = true;
            codigoCliente = this.codigoCliente;

            Integer conexao = null;

            // Positional constructor; the nulls and the 0 fill fields not edited on this screen.
            // cliente is replaced before the request, so it holds the typed data even if the save
            // later fails.
            cliente = new Cliente(codigoCliente, nomeCliente, null, cpfCNPJ, telefone, dddTelefone, celular,
                    dddCelular, null, null, email, endereco, cidade, tipoVia, estado, null, 0, null, cep,
                    dtaNascimento, bairro, tipoContato, tipoPessoa, complementoEndereco, indMalaDireta);

            // The branch's company and dealer ids are parsed as ints, and so is the user code. A
            // non-numeric value throws NumberFormatException before the progress dialog appears.
            Filial filial = HONDAMobile.FilialOnline;

            ManterDadosClienteChamada manterDadosClienteChamada = new ManterDadosClienteChamada(Integer.parseInt(codigoUsuario), modo, cliente,
                    Integer.parseInt(filial.getIdEmpresa()), Integer.parseInt(filial.getIdRevenda()), filial.getBandeira());

            // Closed by the error callback or the completion callback below.
            DialogHelper.showProgressDialog(activity.getFragmentManager(), "Salvando dados do cliente...");
            // The request runs on the io scheduler and the callbacks run on the main thread,
            // because they update views and show dialogs.
            compositeDisposable.add(checkinRepository.manterDadosCliente(manterDadosClienteChamada)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> {
                                try {
                                    if (response.getResposta().isOk()) {
                                        onPostManterDadosClientes(response);
                                    } else {
                                        DialogHelper.showOkDialog(activity.getFragmentManager(), "Atenção!", "Não foi possível salvar os dados do cliente.", null);
                                    }
                                } catch (Exception e) {
                                    ErrorHandler.handle(activity.getFragmentManager(), e);
                                }
                            },
                            e -> {
                                ErrorHandler.handle(activity.getFragmentManager(), DMSErrorHandler.CheckErrorResponse(e));
                                DialogHelper.dismissProgressDialog(activity.getFragmentManager());
                            },
                            () -> DialogHelper.dismissProgressDialog(activity.getFragmentManager())
                    ));

            return modo.equals("A") ? true : false;
        }
        return false;
    }

    /**
     * Continues a successful customer save. It stores the returned customer code, removes red
     * validation borders and attaches the customer to the listener's Checkin, creating one if
     * needed. Then it picks the next step in order: a pending owner change; an existing vehicle
     * saved in the mode from the header update; a new vehicle when the vehicle fields validate;
     * or, with no check-in yet and a chassis or plate typed, check-in creation. The third test
     * shows a warning dialog when the vehicle form is incomplete.
     */
    private void onPostManterDadosClientes(ManterDadosClienteResposta manterDadosClienteResposta) throws Exception {
        isPassante = false;
        // The header update returns the passante flag. True selects insert mode "I" and false
        // selects update mode "A" for the vehicle save below. This local variable shadows the
        // field set just above.
        boolean isPassante = clienteListener.atualizaDadosCabecalho(etNomeCliente.getText().toString(), etModelo.getText().toString(), etPlaca.getText().toString());

        String modo = isPassante ? "I" : "A";

        // The server's code replaces the local one. A customer inserted with code 0 therefore
        // carries its new code into the vehicle save and owner change that follow.
        int codigoCliente = manterDadosClienteResposta.getCodigoCliente();
        this.codigoCliente = codigoCliente;
        cliente.setCodigoCliente(codigoCliente);

        // Resets the borders that validaCamposObrigatorios and validaCamposObrigatoriosVeiculo set
        // to red_rounded_border_1dp.
        etCgcCpf.setBackgroundResource(R.drawable.apptheme_textfield_default_holo_light);
        etTelefone.setBackgroundResource(R.drawable.apptheme_textfield_default_holo_light);
        etCelular.setBackgroundResource(R.drawable.apptheme_textfield_default_holo_light);
        etEmail.setBackgroundResource(R.drawable.apptheme_textfield_default_holo_light);
        spTiposVia.setBackgroundResource(R.drawable.apptheme_spinner_default_holo_light);
        etUF.setBackgroundResource(R.drawable.apptheme_textfield_default_holo_light);
        etModelo.setBackgroundResource(R.drawable.apptheme_textfield_default_holo_light);
        etAnoModelo.setBackgroundResource(R.drawable.apptheme_textfield_default_holo_light);
        etAnoFabricacao.setBackgroundResource(R.drawable.apptheme_textfield_default_holo_light);
        etQuilometragem.setBackgroundResource(R.drawable.apptheme_textfield_default_holo_light);
        etPlaca.setBackgroundResource(R.drawable.apptheme_textfield_default_holo_light);
        etChassi.setBackgroundResource(R.drawable.apptheme_textfield_default_holo_light);

        if (clienteListener.getCheckin() == null) {
            clienteListener.setCheckin(new Checkin());
        }
        clienteListener.getCheckin().setCliente(cliente);

        if (trocarProprietario) {
            trocarProprietarioVeiculo();
        } else if (veiculoCliente != null) {
            salvarVeiculo(modo, getQuilometragem(etQuilometragem.getText().toString()));
        } else if (validaCamposObrigatoriosVeiculo()) {
            modo = "I";
            salvarVeiculo(modo, getQuilometragem(etQuilometragem.getText().toString()));
        } else if (clienteListener.getCodigoCheckin() == CheckinActivity.CODIGO_CHECKIN_NULO && (etChassi.getText().length() > 0 || etPlaca.getText().length() > 0)) {
            modo = "I";
            clienteListener.callManterCheckin(modo, null);
        }

        // Set whichever branch ran, as long as the customer save itself succeeded.
        CheckinActivity.salvou = true;
    }

    /**
     * Validates the vehicle fields, builds a VeiculoCheckin from them and posts it with PostTask
     * as MANTER_DADOS_VEICULO; onTaskFinished handles the answer. Before the request it settles
     * the mileage against the listener's value and pushes chassis, sale date and plate to the
     * listener. Year and date parsing may throw, and the exception reaches the caller.
     */
    public void salvarVeiculo(String modo, Integer quilometragem) throws Exception {
        // Pegando dados do veículo
        if (validaCamposObrigatoriosVeiculo()) {
            String nomeCliente = etNomeCliente.getText().toString();
            String chassi = etChassi.getText().toString();
            // Validation ensures four characters. Non-digit text still makes parseInt throw
            // NumberFormatException to the caller.
            int anoFabricacao = Integer.parseInt(etAnoFabricacao.getText().toString());
            int anoModelo = Integer.parseInt(etAnoModelo.getText().toString());
            Date dataVenda = formatter.parse(etDataVenda.getText().toString());
            String modelCode = etModelCode.getText().toString();
            String modelo = etModelo.getText().toString();

            //salvar a quilometragem (a walk-in's vehicle typed in has none yet)
            if (clienteListener.getQuilometragem() == null || clienteListener.getQuilometragem() <= quilometragem) {
                // The typed mileage is kept only when the listener has none or the typed value is
                // not lower. With the listener at 12000, typing 13000 stores 13000 and makes the
                // field's previous value the old mileage. Typing 11500 keeps 12000 and records
                // 11500 as the old mileage.
                quilometragemAntiga = this.quilometragem;
                this.quilometragem = quilometragem;
                ((ClienteListener) getActivity()).setQuilometragem(this.quilometragem);
                ((ClienteListener) getActivity()).setQuilometragemAntiga(quilometragemAntiga);

                clienteListener.setQuilometragem(quilometragem);
            } else {
                quilometragemAntiga = quilometragem;
                this.quilometragem = clienteListener.getQuilometragem();
            }

            // The plate is sent without its hyphen.
            String placa = etPlaca.getText().toString().replace("-", "");
            String corExterna = codigoCorSelecionada;
            String tipoCombustivel = codigoTipoCombustivelSelecionado;

            // Atualizando os dados globais
            clienteListener.setChassiAntigo(chassi);
            // The listener's old and current chassis both become the chassis being saved, and its
            // two sale dates both become this sale date.
            clienteListener.setChassiVeiculo(chassi);
            clienteListener.setDataVendaAntigo(dataVenda);
            clienteListener.setDataVenda(dataVenda);
            clienteListener.setPlacaVeiculo(placa);

            ManterDadosVeiculoChamada manterDadosVeiculoChamada = new ManterDadosVeiculoChamada();
            manterDadosVeiculoChamada.setCodigoUsuario(codigoUsuario);

            // Forces insert mode when there is no vehicle or the vehicle has no chassis, whatever
            // mode the caller passed.
            if (veiculoCliente == null || (veiculoCliente != null
                    && (veiculoCliente.getChassi() == null || veiculoCliente.getChassi().isEmpty()))) {
                modo = "I";
            }

            // veiculoCliente is replaced before the request, and onTaskFinished hands this object
            // to the listener when the save succeeds. codigoCliente is the field, which
            // onPostManterDadosClientes has just set from the server.
            veiculoCliente = new VeiculoCheckin(chassi, anoFabricacao, anoModelo, dataVenda,
                    modelCode, modelo, this.quilometragem, placa, codigoCliente, corExterna, tipoCombustivel,
                    nomeCliente);
            manterDadosVeiculoChamada.setFilial(HONDAMobile.FilialOnline);
            manterDadosVeiculoChamada.setModo(modo);
            manterDadosVeiculoChamada.setVeiculo(veiculoCliente);

            manterVeiculoTask = new PostTask(activity, listener,
                    manterDadosVeiculoChamada.toJson().toString(),
                    Service.Operation.MANTER_DADOS_VEICULO, MSG_MANTER_DADOS_VEICULO);

            manterVeiculoTask.execute();

        }
    }

    /**
     * Returns the 1-based index of the child whose id equals view, or 1 when none matches. The
     * result matches the formaContato codes (1 telephone, 2 email, 3 SMS, 4 WhatsApp) only while
     * the group's children are in that order. Any other child placed before them shifts the count.
     */
    public int getFormaContato(int view) {
        int formaContato = 1;
        for (int i = 0; i < rgFormaContato.getChildCount(); i++) {
            if (rgFormaContato.getChildAt(i).getId() == view) {
                formaContato = i + 1;
            }
        }
        return formaContato;
    }

    /**
     * Checks the customer form, marks every missing field with a red border, and shows one dialog
     * when anything fails. Returns true only when nothing is missing and the CPF/CNPJ has a valid
     * length.
     */
    public boolean validaCamposObrigatorios() {
        int valido = 0;
        boolean cpfCnpjValido = true;

        // A shown, empty CPF/CNPJ field counts as missing, and a disabled field is skipped.
        // Otherwise only its digit count is checked, which must be 11 or 14. A hidden but enabled
        // empty field reaches the length check and fails it.
        if (etCgcCpf.isShown() && etCgcCpf.getText().toString().isEmpty()) {
            valido = 1;
            etCgcCpf.setBackgroundResource(R.drawable.red_rounded_border_1dp);
        } else if (!etCgcCpf.isEnabled()) {
            //Esta bloqueado, nao valida campo
        } else {
            if (!validateCpfCnpj(etCgcCpf.getText().toString())) {
                cpfCnpjValido = false;
            }
        }
        if (etNomeCliente.getText().toString().isEmpty()) {
            valido = 1;
            etNomeCliente.setBackgroundResource(R.drawable.red_rounded_border_1dp);
        }
        // Either phone is enough; both get a red border only when both are empty.
        if (etTelefone.getText().toString().isEmpty() && etCelular.getText().toString().isEmpty()) {
            valido = 1;
            etTelefone.setBackgroundResource(R.drawable.red_rounded_border_1dp);
            etCelular.setBackgroundResource(R.drawable.red_rounded_border_1dp);
        }
        if (etEmail.getText().toString().isEmpty()) {
            valido = 1;
            etEmail.setBackgroundResource(R.drawable.red_rounded_border_1dp);
        }
        // An empty code means the "Selecione" placeholder is still selected.
        if (((CampoChaveString) spTiposVia.getSelectedItem()).getCodigo().isEmpty()) {
            valido = 1;
            spTiposVia.setBackgroundResource(R.drawable.red_rounded_border_1dp);
        }

        if (etUF.getText().toString().isEmpty()) {
            valido = 1;
            etUF.setBackgroundResource(R.drawable.red_rounded_border_1dp);
        }

        if (valido == 1 || cpfCnpjValido == false) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Campos obrigatórios!");
            String mensagem = "";
            // The short message is used only when the CPF/CNPJ length is the sole problem. Any
            // missing field produces the generic message.
            if (cpfCnpjValido == false && valido == 0) {
                mensagem += " CNPJ/CPF inválido.";
            } else {
                mensagem = "Preencha os campos em destaque antes de salvar! \n";
            }
            builder.setMessage(mensagem).setCancelable(false);
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            };
            builder.setPositiveButton("Ok", dialogClickListener);
            builder.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Silent variant of validaCamposObrigatorios: the same checks, stopping at the first failure,
     * with no borders and no dialog. It checks the CPF/CNPJ length even when the field is
     * disabled, and through validateCpfCnpj it may update tpPessoa. onTaskFinished uses it to
     * decide whether the typed customer can be saved for an owner change.
     */
    public boolean validaCamposCliente() {
        // Validando os campos do cliente dados obrigatórios
        if (etCgcCpf.isShown() && etCgcCpf.getText().toString().isEmpty()) {
            return false;
        } else if (!validateCpfCnpj(etCgcCpf.getText().toString())) {
            return false;
        } else if (etNomeCliente.getText().toString().isEmpty()) {
            return false;
        } else if (etTelefone.getText().toString().isEmpty() && etCelular.getText().toString().isEmpty()) {
            return false;
        } else if (etEmail.getText().toString().isEmpty()) {
            return false;
        } else if (((CampoChaveString) spTiposVia.getSelectedItem()).getCodigo()
                .isEmpty()) {
            return false;
        } else if (etUF.getText().toString().isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Checks the vehicle form, marks failures in red, and shows one warning dialog when anything
     * fails. Returns false on any failure. An unexpected exception also returns false, without a
     * dialog. As a side effect, an empty mileage is set to "0".
     */
    public boolean validaCamposObrigatoriosVeiculo() {

        boolean retorno = true;
        int valido = 0;

        try {

            // Validando os campos do veiculo dados obrigatórios
            if (etModelo.getText().toString().isEmpty()) {
                valido = 1;
                etModelo.setBackgroundResource(R.drawable.red_rounded_border_1dp);
            }

            //Chassi ou placa
            if (etPlaca.getText().toString().isEmpty() && etChassi.getText().toString().isEmpty()) {
                valido = 1;
                etPlaca.setBackgroundResource(R.drawable.red_rounded_border_1dp);
                etChassi.setBackgroundResource(R.drawable.red_rounded_border_1dp);
            }

            if(etQuilometragem.getText().toString().isEmpty()){
                etQuilometragem.setText("0");
            }

            // Each year must be exactly four characters long.
            if (etAnoFabricacao.getText().toString().isEmpty() || etAnoFabricacao.getText().toString().length() != 4) {
                valido = 1;
                etAnoFabricacao.setBackgroundResource(R.drawable.red_rounded_border_1dp);
            }
            if (etAnoModelo.getText().toString().isEmpty() || etAnoModelo.getText().toString().length() != 4) {
                valido = 1;
                etAnoModelo.setBackgroundResource(R.drawable.red_rounded_border_1dp);
            }
            if (etDataVenda.getText().toString().isEmpty()) {
                valido = 1;
                etDataVenda.setBackgroundResource(R.drawable.red_rounded_border_1dp);
            }

            // The chassis must have exactly 17 characters. A form with a plate and no chassis
            // passes the plate-or-chassis test above but still fails here.
            if (etChassi.getText().toString().isEmpty() || etChassi.getText().toString().length() != 17) {
                valido = 1;
                etChassi.setBackgroundResource(R.drawable.red_rounded_border_1dp);
            }

            if (valido == 1) {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Campos obrigatórios!");
                String mensagem = "Preencha os campos em destaque antes de salvar! \n";
                builder.setMessage(mensagem).setCancelable(false);
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                };
                builder.setPositiveButton("Ok", dialogClickListener);
                builder.show();
                retorno = false;
            }

        } catch (Exception e) {
            retorno = false;
        }

        return retorno;

    }

    /**
     * Removes "." thousand separators before parsing, so "12.345" gives 12345 and an empty string
     * gives 0. Any other non-digit character throws NumberFormatException.
     */
    public Integer getQuilometragem(String quilometragem) {
        return Integer.parseInt(!quilometragem.isEmpty() ? quilometragem.replace(".", "") : "0");
    }

    /**
     * Judges a CPF/CNPJ by digit count alone, after dropping non-digits. 11 digits set tpPessoa to
     * 1 and 14 set it to 2, both returning true. Any other count returns false and leaves tpPessoa
     * as it was.
     */
    private boolean validateCpfCnpj(String cgcCpfValue) {
        String newVal = cgcCpfValue.trim().replaceAll("\\D", "");
        int length = newVal.length();

        if (length == 11) {
            this.tpPessoa = 1;
            return true;
        } else if (length == 14) {
            this.tpPessoa = 2;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Posts a vehicle lookup by chassis and plate for the branch; the answer arrives in
     * onTaskFinished under BUSCAR_VEICULO. The request is refused only when the plate is neither 6
     * nor 7 characters and the chassis is not 17. So "ABC1234" with no chassis is sent, and so is
     * an empty plate with a 17-character chassis.
     */
    private void buscarVeiculo() {

        String chassi = etChassi.getText().toString().trim();
        // Hyphens added by PlacaTextWatcher are removed before the length is measured.
        String placa = etPlaca.getText().toString().trim().replace("-", "");
        String codigoFilial = HONDAMobile.FilialOnline.getCodigoFilial();

        if (placa.length() != 6 && placa.length() != 7 && chassi.length() != 17) {
            DialogHelper.showOkDialog(activity.getFragmentManager(), "Atenção!", "Placa inválida.", null);
        } else {
            BuscarVeiculoChamada buscarVeiculoChamada = new BuscarVeiculoChamada();
            try {


                buscarVeiculoChamada.setChassi(chassi);
                buscarVeiculoChamada.setPlaca(placa);
                buscarVeiculoChamada.setCodigoFilial(codigoFilial);


                // Executando chamada para buscar o VEICULO
                buscarVeiculoTask = new PostTask(activity, listener,
                        buscarVeiculoChamada.toJson().toString(),
                        Service.Operation.BUSCAR_VEICULO, MSG_BUSCAR_VEICULO);
                buscarVeiculoTask.execute();

            } catch (JSONException e) {
                ErrorHandler.handle(activity.getFragmentManager(), e);
            }
        }
    }

    /**
     * Searches customers and applies the result. Each response reopens the customer fields and an
     * empty plate, and locks the whole form when the agenda reports an open service order. No
     * result reopens the CPF/CNPJ search, warns, and shows the add button. Several results open
     * the selection dialog. A single result that fits the loaded vehicle, or any single result
     * when there is no vehicle, fills the form and becomes the listener's Checkin. A result for
     * another owner fills the form and offers an owner change.
     */
    public void buscarCliente(BuscarClienteCheckinParametros buscarClienteCheckinParametros) {
        compositeDisposable.add(checkinRepository.buscarClienteCheckin(buscarClienteCheckinParametros)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            switcherCliente(true);
                            if (veiculoCliente != null) {
                                // Keeps the chassis change button hidden once a vehicle is loaded.
                                llAlterar.setVisibility(View.GONE);
                            }

                            if (etPlaca.getText().toString().isEmpty()) {
                                etPlaca.setEnabled(true);
                                btBuscarChassi.setEnabled(true);
                            }

                            boolean bloqueio = false;
                            //Os dados entram bloqueados caso tenha uma OS aberta
                            if (CheckinActivity.agendaCliente.isOrdemServicoAberta()) {
                                // With an open service order, every vehicle button, all vehicle
                                // and customer fields, and the contact choice are locked.
                                desabilitaBotoesVeiculo(true, true, true);
                                switcherVeiculo(false, false);
                                switcherCliente(false);
                                tvQuilometragem.setEnabled(false);
                                // Disabling a RadioGroup does not disable its children, so each
                                // radio button is disabled as well.
                                rgFormaContato.setEnabled(false);
                                rbTelefone.setEnabled(false);
                                rbEmail.setEnabled(false);
                                rbSms.setEnabled(false);
                                rbrbWhatsApp.setEnabled(false);
                                llTrocaProprietario.setEnabled(false);
                                llTrocaProprietario.setAlpha(0.5f);
                            }

                            List<Cliente> clientes = response.getCliente();
                            // Padding happens before the results are shown or selected; see
                            // fillcpf.
                            fillcpf(clientes);

                            if (clientes != null && !clientes.isEmpty()) {
                                if (clientes.size() > 1) {
                                    selecionarCliente(clientes);
                                } else {

                                    // With no vehicle loaded, any single result is accepted. With
                                    // a vehicle, only a customer whose code equals the vehicle
                                    // owner's code is accepted.
                                    if (veiculoCliente == null || validaCodigoCliente(clientes.get(0).getCodigoCliente(), veiculoCliente.getCodigoCliente())) {
                                        atualizarFormularioCliente(clientes.get(0));

                                        // A new Checkin replaces whatever the listener held.
                                        // cliente here is the customer that
                                        // atualizarFormularioCliente has just assigned.
                                        Checkin checkin = new Checkin();
                                        checkin.setCliente(cliente);
                                        if (veiculoCliente != null) {
                                            checkin.setVeiculoCliente(veiculoCliente);
                                        }

                                        clienteListener.setCheckin(checkin);
                                        clienteListener.setClienteCheckin(cliente);

                                        // When no check-in exists yet and a vehicle is loaded, one
                                        // is created in insert mode. bloqueio then skips
                                        // gerenciaDados below for this response.
                                        if (clienteListener.getCodigoCheckin() == CheckinActivity.CODIGO_CHECKIN_NULO && veiculoCliente != null) {
                                            clienteListener.callManterCheckin("I", null);
                                            bloqueio = true;
                                        }
                                    } else if (!clientes.isEmpty() && veiculoCliente != null && !validaCodigoCliente(clientes.get(0).getCodigoCliente(), veiculoCliente.getCodigoCliente())) {
                                        // The found customer is shown even though the vehicle
                                        // belongs to another owner. The dialog lets the user move
                                        // the vehicle to this customer.
                                        atualizarFormularioCliente(clientes.get(0));
                                        dialogTrocaProprietario();
                                    }
                                }
                                // Runs for both the single-result and the several-results cases,
                                // unless a check-in creation was just requested.
                                if (!bloqueio) {
                                    clienteListener.gerenciaDados();
                                }
                            } else {
                                tvCgcCpf.setEnabled(true);
                                etCgcCpf.setEnabled(true);
                                btBuscarCpf.setEnabled(true);
                                btBuscarCpf.setAlpha(1);

                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle("Atenção");
                                builder.setMessage("Cliente não encontrado!").setCancelable(false);
                                DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                                };
                                builder.setPositiveButton("Ok", dialogClickListener);
                                builder.show();

                                llAdicionarCliente.setVisibility(View.VISIBLE);
                            }
                        },
                        e -> {
                            // Error callbacks receive a Throwable. A non-Exception throwable is
                            // wrapped, because ErrorHandler.handle takes an Exception.
                            if (e instanceof Exception) {
                                ErrorHandler.handle(activity.getFragmentManager(), (Exception) e);
                            } else {
                                ErrorHandler.handle(activity.getFragmentManager(), new Exception(e));
                            }
                        }
                ));
    }

    /**
     * Names the vehicle's owner and offers one button, which runs trocarProprietarioVeiculo. The
     * dialog cannot be cancelled, so that button is the only way to close it. An exception raised
     * while starting the change is passed to ErrorHandler.
     */
    private void dialogTrocaProprietario() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Atenção");
        builder.setMessage("O proprietário do veículo é " + veiculoCliente.getNomeCliente() + ". O que deseja fazer?")
                .setCancelable(false);

        DialogInterface.OnClickListener trocaProprietario = (dialog, which) -> {
            try {
                trocarProprietarioVeiculo();
                dialog.dismiss();
            } catch (Exception e) {
                ErrorHandler.handle(activity.getFragmentManager(), e);
            }
        };

        builder.setNegativeButton("Trocar Proprietário", trocaProprietario);
        builder.show();
    }

    /**
     * Left-pads each result's number with zeros according to person type: 11 digits for "F" and 14
     * for "J". For example, an "F" customer with "1234567890" gets "01234567890". Other types are
     * left as they are, and a null or empty list is ignored.
     */
    private void fillcpf(List<Cliente> clientes) {
        if (clientes != null && clientes.size() > 0) {
            for (int i = 0; i < clientes.size(); i++) {
                Cliente cliente = clientes.get(i);
                if (cliente.getTpPessoa().equals("F")) {
                    cliente.setCgcCpf(StringUtils.leftPad(cliente.getCpfCNPJ(), 11, "0"));
                } else if (cliente.getTpPessoa().equals("J")) {
                    cliente.setCgcCpf(StringUtils.leftPad(cliente.getCpfCNPJ(), 14, "0"));
                }
            }
        }
    }

    /**
     * Fills city, state, via, street and district from the CEP lookup. The complement typed by the
     * user is not touched.
     */
    public void buscarCep(BuscarCepClienteCheckinParametros buscarCepClienteCheckinParametros) {
        compositeDisposable.add(checkinRepository.buscarCepClienteCheckin(buscarCepClienteCheckinParametros)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> atualizarFormularioEndereco(
                                response.getCidade(),
                                response.getEstado(),
                                response.getTipoVia(),
                                response.getEndereco(),
                                response.getBairro()
                        ),
                        e -> {
                            if (e instanceof Exception) {
                                ErrorHandler.handle(activity.getFragmentManager(), (Exception) e);
                            } else {
                                ErrorHandler.handle(activity.getFragmentManager(), new Exception(e));
                            }
                        }
                ));
    }

    /**
     * Moves the vehicle in the chassis field to the current codigoCliente for this branch and
     * check-in. It sends the typed name, or the vehicle owner's name when the field is empty. On
     * success it confirms, keeps the vehicle as veiculoAux, locks the plate search, opens the
     * vehicle fields including the chassis, keeps mileage locked and resets Alterar. A change left
     * pending by a customer save clears its flag and creates the check-in if none exists.
     */
    public void trocarProprietarioVeiculo() {
        String chassi = etChassi.getText().toString();
        String nomeCliente = "";
        if (!etNomeCliente.getText().toString().isEmpty()) {
            nomeCliente = etNomeCliente.getText().toString();
        } else if (veiculoCliente != null) {
            nomeCliente = veiculoCliente.getNomeCliente();
        }

        int codigoEmpresa = Integer.parseInt(HONDAMobile.FilialOnline.getIdEmpresa());
        int codigoRevenda = Integer.parseInt(HONDAMobile.FilialOnline.getIdRevenda());
        // Read from the listener for the request. The success branch compares the fragment's
        // codigoCheckin field instead.
        int codigoCheckin = clienteListener.getCodigoCheckin();

        compositeDisposable.add(clienteRepository.trocaProprietarioVeiculo(new TrocarProprietarioVeiculoParametros(codigoEmpresa, codigoRevenda, codigoCheckin, nomeCliente, chassi, this.codigoCliente))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        success -> {
                            DialogHelper.showOkDialog(
                                    activity.getFragmentManager(),
                                    "Confirmação!",
                                    "Proprietario alterado com sucesso.",
                                    null);

                            veiculoAux = this.veiculoCliente;

                            desabilitaBotoesVeiculo(false, false, true);
                            switcherVeiculo(true, true);
                            tvQuilometragem.setEnabled(false);
                            etQuilometragem.setEnabled(false);

                            ivAlterar.setImageResource(R.drawable.content_edit);
                            tvAlterar.setText("Alterar Chassi");

                            alterar = false;
                            hasVeiculo = true;
                            modoVeiculo = "A";

                            if (trocarProprietario) {
                                trocarProprietario = false;

                                if (this.codigoCheckin == CheckinActivity.CODIGO_CHECKIN_NULO) {
                                    clienteListener.callManterCheckin("I", null);
                                }
                            }

                        },
                        e -> ErrorHandler.handle(activity.getFragmentManager(), DMSErrorHandler.CheckErrorResponse(e))
                ));
    }

    /**
     * Applies a vehicle lookup whose owner needs no change. It locks the plate search, hands the
     * vehicle and its mileage to the listener, stores the model code in preferences, fills the
     * form, and adopts the owner's code as codigoCliente. When no customer is loaded, it then
     * searches customers with the CPF/CNPJ field and that code.
     */
    public void carregarDadosBuscaVeiculo(BuscarVeiculoResposta buscarVeiculoResposta) {

        desabilitaBotoesVeiculo(false, false, true);

        veiculoCliente = buscarVeiculoResposta.getVeiculo();

        clienteListener.setQuilometragem(veiculoCliente.getQuilometragem());

        clienteListener.setVeiculoCliente(veiculoCliente);
        modoVeiculo = "A";

        PreferenceHelper.setCodigoModeloVeiculo(getContext(), veiculoCliente.getCodigoModelo());

        atualizarFormularioVeiculo(buscarVeiculoResposta.getVeiculo());

        codigoCliente = buscarVeiculoResposta.getVeiculo().getCodigoCliente();

        // Each current value moves into the previous one before being overwritten, keeping one
        // step of history.
        chassiAntigo = chassi;
        chassi = buscarVeiculoResposta.getVeiculo().getChassi();

        dataVendaAntiga = dataVenda;
        dataVenda = buscarVeiculoResposta.getVeiculo().getDataVenda();

        Checkin checkin = clienteListener.getCheckin() == null ? new Checkin() : clienteListener.getCheckin();
        checkin.setVeiculoCliente(buscarVeiculoResposta.getVeiculo());

        if (cliente == null) {
            // Formatting characters are removed one at a time, so "11.222.333/0001-44" becomes
            // "11222333000144" and is typed "J".
            String cgcCpf = etCgcCpf.getText().toString().replace(".", "").replace("-", "").replace("/", "").trim();
            retornaCgcCpfValidado(cgcCpf);
            String tipoPessoa = validaCgcCpf(cgcCpf);

            BuscarClienteCheckinParametros buscarClienteCheckinParametros = new BuscarClienteCheckinParametros(cgcCpf, tipoPessoa, codigoCliente);
            buscarCliente(buscarClienteCheckinParametros);
        }

        switcherVeiculo(true, false);

        tvQuilometragem.setEnabled(false);
        etQuilometragem.setEnabled(false);

    }

    /**
     * Shows the customers found by a search in a dialog that cannot be cancelled. The adapter
     * receives this fragment. The dialog is kept in alertDialog so atualizarFormularioCliente can
     * dismiss it when a customer is applied.
     */
    public void selecionarCliente(List<Cliente> clientes) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        selecionarClientesAdapter = new SelecionarClientesAdapter(context, clientes, this);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View remoteLayout = inflater.inflate(R.layout.checkin_cliente_dialog, null);

        lvSelecionarCliente = (ListView) remoteLayout.findViewById(R.id.lv_selecionar_clientes);
        lvSelecionarCliente.setAdapter(selecionarClientesAdapter);

        builder.setView(remoteLayout);

        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Derives the person type from the digit count: 1 to 11 digits give "F", 12 to 14 give "J",
     * and null, empty or more than 14 digits give "". A non-empty string with no digits has length
     * 0 and still gives "F".
     */
    public String validaCgcCpf(String cpf){
        String tipoPessoa = "";

        if (cpf != null && !cpf.isEmpty()){
            String newVal = cpf.trim().replaceAll("\\D", "");
            int length = newVal.length();

            if (length <= 11) {
                tipoPessoa = "F";
            } else if (length <= 14){
                tipoPessoa = "J";
            }
        }

        return tipoPessoa;
    }

    /**
     * Checks the radio button for the code, and the group's change listener then updates
     * formaContato. Codes outside 1 to 4 leave the current choice unchanged.
     */
    public void setFormaContato(int formaContato) {
        if (formaContato == 1) {
            rbTelefone.setChecked(true);
        } else if (formaContato == 2) {
            rbEmail.setChecked(true);
        } else if (formaContato == 3) {
            rbSms.setChecked(true);
        } else if (formaContato == 4) {
            rbrbWhatsApp.setChecked(true);
        }
    }

    /**
     * Selects the fuel entry whose code matches, at list index + 1 because of the placeholder.
     * null selects the placeholder, and an unknown code leaves the selection unchanged. If a code
     * appears twice, the last match wins.
     */
    public void retornaDescricaoTipoCombustivel(String codTipoCombustivel) {
        if (codTipoCombustivel == null) {
            spTiposCombustivel.setSelection(0);
        } else if (clienteListener.getListaTiposCombustivel() != null) {
            for (int i = 0; i < clienteListener.getListaTiposCombustivel()
                    .size(); i++) {
                if (clienteListener.getListaTiposCombustivel().get(i).getCodigo()
                        .equals(codTipoCombustivel)) {
                    spTiposCombustivel.setSelection(PreferenceHelper.isViewDemo(getContext()) ? i + 1 : i + 1);
                }
            }
        }
    }

    /**
     * Same lookup as for fuel, applied to the colour spinner.
     */
    public void retornaDescricaoCor(String codCor) {
        if (codCor == null) {
            spCores.setSelection(0);
        } else if (clienteListener.getListaCores() != null) {

            for (int i = 0; i < clienteListener.getListaCores().size(); i++) {
                if (clienteListener.getListaCores().get(i).getCodigo()
                        .equals(codCor)) {
                    spCores.setSelection(PreferenceHelper.isViewDemo(getContext()) ? i + 1 : i + 1);
                }
            }
        }
    }

    /**
     * Same lookup for via types. It is used when a customer is filled in and when a CEP lookup
     * returns a via code.
     */
    public void retornaDescricaoVia(String CodVia) {
        if (CodVia == null) {
            spTiposVia.setSelection(0);
        } else if (clienteListener.getListaVias() != null) {
            for (int i = 0; i < clienteListener.getListaVias().size(); i++) {
                if (clienteListener.getListaVias().get(i).getCodigo()
                        .equals(CodVia)) {
                    spTiposVia.setSelection(i + 1);
                }
            }
        }
    }

    /**
     * enabled opens or locks the editable vehicle fields and their labels, and chassi controls the
     * chassis field separately. Whatever the arguments, the mileage, model code, last service,
     * service and revision type fields are disabled here. The model code then changes only through
     * the model popup.
     */
    public void switcherVeiculo(boolean enabled, boolean chassi) {
        tvChassi.setEnabled(chassi);
        etChassi.setEnabled(chassi);

        tvQuilometragem.setEnabled(false);
        etQuilometragem.setEnabled(false);

        tvModelo.setEnabled(enabled);
        etModelo.setEnabled(enabled);
        tvModelCode.setEnabled(false);
        etModelCode.setEnabled(false);
        tvCor.setEnabled(enabled);
        spCores.setEnabled(enabled);
        tvCombustivel.setEnabled(enabled);
        spTiposCombustivel.setEnabled(enabled);
        tvFabricacaoModelo.setEnabled(enabled);
        etAnoFabricacao.setEnabled(enabled);
        etAnoModelo.setEnabled(enabled);
        tvDataVenda.setEnabled(enabled);
        etDataVenda.setEnabled(enabled);
        tvDataUltServico.setEnabled(enabled);
        etDataUltServico.setEnabled(false);
        tvServico.setEnabled(enabled);
        etServico.setEnabled(false);
        tvTipoRev.setEnabled(enabled);
        etTipoRev.setEnabled(false);
    }

    /**
     * enabled opens or locks all customer fields and the CEP search. The CPF/CNPJ field and its
     * search are always locked; callers reopen them where a new customer may be searched.
     */
    public void switcherCliente(boolean enabled) {
        tvCgcCpf.setEnabled(false);
        etCgcCpf.setEnabled(false);
        btBuscarCpf.setEnabled(false);
        btBuscarCpf.setAlpha(0.5f);
        tvTelefone.setEnabled(enabled);
        etTelefone.setEnabled(enabled);
        tvCelular.setEnabled(enabled);
        etCelular.setEnabled(enabled);
        tvEmail.setEnabled(enabled);
        etEmail.setEnabled(enabled);
        tvNomeCliente.setEnabled(enabled);
        etNomeCliente.setEnabled(enabled);
        tvDataNascimento.setEnabled(enabled);
        etDataNascimento.setEnabled(enabled);
        tvCep.setEnabled(enabled);
        etCep.setEnabled(enabled);
        btBuscarCep.setEnabled(enabled);
        if (enabled) {
            btBuscarCep.setAlpha(1f);
        } else {
            btBuscarCep.setAlpha(0.5f);
        }
        tvTiposVia.setEnabled(enabled);
        spTiposVia.setEnabled(enabled);
        tvEndereco.setEnabled(enabled);
        etEndereco.setEnabled(enabled);
        etComplemento.setEnabled(enabled);
        tvBairro.setEnabled(enabled);
        etBairro.setEnabled(enabled);
        tvCidade.setEnabled(enabled);
        etCidade.setEnabled(enabled);
        tvUF.setEnabled(enabled);
        etUF.setEnabled(enabled);
    }

    /**
     * Clears every vehicle field, returns colour and fuel to the placeholder, and makes mileage
     * editable. The plate search state is left to the caller.
     */
    public void limparCamposVeiculo() {
        etChassi.setText("");
        etPlaca.setText("");
        etQuilometragem.setText("");
        etModelo.setText("");
        etModelCode.setText("");
        spCores.setSelection(0);
        spTiposCombustivel.setSelection(0);

        etAnoFabricacao.setText("");
        etAnoModelo.setText("");
        etDataVenda.setText("");
        etDataUltServico.setText("");
        etServico.setText("");
        etTipoRev.setText("");

        etQuilometragem.setEnabled(true);

    }

    /**
     * Clears the customer's name, address and contact fields and returns via to the placeholder.
     * The CPF/CNPJ, codigoCliente and contact choice are not changed.
     */
    public void limparCamposCliente() {
        etNomeCliente.setText("");
        etDataNascimento.setText("");
        etCep.setText("");
        spTiposVia.setSelection(0);
        etEndereco.setText("");
        etComplemento.setText("");
        etBairro.setText("");
        etCidade.setText("");
        etUF.setText("");
        etTelefone.setText("");
        etCelular.setText("");
        etEmail.setText("");

    }

    /**
     * Makes veiculo the current vehicle and shows it. The listener's previous chassis and sale
     * date get this fragment's chassi and dataVenda fields; its current ones get the vehicle's.
     * Mileage is copied as both old and current, in the fragment and the listener, and displayed
     * through TextFormatter.formatNumber. Without a last service date, the three service fields
     * show "N/A". The header uses the loaded customer's name, or the vehicle owner's name when no
     * customer is loaded.
     */
    public void atualizarFormularioVeiculo(VeiculoCheckin veiculo) {

        veiculoCliente = veiculo;

        clienteListener.setChassiAntigo(chassi);
        clienteListener.setChassiVeiculo(veiculo.getChassi());
        clienteListener.setDataVendaAntigo(dataVenda);
        clienteListener.setDataVenda(veiculo.getDataVenda());

        retornaDescricaoTipoCombustivel(veiculo.getTipoCombustivel());

        retornaDescricaoCor(veiculo.getCorExterna());


        etModelCode.setText(veiculo.getCodigoModelo());
        etModelo.setText(veiculo.getDescModelo());

        etChassi.setText(veiculo.getChassi());
        etPlaca.setText(veiculo.getPlaca());

        quilometragemAntiga = veiculo.getQuilometragem();
        clienteListener.setQuilometragemAntiga(quilometragemAntiga);
        quilometragem = veiculo.getQuilometragem();
        clienteListener.setQuilometragem(quilometragem);
        etQuilometragem
                .setText(TextFormatter.formatNumber(Integer.toString(veiculo
                        .getQuilometragem())));
        etAnoFabricacao.setText(Integer.toString(veiculo.getAnoFabricacao()));
        etAnoModelo.setText(Integer.toString(veiculo.getAnoModelo()));
        etDataVenda.setText(veiculo.getDataVenda() == null ? "" : formatter.format(veiculo.getDataVenda()));

        if (veiculo.getDataUltServico() != null) {
            etDataUltServico.setText(veiculo.getDataUltServico() == null ? "" : formatter.format(veiculo.getDataUltServico()));
            etServico.setText(veiculo.getDescUltServico());
            etTipoRev.setText(veiculo.getTipoRevisao());

        } else {
            etDataUltServico.setText("N/A");
            etServico.setText("N/A");
            etTipoRev.setText("N/A");
        }

        //Aqui recebe o nome e coloca no cabeçalho
        clienteListener.atualizaDadosCabecalho(cliente == null ? veiculo.getNomeCliente()
                : cliente.getNomeCliente(), veiculo.getDescModelo(), veiculo.getPlaca());
    }

    /**
     * Makes cliente the current customer and fills every customer field from it, including
     * codigoCliente, the via spinner and the contact choice. The CPF/CNPJ field is rewritten only
     * when it is empty or different, and made editable when the customer has none. Finally the
     * method clears isPassante, updates the header with the listener's vehicle if there is one,
     * and closes the selection dialog if it was created.
     */
    public void atualizarFormularioCliente(Cliente cliente) {

        this.cliente = cliente;
        codigoCliente = cliente.getCodigoCliente();

        retornaDescricaoVia(cliente.getTipoVia());
        etNomeCliente.setText(cliente.getNomeCliente());
        etDataNascimento.setText(cliente.getDataNascimento() != null ? formatter.format(cliente
                .getDataNascimento()) : "");
        if (cliente.getCep() != null) {
            // A 7-digit CEP is padded to 8 digits, and a CEP of exactly "0" becomes empty.
            String novoCep = retornaCepValidado(cliente.getCep());
            novoCep = novoCep.replaceAll("^0$", "");
            etCep.setText(novoCep);
        }
        etEndereco.setText(cliente.getEndereco());
        etComplemento.setText(cliente.getComplementoEndereco());
        etBairro.setText(cliente.getBairro());
        etCidade.setText(cliente.getCidade());
        etUF.setText(cliente.getEstado());

        // Area code and number are joined. The regex empties results of zero, one or two zeros, so
        // "00" with an empty number shows nothing. "11987654321" is kept for PhoneTextWatcher to
        // format.
        String newTel = cliente.getdddTelefone().concat(cliente.getTelefone());
        newTel = newTel.replaceAll("^0{0,2}$", "");
        etTelefone.setText(newTel);

        String newCel = cliente.getdddCelular().concat(cliente.getCelular());
        newCel = newCel.replaceAll("^0{0,2}$", "");
        etCelular.setText(newCel);

        etEmail.setText(cliente.getEmail());
        setFormaContato(cliente.getFormaContato());

        // Only "." and "-" are removed before comparing. A field holding a CNPJ with "/" therefore
        // never equals the stored number and is rewritten.
        if (cliente.getCpfCNPJ() != null && (etCgcCpf.getText().toString().equals("") || !etCgcCpf.getText().toString().replace(".", "").replace("-", "").equals(cliente.getCpfCNPJ().trim()))) {
            etCgcCpf.setText(retornaCgcCpfValidado(cliente.getCpfCNPJ()));
        }

        // A customer without a CPF/CNPJ leaves the field editable, so it can be completed before
        // saving.
        if (cliente.getCpfCNPJ() == null || cliente.getCpfCNPJ().isEmpty()) {
            tvCgcCpf.setEnabled(true);
            etCgcCpf.setEnabled(true);
        }

        isPassante = false;

        // quando vir de buscar novo cliente apos dados de chassi ja buscado

        if (clienteListener.getVeiculoCliente() != null) {
            clienteListener.atualizaDadosCabecalho(cliente.getNomeCliente(),
                    clienteListener.getVeiculoCliente().getDescModelo(), clienteListener.getVeiculoCliente().getPlaca());
        } else {
            clienteListener.atualizaDadosCabecalho(cliente.getNomeCliente(), null, null);
        }
        // Fechando alert se já foi aberto
        if (alertDialog != null)
            alertDialog.dismiss();


    }

    /**
     * Pads 9- or 10-digit numbers to 11 with leading zeros; for example, "123456789" becomes
     * "00123456789". Other lengths are returned unchanged.
     */
    private String retornaCgcCpfValidado(String cgcCpf) {

        int length = cgcCpf.length();

        if (length == 10) {
            cgcCpf = "0" + cgcCpf;
        } else if (length == 9) {
            cgcCpf = "00" + cgcCpf;
        }

        return cgcCpf;
    }

    /**
     * Pads a 7-digit CEP with one leading zero, so "1234567" becomes "01234567". Other lengths are
     * returned unchanged.
     */
    private String retornaCepValidado(String cep) {

        int length = cep.length();

        if (length == 7) {
            cep = "0" + cep;
        }

        return cep;
    }

    /**
     * Fills the address fields from a CEP lookup. A null via code selects the placeholder.
     */
    public void atualizarFormularioEndereco(String cidade, String estado,
                                            String siglaTipoVia, String endereco, String bairro) throws Exception {

        etCidade.setText(cidade);
        etUF.setText(estado);
        retornaDescricaoVia(siglaTipoVia);
        etEndereco.setText(endereco);
        etBairro.setText(bairro);
    }

    // Popup buscar Modelos Veiculo
    private void buildPopupModelosVeiculo() {

        // With a non-null root, inflate attaches the layout to llBuscaModelosPopUp and returns
        // that root. When the container is found, layoutPopupModelos is the container itself.
        LinearLayout llBuscaModelos = (LinearLayout) activity
                .findViewById(R.id.llBuscaModelosPopUp);
        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutPopupModelos = layoutInflater.inflate(
                R.layout.checkin_busca_modelos_veiculo_popup, llBuscaModelos);

        popupModelos = new PopupWindow(activity);
        popupModelos.setContentView(layoutPopupModelos);
        // Focusable so the search field can receive typing. The background drawable lets outside
        // touches close the popup, and INPUT_METHOD_NEEDED keeps the keyboard usable over it.
        popupModelos.setFocusable(true);
        popupModelos.setBackgroundDrawable(new BitmapDrawable());
        popupModelos.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // centraliza o popup manualmente no Android 7.0
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            layoutPopupModelos.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removed at once, so the centring runs only on the first layout pass.
                            layoutPopupModelos.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);

                            int largura = layoutPopupModelos.getMeasuredWidth();
                            int altura = layoutPopupModelos.getMeasuredHeight();

                            // Integer halves of the root and popup sizes. With a 1080-pixel-wide
                            // root and a 600-pixel popup, px is 540 - 300 = 240.
                            float px = rootView.getWidth() / 2 - largura / 2;
                            float py = rootView.getHeight() / 2 - altura / 2;

                            popupModelos.update((int) px, (int) py, largura, altura);
                        }
                    });
        }

        // Shown centred on every version; the listener above only adjusts the position on API
        // level 24.
        popupModelos.showAtLocation(layoutPopupModelos, Gravity.CENTER, 0, 0);
    }

    /**
     * Sets up the freshly built popup with a new empty model list and adapter. The keyboard's
     * search action hides the keyboard and calls buscarModelosVeiculo. Tapping a list item
     * dismisses the popup and copies that model's description and code into the form.
     */
    private void buildPopupModelosVeiculoView() {

        modelos = new ArrayList<ItemSolicitacao>();
        modelosAdapter = new ItensModeloAdapter(activity, modelos);

        etBuscarModelosSolicitacao = (EditText) layoutPopupModelos
                .findViewById(R.id.etBuscarModeloSolicitacao);
        etBuscarModelosSolicitacao.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etBuscarModelosSolicitacao
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        boolean handled = false;
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            InputMethodManager inputMethodManager = (InputMethodManager) activity
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(
                                    v.getWindowToken(), 0);

                            buscarModelosVeiculo();
                            handled = true;
                        }
                        return handled;
                    }
                });

        lvBuscarModelosSolicitacao = (ListView) layoutPopupModelos
                .findViewById(R.id.lvBuscarModelosSolicitacao);
        lvBuscarModelosSolicitacao.setAdapter(modelosAdapter);
        lvBuscarModelosSolicitacao
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // The item comes from modelos, which onTaskFinished refills from the model
                        // search response.
                        itemSolicitacao = (ItemSolicitacao) lvBuscarModelosSolicitacao
                                .getItemAtPosition(position);
                        popupModelos.dismiss();
                        etModelo.setText(itemSolicitacao.getDescricaoItem());
                        etModelCode.setText(itemSolicitacao.getCodigoItem());
                    }
                });
    }

    /**
     * Posts a model search for the trimmed text and does nothing when it is empty. The list is
     * refilled in onTaskFinished under BUSCAR_MODELOS_VEICULO_CHECKIN.
     */
    private void buscarModelosVeiculo() {

        String descricao = etBuscarModelosSolicitacao.getText().toString()
                .trim();

        if (descricao.length() > 0) {

            BuscarItemSolicitacaoChamada buscarModelosVeiculoEnvio = new BuscarItemSolicitacaoChamada();
            buscarModelosVeiculoEnvio
                    .setFilial(HONDAMobile.getFilial());
            buscarModelosVeiculoEnvio.setDescricao(descricao);

            try {

                // Executando chamada para buscar o MODELO DO VEICULO
                buscarModelosVeiculoTask = new PostTask(activity, listener,
                        buscarModelosVeiculoEnvio.toJson()
                                .toString(),
                        Service.Operation.BUSCAR_MODELOS_VEICULO_CHECKIN,
                        MSG_BUSCAR_MODELOS_VEICULO);
                buscarModelosVeiculoTask.execute();

            } catch (JSONException e) {
                ErrorHandler.handle(activity.getFragmentManager(), e);
            }
        }
    }

    /**
     * Adds the save action, hidden when the agenda reports an open service order, since the form
     * is then locked.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.action_bar_checkin_cliente_fragment, menu);

        MenuItem itemSalvar = menu.findItem(R.id.salvar_cliente_actbar);
        if (CheckinActivity.agendaCliente.isOrdemServicoAberta()) {
            itemSalvar.setVisible(false);
        } else {
            itemSalvar.setVisible(true);
        }
    }

    /**
     * For branches whose flag is "MBB" and whose getTipoRevenda() is "C", saving validates and
     * then opens the popup that does the saving. Other branches save the customer directly in
     * update mode. Either way, the vehicle save follows from onPostManterDadosClientes. Errors go
     * to ErrorHandler, and the item is always reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.salvar_cliente_actbar:

                try {
                    if ((HONDAMobile.getFilial().getBandeira().equals("MBB")) && (HONDAMobile.getFilial().getTipoRevenda().equals("C"))) {
                        boolean salvar = validaCamposObrigatorios();
                        if (!salvar) {
                            return true;
                        }
                        // The popup saves through salvarCliente, which validates the customer
                        // again.
                        buildPopupClienteAguarda(true);

                    } else {
                        salvarCliente("A");

                    }
                } catch (Exception e) {
                    ErrorHandler.handle(activity.getFragmentManager(), e);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Remembers the waiting choice between openings of the popup. The checkbox writes it on every
     * change, and atualizaAtendimento sends it as "S" or "N".
     */
    private boolean clienteAguarda = false;

    /**
     * Shows a dialog for the customer-waits flag and the forecast. Outside demo view, a non-null
     * agenda forecast presets the pickers and the agenda's waiting flag presets the checkbox.
     * Confirming rejects a forecast earlier than now. Otherwise, when salvarDados is true, it
     * saves the customer, and the vehicle too when that call returns false. It then always sends
     * the appointment update with the chosen date before closing.
     */
    private void buildPopupClienteAguarda(final boolean salvarDados) {
        clienteAguardaDilaog = new Dialog(getActivity());
        clienteAguardaDilaog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        clienteAguardaDilaog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        clienteAguardaDilaog.setContentView(R.layout.popup_cliente_aguarda);
        clienteAguardaDilaog.setCancelable(true);

        CheckBox cbClienteAguarda = (CheckBox) clienteAguardaDilaog.findViewById(R.id.cb_cliente_aguarda);
        if (clienteAguarda) {
            cbClienteAguarda.setChecked(true);
        } else {
            cbClienteAguarda.setChecked(false);
        }
        cbClienteAguarda.setOnCheckedChangeListener((buttonView, isChecked) -> clienteAguarda = isChecked);

        tpPrevisaoEntrega = (TimePicker) clienteAguardaDilaog.findViewById(R.id.tp_previsao_entrega);
        dpPrevisaoEntrega = (DatePicker) clienteAguardaDilaog.findViewById(R.id.dp_previsao_entrega);

        Button btConfirma = (Button) clienteAguardaDilaog.findViewById(R.id.bt_confirma);
        Button btCancela = (Button) clienteAguardaDilaog.findViewById(R.id.bt_cancela);

        tpPrevisaoEntrega.setIs24HourView(true);

        if (!PreferenceHelper.isViewDemo(getActivity().getApplicationContext())) {
            if (CheckinActivity.agendaCliente.getPrevisaoEntrega() != null) {
                // previsao de entrega no formato dd/MM/yyyy HH:mm
                if (!CheckinActivity.agendaCliente.getPrevisaoEntrega().isEmpty()) {
                    // The forecast text is read at fixed positions: day 0-1, month 3-4, year 6-9,
                    // hour 11-12 and minute 14-15. A shorter string throws
                    // StringIndexOutOfBoundsException. The month is stored 1-based and DatePicker
                    // takes it 0-based, hence mes - 1.
                    int hora = Integer.parseInt(CheckinActivity.agendaCliente.getPrevisaoEntrega().substring(11, 13));
                    int minuto = Integer.parseInt(CheckinActivity.agendaCliente.getPrevisaoEntrega().substring(14, 16));
                    int ano = Integer.parseInt(CheckinActivity.agendaCliente.getPrevisaoEntrega().substring(6, 10));
                    int mes = Integer.parseInt(CheckinActivity.agendaCliente.getPrevisaoEntrega().substring(3, 5));
                    int dia = Integer.parseInt(CheckinActivity.agendaCliente.getPrevisaoEntrega().substring(0, 2));

                    tpPrevisaoEntrega.setHour(hora);
                    tpPrevisaoEntrega.setMinute(minuto);
                    dpPrevisaoEntrega.updateDate(ano, mes - 1, dia);
                }
                // Only evaluated when the forecast is non-null. "S" checks the box, and the
                // checkbox listener then sets clienteAguarda as well.
                if (CheckinActivity.agendaCliente.getClienteAguarda().equals("S")) {
                    cbClienteAguarda.setChecked(true);
                } else {
                    cbClienteAguarda.setChecked(false);
                }
            }
        }

        btConfirma.setOnClickListener(view -> {

            int year = dpPrevisaoEntrega.getYear();
            int month = dpPrevisaoEntrega.getMonth();
            int day = dpPrevisaoEntrega.getDayOfMonth();

            int hour = tpPrevisaoEntrega.getHour();
            int min = tpPrevisaoEntrega.getMinute();

            // set replaces only year to minute; seconds and milliseconds stay from the current
            // time. The new Date() taken afterwards is therefore slightly later, so a forecast set
            // to the current minute is rejected.
            Calendar dtPrevisao = Calendar.getInstance();
            dtPrevisao.set(year, month, day, hour, min);

            Date dtAtual = new Date();

            if (dtAtual.compareTo(dtPrevisao.getTime()) > 0) {
                DialogHelper.showOkDialog(activity.getFragmentManager(), "Atenção", "Não é permitido cadastrar a data de previsao de entrega menor que a data atual.", null);
            } else {
                try {
                    if (salvarDados) {
                        // salvarCliente("A") returns false only when customer validation fails. In
                        // that case the vehicle is saved here directly, using the insert flag from
                        // the header update. When it returns true, the vehicle save follows from
                        // onPostManterDadosClientes instead.
                        boolean novo = salvarCliente("A");
                        if (!novo) {
                            boolean isPassante = clienteListener.atualizaDadosCabecalho(etNomeCliente.getText().toString(), etModelo.getText().toString(), etPlaca.getText().toString());
                            String modo2 = isPassante ? "I" : "A";
                            salvarVeiculo(modo2, getQuilometragem(etQuilometragem.getText().toString()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Day and month are zero-padded, and the month is shifted to 1-based: day 5
                    // with month index 2 gives "05" and "03".
                    String diaString = dpPrevisaoEntrega.getDayOfMonth() < 10 ? "0" + dpPrevisaoEntrega.getDayOfMonth() : String.valueOf(dpPrevisaoEntrega.getDayOfMonth());
                    String mesString = dpPrevisaoEntrega.getMonth() + 1 < 10 ? "0" + (dpPrevisaoEntrega.getMonth() + 1) : String.valueOf(dpPrevisaoEntrega.getMonth() + 1);
                    String dataPrevisao = diaString + "/" + mesString + "/" + dpPrevisaoEntrega.getYear();
                    // Runs even when the saves above failed or threw, because their exceptions are
                    // only printed.
                    atualizaAtendimento(dataPrevisao);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                clienteAguardaDilaog.dismiss();
            }

        });

        btCancela.setOnClickListener(view -> clienteAguardaDilaog.dismiss());

        clienteAguardaDilaog.show();
    }

    private void atualizaAtendimento(String dataPrevisao) throws JSONException {

        // Appends the picker time zero-padded, with seconds fixed at 00; for example, hour 9 and
        // minute 5 add " 09:05:00" after the date.
        ClienteFragment.dataHoraConclusao = dataPrevisao + " " + (tpPrevisaoEntrega.getHour() < 10 ? "0" + tpPrevisaoEntrega.getHour() : String.valueOf(tpPrevisaoEntrega.getHour())) + ":" + (tpPrevisaoEntrega.getMinute() < 10 ? "0" + tpPrevisaoEntrega.getMinute() : String.valueOf(tpPrevisaoEntrega.getMinute())) + ":00";
        String dataHora = dataHoraConclusao;
        boolean clienteVaiAguardar = clienteAguarda;

        AtualizaAtendimento atualizaAtendimento = new AtualizaAtendimento();
        // The waiting flag is sent as "S" or "N", together with the contact held by
        // CheckinActivity and the branch. The answer returns in onTaskFinished under
        // ATUALIZA_ATENDIMENTO.
        atualizaAtendimento.setClienteAguarda(clienteVaiAguardar ? "S" : "N");
        atualizaAtendimento.setDtaPrevisao(dataHora);
        atualizaAtendimento.setContato(CheckinActivity.contato);
        atualizaAtendimento.setFilial(HONDAMobile.FilialOnline);

        atualizaAtendimentoTask = new PostTask(getActivity(), listener,
                atualizaAtendimento.toJson().toString(),
                Service.Operation.ATUALIZA_ATENDIMENTO);

        atualizaAtendimentoTask.execute();

    }

    /**
     * Each flag set to true greys out and disables its control, and false restores it. stAlterar
     * controls the chassis change button, stAdicionar the new vehicle button, and stPlaca the
     * plate field with its search. Unlocking the plate also moves the cursor to the end of its
     * text.
     */
    public void desabilitaBotoesVeiculo(boolean stAlterar, boolean stAdicionar, boolean stPlaca) {

        if (stAlterar) {
            ivAlterar.setAlpha(0.5f);
            tvAlterar.setAlpha(0.5f);
            llAlterar.setEnabled(false);
        } else {
            ivAlterar.setAlpha(1f);
            tvAlterar.setAlpha(1f);
            llAlterar.setEnabled(true);
        }

        if (stAdicionar) {
            ivAdicionar.setAlpha(0.5f);
            tvAdicionar.setAlpha(0.5f);
            llAdicionar.setEnabled(false);
        } else {
            ivAdicionar.setAlpha(1f);
            tvAdicionar.setAlpha(1f);
            llAdicionar.setEnabled(true);
        }

        if (stPlaca) {
            tvPlaca.setAlpha(0.5f);
            etPlaca.setEnabled(false);
            btBuscarChassi.setEnabled(false);
            btBuscarChassi.setAlpha(0.5f);

        } else {
            btBuscarChassi.setEnabled(true);
            btBuscarChassi.setAlpha(1.0f);
            tvPlaca.setAlpha(1f);
            etPlaca.setEnabled(true);
            etPlaca.setSelection(etPlaca.getText().length());
        }
    }

    /**
     * Handles PostTask results by operation, and only when the call succeeded and returned a body;
     * failures are not handled here. Model search refills the popup list. Vehicle search loads the
     * vehicle or offers an owner change. Vehicle save confirms and creates the check-in when
     * needed. The appointment update reports its outcome.
     */
    @Override
    public void onTaskFinished(String response, Object dados,
                               Service.Operation operation, boolean sucess) {

        // Quando receber uma response afirmativa
        if (sucess && response != null) {

            switch (operation) {

                case BUSCAR_MODELOS_VEICULO_CHECKIN:
                    try {
                        BuscarModelosVeiculoResposta modelosResposta = new BuscarModelosVeiculoResposta(new JSONObject(response));

                        // Replaces the contents of modelos rather than the list itself, because
                        // the adapter built in buildPopupModelosVeiculoView holds that list.
                        if (modelosResposta.getResposta().isOk()) {
                            modelos.clear();

                            for (ModeloVeiculo modeloVeiculo : modelosResposta.getModelos()) {
                                modelos.add(new ItemSolicitacao(modeloVeiculo));
                            }

                            modelosAdapter.notifyDataSetChanged();

                        } else {
                            ErrorHandler.handle(activity.getFragmentManager(), new ServiceException(modelosResposta.getResposta()));
                        }
                    } catch (JSONException e) {
                        ErrorHandler.handle(activity.getFragmentManager(), e);
                    }
                    break;

                case BUSCAR_VEICULO:

                    try {
                        BuscarVeiculoResposta buscarVeiculoResposta = new BuscarVeiculoResposta(new JSONObject(response));

                        if (buscarVeiculoResposta.getResposta().isOk() && buscarVeiculoResposta.getVeiculo() != null) {
                            
                            // An owner change is offered when the vehicle owner's code differs
                            // from codigoCliente and either a customer with a non-zero code is
                            // loaded or the customer fields are complete. For example, with
                            // codigoCliente 0, no customer and an empty form, validaCamposCliente
                            // is false. The vehicle is then loaded directly, and its owner's code
                            // becomes codigoCliente.
                            if (!validaCodigoCliente(this.codigoCliente, buscarVeiculoResposta.getVeiculo().getCodigoCliente()) &&
                                    (this.codigoCliente != 0 && cliente != null || validaCamposCliente())) {

                                placaCliente = buscarVeiculoResposta.getVeiculo().getPlaca();
                                nomeProprietario = buscarVeiculoResposta.getVeiculo().getNomeCliente();

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("Atenção");
                                builder.setMessage("O proprietário do veículo é " + buscarVeiculoResposta.getVeiculo().getNomeCliente() + ". O que deseja fazer?").setCancelable(true);
                                DialogInterface.OnClickListener onclickYes = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            // If no customer is loaded and the typed one is valid,
                                            // it is first saved with trocarProprietario set, and
                                            // onPostManterDadosClientes then runs the owner change
                                            // with the new code. Otherwise the owner change runs
                                            // now with the current codigoCliente.
                                            veiculoCliente = buscarVeiculoResposta.getVeiculo();
                                            atualizarFormularioVeiculo(buscarVeiculoResposta.getVeiculo());
                                            clienteListener.setVeiculoCliente(veiculoCliente);

                                            if (cliente == null && validaCamposCliente()) {
                                                trocarProprietario = true;
                                                salvarCliente("I");
                                            } else {
                                                trocarProprietarioVeiculo();
                                            }
                                            dialog.dismiss();

                                        } catch (Exception e) {
                                            ErrorHandler.handle(activity.getFragmentManager(), e);
                                        }
                                    }
                                };

                                DialogInterface.OnClickListener onclickNo = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                };
                                // Cancelling leaves the form as it was. This dialog can also be
                                // dismissed with back, because it is cancelable.
                                builder.setPositiveButton("Trocar Proprietário", onclickYes);
                                builder.setNegativeButton("Cancelar", onclickNo);
                                builder.show();

                            } else {
                                // carregarDadosBuscaVeiculo fills the form again, adopts the
                                // owner's code, hands the vehicle to the listener, and may start
                                // the customer search.
                                atualizarFormularioVeiculo(buscarVeiculoResposta.getVeiculo());
                                carregarDadosBuscaVeiculo(buscarVeiculoResposta);
                                placaCliente = buscarVeiculoResposta.getVeiculo().getPlaca();
                                nomeProprietario = buscarVeiculoResposta.getVeiculo().getNomeCliente();
                            }

                            // Runs after either branch above, so in the owner-change case it runs
                            // before the user answers the dialog.
                            if (clienteListener.getCodigoCheckin() == CheckinActivity.CODIGO_CHECKIN_NULO && cliente != null) {
                                clienteListener.callManterCheckin("I", null);
                            }

                            //se for Honda verica recall solicitando ao WS
                            if (HONDAMobile.getFilial().getBandeira().equals("HOND") && !CheckinActivity.agendaCliente.isOrdemServicoAberta()) {
                                // Also runs before the user answers an owner dialog. It is skipped
                                // when the agenda has an open service order or the branch flag is
                                // not "HOND".
                                verificaRecall(buscarVeiculoResposta.getVeiculo().getChassi());
                            }
                        } else if (buscarVeiculoResposta.getResposta().isOk() && buscarVeiculoResposta.getVeiculo() == null) {

                            // An ok answer without a vehicle opens the form for manual entry once
                            // the warning is acknowledged.
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("Atenção");
                            builder.setMessage("Veículo não encontrado!").setCancelable(false);
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Keeps the keyboard hidden while the fields become editable.
                                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                                    desabilitaBotoesVeiculo(true, true, false);
                                    switcherCliente(true); // Habilita os campos
                                    switcherVeiculo(true, true);

                                    // A customer that is already loaded keeps its CPF/CNPJ locked;
                                    // without one, the search is reopened.
                                    if (cliente == null) {
                                        tvCgcCpf.setEnabled(true);
                                        etCgcCpf.setEnabled(true);
                                        btBuscarCpf.setEnabled(true);
                                        btBuscarCpf.setAlpha(1);
                                    } else {
                                        tvCgcCpf.setEnabled(false);
                                        etCgcCpf.setEnabled(false);
                                        btBuscarCpf.setEnabled(false);
                                        btBuscarCpf.setAlpha(0.5f);
                                    }
                                    etDataUltServico.setText("N/A");
                                    etServico.setText("N/A");
                                    etTipoRev.setText("N/A");
                                    etQuilometragem.setEnabled(true);
                                    tvQuilometragem.setAlpha(0.5f);
                                }
                            };
                            builder.setPositiveButton("Ok", dialogClickListener);
                            builder.show();
                        } else {
                            ErrorHandler.handle(activity.getFragmentManager(), new ServiceException(buscarVeiculoResposta.getResposta()));
                        }
                    } catch (Exception e) {
                        ErrorHandler.handle(activity.getFragmentManager(), e);
                    }
                    break;

                case MANTER_DADOS_VEICULO:

                    try {
                        // When possuiAlerta reports an alert in the response, the answer is not
                        // parsed here.
                        if (!AlertaResponseUtil.possuiAlerta(activity, response, null)) {
                            ManterDadosVeiculoResposta respostaServidor = new ManterDadosVeiculoResposta(new JSONObject(response));

                            if (respostaServidor.getResposta().isOk()) {

                                DialogHelper.showOkDialog(activity.getFragmentManager(), "Confirmação!", "Dados alterados com sucesso.", null);
                                modoVeiculo = "A";

                                clienteListener.setVeiculoCliente(veiculoCliente);
                                // The listener's check-in code is copied into the field that
                                // trocarProprietarioVeiculo compares later.
                                codigoCheckin = clienteListener.getCodigoCheckin();

                                if (codigoCheckin == CheckinActivity.CODIGO_CHECKIN_NULO) {
                                    clienteListener.callManterCheckin("I", null);
                                }
                            } else {
                                ErrorHandler.handle(activity.getFragmentManager(), new ServiceException(respostaServidor.getResposta()));
                            }
                        }
                    } catch (Exception e) {
                        ErrorHandler.handle(activity.getFragmentManager(), e);
                    }
                    break;
                case ATUALIZA_ATENDIMENTO:
                    try {
                        final AtualizaAtendimentoResposta resposta = new AtualizaAtendimentoResposta(
                                new JSONObject(response));

                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The same listener serves both outcomes. Only branches with flag
                                // "MBB" and getTipoRevenda() "C" go on to show customer alerts.
                                if ((HONDAMobile.FilialOnline.getBandeira().equals("MBB")) && (HONDAMobile.FilialOnline.getTipoRevenda().equals("C"))){
                                    mostraAlertaCliente();
                                }

                            }
                        };

                        if (resposta.getResposta().isOk()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    activity);
                            builder.setCancelable(false);
                            builder.setTitle("Sucesso");
                            builder.setMessage("Agendamento atualizado com sucesso");
                            builder.setPositiveButton("Ok", dialogClickListener);
                            builder.show();

                            // Set only after a successful update.
                            CheckinActivity.salvou = true;

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    activity);
                            builder.setCancelable(false);
                            builder.setTitle("Erro");
                            builder.setMessage("Não foi possível atualizar o agendamento");
                            builder.setPositiveButton("Ok", dialogClickListener);
                            builder.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Requests the recalls for the chassis, sending the agenda code, or 0 when it is empty; a
     * non-numeric agenda code throws before the request. A non-empty list is stored in
     * CheckinActivity.recallList, the recall tab is shown, and a warning appears when any recall
     * is pending.
     */
    private void verificaRecall(String chassi) {
        DialogHelper.showProgressDialog(activity.getFragmentManager(), MSG_OBTENDO_RECALL);
        compositeDisposable.add(fabricaHondaRepository.recall(Integer.parseInt(HONDAMobile.getFilial().getIdEmpresa()), Integer.parseInt(HONDAMobile.getFilial().getIdRevenda()), chassi, Long.parseLong(clienteListener.getCodigoAgenda().equals("") ? "0" : clienteListener.getCodigoAgenda()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        recallList -> {
                            try {
                                // A null or empty list changes nothing.
                                if (recallList != null && recallList.size() > 0) {
                                    CheckinActivity.recallList = recallList;
                                    clienteListener.showRecallTab();
                                    mostraMensagemRecall(recallList);
                                }
                            } catch (Exception e) {
                                ErrorHandler.handle(activity.getFragmentManager(), e);
                            }
                        },
                        e -> {
                            // HTTP errors are reported only for status 412 when the body does not
                            // contain "Inconsistência". Other status codes and
                            // NullPointerException are dropped silently, and every other error is
                            // reported. The progress dialog is closed in each of these cases.
                            if (e instanceof HttpException) {
                                Response<?> response = ((HttpException) e).response();

                                if (response.code() == 412 && !response.errorBody().string().contains("Inconsistência")) {
                                    ErrorHandler.handle(activity.getFragmentManager(), DMSErrorHandler.CheckErrorResponse(e));
                                }
                            } else if (!(e instanceof NullPointerException)) {
                                ErrorHandler.handle(activity.getFragmentManager(), DMSErrorHandler.CheckErrorResponse(e));
                            }
                            DialogHelper.dismissProgressDialog(activity.getFragmentManager());
                        },
                        () -> DialogHelper.dismissProgressDialog(activity.getFragmentManager())
                ));
    }

    /**
     * Warns once when any recall's status text is not exactly "Realizado", and clears
     * CheckinActivity.recallEnviado. When every status is "Realizado", nothing is shown or
     * changed.
     */
    private void mostraMensagemRecall(List<GetRecallResponse> recalls) {

        boolean recallNaoRealizado = false;
        for (GetRecallResponse recall : recalls) {
            if (!recall.getDescricaoStatus().equals("Realizado"))
                recallNaoRealizado = true;
        }

        if (recallNaoRealizado) {
            DialogHelper.showOkDialog(activity.getFragmentManager(), "Atenção!", "Veículo com recall não realizado.\r\nVerifique detalhes na aba Recall.", null);
            CheckinActivity.recallEnviado = false;
        }
    }

    /**
     * Fetches alerts for the current customer's code and, when any exist, shows them in a dialog
     * with every group expanded after show. cliente must be set, or the call throws before any
     * request is made.
     */
    private void mostraAlertaCliente() {
        compositeDisposable.add(checkinRepository.buscaAlertaCliente(cliente.getCodigoCliente())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if(response.size() != 0) {
                                final Dialog dialog = new Dialog(activity);
                                dialog.setContentView(R.layout.alertas_cliente_popup);
                                dialog.setCancelable(true);

                                ExpandableListView elvBuscaAlerta = (ExpandableListView) dialog
                                        .findViewById(R.id.elv_busca_alerta_clientes);
                                elvBuscaAlerta.setAdapter(new AlertasClienteAdapter(activity, response));

                                dialog.show();

                                for (int i = 0; i < response.size(); i++) {
                                    elvBuscaAlerta.expandGroup(i);
                                }

                            }
                        },
                        e -> {
                            if (e instanceof Exception) {
                                ErrorHandler.handle(activity.getFragmentManager(), (Exception) e);
                            } else {
                                ErrorHandler.handle(activity.getFragmentManager(), new Exception(e));
                            }
                        }
                ));
    }

    /**
     * Plain equality of two customer codes, so a zero code on both sides also counts as a match.
     */
    public boolean validaCodigoCliente(int codigoAtual, int codigoAntigo) {
        return codigoAtual == codigoAntigo;
    }

    /**
     * Contract the host activity must meet. It stores the check-in, customer, vehicle, chassis,
     * sale dates, plate and mileage that this fragment reads at start and writes as it works. It
     * also supplies the spinner lists and login, updates the header, and creates the check-in
     * through callManterCheckin.
     */
    public interface ClienteListener {

        void gerenciaDados();

        void showRecallTab();
        
        /**
         * Called here with mode "I" and a null second argument whenever a check-in must be
         * created.
         */
        void callManterCheckin(String modo, String sendEmail);

        void setClienteCheckin(Cliente cliente);

        void setVeiculoCliente(VeiculoCheckin veiculo);

        void setPlacaVeiculo(String placa);

        void setChassiVeiculo(String chassi);

        void setChassiAntigo(String chassi);

        void setDataVendaAntigo(Date dataVenda);

        void setDataVenda(Date dataVenda);

        void setCheckin(Checkin checkin);

        VeiculoCheckin getVeiculoCliente();

        String getCodigoAgenda();

        Date getDataVenda();

        Date getDataVendaAntigo();

        String getPlacaVeiculo();

        String getChassiVeiculo();

        String getChassiAntigo();

        int getCodigoCheckin();

        Checkin getCheckin();

        RespostaLogin getRespostaLogin();

        String getCodigoUsuario();

        Cliente getClienteCheckin();

        /**
         * Returns the passante flag that onPostManterDadosClientes and the forecast popup read:
         * true selects vehicle insert mode "I", and false selects update mode "A".
         */
        boolean atualizaDadosCabecalho(String nomeCliente, String modelo, String placa);

        List<CampoChaveString> getListaTiposCombustivel();

        List<CampoChaveString> getListaCores();

        List<CampoChaveString> getListaVias();

        void setProprietario(String nomeCliente);

        void setQuilometragem(Integer quilometragem);

        /**
         * May return null, in which case salvarVeiculo accepts the typed mileage.
         */
        Integer getQuilometragem();

        boolean isPassante();

        boolean isItemChecklistApolloMarcado();

        int getQuilometragemAntiga();

        void setQuilometragemAntiga(Integer quilometragemAntiga);
    }
}
