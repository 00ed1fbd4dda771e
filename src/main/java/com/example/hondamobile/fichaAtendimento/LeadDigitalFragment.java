/*
 * Builds one table row for each digital lead passed in the fragment arguments. Values the lead
 * already has are shown as plain text, and missing ones get an input: date and hour buttons, text
 * fields or spinners. Model codes from rows that lack colors are gathered into one list and sent
 * in a single PostTask request. onTaskFinished matches each returned model entry against the
 * spinner-to-model maps to fill the external and internal color spinners. Picking a model in a
 * row's model spinner narrows the code list and both maps to that row, then sends the request
 * again.
 */
package com.example.hondamobile.fichaAtendimento;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.hondamobile.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import linx.lib.model.general.Resposta;
import linx.lib.model.oficina.fichaAtendimento.CarregarCoresInternasLeadResposta;
import linx.lib.model.oficina.fichaAtendimento.CarregarCoresLeadChamada;
import linx.lib.model.oficina.fichaAtendimento.CarregarCoresLeadResposta;
import linx.lib.model.oficina.fichaAtendimento.CarregarCoresModeloLeadResposta;
import linx.lib.model.oficina.fichaAtendimento.ConsultorVenda;
import linx.lib.model.oficina.fichaAtendimento.LeadCorExterna;
import linx.lib.model.oficina.fichaAtendimento.LeadCorInterna;
import linx.lib.model.oficina.fichaAtendimento.LeadDigital;
import linx.lib.model.oficina.fichaAtendimento.LeadModelo;
import linx.lib.util.DatePickerFragment;
import linx.lib.util.ErrorHandler;
import linx.lib.util.ParserHelper;
import linx.lib.util.StringHandler;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;
import linx.lib.util.net.ServiceException;
import linx.lib.util.ui.TimePickerFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own OnPostTaskListener, so every request it starts reports back to
 * onTaskFinished, which branches on the operation.
 */
public class LeadDigitalFragment extends Fragment implements OnPostTaskListener {

    /**
     * activityContext and fragmentActivity both receive getActivity() in onCreateView. The first
     * builds views and adapters; the second is handed to each PostTask.
     */
    private Context activityContext;
    /**
     * A new PostTask is created for every request; these fields only keep the most recent one of
     * each kind.
     */
    private PostTask carregarCoresInternasLeadTask, carregarCoresExternasLeadTask;
    private List<LeadCorExterna> coresExternas;
    private List<LeadCorInterna> coresInternas;
    private Activity fragmentActivity;
    /**
     * mBtData and mBtHora end up pointing at the last date or hour button built by desenhaItens.
     * mBtDataClicada and mBtHoraClicada point at the last one tapped, which is where defineData
     * and defineHora write.
     */
    private Button mBtData, mBtHora, mBtDataClicada, mBtHoraClicada;
    /**
     * When non-null, the internal-colors response stops right after storing the returned list.
     */
    private Integer linhaSelecionada;
    /**
     * Each load call builds a new adapter, so these fields hold only the latest adapter of each
     * kind.
     */
    private LeadCorExternaSpinnerAdapter spCorExternaAdapter;
    private LeadCorInternaSpinnerAdapter spCorInternaAdapter;
    private LeadModeloSpinnerAdapter spModeloAdapter;
    /**
     * Replaced with a fresh LeadModelo for each row that has a model code, and with the chosen
     * spinner item when a model is picked.
     */
    private LeadModelo modeloSelecionado;
    /**
     * Keyed by row index, for color spinners whose lead has no model code, so no colors are
     * requested for them.
     */
    private Map<Integer, Spinner> spinnersCoresExternas, spinnersCoresInternas;
    // Spinners de cor associados ao modelo cujas cores devem ser carregadas
    private Map<Spinner, LeadModelo> spinnersCoresExternasComModelo, spinnersCoresInternasComModelo;
    private List<LeadModelo> modelos;
    /**
     * Model codes sent in the color request; desenhaItens adds each code only once.
     */
    private List<String> modelosLead;
    private LinearLayout mLlLeadDigitalFragment;
    private ArrayList<LeadDigital> leads;
    private ConsultorVendaSpinnerAdapter spConsultorAdapter;
    private List<ConsultorVenda> consultores;
    /**
     * Holds the model spinner of the row being built; the model listener further down in the same
     * loop pass refers to it.
     */
    private Spinner spModelo;
    public static final String E_CLIENTE_TOYOTA = "SIM";
    public static final String NAO_E_CLIENTE_TOYOTA = "NÃO";
    /**
     * Space in pixels above and below each 1-pixel divider drawn between rows.
     */
    private static final int MARGEM_CIMA_BAIXO_DIVISOR = 3;
    /**
     * Row height in raw pixels, because LayoutParams takes pixel values.
     */
    private static final int ALTURA_LINHA = 100;
    /**
     * Rows at least 10 minutes old turn yellow, and rows at least 20 minutes old turn red.
     */
    private static final long QTD_MINUTOS_AMARELO = 10;
    private static final long QTD_MINUTOS_VERMELHO = 20;
    /**
     * Each column stacks two elements of this height, such as date over hour or Ext over Int,
     * which fits inside the 100-pixel row.
     */
    private static final int ALTURA_ELEMENTO_METADE = 46;
    private static final int COR_TEXTO_COMPONENTES = Color.BLACK;
    /**
     * A style resource id passed to setTextAppearance, not a size.
     */
    private static final int TAMANHO_TEXTO_COMPONENTES = android.R.style.TextAppearance_Small;

