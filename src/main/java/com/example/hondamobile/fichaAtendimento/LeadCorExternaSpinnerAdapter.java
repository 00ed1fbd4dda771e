/*
 * Supplies external colour descriptions to a Spinner, creating a new black TextView for each
 * request without recycling. The shown value and the drop-down rows share the text and colour but
 * take different sizes from LeadDigitalActivity constants. The list given to the superclass is
 * also stored here, and count and items come from this field.
 */
package com.example.hondamobile.fichaAtendimento;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import linx.lib.model.oficina.fichaAtendimento.LeadCorExterna;

public class LeadCorExternaSpinnerAdapter extends ArrayAdapter<LeadCorExterna> {
	
	private Context context;
	private List<LeadCorExterna> cores;

	public LeadCorExternaSpinnerAdapter(Context context, int textViewResourceId, List<LeadCorExterna> cores) {
		super(context, textViewResourceId, cores);
		this.context = context;
		this.cores = cores;
	}

	@Override
	public int getCount() {
		return cores.size();
	}
	
	@Override
	public LeadCorExterna getItem(int pos) {
		return cores.get(pos);
	}
	
	@Override
	public long getItemId(int pos) {
		// The id is the position itself, so it is not stable across list changes.
		return pos;
	}
	
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		TextView tvLeadCor = new TextView(context);
		tvLeadCor.setTextColor(Color.BLACK);
		// Size for the value shown in the closed spinner; the drop-down rows use the other
		// constant.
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
