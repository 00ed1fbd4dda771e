/*
 * Displays the items of a service order (ItemOrdemServico) as read-only rows: code, description,
 * date, requester, quantity, unit price, discount percent and amount, tax and total. Items come
 * from a constructor or are appended through the add methods into the list the adapter holds.
 * Unlike the discount adapters, the count is exactly the list size, so totalRegistros never adds a
 * row.
 */
package com.example.hondamobile.aprovacaoDescontoOs;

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

public class ItemAprovacaoDescontoAdapter extends BaseAdapter {

    public LayoutInflater 				inflater;

    private int	selectedItemPosition;
    /**
     * Holds the list passed to setItensOrdemServico itself, so the add methods change the caller's
     * list.
     */
    private ArrayList<ItemOrdemServico>	itensOrdemServico;

    private int totalRegistros;

    public ArrayList<ItemOrdemServico> getItensOrdemServico() {
        return itensOrdemServico;
    }

    public void setItensOrdemServico(ArrayList<ItemOrdemServico> itensOrdemServico) {
        this.itensOrdemServico = itensOrdemServico;
    }

    public ItemAprovacaoDescontoAdapter(Context context)
    {
        inflater 					= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Defaults applied before any other constructor replaces the list or the total.
        selectedItemPosition 		= -1;
        itensOrdemServico 			= new ArrayList<ItemOrdemServico>();
        totalRegistros 				= 0;
    }

    public ItemAprovacaoDescontoAdapter(Context context, ArrayList<ItemOrdemServico> itensOrdemServico)
    {
        this(context);
        setItensOrdemServico(itensOrdemServico);
        // The total is set to the list size, but getCount does not read it.
        setTotalRegistros(itensOrdemServico.size());
    }

    /**
     * Instancia o adapter informando o total de registros esperado
     * @param context
     * @param totalRegistros
     */
    public ItemAprovacaoDescontoAdapter(Context context, int totalRegistros) {
        this(context);
        // Only the total is recorded; the list stays empty until items are added.
        setTotalRegistros(totalRegistros);
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public void setSelectedItemPosition(int selectedItemPosition) {
        this.selectedItemPosition = selectedItemPosition;
    }

    public int getCount() {
        // No extra position for more results, so every position maps to an item.
        return itensOrdemServico.size();
    }

    public Object getItem(int position) {
        return itensOrdemServico.get(position);
    }

    public int getTotalRegistros() {
        return totalRegistros;
    }

    public void setTotalRegistros(int totalRegistros) {
        this.totalRegistros = totalRegistros;
    }

    public void addItemOrdemServico(ItemOrdemServico itemOrdemServico) {
        // Null items are skipped, and a list nulled through the setter is recreated before adding.
        if(itemOrdemServico != null)
        {
            if(itensOrdemServico == null)
                itensOrdemServico = new ArrayList<ItemOrdemServico>();
            itensOrdemServico.add(itemOrdemServico);
        }
    }

    public void addListaItens(JSONArray itensOrdemServico) throws JSONException {
        if(itensOrdemServico != null)
        {
            for (int i = 0; i < itensOrdemServico.length(); i++) {
                // Each element passes through addItemOrdemServico, so nulls are skipped.
                addItemOrdemServico((ItemOrdemServico) itensOrdemServico.get(i));
            }
        }
    }

    public void addListaItens(List<ItemOrdemServico> lista) {
        // Appends in order directly, without the null check used for single items.
        itensOrdemServico.addAll(lista);
    }

    public long getItemId(int position) {
        // Ids are positions, so they change when items are inserted or removed before them.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null) {
            // Only new rows are inflated; a recycled row is reused, with its background reset to
            // transparent.
            convertView = inflater.inflate(R.layout.valorizacao_os_item, null);
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        TextView codigoItem = (TextView) convertView.findViewById(R.id.tvCodigoItem);
        TextView descricaoItem = (TextView) convertView.findViewById(R.id.tvDescricaoItem);
        TextView dataItem = (TextView) convertView.findViewById(R.id.tvDataItem);
        TextView solicitanteItem = (TextView) convertView.findViewById(R.id.tvSolicitanteItem);
        TextView quantidadeItem = (TextView) convertView.findViewById(R.id.tvQuantidadeItem);
        TextView valorUnitarioItem = (TextView) convertView.findViewById(R.id.tvValorUnitarioItem);
        TextView porcentagemDescontoItem  = (TextView) convertView.findViewById(R.id.tvPorcentagemDescontoItem);
        TextView valorDescontoItem  = (TextView) convertView.findViewById(R.id.tvValorDescontoItem);
        TextView valorImpostoItem = (TextView) convertView.findViewById(R.id.tvValorImpostoItem);
        TextView totalItem = (TextView) convertView.findViewById(R.id.tvTotalItem);

        // Every field is overwritten on each bind, so a recycled row keeps no text from the item
        // it showed before.
        codigoItem.setText(itensOrdemServico.get(position).getCodigo());
        descricaoItem.setText(itensOrdemServico.get(position).getDescricao());
        dataItem.setText(itensOrdemServico.get(position).getData());
        solicitanteItem.setText(itensOrdemServico.get(position).getSolicitante());
        quantidadeItem.setText(itensOrdemServico.get(position).getQuantidade());
        valorUnitarioItem.setText(itensOrdemServico.get(position).getValorUnitario());
        porcentagemDescontoItem.setText(itensOrdemServico.get(position).getPorcentagemDesconto());
        valorDescontoItem.setText(itensOrdemServico.get(position).getValorDesconto());
        valorImpostoItem.setText(itensOrdemServico.get(position).getValorImposto());
        totalItem.setText(itensOrdemServico.get(position).getTotalItem());

        return convertView;
    }
}
