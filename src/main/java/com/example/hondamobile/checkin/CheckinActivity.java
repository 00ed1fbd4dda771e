/*
 * Runs one workshop check-in from a single activity: it reads the agenda and consultant from the
 * intent, builds a tab bar whose fragments call back through the listener interfaces it
 * implements, and keeps the state they share (client, vehicle, mileage, fuel level, prism,
 * checklist, requests, evidences, signatures). Saving goes through manterCheckin, which copies
 * that state into one Checkin and posts it, and every PostTask reply lands in onTaskFinished. That
 * handler can then open work orders, request and print PDFs and start the entry-invoice flow
 * through an Rx repository. Tabs after Cliente open only when the static salvou flag (or an open
 * work order) and recallEnviado allow it. When isMBBCaminhao holds and no work order is open,
 * leaving the Checklist and Solicitações tabs writes them to a preferences cache that the next
 * load prefers over the server copy. The screen closes itself once pending print jobs reach zero
 * and no entry invoice is being generated.
 */
package com.example.hondamobile.checkin;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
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

import io.reactivex.Completable;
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
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.Menu;
import com.example.hondamobile.configuracoes.ConfiguracaoActivity;
import linx.lib.model.checkin.ImprimeOS;
import linx.lib.model.oficina.checkin.CarregarCheckinChamada;
import linx.lib.util.NotificacaoController;
import linx.lib.util.net.Service;
import linx.lib.util.ui.ActionBarManager;
import android.view.View;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.FileProvider;
import java.text.SimpleDateFormat;
import linx.lib.model.empresaRevenda.Filial;
import linx.lib.model.geraros.GeraOSChamada;
import linx.lib.model.oficina.checkin.ManterCheckinChamada;
import linx.lib.util.TextFormatter;
import java.util.Locale;
import linx.lib.util.ParserHelper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ArrayAdapter;
import java.text.ParseException;
import java.util.Arrays;
import java.util.LinkedList;
import br.linx.dmscore.model.aberturaos.AberturaOS;
import br.linx.dmscore.model.aberturaos.Perguntas;
import org.apache.commons.lang3.StringUtils;
import br.linx.dmscore.AppPreferences;
import br.linx.dmscore.model.checkin.ChecklistCache;
import br.linx.dmscore.model.checkin.SolicitacoesCache;
import br.linx.dmscore.model.general.StatusUsuario;
import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import linx.lib.model.checkin.PdfOSResposta;
import linx.lib.model.general.PdfCheckinResposta;
import linx.lib.model.geraros.GeraOSResposta;
import linx.lib.model.oficina.checkin.CarregarCheckinResposta;
import linx.lib.model.oficina.checkin.CarregarRegrasItensCheckinResposta;
import linx.lib.model.oficina.checkin.EvidenciaMarcacao;
import linx.lib.model.oficina.checkin.ItemRegraCheckinItem;
import linx.lib.model.oficina.checkin.ManterCheckinResposta;
import linx.lib.util.AlertaResponseUtil;
import linx.lib.util.net.NetworkHelper;
import linx.lib.util.net.ServiceException;
import linx.lib.util.ui.BaseOnClickListener;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.print.PrintManager;
import android.view.ViewGroup;
import br.linx.dmscore.model.solicitacao.PacoteMidias;
import br.linx.dmscore.util.DMSDialogHelper;
import br.linx.dmscore.util.exceptions.Linx412Exception;
import br.linx.dmscore.util.exceptions.LinxDialogConfirmationException;
import br.linx.dmscore.util.print.PrintPDFUtil;
import br.linx.dmscore.util.print.PrintPdfAdapter;
import br.linx.dmscore.model.checkin.MidiaAssociada;
import br.linx.dmscore.model.solicitacao.ItemSolicitacao;
import br.linx.dmscore.model.solicitacao.Pacote;
import br.linx.dmscore.model.solicitacao.TextoMidia;
import br.linx.dmscore.model.solicitacao.VideoMidia;
import linx.lib.model.checklist.ItemChecklist;
import linx.lib.model.configuracao.Set;
import linx.lib.model.oficina.evidencia.EvidenciaMultipart;
import linx.lib.model.general.ModoOperacao;
import linx.lib.util.net.OperationContent;

/**
 * Hosts the check-in tabs and acts as the listener for each tab fragment. Several of its fields
 * are static, so they are shared across instances and readable elsewhere; onCreate resets the ones
 * that must start fresh.
 *
 * Hosts the check-in as five action-bar tabs (Cliente, Checklist, Evidências, Solicitações,
 * Resumo) sharing one FrameLayout. Each fragment is created on first selection and then hidden or
 * shown, so its state survives tab switches.
 *
 * Check-in screen host. It collects client, vehicle, checklist and request data from its fragments
 * and copies them into one Checkin before sending.
 *
 * Activity that hosts the check-in fragments and implements their listener callbacks. It holds the
 * check-in state they share: vehicle, client, mileage, fuel level, prism, requests, evidence and
 * signatures.
 *
 * The overridden getters and setters below implement methods of the listener interfaces named
 * here, so callers holding this activity as one of those listeners read and write its fields
 * through them.
 *
 * Screen that loads, saves and sends a check-in. Every server reply comes back through
 * onTaskFinished, which branches on the operation and keeps the form fields, the shared evidence
 * lists and the local PDF cache in step with the server.
 *
 * Hosts the check-in flow: acts as the listener for its fragments, prints the check-in PDF,
 * generates the vehicle entry invoice and saves checklist and requests to local cache.
 *
 * Hosts the check-in screens and implements each fragment's listener interface, so the fragments
 * and network tasks call back into this activity.
 */
