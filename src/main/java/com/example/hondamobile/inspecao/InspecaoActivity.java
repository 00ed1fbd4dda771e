/*
 * Runs the vehicle inspection screen for one service order. It fetches the checklist from the
 * server with PostTask, shows the step 1 items in a list, and lets the user save them with an
 * observation and a technician signature. Every PostTask reply returns to onTaskFinished, which
 * dispatches on the operation: OBTER_CHECKLIST builds the view and asks for the evidence list,
 * LISTA_EVIDENCIAS refreshes the stored signatures, and MANTER_CHECKLIST_MECANICO either finishes
 * or, for store type "C", asks the repository for a PDF. When printing is chosen, that PDF is
 * downloaded to external storage and handed to the Android print service before the activity
 * finishes.
 */
package com.example.hondamobile.inspecao;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import br.linx.dmscore.api.ApiLinxDMS;
import br.linx.dmscore.repository.CheckinRepository;
import br.linx.dmscore.repositoryImp.CheckinRepositoryImpl;
import br.linx.dmscore.service.CheckinService;
import br.linx.dmscore.util.DMSErrorHandler;
import br.linx.dmscore.util.print.PrintPDFUtil;
import br.linx.dmscore.util.print.PrintPdfAdapter;

import com.example.hondamobile.R;
import com.example.hondamobile.configuracoes.ConfiguracaoActivity;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import linx.lib.model.general.EvidenciasAssinatura;
import linx.lib.model.general.ListaEvidencias;
import linx.lib.model.general.ListaEvidenciasResposta;
import linx.lib.model.general.ModoOperacao;
import linx.lib.model.inspecao.ManterItensInspecaoChamada;
import linx.lib.model.inspecao.ManterItensInspecaoResposta;
import linx.lib.model.oficina.evidencia.Evidencia;
import linx.lib.model.oficina.evidencia.EvidenciaMultipart;
import linx.lib.model.ordemServico.inspecao.InspecaoItens;
import linx.lib.model.ordemServico.inspecao.InspecaoItensChamada;
import linx.lib.model.ordemServico.inspecao.InspecaoItensResposta;
import linx.lib.model.ordemServico.inspecao.ItemInspecao;
import linx.lib.util.ErrorHandler;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.draw.DrawView;
import linx.lib.util.io.ImageLoader;
import linx.lib.util.io.ImageUtilities;
import linx.lib.util.net.NetworkHelper;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;
import linx.lib.util.ui.ActionBarManager;
import linx.lib.util.ui.DialogHelper;
import linx.lib.util.ui.UiUtilities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnPostTaskListener so that each PostTask started here, whether for the checklist, the
 * save, the evidence list or the signature upload, reports back through onTaskFinished.
 */
public class InspecaoActivity extends AppCompatActivity implements OnPostTaskListener {

   /**
    * Cast of getApplication(), used by the options menu to find the configuration and login
    * activity classes.
    */
   private HondaMobileApp application;

    /**
     * Parsed from the "os" intent extra in onCreate. Being static, it keeps the last value when an
     * intent arrives without extras, and it names the folder where the signature file is stored.
     */
    public static int ordemServico;
    /**
     * Parsed from the "nroCheckin" extra, defaulting to 0, and sent only with the save call in
     * manterItensInspecao.
     */
    public static int nroCheckin;

    /**
     * Of these views, lvInspecaoInterna is the one buildView binds to inspecaoInternaAdapter.
     */
    public static   ListView   lvInspecaoInterna,
                               lvSobCapo,
                               lvVerificaNiveis,
                               lvSobVeiculo;

    public static InspecaoAdapter inspecaoInternaAdapter;
    public static InspecaoAdapter sobCapoAdapter;
    public static InspecaoAdapter vericifaNiveisAdapter;
    public static InspecaoAdapter sobVeiculoAdapter;
    /**
     * Filled from the step 1 part of the OBTER_CHECKLIST reply, or from the demo JSON. The same
     * list object goes to the adapter and is later serialized by manterItensInspecao, so the items
     * are sent in whatever state they hold when the user confirms.
     */
    public static List<ItemInspecao> inspecaoInternaList;
    public static List<ItemInspecao> sobCapoList;
    public static List<ItemInspecao> verificaNiveisList;
    public static List<ItemInspecao> sobVeiculoList;

