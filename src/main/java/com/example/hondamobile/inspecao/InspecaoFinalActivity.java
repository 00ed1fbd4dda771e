/*
 * Loads the final vehicle inspection of one service order and shows it in two action bar tabs,
 * procedure and solution. onCreate reads the order number, builds the repository and a disposable
 * container, then setupDados creates the request record and a brand-specific default inspection
 * object and starts the load. Only a successful load builds the tabs. The record, the inspection
 * object, the repository and the disposable container are static, so the tab fragments read and
 * edit inspecaoFinalObjeto directly and save through the static manterInspecaoFinal, which works
 * only after onCreate has set them.
 */
package com.example.hondamobile.inspecao;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import br.linx.dmscore.api.ApiLinxDMS;
import br.linx.dmscore.model.oficina.fichagerenciamento.FichaGerenciamento;
import br.linx.dmscore.model.oficina.fichagerenciamento.InspecaoFinal;
import br.linx.dmscore.model.oficina.fichagerenciamento.honda.InspecaoFinalHonda;
import br.linx.dmscore.model.oficina.fichagerenciamento.mbb.InspecaoFinalMBB;
import br.linx.dmscore.repository.oficina.fichaGerenciamento.FichaGerenciamentoRepository;
import br.linx.dmscore.repositoryImp.oficina.fichagerenciamento.FichaGerenciamentoRepositoryImpl;
import br.linx.dmscore.service.oficina.fichagerenciamento.FichaGerenciamentoService;
import br.linx.dmscore.util.DMSErrorHandler;

import com.example.hondamobile.R;
import com.example.hondamobile.configuracoes.ConfiguracaoActivity;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import linx.lib.model.empresaRevenda.Filial;
import linx.lib.util.ErrorHandler;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.ui.ActionBarManager;
import linx.lib.util.ui.DialogHelper;

