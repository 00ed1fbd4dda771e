/*
 * Shows one service order (O.S.) with its header, its complaints in tabs, and its discount, tax
 * and item totals, and offers follow-up actions on it. onCreate builds the repositories and views
 * and, when the intent carries an order or an order number, starts a CARREGAR_OS PostTask.
 * onTaskFinished parses the reply, refills the complaint list shared with the complaints fragment,
 * sums the totals and fills the views. Menu preparation checks whether an entry invoice can be
 * generated, and may walk the user through value and invoice dialogs that each retry the request.
 * The signature buttons send a drawn signature, and the pickup flow records who collects the
 * vehicle before downloading and opening the O.S. PDF. Every Rx subscription goes into
 * compositeDisposable, which onDestroy disposes.
 */
package com.example.hondamobile.valorizacaoOS;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import androidx.core.content.FileProvider;

import br.linx.dmscore.AppPreferences;
import br.linx.dmscore.api.ApiLinxDMS;
import br.linx.dmscore.api.ApiLinxDMSDemo;
import br.linx.dmscore.model.assinaturaOs.GravaClienteRetiradaParametros;
import br.linx.dmscore.model.assinaturaOs.GravarAssinaturaAtendimentoParametros;
import br.linx.dmscore.model.oficina.checkin.GeraNotaEntradaVeiculoParametros;
import br.linx.dmscore.repository.CheckinRepository;
import br.linx.dmscore.repository.assinaturaOs.AssinaturaOsRepository;
import br.linx.dmscore.repository.faturamento.FaturamentoRepository;
import br.linx.dmscore.repository.oficina.OficinaParametrosRepository;
import br.linx.dmscore.repositoryImp.CheckinRepositoryImpl;
import br.linx.dmscore.repositoryImp.assinaturaOs.AssinaturaOsRepositoryImpl;
import br.linx.dmscore.repositoryImp.faturamento.FaturamentoRepositoryImpl;
import br.linx.dmscore.repositoryImp.oficina.OficinaParametrosRepositoryImpl;
import br.linx.dmscore.service.CheckinService;
import br.linx.dmscore.service.assinaturaOs.AssinaturaOsService;
import br.linx.dmscore.service.faturamento.FaturamentoService;
import br.linx.dmscore.service.oficina.OficinaParametrosService;
import br.linx.dmscore.util.Base64Utils;
import br.linx.dmscore.util.DMSDialogHelper;
import br.linx.dmscore.util.DMSErrorHandler;
import br.linx.dmscore.util.exceptions.Linx412Exception;
import br.linx.dmscore.util.exceptions.LinxDialogConfirmationException;
import br.linx.dmscore.views.oficina.ValorVeiculoPopup;
import br.linx.dmscore.views.pdf.VisualizarPdfActivity;

import com.example.hondamobile.R;
import com.example.hondamobile.configuracoes.ConfiguracaoActivity;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import linx.lib.model.general.PdfOSResposta;
import linx.lib.model.oficina.checkin.ImprimeOS;
import linx.lib.model.ordemServico.valorizacaoOs.CarregarOsChamada;
import linx.lib.model.ordemServico.valorizacaoOs.CarregarOsResposta;
import linx.lib.model.ordemServico.valorizacaoOs.ItemOrdemServico;
import linx.lib.model.ordemServico.valorizacaoOs.OrdemServico;
import linx.lib.model.ordemServico.valorizacaoOs.Reclamacao;
import linx.lib.util.ErrorHandler;
import linx.lib.util.NotificacaoController;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.TextFormatter;
import linx.lib.util.draw.DrawView;
import linx.lib.util.net.NetworkHelper;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;
import linx.lib.util.net.ServiceException;
import linx.lib.util.ui.ActionBarManager;
import linx.lib.util.ui.DialogHelper;
import linx.lib.util.ui.UiUtilities;
import linx.lib.util.view.SlidingTabLayoutValorizacao;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity da seção Visualizar Ordem de Servico.
 */
public class ValorizacaoActivity extends AppCompatActivity implements OnPostTaskListener, ValorizacaoReclamacoesFragment.ReclamacoesListener {

    /**
     * Parsed reply of the last CARREGAR_OS call. onTaskFinished sets it, and calcularTotais and
     * setupViewValues read it, so neither may run before a successful load.
     */
    private CarregarOsResposta carregarOsResposta;
    private CarregarOsChamada carregarOsChamada;
    /**
     * Both tasks report back through onTaskFinished, which tells them apart by their
     * Service.Operation.
     */
    private PostTask carregarOsTask;
    private PostTask imprimeOSTask;

    private HondaMobileApp ldmApp;
    /**
     * Always this activity, set in onCreate, so anonymous listeners can use it as a Context.
     */
    private AppCompatActivity valorizacaoOsActivity;
    private FragmentManager fragManager;
    /**
     * Notifications item found in onCreateOptionsMenu; onPrepareOptionsMenu and the notifications
     * click both pass it to NotificacaoController.
     */
    private MenuItem menuItem;
    private Intent intent;

    //Views cabecalho
    private LinearLayout llValorizacaoCabecalho;
    private TextView tvCodigOs;
    private TextView tvStatusOs;
    private TextView tvVeiculo;
    private TextView tvAnoFabModOs;
    private TextView tvNomeCliente;
    private TextView tvEnderecoClienteOs;
    private TextView tvDataOs;

    //Views para Totais
    private TextView tvTotalValorDescontoFranquia;
    private TextView tvTotalValorImpostoFranquia;
    private TextView tvTotalItemFranquia;
    private TextView tvTotalValorDescontoIcms;
    private TextView tvTotalValorImpostoIcms;
    private TextView tvTotalItemIcms;
    private TextView tvTotalValorDescontoTotal;
    private TextView tvTotalValorImpostoTotal;
    private TextView tvTotalItemTotal;
    /**
     * Running sums for the general totals row. consolidaTotaisItem adds every part and service to
     * them, calcularTotais adds the deductible and ICMS amounts, and setupViewValues shows them.
     */
    private BigDecimal totalGeralValorDesconto = BigDecimal.ZERO;
    private BigDecimal totalGeralValorImposto = BigDecimal.ZERO;
    private BigDecimal totalGeralTotalItem = BigDecimal.ZERO;
    /**
     * Subtotal of the complaint being summed. calcularTotais resets it to zero for each complaint,
     * and consolidaTotaisItem adds each item's total to it.
     */
    private BigDecimal totalItemReclamacao;

    private LinearLayout llValorizacaoTotaisResponsaveis;
    /**
     * Maps each responsible name to the sum of its complaints' subtotals. It is a HashMap, so the
     * rows built from it come out in no fixed order.
     */
    private Map<String, BigDecimal> totaisResponsaveisReclamacoes;

    private SlidingTabLayoutValorizacao slidingTabLayoutValorizacao;
    private ViewPager viewPager;
    private ReclamacoesPageAdapter reclamacoesPageAdapter;
    /**
     * List shown by the complaint tabs. The fragment can hand over its own list through
     * definirListaReclamacoes, and onTaskFinished refills whichever list is held in place.
     */
    private List<Reclamacao> reclamacoes;

    /**
     * Callers pass either a parcelable OrdemServico or just its number as a String. The number
     * alone switches the screen into discount-approval mode.
     */
    public final static String EXTRA_ORDEM_SERVICO = "OrdemServico";
    public final static String EXTRA_NRO_ORDEM_SERVICO = "NroOrdemServico";

