/*
 * Shows the digital leads of the current branch, lets the user complete each one on screen, and
 * posts them back to the server to generate service records. Loading is a chain of PostTask calls
 * in which each onTaskFinished case starts the next one: leads, then sales consultants, then lead
 * models, then the last-update time. Only after that is the fragment built from the three lists.
 * Sending reads the values back from the fragment's view tree into the same leadsDigitais list,
 * flags incomplete leads, posts the list, and on success restarts the whole loading chain. The
 * date and time pickers report back through this activity to the fragment.
 */
package com.example.hondamobile.fichaAtendimento;

import androidx.appcompat.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.linx.dmscore.util.IOUtilities;

import com.example.hondamobile.R;
import com.example.hondamobile.configuracoes.ConfiguracaoActivity;
import com.example.hondamobile.dashboard.DashboardActivity;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import linx.lib.model.general.Resposta;
import linx.lib.model.general.ValidadeOperacao;
import linx.lib.model.login.RespostaLogin;
import linx.lib.model.oficina.fichaAtendimento.CarregarLeadsMobileResposta;
import linx.lib.model.oficina.fichaAtendimento.CarregarModelosLeadResposta;
import linx.lib.model.oficina.fichaAtendimento.CarregarStatusConsultorVenda;
import linx.lib.model.oficina.fichaAtendimento.CarregarUltimaAtualizacaoResposta;
import linx.lib.model.oficina.fichaAtendimento.ConsultorVenda;
import linx.lib.model.oficina.fichaAtendimento.GeraFichaPorLeadMobileChamada;
import linx.lib.model.oficina.fichaAtendimento.LeadCorExterna;
import linx.lib.model.oficina.fichaAtendimento.LeadCorInterna;
import linx.lib.model.oficina.fichaAtendimento.LeadDigital;
import linx.lib.model.oficina.fichaAtendimento.LeadModelo;
import linx.lib.util.DatePickerFragment;
import linx.lib.util.ErrorHandler;
import linx.lib.util.ParserHelper;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.StringHandler;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;
import linx.lib.util.net.ServiceException;
import linx.lib.util.ui.ActionBarManager;
import linx.lib.util.ui.BaseOnClickListener;
import linx.lib.util.ui.DialogHelper;
import linx.lib.util.ui.TimePickerFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the listener for every PostTask it starts, so onTaskFinished tells the calls
 * apart only by the Service.Operation it receives.
 */
public class LeadDigitalActivity extends AppCompatActivity implements OnPostTaskListener, DatePickerFragment.DatePickerFragmentListener, TimePickerFragment.TimePickerFragmentListener {
    private static final String CARREGAR_LEADS_MOBILE_MSG = "Carregando Leads Digitais...";
    private static final String ATUALIZAR_LEADS_MOBILE_MSG = "Atualizando Leads Digitais...";
    private static final String GERAR_FICHA_POR_LEAD_MOBILE_MSG = "Enviando Leads Digitais...";
    /**
     * These public sizes are floats for spinner text: the smaller one for the selected item and
     * the larger one for the drop-down rows.
     */
    public static final Float TAMANHO_TEXTO_SPINNER_ITEM_SELECIONADO = 14f;
    public static final Float TAMANHO_TEXTO_SPINNER_ITENS_DROP_DOWN = 17f;
    private Bundle savedInstanceState;
    /**
     * Each server operation keeps its own task reference, and it is reassigned every time that
     * call is started again.
     */
    private PostTask carregarLeadsMobileTask;
    private PostTask gerarFichaPorLeadMobileTask;
    private PostTask ultimaAtualizacaoLeadTask;
    private PostTask atualizarLeadsMobileTask;
    private PostTask atualizarConsultoresTask;
    private PostTask carregarModelosLeadTask;
    /**
     * This holds a reference to the activity itself, so that PostTask construction can use
     * this.listener.
     */
    private OnPostTaskListener listener;
    private HondaMobileApp ldmApp;
    /**
     * The same list feeds the fragment and receives the values read back from the screen, so its
     * order must match the order of the on-screen rows.
     */
    private ArrayList<LeadDigital> leadsDigitais;
    private List<ConsultorVenda> consultores;
    private List<LeadModelo> modelos;
    private Context context;
    private TextView mTvUltimaAtualizacao;
    /**
     * This is filled in validarLeads from the stored login response and supplies the logged-in
     * user code for every lead.
     */
    private RespostaLogin respostaLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The screen size in pixels decides whether rotation is locked.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Landscape is forced when the screen is smaller than 1280 by 752 in either orientation.
        // For example, 1024x600 and 720x1280 are both locked to landscape, while 800x1280 fails
        // both tests and may rotate freely.
        if ((width < 1280 && height < 752) || (width < 752 && height < 1280)) {
            // Define uma orientação para a página
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            // Qualquer orientação
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
        this.savedInstanceState = savedInstanceState;
        this.context = this;
        this.listener = this;
        // The cast assumes the application class is HondaMobileApp. Its database manager and its
        // login and config classes are used later.
        this.ldmApp = (HondaMobileApp) getApplication();

        setupView();

        // This starts the loading chain. The fragment does not exist until the last call of the
        // chain returns.
        carregarLeadsMobile();
    }