public class InspecaoFinalActivity extends AppCompatActivity {
    private HondaMobileApp ldmApp;
    /**
     * Request record used by both the load and the save; its inspection field receives the JSON of
     * inspecaoFinalObjeto on each save.
     */
    public  static FichaGerenciamento inspecaoFinal;
    /**
     * Object the fragments edit; it starts as an empty brand-specific instance and is replaced by
     * the server's copy when the load returns one.
     */
    public  static InspecaoFinal inspecaoFinalObjeto;
    public static  FichaGerenciamentoRepository inspecaoFinalRepository;
    public static int ordemServico;
    private Fragment procedimentoFragment, solucaoFragment;
    private final static String MSG_CARREGANDO_INSPECAO_FINAL = "Carregando a inspeção final...";
    private final static String MSG_MANTER_INSPECAO_FINAL = "Salvando a inspeção final...";
    private Filial filial;
    /**
     * Static alias of disposables so the static save can register its subscription; onDestroy
     * disposes it, which also ends a save still in progress.
     */
    public static CompositeDisposable compositeDisposable;
    private CompositeDisposable disposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ldmApp = (HondaMobileApp) getApplication();
        filial = HONDAMobile.FilialOnline;
        Bundle dadosBundle = this.getIntent().getExtras();
        if(dadosBundle != null) {
           // The "os" extra must be a numeric string, as parseInt throws on null or non-digit
           // text. Without extras the static keeps the value a previous instance left, or 0.
           ordemServico = Integer.parseInt(dadosBundle.getString("os"));
        }
        // Each creation builds a new repository over the base URL stored in preferences plus the
        // "/LinxDms/" path and replaces the static one.
        inspecaoFinalRepository = new FichaGerenciamentoRepositoryImpl(
                new ApiLinxDMS(
                    PreferenceHelper.getBaseUrl(this), "/LinxDms/", true
                ).createService(FichaGerenciamentoService.class)
        );
        compositeDisposable = disposables = new CompositeDisposable();
        setContentView(R.layout.inspecao_final_activity);
        // After recreation the system restores fragments tagged "procedimento" and "solucao", but
        // buildTabs adds fresh ones with the same tags when a tab is selected; removing the
        // restored ones keeps a single copy of each in fl_conteudo.
        FragmentTransaction restaurados = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if ("procedimento".equals(fragment.getTag()) || "solucao".equals(fragment.getTag()))
                restaurados.remove(fragment);
        }
        restaurados.commit();
        setupDados(ordemServico);
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    private void setupDados(int ordemServico){
        // Company and dealer ids come as strings from the branch and are parsed to int; the last
        // two arguments stay null until a save fills the inspection field.
        inspecaoFinal = new FichaGerenciamento(Integer.parseInt(filial.getIdEmpresa()), Integer.parseInt(filial.getIdRevenda()),
                            ordemServico,null,null);
        // Brand "MBB" selects the MBB model and any other brand the Honda one; this empty object
        // stays in use when the server sends no inspection.
        if(filial.getBandeira().equals("MBB"))
           inspecaoFinalObjeto = new InspecaoFinalMBB();
        else
           inspecaoFinalObjeto = new InspecaoFinalHonda();
       carregarInspecaoFinal();
    }

    private void carregarInspecaoFinal() {
        // The dialog is dismissed on every exit path: value, error and completion.
        DialogHelper.showProgressDialog(getFragmentManager(), MSG_CARREGANDO_INSPECAO_FINAL);
        if( filial.getBandeira().equals("MBB") ){
            compositeDisposable.add(inspecaoFinalRepository
                    .carregarFichaGerenciamentoMBB(inspecaoFinal.getEmpresa(), inspecaoFinal.getRevenda(), inspecaoFinal.getNroOs(), false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            fichaObjeto -> {
                                // A null inspection from the server leaves the empty default in
                                // place, so the fragments never find inspecaoFinalObjeto null.
                                if (fichaObjeto.getInspecaoFinal() != null ){
                                    inspecaoFinalObjeto = fichaObjeto.getInspecaoFinal();
                                }
                                // Tabs are built only here, so after an error the screen stays
                                // without tabs.
                                buildTabs();
                                DialogHelper.dismissProgressDialog(getFragmentManager());
                            },
                            error -> {
                                // The error is mapped to a response and shown through the platform
                                // fragment manager.
                                ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(error));
                                DialogHelper.dismissProgressDialog(getFragmentManager());
                            },
                            () -> {
                                DialogHelper.dismissProgressDialog(getFragmentManager());
                            }
                    )
            );

        }
        else{
            compositeDisposable.add(inspecaoFinalRepository
                    .carregarFichaGerenciamentoHonda(inspecaoFinal.getEmpresa(), inspecaoFinal.getRevenda(), inspecaoFinal.getNroOs(), false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            fichaObjeto -> {
                                if (fichaObjeto.getInspecaoFinal() != null ){
                                    inspecaoFinalObjeto = fichaObjeto.getInspecaoFinal();
                                }
                                buildTabs();
                                DialogHelper.dismissProgressDialog(getFragmentManager());
                            },
                            error -> {
                                ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(error));
                                DialogHelper.dismissProgressDialog(getFragmentManager());
                            },
                            () -> {
                                DialogHelper.dismissProgressDialog(getFragmentManager());
                            }
                    )
            );
        }
    }

    /**
     * Serializes the current inspecaoFinalObjeto with Gson into the record, posts it and, on
     * success, calls the listener if one is given. It relies on the statics set in onCreate, so it
     * must run while an activity instance exists; the fragment manager passed in hosts the
     * progress and error dialogs.
     */
    public static void manterInspecaoFinal(FragmentManager fragmentManager, InspecaoFinalListener inspecaoFinalListener){
        DialogHelper.showProgressDialog(fragmentManager, MSG_MANTER_INSPECAO_FINAL);
        // The whole object is sent as one JSON string, so fragments must store their edited lists
        // in it before calling.
        inspecaoFinal.setInspecaoFinal(new Gson().toJson(inspecaoFinalObjeto) );

        compositeDisposable.add(
                inspecaoFinalRepository.manterFichaGerenciamento(inspecaoFinal)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                ficha -> {
                                    DialogHelper.dismissProgressDialog(fragmentManager);
                                    // The listener is optional; with null the success path only
                                    // closes the dialog.
                                    if(inspecaoFinalListener != null)
                                        inspecaoFinalListener.setItensSalvos();
                                },
                                error -> {
                                    ErrorHandler.handle(fragmentManager, DMSErrorHandler.CheckErrorResponse(error));
                                    DialogHelper.dismissProgressDialog(fragmentManager);
                                },
                                () -> {
                                    DialogHelper.dismissProgressDialog(fragmentManager);
                                }
                        )
        );
    }

    /**
     * Callback telling the caller that the save finished without error.
     */
    public interface InspecaoFinalListener{
        void setItensSalvos();
    }

    private void buildTabs() {
        ActionBar actionBar = getSupportActionBar();
        // Tab navigation mode; adding the first tab below also selects it, which adds the
        // procedure fragment right away.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE
                | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setTitle("Inspeção Final do Veículo");

        if (PreferenceHelper.isViewDemo(getApplicationContext())) {
            actionBar.setSubtitle("DEMO");
        }

        ActionBar.TabListener tabListener = new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                // Each selection instantiates a new fragment and adds it under the tag that
                // onCreate removes on recreation; unselecting only hides the earlier instance.
                procedimentoFragment = Fragment.instantiate(InspecaoFinalActivity.this, InspecaoFinalProcedimentoFragment.class.getName(), null);
                ft.add(R.id.fl_conteudo, procedimentoFragment, "procedimento");
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
                if (procedimentoFragment != null)
                    ft.hide(procedimentoFragment);
            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }
        };
        actionBar.addTab(actionBar.newTab().setText("Procedimento").setTabListener(tabListener));

        // Same pattern for the solution fragment under the "solucao" tag.
        tabListener = new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                solucaoFragment = Fragment.instantiate(InspecaoFinalActivity.this, InspecaoFinalSolucaoFragment.class.getName(), null);
                ft.add(R.id.fl_conteudo, solucaoFragment, "solucao");
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
                if (solucaoFragment != null)
                    ft.hide(solucaoFragment);
            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }
        };
        actionBar.addTab(actionBar.newTab().setText("Solução").setTabListener(tabListener));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_inspecao_final, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; any other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.ajuda_actbar:
                ActionBarManager.help(
                        getFragmentManager(),
                        "Preencha todos os itens do Checklist de Inspeção e clique em salvar, será possível incluir observações e é necessário a assinatura do Técnico."
                );
                break;
            case R.id.configuracoes_actbar:
                // Opens the configuration screen and records this class name as its caller.
                ActionBarManager.config(ldmApp.getConfigClass(), this, false);
                ConfiguracaoActivity.setChamador(this.getClass().getName());
                break;
            case R.id.sair_actbar:
                // Exit goes to the login class supplied by the application.
                ActionBarManager.exit(ldmApp.getLoginClass(), this);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
