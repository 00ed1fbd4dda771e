/*
 * Binds a proposal's cost entries to rows with four columns: a sign text, a description, and the
 * present and historical values formatted as currency. Rows are recycled through a view holder
 * stored in the view tag.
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

import linx.lib.model.aprovacaoProposta.Custo;
import linx.lib.util.TextFormatter;

public class PropostaDetalheCustosAdapter extends BaseAdapter{
    private LayoutInflater inflater = null;
    private List<Custo> custoProposta;

    /**
     * Holds the caller's list directly; getCount and getItem read it on each call, so a null list
     * fails on first use.
     */
    public PropostaDetalheCustosAdapter(Context context, List<Custo> custoProposta){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.custoProposta = custoProposta;
    }

    @Override
    public int getCount() {
        return custoProposta.size();
    }

    @Override
    public Object getItem(int position) {
        return custoProposta.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is returned as the id, since the entries carry no id of their own here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        // Only a freshly inflated row runs the four lookups; a convertView from the ListView
        // already carries its holder, so the cast to ViewHolder relies on rows coming only from
        // this adapter.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.aprovacao_proposta_custos_item, null);
            holder = new ViewHolder();
            holder.tv_aprovaco_proposta_custo_sinal = (TextView) vi.findViewById(R.id.tv_aprovaco_proposta_custo_sinal);
            holder.tv_aprovaco_proposta_custo_descricao = (TextView) vi.findViewById(R.id.tv_aprovaco_proposta_custo_descricao);
            holder.tv_aprovaco_proposta_custo_presente = (TextView) vi.findViewById(R.id.tv_aprovaco_proposta_custo_presente);
            holder.tv_aprovaco_proposta_custo_historico = (TextView) vi.findViewById(R.id.tv_aprovaco_proposta_custo_historico);
            vi.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) vi.getTag();
        }

        Custo custo = (Custo) getItem(position);
        // All four fields are set on every bind, so a recycled row never keeps text from the entry
        // it showed before.
        holder.tv_aprovaco_proposta_custo_sinal.setText(custo.getSinalCusto());
        holder.tv_aprovaco_proposta_custo_descricao.setText(custo.getDescricaoCusto());
        holder.tv_aprovaco_proposta_custo_presente.setText(TextFormatter.formatCurrency(custo.getValorPresente()));
        holder.tv_aprovaco_proposta_custo_historico.setText(TextFormatter.formatCurrency(custo.getValorHistorico()));
        return vi;
    }

    /**
     * Caches the row's four TextViews so that binding a recycled row skips findViewById.
     */
    static class ViewHolder {
        public TextView tv_aprovaco_proposta_custo_sinal;
        public TextView tv_aprovaco_proposta_custo_descricao;
        public TextView tv_aprovaco_proposta_custo_presente;
        public TextView tv_aprovaco_proposta_custo_historico;
    }
}
