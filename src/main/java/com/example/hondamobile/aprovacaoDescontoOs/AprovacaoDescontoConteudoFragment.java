/*
 * Shows one discount approval from the fragment arguments and lets the user adjust the approved
 * discount for parts and for labour, either as a currency value or as a percentage, then sends an
 * approval or a rejection to the server. onCreate loads the approval and the stored login.
 * onCreateView fills the screen and wires four text watchers that keep each value field and its
 * percentage field in step through the shared editandoPorcentagem flag; the buttons start two
 * kinds of PostTask request. Both requests report back to onTaskFinished, which either opens the
 * profitability popup or, after a successful approve or reject, asks the host activity to refresh
 * its list. The parts and labour totals used as limits are recomputed by calcularTotais and
 * written into the approval before any watcher is attached.
 */
package com.example.hondamobile.aprovacaoDescontoOs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hondamobile.R;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;
import com.example.hondamobile.valorizacaoOS.ValorizacaoActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import linx.lib.model.aprovacaoDesconto.Aprovacao;
import linx.lib.model.aprovacaoDesconto.AprovarRejeitarDescontoChamada;
import linx.lib.model.aprovacaoDesconto.AprovarRejeitarDescontoResposta;
import linx.lib.model.aprovacaoDesconto.CalcularRentabilidadeChamada;
import linx.lib.model.aprovacaoDesconto.CalcularRentabilidadeResposta;
import linx.lib.model.general.ValidadeOperacao;
import linx.lib.model.login.RespostaLogin;
import linx.lib.util.ErrorHandler;
import linx.lib.util.PopupHandler;
import linx.lib.util.TextFormatter;
import linx.lib.util.draw.DrawUtilities;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;
import linx.lib.util.net.ServiceException;
import linx.lib.util.textWatcher.CurrencyTextWatcher;
import linx.lib.util.textWatcher.DecimalTextWatcher;
import linx.lib.util.ui.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see Fragment que exibe o conteudo detalhado de uma aprovação de desconto de OS.
 */
public class AprovacaoDescontoConteudoFragment extends Fragment implements OnPostTaskListener{

    //region VARIAVÉIS

    private final static String MSG_CALCULAR_RENTABILIDADE = "Calculando rentabilidade...";
    /**
     * Progress text handed to PostTask while the approve or reject request runs.
     */
    private final static String MSG_APROVAR_REPROVAR_DESCONTO = "Aguarde...";
    /**
     * Intent extra key under which the approval's OS code is passed to ValorizacaoActivity when
     * the view-OS button is tapped.
     */
    public final static String EXTRA_ORDEM_SERVICO = "NroOrdemServico";

    //region CONTEUDO APROVACAO

    //Dados Da Aprovação

    //Textview
    private TextView tvCodigoAprovacao;
    /**
     * Display-only totals and requested discounts; the approved counterparts are the edit texts
     * below, which start out holding the same requested values.
     */
    private TextView tvTotalPecas;
    private TextView tvTotalMaoDeObra;
    private TextView tvValorDescontoPecaSolicitado;
    private TextView tvValorDescontoMaoDeObraSolicitado;
    private TextView tvPorcentagemDescontoPecaSolicitado;
    private TextView tvPorcentagemDescontoMaoDeObraSolicitado;

    //Edittext
    private EditText etValorDescontoPecaAprovado;
    /**
     * Approved discount inputs: each value field is paired with the percentage field of the same
     * group, the watchers in onCreateView keep each pair consistent, and aprovarRejeitar reads all
     * four when sending.
     */
    private EditText etValorDescontoMaoDeObraAprovado;
    private EditText etPorcentagemDescontoPecaAprovado;
    private EditText etPorcentagemDescontoMaoDeObraAprovado;
    /**
     * etObservacoesIda is filled from the approval; only etObservacoesVolta is read when the
     * approve or reject request is built.
     */
    private EditText etObservacoesIda;
    private EditText etObservacoesVolta;

    //LinearLayout
    private LinearLayout btRentabilidade;
    /**
     * These layouts act as the buttons; their click listeners are set at the end of onCreateView.
     */
    private LinearLayout btVisualizarOs;
    private LinearLayout btAprovar;
    private LinearLayout btReprovar;

    //Popup Rentabilidade
    private EditText etRentabilidadePecasExt;
    /**
     * Fields inside the profitability popup, looked up only after buildPopupRentabilidade has
     * inflated the popup layout.
     */
    private EditText etTotalPecasExt;

    //Button
    private Button btOkRentabilidade;

    //endregion