    /**
     * Checklist step requested from OBTER_CHECKLIST. It starts at 1, and onTaskFinished only
     * increments it to request another step while it is below 1.
     */
    private int id=1;
    /**
     * Step sent with MANTER_CHECKLIST_MECANICO. The confirm button resets it to 1 before each
     * save.
     */
    private int idManter =1;

    /**
     * Rebuilt each time buildPopupSalvar runs. It is dismissed on confirm, and again in
     * geraPdfInspecaoVeiculo when printing is not requested.
     */
    private Dialog salvarDialog;
    /**
     * Kept as a field because the save dialog is closed before the server answers, and the
     * MANTER_CHECKLIST_MECANICO handler still reads this email and the print checkbox to request
     * the PDF.
     */
    private EditText emailInspecao;
    private CheckBox cbImprimir;
    /**
     * Observation text. It is loaded from the checklist item whose item number is 1 and written
     * back to that same item on confirm, so reopening the dialog shows the last value.
     */
    private String observacao ="";

    /**
     * Replaced by each LISTA_EVIDENCIAS reply. Entries with part code 188 are treated as the
     * technician signature, both for the thumbnail and when choosing between update and insert.
     */
    private List<EvidenciasAssinatura> listaAssinatura = new ArrayList<>();
    private ImageButton btAssinaturaTecnico;
    private PostTask manterEvidenciaTask;

    /**
     * Thumbnail size of the signature button. Note that ImageLoader and shrinkImage both receive
     * the height before the width.
     */
    private static final int PIC_ASSINATURA_WIDTH = 222;
    private static final int PIC_ASSINATURA_HEIGHT = 125;

    private static final String CARREGANDO = "Carregando";
    /**
     * Incremented by each imprimir call and decremented when a print adapter reports completion.
     * The activity finishes once it drops to 0 or below.
     */
    private int impressoesPendentes = 0;

    /**
     * Holds the PDF generation and download subscriptions so that onDestroy can dispose them
     * together. Disposal stops their callbacks from reaching a destroyed activity.
     */
    CompositeDisposable compositeDisposable;
    /**
     * Created in onCreate with the base URL stored in preferences. It is used only by
     * geraPdfInspecaoVeiculo.
     */
    private CheckinRepository checkinRepository;
    /**
     * Root layout of the inspection screen, passed to PrintPDFUtil.validPdf. It stays null until
     * buildView has run.
     */
    private LinearLayout llRoot;

