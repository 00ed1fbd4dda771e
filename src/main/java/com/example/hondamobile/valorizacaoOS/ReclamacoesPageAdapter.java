/*
 * Builds one pager page per complaint. Each page shows the complaint's header, a table of parts
 * and a table of services, each table with summed discount, tax and total. instantiateItem
 * inflates the page into the shared field view, fills the header, then calls carregarPecas and
 * carregarServicos; both read that field to find their containers and use carregarItens to build
 * each row. The page title is a JSON-shaped string for the tab strip, and destroyItem removes
 * pages from the container. The list passed in is read on every call, so its size at each call
 * decides getCount.
 */
package com.example.hondamobile.valorizacaoOS;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.example.hondamobile.R;

import java.math.BigDecimal;
import java.util.List;

import linx.lib.model.configuracao.Set;
import linx.lib.model.ordemServico.valorizacaoOs.ItemOrdemServico;
import linx.lib.model.ordemServico.valorizacaoOs.Reclamacao;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.TextFormatter;

public class ReclamacoesPageAdapter extends PagerAdapter {

	/**
	 * Holds the page most recently inflated. carregarPecas and carregarServicos look up their
	 * views in it, so they must run inside instantiateItem right after it is assigned, before
	 * another page is created.
	 */
	private View view;
	/**
	 * The caller's list itself, not a copy.
	 */
	private List<Reclamacao> mReclamacoes;
	private Activity mActivity;
	
	/**
	 * Leaves the activity and list null, so getCount and instantiateItem need the two-argument
	 * constructor.
	 */
	public ReclamacoesPageAdapter(){
		
	}
	
	public ReclamacoesPageAdapter(Activity activity, List<Reclamacao> reclamacoes){
		this.mActivity = activity;
		this.mReclamacoes = reclamacoes;
	}
	
	@Override
	public int getCount() {
		return this.mReclamacoes.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// instantiateItem returns the page view itself as its key, so an identity comparison is
		// enough.
		return obj == view;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// Packs the number, description and type into a JSON-shaped string with keys codigo,
		// descricao and tipo. For number 12, description Ruído and type Mecânica it yields
		// {"codigo":"12", "descricao":"Ruído", "tipo":"Mecânica"}.
		return "{\"codigo\":\"" + this.mReclamacoes.get(position).getNroReclamacao()+ "\", \"descricao\":\"" + this.mReclamacoes.get(position).getDescricaoReclamacao() + "\", \"tipo\":\"" + this.mReclamacoes.get(position).getTipoServico() + "\"}";
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated with attachToRoot false so the container's layout params apply. The page is
		// then added by hand, as a PagerAdapter must do.
		view = mActivity.getLayoutInflater().inflate(R.layout.valorizacao_os_reclamacao_item_pager, container, false);
		container.addView(view);
		
		TextView tvNroReclamacao = (TextView) view.findViewById(R.id.tvNroReclamacao);
		TextView tvdescricaoReclamacao = (TextView) view.findViewById(R.id.tvdescricaoReclamacao);
		TextView tvResponsavelReclamacao = (TextView) view.findViewById(R.id.tvResponsavelReclamacao);
		TextView tvDescricaoResponsavelReclamacao = (TextView) view.findViewById(R.id.tvDescricaoResponsavelReclamacao);
		TextView tvreclamacaotipo = (TextView) view.findViewById(R.id.tvreclamacaotipo);
	
		tvNroReclamacao.setText(this.mReclamacoes.get(position).getNroReclamacao());
		tvdescricaoReclamacao.setText(this.mReclamacoes.get(position).getDescricaoReclamacao());
		tvResponsavelReclamacao.setText(this.mReclamacoes.get(position).getResponsavelServico());
		tvreclamacaotipo.setText(this.mReclamacoes.get(position).getTipoServico());
		
		// When the stored DMS preference equals the DMS_APOLLO key, tvResponsavelReclamacao and
		// tvDescricaoResponsavelReclamacao are hidden. The responsible value is still set above.
		if(PreferenceHelper.getDevDms(this.mActivity.getApplicationContext()).equals(Set.DMS_APOLLO.key())){
			tvResponsavelReclamacao.setVisibility(View.GONE);
			tvDescricaoResponsavelReclamacao.setVisibility(View.GONE);
		}
		
		// Both calls use the view field just assigned, so they must follow the inflation above.
		carregarPecas(position);
		carregarServicos(position);
		
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object obj) {
		// obj is the view returned by instantiateItem, so removing it undoes that addView.
		container.removeView((View)obj);
	}
	
