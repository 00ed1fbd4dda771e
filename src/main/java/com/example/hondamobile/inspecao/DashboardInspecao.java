/*
 * Inspection dashboard: the user looks up a service order or check-in number, sees the customer
 * and vehicle it belongs to, and opens the initial or final inspection screen for it. onCreate
 * builds a repository on a DMS API service plus a CompositeDisposable, and buildView wires the
 * three image buttons. buscarOS runs the lookup on an IO thread and fills the text views on the
 * main thread. Those filled views, not the input fields, are the state the inspection buttons
 * check and pass on. Pending requests are disposed in onDestroy, and both back and up ask for
 * confirmation before closing.
 */
package com.example.hondamobile.inspecao;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import br.linx.dmscore.api.ApiLinxDMS;
import br.linx.dmscore.repository.oficina.OficinaParametrosRepository;
import br.linx.dmscore.repositoryImp.oficina.OficinaParametrosRepositoryImpl;
import br.linx.dmscore.service.oficina.OficinaParametrosService;
import br.linx.dmscore.util.DMSErrorHandler;

import com.example.hondamobile.R;
import com.example.hondamobile.configuracoes.ConfiguracaoActivity;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import linx.lib.model.general.IntervaloResultado;
import linx.lib.util.ErrorHandler;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.ui.ActionBarManager;
import linx.lib.util.ui.DialogHelper;

import org.json.JSONException;

import retrofit2.HttpException;
import retrofit2.Response;

public class DashboardInspecao extends AppCompatActivity {

    private EditText etBuscaOS, etBuscaCheckin;
    private ImageView iv_buscar, ivInspecao, ivInspecaoFinal;
    private TextView tvNomeCliente;
    private TextView tvVeiculo;
    private TextView tvPlaca;
    private TextView tvAnoFabricacao;
    private TextView tvOrdemServico, tvCheckin;
    private LinearLayout ll_busca_checkin;
    private OficinaParametrosRepository oficinaParametrosRepository;
    /**
     * Collects each lookup subscription so they can all be disposed together.
     */
    CompositeDisposable compositeDisposable;
    private IntervaloResultado intervaloResultado;
    /**
     * The Application seen through its interface; the menu takes the config and login screen
     * classes from it.
     */
    private HondaMobileApp ldmApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ldmApp = (HondaMobileApp) getApplication();
        // The base URL is read from preferences once here, so a settings change applies the next
        // time this activity is created.
        ApiLinxDMS apiLinxDMS = new ApiLinxDMS(PreferenceHelper.getBaseUrl(getApplicationContext()), "/LinxDms/", true);
        OficinaParametrosService oficinaParametrosService = apiLinxDMS.createService(OficinaParametrosService.class);
        oficinaParametrosRepository = new OficinaParametrosRepositoryImpl(oficinaParametrosService);
        compositeDisposable = new CompositeDisposable();

        intervaloResultado = new IntervaloResultado();
        intervaloResultado.setInicio(String.valueOf("1"));
        intervaloResultado.setQuantidade(String.valueOf("10"));

