/*
 * Shows a server-generated report for a month picked from a spinner, as a table with a separate
 * first column, a header row, a totals row, optional extra rows and a chart drawn in a WebView.
 * Picking a month builds a request with Mes and Ano parameters and posts it. onTaskFinished then
 * parses the response, renders it through processGerarRelatorio and fills the chart-column spinner
 * through loadSpinnerGrafico. The fields relatorio, arrayDadosGrafico, legenda, tipografico and
 * crescente are shared by the sort, spinner and toggle handlers and read by geraGraficoHtml. Rows
 * carrying a nested report open another instance of this activity with the child JSON in the
 * intent, and carregarRelatorio renders that JSON without a new request.
 */
package com.example.hondamobile.relatorio;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Pair;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.example.hondamobile.R;
import com.example.hondamobile.configuracoes.ConfiguracaoActivity;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import linx.lib.model.general.TipoDado;
import linx.lib.model.general.ValidadeOperacao;
import linx.lib.model.login.RespostaLogin;
import linx.lib.model.oficina.relatorio.Coluna;
import linx.lib.model.oficina.relatorio.GerarRelatorioChamada;
import linx.lib.model.oficina.relatorio.GerarRelatorioResposta;
import linx.lib.model.oficina.relatorio.Linha;
import linx.lib.model.oficina.relatorio.LinhaAdicional;
import linx.lib.model.oficina.relatorio.Parametro;
import linx.lib.model.oficina.relatorio.Relatorio;
import linx.lib.util.ErrorHandler;
import linx.lib.util.HandlerClassBarras;
import linx.lib.util.HandlerClassPizza;
import linx.lib.util.NotificacaoController;
import linx.lib.util.ObservableScrollView;
import linx.lib.util.ParserHelper;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.ScrollViewListener;
import linx.lib.util.TextFormatter;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;
import linx.lib.util.net.ServiceException;
import linx.lib.util.ui.ActionBarManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own network callback and as the scroll listener for the three horizontally linked
 * scroll views.
 */
