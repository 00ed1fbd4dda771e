/*
 * Searches quality-control records, shows one record's checklist for editing, saves it, and prints
 * it as a PDF. onCreate builds a repository from the stored base URL and loads the list of
 * responsible users. setupView then wires the filters: date pickers, a customer picked in another
 * activity for a result, and a popup for choosing responsible users. A search calls buscarListaCQ,
 * a row click calls buscaRegistroCQ, and that method's dialog calls salvarRegistroCQ or geraPdfCQ.
 * The calls share retornoRegistro, posicaoListView and temPendencia. Every request runs on the io
 * scheduler, delivers on the main thread and goes into compositeDisposable.
 */
package com.example.hondamobile.controleQualidade;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import br.linx.dmscore.api.ApiLinxDMS;
import br.linx.dmscore.model.controlequalidade.controlequalidadeMBB.ItemRegistroCQMBB;
import br.linx.dmscore.model.controlequalidade.controlequalidadeMBB.ParametrosListaCQMBB;
import br.linx.dmscore.model.controlequalidade.controlequalidadeMBB.ParametrosRegistroCQMBB;
import br.linx.dmscore.model.controlequalidade.controlequalidadeMBB.ParametrosSalvarRegistroCQMBB;
import br.linx.dmscore.model.controlequalidade.controlequalidadeMBB.RetornoRegistroCQMBB;
import br.linx.dmscore.model.controlequalidade.controlequalidadeMBB.RetornoUsuarioResponsavelCQMBB;
import br.linx.dmscore.repository.controlequalidade.ControleQualidadeRepository;
import br.linx.dmscore.repositoryImp.controlequalidade.ControleQualidadeRepositoryImpl;
import br.linx.dmscore.service.controlequalidade.ControleQualidadeService;
import br.linx.dmscore.util.DMSDialogHelper;
import br.linx.dmscore.util.DMSErrorHandler;
import br.linx.dmscore.util.exceptions.LinxDialogConfirmationException;
import br.linx.dmscore.util.print.PrintDirectory;
import br.linx.dmscore.util.print.PrintPDFUtil;
import br.linx.dmscore.views.pdf.VisualizarPdfActivity;

import com.example.hondamobile.R;
import com.example.hondamobile.configuracoes.ConfiguracaoActivity;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import linx.lib.util.ErrorHandler;
import linx.lib.util.NotificacaoController;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.ui.ActionBarManager;
import linx.lib.util.ui.BaseOnClickListener;
import linx.lib.util.ui.DialogHelper;

import org.json.JSONException;

public class BuscaControleQualidadeActivity extends AppCompatActivity {
    /**
     * Holds every subscription made by the request methods. Disposing it in onDestroy stops
     * callbacks from reaching the activity's views once it is destroyed.
     */
    CompositeDisposable compositeDisposable;

    /**
     * Tags the customer search started from ivBuscaCliente, so onActivityResult handles only that
     * result.
     */
    private static final int REQUEST_CODE = 1;
    private static final String MSG_BUSCANDO_CQ = "Buscando CQ...";
    private static final String MSG_BUSCANDO_REGISTRO_CQ = "Buscando Registro...";
    private static final String MSG_SALVANDO_REGISTRO_CQ = "Salvando Registro...";
    private static final String MSG_BUSCANDO_USUARIOS_RESPONSAVEIS = "Buscando Usuários Responsáveis...";
    private static final String MSG_GERANDO_PDF_CQ = "Gerando PDF do Controle de Qualidade...";

    private EditText dataInicioOS, dataFimOS, dataInicioTeste, dataFimTeste, cliente, usuarioResponsavel;
    private Button botaoSair, botaoSalvar, botaoImprimir;
    private TextView tvResponsavelRegistro, tvSituacaoTesteRegistro, tvChecklistRegistro, tvDescricaoRegistro;
    private MenuItem menuItem;
    private HondaMobileApp ldmApp;
    private AppCompatActivity activity;
    private AlertDialog dialogCQ;
    private ListView listaCQ;
    /**
     * Null means no customer filter. onActivityResult sets it and the Limpar button sets it back
     * to null. It is passed unchanged as the customer code of the search parameters.
     */
    private Integer codigoCliente;
    private String nomeCliente;
    private RadioGroup rgOpcoesRegistro;
    private EditText etObservacaoRegistro;

    /**
     * These two hold the radio button views of the record dialog. They are disabled when the
     * record cannot be changed, or when a save leaves no item pending.
     */
    private RadioButton rbAprovaId;
    private RadioButton rbDesaprovaId;
    /**
     * These two hold resource ids, not views, because RadioGroup.check takes an id. They are
     * assigned each time a record dialog is built.
     */
    private int rbAprovaRegistro;
    private int rbDesaprovaRegistro;

