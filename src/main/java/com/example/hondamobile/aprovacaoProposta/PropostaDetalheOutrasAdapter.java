/*
 * Binds a proposal's other income and expense entries to rows showing a sign text, a description
 * and a value formatted as currency. Rows are recycled through a view holder kept in the view tag.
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

import linx.lib.model.aprovacaoProposta.OutraReceitaDespesa;
import linx.lib.util.TextFormatter;

public class PropostaDetalheOutrasAdapter extends BaseAdapter{
    private LayoutInflater inflater = null;
    private List<OutraReceitaDespesa> outraReceitaDespesa;

    /**
     * Holds the caller's list directly, with no copy; getCount and getItem read it on each call,
     * so a null list fails on first use.
     */
    public PropostaDetalheOutrasAdapter(Context context, List<OutraReceitaDespesa> outraReceitaDespesa){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.outraReceitaDespesa = outraReceitaDespesa;
    }

    @Override
    public int getCount() {
        return outraReceitaDespesa.size();
    }

    @Override
    public Object getItem(int position) {
        return outraReceitaDespesa.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the item id, because the entries carry no id of their own here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        // Only a freshly inflated row, created without a parent, runs the three lookups; a
        // recycled convertView already carries its holder, so the cast relies on every row coming
        // from this adapter.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.aprovacao_proposta_outras_item, null);
            holder = new ViewHolder();
            holder.tv_aprovaco_proposta_outras_sinal = (TextView) vi.findViewById(R.id.tv_aprovaco_proposta_outras_sinal);
            holder.tv_aprovaco_proposta_outras_descricao = (TextView) vi.findViewById(R.id.tv_aprovaco_proposta_outras_descricao);
            holder.tv_aprovaco_proposta_outras_valor = (TextView) vi.findViewById(R.id.tv_aprovaco_proposta_outras_valor);
            vi.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) vi.getTag();
        }

        OutraReceitaDespesa outra = (OutraReceitaDespesa) getItem(position);
        // All three fields are set on every bind, so a recycled row never keeps text from an
        // earlier entry.
        holder.tv_aprovaco_proposta_outras_sinal.setText(outra.getSinalOutras());
        holder.tv_aprovaco_proposta_outras_descricao.setText(outra.getDescricaoOutras());
        holder.tv_aprovaco_proposta_outras_valor.setText(TextFormatter.formatCurrency(outra.getValorOutras()));
        return vi;
    }

    /**
     * Caches the row's three TextViews so that binding a recycled row skips findViewById.
     */
    static class ViewHolder {
        public TextView tv_aprovaco_proposta_outras_sinal;
        public TextView tv_aprovaco_proposta_outras_descricao;
        public TextView tv_aprovaco_proposta_outras_valor;
    }
}
