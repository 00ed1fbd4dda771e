/*
 * Shows the main menu after login. It restores the saved login reply from the local database,
 * fills three icon grids with feature entries, and lets the user pick a branch in a spinner.
 * Picking a branch enables grid entries from that branch's feature ids and saves that branch as
 * the default in a rewritten login record, and tapping an icon opens the activity tied to that
 * entry. At startup and from the action bar, it posts the database version to an update service
 * and compares version numbers with the reply. When those show a newer build, it offers a popup
 * that downloads the package to external storage.
 */
package com.example.hondamobile.dashboard;

import android.Manifest;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import br.linx.dmscore.util.DMSErrorHandler;
import br.linx.dmscore.util.IOUtilities;

import com.example.hondamobile.R;
import com.example.hondamobile.checkin.CarregamentoCamposCheckinActivity;
import com.example.hondamobile.configuracoes.ConfiguracaoActivity;
import com.example.hondamobile.fichaAtendimento.BuscaClienteFichaAtendimentoActivity;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;
import com.example.hondamobile.inspecao.DashboardInspecao;
import com.example.hondamobile.login.LoginActivity;
import com.example.updatelib.DownloadUpdate;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import linx.lib.model.configuracao.Set;
import linx.lib.model.empresaRevenda.Filial;
import linx.lib.model.general.Funcionalidade;
import linx.lib.model.general.ValidadeOperacao;
import linx.lib.model.login.RespostaLogin;
import linx.lib.util.ErrorHandler;
import linx.lib.util.NotificacaoController;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.csharp.HttpRequestC;
import linx.lib.util.ui.ActionBarManager;
import linx.lib.util.ui.BaseOnClickListener;
import linx.lib.util.ui.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three grid adapters are built once in onCreate and reconfigured by
 * atualizarListaFuncionalidades each time a branch is picked, so they must exist before the
 * spinner reports a selection.
 */
public class DashboardActivity extends AppCompatActivity {
    /**
     * Application object cast in onCreate; it supplies the database manager used for the login
     * record and notifications, and the login and settings classes used by the action bar.
     */
    private HondaMobileApp ldmApp;

    /**
     * Parsed from the stored "efetuarLogin" record; its user and branch list feed the user label,
     * the spinner and the record written back on each branch change.
     */
    private RespostaLogin respostaLogin;

    /**
     * Set only in onCreateOptionsMenu, so it is null until the options menu has been built; the
     * notification calls read it.
     */
    private MenuItem menuItem;

    private GridView gvFuncionalidadesVeiculos;
    private DashboardGridAdapter dashboardGridAdapterVeiculos;

    /**
     * Assigned near the end of onCreate, before atualizaApk runs, because the update callbacks
     * show their dialogs through it.
     */
    private FragmentManager fragManager;

    private GridView gvFuncionalidadesPosVendas;
    /**
     * Replaced on each buildPopupAtualiza call; the popup's button handlers dismiss whichever
     * dialog is current.
     */
    private Dialog enviaDialog;
    private DashboardGridAdapter dashboardGridAdapterPosVendas;

    private GridView gvFuncionalidadesGerencial;
    private DashboardGridAdapter dashboardGridAdapterGerencial;

    private TextView tvFuncionalidadesPosVendas;

    private TextView tvFuncionalidadesVeiculos;