    /**
     * Index of the record item shown in the dialog's detail area. The radio group and the
     * observation field write into the item at this index. It changes only in the item click
     * listener, and a new record dialog clicks item 0, which sets it back to 0.
     */
    int posicaoListView = 0;
    private ControleQualidadeRepository repository;
    /**
     * The record loaded by buscaRegistroCQ. The dialog listeners change its items in place, and
     * salvarRegistroCQ trims and checks those same items after a save.
     */
    RetornoRegistroCQMBB retornoRegistro;
    /**
     * While true, the situation text shows the server's value. A successful save with no pending
     * item sets it to false, which shows OK. Sair sets it back to true for the next record.
     */
    boolean temPendencia;
    /**
     * The last parameters sent by buscarListaCQ. After a successful save they are reused to reload
     * the list with the same filters.
     */
    private ParametrosListaCQMBB parametrosCache;
    private String formatString = "dd/MM/yyyy";
    Locale ptBrLocale = new Locale("pt", "BR");
    /**
     * inputFormatter reads the server's timestamp pattern (year-month-day, a T, then time).
     * formatter writes and reads the day/month/year form that the screen shows and the user types.
     */
    private String inputFormat = "yyyy-MM-dd'T'HH:mm:ss";
    SimpleDateFormat inputFormatter = new SimpleDateFormat(inputFormat);
    SimpleDateFormat formatter = new SimpleDateFormat(formatString, ptBrLocale);
    /**
     * Ids of the responsible users chosen in the popup, sent as a search filter.
     * selecionaUsuariosResponsaveis adds each id only once.
     */
    private List<Integer> listaUsuariosResponsaveis = new ArrayList<>();
    /**
     * Every responsible user returned at start-up. Each entry's marcado flag records whether it is
     * checked in the popup, and both clear buttons reset those flags.
     */
    private List<RetornoUsuarioResponsavelCQMBB> listaUsuariosResponsaveisModel = new ArrayList<>();

    /**
     * nroOs and contato remember the last clicked row. After a confirmation question,
     * setObterRegistroCQ can repeat the same record request with the user's answer.
     */
    int nroOs;
    int contato;

