/*
 * Shows the full detail of one sales proposal: header data, sale totals, trade-in vehicles,
 * itemised costs, other revenues and expenses, and accessories. onCreateView inflates the layout
 * and setViews caches the child views in fields. showProposta then reads the proposal from the
 * fragment arguments, and setViewsValores fills the screen. atualizarProposta repeats that fill
 * for another proposal on the same views. The trade-in block takes one of three layouts by vehicle
 * count; with two or more vehicles, a button toggles a list in place of the detail block, and
 * veiculosVisible tracks which one is shown.
 */
package com.example.hondamobile.aprovacaoProposta;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.example.hondamobile.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;

import linx.lib.model.aprovacaoProposta.Acessorio;
import linx.lib.model.aprovacaoProposta.Custo;
import linx.lib.model.aprovacaoProposta.OutraReceitaDespesa;
import linx.lib.model.aprovacaoProposta.Proposta;
import linx.lib.model.oficina.veiculo.VeiculoUsado;
import linx.lib.util.TextFormatter;
import linx.lib.util.ui.UiUtilities;

public class PropostaFragment extends Fragment {
	private View rootView;
	/**
	 * Proposal currently on screen. It is set from the arguments on creation, replaced by
	 * atualizarProposta, and read by every fill and by the plural-label step.
	 */
	private Proposta propostaSelecionada;
	private TextView tvValorVenda;
	private TextView tvTotalCustoValor;
	private TextView tvMargemLucroValor;
	private TextView tvLucroLiquidoValor;
	private TextView tvIdentificadorVeiculo;
	private TextView tvPropostaFilial;
	private TextView tvPropostaNumero;
	private TextView tvModelo;
	private TextView tvAnoFabricacao;
	private TextView tvQuilometragem;
	private TextView tvCorVeiculo;
	private TextView tvDiasEstoque;
	private TextView tvNomeVendedor;
	private TextView tvNomeCliente;
	private TextView tvQuantidadeVeiculosComprados;
	private TextView tvPropostaClienteHistDescricao;
	private TextView tvPropostaClienteHistDescricaoPlural;
	private TextView tvPropostaDiasEstoqueDescricao;
	private TextView tvPropostaDiasEstoqueDescricaoPlural;
	private TextView tvAprovacaoPropostaTrocaVeiculoUsado;
	private TextView tvAprovacaoPropostaTrocaValorUsado;
	private TextView tvAprovacaoPropostaTrocaAnoFabricacao;
	private TextView tvAprovacaoPropostaTrocaQuilometragem;
	private TextView tvAprovacaoPropostaTrocaCor;
	private ListView lvVeiculosTroca;
	/**
	 * Rebuilt on each fill from the proposal's used vehicles. Its count picks the trade-in layout,
	 * and somarValorTotalVeiculosTroca iterates it for the button total.
	 */
	private PropostaDetalheVeiculosTrocaAdapter veiculosAdapter;
	private LinearLayout llPropostaDetalheCustos;
	private LinearLayout llPropostaDetalheOutras;
	private LinearLayout llPropostaDetalheAcessorios;
	private RelativeLayout rlPropostaVeiculosTroca;
	private RelativeLayout rlPropostaDetalheWrap;
	private RelativeLayout rlPropostaVeiculoTrocaUmVeiculo;
	private RelativeLayout rlPropostaVeiculoTrocaSemVeiculo;
	private HorizontalScrollView hsvPropostaDetalheDados;
	/**
	 * True while the trade-in list is shown instead of the detail block. Only exibirListaVeiculos
	 * flips it, and atualizarProposta checks it to close the list when a new proposal arrives.
	 */
	private Boolean veiculosVisible;
	private ViewFlipper vfPropostaVeiculosTroca;
	private Button btnVeiculosTroca;

