/*
 * Shows and edits a workshop order's complementary record. On creation it reads the order number
 * from the intent, loads the record through the repository and fills the screen. The user picks
 * one attendance type and answers whether the service was extended, which unlocks the cause and
 * corrective-measure fields. Defects are added, edited or removed through a child activity whose
 * results come back in onActivityResult. Saving opens a dialog where a technician signature can be
 * drawn and uploaded and printing can be ticked; the model is then sent as JSON, after which the
 * screen closes or the server PDF is downloaded and printed. Network work runs on io threads,
 * returns on the main thread and is tracked in one CompositeDisposable disposed in onDestroy.
 */
package com.example.hondamobile.fichaComplementar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintManager;
import android.text.Editable;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import br.linx.dmscore.api.ApiLinxDMS;
import br.linx.dmscore.model.midiasolicitacao.ParametrosMobFotoCapa;
import br.linx.dmscore.model.oficina.fichagerenciamento.FichaGerenciamento;
import br.linx.dmscore.model.oficina.fichagerenciamento.mbb.DefeitoFichaGerenciamentoMbb;
import br.linx.dmscore.model.oficina.fichagerenciamento.mbb.FichaGerenciamentoMbb;
import br.linx.dmscore.repository.midiasolicitacao.MidiasSolicitacaoRepository;
import br.linx.dmscore.repository.oficina.fichaGerenciamento.FichaGerenciamentoRepository;
import br.linx.dmscore.repositoryImp.midiasolicitacao.MidiasSolicitacaoRepositoryImpl;
import br.linx.dmscore.repositoryImp.oficina.fichagerenciamento.FichaGerenciamentoRepositoryImpl;
import br.linx.dmscore.service.midiasolicitacao.MidiaSolicitacaoService;
import br.linx.dmscore.service.oficina.fichagerenciamento.FichaGerenciamentoService;
import br.linx.dmscore.util.DMSErrorHandler;
import br.linx.dmscore.util.print.PrintPDFUtil;
import br.linx.dmscore.util.print.PrintPdfAdapter;

import com.example.hondamobile.R;
import com.example.hondamobile.geral.HONDAMobile;
import com.google.gson.Gson;

import io.reactivex.Single;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import linx.lib.util.ErrorHandler;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.draw.DrawView;
import linx.lib.util.io.ImageUtilities;
import linx.lib.util.net.NetworkHelper;
import linx.lib.util.net.Service;
import linx.lib.util.ui.DialogHelper;
import linx.lib.util.ui.UiUtilities;

/**
 * Implements the defect adapter's listener so that a row's edit and remove actions come back here
 * with that row's position.
 */
