/*
 * Lets the user search customers by name, phone and the etBuscaDnCliente field, shows the matches
 * in a list, and returns the chosen customer's code and name to the calling activity as a
 * RESULT_OK result. onCreate builds the repository and the CompositeDisposable before setupView
 * runs, because the button listener leads to buscaClienteCQ, which uses both. Each search runs on
 * the IO scheduler and its results are applied on the main thread, and onDestroy cancels whatever
 * is still pending. The action bar menu handles back navigation, help, settings, notifications and
 * exit.
 */
package com.example.hondamobile.controleQualidade;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import br.linx.dmscore.api.ApiLinxDMS;
import br.linx.dmscore.model.controlequalidade.controlequalidadeMBB.ParametrosBuscarClienteCQMBB;
import br.linx.dmscore.repository.controlequalidade.ControleQualidadeRepository;
import br.linx.dmscore.repositoryImp.controlequalidade.ControleQualidadeRepositoryImpl;
import br.linx.dmscore.service.controlequalidade.ControleQualidadeService;
import br.linx.dmscore.util.DMSErrorHandler;

import com.example.hondamobile.R;
import com.example.hondamobile.configuracoes.ConfiguracaoActivity;
import com.example.hondamobile.geral.HondaMobileApp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import linx.lib.util.ErrorHandler;
import linx.lib.util.NotificacaoController;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.ui.ActionBarManager;
import linx.lib.util.ui.DialogHelper;

import org.json.JSONException;

public class BuscaClienteActivity extends AppCompatActivity {
    /**
     * Text of the progress dialog that stays open while a search is running.
     */
    private static final String MSG_BUSCANDO_CLIENTE = "Buscando cliente...";
    private HondaMobileApp ldmApp;
    private MenuItem menuItem;
    private AppCompatActivity activity;
    private ControleQualidadeRepository repository;
    /**
     * Collects every search subscription so that onDestroy can cancel them all, and results stop
     * reaching an activity that is gone.
     */
    CompositeDisposable compositeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ldmApp = (HondaMobileApp) getApplication();
        activity = this;
        // One repository per activity instance, built from the base URL saved in preferences plus
        // the "/LinxDms/" path.
        repository = new ControleQualidadeRepositoryImpl(new ApiLinxDMS(PreferenceHelper.getBaseUrl(this), "/LinxDms/", true).createService(ControleQualidadeService.class));
        compositeDisposable = new CompositeDisposable();

        setupActionBar();
        setupView();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy cancels searches still in flight, so their callbacks
        // never touch the list view or the fragment manager afterwards.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    private void setupView() {
        setContentView(R.layout.busca_cliente_activity);

        EditText etBuscaNomeCliente = (EditText) findViewById(R.id.etBuscaNomeCliente);
        EditText etBuscaTelefoneCliente = (EditText) findViewById(R.id.etBuscaTelefoneCliente);
        EditText etBuscaDnCliente = (EditText) findViewById(R.id.etBuscaDnCliente);

        Button btBuscarCliente = (Button) findViewById(R.id.btBuscarClienteCQ);
        ListView lvListaBuscaCliente = (ListView) findViewById(R.id.lvListaClienteCQ);

        // The three fields are read when the button is clicked, not when the view is set up, so
        // each click searches with the current input; a blank field is sent as an empty string.
        btBuscarCliente.setOnClickListener(v -> buscaClienteCQ(new ParametrosBuscarClienteCQMBB(etBuscaNomeCliente.getText().toString(), etBuscaTelefoneCliente.getText().toString(), etBuscaDnCliente.getText().toString()), lvListaBuscaCliente));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_controle_qualidade_mbb, menu);
        // Kept so that onPrepareOptionsMenu and the notification click can update this item, which
        // exists only once the menu has been inflated.
        menuItem = menu.findItem(R.id.notificacoes_actbar);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            // Reloads the notification item each time the menu is prepared; a JSONException is
            // reported through ErrorHandler and the menu is still shown.
            NotificacaoController.carregarNotificacoes(ldmApp.getDatabaseManager(), menuItem);
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // The up arrow behaves like back, which finishes without setResult, so the caller
            // receives RESULT_CANCELED and no customer.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.ajuda_actbar:
                ActionBarManager.help(getFragmentManager(), "Ajuda da Busca de Clientes.");
                break;
            case R.id.configuracoes_actbar:
                ActionBarManager.config(ldmApp.getConfigClass(), activity, false);
                // Records this class as the caller of the settings screen.
                ConfiguracaoActivity.setChamador(this.getClass().getName());
                break;
            case R.id.notificacoes_actbar:
                try {
                    NotificacaoController.marcarNotificacoesComoLidas(ldmApp.getDatabaseManager(), menuItem);
                } catch (JSONException e) {
                    ErrorHandler.handle(getFragmentManager(), e);
                }
                break;
            case R.id.sair_actbar:
                ActionBarManager.exit(ldmApp.getLoginClass(), activity);
                break;
            default:
                // Unhandled items go to the superclass; every handled case falls through to return
                // true.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void setupActionBar() {

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Busca de Clientes");

        // In demo mode the subtitle "DEMO" marks the screen.
        if (PreferenceHelper.isViewDemo(getApplicationContext())) {
            actionBar.setSubtitle("DEMO");
        }
    }

    private void buscaClienteCQ(ParametrosBuscarClienteCQMBB parametrosBuscarCliente, ListView listView) {
        // The dialog opens before the request and is closed only in the error or completion
        // callback, so exactly one of those two paths ends it.
        DialogHelper.showProgressDialog(getFragmentManager(), MSG_BUSCANDO_CLIENTE);

        compositeDisposable.add(repository.buscarClienteControleQualidadeMBB(parametrosBuscarCliente)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // An empty result clears the rows of an earlier search.
                    if (list.size() > 0) {
                        // Each non-empty result installs a new adapter and click listener, and the
                        // listener captures this result's list, so clicks always map to the rows
                        // currently shown.
                        listView.setDivider(ContextCompat.getDrawable(this, R.drawable.borda_preta_1dp));
                        listView.setAdapter(new ItensClienteControleQualidadeAdapter(list, this));
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                                // The clicked position indexes the captured list; its customer
                                // code and name become the activity result.
                                selecionaCliente(list.get(position).getCliente(), list.get(position).getNome());
                            }
                        });

                        // Asks the list to refresh its rows from the new adapter.
                        listView.deferNotifyDataSetChanged();
                    } else {
                        listView.setAdapter(null);
                    }
                }, error -> {
                    // The error is first converted by DMSErrorHandler, then shown, and only then
                    // is the progress dialog closed.
                    ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(error));
                    DialogHelper.dismissProgressDialog(getFragmentManager());
                }, () -> {
                    DialogHelper.dismissProgressDialog(getFragmentManager());
                }));
    }

    public void selecionaCliente(int codigoCliente, String nomeCliente) {
        // The caller reads the int extra "CodigoCliente" and the string extra "NomeCliente";
        // finish closes this screen right after the result is set.
        Intent intent = new Intent();
        intent.putExtra("CodigoCliente", codigoCliente);
        intent.putExtra("NomeCliente", nomeCliente);
        setResult(RESULT_OK, intent);
        finish();
    }
}