public class CheckinActivity extends AppCompatActivity implements OnPostTaskListener, OnMultiPostTaskListener, ChecklistFragment.ChecklistListener,
        SolicitacoesFragment.SolicitacoesListener, EvidenciasListener, ResumoFragment.ResumoListener, ClienteFragment.ClienteListener, RecallFragment.RecallListener {

    private HondaMobileApp ldmApp;
    private Agenda agenda;
    /**
     * Static copy of the agenda, set in carregarDadosAgenda. The tab guards, manterCheckin,
     * manterPdfCheckin and isQuilometragemOk read isOrdemServicoAberta from it, so it must be set
     * before any tab is selected.
     */
    public static Agenda agendaCliente;
    private Consultor consultor;
    /**
     * The check-in being edited and sent. The client and vehicle setters and the two prepare
     * methods create it when it is null, and a CARREGAR_CHECKIN reply replaces it with the
     * server's copy.
     */
    private Checkin checkin;
    private Cliente cliente;
    /**
     * Set to this in onCreate. prepareCheckinPassanteForSending reads the vehicle through it when
     * the veiculoCliente field is still null.
     */
    private ClienteFragment.ClienteListener clienteListener;
    private List<TipoServico> tiposServicos;
    private List<TipoVeiculo> tiposVeiculos;
    private List<Prisma> prismas;
    /**
     * The check-in's requests, read and changed by the fragments through the listener methods.
     * After a load it can be the very list held by checkin, which is why the prepare methods copy
     * it before clearing the check-in's list.
     */
    private List<Solicitacao> solicitacoes;
    /**
     * Consultant signature. getEvidenciasGeral always lists it second, after the client signature,
     * even while it is still the empty Evidencia created here.
     */
    private Evidencia assinaturaCon = new Evidencia();
    /**
     * Requests removed in the Solicitações tab that already had a server code. They are flagged as
     * deleted and appended to the check-in's requests by both prepare methods, so the server
     * receives them with the save.
     */
    private List<Solicitacao> solicitacoesExcluidas;
    private List<Evidencia> evidencias;
    /**
     * Mileage typed in the checklist. isQuilometragemOk compares it with the vehicle's recorded
     * value, and the walk-in send copies it directly into the check-in.
     */
    private Integer quilometragem;
    private Date dataVenda;
    private String chassiVeiculo;
    private String codigoAgenda;
    /**
     * Agenda code as the server knows it, taken from a load or save reply. carregaListaCategoria,
     * gerarOS and gerarOSCategorias parse it with Integer.valueOf or Integer.parseInt, so it must
     * hold digits before any of them runs.
     */
    private String codigoAgendaManter;
    /**
     * Zero (CODIGO_CHECKIN_NULO) while no check-in exists on the server. A successful first save
     * replaces it with the code in the reply.
     */
    private int codigoCheckin;
    private int codigoTipoVeiculo;
    private String descricaoServico;
    private String observacao;
    private String proprietario;
    private PostTask enviarPdfTask;
    private PostTask enviarPdfOSTask;
    private PostTask imprimeOSTask;
    /**
     * PDF request built when a save succeeds with the send popup open. The GERAR_OS error path and
     * encerraGeraNotaEntradaVeiculo reuse it later, so it must be set before either of them runs.
     */
    private PdfCheckin pdf;
    /**
     * Copied from the "generate OS" radio button when the send popup is confirmed. The
     * MANTER_CHECKIN reply reads it to choose between opening work orders and requesting the PDF.
     */
    private boolean gerarOS;
    /**
     * True only when manterCheckin received "S" as sendEmail. The MANTER_CHECKIN reply requests
     * the PDF only when it is set and no work order is to be generated.
     */
    private boolean geraPdf = false;
    /**
     * Set once a save succeeds. onBackPressed marks an unsent walk-in check-in for deletion only
     * while it is still false.
     */
    private boolean enviado;
    private boolean popupFoto;
    private Integer numeroPrisma;
    /**
     * Work-order number from a GERAR_OS reply, stored before the reply is checked. The success
     * dialog passes it to the entry invoice and to imprimeOS.
     */
    private Integer nROS;
    /**
     * Work-order number from gerarOSCategorias. Each positive number in that reply overwrites it,
     * so the last one wins. The IMPRESSAO_OS branch also names downloaded print jobs after it.
     */
    private Integer nroOS;
    private String veiculo;
    /**
     * The send-options dialog from buildPopupParametrosEnvio. A MANTER_CHECKIN reply treats a
     * non-null dialog as the sign that the user asked to send, and only then moves on to work
     * orders or the PDF.
     */
    private Dialog enviaDialog;
    private String placaVeiculo;
    private VeiculoCheckin veiculoCliente;
    private CheckinRepository checkinRepository;
    /**
     * Checklist categories parsed in carregarDadosCamposCheckin. Their item objects are the same
     * instances held in itensChecklistApollo, so marking an item through either list shows in
     * both.
     */
    private List<ItemChecklistCategoria> itensChecklistCategorias;
    /**
     * Flat checklist for the fragment: a header entry holding only the category title, followed by
     * that category's items.
     */
    private List<ItemChecklistApollo> itensChecklistApollo;
    /**
     * Checklist evidences gathered from a loaded check-in, each stamped with the code of its
     * checklist item. CARREGAR_REGRAS_ITENS_CHECKIN uses that code to reattach them to items.
     */
    private List<Evidencia> evidenciasChecklist;
    /**
     * Always this activity, set in onCreate. It is passed to each PostTask so replies come back to
     * onTaskFinished.
     */
    private OnPostTaskListener listener;
    /**
     * Built from a work-order number when an OS is generated. setGerarNF,
     * setDigitarNFDescricaoLivre and solicitaValorVeiculo then update it in place before each
     * resend.
     */
    private GeraNotaEntradaVeiculoParametros geraNotaEntradaVeiculoParametros;
    private List<CampoChaveString> listaTiposCombustivel;
    private List<CampoChaveString> listaCores;
    /**
     * Categories loaded by carregaListaCategoria: the general list plus the external, internal,
     * guarantee and revision lists that gerarOSCategorias reads.
     */
    private List<CategoriaOS> categoriaOSList;
    private List<CategoriaOS> categoriaOSExternaList;
    private List<CategoriaOS> categoriaOSInternaList;
    private List<CategoriaOS> categoriaOSGarantiaList;
    private List<CategoriaOS> categoriaOSRevisaoList;
    /**
     * Descriptions of the matching category list, in the same order, used as spinner entries.
     * gerarOS and categoriaIdPorDescricao map a selected description back to its category code.
     */
    private List<String> listCategoria;
    private List<String> listCategoriaExterna;
    private List<String> listCategoriaInterna;
    private List<String> listCategoriaGarantia;
    private List<String> listCategoriaRevisao;
    private List<PrioridadeVeiculo> listPrioridadeVeiculo;
    /**
     * Created with the field rather than on load, so getListaVias never returns null, even when
     * the cached fields lack TiposVia.
     */
    private List<CampoChaveString> tiposVia = new ArrayList<>();
    /**
     * Chassis as it stood at the last load or rules reply. It starts as an empty string and is
     * exposed through getChassiAntigo beside the current chassis.
     */
    private String chassiAntigo;
    /**
     * Fuel level sent with the check-in. onNivelCombustivelChanged maps spinner positions to
     * levels, and getNivelCombustivel calls level() on it, so it must not be null there.
     */
    private NivelCombustivel nivelCombustivel;
    /**
     * Holds every Rx subscription made here. It is created in onCreate and disposed in onDestroy,
     * which drops callbacks that would otherwise reach a destroyed screen.
     */
    CompositeDisposable compositeDisposable;

    /**
     * Starts at 0.0 until a vehicle value is set.
     *
     * Starts at zero until the vehicle value popup or a fragment sets it.
     */
    private Double valorVeiculo = 0.0;

    /**
     * Intent extra keys read in carregarDadosAgenda.
     */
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

    /**
     * Checked by the print-finished callback in imprimir: while it is true, finishing the last
     * print does not close the screen.
     */
    private boolean isExecutandoGeraNotaEntradaVeiculo = false;

    private static final String TAG_CHECKLIST_FRAGMENT = "checklist";
    private static final String TAG_EVIDENCIAS = "evidencias";
    private static final String TAG_SOLICITACOES_FRAGMENT = "solicitacoes";
    private static final String TAG_RESUMO_FRAGMENT = "resumo";
    private static final String TAG_RECALL_FRAGMENT = "recall";

    /**
     * Keys of the arrays that carregarDadosCamposCheckin reads from the cached check-in fields
     * response.
     */
    protected static final String TIPOS_SERVICOS = "TiposServicos";
    private static final String TIPOS_VEICULOS = "TiposVeiculos";
    protected static final String TIPOS_COMBUSTIVEL = "TiposCombustivel";
    private static final String ITENS_CHECKLIST_CATEGORIAS = "ItensChecklistCategorias";
    protected static final String TIPOS_CLASSIFICACAO_SOLICITACAO = "TiposClassificacaoSolicitacao";
    protected static final String CORES = "Cores";
    protected static final String TIPOS_VIA = "TiposVia";

    /**
     * Check-in code meaning that none exists yet on the server.
     */
    protected static final int CODIGO_CHECKIN_NULO = 0;
    /**
     * Set by recarregarCheckin so the next CARREGAR_CHECKIN reply only refreshes the requests;
     * that reply clears it again.
     */
    private boolean recarregaCheckin = false;

    /**
     * True when the screen opened without a check-in code, and cleared by a successful first save.
     * The confirmation dialog for error 2035 uses it to mark the check-in for deletion.
     */
    private boolean checkinNovo;

    /**
     * Static gate that the Checklist, Evidências, Solicitações and Resumo tabs read after salvou.
     * The Recall tab itself does not check it, and onCreate resets it to true.
     */
    public static boolean recallEnviado = true;
    /**
     * Addresses for the check-in PDF, filled when the send popup is confirmed.
     */
    private List<String> listaEmails = new ArrayList<>();

    /**
     * Static, filled by carregarDadosLogin from the stored login reply. manterCheckin and
     * imprimeOS read the user code from it.
     */
    public static RespostaLogin respostaLogin;
    // Fragments
    private Fragment fragmentChecklist;
    /**
     * Each tab fragment field stays null until its tab is first opened successfully. After that
     * the fragment is only hidden or shown.
     */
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
	/**
	 * These flags are static, so they are shared by every instance and outlive a single activity
	 * while the process lives. recallEnviado starts true, so the recall gate is open until
	 * something clears it.
	 *
	 * Starts false. While it stays false and the work order is not open, the Recall tab refuses to
	 * open.
	 */
    public static boolean salvou = false;
    /**
     * Static. A scheduled check-in sets it from its agenda when it opens; a walk-in's comes from
     * the agenda code returned by a successful save.
     */
    public static int contato;

    /**
     * Shared container for every tab fragment. onCreate removes restored fragments from it before
     * the tabs add new ones.
     */
    private FrameLayout flConteudoCheckin;
    /**
     * Header with agenda, consultant, owner and vehicle, toggled through mostrarEsconderCabecalho.
     */
    private FrameLayout flCabecalhoCheckin;

    private CheckBox cbPopupEmail;
    private CheckBox cbPopupEmailCadastro;

    private TextView tvItensImpressao;
    private TextView tvEmailCadastroPopup;

    private CheckBox cbPopupFoto;
    private CheckBox cbPopupSolicitacao;
    private CheckBox cbPopupImprimir;

    /**
     * After carregarCheckin or a successful save it points at this check-in's own cache folder,
     * named by its code.
     */
    private File cacheDir;

    /**
     * Static registered client email. imprimeOS puts it first in the email list when the
     * registered-email box is checked.
     */
    public static String emailCadastrado;
    private ValorVeiculoPopup valorVeiculoPopup;
    /**
     * Previous mileage and sale date, kept so the fragments can compare them with new values
     * through the listener getters.
     */
    private Integer quilometragemAntiga;
    private Date dataVendaAntiga;

    private String corPrisma;
    private String corExterna;
    /**
     * All start true. buildPopupParametrosEnvio resets popupEmail and popupImprimir on each call,
     * while popupSolicitacao and popupEmailCadastro keep whatever value they last had.
     */
    private boolean popupEmail = true;
    private boolean popupSolicitacao = true;
    private boolean popupImprimir = true;
    private boolean popupEmailCadastro = true;



    /**
     * Client signature, set through setAssinaturaCliente. getEvidenciasGeral lists it first.
     */
    private Evidencia assinatura = new Evidencia();
    /**
     * Rules from the last CARREGAR_REGRAS_ITENS_CHECKIN reply. That branch clears and refills this
     * same list, so anyone holding the reference sees the update.
     */
    private List<ItemRegraCheckin> itensRegraCheckin = new ArrayList<>();
    /**
     * Starts at zero, meaning no prints are pending.
     *
     * Print jobs still open. Each finished job lowers it, and the activity closes once it reaches
     * zero while no entry invoice is being generated.
     */
    private int impressoesPendentes = 0;

    /**
     * Delivery forecast for typed work orders. It is reset to now when the popup is confirmed, and
     * replaced by the date typed in the Cliente tab for a per-type opening.
     */
    private Date previsaoEntrega = new Date();
    /**
     * Computed when the activity object is created, before onCreate, from the static filial. It is
     * true only when both the branch flag and the resale type match the literals. It decides the
     * typed work-order controls in the popup and which OS call a save triggers.
     */
    private Boolean isMBBCaminhao = (HONDAMobile.getFilial().getBandeira().equals("MBB") && HONDAMobile.getFilial().getTipoRevenda().equals("C"));

    /**
     * Sets up state in a fixed order. Agenda data comes first, because the header and every tab
     * listener read agenda, consultant and isPassante. Then come the views, the action bar, login
     * data, cached field lists and the vehicle model. Tabs come last, since adding the first tab
     * selects it and builds the Cliente fragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ldmApp = (HondaMobileApp) getApplication();
        listener = this;
        popupFoto = true;
        chassiAntigo = "";
        // A fresh screen starts at the level NivelCombustivel.fromInt(0) gives, until the
        // checklist or a load sets another.
        nivelCombustivel = NivelCombustivel.fromInt(0);
        // salvou and recallEnviado are static, so values left by an earlier screen would otherwise
        // carry over. Resetting them here starts this screen unsaved, with the recall gate open.
        salvou = false;
        clienteListener = this;
        recallEnviado = true;
        // Repository over the REST service at the base URL stored in preferences. The category,
        // priority, typed work-order and entry-invoice calls all go through it.
        checkinRepository = new CheckinRepositoryImpl(
                new ApiLinxDMS(PreferenceHelper.getBaseUrl(getApplicationContext()), "/LinxDms/", true)
                        .createService(CheckinService.class));

        // Must exist before anything can subscribe, and carregaListaCategoria may run as soon as a
        // tab is selected.
        compositeDisposable = new CompositeDisposable();
        carregarDadosAgenda();
        buildView();
        setupActionBar();
        // Fills the static respostaLogin that manterCheckin and imprimeOS need for the user code.
        carregarDadosLogin();

        try {
            // A failure here is reported but does not stop the screen. The lists it did not reach
            // stay null.
            carregarDadosCamposCheckin();
        } catch (Exception e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }

        // Stores the agenda's vehicle model code in preferences, or an empty one for a walk-in.
        armazenarDadosModeloVeiculo();
        // Tab fragments restored after the activity is recreated are removed, because buildTabs
        // adds new ones to the same container.
        FragmentTransaction restaurados = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.flConteudoCheckin)
                restaurados.remove(fragment);
        }
        restaurados.commitNow();
        buildTabs();
    }

    private void setupActionBar() {
        ActionBar ab = getSupportActionBar();
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Check-in de Oficina");
        if (PreferenceHelper.isViewDemo(getApplicationContext()))
            ab.setSubtitle("DEMO");
    }
    /**
     * Rebuilds the login reply from the operation stored in the local database. On bad JSON the
     * error is shown, and the static respostaLogin keeps whatever an earlier screen left in it.
     */
    private void carregarDadosLogin() {
        ValidadeOperacao operacao = ldmApp.getDatabaseManager().getValidadeOperacaoByOperacao("efetuarLogin");
        try {
            respostaLogin = new RespostaLogin(operacao.getDados());
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
    }

    /**
     * Inflates the layout and binds the header views. The send-popup views are bound separately in
     * buildPopupParametrosEnvio because they live in that dialog.
     */
    private void buildView() {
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
        // Shows the sum of the request totals after a check-in loads.
        tvTotalSolicitacoes = (TextView) findViewById(R.id.tv_total_solicitacoes_valor);
        // Legend shown only while the Solicitações tab is selected; every other tab hides it.
        llLegendaItensSolicitacoes = (LinearLayout) findViewById(R.id.llLegendaItensSolicitacoes);




        }

        /**
         * Parses the check-in field lists saved in preferences. Each array is optional, and a
         * missing one leaves its field as it was. ItensChecklistCategorias is the exception: the
         * flattening loop below needs it, and without it that loop throws and onCreate reports the
         * error. A JSONException is reported here; any other exception reaches onCreate.
         */
        private void carregarDadosCamposCheckin() throws Exception {
        JSONObject jsonObject;
        try {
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

            // Flattens the categories for the checklist list. Categories A (items a1, a2) and B
            // (item b1) give [header A, a1, a2, header B, b1], and each item is also stamped with
            // its category code.
            itensChecklistApollo = new ArrayList<>();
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

            // Added to the list created with the field, not to a new one.
            final JSONArray viaArray = jsonObject.optJSONArray(TIPOS_VIA);
            if (viaArray != null) {
                for (int i = 0, len = viaArray.length(); i < len; i++) {
                    tiposVia.add(new CampoChaveString(viaArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
    }
    /**
     * Asks the server which work-order categories apply to this agenda, check-in and set of
     * request service types. It then fills the five CategoriaOS lists and their description lists
     * for the popup spinners. It needs codigoAgendaManter to hold digits and solicitacoes to be
     * non-null. It runs when the Resumo tab opens and after a first save, so a popup opened before
     * the reply arrives shows the warning for an empty list.
     */
    private void carregaListaCategoria(){
        DialogHelper.showProgressDialog(getFragmentManager(), "Aguarde ...");
        ListaCategoriaOSParametros listaCategoriaOSParametros = new ListaCategoriaOSParametros (Integer.parseInt(HONDAMobile.getFilial().getIdEmpresa()),
                Integer.parseInt( HONDAMobile.getFilial().getIdRevenda()), Integer.valueOf(codigoAgendaManter), codigoCheckin, obterTiposSolicitacoes());


        compositeDisposable.add(
                checkinRepository.carregarListaCategoriaOS(listaCategoriaOSParametros)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                listaCategorias -> {
                                    // The typed lists may be null in the reply. Each is read only
                                    // when present, and otherwise its description list stays
                                    // empty.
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

                                    // Descriptions go into listCategoria in reply order, which is
                                    // the order the general spinner shows.
                                    for(CategoriaOS aux: listaCategorias.getListaCategoriaOS()){
                                        listCategoria.add(aux.getDesCategoria());
                                    }
                                    // With no general category the typed lists are not filled
                                    // either, and a toast tells the user.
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
                                    DialogHelper.dismissProgressDialog(getFragmentManager());
                                },
                                () -> {
                                    DialogHelper.dismissProgressDialog(getFragmentManager());
                                }

                        )
        );
    }
    /**
     * Service-type code of each request in list order, with duplicates kept. solicitacoes must not
     * be null.
     */
    private List<String> obterTiposSolicitacoes() {
        List<String> tipos = new ArrayList<>();
        for (Solicitacao aux: solicitacoes) {
            tipos.add(aux.getCodigoTipoServico());
        }
        return tipos;
    }

    /**
     * Reads agenda, consultant and check-in code from the intent; without extras all three keep
     * their defaults (null, null, 0). When the extra has no code, a walk-in defaults to 0 and a
     * scheduled visit to its agenda's check-in code. For example, an agenda whose check-in is 57
     * gives 57 and checkinNovo false. isPassante works here because agenda has just been set.
     */
    private void carregarDadosAgenda() {
        final Bundle extras = getIntent().getExtras();
        if (extras == null) return;
        agenda = extras.getParcelable(CheckinActivity.EXTRA_AGENDA);
        consultor = extras.getParcelable(CheckinActivity.EXTRA_CONSULTOR);
        codigoCheckin = extras.getInt(CheckinActivity.EXTRA_CODIGO_CHECKIN, isPassante() ? CODIGO_CHECKIN_NULO: agenda.getCodigoCheckin());
        checkinNovo = codigoCheckin == CODIGO_CHECKIN_NULO;
        // Only a scheduled visit sets contato from its agenda code here.
        if (!isPassante()) contato = Integer.parseInt(agenda.getCodigoAgenda());
        // Shared statically, so the tab listeners and other code read the same agenda.
        agendaCliente = agenda;
    }

    /**
     * Carrega de acordo com o codigo da agenda os dados do chekcin ou do passante
     */
    private void carregarCheckin(){
        int codigo = 0;

        CarregarCheckinChamada chamada = new CarregarCheckinChamada();
        // A walk-in has no agenda code to send, so null goes instead.
        chamada.setCodigoAgenda(isPassante()? null : agenda.getCodigoAgenda());
        chamada.setCodigoCheckin(codigoCheckin);
        chamada.setFilial(HONDAMobile.FilialOnline);

        // Clears the app's external folder except the evidencias and checkins folders. File.delete
        // removes only files and empty folders.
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

        // Finds the cached check-in folder with the smallest number below this check-in's code.
        // Folder names must parse as integers, or parseInt throws. With code 120 and folders 100,
        // 105 and 110, it picks 100.
        File lessNumberFile = null;
        codigo = codigoCheckin;
        if(cacheDir.listFiles() != null) {
            for(File f : cacheDir.listFiles()) {
                if(Integer.parseInt(f.getName()) < codigo) {
                    codigo = Integer.parseInt(f.getName());
                    lessNumberFile = new File(Environment.getExternalStorageDirectory(), "honda-mobile/checkins/"+f.getName());
                }
            }
        }
        // That oldest folder is deleted only when more than 31 entries are cached.
        if(cacheDir.listFiles() != null && cacheDir.listFiles().length > 31 && lessNumberFile != null){
            lessNumberFile.delete();
        }

        // Per-check-in folder where the MANTER_PDF_CHECKIN branch later saves the downloaded PDF.
        cacheDir = new File(Environment.getExternalStorageDirectory(), "honda-mobile/checkins/"+codigoCheckin);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }


        try {
            // The reply is handled in the CARREGAR_CHECKIN case of onTaskFinished.
            new PostTask(this, listener, chamada.toJson().toString(), Service.Operation.CARREGAR_CHECKIN, "Carregando checkin...").execute();
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }

    }

    /**
     * Stores the agenda's model code, or an empty code for a walk-in, and always clears the stored
     * model description.
     */
    private void armazenarDadosModeloVeiculo(){
        if(agenda != null){
            PreferenceHelper.setCodigoModeloVeiculo(getApplicationContext(), agenda.getCodigoModeloVeiculo());
        }else{
            PreferenceHelper.setCodigoModeloVeiculo(getApplicationContext(), "");
        }
        PreferenceHelper.setDescricaoModeloVeiculo(getApplicationContext(), "");
    }

    /**
     * Reached through gerenciaDados. Without a check-in code, a walk-in only builds the local
     * Checkin, while a scheduled visit is inserted with mode "I" once a vehicle with a chassis is
     * known; the header is then filled. With a code, the check-in is loaded from the server. Both
     * server paths first clear the stored delete-on-exit flag.
     */
    private void gerenciarServicosCheckin() {
        if (codigoCheckin == CODIGO_CHECKIN_NULO) {
            if (agenda == null || agenda.getCodigoAgenda().isEmpty()) {
                prepareCheckinPassanteForSending();
            } else {
                PreferenceHelper.setExcluirCheckin(this, false);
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

    /**
     * Downloads the PDF off the main thread, closing both streams whatever happens, then prints it.
     */
    private void baixarEImprimir(String urlExibir, File file, String nome) {
        // On success imprimir runs on the main thread. On failure the error is shown and imprimir
        // is not called.
        compositeDisposable.add(Completable.fromAction(() -> {
            URL url = new URL(urlExibir);
            URLConnection connection = url.openConnection();
            connection.connect();
            // download the file
            try (InputStream input = new BufferedInputStream(url.openStream());
                 OutputStream output = new FileOutputStream(file)) {
                // Copies the body in 1024-byte chunks until read reports the end of the stream
                // with -1.
                byte data[] = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.flush();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> imprimir(file, nome),
                        erro -> ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(erro))));
    }

    @Override
    protected void onDestroy() {
        // Disposing first cancels pending repository calls and downloads, so none of their
        // callbacks reach this finished activity.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving, with wording for a walk-in or for a scheduled visit. On "Sim", a
        // walk-in check-in that exists on the server but was never sent is marked for deletion in
        // preferences, and then the screen finishes.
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
            if((!enviado) && (isPassante()) && (codigoCheckin != CODIGO_CHECKIN_NULO)) {
                PreferenceHelper.setExcluirCheckin(this.getApplicationContext(), true);
            }
            finish();
        });

        builder.setNegativeButton("Não", (dialog, id) -> dialog.cancel());
        builder.show();
    }

    @Override
    public boolean isPassante(){
        // A walk-in is a visit without an agenda, or with an empty agenda code.
        return agenda == null || agenda.getCodigoAgenda().equals("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the notifications item so the notification calls can update it.
        getMenuInflater().inflate(R.menu.action_bar_checkin_activity, menu);
        menuItem = menu.findItem(R.id.notificacoes_actbar);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            // Runs on each menu preparation, so the notification state is reloaded every time the
            // menu is shown.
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
                // Opens the configuration screen and records this class as its caller.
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

    /**
     * Validates the checklist and mileage before opening the send popup. Tabs 1 and 2 lose their
     * alert icons and every item's alert is cleared. An item is then flagged when it is marked for
     * repair without a note, or when it is neither OK nor repair and has a description. Only the
     * unmarked case writes a message, so an item flagged just for a missing note gets its alert
     * but does not stop the popup.
     */
    public void enviarCheckin() {
        String msgChecklist = "";
        boolean nok = false;
        boolean todosItensChecklistApollo;

        ActionBar actionBar = getSupportActionBar();
        actionBar.getTabAt(1).setIcon(null);
        actionBar.getTabAt(2).setIcon(null);

        if(itensChecklistApollo != null){
            for(ItemChecklistApollo itemCheckin : itensChecklistApollo){
                itemCheckin.setAlerta(false);
            }
            for(ItemChecklistApollo itemCheckin : itensChecklistApollo){
                todosItensChecklistApollo = (itemCheckin.isReparar()) && (itemCheckin.getObservacao() == null || itemCheckin.getObservacao().equals(""));
                if(todosItensChecklistApollo|| (!itemCheckin.isReparar() && !itemCheckin.isOk() && itemCheckin.getDescricaoItem() != null)){
                    itemCheckin.setAlerta(true);
                    nok = true;
                    // The message keeps only the last unmarked item found, and a failed mileage
                    // check below replaces it with the mileage text.
                    if(!itemCheckin.isReparar() && !itemCheckin.isOk()){
                        msgChecklist = "O item \""+itemCheckin.getDescricaoItem()+"\" do Checklist não está marcado. Marque como \"OK\" ou \"NOK\" para habilitar envio.\n";
                    }
                }
            }
        }

        // Mileage is checked even when the checklist passed.
        if(!isQuilometragemOk()){
            actionBar.getTabAt(1).setIcon(R.drawable.alert_rounded);
            msgChecklist = "A quilometragem deve possuir valor superior ou igual ao registro do veículo e deve ser diferente de zero.\n";
            nok = true;
        }

        // Sending is blocked only when a message was written; the dialog just closes.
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

            // Before the checklist fragment exists, the alert shows as a tab icon. Afterwards the
            // fragment's lists are redrawn to show the item alerts.
            if(fragmentChecklist == null) {
                actionBar.getTabAt(1).setIcon(R.drawable.alert_rounded);
            }else{
                ((ChecklistFragment) fragmentChecklist).notifyAllListViews();
            }
        }else{
            buildPopupParametrosEnvio();
        }
    }

    /**
     * True when the item already holds an evidence with the same sequence number. Other fields are
     * not compared, and an item without evidences gives false.
     */
    public boolean hasEvidencia(ItemChecklistApollo itemCheckin, Evidencia evidencia) {

        if(itemCheckin.getEvidencias() != null && itemCheckin.getEvidencias().size() > 0) {
            for(Evidencia evidenciaApollo: itemCheckin.getEvidencias()) {

                if(evidencia.getSequenciaEvidencia() == evidenciaApollo.getSequenciaEvidencia()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts one pending print before asking the server for the check-in PDF, so the screen cannot
     * close before that print finishes. The checkout field is "S" when the agenda already has an
     * open work order and "N" otherwise. The reply is handled in MANTER_PDF_CHECKIN.
     */
    private void manterPdfCheckin(int codigoCheckin, PdfCheckin pdfCheckin) {

        impressoesPendentes++;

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

    /**
     * Counts one pending print and asks the server for a work order's PDF, flagged for email when
     * popupEmail is set. nroCheckin goes in as the agenda number, and GERAR_OS passes 0 for it. It
     * reads the popup's email views, so the send popup must have been built. The reply is handled
     * in IMPRESSAO_OS.
     */
    private void imprimeOS(int nroOS, int nroCheckin) {
        impressoesPendentes++;

        ImprimeOS imprimeOS = new ImprimeOS();
        imprimeOS.setFilial(HONDAMobile.FilialOnline);
        imprimeOS.setCodUsuario(Integer.parseInt(respostaLogin.getUsuario().getCodigoUsuario()));
        imprimeOS.setNroOS(nroOS);
        imprimeOS.setNroAgenda(nroCheckin);
        imprimeOS.setEmail(popupEmail);

        final String EmailCadastro = emailCadastrado;
        String listaEmail = etListaEmailsCheckin.getText().toString();

        // With the registered-email box checked, that address is put first and the typed text is
        // kept as is: "c@z" and "a@x" give "c@z;a@x". Unchecked, spaces become separators: "a@x
        // b@y" gives "a@x;b@y".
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

	/**
	 * Adds five tabs in this order: Cliente, Checklist, Evidências, Solicitações and Resumo.
	 * showRecallTab can later insert Recall at index 1, shifting the rest. On a switch the action
	 * bar calls the old tab's onTabUnselected and then the new tab's onTabSelected with one
	 * transaction, so the old fragment is hidden and the new one added or shown together.
	 */
	private void buildTabs() {
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("Check-in de Oficina");

		if(PreferenceHelper.isViewDemo(getApplicationContext())){
			actionBar.setSubtitle("DEMO");
		}

		ActionBar.TabListener tabListener = new ActionBar.TabListener() {
			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
				if(!PreferenceHelper.isViewDemo(getApplicationContext()) && ( checkin != null && checkin.getCliente() == null || agendaCliente.isOrdemServicoAberta())){
					char modo;
					if(isPassante()){
						modo = 'I';
					}else{
						modo = 'A';
					}
					try {
						((ClienteFragment) fragmentCliente).salvarCliente("" + modo);
					} catch (Exception e) {
						ErrorHandler.handle(getFragmentManager(), e);
					}
				}

				// Other tabs get the framed background; the Cliente tab clears it when selected.
				flConteudoCheckin.setBackgroundResource(android.R.drawable.editbox_background);
				if (fragmentCliente != null) {
					mostrarEsconderCabecalho(true);
					ft.hide(fragmentCliente);
				}
			}
			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				flConteudoCheckin.setBackgroundResource(0);

				// Built on first selection, with the consultant and check-in codes as arguments,
				// so consultor must be set by then.
				if (fragmentCliente == null) {
					final Bundle args = new Bundle();
					args.putString("codigoConsultor", consultor.getCodigoConsultor());
					args.putInt("codigoCheckin", codigoCheckin);
					fragmentCliente = Fragment.instantiate(CheckinActivity.this, ClienteFragment.class.getName(), null);
					fragmentCliente.setArguments(args);
					flConteudoCheckin.setBackgroundResource(0);
					ft.add(R.id.flConteudoCheckin, fragmentCliente, "checklist");
				} else {
					ft.show(fragmentCliente);
				}
				llLegendaItensSolicitacoes.setVisibility(View.GONE);
			}
			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		};
		actionBar.addTab(actionBar.newTab()
				.setText("Cliente")
				.setTabListener(tabListener));

		final ActionBar.TabListener tabListener2 = new ActionBar.TabListener() {
			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
				// Leaving the checklist caches it only under the same branch test as
				// isMBBCaminhao, and only without an open work order.
				if (fragmentChecklist != null) {
					mostrarEsconderCabecalho(true);
					ft.hide(fragmentChecklist);
					if (!agenda.isOrdemServicoAberta() && HONDAMobile.getFilial().getBandeira().equals("MBB") && HONDAMobile.getFilial().getTipoRevenda().equals("C")) {
						salvarChecklistCache();
					}
				}
			}
			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				// The same gate opens each later tab. First the check-in must be saved or have an
				// open work order, then the recall gate must be open. A refused tab stays selected
				// with nothing added to the container.
				if (!salvou && !agendaCliente.isOrdemServicoAberta()) {
					DialogHelper.showOkDialog(getFragmentManager(), "Atenção!", "Confirme os dados carregados ou editados antes de avançar para a próxima aba.", null);
				} else if (!recallEnviado) {
					DialogHelper.showOkDialog(getFragmentManager(), "Atenção!", "Selecione e envie os recalls aprovados e recusados pelo cliente antes de avançar para a próxima aba.", null);
				} else {
					// The Checklist tab also needs a chassis. The dialog's button sends the user
					// back to the first tab.
					if (getChassiVeiculo() == null || (getChassiVeiculo() != null && getChassiVeiculo().isEmpty())) {
						AlertDialog.Builder builder = new AlertDialog.Builder(CheckinActivity.this);
						builder.setTitle("Atenção");
						builder.setMessage("O chassi deve ser preenchido antes de deixar a aba de Cliente!");
						builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								actionBar.setSelectedNavigationItem(0);
							}
						});
						builder.show();
					} else {
						if (fragmentChecklist == null) {
							final Bundle args = new Bundle();
							args.putString("codigoConsultor", consultor.getCodigoConsultor());
							fragmentChecklist = Fragment.instantiate(CheckinActivity.this, ChecklistFragment.class.getName(), null);
							fragmentChecklist.setArguments(args);
							ft.add(R.id.flConteudoCheckin, fragmentChecklist, "checklist");
						} else {
							ft.show(fragmentChecklist);
						}
						llLegendaItensSolicitacoes.setVisibility(View.GONE);
					}
				}
			}
			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		};
		actionBar.addTab(actionBar.newTab()
				.setText("Checklist")
				.setTabListener(tabListener2));

		ActionBar.TabListener tabListener3 = new ActionBar.TabListener() {
			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
				if (fragmentEvidencias != null) {
					mostrarEsconderCabecalho(true);
					ft.hide(fragmentEvidencias);
				}
			}
			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				if (!salvou && !agendaCliente.isOrdemServicoAberta()) {
					DialogHelper.showOkDialog(getFragmentManager(), "Atenção!", "Confirme os dados carregados ou editados antes de avançar para a próxima aba.", null);
				} else if (!recallEnviado) {
					DialogHelper.showOkDialog(getFragmentManager(), "Atenção!", "Selecione e envie os recalls aprovados e recusados pelo cliente antes de avançar para a próxima aba.", null);
				} else {
					if (fragmentEvidencias == null) {

						fragmentEvidencias = Fragment.instantiate(CheckinActivity.this, EvidenciasFragment.class.getName(), null);
						ft.add(R.id.flConteudoCheckin, fragmentEvidencias, "evidencias");
					} else {
						ft.show(fragmentEvidencias);
					}
					llLegendaItensSolicitacoes.setVisibility(View.GONE);
				}
			}
			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		};
		actionBar.addTab(actionBar.newTab()
				.setText("Evidências")
				.setTabListener(tabListener3));

		ActionBar.TabListener tabListener4 = new ActionBar.TabListener() {
			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
				if (fragmentSolicitacoes != null) {
					ft.hide(fragmentSolicitacoes);
				}
				// The requests cache is written on leaving this tab under the same conditions,
				// whether or not its fragment was ever created.
				if (!agenda.isOrdemServicoAberta() && HONDAMobile.getFilial().getBandeira().equals("MBB") && HONDAMobile.getFilial().getTipoRevenda().equals("C")) {
					salvarSolicitacoesCache();
				}
			}
			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				if (!salvou && !agendaCliente.isOrdemServicoAberta()) {
					DialogHelper.showOkDialog(getFragmentManager(), "Atenção!", "Confirme os dados carregados ou editados antes de avançar para a próxima aba.", null);
				} else if (!recallEnviado) {
					DialogHelper.showOkDialog(getFragmentManager(), "Atenção!", "Selecione e envie os recalls aprovados e recusados pelo cliente antes de avançar para a próxima aba.", null);
				} else {
					if (fragmentSolicitacoes == null) {
						fragmentSolicitacoes = Fragment.instantiate(CheckinActivity.this, SolicitacoesFragment.class.getName(), null);
						ft.add(R.id.flConteudoCheckin, fragmentSolicitacoes, "solicitacoes");
					} else {
						ft.show(fragmentSolicitacoes);
					}
					llLegendaItensSolicitacoes.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		};
		actionBar.addTab(actionBar.newTab()
				.setText("Solicitações")
				.setTabListener(tabListener4));

		ActionBar.TabListener tabListener5 = new ActionBar.TabListener() {
			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
				if (fragmentResumo != null) {
					ft.hide(fragmentResumo);
				}
			}
			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				if (!salvou && !agendaCliente.isOrdemServicoAberta()) {
					DialogHelper.showOkDialog(getFragmentManager(), "Atenção!", "Confirme os dados carregados ou editados antes de avançar para a próxima aba.", null);
				} else if (!recallEnviado) {
					DialogHelper.showOkDialog(getFragmentManager(), "Atenção!", "Selecione e envie os recalls aprovados e recusados pelo cliente antes de avançar para a próxima aba.", null);
				} else {
					// Without an open work order, Resumo needs a check-in with a client, a vehicle
					// and valid mileage. Only a mileage failure moves the selection, to index 2;
					// other failures leave the tab empty.
					if (!agendaCliente.isOrdemServicoAberta() && (getCheckin() == null || (getCheckin().getCliente() == null || getCheckin().getVeiculoCliente() == null || !isQuilometragemOk()))) {
						if(!isQuilometragemOk())
							actionBar.setSelectedNavigationItem(2);
					} else {
						// Categories are reloaded on every Resumo visit, so the popup reflects the
						// current request types.
						carregaListaCategoria();
						if (fragmentResumo == null) {
							fragmentResumo = Fragment.instantiate(CheckinActivity.this, ResumoFragment.class.getName(), null);
							ft.add(R.id.flConteudoCheckin, fragmentResumo, "resumo");
						} else {
							// An already created summary is shown again and its grid refreshed,
							// since a hidden fragment keeps its old view.
							ft.show(fragmentResumo);
							((ResumoFragment) fragmentResumo).onUpdateGrid();
						}
						llLegendaItensSolicitacoes.setVisibility(View.GONE);
					}
				}
			}
			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		};
		actionBar.addTab(actionBar.newTab()
				.setText("Resumo")
				.setTabListener(tabListener5));
	}

	/**
	 * Asks the server to open one work order. In demo mode an empty filial is sent. Otherwise the
	 * category whose description equals the spinner selection is used (the last match wins, 0 when
	 * none matches). contato is taken from codigoAgendaManter and today's date is the conclusion
	 * date. The reply is handled in GERAR_OS.
	 */
	private void gerarOS() throws JSONException {

		if (PreferenceHelper.isViewDemo(CheckinActivity.this)) {
			GeraOSChamada chamadaServico = new GeraOSChamada();
			chamadaServico.setFilial(new Filial());
			new PostTask(this, listener, chamadaServico.toJson().toString(), Service.Operation.GERAR_OS).execute();

		} else {
			int codcategoria = 0;

			// categoriaOSList must have been loaded by carregaListaCategoria.
			for (CategoriaOS c : categoriaOSList) {

				if (c.getDesCategoria().equals(spCategoriaOS.getSelectedItem())) {
					codcategoria = c.getCategoriaOS();
				}
			}

			GeraOSChamada chamada = new GeraOSChamada();
			chamada.setContato(Integer.valueOf(codigoAgendaManter));
			chamada.setCategoria(codcategoria);
			chamada.setQuilometragem(getQuilometragem());
			chamada.setNroPrisma(numeroPrisma);
			chamada.setNivelCombustivel(nivelCombustivel.level());
			chamada.setCorPrisma(corPrisma);

			// Only the day is sent, in dd/MM/yyyy form, with no time.
			String dateFormat = "dd/MM/yyyy";
			SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
			chamada.setDataHoraConclusao(sdf.format(new Date()));
			chamada.setFilial(HONDAMobile.FilialOnline);
			chamada.setValorVeiculo(getValorVeiculo());

			new PostTask(this, listener, chamada.toJson().toString(), Service.Operation.GERAR_OS).execute();
		}
	}


	/**
	 * Sends the check-in, or only its PDF. With an open work order nothing is saved: the popup
	 * closes, and the PDF is requested when sendEmail is "S". Otherwise the matching prepare
	 * method fills checkin, and a ManterCheckinChamada is posted with the given mode. Mode "A"
	 * picks the sending message, any other mode the starting one. The reply is handled in
	 * MANTER_CHECKIN.
	 */
	private void manterCheckin(String modo, String sendEmail) {

		if (sendEmail != null && sendEmail.equals("S")) {
			geraPdf = true;
		} else {
			geraPdf = false;
		}
		
		if(agendaCliente.isOrdemServicoAberta()){
			PdfCheckin pdfCheckin = new PdfCheckin();
			pdfCheckin.setCodigoCheckin(Integer.toString(checkin.getCodigoCheckin()));
			pdfCheckin.setCodigoFilial(HONDAMobile.FilialOnline.getCodigoFilial());
			pdfCheckin.setEmail(popupEmail);
			pdfCheckin.setListaEmails(listaEmails);		
			pdfCheckin.setSolicitacoes(popupSolicitacao);
			pdfCheckin.setFotos(popupFoto);
			pdfCheckin.setModelo("MBB");
			
			// The popup is closed here because this path gets no save reply to close it.
			if (enviaDialog != null)
				enviaDialog.dismiss();
			
			if(geraPdf)
				manterPdfCheckin(checkin.getCodigoCheckin(), pdfCheckin);
			
		}else{
		
			final ManterCheckinChamada chamada = new ManterCheckinChamada();
			chamada.setFilial(HONDAMobile.FilialOnline);
			chamada.setCodigoUsuario(respostaLogin.getUsuario().getCodigoUsuario());
			chamada.setCodigoConsultor(consultor.getCodigoConsultor());
			chamada.setModo(modo);
			chamada.setCheckin(checkin);
			
			if (!isPassante()) {
				prepareCheckinForSending();
				// The prepare methods can create a new Checkin when none exists, so the call is
				// given checkin again afterwards.
				chamada.setCheckin(this.checkin);
			} else {
				prepareCheckinPassanteForSending();
				chamada.setCheckin(this.checkin);
			}
	
			if (sendEmail != null && sendEmail.equals("S")) {
				geraPdf = true;
			} else {
				geraPdf = false;
			}
	
			try {
				final PostTask task = new PostTask(
						this,
						listener,
						chamada.toJson().toString(),
						Service.Operation.MANTER_CHECKIN,
	
						("A".equals(modo)) ? "Enviando o checkin..." : "Iniciando o checkin...");
	
				task.execute();
			} catch (JSONException e) {
				ErrorHandler.handle(getFragmentManager(), e);
			}
		}

	}

	/**
	 * Fills the header from the agenda for a scheduled visit. For a walk-in the agenda fields are
	 * hidden. Before any check-in exists only its code shows. Afterwards date and time are cut
	 * from the check-in's date text, which must have the form dd/MM/yyyy HH:mm: characters 0 to 9
	 * give the date and 11 to 15 the time. Owner and plate come from ClienteFragment's static
	 * fields.
	 */
	private void fillHeader() {

		tvConsultor.setText(consultor.getNomeConsultor());

		if (isPassante()) {
			findViewById(R.id.tvAgendaLabel).setVisibility(View.GONE);
			tvCodigoAgenda.setVisibility(View.GONE);

			if (checkin == null) {
				tvDataAgenda.setVisibility(View.GONE);
				tvHorarioAgenda.setVisibility(View.GONE);
				tvCodigoCheckin.setText("" + codigoCheckin);
			} else {
				tvDataAgenda.setText((checkin.getDataHora() != null) ? checkin.getDataHora().substring(0, 10) : "");
				tvHorarioAgenda.setText((checkin.getDataHora() != null) ? checkin.getDataHora().substring(11, 16) : "");
				tvCodigoCheckin.setText("" + checkin.getCodigoCheckin());
				tvProprietario.setText(ClienteFragment.nomeProprietario);
				tvProprietario.setEnabled(true);
				// A walk-in without a vehicle description falls back to the vehicle model.
				if (checkin.getVeiculo() == null && checkin.getVeiculoCliente() != null)
					checkin.setVeiculo(checkin.getVeiculoCliente().getDescModelo());
				tvPlacaCheckin.setText(ClienteFragment.placaCliente);
				tvVeiculo.setText(checkin.getVeiculo());
				placaVeiculo = checkin.getPlacaVeiculo();
			}
		} else {
			tvCodigoAgenda.setText(agenda.getCodigoAgenda());
			tvDataAgenda.setText(agenda.getFormattedDataAgenda());
			tvHorarioAgenda.setText(agenda.getFormattedHoraAgenda());
			tvCodigoCheckin.setText("" + agenda.getCodigoCheckin());
			tvProprietario.setText(agenda.getNomeCliente());
			tvVeiculo.setText(agenda.getVeiculo());
			tvPlacaCheckin.setText(TextFormatter.formatPlaca(agenda.getPlacaVeiculo()));
		}
	}

	@Override
	public List<ItemChecklistApollo> getItensChecklistApollo() {
		return itensChecklistApollo;
	}

	@Override
	public List<TipoVeiculo> getTiposVeiculos() {
		return tiposVeiculos;
	}


	/**
	 * Copies the screen's state into checkin for a scheduled visit, creating it when null. Mileage
	 * comes from ChecklistFragment.kmAux, not from the quilometragem field. The client code is the
	 * agenda's when non-zero and otherwise the client's; a client on the check-in with a code then
	 * overrides both.
	 */
	private void prepareCheckinForSending() {
		if(this.checkin == null) {
			this.checkin = new Checkin();
		}

		this.checkin.setCodigoCheckin(codigoCheckin);
		this.checkin.setCodigoTipoVeiculo(codigoTipoVeiculo);
		this.checkin.setProprietario(proprietario);
		this.checkin.setVeiculo(veiculo);
		this.checkin.setPlacaVeiculo(placaVeiculo);
		this.checkin.setNivelCombustivel(nivelCombustivel);
		this.checkin.setObservacao(observacao);
		this.checkin.setQuilometragem(ChecklistFragment.kmAux);
		this.checkin.setNumeroPrisma(numeroPrisma != null ? numeroPrisma : 0);
		this.checkin.setCorPrisma(corPrisma);

		this.checkin.setCliente(cliente);
		this.checkin.setVeiculoCliente(veiculoCliente);

		this.checkin.setCodigoConsultor(this.consultor.getCodigoConsultor());
        this.checkin.setCodigoAgenda(this.agenda.getCodigoAgenda());
		this.checkin.setCodigoClienteManter(this.agenda.getCodigoCliente() == 0 ? this.cliente.getCodigoCliente() : this.agenda.getCodigoCliente());

		if(this.checkin.getCliente() != null && this.checkin.getCliente().getCodigoCliente() != null) {
			this.checkin.setCodigoClienteManter(this.checkin.getCliente().getCodigoCliente());

			// Start and end each sum the millis of the agenda day with those of its start or end
			// time.
			Date dtaIncio = new Date(this.agenda.getDataAgenda().getTime() + this.agenda.getHoraAgenda().getTime());
			Date dtaFim = new Date(this.agenda.getDataAgenda().getTime() + this.agenda.getHoraFimAgenda().getTime());

			this.checkin.setDtaInicio(dtaIncio);
			this.checkin.setDtaTermino(dtaFim);
		}

		// Copied first because after a load solicitacoes can be the same list as the check-in's,
		// which clear() would otherwise empty before addAll. Deleted server requests are appended
		// afterwards.
		if(this.solicitacoes != null) {
			List<Solicitacao> solc = new ArrayList<>();
			solc.addAll(this.solicitacoes);
			this.checkin.getSolicitacoes().clear();
			this.checkin.getSolicitacoes().addAll(solc);
			if (solicitacoesExcluidas != null) this.checkin.getSolicitacoes().addAll(solicitacoesExcluidas);
		}

		// validar itens sem respostas antes de enviar
		List<ItemChecklistCategoria> itensCheckinValidate = new ArrayList<>();
		// Only answered items go out: those with a note, marked OK or marked for repair. Each
		// category is copied through its JSON so the shared category keeps its full item list.
		// Categories without answered items are left out.
		for (ItemChecklistCategoria icc : this.itensChecklistCategorias){
			List<ItemChecklistApollo> itensValidate = new ArrayList<>();
			for (ItemChecklistApollo ica : icc.getItens()){
				if ((ica.getObservacao() != null && !ica.getObservacao().equals("")) || ica.isOk() || ica.isReparar()){
					itensValidate.add(ica);
				}
			}
			if(itensValidate.size() > 0){
				ItemChecklistCategoria item = null;
				try{
					item = new ItemChecklistCategoria(icc.toJson());
					item.setItens(itensValidate);
				}catch (JSONException js){
					ErrorHandler.handle(getFragmentManager(), js);
				}catch (Exception ex){
					ErrorHandler.handle(getFragmentManager(), ex);
				}

				itensCheckinValidate.add(item);
			}
		}

		this.checkin.setCodigosItemChecklistCategoria(itensCheckinValidate);

		// The check-in's client and vehicle are written back to the fields.
		if(this.checkin.getCliente() != null) {
			this.cliente = this.checkin.getCliente();
		}

		if(this.checkin.getVeiculoCliente() != null) {
			this.veiculoCliente = this.checkin.getVeiculoCliente();
		}
	}

	/**
	 * The walk-in version. Mileage comes from the quilometragem field, the chassis is sent, and
	 * the checklist codes are rebuilt from scratch. The vehicle falls back to the listener's
	 * vehicle when the field is null, and the agenda code is the one from the last save.
	 */
	private void prepareCheckinPassanteForSending() {
		if(this.checkin == null) {
			this.checkin = new Checkin();
		}

		this.checkin.setCodigoCheckin(codigoCheckin);
		this.checkin.setCodigoTipoVeiculo(codigoTipoVeiculo);
		this.checkin.setProprietario(proprietario);
		this.checkin.setVeiculo(veiculo);
		this.checkin.setPlacaVeiculo(placaVeiculo);
		this.checkin.setNivelCombustivel(nivelCombustivel);
		this.checkin.setObservacao(observacao);
		this.checkin.setQuilometragem(quilometragem);
		this.checkin.setNumeroPrisma(numeroPrisma == null ? 0 : numeroPrisma);
		this.checkin.setCorPrisma(corPrisma);

		this.checkin.getCodigosItemChecklistCategoria().clear();
		this.checkin.setChassiManter(chassiVeiculo);
		this.checkin.setVeiculoCliente(this.veiculoCliente == null ? this.clienteListener.getVeiculoCliente() : this.veiculoCliente);

		this.checkin.setCodigoConsultor(this.consultor.getCodigoConsultor());
        this.checkin.setCodigoAgenda(this.codigoAgenda);
		// With no client the client code is 0.
		this.checkin.setCodigoClienteManter(this.checkin.getCliente() == null ? 0 : this.checkin.getCliente().getCodigoCliente());

		if(this.checkin.getCliente() != null && this.checkin.getCliente().getCodigoCliente() != null) {
			this.checkin.setCodigoClienteManter(this.checkin.getCliente().getCodigoCliente());
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR"));
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", new Locale("pt", "BR"));
			// Start and end are built as text "dd/MM/yyyy HH:mm:00" from the agenda day and times,
			// then parsed back into dates.
			String dtIn = sdfDate.format(this.agenda.getDataAgenda()) + " " + sdfTime.format(this.agenda.getHoraAgenda()) + ":00";
			String dtTer = sdfDate.format(this.agenda.getDataAgenda()) + " " + sdfTime.format(this.agenda.getHoraFimAgenda()) + ":00";

			Date dtaIncio = ParserHelper.parseDate(dtIn, "dd/MM/yyyy HH:mm:ss");
			Date dtaFim = ParserHelper.parseDate(dtTer, "dd/MM/yyyy HH:mm:ss");

			this.checkin.setDtaInicio(dtaIncio);
			this.checkin.setDtaTermino(dtaFim);
		}

		// Only requests that are still editable or flagged deleted are sent, followed by the
		// stored deleted ones.
		if(this.solicitacoes != null) {
			List<Solicitacao> solicitacaoAux = new ArrayList<>();
			for(Solicitacao solc : this.solicitacoes){
				if(solc.isEditavel() || solc.isExcluida()){
					solicitacaoAux.add(solc);
				}
			}

			this.checkin.getSolicitacoes().clear();
			this.checkin.getSolicitacoes().addAll(solicitacaoAux);
			if (solicitacoesExcluidas != null) this.checkin.getSolicitacoes().addAll(solicitacoesExcluidas);
		}

		// validar itens sem respostas antes de enviar
		List<ItemChecklistCategoria> itensCheckinValidate = new ArrayList<>();
		for (ItemChecklistCategoria icc : this.itensChecklistCategorias){

			List<ItemChecklistApollo> itensValidate = new ArrayList<>();
			for (ItemChecklistApollo ica : icc.getItens()){
				// Empty notes become "" before the test, so they never count as an answer.
				if (ica.getObservacao() == null || ica.getObservacao().isEmpty()){
					ica.setObservacao("");
				}
				if ((ica.getObservacao() != null && !ica.getObservacao().equals("")) || ica.isOk() || ica.isReparar()){
					itensValidate.add(ica);
				}
			}
			// Unlike the scheduled path, the filtered items replace the items of the shared
			// category itself. Unanswered items therefore drop out of itensChecklistCategorias for
			// later calls and screens.
			if(itensValidate.size() > 0){
				icc.setItens(itensValidate);
				itensCheckinValidate.add(icc);
			}
		}

		this.checkin.setCodigosItemChecklistCategoria(itensCheckinValidate);

		if(this.checkin.getCliente() != null) {
			this.cliente = this.checkin.getCliente();
		}

		if(this.checkin.getVeiculoCliente() != null) {
			this.veiculoCliente = this.checkin.getVeiculoCliente();
		}
	}

	/**
	 * Builds the send-options dialog on each call and binds its views into fields that imprimeOS,
	 * gerarOSCategorias, the IMPRESSAO_OS branch and the switcher methods read later. The email
	 * and print flags are reset to true. When the branch matches isMBBCaminhao, the typed
	 * work-order controls replace the plain category spinner and vehicle priorities are loaded.
	 * Confirming validates the delivery date and the email choice, then calls manterCheckin with
	 * "A" and "S".
	 */
	private void buildPopupParametrosEnvio() {
		popupEmail = true;
		popupImprimir = true;
		enviaDialog = new Dialog(this);
		enviaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		enviaDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		enviaDialog.setContentView(R.layout.checkin_checklist_parametros_envio_popup);
		enviaDialog.setCancelable(true);
		View view = enviaDialog.findViewById(R.id.view_send_checklist);
		cbPopupFoto = (CheckBox) enviaDialog.findViewById(R.id.cb_checklist_envio_popup_foto);
		cbPopupSolicitacao = (CheckBox) enviaDialog.findViewById(R.id.cb_checklist_envio_popup_solicitacao);
		// cbImprimirOs and cbPopupImprimir are bound to the same view id, so both names refer to
		// one checkbox.
		cbImprimirOs = (CheckBox) enviaDialog.findViewById(R.id.cb_checklist_envio_popup_imprimir);
		cbPopupEmail = (CheckBox) enviaDialog.findViewById(R.id.cb_checklist_envio_popup_email);
		tvEmailCadastro = (TextView) enviaDialog.findViewById(R.id.tv_email_cadastro);
		tvItensImpressao = (TextView) enviaDialog.findViewById(R.id.tv_itens_impressao);
		tvEmailConfig = (TextView) enviaDialog.findViewById(R.id.tv_config_email);
		tvOutros = (TextView) enviaDialog.findViewById(R.id.textView1);
		spCategoriaOS = (Spinner) enviaDialog.findViewById(R.id.spinner_os);
		tvFotos = (TextView) enviaDialog.findViewById(R.id.tv_fotos);
		TextView tvGerarOsSubtitle = (TextView) enviaDialog.findViewById(R.id.textview_checklistparameters_generateossubtitle);
		rgGerarOs = (RadioGroup) enviaDialog.findViewById(R.id.rg_gerar_os);
		rbGerarOs = (RadioButton) enviaDialog.findViewById(R.id.rb_gerar_os);
		rbNaoGerarOs = (RadioButton) enviaDialog.findViewById(R.id.rb_nao_gerar_os);
		tvSolicitacoes = (TextView) enviaDialog.findViewById(R.id.tv_solicitacoes);
		cbPopupImprimir = (CheckBox) enviaDialog.findViewById(R.id.cb_checklist_envio_popup_imprimir);
		cbPopupEmailCadastro = (CheckBox) enviaDialog.findViewById(R.id.cb_checklist_envio_popup_email_cadastro);
		etListaEmailsCheckin = (EditText) enviaDialog.findViewById(R.id.et_lista_emails_checkin);
		cbPopupFoto.setBackgroundResource(R.drawable.check_vw);
		cbPopupSolicitacao.setBackgroundResource(R.drawable.check_vw);
		cbImprimirOs.setBackgroundResource(R.drawable.check_vw);
		cbPopupEmail.setBackgroundResource(R.drawable.check_vw);
		cbPopupImprimir.setBackgroundResource(R.drawable.check_vw);
		cbPopupEmailCadastro.setBackgroundResource(R.drawable.check_vw);
		tvEmailCadastroPopup = (TextView) enviaDialog.findViewById(R.id.tv_checkin_checklist_email_cadastro);
		// For this branch the plain spinner is hidden and spCategoriaOS is rebound to the typed
		// layout's spinner, so later reads use that one.
		if (isMBBCaminhao) {
			spCategoriaOS.setVisibility(View.GONE);
			spCategoriaOS = enviaDialog.findViewById(R.id.sp_categoria_os);
			groupTipoOs = enviaDialog.findViewById(R.id.groupTipoOs);
			if (!agendaCliente.isOrdemServicoAberta()) {
				groupTipoOs.setVisibility(View.VISIBLE);
			}

			groupOsUnica = enviaDialog.findViewById(R.id.groupOsUnica);
			groupOsPorTipo = enviaDialog.findViewById(R.id.groupOsPorTipo);
			RadioGroup rgTipoAberturaOs = enviaDialog.findViewById(R.id.tipo_abertura_os_rg);
			rbAberturaOsUnica = enviaDialog.findViewById(R.id.abertura_os_unica_rb);
			rbAberturaOsPorTipo = enviaDialog.findViewById(R.id.abertura_os_por_tipo_rb);
			// Shows the single-order group or the per-type group to match the chosen radio.
			rgTipoAberturaOs.setOnCheckedChangeListener((radioGroup, i) -> {
				groupOsUnica.setVisibility(rbAberturaOsUnica.isChecked() ? View.VISIBLE : View.GONE);
				groupOsPorTipo.setVisibility(rbAberturaOsPorTipo.isChecked() ? View.VISIBLE : View.GONE);
			});
			spCategoriaOSExterna = enviaDialog.findViewById(R.id.sp_categoria_os_externa);
			spCategoriaOSInterna = enviaDialog.findViewById(R.id.sp_categoria_os_interna);
			spCategoriaOSGarantia = enviaDialog.findViewById(R.id.sp_categoria_os_garantia);
			spCategoriaOSRevisao = enviaDialog.findViewById(R.id.sp_categoria_os_revisao);
			spPrioridadeVeiculo = enviaDialog.findViewById(R.id.sp_prioridade_veiculo);
			carregaListaPrioridadeVeiculo();
		}

		// The registered-email row is hidden only when a client is known and has no email.
		if (checkin.getCliente() != null && checkin.getCliente().getEmail() == null) {
			cbPopupEmailCadastro.setVisibility(View.GONE);
			tvEmailCadastro.setVisibility(View.GONE);
			tvEmailCadastroPopup.setVisibility(View.GONE);
		}

		// With categories loaded, generating an OS is enabled and preselected. Without them the
		// warning shows and "do not generate" is forced.
		if(listCategoria != null && !listCategoria.isEmpty()) {
			enviaDialog.findViewById(R.id.textview_listaos_warning).setVisibility(View.GONE);
			spCategoriaOS.setEnabled(true);
			rgGerarOs.setEnabled(true);
			rbGerarOs.setEnabled(true);
			rbNaoGerarOs.setEnabled(true);
			rbGerarOs.setChecked(true);
			rbNaoGerarOs.setChecked(false);
			ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listCategoria);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spCategoriaOS.setAdapter(adapter);
			if (isMBBCaminhao) {
				ArrayAdapter<String> adapterExterna = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
						listCategoriaExterna);
				adapterExterna.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				ArrayAdapter<String> adapterInterna = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
						listCategoriaInterna);
				adapterInterna.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				ArrayAdapter<String> adapterGarantia = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
						listCategoriaGarantia);
				adapterGarantia.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				ArrayAdapter<String> adapterRevisao = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
						listCategoriaRevisao);
				adapterRevisao.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				spCategoriaOSExterna.setAdapter(adapterExterna);
				spCategoriaOSInterna.setAdapter(adapterInterna);
				spCategoriaOSGarantia.setAdapter(adapterGarantia);
				spCategoriaOSRevisao.setAdapter(adapterRevisao);
			}
		} else {
			enviaDialog.findViewById(R.id.textview_listaos_warning).setVisibility(View.VISIBLE);
			spCategoriaOS.setEnabled(false);
			rgGerarOs.setEnabled(false);
			rbGerarOs.setEnabled(false);
			rbNaoGerarOs.setEnabled(false);
			rbGerarOs.setChecked(false);
			rbNaoGerarOs.setChecked(true);
		}

		// With an open work order every OS control is hidden and "do not generate" is forced,
		// whatever the category list held.
		if (agendaCliente.isOrdemServicoAberta()) {
			tvGerarOsSubtitle.setVisibility(View.GONE);
			enviaDialog.findViewById(R.id.textview_listaos_warning).setVisibility(View.GONE);
			enviaDialog.findViewById(R.id.vDottedLine2).setVisibility(View.GONE);
			spCategoriaOS.setVisibility(View.GONE);
			rgGerarOs.setVisibility(View.GONE);
			rbGerarOs.setVisibility(View.GONE);
			rbNaoGerarOs.setVisibility(View.GONE);
			rbGerarOs.setVisibility(View.GONE);
			rbNaoGerarOs.setVisibility(View.GONE);
			rbGerarOs.setChecked(false);
			rbNaoGerarOs.setChecked(true);
			enviaDialog.findViewById(R.id.textview_listaos_warning).setVisibility(View.GONE);
		}

		if (checkin != null && checkin.getCliente() != null && checkin.getCliente().getEmail() != null) {
			tvEmailCadastroPopup.setText(checkin.getCliente().getEmail());
		} else {
			tvEmailCadastroPopup.setText("Não Informado");
		}

		// Each option keeps its own flag and swaps its background image on click. These flags feed
		// the PDF request, while imprimeOS and the confirm handler read the registered-email box's
		// checked state instead.
		cbPopupFoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupFoto) {
					cbPopupFoto.setBackgroundResource(R.drawable.check_vw_disable);
					popupFoto = false;
				} else {
					cbPopupFoto.setBackgroundResource(R.drawable.check_vw);
					popupFoto = true;
				}
			}
		});
		cbPopupSolicitacao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupSolicitacao) {
					cbPopupSolicitacao.setBackgroundResource(R.drawable.check_vw_disable);
					popupSolicitacao = false;
				} else {
					cbPopupSolicitacao.setBackgroundResource(R.drawable.check_vw);
					popupSolicitacao = true;
				}
			}
		});

		// Turning email off also disables the registered-email and Others fields, through
		// switcherEmail.
		cbPopupEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupEmail) {
					cbPopupEmail.setBackgroundResource(R.drawable.check_vw_disable);
					switcherEmail(false);
					popupEmail = false;
				} else {
					cbPopupEmail.setBackgroundResource(R.drawable.check_vw);
					switcherEmail(true);
					popupEmail = true;
				}
			}
		});

		// Turning printing off also disables the photo and request options, through
		// switcherImpressao.
		cbPopupImprimir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupImprimir) {
					cbPopupImprimir.setBackgroundResource(R.drawable.check_vw_disable);
					switcherImpressao(false);
					popupImprimir = false;
				} else {
					cbPopupImprimir.setBackgroundResource(R.drawable.check_vw);
					switcherImpressao(true);
					popupImprimir = true;
				}
			}
		});

		cbPopupEmailCadastro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupEmailCadastro) {
					cbPopupEmailCadastro.setBackgroundResource(R.drawable.check_vw_disable);
					popupEmailCadastro = false;
				} else {
					cbPopupEmailCadastro.setBackgroundResource(R.drawable.check_vw);
					popupEmailCadastro = true;
				}
			}
		});
		// On this branch the radio shows or hides the typed group; elsewhere it enables or
		// disables the category spinner.
		rgGerarOs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (isMBBCaminhao) {
					groupTipoOs.setVisibility(rbGerarOs.isChecked() ? View.VISIBLE : View.GONE);
				} else {
					spCategoriaOS.setEnabled(rbGerarOs.isChecked());
				}
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm handler. The forecast defaults to now and is replaced only for a
				// per-type opening, which needs ClienteFragment.dataHoraConclusao in dd/MM/yyyy
				// HH:mm:ss form and later than now. Either failure shows a toast and keeps the
				// dialog open.
				previsaoEntrega = new Date();
				gerarOS = rbGerarOs.isChecked();

				if (isMBBCaminhao && rbAberturaOsPorTipo.isChecked()) {
					SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
					try {
						previsaoEntrega = dateFormat.parse(ClienteFragment.dataHoraConclusao);
					} catch (ParseException e) {
						Toast.makeText(CheckinActivity.this, "Data de previsão de entrega obrigatoria, selecione uma data valida na aba de \"Cliente\"", Toast.LENGTH_LONG).show();
						e.printStackTrace();
						return;
					}
					if (previsaoEntrega.compareTo(new Date()) < 0) {
						Toast.makeText(CheckinActivity.this, "Previsão de entrega obrigatoria precisa ser em data futura, selecione uma data valida na aba de \"Cliente\"", Toast.LENGTH_LONG).show();
						return;
					}
				}

				// Outside demo, with email on and some address (the client's or a typed one), the
				// typed text is split on ';', '|' or ','. Only the whole text is trimmed, so "a@x;
				// b@y,c@z" gives "a@x", " b@y" and "c@z". The registered address is added when its
				// box is checked. Email on with no address shows an alert and sends nothing.
				if (!PreferenceHelper.isViewDemo(getApplicationContext())) {
					if (popupEmail && ((getClienteCheckin().getEmail() != null && !getClienteCheckin().getEmail().isEmpty())
							|| !etListaEmailsCheckin.getText().toString().isEmpty())) {
						if (!tvEmailCadastroPopup.getText().toString().isEmpty() || !etListaEmailsCheckin.getText().toString().isEmpty()) {
							listaEmails = new LinkedList<String>(Arrays.asList(etListaEmailsCheckin.getText().toString().trim().split("[;|,]")));
						}
						if (cbPopupEmailCadastro.isChecked() && checkin.getCliente() != null && checkin.getCliente().getEmail() != null) {
							listaEmails.add(checkin.getCliente().getEmail());
						}
						gerarOS = rbGerarOs.isChecked();
						manterCheckin("A", "S");
					} else if (popupEmail) {
						AlertDialog.Builder builder = new AlertDialog.Builder(CheckinActivity.this);
						builder.setTitle("Atenção");
						builder.setMessage("Se a opção de envio de email está marcada é necessário incluir um email ao cadastro ou informar um email no campo \"Outros\" antes de enviar.");
						builder.setNegativeButton("Fechar", (dialog, which) -> dialog.dismiss());
						builder.show();
					} else {
						// With email off the check-in is sent and the delete-on-exit flag is
						// cleared.
						manterCheckin("A", "S");
						PreferenceHelper.setExcluirCheckin(getApplicationContext(), false);
					}
				} else {
					manterCheckin("A", "S");
				}
			}
		});
		enviaDialog.show();
	}

	/**
	 * Fetches vehicle priorities off the main thread and fills the spinner on the main thread. The
	 * subscription joins compositeDisposable so it is disposed with the others. The progress
	 * dialog is dismissed in the completion and error callbacks.
	 */
	private void carregaListaPrioridadeVeiculo(){
		DialogHelper.showProgressDialog(getFragmentManager(), "Aguarde ...");

		compositeDisposable.add(
						checkinRepository.obterPrioridadeVeiculo()
										.subscribeOn(Schedulers.io())
										.observeOn(AndroidSchedulers.mainThread())
										.subscribe(
														prioridadeVeiculo -> {
															listPrioridadeVeiculo = prioridadeVeiculo.getListPrioridadeVeiculo();
															List<String> stringList = new ArrayList<>();
															// Descriptions fill the spinner in reply order.
															// getCodigoPrioridadeVeiculo maps a selected
															// description back to its code.
															for(PrioridadeVeiculo prioridadeVeiculo1 : listPrioridadeVeiculo) {
																stringList.add(prioridadeVeiculo1.getDescricao());
															}
															ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, stringList);
															adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
															spPrioridadeVeiculo.setAdapter(adapter);
														}, throwable -> {
															ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(throwable));
															DialogHelper.dismissProgressDialog(getFragmentManager());
														}, () -> {
															DialogHelper.dismissProgressDialog(getFragmentManager());
														}
										)
		);
	}

    // endregion Referências

    private void gerarOSCategorias(String termoExterna,
                                   String termoInterna,
                                   String termoGarantia,
                                   String termoRevisao,
                                   Date date) {
        // Asks the server to open work orders by type in one call. The category chosen in each of
        // the external, internal, guarantee and revision spinners goes as its code, 0 when the
        // description is not found. The call also carries the check-in's client code, contato,
        // vehicle model, mileage, chassis, prism, fuel level and the chosen priority code. Its
        // success dialog starts the entry invoice and prints the orders.
        String codigoUsuario = PreferenceHelper.getCodigoUsuarioLogado(this);
        AberturaOS aberturaOS;
        // The day goes as yyyy-MM-dd, and the full moment has a literal 'Z' appended.
        // SimpleDateFormat uses the device's default zone here, so the text carries local time.
        aberturaOS = new AberturaOS(
                Integer.parseInt(HONDAMobile.getFilial().getIdEmpresa()),
                Integer.parseInt(HONDAMobile.getFilial().getIdRevenda()),
                Integer.parseInt(codigoUsuario),
                checkin.getCodigoClienteManter(),
                contato,
                getVeiculoCliente().getDescModelo(),
                getQuilometragem(),
                chassiVeiculo,
                getNumeroPrisma(),
                getCorPrisma(),
                null,
                null,
                new SimpleDateFormat("yyyy-MM-dd", new Locale("pt", "BR")).format(date),
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", new Locale("pt", "BR")).format(date),
                getNivelCombustivel(),
                "",
                categoriaIdPorDescricao(termoExterna, categoriaOSExternaList),
                categoriaIdPorDescricao(termoInterna, categoriaOSInternaList),
                categoriaIdPorDescricao(termoGarantia, categoriaOSGarantiaList),
                categoriaIdPorDescricao(termoRevisao, categoriaOSRevisaoList),
                0,
                new Perguntas("", "", "", "", ""),
                getCodigoPrioridadeVeiculo((String) spPrioridadeVeiculo.getSelectedItem()));

        List<Integer> imprimirOsID = new ArrayList<>();

        DialogHelper.showProgressDialog(getFragmentManager(), "Aguarde. Processando...");

        // The request runs on the io scheduler and the result is handled on the main thread,
        // because the handler touches views and shows a dialog. The progress dialog is closed in
        // the completion and error callbacks.
        compositeDisposable.add(
                checkinRepository.gerarOSPorTipo(aberturaOS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aberturaOSResponse -> {
                    // Each of the five numbers counts when present and above zero. nroOS is
                    // overwritten each time, so the last one wins in the order general, external,
                    // guarantee, internal, revision. With external "501" and internal "502" set,
                    // the message has two lines and nroOS ends as 502.
                    StringBuilder messageBuilder = new StringBuilder();
                    if(StringUtils.isNotBlank(aberturaOSResponse.getNroOS()) && Integer.parseInt(aberturaOSResponse.getNroOS()) > 0) {
                        messageBuilder.append("Ordem de Serviço Nº ")
                                .append(aberturaOSResponse.getNroOS())
                                .append(" gerada com sucesso.\n");
                        nroOS = Integer.parseInt(aberturaOSResponse.getNroOS());
                        // Each counted number is queued for printing only when the print box is
                        // checked.
                        if (cbImprimirOs.isChecked())
                            imprimirOsID.add(nroOS);
                    }
                    if(StringUtils.isNotBlank(aberturaOSResponse.getNroOSExt()) && Integer.parseInt(aberturaOSResponse.getNroOSExt()) > 0 ) {
                        messageBuilder.append("Ordem de Serviço Externa Nº ")
                                .append(aberturaOSResponse.getNroOSExt())
                                .append(" gerada com sucesso.\n");
                        nroOS = Integer.parseInt(aberturaOSResponse.getNroOSExt());
                        if (cbImprimirOs.isChecked())
                            imprimirOsID.add(nroOS);
                    }

                    if (StringUtils.isNotBlank(aberturaOSResponse.getNroOSGar()) && Integer.parseInt(aberturaOSResponse.getNroOSGar()) > 0){
                        messageBuilder.append("Ordem de Serviço Garantia Nº ")
                                .append(aberturaOSResponse.getNroOSGar())
                                .append(" gerada com sucesso.\n");
                        nroOS = Integer.parseInt(aberturaOSResponse.getNroOSGar());
                        if (cbImprimirOs.isChecked())
                            imprimirOsID.add(nroOS);
                    }

                    if (StringUtils.isNotBlank(aberturaOSResponse.getNroOSInt()) && Integer.parseInt(aberturaOSResponse.getNroOSInt()) > 0){
                        messageBuilder.append("Ordem de Serviço Interna Nº ")
                                .append(aberturaOSResponse.getNroOSInt())
                                .append(" gerada com sucesso.\n");
                        nroOS = Integer.parseInt(aberturaOSResponse.getNroOSInt());

                    if (cbImprimirOs.isChecked())
                        imprimirOsID.add(nroOS);
                    }

                    if (StringUtils.isNotBlank(aberturaOSResponse.getNroOSRev()) && Integer.parseInt(aberturaOSResponse.getNroOSRev()) > 0){
                        messageBuilder.append("Ordem de Serviço Revisão Nº ")
                                .append(aberturaOSResponse.getNroOSRev())
                                .append(" gerada com sucesso.\n");
                        nroOS = Integer.parseInt(aberturaOSResponse.getNroOSRev());

                        if (cbImprimirOs.isChecked())
                            imprimirOsID.add(nroOS);
                    }

                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(this);
                    builder.setTitle("Sucesso!");
                    builder.setMessage(messageBuilder.toString());
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK",
                            (dialog, id) -> {
                                // The entry invoice uses the last number kept in nroOS. The
                                // printing loop then sends each queued order with
                                // codigoAgendaManter as the agenda number.
                                geraNotaEntradaVeiculoParametros = new GeraNotaEntradaVeiculoParametros(
                                        Integer.parseInt(HONDAMobile.getFilial().getIdEmpresa()),
                                        Integer.parseInt(HONDAMobile.getFilial().getIdRevenda()),
                                        nroOS,
                                        getValorVeiculo(),
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null);
                                geraNotaEntradaVeiculo();

                                for (Integer i : imprimirOsID)
                                {
                                    imprimeOS(i, Integer.parseInt(codigoAgendaManter));
                                }
                            });

                    builder.show();

                }, throwable -> {
                        ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(throwable));
                        DialogHelper.dismissProgressDialog(getFragmentManager());
                }, () ->
                        DialogHelper.dismissProgressDialog(getFragmentManager())));
    }

    // region Gerar os de tipos
    private int categoriaIdPorDescricao(String termoCategoria, List<CategoriaOS> categoriaOSList) {
        // Returns the code of the first category whose description equals the term, or 0 when none
        // does. A null term, such as an empty spinner's selection, also gives 0. The list must not
        // be null.
        for (CategoriaOS categoriaOS : categoriaOSList) {
            if (categoriaOS.getDesCategoria().equals(termoCategoria)) return categoriaOS.getCategoriaOS();
        }

        return 0;
    }

    // endregion Gerar os de tipos

    private String getCodigoPrioridadeVeiculo(String prioridade) {
        // Returns, as text, the code of the first priority whose description matches and whose
        // code is not 0; code 3 gives "3". Returns null when none matches. listPrioridadeVeiculo
        // must have been loaded.
        for (PrioridadeVeiculo prioridadeVeiculo : listPrioridadeVeiculo) {
            if (prioridadeVeiculo.getDescricao().equals(prioridade) && prioridadeVeiculo.getCodigo() != 0) {
                return Integer.toString(prioridadeVeiculo.getCodigo());
            }
        }

        return null;
    }

    //region Setters e Getters
    public void switcherEmail(boolean isEnable) {
        // Enables or disables the email fields together. Either way the registered-email box goes
        // to its unchecked look and popupEmailCadastro becomes false, so turning email back on
        // leaves that option off until it is clicked.
        tvEmailCadastro.setEnabled(isEnable);
        tvEmailConfig.setEnabled(isEnable);
        tvEmailCadastroPopup.setEnabled(isEnable);
        cbPopupEmailCadastro.setEnabled(isEnable);
        cbPopupEmailCadastro.setBackgroundResource(isEnable ?
                R.drawable.check_vw_disable : R.drawable.check_vw_full_disable);
        popupEmailCadastro = false;
        etListaEmailsCheckin.setEnabled(isEnable);
        tvOutros.setEnabled(isEnable);
    }

    public void switcherImpressao(boolean isEnable) {
        // Same pattern for printing. The photo and request options end with popupFoto and
        // popupSolicitacao false, whether printing was turned on or off.
        cbPopupFoto.setEnabled(isEnable);
        cbPopupFoto.setBackgroundResource (isEnable ?
                R.drawable.check_vw_disable : R.drawable.check_vw_full_disable);
        popupFoto = false;
        cbPopupSolicitacao.setEnabled(isEnable);
        cbPopupSolicitacao.setBackgroundResource(isEnable ?
                R.drawable.check_vw_disable : R.drawable.check_vw_full_disable);
        popupSolicitacao = false;
        tvItensImpressao.setEnabled(isEnable);
        tvFotos.setEnabled(isEnable);
        tvSolicitacoes.setEnabled(isEnable);
    }

    @Override
    public void onNivelCombustivelChanged(int id) {
        // Maps the fuel spinner position to a level. Even position 2k gives level k and odd
        // position 2k+1 gives k+5, so positions 0 to 8 give 0, 5, 1, 6, 2, 7, 3, 8, 4. Any other
        // id leaves the level unchanged.
        switch (id) {
            case 0:
                nivelCombustivel = NivelCombustivel.fromInt(0);
                break;
            case 1:
                nivelCombustivel = NivelCombustivel.fromInt(5);
                break;
            case 2:
                nivelCombustivel = NivelCombustivel.fromInt(1);
                break;
            case 3:
                nivelCombustivel = NivelCombustivel.fromInt(6);
                break;
            case 4:
                nivelCombustivel = NivelCombustivel.fromInt(2);
                break;
            case 5:
                nivelCombustivel = NivelCombustivel.fromInt(7);
                break;
            case 6:
                nivelCombustivel = NivelCombustivel.fromInt(3);
                break;
            case 7:
                nivelCombustivel = NivelCombustivel.fromInt(8);
                break;
            case 8:
                nivelCombustivel = NivelCombustivel.fromInt(4);
                break;
        }
    }

    @Override
    public void setQuilometragemNova(Integer quilometragem) {
        // The current mileage moves to quilometragemAntiga before it is replaced. With none
        // entered yet, quilometragemAntiga stays null and reads as 0.
        this.quilometragemAntiga = this.quilometragem;
        this.quilometragem = quilometragem;
    }

    @Override
    public void onObservacaoChanged(String observacao) {
        // Trimmed before storing, so a null note throws here.
        this.observacao = observacao.trim();
    }

    @Override
    public void onQuilometragemChanged(Integer quilometragem) {
        this.quilometragem = quilometragem;
    }

    @Override
    public void onNumeroPrismaChanged(Integer numeroPrisma) {
        this.numeroPrisma = numeroPrisma;
    }

    @Override
    public void onCorPrismaChanged(String corPrisma) {
        this.corPrisma = corPrisma.trim();
    }

    @Override
    public List<Solicitacao> getSolicitacoes() {
        // Returns the live list, not a copy, so fragment changes reach what is sent.
        return solicitacoes;
    }

    public void setSolicitacoes(List<Solicitacao> solicitacoes) {
        this.solicitacoes = solicitacoes;
    }

    @Override
    public List<Evidencia> getEvidencias() {
        return evidencias;
    }

    @Override
    public void setEvidencias(List<Evidencia> evidencias) {
        this.evidencias = evidencias;
    }

    @Override
    public List<Evidencia> getEvidenciasChecklist() {
        return evidenciasChecklist;
    }

    @Override
    public void setEvidenciasChecklist(List<Evidencia> evidenciasChecklist) {
        this.evidenciasChecklist = evidenciasChecklist;
    }

    /**
     * evidências gerais, soma evidencias e evidencias de checklist
     *
     * @return list
     */
    @Override
    public List<Evidencia> getEvidenciasGeral() {
        // Signatures come first, client then consultant, even while still empty. Checklist
        // evidences are added only when they have a photo path.
        List<Evidencia> lista = new ArrayList<>();

        lista.add(assinatura);
        lista.add(assinaturaCon);

        if (evidencias != null) {
            lista.addAll(evidencias);
        }

        if (evidenciasChecklist != null) {
            for (Evidencia evidenciaCheck : evidenciasChecklist) {
                if (evidenciaCheck.getCaminhoFoto() != null) {
                    lista.add(evidenciaCheck);
                }
            }
        }

        return lista;
    }

    @Override
    public void addSolicitacao(Solicitacao solicitacao) {
        // Creates the list on first use and ignores a request whose checklist item code is already
        // present, so two requests with the same item code cannot coexist. With one request for
        // item 12 listed, a second one for 12 is dropped.
        if (this.solicitacoes == null) {
            this.solicitacoes = new ArrayList<>();
        }

        for (Solicitacao itemLista : solicitacoes) {
            if (solicitacao.getCodigoItemChecklist() == itemLista.getCodigoItemChecklist()) {
                return;
            }
        }
        this.solicitacoes.add(solicitacao);
    }

    @Override
    public void removeSolicitacao(Integer codigoItemChecklist) {
        // Removes one request, the last one found with the given item code. Nothing happens when
        // the list is null or no code matches. The argument is unboxed, so null throws.
        if (this.solicitacoes == null) return;

        int index = -1;
        for (Solicitacao itemLista : solicitacoes) {
            if (itemLista.getCodigoItemChecklist() == codigoItemChecklist.intValue()) {
                index = solicitacoes.indexOf(itemLista);
            }
        }

        if (index != -1) {
            this.solicitacoes.remove(index);
        }
    }

    @Override
    public String getObservacao() {
        return this.observacao;
    }

    @Override
    public int getNivelCombustivel() {
        // Calls level() on the field, so it fails when the field is null; hasNivelCombustivel
        // reports that case.
        return nivelCombustivel.level();
    }

    @Override
    public boolean hasNivelCombustivel() {
        return (nivelCombustivel != null);
    }

    @Override
    public int getCodigoTipoVeiculo() {
        return codigoTipoVeiculo;
    }

    @Override
    public void onCodigoTipoVeiculoChanged(int codigoTipoVeiculo) {
        this.codigoTipoVeiculo = codigoTipoVeiculo;
    }

    /**
     * Esconde os textos de listas que não possue nada
     */
    public void hideEmptySolicitacoes() {
        if (fragmentSolicitacoes != null) {
            ((SolicitacoesFragment) fragmentSolicitacoes).hideEmptySolicitacoes();
        }
    }

    @Override
    public int getCodigoCheckin() {
        return codigoCheckin;
    }

    /**
     * Recarrega o checkin
     */
    @Override
    public void recarregarCheckin() {
        // Uses the codigoAgenda field, which only a save sets, rather than the agenda's code.
        CarregarCheckinChamada chamada = new CarregarCheckinChamada();
        chamada.setCodigoAgenda(codigoAgenda);
        chamada.setCodigoCheckin(codigoCheckin);
        chamada.setFilial(HONDAMobile.FilialOnline);
        recarregaCheckin = true;

        try {
            new PostTask(this, listener, chamada.toJson().toString(),
                    Service.Operation.CARREGAR_CHECKIN, "Carregando checkin...")
                    .execute();
        } catch (JSONException e) {
            ErrorHandler.handle(this.getFragmentManager(), e);
        }
    }

    @Override
    public VeiculoCheckin getVeiculoCliente() {
        // Reads the vehicle from checkin, not from the veiculoCliente field, and gives null while
        // no check-in exists.
        return checkin != null ? checkin.getVeiculoCliente() : null;
    }

    @Override
    public void setVeiculoCliente(VeiculoCheckin veiculoCliente) {
        // Creates the check-in when needed and keeps its vehicle and the field in step.
        if (checkin == null) {
            checkin = new Checkin();
        }

        checkin.setVeiculoCliente(veiculoCliente);
        this.veiculoCliente = veiculoCliente;
    }

    @Override
    public String getPlacaVeiculo() {
        // Comes from the agenda, not from the placaVeiculo field that setPlacaVeiculo writes. A
        // walk-in gets "".
        return (agenda != null && agenda.getPlacaVeiculo() != null) ? agenda.getPlacaVeiculo() : "";
    }

    @Override
    public void setPlacaVeiculo(String placaVeiculo) {
        this.placaVeiculo = placaVeiculo;
    }

    @Override
    public Integer getQuilometragem() {
        return quilometragem;
    }

    @Override
    public int getQuilometragemAntiga() {
        // A missing previous mileage reads as 0.
        if (quilometragemAntiga == null) return 0;

        return quilometragemAntiga;
    }

    @Override
    public void setQuilometragem(Integer quilometragem) {
        this.quilometragem = quilometragem;
    }

    @Override
    public void setQuilometragemAntiga(Integer quilometragemAntiga) {
        this.quilometragemAntiga = quilometragemAntiga;
    }

    @Override
    public Integer getNumeroPrisma() {
        return numeroPrisma;
    }

    @Override
    public String getCorPrisma() {
        return corPrisma;
    }

    @Override
    public void gerenciaDados() {
        // Entry point through which the fragments start loading or inserting the check-in.
        gerenciarServicosCheckin();
    }

    @Override
    public Checkin getCheckin() {
        return checkin;
    }

    @Override
    public void callManterCheckin(String modo, String sendEmail) {
        manterCheckin(modo, sendEmail);
    }

    @Override
    public String getChassiVeiculo() {
        return chassiVeiculo;
    }

    @Override
    public List<ItemRegraCheckin> getItensRegraCheckin() {
        return itensRegraCheckin;
    }

    @Override
    public List<TipoServico> getTiposServicos() {
        return tiposServicos;
    }

    @Override
    public void setAssinaturaCliente(Evidencia evidencia) {
        assinatura = evidencia;
    }

    @Override
    public void setAssinaturaConsultor(Evidencia evidencia) {
        assinaturaCon = evidencia;
    }

    @Override
    public void callEnviarCheckin() {
        enviarCheckin();
    }

    @Override
    public List<TipoVeiculo> getTiposVeiculo() {
        return tiposVeiculos;
    }

    @Override
    public String getDescricaoParteChecklist(Evidencia evidencia) {
        // Finds the checklist item whose code matches the evidence's checklist code and returns
        // its description. Returns "Checklist" when none matches or no categories are loaded.
        if (itensChecklistCategorias != null) {
            for (ItemChecklistCategoria checklistCategoria : itensChecklistCategorias) {
                for (ItemChecklistApollo item : checklistCategoria.getItens()) {
                    if (item.getCodigoItemChecklist() == evidencia.getCodigoChecklist()) {
                        return item.getDescricaoItem();
                    }
                }
            }
        }

        return "Checklist";
    }

    //endregion Setters e Getters

    @Override
    public String getChassiAntigo() { return chassiAntigo; }

    @Override
    public String getCodigoAgendaManter() {
        return this.codigoAgendaManter;
    }

    public void setCodigoAgendaManter(String codigoAgendaManter) {
        this.codigoAgendaManter = codigoAgendaManter;
    }

    @Override
    public void mostrarEsconderCabecalho(boolean mostrar) {
        // Switches only between VISIBLE and GONE; a header that is INVISIBLE is left as it is.
        if (!mostrar && flCabecalhoCheckin.getVisibility() == View.VISIBLE) {
            flCabecalhoCheckin.setVisibility(View.GONE);
        } else if (mostrar && flCabecalhoCheckin.getVisibility() == View.GONE) {
            flCabecalhoCheckin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getCodigoAgenda() {
        // Returns "" when there is no agenda or the agenda has no code.
        return (agenda != null && agenda.getCodigoAgenda() != null) ? agenda.getCodigoAgenda() : "";
    }

    @Override
    public Cliente getClienteCheckin() {
        return checkin != null ? checkin.getCliente() : null;
    }

    @Override
    public void setClienteCheckin(Cliente clienteCheckin) {
        // Creates the check-in when none exists, so a client can be set before any load.
        if (this.checkin != null) {
            this.checkin.setCliente(clienteCheckin);
        }
        else {
            this.checkin = new Checkin();
            this.checkin.setCliente(clienteCheckin);
        }
    }

    @Override
    public void setProprietario(String proprietario) {
        this.proprietario = proprietario;
    }

    @Override
    public List<CampoChaveString> getListaVias() {
        return this.tiposVia;
    }

    @Override
    public List<ItemChecklistCategoria> getItensChecklistCategoria() { return itensChecklistCategorias; }

    @Override
    public List<CampoChaveString> getListaCores() {
        return listaCores;
    }

    public void setListaCores(List<CampoChaveString> listaCores) {
        this.listaCores = listaCores;
    }

    @Override
    public List<CampoChaveString> getListaTiposCombustivel() {
        return listaTiposCombustivel;
    }

    public void setListaTiposCombustivel(List<CampoChaveString> listaTiposCombustivel) {
        this.listaTiposCombustivel = listaTiposCombustivel;
    }

    @Override
    public void setChassiVeiculo(String chassiVeiculo) {
        this.chassiVeiculo = chassiVeiculo;
    }

    @Override
    public void setChassiAntigo(String chassiAntigo) {
        this.chassiAntigo = chassiAntigo;
    }

    @Override
    public void setDataVenda(Date dataVenda) {
        this.dataVenda = dataVenda;
    }

    @Override
    public void setDataVendaAntigo(Date dataVendaAntiga) {
        this.dataVendaAntiga = dataVendaAntiga;
    }

    @Override
    public Date getDataVendaAntigo() { return dataVendaAntiga; }

    @Override
    public Date getDataVenda() {
        return dataVenda;
    }

    @Override
    public RespostaLogin getRespostaLogin() { return respostaLogin; }

    @Override
    public void setCheckin(Checkin checkin) {
        this.checkin = checkin;
    }

    /**
     * Static, so it replaces the login reply for every instance.
     */
    public void setRespostaLogin(RespostaLogin respostaLogin) { CheckinActivity.respostaLogin = respostaLogin; }

    /**
     * Single handler for every PostTask reply. A failed task or a null result is ignored here.
     * Otherwise the operation picks the branch: load, save, single work order, check-in PDF,
     * work-order PDF or checklist rules. Other operations, including evidence deletion, fall to
     * the default and do nothing.
     */
    @Override
    public void onTaskFinished(String result, Object tag, Service.Operation op, boolean success) {

        if (success && result != null) {

            CarregarCheckinResposta carregarCheckinResposta;

            switch (op) {

                case CARREGAR_CHECKIN:

                    try {

                        carregarCheckinResposta = new CarregarCheckinResposta(new JSONObject(result));

                        if (carregarCheckinResposta.getResposta().isOk()) {

                            // A reload only replaces the check-in's requests, skipping excluded
                            // non-editable ones for the branch flag tested here, and then leaves
                            // the switch.
                            if (recarregaCheckin) {
                                this.checkin.getSolicitacoes().clear();
                                for (Solicitacao solicitacao : carregarCheckinResposta.getCheckin().getSolicitacoes()) {

                                    if (HONDAMobile.getFilial().getBandeira().equals("HOND") && solicitacao.isExcluida() && !solicitacao.isEditavel())
                                        continue;


                                    this.checkin.getSolicitacoes().add(solicitacao);
                                }
                                recarregaCheckin = false;
                                break;
                            } else {
                                // Evidence marks arrive as JSON text. Non-empty marks are appended
                                // to the static EvidenciasFragment.marcacaoList, which is not
                                // cleared first. An empty text or an empty array replaces it with
                                // a new list.
                                if (!carregarCheckinResposta.getCheckin().getJsonEvidencia().isEmpty()) {
                                    JSONArray jsonArray = new JSONArray(carregarCheckinResposta.getCheckin().getJsonEvidencia());
                                    int aux = jsonArray.length();

                                    if (aux > 0) {
                                        for (int i = 0; i < aux; i++) {
                                            EvidenciasFragment.marcacaoList.add(new EvidenciaMarcacao(jsonArray.getJSONObject(i)));
                                        }
                                    } else {
                                        EvidenciasFragment.marcacaoList = new ArrayList<>();
                                    }
                                } else {
                                    EvidenciasFragment.marcacaoList = new ArrayList<>();
                                }

                                // From here the server's check-in replaces the local one, and the
                                // fields are refilled from it.
                                checkin = carregarCheckinResposta.getCheckin();

                                // Public static, so other classes read this list.
                                evidenciaListChecklist = checkin.getEvidencias();

                                codigoCheckin = checkin.getCodigoCheckin();

                                // A type code of 0 becomes 1.
                                codigoTipoVeiculo = (checkin.getCodigoTipoVeiculo() == 0 ? 1 : checkin.getCodigoTipoVeiculo());
                                proprietario = checkin.getProprietario();
                                veiculo = checkin.getVeiculo();

                                // Unsent values cached on the device win over the server copy. The
                                // same rule applies to the requests and to the checklist below.
                                if (AppPreferences.getCache_checklist().getTemCache()) {
                                    nivelCombustivel = NivelCombustivel.fromInt(AppPreferences.getCache_checklist().getNivelCombustivel().level());
                                    observacao = AppPreferences.getCache_checklist().getObservacao();
                                    quilometragem = AppPreferences.getCache_checklist().getQuilometragem();
                                    numeroPrisma = AppPreferences.getCache_checklist().getNumeroPrisma();
                                    corPrisma = AppPreferences.getCache_checklist().getCorPrisma();
                                    valorVeiculo = AppPreferences.getCache_checklist().getValorVeiculo();
                                } else {
                                    nivelCombustivel = checkin.getNivelCombustivel();
                                    observacao = checkin.getObservacao();
                                    quilometragem = checkin.getQuilometragem();
                                    numeroPrisma = checkin.getNumeroPrisma();
                                    corPrisma = checkin.getCorPrisma();
                                    valorVeiculo = checkin.getValorVeiculo();
                                }

                                // When the requests cache is flagged, it wins over the server's
                                // requests.
                                if (AppPreferences.getCache_solicitacao().getTemCache()) {
                                    solicitacoes = carregaSolicitacaoCore();
                                } else {
                                    solicitacoes = checkin.getSolicitacoes();
                                }

                                // For the branch flag tested here, excluded requests that are
                                // still editable are dropped. removeIf needs a mutable list.
                                solicitacoes.removeIf(p -> HONDAMobile.getFilial().getBandeira().equals("HOND") && p.isExcluida() && p.isEditavel());

                                evidencias = checkin.getEvidencias();
                                cliente = checkin.getCliente();
                                veiculoCliente = checkin.getVeiculoCliente();

                                codigoAgendaManter = checkin.getCodigoAgenda();

                                // Start and end sum the agenda day's millis with the start or end
                                // time's millis, as prepareCheckinForSending does.
                                Date dataInicio = new Date(agenda.getDataAgenda().getTime() + agenda.getHoraAgenda().getTime());
                                Date dataTermino = new Date(agenda.getDataAgenda().getTime() + agenda.getHoraFimAgenda().getTime());
                                checkin.setDtaInicio(dataInicio);
                                checkin.setDtaTermino(dataTermino);

                                // Current and previous chassis, and current and previous sale
                                // date, start equal, so a later edit can be told apart from the
                                // loaded value.
                                chassiVeiculo = checkin.getVeiculoCliente() != null ?  checkin.getVeiculoCliente().getChassi() : null ;

                                chassiAntigo = checkin.getVeiculoCliente() != null ?  checkin.getVeiculoCliente().getChassi() : null ;

                                dataVenda = checkin.getVeiculoCliente() != null ?  checkin.getVeiculoCliente().getDataVenda() : null ;

                                dataVendaAntiga = checkin.getVeiculoCliente() != null ?  checkin.getVeiculoCliente().getDataVenda() : null ;

                                // verifica evidencias do checklist
                                evidenciasChecklist = new ArrayList<>();

                                Map<ItemChecklistApollo, List<Evidencia>> evidenciasChecklistSomenteAbaEvidencias = new HashMap<>();

                                // Collects every checklist item's evidences into
                                // evidenciasChecklist, stamping each with its item code. The
                                // evidence objects are shared, so the stamp also shows in the
                                // item's own list.
                                for (ItemChecklistCategoria itemChecklistCategoria : checkin.getCodigosItemChecklistCategoria()) {

                                    for (ItemChecklistApollo itemChecklist : itemChecklistCategoria.getItens()) {

                                        if (itemChecklist.getEvidencias().size() > 0) {

                                            List<Evidencia> evidencias = new ArrayList<>();
                                            evidencias.addAll(itemChecklist.getEvidencias());

                                            for (Evidencia evidencia : evidencias) {
                                                evidencia.setCodigoChecklist(itemChecklist.getCodigoItemChecklist());
                                            }

                                            evidenciasChecklist.addAll(evidencias);

                                        }
                                    }
                                }

                                // The consultant is rebuilt from the check-in, marked available
                                // and active.
                                consultor = new Consultor();
                                consultor.setCodigoConsultor(checkin.getCodigoConsultor());
                                consultor.setNomeConsultor(checkin.getNomeConsultor());
                                consultor.setStatusConsultor(StatusUsuario.DISPONIVEL);
                                consultor.setAtivo(true);

                                // When the checklist cache is flagged, it fills the items instead
                                // of the server copy. Both merge methods act only under the
                                // Set.DMS_APOLLO setting.
                                if (AppPreferences.getCache_checklist().getTemCache()) {
                                    preencheChecklistCore(AppPreferences.getCache_checklist().getChecklist());
                                } else {
                                    preencheChecklist(checkin.getCodigosItemChecklistCategoria());
                                }

                                // The header is refreshed after the fields are set because
                                // fillHeader reads checkin.
                                fillHeader();

                                // Every request value must parse as a number. A null or
                                // non-numeric value throws inside parseDouble, and the catch-all
                                // below reports it.
                                Double totalPeca = 0.;
                                for (Solicitacao solicitacao : getSolicitacoes()) {
                                    totalPeca += Double.parseDouble(solicitacao.getValorTotal());
                                }
                                tvTotalSolicitacoes.setText(TextFormatter.formatCurrency(totalPeca.toString()));

                            }
                        } else {
                            ErrorHandler.handle(getFragmentManager(), new ServiceException(carregarCheckinResposta.getResposta()));
                        }

                        // In demo mode any remaining progress dialogs are closed here.
                        if(PreferenceHelper.isViewDemo(getApplicationContext()))
                            DialogHelper.dismissAllProgessDialogs(getFragmentManager());


                    } catch (JSONException e) {
                        ErrorHandler.handle(getFragmentManager(), e);
                    } catch (Exception e) {
                        ErrorHandler.handle(getFragmentManager(), e);
                    }

                    break;

                case MANTER_CHECKIN:

                    try {
                        // When possuiAlerta returns true, the save result is not parsed any
                        // further. The caches are still cleared at the end of this case.
                        if (AlertaResponseUtil.possuiAlerta(this, result, null)) {

                        } else {
                            // Parsed only when no alert was found.
                            ManterCheckinResposta manterCheckinResposta = new ManterCheckinResposta(new JSONObject(result));

                            if (manterCheckinResposta.getResposta().isOk()) {

                                // Trims the local cache as carregarCheckin does, but keyed by the
                                // code in the reply, and makes sure this check-in's folder exists.
                                File fileMain = new File(Environment.getExternalStorageDirectory(), "honda-mobile");

                                File lastFileCache = null;

                                if (!fileMain.exists())
                                    fileMain.mkdirs();


                                if (fileMain.listFiles() != null) {
                                    // limpa cache
                                    for (File file : fileMain.listFiles()) {
                                        // verifica se diretorio é evidencia ou de checkin
                                        if (!file.getName().equals("evidencias") && !file.getName().equals("checkins")) {
                                            file.delete();
                                        }
                                    }
                                }

                                cacheDir = new File(Environment.getExternalStorageDirectory(), "honda-mobile/checkins");

                                if (!cacheDir.exists())
                                    cacheDir.mkdirs();

                                int codigoCheckinCache = manterCheckinResposta.getCodigoCheckin();

                                File file = cacheDir;

                                if(file.listFiles() != null) {
                                    // localiza o checkin mais antigo em cache
                                    for (File child : file.listFiles()) {
                                        if (Integer.parseInt(child.getName()) < codigoCheckinCache) {
                                            codigoCheckinCache = Integer.parseInt(child.getName());
                                            lastFileCache = new File(Environment.getExternalStorageDirectory(), "honda-mobile/checkins/" + child.getName());
                                        }
                                    }
                                }

                                // limita quantidade de checkins em cache
                                if(file.listFiles() != null && file.listFiles().length > 31 && lastFileCache != null)
                                    lastFileCache.delete(); // deleta pasta do checkin mais antigo

                                cacheDir = new File(Environment.getExternalStorageDirectory(), "honda-mobile/checkins/" + manterCheckinResposta.getCodigoCheckin());

                                if(!cacheDir.exists())
                                    cacheDir.mkdirs();

                                // parseInt, so the reply's agenda code must be numeric.
                                contato = Integer.parseInt(manterCheckinResposta.getCodigoAgendaManter());
                                enviado = true;
                                // Marks are reset after a save so the next load starts empty.
                                EvidenciasFragment.marcacaoList = new ArrayList<>();
                                // After a first save the code is adopted and stored, and the form
                                // fields go back to blanks. The type becomes the first loaded type
                                // (0 without types), fuel becomes EMPTY, prism 0, value 0.0, and
                                // the evidence lists are emptied.
                                if (codigoCheckin == CODIGO_CHECKIN_NULO) {
                                    checkinNovo = false;

                                    codigoCheckin = manterCheckinResposta.getCodigoCheckin();

                                    this.checkin.setCodigoCheckin(codigoCheckin);

                                    PreferenceHelper.setCodigoCheckin(getApplicationContext(), String.valueOf(codigoCheckin));


                                    codigoTipoVeiculo = (tiposVeiculos != null && tiposVeiculos.size() > 0 ? tiposVeiculos.get(0).getCodigoTipoVeiculo() : 0);
                                    nivelCombustivel = NivelCombustivel.EMPTY;
                                    observacao = "";
                                    numeroPrisma = 0;
                                    corPrisma = "";
                                    solicitacoes = checkin.getSolicitacoes();
                                    evidencias = new ArrayList<>();
                                    evidenciasChecklist = new ArrayList<>();
                                    codigoAgendaManter = manterCheckinResposta.getCodigoAgendaManter();
                                    codigoAgenda = manterCheckinResposta.getCodigoAgendaManter();
                                    valorVeiculo = 0.0;

                                    // A walk-in only redraws the header. A scheduled visit takes
                                    // owner, vehicle and plate from its agenda and reloads the
                                    // full check-in from the server.
                                    if (isPassante()) {
                                        fillHeader();
                                    } else {
                                        agenda.setCodigoCheckin(codigoCheckin);
                                        proprietario = agenda.getNomeCliente();
                                        veiculo = agenda.getVeiculo();
                                        placaVeiculo = agenda.getPlacaVeiculo();
                                        carregarCheckin();


                                    }


                                    // Loads categories for the agenda code just stored.
                                    carregaListaCategoria();
                                } else {
                                    // Only a save confirmed from the send popup continues to work
                                    // orders or the PDF.
                                    if (enviaDialog != null) {

                                        pdf = new PdfCheckin();

                                        pdf.setCodigoCheckin(Integer.toString(checkin.getCodigoCheckin()));
                                        pdf.setCodigoFilial(HONDAMobile.FilialOnline.getCodigoFilial());
                                        pdf.setEmail(popupEmail);
                                        pdf.setListaEmails(listaEmails);
                                        pdf.setSolicitacoes(popupSolicitacao);
                                        pdf.setFotos(popupFoto);
                                        pdf.setModelo("MBB");

                                        // Generating an OS takes priority over the PDF. When both
                                        // are chosen, the check-in PDF is only requested if OS
                                        // generation fails (see the GERAR_OS error branch).
                                        if (gerarOS) {
                                            // On this branch the single-order radio calls gerarOS;
                                            // otherwise gerarOSCategorias opens typed orders with
                                            // the four spinner choices and the forecast. When an
                                            // order is opened, its success dialog leads to the
                                            // entry invoice, and encerraGeraNotaEntradaVeiculo
                                            // later requests this same PDF.
                                            if (isMBBCaminhao) {
                                                if (rbAberturaOsUnica.isChecked()) {
                                                    gerarOS();

                                                } else {

                                                    gerarOSCategorias((String) spCategoriaOSExterna.getSelectedItem(),
                                                            (String) spCategoriaOSInterna.getSelectedItem(),
                                                            (String) spCategoriaOSGarantia.getSelectedItem(),
                                                            (String) spCategoriaOSRevisao.getSelectedItem(),
                                                            previsaoEntrega);

                                                }
                                            } else {
                                                gerarOS();
                                            }
                                        } else if (geraPdf) {
                                            manterPdfCheckin(checkin.getCodigoCheckin(), pdf);
                                        }

                                        // The popup closes once the follow-up calls are started.
                                        enviaDialog.dismiss();
                                    } else {
                                        checkinNovo = false;
                                    }
                                }
                            } else {

                                // Error 2035 shows the server's messages joined by line breaks,
                                // and confirming marks a new or walk-in check-in for deletion.
                                // Other errors go to ErrorHandler.
                                if (manterCheckinResposta.getResposta().getErro() == 2035) {

                                    String msg = "";

                                    for (Object message : manterCheckinResposta.getResposta().getMensagens()) {
                                        msg += (String) message + "\n";
                                    }

                                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                    builder.setTitle("Atenção");
                                    builder.setMessage(msg);
                                    builder.setPositiveButton("ok", (dialogInterface, i) -> {
                                        if (checkinNovo || isPassante()) {
                                            PreferenceHelper.setExcluirCheckin(getApplicationContext(), true);
                                        }
                                    });
                                    builder.show();

                                } else {
                                    ErrorHandler.handle(getFragmentManager(), new ServiceException(manterCheckinResposta.getResposta()));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        ErrorHandler.handle(getFragmentManager(), e);
                    }
                    // Both caches are reset after every save reply, whether it was accepted,
                    // refused or unparsable.
                    AppPreferences.setCache_checklist(new ChecklistCache());
                    AppPreferences.setCache_solicitacao(new SolicitacoesCache());
                    break;

                case GERAR_OS:

                    try {
                        GeraOSResposta resposta = new GeraOSResposta(new JSONObject(result));
                        nROS = resposta.getNroOS();
                        // On success, the dialog's OK starts the entry invoice for nROS. For the
                        // isMBBCaminhao branch or the other branch flag tested here, it also
                        // prints the order with agenda number 0.
                        if (resposta.getResposta().isOk()) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("Sucesso!");
                            builder.setMessage("Ordem de Serviço Nº " + resposta.getNroOS() + " gerada com sucesso.");
                            builder.setCancelable(false);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    geraNotaEntradaVeiculoParametros = new GeraNotaEntradaVeiculoParametros(
                                            Integer.parseInt(HONDAMobile.getFilial().getIdEmpresa()),
                                            Integer.parseInt(HONDAMobile.getFilial().getIdRevenda()),
                                            nROS,
                                            getValorVeiculo(),
                                            null, null, null, null, null,
                                            null);

                                    geraNotaEntradaVeiculo();

                                    // envia o PDF da OS para impressão
                                    if (isMBBCaminhao || HONDAMobile.getFilial().getBandeira().equals("HOND")) {
                                        imprimeOS(nROS, 0);
                                    }
                                }
                            });
                            builder.show();
                        } else {

                            // On failure the first server message is shown, and its OK requests
                            // the check-in PDF with the stored pdf.
                            DialogHelper.showOkDialog(getFragmentManager(), "Erro!", resposta.getResposta().getMensagens().get(0), new BaseOnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    manterPdfCheckin(CheckinActivity.this.checkin.getCodigoCheckin(), pdf);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only printed as a stack trace.
                        e.printStackTrace();
                    }
                    break;

                case MANTER_PDF_CHECKIN:

                    try {
                        // Error code 0 means success. With printing on and outside demo, the PDF
                        // is downloaded into this check-in's folder and printed; with printing off
                        // the screen closes. In demo with printing on, nothing follows.
                        PdfCheckinResposta resposta = new PdfCheckinResposta(new JSONObject(result));
                        if (resposta.getResposta().getErro() == 0) {
                            if (popupImprimir && !PreferenceHelper.isViewDemo(getApplicationContext())) {

                                // The download goes through the RECUPERAR_PDF endpoint, with the
                                // server path as PDFURL.
                                String urlExibir = NetworkHelper.url(getApplicationContext(), Service.Operation.RECUPERAR_PDF) + "?PDFURL=" + resposta.getPdfUrl();

                                // This relies on the per-check-in folder created during the save
                                // (MANTER_CHECKIN).
                                String localFile = Environment.getExternalStorageDirectory() + "/honda-mobile/checkins/" + this.checkin.getCodigoCheckin() + "/pdf_" + this.checkin.getCodigoCheckin() + ".pdf";

                                File file = new File(localFile);

                                baixarEImprimir(urlExibir, file, "pdf_" + this.checkin.getCodigoCheckin());

                            } else if (!popupImprimir) {
                                finish();
                            }
                        } else {
                            ErrorHandler.handle(getFragmentManager(), new ServiceException(resposta.getResposta()));
                        }
                    } catch (JSONException | IOException e) {
                        ErrorHandler.handle(getFragmentManager(), e);
                    }

                    break;

                case IMPRESSAO_OS:

                    try {

                        // Does anything only when the print box is checked.
                        PdfOSResposta resposta = new PdfOSResposta(new JSONObject(result));

                        // baixa e salva o PDF da OS no tablet e o envia para impressão, conforme checkbox

                        if (cbImprimirOs.isChecked()) {

                            String urlExibir = NetworkHelper.url(getApplicationContext(), Service.Operation.RECUPERAR_PDF) + "?PDFURL=" + resposta.getPdfUrl();

                            // The server path is split on backslashes, and its last two parts give
                            // folder and file: "...\F1\os.pdf" gives "F1" and "os.pdf". A path
                            // with fewer than two parts throws here.
                            String[] parts = resposta.getPdfUrl().split("\\\\");
                            String filialPath = parts[parts.length - 2];
                            String filePath = parts[parts.length - 1];

                            String evidenciasPath = new File(Environment.getExternalStorageDirectory() + "/honda-mobile/evidencias").getCanonicalPath() + File.separator;

                            File fileDir = new File(Environment.getExternalStorageDirectory() + "/honda-mobile/evidencias/" + filialPath);

                            String localFile = Environment.getExternalStorageDirectory() + "/honda-mobile/evidencias/" + filialPath + "/" + filePath;

                            File file = new File(localFile);

                            // Both canonical paths must stay inside the evidencias folder. A part
                            // such as ".." that leads outside raises an IOException, which the
                            // catch below reports.
                            if (!(fileDir.getCanonicalPath() + File.separator).startsWith(evidenciasPath)
                                    || !file.getCanonicalPath().startsWith(evidenciasPath)) {
                                throw new IOException("Caminho de arquivo inválido: " + filialPath + "/" + filePath);
                            }

                            if(!fileDir.exists()) {
                                fileDir.mkdirs();
                            }

                            // The print job is named after nroOS.
                            baixarEImprimir(urlExibir, file, "pdf_" + nroOS);
                        }

                    } catch (JSONException | IOException e) {
                        ErrorHandler.handle(getFragmentManager(), e);
                    }

                    break;

                case CARREGAR_REGRAS_ITENS_CHECKIN:

                    try {
                        // Replaces the rules in place, then walks the matching category for each
                        // rule. Each item gets back the checklist evidences stamped with its code
                        // that it does not already hold (compared by sequence). It also takes the
                        // wear flag of the rule item with the same code. The evidence pass repeats
                        // for every rule item, but hasEvidencia keeps it from adding duplicates.
                        // fragmentChecklist must exist for the final redraw.
                        CarregarRegrasItensCheckinResposta resposta = new CarregarRegrasItensCheckinResposta(new JSONObject(result));

                        if (resposta.getResposta().isOk()) {

                            itensRegraCheckin.clear();

                            itensRegraCheckin.addAll(resposta.getItensRegraCheckin());

                            for (ItemRegraCheckin itensRegra : resposta.getItensRegraCheckin()) {

                                for (ItemChecklistCategoria itemChecklistCategoria : itensChecklistCategorias) {

                                    if (itemChecklistCategoria.getCodigoCategoria() == itensRegra.getCategoria()) {

                                        for (ItemRegraCheckinItem itens : itensRegra.getItens()) {

                                            for (ItemChecklistApollo itemChecklist : itemChecklistCategoria.getItens()) {

                                                //Recarrega lista de evidencias do checklist
                                                if (evidenciasChecklist != null && evidenciasChecklist.size() > 0) {
                                                    for (Evidencia evidencia : evidenciasChecklist) {

                                                        if (evidencia.getCodigoChecklist() == itemChecklist.getCodigoItemChecklist() && !hasEvidencia(itemChecklist, evidencia)) {
                                                            if (itemChecklist.getEvidencias() != null) {
                                                                itemChecklist.getEvidencias().add(evidencia);
                                                            } else {
                                                                List<Evidencia> aux = new ArrayList<>();
                                                                aux.add(evidencia);
                                                                itemChecklist.setEvidencias(aux);
                                                            }
                                                        }
                                                    }
                                                }

                                                if (itens.getCodigoItemChecklist() == itemChecklist.getCodigoItemChecklist()) {
                                                    itemChecklist.setItemDesgaste(itens.isItemDesgaste());

                                                }

                                            }
                                        }

                                    }
                                }

                            }

                            ((ChecklistFragment) fragmentChecklist).notifyAllListViews();
                        } else {
                            ErrorHandler.handle(getFragmentManager(), new ServiceException(resposta.getResposta()));
                        }
                    } catch (JSONException e) {
                        ErrorHandler.handle(getFragmentManager(), e);
                    }

                    // Whatever the reply, the previous chassis and sale date then catch up with
                    // the current ones.
                    chassiAntigo = chassiVeiculo;

                    dataVendaAntiga = dataVenda;

                    break;

                default:
                    break;
            }
        }

    }


    /**
     * Prints a downloaded PDF. In demo mode a fixed sample PDF opens in a viewer through
     * FileProvider and the screen finishes. Otherwise, from KitKat on, the file is validated and
     * handed to PrintManager. The adapter's callback lowers impressoesPendentes and closes the
     * screen when none remain and no invoice is running. An invalid file only shows a dialog and
     * leaves the count as it was. Older devices get a message, and the screen finishes on OK.
     */
    private void imprimir(File pdf, String nomeCliente) {
        if (PreferenceHelper.isViewDemo(this)) {

            String path = Environment.getExternalStorageDirectory() + "/linx-dms-mobile/pdf_relatório.pdf";
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(intent);
            finish();

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                PrintPDFUtil.validPdf(this, (ViewGroup) findViewById(R.id.ll_checkin_root), pdf, (isValid, file) -> {
                    if (isValid) {

                        // Cria objeto de impressão
                        PrintPdfAdapter pda = new PrintPdfAdapter(file, nomeCliente, () -> {
                            impressoesPendentes--;
                            if (impressoesPendentes <= 0 && !isExecutandoGeraNotaEntradaVeiculo) {
                                finish();
                            }
                        });

                        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

                        printManager.print(
                                this.getString(R.string.app_name) + " Document",
                                pda, null);
                    } else {
                        DialogHelper.showOkDialog(getFragmentManager(), "Atenção", "Arquivo de PDF invalido.", null);
                    }

                    return null;
                });
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("Impressão")
                        .setMessage("Dispositivo não suportado")
                        .setPositiveButton(android.R.string.yes, (dialog, which) -> finish())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        }
    }

    /**
     * With a recorded 15000 km, 14999 fails and 15000 passes. Without an open work order, 0, a
     * null vehicle or a null mileage also fail.
     */
    public boolean isQuilometragemOk() {
        // && binds tighter than ||, so this reads as (vehicle known, mileage entered, not below
        // the vehicle's last recorded value and above zero) OR the appointment already has an
        // open service order. With an open order the mileage is not checked at all.
        return veiculoCliente != null && quilometragem != null && quilometragem >= veiculoCliente.getQuilometragem() && quilometragem > 0 || agendaCliente.isOrdemServicoAberta();
    }

    @Override
    public void onValorVeiculoChanged(Double value) {
        this.valorVeiculo = value;
    }

    public void setValorVeiculo(double valorVeiculo) {
        this.valorVeiculo = valorVeiculo;
    }

    @Override
    public Double getValorVeiculo() {
        return valorVeiculo;
    }

    /**
     * Both the yes and the no button of the server's question land here with their boolean, and
     * the same parameters are resent with it.
     */
    private void setGerarNF(boolean gerarNF) {
        geraNotaEntradaVeiculoParametros.setGerarNF(gerarNF);
        // Nesse momento, informamos o backend que podemos gerar a nota e em seguida
        // chamar geraNotaEntradaVeiculo
        geraNotaEntradaVeiculo();
    }

    /**
     * Called with the answer to the free-description question; both buttons land here.
     */
    private void setDigitarNFDescricaoLivre(boolean digitarNFDescricaoLivre) {
        geraNotaEntradaVeiculoParametros.setDigitarNFDescricaoLivre(digitarNFDescricaoLivre);
        // Nesse momento, informamos o backend que podemos gerar a nota e em seguida
        // chamar geraNotaEntradaVeiculo
        geraNotaEntradaVeiculo();
    }

    /**
     * Ends the invoice flow: it clears the running flag, requests the check-in PDF with the stored
     * pdf (one more pending print), and finishes at once when printing is off.
     */
    final void encerraGeraNotaEntradaVeiculo() {
        isExecutandoGeraNotaEntradaVeiculo = false;
        manterPdfCheckin(checkin.getCodigoCheckin(), pdf);
        if (!popupImprimir)
            finish();
    }

    private void geraNotaEntradaVeiculo() {
        // Set before the request goes out so that a print job finishing meanwhile does not close
        // the activity. encerraGeraNotaEntradaVeiculo clears it, and so does a failed request.
        isExecutandoGeraNotaEntradaVeiculo = true;
        DialogHelper.showProgressDialog(getFragmentManager(), "Gerando a nota de entrada...");

        compositeDisposable.add(checkinRepository.geraNotaEntradaVeiculo(geraNotaEntradaVeiculoParametros)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    try {
                        // The progress closes before the reply is read, since the reply may lead
                        // to another dialog.
                        DialogHelper.dismissProgressDialog(getFragmentManager());
                        // responseManager returns an info text or null, or throws a confirmation
                        // or 412 exception that the catches below turn into questions.
                        String info = ApiLinxDMS.responseManager(response, new String(), false);
                        if (info != null) {
                            DialogHelper.showOkDialog(getFragmentManager(), null, info, new BaseOnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    encerraGeraNotaEntradaVeiculo();
                                }
                            });
                        } else {
                            this.encerraGeraNotaEntradaVeiculo();
                        }
                    } catch (LinxDialogConfirmationException e) {
                        // For the two confirmation types known here, a yes/no question is shown
                        // and either answer resends with that boolean. While it waits, the running
                        // flag stays set, so a finishing print cannot close the screen.
                        String tipoConfirmacao = e.getInformacoesComplementares();
                        if (tipoConfirmacao.equalsIgnoreCase("GerarNF")) {
                            CheckinActivity activity = this;
                            DMSDialogHelper.showQuestionDialog(this, e.getTextoConfirmacao(), returnValue -> activity.setGerarNF((boolean) returnValue),
                                    returnValue -> activity.setGerarNF((boolean) returnValue), "Atenção!");
                        } else if (tipoConfirmacao.equalsIgnoreCase("DigitarNFDescricaoLivre")) {
                            CheckinActivity activity = this;
                            DMSDialogHelper.showQuestionDialog(this, e.getTextoConfirmacao(), returnValue -> activity.setDigitarNFDescricaoLivre((boolean) returnValue),
                                    returnValue -> activity.setDigitarNFDescricaoLivre((boolean) returnValue),
                                    "Atenção!");
                        }
                    } catch (Linx412Exception e) {
                        // A 412 asking for the vehicle value opens the value popup; any other 412
                        // is reported.
                        if (e.getMessage().contains("preciso informar o valor ")) {
                            solicitaValorVeiculo(e.getMessage());
                        } else {
                            ErrorHandler.handle(getFragmentManager(), e);
                        }
                    } catch (Exception e) {
                        ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(e));
                    }
                }, error -> {
                    // The request is over: the progress goes, and the last print job may close the
                    // screen again.
                    isExecutandoGeraNotaEntradaVeiculo = false;
                    DialogHelper.dismissProgressDialog(getFragmentManager());
                    ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(error));
                }));
    }

    /**
     * The popup is created once and reused. "Gerar" puts the typed value into the invoice
     * parameters and resends.
     */
    private void solicitaValorVeiculo(String message) {
        if (valorVeiculoPopup == null)
            valorVeiculoPopup = new ValorVeiculoPopup(this);

        AlertDialog.Builder builder = valorVeiculoPopup.buildValorVeiculoPopup(this, message);
        builder.setPositiveButton("Gerar",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        geraNotaEntradaVeiculoParametros.setValorVeiculo(valorVeiculoPopup.getValorVeiculo());
                        geraNotaEntradaVeiculo();
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Copies the checklist into the cache model of the other library. Every item is kept, but its
     * evidences only when it is answered; a category with no items is left out. Fuel level,
     * mileage (0 when null), prism, note and vehicle value go with it, under this check-in's code,
     * flagged as holding data.
     */
    private void salvarChecklistCache() {

        List<br.linx.dmscore.model.checkin.carregarCamposCheckin.ItemChecklistCategoria> cacheItensChecklistCategorias = new ArrayList<>();
        List<br.linx.dmscore.model.checkin.carregarCamposCheckin.ItemChecklistApollo> cacheItensChecklist = new ArrayList<>();
        ArrayList<br.linx.dmscore.model.checkin.carregarCheckin.Evidencia> cacheEvidencias = new ArrayList<>();

        for (ItemChecklistCategoria categoria : itensChecklistCategorias) {

            cacheItensChecklist = new ArrayList<>();

            for (ItemChecklistApollo item : categoria.getItens()) {

                cacheEvidencias = new ArrayList<>();

                // Evidências só são guardadas para itens preenchidos
                if ((item.getObservacao() != null && !item.getObservacao().equals("")) || item.isOk() || item.isReparar())
                {
                    // item.getEvidencias() must be non-null for an answered item.
                    for (Evidencia evidencia : item.getEvidencias()) {

                        cacheEvidencias.add(new br.linx.dmscore.model.checkin.carregarCheckin.Evidencia(evidencia.getSequenciaEvidencia(),
                                evidencia.getObservacao(), evidencia.getCodigoChecklist(), evidencia.getCodigoParteVeiculo(),
                                evidencia.getDescricaoParteVeiculo(), evidencia.getCaminhoFoto(), evidencia.getCaminhoFotoDemo(),
                                evidencia.isCamera(), evidencia.isChecklist()));
                    }
                }

                cacheItensChecklist.add(new br.linx.dmscore.model.checkin.carregarCamposCheckin.ItemChecklistApollo(item.getCodigoItemChecklist(), item.getDescricaoItem(),
                        item.getTituloCategoria(), item.getObservacao(), item.isOk(), item.isReparar(),
                        item.isAlerta(), item.isItemDesgaste(), cacheEvidencias, item.getCodigoCategoria()));
            }

            if (cacheItensChecklist.size() > 0) {
                cacheItensChecklistCategorias.add(new br.linx.dmscore.model.checkin.carregarCamposCheckin.ItemChecklistCategoria(categoria.getCodigoCategoria(), categoria.getCategoria(),
                        cacheItensChecklist, categoria.getDescricaoCategoria(), categoria.getImagemSketch()));
            }
        }

        br.linx.dmscore.model.checkin.carregarCheckin.NivelCombustivel nivelCombustivel = br.linx.dmscore.model.checkin.carregarCheckin.NivelCombustivel.Companion.fromInt(this.nivelCombustivel.level());
        ChecklistCache cache = new ChecklistCache(nivelCombustivel, quilometragem != null ? quilometragem : 0, numeroPrisma, corPrisma, observacao, valorVeiculo, cacheItensChecklistCategorias, true, codigoCheckin);

        AppPreferences.INSTANCE.setCache_checklist(cache);
    }

    /**
     * Copies every request, with its items, media, videos and packages, into the cache model and
     * stores it flagged as holding data. solicitacoes must not be null. Item types are mapped by
     * enum constant name, so both TipoItem enums must share names or valueOf throws.
     */
    private void salvarSolicitacoesCache() {

        List<br.linx.dmscore.model.solicitacao.Solicitacao> cacheSolicitacao = new ArrayList<>();
        List<br.linx.dmscore.model.checkin.MidiaAssociada> cacheMidiaAssociada = new ArrayList<>();
        List<br.linx.dmscore.model.solicitacao.VideoMidia> cacheVideosMidia = new ArrayList<>();
        List<br.linx.dmscore.model.solicitacao.ItemSolicitacao> cacheItemSolicitacao = new ArrayList<>();
        List<br.linx.dmscore.model.solicitacao.Pacote> cachePacotes = new ArrayList<>();

        PacoteMidias cachePacoteMidias = new PacoteMidias();

        List<br.linx.dmscore.model.solicitacao.ItemSolicitacao> cacheItens = new ArrayList<>();

        for (Solicitacao solicitacao : solicitacoes) {

            // Lists are recreated for each request, so no request shares another's items.
            cacheMidiaAssociada = new ArrayList<>();
            cacheVideosMidia = new ArrayList<>();
            cacheItemSolicitacao = new ArrayList<>();
            cachePacotes = new ArrayList<>();
            cachePacoteMidias = new PacoteMidias();
            cacheItens = new ArrayList<>();

            for (linx.lib.model.solicitacao.ItemSolicitacao item : solicitacao.getItensSolicitacao()) {
                br.linx.dmscore.model.solicitacao.ItemSolicitacao cachePecaAlternativa = null;

                // An alternative part is copied one level deep; its own alternative is dropped.
                if (item.pecaAlternativa != null) {
                    cachePecaAlternativa = new br.linx.dmscore.model.solicitacao.ItemSolicitacao(
                            item.pecaAlternativa.codigoItem,
                            item.pecaAlternativa.descricaoItem,
                            br.linx.dmscore.model.solicitacao.TipoItem.valueOf(item.pecaAlternativa.tipoItem.toString()),
                            item.pecaAlternativa.valorUnitario,
                            item.pecaAlternativa.quantidadeItem,
                            item.pecaAlternativa.totalItem,
                            item.pecaAlternativa.codigoPacote,
                            item.pecaAlternativa.isChecked(),
                            item.pecaAlternativa.ppso,
                            item.pecaAlternativa.situacao,
                            item.pecaAlternativa.nroLancamento,
                            item.pecaAlternativa.usoAlternativa,
                            null,
                            item.pecaAlternativa.codigoPecaPublico,
                            item.pecaAlternativa.codigoServicoPublico
                    );
                }

                br.linx.dmscore.model.solicitacao.ItemSolicitacao cacheItem = new br.linx.dmscore.model.solicitacao.ItemSolicitacao(
                        item.codigoItem,
                        item.descricaoItem,
                        br.linx.dmscore.model.solicitacao.TipoItem.valueOf(item.tipoItem.toString()),
                        item.valorUnitario,
                        item.quantidadeItem,
                        item.totalItem,
                        item.codigoPacote,
                        item.isChecked(),
                        item.ppso,
                        item.situacao,
                        item.nroLancamento,
                        item.usoAlternativa,
                        cachePecaAlternativa,
                        item.codigoPecaPublico,
                        item.codigoServicoPublico);

                cacheItens.add(cacheItem);
            }


            // Without a media package the request keeps an empty PacoteMidias.
            if (solicitacao.getPacoteMidia() != null) {

                for (linx.lib.model.solicitacao.MidiaAssociada midiaas : solicitacao.getPacoteMidia().getMidias()) {

                    List<br.linx.dmscore.model.solicitacao.TextoMidia> cacheTextoMidia = new ArrayList<>();
                    List<String> cacheImagem = new ArrayList<>();

                    for (linx.lib.model.solicitacao.TextoMidia texto : midiaas.getTextos()) {

                        cacheTextoMidia.add(new br.linx.dmscore.model.solicitacao.TextoMidia(texto.getTipo(),
                                texto.getTitulo(), texto.getTexto()));
                    }

                    for (String imagem : midiaas.getImagens()) {
                        cacheImagem.add(imagem);
                    }

                    cacheMidiaAssociada.add(new br.linx.dmscore.model.checkin.MidiaAssociada(cacheTextoMidia, cacheImagem));
                }

                cachePacoteMidias = new br.linx.dmscore.model.solicitacao.PacoteMidias(solicitacao.getPacoteMidia().getTituloPacote(),
                        cacheMidiaAssociada);
            }

            if (solicitacao.getVideosMidia() != null) {

                for (linx.lib.model.solicitacao.VideoMidia video : solicitacao.getVideosMidia()) {
                    cacheVideosMidia.add(new br.linx.dmscore.model.solicitacao.VideoMidia(video.getTituloVideo(), video.getUrlVideo()));
                }
            }


            if (solicitacao.getPacotes() != null) {

                for (linx.lib.model.solicitacao.Pacote pacote : solicitacao.getPacotes()) {

                    cacheItemSolicitacao = new ArrayList<>();


                    for (linx.lib.model.solicitacao.ItemSolicitacao item : pacote.getItensSolicitacao()) {

                        br.linx.dmscore.model.solicitacao.ItemSolicitacao cachePecaAlternativa = null;

                        if (item.pecaAlternativa != null) {

                            cachePecaAlternativa = new br.linx.dmscore.model.solicitacao.ItemSolicitacao(
                                    item.pecaAlternativa.codigoItem,
                                    item.pecaAlternativa.descricaoItem,
                                    br.linx.dmscore.model.solicitacao.TipoItem.valueOf(item.pecaAlternativa.tipoItem.toString()),
                                    item.pecaAlternativa.valorUnitario,
                                    item.pecaAlternativa.quantidadeItem,
                                    item.pecaAlternativa.totalItem,
                                    item.pecaAlternativa.codigoPacote,
                                    item.pecaAlternativa.isChecked(),
                                    item.pecaAlternativa.ppso,
                                    item.pecaAlternativa.situacao,
                                    item.pecaAlternativa.nroLancamento,
                                    item.pecaAlternativa.usoAlternativa,
                                    null,
                                    item.pecaAlternativa.codigoPecaPublico,
                                    item.pecaAlternativa.codigoServicoPublico
                            );
                        }

                        br.linx.dmscore.model.solicitacao.ItemSolicitacao cacheItem = new br.linx.dmscore.model.solicitacao.ItemSolicitacao(
                                item.codigoItem,
                                item.descricaoItem,
                                br.linx.dmscore.model.solicitacao.TipoItem.valueOf(item.tipoItem.toString()),
                                item.valorUnitario,
                                item.quantidadeItem,
                                item.totalItem,
                                item.codigoPacote,
                                item.isChecked(),
                                item.ppso,
                                item.situacao,
                                item.nroLancamento,
                                item.usoAlternativa,
                                cachePecaAlternativa,
                                item.codigoPecaPublico,
                                item.codigoServicoPublico);

                        cacheItemSolicitacao.add(cacheItem);
                    }

                    cachePacotes.add(new br.linx.dmscore.model.solicitacao.Pacote(pacote.getCodigoPacote(), pacote.getDescricao(), pacote.getValor(), cacheItemSolicitacao));
                }
            }

            cacheSolicitacao.add(new br.linx.dmscore.model.solicitacao.
                    Solicitacao(solicitacao.getCodigoSolicitacao(), solicitacao.getDescricaoSolicitacao(), solicitacao.getCodigoSolicitacaoOrigem(),
                    solicitacao.getCodigoTipoServico(), solicitacao.getValorTotal(), solicitacao.isEditavel(), cacheItens, solicitacao.getCodigoItemChecklist(),
                    solicitacao.isExcluida(), cachePacoteMidias, cacheVideosMidia, solicitacao.getTipoClassificacao(), cachePacotes, solicitacao.getCodigoExclusao(),
                    solicitacao.getDescricaoExclusao()));
        }

        SolicitacoesCache cache = new SolicitacoesCache(cacheSolicitacao, true, codigoCheckin);
        AppPreferences.INSTANCE.setCache_solicitacao(cache);
    }

	@Override
	public void onMultiTaskFinished(List<OperationContent> operations, boolean needVerification) {

	}

	@Override
	public List<ItemChecklist> getItensChecklist() {
		return null;
	}

	@Override
	public boolean atualizaDadosCabecalho(String nomeCliente, String modelo, String placa) {
		// Null arguments leave their header field unchanged, and the plate is formatted. The
		// return value tells the caller whether the visit is a walk-in.
		if (nomeCliente != null) tvProprietario.setText(nomeCliente);
		if (modelo != null) tvVeiculo.setText(modelo);
		if (placa != null) tvPlacaCheckin.setText(TextFormatter.formatPlaca(placa));
		return isPassante();
	}

	@Override
	public List<CamposChave> getListaObservacoesGeral() {
		return null;
	}

	@Override
	public List<CamposChave> getListaObservacoes(Evidencia evidencia) {
		// The notes already given to the check-in's evidences of the same vehicle part, each once.
		ArrayList<CamposChave> observacoes = new ArrayList<>();
		List<String> vistas = new ArrayList<>();
		// Evidences of the same part with notes "scratch", "scratch" and "dent" give two entries,
		// the first keyed by the sequence of the first "scratch".
		for (List<Evidencia> lista : Arrays.asList(evidencias, evidenciasChecklist)) {
			for (Evidencia outra : lista == null ? new ArrayList<Evidencia>() : lista) {
				if (outra.getCodigoParteVeiculo() == evidencia.getCodigoParteVeiculo() && outra.getObservacao() != null
						&& !outra.getObservacao().isEmpty() && !vistas.contains(outra.getObservacao())) {
					vistas.add(outra.getObservacao());
					observacoes.add(new CamposChave(outra.getSequenciaEvidencia(), outra.getObservacao()));
				}
			}
		}
		return observacoes;
	}

	@Override
	public boolean isItemChecklistApolloMarcado() {
		return false;
	}

	@Override
	public boolean itemChecklistPossuiEvidencia(int idItemChecklist) {
		// Any checklist evidence stamped with the item's code counts.
		if (evidenciasChecklist != null) {
			for (Evidencia evidencia : evidenciasChecklist) {
				if (evidencia.getCodigoChecklist() == idItemChecklist) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void removerEvidenciaChecklist(EvidenciaMultipart evidenciaMultipart) {
		// Already deleted on the server: it leaves the checklist item holding it and the flat
		// checklist list, matched by item code and sequence.
		removerEvidenciasChecklist(evidenciaMultipart.getCodigoItemChecklist(), evidenciaMultipart.getSequenciaEvidencia());
	}

	/**
	 * Removes the checklist evidences of an item (all of them when sequencia is null) from the
	 * item's own list and from evidenciasChecklist; returns those removed from the flat list.
	 */
	private List<Evidencia> removerEvidenciasChecklist(int codigoItemChecklist, Integer sequencia) {
		List<Evidencia> removidas = new ArrayList<>();
		if (itensChecklistApollo != null) {
			for (ItemChecklistApollo item : itensChecklistApollo) {
				if (item.getCodigoItemChecklist() == codigoItemChecklist && item.getEvidencias() != null) {
					// Removes from the item's own list every evidence with that sequence, or all
					// of them when sequencia is null.
					item.getEvidencias().removeIf(e -> sequencia == null || e.getSequenciaEvidencia() == sequencia);
				}
			}
		}
		if (evidenciasChecklist != null) {
			// Matches are collected first and removed afterwards, because removing while iterating
			// would throw ConcurrentModificationException.
			for (Evidencia evidencia : evidenciasChecklist) {
				if (evidencia.getCodigoChecklist() == codigoItemChecklist && (sequencia == null || evidencia.getSequenciaEvidencia() == sequencia)) {
					removidas.add(evidencia);
				}
			}
			evidenciasChecklist.removeAll(removidas);
		}
		return removidas;
	}

	@Override
	public List<linx.lib.model.solicitacao.Pacote> getPacotes() {
		// The packages chosen in the check-in's requests, in request order.
		ArrayList<linx.lib.model.solicitacao.Pacote> pacotes = new ArrayList<>();
		if (solicitacoes != null) {
			for (Solicitacao solicitacao : solicitacoes) {
				if (solicitacao.getPacotes() != null) {
					pacotes.addAll(solicitacao.getPacotes());
				}
			}
		}
		return pacotes;
	}

	@Override
	public void notifySolicitacoes() {
		// The requests tab shows this same list; once created it redraws it.
		if (fragmentSolicitacoes != null) {
			((SolicitacoesFragment) fragmentSolicitacoes).notifyLista();
		}
	}

	@Override
	public void removeEvidenciasItemChecklist(int itemId) {
		// The item marked OK keeps no evidence: each one is deleted on the server too.
		for (Evidencia evidencia : removerEvidenciasChecklist(itemId, null)) {
			// One delete request per removed evidence, sent after the local lists are already
			// updated. The replies reach onTaskFinished, whose default case ignores them.
			EvidenciaMultipart evidenciaMultipart = new EvidenciaMultipart();
			evidenciaMultipart.setMode(ModoOperacao.EXCLUIR_CHECKLIST);
			evidenciaMultipart.setCodigoFilial(HONDAMobile.getFilial().getCodigoFilial());
			evidenciaMultipart.setCodigoCheckin(codigoCheckin);
			evidenciaMultipart.setCodigoItemChecklist(itemId);
			evidenciaMultipart.setSequenciaEvidencia(evidencia.getSequenciaEvidencia());
			new PostTask(this, listener, evidenciaMultipart, Service.Operation.MANTER_EVIDENCIA_CHECKIN, "Excluindo evidência...").execute();
		}
	}

	@Override
	public String getCodigoUsuario() {
		return null;
	}

	@Override
	public void abrirPopupVideo(List<linx.lib.model.solicitacao.VideoMidia> videos) {
		// The request's videos listed by title; the chosen one plays in the device's player.
		String[] titulos = new String[videos.size()];
		// Titles keep the list order, so the chosen index picks the matching video.
		for (int i = 0; i < videos.size(); i++) {
			titulos[i] = videos.get(i).getTituloVideo();
		}
		new AlertDialog.Builder(this)
				.setTitle("Vídeos")
				.setItems(titulos, (dialog, which) -> {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(videos.get(which).getUrlVideo()), "video/*");
					startActivity(intent);
				})
				.setNegativeButton("Fechar", null)
				.show();
	}

	@Override
	public void abrirPopupMidia(linx.lib.model.solicitacao.PacoteMidias pacoteMidias) {
		// The package's texts, each with its title, then its images in a gallery.
		View view = getLayoutInflater().inflate(R.layout.checkin_solicitacao_media_popup, null);
		LinearLayout llMidias = (LinearLayout) view.findViewById(R.id.ll_imagens_solicitacao_popup);
		List<String> imagens = new ArrayList<>();
		for (linx.lib.model.solicitacao.MidiaAssociada midia : pacoteMidias.getMidias()) {
			for (linx.lib.model.solicitacao.TextoMidia texto : midia.getTextos()) {
				TextView tvTexto = new TextView(this);
				tvTexto.setText(texto.getTitulo() + ": " + texto.getTexto());
				llMidias.addView(tvTexto);
			}
			imagens.addAll(midia.getImagens());
		}
		// Images go into a three-column grid appended after all the texts.
		GridView gvImagens = new GridView(this);
		gvImagens.setNumColumns(3);
		gvImagens.setAdapter(new SolicitacaoImagensGalleryAdapter(this, imagens));
		llMidias.addView(gvImagens);
		new AlertDialog.Builder(this)
				.setTitle(pacoteMidias.getTituloPacote())
				.setView(view)
				.setPositiveButton("Fechar", null)
				.show();
	}

	@Override
	public void excluirSolicitacao(Solicitacao solicitacao) {
		// The requests tab already took it off its list. One the server has (it has a code) is kept
		// aside flagged as deleted and goes with the check-in, so the server deletes it too.
		if (solicitacao.getCodigoSolicitacao() != 0) {
			// A request without a code (0) is only dropped locally.
			if (solicitacoesExcluidas == null) {
				solicitacoesExcluidas = new ArrayList<>();
			}
			solicitacao.setExcluida(true);
			solicitacoesExcluidas.add(solicitacao);
		}
	}

	@Override
	public Map getSolicitacoesExistentes() {
		// The check-in's requests by the code of the checklist item they came from (0: none).
		HashMap<Integer, List<Solicitacao>> existentes = new HashMap<>();
		if (solicitacoes != null) {
			for (Solicitacao solicitacao : solicitacoes) {
				// Two requests from item 12 and one with no item give {12: [both], 0: [the
				// other]}.
				existentes.computeIfAbsent(solicitacao.getCodigoItemChecklist(), codigo -> new ArrayList<>()).add(solicitacao);
			}
		}
		return existentes;
	}

	// Converts the cached dmscore requests into the lib model
	private List<Solicitacao> carregaSolicitacaoCore() {
		// Reverses salvarSolicitacoesCache: each cached request is rebuilt with its items, media,
		// videos and packages. Alternative parts come back one level deep, and a request without
		// media gets an empty PacoteMidias. Enum constants are mapped by name.
		List<Solicitacao> solicitacoesAux = new ArrayList<>();

		ArrayList<ItemSolicitacao> itensSolicitacaoCore = new ArrayList<>();
		ArrayList<linx.lib.model.solicitacao.ItemSolicitacao> itensSolicitacaoCoreAux = new ArrayList<>();

		ArrayList<linx.lib.model.solicitacao.ItemSolicitacao> itensSol = new ArrayList<linx.lib.model.solicitacao.ItemSolicitacao>();
		ArrayList<linx.lib.model.solicitacao.Pacote> pacotesSol = new ArrayList<linx.lib.model.solicitacao.Pacote>();

		for (br.linx.dmscore.model.solicitacao.Solicitacao solicitacaoCore : AppPreferences.INSTANCE.getCache_solicitacao().getSolicitacoesCache()) {
			List<linx.lib.model.solicitacao.MidiaAssociada> midiasAssociadas = new ArrayList<linx.lib.model.solicitacao.MidiaAssociada>();
			List<linx.lib.model.solicitacao.VideoMidia> videoMidias = new ArrayList<linx.lib.model.solicitacao.VideoMidia>();

			List<linx.lib.model.solicitacao.ItemSolicitacao> itensAux = new ArrayList<linx.lib.model.solicitacao.ItemSolicitacao>();
			List<linx.lib.model.solicitacao.Pacote> pacotesAux = new ArrayList<linx.lib.model.solicitacao.Pacote>();

			linx.lib.model.solicitacao.PacoteMidias _pacoteMidias = new linx.lib.model.solicitacao.PacoteMidias();

			List<linx.lib.model.solicitacao.ItemSolicitacao> itemSolicitacoesAux = new ArrayList<linx.lib.model.solicitacao.ItemSolicitacao>();

			for (br.linx.dmscore.model.solicitacao.ItemSolicitacao itemSolicitacoesCore : solicitacaoCore.getItensSolicitacao()) {
				linx.lib.model.solicitacao.ItemSolicitacao itemSolicitacaoAux = new linx.lib.model.solicitacao.ItemSolicitacao(
						itemSolicitacoesCore.getCodigoItem(),
						itemSolicitacoesCore.getDescricaoItem(),
						linx.lib.model.solicitacao.TipoItem.valueOf(itemSolicitacoesCore.getTipoItem().toString()),
						itemSolicitacoesCore.getValorUnitario(),
						itemSolicitacoesCore.getQuantidadeItem(),
						itemSolicitacoesCore.getTotalItem(),
						itemSolicitacoesCore.getCodigoPacote(),
						itemSolicitacoesCore.getChecked(),
						itemSolicitacoesCore.getPpso(),
						itemSolicitacoesCore.getSituacao(),
						itemSolicitacoesCore.getNroLancamento(),
						itemSolicitacoesCore.getUsoAlternativa(),
						itemSolicitacoesCore.getPecaAlternativa() != null ? new linx.lib.model.solicitacao.ItemSolicitacao(
								itemSolicitacoesCore.getPecaAlternativa().getCodigoItem(),
								itemSolicitacoesCore.getPecaAlternativa().getDescricaoItem(),
								linx.lib.model.solicitacao.TipoItem.valueOf(itemSolicitacoesCore.getPecaAlternativa().getTipoItem().toString()),
								itemSolicitacoesCore.getPecaAlternativa().getValorUnitario(),
								itemSolicitacoesCore.getPecaAlternativa().getQuantidadeItem(),
								itemSolicitacoesCore.getPecaAlternativa().getTotalItem(),
								itemSolicitacoesCore.getPecaAlternativa().getCodigoPacote(),
								itemSolicitacoesCore.getPecaAlternativa().getChecked(),
								itemSolicitacoesCore.getPecaAlternativa().getPpso(),
								itemSolicitacoesCore.getPecaAlternativa().getSituacao(),
								itemSolicitacoesCore.getPecaAlternativa().getNroLancamento(),
								itemSolicitacoesCore.getPecaAlternativa().getUsoAlternativa(),
								null,
								itemSolicitacoesCore.getPecaAlternativa().getCodigoPecaPublico(),
								itemSolicitacoesCore.getPecaAlternativa().getCodigoServicoPublico()
						) :
								null,
						itemSolicitacoesCore.getCodigoPecaPublico(),
						itemSolicitacoesCore.getCodigoServicoPublico()
				);

				itemSolicitacoesAux.add(itemSolicitacaoAux);
			}

			if (solicitacaoCore.getPacoteMidia() != null) {
				for (MidiaAssociada midiaAssociada : solicitacaoCore.getPacoteMidia().getMidias()) {
					linx.lib.model.solicitacao.MidiaAssociada _midiaAssociada;
					List<linx.lib.model.solicitacao.TextoMidia> textos = new ArrayList<linx.lib.model.solicitacao.TextoMidia>();
					List<String> imagems = new ArrayList<String>();
					for (TextoMidia textoMidia : midiaAssociada.getTextos()) {
						linx.lib.model.solicitacao.TextoMidia _textoMidia = new linx.lib.model.solicitacao.TextoMidia(
								textoMidia.getTipo(),
								textoMidia.getTitulo(),
								textoMidia.getTexto()
						);

						textos.add(_textoMidia);
					}

					for (String imagem : midiaAssociada.getImagens()) {
						imagems.add(imagem);
					}

					_midiaAssociada = new linx.lib.model.solicitacao.MidiaAssociada(
							textos,
							imagems
					);

					midiasAssociadas.add(_midiaAssociada);
				}
				_pacoteMidias = new linx.lib.model.solicitacao.PacoteMidias(
						solicitacaoCore.getPacoteMidia().getTituloPacote(),
						midiasAssociadas
				);
			}

			if (solicitacaoCore.getVideosMidia() != null) {
				for (VideoMidia videoMidia : solicitacaoCore.getVideosMidia()) {
					linx.lib.model.solicitacao.VideoMidia _videoMidia = new linx.lib.model.solicitacao.VideoMidia(videoMidia.getTituloVideo(), videoMidia.getUrlVideo());
					videoMidias.add(_videoMidia);
				}
			}

			if (solicitacaoCore.getPacotes() != null) {
				for (Pacote pacote : solicitacaoCore.getPacotes()) {
					// each package only holds its own items
					itensAux = new ArrayList<linx.lib.model.solicitacao.ItemSolicitacao>();
					for (ItemSolicitacao item : pacote.getItensSolicitacao()) {
						linx.lib.model.solicitacao.ItemSolicitacao _itemPacote = new linx.lib.model.solicitacao.ItemSolicitacao(
								item.getCodigoItem(),
								item.getDescricaoItem(),
								linx.lib.model.solicitacao.TipoItem.valueOf(item.getTipoItem().toString()),
								item.getValorUnitario(),
								item.getQuantidadeItem(),
								item.getTotalItem(),
								item.getCodigoPacote(),
								item.getChecked(),
								item.getPpso(),
								item.getSituacao(),
								item.getNroLancamento(),
								item.getUsoAlternativa(),
								item.getPecaAlternativa() != null ? new linx.lib.model.solicitacao.ItemSolicitacao(
										item.getPecaAlternativa().getCodigoItem(),
										item.getPecaAlternativa().getDescricaoItem(),
										linx.lib.model.solicitacao.TipoItem.valueOf(item.getPecaAlternativa().getTipoItem().toString()),
										item.getPecaAlternativa().getValorUnitario(),
										item.getPecaAlternativa().getQuantidadeItem(),
										item.getPecaAlternativa().getTotalItem(),
										item.getPecaAlternativa().getCodigoPacote(),
										item.getPecaAlternativa().getChecked(),
										item.getPecaAlternativa().getPpso(),
										item.getPecaAlternativa().getSituacao(),
										item.getPecaAlternativa().getNroLancamento(),
										item.getPecaAlternativa().getUsoAlternativa(),
										null,
										item.getPecaAlternativa().getCodigoPecaPublico(),
										item.getPecaAlternativa().getCodigoServicoPublico()
								) :
										null,
								item.getCodigoPecaPublico(),
								item.getCodigoServicoPublico()
						);

						itensAux.add(_itemPacote);
					}

					linx.lib.model.solicitacao.Pacote _pacote = new linx.lib.model.solicitacao.Pacote(
							pacote.getCodigoPacote(),
							pacote.getDescricao(),
							pacote.getValor(),
							itensAux
					);

					pacotesAux.add(_pacote);
				}
			}

			Solicitacao s = new Solicitacao(
					solicitacaoCore.getCodigoSolicitacao(),
					solicitacaoCore.getDescricaoSolicitacao(),
					solicitacaoCore.getCodigoSolicitacaoOrigem(),
					solicitacaoCore.getCodigoTipoServico(),
					solicitacaoCore.getValorTotal(),
					solicitacaoCore.getEditavel(),
					itemSolicitacoesAux,
					solicitacaoCore.getCodigoItemChecklist(),
					solicitacaoCore.getExcluida(),
					_pacoteMidias,
					videoMidias,
					solicitacaoCore.getTipoClassificacao(),
					pacotesAux,
					solicitacaoCore.getCodigoExclusao(),
					solicitacaoCore.getDescricaoExclusao()
			);

			solicitacoesAux.add(s);
		}
		return solicitacoesAux;
	}

	/**
	 * Merges a loaded checklist into the local categories, only under the Set.DMS_APOLLO setting.
	 * Items match first by category code, then by item code. The OK and repair flags are only ever
	 * turned on, never off, and the note is copied or blanked when empty. A loaded item with OK
	 * set and no note leaves the local item OK, with note "" and its repair flag as it was.
	 */
	private void preencheChecklist(List<ItemChecklistCategoria> itensChecklistCategoriasAux) {
		if (PreferenceHelper.getDevDms(getApplicationContext()).equals(Set.DMS_APOLLO.key())) {
			for (ItemChecklistCategoria ChecklistCategoria : itensChecklistCategoriasAux) {
				for (ItemChecklistApollo itemChecklistAux : ChecklistCategoria.getItens()) {
					for (ItemChecklistCategoria itemChecklist : this.itensChecklistCategorias) {
						if (itemChecklist.getCodigoCategoria() == ChecklistCategoria.getCodigoCategoria()) {
							for (ItemChecklistApollo itemAux : itemChecklist.getItens()) {
								if (itemAux.getCodigoItemChecklist() == itemChecklistAux.getCodigoItemChecklist()) {
									if (itemChecklistAux.isOk()) {
										itemAux.setOk(true);
									}
									if (itemChecklistAux.isReparar()) {
										itemAux.setReparar(true);
									}
									if (itemChecklistAux.getObservacao() != null && !itemChecklistAux.getObservacao().isEmpty()) {
										itemAux.setObservacao(itemChecklistAux.getObservacao());
									} else {
										itemAux.setObservacao("");
									}
								}
							}
						}
					}
				}

			}
		}
	}

	/**
	 * Same merge from the checklist cache. The cached codes are boxed and unboxed for the
	 * comparison, so a null code throws.
	 */
	private void preencheChecklistCore(List<br.linx.dmscore.model.checkin.carregarCamposCheckin.ItemChecklistCategoria> itensChecklistCategoriasAux) {
		if (PreferenceHelper.getDevDms(getApplicationContext()).equals(Set.DMS_APOLLO.key())) {
			for (br.linx.dmscore.model.checkin.carregarCamposCheckin.ItemChecklistCategoria ChecklistCategoria : itensChecklistCategoriasAux) {
				for (br.linx.dmscore.model.checkin.carregarCamposCheckin.ItemChecklistApollo itemChecklistAux : ChecklistCategoria.getItens()) {
					for (ItemChecklistCategoria itemChecklist : this.itensChecklistCategorias) {
						if (itemChecklist.getCodigoCategoria() == ChecklistCategoria.getCodigoCategoria().intValue()) {
							for (ItemChecklistApollo itemAux : itemChecklist.getItens()) {
								if (itemAux.getCodigoItemChecklist() == itemChecklistAux.getCodigoItemChecklist().intValue()) {
									if (itemChecklistAux.isOk()) {
										itemAux.setOk(true);
									}
									if (itemChecklistAux.isReparar()) {
										itemAux.setReparar(true);
									}
									if (itemChecklistAux.getObservacao() != null && !itemChecklistAux.getObservacao().isEmpty()) {
										itemAux.setObservacao(itemChecklistAux.getObservacao());
									} else {
										itemAux.setObservacao("");
									}
								}
							}
						}
					}
				}
			}

		}
	}

	/**
	 * Inserts a Recall tab at index 1, shifting the later tabs one place, so the Resumo guard's
	 * move to index 2 then lands on Checklist. Its guard checks only salvou and the open work
	 * order, not recallEnviado. The fragment is created on the first allowed selection and then
	 * hidden or shown.
	 */
	@Override
	public void showRecallTab(){
		ActionBar bar = getSupportActionBar();
		bar.addTab(bar.newTab().setText("Recall").
						setTabListener(new ActionBar.TabListener() {
							@Override
							public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
								if (!salvou && !agendaCliente.isOrdemServicoAberta()) {
									DialogHelper.showOkDialog(getFragmentManager(), "Atenção!", "Confirme os dados carregados ou editados antes de avançar para a próxima aba.", null);
								} else if (fragmentRecall == null) {
									fragmentRecall = Fragment.instantiate(CheckinActivity.this,
											RecallFragment.class.getName(), null);
									ft.add(R.id.flConteudoCheckin, fragmentRecall, "recall");
								} else {
									ft.show(fragmentRecall);
								}
							}

							@Override
							public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
								if (fragmentRecall != null) {
									ft.hide(fragmentRecall);
								}
							}

							@Override
							public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

							}
						}), 1
		);
	}
}