    /**
     * Passed to every PostTask so results come back to onTaskFinished.
     */
    private OnPostTaskListener listener;
    private View view;

    /**
     * Inflates the layout and draws all rows right away, so getActivity() must already be non-null
     * here.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activityContext = this.getActivity();

        fragmentActivity = this.getActivity();

        listener = this;

        view = inflater.inflate(R.layout.busca_cliente_ficha_atendimento_lead_digital_fragment, container, false);

        setupView();

        return view;
    }

    /**
     * Reads the three lists from the arguments bundle; a fragment created without arguments fails
     * here because getArguments() returns null.
     */
    private void setupView() {

        mLlLeadDigitalFragment = (LinearLayout) view.findViewById(R.id.ll_lead_digital_fragment);

        leads = new ArrayList<>();
        Bundle bundle = this.getArguments();
        leads = bundle.getParcelableArrayList("LeadsDigitais");
        consultores = bundle.getParcelableArrayList("ConsultoresVenda");
        modelos = bundle.getParcelableArrayList("ModelosLead");

        // modelosLead must start empty so desenhaItens only collects codes from the current leads.
        coresInternas = new ArrayList<>();
        modelosLead = new ArrayList<>();

        desenhaItens();
    }

    /**
     * Rebuilds every row from leads, wires each row's listeners to that row's own spinners, and
     * finally requests colors for any collected model codes.
     */
    private void desenhaItens() {

        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ALTURA_LINHA);

        // The maps are recreated on every draw so that spinners from an earlier draw are not
        // filled by a later response.
        spinnersCoresExternasComModelo = new HashMap<>();
        spinnersCoresInternasComModelo = new HashMap<>();
        spinnersCoresExternas = new HashMap<>();
        spinnersCoresInternas = new HashMap<>();

        // Removes old rows so that redrawing does not stack a second copy under the first.
        if((mLlLeadDigitalFragment.getChildCount() > 0))
            mLlLeadDigitalFragment.removeAllViews();

