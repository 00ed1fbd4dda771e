/*
 * Feeds a ListView with one row per proposal, showing its code, value as currency, date and time,
 * model and client name. The given list is held and read on every call. getView reuses recycled
 * rows and keeps their text views in a ViewHolder stored as the row's tag, so findViewById only
 * runs when a row is first inflated.
 */
package com.example.hondamobile.aprovacaoProposta;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.hondamobile.R;

import java.util.List;

import linx.lib.model.aprovacaoProposta.Proposta;
import linx.lib.util.TextFormatter;

public class PropostasListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Proposta> propostas;

    public PropostasListAdapter(Context context, List<Proposta> propostas) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.propostas = propostas;
    }

    public int getCount() {
        return this.propostas.size();
    }

    public Object getItem(int position) {
        return this.propostas.get(position);
    }

    /**
     * The position doubles as the id, so an id matches the same proposal only while the list order
     * stays unchanged.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;

        // Rows inflated below get their ViewHolder tag there, which is why a recycled row can be
        // cast back in the else branch.
        if(convertView == null) {
            v = inflater.inflate(R.layout.aprovacao_proposta_list_fragment_item, null);

            holder = new ViewHolder();
            holder.tvValor = (TextView) v.findViewById(R.id.tv_aprovacao_proposta_valor_cotacao);
            holder.tvModelo = (TextView) v.findViewById(R.id.tv_aprovacao_proposta_modelo);
            holder.tvCodigo = (TextView) v.findViewById(R.id.tv_aprovacao_proposta_list_numero);
            holder.tvData = (TextView) v.findViewById(R.id.tv_aprovacao_proposta_data);
            holder.tvCliente = (TextView) v.findViewById(R.id.tv_aprovacao_proposta_list_cliente);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Proposta item = (Proposta) getItem(position);

        holder.tvCodigo.setText(item.getCodigoProposta());
        holder.tvValor.setText(TextFormatter.formatCurrency(item.getValorProposta()));
        holder.tvData.setText(item.getDataHora());
        holder.tvModelo.setText(item.getModelo());
        holder.tvCliente.setText(item.getNomeCliente());

        return v;
    }

    /**
     * Caches one row's text views so that rebinding only sets text.
     */
    private static class ViewHolder {
        public TextView tvValor;
        public TextView tvModelo;
        public TextView tvCodigo;
        public TextView tvData;
        public TextView tvCliente;
    }
}
