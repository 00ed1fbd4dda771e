/*
 * Screen for approving discounts on service orders (O.S.), with a list fragment in one container
 * and, in another, a content fragment for the chosen item. onCreate only loads the stored login
 * response and sets up the action bar. The layout and list fragment are built later, in
 * onCreateOptionsMenu, and only when a logged-in user code exists, so listaFragment stays null
 * until then and the methods that use it check for that. The fragments call back through the
 * listener methods at the end, and notification counts read from the database manager are shown on
 * the notification menu item.
 */
package com.example.hondamobile.aprovacaoDescontoOs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.SearchView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.hondamobile.R;
import com.example.hondamobile.configuracoes.ConfiguracaoActivity;
import com.example.hondamobile.geral.HondaMobileApp;
import com.example.hondamobile.login.LoginActivity;

import linx.lib.model.aprovacaoDesconto.Aprovacao;
import linx.lib.model.general.ValidadeOperacao;
import linx.lib.model.login.RespostaLogin;
import linx.lib.util.ErrorHandler;
import linx.lib.util.NotificacaoController;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.ui.ActionBarManager;

import org.json.JSONException;

public class AprovacaoDescontoActivity extends AppCompatActivity implements AprovacaoDescontoListaFragment.AprovacaoListaListener,
        AprovacaoDescontoConteudoFragment.AprovacaoDescontoConteudoListener {

    /**
     * The application object, which supplies the database manager and the config and login
     * classes.
     */
    private HondaMobileApp ldmApp;
    /**
     * Same object as this; the anonymous listeners use it because inside them this would be the
     * listener.
     */
    private AppCompatActivity aprovacaoActivity;

    /**
     * Parsed from the data of the stored "efetuarLogin" operation; it stays null if parsing fails.
     */
    private RespostaLogin respostaLogin;

    /**
     * Filled from the "CodigoFilial" intent extra in onCreateOptionsMenu and passed to each
     * content fragment; it stays null when the extra is absent.
     */
    private String codigoFilial = null;

    private AprovacaoDescontoListaFragment listaFragment;
    private AprovacaoDescontoConteudoFragment conteudoFragment;

    private FrameLayout flLista;
    private FrameLayout flConteudo;

    /**
     * Set in onCreateOptionsMenu; onPrepareOptionsMenu and the notification methods pass it to
     * NotificacaoController, so they rely on the menu having been created.
     */
    private MenuItem menuItemNotificacoes;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ldmApp = (HondaMobileApp) getApplication();
        carregarDadosLogin();

        aprovacaoActivity = this;

        setupActionBar();
    }

    private void carregarDadosLogin() {
        ValidadeOperacao vOp = ldmApp.getDatabaseManager().getValidadeOperacaoByOperacao("efetuarLogin");
        try {
            respostaLogin = new RespostaLogin(vOp.getDados());
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
    }

    private void buildViews() {
        // These lookups need the content view, so this method is only called after setContentView
        // in onCreateOptionsMenu.
        flLista = (FrameLayout) findViewById(R.id.fl_aprovacao_desconto_lista);
        flConteudo = (FrameLayout) findViewById(R.id.fl_aprovacao_desconto_conteudo);

    }

    private void setFragments() {
        // A new list fragment each time; replace drops whatever the container held before.
        listaFragment = new AprovacaoDescontoListaFragment();
        getFragmentManager().beginTransaction().replace(R.id.fl_aprovacao_desconto_lista, listaFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_aprovacao_desconto_activity, menu);
        menuItemNotificacoes = menu.findItem(R.id.notificacoes_actbar);

        MenuItem buscaAprovacaoActBar = menu.findItem(R.id.buscar_aprovacao_actbar);
        SearchView searchView = (SearchView) buscaAprovacaoActBar.getActionView();
        // The hint tells the user that the search matches an O.S. number or a requester.
        searchView.setQueryHint("O.S. / Solicitante");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Hides the keyboard on submit so the results are not covered.
                InputMethodManager inputMethodManager = (InputMethodManager) aprovacaoActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                // Null until the login check passes and setFragments has run.
                if (listaFragment != null) {
                    listaFragment.carregarItensDesconto(query.trim(), false);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Returning false leaves each keystroke to default handling; the list is only
                // searched on submit.
                return false;
            }
        });


        // The notification service starts only when a branch code came in the intent and demo mode
        // is off.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            codigoFilial = extras.getString("CodigoFilial");
            if (codigoFilial != null) {
                if (!PreferenceHelper.isViewDemo(aprovacaoActivity)) {
                    startService(new Intent(this, NotificationService.class));
                }
            }
        }

        // A null or blank user code (for example "  ", which trims to empty) shows the login
        // prompt, and no content view is set on that path.
        if (PreferenceHelper.getCodigoUsuarioLogado(this) == null || PreferenceHelper.getCodigoUsuarioLogado(this).trim().isEmpty()) {
            new AlertDialog.Builder(this)
                    .setTitle("Atenção")
                    .setMessage("Para aprovar esse desconto, primeiro você deve fazer o login!")
                    .setCancelable(true)
                    .setNeutralButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(aprovacaoActivity, LoginActivity.class);
                                    // Opens the login screen in a new task.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }).show();
        } else {
            // The layout is set here, so the screen's content appears only once the menu has been
            // created.
            setContentView(R.layout.aprovacao_desconto_activity);
            buildViews();
            setFragments();
        }

        // True shows the menu on both branches.
        return true;
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Aprovação de descontos O.S.");

        // Marks the title bar when the app runs in demo mode.
        if (PreferenceHelper.isViewDemo(getApplicationContext())) {
            actionBar.setSubtitle("DEMO");
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            // Refreshes the notification item each time the menu is prepared.
            NotificacaoController.carregarNotificacoes(ldmApp.getDatabaseManager(), menuItemNotificacoes);
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled case breaks and returns true; other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.sincronizar_aprovacao_actbar:
                atualizarListaDescontos();
                break;
            // Searching is handled by the action view's listener, so there is nothing to do here.
            case R.id.buscar_aprovacao_actbar:
                break;
            case R.id.ajuda_actbar:
                ActionBarManager.help(getFragmentManager(), "Ajuda da aprovação de desconto");
                break;
            case R.id.notificacoes_actbar:
                try {
                    NotificacaoController.marcarNotificacoesComoLidas(ldmApp.getDatabaseManager(), menuItemNotificacoes);
                } catch (JSONException e) {
                    ErrorHandler.handle(getFragmentManager(), e);
                }
                break;
            case R.id.configuracoes_actbar:
                ActionBarManager.config(ldmApp.getConfigClass(), this, false);
                // Records the calling class name for ConfiguracaoActivity.
                ConfiguracaoActivity.setChamador(this.getClass().getName());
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
        // Leaving needs confirmation: finish runs only on "Sim", because unsent data is lost.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("Voltar para tela do Dashboard");
        alertBuilder.setMessage("Todas as informações não enviadas serão perdidas! Tem certeza que deseja voltar para o Dashboard?").setCancelable(false);
        alertBuilder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });

        alertBuilder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Closes the dialog and keeps the user on this screen.
                dialogInterface.cancel();
            }
        });

        AlertDialog alert = alertBuilder.create();
        alert.show();

    }

    @Override
    public void selecionarItem(Aprovacao itemSelecionado) {
        // The bundle carries the selected item, which must be Parcelable, and the branch code
        // under the keys "aprovacao" and "codigoFilial".
        Bundle bundle = new Bundle();
        bundle.putParcelable("aprovacao", itemSelecionado);
        bundle.putString("codigoFilial", codigoFilial);

        // A new content fragment for each selection replaces the one shown before.
        conteudoFragment = new AprovacaoDescontoConteudoFragment();
        conteudoFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.fl_aprovacao_desconto_conteudo, conteudoFragment).commit();
    }

    @Override
    public void atualizarListaDescontos() {
        // Before the login check has built the list there is nothing to refresh.
        if (listaFragment == null) {
            return;
        }
        // Demo mode refreshes from the demo list; otherwise the list reloads with an empty search
        // and is then refreshed.
        if (PreferenceHelper.isViewDemo(aprovacaoActivity)) {
            listaFragment.atualizarListaDemo();
        } else {
            listaFragment.carregarItensDesconto("", false);
            listaFragment.atualizarLista();
        }
    }

    @Override
    public void atualizarNotificacao(String s) {
        try {
            // In demo mode incoming notifications are ignored.
            if (!PreferenceHelper.isViewDemo(this)) {
                NotificacaoController.adicionarNotificacao(ldmApp.getDatabaseManager(), menuItemNotificacoes, s);
            }
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
    }

    @Override
    public void removeFragment() {
        // Removes only the most recently created content fragment.
        if (conteudoFragment != null) {
            getFragmentManager().beginTransaction().remove(conteudoFragment).commit();
        }

    }
}