        // Each lead adds a row followed by a divider, so the row for lead i is child 2i and its
        // divider is child 2i+1.
        for(int i = 0; i < leads.size(); i++) {

            // Cria um layout para a linha
            LinearLayout ll = new LinearLayout(activityContext);
            ll.setLayoutParams(lllp);
            // The row id equals the lead's index in leads.
            ll.setId(i);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            // Column weights are 8, 20, 20, 17, 10, 10 and 15, which add up to exactly this sum of
            // 100.
            ll.setWeightSum(100);

            LinearLayout llDataHora = new LinearLayout(activityContext);
            LinearLayout.LayoutParams llpDataHora = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 8);
            llpDataHora.setMargins(2, 2, 2, 2);
            llDataHora.setLayoutParams(llpDataHora);
            llDataHora.setOrientation(LinearLayout.VERTICAL);
            llDataHora.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ALTURA_ELEMENTO_METADE);

            // DATA
            if(StringHandler.isNotEmpty(leads.get(i).getDataHoraCriacao())) {

                TextView tvData = new TextView(activityContext);
                tvData.setLayoutParams(llp);
                tvData.setTextAppearance(activityContext, TAMANHO_TEXTO_COMPONENTES);
                tvData.setGravity(Gravity.CENTER);
                tvData.setTextColor(COR_TEXTO_COMPONENTES);

                Date creationDate = ParserHelper.parseDate(leads.get(i).getDataHoraCriacao(), "yyyy-MM-dd");

                tvData.setText(new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR")).format(creationDate));

                llDataHora.addView(tvData);
            }
            else {

                // Without a creation date, a Data button is offered instead of text.
                mBtData = new Button(activityContext);
                mBtData.setTag("data");
                mBtData.setLayoutParams(llp);
                mBtData.setGravity(Gravity.CENTER);
                mBtData.setTextAppearance(activityContext, TAMANHO_TEXTO_COMPONENTES);
                mBtData.setBackgroundResource(R.drawable.shape_rounded_nobackground_button);
                mBtData.setText("Data");
                mBtData.setTextColor(COR_TEXTO_COMPONENTES);

                mBtData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        DialogFragment newFragment = new DatePickerFragment();
                        newFragment.show(getActivity().getFragmentManager(), "datePicker");

                        // Records which button was tapped, since several rows may have one, so
                        // that defineData writes into the right one.
                        mBtDataClicada = (Button) v;
                    }
                });

                llDataHora.addView(mBtData);
            }


            // HORA
            if(StringHandler.isNotEmpty(leads.get(i).getDataHoraCriacao())) {

                TextView tvHora = new TextView(activityContext);
                tvHora.setLayoutParams(llp);
                tvHora.setTextAppearance(activityContext, TAMANHO_TEXTO_COMPONENTES);
                tvHora.setGravity(Gravity.CENTER);
                // Takes the five characters from index 11, which are HH:mm in a string shaped
                // yyyy-MM-dd'T'HH:mm:ss (the same shape parsed for the row color). A string
                // shorter than 16 characters throws StringIndexOutOfBoundsException.
                tvHora.setText(leads.get(i).getDataHoraCriacao().substring(11, 16));
                tvHora.setTextColor(COR_TEXTO_COMPONENTES);

                llDataHora.addView(tvHora);
            }
            else {

                mBtHora = new Button(activityContext);
                mBtHora.setTag("hora");
                mBtHora.setLayoutParams(llp);
                mBtHora.setGravity(Gravity.CENTER);
                mBtHora.setTextAppearance(activityContext, TAMANHO_TEXTO_COMPONENTES);
                mBtHora.setBackgroundResource(R.drawable.shape_rounded_nobackground_button);
                mBtHora.setText("Hora");
                mBtHora.setTextColor(COR_TEXTO_COMPONENTES);

                mBtHora.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        DialogFragment newFragment = new TimePickerFragment();
                        newFragment.show(getActivity().getFragmentManager(), "timePicker");

                        mBtHoraClicada = (Button) v;
                    }
                });

                llDataHora.addView(mBtHora);
            }

            ll.addView(llDataHora);

            LinearLayout.LayoutParams llpCliente = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 20);
            llpCliente.setMargins(2, 2, 2, 2);
            LinearLayout llCliente = new LinearLayout(activityContext);

            // CLIENTE
            llCliente.setLayoutParams(llpCliente);
            LinearLayout.LayoutParams llnp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ALTURA_ELEMENTO_METADE);
            llnp.gravity = Gravity.CENTER_HORIZONTAL;

            if(StringHandler.isNotEmpty(leads.get(i).getNomeCliente())) {

                TextView tvNome = new TextView(activityContext);
                tvNome.setLayoutParams(llnp);
                tvNome.setGravity(Gravity.CENTER);
                tvNome.setTextAppearance(activityContext, TAMANHO_TEXTO_COMPONENTES);
                tvNome.setText(leads.get(i).getNomeCliente());
                tvNome.setTextColor(COR_TEXTO_COMPONENTES);

                llCliente.addView(tvNome);
            }
            else {
                // A missing customer name becomes an editable field; IME_ACTION_NEXT makes the
                // keyboard's action key move focus onward.
                final EditText etNomeCliente = new EditText(activityContext);
                etNomeCliente.setLayoutParams(llnp);
                etNomeCliente.setTag("cliente");
                etNomeCliente.setTextAppearance(activityContext, TAMANHO_TEXTO_COMPONENTES);
                etNomeCliente.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                // TYPE_TEXT_FLAG_CAP_CHARACTERS asks the keyboard for capitals but does not force
                // them.
                etNomeCliente.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                etNomeCliente.setTextColor(COR_TEXTO_COMPONENTES);

                llCliente.addView(etNomeCliente);
            }

            ll.addView(llCliente);

            // A separação da linha é feita pelos pesos atribuídos aos LinearLayout's
            LinearLayout.LayoutParams llpModelo = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 20);
            llpModelo.setMargins(2, 2, 2, 2);
            LinearLayout llModelo = new LinearLayout(activityContext);

            // MODELO
            llModelo.setLayoutParams(llpModelo);
            LinearLayout.LayoutParams llmp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ALTURA_ELEMENTO_METADE);
            llmp.gravity = Gravity.CENTER;

            if(StringHandler.isNotEmpty(leads.get(i).getDescricaoModelo())) {

                TextView tvModelo = new TextView(activityContext);
                tvModelo.setLayoutParams(llmp);
                tvModelo.setTextAppearance(activityContext, TAMANHO_TEXTO_COMPONENTES);
                tvModelo.setGravity(Gravity.CENTER);
                tvModelo.setText(leads.get(i).getDescricaoModelo());
                tvModelo.setTextColor(COR_TEXTO_COMPONENTES);

                llModelo.addView(tvModelo);
            }
            else {
                // Reassigned for each row without a model description, so it always points at the
                // current row's spinner.
                spModelo = new Spinner(activityContext);
                spModelo.setTag("modelo");
                spModelo.setLayoutParams(llmp);
                spModelo.setGravity(Gravity.CENTER);

                // Filled with the full modelos list taken from the arguments.
                loadSpModeloAdapter(spModelo);

                llModelo.addView(spModelo);
            }

            ll.addView(llModelo);

            LinearLayout.LayoutParams llpCores = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 17);
            llpCores.setMargins(2, 2, 2, 2);
            LinearLayout llCores = new LinearLayout(activityContext);

            // CORES
            llCores.setLayoutParams(llpCores);
            llCores.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams lly = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ALTURA_ELEMENTO_METADE);
            LinearLayout.LayoutParams llyTitulo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ALTURA_ELEMENTO_METADE);

            LinearLayout llExt = new LinearLayout(activityContext);
            llExt.setLayoutParams(lly);

            TextView tvTituloCorExterna = new TextView(activityContext);
            tvTituloCorExterna.setLayoutParams(llyTitulo);
            tvTituloCorExterna.setTextAppearance(activityContext, TAMANHO_TEXTO_COMPONENTES);
            tvTituloCorExterna.setText("Ext: ");
            tvTituloCorExterna.setTextColor(COR_TEXTO_COMPONENTES);
            tvTituloCorExterna.setTypeface(Typeface.DEFAULT_BOLD);

            llExt.addView(tvTituloCorExterna);

            // Created for every row even when text is shown, because the listeners below capture
            // it. In the text case it is never added to the layout.
            final Spinner spCorExterna = new Spinner(activityContext);

            if(StringHandler.isNotEmpty(leads.get(i).getDescricaoCorExterna())) {

                TextView tvCorExterna = new TextView(activityContext);
                tvCorExterna.setLayoutParams(lly);
                tvCorExterna.setTextAppearance(activityContext, TAMANHO_TEXTO_COMPONENTES);
                tvCorExterna.setGravity(Gravity.CENTER);
                tvCorExterna.setText(leads.get(i).getDescricaoCorExterna().trim());
                tvCorExterna.setTextColor(COR_TEXTO_COMPONENTES);

                llExt.addView(tvCorExterna);
            }
            else {
                spCorExterna.setTag("corExterna");
                spCorExterna.setLayoutParams(lly);

                // Caso exista um modelo, será carregado as cores do mesmo
                if(StringHandler.isNotEmpty(leads.get(i).getCodigoModelo())) {

                    modeloSelecionado = new LeadModelo();
                    modeloSelecionado.setCodigo(leads.get(i).getCodigoModelo());
                    // The mapped LeadModelo carries only the code, which onTaskFinished compares
                    // against each returned model entry.
                    spinnersCoresExternasComModelo.put(spCorExterna, modeloSelecionado);
                    // Two rows with the same model send the code once, yet both spinners stay
                    // mapped and both get filled from the one matching entry.
                    if(!modelosLead.contains(leads.get(i).getCodigoModelo()))
                        modelosLead.add(leads.get(i).getCodigoModelo());
                }
                else
                    spinnersCoresExternas.put(i, spCorExterna);

                llExt.addView(spCorExterna);
            }

            llCores.addView(llExt);

            LinearLayout.LayoutParams llyCoresInt= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ALTURA_ELEMENTO_METADE);
            llyCoresInt.setMargins(0, 4, 0, 0);

            LinearLayout llInt = new LinearLayout(activityContext);
            llInt.setLayoutParams(llyCoresInt);

            TextView tvTituloCorInterna = new TextView(activityContext);
            tvTituloCorInterna.setLayoutParams(llyTitulo);
            tvTituloCorInterna.setTextAppearance(activityContext, TAMANHO_TEXTO_COMPONENTES);
            tvTituloCorInterna.setText("Int: ");
            tvTituloCorInterna.setTextColor(COR_TEXTO_COMPONENTES);
            tvTituloCorInterna.setTypeface(Typeface.DEFAULT_BOLD);

            llInt.addView(tvTituloCorInterna);

            // Created unconditionally for the same reason as spCorExterna: the listeners capture
            // it.
            final Spinner spCorInterna = new Spinner(activityContext);

            if(StringHandler.isNotEmpty(leads.get(i).getDescricaoCorInterna())) {

                TextView tvCorInterna = new TextView(activityContext);
                // The text reuses llyCoresInt, so it gets the same 4-pixel top margin as the
                // spinner.
                tvCorInterna.setLayoutParams(llyCoresInt);
                tvCorInterna.setTextAppearance(activityContext, TAMANHO_TEXTO_COMPONENTES);
                tvCorInterna.setGravity(Gravity.CENTER);
                tvCorInterna.setText(leads.get(i).getDescricaoCorInterna().trim());
                tvCorInterna.setTextColor(COR_TEXTO_COMPONENTES);

                llInt.addView(tvCorInterna);
            }
            else {
                spCorInterna.setTag("corInterna");
                spCorInterna.setLayoutParams(llyCoresInt);

                if(StringHandler.isNotEmpty(leads.get(i).getCodigoModelo())) {

                    modeloSelecionado = new LeadModelo();
                    modeloSelecionado.setCodigo(leads.get(i).getCodigoModelo());
                    spinnersCoresInternasComModelo.put(spCorInterna, modeloSelecionado);
                    if(!modelosLead.contains(leads.get(i).getCodigoModelo()))
                        modelosLead.add(leads.get(i).getCodigoModelo());
                }
                else
                    spinnersCoresInternas.put(i, spCorInterna);

                llInt.addView(spCorInterna);
            }

            // Define Listener para as cores carregarem somente ao selecionar o modelo
            if(!StringHandler.isNotEmpty(leads.get(i).getDescricaoModelo()))
                spModelo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // A model with an empty code loads nothing and leaves the row's color
                        // spinners as they are.
                        modeloSelecionado = (LeadModelo) parent.getItemAtPosition(position);
                        if(!modeloSelecionado.getCodigo().isEmpty()) {

                            // The code list and both maps are replaced with single entries, so
                            // this request and its response touch only this row. Pairs mapped
                            // during the initial draw are dropped.
                            modelosLead = new ArrayList<>();
                            modelosLead.add(modeloSelecionado.getCodigo());

                            spinnersCoresInternasComModelo = new HashMap<>();
                            spinnersCoresInternasComModelo.put(spCorInterna, modeloSelecionado);

                            spinnersCoresExternasComModelo = new HashMap<>();
                            spinnersCoresExternasComModelo.put(spCorExterna, modeloSelecionado);

                            // This one request fills both external and internal spinners, because
                            // onTaskFinished reads both lists from the same response.
                            carregarCoresExternas();
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent)
                    {
                    }
                });

            llCores.addView(llInt);

            ll.addView(llCores);

            LinearLayout.LayoutParams llpUsado = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 10);
            llpUsado.setMargins(2, 2, 2, 2);
            LinearLayout llUsado = new LinearLayout(activityContext);

            // USADO
            llUsado.setLayoutParams(llpUsado);
            LinearLayout.LayoutParams llup = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ALTURA_ELEMENTO_METADE);
            llup.gravity = Gravity.CENTER_HORIZONTAL;

            if(StringHandler.isNotEmpty(leads.get(i).getUsadoComoPagamentoDescricao())) {

                TextView tvUsado = new TextView(activityContext);
                tvUsado.setLayoutParams(llup);
                tvUsado.setGravity(Gravity.CENTER);
                tvUsado.setTextAppearance(activityContext, TAMANHO_TEXTO_COMPONENTES);
                tvUsado.setText(leads.get(i).getUsadoComoPagamentoDescricao());
                tvUsado.setTextColor(COR_TEXTO_COMPONENTES);

                llUsado.addView(tvUsado);
            }
            else {

                final EditText etUsado = new EditText(activityContext);
                etUsado.setLayoutParams(llup);
                etUsado.setTag("Usado Pag.");
                etUsado.setTextAppearance(activityContext, TAMANHO_TEXTO_COMPONENTES);
                etUsado.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                etUsado.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                etUsado.setTextColor(COR_TEXTO_COMPONENTES);

                llUsado.addView(etUsado);
            }

            ll.addView(llUsado);

            LinearLayout.LayoutParams llpInteresse = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 10);
            llpInteresse.setMargins(2, 2, 2, 2);
            LinearLayout llInteresse = new LinearLayout(activityContext);

            // INTERESSE
            llInteresse.setLayoutParams(llpInteresse);
            LinearLayout.LayoutParams lllm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ALTURA_ELEMENTO_METADE);
            lllm.gravity = Gravity.CENTER_HORIZONTAL;

            // The store of interest is read-only; when it is empty the column stays blank, with no
            // input.
            if(StringHandler.isNotEmpty(leads.get(i).getLojaInteresse())) {

                TextView tvLojaInteresse = new TextView(activityContext);
                tvLojaInteresse.setLayoutParams(lllm);
                tvLojaInteresse.setGravity(Gravity.CENTER);
                tvLojaInteresse.setTextAppearance(activityContext, TAMANHO_TEXTO_COMPONENTES);
                tvLojaInteresse.setText(leads.get(i).getLojaInteresse().toUpperCase(new Locale("pt", "BR")));
                tvLojaInteresse.setTextColor(COR_TEXTO_COMPONENTES);

                llInteresse.addView(tvLojaInteresse);
            }

            ll.addView(llInteresse);

            LinearLayout.LayoutParams llpConsultor = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 15);
            llpConsultor.setMargins(2, 2, 2, 2);
            LinearLayout llConsultor = new LinearLayout(activityContext);

            // CONSULTOR
            llConsultor.setLayoutParams(llpConsultor);
            LinearLayout.LayoutParams llcp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ALTURA_ELEMENTO_METADE);
            llcp.gravity = Gravity.CENTER;

            // Every row gets a consultant spinner filled with all consultores, whatever the lead's
            // other fields hold.
            final Spinner spConsultor = new Spinner(activityContext);
            spConsultor.setTag("consultor");
            spConsultor.setLayoutParams(llcp);

            loadSpConsultorAdapter(spConsultor);

            llConsultor.addView(spConsultor);

            // The consultant appears only when both color spinners are away from position 0, which
            // counts as no choice. For example, external at 2 and internal at 0 hides it; both at
            // 1 shows it.
            spCorExterna.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Exibe o Consultor somente se as duas cores tiverem sido selecionadas
                    if((position != 0) && (spCorInterna.getSelectedItemPosition() != 0))
                        spConsultor.setVisibility(View.VISIBLE);
                    else
                        spConsultor.setVisibility(View.GONE);
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {
                }
            });

            spCorInterna.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Exibe o Consultor somente se as duas cores tiverem sido selecionadas
                    if((position != 0) && (spCorExterna.getSelectedItemPosition() != 0))
                        spConsultor.setVisibility(View.VISIBLE);
                    else
                        spConsultor.setVisibility(View.GONE);
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {
                }
            });

            // Minutes from creation to now pick the row background.
            if(StringHandler.isNotEmpty(leads.get(i).getDataHoraCriacao())) {

                // Define a cor de fundo da linha, de acordo com o tempo decorrido desde o horário de criação
                Long d = ParserHelper.getDiferencaEntreDatas(ParserHelper.parseDate(leads.get(i).getDataHoraCriacao(),
                        "yyyy-MM-dd'T'HH:mm:ss"), Calendar.getInstance().getTime(), TimeUnit.MINUTES);
                // For example, 15 minutes gives yellow and 25 minutes gives red. Under 10 minutes
                // the row keeps its default background.
                if((d >= QTD_MINUTOS_AMARELO) && (d < QTD_MINUTOS_VERMELHO))
                    ll.setBackgroundColor(Color.parseColor("#ffff88"));  // Amarelo
                else if(d >= QTD_MINUTOS_AMARELO)
                    ll.setBackgroundColor(Color.parseColor("#ff5555"));  // Vermelho
            }

            ll.addView(llConsultor);

            // The row is added before its divider, keeping the row and divider order used for
            // child indexes.
            mLlLeadDigitalFragment.addView(ll);

            // The divider is one pixel high and full width, with MARGEM_CIMA_BAIXO_DIVISOR above
            // and below.
            LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            flp.setMargins(0, MARGEM_CIMA_BAIXO_DIVISOR, 0, MARGEM_CIMA_BAIXO_DIVISOR);

            FrameLayout fl = new FrameLayout(activityContext);
            fl.setLayoutParams(flp);
            fl.setBackgroundColor(Color.parseColor("#c0c0c0"));

            mLlLeadDigitalFragment.addView(fl);
        }

        // One request covers all rows; when no row had a model code, no request is sent.
        if(modelosLead.size() > 0)
            carregarCoresExternas();
    }

    /**
     * Each call builds a new adapter over the same modelos list.
     */
    private void loadSpModeloAdapter(Spinner spModelo) {
        spModeloAdapter = new LeadModeloSpinnerAdapter(activityContext, android.R.layout.simple_spinner_item, modelos);
        spModelo.setAdapter(spModeloAdapter);
    }

    /**
     * Posts modelosLead as JSON. The reply comes back through onTaskFinished under
     * CARREGAR_CORES_EXTERNAS_LEAD, and failures while building or starting the task go to
     * ErrorHandler.
     */
    private void carregarCoresExternas() {

        CarregarCoresLeadChamada carregarCoresLeadChamada = new CarregarCoresLeadChamada();
        carregarCoresLeadChamada.setModelos(modelosLead);

        try {
            carregarCoresExternasLeadTask = new PostTask(fragmentActivity, listener,
                    carregarCoresLeadChamada.toJson().toString(), Service.Operation.CARREGAR_CORES_EXTERNAS_LEAD, "");
            carregarCoresExternasLeadTask.execute();
        }
        catch(Exception ex) {
            ErrorHandler.handle(this.getActivity().getFragmentManager(), ex);
        }
    }
    /**
     * Same request body as carregarCoresExternas, but the reply comes back under
     * CARREGAR_CORES_INTERNAS_LEAD.
     */
    private void carregarCoresInternas() {

        CarregarCoresLeadChamada carregarCoresLeadChamada = new CarregarCoresLeadChamada();
        carregarCoresLeadChamada.setModelos(modelosLead);

        try {
            carregarCoresInternasLeadTask = new PostTask(fragmentActivity, listener,
                    carregarCoresLeadChamada.toJson().toString(), Service.Operation.CARREGAR_CORES_INTERNAS_LEAD, "");
            carregarCoresInternasLeadTask.execute();
        }
        catch(Exception ex) {
            ErrorHandler.handle(this.getActivity().getFragmentManager(), ex);
        }
    }

    /**
     * With a null spinner the adapter is still built and stored in the field, but nothing is
     * attached to it.
     */
    private void loadSpCorExternaAdapter(Spinner spinner, List<LeadCorExterna> cores) {

        spCorExternaAdapter = new LeadCorExternaSpinnerAdapter(activityContext, android.R.layout.simple_spinner_item,
                cores);

        if(spinner != null)
            spinner.setAdapter(spCorExternaAdapter);
    }

    private void loadSpCorInternaAdapter(Spinner spinner, List<LeadCorInterna> cores) {

        spCorInternaAdapter = new LeadCorInternaSpinnerAdapter(activityContext, android.R.layout.simple_spinner_item,
                cores);

        if(spinner != null)
            spinner.setAdapter(spCorInternaAdapter);
    }

    /**
     * Fills the spinner with the consultores list from the arguments.
     */
    private void loadSpConsultorAdapter(Spinner spinner) {

        spConsultorAdapter = new ConsultorVendaSpinnerAdapter(activityContext, android.R.layout.simple_spinner_item,
                consultores);

        if(spinner != null)
            spinner.setAdapter(spConsultorAdapter);
    }

    /**
     * When success is false, nothing happens here. Otherwise a null response, a nonzero error code
     * or a JSON or parse failure each go to ErrorHandler, and the operation picks which spinners
     * are filled.
     */
    @Override
    public void onTaskFinished(String response, Object result, Service.Operation operation, boolean success) {

        if(success){

            if(response != null)
            {
                try {
                    // The top-level Resposta object carries the error code; only 0 lets the
                    // operation branch run.
                    Resposta resposta = new Resposta(new JSONObject(response).getJSONObject("Resposta"));

                    if (resposta.getErro() == 0) {

                        switch (operation) {

                            case CARREGAR_CORES_EXTERNAS_LEAD:

                                // Parsed into one entry per model, and each entry carries both
                                // external and internal color lists.
                                CarregarCoresModeloLeadResposta carregarCoresModeloLeadResposta = new CarregarCoresModeloLeadResposta(new JSONObject(response));

                                // Carrega somente as cores retornadas, considerando o MODELO (o MODELO é utilizado para separar
                                // as cores de cada linha)
                                coresExternas = new ArrayList<>();
                                // The spinners below get the per-model lists from the response,
                                // not this list.
                                coresExternas.add(0, new LeadCorExterna("", "Selecionar", ""));

                                // Para cada linha, seta o adapter com as cores de acordo com o modelo, carregando também
                                // as cores internas
                                Iterator it = spinnersCoresExternasComModelo.entrySet().iterator();
                                while (it.hasNext()) {
                                    Map.Entry pair = (Map.Entry)it.next();

                                    for(int i = 0; i < carregarCoresModeloLeadResposta.getCoresModelo().size(); i++) {
                                        // Busca a linha a partir do modelo mapeado (garante que as cores serão setadas no spinner correto)
                                        if(carregarCoresModeloLeadResposta.getCoresModelo().get(i).getModelo().trim().equals(((LeadModelo) pair.getValue()).getCodigo().trim()))
                                            loadSpCorExternaAdapter((Spinner) pair.getKey(), carregarCoresModeloLeadResposta.getCoresModelo().get(i).getCoresExternas());
                                    }
                                }

                                // Internal spinners are filled from the same response with the
                                // same matching, taking getCoresInternas from the matching entry.
                                it = spinnersCoresInternasComModelo.entrySet().iterator();
                                while(it.hasNext()) {
                                    Map.Entry pair = (Map.Entry)it.next();

                                    for(int i = 0; i < carregarCoresModeloLeadResposta.getCoresModelo().size(); i++) {
                                        if(carregarCoresModeloLeadResposta.getCoresModelo().get(i).getModelo().trim().equals(((LeadModelo) pair.getValue()).getCodigo().trim()))
                                            loadSpCorInternaAdapter((Spinner) pair.getKey(), carregarCoresModeloLeadResposta.getCoresModelo().get(i).getCoresInternas());
                                    }
                                }
                                break;

                            case CARREGAR_CORES_INTERNAS_LEAD:

                                // The returned list replaces coresInternas, and a "Selecionar"
                                // placeholder is inserted at index 0.
                                CarregarCoresInternasLeadResposta carregarCoresInternasLeadResposta = new CarregarCoresInternasLeadResposta(new JSONObject(response));

                                coresInternas = new ArrayList<>();
                                coresInternas = carregarCoresInternasLeadResposta.getCores();
                                coresInternas.add(0, new LeadCorInterna("", "Selecionar", "", 0));

                                // When linhaSelecionada is set, processing ends after the list is
                                // stored.
                                if(linhaSelecionada != null)
                                    break;

                                new CarregarCoresLeadResposta(new JSONObject(result.toString()));

                                for(Map.Entry<Spinner, LeadModelo> pair : spinnersCoresInternasComModelo.entrySet()) {
                                }
                                break;

                            default:
                                break;
                        }
                    }
                    else
                        ErrorHandler.handle(getActivity().getFragmentManager(), new ServiceException(resposta));
                }
                catch(JSONException jsonException) {
                    ErrorHandler.handle(getActivity().getFragmentManager(), jsonException);
                }
                catch(ParseException parseException) {
                    ErrorHandler.handle(getActivity().getFragmentManager(), parseException);
                }
            }
            else {
                // A successful call with no body is reported as having no server response.
                ErrorHandler.handle(getActivity().getFragmentManager(),
                        new Exception("Sem resposta do servidor."));
            }
        }
    }

    /**
     * Writes into whichever date button was tapped last; before any tap, it does nothing.
     */
    public void defineData(String date) {

        if(mBtDataClicada != null)
            mBtDataClicada.setText(date);
    }

    /**
     * Writes into whichever hour button was tapped last; before any tap, it does nothing.
     */
    public void defineHora(String time) {

        if(mBtHoraClicada != null)
            mBtHoraClicada.setText(time);
    }

    /**
     * Returns the container holding the rows and dividers built by desenhaItens.
     */
    public LinearLayout getmLlLeadDigitalFragment() {
        return mLlLeadDigitalFragment;
    }

    public void setmLlLeadDigitalFragment(LinearLayout mLlLeadDigitalFragment) {
        this.mLlLeadDigitalFragment = mLlLeadDigitalFragment;
    }

    public ArrayList<LeadDigital> getLeads() {

        return leads;
    }

    /**
     * Only replaces the list; the rows on screen change only when desenhaItens runs again.
     */
    public void setLeads(ArrayList<LeadDigital> leads) {

        this.leads = leads;
    }
}
