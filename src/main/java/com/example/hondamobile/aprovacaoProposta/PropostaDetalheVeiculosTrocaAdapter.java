/*
 * Shows a list of trade-in vehicles (VeiculoUsado) as rows in an Android list view, each row
 * giving description, value, year, mileage and colour. getView inflates a row only when no
 * recycled view is passed in. It then caches the row's five text views in a ViewHolder stored as
 * the view's tag, so reused rows skip the findViewById lookups.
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

import linx.lib.model.oficina.veiculo.VeiculoUsado;
import linx.lib.util.TextFormatter;

public class PropostaDetalheVeiculosTrocaAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Backs getCount and getItem, so it must not be null; changes to it show only after the list
     * view refreshes.
     */
    private List<VeiculoUsado> veiculosTroca;

    public  PropostaDetalheVeiculosTrocaAdapter(Context context, List<VeiculoUsado> veiculosTroca) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.veiculosTroca = veiculosTroca;
    }

    @Override
    public int getCount() {
        return this.veiculosTroca.size();
    }

    @Override
    public Object getItem(int position) {
        return this.veiculosTroca.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item if the list is reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type means any convertView came from this same layout, which keeps the tag
        // cast in getView valid.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PropostaDetalheVeiculosTrocaAdapter.ViewHolder holder;

        if (convertView == null) {
            // Inflating with a null parent drops the root's layout_* attributes from the XML.
            convertView = this.inflater.inflate(R.layout.aprovacao_proposta_veiculo_troca_item, null);

            holder = new PropostaDetalheVeiculosTrocaAdapter.ViewHolder();

            holder.tv_aprovaco_proposta_troca_veiculo_usado =  convertView.findViewById(R.id.tv_aprovaco_proposta_troca_veiculo_usado);
            holder.tv_aprovaco_proposta_troca_valor_usado =  convertView.findViewById(R.id.tv_aprovaco_proposta_troca_valor_usado);
            holder.tv_aprovaco_proposta_troca_ano_fabricacao =  convertView.findViewById(R.id.tv_aprovaco_proposta_troca_ano_fabricacao);
            holder.tv_aprovaco_proposta_troca_quilometragem =  convertView.findViewById(R.id.tv_aprovaco_proposta_troca_quilometragem);
            holder.tv_aprovaco_proposta_troca_cor =  convertView.findViewById(R.id.tv_aprovaco_proposta_troca_cor);

            // The else branch relies on this tag being set when the row is first built.
            convertView.setTag(holder);
        } else {
            holder = (PropostaDetalheVeiculosTrocaAdapter.ViewHolder) convertView.getTag();
        }

        VeiculoUsado item = (VeiculoUsado) getItem(position);

        holder.tv_aprovaco_proposta_troca_veiculo_usado.setText(item.getVeiculoUsado());
        // Only value and mileage go through TextFormatter; the other fields are shown as returned.
        holder.tv_aprovaco_proposta_troca_valor_usado.setText(TextFormatter.formatCurrency(item.getValorUsado()));
        holder.tv_aprovaco_proposta_troca_ano_fabricacao.setText(item.getAnoFabricacaoModeloUSado());
        holder.tv_aprovaco_proposta_troca_quilometragem.setText(TextFormatter.formatNumber(item.getQuilometragemUsado()));
        holder.tv_aprovaco_proposta_troca_cor.setText(item.getCorUsado());

        return convertView;
    }

    /**
     * Being static, a holder keeps no reference to the adapter.
     */
    private static class ViewHolder {
        public TextView tv_aprovaco_proposta_troca_veiculo_usado;
        public TextView tv_aprovaco_proposta_troca_valor_usado;
        public TextView tv_aprovaco_proposta_troca_ano_fabricacao;
        public TextView tv_aprovaco_proposta_troca_quilometragem;
        public TextView tv_aprovaco_proposta_troca_cor;
    }
}
