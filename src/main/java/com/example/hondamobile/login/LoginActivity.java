/*
 * Signs a user in and opens the dashboard. The Entrar button, outside demo mode, first starts a
 * database-version request and then posts the credentials through PostTask; both answers return
 * through onTaskFinished. A login answer with error 0, or 2031 plus a warning dialog, stores the
 * user, branch and credentials, then requests a password-grant token through RxJava, schedules its
 * periodic refresh and starts the dashboard. The repositories are rebuilt from the saved base URL
 * in onCreate and on every onResume, and the disposables and refresh scheduler belong to the
 * activity until onDestroy.
 */
package com.example.hondamobile.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import br.linx.dmscore.AppPreferences;
import br.linx.dmscore.api.Api;
import br.linx.dmscore.api.ApiLinxDMS;
import br.linx.dmscore.api.ApiLinxDMSDemo;
import br.linx.dmscore.model.token.TokenResponse;
import br.linx.dmscore.repository.monitorsql.MonitorsqlRepository;
import br.linx.dmscore.repository.token.TokenRepository;
import br.linx.dmscore.repositoryImp.monitorsql.MonitorsqlRepositoryImpl;
import br.linx.dmscore.repositoryImp.token.TokenRepositoryImpl;
import br.linx.dmscore.service.monitorsql.MonitorsqlService;
import br.linx.dmscore.service.token.TokenService;
import br.linx.dmscore.util.DMSErrorHandler;