	/**
	 * Creates an instance with no arguments. The caller must still set arguments holding the
	 * proposal under "PropostaSelecionadaBundle" before the view is created, otherwise
	 * getArguments() returns null in showProposta.
	 */
	public static PropostaFragment newInstance() {
		return new PropostaFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts with the detail block shown and the list hidden, so the first exibirListaVeiculos
		// call takes its opening branch.
		this.veiculosVisible = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.aprovacao_proposta_detalhe_fragment, null, false);
		// Views must be cached before showProposta runs, since setViewsValores writes straight
		// into these fields.
		setViews();

		showProposta();

		return rootView;
	}


	private void setViews() {
		this.tvModelo = (TextView) rootView.findViewById(R.id.tv_proposta_modelo);
		this.tvAnoFabricacao = (TextView) rootView.findViewById(R.id.tv_proposta_ano_fabricacao_modelo);
		this.tvQuilometragem = (TextView) rootView.findViewById(R.id.tv_proposta_quilometragem);
		this.tvCorVeiculo = (TextView) rootView.findViewById(R.id.tv_proposta_cor_veiculo);
		this.tvDiasEstoque = (TextView) rootView.findViewById(R.id.tv_proposta_dias_estoque);
		this.tvNomeVendedor = (TextView) rootView.findViewById(R.id.tv_proposta_nome_vendedor);
		this.tvNomeCliente = (TextView) rootView.findViewById(R.id.tv_proposta_nome_cliente);
		this.tvQuantidadeVeiculosComprados = (TextView) rootView.findViewById(R.id.tv_proposta_cliente_hist_soma);
		this.tvAprovacaoPropostaTrocaVeiculoUsado = (TextView) rootView.findViewById(R.id.tv_proposta_troca_um_veiculo_modelo);
		this.tvAprovacaoPropostaTrocaValorUsado = (TextView) rootView.findViewById(R.id.tv_proposta_troca_um_veiculo_valor);
		this.tvAprovacaoPropostaTrocaAnoFabricacao = (TextView) rootView.findViewById(R.id.tv_proposta_troca_um_veiculo_ano_fabricacao);
		this.tvAprovacaoPropostaTrocaQuilometragem = (TextView) rootView.findViewById(R.id.tv_proposta_troca_um_veiculo_km);
		this.tvAprovacaoPropostaTrocaCor = (TextView) rootView.findViewById(R.id.tv_proposta_troca_um_veiculo_cor);
		this.tvPropostaClienteHistDescricao = (TextView) rootView.findViewById(R.id.tv_proposta_cliente_hist_descricao);
		this.tvPropostaClienteHistDescricaoPlural = (TextView) rootView.findViewById(R.id.tv_proposta_cliente_hist_descricao_plural);
		this.tvPropostaDiasEstoqueDescricao = (TextView) rootView.findViewById(R.id.tv_proposta_dias_estoque_descricao);
		this.tvPropostaDiasEstoqueDescricaoPlural = (TextView) rootView.findViewById(R.id.tv_proposta_dias_estoque_descricao_plural);
		this.tvPropostaNumero = (TextView) rootView.findViewById(R.id.tv_aprovacao_proposta_numero);
		this.tvIdentificadorVeiculo = (TextView) rootView.findViewById(R.id.tv_aprovacao_proposta_detalhe_identificador_veiculo);
		this.tvPropostaFilial = (TextView) rootView.findViewById(R.id.tv_aprovacao_proposta_detalhe_filial);
		this.tvValorVenda = (TextView) rootView.findViewById(R.id.tv_proposta_valor_venda);
		this.tvTotalCustoValor = (TextView) rootView.findViewById(R.id.tv_proposta_total_custo_valor);
		this.tvMargemLucroValor = (TextView) rootView.findViewById(R.id.tv_proposta_total_margem_lucro_valor);
		this.tvLucroLiquidoValor = (TextView) rootView.findViewById(R.id.tv_proposta_total_lucro_liquido_valor);
		this.lvVeiculosTroca = (ListView) rootView.findViewById(R.id.lv_proposta_veiculos_troca);
		this.lvVeiculosTroca = (ListView) rootView.findViewById(R.id.lv_proposta_veiculos_troca);
		this.llPropostaDetalheCustos = (LinearLayout) rootView.findViewById(R.id.ll_proposta_detalhes_custo);
		this.llPropostaDetalheOutras = (LinearLayout) rootView.findViewById(R.id.ll_proposta_detalhes_outras);
		this.llPropostaDetalheAcessorios = (LinearLayout) rootView.findViewById(R.id.ll_proposta_detalhes_acessorios);
		this.rlPropostaVeiculosTroca = (RelativeLayout) rootView.findViewById(R.id.rl_proposta_veiculo_troca);
		this.rlPropostaVeiculoTrocaUmVeiculo = (RelativeLayout) rootView.findViewById(R.id.rl_proposta_veiculo_troca_um_veiculo);
		this.rlPropostaDetalheWrap = (RelativeLayout) rootView.findViewById(R.id.rl_proposta_detalhe_wrap);
		this.rlPropostaVeiculoTrocaSemVeiculo = (RelativeLayout) rootView.findViewById(R.id.rl_proposta_veiculo_troca_sem_veiculo);
		this.hsvPropostaDetalheDados = (HorizontalScrollView) rootView.findViewById(R.id.hsv_proposta_detalhe_dados);
		this.vfPropostaVeiculosTroca = (ViewFlipper) rootView.findViewById(R.id.vf_proposta_veiculos_troca);
		this.btnVeiculosTroca = (Button) rootView.findViewById(R.id.btn_veiculos_troca);
	}

	private void showProposta() {
		// The arguments must hold a parcelable Proposta under this key; getArguments() returns
		// null when none were set.
		this.propostaSelecionada = getArguments().getParcelable("PropostaSelecionadaBundle");
		setViewsValores();
	}

	/**
	 * Swaps in another proposal on the existing views, so it may only be called after
	 * onCreateView. If the vehicle list is open, veiculosVisible is true and exibirListaVeiculos
	 * takes its hide branch, closing the list. The horizontal scroll then returns to its left
	 * edge, so the new proposal is seen from the start.
	 */
	public void atualizarProposta(Proposta proposta) {
		this.propostaSelecionada = proposta;
		setViewsValores();
		if (veiculosVisible) {
			exibirListaVeiculos();
		}
		hsvPropostaDetalheDados.fullScroll(View.FOCUS_LEFT);
	}

	/**
	 * Chooses singular or plural wording for the purchase count and the days-in-stock label, then
	 * re-anchors the number beside the visible label. Only values above 1 count as plural, so 0
	 * and 1 both use the singular text. For example, 3 purchases hides the singular label and
	 * places the count left of the plural one with a 4-pixel right margin.
	 */
	private void ajustarTextViewsPlural() {
		// Fresh params on each call, so LEFT_OF rules from a previous proposal do not pile up on
		// the count view.
		RelativeLayout.LayoutParams rlparamsCliHist = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		if (this.propostaSelecionada.getQuantidadeVeiculosComprados() > 1) {
			this.tvPropostaClienteHistDescricao.setVisibility(View.GONE);
			this.tvPropostaClienteHistDescricaoPlural.setVisibility(View.VISIBLE);
			this.tvPropostaClienteHistDescricaoPlural.setGravity(Gravity.CENTER_VERTICAL);
			rlparamsCliHist.addRule(RelativeLayout.LEFT_OF, R.id.tv_proposta_cliente_hist_descricao_plural);
			rlparamsCliHist.setMargins(0, 0, 4, 0);
			this.tvQuantidadeVeiculosComprados.setLayoutParams(rlparamsCliHist);
			this.tvQuantidadeVeiculosComprados.setGravity(Gravity.CENTER_VERTICAL);

		} else {
			this.tvPropostaClienteHistDescricaoPlural.setVisibility(View.GONE);
			this.tvPropostaClienteHistDescricao.setVisibility(View.VISIBLE);
			this.tvPropostaClienteHistDescricao.setGravity(Gravity.CENTER_VERTICAL);
			rlparamsCliHist.addRule(RelativeLayout.LEFT_OF, R.id.tv_proposta_cliente_hist_descricao);
			rlparamsCliHist.setMargins(0, 0, 4, 0);
			this.tvQuantidadeVeiculosComprados.setLayoutParams(rlparamsCliHist);
			this.tvQuantidadeVeiculosComprados.setGravity(Gravity.CENTER_VERTICAL);
		}

		RelativeLayout.LayoutParams rlparamsDiaEstoque = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		// getDiasEstoque must hold a plain decimal integer; Integer.parseInt throws
		// NumberFormatException on anything else, including null.
		int diasEstoque = Integer.parseInt(this.propostaSelecionada.getDiasEstoque());

		this.tvDiasEstoque.setGravity(Gravity.CENTER_VERTICAL);

		if (diasEstoque > 1) {
			this.tvPropostaDiasEstoqueDescricao.setVisibility(View.GONE);
			this.tvPropostaDiasEstoqueDescricaoPlural.setVisibility(View.VISIBLE);
			this.tvPropostaDiasEstoqueDescricaoPlural.setGravity(Gravity.CENTER_VERTICAL);
			// The RIGHT_OF rule is set on the mileage view, placing it 16 pixels to the right of
			// whichever stock-days label is shown; setMargins takes pixels, not dp.
			rlparamsDiaEstoque.addRule(RelativeLayout.RIGHT_OF, R.id.tv_proposta_dias_estoque_descricao_plural);
			rlparamsDiaEstoque.setMargins(16, 0, 0, 0);
			this.tvQuilometragem.setLayoutParams(rlparamsDiaEstoque);
			this.tvQuilometragem.setGravity(Gravity.CENTER_VERTICAL);

		} else {
			this.tvPropostaDiasEstoqueDescricaoPlural.setVisibility(View.GONE);
			this.tvPropostaDiasEstoqueDescricao.setVisibility(View.VISIBLE);
			this.tvPropostaDiasEstoqueDescricao.setGravity(Gravity.CENTER_VERTICAL);
			rlparamsDiaEstoque.addRule(RelativeLayout.RIGHT_OF, R.id.tv_proposta_dias_estoque_descricao);
			rlparamsDiaEstoque.setMargins(16, 0, 0, 0);
			this.tvQuilometragem.setLayoutParams(rlparamsDiaEstoque);
			this.tvQuilometragem.setGravity(Gravity.CENTER_VERTICAL);
		}
	}

	/**
	 * Adds up each trade-in vehicle's used value from the adapter, so veiculosAdapter must already
	 * be built for the current proposal. The sum is rounded to two decimals with HALF_EVEN. For
	 * example, 1000.125 plus 2000.00 gives 3000.125, which becomes 3000.12 because the kept digit
	 * 2 is even, and that string is passed to formatCurrency. With no vehicles the result is 0.00.
	 */
	private String somarValorTotalVeiculosTroca() {
		BigDecimal valorTotalVeiculosTroca = BigDecimal.ZERO;

		for (int i = 0; i < this.veiculosAdapter.getCount(); i++) {
			VeiculoUsado v = (VeiculoUsado) this.veiculosAdapter.getItem(i);
			valorTotalVeiculosTroca = valorTotalVeiculosTroca.add(new BigDecimal(v.getValorUsado()));
		}

		valorTotalVeiculosTroca = valorTotalVeiculosTroca.setScale(2, RoundingMode.HALF_EVEN);

		return TextFormatter.formatCurrency(valorTotalVeiculosTroca.toString());
	}

	/**
	 * Inflates one cost row and fills its sign, its description, and its present and historical
	 * values as currency. The row is returned unattached for setViewsValores to add. getActivity()
	 * must be non-null, so this only works while the fragment is attached.
	 */
	private View carregarViewCusto(Custo custo) {
		LinearLayout v = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.aprovacao_proposta_custos_item, null);
		TextView tvAprovacaoPropostaCustosSinal = (TextView) v.findViewById(R.id.tv_aprovaco_proposta_custo_sinal);
		TextView tvAprovacaoPropostaCustosDescricao = (TextView) v.findViewById(R.id.tv_aprovaco_proposta_custo_descricao);
		TextView tvAprovacaoPropostaCustosPresente = (TextView) v.findViewById(R.id.tv_aprovaco_proposta_custo_presente);
		TextView tvAprovacaoPropostaCustosHistorico = (TextView) v.findViewById(R.id.tv_aprovaco_proposta_custo_historico);

		tvAprovacaoPropostaCustosSinal.setText(custo.getSinalCusto());
		tvAprovacaoPropostaCustosDescricao.setText(custo.getDescricaoCusto());
		tvAprovacaoPropostaCustosPresente.setText(TextFormatter.formatCurrency(custo.getValorPresente()));
		tvAprovacaoPropostaCustosHistorico.setText(TextFormatter.formatCurrency(custo.getValorHistorico()));

		return v;
	}

	/**
	 * Same pattern as the cost row, with a single currency value for each other revenue or
	 * expense.
	 */
	private View carregarViewOutras(OutraReceitaDespesa outra) {
		LinearLayout v = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.aprovacao_proposta_outras_item, null);
		TextView tvAprovacaoPropostaOutrasSinal = (TextView) v.findViewById(R.id.tv_aprovaco_proposta_outras_sinal);
		TextView tvAprovacaoPropostaOutrasDescricao = (TextView) v.findViewById(R.id.tv_aprovaco_proposta_outras_descricao);
		TextView tvAprovacaoPropostaOutrasValor = (TextView) v.findViewById(R.id.tv_aprovaco_proposta_outras_valor);

		tvAprovacaoPropostaOutrasSinal.setText(outra.getSinalOutras());
		tvAprovacaoPropostaOutrasDescricao.setText(outra.getDescricaoOutras());
		tvAprovacaoPropostaOutrasValor.setText(TextFormatter.formatCurrency(outra.getValorOutras()));

		return v;
	}

	/**
	 * Builds one accessory row with a description and a currency value and no sign column.
	 */
	private View carregarViewAcessorios(Acessorio acessorio) {
		LinearLayout v = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.aprovacao_proposta_acessorios_item, null);
		TextView tvAprovacaoPropostaAcessoriosDescricao = (TextView) v.findViewById(R.id.tv_aprovaco_proposta_acessorios_descricao);
		TextView tvAprovacaoPropostaAcessoriosValor = (TextView) v.findViewById(R.id.tv_aprovaco_proposta_acessorios_valor);

		tvAprovacaoPropostaAcessoriosDescricao.setText(acessorio.getDescricaoAcessorio());
		tvAprovacaoPropostaAcessoriosValor.setText(TextFormatter.formatCurrency(acessorio.getValorAcessorio()));

		return v;
	}

	/**
	 * Copies the proposal into the cached views, picks the trade-in layout, rebuilds the three
	 * item lists and finally sets the plural labels. Runs on creation and on every
	 * atualizarProposta.
	 */
	private void setViewsValores() {
		tvPropostaNumero.setText(this.propostaSelecionada.getCodigoProposta());
		tvPropostaFilial.setText(this.propostaSelecionada.getFilial());
		tvModelo.setText(this.propostaSelecionada.getModelo());
		tvAnoFabricacao.setText(this.propostaSelecionada.getAnoFabricacaoModelo());
		tvQuilometragem.setText(TextFormatter.formatNumber(this.propostaSelecionada.getQuilometragem()));
		tvCorVeiculo.setText(this.propostaSelecionada.getCor());
		tvDiasEstoque.setText(this.propostaSelecionada.getDiasEstoque());
		tvNomeVendedor.setText(this.propostaSelecionada.getNomeConsultor());
		tvNomeCliente.setText(this.propostaSelecionada.getNomeCliente());
		tvIdentificadorVeiculo.setText(this.propostaSelecionada.getIdentificadorVeiculo());
		tvQuantidadeVeiculosComprados.setText(this.propostaSelecionada.getQuantidadeVeiculosComprados().toString());
		tvValorVenda.setText(TextFormatter.formatCurrency(this.propostaSelecionada.getValorProposta()));
		tvTotalCustoValor.setText(TextFormatter.formatCurrency(this.propostaSelecionada.getCustoTotal()));
		// The margin is formatted as a plain number with a percent sign, unlike the currency
		// totals around it.
		tvMargemLucroValor.setText(TextFormatter.formatNumber(this.propostaSelecionada.getMargemLucro()) + "%");
		tvLucroLiquidoValor.setText(TextFormatter.formatCurrency(this.propostaSelecionada.getLucroLiquido()));

		// A new adapter on each fill means the vehicle count and sum always come from the current
		// proposal.
		this.veiculosAdapter = new PropostaDetalheVeiculosTrocaAdapter(getActivity(), this.propostaSelecionada.getVeiculosUsados());
		// New params on each fill, so BELOW rules from another layout case are not carried over.
		// In every case the detail wrap is anchored below the visible trade-in block and above the
		// horizontal separator.
		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		if (this.veiculosAdapter.getCount() > 0) {
			// With exactly one vehicle, item 0 is shown inline in its own block, without the list
			// or the toggle button.
			if (this.veiculosAdapter.getCount() == 1) {
				this.tvAprovacaoPropostaTrocaCor.setText(this.propostaSelecionada.getVeiculosUsados().get(0).getCorUsado());
				this.tvAprovacaoPropostaTrocaVeiculoUsado.setText(this.propostaSelecionada.getVeiculosUsados().get(0).getVeiculoUsado());
				this.tvAprovacaoPropostaTrocaValorUsado.setText(TextFormatter.formatCurrency(this.propostaSelecionada.getVeiculosUsados().get(0).getValorUsado()));
				this.tvAprovacaoPropostaTrocaAnoFabricacao.setText(this.propostaSelecionada.getVeiculosUsados().get(0).getAnoFabricacaoModeloUSado());
				this.tvAprovacaoPropostaTrocaQuilometragem.setText(TextFormatter.formatNumber(this.propostaSelecionada.getVeiculosUsados().get(0).getQuilometragemUsado()));

				rlParams.addRule(RelativeLayout.BELOW, R.id.rl_proposta_veiculo_troca_um_veiculo);
				rlParams.addRule(RelativeLayout.ABOVE, R.id.v_proposta_detalhe_separador_horizontal);
				rlPropostaDetalheWrap.setLayoutParams(rlParams);
				rlPropostaVeiculoTrocaSemVeiculo.setVisibility(View.GONE);
				rlPropostaVeiculosTroca.setVisibility(View.GONE);
				rlPropostaVeiculoTrocaUmVeiculo.setVisibility(View.VISIBLE);
			} else {
				lvVeiculosTroca.setAdapter(this.veiculosAdapter);

				rlParams.addRule(RelativeLayout.BELOW, R.id.rl_proposta_veiculo_troca);
				rlParams.addRule(RelativeLayout.ABOVE, R.id.v_proposta_detalhe_separador_horizontal);
				rlPropostaDetalheWrap.setLayoutParams(rlParams);
				rlPropostaVeiculoTrocaSemVeiculo.setVisibility(View.GONE);
				rlPropostaVeiculoTrocaUmVeiculo.setVisibility(View.GONE);
				rlPropostaVeiculosTroca.setVisibility(View.VISIBLE);

				//textoBotao
				int quantidadeVeiculos = this.veiculosAdapter.getCount();
				String valorTotalVeiculosTrocas = somarValorTotalVeiculosTroca();
				this.btnVeiculosTroca.setText("Veículos na troca - " + quantidadeVeiculos + " veículos" + " - " + valorTotalVeiculosTrocas);
				// setOnClickListener replaces the previous listener, so repeated fills leave a
				// single click handler.
				this.btnVeiculosTroca.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						exibirListaVeiculos();
					}
				});
			}
		} else {
			// With no trade-in vehicles, only the empty-state block stays visible.
			rlParams.addRule(RelativeLayout.BELOW, R.id.rl_proposta_veiculo_troca_sem_veiculo);
			rlParams.addRule(RelativeLayout.ABOVE, R.id.v_proposta_detalhe_separador_horizontal);
			rlPropostaDetalheWrap.setLayoutParams(rlParams);
			rlPropostaVeiculosTroca.setVisibility(View.GONE);
			rlPropostaVeiculoTrocaUmVeiculo.setVisibility(View.GONE);
			rlPropostaVeiculoTrocaSemVeiculo.setVisibility(View.VISIBLE);
		}

		// Each container is cleared before it is refilled, so repeated fills from
		// atualizarProposta do not duplicate rows; an empty collection leaves the section empty.
		llPropostaDetalheCustos.removeAllViews();
		for (Iterator<Custo> i = this.propostaSelecionada.getCustos().iterator(); i.hasNext(); ) {
			llPropostaDetalheCustos.addView(carregarViewCusto(i.next()));
		}

		llPropostaDetalheOutras.removeAllViews();
		for (Iterator<OutraReceitaDespesa> i = this.propostaSelecionada.getOutrasReceitasDespesas().iterator(); i.hasNext(); ) {
			llPropostaDetalheOutras.addView(carregarViewOutras(i.next()));
		}

		llPropostaDetalheAcessorios.removeAllViews();
		for (Iterator<Acessorio> i = this.propostaSelecionada.getAcessorios().iterator(); i.hasNext(); ) {
			llPropostaDetalheAcessorios.addView(carregarViewAcessorios(i.next()));
		}

		// Parses the stock-days text, so an invalid value throws here after the rest of the screen
		// has already been filled.
		ajustarTextViewsPlural();
	}

	/**
	 * Toggles between the detail block and the trade-in list, animating both through UiUtilities,
	 * swapping the button's arrow drawable and resizing the trade-in block. veiculosVisible
	 * decides the direction and is flipped at the end of each branch.
	 */
	public void exibirListaVeiculos() {
		RelativeLayout.LayoutParams rlparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		if (this.veiculosVisible) {
			// Closing: the detail block slides back in and the list flipper is hidden.
			rlPropostaDetalheWrap.setAnimation(UiUtilities.inFromDownAnimation(500));
			rlPropostaDetalheWrap.setVisibility(View.VISIBLE);

			vfPropostaVeiculosTroca.setVisibility(View.GONE);

			btnVeiculosTroca.setBackgroundResource(R.drawable.btn_seta_baixo_direita);
			btnVeiculosTroca.setPadding(8, 0, 8, 0);

			rlPropostaVeiculosTroca.setGravity(Gravity.TOP);
			// With no ABOVE rule, the trade-in block wraps its content under the header again.
			rlparams.addRule(RelativeLayout.BELOW, R.id.rl_wrap_cabecalho_1_proposta);
			rlparams.setMargins(0, 8, 0, 8);
			rlPropostaVeiculosTroca.setLayoutParams(rlparams);

			this.veiculosVisible = false;
		} else {
			rlPropostaDetalheWrap.setAnimation(UiUtilities.outToDownAnimation(500));
			rlPropostaDetalheWrap.setVisibility(View.GONE);

			vfPropostaVeiculosTroca.setAnimation(UiUtilities.inFromUpAnimation(500));
			// showNext advances the flipper by one child on every opening; the hide branch never
			// moves it back.
			vfPropostaVeiculosTroca.showNext();
			vfPropostaVeiculosTroca.setVisibility(View.VISIBLE);

			btnVeiculosTroca.setBackgroundResource(R.drawable.btn_seta_cima_direita);
			btnVeiculosTroca.setPadding(8, 0, 8, 0);

			rlPropostaVeiculosTroca.setGravity(Gravity.TOP);
			rlparams.addRule(RelativeLayout.BELOW, R.id.rl_wrap_cabecalho_1_proposta);
			// While open, the trade-in block spans from the header down to the separator, taking
			// the space the hidden detail block left.
			rlparams.addRule(RelativeLayout.ABOVE, R.id.v_proposta_detalhe_separador_horizontal);
			rlparams.setMargins(0, 8, 0, 8);
			rlPropostaVeiculosTroca.setLayoutParams(rlparams);

			this.veiculosVisible = true;
		}
	}
}
