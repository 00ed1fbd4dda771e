/*
 * Supplies rows for an Android list of service-order items. The itensOrdemServico list is the only
 * data source: getCount and getItem read it directly, and getView inflates or reuses the
 * valorizacao_os_item row and copies one item's text into its ten TextViews. Items can be added
 * one at a time, from a JSONArray or from a List. None of these add paths refreshes the view or
 * changes totalRegistros. totalRegistros and selectedItemPosition are only stored for callers; no
 * method here reads them when building rows.
 */
package com.example.hondamobile.valorizacaoOS;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.hondamobile.R;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.ordemServico.valorizacaoOs.ItemOrdemServico;

import org.json.JSONArray;
import org.json.JSONException;

public class ItemValorizacaoAdapter extends BaseAdapter {

	/**
	 * Backing list for every position. The list-taking constructor and the setter store the
	 * caller's list itself, so later changes the caller makes to it show here.
	 */
	private ArrayList<ItemOrdemServico> itensOrdemServico;
	public LayoutInflater inflater;
	/**
	 * -1 means no row is selected; only the setter changes it after construction.
	 */
	private int selectedItemPosition;
	/**
	 * A record count kept apart from the list size. The int constructor sets it while leaving the
	 * list empty, so getCount can be 0 while this is not.
	 */
	private int totalRegistros;

	public ArrayList<ItemOrdemServico> getItensOrdemServico() {
		return itensOrdemServico;
	}

	public void setItensOrdemServico(ArrayList<ItemOrdemServico> itensOrdemServico) {
		this.itensOrdemServico = itensOrdemServico;
	}

	/**
	 * Every other constructor chains here first, so the inflater, the empty list and the -1
	 * selection exist before their own steps run.
	 */
	public ItemValorizacaoAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.selectedItemPosition = -1;
		this.itensOrdemServico = new ArrayList<ItemOrdemServico>();
		this.totalRegistros = 0;
	}
	
	public ItemValorizacaoAdapter(Context context, ArrayList<ItemOrdemServico> itens){
		this(context);
		this.setItensOrdemServico(itens);
		// Takes the size once at construction; items added afterwards do not update it.
		this.setTotalRegistros(itens.size());
	}

	public ItemValorizacaoAdapter(Context context, int totalRegistros) {
		this(context);
		this.setTotalRegistros(totalRegistros);
	}

	public int getSelectedItemPosition() {
		return selectedItemPosition;
	}

	public void setSelectedItemPosition(int selectedItemPosition) {
		this.selectedItemPosition = selectedItemPosition;
	}

	@Override
	public int getCount() {
		return this.itensOrdemServico.size();
	}

	@Override
	public Object getItem(int position) {
		return this.itensOrdemServico.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items are inserted before
		// it.
		return position;
	}
	
	public int getTotalRegistros() {
		return totalRegistros;
	}
	
	public void setTotalRegistros(int totalRegistros) {
		this.totalRegistros = totalRegistros;
	}
	
	/**
	 * Null items are ignored, and the list is recreated if setItensOrdemServico was given null.
	 */
	public void addItemOrdemServico(ItemOrdemServico itemOs) {
		if (itemOs != null) {
			if (itensOrdemServico == null) 
				itensOrdemServico = new ArrayList<ItemOrdemServico>();
			
			itensOrdemServico.add(itemOs);
		}
	}
	
	public void addListaItens(JSONArray arrayItens) throws JSONException{
		if(arrayItens != null){
			for (int i = 0; i < arrayItens.length(); i++){
				ItemOrdemServico item = (ItemOrdemServico) arrayItens.get(i);
				addItemOrdemServico(item);
			}
		}
	}
	
	/**
	 * Appends the whole list directly, without the null checks of addItemOrdemServico.
	 */
	public void addListaItens(List<ItemOrdemServico> itens){
		this.itensOrdemServico.addAll(itens);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A null convertView means no row can be reused, so the layout is inflated. A recycled row
		// instead has its background reset to transparent, so a color set on it for another
		// position does not carry over.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.valorizacao_os_item, null);
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		
		TextView codigo = (TextView) convertView.findViewById(R.id.tvCodigoItem);
		TextView descricao = (TextView) convertView.findViewById(R.id.tvDescricaoItem);
		TextView data = (TextView) convertView.findViewById(R.id.tvDataItem);
		TextView solicitante = (TextView) convertView.findViewById(R.id.tvSolicitanteItem);
		TextView quantidade = (TextView) convertView.findViewById(R.id.tvQuantidadeItem);
		TextView valorUnitario = (TextView) convertView.findViewById(R.id.tvValorUnitarioItem);
		TextView porcentagemDesconto = (TextView) convertView.findViewById(R.id.tvPorcentagemDescontoItem);
		TextView valorDesconto = (TextView) convertView.findViewById(R.id.tvValorDescontoItem);
		TextView valorImposto = (TextView) convertView.findViewById(R.id.tvValorImpostoItem);
		TextView total = (TextView) convertView.findViewById(R.id.tvTotalItem);
		
		// Each field's text comes straight from the item's getter with no formatting, unlike the
		// pager rows, which format money values.
		codigo.setText(this.itensOrdemServico.get(position).getCodigo());
		descricao.setText(this.itensOrdemServico.get(position).getDescricao());
		data.setText(this.itensOrdemServico.get(position).getData());
		solicitante.setText(this.itensOrdemServico.get(position).getSolicitante());
		quantidade.setText(this.itensOrdemServico.get(position).getQuantidade());
		valorUnitario.setText(this.itensOrdemServico.get(position).getValorUnitario());
		porcentagemDesconto.setText(this.itensOrdemServico.get(position).getPorcentagemDesconto());
		valorDesconto.setText(this.itensOrdemServico.get(position).getValorDesconto());
		valorImposto.setText(this.itensOrdemServico.get(position).getValorImposto());
		total.setText(this.itensOrdemServico.get(position).getTotalItem());
		
		return convertView;
	}

}
