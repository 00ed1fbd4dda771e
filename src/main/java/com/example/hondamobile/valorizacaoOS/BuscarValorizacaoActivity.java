/*
 * Lets the user search service orders by code, client name, plate, chassis and open/closed status,
 * and lists the hits through BuscarOsAdapter. Text watchers and checkbox listeners switch the
 * search button on and off from the validity of the fields and the state of the boxes. Pressing it
 * builds a BuscarOsChamada for the first page of 20 results and posts it with PostTask, whose
 * reply arrives in onTaskFinished. That callback parses the reply, filters it by the boxes in demo
 * mode, and hands the list to the adapter before notifying it. A boolean intent extra chooses the
 * title, the progress message and where tapped rows lead.
 */
package com.example.hondamobile.valorizacaoOS;

import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.example.hondamobile.R;
import com.example.hondamobile.configuracoes.ConfiguracaoActivity;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;

import java.util.ArrayList;

import linx.lib.model.general.IntervaloResultado;
import linx.lib.model.ordemServico.valorizacaoOs.BuscarOsChamada;
import linx.lib.model.ordemServico.valorizacaoOs.BuscarOsResposta;
import linx.lib.model.ordemServico.valorizacaoOs.OrdemServico;
import linx.lib.util.ErrorHandler;
import linx.lib.util.NotificacaoController;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;
import linx.lib.util.net.ServiceException;
import linx.lib.util.textWatcher.PlacaTextWatcher;
import linx.lib.util.ui.ActionBarManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BuscarValorizacaoActivity extends AppCompatActivity implements OnPostTaskListener {

    /**
     * Intent extra key read in onCreate; other screens set it to open this one in
     * complementary-form mode.
     */
    public static final String DESTINO_FICHA_COMPLEMENTAR = "destinoFichaComplementar";
    /**
     * Tag strings mark each input so HabilitarBusca knows which validator applies; they are
     * compared by reference, so the same constants must be used when setting and checking.
     */
    private static final String TAG_CHASSI = "chassi";
    private static final String TAG_PLACA = "placa";
    private static final String TAG_NOME = "nome";
    private static final String TAG_CODIGO_OS = "codigoOs";
    private static final String TAG_OS_ABERTA = "osAberta";
    private static final String TAG_OS_FECHADA = "osFechada";
    /**
     * Progress text shown by PostTask; the OS message is used in complementary-form mode, the
     * valuation one otherwise.
     */
    private static final String BUSCANDO_VALORIZACOES_MSG = "Buscando valorizações...";
    private static final String BUSCANDO_OS_MSG = "Buscando ordens de serviço...";
    private EditText etBuscaCodigoOs, etBuscaClienteNome, etBuscaPlaca, etBuscaChassi;
    private CheckBox cbBuscaOsAberta, cbBuscaOsFechada;
    private Button bBuscarOs;
    private ListView lvResultadosOs;
    /**
     * Holds this activity as the PostTask callback, so the reply arrives in onTaskFinished.
     */
    private OnPostTaskListener listener;
    private FragmentManager fragManager;
    /**
     * Reference to this activity for use inside the anonymous listeners.
     */
    private AppCompatActivity buscarValorizacaoOsActivity;
    private HondaMobileApp ldmApp;
    private BuscarOsChamada buscarOsChamada;
    private IntervaloResultado intervaloResultado;
    private PostTask buscarOsTask;
    private MenuItem menuItem;
    BuscarOsAdapter buscarOsAdapter;
    /**
     * Paging for the request: inicio is reset to 1 on every search and quantidade asks for 20
     * rows, so only the first 20 matches are requested.
     */
    private int quantidade = 20, inicio = 1;
    /**
     * The two status flags mirror the checkboxes and are updated only by their change listeners.
     */
    private boolean buscaOsAberta = false, buscaOsFechada = false, destinoFichaComplementar = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        buscarValorizacaoOsActivity = this;
        ldmApp = (HondaMobileApp) getApplication();
        fragManager = getFragmentManager();
        listener = this;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Read before setupView and setupAdapters because the title and the adapter's tap
            // destination depend on it; without the extra it stays false.
            destinoFichaComplementar = bundle.getBoolean(DESTINO_FICHA_COMPLEMENTAR);
        }

        // Setup layout
        setupView();
        // Order matters: views must exist before the adapter is attached to the list and before
        // listeners are registered on them.
        setupAdapters();
        setupListeners();
    }

    private void setupView() {
        setContentView(R.layout.busca_valorizacao_os_activity);

        etBuscaClienteNome = (EditText) findViewById(R.id.etBuscaClienteNome);
        etBuscaCodigoOs = (EditText) findViewById(R.id.etBuscaCodigoOs);
        etBuscaPlaca = (EditText) findViewById(R.id.etBuscaPlaca);
        etBuscaChassi = (EditText) findViewById(R.id.etBuscaChassiVeiculo);
        cbBuscaOsAberta = (CheckBox) findViewById(R.id.cbBuscaOsAberta);
        cbBuscaOsFechada = (CheckBox) findViewById(R.id.cbBuscaOsFechada);
        lvResultadosOs = (ListView) findViewById(R.id.lvResultadosOs);
        bBuscarOs = (Button) findViewById(R.id.bBuscarOs);
        // Disabled until some field or checkbox makes a search possible.
        bBuscarOs.setEnabled(false);

        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE
                | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionbar.setDisplayHomeAsUpEnabled(true);
        if (destinoFichaComplementar) {
            actionbar.setTitle("Ficha complementar de O.S.");
        } else {
            actionbar.setTitle("Visualização de O.S.");
        }

        if (PreferenceHelper.isViewDemo(getApplicationContext()))
            actionbar.setSubtitle("DEMO");

        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    private void setupAdapters() {
        // setup adapter of results listview
        buscarOsAdapter = new BuscarOsAdapter(this, destinoFichaComplementar);
        lvResultadosOs.setAdapter(buscarOsAdapter);
    }

    private void setupListeners() {
        etBuscaClienteNome.setTag(TAG_NOME);
        etBuscaCodigoOs.setTag(TAG_CODIGO_OS);
        etBuscaPlaca.setTag(TAG_PLACA);
        etBuscaChassi.setTag(TAG_CHASSI);
        cbBuscaOsAberta.setTag(TAG_OS_ABERTA);
        cbBuscaOsFechada.setTag(TAG_OS_FECHADA);

        // Each watcher recolours its own field and then recomputes the button from all four
        // fields.
        etBuscaClienteNome.addTextChangedListener(new HabilitarBusca(etBuscaClienteNome));
        etBuscaCodigoOs.addTextChangedListener(new HabilitarBusca(etBuscaCodigoOs));
        etBuscaPlaca.addTextChangedListener(new HabilitarBusca(etBuscaPlaca));
        etBuscaChassi.addTextChangedListener(new HabilitarBusca(etBuscaChassi));

        // The plate field gets a second watcher from the library, added after HabilitarBusca.
        etBuscaPlaca.addTextChangedListener(new PlacaTextWatcher(etBuscaPlaca));

        bBuscarOs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard before the search starts.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                try {

                    // Each search restarts from the first result.
                    inicio = 1;

                    buscarOsChamada = new BuscarOsChamada();
                    buscarOsChamada.setCodigoOs(etBuscaCodigoOs.getText().toString());
                    buscarOsChamada.setFilial(HONDAMobile.getFilial());
                    buscarOsChamada.setNomeCliente(etBuscaClienteNome.getText().toString());
                    // Dashes are removed from the plate before it is sent.
                    buscarOsChamada.setPlaca(etBuscaPlaca.getText().toString().replace("-", ""));
                    buscarOsChamada.setChassi(etBuscaChassi.getText().toString());

                    String status = "";

                    // Both boxes or neither give an empty status; only the open box gives "A",
                    // only the closed box gives "E". Example: open checked, closed unchecked gives
                    // "A".
                    if ((buscaOsAberta && buscaOsFechada) || (!buscaOsAberta && !buscaOsFechada))
                        status = "";
                    else if (buscaOsAberta)
                        status = "A";
                    else if (buscaOsFechada)
                        status = "E";

                    buscarOsChamada.setStatus(status);

                    intervaloResultado = new IntervaloResultado();
                    intervaloResultado.setInicio(String.valueOf(inicio));
                    intervaloResultado.setQuantidade(String.valueOf(quantidade));
                    buscarOsChamada.setIntervaloResultado(intervaloResultado);

                    // The request JSON is built from buscarOsChamada; the message depends on the
                    // mode.
                    buscarOsTask = new PostTask(buscarValorizacaoOsActivity, listener, buscarOsChamada.toJson().toString(), Service.Operation.BUSCAR_OS, destinoFichaComplementar ?
                            BUSCANDO_OS_MSG : BUSCANDO_VALORIZACOES_MSG);
                    buscarOsTask.execute();

                } catch (Exception e) {
                    // Any exception while building or starting the request is shown through
                    // ErrorHandler instead of being thrown.
                    ErrorHandler.handle(fragManager, e);
                }
            }
        });

        // Both boxes start unchecked, matching the false flags, before their listeners are
        // attached.
        cbBuscaOsAberta.setChecked(buscaOsAberta);
        cbBuscaOsAberta.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking a box enables search, unless both boxes are then checked and every
                // text field is empty, as in the other listener. Unchecking recomputes from the
                // text fields only, since habilitarBotaoDeBusca ignores the boxes.
                if (isChecked) {
                    buscaOsAberta = isChecked;
                    bBuscarOs.setEnabled(true);

                    if (etBuscaClienteNome.getText().toString().isEmpty() &&
                            etBuscaChassi.getText().toString().isEmpty() &&
                            etBuscaCodigoOs.getText().toString().isEmpty() &&
                            etBuscaPlaca.getText().toString().isEmpty() &&
                            cbBuscaOsFechada.isChecked()) {
                        bBuscarOs.setEnabled(false);
                    }

                } else {
                    buscaOsAberta = isChecked;
                    habilitarBotaoDeBusca();
                }
            }
        });

        cbBuscaOsFechada.setChecked(buscaOsFechada);
        cbBuscaOsFechada.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same rule as the open-box listener with the two boxes swapped.
                if (isChecked) {
                    buscaOsFechada = isChecked;
                    bBuscarOs.setEnabled(true);

                    if (etBuscaClienteNome.getText().toString().isEmpty() &&
                            etBuscaChassi.getText().toString().isEmpty() &&
                            etBuscaCodigoOs.getText().toString().isEmpty() &&
                            etBuscaPlaca.getText().toString().isEmpty() &&
                            cbBuscaOsAberta.isChecked()) {
                        bBuscarOs.setEnabled(false);
                    }

                } else {
                    buscaOsFechada = isChecked;
                    habilitarBotaoDeBusca();
                }
            }
        });
    }

    /**
     * Needs more than two non-blank characters: "Ana" passes, " Al " trims to "Al" and fails.
     */
    private boolean validarNome(String nome) {
        return nome.trim().length() > 2;
    }

    /**
     * Any non-blank code passes.
     */
    private boolean validarCodigoOs(String codigoOs) {
        return codigoOs.trim().length() >= 1;
    }

    /**
     * Counts the raw text, dash included, before the dash removal done at search time; only
     * exactly 8 characters pass.
     */
    private boolean validarPlaca(String placa) {
        return placa.length() == 8;
    }

    /**
     * Any non-blank chassis passes.
     */
    private boolean validarChassi(final String chassi) {
        return !chassi.trim().isEmpty();
    }

    /**
     * One valid field is enough to enable searching; the checkboxes are not read, so a call from
     * here can disable the button even while a box is checked.
     */
    private void habilitarBotaoDeBusca() {
        if (validarNome(etBuscaClienteNome.getText().toString()) ||
                validarCodigoOs(etBuscaCodigoOs.getText().toString()) ||
                validarPlaca(etBuscaPlaca.getText().toString()) ||
                validarChassi(etBuscaChassi.getText().toString())) {
            bBuscarOs.setEnabled(true);
        } else
            bBuscarOs.setEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu
        getMenuInflater()
                .inflate(R.menu.action_bar_busca_busca_os_valorizacao_activity, menu);
        // Setup menu button
        menuItem = menu.findItem(R.id.notificacoes_actbar);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Setup notifications view
        try {
            // Loads notifications from the local database into the stored menu item each time the
            // menu is prepared.
            NotificacaoController.carregarNotificacoes(ldmApp.getDatabaseManager(), menuItem);

        } catch (JSONException e) {
            ErrorHandler.handle(fragManager, e);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.notificacoes_actbar:
                try {
                    // Tapping the notification item marks them read through the same stored menu
                    // item.
                    NotificacaoController.marcarNotificacoesComoLidas(ldmApp.getDatabaseManager(), menuItem);

                } catch (JSONException e) {
                    ErrorHandler.handle(fragManager, e);
                }
                break;

            case R.id.ajuda_actbar:
                ActionBarManager.help(fragManager, "Ajuda da Visualização de O.S.");
                break;

            case R.id.configuracoes_actbar:
                ActionBarManager.config(ldmApp.getConfigClass(), buscarValorizacaoOsActivity, false);
                // Records this class as the caller for the configuration screen.
                ConfiguracaoActivity.setChamador(getClass().getName());
                break;

            case R.id.sair_actbar:
                ActionBarManager.exit(ldmApp.getLoginClass(), buscarValorizacaoOsActivity);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onTaskFinished(String result, Object data, Service.Operation operation, boolean sucesso) {
        // check operation
        if (operation == Service.Operation.BUSCAR_OS) {

            if (sucesso) {
                // check server response
                if (result != null) {
                    try {
                        JSONObject response = new JSONObject(result);
                        BuscarOsResposta buscarOsResposta = new BuscarOsResposta(response);

                        // An error code of 0 means success; any other code is wrapped in a
                        // ServiceException and shown.
                        if (buscarOsResposta.getResposta().getErro() == 0) {
                            // carrega dados da resposta do servidor
                            if (PreferenceHelper.isViewDemo(this))

                                if ((cbBuscaOsAberta.isChecked() && !cbBuscaOsFechada.isChecked())) {
                                    ArrayList<OrdemServico> ordensServicoAberta = new ArrayList<>();

                                    for (OrdemServico ordemServico : buscarOsResposta.getOrdensServico())
                                        if (ordemServico.getStatus().equals("A"))
                                            ordensServicoAberta.add(ordemServico);

                                    buscarOsAdapter.setOrdensServico(ordensServicoAberta);

                                } else if (!cbBuscaOsAberta.isChecked() && (cbBuscaOsFechada.isChecked())) {
                                    ArrayList<OrdemServico> ordensServicoFechada = new ArrayList<>();

                                    for (OrdemServico ordemServico : buscarOsResposta.getOrdensServico())
                                        if (ordemServico.getStatus().equals("E"))
                                            ordensServicoFechada.add(ordemServico);

                                    buscarOsAdapter.setOrdensServico(ordensServicoFechada);

                                } else
                                    buscarOsAdapter.setOrdensServico(buscarOsResposta.getOrdensServico());

                            else {
                                // Outside demo mode an empty result shows a toast and clears the
                                // previous rows.
                                if (buscarOsResposta.getOrdensServico() != null && buscarOsResposta.getOrdensServico().isEmpty()) {
                                    Toast.makeText(this, "Nenhum dado encontrado.", Toast.LENGTH_SHORT).show();
                                }
                                buscarOsAdapter.setOrdensServico(buscarOsResposta.getOrdensServico());
                            }

                            // Required because setOrdensServico only swaps the list reference.
                            buscarOsAdapter.notifyDataSetChanged();

                        } else {
                            // trata exceções
                            ErrorHandler.handle(fragManager,
                                    new ServiceException(buscarOsResposta.getResposta()));
                        }
                    } catch (Exception e) {
                        ErrorHandler.handle(fragManager, e);
                    }
                } else {
                    // A successful task with a null body is reported as a missing server reply.
                    ErrorHandler.handle(fragManager,
                            new Exception("Sem reposta do servidor."));
                }
            }
        }
    }

    /**
     * Text watcher for one field: colours the text black when that field's validator passes and
     * red otherwise, then recomputes the search button.
     */
    private class HabilitarBusca implements TextWatcher {

        private EditText et;

        public HabilitarBusca(EditText et) {
            this.et = et;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The == test works only because each field's tag is the same constant object that
            // setupListeners assigned.
            if ((et.getTag() == TAG_NOME && validarNome(et.getText().toString())) ||
                    (et.getTag() == TAG_CODIGO_OS && validarCodigoOs(et.getText().toString())) ||
                    (et.getTag() == TAG_PLACA && validarPlaca(et.getText().toString())) ||
                    (et.getTag() == TAG_CHASSI && validarChassi(et.getText().toString()))) {
                et.setTextColor(Color.BLACK);
            } else {
                et.setTextColor(Color.RED);
            }

            // Recomputed after every edit, so clearing the last valid field disables the button
            // even if a checkbox is checked.
            habilitarBotaoDeBusca();

        }
    }
}