import com.example.hondamobile.R;
import com.example.hondamobile.aprovacaoDescontoOs.NotificationService;
import com.example.hondamobile.configuracoes.ConfiguracaoActivity;
import com.example.hondamobile.dashboard.DashboardActivity;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import linx.lib.db.VersaoBanco;
import linx.lib.model.configuracao.Set;
import linx.lib.model.empresaRevenda.Filial;
import linx.lib.model.general.ValidadeOperacao;
import linx.lib.model.login.EntradaLogin;
import linx.lib.model.login.RespostaLogin;
import linx.lib.util.AlertaResponseUtil;
import linx.lib.util.ErrorHandler;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.net.AdequacoesWSJava;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;
import linx.lib.util.net.ServiceException;
import linx.lib.util.ui.ActionBarManager;
import linx.lib.util.ui.BaseOnClickListener;
import linx.lib.util.ui.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements OnPostTaskListener {

    /**
     * One thread, used only for the token refresh timer; shut down in onDestroy.
     */
    private final ScheduledExecutorService scheduler     = Executors.newScheduledThreadPool(1);
    /**
     * Current refresh schedule; it is cancelled before a new one is created so only one refresh
     * timer runs.
     */
    private ScheduledFuture<?> refreshFuture;
    /**
     * Makes auto-login fire once per activity instance, although onResume runs on every return to
     * the screen.
     */
    private boolean autoLoginExecutado;

    private static final String EFETUAR_LOGIN_MSG = "Efetuando login...";
    /**
     * Static; written when a BUSCA_VERSAO_BD answer parses and left unchanged when it does not.
     */
    public static VersaoBanco versaoBanco;

    private HondaMobileApp ldmApp;
    private OnPostTaskListener listener;

    private Button btEntrar;
    private CheckBox cbLogin;
    private EditText etLogin;
    private EditText etSenha;

    private String codigoDispositivo;
    /**
     * Read from the "crashed" intent extra and forwarded unchanged to the dashboard.
     */
    private boolean crashed;

    private PostTask efetuarLoginTask;
    private PostTask versaoBancoTask;

    private MonitorsqlRepository monitorsqlRepository;
    private TokenRepository tokenRepository;
    /**
     * Last parsed login answer; succeedLogin, verificaFiliais and inicializarApp read it, so they
     * only work after processEfetuarLogin has set it.
     */
    private RespostaLogin respostaLogin;

    CompositeDisposable compositeDisposable;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // A permitAll policy turns off StrictMode checks for disk and network access on the main
        // thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        ldmApp = (HondaMobileApp) getApplication();
        listener = this;
        // The device's ANDROID_ID, sent with every login as codigoDispositivo.
        codigoDispositivo = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        PreferenceHelper.setDevDms(getApplicationContext(), Set.DMS_APOLLO.key());
        compositeDisposable = new CompositeDisposable();

        // Must run before setListeners so the repositories exist by the time a login reaches the
        // token request.
        initServices();

        setupActionBar();
        setupView();
        setListeners();
    }

    private void setupView(){

        if (HONDAMobile.isLandscapeOnly(getApplicationContext())) {
            //Tela sempre deitada
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        Intent intent = getIntent();
        // crashed stays false when the extra is absent.
        if (intent != null && intent.hasExtra("crashed")) {
            crashed = getIntent().getBooleanExtra("crashed", false);
        }

        setContentView(R.layout.login_activity);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        btEntrar  = findViewById(R.id.btEntrar);
        cbLogin = findViewById(R.id.cbLogin);
        etLogin = findViewById(R.id.etLogin);
        etSenha = findViewById(R.id.etSenha);

        // Fields start with the saved credentials; when auto-login was off at the last login these
        // are the Set default values written by succeedLogin.
        etLogin.setText(PreferenceHelper.getUsername(this));
        etSenha.setText(PreferenceHelper.getPassword(this));

        cbLogin.setChecked(PreferenceHelper.isAutoLogin(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Example: first onResume with auto-login on sets the flag, refills the fields and clicks
        // Entrar, running exactly the path of a manual tap; later resumes skip this block.
        if (!autoLoginExecutado && PreferenceHelper.isAutoLogin(getApplicationContext())) {
            autoLoginExecutado = true;

            etLogin.setText(PreferenceHelper.getUsername(getApplicationContext()));
            etSenha.setText(PreferenceHelper.getPassword(getApplicationContext()));

            btEntrar.performClick();
        }

        // Rebuilding on each resume picks up a base URL or demo-mode change made in the settings
        // screen.
        initServices();
    }

    private void initServices() {
        try {
            // Demo mode replaces the live API. An IllegalArgumentException is swallowed, leaving
            // the repositories as they were, which is null on the first call.
            Api api = new ApiLinxDMS(PreferenceHelper.getBaseUrl(LoginActivity.this), "/LinxDms/", true);
            if (PreferenceHelper.isViewDemo(getApplicationContext())) {
                api = new ApiLinxDMSDemo(PreferenceHelper.getBaseUrl(LoginActivity.this), "/LinxDms/", getApplicationContext(), true);
            }
            monitorsqlRepository = new MonitorsqlRepositoryImpl(api.createService(MonitorsqlService.class));
            tokenRepository = new TokenRepositoryImpl(api.createService(TokenService.class));
        } catch (IllegalArgumentException e) {
        }
    }

    private void setListeners() {
        // getVersaoTask declares InterruptedException; if it is thrown here it is printed and the
        // login still proceeds.
        btEntrar.setOnClickListener(view -> {
            try {
                if (!PreferenceHelper.isViewDemo(getApplicationContext())) {
                    getVersaoTask();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            efetuarLogin();
        });
    }

    /**
     * Builds the login request from the fields and posts it; the answer comes back through
     * onTaskFinished as EFETUAR_LOGIN.
     */
    private void efetuarLogin() {

        if (!setaAdequacoesAndroid()) {
            return;
        }

        try {
            final EntradaLogin entradaLogin = new EntradaLogin();

            // The login is trimmed, the password is sent exactly as typed.
            entradaLogin.setLogin(etLogin.getText().toString().trim());
            entradaLogin.setSenha(etSenha.getText().toString());
            entradaLogin.setCodigoDispositivo(codigoDispositivo);

            efetuarLoginTask = new PostTask(this, listener, entradaLogin.toJsonObject().toString(), Service.Operation.EFETUAR_LOGIN, LoginActivity.EFETUAR_LOGIN_MSG);
            efetuarLoginTask.execute();
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
    }

    private void processEfetuarLogin(String result) {
        // Clears the finished task reference before the answer is handled.
        efetuarLoginTask = null;

        // A null answer is reported as a ServiceException through handleSetting, which also
        // receives the configuration class.
        if (result == null) {
            ErrorHandler.handleSetting(getFragmentManager(), new ServiceException(), ldmApp.getConfigClass(), this);

        } else {
            try {
                // When the answer carries an alert, possuiAlerta handles it and login stops here.
                if (AlertaResponseUtil.possuiAlerta(this, result, null))
                    return;

                respostaLogin = new RespostaLogin(new JSONObject(result));

                // Error code decides the outcome: 0 proceeds, 2031 proceeds and then shows the
                // first server message or a default expiry notice, any other code is reported as a
                // ServiceException.
                switch (respostaLogin.getResposta().getErro()) {
                    case 0:
                        succeedLogin();
                        break;

                    case 2031:		// chave dentro do período de avisos; prossegue mas informa usuário
                        succeedLogin();
                        if (respostaLogin.getResposta().getMensagens().size() > 0)
                            DialogHelper.showOkDialog(this.getFragmentManager(), "Atenção!", 
                                    respostaLogin.getResposta().getMensagens().get(0), new ExpirationWarningListener());
                        else
                            DialogHelper.showOkDialog(this.getFragmentManager(), "Atenção!", 
                                    "A chave de liberação dos serviços mobile irá expirar em breve.", new ExpirationWarningListener());
                        break;

                    default:
                        ErrorHandler.handle(getFragmentManager(), new ServiceException(respostaLogin.getResposta()));
                        break;
                }
            } catch (Exception e) {
                final Exception ex = new Exception(result);
                ErrorHandler.handle(getFragmentManager(), ex);
            }
        }
    }

    private void obterTokenLogin() {
        // Shows progress, requests the token on the io scheduler and handles the result on the
        // main thread. Success stores the token, starts the refresh timer and opens the app; an
        // error dismisses the dialog and reports it, wrapping a non-Exception Throwable;
        // completion dismisses the dialog.
        DialogHelper.showProgressDialog(getFragmentManager(), "Obtendo token de acesso...");
        compositeDisposable.add(tokenRepository.token("password", etLogin.getText().toString().trim(), etSenha.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    guardarTokenLogin(response);

                    inicializarSchedulerRefreshToken();

                    inicializarApp();
                }, erro -> {
                    DialogHelper.dismissProgressDialog(getFragmentManager());
                    if (erro instanceof Exception) {
                        ErrorHandler.handle(getFragmentManager(), (Exception) erro);
                    } else {
                        ErrorHandler.handle(getFragmentManager(), new Exception(erro));
                    }
                }, () -> DialogHelper.dismissProgressDialog(getFragmentManager()))
        );
    }

    private void guardarTokenLogin(TokenResponse response) {
        // Token fields live in AppPreferences; each refresh overwrites them.
        AppPreferences.setToken(response.getAccess_token());
        AppPreferences.setToken_type(response.getToken_type());
        AppPreferences.setExpires_token_in(response.getExpires_token_in());
    }

    private void inicializarSchedulerRefreshToken() {
        Runnable refreshTask = new Runnable() {
            @Override
            public void run() {
                // Runs on the scheduler thread; refreshToken only subscribes from there, and its
                // result is observed on the main thread.
                refreshToken();
            }
        };

        if (refreshFuture != null) {
            refreshFuture.cancel(false);
        }
        // Initial delay and period are both the token lifetime minus 120 seconds: a 3600-second
        // token refreshes at 3480 s and every 3480 s after. scheduleAtFixedRate rejects a
        // non-positive period, so the lifetime must exceed 120 seconds.
        refreshFuture = scheduler.scheduleAtFixedRate(refreshTask,AppPreferences.getExpires_token_in().intValue() - 120, AppPreferences.getExpires_token_in().intValue() - 120, TimeUnit.SECONDS);
    }

    private void refreshToken() {
        // Uses the credentials stored in AppPreferences by succeedLogin, not the text fields, so
        // it works after this screen is left.
        compositeDisposable.add(tokenRepository.token("password", AppPreferences.getUsername(), AppPreferences.getPassword())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    guardarTokenLogin(response);
                }, erro -> {
                    if (erro instanceof Exception) {
                        ErrorHandler.handle(getFragmentManager(), (Exception) erro);
                    } else {
                        ErrorHandler.handle(getFragmentManager(), new Exception(erro));
                    }
                })
        );
    }

    private void inicializarApp() {
        // Fetches the monitor SQL id only when monitoring is on and no id is stored yet; the
        // request runs on its own and the dashboard opens without waiting for it.
        if (AppPreferences.getMonitor_sql() && AppPreferences.getId_seq_monitor_sql() == null) {
            obterIdSeqMonitorSql(respostaLogin.getUsuario().getCodigoUsuario());
        }

        startService(new Intent(LoginActivity.this, NotificationService.class));

        // retorna true caso a aplicacao tenha sido fechada inesperadamente
        Intent intent = new Intent(LoginActivity.this, DashboardActivity.class);
        // Tells the dashboard whether the app was last closed unexpectedly.
        intent.putExtra("crashed", crashed);
        startActivity(intent);
    }

    private boolean setaAdequacoesAndroid() {
        // Reapplies the DMS type and, outside demo mode, turns the WS Java setting off; it returns
        // true in every case.
        PreferenceHelper.setDevDms(LoginActivity.this, Set.DMS_APOLLO.key());

        if (!PreferenceHelper.isViewDemo(getApplicationContext())) {
            AdequacoesWSJava.setWsJava(false);
        }
        return true;
    }

    private void succeedLogin() {
        try {
            // The user code is stored before any branch checks.
            PreferenceHelper.setCodigoUsuarioLogado(LoginActivity.this, respostaLogin.getUsuario().getCodigoUsuario());

            final Date now = new Date();

            final Filial defaultFilial = respostaLogin.getFilialPadrao();
            // With no default branch, nothing further happens: no dialog, no stored credentials,
            // no token request.
            if (defaultFilial != null) {
                // Outside demo mode the user needs at least one branch whose bandeira is "MBB" to
                // continue.
                if (!PreferenceHelper.isViewDemo(LoginActivity.this) && !verificaFiliais()) {
                    DialogHelper.showOkDialog(getFragmentManager(), "Atenção!", "Usuário não cadastrado em filial Mercedes", null);
                } else {
                    // Records this login answer, its time and the branch code in the local
                    // database.
                    final ValidadeOperacao vo = new ValidadeOperacao("efetuarLogin", respostaLogin.getUsuario().getCodigoUsuario(), respostaLogin.toJsonObject(), now, defaultFilial.getCodigoFilial());
                    ldmApp.getDatabaseManager().updateValidadeOperacao(vo);

                    HONDAMobile.FilialOnline = defaultFilial;

                    DMSErrorHandler.setInfo(respostaLogin.getFilialPadrao().getCodigoFilial(),
                            respostaLogin.getFilialPadrao().getNomeFilial(), respostaLogin.getFilialPadrao().getBandeira(),
                            respostaLogin.getUsuario().getCodigoUsuario(), respostaLogin.getUsuario().getNomeUsuario());

                    // indexOf gives -1 when the default branch is not in the branch list.
                    HONDAMobile.PosicaoSpinnerFilial = respostaLogin.getFiliais().indexOf(defaultFilial);

                    // With the checkbox cleared, the saved username and password are reset to the
                    // Set defaults, so the next launch shows those instead.
                    PreferenceHelper.setAutoLogin(getApplicationContext(), cbLogin.isChecked());
                    PreferenceHelper.setUsername(getApplicationContext(), cbLogin.isChecked() ? etLogin.getText().toString() : Set.USERNAME.defValue());
                    PreferenceHelper.setPassword(getApplicationContext(), cbLogin.isChecked() ? etSenha.getText().toString() : Set.PASSWORD.defValue());
                    PreferenceHelper.setUsuarioNotificacao(getApplicationContext(), respostaLogin.getUsuario().getCodigoUsuario(), HONDAMobile.FilialOnline);

                    // AppPreferences gets the typed credentials whatever the checkbox says;
                    // refreshToken depends on them.
                    AppPreferences.setUsername(etLogin.getText().toString());
                    AppPreferences.setPassword(etSenha.getText().toString());
                    AppPreferences.setCod_user(respostaLogin.getUsuario().getCodigoUsuario());

                    // Requested last, after every value above has been stored.
                    obterTokenLogin();
                }
            }
        } catch (Exception e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
    }

    public boolean verificaFiliais() {

        // Returns true at the first branch flagged "MBB"; an empty branch list gives false.
        for (Filial filial : respostaLogin.getFiliais()) {
            if (filial.getBandeira().equals("MBB")) {
                return true;
            }
        }
        return false;
    }

    private void obterIdSeqMonitorSql(String codUsuario) {
        // The user code must be numeric text, since Integer.parseInt converts it before the
        // request is built.
        compositeDisposable.add(monitorsqlRepository.monitorSql(Integer.parseInt(codUsuario))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    AppPreferences.setId_seq_monitor_sql(response);
                }, erro -> {
                    if (erro instanceof Exception) {
                        ErrorHandler.handle(getFragmentManager(), (Exception) erro);
                    } else {
                        ErrorHandler.handle(getFragmentManager(), new Exception(erro));
                    }
                })
        );
    }


    private void setupActionBar() {

        // Assumes the theme provides an action bar.
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.default_action_bar_title);

        if (PreferenceHelper.isViewDemo(getApplicationContext()))
            actionBar.setSubtitle("DEMO");

        actionBar.show();
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels pending token and monitor requests, and shutdownNow stops the refresh
        // timer, so neither outlives the activity.
        compositeDisposable.dispose();
        scheduler.shutdownNow();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.action_bar_login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.configuracoes_actbar) {
            // Opens settings and records this class's name as the caller.
            ActionBarManager.config(ldmApp.getConfigClass(), this, true);
            ConfiguracaoActivity.setChamador(this.getClass().getName());
            return true;
        } else if (itemId == R.id.ajuda_actbar) {
            ActionBarManager.help(getFragmentManager(), "Insira Login e Senha e clique no botão de 'Entrar'");
            return true;
        }
        // Every menu item, known or not, is reported as handled.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen instead of finishing this activity.
        Intent i = new Intent();
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }

    @Override
    public void onTaskFinished(String result, Object extra, Service.Operation op, boolean succeeded) {

        // Answers from failed tasks are dropped without any message.
        if (!succeeded)
            return;

        switch (op) {
            case EFETUAR_LOGIN:
                processEfetuarLogin(result);
                break;
            // After parsing, control falls into default, whose break ends the switch.
            case BUSCA_VERSAO_BD:
                if (result == null)
                    return;
                try {
                    LoginActivity.versaoBanco = new VersaoBanco(new JSONObject(result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            default:
                break;
        }
    }

    private void getVersaoTask() throws InterruptedException {
        // The version request has an empty body.
        versaoBancoTask = new PostTask(this, listener, "", Service.Operation.BUSCA_VERSAO_BD);
        versaoBancoTask.execute();
    }

    /**
     * Pressing OK on the expiry warning runs succeedLogin a second time, which repeats the stored
     * values and the token request.
     */
    private class ExpirationWarningListener extends BaseOnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            succeedLogin();
        }
    }
}