    /**
     * Code of the O.S. being shown. carregarOs sets it in both modes, and later requests parse it
     * as an int.
     */
    private String nroOrdemServico;

    private static final String CARREGANDO_OS_MSG = "Carregando O.S....";
    private static final String MSG_IMPRESSAO_OS = "Gerando o PDF da ordem de serviço...";
    private static final String MSG_GERA_NOTA_ENTRADA = "Gerando a nota de entrada...";

    /**
     * True when only the number extra was given. In that mode the header is hidden and the
     * entry-invoice check is skipped.
     */
    private boolean isAprovacaoDesconto;
    /**
     * Always this activity, handed to each PostTask so results come back to onTaskFinished.
     */
    private OnPostTaskListener listener;

    /**
     * Entry-invoice menu item, set in onCreateOptionsMenu. setupGeraNFEntrada shows it only when
     * the server says an invoice can be generated.
     */
    private MenuItem btNFEntrada;
    /**
     * Order received through the intent. It is null in discount-approval mode, so the code that
     * reads it checks isAprovacaoDesconto first.
     */
    OrdemServico ordemServico;
    private boolean isImprimeNotaEntradaVeiculo = false;
    
    /**
     * Holds every Rx subscription started here, so onDestroy can cancel them all at once.
     */
    private CompositeDisposable compositeDisposable;

    //Imagem de assinatura Eletronica
    private ImageButton btnAssinatura;
    private View separadorBotaoAssinar;
    private Button btnAssinaturaOs;
    private Button btnAssinaturaOsRetirada;
    private AssinaturaOsRepository assinaturaOsRepository;
    
    private CheckinRepository checkinRepository;
    private FaturamentoRepository faturamentoRepository;
    private ValorVeiculoPopup valorVeiculoPopup;
    /**
     * Built when the entry-invoice item is clicked, then changed by the follow-up dialogs
     * (free-description flag, vehicle value, invoice data) before each new call to
     * geraNotaEntradaVeiculo.
     */
    GeraNotaEntradaVeiculoParametros geraNotaEntradaVeiculoParametros;
    /**
     * Transaction types for the free-description invoice spinner. carregaTipoTransacao fills it,
     * and it stays null until that request succeeds.
     */
    private ArrayList<String> listaTipoTransacao;
    private OficinaParametrosRepository oficinaParametrosRepository;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Repositories come first, then setupViewsCabecalho, because it calls setContentView and
        // every later findViewById depends on that layout. The complaints fragment is attached
        // before the load starts, and onTaskFinished later uses the adapter, view pager and tab
        // layout that the fragment hands back through the definir callbacks.
        super.onCreate(savedInstanceState);

        this.valorizacaoOsActivity = this;
        ldmApp = (HondaMobileApp) this.getApplication();
        fragManager = this.getFragmentManager();
        
        this.listener = this;
        reclamacoes = new ArrayList<Reclamacao>();
        totaisResponsaveisReclamacoes = new HashMap<String, BigDecimal>();
        
        compositeDisposable = new CompositeDisposable();

        // Each repository gets a service built from the same base URL and path. The demo API class
        // also receives the application context, and the real one does not.
        if (PreferenceHelper.isViewDemo(this.getApplicationContext())) {
            assinaturaOsRepository = new AssinaturaOsRepositoryImpl(
                    new ApiLinxDMSDemo(PreferenceHelper.getBaseUrl(this), "/LinxDms/", this.getApplicationContext(), true).createService(AssinaturaOsService.class));
            
            checkinRepository = new CheckinRepositoryImpl(
                    new ApiLinxDMSDemo(PreferenceHelper.getBaseUrl(this), "/LinxDms/", this.getApplicationContext(), true).createService(CheckinService.class));
            
            faturamentoRepository = new FaturamentoRepositoryImpl(
                    new ApiLinxDMSDemo(PreferenceHelper.getBaseUrl(this), "/LinxDms/", this.getApplicationContext(), true).createService(FaturamentoService.class));
            
            oficinaParametrosRepository = new OficinaParametrosRepositoryImpl(
                    new ApiLinxDMSDemo(PreferenceHelper.getBaseUrl(this), "/LinxDms/", this.getApplicationContext(), true).createService(OficinaParametrosService.class));
        } else {
            assinaturaOsRepository = new AssinaturaOsRepositoryImpl(
                    new ApiLinxDMS(PreferenceHelper.getBaseUrl(this), "/LinxDms/", true).createService(AssinaturaOsService.class));
            
            checkinRepository = new CheckinRepositoryImpl(
                    new ApiLinxDMS(PreferenceHelper.getBaseUrl(this.getApplicationContext()), "/LinxDms/", true).createService(CheckinService.class));
            
            faturamentoRepository = new FaturamentoRepositoryImpl(
                    new ApiLinxDMS(PreferenceHelper.getBaseUrl(this.getApplicationContext()), "/LinxDms/", true).createService(FaturamentoService.class));
            
            oficinaParametrosRepository = new OficinaParametrosRepositoryImpl(
                    new ApiLinxDMS(PreferenceHelper.getBaseUrl(this.getApplicationContext()), "/LinxDms/", true).createService(OficinaParametrosService.class));
        }

        setupViewsCabecalho();
        setupViewsTotais();

        setupActionBar();
        this.setupReclamacoesFragment();

        this.setupBtnEnviarAssinatura();

