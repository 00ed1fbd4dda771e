/*
 * Builds a header-based settings screen with three nested fragments: network connection fields,
 * advanced options, and an about page. onCreate stores the activity, its fragment manager and the
 * application context in static fields. The static nested fragments use those fields to show
 * dialogs and to route the pairing PostTask result back to onTaskFinished. Leaving the screen
 * through onBackPressed copies two flags from default shared preferences into AppPreferences and
 * may start an Rx request for a monitor sequence id. It also blocks exit while the external
 * address check fails. Whether the connection fields can be edited depends on an intent extra and
 * on the static caller name set through setChamador.
 */
package com.example.hondamobile.configuracoes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Patterns;
import android.view.MenuItem;
import android.widget.Toast;

import br.linx.dmscore.AppPreferences;
import br.linx.dmscore.api.Api;
import br.linx.dmscore.api.ApiLinxDMS;
import br.linx.dmscore.api.ApiLinxDMSDemo;
import br.linx.dmscore.repository.monitorsql.MonitorsqlRepository;
import br.linx.dmscore.repositoryImp.monitorsql.MonitorsqlRepositoryImpl;
import br.linx.dmscore.service.monitorsql.MonitorsqlService;
import br.linx.dmscore.util.DMSDialogHelper;
import br.linx.dmscore.util.extensions.LoginPrefUtil;

import com.example.hondamobile.R;
import com.example.hondamobile.geral.HondaMobileApp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import linx.lib.model.configuracao.PareamentoChamada;
import linx.lib.model.configuracao.Set;
import linx.lib.model.general.Resposta;
import linx.lib.util.ErrorHandler;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.net.AdequacoesWSJava;
import linx.lib.util.net.HttpRequest;
import linx.lib.util.net.NetworkHelper;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;
import linx.lib.util.net.ServiceException;
import linx.lib.util.ui.BaseOnClickListener;
import linx.lib.util.ui.DialogHelper;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"WeakerAccess", "MethodDoesntCallSuperMethod", "Convert2streamapi", "deprecation"})
public class ConfiguracaoActivity extends PreferenceActivity implements OnPostTaskListener {