public class RelatorioActivity extends AppCompatActivity implements
        OnPostTaskListener, ScrollViewListener {

    /**
     * Report name sent in every request, so the server knows which report to generate.
     */
    private static final String NOME_RELATORIO = "Faturamento";
    private static final String GERAR_RELATORIO_MSG = "Gerando relatório...";
    /**
     * Chart type keys held in tipografico; geraGraficoHtml compares tipografico against these same
     * constants.
     */
    private static final String GRAFICO_PIZZA = "grafico_pizza";
    private static final String GRAFICO_BARRAS = "grafico_barras";

    /**
     * Locale used for the month names shown in the month spinner.
     */
    private static final Locale BRASIL = new Locale("pt", "BR");
    private Spinner spMeses, spGerarGrafico;
    private ToggleButton tgGraficoBarras, tgGraficoPizza;
    private TextView tvTotal;

    /**
     * Pixels per width unit of the current column. It is reassigned for each column from the text,
     * currency or number multipliers below, and those are scaled by screen density in setupView.
     */
    private int multiplicadorLarguraTvPixels = 0;
    //DEFAULTS DE MULTIPLICADOR DE TEXTO
    private int multiplicadorLarguraTexto = 11;
    /**
     * The defaults here are width units in dp; after setupView they are pixels. For example, at
     * density 2.0 the value 14 becomes 28.
     */
    private int multiplicadorLarguraMoeda = 14;
    private int multiplicadorLarguraNumero = 11;
    /**
     * Pie chart height, scaled to pixels in setupView and passed to the pie handler.
     */
    private int alturaGraficoPizza = 450;

    /**
     * One entry per column flagged to generate a chart: the column name, paired with that column's
     * index in the report.
     */
    private ArrayList<Pair<String, Integer>> colunasGeramGrafico = null;
    /**
     * Set when the charted column is currency, in which case values are divided by 1000. The flag
     * is passed to the bar chart handler.
     */
    private boolean legenda = false;
    /**
     * Sort direction for the next header click. It is shared by every column and flipped after
     * each sort, so consecutive clicks alternate ascending and descending.
     */
    private boolean crescente = true;
    /**
     * Index of the first chart-enabled column, used when the description header is clicked. It
     * stays 0 if no column is flagged.
     */
    private int primeiraColunaGeraGrafico = 0;

    /**
     * Spinner position of the chosen month, where 0 is the current month. It is forwarded to child
     * reports so they show the same month.
     */
    private int mesSelecionado;
    private LinearLayout llDescricao, llColunas, llTotal, llGrafico, llRelatorio;
    private TableLayout tlDados, tlDestaque;
    private WebView wvGrafico;
    private HondaMobileApp ldmApp;
    private RespostaLogin respostaLogin;
    private MenuItem menuItem;
    private AppCompatActivity relatorioActivity;
    private OnPostTaskListener listener;
    private GerarRelatorioChamada gerarRelatorio;
    private PostTask gerarRelatorioTask;
    private TextView tvNome;

    private ObservableScrollView svDados;
    private ObservableScrollView svColunas;
    private ObservableScrollView svTotal;

    private TextView tvDescricao;
    private TextView tvTimestamp;

    private ProgressBar pbGrafico;

    private TextView tvCarregaGrafico;

    private List<Parametro> params;
    private Button btFecharGrafico;
    //DEFAULTS PARA DP
    private int dp10 = 10;
    /**
     * Converted from dp to pixels in setupView, before any layout uses them.
     */
    private int dp12 = 12;
    private int dp3 = 3;
    /**
     * Tracks whether the chart panel is shown. It is handed to child reports so they open with the
     * panel in the same state.
     */
    private boolean graficoAberto;
    private ScrollView svDestaque;

    /**
     * Label and value pairs fed to the chart handlers. Labels come from column 0 of each row.
     */
    private ArrayList<Pair<String, Double>> arrayDadosGrafico = null;
    /**
     * Bar chart is the default; this matches the bar toggle being checked in setListeners.
     */
    private String tipografico = GRAFICO_BARRAS;
    /**
     * Server timestamp of the loaded report. It is shown on screen and passed to child reports.
     */
    private String timestamp = null; //TIMESTAMP GERAR RELATORIO

    /**
     * Report JSON received through the intent when this screen opens a nested report. It stays
     * null for a top-level screen.
     */
    private String dadosRelatorio = null;
    private Relatorio relatorio = null;

    /**
     * Lets the first month-spinner selection on a child screen be ignored, so the report already
     * in hand is not replaced by a new request.
     */
    private boolean primeiroClique = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before setListeners and carregarRelatorio, since both touch them
        // directly.
        setupView();
        setListeners();

        // The application object gives access to the local database used for login data and
        // notifications.
        this.ldmApp = (HondaMobileApp) getApplication();
        this.relatorioActivity = RelatorioActivity.this;
        this.listener = RelatorioActivity.this;


        //FAZ A CARGA DO RELATORIO APARTIR DE ONCREATE OU DO BUNDLE (ZOOM) DO PROPRIO RELATORIO
        carregarRelatorio();

        // The login response stored under the efetuarLogin operation supplies the user code that
        // the month spinner listener puts in each request.
        ValidadeOperacao validadeLogin = this.ldmApp.getDatabaseManager()
                .getValidadeOperacaoByOperacao("efetuarLogin");
        try {
            this.respostaLogin = new RespostaLogin(validadeLogin.getDados());
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t,
                                int oldl, int oldt) {
        // Whichever of the three scroll views moved, the other two are scrolled to the same
        // offset, which keeps the header, data and totals columns aligned.
        if (scrollView == svDados) {
            svTotal.scrollTo(l, t);
            svColunas.scrollTo(l, t);
        } else if (scrollView == svColunas) {
            svTotal.scrollTo(l, t);
            svDados.scrollTo(l, t);
        } else if (scrollView == svTotal) {
            svDados.scrollTo(l, t);
            svColunas.scrollTo(l, t);
        }
    }

    // PRIVATE METHODS

    private void setupView() {
        // Caches the view references, converts the dp-based sizes to pixels, configures the action
        // bar and registers this activity as listener on the three linked scroll views.
        setContentView(R.layout.relatorio_activity);
        // Density is pixels per dp, so multiplying dp values by it gives pixels. For example, 10
        // dp at density 1.5 becomes 15 px after the int cast.
        final float scale = getResources().getDisplayMetrics().density;

        //MUTIPLICADOR DE LARGURA
        //APARTIR DA DENSIDADE DO APARELHO VAI SER FEITO O MULTIPLICADOR DA FONTE
        //TAMBEM PARA O GRAFICO DE PIZZA

        this.multiplicadorLarguraTexto = (int) (this.multiplicadorLarguraTexto * scale);
        this.multiplicadorLarguraMoeda = (int) (this.multiplicadorLarguraMoeda * scale);
        this.multiplicadorLarguraNumero = (int) (this.multiplicadorLarguraNumero * scale);
        this.alturaGraficoPizza = (int) (this.alturaGraficoPizza * scale);

        pbGrafico = (ProgressBar) findViewById(R.id.pbRelatorioFaturamentoGrafico);
        tvCarregaGrafico = (TextView) findViewById(R.id.tvRelatorioCarregandoGrafico);

        this.dp10 = (int) (this.dp10 * scale);
        this.dp12 = (int) (this.dp12 * scale);
        this.dp3 = (int) (this.dp3 * scale);

        ActionBar actionBarConfirmacao = this.getSupportActionBar();

        // Shows the title and an up arrow; the up press is handled as back in
        // onOptionsItemSelected.
        actionBarConfirmacao.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
        actionBarConfirmacao.setDisplayHomeAsUpEnabled(true);
        actionBarConfirmacao
                .setTitle("Relatório de Faturamento");

        // In demo mode, a DEMO subtitle marks the screen.
        if (PreferenceHelper.isViewDemo(getApplicationContext())) {
            actionBarConfirmacao.setSubtitle("DEMO");
        }

        spMeses = (Spinner) findViewById(R.id.spMeses);
        spGerarGrafico = (Spinner) findViewById(R.id.spGerarGrafico);
        tvNome = (TextView) findViewById(R.id.tvNome);
        tgGraficoBarras = (ToggleButton) findViewById(R.id.tgGraficoBarras);
        tgGraficoPizza = (ToggleButton) findViewById(R.id.tgGraficoPizza);
        tvTimestamp = (TextView) findViewById(R.id.tvTimestamp);
        wvGrafico = (WebView) findViewById(R.id.wvGrafico);

        llDescricao = (LinearLayout) findViewById(R.id.llDescricao);
        llColunas = (LinearLayout) findViewById(R.id.llColunas);
        tvDescricao = (TextView) findViewById(R.id.tvDescricao);
        tlDados = (TableLayout) findViewById(R.id.tlDados);

        llTotal = (LinearLayout) findViewById(R.id.llTotal);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        llGrafico = (LinearLayout) findViewById(R.id.llGrafico);

        btFecharGrafico = (Button) findViewById(R.id.btFecharGrafico);

        svDados = (ObservableScrollView) findViewById(R.id.svDados);
        svDados.setScrollViewListener(this);
        svColunas = (ObservableScrollView) findViewById(R.id.svColunas);
        svColunas.setScrollViewListener(this);
        svTotal = (ObservableScrollView) findViewById(R.id.svTotal);
        svTotal.setScrollViewListener(this);

        llRelatorio = (LinearLayout) findViewById(R.id.llRelatorio);
        this.svDestaque = (ScrollView) findViewById(R.id.svDestaque);
        this.tlDestaque = (TableLayout) findViewById(R.id.tlDestaque);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_relatorio_activity, menu);
        // The notification item is kept so onPrepareOptionsMenu and the notification click can
        // update it. This relies on onCreateOptionsMenu running first.
        menuItem = menu.findItem(R.id.notificacoes_actbar);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            // Refreshes the notification item from the database each time the menu is prepared.
            NotificacaoController.carregarNotificacoes(ldmApp.getDatabaseManager(), menuItem);
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every handled item returns true. Unknown items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.ajuda_actbar:
                // Help text shown in a dialog through the action bar manager.
                StringBuilder mensagemAjuda = new StringBuilder();
                mensagemAjuda.append("Selecione o mês desejado para ver o seu relatório.");
                ActionBarManager.help(getFragmentManager(), mensagemAjuda.toString());
                break;
            case R.id.configuracoes_actbar:
                ActionBarManager.config(ldmApp.getConfigClass(), this, false);
                // Records this class name as the caller of the settings screen.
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

    @Override
    public void onBackPressed() {
        // Both back and up close the screen with RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onTaskFinished(String resposta, Object arg1, Service.Operation op,
                               boolean isSucesso) {
        // Only successful report-generation responses are processed. Any other operation, or a
        // failure, is ignored here.
        if (op == Service.Operation.GERAR_RELATORIO && isSucesso) {
            if (resposta != null) {
                try {
                    GerarRelatorioResposta gerarRelatorioResposta = new GerarRelatorioResposta(
                            new JSONObject(resposta));
                    // An error code of 0 means the server generated the report; any other code is
                    // shown through the error handler.
                    if (gerarRelatorioResposta.getResposta().getErro() == 0) {
                        // The timestamp is read from the raw JSON's Timestamp field, not from the
                        // parsed response object.
                        tvTimestamp.setText("Gerado em: " + new JSONObject(resposta).getString("Timestamp"));
                        timestamp = new JSONObject(resposta).getString("Timestamp");
                        // The table is rendered first, then the report is kept for later sorts and
                        // child screens, and then the chart spinner is rebuilt for the new
                        // columns.
                        processGerarRelatorio(gerarRelatorioResposta
                                .getRelatorio());
                        relatorio = gerarRelatorioResposta.getRelatorio();
                        loadSpinnerGrafico(gerarRelatorioResposta.getRelatorio());
                    } else {
                        ErrorHandler.handle(getFragmentManager(),
                                new ServiceException(gerarRelatorioResposta
                                        .getResposta()));
                    }
                } catch (JSONException e) {
                    ErrorHandler.handle(getFragmentManager(), e);
                } catch (ParseException e) {
                    ErrorHandler.handle(getFragmentManager(), e);
                }
            } else {
                // A null body on a reported success is still shown to the user as an error.
                ErrorHandler.handle(getFragmentManager(),
                        new Exception("Sem reposta do servidor."));
            }
        }
    }

    private void setListeners() {
        // Bar chart starts selected, consistent with the initial tipografico value.
        this.tgGraficoBarras.setChecked(true);
        this.tgGraficoBarras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each toggle sets the chart type, keeps the two buttons mutually exclusive and
                // redraws the chart from the current arrayDadosGrafico.
                tipografico = GRAFICO_BARRAS;
                tgGraficoBarras.setChecked(true);
                tgGraficoPizza.setChecked(false);
                geraGraficoHtml();
            }
        });
        this.tgGraficoPizza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipografico = GRAFICO_PIZZA;
                tgGraficoPizza.setChecked(true);
                tgGraficoBarras.setChecked(false);
                geraGraficoHtml();
            }
        });
        this.btFecharGrafico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the chart panel; the button arrow points the way the panel will move on
                // the next click.
                if (graficoAberto) {
                    graficoAberto = false;
                    llGrafico.setVisibility(View.GONE);
                    btFecharGrafico.setText("<");
                } else {
                    graficoAberto = true;
                    llGrafico.setVisibility(View.VISIBLE);
                    btFecharGrafico.setText(">");
                }
            }
        });
    }

    private final void carregarRelatorio() {
        //SE A RECARGA ESTIVER SENDO FEITA POR UM BUNDLE VINDO APARTIR DE UM RELATORIO COM DESTAQUES
        //recebe o timeStamp e o mes
        this.dadosRelatorio = getIntent().getStringExtra("dadosRelatorio");
        // Month position defaults to 0 (current month) and timestamp to null when this is a
        // top-level screen.
        this.mesSelecionado = getIntent().getIntExtra("mes", 0);
        this.timestamp = getIntent().getStringExtra("timestamp");

        //VERIFICA SE E UM RELATORIO DE SEGUNDO NIVEL OU DE PRIMEIRO
        if (getIntent().hasExtra("graficoAberto")) {
            // A child screen inherits the parent's panel state. A top-level screen only sets the
            // flag, leaving the panel's visibility to the layout.
            if (getIntent().getBooleanExtra("graficoAberto", true)) {
                this.graficoAberto = true;
                this.llGrafico.setVisibility(View.VISIBLE);
                btFecharGrafico.setText(">");
            } else {
                this.graficoAberto = false;
                this.llGrafico.setVisibility(View.GONE);
                btFecharGrafico.setText("<");
            }
        } else {
            this.graficoAberto = true;
        }

        try {

            // The month spinner is filled first so the selection below has entries to select.
            loadSpinnerMeses();

            // When report JSON arrived in the intent, it is rendered at once instead of being
            // requested. The parent's month is then reselected, and primeiroClique swallows the
            // selection event this causes.
            if (this.dadosRelatorio != null) {
                this.relatorio = new Relatorio(new JSONObject(this.dadosRelatorio));
                tvTimestamp.setText("Gerado em: " + this.timestamp);
                processGerarRelatorio(this.relatorio);
                loadSpinnerGrafico(this.relatorio);
                spMeses.setSelection(this.mesSelecionado);
            }
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
    }

    // CARREGA O SPINNER DOS MESES PARA O USUARIO ESCOLHER O RELATORIO
    private void loadSpinnerMeses() {
        // Builds 13 entries, starting at the current month and going back one month each time, and
        // keeps each entry's month number and year by position.
        Calendar calendar = null;
        ArrayAdapter<String> adapterMeses = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        int n_meses = 12;

        calendar = new GregorianCalendar();
        // Maps spinner position to a pair of month (1 to 12, since Calendar months are 0-based)
        // and year.
        SparseArray<Pair<Integer, Integer>> meses = new SparseArray<Pair<Integer, Integer>>(
                n_meses + 1);

        // The loop runs 13 times, from i = 0 through 12, so the list covers the current month plus
        // the twelve before it.
        for (int i = 0; i <= n_meses; i++) {
            adapterMeses.add(TextFormatter.formatFirstToUpperCase(calendar
                    .getDisplayName(Calendar.MONTH, Calendar.LONG, BRASIL))
                    + " / " + calendar.get(Calendar.YEAR));
            meses.append(i, new Pair<Integer, Integer>(
                    calendar.get(Calendar.MONTH) + 1, calendar
                    .get(Calendar.YEAR)));
            // roll changes only the month and never carries into the year.
            calendar.roll(Calendar.MONTH, false); // DECREMENTAR
            // After rolling back from January the month is December but the year is unchanged, so
            // the year is rolled back by one. For example, January of year Y becomes December of Y
            // and then December of Y-1.
            if (calendar.get(Calendar.MONTH) == 11) {
                calendar.roll(Calendar.YEAR, false);
            }
        }
        adapterMeses.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMeses.setAdapter(adapterMeses);

        // Any selection, including the spinner's initial one, builds a new request for that month.
        spMeses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       int position, long arg3) {
                // A new request object and parameter list are built on every selection, so no
                // parameters carry over from an earlier month.
                mesSelecionado = position;
                gerarRelatorio = new GerarRelatorioChamada();
                params = new ArrayList<Parametro>();

                Parametro paramMes = new Parametro();
                paramMes.setNomeParametro("Mes");
                paramMes.setTipoDado(TipoDado.NUMERO);
                // Month and year are sent as numeric parameters named Mes and Ano, taken from the
                // pair stored for the chosen position.
                paramMes.setValor(String.valueOf(meses.get(position).first));
                params.add(paramMes);

                Parametro paramAno = new Parametro();
                paramAno.setNomeParametro("Ano");
                paramAno.setTipoDado(TipoDado.NUMERO);
                paramAno.setValor(String.valueOf(meses.get(position).second));
                params.add(paramAno);

                gerarRelatorio.setParametros(params);
                // Branch and user code identify who is asking. The user code comes from
                // respostaLogin, loaded in onCreate.
                gerarRelatorio.setFilial(HONDAMobile.getFilial());
                gerarRelatorio.setCodigoUsuario(respostaLogin.getUsuario()
                        .getCodigoUsuario());
                gerarRelatorio.setNomeRelatorio(NOME_RELATORIO);

                try {
                    //SE JA EXISTE UM RELATORIO ( VINDO DE ZOOM / DESTAQUES ) ELE NAO DEVE ENTRAR NO PRIMEIRO CLIQUE
                    if (dadosRelatorio != null && primeiroClique) {
                        // Only the first selection on a screen opened with report data is skipped;
                        // every later selection fetches a fresh report.
                        primeiroClique = false;
                    } else {
                        //MANDA REQUISITAR UM RELATORION NOVO
                        gerarRelatorioTask = new PostTask(
                                relatorioActivity,
                                listener,
                                gerarRelatorio.toJson().toString(),
                                Service.Operation.GERAR_RELATORIO,
                                GERAR_RELATORIO_MSG);
                        // The response comes back through onTaskFinished, because this activity is
                        // the listener.
                        gerarRelatorioTask.execute();
                    }
                } catch (JSONException e) {
                    ErrorHandler.handle(getFragmentManager(), e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    private void loadSpinnerGrafico(final Relatorio relatorio) {
        // Lists only the chart-enabled columns, in report order, so spinner position n maps to
        // colunasGeramGrafico entry n and from there to the real column index.
        this.colunasGeramGrafico = new ArrayList<Pair<String, Integer>>();
        int contador = 0;
        ArrayAdapter<String> adapterGrafico = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
        for (int i = 0; i < relatorio.getColunas().size(); i++) {
            if (relatorio.getColunas().get(i).isGeraGrafico()) {
                // Remembers the index of the first chart-enabled column, for use by the
                // description-header sort.
                if (contador == 0) primeiraColunaGeraGrafico = i;
                this.colunasGeramGrafico.add(new Pair(relatorio.getColunas().get(i).getNomeColuna(), i));
                adapterGrafico.add(relatorio.getColunas().get(i).getNomeColuna());
                contador++;
            }
        }
        adapterGrafico.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGerarGrafico.setAdapter(adapterGrafico);
        spGerarGrafico.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int posicao, long arg3) {
                // On each selection the chart data is rebuilt from scratch. Rows whose value in
                // that column is empty, and highlighted rows, are left out.
                arrayDadosGrafico = new ArrayList<Pair<String, Double>>();
                for (int i = 0; i < relatorio.getLinhas().size(); i++) {
                    if (!"".equals(relatorio.getLinhas().get(i).getValores().get(colunasGeramGrafico.get(posicao).second))
                            && !relatorio.getLinhas().get(i).isDestaque()) {


                        // Currency values are divided by 1000 and set legenda to true; other types
                        // are charted as parsed and set it to false.
                        if (relatorio.getColunas().get(colunasGeramGrafico.get(posicao).second).getTipoDado() == TipoDado.MOEDA) {
                            arrayDadosGrafico.add(Pair.create(relatorio.getLinhas().get(i).getValores().get(0),
                                    (ParserHelper.parseDouble(relatorio.getLinhas().get(i).getValores().get(colunasGeramGrafico.get(posicao).second))/1000)));
                            legenda = true;
                        } else {
                            arrayDadosGrafico.add(Pair.create(relatorio.getLinhas().get(i).getValores().get(0),
                                    (ParserHelper.parseDouble(relatorio.getLinhas().get(i).getValores().get(colunasGeramGrafico.get(posicao).second)))));
                            legenda = false;
                        }
                        // The chart is redrawn from inside the row loop, so it is redrawn once per
                        // row that was added.
                        geraGraficoHtml();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    private void processGerarRelatorio(final Relatorio relatorio) {

        // All four containers are cleared first, because this method is called again after each
        // sort and would otherwise append duplicate rows.
        tlDados.removeAllViews();
        llTotal.removeAllViews();
        llColunas.removeAllViews();
        llDescricao.removeAllViews();

        // Shows the report title with surrounding whitespace removed.
        tvNome.setText(relatorio.getTitulo().trim());

        // Clicking the first-column header sorts by column 0 in the current direction, flips the
        // direction, re-renders, then points the chart at the first chart-enabled column.
        final TipoDado tipoDadoColunaZero = relatorio.getColunas().get(0).getTipoDado();
        tvDescricao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorting changes the report's own row order; the rebuilt table and chart both
                // read from it.
                relatorio.orderColumn(0, tipoDadoColunaZero, crescente);
                crescente = !crescente;

                // Re-rendering rebinds all click handlers, including this one, to the newly
                // created views.
                processGerarRelatorio(relatorio);
                arrayDadosGrafico = new ArrayList<Pair<String, Double>>();
                // Selects, in the chart spinner, the entry whose name matches the first
                // chart-enabled column.
                for (int i = 0; i < spGerarGrafico.getCount(); i++) {
                    if (relatorio.getColunas().get(primeiraColunaGeraGrafico).getNomeColuna().equals(spGerarGrafico.getItemAtPosition(i))) {
                        spGerarGrafico.setSelection(i);
                    }
                }
                // Unlike the spinner path, this rebuild charts every row, with no filter for empty
                // values or highlighted rows.
                if (relatorio.getColunas().get(primeiraColunaGeraGrafico).isGeraGrafico()) {
                    for (int i = 0; i < relatorio.getLinhas().size(); i++) {

                        if (relatorio.getColunas().get(primeiraColunaGeraGrafico).getTipoDado() == TipoDado.MOEDA) {
                            arrayDadosGrafico.add(Pair.create(relatorio.getLinhas().get(i).getValores().get(0),
                                    (ParserHelper.parseDouble(relatorio.getLinhas().get(i).getValores().get(primeiraColunaGeraGrafico))/1000)));
                            legenda = true;
                        } else {
                            arrayDadosGrafico.add(Pair.create(relatorio.getLinhas().get(i).getValores().get(0),
                                    (ParserHelper.parseDouble(relatorio.getLinhas().get(i).getValores().get(primeiraColunaGeraGrafico)))));
                            legenda = false;
                        }
                    }
                    geraGraficoHtml();

                }

            }
        });

        // PRIMEIRA COLUNA _ DESCRICAO
        TextView tv = null;
        // The first column gets its own multiplier by data type; if the type is none of the three,
        // the previous value of multiplicadorLarguraTvPixels is kept.
        if (relatorio.getColunas().get(0).getTipoDado() == TipoDado.TEXTO) {
            multiplicadorLarguraTvPixels = multiplicadorLarguraTexto;
        } else if (relatorio.getColunas().get(0).getTipoDado() == TipoDado.MOEDA) {
            multiplicadorLarguraTvPixels = multiplicadorLarguraMoeda;
        } else if (relatorio.getColunas().get(0).getTipoDado() == TipoDado.NUMERO) {
            multiplicadorLarguraTvPixels = multiplicadorLarguraNumero;
        }

        // The first column goes into the separate description layout, so it stays fixed while the
        // data table scrolls horizontally.
        for (int i = 0; i < relatorio.getLinhas().size(); i++) {
            tv = createItem( // trim() para cortar espaços em branco
                    relatorio.getLinhas().get(i).getValores().get(0).trim(),
                    relatorio.getColunas().get(0).getLargura() * multiplicadorLarguraTvPixels,
                    relatorio.getColunas().get(0).getTipoDado(), false,relatorio.getLinhas().get(i).isDestaque());

            // Only rows with a nested report that has at least one row can be tapped to open it.
            if (relatorio.getLinhas().get(i).getRelatorio() != null && relatorio.getLinhas().get(i).getRelatorio().getLinhas().size() > 0){
                final int linha = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        try {
                            descerNivelRelatorio(arg0, relatorio.getLinhas().get(linha).getRelatorio().toJson().toString());
                        } catch (JSONException e) {
                            ErrorHandler.handle(getFragmentManager(), e);
                        }
                    }
                });
            }
            // Description cells are added in row order, which keeps them lined up with the rows of
            // tlDados built below.
            llDescricao.addView(tv);
        }
        tvDescricao.setText(relatorio.getColunas().get(0).getNomeColuna());

        // Header and total of the first column get the same width as its cells, and the total is
        // 10 dp narrower to make room for its right padding.
        tvDescricao.setWidth(relatorio.getColunas().get(0).getLargura()
                * multiplicadorLarguraTvPixels);
        // For example, with width 10, a density-2 text multiplier of 22 and dp10 of 20, the total
        // is 10 × 22 − 20 = 200 px.
        tvTotal.setWidth(relatorio.getColunas().get(0).getLargura()
                * multiplicadorLarguraTvPixels
                - dp10);
        tvTotal.setPadding(0, 0, dp10, 0);

        // CRIA A TABLELAYOUT COM TEXTVIEWS CORRESPONDENTES (informações do
        // relatório)

        for (int i = 0; i < relatorio.getLinhas().size(); i++) {
            // Each report row becomes one TableRow holding columns 1 and up, since column 0 is
            // already in the description layout.
            TableRow rw = new TableRow(getApplicationContext());

            // The multiplier is chosen per column, so cells of one row can have different pixel
            // widths per unit.
            for (int j = 1; j < relatorio.getColunas().size(); j++) {
                if (relatorio.getColunas().get(j).getTipoDado() == TipoDado.TEXTO) {
                    multiplicadorLarguraTvPixels = multiplicadorLarguraTexto;
                } else if (relatorio.getColunas().get(j).getTipoDado() == TipoDado.MOEDA) {
                    multiplicadorLarguraTvPixels = multiplicadorLarguraMoeda;
                } else if (relatorio.getColunas().get(j).getTipoDado() == TipoDado.NUMERO) {
                    multiplicadorLarguraTvPixels = multiplicadorLarguraNumero;
                }

                tv = new TextView(getApplicationContext());
                tv = createItem(relatorio.getLinhas().get(i).getValores()
                                .get(j), relatorio.getColunas().get(j).getLargura()
                                * multiplicadorLarguraTvPixels,
                        relatorio.getColunas().get(j).getTipoDado(), false,relatorio.getLinhas().get(i).isDestaque());

                // The last column is 12 dp wider and has extra right padding, so its content is
                // not cut at the scroll edge.
                if (j == relatorio.getColunas().size() - 1) {
                    tv.setWidth(relatorio.getColunas().get(j).getLargura()
                            * multiplicadorLarguraTvPixels
                            + dp12);
                    tv.setPadding(dp12, dp10, dp12 + dp10, dp10);
                }

                rw.addView(tv);
            }

            // Tapping anywhere on a data row opens its nested report, the same as tapping its
            // first-column cell.
            if (relatorio.getLinhas().get(i).getRelatorio() != null && relatorio.getLinhas().get(i).getRelatorio().getLinhas().size() > 0){
                final int linha = i;
                rw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        try {
                            descerNivelRelatorio(arg0, relatorio.getLinhas().get(linha).getRelatorio().toJson().toString());
                        } catch (JSONException e) {
                            ErrorHandler.handle(getFragmentManager(), e);
                        }
                    }
                });
            }
            tlDados.addView(rw);
        }


        // GERA CABEÇALHOS DAS COLUNAS DE DADOS
        for (int i = 1; i < relatorio.getColunas().size(); i++) {
            // Header widths use their own rules. Long currency titles (over 8 characters) add 1 px
            // per width unit, and number columns with titles under 5 characters use the text
            // multiplier plus 5 px per unit. With density 2 and width 10, such a number header is
            // (22 + 5) × 10 = 270 px.
            if (relatorio.getColunas().get(i).getTipoDado() == TipoDado.TEXTO) {
                multiplicadorLarguraTvPixels = multiplicadorLarguraTexto;
            } else if (relatorio.getColunas().get(i).getTipoDado() == TipoDado.MOEDA) {
                //Se a coluna de moeda tem um titulo com mais de 8 é adicionado +1 no largura dela para o titulo nao cortar
                if (relatorio.getColunas().get(i).getNomeColuna().length() > 8) {
                    // The multiplier chosen here also sizes the total cell below, so each total
                    // matches its header's width.
                    multiplicadorLarguraTvPixels = multiplicadorLarguraMoeda + 1;
                } else {
                    multiplicadorLarguraTvPixels = multiplicadorLarguraMoeda;
                }
            } else if (relatorio.getColunas().get(i).getTipoDado() == TipoDado
                    .NUMERO) {
                if (relatorio.getColunas().get(i).getNomeColuna().length() < 5) {
                    multiplicadorLarguraTvPixels = multiplicadorLarguraTexto + 5;
                } else {
                    multiplicadorLarguraTvPixels = multiplicadorLarguraNumero;
                }
            }

            tv = new TextView(getApplicationContext());

            tv = createItem(relatorio.getColunas().get(i).getNomeColuna(),
                    relatorio.getColunas().get(i).getLargura()
                            * multiplicadorLarguraTvPixels, relatorio
                            .getColunas().get(i).getTipoDado(), true,false);

            // The last header gets the same extra width as the last data cells, plus vertical
            // margins.
            if (i == relatorio.getColunas().size() - 1) {
                tv.setWidth(relatorio.getColunas().get(i).getLargura()
                        * multiplicadorLarguraTvPixels
                        + dp12);
                tv.setPadding(dp10, dp10, dp12 + dp10, dp10);
                LinearLayout.LayoutParams parametros = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                parametros.setMargins(0, dp3, 0, dp3);
                tv.setLayoutParams(parametros);
            }
            // Copies taken so the click handler sorts by this header's column index and type.
            final int position = i;
            final TipoDado tipoDado = relatorio.getColunas().get(i).getTipoDado();
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Sorts by the clicked column, flips the shared direction, redraws the table
                    // and, if the column is chart-enabled, charts it from every row.
                    relatorio.orderColumn(position, tipoDado, crescente);
                    crescente = !crescente;

                    processGerarRelatorio(relatorio);
                    arrayDadosGrafico = new ArrayList<Pair<String, Double>>();
                    TextView tvTitulo = (TextView) arg0;
                    // The clicked header's text is matched against the chart spinner entries, so
                    // the spinner shows the sorted column when it is chartable.
                    for (int i = 0; i < spGerarGrafico.getCount(); i++) {
                        if (tvTitulo.getText().equals(spGerarGrafico.getItemAtPosition(i))) {
                            spGerarGrafico.setSelection(i);
                        }
                    }
                    // Currency values are divided by 1000 with legenda set to true; other types
                    // are used as parsed.
                    if (relatorio.getColunas().get(position).isGeraGrafico()) {
                        for (int i = 0; i < relatorio.getLinhas().size(); i++) {

                            if (relatorio.getColunas().get(position).getTipoDado() == TipoDado.MOEDA) {
                                arrayDadosGrafico.add(Pair.create(relatorio.getLinhas().get(i).getValores().get(0),
                                        (ParserHelper.parseDouble(relatorio.getLinhas().get(i).getValores().get(position))/1000)));

                                legenda = true;
                            } else {
                                arrayDadosGrafico.add(Pair.create(relatorio.getLinhas().get(i).getValores().get(0),
                                        (ParserHelper.parseDouble(relatorio.getLinhas().get(i).getValores().get(position)))));

                                legenda = false;
                            }

                        }
                        geraGraficoHtml();
                    }
                }
            });
            llColunas.addView(tv);

            // Campo total
            TextView tvTotal = new TextView(getApplicationContext());
            // Totals are read by column index, so getTotais must line up with getColunas; index 0
            // is skipped by this loop.
            tvTotal = createItem(relatorio.getTotais().get(i),
                    relatorio.getColunas().get(i).getLargura()
                            * multiplicadorLarguraTvPixels, relatorio
                            .getColunas().get(i).getTipoDado(), false,false);
            tvTotal.setTextColor(Color.BLACK);
            llTotal.addView(tvTotal);
        }

        // VERIFICA SE E SIMPLES GERA DESTAQUE, OU CASO O RELATORIO NÃO POSSUA DESTAQUES ESCONDE O LAYOUT
        this.processDestaque(relatorio);
    }

    /**
     * Rebuilds the fixed area for the extra rows below the table, or hides it when there are none.
     */
    private void processDestaque(Relatorio relatorio) {

        // REMOVE AS LINHAS DE DESTAQUE DE UMA CARGA ANTERIOR
        this.tlDestaque.removeAllViews();

        //SE O TAMANHO FOR 0 ESCONDE A DESTAQUE
        if (relatorio.getLinhasAdicionais().size() == 0) {
            // Without extra rows the area is hidden, and the report layout keeps whatever layout
            // parameters it already had.
            this.svDestaque.setVisibility(View.GONE);
        } else {
            //INICIALIZA O PESO DA TELA
            LinearLayout.LayoutParams paramsRelatorio;
            LinearLayout.LayoutParams paramsDestaque;

            //ATUALIZAÇÃO DOS PESOS DE ACORDO COM O TAMANHO DO RELATORIO
            if (relatorio.getLinhasAdicionais().size() == 1) {
                //90% DE ESPACO
                paramsRelatorio = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 90.0);
                //10% DE ESPACO
                paramsDestaque = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 10.0);
                // Weights split the height by share: one extra row gets 10 of 100 parts, two or
                // more get 20, and the report takes the rest.
                this.svDestaque.setLayoutParams(paramsDestaque);
                this.llRelatorio.setLayoutParams(paramsRelatorio);
            }else{
                //80% DE ESPACO
                paramsRelatorio = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 80.0);
                //20% DE ESPACO
                paramsDestaque = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 20.0);
                this.svDestaque.setLayoutParams(paramsDestaque);
                this.llRelatorio.setLayoutParams(paramsRelatorio);
            }

            // Each extra row becomes a table row of plain single-line cells, with no type
            // formatting and no width rules.
            for (int i = 0; i < relatorio.getLinhasAdicionais().size(); i++) {
                //CRIA A TABLEROW PARA CADA LINHA DO RELATORIO
                TableRow rw = new TableRow(this.getApplicationContext());
                //CRIA A TEXTVIEW PADRAO PARA OS DESTAQUES
                for (int j = 0; j < relatorio.getLinhasAdicionais().get(i).getValores().size(); j++) {
                    // Each cell gets fixed 10 dp padding on all sides.
                    TextView tvDestaques = new TextView(this.getApplicationContext());
                    tvDestaques.setMaxLines(1);
                    tvDestaques.setTextAppearance(this.getApplicationContext(), R.style.relatorioItem);
                    tvDestaques.setPadding(this.dp10, this.dp10, this.dp10, this.dp10);
                    tvDestaques.setText(relatorio.getLinhasAdicionais().get(i).getValores().get(j));
                    rw.addView(tvDestaques);
                }
                tlDestaque.addView(rw);
            }
        }
    }

    /**
     * Builds one single-line cell of a given pixel width. Titles get the title style and a button
     * background; data cells are formatted by type. Highlighted rows are drawn bold, and currency
     * and number cells are right-aligned.
     */
    private TextView createItem(String conteudo, int largura, TipoDado tipo,
                                boolean titulos, boolean isDestaque) {
        String word = conteudo;

        TextView textView = new TextView(getApplicationContext());
        textView.setMaxLines(1);
        textView.setWidth(largura);

        // Empty or null content produces a blank cell with neither style nor padding; only the
        // width, bold and alignment settings apply.
        if (conteudo == null || conteudo.equals("")) {
            textView.setText("");
        } else {
            // Titles are shown as given; only data cells go through the currency or number
            // formatters.
            if (titulos) {
                textView.setTextAppearance(getApplicationContext(),
                        R.style.relatorioTitulo);
                textView.setText(conteudo);
                textView.setBackgroundResource(android.R.drawable.btn_default);

            } else {
                textView.setTextAppearance(getApplicationContext(),
                        R.style.relatorioItem);

                // Currency and number text is formatted for display; any other type is shown
                // unchanged.
                if (word != null && !word.equals("")) {
                    switch (tipo) {
                        case MOEDA:
                            textView.setText(TextFormatter.formatCurrency(word));
                            break;
                        case NUMERO:
                            textView.setText(TextFormatter.formatNumber(word));
                            break;
                        default:
                            textView.setText(word);
                    }
                } else {
                    textView.setText("");
                }

                textView.setPadding(dp12, dp10, dp10, dp10);
            }
        }
        // Bold applies whether or not the content is empty.
        if(isDestaque){
            textView.setTypeface(null, Typeface.BOLD);
        }

//        caso o tipo do dado seja numero ou moeda
        if( tipo==TipoDado.MOEDA || tipo==TipoDado.NUMERO) {
            // Alignment depends only on the type, so titles of currency and number columns are
            // right-aligned too.
            textView.setGravity(Gravity.RIGHT);
        }

        return textView;
    }

    /**
     * Recreates the chart handler with the current data and redraws the chart by loading the
     * matching asset page.
     */
    private void geraGraficoHtml() {
        // JavaScript must be enabled before the page loads, because the chart page reads its data
        // through the registered interface.
        wvGrafico.getSettings().setJavaScriptEnabled(true);

        // Comparison by reference works because tipografico is only ever assigned these same
        // constants.
        if (tipografico == GRAFICO_BARRAS) {
            HandlerClassBarras hcb = new HandlerClassBarras(wvGrafico,arrayDadosGrafico,legenda);
            // The handler is exposed to the page's JavaScript as testhandler and carries the data
            // plus the currency flag.
            wvGrafico.addJavascriptInterface(hcb, "testhandler");
            wvGrafico.loadUrl("file:///android_asset/graficos/grafico_barras.html");
        } else if (tipografico == GRAFICO_PIZZA) {
			// The pie handler gets the density-scaled height in place of the currency flag.
			HandlerClassPizza hcp = new HandlerClassPizza(wvGrafico,arrayDadosGrafico, alturaGraficoPizza);
			wvGrafico.addJavascriptInterface(hcp, "testhandler");
			wvGrafico.loadUrl("file:///android_asset/graficos/grafico_pizza.html");
		}
    }

    /**
     * Opens another instance of this screen for a nested report, passing the child JSON plus the
     * panel state, month position and timestamp so carregarRelatorio can render it without a
     * request.
     */
    private void descerNivelRelatorio(View view, String relatorioFilho){
        //ABRE A MESMA TELA PORÉM MANDANDO OS DADOS DIFERENTES
        Intent segundoNivel = new Intent(view.getContext(), RelatorioActivity.class);

        // Carries the current chart panel state, so the child opens with the panel shown or hidden
        // the same way.
        segundoNivel.putExtra("graficoAberto", this.graficoAberto);
        segundoNivel.putExtra("dadosRelatorio", relatorioFilho);
        segundoNivel.putExtra("mes", this.mesSelecionado);
        segundoNivel.putExtra("timestamp", this.timestamp);

        // Started for a result; the child returns RESULT_CANCELED when closed through back or up.
        startActivityForResult(segundoNivel, 0);
    }
}
