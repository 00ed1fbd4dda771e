/*
 * Binds a proposal's accessory list to rows that show each accessory's description and its value
 * formatted as currency, reusing rows through a view holder kept in the view tag.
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

import linx.lib.model.aprovacaoProposta.Acessorio;
import linx.lib.util.TextFormatter;

public class PropostaDetalheAcessoriosAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<Acessorio> acessorios;

    /**
     * Keeps the caller's list by reference with no copy, so the adapter reads its current
     * contents; a null list makes getCount throw.
     */
    public PropostaDetalheAcessoriosAdapter(Context context, List<Acessorio> acessorios) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.acessorios = acessorios;
    }

    @Override
    public int getCount() {
        return acessorios.size();
    }

    @Override
    public Object getItem(int position) {
        return acessorios.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so an id follows the position rather than the
        // accessory if the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        // A new row is inflated without a parent, and its two TextViews are looked up once and
        // stored as the tag. A recycled row reuses that holder, so the cast relies on every row
        // coming from this adapter.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.aprovacao_proposta_acessorios_item, null);
            holder = new ViewHolder();
            holder.tv_aprovaco_proposta_acessorios_descricao = (TextView) vi.findViewById(R.id.tv_aprovaco_proposta_acessorios_descricao);
            holder.tv_aprovaco_proposta_acessorios_valor = (TextView) vi.findViewById(R.id.tv_aprovaco_proposta_acessorios_valor);
            vi.setTag(holder);
        }else
            holder = (ViewHolder) vi.getTag();
        Acessorio acessorio = (Acessorio) getItem(position);
        holder.tv_aprovaco_proposta_acessorios_descricao.setText(acessorio.getDescricaoAcessorio());
        holder.tv_aprovaco_proposta_acessorios_valor.setText(TextFormatter.formatCurrency(acessorio.getValorAcessorio()));
        return vi;
    }

    /**
     * Caches the row's TextViews so that binding a recycled row skips findViewById.
     */
    static class ViewHolder {
        public TextView tv_aprovaco_proposta_acessorios_descricao;
        public TextView tv_aprovaco_proposta_acessorios_valor;
    }
}