    //Comuns
    private Activity activity;
    /**
     * Filled by carregarDadosLogin from the stored login data; both requests read the user code
     * from it.
     */
    private RespostaLogin respostaLogin;
    /**
     * The application object cast to HondaMobileApp, used here only to reach the database manager
     * that holds the stored login.
     */
    private HondaMobileApp ldmApp;
    /**
     * Approval taken from the fragment arguments; calcularTotais overwrites its parts and labour
     * totals, and every watcher and both requests read it.
     */
    private Aprovacao aprovacao;
    private String codigoFilial;

    //Popup Rentabilidade
    private PopupWindow popupRentabilidade;
    private View layoutPopupRentabilidade;
    /**
     * Size values passed to PopupHandler.definirTamanhoPopup after a successful profitability
     * reply.
     */
    private final static int WIDTH_POPUP_RENTABILIDADE = 35;
    private final static int HEIGHT_POPUP_RENTABILIDADE = 30;

    /**
     * Set to this fragment in onCreate and handed to each PostTask, so every reply comes back to
     * onTaskFinished.
     */
    private OnPostTaskListener postTaskListener;
    /**
     * Each click builds a new task and stores it here, replacing the previous reference.
     */
    private PostTask calcularRentabilidadeTask;
    private PostTask aprovarReprovarTask;
    /**
     * The host activity, cast in onCreate; notified after a successful approve or reject.
     */
    private AprovacaoDescontoConteudoListener conteudoListener;

    /**
     * Coordinates the two watchers of each pair so they don't keep rewriting each other. Each
     * watcher sets it to true while it rewrites the other field of its pair, the other watcher
     * skips its recomputation while it is true, and it is reset to false afterwards.
     */
    private boolean editandoPorcentagem;
    /**
     * Last accepted value and percentage of each pair, written back into a field when the user
     * enters a value above the total or a percentage above 100. They start as the requested values
     * parsed in onCreateView.
     */
    private Double ultimaPorcentagemPecaAprovado;
    private Double ultimoValorPecaAprovado;
    private Double ultimaPorcentagemMaoDeObraAprovado;
    private Double ultimoValorMaoDeObraAprovado;


    //endregion

    public AprovacaoDescontoConteudoFragment() {
    }



    /**
     * @param savedInstanceState
     * @see Carrega os dados do Bundle, Activity, Listener, Login e Dados...
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Carregando dados do bundle...
        Bundle bundle = this.getArguments();
        // Without arguments aprovacao stays null and onCreateView skips filling the fields.
        if (bundle != null) {
            aprovacao = bundle.getParcelable("aprovacao");
            codigoFilial = bundle.getString("codigoFilial");
        }


        activity = getActivity();
        postTaskListener = this;
        // The application class must be HondaMobileApp, otherwise this cast throws
        // ClassCastException.
        ldmApp = (HondaMobileApp) getActivity().getApplication();
        // The host activity must implement AprovacaoDescontoConteudoListener, otherwise this cast
        // throws ClassCastException when the fragment is created.
        conteudoListener = (AprovacaoDescontoConteudoListener) getActivity();
        // Login data is loaded here, before any button can start a request that needs the user
        // code.
        carregarDadosLogin();
    }

    /**
     * @see Pega dos dados do login...
     */
    private void carregarDadosLogin() {

        // Reads the stored result of the login operation by its operation key; its getDados() is
        // the JSON that RespostaLogin parses.
        ValidadeOperacao validadeOperacaoDados = this.ldmApp.getDatabaseManager().getValidadeOperacaoByOperacao("efetuarLogin");
        try {
            this.respostaLogin = new RespostaLogin(validadeOperacaoDados.getDados());
        } catch (JSONException e) {
            // On a parse error the error is shown and respostaLogin keeps its previous value, null
            // on first creation.
            ErrorHandler.handle(getFragmentManager(), e);
        }
    }


