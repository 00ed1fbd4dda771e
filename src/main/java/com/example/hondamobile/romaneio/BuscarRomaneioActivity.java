/*
 * Lets the user search romaneios by OS number, romaneio number and/or date, lists the results, and
 * for a picked row either collects a hand-drawn signature or downloads and opens its PDF.
 * Searches, signature uploads and PDF generation go through the CheckinRepository as RxJava
 * streams. These streams run on the io scheduler, are observed on the main thread and are all held
 * in one CompositeDisposable that onDestroy clears. Control flows from search to item click to the
 * signature dialog and upload, then to a re-run of the same search alongside PDF generation,
 * download and the viewer. Files live under DIR_ASSINATURA on external storage: a per-romaneio
 * folder for the signature PNG, and a folder named by the server path for the PDF.
 */
package com.example.hondamobile.romaneio;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import br.linx.dmscore.api.ApiLinxDMS;
import br.linx.dmscore.model.romaneio.AssinaturaRomaneioParametros;
import br.linx.dmscore.model.romaneio.BuscarRomaneioParametros;
import br.linx.dmscore.model.romaneio.Romaneio;
import br.linx.dmscore.repository.CheckinRepository;
import br.linx.dmscore.repositoryImp.CheckinRepositoryImpl;
import br.linx.dmscore.service.CheckinService;
import br.linx.dmscore.util.DMSErrorHandler;
import br.linx.dmscore.views.pdf.VisualizarPdfActivity;

import com.example.hondamobile.R;
import com.example.hondamobile.configuracoes.ConfiguracaoActivity;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import linx.lib.util.ErrorHandler;
import linx.lib.util.NotificacaoController;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.draw.DrawView;
import linx.lib.util.net.NetworkHelper;
import linx.lib.util.net.Service;
import linx.lib.util.textWatcher.DateTextWatcher;
import linx.lib.util.ui.ActionBarManager;
import linx.lib.util.ui.DialogHelper;
import linx.lib.util.ui.UiUtilities;

import org.json.JSONException;

public class BuscarRomaneioActivity extends AppCompatActivity {

    /**
     * Relative path appended to the external storage root; both the signature folders and the PDF
     * folders hang off it, and isDentroDoDiretorio uses it as the base that every downloaded path
     * must stay inside.
     */
    private static final String DIR_ASSINATURA = "/honda-mobile/romaneio/";
    private static final String MSG_CARREGAR_ROMANEIO = "Buscando Romaneios";
    private static final String CARREGANDO = "Carregando";

    private HondaMobileApp ldmApp;
    private ListView lvRomaneios, lvListaRomaneios;
    /**
     * Built in onCreate; every server call in this activity goes through it.
     */
    private CheckinRepository checkinRepository;
    /**
     * The notifications menu item, captured in onCreateOptionsMenu and passed along when
     * notifications are marked as read; it stays null until the menu has been created.
     */
    private MenuItem menuItem;

    private EditText etBuscaRomaneioOs;
    private EditText etBuscaRomaneioDta;
    private EditText etBuscaRomaneioNro;
    private ImageView ivBuscarRomaneio;
    /**
     * Parses the date field before a search. SimpleDateFormat is lenient by default, so an
     * out-of-range day or month rolls over into the following month or year instead of failing.
     */
    SimpleDateFormat formatarData = new SimpleDateFormat("dd/MM/yyyy");

    BuscarRomaneioAdapter buscarRomaneioAdapter;
    /**
     * Same object as this; kept as the Context for the signature dialog, which is built from
     * inside listeners.
     */
    private AppCompatActivity buscaRomaneioActivity;
    /**
     * Holds every pending request and download, including the nested PDF download, so a single
     * clear in onDestroy disposes them all.
     */
    CompositeDisposable compositeDisposable;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        buscaRomaneioActivity = this;

        // The base URL is read from preferences only here, so a changed server setting takes
        // effect the next time the activity is created.
        checkinRepository = new CheckinRepositoryImpl(new ApiLinxDMS(PreferenceHelper.getBaseUrl(this), "/LinxDms/", true).createService(CheckinService.class));
        compositeDisposable = new CompositeDisposable();

        ldmApp = (HondaMobileApp) getApplication();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Busca de Romaneios");

        if (PreferenceHelper.isViewDemo(getApplicationContext()))
            actionBar.setSubtitle("DEMO");