    // Application context captured in onCreate. The nested fragments are static classes with no
    // reference to the activity, so they read strings, preferences and demo mode through this
    // field.
    private static Context context;
    // Fragment manager used for every dialog shown by the activity and by all three fragments. It
    // is reassigned on each onCreate, so it refers to the most recently created instance.
    private static FragmentManager fragManager;
    @SuppressLint("StaticFieldLeak")
    private static PostTask parearTask;
    // Points at this activity, so a PostTask created inside a static fragment reports back to
    // onTaskFinished.
    private static OnPostTaskListener listener;
    // Name of the launching screen. Both fragments call endsWith on it while they are created, so
    // setChamador is expected to have run before this screen is built.
    private static String chamador;
    private MonitorsqlRepository monitorsqlRepository;
    // Collects the Rx subscription made in obterIdSeqMonitorSql. onDestroy disposes it, so a
    // pending response is dropped once the activity is gone.
    CompositeDisposable compositeDisposable;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static fields are set before initServices because its error branch shows a dialog
        // through fragManager.
        listener = this;
        fragManager = getFragmentManager();
        context = getApplicationContext();
        compositeDisposable = new CompositeDisposable();
        initServices();
    }

    private void initServices() {
        try {
            // The regular API is built first and replaced by the demo variant only when demo mode
            // is on. Both use the same base URL and path.
            Api api = new ApiLinxDMS(PreferenceHelper.getBaseUrl(this), "/LinxDms/", true);
            if (PreferenceHelper.isViewDemo(getApplicationContext())) {
                api = new ApiLinxDMSDemo(PreferenceHelper.getBaseUrl(this), "/LinxDms/", getApplicationContext(), true);
            }
            MonitorsqlService monitorsqlService = api.createService(MonitorsqlService.class);
            // The repository is only assigned when API creation succeeds. On failure it stays
            // null, and onBackPressed checks for that before requesting the sequence id.
            monitorsqlRepository = new MonitorsqlRepositoryImpl(monitorsqlService);
        } catch (IllegalArgumentException e) {
            // When building the API or service throws IllegalArgumentException, a
            // network-configuration error dialog is shown and the screen stays usable.
            DialogHelper.showOkDialog(fragManager, getString(R.string.erro_cfg_rede),
                    getString(R.string.msg_erro_cfg_rede), null);
        }
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        // The header list comes from the XML resource. Each header names one of the fragment
        // classes accepted by isValidFragment.
        loadHeadersFromResource(R.xml.preference_headers, target);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar up arrow goes through onBackPressed, so the flag saving and the external
            // address check also run on this path.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Only these class names may be instantiated from a header. Any other fragment name is
        // rejected.
        return PreferenceHelper.class.getName().equals(fragmentName)
                || AboutFragment.class.getName().equals(fragmentName)
                || NetworkFragment.class.getName().equals(fragmentName)
                || AdvancedFragment.class.getName().equals(fragmentName);
    }

    @Override
    public void onTaskFinished(String resp, Object obj, Service.Operation operation, boolean ok) {
        // Only the pairing operation is handled. Results for any other operation are ignored.
        switch (operation) {
            case PAREAR_DISPOSITIVO: {
                // When ok is false nothing is shown here.
                if (ok) {
                    JSONObject json;
                    if (resp != null) {
                        try {
                            json = new JSONObject(resp);
                            // The reply must contain a "Resposta" object. Its erro field is 0 on
                            // success, and any other value is turned into a ServiceException
                            // carrying that response.
                            Resposta res = new Resposta(json.getJSONObject("Resposta"));
                            if (res.getErro() == 0) {
                                DialogHelper.showOkDialog(fragManager, "Operação concluída",
                                        "Dispositivo pareado com sucesso!", null);
                            } else {
                                ErrorHandler.handle(fragManager, new ServiceException(res));
                            }
                        } catch (JSONException e) {
                            ErrorHandler.handle(fragManager, e);
                        }
                    } else {
                        // A successful call with a null body is still reported as a service
                        // failure.
                        ErrorHandler.handle(fragManager, new ServiceException());
                    }
                }
                break;
            }
        }
    }

    /**
     * Stores the monitor SQL and report log flags and only leaves the screen
     * when the external address configuration is valid.
     */
    @Override
    public void onBackPressed() {
        // Reads the "monitor_sql" checkbox, defaulting to false. The sequence id is requested once
        // only: when monitoring is on, the repository exists, no id is stored yet and a logged-in
        // user code is present.
        AppPreferences.setMonitor_sql(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("monitor_sql", false));
        if (Boolean.TRUE.equals(AppPreferences.getMonitor_sql()) && monitorsqlRepository != null && AppPreferences.getId_seq_monitor_sql() == null && StringUtils.isNotEmpty(PreferenceHelper.getCodigoUsuarioLogado(context))) {
            obterIdSeqMonitorSql();
        }

        // The report log flag is saved on every back press, even when the exit is then blocked
        // below.
        AppPreferences.setReport_log(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("report_log", false));
        // While fqdnIsNotOk is true, a long toast explains how to enable the external address in
        // the connection settings, and the user stays on the screen.
        if (PreferenceHelper.fqdnIsNotOk(context)) {
            String msg = String.format(getString(R.string.msg_endreco_ext), getString(R.string.habilitar_endereco_ext), getString(R.string.conexao_rede));
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        } else {
            super.onBackPressed();
        }
    }

    private void obterIdSeqMonitorSql(){
        // The logged-in user code is parsed as an int and sent to the monitor service. The request
        // runs on the io scheduler, and its result is delivered on the main thread so
        // AppPreferences and the error dialogs are touched from the UI thread.
        compositeDisposable.add(monitorsqlRepository.monitorSql(Integer.parseInt(PreferenceHelper.getCodigoUsuarioLogado(context)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                // Once an id is stored, the null check in onBackPressed stops further requests.
                AppPreferences.setId_seq_monitor_sql(response);
            }, throwable -> {
                if (throwable instanceof Exception) {
                    // ErrorHandler takes an Exception. A Throwable that is not one, such as an
                    // Error, is wrapped before being handled.
                    ErrorHandler.handle(getFragmentManager(), (Exception) throwable);
                } else {
                    ErrorHandler.handle(getFragmentManager(), new Exception(throwable));
                }
            }));
    }

    public static String getChamador() {
        return chamador;
    }

    // The field is static, so the value outlives any single activity instance and is read by both
    // fragments while they are created.
    public static void setChamador(String chamador) {
        ConfiguracaoActivity.chamador = chamador;
    }

    /**
     * This fragment shows the Preference information.
     */
    public static class NetworkFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

        private EditTextPreference etNetIp;
        private EditTextPreference etNetFqdn;
        private EditTextPreference etNetPort;
        private CheckBoxPreference cbHttps;
        private Preference pfTestarConexao;
        private ListPreference listDms;
        private PreferenceCategory pcPropriedadesConexao;

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Loads the preferences from an XML resource
            PreferenceHelper.setNetworkDefaultValues(getActivity(), R.xml.network_preference);
            // The defaults call comes before inflating the XML, and the summaries below are then
            // filled from the stored values.
            addPreferencesFromResource(R.xml.network_preference);

            etNetIp = (EditTextPreference) findPreference(Set.NET_IP.key());
            etNetIp.setSummary(PreferenceHelper.getNetIp(getActivity()));
            // The validation listener comes from LoginPrefUtil, and the lambda is its
            // invalid-address callback. It uses etNetFqdn, which is assigned a few lines later,
            // before any user edit can trigger the callback.
            etNetIp.setOnPreferenceChangeListener(LoginPrefUtil.ipChangeListener(() -> {
                String message = context.getString(R.string.address_ip_invalid);
                DMSDialogHelper.showConfirmDialog(etNetFqdn.getContext(), message, "Atenção!");
                return null;
            }));

            etNetFqdn = (EditTextPreference) findPreference(Set.NET_FQDN.key());
            etNetFqdn.setSummary(PreferenceHelper.getNetFqdn(getActivity()));
            etNetFqdn.setOnPreferenceChangeListener(LoginPrefUtil.fqdnChangeListener());

            etNetPort = (EditTextPreference) findPreference(Set.NET_PORT.key());
            etNetPort.setSummary(PreferenceHelper.getNetPort(getActivity()));
            etNetPort.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    try {
                        // Worked cases: " 8080 " parses to 8080 and is in range, but differs from
                        // the raw value, so the trimmed text is set and the raw change is
                        // rejected. "0", "70000" and "abc" all show the invalid-port dialog and
                        // are refused.
                        final String port = ((String) newValue).trim();
                        final int portNumber = Integer.parseInt(port);
                        if (portNumber > 0 && portNumber <= 65535) {
                            Integer.valueOf(portNumber);
                            // Input with spaces is stored trimmed here instead of as typed.
                            if (!port.equals(newValue)) {
                                etNetPort.setText(port);
                                return false;
                            }
                            return true;
                        } else {
                            DialogHelper.showOkDialog(fragManager, "Atenção!", "Número de Porta inválido.", null);
                            return false;
                        }
                    } catch (NumberFormatException e) {
                        DialogHelper.showOkDialog(fragManager, "Atenção!", "Número de Porta inválido.", null);
                        return false;
                    }
                }
            });

            cbHttps = (CheckBoxPreference) findPreference(Set.NET_HTTPS.key());
            // Toggling HTTPS remaps only the standard ports. For example, a saved 8080 with the
            // box being checked becomes the 8443 key, and the port summary is refreshed. A port
            // such as 9000 has no mapping and stays unchanged.
            cbHttps.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // This reads the saved port. When it is empty there is nothing to remap, so
                    // the checkbox change is accepted as is.
                    String portaAtual = PreferenceHelper.getNetPort(getActivity());
                    if (portaAtual.isEmpty()) {
                        return true;    //Saiu, pois o porta está vazia e portanto não tem como fazer a condição  abaixo
                    }
                    if ((Boolean) newValue) {
                        String porta = definirPortaHttps(Integer.valueOf(portaAtual));
                        if (porta != null) {
                            PreferenceHelper.setNetPort(getActivity(), porta);
                            etNetPort.setSummary(PreferenceHelper.getNetPort(getActivity()));
                        }
                    } else {
                        String porta = definirPortaHttp(Integer.valueOf(portaAtual));
                        if (porta != null) {
                            PreferenceHelper.setNetPort(getActivity(), porta);
                            etNetPort.setSummary(PreferenceHelper.getNetPort(getActivity()));
                        }
                    }
                    // The checkbox change is accepted whether or not a port mapping applied.
                    return true;
                }
            });

            // The device DMS preference is overwritten with the same fixed key every time this
            // fragment is created.
            PreferenceHelper.setDevDms(getActivity(), Set.DMS_APOLLO.key());

            pfTestarConexao = findPreference(Set.NET_TEST.key());
            pfTestarConexao.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference pref) {
                    // In demo mode the connection test shows a success message without contacting
                    // any server.
                    if (PreferenceHelper.isViewDemo(context)) {
                        DialogHelper.showOkDialog(fragManager, null, "[DEMO] - OK: Conexão realizada com sucesso.", null);
                        return true;
                    } else {
                        // With no DMS value, an IOException is recorded through HttpRequest and
                        // shown, and the click is reported as unhandled.
                        if (PreferenceHelper.getDevDms(getActivity()).isEmpty()) {
                            IOException linxDmsMobileException = new IOException("DMS não informado. Informar em Configurações.");
                            HttpRequest.setaLDMException(context, linxDmsMobileException);
                            ErrorHandler.handleOk(fragManager, linxDmsMobileException);
                            return false;
                        } else {
                            // The Android adjustments are applied before checkServerConnection
                            // runs against the mobile service.
                            AdequacoesWSJava.setaAdequacoesAndroid(getActivity());
                            NetworkHelper.checkServerConnection(fragManager, context, Service.LINX_DMS_MOBILE);
                            return true;
                        }
                    }
                }
            });

            pcPropriedadesConexao = (PreferenceCategory) findPreference(Set.PROP_CONN.key());

            // Only one of the IP and FQDN fields is shown, depending on the external-address flag.
            // The removed one is still referenced by its field and is still disabled below.
            if (PreferenceHelper.isEnableFqdn(getActivity())) {
                pcPropriedadesConexao.removePreference(etNetIp);
            } else {
                pcPropriedadesConexao.removePreference(etNetFqdn);
            }

            desabilitarCamposConexao();
        }

        private void desabilitarCamposConexao() {
            // The connection fields are locked unless the intent carries is_net_editable set to
            // true or the caller name ends with "LoginActivity".
            if (!getActivity().getIntent().getBooleanExtra("is_net_editable", false)
                    && !getChamador().endsWith("LoginActivity")) {
                etNetIp.setEnabled(false);
                etNetIp.setSelectable(false);

                etNetFqdn.setEnabled(false);
                etNetFqdn.setSelectable(false);

                etNetPort.setEnabled(false);
                etNetPort.setSelectable(false);

                cbHttps.setSelectable(false);
                cbHttps.setEnabled(false);
            }
        }

        /**
         * Maps 443 to the 80 key and 8443 to the 8080 key. Any other port gives null, which the
         * caller treats as leave unchanged.
         */
        private String definirPortaHttp(Integer porta) {
            switch (porta) {
                case 443:
                    return Set.PORTA_80.key();
                case 8443:
                    return Set.PORTA_8080.key();
            }
            return null;
        }

        /**
         * The inverse mapping: 80 to the 443 key and 8080 to the 8443 key, and null otherwise.
         */
        private String definirPortaHttps(Integer porta) {
            switch (porta) {
                case 80:
                    return Set.PORTA_443.key();
                case 8080:
                    return Set.PORTA_8443.key();
            }
            return null;
        }

        @Override
        public void onResume() {
            // Registration is paired with the removal in onPause, so summaries are only refreshed
            // while the fragment is visible.
            super.onResume();
            // Set up a listener whenever a key changes
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            super.onPause();
            // Unregister the listener whenever a key changes
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
            // A key that is not on this screen gives null and fails the instanceof check. Only
            // text preferences get their summary replaced with the stored text.
            Preference preference = findPreference(key);

            if (preference instanceof EditTextPreference) {
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                preference.setSummary(editTextPreference.getText());
            }
        }
    }

    /**
     * This fragment shows the Preference information.
     */
    public static class AdvancedFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

        private EditTextPreference etDevPin;
        private EditTextPreference etReportEmail;
        private Preference pfSync;
        private CheckBoxPreference cbEnableFqdn;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Loads the preferences from an XML resource
            PreferenceHelper.setAdvancedDefaultValues(getContext(), R.xml.advanced_preference);
            // The defaults call comes before inflating the XML, as in NetworkFragment.
            addPreferencesFromResource(R.xml.advanced_preference);

            etDevPin = (EditTextPreference) findPreference(Set.DEV_PIN.key());
            etDevPin.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The pairing request combines the device's Settings.Secure ANDROID_ID with
                    // the entered PIN. It is posted through PostTask with the activity as
                    // listener, so the outcome arrives in onTaskFinished.
                    final PareamentoChamada pareamentoChamada = new PareamentoChamada();
                    String androidId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                    pareamentoChamada.setCodigoDispositivo(androidId);
                    pareamentoChamada.setPin((String) newValue);
                    try {
                        parearTask = new PostTask(getActivity(), listener, pareamentoChamada.toJsonObject().toString(), Service.Operation.PAREAR_DISPOSITIVO, "Pareando dispositivo com listener...");
                        parearTask.execute();
                    } catch (JSONException e) {
                        ErrorHandler.handle(fragManager, e);
                    }
                    // Returning false means the PIN is never saved as a preference value. It is
                    // only sent to the server.
                    return false;
                }
            });

            //sync
            pfSync = findPreference(Set.BD_SYNC.key());
            pfSync.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick( Preference preference) {
                    final String lineSeparator = System.getProperty("line.separator");
                    // The forced resync asks for confirmation first. "Continuar" starts
                    // CreateDatabaseTask and "Cancelar" just closes the dialog.
                    DialogHelper.showConfirmDialog(fragManager, "Atenção!",
                            "Essa operação irá forçar a sincronização dos dados do Linx DMS Mobile." + lineSeparator + "Toque em Continuar para realizar a operação.",
                            new CreateDatabaseListener("Continuar"), new DoNotCreateDatabaseListener("Cancelar"));
                    return true;
                }
            });

            etReportEmail = (EditTextPreference) findPreference(Set.REPORT_EMAIL.key());
            // While the stored e-mail still equals the key's default value, a placeholder summary
            // is shown instead.
            if (PreferenceHelper.getReportEmail(getActivity()).equals(Set.REPORT_EMAIL.defValue())) {
                etReportEmail.setSummary("Nenhum endereço de e-mail informado ainda");
            } else {
                etReportEmail.setSummary(PreferenceHelper.getReportEmail(getActivity()));
            }
            etReportEmail.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    final String email = ((String) newValue).trim();
                    // The trimmed input must match the platform's Patterns.EMAIL_ADDRESS.
                    // Otherwise a dialog is shown and the change is refused.
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        return true;
                    } else {
                        DialogHelper.showOkDialog(fragManager, "Atenção!", "Endereço de e-mail inválido.", null);
                        return false;
                    }
                }
            });

            cbEnableFqdn = (CheckBoxPreference) findPreference(Set.NET_ENABLE_FQDN.key());
            // The external-address checkbox follows the same locking rule as the network fields.
            desabilitarCamposConexao();
        }

        private void desabilitarCamposConexao() {
            if(!getActivity().getIntent().getBooleanExtra("is_net_editable", false)
                    && !getChamador().endsWith("LoginActivity")) {
                cbEnableFqdn.setEnabled(false);
                cbEnableFqdn.setSelectable(false);
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // Set up a listener whenever a key changes
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            super.onPause();
            // Unregister the listener whenever a key changes
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged( SharedPreferences pref,  String key) {
            Preference preference = findPreference(key);
            if (preference instanceof EditTextPreference) {
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                preference.setSummary(editTextPreference.getText());
            }
        }

        private final class CreateDatabaseListener extends BaseOnClickListener {

            public CreateDatabaseListener( final String textBtn) {
                super(textBtn);
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A new AsyncTask is created on each confirmation, since an AsyncTask instance can
                // only be executed once.
                new CreateDatabaseTask().execute();
            }

            @SuppressLint("StaticFieldLeak")
            final class CreateDatabaseTask extends AsyncTask<Void, Void, Boolean> {

                @Override
                protected void onPreExecute() {
                    // The progress dialog opens on the UI thread before the background work
                    // starts, and onPostExecute always dismisses it first.
                    DialogHelper.showProgressDialog(fragManager, "Aguarde. Processando...");
                }

                @Override
                protected Boolean doInBackground(Void... args) {
                    HondaMobileApp application = (HondaMobileApp) getActivity().getApplication();
                    // createDatabase runs off the UI thread, and its Boolean result decides which
                    // branch onPostExecute takes.
                    return application.createDatabase();
                }

                @Override
                protected void onPostExecute(final Boolean result) {
                    DialogHelper.dismissProgressDialog(fragManager);
                    if (result) {
                        DialogHelper.showOkDialog(fragManager, null, "Operação realizada com sucesso!", null);
                        HondaMobileApp application = (HondaMobileApp) getActivity().getApplication();
                        Activity activity = getActivity();
                        // After a successful resync, auto login is switched off so the login
                        // screen actually asks for credentials.
                        if (PreferenceHelper.isAutoLogin(activity.getApplicationContext())) {
                            PreferenceHelper.setAutoLogin(activity.getApplicationContext(), false);
                        }
                        Intent intent = new Intent(activity.getApplicationContext(), application.getLoginClass());
                        // NEW_TASK is needed because the login activity is started with an
                        // application context rather than an activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        // Report logging is also turned off after the resync.
                        PreferenceHelper.setReportLog(activity.getApplicationContext(), false);
                    } else {
                        // A false result is reported as a generic synchronization error.
                        ErrorHandler.handle(fragManager, new Exception("Erro ao forçar a sincronização dos dados locais."));
                    }
                }
            }
        }

        private final class DoNotCreateDatabaseListener extends BaseOnClickListener {

            public DoNotCreateDatabaseListener( final String textBtn) {
                super(textBtn);
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the confirmation dialog, and nothing is resynced.
                dialog.cancel();
            }
        }
    }

    /**
     * This fragment shows the Preference information.
     */
    public static class AboutFragment extends PreferenceFragment {

        private EditTextPreference etAppVersion;
        private EditTextPreference etAppReleaseDate;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Loads the preferences from an XML resource
            addPreferencesFromResource(R.xml.about_preference);

            etAppVersion = (EditTextPreference) findPreference(Set.APP_VERSION.key());
            // The literal holds a version and a release value separated by a space. The first six
            // characters give the version summary.
            etAppVersion.setSummary("5.14.2 03/04/2024".substring(0, 6));

            etAppReleaseDate = (EditTextPreference) findPreference(Set.APP_RELEASE_DATE.key());
            // Everything from index 7 onward, after the separating space, gives the release
            // summary.
            etAppReleaseDate.setSummary("5.14.2 03/04/2024".substring(7));
        }
    }

    @Override
    protected void onDestroy(){
        // Disposing before super.onDestroy stops a pending monitor response from updating
        // AppPreferences or showing a dialog after the activity is gone.
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
