/*
 * Supplies internal colour descriptions to a Spinner, making a new black TextView on each call and
 * ignoring any view offered for reuse. Only the text size differs between the closed value and the
 * drop-down rows, read from two LeadDigitalActivity constants. The list passed to ArrayAdapter is
 * kept here too, and count and items are read from it.
 */
package com.example.hondamobile.fichaAtendimento;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import linx.lib.model.oficina.fichaAtendimento.LeadCorInterna;

public class LeadCorInternaSpinnerAdapter extends ArrayAdapter<LeadCorInterna> {
	
	private Context context;
	private List<LeadCorInterna> cores;

	public LeadCorInternaSpinnerAdapter(Context context, int textViewResourceId, List<LeadCorInterna> cores) {
		super(context, textViewResourceId, cores);
		this.context = context;
		this.cores = cores;
	}

	@Override
	public int getCount() {
		return cores.size();
	}
	
	@Override
	public LeadCorInterna getItem(int pos) {
		return cores.get(pos);
	}
	
	@Override
	public long getItemId(int pos) {
		// The id equals the position, so it changes whenever items shift.
		return pos;
	}
	
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		TextView tvLeadCor = new TextView(context);
		tvLeadCor.setTextColor(Color.BLACK);
		// Size for the closed spinner's value; getDropDownView applies the drop-down constant.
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
