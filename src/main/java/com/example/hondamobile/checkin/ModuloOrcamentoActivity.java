/*
 * Hosts the budget module fragment over a check-in. On creation it reads the branch, preferences
 * and intent extras into fields, and on start it builds the fragment from them unless one already
 * exists. The fragment's update callback keeps the check-in's request list in step. On back or up,
 * the requests are converted through JSON into the linx.lib Solicitacao type and returned to the
 * caller as the activity result. The action bar menu routes to settings, logout, help text and
 * notifications.
 */
package com.example.hondamobile.checkin;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import br.linx.dmscore.model.checkin.carregarCheckin.Checkin;
import br.linx.dmscore.model.solicitacao.Solicitacao;
import br.linx.dmscore.model.solicitacao.TipoItem;
import br.linx.dmscore.util.serializers.DateSerializer;
import br.linx.dmscore.util.serializers.TipoItemSerializer;
import br.linx.dmscore.views.oficinasempapel.ModuloOrcamentoFragment;

import com.example.hondamobile.R;
import com.example.hondamobile.configuracoes.ConfiguracaoActivity;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import kotlin.Unit;

import linx.lib.model.empresaRevenda.Filial;
import linx.lib.util.ErrorHandler;
import linx.lib.util.NotificacaoController;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.ui.ActionBarManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuloOrcamentoActivity extends AppCompatActivity {

    /**
     * Extra keys the caller uses to pass contact, check-in, checkout flag, user and listener;
     * EXTRA_SOLICITACOES names the returned list.
     */
    public static final String KEY_CONTATO = "contato";
    public static final String KEY_CHECKIN = "checkin";
    public static final String KEY_CHECKOUT = "checkout";
    public static final String KEY_USUARIO = "usuario";
    public static final String KEY_LISTENER = "listener";
    public static final String EXTRA_SOLICITACOES = "solicitacoes";

    private String baseUrl;
    private int empresa;
    private int revenda;
    private String bandeira;
    private boolean isDemo;
    private String codigoModeloVeiculo;
    private int contato;
    private int usuario;
    private Checkin checkin;
    private Boolean checkout;
    private ModuloOrcamentoSolicitacaoListener listener;

    // Menu
    private MenuItem menuItem;

    public Gson gson;

    /**
     * Gson for returnToCheckin, with custom adapters for Date and TipoItem fields and dates
     * written as year-month-day'T'hour:minute:second.
     */
    public ModuloOrcamentoActivity(){
        gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateSerializer())
                .registerTypeAdapter(TipoItem.class, new TipoItemSerializer())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .setLenient()
                .create();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parameters load here, before onStart, because onStart passes these fields to the
        // fragment.
        setContentView(R.layout.checkin_modulo_orcamento);

        setUpActionBar();
        carregarParametrosModuloOrcamento();
    }

    private void setUpActionBar() {
        final ActionBar supportActionBar = getSupportActionBar();
        final int displayOptions = ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM;
        supportActionBar.setDisplayOptions(displayOptions);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle("Módulo Orçamento");
        if(PreferenceHelper.isViewDemo(getApplicationContext()))
            supportActionBar.setSubtitle("DEMO");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // If the fragment already exists, for example after the activity is recreated, only its
        // callback is pointed at this instance, and no second fragment is added.
        final ModuloOrcamentoFragment existente = (ModuloOrcamentoFragment) getSupportFragmentManager().findFragmentByTag("moduloOrcamento");
        if (existente != null) {
            existente.setOnUpdateSolicitacoes(this::onUpdateSolicitacoes);
            return;
        }
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        final ModuloOrcamentoFragment moloOrcamentoFragment = ModuloOrcamentoFragment.newInstance(baseUrl, empresa, revenda, bandeira, isDemo, codigoModeloVeiculo, contato, usuario, checkin, checkout);
        moloOrcamentoFragment.setOnUpdateSolicitacoes(this::onUpdateSolicitacoes);
        fragmentTransaction.add(R.id.container_fragment_modulo_orcamento, moloOrcamentoFragment, "moduloOrcamento");
        fragmentTransaction.commit();
    }

    /**
     * Replaces the check-in's requests with the fragment's latest list; returning Kotlin's Unit
     * lets this method serve as the fragment's callback.
     */
    Unit onUpdateSolicitacoes(ArrayList<Solicitacao> solicitacoes) {
        checkin.setSolicitacoes(solicitacoes);
        return Unit.INSTANCE;
    }

    private void carregarParametrosModuloOrcamento() {

        Filial filial = HONDAMobile.FilialOnline;
        String codigoFilial = filial.getCodigoFilial();
        // The branch code holds company and dealer numbers separated by a dot, e.g. "3.12" gives
        // empresa 3 and revenda 12; a code without a dot fails at index 1.
        empresa = Integer.parseInt(codigoFilial.split("\\.")[0]);
        revenda = Integer.parseInt(codigoFilial.split("\\.")[1]);
        bandeira = filial.getBandeira();

        Context context = this;
        isDemo = PreferenceHelper.isViewDemo(context);
        codigoModeloVeiculo = PreferenceHelper.getCodigoModeloVeiculo(context);
        baseUrl = PreferenceHelper.getBaseUrl(context);

        Intent intent = getIntent();
        // Missing extras fall back to 0, false or null.
        if (intent != null) {
            contato = intent.getIntExtra(KEY_CONTATO, 0);
            usuario = intent.getIntExtra(KEY_USUARIO, 0);
            checkin = intent.getParcelableExtra(KEY_CHECKIN);
            listener = (ModuloOrcamentoSolicitacaoListener) intent.getSerializableExtra(KEY_LISTENER);
            checkout = intent.getBooleanExtra(KEY_CHECKOUT, false);
        }
    }

    @Override
    public void onBackPressed() {
        returnToCheckin();
    }

    @Override
    public boolean onNavigateUp() {
        returnToCheckin();
        // Returns false after returnToCheckin has already finished the activity.
        return false;
    }

    public void returnToCheckin() {
        // Each request is serialized with the Gson above and rebuilt through the linx.lib model's
        // JSONObject constructor; one that fails to parse is reported and left out, while the rest
        // are still returned.
        ArrayList<linx.lib.model.solicitacao.Solicitacao> solicitacoes = new ArrayList<>();
        for (Solicitacao solicitacao : checkin.getSolicitacoes()) {
            try {
                final JSONObject json = new JSONObject(gson.toJson(solicitacao));
                solicitacoes.add(new linx.lib.model.solicitacao.Solicitacao(json));
            } catch (JSONException e) {
                ErrorHandler.handle(getFragmentManager(), e);
            }
        }
        final Intent intent = new Intent();
        intent.putParcelableArrayListExtra(EXTRA_SOLICITACOES, solicitacoes);
        // The caller receives RESULT_OK with the list under EXTRA_SOLICITACOES.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_modulo_orcamento, menu);

        // Notificações
        menuItem = menu.findItem(R.id.notificacoes_actbar);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Uses the framework FragmentManager, which the help dialog and error handler take.
        FragmentManager sfm = getFragmentManager();
        HondaMobileApp application = (HondaMobileApp) getApplication();

        // Handled items return true; unknown ones go to the superclass.
        switch (item.getItemId()){

            // Botão voltar
            case android.R.id.home:
                // The up arrow takes the same path as back, so the requests are returned.
                onBackPressed();
                break;

            // Botão Configurações
            case R.id.configuracoes_actbar:
                ActionBarManager.config(application.getConfigClass(), this, false);

                // Seta ConfiguracoesActity para ser retornado no chamador
                ConfiguracaoActivity.setChamador(this.getClass().getName());
                break;

            // Botão Sair
            case R.id.sair_actbar:
                ActionBarManager.exit(application.getLoginClass(), this);
                break;

            // Botão Ajuda
            case R.id.ajuda_actbar:
                String texto = "Navegue entre as abas [Solicitações, CheckList, Evidências e Resumo] que " +
                        "estão na parte superior da tela. Preencha os campos " +
                        "necessários e tire fotos das evidências.";
                ActionBarManager.help(sfm, texto);
                break;

            // Notificações
            case R.id.notificacoes_actbar:
                try {
                    NotificacaoController.marcarNotificacoesComoLidas(application.getDatabaseManager(), menuItem);
                } catch (JSONException e) {
                    ErrorHandler.handle(sfm, e);
                }
                break;

            // Default
            default:
                return super.onOptionsItemSelected(item);

        }

        return true;
    }

    /**
     * Extends Serializable so an implementation can travel as an intent extra under KEY_LISTENER.
     */
    interface ModuloOrcamentoSolicitacaoListener extends Serializable{
        void onUpdateMDOSolicitacao(ArrayList<Solicitacao> solicitacoes);
    }

}