public class FichaComplementarMbbActivity extends AppCompatActivity implements
        FichaComplementarDefeitosMbbAdapter.OnEditarDefeitoListener {
    /**
     * Intent extra key for the order number; when the extra is absent, onCreate uses 0.
     */
    public static final String NRO_OS = "nroOs";

    /**
     * One-letter codes that the radio listeners write to the model's tipoAtendimento; setupDados()
     * matches them to restore the selection, one code per radio.
     */
    private static final String TIPO_ATENDIMENTO_VEICULO = "V";
    private static final String TIPO_ATENDIMENTO_AGREGADO = "A";
    private static final String TIPO_ATENDIMENTO_PECA = "P";
    private static final String TIPO_ATENDIMENTO_FROTISTA = "F";
    private static final String TIPO_ATENDIMENTO_FORNECEDOR = "O";

    private static final String MSG_CARREGANDO_FICHA_COMPLEMENTAR = "Carregando a ficha complementar...";
    private static final String MSG_MANTER_FICHA_COMPLEMENTAR = "Salvando a ficha complementar...";
    private static final String MSG_IMPRIMIR_FICHA_COMPLEMENTAR = "Imprimindo a ficha complementar...";

    private static final String MSG_SALVAR_ASSINATURA = "Salvando a assinatura...";

    /**
     * Appended to the external storage root and followed by the order number in
     * getDiretorioAssinatura().
     */
    private static final String DIR_ASSINATURA = "/honda-mobile/fichaComplementar/";

    /**
     * Request codes that tell onActivityResult whether to append the returned defect (new) or
     * replace the one at the returned position (edit).
     */
    private static final int REQ_NOVO_DEFEITO = 1;
    private static final int REQ_ALTERACAO_DEFEITO = 2;

    /**
     * Target size passed to ImageUtilities.shrinkImage when the saved signature is shown on the
     * save dialog's button.
     */
    private static final int PIC_ASSINATURA_HEIGHT = 125;
    private static final int PIC_ASSINATURA_WIDTH = 222;

    /**
     * Holds the request subscriptions, including the nested PDF download, so onDestroy can dispose
     * them together.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Built in onCreate over two separate ApiLinxDMS services on the same base URL: one for the
     * record, one for media uploads.
     */
    private FichaGerenciamentoRepository fichaComplementarRepository;
    private MidiasSolicitacaoRepository midiasSolicitacaoRepository;

    /**
     * Record content edited on screen; it is replaced whole by the loaded record and serialized to
     * JSON on save.
     */
    private FichaGerenciamentoMbb fichaGerenciamentoMbb;
    /**
     * Holds the company, dealer and order number used by each request, plus the JSON string that
     * manterFichaGerenciamento sends.
     */
    private FichaGerenciamento ficha;

    private FichaComplementarDefeitosMbbAdapter defeitosAdapter;

    private TextView valOS;
    private TextView valDataEntrada;
    private TextView valDataSaida;
    private TextView valModelo;
    private TextView valChassi;
    private TextView valKm;

    private EditText valCausa;
    private EditText valMedidaCorretiva;

    private RadioButton rbVeiculo;
    private RadioButton rbPeca;
    private RadioButton rbAgregado;
    private RadioButton rbFrotista;
    private RadioButton rbFornecedor;

    private RadioButton rbAmpliacaoServicoSim;
    private RadioButton rbAmpliacaoServicoNao;

    private Button btnNovoDefeito;

    private ListView lvDefeitos;

    /**
     * These flags mirror what each radio shows, because the listeners swap drawables by hand and
     * toggle these flags instead of using RadioButton's own checked state; after any click, at
     * most one of the five type flags is true.
     */
    private boolean tipoAtendimentoVeiculo;
    private boolean tipoAtendimentoAgregado;
    private boolean tipoAtendimentoPeca;
    private boolean tipoAtendimentoFrotista;
    private boolean tipoAtendimentoFornecedor;

    private boolean ampliacaoServicoSim;
    private boolean ampliacaoServicoNao;
    /**
     * Set by the print radio in the save dialog and read after a successful save to choose between
     * printing and finishing; it keeps its value when the dialog is reopened.
     */
    private boolean imprimirFicha;

    /**
     * Reassigned each time the save dialog is built, so a saved signature appears on the button of
     * the most recently opened dialog.
     */
    private ImageButton btnAssinatura;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras the order number stays 0, and the load is still attempted with it.
        Bundle extras = getIntent().getExtras();
        int nroOs = 0;
        if (extras != null) {
            nroOs = extras.getInt(NRO_OS);
        }

        fichaComplementarRepository = new FichaGerenciamentoRepositoryImpl(new ApiLinxDMS(PreferenceHelper.getBaseUrl(getApplicationContext()), "/LinxDms/", true).createService(FichaGerenciamentoService.class));
        midiasSolicitacaoRepository = new MidiasSolicitacaoRepositoryImpl(new ApiLinxDMS(PreferenceHelper.getBaseUrl(getApplicationContext()), "/LinxDms/", true).createService(MidiaSolicitacaoService.class));

        // Created before setupDados(nroOs), which starts the load and adds its subscription here.
        this.compositeDisposable = new CompositeDisposable();

        // setupView() must run before setupDados, because the load callback fills the views that
        // setupView looks up.
        setupActionBar();
        setupView();
        setupDados(nroOs);
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels pending requests, so their callbacks do not touch dialogs or views of
        // the destroyed activity.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only OK results are handled; the list refresh at the end runs for any OK result,
        // whatever the request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_NOVO_DEFEITO || requestCode == REQ_ALTERACAO_DEFEITO) {
                // The defect comes back as a Parcelable extra; the position defaults to -1 when
                // absent, as it is for a new defect.
                DefeitoFichaGerenciamentoMbb defeito = intent.getParcelableExtra("defeito");
                int posicao = intent.getIntExtra("posicao", -1);

                // A record loaded without defects has a null list, so one is created before the
                // first add.
                if (fichaGerenciamentoMbb.getDefeitos() == null)
                    fichaGerenciamentoMbb.setDefeitos(new ArrayList<>());

                if (defeito != null) {
                    if (requestCode == REQ_NOVO_DEFEITO) {
                        fichaGerenciamentoMbb.getDefeitos().add(defeito);
                    } else if (posicao > -1) {
                        fichaGerenciamentoMbb.getDefeitos().set(posicao, defeito);
                    }

                    // Rebinds the adapter to the model's list, which may have just been created
                    // above.
                    defeitosAdapter.setDefeitos(fichaGerenciamentoMbb.getDefeitos());
                }

            }
            defeitosAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the delivery menu and retitles its conclude item, which opens the save dialog in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.action_bar_ficha_gerenciamento_entrega, menu);

        MenuItem opcaoSalvar = menu.findItem(R.id.concluir_ficha_actbar);
        opcaoSalvar.setTitle("Salvar ficha");

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.concluir_ficha_actbar:
                buildPopUpSalvar();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Ficha complementar de O.S");
        // The demo preference is shown in the subtitle; the same preference switches imprimir() to
        // a local sample PDF.
        if (PreferenceHelper.isViewDemo(getApplicationContext())) {
            actionBar.setSubtitle("DEMO");
        }
    }

    private void setupView() {
        setContentView(R.layout.ficha_gerenciamento_mbb);

        valOS = findViewById(R.id.val_OS);
        valDataEntrada = findViewById(R.id.val_DataEntrada);
        valDataSaida = findViewById(R.id.val_DataSaida);
        valModelo = findViewById(R.id.val_Modelo);
        valChassi = findViewById(R.id.val_Chassi);
        valKm = findViewById(R.id.val_Km);

        valCausa = findViewById(R.id.val_Causa);
        valMedidaCorretiva = findViewById(R.id.val_MedidaCorretiva);

        rbVeiculo = findViewById(R.id.rbVeiculo);
        rbPeca = findViewById(R.id.rbPeca);
        rbAgregado = findViewById(R.id.rbAgregado);
        rbFrotista = findViewById(R.id.rbFrotista);
        rbFornecedor = findViewById(R.id.rbFornecedor);

        rbAmpliacaoServicoSim = findViewById(R.id.rbAmpliacaoServicoSim);
        rbAmpliacaoServicoNao = findViewById(R.id.rbAmpliacaoServicoNao);

        btnNovoDefeito = findViewById(R.id.btn_NovoDefeito);

        lvDefeitos = findViewById(R.id.lv_defeitos);

        // All flags start false. setupDados() relies on this, because its simulated clicks draw a
        // radio as checked only when its flag is false.
        tipoAtendimentoVeiculo = false;
        tipoAtendimentoAgregado = false;
        tipoAtendimentoPeca = false;
        tipoAtendimentoFrotista = false;
        tipoAtendimentoFornecedor = false;

        ampliacaoServicoSim = false;
        ampliacaoServicoNao = false;
        imprimirFicha = false;
        
        // Each type listener toggles its own flag. Clicking an unchecked radio draws it checked,
        // writes its code to the model and unchecks the other four. Clicking a checked one only
        // draws it unchecked and leaves the model's code as it was.
        rbVeiculo.setOnClickListener(v -> {
            if(tipoAtendimentoVeiculo) {
                rbVeiculo.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
            }
            else {
                rbVeiculo.setButtonDrawable(R.drawable.apptheme_btn_check_on_disabled_holo_light);

                fichaGerenciamentoMbb.setTipoAtendimento(TIPO_ATENDIMENTO_VEICULO);

                rbAgregado.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
                tipoAtendimentoAgregado = false;

                rbPeca.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
                tipoAtendimentoPeca = false;

                rbFrotista.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
                tipoAtendimentoFrotista = false;

                rbFornecedor.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
                tipoAtendimentoFornecedor = false;
            }

            // The flip comes after the branch, so the branch reads the state from before this
            // click.
            tipoAtendimentoVeiculo = !tipoAtendimentoVeiculo;
        });

        rbAgregado.setOnClickListener(v -> {
            if(tipoAtendimentoAgregado) {
                rbAgregado.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
            }
            else {
                rbAgregado.setButtonDrawable(R.drawable.apptheme_btn_check_on_disabled_holo_light);

                fichaGerenciamentoMbb.setTipoAtendimento(TIPO_ATENDIMENTO_AGREGADO);

                rbVeiculo.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
                tipoAtendimentoVeiculo = false;

                rbPeca.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
                tipoAtendimentoPeca = false;

                rbFrotista.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
                tipoAtendimentoFrotista = false;

                rbFornecedor.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
                tipoAtendimentoFornecedor = false;
            }

            tipoAtendimentoAgregado = !tipoAtendimentoAgregado;
        });

        rbPeca.setOnClickListener(v -> {
            if(tipoAtendimentoPeca) {
                rbPeca.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
            }
            else {
                rbPeca.setButtonDrawable(R.drawable.apptheme_btn_check_on_disabled_holo_light);

                fichaGerenciamentoMbb.setTipoAtendimento(TIPO_ATENDIMENTO_PECA);

                rbVeiculo.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
                tipoAtendimentoVeiculo = false;

                rbAgregado.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
                tipoAtendimentoAgregado = false;

                rbFrotista.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
                tipoAtendimentoFrotista = false;

                rbFornecedor.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
                tipoAtendimentoFornecedor = false;
            }

            tipoAtendimentoPeca = !tipoAtendimentoPeca;
        });

        rbFrotista.setOnClickListener(v -> {
            if(tipoAtendimentoFrotista) {
                rbFrotista.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
            }
            else {
                rbFrotista.setButtonDrawable(R.drawable.apptheme_btn_check_on_disabled_holo_light);

                fichaGerenciamentoMbb.setTipoAtendimento(TIPO_ATENDIMENTO_FROTISTA);

                rbVeiculo.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
                tipoAtendimentoVeiculo = false;

                rbAgregado.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
                tipoAtendimentoAgregado = false;

                rbPeca.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
                tipoAtendimentoPeca = false;

                rbFornecedor.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
                tipoAtendimentoFornecedor = false;
            }

            tipoAtendimentoFrotista = !tipoAtendimentoFrotista;
        });

        rbFornecedor.setOnClickListener(v -> {
            if(tipoAtendimentoFornecedor) {
                rbFornecedor.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
            }
            else {
                rbFornecedor.setButtonDrawable(R.drawable.apptheme_btn_check_on_disabled_holo_light);

                fichaGerenciamentoMbb.setTipoAtendimento(TIPO_ATENDIMENTO_FORNECEDOR);

                rbVeiculo.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
                tipoAtendimentoVeiculo = false;

                rbAgregado.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
                tipoAtendimentoAgregado = false;

                rbPeca.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
                tipoAtendimentoPeca = false;

                rbFrotista.setButtonDrawable(R.drawable.apptheme_btn_check_off_disabled_holo_light);
                tipoAtendimentoFrotista = false;
            }

            tipoAtendimentoFornecedor = !tipoAtendimentoFornecedor;
        });

        // The Yes/No pair works like the type radios but also locks or unlocks the cause and
        // corrective-measure fields. Checking Yes writes true to the model and unlocks them;
        // unchecking Yes locks them without changing the model's flag.
        rbAmpliacaoServicoSim.setOnClickListener(v -> {
            if(ampliacaoServicoSim) {
                rbAmpliacaoServicoSim.setButtonDrawable(R.drawable.apptheme_btn_check_off_white);
                setupAmpliacaoServico(false);
            }
            else {
                rbAmpliacaoServicoSim.setButtonDrawable(R.drawable.apptheme_btn_check_on_white);

                fichaGerenciamentoMbb.setAmplicacaoServico(true);

                rbAmpliacaoServicoNao.setButtonDrawable(R.drawable.apptheme_btn_check_off_white);
                ampliacaoServicoNao = false;

                setupAmpliacaoServico(true);
            }

            ampliacaoServicoSim = !ampliacaoServicoSim;
        });

        // Checking No writes false to the model and locks the fields, which makes preparaDados
        // save both texts as empty; unchecking No unlocks them without changing the model's flag.
        rbAmpliacaoServicoNao.setOnClickListener(v -> {
            if(ampliacaoServicoNao) {
                rbAmpliacaoServicoNao.setButtonDrawable(R.drawable.apptheme_btn_check_off_white);
                setupAmpliacaoServico(true);
            }
            else {
                rbAmpliacaoServicoNao.setButtonDrawable(R.drawable.apptheme_btn_check_on_white);

                fichaGerenciamentoMbb.setAmplicacaoServico(false);

                rbAmpliacaoServicoSim.setButtonDrawable(R.drawable.apptheme_btn_check_off_white);
                ampliacaoServicoSim = false;

                setupAmpliacaoServico(false);
            }

            ampliacaoServicoNao = !ampliacaoServicoNao;
        });

        // Opens the defect editor with no extras; onActivityResult appends the returned defect
        // under REQ_NOVO_DEFEITO.
        btnNovoDefeito.setOnClickListener(v -> {
            Intent novoDefeito = new Intent(getApplicationContext(), FichaComplementarDefeitosMbbActivity.class);
            startActivityForResult(novoDefeito, REQ_NOVO_DEFEITO);
        });
    }

    /**
     * Enabled fields get a white background with a light border, and disabled ones a light gray
     * fill, so the lock is visible.
     */
    private void setupAmpliacaoServico(boolean enabled) {
        valCausa.setEnabled(enabled);
        valMedidaCorretiva.setEnabled(enabled);

        if(enabled) {
            valCausa.setBackgroundResource(R.drawable.borda_cinza_clara_1dp_fundo_branco);
            valMedidaCorretiva.setBackgroundResource(R.drawable.borda_cinza_clara_1dp_fundo_branco);
        }
        else {
            valCausa.setBackgroundResource(R.color.gray_light);
            valMedidaCorretiva.setBackgroundResource(R.color.gray_light);
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException if the branch ids are not plain integers. The
     * empty model gives the radio listeners an object to write into before the load completes; the
     * loaded record then replaces it.
     */
    private void setupDados(int nroOs) {
        ficha = new FichaGerenciamento(Integer.parseInt(HONDAMobile.FilialOnline.getIdEmpresa()), Integer.parseInt(HONDAMobile.FilialOnline.getIdRevenda()), nroOs, null, null);
        fichaGerenciamentoMbb = new FichaGerenciamentoMbb();

        carregaFichaComplementar();
    }

    /**
     * Fills the screen from the loaded model; it is called only from the load's success callback.
     */
    private void setupDados() {
        valOS.setText(String.valueOf(fichaGerenciamentoMbb.getNroOs()));

        // Dates show as a two-digit day and month and a four-digit year; a null date shows as
        // empty text.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        Date dataEntrada = fichaGerenciamentoMbb.getDataEntrada();
        if(dataEntrada != null)
            valDataEntrada.setText(sdf.format(dataEntrada));
        else
            valDataEntrada.setText("");


        Date dataSaida = fichaGerenciamentoMbb.getDataSaida();
        if(dataSaida != null)
            valDataSaida.setText(sdf.format(dataSaida));
        else
            valDataSaida.setText("");

        valModelo.setText(fichaGerenciamentoMbb.getModelo());
        valChassi.setText(fichaGerenciamentoMbb.getChassi());
        valKm.setText(String.valueOf(fichaGerenciamentoMbb.getKm()));

        valCausa.setText(fichaGerenciamentoMbb.getCausa());
        valMedidaCorretiva.setText(fichaGerenciamentoMbb.getMedidaCorretiva());

        // The selection is restored by firing the matching listener. For example, code P runs
        // rbPeca's listener, which finds its flag false, draws it checked, writes P again and sets
        // the flag true. A null or unknown code leaves all five unchecked.
        String tipoAtendimento = fichaGerenciamentoMbb.getTipoAtendimento();
        if(tipoAtendimento != null) {
            switch (tipoAtendimento) {
                case TIPO_ATENDIMENTO_VEICULO:
                    rbVeiculo.callOnClick();
                    break;
                case TIPO_ATENDIMENTO_AGREGADO:
                    rbAgregado.callOnClick();
                    break;
                case TIPO_ATENDIMENTO_PECA:
                    rbPeca.callOnClick();
                    break;
                case TIPO_ATENDIMENTO_FROTISTA:
                    rbFrotista.callOnClick();
                    break;
                case TIPO_ATENDIMENTO_FORNECEDOR:
                    rbFornecedor.callOnClick();
                    break;
            }
        }

        // Exactly one of the two listeners runs, so the cause and measure fields end up unlocked
        // only when the loaded flag is true.
        if(fichaGerenciamentoMbb.getAmplicacaoServico())
            rbAmpliacaoServicoSim.callOnClick();
        else
            rbAmpliacaoServicoNao.callOnClick();

        // The adapter receives the model's list as loaded, which may be null until a defect is
        // added in onActivityResult.
        defeitosAdapter = new FichaComplementarDefeitosMbbAdapter(this, this, fichaGerenciamentoMbb.getDefeitos());
        lvDefeitos.setAdapter(defeitosAdapter);
    }

    /**
     * Copies the two text fields into the model only when the model's extension flag is true;
     * otherwise both are saved as empty strings, so text typed before ticking No is dropped.
     */
    private void preparaDados() {
        Editable causa = valCausa.getText();
        if(causa != null && fichaGerenciamentoMbb.getAmplicacaoServico())
            fichaGerenciamentoMbb.setCausa(causa.toString());
        else
            fichaGerenciamentoMbb.setCausa("");

        Editable medidaCorretiva = valMedidaCorretiva.getText();
        if(medidaCorretiva != null && fichaGerenciamentoMbb.getAmplicacaoServico())
            fichaGerenciamentoMbb.setMedidaCorretiva(medidaCorretiva.toString());
        else
            fichaGerenciamentoMbb.setMedidaCorretiva("");
    }

    private void carregaFichaComplementar() {
        // The progress dialog shown here is dismissed by whichever of the three callbacks below
        // fires.
        DialogHelper.showProgressDialog(getFragmentManager(), MSG_CARREGANDO_FICHA_COMPLEMENTAR);

        compositeDisposable.add(fichaComplementarRepository.carregarFichaGerenciamentoMBB(ficha.getEmpresa(), ficha.getRevenda(), ficha.getNroOs(), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fichaComplementar -> {
                            // The dialog is dismissed on the emitted value, on completion and on
                            // error, so it closes whichever arrives.
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                            // The loaded record replaces the placeholder, which drops anything
                            // written into the placeholder before the load finished.
                            fichaGerenciamentoMbb = fichaComplementar.getFicha();
                            setupDados();
                        }, error -> {
                            ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(error));
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                        }, () -> {
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                        }
                )
        );
    }

    private void manterFichaGerenciamento() {
        DialogHelper.showProgressDialog(getFragmentManager(), MSG_MANTER_FICHA_COMPLEMENTAR);

        // preparaDados() must run before serialization so the latest field text is in the JSON;
        // the whole model is then sent as one string inside ficha.
        preparaDados();
        ficha.setFicha(new Gson().toJson(fichaGerenciamentoMbb));

        compositeDisposable.add(fichaComplementarRepository.manterFichaGerenciamento(ficha)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> {
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                            // After a successful save, the print choice made in the save dialog
                            // decides whether to print or to close the screen.
                            if(imprimirFicha)
                                imprimeFichaGerenciamento();
                            else
                                finish();
                        }, error -> {
                            ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(error));
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                        }, () -> {
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                        }
                )
        );
    }

    /**
     * Asks the server for the PDF's path, downloads the file through the app's PDF-recovery
     * endpoint into local storage, and passes it to imprimir().
     */
    private void imprimeFichaGerenciamento() {
        DialogHelper.showProgressDialog(getFragmentManager(), MSG_IMPRIMIR_FICHA_COMPLEMENTAR);

        compositeDisposable.add(fichaComplementarRepository.imprimeFichaGerenciamento(ficha.getEmpresa(), ficha.getRevenda(), ficha.getNroOs(), true, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> {
                            // The progress dialog closes as soon as the path arrives, before the
                            // download starts.
                            DialogHelper.dismissProgressDialog(getFragmentManager());

                            // The blocking download is wrapped in a Single on the io scheduler;
                            // any exception thrown inside it reaches the error consumer below,
                            // which reports through ErrorHandler.
                            compositeDisposable.add(Single.fromCallable(() -> {
                            try {
                                String urlPdfApi = NetworkHelper.url(this, Service.Operation.RECUPERAR_PDF);
                                // The server path is appended as the PDFURL query parameter
                                // exactly as received.
                                urlPdfApi += "?PDFURL=" + url;

                                // The path is split on backslashes and its last two parts name the
                                // local folder and file; for example, a\b\c.pdf gives folder b and
                                // file c.pdf. A path with no backslash makes caminho.length - 2
                                // negative and throws, which fails the Single.
                                String[] caminho = url.split("\\\\");
                                String pasta = caminho[caminho.length - 2];
                                String arquivo = caminho[caminho.length - 1];

                                // The PDF is stored in a subfolder of the order's signature
                                // directory, which is created if missing.
                                File dir = new File(getDiretorioAssinatura() + "/" + pasta);
                                if(!dir.exists())
                                    dir.mkdirs();

                                final String caminhoArquivo = getDiretorioAssinatura() + "/" + pasta + "/" + arquivo;
                                File file = new File(caminhoArquivo);

                                URL urlPdf = new URL(urlPdfApi);
                                URLConnection conexao = urlPdf.openConnection();
                                conexao.connect();

                                // Download do PDF
                                InputStream input = new BufferedInputStream(urlPdf.openStream());
                                // The nested finally blocks close the output and then the input,
                                // even if a read or write fails.
                                try {
                                    OutputStream output = new FileOutputStream(file);
                                    try {
                                        // Copies in 1024-byte chunks until read returns -1 at the
                                        // end of the stream.
                                        byte data[] = new byte[1024];
                                        int count;
                                        while ((count = input.read(data)) != -1) {
                                            output.write(data, 0, count);
                                        }

                                        // Limpa e fecha os streams que não são mais utilizados
                                        output.flush();
                                    } finally {
                                        output.close();
                                    }
                                } finally {
                                    input.close();
                                }

                                // Emits a new File for the same path, which the subscriber passes
                                // to imprimir() with the order number.
                                return new File(caminhoArquivo);

                            } catch (IOException e) {
                                // The stack trace is printed and the exception rethrown, so the
                                // Single fails instead of emitting.
                                e.printStackTrace();
                                throw e;
                            }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(pdf -> imprimir(pdf, ficha.getNroOs()),
                                            erro -> ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(erro))));
                        }, error -> {
                            ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(error));
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                        }, () -> {
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                        }
                )
        );
    }

    /**
     * Demo mode ignores the downloaded file and opens a fixed sample PDF in an external viewer. On
     * KitKat and newer, the file is validated and sent to the system print service; older versions
     * only get an alert.
     */
    private void imprimir(final File filePdf, final int nroOS) {
        if (PreferenceHelper.isViewDemo(getApplicationContext())) {
            // The sample path is fixed under external storage, and the file must already exist
            // there for the viewer to open it.
            String baseFolder = Environment.getExternalStorageDirectory() + "/honda-mobile/";
            String filePDF = "pdf_relatório.pdf";

            File pdf = new File(baseFolder + filePDF);
            Uri path = FileProvider.getUriForFile(this, getPackageName() + ".provider", pdf);

            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setDataAndType(path, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The viewer needs read permission on the content URI that FileProvider returns.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // validPdf is given the data layout and the file, and calls back with a validity flag
            // and the file to print.
            PrintPDFUtil.validPdf(this, (ViewGroup) findViewById(R.id.ll_dados), filePdf, (valid, file) -> {

                if (valid) {

                    // The document is named after the order (order 123 gives pdf_123), and
                    // finish() is passed to the adapter as its callback.
                    PrintPdfAdapter pda = new PrintPdfAdapter(file, "pdf_" + nroOS, () -> finish());

                    PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

                    String jobName = getString(R.string.app_name) +
                            " Document";

                    printManager.print(jobName, pda, null);

                } else {
                    DialogHelper.showOkDialog(getFragmentManager(), "Atenção", "Arquivo de PDF invalido.", null);
                }
                return null;
            });

        } else {
            // PrintManager is only available from KitKat onward, so older devices get only this
            // alert.
            new AlertDialog.Builder(this).setTitle("Impressão")
                    .setMessage("Dispositivo não suportado")
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> { })
                    .setIcon(android.R.drawable.ic_dialog_alert).show();
        }

    }

    /**
     * Builds the save dialog anew on each call. Confirming starts the save and dismisses the
     * dialog at once; the save then shows its own progress dialog.
     */
    private void buildPopUpSalvar() {
        final Dialog salvarDialog = new Dialog(this);
        salvarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        salvarDialog.setContentView(R.layout.ficha_gerenciamento_mbb_salvar);
        salvarDialog.setCancelable(true);

        btnAssinatura = salvarDialog.findViewById(R.id.btn_AssinaturaFichaComplementar);
        Button btnConfirmar = salvarDialog.findViewById(R.id.btn_Confirmar);
        Button btnCancelar = salvarDialog.findViewById(R.id.btn_Cancelar);
        final RadioButton rbImprimir = salvarDialog.findViewById(R.id.rbImprimir);

        btnAssinatura.setOnClickListener(view -> buildPopupAssinatura());

        btnConfirmar.setOnClickListener(view -> {
            manterFichaGerenciamento();

            salvarDialog.dismiss();
        });

        btnCancelar.setOnClickListener(view -> salvarDialog.dismiss());

        // Toggles the print flag and its drawable; the save callback reads the flag later.
        rbImprimir.setOnClickListener(v -> {
            if(imprimirFicha)
                rbImprimir.setButtonDrawable(R.drawable.apptheme_btn_check_off_holo_light);
            else
                rbImprimir.setButtonDrawable(R.drawable.apptheme_btn_check_on_holo_light);

            imprimirFicha = !imprimirFicha;
        });

        // Only the checked state needs restoring here; when the flag is false, the radio keeps the
        // drawable from the layout.
        if (imprimirFicha) {
            rbImprimir.setButtonDrawable(R.drawable.apptheme_btn_check_on_holo_light);
        }

        salvarDialog.show();
    }

    /**
     * Shows a drawing pad. Saving writes the drawing to a PNG file, uploads the same image
     * Base64-encoded as media for the order, stores the returned id in the model, and shows a
     * shrunk copy on the save dialog's signature button.
     */
    private void buildPopupAssinatura() {
        Point size;
        LayoutInflater inflater = LayoutInflater.from(this);
        final DrawView myDrawView = new DrawView(this);
        final View assinaturaView = inflater.inflate(R.layout.assinatura, null);

        final Button buttonClear = assinaturaView.findViewById(R.id.btLimpar);
        final LinearLayout llWrapSign = assinaturaView.findViewById(R.id.ll_wrap_sign);
        final LinearLayout parent = assinaturaView.findViewById(R.id.signImageParent);

        parent.addView(myDrawView);
        // The wrapper is 48 less than the screen width reported by UiUtilities, with a height of 0
        // and a weight of 100, so it takes the remaining vertical space.
        llWrapSign.setLayoutParams(new LinearLayout.LayoutParams(UiUtilities.getScreenWidth(this) - 48, 0, 100));

        buttonClear.setOnClickListener(view -> myDrawView.clear());

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Assinatura do Técnico");
        builder.setView(assinaturaView);
        builder.setNegativeButton("Fechar", (dialog, id) -> {
            // Do nothing
        });

        // Botão de gravação da imagem
        builder.setPositiveButton("Gravar Assinatura", (dialog, id) -> {
            // Each save overwrites the single signature file in the order's directory.
            String arquivoAssinatura = getDiretorioAssinatura() + "/assinaturaTecnicoFichaComplementar.png";
            File minhaAssinatura = new File(arquivoAssinatura);

            //verifica se o arquivo já existe
            try {
                // An existing file is deleted and recreated empty; an IOException here is only
                // logged, and the method carries on.
                if (minhaAssinatura.exists()) {
                    minhaAssinatura.delete();
                    minhaAssinatura.createNewFile();
                } else {
                    minhaAssinatura.createNewFile();
                }
            } catch (IOException e) {
                Log.e("ERRO", e.getMessage());
            }

            // The drawing cache of the parent layout, which holds the pad, provides the bitmap of
            // what was drawn.
            parent.setDrawingCacheEnabled(true);
            // Passando os dados para o arquivo de imagem.
            Bitmap bitmap = parent.getDrawingCache(true);

            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(minhaAssinatura);
            } catch (FileNotFoundException ex) {
                Log.e("ERRO:", ex.toString());
            }

            // If the file could not be opened, the file write is skipped, but the in-memory copy
            // and the upload below still run.
            if (fileOutputStream != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                try {
                    fileOutputStream.close();
                } catch (IOException ex) {
                    Log.e("ERRO:", ex.toString());
                }
            }

            // The same bitmap is compressed again into memory for the upload; PNG is lossless, so
            // the quality value of 100 does not change the output.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteImage = byteArrayOutputStream.toByteArray();

            // Media record keyed by company, dealer and order number, with the three other id
            // fields set to 0, a fixed name, type PNG, and the image as Base64 text.
            ParametrosMobFotoCapa uploadFoto = new ParametrosMobFotoCapa(
                    ficha.getEmpresa(),
                    ficha.getRevenda(),
                    0L,
                    ficha.getNroOs(),
                    0L,
                    0L,
                    "AssinaturaTecnicoFichaComplementar",
                    "PNG",
                    Base64.encodeToString(byteImage, Base64.DEFAULT));

            DialogHelper.showProgressDialog(getFragmentManager(), MSG_SALVAR_ASSINATURA);

            compositeDisposable.add(midiasSolicitacaoRepository.gravarMidiaSolicitacaoGetId(uploadFoto)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(it -> {

                                //mostra a imagem após salva
                                fichaGerenciamentoMbb.setIdAssinatura(it);

                                // On success the returned id is stored in the model's signature
                                // id, so the next save sends it. The file written above is read
                                // back, shrunk to 125 by 222 and drawn on the save dialog's
                                // button.
                                File imgFile = new  File(arquivoAssinatura);
                                try (BufferedInputStream fotoPerfilInputStream = new BufferedInputStream(new FileInputStream(imgFile))) {
                                    btnAssinatura.setImageBitmap(ImageUtilities.shrinkImage(fotoPerfilInputStream, PIC_ASSINATURA_HEIGHT, PIC_ASSINATURA_WIDTH));
                                    btnAssinatura.setBackgroundColor(Color.WHITE);
                                } catch (IOException e) {
                                    ErrorHandler.handle(getFragmentManager(), e);
                                }

                                // Closes the signature dialog and the progress dialog once the
                                // preview has been set or its error reported.
                                dialog.dismiss();
                                DialogHelper.dismissProgressDialog(getFragmentManager());
                            }, error -> {
                                ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(error));
                                DialogHelper.dismissProgressDialog(getFragmentManager());
                            },
                            () -> DialogHelper.dismissProgressDialog(getFragmentManager())
                    )
            );
        });

        size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);

        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
        // Sizes the dialog window to 16 less than the screen width and height reported by
        // UiUtilities.
        Objects.requireNonNull(dialog.getWindow()).setLayout(UiUtilities.getScreenWidth(this) - 16, UiUtilities.getScreenHeight(this) - 16);
    }

    /**
     * Returns the order's folder under external storage, creating it and any missing parents
     * first; for example, order 123 gives the root plus /honda-mobile/fichaComplementar/123. Both
     * the signature file and downloaded PDFs use this folder.
     */
    private String getDiretorioAssinatura(){
        final String root = Environment.getExternalStorageDirectory() + DIR_ASSINATURA + ficha.getNroOs();
        File pastaAssinatura = new File(root);

        if(!pastaAssinatura.exists())
            pastaAssinatura.mkdirs();

        return root;
    }

    /**
     * Sends the chosen defect and its position to the editor; onActivityResult writes the edited
     * defect back at that position.
     */
    @Override
    public void onEditarDefeito(int posicao) {
        Intent alterarDefeito = new Intent(getApplicationContext(), FichaComplementarDefeitosMbbActivity.class);
        alterarDefeito.putExtra("defeito", fichaGerenciamentoMbb.getDefeitos().get(posicao));
        alterarDefeito.putExtra("posicao", posicao);

        startActivityForResult(alterarDefeito, REQ_ALTERACAO_DEFEITO);
    }

    /**
     * Removes the defect at the given position only after the user answers Yes; the dialog is not
     * cancelable, so back and outside taps do not close it.
     */
    @Override
    public void onRemoveDefeito(int posicao) {
        AlertDialog.Builder alertDialog;
        alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Exclusão de defeito");
        alertDialog.setMessage("Tem certeza que deseja excluir o defeito?").setCancelable(false);
        alertDialog.setPositiveButton("Sim", (dialog, which) -> {
            fichaGerenciamentoMbb.getDefeitos().remove(posicao);
            defeitosAdapter.setDefeitos(fichaGerenciamentoMbb.getDefeitos());
            defeitosAdapter.notifyDataSetChanged();
        });
        alertDialog.setNegativeButton("Não", (dialog, which) -> dialog.cancel());
        AlertDialog alert = alertDialog.create();
        alert.show();
    }
}