        setupActionBar();
        buildView();
    }


    private void buildView() {
        setContentView(R.layout.dashboard_inspecao_activity);
        etBuscaOS = (EditText) findViewById(R.id.et_num_os);
        etBuscaCheckin = (EditText) findViewById(R.id.et_num_checkin);
        iv_buscar = (ImageView) findViewById(R.id.iv_buscar);
        ivInspecao = (ImageView) findViewById(R.id.iv_inspecao);
        ivInspecaoFinal = (ImageView) findViewById(R.id.iv_inspecao_final);
        tvNomeCliente = (TextView) findViewById(R.id.tv_nome_cliente);
        tvVeiculo = (TextView) findViewById(R.id.tv_veiculo);
        tvPlaca = (TextView) findViewById(R.id.tv_placa);
        tvAnoFabricacao = (TextView) findViewById(R.id.tv_ano_fabricacao);
        tvOrdemServico = (TextView) findViewById(R.id.tv_os);
        tvCheckin = (TextView) findViewById(R.id.tv_checkin);
        ll_busca_checkin = (LinearLayout) findViewById(R.id.ll_busca_checkin);

        iv_buscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A search needs at least one of the two numbers; the other may stay blank.
                if (etBuscaOS.getText().toString().isEmpty() && etBuscaCheckin.getText().toString().isEmpty()) {
                    DialogHelper.showOkDialog(getFragmentManager(), "Atenção!", "Digite o número da O.S. ou do checkin para fazer a busca.", null);

                } else {
                    try {
                        buscarOS();
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            }
        });


        ivInspecao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These views are filled only by a successful search, so this passes once a lookup
                // has succeeded; after a later failed search they still hold the earlier result.
                if (tvOrdemServico.getText().toString().isEmpty() && tvCheckin.getText().toString().isEmpty()) {
                    DialogHelper.showOkDialog(getFragmentManager(), "Atenção!", "É necessário buscar uma O.S. ou checkin para prosseguir.", null);
                } else {
                    Intent i = new Intent(DashboardInspecao.this, InspecaoActivity.class);
                    // getText returns a CharSequence, so both extras are stored as CharSequence,
                    // not String.
                    i.putExtra("os", tvOrdemServico.getText());
                    i.putExtra("nroCheckin", tvCheckin.getText());
                    startActivity(i);
                }
            }
        });

        ivInspecaoFinal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tvOrdemServico.getText().toString().isEmpty() && tvCheckin.getText().toString().isEmpty()) {
                    DialogHelper.showOkDialog(getFragmentManager(), "Atenção!", "É necessário buscar uma O. S. para prosseguir", null);
                } else {
                    // Static fields shared with InspecaoFinalActivity are reset before each
                    // launch, so it starts from a null object and order number 0.
                    InspecaoFinalActivity.inspecaoFinalObjeto = null;
                    InspecaoFinalActivity.ordemServico = 0;
                    Intent i = new Intent(DashboardInspecao.this, InspecaoFinalActivity.class);
                    i.putExtra("os", tvOrdemServico.getText());
                    i.putExtra("nroCheckin", tvCheckin.getText());
                    startActivity(i);
                }
            }
        });

        // The static filial must be set before this screen opens, or getFilial returns null and
        // this line throws. Check-in search shows only for type "M"; any other value, including
        // lowercase "m", hides it.
        if (!HONDAMobile.getFilial().getTipoRevenda().equals("M")) {
            ll_busca_checkin.setVisibility(View.GONE);
        }
    }


    /**********
     * METHOD BUSCA OS
     **********/

    private void buscarOS() throws JSONException {
        // A blank field is sent as 0. For example, OS "123" with an empty checkin calls
        // atendimento(empresa, revenda, 123, 0). The empresa and revenda ids of the filial must be
        // numeric strings. A number that does not fit in an int throws before the dialog shows.
        int nroOs = Integer.parseInt(etBuscaOS.getText().toString().equals("") ? "0" : etBuscaOS.getText().toString());
        int nroCheckin = Integer.parseInt(etBuscaCheckin.getText().toString().equals("") ? "0" : etBuscaCheckin.getText().toString());
        // The progress dialog opens before the request and is closed in the error and completion
        // callbacks; the value callback leaves it open.
        DialogHelper.showProgressDialog(getFragmentManager(), "Buscando..");

        // The request runs on an IO thread and its callbacks on the main thread because they touch
        // views; adding it to the composite lets onDestroy cancel it.
        compositeDisposable.add(oficinaParametrosRepository
                .atendimento(
                        Integer.parseInt(HONDAMobile.getFilial().getIdEmpresa()),
                        Integer.parseInt(HONDAMobile.getFilial().getIdRevenda()),
                        nroOs,
                        nroCheckin
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        atendimento -> {
                            tvNomeCliente.setText(atendimento.getNomeCliente());
                            tvPlaca.setText(atendimento.getPlaca());
                            tvVeiculo.setText(atendimento.getModelo());
                            tvAnoFabricacao.setText(atendimento.getAnoFabricacaoModelo());
                            // The numbers shown come from the response, not from what was typed,
                            // so a check-in-only search still fills the O.S. field with whatever
                            // O.S. the response carries.
                            tvOrdemServico.setText(String.valueOf(atendimento.getNroOs()));
                            tvCheckin.setText(String.valueOf(atendimento.getNroCheckin()));


                            // getCurrentFocus is null when no view holds focus, and then there is
                            // no window token to hide the keyboard from.
                            if (getCurrentFocus() != null) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                            }
                        },
                        e -> {
                            if (e instanceof HttpException) {
                                Response<?> response = ((HttpException) e).response();
                                // The body text of a 412 is shown to the user as the message;
                                // every other HTTP status and any non-HTTP error goes through
                                // DMSErrorHandler.CheckErrorResponse into ErrorHandler.
                                if (response.code() == 412) {
                                    DialogHelper.showOkDialog(getFragmentManager(), "Atenção!", response.errorBody().string(), null);
                                } else {
                                    ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(e));
                                }
                            } else {
                                ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(e));
                            }
                            // Runs after either error branch so the progress dialog does not stay
                            // open on failure.
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                        }, () -> {
                            DialogHelper.dismissProgressDialog(getFragmentManager());
                        }));
    }


    //--------------------------- Metodos da ActionBar ---------------------------------------------------------//
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Inspeção do Veículo" );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes through onBackPressed, so it asks the same confirmation as the back key.
                onBackPressed();
                break;
            case R.id.configuracoes_actbar:
                // Opens the configuration screen class the application supplies, then records this
                // activity's class name as the caller.
                ActionBarManager.config(ldmApp.getConfigClass(), this, false);
                ConfiguracaoActivity.setChamador(this.getClass().getName());
                break;
            case R.id.ajuda_actbar:
                ActionBarManager.help(getFragmentManager(), "Para 'Inspeção da condição do veículo' ou 'Ficha Gerenciamento' clique no ícone relacionado");
                break;
            case R.id.sair_actbar:
                ActionBarManager.exit(ldmApp.getLoginClass(), this);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Handled items return true; unknown ids fall through to the superclass.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_oficina, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops pending lookups from calling back into views that
        // are being torn down.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Voltar para a tela de Dashboard");
        // Not cancelable, so pressing back or tapping outside leaves it open; only a button closes
        // it.
        builder.setMessage("Tem certeza que deseja voltar para a tela de Dashboard?").setCancelable(false);

        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only "Sim" closes the screen; "Não" just dismisses the dialog.
                finish();
            }
        });
        builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
