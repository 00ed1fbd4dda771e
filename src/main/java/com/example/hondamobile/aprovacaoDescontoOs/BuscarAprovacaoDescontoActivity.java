/*
 * Screen that lists service-order discount requests for the current branch and shows the items of
 * the selected one. On creation it sends a discount search with every filter empty, and the reply
 * fills the upper list. If that list has any rows, the first row is selected and a second request
 * loads its items into the lower list. The four search fields enable the search button while any
 * of them holds a valid value; each search replaces the upper list and reloads the items of its
 * first row. All requests run through PostTask and come back to onTaskFinished, told apart by
 * their operation. Every request builder overwrites the shared buscarDescontoOsChamada field.
 */
package com.example.hondamobile.aprovacaoDescontoOs;

import static linx.lib.util.net.Service.Operation.BUSCAR_DESCONTOS_OS;
import static linx.lib.util.net.Service.Operation.BUSCAR_ITENS_DESCONTOS_OS;

import androidx.appcompat.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.hondamobile.R;
import com.example.hondamobile.configuracoes.ConfiguracaoActivity;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;

import java.util.ArrayList;

import linx.lib.model.aprovacaoDesconto.BuscarDescontoOsChamada;
import linx.lib.model.aprovacaoDesconto.BuscarDescontoOsResposta;
import linx.lib.model.aprovacaoDesconto.BuscarItensDescontoOsResposta;
import linx.lib.model.aprovacaoDesconto.DescontoOrdemServico;
import linx.lib.model.aprovacaoDesconto.ItemDesconto;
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

public class BuscarAprovacaoDescontoActivity extends AppCompatActivity implements OnPostTaskListener {

    /**
     * Tag values that mark which search field a HabilitarBusca watcher is attached to; the watcher
     * compares tags by reference, so fields must be tagged with these exact constants.
     */
    private static final String TAG_NOME = "nome";
    private static final String TAG_CODIGO_OS = "codigoOs";
    private static final String TAG_PLACA = "placa";
    private static final String TAG_SOLICITANTE = "solicitante";
    private static final String BUSCANDO_ITENS_DESCONTO_MSG = "Buscando itens do desconto...";
    private static final String BUSCANDO_DESCONTOS_MSG = "Buscando descontos...";
    /**
     * Notification entry of the action bar menu, captured in onCreateOptionsMenu so later menu
     * callbacks can update it.
     */
    private MenuItem menuItem;

    private EditText etBuscaClienteNome, etBuscaCodigoOs, etBuscaPlaca, etBuscaSolicitante;
    private ListView lvResultadosDescontos, lvResultadosItensDescontos;
    private Button bBuscarOs;
    private Activity buscarAprovacaoDescontoActivity;
    /**
     * Last request built, by a typed search, the initial load, a row click or
     * carregarPrimeiroItem; adicionaOsNaLista resends whatever is stored here.
     */
    private BuscarDescontoOsChamada buscarDescontoOsChamada;
    private PostTask buscarDescontoTask, buscarItensDescontoTask;
    private OnPostTaskListener listener;
    private BuscarAprovacaoDescontoAdapter buscarAprovacaoDescontoAdapter;
    private BuscarAprovacaoItemDescontoAdapter buscarAprovacaoItemDescontoAdapter;
    private ArrayList<ItemDesconto> itensDesconto;
    /**
     * Discount row whose items were last requested, either the clicked row or row 0 after a
     * search.
     */
    private DescontoOrdemServico desconto;
    private LinearLayout llChecklistDivisor, llBuscaDescontos;
    private ImageView ivChecklistDivisorSeta;
    private FrameLayout flChecklistLinhaHorizontal;
    private HondaMobileApp ldmApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so anonymous listeners below can pass the activity where their own this would be
        // the listener object.
        buscarAprovacaoDescontoActivity = this;
        ldmApp = (HondaMobileApp) getApplication();
        itensDesconto = new ArrayList<>();

        // Must be set before setupView, because setupView already starts the first request and
        // hands this listener to PostTask.
        listener = this;

