/*
 * Application subclass that sets up process-wide services once at startup and hands them to
 * screens through the HondaMobileApp interface. onCreate wires crash reporting (DMS error handler,
 * ACRA with an e-mail sender, App Center), opens the DatabaseManager, stores the version and
 * release date in preferences and loads two flags into AppPreferences. It then installs a default
 * uncaught-exception handler that logs, reports, relaunches login and kills the process. The
 * static FilialOnline is branch state that screens read via getFilial, and the database manager
 * owned here is swapped out by createDatabase.
 */
package com.example.hondamobile.geral;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import br.linx.dmscore.AppPreferences;
import br.linx.dmscore.util.DMSErrorHandler;
import br.linx.dmscore.util.IOUtilities;

import com.example.hondamobile.R;
import com.example.hondamobile.configuracoes.ConfiguracaoActivity;
import com.example.hondamobile.login.LoginActivity;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.zip.ZipFile;

import linx.lib.db.DatabaseManager;
import linx.lib.model.empresaRevenda.Filial;
import linx.lib.util.EmailSender;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.TextFormatter;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * ACRA sends reports silently, without asking the user, and each report carries only the seven
 * listed fields.
 */
@ReportsCrashes(
        formKey = "",
        mode = ReportingInteractionMode.SILENT,
        customReportContent = {
                ReportField.USER_CRASH_DATE,
                ReportField.PACKAGE_NAME,
                ReportField.APP_VERSION_NAME,
                ReportField.BRAND,
                ReportField.PHONE_MODEL,
                ReportField.ANDROID_VERSION,
                ReportField.STACK_TRACE
        }
)
/**
 * Application class para inicializar a base e setar variaveis globais
 * onCreate() é executado antes de todas as classes contidas dentro do app.
 */
public class HONDAMobile extends Application implements HondaMobileApp {

    public final static String LOG_TAG = "HondaMobile";
    public final static String DATABASE_NAME = "HondaMobile";
    public final static String KEY_CRASHED = "crashed";
    // The same name and version pair is passed in onCreate and createDatabase, so a recreated
    // database matches the first one.
    public final static int DATABASE_VERSION = 1;
    // Static, so one value is shared by every screen for the life of the process; it stays null
    // until some code assigns it.
    public static Filial FilialOnline;
    public static int PosicaoSpinnerFilial;

    private DatabaseManager dbManager;

    @Override
    public void onCreate() {
        super.onCreate();
        new DMSErrorHandler(HONDAMobile.this, "<DMS_ERROR_HANDLER_APP_ID>");
        // GERADOR DE LOG COM DISPARO DE E-MAIL AUTOMATICO
        // Criado para gerar e enviar o log automaticamente
        final Context mContext = getApplicationContext();
        ACRA.init(this);
        EmailSender mSender = new EmailSender(mContext);
        // The EmailSender is attached after ACRA.init, so crash reports from ACRA go out through
        // it.
        ErrorReporter.getInstance().setReportSender(mSender);

        dbManager = new DatabaseManager(mContext, DATABASE_NAME, DATABASE_VERSION);

        PreferenceHelper.setAppVersion(mContext, getAppVersion());
        PreferenceHelper.setAppReleaseDate(mContext, getAppReleaseDate());

        AppCenter.start(this, "<APP_CENTER_APP_SECRET>", Analytics.class, Crashes.class);

        AppPreferences.setup(mContext);
        // Both flags come from the default shared preferences and are false when the key has never
        // been written.
        AppPreferences.setMonitor_sql(PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("monitor_sql", false));
        AppPreferences.setReport_log(PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("report_log", false));


        // The previous default handler is neither kept nor chained, so this one replaces whatever
        // was installed before this line.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                //Grava dados no Log Sistema (Arquivo de Texto)
                handleUncaughtException(t, e);
            }
        });
    }

    //Grava log no aparelho
    public void handleUncaughtException(Thread t, Throwable e) {

        // Every Throwable is logged first, but only Exception subclasses reach DMSErrorHandler
        // below; an Error such as OutOfMemoryError is only logged.
        IOUtilities.logger(getApplicationContext(), t.toString() + "\n" + e + "\n" + Arrays.toString(e.getStackTrace()) + "\n" + e.toString());

        //Envia a exceção ao DMS Error Handler
        if (e instanceof Exception)
            DMSErrorHandler.Crash((Exception) e);

        // NEW_TASK is needed because the start comes from the application context, CLEAR_TASK
        // drops the crashed back stack, and KEY_CRASHED marks the restart. startActivity must come
        // before System.exit(1) ends the process.
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_CRASHED, true);
        startActivity(intent);
        System.exit(1);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        dbManager.close();
    }

    public static Filial getFilial() {
        return FilialOnline;
    }

    @Override
    public String getAppName() {
        return getResources().getString(R.string.app_name);
    }

    @Override
    public String getAppVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public String getAppReleaseDate() {
        // A data de release é fixa; em caso de falha ao abrir o APK retorna vazio
        String appReleaseDate = "";

        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), 0);
            ZipFile zf = new ZipFile(ai.sourceDir);
            zf.getEntry("classes.dex");
            zf.close();
            appReleaseDate = TextFormatter.formatDate(new Date("01/25/2018"));
        } catch (PackageManager.NameNotFoundException | IOException e) {
        }
        return appReleaseDate;
    }

    @Override
    public Class<?> getConfigClass() {
        return ConfiguracaoActivity.class;
    }

    @Override
    public Class<?> getLoginClass() {
        return LoginActivity.class;
    }

    @Override
    public DatabaseManager getDatabaseManager() {
        return dbManager;
    }

    @Override
    public boolean createDatabase() {
        // The manager is replaced only when drop succeeds; otherwise the old one stays in place
        // and false is returned.
        if (dbManager.drop()) {
            dbManager = new DatabaseManager(getApplicationContext(), DATABASE_NAME, DATABASE_VERSION);
            return true;
        } else
            return false;
    }

    // Needs density above 0.75 and a current display above 800 by 700 pixels. For example,
    // 1280x800 at density 1.0 gives true, but the same screen in portrait reports width 800, fails
    // width > 800 and gives false.
    public static boolean isLandscapeOnly(Context context) {
        // Obtém resolução do display e a densidade da tela para decidir se a tela comporta landscape
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        float density = context.getResources().getDisplayMetrics().density;
        return (density > 0.75 && width > 800 && height > 700);
    }
}