    /**
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return View - Renderiza todas as informações visuais da view!
     * - Dados da Aprovação
     * - Desconto de Mão da Aprovação
     * - Observações da Aprovação
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.aprovacao_desconto_conteudo_fragment, container, false);

        //region INFORMAÇÕES VISUAIS DA ACTIVITY

        // Dados Da Aprovação

        tvCodigoAprovacao = (TextView) view.findViewById(R.id.tv_aprovacao_desconto_codigo_aprovacao);
        tvTotalPecas = (TextView) view.findViewById(R.id.tv_aprovacao_desconto_total_pecas);
        tvTotalMaoDeObra = (TextView) view.findViewById(R.id.tv_aprovacao_desconto_total_servicos);

        tvValorDescontoPecaSolicitado = (TextView)  view.findViewById(R.id.tv_aprovacao_desconto_pecas_solicitado_valor);
        tvValorDescontoMaoDeObraSolicitado = (TextView) view.findViewById(R.id.tv_aprovacao_desconto_mao_de_obra_solicitado_valor);
        tvPorcentagemDescontoPecaSolicitado = (TextView) view.findViewById(R.id.tv_aprovacao_desconto_pecas_solicitado_porcentagem);
        tvPorcentagemDescontoMaoDeObraSolicitado = (TextView) view.findViewById(R.id.tv_aprovacao_desconto_mao_de_obra_solicitado_porcentagem);

        etValorDescontoPecaAprovado = (EditText) view.findViewById(R.id.et_aprovacao_desconto_pecas_aprovado_valor);
        etValorDescontoMaoDeObraAprovado = (EditText) view.findViewById(R.id.et_aprovacao_desconto_mao_de_obra_aprovado_valor);
        etPorcentagemDescontoPecaAprovado = (EditText) view.findViewById(R.id.et_aprovacao_desconto_pecas_aprovado_porcentagem);
        etPorcentagemDescontoMaoDeObraAprovado = (EditText) view.findViewById(R.id.et_aprovacao_desconto_mao_de_obra_aprovado_porcentagem);

        etObservacoesIda = (EditText) view.findViewById(R.id.et_aprovacao_desconto_observacoes_ida);
        etObservacoesVolta = (EditText) view.findViewById(R.id.et_aprovacao_desconto_observacoes_volta);

        btRentabilidade = (LinearLayout) view.findViewById(R.id.ll_aprovacao_desconto_rentabilidade);
        btVisualizarOs = (LinearLayout) view.findViewById(R.id.ll_aprovacao_desconto_visualizar_os);

        btAprovar = (LinearLayout) view.findViewById(R.id.ll_aprovacao_desconto_aprovar);
        btReprovar = (LinearLayout) view.findViewById(R.id.ll_aprovacao_desconto_reprovar);



        // All values are written into the edit texts before the watchers are attached further
        // down, so this initial fill triggers neither validation nor recomputation.
        if (aprovacao != null){
            // Totals are derived first because they are displayed next and later serve as the
            // upper bound in the value watchers.
            calcularTotais();

            tvCodigoAprovacao.setText(aprovacao.getCodigoAprovacao());
            tvTotalPecas.setText(TextFormatter.formatCurrency(aprovacao.getValorTotalPecas()));
            tvTotalMaoDeObra.setText(TextFormatter.formatCurrency(aprovacao.getValorTotalServicos()));

            tvValorDescontoPecaSolicitado.setText(TextFormatter.formatCurrency(aprovacao.getValorPecasSolicitado()));
            // Each approved field starts equal to the requested one, so approving without edits
            // sends the requested discount.
            etValorDescontoPecaAprovado.setText(TextFormatter.formatCurrency(aprovacao.getValorPecasSolicitado()));
            tvValorDescontoMaoDeObraSolicitado.setText(TextFormatter.formatCurrency(aprovacao.getValorServicosSolicitado()));
            etValorDescontoMaoDeObraAprovado.setText(TextFormatter.formatCurrency(aprovacao.getValorServicosSolicitado()));
            tvPorcentagemDescontoPecaSolicitado.setText(aprovacao.getPorcentagemPecasSolicitado());
            etPorcentagemDescontoPecaAprovado.setText(aprovacao.getPorcentagemPecasSolicitado());
            tvPorcentagemDescontoMaoDeObraSolicitado.setText(String.valueOf(aprovacao.getPorcentagemServicosSolicitado()));
            etPorcentagemDescontoMaoDeObraAprovado.setText(String.valueOf(aprovacao.getPorcentagemServicosSolicitado()));

            etObservacoesIda.setText(aprovacao.getObservacaoIda());
            // Seeds the restore values from the requested strings; Double.parseDouble throws
            // NumberFormatException if a string is not a plain number.
            ultimoValorPecaAprovado = Double.parseDouble(aprovacao.getValorPecasSolicitado());
            ultimaPorcentagemPecaAprovado = Double.parseDouble(aprovacao.getPorcentagemPecasSolicitado());
            ultimoValorMaoDeObraAprovado = Double.parseDouble(aprovacao.getValorServicosSolicitado());
            ultimaPorcentagemMaoDeObraAprovado = Double.parseDouble(aprovacao.getPorcentagemServicosSolicitado());


            //se não tem mão de obra, desabilita os campos de desconto de mão de obra
            if(aprovacao.getValorTotalServicos() == 0.0){
                etPorcentagemDescontoMaoDeObraAprovado.setEnabled(false);
                etValorDescontoMaoDeObraAprovado.setEnabled(false);
            }
        }

        // Parts value watcher: accepts a value up to the parts total, reformats it as currency and
        // mirrors it into the parts percentage field.
        etValorDescontoPecaAprovado.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty field is left as it is, and the percentage is not updated.
                if (s != null && s.length() > 0){

                    Double valor = CurrencyTextWatcher.limparString(s.toString());

                    // Example: with a parts total of 500, a typed 50 passes and 600 goes to the
                    // else branch.
                    if (valor <= aprovacao.getValorTotalPecas()) {

                        // Detached while it rewrites its own text, so the setText below does not
                        // re-enter this method.
                        etValorDescontoPecaAprovado.removeTextChangedListener(this);

                        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(new Locale("pt","BR"));
                        decimalFormatSymbols.setDecimalSeparator(',');
                        decimalFormatSymbols.setGroupingSeparator('.');

                        // With comma decimals and dot grouping, 1234.5 becomes "R$ 1.234,50".
                        String formatado = new DecimalFormat("R$ #,##0.00", decimalFormatSymbols).format(valor);


                        etValorDescontoPecaAprovado.setText(formatado);
                        etValorDescontoPecaAprovado.setSelection(formatado.length());
                        // When the change came from the percentage watcher the flag is already
                        // true and the percentage is left alone; otherwise the flag is raised so
                        // the percentage watcher, triggered by this setText, does not write a
                        // value back. Example: total 500, value 50 gives 50*100/500 = 10.0.
                        if (!editandoPorcentagem) {
                            editandoPorcentagem = true;
                            etPorcentagemDescontoPecaAprovado.setText(String.valueOf(aprovacao.getValorTotalPecas() == 0.0 ? 0.0 : (valor*100)/aprovacao.getValorTotalPecas()));
                        }

                        // Reset after the round trip so the next user edit syncs the other field
                        // again.
                        editandoPorcentagem = false;
                        ultimoValorPecaAprovado = valor;
                        etValorDescontoPecaAprovado.addTextChangedListener(this);
                    } else {
                        Toast.makeText(activity, "Valor maior que o valor total!", Toast.LENGTH_SHORT).show();
                        // Restores the last accepted value while this watcher is still attached,
                        // so the setText re-enters onTextChanged and the value is formatted as
                        // currency there.
                        etValorDescontoPecaAprovado.setText(String.valueOf(ultimoValorPecaAprovado));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Parts percentage watcher: accepts 0 to 100, mirrors the percentage into the value field
        // and, in afterTextChanged, reformats it to two decimals.
        etPorcentagemDescontoPecaAprovado.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s != null && s.length() > 0){

                    // Detached for the rest of this method, so its own setText calls below do not
                    // recurse.
                    etPorcentagemDescontoPecaAprovado.removeTextChangedListener(this);

                    Double valor = DecimalTextWatcher.limparString(s.toString()).doubleValue();

                    if (valor <= 100.0) {

                        ultimaPorcentagemPecaAprovado = valor;

                        if (!editandoPorcentagem) {
                            editandoPorcentagem = true;
                            // Writes total/100*percentage, e.g. 500/100*10 = 50.0, into the value
                            // field; that field's watcher is still attached, formats it as "R$
                            // 50,00" and, seeing the flag, does not write a percentage back.
                            etValorDescontoPecaAprovado.setText(String.valueOf(((aprovacao.getValorTotalPecas() / 100.0) * valor)));
                        }

                    } else {
                        Toast.makeText(activity, "Porcentagem não pode ser maior que 100%!", Toast.LENGTH_SHORT).show();
                        // Out of range: the last accepted percentage is put back and the value
                        // field is not touched.
                        etPorcentagemDescontoPecaAprovado.setText(String.valueOf(ultimaPorcentagemPecaAprovado));
                    }
                    // Cleared in both branches, so the next edit in either field updates the
                    // other one.
                    editandoPorcentagem = false;
                    etPorcentagemDescontoPecaAprovado.addTextChangedListener(this);
                    // Keeps the cursor at the end after the rewrite.
                    etPorcentagemDescontoPecaAprovado.setSelection(etPorcentagemDescontoPecaAprovado.getText().length());
                } else if (s != null && s.length() == 0){
                    etPorcentagemDescontoPecaAprovado.removeTextChangedListener(this);
                    etPorcentagemDescontoPecaAprovado.setText("0.0");
                    etPorcentagemDescontoPecaAprovado.addTextChangedListener(this);
                }
            }

            // Reformats the percentage with a comma and two decimals, so 10.0 is shown as "10,00";
            // an entry above 100 shows the last accepted percentage instead, using the same bound
            // as onTextChanged.
            @Override
            public void afterTextChanged(Editable s) {

                etPorcentagemDescontoPecaAprovado.removeTextChangedListener(this);
                DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(new Locale("pt","BR"));
                decimalFormatSymbols.setDecimalSeparator(',');
                decimalFormatSymbols.setGroupingSeparator('.');
                DecimalFormat formatador = new DecimalFormat("#,##0.00", decimalFormatSymbols);
                String formatado;
                if (DecimalTextWatcher.limparString(s.toString()).doubleValue() <= 100.0)
                    formatado = formatador.format(DecimalTextWatcher.limparString(s.toString()));
                else
                    formatado = formatador.format(ultimaPorcentagemPecaAprovado);

                etPorcentagemDescontoPecaAprovado.setText(formatado);
                etPorcentagemDescontoPecaAprovado.setSelection(etPorcentagemDescontoPecaAprovado.getText().length());
                etPorcentagemDescontoPecaAprovado.addTextChangedListener(this);
            }
        });

        // Labour value watcher, the same as the parts one but bounded by the labour total. Its
        // percentage division has no zero-total branch; with a zero labour total both labour
        // fields are disabled in onCreateView.
        etValorDescontoMaoDeObraAprovado.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s != null && s.length() > 0){

                    Double valor = CurrencyTextWatcher.limparString(s.toString());

                    // Example: with a labour total of 200, 30 passes and 250 is rejected with a
                    // toast.
                    if (valor <= aprovacao.getValorTotalServicos()) {

                        etValorDescontoMaoDeObraAprovado.removeTextChangedListener(this);

                        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(new Locale("pt","BR"));
                        decimalFormatSymbols.setDecimalSeparator(',');
                        decimalFormatSymbols.setGroupingSeparator('.');


                        String formatado = new DecimalFormat("R$ #,##0.00", decimalFormatSymbols).format(valor);


                        etValorDescontoMaoDeObraAprovado.setText(formatado);
                        etValorDescontoMaoDeObraAprovado.setSelection(formatado.length());
                        if (!editandoPorcentagem) {
                            editandoPorcentagem = true;
                            // Total 200 and value 30 give 30*100/200 = 15.0 in the percentage
                            // field.
                            etPorcentagemDescontoMaoDeObraAprovado.setText(String.valueOf(
                                    (valor*100)/aprovacao.getValorTotalServicos()));
                        }

                        editandoPorcentagem = false;
                        ultimoValorMaoDeObraAprovado = valor;
                        etValorDescontoMaoDeObraAprovado.addTextChangedListener(this);
                    } else {
                        Toast.makeText(activity, "Valor maior que o valor total!", Toast.LENGTH_SHORT).show();
                        // Put back with the watcher attached, so the restored value is reformatted
                        // as currency by the re-entered call.
                        etValorDescontoMaoDeObraAprovado.setText(String.valueOf(ultimoValorMaoDeObraAprovado));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Labour percentage watcher, the same as the parts one but writing into the labour value
        // field.
        etPorcentagemDescontoMaoDeObraAprovado.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s != null && s.length() > 0){

                    etPorcentagemDescontoMaoDeObraAprovado.removeTextChangedListener(this);

                    Double valor = DecimalTextWatcher.limparString(s.toString()).doubleValue();

                    if (valor <= 100.0) {

                        ultimaPorcentagemMaoDeObraAprovado = valor;

                        if (!editandoPorcentagem) {
                            editandoPorcentagem = true;
                            // Total 200 and 15% give 200/100*15 = 30.0, which the labour value
                            // watcher shows as "R$ 30,00" without writing back because the flag is
                            // set.
                            etValorDescontoMaoDeObraAprovado.setText(String.valueOf(((aprovacao.getValorTotalServicos() / 100.0) * valor)));
                        }

                    } else {
                        Toast.makeText(activity, "Porcentagem não pode ser maior que 100%!", Toast.LENGTH_SHORT).show();
                        etPorcentagemDescontoMaoDeObraAprovado.setText(String.valueOf(ultimaPorcentagemMaoDeObraAprovado));
                    }
                    // Cleared in both branches, as in the parts percentage watcher.
                    editandoPorcentagem = false;
                    etPorcentagemDescontoMaoDeObraAprovado.addTextChangedListener(this);
                    etPorcentagemDescontoMaoDeObraAprovado.setSelection(etPorcentagemDescontoMaoDeObraAprovado.getText().length());
                } else if (s != null && s.length() == 0){
                    etPorcentagemDescontoMaoDeObraAprovado.removeTextChangedListener(this);
                    // A cleared field becomes "0.0" without updating the labour value.
                    etPorcentagemDescontoMaoDeObraAprovado.setText("0.0");
                    etPorcentagemDescontoMaoDeObraAprovado.addTextChangedListener(this);
                }
            }

            // Same two-decimal formatting as the parts percentage, falling back to the last
            // accepted labour percentage above 100.
            @Override
            public void afterTextChanged(Editable s) {

                etPorcentagemDescontoMaoDeObraAprovado.removeTextChangedListener(this);
                DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(new Locale("pt","BR"));
                decimalFormatSymbols.setDecimalSeparator(',');
                decimalFormatSymbols.setGroupingSeparator('.');
                DecimalFormat formatador = new DecimalFormat("#,##0.00", decimalFormatSymbols);
                String formatado;
                if (DecimalTextWatcher.limparString(s.toString()).doubleValue() <= 100.0)
                    formatado = formatador.format(DecimalTextWatcher.limparString(s.toString()));
                else
                    formatado = formatador.format(ultimaPorcentagemMaoDeObraAprovado);

                etPorcentagemDescontoMaoDeObraAprovado.setText(formatado);
                etPorcentagemDescontoMaoDeObraAprovado.setSelection(etPorcentagemDescontoMaoDeObraAprovado.getText().length());
                etPorcentagemDescontoMaoDeObraAprovado.addTextChangedListener(this);
            }
        });

        //SET LISTENERS

        //Exibe o popup da Rentabilidade,
        btRentabilidade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sends the request; the popup is built when the reply reaches
                // onTaskFinished.
                calcularRentabilidade();
            }
        });

        // Visualiza a OS da aprovação...
        btVisualizarOs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the OS screen for this approval's OS code, passed under
                // EXTRA_ORDEM_SERVICO, with FLAG_ACTIVITY_NEW_TASK added.
                Intent intent = new Intent(getActivity(), ValorizacaoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(EXTRA_ORDEM_SERVICO, aprovacao.getCodigoOs());
                getActivity().startActivity(intent);
            }
        });

        //Aprovar Desconto...

        btAprovar.setOnClickListener(new View.OnClickListener() {
            // Asks for confirmation first; nothing is sent unless the user picks the positive
            // button.
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Atenção");
                builder.setMessage("Deseja realmente aprovar esse desconto?");

                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // true marks the request as an approval.
                        aprovarRejeitar(true);
                    }
                });

                // The negative button only closes the dialog.
                builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                builder.show();

            }
        });

        // Reprovar Desconto...

        btReprovar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Atenção");
                builder.setMessage("Deseja realmente rejeitar esse desconto?");

                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // false marks it as a rejection; it uses the same request type and also
                        // carries the approved values from the fields.
                        aprovarRejeitar(false);
                    }
                });

                builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                builder.show();
            }
        });

        //endregion

        return view;
    }

    /**
     * Derives each total as requested value * 100 / requested percentage, e.g. a requested 50 at
     * 10% gives a total of 500. A requested value of 0 gives a total of 0 without reading the
     * percentage. The results replace the approval's totals, which the screen shows and the value
     * watchers use as limits.
     */
    private void calcularTotais(){
        //Calcula e Seta valor total das peça
        double valorTotalPecas = (Double.parseDouble(aprovacao.getValorPecasSolicitado()) == 0.0)? 0.0 : (Double.parseDouble(aprovacao.getValorPecasSolicitado())*100) / Double.parseDouble(aprovacao.getPorcentagemPecasSolicitado());
        aprovacao.setValorTotalPecas(valorTotalPecas);
        //Calcular e seta valor total da mão de obra
        double valorTotalMaoDeObra = (Double.parseDouble(aprovacao.getValorServicosSolicitado()) == 0.0)? 0.0 : (Double.parseDouble(aprovacao.getValorServicosSolicitado())*100) / Double.parseDouble(aprovacao.getPorcentagemServicosSolicitado());
        aprovacao.setValorTotalServicos(valorTotalMaoDeObra);
    }