    private void setupView() {
        setContentView(R.layout.busca_cliente_ficha_atendimento_lead_digital);
        mTvUltimaAtualizacao = (TextView) findViewById(R.id.tv_ultima_atualizacao_lead);

        ActionBar actionBar = getSupportActionBar();
        // The Up button sends android.R.id.home to onOptionsItemSelected, and that case goes
        // through the confirm dialog in onBackPressed.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Lead Digital");

        if (PreferenceHelper.isViewDemo(getApplicationContext())) {
            actionBar.setSubtitle("DEMO");
        }

    }

    private void carregarLeadsMobile() {
        try {
            // The branch code alone is the request body, sent as text/plain. The message is the
            // progress text the task shows.
            carregarLeadsMobileTask = new PostTask(this, this.listener, HONDAMobile.getFilial().getCodigoFilial(),
                    Service.Operation.CARREGAR_LEADS_MOBILE, CARREGAR_LEADS_MOBILE_MSG, "text/plain");
            carregarLeadsMobileTask.execute();
        } catch (Exception e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
    }

    /**
     * Called only at the end of the loading chain, when the last-update answer arrives. Any list
     * still null is replaced by an empty one, so the fragment always gets all three bundle
     * entries.
     */
    private void createLeadDigitalFragment() {
        if (leadsDigitais == null) {
            leadsDigitais = new ArrayList<LeadDigital>();
        }
        // When the layout has no container for the fragment, nothing is built.
        if (findViewById(R.id.fl_exibir_leads_digitais) != null) {
            final FragmentTransaction transaction = getFragmentManager().beginTransaction();
            final LeadDigitalFragment leadDigitalFragment = new LeadDigitalFragment();

            final Bundle args = new Bundle();

            // The fragment reads the lists under these three keys, and the keys must match the
            // ones it uses.
            args.putParcelableArrayList("LeadsDigitais", leadsDigitais);

            if (this.consultores == null) {
                this.consultores = new ArrayList<ConsultorVenda>();
            }

            // The cast to ArrayList is required by putParcelableArrayList. It succeeds only if the
            // list object really is an ArrayList at runtime.
            args.putParcelableArrayList("ConsultoresVenda", (ArrayList<? extends Parcelable>) consultores);

            if (this.modelos == null) {
                this.modelos = new ArrayList<LeadModelo>();
            }

            args.putParcelableArrayList("ModelosLead", (ArrayList<? extends Parcelable>) modelos);

            leadDigitalFragment.setArguments(args);

            // Replace instead of add, so that a reload after a refresh or a send swaps in a new
            // fragment rather than stacking a second one.
            transaction.replace(R.id.fl_exibir_leads_digitais, leadDigitalFragment);
            // The commit runs from an asynchronous task callback, which can arrive after the
            // activity state has been saved. commitAllowingStateLoss avoids the exception a plain
            // commit would throw in that case.
            transaction.commitAllowingStateLoss();
        }
    }

  @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // Inflate the menu; this adds items to the action bar if it is present.
       getMenuInflater().inflate(R.menu.action_bar_busca_cliente_lead_digital_activity, menu);
       return true;
   }

