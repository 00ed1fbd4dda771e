/*
 * Adapts a list of ItemSolicitacao to rows that show each item's description in bold, centered
 * text at least 40 px tall. Row views are recycled through a ViewHolder stored in the view tag.
 */
package com.example.hondamobile.checkin;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.hondamobile.R;

import java.util.List;

import linx.lib.model.solicitacao.ItemSolicitacao;

public class ItensModeloAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	
	/**
	 * The list passed to the constructor is kept as given, so changes to it show up in later calls
	 * to getCount and getView.
	 */
	private List<ItemSolicitacao> itens;
	/**
	 * Holds only the item bound by the most recent getView call.
	 */
	private ItemSolicitacao itemSolicitacao;
		
	public ItensModeloAdapter(Context context, List<ItemSolicitacao> itens){
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.itens = itens;
	}
	
	@Override
	public int getCount() {
		return itens.size();
	}

	@Override
	public Object getItem(int position) {
		return itens.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so ids are not stable if the list is reordered.
		return position;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;

        // A new row is inflated only when none is offered for reuse; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.checkin_solicitacao_child_modelo, parent, false);
            holder = new ViewHolder();
            
            holder.tvDescricao = (TextView) convertView.findViewById(R.id.tvDescricaoModeloVeiculoChekin);
            

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        itemSolicitacao = (ItemSolicitacao) getItem(position);
        
        holder.tvDescricao.setText(itemSolicitacao.getDescricaoItem());
        
        // Styling is reapplied on every bind, so recycled rows always get the same height, bold
        // face and centering.
        holder.tvDescricao.setMinimumHeight(40);
        holder.tvDescricao.setTypeface(null, Typeface.BOLD);
        holder.tvDescricao.setGravity(Gravity.CENTER);

        return convertView;
    }

    private static class ViewHolder {
        public TextView tvDescricao;
    }



}