    /**
     * Sends the approval code, OS code, the branch from HONDAMobile.FilialOnline and the user
     * code; the reply reaches onTaskFinished as CALCULAR_RENTABILIDADE. If serializing throws
     * JSONException, the error is shown and no task starts.
     */
    private void calcularRentabilidade() {
        CalcularRentabilidadeChamada calcularRentabilidadeChamada = new CalcularRentabilidadeChamada();
        calcularRentabilidadeChamada.setCodigoAprovacao(aprovacao.getCodigoAprovacao());
        calcularRentabilidadeChamada.setCodigoOs(aprovacao.getCodigoOs());
        calcularRentabilidadeChamada.setFilial(HONDAMobile.FilialOnline);
        // Needs respostaLogin, which carregarDadosLogin loaded in onCreate.
        calcularRentabilidadeChamada.setUsuario(respostaLogin.getUsuario().getCodigoUsuario());
        try {
            calcularRentabilidadeTask = new PostTask(getActivity(), postTaskListener, calcularRentabilidadeChamada.toJson().toString(),
                    Service.Operation.CALCULAR_RENTABILIDADE, MSG_CALCULAR_RENTABILIDADE);
            calcularRentabilidadeTask.execute();
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
    }

    /**
     * flag true approves and false rejects; both read the approved values currently in the four
     * fields and the typed reply observation.
     */
    private void aprovarRejeitar(boolean flag) {

        AprovarRejeitarDescontoChamada aprovarRejeitarChamada = new AprovarRejeitarDescontoChamada();
        // The branch here comes from the approval itself, unlike the profitability request.
        aprovarRejeitarChamada.setCodigoFilial(aprovacao.getCodigoFilial());
        aprovarRejeitarChamada.setAprovado(flag);
        aprovarRejeitarChamada.setCodigoAprovacao(aprovacao.getCodigoAprovacao());
        aprovarRejeitarChamada.setCodigoUsuario(respostaLogin.getUsuario().getCodigoUsuario());
        aprovarRejeitarChamada.setObservacaoVolta(etObservacoesVolta.getText().toString());
        aprovarRejeitarChamada.setPorcentagemPecasAprovado(DecimalTextWatcher.limparString(
                etPorcentagemDescontoPecaAprovado.getText().toString()));
        aprovarRejeitarChamada.setPorcentagemServicosAprovado(DecimalTextWatcher.limparString(
                etPorcentagemDescontoMaoDeObraAprovado.getText().toString()));
        // Value fields hold text like "R$ 50,00", so the currency prefix is removed before
        // DecimalTextWatcher.limparString parses it; percentage fields are passed as shown.
        aprovarRejeitarChamada.setValorPecasAprovado(DecimalTextWatcher.limparString(
                etValorDescontoPecaAprovado.getText().toString().replace("R$","").trim()));
        aprovarRejeitarChamada.setValorServicosAprovado(DecimalTextWatcher.limparString(
                etValorDescontoMaoDeObraAprovado.getText().toString().replace("R$","").trim()));

        try {
            // The reply reaches onTaskFinished as APROVAR_ITENS_DESCONTOS_OS.
            aprovarReprovarTask = new PostTask(getActivity(), postTaskListener,
                    aprovarRejeitarChamada.toJson().toString(), Service.Operation.APROVAR_ITENS_DESCONTOS_OS, MSG_APROVAR_REPROVAR_DESCONTO);
            aprovarReprovarTask.execute();
        } catch (JSONException e) {
            ErrorHandler.handle(getActivity().getFragmentManager(), e);
        }
    }

    /**
     * Creates a new PopupWindow on each successful profitability reply and shows it centred.
     * onTaskFinished then sizes it, and buildPopupRentabilidadeView fills it.
     */
    private void buildPopupRentabilidade() {
        // Inicializa variáveis para exibir o popup de rentabilidade...
        LinearLayout llRentabilidadePopup = (LinearLayout) activity.findViewById(R.id.ll_aprovacao_desconto_rentabilidade_popup);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        // When the activity has that container, inflate attaches the popup layout to it and
        // returns the container; otherwise it returns the inflated layout itself. Either way the
        // result is the popup content, and buildPopupRentabilidadeView looks up its fields there.
        layoutPopupRentabilidade = layoutInflater.inflate(R.layout.aprovacao_desconto_rentabilidade_popup, llRentabilidadePopup);
        final View view = layoutInflater.inflate(R.layout.aprovacao_desconto_conteudo_fragment, null);
        popupRentabilidade = new PopupWindow(activity);

        popupRentabilidade.setContentView(layoutPopupRentabilidade);
        // Focusable with INPUT_METHOD_NEEDED so the edit texts inside the popup can take focus and
        // keyboard input.
        popupRentabilidade.setFocusable(true);
        popupRentabilidade.setBackgroundDrawable(new BitmapDrawable());
        popupRentabilidade.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // On API 24 and later the popup is repositioned once after its first layout, when its
        // measured size is known.
        if (Build.VERSION.SDK_INT >= 24){
            layoutPopupRentabilidade.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removed at once, so the repositioning runs a single time.
                            layoutPopupRentabilidade.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            int width = layoutPopupRentabilidade.getMeasuredWidth();
                            int height = layoutPopupRentabilidade.getMeasuredHeight();

                            // Centres the popup horizontally on the fragment view and sets y to
                            // the view's middle minus a quarter of the popup height. Example:
                            // fragment 1000x800 and popup 400x300 give x = 500-200 = 300 and y =
                            // 400-75 = 325, computed in integer division before the float
                            // conversion.
                            float xx = getView().getWidth()/2-width/2;
                            float yy = getView().getHeight()/2-height/4;

                            popupRentabilidade.update((int) xx,(int)yy, width, height);

                            LinearLayout llLayout = (LinearLayout) view.findViewById(R.id.ll_aprovacao_desconto_rentabilidade);
                            llLayout.setLayoutParams(new FrameLayout.LayoutParams(width, height - DrawUtilities.dpToPx(100.0F, activity)));
                        }
                    }
            );
        }

        // The popup is shown here, before onTaskFinished applies its size through PopupHandler.
        popupRentabilidade.showAtLocation(layoutPopupRentabilidade, Gravity.CENTER, 0, 0);

    }

    /**
     * Receives the replies of both PostTask kinds. Nothing is done here when status is false, and
     * a true status with a null body shows a no-response error.
     */
    @Override
    public void onTaskFinished(String responseBody, Object warning, Service.Operation operation, boolean status) {

        if (status) {
            if (responseBody != null) {

                switch (operation) {

                    //region CALCULAR_RENTABILIDADE
                    case CALCULAR_RENTABILIDADE: {
                        try {

                            CalcularRentabilidadeResposta calcularRentabilidadeResposta = new CalcularRentabilidadeResposta(new JSONObject(responseBody));

                            // Only an ok reply opens the popup; otherwise the service's answer is
                            // shown as a ServiceException.
                            if (calcularRentabilidadeResposta.getResposta().isOk()) {

                                // The order is required: the popup and layoutPopupRentabilidade
                                // are created first, then sized, then the fields are looked up and
                                // filled.
                                buildPopupRentabilidade();
                                PopupHandler.definirTamanhoPopup(activity, WIDTH_POPUP_RENTABILIDADE, HEIGHT_POPUP_RENTABILIDADE, popupRentabilidade);
                                buildPopupRentabilidadeView(calcularRentabilidadeResposta);

                            } else {
                                ErrorHandler.handle(getActivity().getFragmentManager(), new ServiceException(calcularRentabilidadeResposta.getResposta()));
                            }
                        } catch (JSONException e) {
                            ErrorHandler.handle(getActivity().getFragmentManager(), e);
                        }
                        break;
                    }
                    //endregion

                    //region APROVAR_ITENS_DESCONTOS_OS

                    //Aprovar ou rejeitar desconto...
                    case APROVAR_ITENS_DESCONTOS_OS: {

                        try {
                            AprovarRejeitarDescontoResposta aprovarRejeitarDescontoResposta = new AprovarRejeitarDescontoResposta(new JSONObject(responseBody));

                            if (aprovarRejeitarDescontoResposta.getResposta().isOk()) {
                                // After success the host activity refreshes its list; this
                                // fragment does not reset its own fields.
                                DialogHelper.showOkDialog(this.getFragmentManager(), "Confirmação!", "Operação realizada com sucesso.", null);
                                conteudoListener.atualizarListaDescontos();
                            } else {
                                ErrorHandler.handle(getActivity().getFragmentManager(), new ServiceException(aprovarRejeitarDescontoResposta.getResposta()));
                            }
                        } catch (JSONException e) {
                            ErrorHandler.handle(getActivity().getFragmentManager(), e);
                        }
                        break;
                    }
                    //endregion

                    default:
                        break;
                }
            } else {
                ErrorHandler.handle(this.getFragmentManager(), new Exception("Sem resposta do servidor."));
            }
        }
    }

    /**
     * Fills the popup created by buildPopupRentabilidade and must run after it, because it reads
     * layoutPopupRentabilidade and popupRentabilidade.
     */
    private void buildPopupRentabilidadeView(final CalcularRentabilidadeResposta rentabilidade) {

        etRentabilidadePecasExt = (EditText) layoutPopupRentabilidade.findViewById(R.id.et_rentabilidade_pecas_externas);
        etTotalPecasExt = (EditText) layoutPopupRentabilidade.findViewById(R.id.et_total_pecas_externas);
        btOkRentabilidade = (Button) layoutPopupRentabilidade.findViewById(R.id.bt_ok_rentabilidade);

        // OK only dismisses the popup; the popup fields are not read back anywhere.
        btOkRentabilidade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupRentabilidade.dismiss();
            }
        });

        // Both numbers are shown as currency without the symbol, through
        // TextFormatter.formatCurrencyNoSymbol.
        etRentabilidadePecasExt.setText(TextFormatter.formatCurrencyNoSymbol(rentabilidade.getRentabilidade().doubleValue()));
        etTotalPecasExt.setText(TextFormatter.formatCurrencyNoSymbol(rentabilidade.getTotalPecas().doubleValue()));

    }

    /**
     * Contract the host activity must fulfil, enforced by the cast in onCreate;
     * atualizarListaDescontos is called once per successful approve or reject reply.
     */
    public interface AprovacaoDescontoConteudoListener{
        void atualizarListaDescontos();
    }
}
