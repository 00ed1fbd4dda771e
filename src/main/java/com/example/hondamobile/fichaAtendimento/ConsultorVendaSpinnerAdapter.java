/*
 * Supplies sales consultant names to a Spinner, building a fresh black TextView on every call
 * instead of reusing the convert view. The closed spinner and its drop-down differ only in text
 * size, read from two constants on LeadDigitalActivity. The same list is passed to ArrayAdapter
 * and kept here, and count and items are read from this field.
 */
package com.example.hondamobile.fichaAtendimento;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import linx.lib.model.oficina.fichaAtendimento.ConsultorVenda;

public class ConsultorVendaSpinnerAdapter extends ArrayAdapter<ConsultorVenda> {
	
	private Context context;
	private List<ConsultorVenda> agentes;

	public ConsultorVendaSpinnerAdapter(Context context, int textViewResourceId, List<ConsultorVenda> agentes) {
		super(context, textViewResourceId, agentes);
		this.context = context;
		this.agentes = agentes;
	}

	@Override
	public int getCount() {
		return agentes.size();
	}
	
	@Override
	public ConsultorVenda getItem(int pos) {
		return agentes.get(pos);
	}
	
	@Override
	public long getItemId(int pos) {
		// The id is only the position, so it does not follow an item if the list changes.
		return pos;
	}
	
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		TextView tvAgente = new TextView(context);
		tvAgente.setTextColor(Color.BLACK);
		// Uses the selected-item size, while getDropDownView uses the drop-down size.
		tvAgente.setTextSize(LeadDigitalActivity.TAMANHO_TEXTO_SPINNER_ITEM_SELECIONADO.floatValue());
		tvAgente.setText(agentes.get(pos).getNomeConsultorVenda());
		return tvAgente;
	}
	
	@Override
    public View getDropDownView(int pos, View cnvtView, ViewGroup prnt){
        TextView tvAgente = new TextView(context);
        tvAgente.setText(agentes.get(pos).getNomeConsultorVenda());
        tvAgente.setTextColor(Color.BLACK);
        tvAgente.setTextSize(LeadDigitalActivity.TAMANHO_TEXTO_SPINNER_ITENS_DROP_DOWN.floatValue());
        return tvAgente;
    }
}