	/**
	 * Adds one row per part to the parts container and keeps three running BigDecimal sums. Each
	 * value string passes through fromRealStringToDoubleString first, and the BigDecimal
	 * constructor throws NumberFormatException if the result is not a plain decimal. For parts
	 * with totals 10.50 and 4.25, sumTotal becomes 14.75 before formatCurrency. With no parts,
	 * every total shows formatCurrency of "0".
	 */
	private void carregarPecas(int position){
		LinearLayout layoutItens = (LinearLayout) view.findViewById(R.id.ll_encerramento_os_itens);
		TextView totalDesconto = (TextView) view.findViewById(R.id.tv_encerramento_os_total_valor_desconto);
		TextView totalImposto = (TextView) view.findViewById(R.id.tvTotalPecaValorIpi);
		TextView total = (TextView) view.findViewById(R.id.tv_encerramento_os_itens_total);
		BigDecimal sumTotalDesconto = BigDecimal.ZERO;
		BigDecimal sumTotalImposto = BigDecimal.ZERO;
		BigDecimal sumTotal = BigDecimal.ZERO;
		
		for (int i = 0; i < this.mReclamacoes.get(position).getPecas().size(); i++) { 
			layoutItens.addView(carregarItens(this.mReclamacoes.get(position).getPecas().get(i), false));
			sumTotalDesconto = sumTotalDesconto.add(new BigDecimal(TextFormatter.fromRealStringToDoubleString(this.mReclamacoes.get(position).getPecas().get(i).getValorDesconto())));
			sumTotalImposto = sumTotalImposto.add(new BigDecimal(TextFormatter.fromRealStringToDoubleString(this.mReclamacoes.get(position).getPecas().get(i).getValorImposto())));
			sumTotal = sumTotal.add(new BigDecimal(TextFormatter.fromRealStringToDoubleString(this.mReclamacoes.get(position).getPecas().get(i).getTotalItem())));
		}
		
		totalDesconto.setText(TextFormatter.formatCurrency(sumTotalDesconto.toString()));
		totalImposto.setText(TextFormatter.formatCurrency(sumTotalImposto.toString()));
		total.setText(TextFormatter.formatCurrency(sumTotal.toString()));
	}
	
	/**
	 * Same steps as carregarPecas, applied to the services list with its own container and total
	 * views, and with rows built using isServico true.
	 */
	private void carregarServicos(int position){
		LinearLayout layoutItens = (LinearLayout) view.findViewById(R.id.llServicos);
		TextView totalDesconto = (TextView) view.findViewById(R.id.tvTotalServicoValorDesconto);
		TextView totalImposto = (TextView) view.findViewById(R.id.tvTotalServicoValorIss);
		TextView total = (TextView) view.findViewById(R.id.tvTotalServicoTotal);
		BigDecimal sumTotalDesconto = BigDecimal.ZERO;
		BigDecimal sumTotalImposto = BigDecimal.ZERO;
		BigDecimal sumTotal = BigDecimal.ZERO;
		
		for (int i = 0; i < this.mReclamacoes.get(position).getServicos().size(); i++) { 
			layoutItens.addView(carregarItens(this.mReclamacoes.get(position).getServicos().get(i), true));
			sumTotalDesconto = sumTotalDesconto.add(new BigDecimal(TextFormatter.fromRealStringToDoubleString(this.mReclamacoes.get(position).getServicos().get(i).getValorDesconto())));
			sumTotalImposto = sumTotalImposto.add(new BigDecimal(TextFormatter.fromRealStringToDoubleString(this.mReclamacoes.get(position).getServicos().get(i).getValorImposto())));
			sumTotal = sumTotal.add(new BigDecimal(TextFormatter.fromRealStringToDoubleString(this.mReclamacoes.get(position).getServicos().get(i).getTotalItem())));
		}
		
		totalDesconto.setText(TextFormatter.formatCurrency(sumTotalDesconto.toString()));
		totalImposto.setText(TextFormatter.formatCurrency(sumTotalImposto.toString()));
		total.setText(TextFormatter.formatCurrency(sumTotal.toString()));
	}
	