        this.intent = getIntent();
        // The O.S. loads only when one of the two extras is present. Without either, the screen
        // keeps its empty layout.
        if (this.intent.hasExtra(EXTRA_ORDEM_SERVICO) || this.intent.hasExtra(EXTRA_NRO_ORDEM_SERVICO)) {
            this.carregarOs();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing first cancels pending requests, so their callbacks do not touch views or
        // dialogs of a destroyed activity.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Define os componentes graficos do cabecalho
     */
    private void setupViewsCabecalho() {
        // Inflates the whole screen, including the totals and signature views that
        // setupViewsTotais and setupBtnEnviarAssinatura look up later.
        setContentView(R.layout.valorizacao_os_activity);
        llValorizacaoCabecalho = (LinearLayout) findViewById(R.id.ll_valorizacao_os_cabecalho);
        tvCodigOs = (TextView) findViewById(R.id.tvCodigoOs);
        tvDataOs = (TextView) findViewById(R.id.tvDataOs);
        tvStatusOs = (TextView) findViewById(R.id.tvStatusOs);
        tvVeiculo = (TextView) findViewById(R.id.tvVeiculoOs);
        tvAnoFabModOs = (TextView) findViewById(R.id.tvAnoFabModOs);
        tvNomeCliente = (TextView) findViewById(R.id.tvClienteOs);
        tvEnderecoClienteOs = (TextView) findViewById(R.id.tvEnderecoClienteOs);
    }

    /**
     * Define os componentes graficos dos totais
     */
    private void setupViewsTotais() {
        //linha 1 -> franquia
        tvTotalValorDescontoFranquia = (TextView) findViewById(R.id.tvValorDescontoFranquia);
        // Each of the first three rows has a discount, a tax and an item-total cell. The fourth
        // container gets one inflated row per responsible name.
        tvTotalValorImpostoFranquia = (TextView) findViewById(R.id.tvValorImpostoFranquia);
        tvTotalItemFranquia = (TextView) findViewById(R.id.tvTotalItemFranquia);

        // linha 2 ->  icms
        tvTotalValorDescontoIcms = (TextView) findViewById(R.id.tvValorDescontoIcms);
        tvTotalValorImpostoIcms = (TextView) findViewById(R.id.tvValorImpostoIcms);
        tvTotalItemIcms = (TextView) findViewById(R.id.tvTotalItemIcms);

        //linha 3 -> total geral
        tvTotalValorDescontoTotal = (TextView) findViewById(R.id.tvValorDescontoTotal);
        tvTotalValorImpostoTotal = (TextView) findViewById(R.id.tvValorImpostoTotal);
        tvTotalItemTotal = (TextView) findViewById(R.id.tvTotalItemTotal);

        //linha 4 - totais por responsável
        llValorizacaoTotaisResponsaveis = (LinearLayout) findViewById(R.id.ll_valorizacao_totais_responsaveis);
    }

    /**
     * Asks the server, using the branch company, branch and customer codes parsed as ints, whether
     * an entry invoice can be generated, and wires the menu item if so. A parse failure is thrown
     * right away and reaches the catch in onPrepareOptionsMenu. The progress dialog closes in the
     * error or completion callback. Each menu preparation starts a new request.
     */
    private void setupGeraNFEntrada(){
        DialogHelper.showProgressDialog(this.getFragmentManager(), "Aguarde...");
        compositeDisposable.add(
                oficinaParametrosRepository.imprimeNFEntradaVeiculo(Integer.parseInt(HONDAMobile.getFilial().getIdEmpresa()), Integer.parseInt(HONDAMobile.getFilial().getIdRevenda()), Integer.parseInt(ordemServico.getCliente()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        temNota -> {
                            // Hidden first, so the item is visible only after a true answer from
                            // this request.
                            this.btNFEntrada.setVisible(false);
                            if (temNota) {
                                // Transaction types are fetched in advance because
                                // solicitaNotaFiscal builds its spinner from listaTipoTransacao.
                                carregaTipoTransacao();
                                this.btNFEntrada.setVisible(true);
                                this.btNFEntrada.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                                    public boolean onMenuItemClick(MenuItem item) {
                                        // Starts from the company, branch and O.S. code, with 0.0,
                                        // true and nulls for the other arguments. If the server
                                        // asks for them, the follow-up dialogs fill the vehicle
                                        // value, free-description flag and invoice fields through
                                        // setters.
                                        geraNotaEntradaVeiculoParametros = new GeraNotaEntradaVeiculoParametros(Integer.parseInt(HONDAMobile.getFilial().getIdEmpresa()), Integer.parseInt(HONDAMobile.getFilial().getIdRevenda()), Integer.parseInt(ordemServico.getCodigoOs()),0.0, null, true,null,null,null,null);
                                        geraNotaEntradaVeiculo();
                                        return true;
                                    }
                                });
                            }
                        }, erro -> {
                            // Reports the error before closing the progress dialog. On success,
                            // the completion callback closes it instead.
                            ErrorHandler.handle(this.getFragmentManager(), DMSErrorHandler.CheckErrorResponse(erro));
                            DialogHelper.dismissProgressDialog(this.getFragmentManager());
                        }, () -> {
                            DialogHelper.dismissProgressDialog(this.getFragmentManager());
                        })
        );
    }

    /**
     * Define o layout da Action Bar
     */
    private void setupActionBar() {
        ActionBar actionBar = this.getSupportActionBar();

        // Shows title, home and custom areas. The up arrow enabled below is handled in
        // onOptionsItemSelected by calling onBackPressed.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE
                | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);

        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setTitle("Visualização de O.S.");