        // Keeps the keyboard closed when the screen opens; it appears only once a field is tapped.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setupView();
    }

    private void setupView() {
        setContentView(R.layout.busca_romaneio_activity);

        ivBuscarRomaneio = findViewById(R.id.iv_buscar_romaneio);
        etBuscaRomaneioOs = findViewById(R.id.et_busca_romaneio_os);
        etBuscaRomaneioNro = findViewById(R.id.et_busca_romaneio_nro);
        etBuscaRomaneioDta = findViewById(R.id.et_busca_romaneio_dta);
        // The watcher shapes typed text in the date field; the click handler below parses that
        // text as dd/MM/yyyy.
        etBuscaRomaneioDta.addTextChangedListener(new DateTextWatcher(etBuscaRomaneioDta));

        ivBuscarRomaneio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At least one filter must be filled. Blank fields are passed as null so the
                // server filters only on the filled ones; for example, only OS 1234 typed gives
                // buscarRomaneio(1234, null, null, false).
                if (etBuscaRomaneioNro.getText().toString().isEmpty() && etBuscaRomaneioDta.getText().toString().isEmpty()
                        && etBuscaRomaneioOs.getText().toString().isEmpty()) {
                    DialogHelper.showOkDialog(getFragmentManager(), "Atenção!", "Digite o número do romaneio, da OS ou a data para fazer a busca", null);
                } else {
                    try {
                        // Integer.valueOf, Long.valueOf and parse throw on non-numeric or
                        // malformed text; the catch below only prints the trace, so in that case
                        // no request is sent and no message is shown.
                        buscarRomaneio(
                                !etBuscaRomaneioOs.getText().toString().isEmpty() ? Integer.valueOf(etBuscaRomaneioOs.getText().toString()) : null,
                                !etBuscaRomaneioNro.getText().toString().isEmpty() ? Long.valueOf(etBuscaRomaneioNro.getText().toString()) : null,
                                !etBuscaRomaneioDta.getText().toString().isEmpty() ? formatarData.parse(etBuscaRomaneioDta.getText().toString()) : null, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        lvListaRomaneios = findViewById(R.id.lv_buscar_romaneios);
        buscarRomaneioAdapter = new BuscarRomaneioAdapter(this);

        lvListaRomaneios.setAdapter(buscarRomaneioAdapter);
    }

    /**
     * Runs a search scoped to the current branch's company and dealer ids. isSemProgresso true
     * skips showing the progress dialog for callers that already show one (assinarRomaneio); the
     * error and completion handlers dismiss it in either case.
     */
    private void buscarRomaneio(Integer nroOs, Long romaneio, Date data, boolean isSemProgresso) {


        if (!isSemProgresso)
            DialogHelper.showProgressDialog(getFragmentManager(), MSG_CARREGAR_ROMANEIO);

        compositeDisposable.add(checkinRepository.buscarRomaneio(new BuscarRomaneioParametros(Integer.parseInt(HONDAMobile.getFilial().getIdEmpresa()), Integer.parseInt(HONDAMobile.getFilial().getIdRevenda()), nroOs, romaneio, data))

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (List<Romaneio> list) -> {
                            try {
                                // The adapter keeps this list by reference; notifyDataSetChanged
                                // makes the ListView redraw from it.
                                buscarRomaneioAdapter.setRomaneios(list);
                                buscarRomaneioAdapter.notifyDataSetChanged();

                                // The listener is replaced on every search so it captures this
                                // result list and the search filters, which are forwarded so that
                                // the same search can be repeated after signing. Unsigned rows
                                // open the signature dialog; signed rows go straight to their PDF.
                                lvListaRomaneios.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        if (!list.get(position).getPossuiAssinatura()) {
                                            buildPopupAssinaturaRomaneio(list.get(position).getRomaneio(), romaneio, nroOs, data);
                                        } else {
                                            geraPdfRomaneio(list.get(position).getRomaneio());
                                        }
                                    }
                                });
                            } catch (NullPointerException e) {
                                // A null list or null field met while binding is turned into a
                                // message for the user instead of crashing the activity.
                                ErrorHandler.handle(getFragmentManager(), new IllegalArgumentException("Um problema impediu que os romaneios fossem carregados de forma adequada."));
                            }
                        },
                        (Throwable e) -> {
                            // DMSErrorHandler turns the throwable into the shown error; the dialog
                            // is dismissed here because onComplete does not run after an error.
                            ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(e));
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                        },
                        () -> DialogHelper.dismissProgressDialog(getFragmentManager())
                )
        );
    }

    /**
     * nroRomaneio is the row being signed; auxRomaneio is the romaneio filter from the original
     * search. assinaturaBase64 is the Base64 PNG of the signature. On success the search is
     * repeated without a new progress dialog, then the signed row's PDF is opened.
     */
    private void assinarRomaneio(Long nroRomaneio, Long auxRomaneio, Integer nroOs, Date data, String assinaturaBase64) {

        // This dialog is closed by the upload's own error or completion handler.
        DialogHelper.showProgressDialog(getFragmentManager(), MSG_CARREGAR_ROMANEIO);

        compositeDisposable.add(checkinRepository.assinaturaRomaneio(new AssinaturaRomaneioParametros(Integer.parseInt(HONDAMobile.getFilial().getIdEmpresa()), Integer.parseInt(HONDAMobile.getFilial().getIdRevenda()), nroRomaneio, assinaturaBase64))

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // Repeats the original search without a second progress dialog so the
                            // row shows as signed. The search and the PDF request below are both
                            // asynchronous and run side by side; notifyDataSetChanged here redraws
                            // the list the adapter already holds, and the refreshed list is
                            // applied when the search returns.
                            buscarRomaneio(nroOs, auxRomaneio, data, true);

                            buscarRomaneioAdapter.notifyDataSetChanged();

                            geraPdfRomaneio(nroRomaneio);
                        },
                        (Throwable e) -> {
                            ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(e));
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                        },
                        () -> DialogHelper.dismissProgressDialog(getFragmentManager())
                )
        );
    }

    /**
     * nroRomaneio is the row being signed; the other arguments are the original search filters,
     * forwarded unchanged to assinarRomaneio. Nothing is saved or sent unless "Gravar Assinatura"
     * is pressed; "Fechar" only closes the dialog.
     */
    public void buildPopupAssinaturaRomaneio(Long nroRomaneio, Long auxRomaneio, Integer nroOs, Date data) {

        LayoutInflater layoutInf = LayoutInflater.from(buscaRomaneioActivity);
        final DrawView myDrawView = new DrawView(buscaRomaneioActivity);

        View view = layoutInf.inflate(R.layout.assinatura, null);
        Button btnLimpar = view.findViewById(R.id.btLimpar);
        LinearLayout llWrapSign = view.findViewById(R.id.ll_wrap_sign);
        final LinearLayout signImageParent = view.findViewById(R.id.signImageParent);
        // The PNG is taken from signImageParent's drawing cache, not from the DrawView alone, so
        // anything else placed in this parent is captured too.
        signImageParent.addView(myDrawView);
        // Width is the screen width minus 48 px; height 0 with weight 100 lets the wrapper take
        // the free vertical space of its parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UiUtilities.getScreenWidth(buscaRomaneioActivity) - 48, 0, 100);
        llWrapSign.setLayoutParams(layoutParams);

        btnLimpar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDrawView.clear();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(buscaRomaneioActivity);
        builder.setTitle("Assinatura do Romaneio");
        builder.setView(view);
        builder.setNegativeButton("Fechar", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("Gravar Assinatura", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                File sdCard = Environment.getExternalStorageDirectory();

                // getDiretorioAssinatura creates the per-romaneio folder when missing; for
                // romaneio 42 the file is
                // <external>/honda-mobile/romaneio/42/assinaturaRomaneio.png.
                File assinatura = new File(getDiretorioAssinatura(nroRomaneio) + "/assinaturaRomaneio.png");

                try {
                    // A file left by an earlier attempt is deleted and recreated so the new
                    // signature replaces it; creation errors are only logged, and opening the
                    // stream below decides whether to go on.
                    if (assinatura.exists()) {
                        assinatura.delete();
                        assinatura.createNewFile();
                    } else {
                        assinatura.createNewFile();
                    }
                } catch (IOException e) {
                    Log.e("ERRO", e.getMessage());
                }

                FileOutputStream fos = null;

                // The drawing cache renders what is currently drawn in signImageParent into a
                // bitmap.
                signImageParent.setDrawingCacheEnabled(true);
                Bitmap b = signImageParent.getDrawingCache(true);
                try {
                    fos = new FileOutputStream(assinatura);
                } catch (FileNotFoundException e) {
                    Log.e("ERRO:", e.toString());
                    // Returning here leaves the dialog closed with nothing sent to the server.
                    return;
                }

                // The quality argument is ignored for PNG, which is lossless.
                b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.e("ERRO:", e.toString());
                }
                String encodedImage = "";
                final File file = new File(assinatura.getAbsolutePath());
                // Reads the saved PNG back to send it as Base64
                try (FileInputStream fileInputStreamReader = new FileInputStream(file)) {
                    byte[] bytes = null;
                    ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                    int bufferSize = 1024;
                    byte[] bufferb = new byte[bufferSize];
                    int len = 0;
                    while ((len = fileInputStreamReader.read(bufferb)) != -1) {
                        byteBuffer.write(bufferb, 0, len);
                    }
                    bytes = byteBuffer.toByteArray();

                    // Base64.DEFAULT wraps the output in lines of 76 characters and ends it with a
                    // newline.
                    encodedImage = Base64.encodeToString(bytes, Base64.DEFAULT);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                assinarRomaneio(nroRomaneio, auxRomaneio, nroOs, data, encodedImage);
            }
        });

        Display display = getWindowManager().getDefaultDisplay();
        android.graphics.Point size = new android.graphics.Point();
        display.getSize(size);

        final AlertDialog alertDialog = builder.create();

        alertDialog.show();
        // setLayout is applied after show(), once the dialog window exists; it sizes the window to
        // the screen minus 16 px in each dimension.
        Objects.requireNonNull(alertDialog.getWindow()).setLayout(UiUtilities.getScreenWidth(BuscarRomaneioActivity.this) - 16, UiUtilities.getScreenHeight(BuscarRomaneioActivity.this) - 16);
    }

    /**
     * Opens the downloaded PDF; strNome is the title handed to the in-app viewer.
     */
    private void imprimir(File file, String strNome, Long romaneio) {
        if (PreferenceHelper.isViewDemo(getApplicationContext())) {
            // In demo mode the file argument is not used: a fixed pdf_<romaneio>.pdf under
            // /linx-dms-mobile/ is opened instead.
            String path = Environment.getExternalStorageDirectory() + "/linx-dms-mobile/pdf_" + romaneio + ".pdf";

            // The file is shared through FileProvider under the authority packageName +
            // ".provider", and the read-permission flag lets the external viewer open it.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(intent);
        } else {
            // From API 19 the in-app viewer is used; its callback receives the Intent to start.
            // Older devices get a dialog whose OK closes this activity.
            if (Build.VERSION.SDK_INT >= 19) {
                VisualizarPdfActivity.createActivity(this, file, getString(R.string.app_name) + " Document", strNome, intent -> {
                    startActivity(intent);
                    return null;
                });
            } else {
                new AlertDialog.Builder(getApplicationContext())
                        .setTitle("Impressão")
                        .setMessage("Dispositivo não suportado")
                        .setPositiveButton(android.R.string.yes, (dialog, which) -> finish())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        }
    }

    /**
     * Asks the server to generate the PDF, downloads it to DIR_ASSINATURA/<pasta>/<nome> and opens
     * it. The progress dialog is dismissed on completion or error of the request; the download
     * then runs in the background.
     */
    final void geraPdfRomaneio(Long romaneio) {

        // This dialog is tied to the generation request only: its error or completion handler
        // dismisses it, and the download started below has no dialog of its own.
        DialogHelper.showProgressDialog(getFragmentManager(), CARREGANDO);

        compositeDisposable.add(checkinRepository.geraPDFRomaneio(Integer.parseInt(HONDAMobile.getFilial().getIdEmpresa()), Integer.parseInt(HONDAMobile.getFilial().getIdRevenda()), romaneio)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (String pdfURL) -> {
                                    try {
                                        String URLDMS = "" ;

                                        // The response is a quoted server path. Quotes are
                                        // stripped and every run of backslashes is collapsed to
                                        // one; for example "X\\55\\r.pdf" in quotes becomes
                                        // X\55\r.pdf.
                                        URLDMS = pdfURL.replace("\"", "");
                                        URLDMS = URLDMS.replaceAll("\\\\+", "\\\\");

                                        // The cleaned path is appended as-is as the PDFURL
                                        // parameter of the RECUPERAR_PDF endpoint.
                                        String url = NetworkHelper.url(getApplicationContext(), Service.Operation.RECUPERAR_PDF) + "?PDFURL=" + URLDMS;

                                        // The last two backslash-separated segments become the
                                        // local folder and file name: X\55\r.pdf gives pasta "55"
                                        // and nomePDF "r.pdf". A path with fewer than two segments
                                        // throws ArrayIndexOutOfBoundsException, which the catch
                                        // below reports.
                                        String[] dir = URLDMS.split("\\\\");
                                        String pasta = dir[dir.length - 2];
                                        String nomePDF = dir[dir.length - 1];

                                        File diretorioBase = new File(Environment.getExternalStorageDirectory() + DIR_ASSINATURA);
                                        File diretorioPDF = new File(Environment.getExternalStorageDirectory() + DIR_ASSINATURA + pasta);

                                        String fileName = Environment.getExternalStorageDirectory() + DIR_ASSINATURA + pasta + "/" + nomePDF;
                                        File file = new File(fileName);

                                        // The canonical check keeps the folder inside
                                        // DIR_ASSINATURA and the file inside that folder, so a
                                        // segment such as ".." in the server path cannot put the
                                        // download elsewhere.
                                        if (!isDentroDoDiretorio(diretorioBase, diretorioPDF) || !isDentroDoDiretorio(diretorioPDF, file))
                                            throw new IOException("Caminho do PDF inválido: " + URLDMS);

                                        if (!diretorioPDF.exists())
                                            diretorioPDF.mkdirs();

                                        // The download is a separate Completable on the io
                                        // scheduler; only on success does the viewer open, on the
                                        // main thread. Download errors go through the same
                                        // DMSErrorHandler conversion as request errors.
                                        compositeDisposable.add(Completable.fromAction(() -> {
                                            int count;
                                            java.net.URL urlPDF = new URL(url);
                                            URLConnection conexao = urlPDF.openConnection();
                                            // connect() runs before the output file is opened, so
                                            // a connection failure ends the action before anything
                                            // is written locally.
                                            conexao.connect();

                                            // try-with-resources closes both streams even when a
                                            // read or write throws, and the error then reaches the
                                            // erro handler.
                                            try (InputStream input = new BufferedInputStream(urlPDF.openStream());
                                                 OutputStream output = new FileOutputStream(file)) {

                                                byte data[] = new byte[1024];

                                                while ((count = input.read(data)) != -1) {
                                                    output.write(data, 0, count);
                                                }
                                                output.flush();
                                                output.close();
                                                input.close();
                                            }
                                        })
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(
                                                        () -> imprimir(new File(fileName), nomePDF, romaneio),
                                                        erro -> ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(erro))));
                                    } catch (Exception e) {
                                        // Problems while preparing the path or URL are shown to
                                        // the user; the progress dialog still closes through
                                        // onComplete.
                                        ErrorHandler.handle(getFragmentManager(), e);
                                    }
                                },
                                (Throwable e) -> {
                                    ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(e));
                                    DialogHelper.dismissProgressDialog(getFragmentManager());
                                },
                                () -> DialogHelper.dismissProgressDialog(getFragmentManager())
                        )
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.ajuda_actbar:
                ActionBarManager.help(getFragmentManager(), "Ajuda da Busca de Romaneio");
                break;

            case R.id.configuracoes_actbar:
                ActionBarManager.config(ldmApp.getConfigClass(), this, false);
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
                ActionBarManager.exit(ldmApp.getLoginClass(), this);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Canonical paths resolve ".", ".." and symbolic links before comparing. A separator is
     * appended to the base so a sibling sharing the prefix fails: base /s/romaneio accepts
     * /s/romaneio/55 but rejects /s/romaneio2, and the directory itself is not inside itself.
     * getCanonicalPath may throw IOException, which reaches the caller.
     */
    private static boolean isDentroDoDiretorio(File diretorio, File arquivo) throws IOException {
        String base = diretorio.getCanonicalPath();
        String caminho = arquivo.getCanonicalPath();
        return caminho.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Returns <external>/honda-mobile/romaneio/<nroRomaneio> without a trailing slash, creating
     * missing folders first, so callers append "/" plus the file name.
     */
    private String getDiretorioAssinatura(Long nroRomaneio) {
        String URLDiretorio = Environment.getExternalStorageDirectory() + DIR_ASSINATURA + nroRomaneio;

        File diretorioAssinatura = new File(URLDiretorio);

        if (!diretorioAssinatura.exists())
            diretorioAssinatura.mkdirs();

        return URLDiretorio;
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops pending callbacks from touching dialogs and views
        // of a destroyed activity.
        compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_busca_busca_os_valorizacao_activity, menu);
        // Keeps the notifications item so onOptionsItemSelected can pass it when marking
        // notifications as read.
        menuItem = menu.findItem(R.id.notificacoes_actbar);

        return true;

    }

}
