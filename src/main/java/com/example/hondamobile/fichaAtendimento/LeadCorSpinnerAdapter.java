/*
 * Supplies colour descriptions to a Spinner, creating a new black TextView per request without
 * reusing convert views. The closed value and the drop-down rows show the same text at two sizes
 * taken from LeadDigitalActivity constants. The same list goes to the superclass and into the
 * field that count and items read.
 */
package com.example.hondamobile.fichaAtendimento;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import linx.lib.model.oficina.fichaAtendimento.LeadCor;

public class LeadCorSpinnerAdapter extends ArrayAdapter<LeadCor> {
	
	private Context context;
	private List<LeadCor> cores;

	public LeadCorSpinnerAdapter(Context context, int textViewResourceId, List<LeadCor> cores) {
		super(context, textViewResourceId, cores);
		this.context = context;
		this.cores = cores;
	}

	@Override
	public int getCount() {
		return cores.size();
	}
	
	@Override
	public LeadCor getItem(int pos) {
		return cores.get(pos);
	}
	
	@Override
	public long getItemId(int pos) {
		// The id is just the position, not tied to the item.
		return pos;
	}
	
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		TextView tvLeadCor = new TextView(context);
		tvLeadCor.setTextColor(Color.BLACK);
		// Size for the selected value; drop-down rows use TAMANHO_TEXTO_SPINNER_ITENS_DROP_DOWN.
		tvLeadCor.setTextSize(LeadDigitalActivity.TAMANHO_TEXTO_SPINNER_ITEM_SELECIONADO.floatValue());
		tvLeadCor.setText(cores.get(pos).getDescricao());
		return tvLeadCor;
	}
	
	@Override
    public View getDropDownView(int pos, View cnvtView, ViewGroup prnt){
        TextView tvLeadCor = new TextView(context);
        tvLeadCor.setText(cores.get(pos).getDescricao());
        tvLeadCor.setTextColor(Color.BLACK);
        tvLeadCor.setTextSize(LeadDigitalActivity.TAMANHO_TEXTO_SPINNER_ITENS_DROP_DOWN.floatValue());
        return tvLeadCor;
    }
}