    private TextView tvFuncionalidadesGerencial;
    /**
     * A first downloader is made in onCreate; the popup's confirm button replaces it with a new
     * one before each download.
     */
    private DownloadUpdate update;
    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult.
     */
    private int REQUEST_PERMISSIONS_CODE = 120;
    private int permissaoRetry = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_activity);

        // pega variavel de estado da aplicacao
        ldmApp = (HondaMobileApp) getApplication();
        update = new DownloadUpdate(this, this, "br.com.linx.mercedesbenz");
        // The permission request is asynchronous; setup below continues at once, and the answer
        // arrives later in onRequestPermissionsResult.
        requestPermissions();

        // The login reply lives under the operation key "efetuarLogin"; the spinner handler
        // rewrites the same key, so both places must agree on it.
        ValidadeOperacao aOperacao = ldmApp.getDatabaseManager().getValidadeOperacaoByOperacao("efetuarLogin");
        if (aOperacao != null) {
            try {
                // A parse failure is only printed here, leaving respostaLogin null so the second
                // attempt further down retries the read.
                respostaLogin = new RespostaLogin(aOperacao.getDados());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A missing record is reported through a dialog, but setup keeps going.
            ErrorHandler.handle(getFragmentManager(), new Exception("Erro na leitura do banco de dados"));
        }

        // personaliza barra de acao
        final ActionBar actionBar = getSupportActionBar();
        final LayoutInflater inflater = getLayoutInflater();
        // The custom action bar layout is inflated without a parent and holds the user name and
        // branch spinner looked up below.
        actionBar.setCustomView(inflater.inflate(R.layout.dashboard_actionbar, null));

        actionBar.setDisplayHomeAsUpEnabled(true);
        // setDisplayOptions with a single argument replaces the whole option mask, so after this
        // call only the custom view and home icon flags are in effect.
        actionBar.setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM
                        | ActionBar.DISPLAY_SHOW_HOME);

        // declara os objetos da tela
        gvFuncionalidadesVeiculos = (GridView) findViewById(R.id.gvFuncionalidadesVeiculos);
        gvFuncionalidadesPosVendas = (GridView) findViewById(R.id.gvFuncionalidadesPosVendas);
        gvFuncionalidadesGerencial = (GridView) findViewById(R.id.gvFuncionalidadesGerencial);
        tvFuncionalidadesPosVendas = (TextView) findViewById(R.id.tvFuncionalidadesPosVendas);
        tvFuncionalidadesVeiculos = (TextView) findViewById(R.id.tvFuncionalidadesVeiculos);
        tvFuncionalidadesGerencial = (TextView) findViewById(R.id.tvFuncionalidadesGerencial);

        try {
            // If building the map throws, the adapter stays null, the error dialog is shown and
            // the grid is given no adapter.
            dashboardGridAdapterVeiculos = new DashboardGridAdapter(this, criarMapaDeFuncionalidadesVeiculos());
        } catch (Exception e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }

        gvFuncionalidadesVeiculos.setAdapter(dashboardGridAdapterVeiculos);
        gvFuncionalidadesVeiculos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                // The clicked entry is read back through the grid's own adapter, whose getItem
                // returns the Funcionalidade at that position.
                Funcionalidade aFuncionalidade = (Funcionalidade) ((DashboardGridAdapter) arg0.getAdapter()).getItem(position);
                // Entries whose target is this dashboard open nothing, so tapping them is a no-op.
                if (aFuncionalidade.getActivity() != DashboardActivity.class) {
                    Intent aIntent = new Intent(v.getContext(), aFuncionalidade.getActivity());
                    startActivity(aIntent);
                }
            }
        });

        try {
            dashboardGridAdapterPosVendas = new DashboardGridAdapter(this, criarMapaDeFuncionalidadesPosVendas());
        } catch (Exception e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
        gvFuncionalidadesPosVendas.setAdapter(dashboardGridAdapterPosVendas);
        gvFuncionalidadesPosVendas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                Funcionalidade aFuncionalidade = (Funcionalidade) ((DashboardGridAdapter) arg0.getAdapter()).getItem(position);
                if (aFuncionalidade.getActivity() != DashboardActivity.class) {
                    Intent aIntent = new Intent(v.getContext(), aFuncionalidade.getActivity());
                    // Ids 7 and 15 both point at the same search activity; the boolean extra tells
                    // it which flow to run: id 15 sends true, id 7 sends false, and other ids send
                    // no extra.
                    if (aFuncionalidade.getIdFuncionalidade() == 15 || aFuncionalidade.getIdFuncionalidade() == 7) {
                        aIntent.putExtra("destinoFichaComplementar", ((aFuncionalidade.getIdFuncionalidade() == 15) ? true : false));
                    }
                    startActivity(aIntent);
                }
            }
        });
        try {
            dashboardGridAdapterGerencial = new DashboardGridAdapter(this, criarMapaDeFuncionalidadesGerencial());
        } catch (Exception e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
        gvFuncionalidadesGerencial.setAdapter(dashboardGridAdapterGerencial);
        gvFuncionalidadesGerencial.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                Funcionalidade aFuncionalidade = (Funcionalidade) ((DashboardGridAdapter) arg0.getAdapter()).getItem(position);
                if (aFuncionalidade.getActivity() != DashboardActivity.class) {
                    Intent aIntent = new Intent(v.getContext(), aFuncionalidade.getActivity());
                    startActivity(aIntent);
                }
            }
        });

        // Reloads the login record when the first parse failed or the reply carried no user,
        // because the user name and branch list below depend on it.
        if (respostaLogin == null || respostaLogin.getUsuario() == null) {
            aOperacao = ldmApp.getDatabaseManager().getValidadeOperacaoByOperacao("efetuarLogin");
            try {
                respostaLogin = new RespostaLogin(aOperacao.getDados());
            } catch (JSONException e) {
                ErrorHandler.handle(getFragmentManager(), e);
            }
        }

        final TextView tvUsuario = (TextView) findViewById(R.id.tvUsuario);
        tvUsuario.setText(respostaLogin.getUsuario().getNomeUsuario());

        // inicia o adapter para "Lista de Revendas"
        final Spinner sFiliais = (Spinner) findViewById(R.id.sFiliais);

        // The spinner lists the Filial objects from the login reply; ArrayAdapter shows each one
        // through its toString.
        final ArrayAdapter<Filial> aFilialAdapter =
                new ArrayAdapter<Filial>(this, R.layout.spinner_white_list_item, respostaLogin.getFiliais());
        sFiliais.setAdapter(aFilialAdapter);
        // Restores the position saved in the static holder by the last selection, so coming back
        // to the dashboard keeps the chosen branch; the spinner also reports its initial
        // selection, which runs the handler below and configures the grids at startup.
        sFiliais.setSelection(HONDAMobile.PosicaoSpinnerFilial);
        sFiliais.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {

                // The position indexes the same list that backs the adapter, so both must stay in
                // step.
                Filial revendaSelecionada = respostaLogin.getFiliais().get(position);
                atualizarListaFuncionalidades(revendaSelecionada);

                // Static holders keep the chosen branch and its spinner position for other screens
                // and for the next onCreate.
                HONDAMobile.FilialOnline = revendaSelecionada;
                // The error-reporting context uses the login reply's default branch together with
                // the current user, not revendaSelecionada directly.
                DMSErrorHandler.setInfo(respostaLogin.getFilialPadrao().getCodigoFilial(),
                        respostaLogin.getFilialPadrao().getNomeFilial(),
                        respostaLogin.getFilialPadrao().getBandeira(),
                        respostaLogin.getUsuario().getCodigoUsuario(),
                        respostaLogin.getUsuario().getNomeUsuario());
                HONDAMobile.PosicaoSpinnerFilial = position;

                // The rewritten record expires ten days from now: a branch picked on a given day
                // yields an expiry ten calendar days later, time of day unchanged.
                Calendar dataAtual = new GregorianCalendar();
                int dias = 10;
                dataAtual.add(Calendar.DAY_OF_YEAR, dias);

                // Exactly one branch, the one equal to the selection, ends up flagged as default,
                // and this flag is saved inside the login JSON below.
                for (Filial filial : respostaLogin.getFiliais()) {
                    if (filial.equals(revendaSelecionada)) {
                        filial.setPadrao(true);
                    } else {
                        filial.setPadrao(false);
                    }
                }
                try {
                    // Rewrites the login record with the updated default flags, the new expiry and
                    // the selected branch code; if saving fails, a dialog is shown, but the
                    // in-memory selection and the grids have already changed.
                    ValidadeOperacao aOperacao = new ValidadeOperacao("efetuarLogin",
                            respostaLogin.getUsuario().getCodigoUsuario(), respostaLogin.toJsonObject(), dataAtual.getTime(), revendaSelecionada.getCodigoFilial());
                    ldmApp.getDatabaseManager().updateValidadeOperacao(aOperacao);
                } catch (Exception e) {
                    ErrorHandler.handle(getFragmentManager(), e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });//OnItemSelectedListener

        final Spinner spinnerFiliais = (Spinner) findViewById(R.id.sFiliais);
        fragManager = getFragmentManager();

        // The automatic update check is skipped in demo mode.
        if (!PreferenceHelper.isViewDemo(this)) {
            try {
                atualizaApk();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // A "crashed" extra set to true shows a recovery notice; a null intent, a missing extra or
        // a false value shows nothing.
        final Intent aIntent = this.getIntent();
        if (aIntent != null)
            if (aIntent.hasExtra("crashed"))
                if (aIntent.getBooleanExtra("crashed", false))
                    DialogHelper.showOkDialog(fragManager, "Atenção",
                            "O aplicativo se recuperou de um erro inesperado e teve que ser reinicializado.\n\n" +
                                    "Se o problema persitir, entre em contato com o suporte.", null);
    }

    /**
     * Map keys are feature ids, matched later against the ids a branch allows. Id 1 is always
     * present; id 6 is added only when the development DMS preference equals the Set.DMS_APOLLO
     * key or demo view is on.
     */
    public Map<Integer, Funcionalidade> criarMapaDeFuncionalidadesVeiculos() throws Exception {
        final Map<Integer, Funcionalidade> aMap = new HashMap<Integer, Funcionalidade>();

        Funcionalidade aIconeDMS = new Funcionalidade(1, "Ficha de Atendimento", R.drawable.icone_ficha_atendimento, BuscaClienteFichaAtendimentoActivity.class);
        aMap.put(aIconeDMS.getIdFuncionalidade(), aIconeDMS);
        if (PreferenceHelper.getDevDms(getApplicationContext()).equals(Set.DMS_APOLLO.key()) || PreferenceHelper.isViewDemo(this)) {
            aIconeDMS = new Funcionalidade(6, "Aprovação de Proposta", R.drawable.icone_aprovacao_proposta, com.example.hondamobile.aprovacaoProposta.AprovacaoPropostaActivity.class);
            aMap.put(aIconeDMS.getIdFuncionalidade(), aIconeDMS);
        }
        return aMap;
    }

    /**
     * Holds six entries keyed by id; ids 7 and 15 share a target activity and are told apart by
     * the extra added in the grid's click handler.
     */
    public Map<Integer, Funcionalidade> criarMapaDeFuncionalidadesPosVendas() throws Exception {
        final Map<Integer, Funcionalidade> aMap = new HashMap<Integer, Funcionalidade>();

        Funcionalidade aIconeDMS = new Funcionalidade(5, "Check-In de Oficina", R.drawable.icone_checkin,
                CarregamentoCamposCheckinActivity.class);
        aMap.put(aIconeDMS.getIdFuncionalidade(), aIconeDMS);

        aIconeDMS = new Funcionalidade(2, "Inspeção do Veículo", R.drawable.ficha_inspecao, DashboardInspecao.class);
        aMap.put(aIconeDMS.getIdFuncionalidade(), aIconeDMS);

        aIconeDMS = new Funcionalidade(7, "Visualização de O.S.", R.drawable.ic_visualizacao_os, com.example.hondamobile.valorizacaoOS.BuscarValorizacaoActivity.class);
        aMap.put(aIconeDMS.getIdFuncionalidade(), aIconeDMS);

        aIconeDMS = new Funcionalidade(14, "Aprovação de Descontos O.S", R.drawable.ic_aprovacao_desconto, com.example.hondamobile.aprovacaoDescontoOs.AprovacaoDescontoActivity.class);
        aMap.put(aIconeDMS.getIdFuncionalidade(), aIconeDMS);

        aIconeDMS = new Funcionalidade(15, "Ficha Complementar de O.S", R.drawable.icone_ficha_complementar,
                com.example.hondamobile.valorizacaoOS.BuscarValorizacaoActivity.class);
        aMap.put(aIconeDMS.getIdFuncionalidade(), aIconeDMS);

        aIconeDMS = new Funcionalidade(16, "Impressão Romaneio", R.drawable.icone_busca_romaneio_ex,
                com.example.hondamobile.romaneio.BuscarRomaneioActivity.class);
        aMap.put(aIconeDMS.getIdFuncionalidade(), aIconeDMS);
        return aMap;
    }

    /**
     * Returns an empty map, so the gerencial grid gets an adapter with no entries.
     */
    public Map<Integer, Funcionalidade> criarMapaDeFuncionalidadesGerencial() throws Exception {
        final Map<Integer, Funcionalidade> aMap = new HashMap<Integer, Funcionalidade>();

        return aMap;
    }

    /**
     * All three permissions go in one request under REQUEST_PERMISSIONS_CODE, so a single callback
     * answers for them together.
     */
    private void requestPermissions() {
        this.requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                },
                REQUEST_PERMISSIONS_CODE);
    }

    /**
     * Any non-granted entry in a matching request raises the warning, for example grants of
     * GRANTED, DENIED, GRANTED. Empty arrays from a cancelled request or another request code
     * leave the flag false and show nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Boolean permissionDenied = false;
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionDenied = true;
                }
            }
        }
        if (permissionDenied) {
            DialogHelper.showOkDialog(getFragmentManager(), "Atenção",
                    "As permissões são necessárias para correto funcionamento do app.\r\n" +
                            "Negar as permissões causará erros."
                    , new BaseOnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Pressing OK on the warning closes the dashboard.
                            finish();
                        }
                    });
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Reconfigures all three grids for the chosen branch from that branch's feature ids, then
     * hides any section whose adapter reports no enabled entries. Any exception, including one
     * from an adapter that failed to build, is shown in a dialog.
     */
    private void atualizarListaFuncionalidades(Filial filial) {

        try {
            // The ids are copied into a new list, so the same list object is handed to all three
            // adapters without passing the branch's own list.
            List<Integer> idFuncionalidades = new ArrayList<Integer>();
            idFuncionalidades.addAll(filial.getFuncionalidades());
            dashboardGridAdapterVeiculos.setHabilitados(idFuncionalidades, false, false);
            dashboardGridAdapterVeiculos.notifyDataSetChanged();
            // Only pos-vendas passes true as the first flag; the second is true only when the
            // branch bandeira is "MBB" and its tipo revenda is "C".
            dashboardGridAdapterPosVendas.setHabilitados(idFuncionalidades, true,
                    (filial.getBandeira().equals("MBB")) && (filial.getTipoRevenda().equals("C")));
            dashboardGridAdapterPosVendas.notifyDataSetChanged();
            dashboardGridAdapterGerencial.setHabilitados(idFuncionalidades, false, false);
            dashboardGridAdapterGerencial.notifyDataSetChanged();

            //Oculta menu da pós-venda que não possuir acessos habilitados
            if (dashboardGridAdapterPosVendas.getHabilitados().isEmpty()) {
                gvFuncionalidadesPosVendas.setVisibility(View.GONE);
                tvFuncionalidadesPosVendas.setVisibility(View.GONE);
            } else {
                gvFuncionalidadesPosVendas.setVisibility(View.VISIBLE);
                tvFuncionalidadesPosVendas.setVisibility(View.VISIBLE);
            }
            //Oculta menu da gerencial que não possuir acessos habilitados
            if (dashboardGridAdapterGerencial.getHabilitados().isEmpty()) {
                gvFuncionalidadesGerencial.setVisibility(View.GONE);
                tvFuncionalidadesGerencial.setVisibility(View.GONE);
            } else {
                gvFuncionalidadesGerencial.setVisibility(View.VISIBLE);
                tvFuncionalidadesGerencial.setVisibility(View.VISIBLE);
            }
            //Oculta menu de veículos que não possuir acessos habilitados
            if (dashboardGridAdapterVeiculos.getHabilitados().isEmpty()) {
                gvFuncionalidadesVeiculos.setVisibility(View.GONE);
                tvFuncionalidadesVeiculos.setVisibility(View.GONE);
            } else {
                gvFuncionalidadesVeiculos.setVisibility(View.VISIBLE);
                tvFuncionalidadesVeiculos.setVisibility(View.VISIBLE);
            }

        } catch (Exception ex) {
            ErrorHandler.handle(getFragmentManager(), ex);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.action_bar_dashboard, menu);
        // The notifications item is kept so onPrepareOptionsMenu and the notifications action can
        // update it.
        menuItem = menu.findItem(R.id.notificacoes_actbar);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            // Runs each time the menu is about to be shown, so the notifications item is reloaded
            // from the database on every opening.
            NotificacaoController.carregarNotificacoes(ldmApp.getDatabaseManager(), menuItem);
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
        return true;
    }

    // Metodo que trata os click's da actionbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.atualiza_actbar: {
                //transforma a versao em inteiro para comparar posteriormente
                String[] codigoVersao = "5.14.2 03/04/2024".split(" ")[0].split("\\x2E");

                // The reply is read when it arrives, on the UI thread, so the screen does not wait
                // for the update server. A failed request hands on null, as rq.get() did.
                HttpRequestC rq = new HttpRequestC(this) {
                    @Override
                    protected void onPostExecute(String resposta) {
                        super.onPostExecute(resposta);
                        try {
                            // Há atualização se a versão do banco for maior que a do app ou se, na mesma versão,
                            // o servidor retornar uma revisão acima da seguinte à atual.
                            IOUtilities.logger(DashboardActivity.this, "Resposta RetornaVersaoAndroid: " + resposta);
                            IOUtilities.logger(DashboardActivity.this, "CodigoVersaoBd: " + LoginActivity.versaoBanco.getCodigoVersaoBD());

                            // The first two numbers come from the app label, while the database
                            // version supplies major and minor. For example, with app 5.14.2 and
                            // database "5.14", a reply of "4" opens the popup (2+1 < 4) and "3"
                            // does not. Database "5.15" or "6.0" opens it whatever the reply, and
                            // "4.9" never does.
                            int versaoApiInt = Integer.parseInt(codigoVersao[0]);
                            int versaoBdInt = Integer.parseInt(LoginActivity.versaoBanco.getCodigoVersaoBD().split("\\x2E")[0]);
                            int versaoApiMinuteInt = Integer.parseInt(codigoVersao[1]);
                            int versaoBdMinuteInt = Integer.parseInt(LoginActivity.versaoBanco.getCodigoVersaoBD().split("\\x2E")[1]);
                            int versaoApiSecondInt = Integer.parseInt(codigoVersao[2]);

                            // The reply is parsed only when major and minor both match; otherwise
                            // short-circuiting skips it, so a null reply then causes no exception.
                            if ((versaoApiInt == versaoBdInt && versaoApiMinuteInt == versaoBdMinuteInt && (versaoApiSecondInt + 1) < Integer.parseInt(resposta)) ||
                                    versaoApiInt < versaoBdInt ||
                                    (versaoApiInt == versaoBdInt && versaoApiMinuteInt < versaoBdMinuteInt)) {
                                buildPopupAtualiza();
                            } else {
                                DialogHelper.showOkDialog(fragManager, "Atualização", "Não existem atualizações", null);
                            }
                        } catch (NumberFormatException | NullPointerException e) {
                            e.printStackTrace();
                            IOUtilities.logger(DashboardActivity.this, e.getClass().getName() + ": " + e.getMessage());
                            DialogHelper.showOkDialog(fragManager, "Atualização", "Não foi possível verificar as atualizações automáticas.\n\n"
                                    + "Causa: " + e.getClass().getName() + ": " + e.getMessage() + ".\n\n"
                                    + "Se o problema persistir, entre em contato com o suporte Vendra.", null);
                        }
                    }
                };
                // The request body carries the fixed "aplicativo" value and the database version
                // string; a null versaoBanco throws here and is reported by the catch below.
                JSONObject json = new JSONObject();
                try {
                    json.put("aplicativo", "mbb");

                    String bd = LoginActivity.versaoBanco.getCodigoVersaoBD();
                    json.put("versao", bd);

                    // Sent as a POST with the JSON body; the check above runs only when the reply
                    // comes back.
                    rq.execute("http://updates.example/VersaoAndroid/RetornaVersaoAndroid.php", "POST", json.toString());
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                    IOUtilities.logger(this, e.getClass().getName() + ": " + e.getMessage());
                    DialogHelper.showOkDialog(fragManager, "Atualização", "Não foi possível verificar as atualizações automáticas.\n\n"
                            + "Causa: " + e.getClass().getName() + ": " + e.getMessage() + ".\n\n"
                            + "Se o problema persistir, entre em contato com o suporte Vendra.", null);
                }

                break;
            }
            case R.id.sair_actbar: {
                // Leaves through the login class supplied by the application object.
                ActionBarManager.exit(ldmApp.getLoginClass(), DashboardActivity.this);
                break;
            }
            case R.id.configuracoes_actbar: {
                ActionBarManager.config(ldmApp.getConfigClass(), DashboardActivity.this, false);
                // Records this class name as the caller, so the settings screen knows where it was
                // opened from.
                ConfiguracaoActivity.setChamador(this.getClass().getName());
                break;
            }
            case R.id.ajuda_actbar: {
                ActionBarManager.help(getFragmentManager(), "Clique no ícone da aplicação desejada para acessar a mesma.");
                break;
            }
            case R.id.notificacoes_actbar: {
                try {
                    // Marks the stored notifications as read and updates the notifications item
                    // kept in menuItem.
                    NotificacaoController.marcarNotificacoesComoLidas(ldmApp.getDatabaseManager(), menuItem);
                } catch (JSONException e) {
                    ErrorHandler.handle(getFragmentManager(), e);
                }
                break;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of finishing; only the confirm button runs sair.
        DialogHelper.showConfirmDialog(getFragmentManager(),
                "Sair do Vendra",
                "Deseja sair da aplicação? (Você continuará com o login ativo)",
                new SairListener(), null);
    }

    /**
     * Confirm handler for the exit dialog; it delegates to sair.
     */
    private class SairListener extends BaseOnClickListener {
        @Override
        public void onClick(DialogInterface aDialog, int aWhich) {
            sair();
        }
    }

    /**
     * Sends the user to the home screen without finishing this activity, which is how the login
     * stays active as the dialog promises.
     */
    public void sair() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    //verifica as possiveis atualizações do codigo do app, se houver, exibi a mensagem popup
    private void atualizaApk() throws InterruptedException {
        // The same build label as the menu action, split the same way; both places must carry the
        // same value for the checks to agree.
        String[] codigoVersao = "5.14.2 03/04/2024".split(" ")[0].split("\\x2E");
        // The reply is read when it arrives, on the UI thread, so the dashboard does not wait for
        // the update server. A failed request hands on null, as rq.get() did.
        HttpRequestC rq = new HttpRequestC(this) {
            @Override
            protected void onPostExecute(String res) {
                super.onPostExecute(res);
                try {
                    IOUtilities.logger(DashboardActivity.this, "Resposta RetornaVersaoAndroid: " + res);
                    IOUtilities.logger(DashboardActivity.this, "CodigoVersaoBd: " + LoginActivity.versaoBanco.getCodigoVersaoBD());


                    int versaoApiInt = Integer.parseInt(codigoVersao[0]);
                    int versaoBdInt = Integer.parseInt(LoginActivity.versaoBanco.getCodigoVersaoBD().split("\\x2E")[0]);
                    int versaoApiMinuteInt = Integer.parseInt(codigoVersao[1]);
                    int versaoBdMinuteInt = Integer.parseInt(LoginActivity.versaoBanco.getCodigoVersaoBD().split("\\x2E")[1]);
                    int versaoApiSecondInt = Integer.parseInt(codigoVersao[2]);

                    // The reply is parsed only when the app's major and minor equal the
                    // database's, so a null reply matters only in that case.
                    if ((versaoApiInt == versaoBdInt && versaoApiMinuteInt == versaoBdMinuteInt && (versaoApiSecondInt + 1) < Integer.parseInt(res)) ||
                            versaoApiInt < versaoBdInt ||
                            (versaoApiInt == versaoBdInt && versaoApiMinuteInt < versaoBdMinuteInt)) {
                        buildPopupAtualiza();
                    }
                } catch (NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                    IOUtilities.logger(DashboardActivity.this, e.getClass().getName() + ": " + e.getMessage());
                    DialogHelper.showOkDialog(fragManager, "Atualização", "Não foi possível verificar as atualizações automáticas.", null);
                }
            }
        };
        JSONObject json = new JSONObject();
        try {
            json.put("aplicativo", "mbb");
            String bd = LoginActivity.versaoBanco.getCodigoVersaoBD();
            json.put("versao", bd);

            // Fires the request and returns at once, so onCreate finishes before any reply
            // arrives.
            rq.execute("http://updates.example/VersaoAndroid/RetornaVersaoAndroid.php", "POST", json.toString());
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            IOUtilities.logger(this, e.getClass().getName() + ": " + e.getMessage());
            DialogHelper.showOkDialog(fragManager, "Atualização", "Não foi possível verificar as atualizações automáticas.", null);
        }
    }

    // Mostra mensagem popup de aviso de atualização
    public void buildPopupAtualiza() {
        // A new dialog is built on each call; the transparent background lets the popup layout's
        // own shape show without a window frame.
        enviaDialog = new Dialog(this);
        enviaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        enviaDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        enviaDialog.setContentView(R.layout.atualizacao_popup);

        Button btSim = (Button) enviaDialog.findViewById(R.id.bt_atualiza_sim);
        Button btNao = (Button) enviaDialog.findViewById(R.id.bt_atualiza_nao);

        btNao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enviaDialog.dismiss();
            }
        });

        btSim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder name uses the database version with its dots removed and the file
                // name keeps the dots, so version "5.15" gives folder part "515" and file name
                // "VendraApp_v5.15.apk".
                String bd = LoginActivity.versaoBanco.getCodigoVersaoBD().replace(".", "");
                String url = "https://downloads.example/mobile/versao0" + bd + "/mercedes/release/VendraApp_v" + LoginActivity.versaoBanco.getCodigoVersaoBD() + ".apk";
                File path = Environment.getExternalStorageDirectory();
                // Any earlier "VendraApp.apk" in the external storage root is deleted first, so no
                // old copy remains under the name the download writes.
                File apk = new File(path, "VendraApp.apk");
                if (apk.exists()) {
                    apk.delete();
                }
                // A fresh downloader is created for each confirmation, replacing the one made in
                // onCreate, and the dialog is dismissed once the download has been started.
                update = new DownloadUpdate(DashboardActivity.this, DashboardActivity.this, "br.com.linx.mercedesbenz");
                update.execute(url, "VendraApp.apk");
                enviaDialog.dismiss();    //fecha o dialogo
            }
        });

        enviaDialog.show();//mostra na tela o dialogo

    }

}