	/**
	 * Inflates one valorizacao_os_item row per item. Money fields are converted and
	 * currency-formatted, while the quantity and discount percentage are shown as given.
	 */
	private View carregarItens(ItemOrdemServico item, boolean isServico){
		// Inflated without a parent; the caller adds the row to its LinearLayout.
		View linha = mActivity.getLayoutInflater().inflate(R.layout.valorizacao_os_item, null);
		
		TextView codigo = (TextView) linha.findViewById(R.id.tvCodigoItem);
		TextView descricao = (TextView) linha.findViewById(R.id.tvDescricaoItem);
		TextView data = (TextView) linha.findViewById(R.id.tvDataItem);
		TextView solicitante = (TextView) linha.findViewById(R.id.tvSolicitanteItem);
		TextView quantidade = (TextView) linha.findViewById(R.id.tvQuantidadeItem);
		TextView valorUnitario = (TextView) linha.findViewById(R.id.tvValorUnitarioItem);
		TextView porcentagemDesconto = (TextView) linha.findViewById(R.id.tvPorcentagemDescontoItem);
		TextView valorDesconto = (TextView) linha.findViewById(R.id.tvValorDescontoItem);
		TextView valorImposto = (TextView) linha.findViewById(R.id.tvValorImpostoItem);
		TextView total = (TextView) linha.findViewById(R.id.tvTotalItem);
		
		codigo.setText(item.getCodigo());
		// Service rows hide the requester column and give the description weight 40.2 instead of
		// 30.1. The width is zero so that the weight alone sets the description's share of the
		// row.
		if(isServico){
			descricao.setText(item.getDescricao());
			solicitante.setVisibility(View.GONE);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 40.2f);
			param.gravity = Gravity.CENTER_VERTICAL;
			descricao.setLayoutParams(param);
		} else {
			// For parts, a non-empty romaneio is appended: description Filtro with romaneio 55
			// shows "Filtro - Romaneio: 55".
			if(!item.getRomaneio().isEmpty())
				descricao.setText(item.getDescricao()+ " - Romaneio: " + item.getRomaneio());
			else
				descricao.setText(item.getDescricao());

			solicitante.setText(item.getSolicitante());
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 30.1f);
			param.gravity = Gravity.CENTER_VERTICAL;
			descricao.setLayoutParams(param);
		}
		data.setText(item.getData());
		quantidade.setText(item.getQuantidade());
		// Each money string is converted with fromRealStringToDoubleString and then passed to
		// formatCurrency, the same conversion the sums use.
		valorUnitario.setText(TextFormatter.formatCurrency(TextFormatter.fromRealStringToDoubleString(item.getValorUnitario())));
		porcentagemDesconto.setText(item.getPorcentagemDesconto());
		valorDesconto.setText(TextFormatter.formatCurrency(TextFormatter.fromRealStringToDoubleString(item.getValorDesconto())));
		valorImposto.setText(TextFormatter.formatCurrency(TextFormatter.fromRealStringToDoubleString(item.getValorImposto())));
		total.setText(TextFormatter.formatCurrency(TextFormatter.fromRealStringToDoubleString(item.getTotalItem())));
				
		return linha;
	}
	
}