    @Override
   public boolean onOptionsItemSelected(MenuItem item) {
        // Every handled item falls through to return true. Only unknown items go to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.buscar_clientes_actbar:
                Intent intent = new Intent(context, BuscaClienteFichaAtendimentoActivity.class);
                context.startActivity(intent);
                break;
            case R.id.enviar_actbar:
                // Sending is offered only when at least one lead was loaded. Otherwise the user
                // just gets a toast.
                if (leadsDigitais != null && !leadsDigitais.isEmpty()) {
                    enviarLeads();
                } else {
                    Toast.makeText(this, "Nenhuma Lead disponível para envio.", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.buscar_leads_actbar:
                // This asks the server to refresh the leads. On success, onTaskFinished reloads
                // the whole chain.
                atualizarLeadsMobile();
                break;
            case R.id.ajuda_actbar:
                DialogHelper.showOkDialog(getFragmentManager(), "Ajuda", "Preencha os campos pendentes, selecione o agente e clique em Enviar. Somente registros com preenchimento completo serão enviados.", null);
                break;
        case R.id.configuracoes_actbar:
         ActionBarManager.config(this.ldmApp.getConfigClass(), this, false);
         // The caller's class name is recorded so the configuration screen knows which activity
         // opened it.
         ConfiguracaoActivity.setChamador(this.getClass().getName());
         break;
        case R.id.sair_actbar:
         ActionBarManager.exit(ldmApp.getLoginClass(), this);
         break;
        case android.R.id.home:
         onBackPressed();
         break;
        default:
         return super.onOptionsItemSelected(item);
   }
      return true;
    }

    /**
     * The order matters: the screen values must be copied into the leads before validation checks
     * them, and validation must run before the list is serialized.
     */
    private void enviarLeads() {
        this.percorrerLeadsTela();

        this.validarLeads();

        // The list was already checked as non-empty by the menu handler. This check guards the
        // post itself.
        if (!leadsDigitais.isEmpty()) {
            gerarFichaPorLeadMobile();
        }

    }

    /**
     * Each direct LinearLayout child of the fragment's root layout is treated as one lead row, and
     * row k is written into leadsDigitais.get(k). Adding or reordering non-row LinearLayouts in
     * the fragment would shift this mapping.
     */
    private void percorrerLeadsTela() {
        LeadDigitalFragment leadDigitalFragment = (LeadDigitalFragment) getFragmentManager().findFragmentById(R.id.fl_exibir_leads_digitais);
        List<LinearLayout> leadsLayout = new ArrayList<LinearLayout>();

        LinearLayout linearLayout = leadDigitalFragment.getmLlLeadDigitalFragment();
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View view = linearLayout.getChildAt(i);
            if ((view instanceof LinearLayout)) {
                leadsLayout.add((LinearLayout) view);
            }
        }
        // Inside a row, the fields sit one level deeper in LinearLayout groups. Each control is
        // recognized by its class and its tag, and the colors sit in a further nested
        // LinearLayout.
        for (int k = 0; k < leadsLayout.size(); k++) {
            for (int y = 0; y < leadsLayout.get(k).getChildCount(); y++) {
                View view2 = leadsLayout.get(k).getChildAt(y);
                if ((view2 instanceof LinearLayout)) {
                    LinearLayout linearLayout2 = (LinearLayout) view2;
                    for (int i = 0; i < linearLayout2.getChildCount(); i++) {

                        if ((linearLayout2.getChildAt(i) instanceof Button)) {
                            Button btn = ((Button) linearLayout2.getChildAt(i));

                            // Each button shows its placeholder text, "Data" or "Hora", until a
                            // value is picked. A placeholder leaves the lead's field as it was.
                            if (btn.getTag().equals("data")) {
                                if (!btn.getText().toString().equals("Data")) {
                                    // The shown text is day/month/year and is stored as
                                    // year-month-day for the server. A text that is neither the
                                    // placeholder nor in the dd/MM/yyyy pattern reaches the
                                    // formatter as whatever ParserHelper returns.
                                    Date data = ParserHelper.parseDate(btn.getText().toString(), "dd/MM/yyyy");
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", new Locale("pt", "BR"));
                                    String strDate = sdf.format(data);
                                    leadsDigitais.get(k).setDataCriacao(strDate);

                                }
                            } else if (btn.getTag().equals("hora")) {
                                if (!btn.getText().toString().equals("Hora")) {
                                    // The time is stored exactly as the button shows it, with no
                                    // reformatting.
                                    leadsDigitais.get(k).setHoraCriacao(btn.getText().toString());
                                }

                            }

                        } else if ((linearLayout2.getChildAt(i) instanceof Spinner)) {
                            Spinner spinner = ((Spinner) linearLayout2.getChildAt(i));
                            if (spinner.getTag().equals("modelo")) {
                                //Define o codigo do Modelo do Lead caso ele tenha sido marcado na tela
                                LeadModelo modelo = new LeadModelo();
                                modelo = (LeadModelo) spinner.getSelectedItem();

                                // The "Selecionar" model placeholder has an empty code, so leaving
                                // it selected keeps whatever model the lead already had.
                                if (StringHandler.isNotEmpty(modelo.getCodigo())) {
                                    leadsDigitais.get(k).setCodigoModelo(modelo.getCodigo());
                                    leadsDigitais.get(k).setDescricaoModelo(modelo.getDescricao());
                                }

                            } else if (spinner.getTag().equals("consultor")) {
                                //Define o codigo do consultor de venda caso ele tenha sido marcado na tela
                                ConsultorVenda consultorVenda = new ConsultorVenda();
                                consultorVenda = ((ConsultorVenda) spinner.getSelectedItem());
                                // The consultant placeholder has the code "0", which is not empty.
                                // Leaving it selected therefore sets the seller id to 0.
                                if (StringHandler.isNotEmpty(consultorVenda.getCodigoConsultorVenda())) {
                                    leadsDigitais.get(k).setIdVendedor(Long.valueOf(consultorVenda.getCodigoConsultorVenda()));
                                }
                            }
                        } else if ((linearLayout2.getChildAt(i) instanceof EditText)) {
                            EditText editText = ((EditText) linearLayout2.getChildAt(i));
                            // Blank text is ignored, so clearing the field does not erase a name
                            // the lead already holds.
                            if (StringHandler.isNotEmpty(editText.getText().toString())) {
                                if (editText.getTag().equals("cliente")) {
                                    leadsDigitais.get(k).setNomeCliente(editText.getText().toString());
                                }
                            }

                        } else if ((linearLayout2.getChildAt(i) instanceof LinearLayout)) {
                            LinearLayout linearLayout3 = ((LinearLayout) linearLayout2.getChildAt(i));

                            for (int j = 0; j < linearLayout3.getChildCount(); j++) {
                                if (linearLayout3.getChildAt(j) instanceof Spinner) {
                                    Spinner spinnerCor = (Spinner) linearLayout3.getChildAt(j);
                                    if (spinnerCor.getTag().equals("corExterna")) {
                                        LeadCorExterna cor = new LeadCorExterna();
                                        cor = (LeadCorExterna) spinnerCor.getSelectedItem();

                                        // With no selected color, or the placeholder, the lead keeps
                                        // its previous color fields.
                                        if (cor != null && StringHandler.isNotEmpty(cor.getCodigo())) {
                                            leadsDigitais.get(k).setCodigoCorExterna(cor.getCodigo());
                                            leadsDigitais.get(k).setDescricaoCorExterna(cor.getDescricao());
                                        }

                                    } else if (spinnerCor.getTag().equals("corInterna")) {
                                        LeadCorInterna cor = new LeadCorInterna();
                                        cor = (LeadCorInterna) spinnerCor.getSelectedItem();

                                        if (cor != null && StringHandler.isNotEmpty(cor.getCodigo())) {
                                            leadsDigitais.get(k).setCodigoCorInterna(cor.getCodigo());
                                            leadsDigitais.get(k).setDescricaoCorInterna(cor.getDescricao());
                                        }
                                    }
                                }
                            }

                        }

                    }
                }
                // Still inside the row loop, so each row gets the same pass: a generation
                // timestamp taken when it is read, and the current branch code. This happens
                // whether or not any field was filled.
                Date dataAgora = Calendar.getInstance().getTime();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("pt", "BR"));
                String strAgora = sdf.format(dataAgora);

                leadsDigitais.get(k).setDataHoraGeracaoFicha(strAgora);
                leadsDigitais.get(k).setFilial(Long.valueOf(HONDAMobile.getFilial().getCodigoFilial()));
            }
        }

    }


    /**
     * The login response saved under the operation name "efetuarLogin" provides the user code. If
     * its JSON fails to parse, the error is shown and respostaLogin keeps its previous value.
     */
    private void validarLeads() {
        ValidadeOperacao usuario = ldmApp.getDatabaseManager().getValidadeOperacaoByOperacao("efetuarLogin");
        try {
            respostaLogin = new RespostaLogin(usuario.getDados());
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }

        // Incomplete leads are not removed. They stay in the list and are marked by setting the
        // seller id to 0, so the whole list is still posted.
        for (LeadDigital item : leadsDigitais) {
            item.setCodigoUsuarioLogado(Long.valueOf(respostaLogin.getUsuario().getCodigoUsuario()));
            Boolean ok = true;
            // A lead counts as complete only if it has creation date, creation time, client name,
            // model description, both color descriptions and a non-null seller id.
            if (!StringHandler.isNotEmpty(item.getDataCriacao())) {
                ok = false;
            }
            if (!StringHandler.isNotEmpty(item.getHoraCriacao())) {
                ok = false;
            }
            if (!StringHandler.isNotEmpty(item.getNomeCliente())) {
                ok = false;
            }
            if (!StringHandler.isNotEmpty(item.getDescricaoModelo())) {
                ok = false;
            }
            if (!StringHandler.isNotEmpty(item.getDescricaoCorExterna())) {
                ok = false;
            }
            if (!StringHandler.isNotEmpty(item.getDescricaoCorInterna())) {
                ok = false;
            }
            if (item.getIdVendedor() == null) {
                ok = false;
            }
            if (ok == false) {
                // This overwrites any seller chosen on screen. For example, a lead with a
                // consultant picked but no interior color is still sent, with seller 0.
                item.setIdVendedor(0L); // Registro incompleto: marcado com vendedor 0
            }
        }
    }

    private void gerarFichaPorLeadMobile() {
        GeraFichaPorLeadMobileChamada gerarFichaPorLead = new GeraFichaPorLeadMobileChamada();
        // The whole list, including the leads flagged incomplete, goes into one JSON request.
        gerarFichaPorLead.setLeadsDigitais(leadsDigitais);
        try {
            gerarFichaPorLeadMobileTask = new PostTask(this, this.listener, gerarFichaPorLead.toJson().toString(),
                    Service.Operation.GERAR_FICHA_POR_LEAD_MOBILE, GERAR_FICHA_POR_LEAD_MOBILE_MSG);
            gerarFichaPorLeadMobileTask.execute();
        } catch (Exception e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
    }

    @Override
    public void onBackPressed() {
        // Going back always needs confirmation, because the typed values exist only in the views
        // and are lost on leaving.
        DialogHelper.showConfirmDialog(getFragmentManager(), "Voltar para o Dashboard", "Tem certeza que deseja voltar para o Dashboard? As informações digitadas serão perdidas.",
                new onBackListener(), null);
    }

    private class onBackListener extends BaseOnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            // Confirming opens the dashboard through a new intent. This activity does not finish
            // itself here.
            final Intent intent = new Intent(context, DashboardActivity.class);
            startActivity(intent);
            dialog.dismiss();
        }
    }

    /**
     * Called by the date picker. The value goes to the fragment, which decides which row's button
     * shows it. When the fragment is not built yet, the value is dropped.
     */
    @Override
    public void retornaData(String data) {
        LeadDigitalFragment leadDigitalFragment = (LeadDigitalFragment) getFragmentManager().findFragmentById(R.id.fl_exibir_leads_digitais);
        if (leadDigitalFragment != null) {
            leadDigitalFragment.defineData(data);
        }
    }

    /**
     * Called by the time picker, with the same forwarding and the same drop when there is no
     * fragment.
     */
    @Override
    public void retornaHora(String time) {
        LeadDigitalFragment leadDigitalFragment = (LeadDigitalFragment) getFragmentManager().findFragmentById(R.id.fl_exibir_leads_digitais);
        if (leadDigitalFragment != null) {
            leadDigitalFragment.defineHora(time);
        }
    }

    @Override
    public void onTaskFinished(String resultado, Object extra, final Service.Operation service, boolean success) {
        // When the task reports failure, nothing is done here and the loading chain stops at that
        // step.
        if (success) {
            if (resultado != null) {
                try {
                    JSONObject jsonObject = new JSONObject(resultado);
                    // Every response carries a "Resposta" object. Any non-zero error code is shown
                    // as a ServiceException, and the next call of the chain is never started.
                    Resposta resposta = new Resposta(jsonObject.getJSONObject("Resposta"));
                    if (resposta.getErro() == 0) {
                        //Resposta da chamada do servico
                        switch (service) {
                            case CARREGAR_LEADS_MOBILE:
                                // The whole response text is parsed again into the
                                // operation-specific response type.
                                CarregarLeadsMobileResposta respostaCarregarLeadsMobile = new CarregarLeadsMobileResposta(new JSONObject(resultado));
                                leadsDigitais = new ArrayList<>();
                                leadsDigitais = (ArrayList<LeadDigital>) respostaCarregarLeadsMobile.getLeadsDigitais();

                                // In demo mode the creation times are rewritten relative to the
                                // current time before the chain goes on.
                                if (PreferenceHelper.isViewDemo(context)) {
                                    gerenciaDataSolicitacaoDemo();
                                }

                                carregarConsultores();
                                break;
                            case CARREGAR_STATUS_CONSULTOR_VENDA:
                                CarregarStatusConsultorVenda respostaCarregarConsultor = new CarregarStatusConsultorVenda(new JSONObject(resultado));
                                consultores = new ArrayList<ConsultorVenda>();
                                consultores = respostaCarregarConsultor.getConsultoresVenda();

                                try {
                                    //Acrescentando primeiro filtro como selecionar
                                    consultores.add(0, new ConsultorVenda("0", "Selecionar", "", 0));
                                } catch (Exception e) {
                                    ErrorHandler.handle(getFragmentManager(), e);
                                }

                                carregarModelos();

                                break;
                            case CARREGAR_MODELOS_LEAD:
                                CarregarModelosLeadResposta carregarModelosLeadResposta = new CarregarModelosLeadResposta(new JSONObject(resultado));
                                modelos = new ArrayList<LeadModelo>();
                                // The placeholder model is added only when the server returned
                                // models. With no models, the spinner list stays empty.
                                if (carregarModelosLeadResposta.getModelos() != null) {
                                    modelos.addAll(carregarModelosLeadResposta.getModelos());
                                    modelos.add(0, new LeadModelo("", "Selecionar", ""));
                                }
                                carregarUltimaAtualizacaoLead();
                                break;
                            case CARREGAR_ULTIMA_ATUALIZACAO_LEAD:
                                CarregarUltimaAtualizacaoResposta ultimaAtualizacaoLeadResposta = new CarregarUltimaAtualizacaoResposta(new JSONObject(resultado));
                                String dataAtualizacao = ultimaAtualizacaoLeadResposta.getDataUltimaAtualizacaoLead();
                                IOUtilities.logger(context, "Data Ultima Atualiza: " + dataAtualizacao);
                                // An empty date leaves the label unchanged. A date that
                                // ParserHelper cannot turn into a Date is skipped the same way.
                                // For example, the text 2024-01-05 14:30:00 would show as
                                // 05/01/2024 14:30.
                                if (!dataAtualizacao.isEmpty()) {
                                    Date data = ParserHelper.parseDate(dataAtualizacao, "yyyy-MM-dd HH:mm:ss");
                                    if (data != null) {
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", new Locale("pt", "BR"));
                                        String strtData = sdf.format(data);
                                        mTvUltimaAtualizacao.setText("última execução em " + strtData);
                                    }
                                }

                                // The fragment is built whether or not the label was updated,
                                // which ends the loading chain.
                                this.createLeadDigitalFragment();
                                break;
                            // Both the refresh and the send restart the full chain, so the screen
                            // is rebuilt with fresh data from the server.
                            case ATUALIZAR_LEADS_MOBILE:
                                carregarLeadsMobile();
                                break;
                            case GERAR_FICHA_POR_LEAD_MOBILE:
                                carregarLeadsMobile();
                                break;
                        }
                    } else {
                        ErrorHandler.handle(getFragmentManager(), new ServiceException(resposta));
                    }
                } catch (JSONException ex) {
                    ErrorHandler.handle(getFragmentManager(), ex);
                } catch (ParseException ex) {
                    ErrorHandler.handle(getFragmentManager(), ex);
                }
            } else {
                ErrorHandler.handle(getFragmentManager(), new Exception("Sem resposta do servidor."));
            }
        }

    }

    /**
     * The demo rewrite gives the first five leads creation times 40, 25, 18, 15 and 5 minutes
     * before now, and every later lead gets the current time. For example, at 10:00 the first five
     * become 09:20, 09:35, 09:42, 09:45 and 09:55.
     */
    private void gerenciaDataSolicitacaoDemo() throws ParseException {
        Date dataHoraCriacao = Calendar.getInstance().getTime();
        String dataHoraAtual = ParserHelper.parseDate(dataHoraCriacao, "yyyy-MM-dd'T'HH:mm:ss");

        for (int i = 0; i < leadsDigitais.size(); i++) {
            // The switch is keyed on position, so the offsets depend on the order in which the
            // server returned the leads.
            switch (i) {
                case 0:
                    leadsDigitais.get(0).setDataHoraCriacao(ParserHelper.getCalculoData(dataHoraAtual, "yyyy-MM-dd'T'HH:mm:ss", Calendar.MINUTE, -40));
                    break;
                case 1:
                    leadsDigitais.get(1).setDataHoraCriacao(ParserHelper.getCalculoData(dataHoraAtual, "yyyy-MM-dd'T'HH:mm:ss", Calendar.MINUTE, -25));
                    break;
                case 2:
                    leadsDigitais.get(2).setDataHoraCriacao(ParserHelper.getCalculoData(dataHoraAtual, "yyyy-MM-dd'T'HH:mm:ss", Calendar.MINUTE, -18));
                    break;
                case 3:
                    leadsDigitais.get(3).setDataHoraCriacao(ParserHelper.getCalculoData(dataHoraAtual, "yyyy-MM-dd'T'HH:mm:ss", Calendar.MINUTE, -15));
                    break;
                case 4:
                    leadsDigitais.get(4).setDataHoraCriacao(ParserHelper.getCalculoData(dataHoraAtual, "yyyy-MM-dd'T'HH:mm:ss", Calendar.MINUTE, -5));
                    break;
                default:
                    leadsDigitais.get(i).setDataHoraCriacao(dataHoraAtual);
                    break;
            }
        }

    }

    private void carregarConsultores() {
        try {
            // Unlike the other calls, this body is the branch serialized as JSON. The progress
            // message is empty.
            atualizarConsultoresTask = new PostTask(this, this.listener, HONDAMobile.getFilial().toJsonObject().toString(),
                    Service.Operation.CARREGAR_STATUS_CONSULTOR_VENDA, "");
            atualizarConsultoresTask.execute();
        } catch (Exception e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
    }

    private void carregarModelos() {
        try {
            // The models call sends an empty body. The models do not depend on the branch.
            carregarModelosLeadTask = new PostTask(this, this.listener, "", Service.Operation.CARREGAR_MODELOS_LEAD, "");
            carregarModelosLeadTask.execute();
        } catch (Exception e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
    }

    private void carregarUltimaAtualizacaoLead() {
        try {
            // The branch code goes out as plain text, like the leads call. The answer ends the
            // chain by building the fragment.
            ultimaAtualizacaoLeadTask = new PostTask(this, this.listener, HONDAMobile.getFilial().getCodigoFilial(),
                    Service.Operation.CARREGAR_ULTIMA_ATUALIZACAO_LEAD, "", "text/plain");
            ultimaAtualizacaoLeadTask.execute();
        } catch (Exception e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
    }

    /**
     * This only asks the server to refresh the leads. The new data is fetched afterwards by
     * carregarLeadsMobile, from the ATUALIZAR_LEADS_MOBILE case.
     */
    private void atualizarLeadsMobile() {
        try {
            atualizarLeadsMobileTask = new PostTask(this, this.listener, HONDAMobile.getFilial().getCodigoFilial(),
                    Service.Operation.ATUALIZAR_LEADS_MOBILE, ATUALIZAR_LEADS_MOBILE_MSG, "text/plain");
            atualizarLeadsMobileTask.execute();
        } catch (Exception e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
    }
}