    /**
     * setContentView is not called here. The layout appears only after the checklist reply
     * arrives, and buildView sets it then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        application = (HondaMobileApp) getApplication();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Extras arrive as strings. A missing key parses "0" to give 0, while a non-numeric
            // value throws NumberFormatException from Integer.parseInt.
            ordemServico = Integer.parseInt(extras.getString("os", "0"));
            nroCheckin = Integer.parseInt(extras.getString("nroCheckin", "0"));
        }

        // Per-order folder, for example .../honda-mobile/inspecao/1234 for order 1234. The
        // signature PNG is written into it later, so it is created up front.
        File file = new File(Environment.getExternalStorageDirectory() + "/honda-mobile/inspecao/" + InspecaoActivity.ordemServico);
        if (!file.exists())
            file.mkdirs();


        setupActionBar();

        // Starts the asynchronous request for step 1. The reply is handled in the OBTER_CHECKLIST
        // branch of onTaskFinished.
        carregaItensInspecao(id);

        checkinRepository = new CheckinRepositoryImpl(new ApiLinxDMS(PreferenceHelper.getBaseUrl(getApplicationContext()), "/LinxDms/", true)
                .createService(CheckinService.class));
        // Must exist before onDestroy runs, because onDestroy disposes it unconditionally.
        compositeDisposable = new CompositeDisposable();

    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Inflates the layout and attaches the adapter. setupAdapters has to run first, or setAdapter
     * receives a null adapter.
     */
    private void buildView () {
        this.setContentView(R.layout.inspecao_activity);

        lvInspecaoInterna = (ListView) this.findViewById(R.id.lv_inspecao_interna);
        llRoot = this.findViewById(R.id.inspecao_root);

        lvInspecaoInterna.setAdapter(inspecaoInternaAdapter);
    }

    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Inspeção do Veículo");
    }

    private void setupAdapters() {
        // Wraps the step 1 list with a third argument of 1. It is recreated on each checklist
        // reply, which replaces the static adapter.
        inspecaoInternaAdapter = new InspecaoAdapter(this, inspecaoInternaList, 1);
    }

    /**
     * Builds the request from the online branch, the order number and the step, serializes it to
     * JSON and posts OBTER_CHECKLIST. If serialization fails, the error is shown and no request is
     * sent.
     */
    private void carregaItensInspecao(int id) {
        InspecaoItensChamada chamada = new InspecaoItensChamada();
        chamada.setFilial(HONDAMobile.FilialOnline);
        chamada.setOrdemServico(ordemServico);
        chamada.setPasso(id);
        try {
            new PostTask(this, this, chamada.toJson().toString(), Service.Operation.OBTER_CHECKLIST).execute();
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
    }

    /**
     * Sends the save request. Only step 1 attaches the step number and inspecaoInternaList; any
     * other value sends an empty InspecaoItens category. JSONException propagates to the caller,
     * which is the confirm button.
     */
    private void manterItensInspecao(int idManter) throws JSONException {
        ManterItensInspecaoChamada chamada = new ManterItensInspecaoChamada();
        chamada.setFilial(HONDAMobile.FilialOnline);
        chamada.setOrdemServico(ordemServico);
        chamada.setNroCheckin(nroCheckin);
        InspecaoItens itens = new InspecaoItens();

        if (idManter == 1) {
            itens.setPasso(idManter);
            itens.setItensChecklist(inspecaoInternaList);
        }

        chamada.setCategoria(itens);

        new PostTask(this, this, chamada.toJson().toString(), Service.Operation.MANTER_CHECKLIST_MECANICO).execute();
    }

    /**
     * Builds a new save dialog each time the save menu item is chosen. This reassigns the button,
     * checkbox and email fields that later callbacks read.
     */
    private void buildPopupSalvar () {
        salvarDialog = new Dialog(this);
        salvarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        salvarDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        salvarDialog.setContentView(R.layout.inspecao_salvar);
        salvarDialog.setCancelable(true);

        this.btAssinaturaTecnico = (ImageButton) salvarDialog.findViewById(R.id.bt_assinatura_tecnico);

        EditText etObservacao = (EditText) salvarDialog.findViewById(R.id.et_observacoes);
        Button btConfirmar = (Button) salvarDialog.findViewById(R.id.bt_confirmar);
        Button btCancelar = (Button) salvarDialog.findViewById(R.id.bt_cancelar);
        cbImprimir = salvarDialog.findViewById(R.id.cb_imprimir_inspecao);
        LinearLayout llImprimir = salvarDialog.findViewById(R.id.ll_impressao_inspecao);

        // The print option stays visible only when the branch's store type is "C" and its flag
        // equals "MBB". Otherwise the print row is hidden.
        if(!(HONDAMobile.getFilial().getTipoRevenda().equals("C") && HONDAMobile.getFilial().getBandeira().equals("MBB")))
        {
            llImprimir.setVisibility(View.GONE);
        }

        emailInspecao = salvarDialog.findViewById(R.id.et_email_inspecao);

        // Shows the default click image first. It is then replaced by any part 188 signature
        // present in the last evidence list.
        btAssinaturaTecnico.setImageResource(R.drawable.click);
        btAssinaturaTecnico.setBackgroundColor(Color.WHITE);
        if (listaAssinatura != null) {
            for (EvidenciasAssinatura assinatura : listaAssinatura) {
                int codParte = assinatura.getCodigoParte();
                String mCurrentPhotoPath = assinatura.getCaminhoFoto();

                // The loop does not break, so when several part 188 entries exist, each one is
                // loaded into the same button in turn.
                if (codParte == 188) {
                    new ImageLoader(this).loadImageDirect(mCurrentPhotoPath, PIC_ASSINATURA_HEIGHT, PIC_ASSINATURA_WIDTH, btAssinaturaTecnico);
                }
            }
        }

        //SETANDO OBSERVACOES SE JÁ FORAM PREENCHIDAS
        etObservacao.setText(observacao);

        this.btAssinaturaTecnico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buildPopupAssinaturaTecnico();
            }
        });

        // Copies the typed observation into every item whose item number is 1, resets the step to
        // 1 and posts the save. The dialog closes before the reply arrives. On a JSONException,
        // only a stack trace is printed and the dialog stays open.
        btConfirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    observacao = etObservacao.getText().toString();
                    for(ItemInspecao item : inspecaoInternaList) {
                        if(item.getItem() ==1) {
                            item.setObservacao(observacao);
                        }
                    }

                    idManter = 1;

                    manterItensInspecao(idManter);

                    salvarDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        btCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                salvarDialog.dismiss();
            }
        });

        salvarDialog.show();


    }


    /**
     * Shows a progress dialog, asks the repository on an IO thread to build the inspection PDF for
     * the company, store, order and email, and handles the result on the main thread. If the print
     * box is checked, it downloads the PDF and prints it; otherwise it closes the dialog and
     * finishes.
     */
    private void geraPdfInspecaoVeiculo(EditText enviarEmail, CheckBox cbImprimirInspecao) {
        DialogHelper.showProgressDialog(this.getFragmentManager(),CARREGANDO);

        // Company and store ids are stored as strings on the branch, so they are parsed here. A
        // non-numeric id throws before any request is made.
        Disposable disposable = checkinRepository.gerarPDFInspecaoVeiculo(Integer.parseInt(HONDAMobile.getFilial().getIdEmpresa()), Integer.parseInt(HONDAMobile.getFilial().getIdRevenda()), ordemServico, enviarEmail.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((pdfURL) -> {
                    try {
                        if (cbImprimirInspecao.isChecked())
                        {
                            // Strips all double quotes and collapses each run of backslashes into
                            // one. For example, a reply of "dir\\123\\a.pdf", with its quotes and
                            // doubled backslashes, becomes dir\123\a.pdf.
                            String URL = pdfURL.replace("\"", "").replaceAll("\\\\+", "\\\\");

                            String downloadWebURL = NetworkHelper.url(this.getApplicationContext(), Service.Operation.RECUPERAR_PDF);
                            // The cleaned server path is appended, as it stands, as the PDFURL
                            // parameter of the RECUPERAR_PDF endpoint.
                            downloadWebURL += "?PDFURL=" + URL;

                            // Splits on backslashes and keeps the last two segments. For
                            // dir\123\a.pdf this gives dirName 123 and fileName a.pdf. A path with
                            // fewer than two segments throws ArrayIndexOutOfBoundsException, which
                            // the catch below reports.
                            String[] downloadPath = URL.split("\\\\");
                            String dirName = downloadPath[downloadPath.length - 2];
                            String fileName = downloadPath[downloadPath.length - 1];

                            // The local copy mirrors the server's last folder under
                            // honda-mobile/checkins, so the folder is created before the file is
                            // written.
                            File nameFile = new File(Environment.getExternalStorageDirectory() + "/honda-mobile/checkins/" + dirName);
                            if (!nameFile.exists())
                                nameFile.mkdirs();

                            String downloadLocalURL = Environment.getExternalStorageDirectory() + "/honda-mobile/checkins/" + dirName + "/" + fileName;
                            File nFile = new File(downloadLocalURL);

                            // Built inside the try, so a malformed address is reported by the
                            // catch below. On success, the download chain calls imprimir with the
                            // saved file; download errors go through DMSErrorHandler before being
                            // shown.
                            URL url = new URL(downloadWebURL);
                            // The download runs off the main thread, and both streams are closed
                            // whatever happens.
                            compositeDisposable.add(Completable.fromAction(() -> {
                                URLConnection conn = url.openConnection();
                                conn.connect();

                                try (InputStream input = new BufferedInputStream(url.openStream());
                                     OutputStream output = new FileOutputStream(nFile)) {
                                    // Copies in 1024-byte chunks until read returns -1 at end of
                                    // stream. Each write passes count, so a short final chunk is
                                    // written without stale bytes.
                                    byte[] data = new byte[1024];
                                    int count;
                                    while ((count = input.read(data)) != -1)
                                        output.write(data, 0, count);

                                    // flushing output
                                    output.flush();
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(() -> imprimir(new File(downloadLocalURL), fileName),
                                            erro -> ErrorHandler.handle(this.getFragmentManager(), DMSErrorHandler.CheckErrorResponse(erro))));

                        }
                        else
                        {
                            // Without printing, the save dialog is dismissed here and the activity
                            // closes right after the PDF request succeeds.
                            this.salvarDialog.dismiss();
                            finish();
                        }
                    }
                    catch (Exception ex)
                    {
                        ErrorHandler.handle(this.getFragmentManager(),ex);
                    }
                },  (t) ->
                {
                    // Reports the generation error and closes the progress dialog. The activity
                    // stays open in this case.
                    ErrorHandler.handle(this.getFragmentManager(), DMSErrorHandler.CheckErrorResponse(t));
                    DialogHelper.dismissProgressDialog(getFragmentManager());
                },
                        () -> {
                            // Completion callback of the generation stream; it closes the progress
                            // dialog.
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                        }
                );
        compositeDisposable.add(disposable);
    }

    /**
     * Requests the evidence list by order number, sending an empty check-in number. The reply
     * replaces listaAssinatura in the LISTA_EVIDENCIAS branch.
     */
    private void carregaListaEvidencias() throws JSONException {
        ListaEvidencias chamada = new ListaEvidencias();
        chamada.setFilial(HONDAMobile.FilialOnline);
        chamada.setNroCheckin("");
        chamada.setNroOS(String.valueOf(ordemServico));
        new PostTask(this, this, chamada.toJson().toString(), Service.Operation.LISTA_EVIDENCIAS).execute();
    }

    //BUILD POPUP ASSINATURA
    public void buildPopupAssinaturaTecnico() {
        // Builds a signature dialog around a DrawView. Saving writes the drawing as PNG, uploads
        // it as the part 188 evidence, refreshes the evidence list and shows the new thumbnail on
        // the save dialog's button.
        LayoutInflater li = LayoutInflater.from(this);
        DrawView drawView = new DrawView(this);
        View promptsView = li.inflate(R.layout.assinatura, null);

        Button limpar = (Button) promptsView.findViewById(R.id.btLimpar);
        LinearLayout llWrapSign = (LinearLayout) promptsView.findViewById(R.id.ll_wrap_sign);

        LinearLayout mContent = (LinearLayout) promptsView.findViewById(R.id.signImageParent);
        mContent.addView(drawView);

        // The wrapper takes the screen width minus 48 pixels, with a height of 0 and a weight of
        // 100, so its height comes from the layout weight.
        llWrapSign.setLayoutParams(new LinearLayout.LayoutParams((UiUtilities.getScreenWidth(this) - 48), 0, 100));

        limpar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawView.clear();
            }
        });

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("Assinatura do Técnico");

        alertDialogBuilder.setView(promptsView);

        alertDialogBuilder
                .setNegativeButton("Fechar",
                        new DialogInterface.OnClickListener() {
                            // Empty handler. The dialog closes by default, and the drawing is
                            // discarded without writing anything.
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });

        alertDialogBuilder.setPositiveButton("Gravar Assinatura",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // This bare name is sent to the server as the image name. The real file
                        // sits in the order folder, for example
                        // .../honda-mobile/inspecao/1234/assinaturaTecnicoInspecao.png.
                        String filename = "assinaturaTecnicoInspecao.png";

                        File file = new File(android.os.Environment.getExternalStorageDirectory(), "honda-mobile/inspecao/" + InspecaoActivity.ordemServico + "/assinaturaTecnicoInspecao.png");
                        Uri outputFileUri = Uri.fromFile(file);

                        try {
                            // An existing file is deleted and recreated, so each save replaces the
                            // previous signature. Creation failures are only logged.
                            if (file.exists()) {
                                file.delete();
                                file.createNewFile();
                            } else {
                                file.createNewFile();
                            }
                        } catch (IOException e) {
                            Log.e("ERRO", e.getMessage());
                        }

                        // Captures the drawing cache of mContent, the parent holding the DrawView,
                        // so the saved bitmap shows the drawn strokes. The PNG format is lossless,
                        // and the quality value of 100 has no effect on it.
                        mContent.setDrawingCacheEnabled(true);
                        Bitmap bitmap = mContent.getDrawingCache(true);
                        FileOutputStream ostream = null;
                        try {
                            ostream = new FileOutputStream(file);
                        } catch (FileNotFoundException e) {
                            Log.e("ERRO:", e.toString());
                        }
                        // If the stream could not be opened, nothing is written, but the upload
                        // below is still sent with the same file URI.
                        if (ostream != null) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                            try {
                                ostream.close();
                            } catch (IOException e) {
                                Log.e("ERRO:", e.toString());
                            }
                        }

                        //Salvando a foto atual e setando click
                        Evidencia evidencia = new Evidencia();

                        evidencia.setCaminhoFoto(filename);
                        evidencia.setCodigoParteVeiculo(188);
                        evidencia.setDescricaoParteVeiculo("AssinaturaFichaCon");
                        evidencia.setObservacao("Assinatura");

                        boolean TemBackground = true;

                        List<EvidenciasAssinatura> listaAssinatura = InspecaoActivity.this.listaAssinatura;

                        evidencia.setCamera(TemBackground);

                        EvidenciaMultipart evidenciaMultipart = new EvidenciaMultipart();

                        evidenciaMultipart.setCodigoFilial(HONDAMobile.FilialOnline.getCodigoFilial());
                        // Upload metadata: vehicle type 19, part 188 and position 0, with the
                        // description copied from the Evidencia above.
                        evidenciaMultipart.setCodigoTipoVeiculo(19);
                        evidenciaMultipart.setCodigoParteVeiculo(188);
                        evidenciaMultipart.setDescricaoParteVeiculo(evidencia.getDescricaoParteVeiculo());
                        evidenciaMultipart.setPosition(0);

                        // If the server's evidence list already holds a part 188 entry, the upload
                        // updates it (ALTERAR, with its sequence). Otherwise it is included as sequence 0 (INCLUIR).
                        // This depends on listaAssinatura having been refreshed by
                        // LISTA_EVIDENCIAS.
                        boolean existeAssinatura = false;
                        if (listaAssinatura != null) {
                            for (EvidenciasAssinatura assinatura : listaAssinatura) {
                                int codParte = assinatura.getCodigoParte();
                                String mCurrentPhotoPath = assinatura.getCaminhoFoto();

                                if (codParte == 188) {
                                    existeAssinatura = true;
                                    evidenciaMultipart.setSequenciaEvidencia(assinatura.getSequenciaEvidencia());
                                    break;
                                }
                            }
                        }

                        if (existeAssinatura) {
                            evidenciaMultipart.setMode(ModoOperacao.ALTERAR);
                        } else {
                            evidenciaMultipart.setMode(ModoOperacao.INCLUIR);
                            evidenciaMultipart.setSequenciaEvidencia(0);
                        }

                        evidenciaMultipart.setObservacao(evidencia.getObservacao());
                        evidenciaMultipart.setImageName(evidencia.getCaminhoFoto());
                        evidenciaMultipart.setImageUri(outputFileUri);
                        evidenciaMultipart.setNroOS(InspecaoActivity.ordemServico);

                        // Kept in a field and run asynchronously. Its reply reaches onTaskFinished
                        // as MANTER_EVIDENCIA_CHECKIN, which lands in the default branch.
                        manterEvidenciaTask = new PostTask(InspecaoActivity.this, InspecaoActivity.this, evidenciaMultipart, Service.Operation.MANTER_EVIDENCIA_CHECKIN);
                        manterEvidenciaTask.execute();

                        // Same path as the file written above, so the thumbnail is read back from
                        // disk rather than taken from the bitmap in memory.
                        String nomeFoto = Environment.getExternalStorageDirectory() + "/honda-mobile/inspecao/" + ordemServico + "/" + evidencia.getCaminhoFoto();
                        File nFile = new File(nomeFoto);

                        try {
                            // Refreshes listaAssinatura so that a later save finds the part 188
                            // entry and sends ALTERAR with its sequence.
                            carregaListaEvidencias();

                            FileInputStream in = new FileInputStream(nFile);
                            BufferedInputStream buf = new BufferedInputStream(in);

                            // Decodes the saved PNG at thumbnail size, passing height then width,
                            // before closing the stream. A read failure is reported through
                            // ErrorHandler.
                            btAssinaturaTecnico.setImageBitmap(ImageUtilities.shrinkImage(buf, PIC_ASSINATURA_HEIGHT, PIC_ASSINATURA_WIDTH));
                            buf.close();
                            btAssinaturaTecnico.setBackgroundColor(Color.WHITE);
                        } catch (IOException | JSONException e) {
                            ErrorHandler.handle(getFragmentManager(), e);
                        }
                    }
                });

        Display display = this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // create an alert dialog
        AlertDialog alertD = alertDialogBuilder.create();

        alertD.show();

        // Resized after show(), since a window's layout set before the dialog is shown can be
        // overridden. The dialog fills the screen less 16 pixels in each direction.
        Objects.requireNonNull(alertD.getWindow()).setLayout(UiUtilities.getScreenWidth(this) - 16, UiUtilities.getScreenHeight(this) - 16);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.action_bar_formulario_inspecao, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home acts as back, and save opens the save dialog. Configuration records this class as the
     * caller. Ids not listed go to super; handled ones return true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.salvar_actbar:
                this.buildPopupSalvar();
                break;
            case R.id.ajuda_actbar:
                ActionBarManager.help(getFragmentManager(), "Preencha todos os itens do Checklist de Inspeção e clique em salvar, será possível incluir observações e é necessário a assinatura do Técnico.");
                break;
            case R.id.configuracoes_actbar:
                ActionBarManager.config(application.getConfigClass(), this, false);
                ConfiguracaoActivity.setChamador(this.getClass().getName());
                break;
            case R.id.sair_actbar:
                ActionBarManager.exit(application.getLoginClass(), this);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onTaskFinished(String response, Object param, Service.Operation operation, boolean uiOps) {
        if (!uiOps || response == null) {
            return;
        }

        switch (operation) {
            case OBTER_CHECKLIST:
                try {
                    // The evidence list is requested on every checklist reply, before parsing, so
                    // the stored signature is loaded even if parsing later fails.
                    carregaListaEvidencias();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try{
                    // In demo mode the built-in checklist JSON is used instead of the server
                    // response, and the view is built straight away.
                    if(PreferenceHelper.isViewDemo(getApplicationContext())) {
                        InspecaoItensResposta resposta = new InspecaoItensResposta(new JSONObject(InspecaoDemo.inspecaoChecklistUm()));

                        this.inspecaoInternaList = resposta.getPasso().getItensChecklist();
                        setupAdapters();
                        buildView();
                    }
                   else {
                        InspecaoItensResposta itensOS = new InspecaoItensResposta(new JSONObject(response));

                        // Only a step 1 reply fills inspecaoInternaList and picks up the
                        // observation from the item whose number is 1.
                        if(itensOS.getPasso().getPasso() == 1) {
                            this.inspecaoInternaList = itensOS.getPasso().getItensChecklist();

                            for(ItemInspecao item : this.inspecaoInternaList) {
                                if(item.getItem() == 1)
                                    observacao = item.getObservacao();

                            }
                        }

                        // Requests the next step while id is below 1; otherwise it builds the
                        // adapter and the layout.
                        if(id < 1){
                            carregaItensInspecao(++id);
                        } else {
                            setupAdapters();
                            buildView();
                        }
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }

                break;
            // Save reply: an OK answer moves on to the next step, the PDF or finishing.
            case MANTER_CHECKLIST_MECANICO:
                try {
                    ManterItensInspecaoResposta resposta = new ManterItensInspecaoResposta(new JSONObject(response));

                    // An error stops the sequence here: no PDF and no finish, so the screen stays
                    // open with the inspection and it can be sent again.
                    if(resposta.getResposta().isOk() == false){
                        DialogHelper.showOkDialog(this.getFragmentManager(), "Erro!", resposta.getResposta().getMensagens().toString(), null);
                        break;
                    }

                    if(idManter < 1) {
                        manterItensInspecao(++idManter);
                    } else {
                        // Store type "C" goes on to PDF generation, using the email and print
                        // choice left by the save dialog; other store types close at once.
                        if(HONDAMobile.getFilial().getTipoRevenda().equals("C")) {
                            geraPdfInspecaoVeiculo(emailInspecao, cbImprimir);
                        }
                        else
                        {
                            finish();
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                break;
            // Replaces the stored signatures with the server's list. In demo mode it also closes
            // all progress dialogs. The case then runs into default, which just breaks.
            case LISTA_EVIDENCIAS:
                try {
                    ListaEvidenciasResposta resposta = new ListaEvidenciasResposta(new JSONObject(response));

                    listaAssinatura = resposta.getEvidenciasAssinaturaList();

                    if(PreferenceHelper.isViewDemo(getApplicationContext()))
                        DialogHelper.dismissAllProgessDialogs(getFragmentManager());
                } catch (JSONException e) {
                        e.printStackTrace();
                }

            default:
                break;
        }
    }



    /**
     * Counts one pending print. In demo mode it opens a fixed local PDF in a viewer and finishes;
     * otherwise it validates the file and sends it to the print service.
     */
    private void imprimir(File f, String fileName) {
        impressoesPendentes++;

        if(PreferenceHelper.isViewDemo(getApplicationContext())) {
            // The demo path ignores the downloaded file and always shows this fixed file.
            String arquivoPdf = Environment.getExternalStorageDirectory() + "/linx-dms-mobile/pdf_relatório.pdf";

            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared for the app, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(arquivoPdf));

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);

            finish();

        }
        else {
          // PrintManager printing needs API 19 (KitKat), so older devices get a message instead.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            PrintPDFUtil.validPdf(this,llRoot,f,(valid,file)-> {
              if (valid) {
                // The completion callback lowers the pending count, so the activity outlives the
                // print dialog until the job finishes.
                PrintPdfAdapter printPdfAdapter = new PrintPdfAdapter(f, fileName, () -> {
                    //Finaliza activity somente quando todas as impressões foram concluídas
                    impressoesPendentes--;
                    if(impressoesPendentes<=0)
                    finish();
                });

                PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                printManager.print(getString(R.string.app_name) + " Document", printPdfAdapter, null);

              }else
              {
                // An invalid PDF shows a warning and does not finish. impressoesPendentes stays
                // incremented.
                DialogHelper.showOkDialog(getFragmentManager(),"Atenção","Arquivo de PDF invalido.",null);
              }
              return null;
            });

          } else {
            // On devices older than KitKat, confirming the "not supported" dialog closes the
            // activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
            builder.setTitle("Impressão")
                    .setMessage("Dispositivo não suportado")
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                        finish();
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
          }
        }
    }


}