        // Demo mode is flagged in the subtitle, matching the demo repositories chosen in onCreate.
        if (PreferenceHelper.isViewDemo(this.getApplicationContext())) {
            actionBar.setSubtitle("DEMO");
        }
    }

    private void setupReclamacoesFragment() {
        // Uses the androidx fragment manager for the fragment, while dialogs elsewhere use the
        // platform one from getFragmentManager().
        androidx.fragment.app.FragmentManager fragManager = this.getSupportFragmentManager();
        FragmentTransaction fragTransacion = fragManager.beginTransaction();

        ValorizacaoReclamacoesFragment reclamacoesFrag = new ValorizacaoReclamacoesFragment();

        // replace leaves a single complaints fragment in the container. The no-complaints message
        // later clears this same container.
        fragTransacion.replace(R.id.fl_valorizacao_reclamacoes_content, reclamacoesFrag);

        // commit is asynchronous. The fragment sends its adapter, list and pager back through the
        // ReclamacoesListener methods once it is created.
        fragTransacion.commit();
    }

    /**
     * Works out which O.S. to load and in which mode, then posts the CARREGAR_OS request. The
     * answer arrives later in onTaskFinished.
     */
    private void carregarOs() {

        this.ordemServico = ((OrdemServico) this.intent.getParcelableExtra(EXTRA_ORDEM_SERVICO));

        // With no parcelable order, only the number is known. For example, NroOrdemServico "123"
        // gives nroOrdemServico "123", isAprovacaoDesconto true, and a hidden header later.
        if (ordemServico == null) {
            this.nroOrdemServico = this.intent.getStringExtra(EXTRA_NRO_ORDEM_SERVICO);
            this.isAprovacaoDesconto = true;
        }
        else {
            this.nroOrdemServico = ordemServico.getCodigoOs();
            this.isAprovacaoDesconto = false;
        }

        // The request carries the O.S. code and the branch that is currently selected.
        this.carregarOsChamada = new CarregarOsChamada();
        this.carregarOsChamada.setCodigoOs(this.nroOrdemServico);
        this.carregarOsChamada.setFilial(HONDAMobile.getFilial());

        try {
            // PostTask posts the JSON for CARREGAR_OS while showing CARREGANDO_OS_MSG, and calls
            // onTaskFinished on this listener when done.
            this.carregarOsTask = new PostTask(valorizacaoOsActivity, this.listener, this.carregarOsChamada.toJson().toString(), Service.Operation.CARREGAR_OS, CARREGANDO_OS_MSG);
        } catch (JSONException e) {
            ErrorHandler.handle(this.getFragmentManager(), e);
        }
        this.carregarOsTask.execute();
    }

    /**
     * Handles the results of both PostTask operations. A failed call or a null result is ignored
     * here without any message.
     */
    @Override
    public void onTaskFinished(String result, Object reference, Service.Operation operation, boolean success) {
        if (success && result != null) {
            switch (operation) {
                case CARREGAR_OS:
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        this.carregarOsResposta = new CarregarOsResposta(resultJson);
                        // An erro of 0 means success. Any other code is shown as a
                        // ServiceException built from the reply.
                        if (this.carregarOsResposta.getResposta().getErro() == 0) {
                            // The list is cleared and refilled rather than replaced, so any holder
                            // of the same list reference sees the new complaints before the
                            // adapter is notified.
                            this.reclamacoes.clear();
                            for (Reclamacao reclamacao : this.carregarOsResposta.getOrdemServicoDetalhada().getReclamacoes()) {
                                this.reclamacoes.add(reclamacao);
                            }

                            // With no complaints, calcularTotais is skipped and a message replaces
                            // the tabs, so the general totals row keeps its earlier sums (zero on
                            // the first load).
                            if (!reclamacoes.isEmpty()) {
                                this.reclamacoesPageAdapter.notifyDataSetChanged();
                                // The tabs are rebuilt from the pager after notifyDataSetChanged,
                                // so they match the new page count.
                                slidingTabLayoutValorizacao.setViewPager(viewPager);
                                this.calcularTotais();
                            }
                            else {
                                this.exibirMensagemSemReclamacoes();
                            }

                            // Runs after the totals are summed, so the general row shows the sums
                            // just computed.
                            this.setupViewValues();
                        }
                        else {
                            ErrorHandler.handle(this.getFragmentManager(), new ServiceException(this.carregarOsResposta.getResposta()));
                        }
                    } catch (Exception e) {
                        ErrorHandler.handle(this.getFragmentManager(), e);
                    }
                    break;

                case IMPRESSAO_OS:
                    try {
                        // Downloads the O.S. PDF that the server generated into a local evidence
                        // folder and opens it. This runs only when the reply reports isOk.
                        PdfOSResposta pdfOSResposta = new PdfOSResposta(new JSONObject(result));

                        if(pdfOSResposta.getResposta().isOk()) {
                            // The download goes to the RECUPERAR_PDF endpoint, with the
                            // server-side path passed as the PDFURL query parameter.
                            String urlPdf = NetworkHelper.url(this, Service.Operation.RECUPERAR_PDF) + "?PDFURL=" + pdfOSResposta.getPdfUrl();

                            // The regex "\\\\" matches one backslash, and the last two segments
                            // become folder and file. For example, "a\b\c\os_55.pdf" gives
                            // diretorio_pdf "c" and nome_pdf "os_55.pdf".
                            String[] strArray = pdfOSResposta.getPdfUrl().split("\\\\");
                            String diretorio_pdf = strArray[strArray.length - 2];
                            String nome_pdf = strArray[strArray.length - 1];

                            // Local target is <external
                            // storage>/honda-mobile/evidencias/<diretorio_pdf>/<nome_pdf>.
                            File pastaEvidencias = new File(Environment.getExternalStorageDirectory()
                                    + "/honda-mobile/evidencias/");
                            File folder = new File(Environment.getExternalStorageDirectory()
                                    + "/honda-mobile/evidencias/" + diretorio_pdf);

                            String caminhodoarquivo = Environment.getExternalStorageDirectory() +
                                    "/honda-mobile/evidencias/" + diretorio_pdf + "/" + nome_pdf;

                            File file = new File(caminhodoarquivo);

                            // Both checks use canonical paths, so a segment such as ".." that
                            // resolves outside the evidence folder is rejected. The IOException
                            // then lands in the catch below and is shown to the user.
                            if (!estaDentroDaPasta(pastaEvidencias, folder) || !estaDentroDaPasta(folder, file)) {
                                throw new IOException("Caminho do PDF inválido: " + pdfOSResposta.getPdfUrl());
                            }

                            // mkdirs also creates honda-mobile/evidencias itself when it does not
                            // exist yet.
                            if (!folder.exists()) {
                                folder.mkdirs();
                            }

                            // The download runs off the main thread, and both streams are closed
                            // whatever happens.
                            compositeDisposable.add(Completable.fromAction(() -> {
                                // Runs on the io scheduler. Exceptions here reach the error
                                // callback of this subscription, not the surrounding catch.
                                URL url = new URL(urlPdf);
                                URLConnection connection = url.openConnection();
                                connection.connect();

                                // download the file
                                try (InputStream input = new BufferedInputStream(url.openStream());
                                     OutputStream output = new FileOutputStream(file)) {

                                    // Copies in 1024-byte chunks. Only count bytes are written
                                    // each pass, because the last read may fill less than the
                                    // buffer.
                                    byte data[] = new byte[1024];
                                    int count;

                                    while ((count = input.read(data)) != -1) {
                                        output.write(data, 0, count);
                                    }

                                    // On completion, the main thread passes the downloaded file
                                    // and nroOrdemServico, parsed as an int, to imprimir.
                                    output.flush();
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(() -> this.imprimir(new File(caminhodoarquivo),Integer.parseInt(nroOrdemServico)),
                                            erro -> ErrorHandler.handle(this.getFragmentManager(), DMSErrorHandler.CheckErrorResponse(erro))));
                        }
                    } catch (JSONException | IOException e) {
                        // Covers a bad JSON reply and a path rejected by estaDentroDaPasta.
                        // Download failures are reported by the Rx error callback instead.
                        ErrorHandler.handle(this.getFragmentManager(), e);
                    }
                    break;
            }
        }
    }

    /**
     * Verifica se o arquivo informado fica dentro da pasta informada
     */
    private static boolean estaDentroDaPasta(File pasta, File arquivo) throws IOException {
        // The added separator stops a sibling with the same prefix from matching. For example,
        // "/x/evidencias2/f" does not start with "/x/evidencias/". The folder itself also fails,
        // since its canonical path has no trailing separator. getCanonicalPath may throw
        // IOException.
        String caminhoPasta = pasta.getCanonicalPath() + File.separator;
        return arquivo.getCanonicalPath().startsWith(caminhoPasta);
    }

    /**
     * Cria o layout informando o total de cada responsável da OS
     *
     * @param nomeResponsavel
     * @param totalResponsavel
     * @return
     */
    private View carregarTotalResponsavel(String nomeResponsavel, BigDecimal totalResponsavel) {
        // Inflated without a parent. adicionarTotalResponsavel adds the returned row to
        // llValorizacaoTotaisResponsaveis.
        LinearLayout llTotalResponsavel = (LinearLayout) getLayoutInflater().inflate(R.layout.valorizacao_os_total_responsavel_item, null);
        TextView tvNomeResponsavel = (TextView) llTotalResponsavel.findViewById(R.id.tv_valorizacao_nome_responsavel);
        TextView tvValorResponsavel = (TextView) llTotalResponsavel.findViewById(R.id.tv_valorizacao_valor_responsavel);

        tvNomeResponsavel.setText(nomeResponsavel);
        // The BigDecimal goes through its toString. For example, 150.50 is passed as "150.50" to
        // formatCurrency.
        tvValorResponsavel.setText(TextFormatter.formatCurrency(totalResponsavel.toString()));

        return llTotalResponsavel;
    }

    /**
     * Adiciona uma nova view para cada total responsável
     *
     * @param responsaveis
     */
    private void adicionarTotalResponsavel(Map<String, BigDecimal> responsaveis) {
        // Uses raw types with casts, and appends one row per map entry in HashMap iteration order.
        Set entradas = responsaveis.entrySet();
        Iterator it = entradas.iterator();

        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();

            String nomeResponsavel = (String) pair.getKey();
            BigDecimal totalResponsavel = (BigDecimal) pair.getValue();

            llValorizacaoTotaisResponsaveis.addView(carregarTotalResponsavel(nomeResponsavel, totalResponsavel));
        }
    }

    /**
     * Calcula os totais por responsável e os totais gerais
     */
    private void calcularTotais() {
        // Sums parts and services per complaint, folds each subtotal into its responsible's total,
        // then adds the deductible and ICMS amounts to the general totals. For example, complaint
        // A (responsible "X", part 100, service 50) gives 150, and complaint B ("X", service 30)
        // brings X to 180.
        for (Reclamacao reclamacao : reclamacoes) {
            this.totalItemReclamacao = BigDecimal.ZERO;

            for (ItemOrdemServico peca : reclamacao.getPecas()) {
                consolidaTotaisItem(peca);
            }

            for (ItemOrdemServico servico : reclamacao.getServicos()) {
                consolidaTotaisItem(servico);
            }

            // A responsible seen for the first time stores the subtotal as is. A repeat adds to
            // the stored value, so several complaints with the same responsible merge into one
            // row.
            if (totaisResponsaveisReclamacoes.get(reclamacao.getResponsavelServico()) == null) {                
                totaisResponsaveisReclamacoes.put(reclamacao.getResponsavelServico(), this.totalItemReclamacao);

            } else {
                // Adds the stored value and the current subtotal, starting from zero.
                BigDecimal value = BigDecimal.ZERO;
                value = value.add(totaisResponsaveisReclamacoes.get(reclamacao.getResponsavelServico()).add(this.totalItemReclamacao));

                totaisResponsaveisReclamacoes.put(reclamacao.getResponsavelServico(), value);
            }
        }

        // The responsible rows are built before the deductible and ICMS are added, so those two
        // amounts appear only in the general totals.
        adicionarTotalResponsavel(totaisResponsaveisReclamacoes);

        // The server sends these amounts with a decimal comma, so the comma is swapped for a dot
        // before new BigDecimal. For example, "12,50" becomes 12.50.
        this.totalGeralValorDesconto = this.totalGeralValorDesconto
                .add(new BigDecimal(this.carregarOsResposta.getOrdemServicoDetalhada().getFranquia().getValorDesconto().replaceAll(",", ".")));

        this.totalGeralValorImposto = this.totalGeralValorImposto
                .add(new BigDecimal(this.carregarOsResposta.getOrdemServicoDetalhada().getFranquia().getValorImposto().replaceAll(",", ".")));

        this.totalGeralTotalItem = this.totalGeralTotalItem
                .add(new BigDecimal(this.carregarOsResposta.getOrdemServicoDetalhada().getFranquia().getTotalItem().replaceAll(",", ".")));

        this.totalGeralValorDesconto = this.totalGeralValorDesconto
                .add(new BigDecimal(this.carregarOsResposta.getOrdemServicoDetalhada().getIcmsRetido().getValorDesconto().replaceAll(",", ".")));

        this.totalGeralValorImposto = this.totalGeralValorImposto
                .add(new BigDecimal(this.carregarOsResposta.getOrdemServicoDetalhada().getIcmsRetido().getValorImposto().replaceAll(",", ".")));

        this.totalGeralTotalItem = this.totalGeralTotalItem
                .add(new BigDecimal(this.carregarOsResposta.getOrdemServicoDetalhada().getIcmsRetido().getTotalItem().replaceAll(",", ".")));

    }

    /**
     * Consolida os totais dos itens para atualização dos totais gerais. quando exibido na tela são assumidos os valor que
     * vieram da fachada, que ja são os valores finais a serem exibidos, apenas os deve ser mostrado ajustada a mascara da moeda.
     * @param itemOrdemServico
     */
    private void consolidaTotaisItem(ItemOrdemServico itemOrdemServico){
        // Every item string goes through TextFormatter.fromRealStringToDoubleString before new
        // BigDecimal. A value that still fails to parse throws NumberFormatException out to
        // onTaskFinished's catch.
        this.totalItemReclamacao = this.totalItemReclamacao
                .add(new BigDecimal(TextFormatter.fromRealStringToDoubleString(itemOrdemServico.getTotalItem())));

        // The item total goes into both the complaint subtotal and the general total. Discount and
        // tax go only into the general totals.
        totalGeralValorDesconto = totalGeralValorDesconto
                .add(new BigDecimal(TextFormatter.fromRealStringToDoubleString(itemOrdemServico.getValorDesconto())));

        totalGeralValorImposto = totalGeralValorImposto
                .add(new BigDecimal(TextFormatter.fromRealStringToDoubleString(itemOrdemServico.getValorImposto())));

        totalGeralTotalItem = totalGeralTotalItem
                .add(new BigDecimal(TextFormatter.fromRealStringToDoubleString(itemOrdemServico.getTotalItem())));
    }


    private void exibirMensagemSemReclamacoes() {
        // Clears the complaints container, fragment views included, and attaches the no-complaints
        // layout directly to it (attachToRoot true).
        FrameLayout flReclamacoesContent = (FrameLayout) findViewById(R.id.fl_valorizacao_reclamacoes_content);

        flReclamacoesContent.removeAllViews();

        LayoutInflater.from(this).inflate(R.layout.valorizacao_os_sem_reclamacoes, flReclamacoesContent, true);
    }

    private void setupViewValues() {
        // The header uses the parcelable order, so it is filled only outside discount-approval
        // mode. In that mode the whole header block is hidden.
        if (!this.isAprovacaoDesconto) {
            tvCodigOs.setText(this.ordemServico.getCodigoOs());
            // Status "A" is shown as ABERTA in its own text color. Any other value is shown as
            // ENCERRADA in the second color.
            tvStatusOs.setText(this.ordemServico.getStatus().equals("A") ? "ABERTA" : "ENCERRADA");

            if (this.ordemServico.getStatus().equals("A"))
                tvStatusOs.setTextColor(Color.parseColor("#CC0000"));
            else tvStatusOs.setTextColor(Color.parseColor("#333333"));

            tvVeiculo.setText(ordemServico.getVeiculo());
            tvDataOs.setText(this.carregarOsResposta.getOrdemServicoDetalhada().getDataEmissao());
            tvAnoFabModOs.setText(this.ordemServico.getAnoFabricacaoModelo());
            // The customer's name and phone share one line, separated by a space.
            tvNomeCliente.setText(this.ordemServico.getNomeCliente() + " " + this.carregarOsResposta.getOrdemServicoDetalhada().getTelefoneCliente());
            tvEnderecoClienteOs.setText(this.carregarOsResposta.getOrdemServicoDetalhada().getEnderecoCliente());
        }
        else {
            llValorizacaoCabecalho.setVisibility(View.GONE);
        }
        // The deductible and ICMS rows show the server values after the comma-to-dot swap. The
        // general row below shows the BigDecimal sums from calcularTotais.
        tvTotalValorDescontoFranquia.setText(TextFormatter.formatCurrency(this.carregarOsResposta.getOrdemServicoDetalhada().getFranquia().getValorDesconto().replaceAll(",", ".")));
        tvTotalValorImpostoFranquia.setText(TextFormatter.formatCurrency(this.carregarOsResposta.getOrdemServicoDetalhada().getFranquia().getValorImposto().replaceAll(",", ".")));
        tvTotalItemFranquia.setText(TextFormatter.formatCurrency(this.carregarOsResposta.getOrdemServicoDetalhada().getFranquia().getTotalItem().replaceAll(",", ".")));

        tvTotalValorDescontoIcms.setText(TextFormatter.formatCurrency(this.carregarOsResposta.getOrdemServicoDetalhada().getIcmsRetido().getValorDesconto().replaceAll(",", ".")));
        tvTotalValorImpostoIcms.setText(TextFormatter.formatCurrency(this.carregarOsResposta.getOrdemServicoDetalhada().getIcmsRetido().getValorImposto().replaceAll(",", ".")));
        tvTotalItemIcms.setText(TextFormatter.formatCurrency(this.carregarOsResposta.getOrdemServicoDetalhada().getIcmsRetido().getTotalItem().replaceAll(",", ".")));

        tvTotalValorDescontoTotal.setText(TextFormatter.formatCurrency(this.totalGeralValorDesconto.toString()));
        tvTotalValorImpostoTotal.setText(TextFormatter.formatCurrency(this.totalGeralValorImposto.toString()));
        tvTotalItemTotal.setText(TextFormatter.formatCurrency(this.totalGeralTotalItem.toString()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items are stored here. The framework calls onPrepareOptionsMenu after this, so
        // btNFEntrada is set before setupGeraNFEntrada uses it.
        this.getMenuInflater().inflate(R.menu.action_bar_valorizacao_os_activity, menu);

        this.menuItem = menu.findItem(R.id.notificacoes_actbar);
        this.btNFEntrada = menu.findItem(R.id.bt_gerar_nota_fiscal_entrada);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            // Loads notifications from the app database into the notifications item.
            NotificacaoController.carregarNotificacoes(ldmApp.getDatabaseManager(), menuItem);
        }
        catch (JSONException e) {
            ErrorHandler.handle(this.getFragmentManager(), e);
        }
        
        // Exceptions thrown while building the request, such as parse failures, are reported
        // instead of escaping menu preparation. In discount-approval mode ordemServico is null, so
        // there is no customer to check the entry invoice for, and the item stays hidden.
        try{
            if (!this.isAprovacaoDesconto)
                setupGeraNFEntrada();
        }
        catch(Exception e){
            ErrorHandler.handle(this.getFragmentManager(), e);
        }
        
        // Returning true keeps the menu shown even if either step above reported an error.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled id falls through to return true. Unknown ids go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                break;
            case R.id.ajuda_actbar:
                ActionBarManager.help(this.getFragmentManager(), "Ajuda da Visualização de O.S.");
                break;
            case R.id.notificacoes_actbar:
                try {
                    // Clicking the notifications item marks them as read in the same database.
                    NotificacaoController.marcarNotificacoesComoLidas(ldmApp.getDatabaseManager(), menuItem);
                }
                catch (JSONException e) {
                    ErrorHandler.handle(this.getFragmentManager(), e);
                }
                break;
            case R.id.configuracoes_actbar:
                ActionBarManager.config(ldmApp.getConfigClass(), this.valorizacaoOsActivity, false);
                // Records this activity's class name as the caller for ConfiguracaoActivity.
                ConfiguracaoActivity.setChamador(this.getClass().getName());
                break;
            case R.id.sair_actbar:
                ActionBarManager.exit(ldmApp.getLoginClass(), this.valorizacaoOsActivity);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void definirReclamacoesPageAdapter(ReclamacoesPageAdapter reclamacoesPageAdapter) {
        // Called by the complaints fragment. onTaskFinished notifies this adapter after refilling
        // the list.
        this.reclamacoesPageAdapter = reclamacoesPageAdapter;
    }

    @Override
    public void definirListaReclamacoes(List<Reclamacao> reclamacoes) {
        // Replaces the held list with the fragment's list, so later loads refill that one in
        // place.
        this.reclamacoes = reclamacoes;
    }

    @Override
    public void definirViewPager(ViewPager viewPager) {
        // Pager and tab layout from the fragment. onTaskFinished links them with setViewPager once
        // complaints arrive.
        this.viewPager = viewPager;
    }

    @Override
    public void definirSlidingTabLayoutValorizacao(SlidingTabLayoutValorizacao slidingTabLayoutValorizacao) {
        this.slidingTabLayoutValorizacao = slidingTabLayoutValorizacao;
    }

    /**
     * Sends the current parameters and reads the reply through responseManager. A message becomes
     * an OK dialog. A DigitarNFDescricaoLivre confirmation or a 412 asking for the vehicle value
     * opens a dialog that updates the parameters and calls this method again, so the exchange
     * repeats until the server accepts or the user stops.
     */
    public void geraNotaEntradaVeiculo() {
        DialogHelper.showProgressDialog(this.getFragmentManager(), MSG_GERA_NOTA_ENTRADA);

        compositeDisposable.add(
            checkinRepository.geraNotaEntradaVeiculo(geraNotaEntradaVeiculoParametros)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    response -> {
                        try {
                            String mensagemRetorno = ApiLinxDMS.responseManager(response, new String(),false);
                            if (mensagemRetorno != null){
                                DialogHelper.showOkDialog(this.getFragmentManager(), null, mensagemRetorno, null);
                            }
                        } catch (LinxDialogConfirmationException e){
                            // Only the DigitarNFDescricaoLivre confirmation kind is handled.
                            if (e.getInformacoesComplementares().equalsIgnoreCase("DigitarNFDescricaoLivre")){
                                // The question dialog passes its answer as an Object, cast to
                                // boolean. Both the yes and no paths go to
                                // setDigitarNFDescricaoLivre.
                                DMSDialogHelper.showQuestionDialog(this, e.getTextoConfirmacao(),
                                        confirmado -> setDigitarNFDescricaoLivre((boolean) confirmado),
                                        negado -> setDigitarNFDescricaoLivre((boolean) negado),
                                        "Atenção!");
                            }
                        }
                        catch (Linx412Exception e){
                            // A 412 is recognized as a request for the vehicle value by this
                            // substring of its message. Other 412 messages go to the error
                            // handler.
                            if (e.getMessage().contains("preciso informar o valor ")){
                                this.solicitaValorVeiculo(e.getMessage());
                            }
                            else
                                ErrorHandler.handle(this.getFragmentManager(), e);
                        }
                        catch (Exception e) {
                            ErrorHandler.handle(this.getFragmentManager(), DMSErrorHandler.CheckErrorResponse(e));
                        }
                    },
                    erro -> {
                        // A stream error is reported, then the progress dialog is closed. Success
                        // closes it in the completion callback.
                        ErrorHandler.handle(this.getFragmentManager(), DMSErrorHandler.CheckErrorResponse(erro));
                        DialogHelper.dismissProgressDialog(this.getFragmentManager());
                    },
                    () -> {
                        DialogHelper.dismissProgressDialog(this.getFragmentManager());
                    }                    
                )
        );
    }

    /**
     * Stores the answer. true asks for the invoice data, whose Gerar button retries, and false
     * retries right away with the flag off.
     */
    private void setDigitarNFDescricaoLivre(boolean value) {
        this.geraNotaEntradaVeiculoParametros.setDigitarNFDescricaoLivre(value);
        if (value) {
            // abre popup para preenchimento dos dados
            this.solicitaNotaFiscal();
        } else {
            // executa a geração
            this.geraNotaEntradaVeiculo();
        }
    }

    private void solicitaValorVeiculo(String message){
        // The popup object is created once and reused. A new builder is made on each call with the
        // server's message.
        if(valorVeiculoPopup == null)
            valorVeiculoPopup = new ValorVeiculoPopup(this);

        AlertDialog.Builder builder;
        builder = valorVeiculoPopup.buildValorVeiculoPopup(this,message);

        builder.setPositiveButton("Gerar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Copies the typed value into the parameters before retrying, so the next request
                // carries it.
                geraNotaEntradaVeiculoParametros.setValorVeiculo(valorVeiculoPopup.getValorVeiculo());
                geraNotaEntradaVeiculo();

                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Collects number, series, transaction type and counter for a free-description invoice, then
     * retries the generation with them.
     */
    public void solicitaNotaFiscal(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogLayout = getLayoutInflater().inflate(R.layout.valorizacao_os_nfdescrlivre_popup, null);
        builder.setView(dialogLayout);

        final EditText edtNumeroNotaFiscal = (EditText) dialogLayout.findViewById(R.id.etNumeroNotaFiscal);
        final EditText edtSerieNotaFiscal = (EditText) dialogLayout.findViewById(R.id.etSerieNotaFiscal);
        final Spinner spTipoTransacao = (Spinner) dialogLayout.findViewById(R.id.spinnerTipoTransacao);
        final EditText edtContador = (EditText) dialogLayout.findViewById(R.id.etContador);

        // preenche o combo
        ArrayAdapter<String> adapterTipoTransacao = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listaTipoTransacao);
        adapterTipoTransacao.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spTipoTransacao.setAdapter(adapterTipoTransacao);

        builder.setTitle(null);
        builder.setMessage("Preencha os dados da nota fiscal digitada.");
        builder.setCancelable(true);

        builder.setPositiveButton("Gerar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String numeroNotaFiscal = edtNumeroNotaFiscal.getText().toString(),
                        serieNotaFiscal = edtSerieNotaFiscal.getText().toString(),
                        tipoTransacao = (String) spTipoTransacao.getSelectedItem(),
                        contador = edtContador.getText().toString();

                // All four fields are required. If any is empty, a warning is shown and no request
                // is sent.
                if (numeroNotaFiscal == null || numeroNotaFiscal.length() == 0
                        || serieNotaFiscal == null || serieNotaFiscal.length() == 0
                        || tipoTransacao == null || tipoTransacao.length() == 0
                        || contador == null || contador.length() == 0){
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(valorizacaoOsActivity);
                    builder.setTitle("Atenção!");
                    builder.setMessage("Preencha todos os dados da nota fiscal digitada.");
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", null);
                    builder.show();
                }
                else {
                    // Number and counter are sent as ints, series and transaction type as text.
                    geraNotaEntradaVeiculoParametros.setNumeroNotaFiscal(Integer.parseInt(numeroNotaFiscal));
                    geraNotaEntradaVeiculoParametros.setSerieNotaFiscal(serieNotaFiscal);
                    geraNotaEntradaVeiculoParametros.setTipoTransacao(tipoTransacao);
                    geraNotaEntradaVeiculoParametros.setContador(Integer.parseInt(contador));

                    geraNotaEntradaVeiculo();

                    dialog.dismiss();
                }
            }
        });

        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Loads the transaction types for the free-description invoice spinner behind a progress
     * dialog.
     */
    private void carregaTipoTransacao(){
        DialogHelper.showProgressDialog(this.getFragmentManager(), "Aguarde ...");
        
        compositeDisposable.add(
            faturamentoRepository.obterTiposTransacaoEntradaDescricaoLivre()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    response -> {
                        // Rebuilt from scratch on each reply, keeping each item's tipoTransacao in
                        // response order.
                        listaTipoTransacao = new ArrayList<String>();

                        for(int i=0;i<response.size();i++) {
                            listaTipoTransacao.add(response.get(i).getTipoTransacao());
                        }
                    },
                    erro -> {
                        //Exibe o dialog de erro
                        ErrorHandler.handle(this.getFragmentManager(),DMSErrorHandler.CheckErrorResponse(erro));
                        DialogHelper.dismissProgressDialog(this.getFragmentManager());
                    },
                    () -> {
                        DialogHelper.dismissProgressDialog(this.getFragmentManager());
                    }
                )
        );
    }

    /*------------- Imagem de assinatura eletronica ------------*/

    /**
     *  Define o botao de assinatura da OS e botão de assinatura da retirada da OS
     */
    private void setupBtnEnviarAssinatura() {

        // All signature controls start hidden, and the branch's flag and type decide which ones to
        // show.
        btnAssinaturaOs = (Button) findViewById(R.id.valorizacao_os_btn_assinar);
        btnAssinaturaOsRetirada = (Button) findViewById(R.id.valorizacao_os_btn_assinar_retirada);
        separadorBotaoAssinar = findViewById(R.id.separador_btn_assinar);

        separadorBotaoAssinar.setVisibility(View.GONE);
        btnAssinaturaOs.setVisibility(View.GONE);
        btnAssinaturaOsRetirada.setVisibility(View.GONE);

        btnAssinaturaOs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The entry signature goes straight to the drawing popup with assinaturaRetirada
                // false.
                buildPopupAssinatura(false);
            }
        });

        btnAssinaturaOsRetirada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pickup button first asks for the pickup person's data. That popup has its
                // own signature button.
                buildPopUpSalvar();
            }
        });


        // Flag "MBB" with type "C" shows both buttons and the separator, "HOND" shows only the
        // entry button, and any other flag keeps everything hidden.
        if (HONDAMobile.getFilial().getBandeira().equals("MBB")
                && HONDAMobile.getFilial().getTipoRevenda().equals("C")) {

            separadorBotaoAssinar.setVisibility(View.VISIBLE);
            btnAssinaturaOs.setVisibility(View.VISIBLE);
            btnAssinaturaOsRetirada.setVisibility(View.VISIBLE);

        } else if (HONDAMobile.getFilial().getBandeira().equals("HOND")) {
            LinearLayout llBtnAssinatura;
            llBtnAssinatura = (LinearLayout) findViewById(R.id.ll_btnAssinatura);

            // With a single button, both its container and the button itself are set to
            // MATCH_PARENT height so it fills the row.
            LayoutParams paramsLinearLayout = llBtnAssinatura.getLayoutParams();
            paramsLinearLayout.height = LayoutParams.MATCH_PARENT;
            llBtnAssinatura.setLayoutParams(paramsLinearLayout);

            LayoutParams paramsBtnAssinatura = btnAssinaturaOs.getLayoutParams();
            paramsBtnAssinatura.height =LayoutParams.MATCH_PARENT;
            btnAssinaturaOs.setLayoutParams(paramsBtnAssinatura);

            btnAssinaturaOs.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exibe o popup para captura da assinatura da entrada ou da retirada da OS
     *
     * @param assinaturaRetirada
     */
    public void buildPopupAssinatura(boolean assinaturaRetirada) {
        // The DrawView is placed inside signImageParent, and that parent's drawing cache later
        // becomes the signature image.
        final DrawView myDrawView = new DrawView(this);
        final View layout = getLayoutInflater().inflate(R.layout.assinatura, null);
        Button btLimpar = (Button) layout.findViewById(R.id.btLimpar);
        LinearLayout llWrapSign = (LinearLayout) layout.findViewById(R.id.ll_wrap_sign);
        final LinearLayout signImageParent = (LinearLayout) layout.findViewById(R.id.signImageParent);

        signImageParent.addView(myDrawView);

        // Width is the screen width minus 48 px. Height is 0 with weight 100, so the wrapper takes
        // the free vertical space.
        LayoutParams params = new LinearLayout.LayoutParams(UiUtilities.getScreenWidth(this) - 48, 0, 100);
        llWrapSign.setLayoutParams(params);

        btLimpar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDrawView.clear();
            }
        });

        String titulo;
        if (assinaturaRetirada) {
            titulo = "Assinatura - " + "Retirada";
        } else {
            titulo = "Assinatura - " + "Entrada";
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(ValorizacaoActivity.this);
        alert.setTitle(titulo);
        alert.setView(layout);
        alert.setNegativeButton("Fechar", null);
        alert.setPositiveButton("Gravar Assinatura", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The drawing cache has to be enabled before getDrawingCache returns the bitmap.
                // It is encoded as PNG, where Bitmap.compress ignores the quality value of 75.
                signImageParent.setDrawingCacheEnabled(true);
                String encodedSignature = Base64Utils.encodeBitmap(signImageParent.getDrawingCache(true), Bitmap.CompressFormat.PNG, 75);
                enviarAssinatura(encodedSignature, assinaturaRetirada);
            }
        });

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // After show, the dialog window is sized to the screen minus 16 px in each direction.
        final AlertDialog dialog = alert.create();
        dialog.show();

        dialog.getWindow().setLayout(UiUtilities.getScreenWidth(this) - 16, UiUtilities.getScreenHeight(this) - 16);
    }

    /**
     * Metodo possui a logica de integração com a api/linx para efetuar a gravação da assinatura eletronica da OS
     *
     * @param encodedSignature png encoded
     */
    private void enviarAssinatura(String encodedSignature, boolean assinaturaRetirada) {

        // Branch IDs and the O.S. code must be numeric strings. The local ordemServico holds the
        // parsed code and hides the field of the same name. nroOrdemServico is set in both modes,
        // also in discount-approval mode, where the field ordemServico stays null.
        int empresa = Integer.parseInt(HONDAMobile.getFilial().getIdEmpresa());
        int revenda = Integer.parseInt(HONDAMobile.getFilial().getIdRevenda());
        int ordemServico = Integer.parseInt(this.nroOrdemServico);

        // The O.S. code is sent as an int, together with the Base64 image and the pickup flag.
        final GravarAssinaturaAtendimentoParametros params = new GravarAssinaturaAtendimentoParametros(
                empresa,
                revenda, 
                null, 
                ordemServico, 
                encodedSignature,
                assinaturaRetirada);

        DialogHelper.showProgressDialog(getFragmentManager(), "Enviando Assinatura...");
        
        // Success closes the progress dialog and confirms. An error closes it and reports the
        // cause.
        compositeDisposable.add(
            assinaturaOsRepository.gravarAssinaturaAtendimento(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    () -> {
                        DialogHelper.dismissProgressDialog(getFragmentManager());
                        DialogHelper.showOkDialog(getFragmentManager(), "Atenção", "Assinatura enviada com sucesso.", null);
                    },
                    erro -> {
                        DialogHelper.dismissProgressDialog(getFragmentManager());
                        
                        ErrorHandler.handle(this.getFragmentManager(),DMSErrorHandler.CheckErrorResponse(erro));
                    }
                )
        );
    }

    /**
     * Builds the IMPRESSAO_OS request (branch, user code as int, O.S., agenda number, no e-mail)
     * and posts it. onTaskFinished then downloads and opens the PDF.
     */
    private void imprimeOS (int os, int numeroAgenda){
        ImprimeOS imprimeOs = new ImprimeOS();
        imprimeOs.setFilial(HONDAMobile.getFilial());
        imprimeOs.setCodUsuario(Integer.parseInt(AppPreferences.getCod_user()));
        imprimeOs.setNroOS (os);
        imprimeOs.setNroAgenda (numeroAgenda);
        imprimeOs.setEmail (false);
        imprimeOs.setListaEmail(null);

        //Caso seja por aqui, vem com o numero do checkin em branco,
        //ou seja, não ha dados de agenda, para esses casos vem '0' como num agenda.
        try {
            imprimeOSTask = new PostTask(valorizacaoOsActivity, this.listener, imprimeOs.toJson().toString(), Service.Operation.IMPRESSAO_OS, MSG_IMPRESSAO_OS);
            imprimeOSTask.execute();
        } catch (JSONException e) {
            ErrorHandler.handle(this.getFragmentManager(), e);
            e.printStackTrace();
        }
    }

    /**
     * Abre o arquivo PDF baixado para visualização
     *
     * @param urlParaOpen
     */
    private void imprimir(File urlParaOpen, int ordemServico) {
        // In demo mode, a fixed PDF in external storage is opened with the system viewer and the
        // downloaded file is not used. FileProvider uses the authority "<package>.provider", and
        // read permission is granted to the viewer.
        if (PreferenceHelper.isViewDemo(this.getApplicationContext())) {
            String path = Environment.getExternalStorageDirectory() + "/honda-mobile/pdf_relatório.pdf";

            Uri uriFile = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));
            Intent intentFile = new Intent(Intent.ACTION_VIEW);

            intentFile.setDataAndType(uriFile, "application/pdf");
            intentFile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            this.startActivity(intentFile);
        }
        else {
            // For example, O.S. 1234 gives the file name "pdf_1234" and the document name "<app
            // name> Document".
            String documentName = this.valorizacaoOsActivity.getString(R.string.app_name) + " Document";
            String nomeArquivo = "pdf_" + ordemServico;

            // From KitKat onward, the PDF opens in VisualizarPdfActivity through the intent it
            // builds. Older devices get an unsupported-device dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                VisualizarPdfActivity.createActivity(this, urlParaOpen, documentName, nomeArquivo, (intent) -> {
                    startActivity(intent);
                    return null;
                });
            } else {
                new AlertDialog.Builder(this.valorizacaoOsActivity).setTitle("Impressão").setMessage("Dispositivo não suportado")
                        .setPositiveButton(android.R.string.yes,
                                (dialog, which) -> {

                                }).setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        }

    }

    /*
     *  PopUp utilizado para o preenchimento dos dados do cliente que está retirando o veículo
     */
    private void buildPopUpSalvar() {

        // Untitled dialog asking for the name and document of whoever picks up the vehicle, with a
        // button for the pickup signature.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirma_assinatura_checkout);
        dialog.setCancelable(true);

        // Stored in a field, and replaced each time this popup is built.
        btnAssinatura = (ImageButton) dialog.findViewById(R.id.btn_AssinaturaFichaComplementar);
        Button btnConfirma = (Button) dialog.findViewById(R.id.btn_Confirmar);
        Button btnCancela = (Button) dialog.findViewById(R.id.btn_Cancelar);
        final EditText editTextNomeRetirada = (EditText) dialog.findViewById(R.id.editTextNomeRetirada);
        final EditText editTextDocumentoRetirada = (EditText) dialog.findViewById(R.id.editTextDocumentoRetirada);

        btnAssinatura.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the drawing popup with assinaturaRetirada true, so the signature is saved
                // as the pickup one.
                buildPopupAssinatura(true);
            }
        });

        btnConfirma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pickup data is sent only when both fields are filled. The PDF request below
                // starts in either case, and the two run at the same time.
                if (!editTextNomeRetirada.getText().toString().isEmpty() && !editTextDocumentoRetirada.getText().toString().isEmpty()) {
                    atualizaAssinaturaCheckout(editTextNomeRetirada.getText().toString(), editTextDocumentoRetirada.getText().toString());
                }
                // Agenda number 0 marks a print with no check-in agenda, as imprimeOS expects from
                // this path.
                imprimeOS(Integer.parseInt(nroOrdemServico), 0);
                dialog.dismiss();
            }
        });

        btnCancela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the pickup person's name and document for this O.S. The company, branch and O.S. code
     * are parsed as ints, as in enviarAssinatura.
     */
    private void atualizaAssinaturaCheckout(String nome, String documento) {

        int empresa = Integer.parseInt(HONDAMobile.getFilial().getIdEmpresa());
        int revenda = Integer.parseInt(HONDAMobile.getFilial().getIdRevenda());
        int ordemServico = Integer.parseInt(this.nroOrdemServico);

        final GravaClienteRetiradaParametros params
                = new GravaClienteRetiradaParametros(
                        empresa,
                        revenda,
                        ordemServico,
                        nome,
                        documento);

        DialogHelper.showProgressDialog(this.getFragmentManager(), "Enviando dados ...");
        
        // Success closes the progress dialog and confirms. An error closes it and reports the
        // cause through the error handler.
        compositeDisposable.add(
            assinaturaOsRepository.gravarClienteRetirada(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                () -> {
                    DialogHelper.dismissProgressDialog(getFragmentManager());
                    DialogHelper.showOkDialog(this.getFragmentManager(), "Atenção", "Dados enviados com sucesso.", null);
                },
                erro -> {
                    DialogHelper.dismissProgressDialog(getFragmentManager());
                    
                    ErrorHandler.handle(this.getFragmentManager(),DMSErrorHandler.CheckErrorResponse(erro));
                }
            )
        );
    }
}