    /**
     * Starts with temPendencia true, so the first record dialog shows the server's situation text.
     */
    public BuscaControleQualidadeActivity(){
        this.temPendencia = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application object supplies the database manager and the config and login classes
        // used by the menu.
        this.ldmApp = (HondaMobileApp) getApplication();
        this.activity = this;
        String baseUrl = PreferenceHelper.getBaseUrl(this);
        // The service is built from the base URL kept in preferences. Because of that, every
        // request follows the server configured in the app settings.
        final ControleQualidadeService service = new ApiLinxDMS(baseUrl, "/LinxDms/", true)
                .createService(ControleQualidadeService.class);
        // The repository and compositeDisposable must exist before buscaUsuariosResponsaveisCQ
        // runs on the next lines, since it uses both.
        repository = new ControleQualidadeRepositoryImpl(service);
        compositeDisposable = new CompositeDisposable();

        // This runs before the layout is set. It is safe because its result only replaces
        // listaUsuariosResponsaveisModel and touches no view.
        this.buscaUsuariosResponsaveisCQ();
        setupActionBar();
        setupView();
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy, so a request still in flight does not call back into
        // views that are being torn down.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Sets the layout, looks up the filter views and attaches all listeners. Chassi, OS code and
     * contact stay local because only these listeners read them.
     */
    private void setupView() {
        setContentView(R.layout.busca_cq_activity);

        this.dataInicioOS = findViewById(R.id.etDataAberturaOSInicio);
        this.dataFimOS = findViewById(R.id.etDataAberturaOSFim);
        this.dataInicioTeste = findViewById(R.id.etDataTesteInicio);
        this.dataFimTeste = findViewById(R.id.etDataTesteFim);
        this.cliente = findViewById(R.id.etBuscaCliente);
        EditText chassi = findViewById(R.id.etBuscaChassiVeiculo);
        EditText codigoOS = findViewById(R.id.etBuscaCodigoOs);
        // This local contato is the EditText of the contact filter. It hides the int field of the
        // same name inside these listeners.
        EditText contato = findViewById(R.id.etBuscaContato);
        Button btBuscar = findViewById(R.id.btBuscarListaCQ);
        Button btLimpar = findViewById(R.id.btLimpaBuscaCQ);
        ImageView ivBuscaCliente = findViewById(R.id.ivBuscaCliente);
        ImageView ivBuscaResponsavel = findViewById(R.id.ivBuscaResponsavel);
        this.usuarioResponsavel = findViewById(R.id.etBuscaResponsavel);
        this.listaCQ = findViewById(R.id.lvListaCQ);

        // Clears every filter, including the customer code and the chosen user ids. It also
        // unmarks each loaded user, so the popup opens with nothing checked.
        btLimpar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dataInicioOS.setText("");
                dataFimOS.setText("");
                dataInicioTeste.setText("");
                dataFimTeste.setText("");
                chassi.setText("");
                codigoOS.setText("");
                contato.setText("");
                cliente.setText("");
                codigoCliente = null;
                listaUsuariosResponsaveis.clear();
                usuarioResponsavel.setText("");
                for (RetornoUsuarioResponsavelCQMBB usuarioResponsavelCQ:listaUsuariosResponsaveisModel) {
                    usuarioResponsavelCQ.setMarcado(false);
                }
            }
        });

        // Turns the filter fields into ParametrosListaCQMBB and starts the list search. The search
        // runs only when at least one filter is filled.
        btBuscar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                try {
                    // An empty field becomes null, so that filter is left out. A date that does
                    // not match dd/MM/yyyy throws ParseException and a number that does not fit
                    // in an int throws NumberFormatException; either one skips the search.
                    Date valorDataInicioTeste = (dataInicioTeste.getText().toString().equals("")) ? null : formatter.parse(dataInicioTeste.getText().toString());
                    Date valorDataFimTeste = (dataFimTeste.getText().toString().equals("")) ? null : formatter.parse(dataFimTeste.getText().toString());
                    Date valorDataInicioOS = (dataInicioOS.getText().toString().equals("")) ? null : formatter.parse(dataInicioOS.getText().toString());
                    Date valorDataFimOS = (dataFimOS.getText().toString().equals("")) ? null : formatter.parse(dataFimOS.getText().toString());
                    Integer valorContato = (contato.getText().toString().equals("")) ? null : Integer.valueOf(contato.getText().toString());
                    Integer valorOS = (codigoOS.getText().toString().equals("")) ? null : Integer.valueOf(codigoOS.getText().toString());
                    Integer valorCodigoCliente = codigoCliente;

                    // The customer field only gets text from onActivityResult, so a filled field
                    // means a code was chosen. The user list counts as a filter only when at least
                    // one id is selected.
                    if (dataInicioTeste.getText().toString().equals("")
                            && dataFimTeste.getText().toString().equals("")
                            && dataInicioOS.getText().toString().equals("")
                            && dataFimOS.getText().toString().equals("")
                            && chassi.getText().toString().equals("")
                            && codigoOS.getText().toString().equals("")
                            && contato.getText().toString().equals("")
                            && cliente.getText().toString().equals("")
                            && listaUsuariosResponsaveis.size() == 0){
                        // No request is sent here, so the list on screen keeps its previous
                        // contents.
                        Toast.makeText(getApplicationContext(), "É necessário informar pelo menos um parâmetro para a busca.", Toast.LENGTH_LONG).show();
                    }else{
                        // Company and branch ids come as strings from getFilial() and are parsed
                        // here. Chassi is passed as its text even when empty, unlike the other
                        // fields, which become null.
                        ParametrosListaCQMBB parametros =  new ParametrosListaCQMBB(Integer.valueOf(HONDAMobile.getFilial().getIdEmpresa()),
                                Integer.valueOf(HONDAMobile.getFilial().getIdRevenda()),
                                valorContato,
                                chassi.getText().toString(),
                                valorOS,
                                valorCodigoCliente,
                                valorDataInicioTeste,
                                valorDataFimTeste,
                                valorDataInicioOS,
                                valorDataFimOS,
                                listaUsuariosResponsaveis);
                        buscarListaCQ(parametros, listaCQ);

                    }
                } catch (ParseException | NumberFormatException e) {
                    // Only the stack trace is printed, so a bad date or number gives the user no
                    // message and no search.
                    e.printStackTrace();
                }
            }
        });

        // The four date fields open a picker on ACTION_DOWN and return true. Consuming the touch
        // keeps the EditText from handling it itself, so its text is set only by the picker.
        dataInicioOS.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int actionMotionEvent = motionEvent.getAction();

                if (actionMotionEvent == MotionEvent.ACTION_DOWN) {
                    showDatePickerDialog(dataInicioOS);
                    return true;
                }

                return false;
            }
        });

        dataFimOS.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int actionMotionEvent = motionEvent.getAction();

                if (actionMotionEvent == MotionEvent.ACTION_DOWN) {
                    showDatePickerDialog(dataFimOS);
                    return true;
                }

                return false;
            }
        });

        dataInicioTeste.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int actionMotionEvent = motionEvent.getAction();

                if (actionMotionEvent == MotionEvent.ACTION_DOWN) {
                    showDatePickerDialog(dataInicioTeste);
                    return true;
                }

                return false;
            }
        });

        dataFimTeste.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int actionMotionEvent = motionEvent.getAction();

                if (actionMotionEvent == MotionEvent.ACTION_DOWN) {
                    showDatePickerDialog(dataFimTeste);
                    return true;
                }

                return false;
            }
        });
        
        // Opens the customer search for a result; the chosen code and name arrive in
        // onActivityResult.
        ivBuscaCliente.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int actionMotionEvent = motionEvent.getAction();

                if (actionMotionEvent == MotionEvent.ACTION_DOWN) {
                    Intent intent = new Intent(activity, BuscaClienteActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                    return true;
                }

                return false;
            }
        });

        // Opens the checkbox popup instead of letting the user type into the responsible field.
        ivBuscaResponsavel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int actionMotionEvent = motionEvent.getAction();

                if (actionMotionEvent == MotionEvent.ACTION_DOWN) {
                    showPopupUsuarioResponsavel();
                    return true;
                }

                return false;
            }
        });

        // Both fields consume every touch, so they cannot be typed into. Their text comes only
        // from the customer result and the popup's Sair button.
        cliente.setOnTouchListener(((view, motionEvent) ->{return true;}));
        usuarioResponsavel.setOnTouchListener(((view, motionEvent) ->{return true;}));
    }

    /**
     * Handled items return true, and anything else goes to the superclass. The home button behaves
     * like back.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.configuracoes_actbar:
                ActionBarManager.config(this.ldmApp.getConfigClass(), this.activity, false);
                ConfiguracaoActivity.setChamador(this.getClass().getName());
                break;
            case R.id.notificacoes_actbar:
                try {
                    // menuItem is the notification entry found in onCreateOptionsMenu.
                    NotificacaoController.marcarNotificacoesComoLidas(this.ldmApp.getDatabaseManager(), this.menuItem);
                } catch (JSONException e) {
                    ErrorHandler.handle(getFragmentManager(), e);
                }
                break;
            case R.id.sair_actbar:
                ActionBarManager.exit(this.ldmApp.getLoginClass(), this.activity);
                break;
            case R.id.ajuda_actbar:
                ActionBarManager.help(this.getFragmentManager(), "Ajuda da Controle de Qualidade.");
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Controle de Qualidade");
        if (PreferenceHelper.isViewDemo(getApplicationContext())) {
            actionBar.setSubtitle("DEMO");
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.action_bar_controle_qualidade_mbb, menu);

        menuItem = menu.findItem(R.id.notificacoes_actbar);

        return true;
    }

    /**
     * Reloads the notification state into menuItem every time the menu is prepared, so the badge
     * reflects the database each time the menu is shown.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            NotificacaoController.carregarNotificacoes(this.ldmApp.getDatabaseManager(), this.menuItem);
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }

        return true;
    }

    /**
     * Opens a picker set to today and writes the chosen day into the given field. formatter later
     * parses that text in the search.
     */
    private void showDatePickerDialog(EditText editText) {
        final Calendar calendario = Calendar.getInstance();
        int ano = calendario.get(Calendar.YEAR);
        int mes = calendario.get(Calendar.MONTH);
        int dia = calendario.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog recorridoData = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // The picker gives year i, zero-based month i1 and day i2, written without zero
                // padding. For day 5 and month index 2 the text starts with 5/3/. SimpleDateFormat
                // still reads this with dd/MM/yyyy, because numeric fields accept fewer digits
                // before a separator.
                String data = (String.valueOf(i2)) + "/"
                        + (String.valueOf(i1 + 1)) + "/"
                        + (String.valueOf(i));

                editText.setText(data);
            }
        }, ano, mes, dia);

        recorridoData.show();
    }

    /**
     * Stores the parameters for the refresh after a save, then loads the list. Each result
     * replaces the adapter and the row click listener.
     */
    private void buscarListaCQ(ParametrosListaCQMBB parametros, ListView listaCQ){
        this.parametrosCache = parametros;
        DialogHelper.showProgressDialog(getFragmentManager(), MSG_BUSCANDO_CQ);

        this.compositeDisposable.add(this.repository.obterListaControleQualidadeMBB(parametros)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Cada emissão é processada por este Consumer
                .subscribe(
                        list -> {
                            // The divider, adapter and click listener are set again on each
                            // emission, so a refresh after saving fully replaces the previous
                            // rows.
                            listaCQ.setDivider(ContextCompat.getDrawable(this, R.drawable.borda_preta_1dp));
                            listaCQ.setAdapter(new ControleQualidadeItemAdapter(list, this));
                            listaCQ.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // The row's OS number and contact are saved before the
                                    // request, so setObterRegistroCQ can repeat it if the server
                                    // asks for confirmation.
                                    nroOs = list.get(i).getNroOS();
                                    contato = list.get(i).getContato();
                                    // The last argument is null on this first request.
                                    // setObterRegistroCQ sends the user's answer in that place
                                    // instead.
                                    buscaRegistroCQ(new ParametrosRegistroCQMBB(Integer.valueOf(HONDAMobile.getFilial().getIdEmpresa()),
                                                                Integer.valueOf(HONDAMobile.getFilial().getIdRevenda()),
                                                                list.get(i).getNroOS(),
                                                                null),
                                                    list.get(i).getContato());
                                }
                            });
                            listaCQ.deferNotifyDataSetChanged();
                        },
                        // Lida com qualquer erro
                        e -> {
                            // Both the error path and the completion path dismiss the progress
                            // dialog, because an error ends the stream without completion.
                            ErrorHandler.handle(getFragmentManager(),
                                    DMSErrorHandler.CheckErrorResponse(e));
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                        },
                        // Esta ação é executada ao final
                        () -> {
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                        }));
    }

    /**
     * Loads one OS record and builds a full-screen dialog. The user steps through its items there,
     * marks each one pending or not, types observations, and can save or print. Edits go straight
     * into retornoRegistro's items at posicaoListView.
     */
    final void buscaRegistroCQ(ParametrosRegistroCQMBB parametros, int contato) {
        DialogHelper.showProgressDialog(this.getFragmentManager(), MSG_BUSCANDO_REGISTRO_CQ);
        compositeDisposable.add(repository.obterRegistroControleQualidadeMBB(parametros)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            try {
                                // Dismissed before any other dialog is shown, so the progress
                                // dialog does not stay behind the message or the record.
                                DialogHelper.dismissProgressDialog(this.getFragmentManager());

                                // A non-null message is shown in an OK dialog instead of the
                                // record. A confirmation exception thrown anywhere in this block
                                // goes to the handler below, which asks the user.
                                String message = ApiLinxDMS.responseManager(response,
                                        new String(), false);

                                if (message != null) {
                                    DialogHelper.showOkDialog(this.getFragmentManager(), null, message,
                                            new BaseOnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                } else if (response != null) {
                                    // Serialising the body and reading it back with Gson turns it
                                    // into RetornoRegistroCQMBB, whatever type the response body
                                    // is declared as.
                                    Gson gson = new Gson();
                                    String jsonGson = gson.toJson(response.body());
                                    retornoRegistro = gson.fromJson(jsonGson, RetornoRegistroCQMBB.class);

                                    // The custom title view is built in code because it needs its
                                    // own padding and colours.
                                    TextView textViewTitulo = new TextView(this.getApplicationContext());
                                    textViewTitulo.setText("Registro do Controle de Qualidade");
                                    textViewTitulo.setPadding(20, 30, 20, 30);
                                    textViewTitulo.setTextSize(20F);
                                    textViewTitulo.setBackgroundColor(getResources().getColor(R.color.linx_roxo_claro));
                                    textViewTitulo.setTextColor(Color.WHITE);

                                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                                    View layoutView = getLayoutInflater().inflate(R.layout.registro_cq_popup, null);
                                    alert.setView(layoutView);
                                    alert.setCustomTitle(textViewTitulo);

                                    TextView textViewContato = layoutView.findViewById(R.id.tvContatoRegistro);
                                    TextView textViewData = layoutView.findViewById(R.id.tvDataRegistro);
                                    ListView listViewItens = layoutView.findViewById(R.id.lvItensRegistro);
                                    String dataInicioTestePopup;

                                    // The server timestamp is reformatted to day/month/year for
                                    // display. A ParseException here reaches the generic catch
                                    // below and no dialog opens.
                                    if(retornoRegistro.getDataInicioTeste() != null){
                                        Date dataAlterada = inputFormatter.parse(retornoRegistro.getDataInicioTeste());
                                        dataInicioTestePopup = formatter.format(dataAlterada);
                                    }else{
                                        dataInicioTestePopup =  "";
                                    }

                                    tvResponsavelRegistro = layoutView.findViewById(R.id.tvResponsavelRegistro);
                                    tvSituacaoTesteRegistro = layoutView.findViewById(R.id.tvSituacaoRegistro);
                                    tvChecklistRegistro = layoutView.findViewById(R.id.tv_CheckListRegistro);
                                    tvDescricaoRegistro = layoutView.findViewById(R.id.tvDescricaoRegistro);
                                    rgOpcoesRegistro =  layoutView.findViewById(R.id.rgOpcoesRegistro);
                                    // The ids stored here are later passed to
                                    // rgOpcoesRegistro.check when an item is selected.
                                    this.rbAprovaRegistro = R.id.rbOkRegistro;
                                    this.rbDesaprovaRegistro = R.id.rbNokRegistro;
                                    etObservacaoRegistro = layoutView.findViewById(R.id.etObservacaoRegistro);
                                    botaoSair = layoutView.findViewById(R.id.btSairRegistro);
                                    botaoSalvar = layoutView.findViewById(R.id.btSalvarRegistro);
                                    botaoImprimir = layoutView.findViewById(R.id.btImprimirRegistro);
                                    rbAprovaId = layoutView.findViewById(R.id.rbOkRegistro);
                                    rbDesaprovaId = layoutView.findViewById(R.id.rbNokRegistro);

                                    textViewContato.setText(String.valueOf(contato));
                                    textViewData.setText(dataInicioTestePopup);

                                    // When the server does not allow changes, the radios,
                                    // observation and Salvar are disabled. Sair and Imprimir stay
                                    // usable.
                                    if(!retornoRegistro.getPermiteAlteracao()){
                                        rbDesaprovaId.setEnabled(false);
                                        rbAprovaId.setEnabled(false);
                                        etObservacaoRegistro.setEnabled(false);
                                        botaoSalvar.setEnabled(false);
                                    }

                                    // Writes the chosen state into the current item and rebuilds
                                    // the adapter with posicaoListView. The list then redraws that
                                    // item's state. The item click's rgOpcoesRegistro.check also
                                    // fires this, writing the item's own state back.
                                    rgOpcoesRegistro.setOnCheckedChangeListener((group, idChecado) -> {
                                        switch (idChecado) {
                                            case R.id.rbNokRegistro:
                                                retornoRegistro.getItens().get(posicaoListView).setPendente(true);

                                                listViewItens.setAdapter(new ItensControleQualidadeAdapter(retornoRegistro.getItens(), activity, posicaoListView));
                                                listViewItens.deferNotifyDataSetChanged();
                                                break;
                                            case R.id.rbOkRegistro:
                                                retornoRegistro.getItens().get(posicaoListView).setPendente(false);
                                                listViewItens.setAdapter(new ItensControleQualidadeAdapter(retornoRegistro.getItens(), activity, posicaoListView));
                                                listViewItens.deferNotifyDataSetChanged();
                                                break;
                                        }
                                    });

                                    etObservacaoRegistro.addTextChangedListener(new TextWatcher() {

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        }

                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                                      int after) {
                                        }

                                        // Each edit is copied to the current item at once, so
                                        // Salvar needs no separate read of the field. Setting the
                                        // text in the item click also runs this and stores an
                                        // empty field as an empty string.
                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            // envia valor para a model ao digitar
                                            if(s != null && s.length()>0){
                                                retornoRegistro.getItens().get(posicaoListView).setObervacao(s.toString());
                                            }else{
                                                retornoRegistro.getItens().get(posicaoListView).setObervacao("");
                                            }
                                        }
                                    });

                                    // The dialog fills the window and cannot be cancelled, so only
                                    // Sair closes it.
                                    this.dialogCQ = alert.create();
                                    dialogCQ.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                                    dialogCQ.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                                    dialogCQ.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                    dialogCQ.setCancelable(false);
                                    // When the dialog appears, the keyboard is requested for the
                                    // observation field.
                                    dialogCQ.setOnShowListener(new DialogInterface.OnShowListener() {
                                        @Override
                                        public void onShow(DialogInterface dialog) {
                                            Context context = getApplicationContext();
                                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.showSoftInput(etObservacaoRegistro, InputMethodManager.SHOW_IMPLICIT);

                                        }
                                    });
                                    listViewItens.setDivider(null);
                                    listViewItens.setDividerHeight(0);
                                    // The dialog is shown before the adapter is set. The first
                                    // item is then selected by code below.
                                    this.dialogCQ.show();

                                    // adiciona itens ao list view
                                    if (retornoRegistro.getItens() != null) {
                                        listViewItens.setAdapter(new ItensControleQualidadeAdapter(retornoRegistro.getItens(), this, posicaoListView));
                                        listViewItens.deferNotifyDataSetChanged();
                                        // Selecting an item makes it current and copies its
                                        // checklist, description, observation and pending state
                                        // into the detail views. The adapter is then rebuilt so
                                        // the list marks it.
                                        listViewItens.setOnItemClickListener((adapterView, view, i, l) -> {
                                            posicaoListView = i;
                                            ItemRegistroCQMBB value = retornoRegistro.getItens().get(i);

                                            tvResponsavelRegistro.setText(retornoRegistro.getNomeUsuario());
                                            // Shows OK instead of the server text once a save has
                                            // left no item pending in this dialog.
                                            tvSituacaoTesteRegistro.setText((temPendencia) ? retornoRegistro.getSituacaoTeste() : "OK");
                                            tvChecklistRegistro.setText(String.valueOf(value.getChecklist()));
                                            tvDescricaoRegistro.setText(value.getDescricao());
                                            etObservacaoRegistro.setText(retornoRegistro.getItens().get(i).getObervacao());
                                            // Boolean.TRUE.equals treats a null pending flag as
                                            // approved.
                                            if(Boolean.TRUE.equals(value.getPendente())){
                                                rgOpcoesRegistro.check(rbDesaprovaRegistro);
                                            }else{
                                                rgOpcoesRegistro.check(rbAprovaRegistro);
                                            }

                                            listViewItens.setAdapter(new ItensControleQualidadeAdapter(retornoRegistro.getItens(), this, posicaoListView));
                                            listViewItens.deferNotifyDataSetChanged();
                                        });
                                        // seleciona o primeiro item ao abrir
                                        listViewItens.performItemClick(listViewItens.getChildAt(0), 0, listViewItens.getAdapter().getItemId(0));
                                    }

                                    // Resetting temPendencia makes the next record dialog show the
                                    // server's situation text again.
                                    botaoSair.setOnClickListener(v -> {
                                        this.dialogCQ.dismiss();
                                        this.temPendencia = true;
                                    });

                                    // The PDF is requested with the contact of the row that opened
                                    // this dialog.
                                    botaoImprimir.setOnClickListener(v -> {
                                        geraPdfCQ(contato);
                                    });

                                    // The start date is parsed back from its displayed
                                    // day/month/year text, so the Date sent has only the day, at
                                    // midnight. An empty text is sent as null.
                                    botaoSalvar.setOnClickListener( v -> {
                                        try {
                                            ParametrosSalvarRegistroCQMBB parametrosSalvar = new ParametrosSalvarRegistroCQMBB(Integer.parseInt(HONDAMobile.getFilial().getIdEmpresa()),
                                                                                                Integer.parseInt(HONDAMobile.getFilial().getIdRevenda()),
                                                                                                retornoRegistro.getNroOS(),
                                                                                                (dataInicioTestePopup.equals("")) ? null : formatter.parse(dataInicioTestePopup),
                                                                                                retornoRegistro.getItens());

                                            salvarRegistroCQ(parametrosSalvar);
                                        } catch (ParseException e) {
                                            // Reports a failed date parse through the shared error
                                            // handler, so the save request is not sent.
                                            DialogHelper.dismissProgressDialog(getFragmentManager());
                                            ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(e));
                                        }
                                    });
                                }
                            } catch (LinxDialogConfirmationException lexc) {
                                // Both buttons of the question call setObterRegistroCQ with the
                                // answer cast to boolean. This repeats the request for the same OS
                                // and contact with that answer.
                                BuscaControleQualidadeActivity me = this;
                                DMSDialogHelper.showQuestionDialog(this,
                                        lexc.getTextoConfirmacao(),
                                        resposta -> {
                                            me.setObterRegistroCQ((boolean)resposta);
                                        },
                                        resposta -> {
                                            me.setObterRegistroCQ((boolean)resposta);
                                        },
                                        "Atenção!");
                            } catch (Exception e) {
                                // Any other failure while building the dialog, including a date
                                // that does not parse, is shown through the shared error handler.
                                ErrorHandler.handle(this.getFragmentManager(), DMSErrorHandler.CheckErrorResponse(e));
                            }
                        },
                        // Lida com qualquer erro
                        e -> {
                            ErrorHandler.handle(getFragmentManager(),
                                    DMSErrorHandler.CheckErrorResponse(e));
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                        },
                        // Esta ação é executada ao final
                        () -> {
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                        }));
    }

    /**
     * Trims every non-empty observation of the loaded record in place, then sends the save. On
     * success it recomputes temPendencia and reloads the list with the cached filters.
     */
    private void salvarRegistroCQ(ParametrosSalvarRegistroCQMBB parametrosSalvar) {
        for (ItemRegistroCQMBB item: retornoRegistro.getItens()) {
            if(item.getObervacao() != null && item.getObervacao().length()> 0){
                item.setObervacao(item.getObervacao().trim());
            }
        }

        DialogHelper.showProgressDialog(this.getFragmentManager(), MSG_SALVANDO_REGISTRO_CQ);
        this.compositeDisposable.add(this.repository.salvarRegistroControleQualidadeMBB(parametrosSalvar)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Cada emissão é processada por este Consumer
                .subscribe(
                        sucesso -> {
                            // A false result shows nothing. The completion callback still
                            // dismisses the progress dialog.
                            if(sucesso){
                               temPendencia = false;

                               // temPendencia ends up true when at least one item is still
                               // pending. getPendente is unboxed here.
                               for (ItemRegistroCQMBB item:retornoRegistro.getItens()) {
                                   if(item.getPendente())
                                    temPendencia = true;
                                }

                               // With nothing pending, the open dialog is locked and its situation
                               // shows OK. A record with pending items stays editable.
                               if(!temPendencia){
                                   rbDesaprovaId.setEnabled(false);
                                   rbAprovaId.setEnabled(false);
                                   etObservacaoRegistro.setEnabled(false);
                                   tvSituacaoTesteRegistro.setText("OK");
                                   botaoSalvar.setEnabled(false);
                               }

                               Toast.makeText(getApplicationContext(), "Registro salvo com sucesso.", Toast.LENGTH_LONG).show();
                               // The list is reloaded with the last search filters while the
                               // record dialog stays open.
                               buscarListaCQ(parametrosCache, this.listaCQ);
                           }
                        },
                        // Lida com qualquer erro
                        e -> {
                            ErrorHandler.handle(getFragmentManager(),
                                    DMSErrorHandler.CheckErrorResponse(e));
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                        },
                        // Esta ação é executada ao final
                        () -> {
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                        }));
    }

    /**
     * Handles only the customer search result. The chosen code and name fill the customer filter.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == REQUEST_CODE) {

            if (resultCode == RESULT_OK) {
                // getIntExtra returns 0 when the extra is missing, and a code of 0 leaves the
                // field's text as it was.
                codigoCliente = intent.getIntExtra("CodigoCliente", 0);
                nomeCliente = intent.getStringExtra("NomeCliente");

                if (codigoCliente != 0) {
                    // Shows the code and the name joined by a comma, for example 12, followed by
                    // the name.
                    cliente.setText(codigoCliente + ", " + nomeCliente);
                }
            }
        }
    }

    /**
     * Repeats the record request for the last clicked OS and contact, passing the user's answer to
     * the confirmation question.
     */
    private void setObterRegistroCQ(boolean obterDados) {
        buscaRegistroCQ(new ParametrosRegistroCQMBB(Integer.valueOf(HONDAMobile.getFilial().getIdEmpresa()),
                        Integer.valueOf(HONDAMobile.getFilial().getIdRevenda()),
                        nroOs,
                        obterDados),
                contato);
    }

    /**
     * Keeps listaUsuariosResponsaveis in step with a checkbox. Checking adds the id once, so
     * checking id 7 twice leaves one 7. Unchecking removes every 7 through the iterator, so the
     * list is changed without a ConcurrentModificationException.
     */
    public void selecionaUsuariosResponsaveis(int idUsuarioResponsavel, boolean checked){
        if(checked){
            if(!listaUsuariosResponsaveis.contains(idUsuarioResponsavel)){
                listaUsuariosResponsaveis.add(idUsuarioResponsavel);
            }
        }else{
            Iterator<Integer> iterator = listaUsuariosResponsaveis.iterator();
            while (iterator.hasNext()) {
                if(iterator.next() == idUsuarioResponsavel){
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Fills listaUsuariosResponsaveisModel for the popup. An empty result keeps the current list,
     * which starts as an empty ArrayList.
     */
    private void buscaUsuariosResponsaveisCQ() {
        DialogHelper.showProgressDialog(getFragmentManager(), MSG_BUSCANDO_USUARIOS_RESPONSAVEIS);
        this.compositeDisposable.add(this.repository.buscarUsuariosResponsaveisControleQualidadeMBB()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Cada emissão é processada por este Consumer
                .subscribe(
                        lista -> {
                            if (lista.size() > 0) {
                                listaUsuariosResponsaveisModel = lista;
                            }
                        },
                        // Lida com qualquer erro
                        e -> {
                            ErrorHandler.handle(getFragmentManager(),DMSErrorHandler.CheckErrorResponse(e));
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                        },
                        // Esta ação é executada ao final
                        () -> {
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                        }));
    }

    /**
     * Shows the loaded users with checkboxes. Sair writes the chosen ids into the responsible
     * field, and that field's text counts as a filled filter only through
     * listaUsuariosResponsaveis.
     */
    private void showPopupUsuarioResponsavel() {
        TextView textViewTitulo = new TextView(this.getApplicationContext());
        textViewTitulo.setText("Lista de Usuários Responsáveis");
        textViewTitulo.setPadding(20, 30, 20, 30);
        textViewTitulo.setTextSize(20F);
        textViewTitulo.setBackgroundColor(getResources().getColor(R.color.linx_roxo_claro));
        textViewTitulo.setTextColor(Color.WHITE);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.usuario_responsavel_popup, null);
        alert.setView(layoutView);
        alert.setCustomTitle(textViewTitulo);
        ListView lv = layoutView.findViewById(R.id.lvListaUsuarioResponsavel);
        lv.setDivider(null);
        lv.setDividerHeight(0);
        Button btSair = layoutView.findViewById(R.id.btSairListaUsuarioResponsavel);
        Button btLimpar = layoutView.findViewById(R.id.btLimparListaUsuarioResponsavel);

        // The adapter works on listaUsuariosResponsaveisModel itself, so marcado flags set here
        // are still there when the popup opens again.
        final UsuarioResponsavelAdapter adapter = new UsuarioResponsavelAdapter(listaUsuariosResponsaveisModel, this);
        lv.setAdapter(adapter);

        AlertDialog dialog = alert.create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        dialog.setCancelable(false);
        // The window asks for the keyboard to be visible when the popup opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // The marked flags and listaUsuariosResponsaveis are cleared and the list redrawn.
        btLimpar.setOnClickListener(v -> {
            listaUsuariosResponsaveis.clear();
            for (RetornoUsuarioResponsavelCQMBB usuarioResponsavelCQ:listaUsuariosResponsaveisModel) {
                usuarioResponsavelCQ.setMarcado(false);
            }
            adapter.notifyDataSetChanged();
        });

        // Closes the popup and shows the chosen ids. For ids 3 and 7 the builder holds "3, 7, ",
        // and dropping the last two characters leaves "3, 7". An empty selection clears the field.
        btSair.setOnClickListener(v ->{
            dialog.dismiss();
            if(listaUsuariosResponsaveis.size()>0){
                StringBuilder sb = new StringBuilder();
                for (Integer id:listaUsuariosResponsaveis) {
                    sb.append(id.intValue()).append(", ");
                }
                String texto = sb.toString();
                usuarioResponsavel.setText(texto.substring(0, texto.length() - 2));
            }else{
                usuarioResponsavel.setText("");
            }

        });
        dialog.show();
    }

    /**
     * Requests the record's PDF for the given contact. The stream is saved as the contact number
     * plus .pdf in the controle_qualidade folder of the MBB print directory, then passed to
     * imprimir.
     */
    private void geraPdfCQ (int contato) {
        DialogHelper.showProgressDialog(getFragmentManager(), MSG_GERANDO_PDF_CQ);

        compositeDisposable.add(repository.geraPDFControleQualidadeMBB(Integer.parseInt(HONDAMobile.getFilial().getIdEmpresa()),
                Integer.parseInt(HONDAMobile.getFilial().getIdRevenda()),
                contato,
                "E")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // A null body means there is no file to show. The progress dialog is
                            // dismissed by the completion callback.
                            if (response.body() != null) {
                                String nomePasta = "controle_qualidade";
                                String nomeArquivo = contato + ".pdf";
                                Uri fileUri = PrintPDFUtil.saveFile(response.body().byteStream(), this, PrintDirectory.MBB, nomePasta, nomeArquivo);
                                // The File and the document name are both taken from the path of
                                // the returned URI.
                                File file = new File(fileUri.getPath());
                                String nomeDocumento = fileUri.getPath();
                                imprimir(file, nomeDocumento, contato);

                            } else {
                                DialogHelper.showOkDialog(this.getFragmentManager(), "Atenção", "Sem arquivo PDF para ser exibido.", null);
                            }
                        },
                        e -> {
                            ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(e));
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                        },
                        () -> {
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                        }));
    }

    /**
     * In demo mode, opens a PDF named after the contact from a fixed folder on external storage.
     * It uses a FileProvider URI whose authority is the package name plus .provider, with read
     * permission granted to the viewer. Otherwise, on KitKat and later, the app's own viewer is
     * used. Older versions get a dialog whose button finishes the activity.
     */
    private void imprimir(File arquivo, String nomeDocumento, int contato) {
        if (PreferenceHelper.isViewDemo(getApplicationContext())) {
            //essa é a fonte do arquivo na versão demo
            String diretorio = Environment.getExternalStorageDirectory() + "/linx-dms-mobile/";
            String caminhoPdf = diretorio + "pdf_" + contato + ".pdf";

            Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(caminhoPdf));
            Intent intentPdf = new Intent(Intent.ACTION_VIEW);
            intentPdf.setDataAndType(fileUri, "application/pdf");
            intentPdf.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentPdf.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(intentPdf);
        } else {
            // visualizador de impressão utilizado pelo app
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The viewer receives the file and a title built from the app name. It hands back
                // an intent, which is started here.
                VisualizarPdfActivity.createActivity(this, arquivo,
                        this.getString(R.string.app_name) + " Document", nomeDocumento, intentPdf -> {
                            startActivity(intentPdf);
                            return null;
                        });
            } else {
                androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(getApplicationContext());
                alertDialog.setTitle("Impressão")
                        .setMessage("Dispositivo não suportado")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        }
    }
}