        setupView();
        setupListeners();
    }

    /**
     * Função que inicializa os componentes da view e carrega os descontos
     */
    private void setupView() {
        setContentView(R.layout.busca_aprovacao_desconto_activity);

        etBuscaClienteNome = findViewById(R.id.etBuscaClienteNome);
        etBuscaCodigoOs = findViewById(R.id.etBuscaCodigoOs);
        etBuscaPlaca = findViewById(R.id.etBuscaPlaca);
        etBuscaSolicitante = findViewById(R.id.etBuscaSolicitante);
        lvResultadosDescontos = findViewById(R.id.lvResultadosDescontos);
        lvResultadosItensDescontos = findViewById(R.id.lvItensDescontos);
        bBuscarOs = findViewById(R.id.bBuscarOs);
        llChecklistDivisor = findViewById(R.id.llChecklistDivisor);
        llBuscaDescontos = findViewById(R.id.llBuscaDescontos);
        ivChecklistDivisorSeta = findViewById(R.id.ivChecklistDivisorSeta);
        flChecklistLinhaHorizontal = findViewById(R.id.fl_checklist_divisor);

        // Starts with the search panel collapsed, the arrow pointing down and the search button
        // disabled until some field passes its check.
        llBuscaDescontos.setVisibility(View.GONE);
        ivChecklistDivisorSeta.setImageResource(R.drawable.seta_baixo);
        bBuscarOs.setEnabled(false);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE
                | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Aprovação de Descontos");
        if (PreferenceHelper.isViewDemo(getApplicationContext())) {
            actionBar.setSubtitle("DEMO");
        }

        /* Garante que por padrão o teclado não será exibido */
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Runs before setupListeners; the request is asynchronous, so its reply arrives after the
        // listeners are in place.
        carregarDescontos();
    }

    /**
     * Função que inicializa os listers dos componentes da UI
     */
    private void setupListeners() {
        // These tags are what HabilitarBusca checks to choose which validation applies to its
        // field.
        etBuscaClienteNome.setTag(TAG_NOME);
        etBuscaCodigoOs.setTag(TAG_CODIGO_OS);
        etBuscaPlaca.setTag(TAG_PLACA);
        etBuscaSolicitante.setTag(TAG_SOLICITANTE);

        etBuscaClienteNome.addTextChangedListener(new HabilitarBusca(etBuscaClienteNome));
        etBuscaCodigoOs.addTextChangedListener(new HabilitarBusca(etBuscaCodigoOs));
        etBuscaPlaca.addTextChangedListener(new HabilitarBusca(etBuscaPlaca));
        etBuscaSolicitante.addTextChangedListener(new HabilitarBusca(etBuscaSolicitante));

        // Second watcher on the plate field; it runs on each change alongside the HabilitarBusca
        // watcher added above.
        etBuscaPlaca.addTextChangedListener(new PlacaTextWatcher(etBuscaPlaca));

        bBuscarOs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Builds the search from the typed filters plus the current branch; empty
                    // fields are sent as empty strings.
                    buscarDescontoOsChamada = new BuscarDescontoOsChamada();
                    buscarDescontoOsChamada.setCodigoOs(etBuscaCodigoOs.getText().toString());
                    buscarDescontoOsChamada.setFilial(HONDAMobile.getFilial());
                    buscarDescontoOsChamada.setNomeCliente(etBuscaClienteNome.getText().toString());
                    // The hyphen counted by validarPlaca is removed here, so "ABC-1234" is sent as
                    // "ABC1234".
                    buscarDescontoOsChamada.setPlaca(etBuscaPlaca.getText().toString().replace("-", ""));
                    buscarDescontoOsChamada.setSolicitante(etBuscaSolicitante.getText().toString());

                    buscarDescontoTask = new PostTask(buscarAprovacaoDescontoActivity, listener,
                            buscarDescontoOsChamada.toJson().toString(), BUSCAR_DESCONTOS_OS, BUSCANDO_DESCONTOS_MSG);
                    buscarDescontoTask.execute();
                } catch (Exception error) {
                    // Failures while building the JSON or starting the task are shown through
                    // ErrorHandler instead of reaching the caller.
                    ErrorHandler.handle(getFragmentManager(), error);
                }
            }
        });

        lvResultadosDescontos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The adapter was created by the last successful discount search, so a click
                    // can only follow a reply that filled the list. The item request is built from
                    // the clicked row's fields, not from the search boxes.
                    desconto = (DescontoOrdemServico) buscarAprovacaoDescontoAdapter.getItem(position);
                    // Records the selection; the item reply later refreshes the discount list so
                    // the highlight is redrawn.
                    buscarAprovacaoDescontoAdapter.setSelectedItemPosition(position);
                    buscarDescontoOsChamada = new BuscarDescontoOsChamada();
                    buscarDescontoOsChamada.setCodigoOs(desconto.getCodigoOs());
                    buscarDescontoOsChamada.setFilial(HONDAMobile.getFilial());
                    buscarDescontoOsChamada.setNomeCliente(desconto.getNomeCliente());
                    buscarDescontoOsChamada.setPlaca(desconto.getPlaca());
                    buscarDescontoOsChamada.setSolicitante(desconto.getSolicitante());

                    buscarItensDescontoTask = new PostTask(buscarAprovacaoDescontoActivity, listener,
                            buscarDescontoOsChamada.toJson().toString(), BUSCAR_ITENS_DESCONTOS_OS,
                            BUSCANDO_ITENS_DESCONTO_MSG);
                    buscarItensDescontoTask.execute();
                } catch (Exception error) {
                    ErrorHandler.handle(getFragmentManager(), error);
                }
            }
        });

        llChecklistDivisor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the panel: a hidden panel is expanded, a visible one is collapsed.
                if (llBuscaDescontos.getVisibility() == View.GONE)
                    expandirChecklist(false);
                else
                    expandirChecklist(true);
            }
        });
    }

    /**
     * Função responsável por expandir e contrair o campo de pesquisa,
     * @param closeChecklist - boolean que representa se o checklist deve ser colapsado
     */
    public void expandirChecklist(boolean closeChecklist) {
        // Acts only when the requested state differs from the current one; asking to collapse an
        // already hidden panel, or to expand a visible one, changes nothing. Collapsing is
        // instant, while expanding slides the panel, the divider line and the arrow in before
        // showing the panel and flipping the arrow up.
        if (closeChecklist && llBuscaDescontos.getVisibility() == View.VISIBLE) {
            llBuscaDescontos.setVisibility(View.GONE);
            ivChecklistDivisorSeta.setImageResource(R.drawable.seta_baixo);
        } else if (!closeChecklist && llBuscaDescontos.getVisibility() == View.GONE) {

            Animation animationslide = AnimationUtils.loadAnimation(buscarAprovacaoDescontoActivity,
                    R.drawable.set_slide_down_from_top_animation);
            llBuscaDescontos.startAnimation(animationslide);
            flChecklistLinhaHorizontal.startAnimation(animationslide);
            ivChecklistDivisorSeta.startAnimation(animationslide);

            llBuscaDescontos.setVisibility(View.VISIBLE);
            ivChecklistDivisorSeta.setImageResource(R.drawable.seta_cima);
        }
    }

    /*
     * Carrega os descontos enviando todos parâmetros vazios
     */
    public void carregarDescontos() {
        try {
            buscarDescontoOsChamada = new BuscarDescontoOsChamada();
            // Only the branch is filled, so the first load asks for every discount without a
            // filter.
            buscarDescontoOsChamada.setCodigoOs("");
            buscarDescontoOsChamada.setFilial(HONDAMobile.getFilial());
            buscarDescontoOsChamada.setNomeCliente("");
            buscarDescontoOsChamada.setPlaca("");
            buscarDescontoOsChamada.setSolicitante("");

            buscarDescontoTask = new PostTask(buscarAprovacaoDescontoActivity, listener,
                    buscarDescontoOsChamada.toJson().toString(), BUSCAR_DESCONTOS_OS, BUSCANDO_DESCONTOS_MSG);
            buscarDescontoTask.execute();
        }catch (Exception error){
            ErrorHandler.handle(getFragmentManager(), error);
        }
    }

    /**
     * Validações dos campos de busca
     */
    private boolean validarNome(String nome) {
        // Name needs more than two characters after trimming: "Ana" passes, "Al" and "  Al " fail.
        return nome.trim().length() > 2;
    }

    private boolean validarCodigoOs(String codigoOs) {
        // Any non-blank code passes, so "7" enables the search.
        return codigoOs.trim().length() >= 1;
    }

    /**
     * Only length is checked, not the pattern: "ABC-1234" has eight characters including the
     * hyphen, while "ABC1234" has seven and fails.
     */
    private boolean validarPlaca(String placa) {
        /* Adequado ao padrão ABC-1234 */
        return placa.length() == 8;
    }

    private boolean validarSolicitante(String solicitante) {
        // Any non-blank requester passes.
        return !solicitante.trim().isEmpty(); // não vazio
    }

    /**
     * Se algum dos campos for válido o botão para buscar deve ser habilitado
     */
    private void habilitarBotaoDeBusca() {
        // Reads all four fields each time, so the button reflects the whole form, not just the
        // field that changed. Example: name "Jo" (two characters), plate "ABC-123" (seven), code
        // and requester empty gives four failed checks and a disabled button; typing one more name
        // letter enables it.
        if (validarNome(etBuscaClienteNome.getText().toString())
                || validarCodigoOs(etBuscaCodigoOs.getText().toString())
                || validarPlaca(etBuscaPlaca.getText().toString())
                || validarSolicitante(etBuscaSolicitante.getText().toString())) {
            bBuscarOs.setEnabled(true);
        } else {
            bBuscarOs.setEnabled(false);
        }
    }

    /**
     * Modifica a cor do texto, sem mensagem de erro
     */
    private class HabilitarBusca implements TextWatcher {

        /**
         * Field this watcher belongs to; its tag selects which validation applies.
         */
        private EditText et;

        public HabilitarBusca(EditText et) {
            this.et = et;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Tags are compared with ==, which matches because setupListeners stores these same
            // constant objects. A field without one of the four tags always turns red.
            if ((et.getTag() == TAG_NOME && validarNome(et.getText().toString())) ||
                    (et.getTag() == TAG_CODIGO_OS && validarCodigoOs(et.getText().toString())) ||
                    (et.getTag() == TAG_PLACA && validarPlaca(et.getText().toString())) ||
                    (et.getTag() == TAG_SOLICITANTE && validarSolicitante(et.getText().toString())))
                et.setTextColor(Color.BLACK);
            else
                et.setTextColor(Color.RED);

            // After recoloring the field, the button state is recomputed over all four fields.
            habilitarBotaoDeBusca();

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.action_bar_aprovacao_desconto_activity, menu);
        menuItem = menu.findItem(R.id.notificacoes_actbar);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            // Refreshes the notification entry each time the menu is prepared, using the item
            // saved in onCreateOptionsMenu.
            NotificacaoController.carregarNotificacoes(ldmApp.getDatabaseManager(), menuItem);
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like the back button.
                onBackPressed();
                break;
            case R.id.ajuda_actbar:
                ActionBarManager.help(getFragmentManager(), "Ajuda da Valorização de O.S.");
                break;
            case R.id.configuracoes_actbar:
                ActionBarManager.config(ldmApp.getConfigClass(), buscarAprovacaoDescontoActivity, false);

                // Records this class as the caller after the settings screen is requested.
                ConfiguracaoActivity.setChamador(getClass().getName());
                break;
            case R.id.notificacoes_actbar:
                try {
                    // Uses the saved menu field rather than the parameter; both refer to the
                    // notification entry in this case.
                    NotificacaoController.marcarNotificacoesComoLidas(ldmApp.getDatabaseManager(), this.menuItem);
                } catch (JSONException e) {
                    ErrorHandler.handle(getFragmentManager(), e);
                }
                break;
            case R.id.sair_actbar:
                ActionBarManager.exit(ldmApp.getLoginClass(), buscarAprovacaoDescontoActivity);
                break;
            default:
                // Unknown items go to the superclass, whose result is returned; every handled item
                // returns true below.
                return super.onOptionsItemSelected(menuItem);
        }

        return true;
    }

    @Override
    public void onTaskFinished(String response, Object param, Service.Operation operation, boolean success) {

        // Replies with success false are ignored by both branches here; only successful replies
        // are parsed.
        if (operation == BUSCAR_DESCONTOS_OS && success) {
            if (response != null) {
                try {
                    JSONObject responseJson = new JSONObject(response);
                    BuscarDescontoOsResposta resposta = new BuscarDescontoOsResposta(responseJson);

                    // An error code of 0 means the server accepted the search; any other code is
                    // wrapped in a ServiceException and shown.
                    if (resposta.getResposta().getErro() == 0) {
                        // Each search builds a new adapter, replacing the previous list and its
                        // selection.
                        buscarAprovacaoDescontoAdapter = new BuscarAprovacaoDescontoAdapter(buscarAprovacaoDescontoActivity, resposta.getDescontos());
                        lvResultadosDescontos.setAdapter(buscarAprovacaoDescontoAdapter);

                        // With one or more results the first row's items are requested
                        // automatically, starting a second request. With zero results the items
                        // list is not touched and keeps whatever it showed before.
                        if (resposta.getDescontos().size() >= 1) {
                            carregarPrimeiroItem();
                        }

                        buscarAprovacaoDescontoAdapter.notifyDataSetChanged();
                    } else {
                        ErrorHandler.handle(getFragmentManager(), new ServiceException(resposta.getResposta()));
                    }
                } catch (Exception error) {
                    // Malformed JSON or a failure while parsing the model lands here and is shown
                    // through ErrorHandler.
                    ErrorHandler.handle(getFragmentManager(), error);
                }
            } else {
                // A successful task with a null body is reported as a missing server reply.
                ErrorHandler.handle(getFragmentManager(), new Exception("Sem reposta do servidor."));
            }
        }

        if (operation == BUSCAR_ITENS_DESCONTOS_OS && success) {
            if (response != null) {
                try {
                    JSONObject responseJson = new JSONObject(response);
                    BuscarItensDescontoOsResposta resposta = new BuscarItensDescontoOsResposta(responseJson);

                    if (resposta.getResposta().getErro() == 0) {
                        // The items list gets a new adapter on each reply, replacing the items of
                        // the previously selected discount.
                        buscarAprovacaoItemDescontoAdapter = new BuscarAprovacaoItemDescontoAdapter(buscarAprovacaoDescontoActivity, resposta.getItensDesconto());
                        lvResultadosItensDescontos.setAdapter(buscarAprovacaoItemDescontoAdapter);
                        // Also refreshes the discount list so the selection set by the click or by
                        // carregarPrimeiroItem is redrawn.
                        buscarAprovacaoDescontoAdapter.notifyDataSetChanged();
                        buscarAprovacaoItemDescontoAdapter.notifyDataSetChanged();
                    } else {
                        ErrorHandler.handle(getFragmentManager(), new ServiceException(resposta.getResposta()));
                    }
                } catch (Exception error) {
                    ErrorHandler.handle(getFragmentManager(), error);
                }
            } else {
                ErrorHandler.handle(getFragmentManager(), new Exception("Sem reposta do servidor."));
            }
        }
    }

    /*
     * Carrega os itens do primeiro desconto da lista, essa função é chamada caso
     * existam descontos
     */
    public void carregarPrimeiroItem() {
        try {
            // Called only when the new list has at least one row, so position 0 exists. It marks
            // that row selected and requests its items as a click on it would.
            buscarAprovacaoDescontoAdapter.setSelectedItemPosition(0);
            desconto = (DescontoOrdemServico) buscarAprovacaoDescontoAdapter.getItem(0);
            buscarDescontoOsChamada = new BuscarDescontoOsChamada();
            buscarDescontoOsChamada.setCodigoOs(desconto.getCodigoOs());
            buscarDescontoOsChamada.setFilial(HONDAMobile.getFilial());
            buscarDescontoOsChamada.setNomeCliente(desconto.getNomeCliente());
            buscarDescontoOsChamada.setPlaca(desconto.getPlaca());
            buscarDescontoOsChamada.setSolicitante(desconto.getSolicitante());

            buscarItensDescontoTask = new PostTask(buscarAprovacaoDescontoActivity, listener,
                    buscarDescontoOsChamada.toJson().toString(), BUSCAR_ITENS_DESCONTOS_OS,
                    BUSCANDO_ITENS_DESCONTO_MSG);
            buscarItensDescontoTask.execute();
        } catch (Exception error) {
            ErrorHandler.handle(getFragmentManager(), error);
        }
    }

    /**
     * Refaz a busca de descontos com a última chamada montada.
     */
    protected void adicionaOsNaLista() {
        try {
            // Resends the last request stored in buscarDescontoOsChamada as a discount search. If
            // that was an item request, the stored discount's code, name, plate and requester
            // become the search filters.
            buscarDescontoTask = new PostTask(this, listener, buscarDescontoOsChamada
                    .toJson().toString(), BUSCAR_DESCONTOS_OS, BUSCANDO_DESCONTOS_MSG);
        }catch (Exception error){
            ErrorHandler.handle(getFragmentManager(), error);
        }

        try {
            // Building and executing the task are reported separately through ErrorHandler.
            buscarDescontoTask.execute();
        } catch (Exception error) {
            ErrorHandler.handle(getFragmentManager(), error);
        }
    }

}
