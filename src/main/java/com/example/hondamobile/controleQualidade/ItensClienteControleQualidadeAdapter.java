package com.example.hondamobile.controleQualidade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.linx.dmscore.adapters.Adapter;
import br.linx.dmscore.model.controlequalidade.controlequalidadeMBB.RetornoBuscarClientesCQMBB;

import com.example.hondamobile.R;

import java.util.List;

/**
 * Shows each customer from a search result as one row with the code, name and CPF/CNPJ, and
 * BuscaClienteActivity installs it on its result list. A row view is inflated only when the list
 * has none to recycle, and each call overwrites all three text views, so a reused row never keeps
 * data from its previous customer.
 */
public class ItensClienteControleQualidadeAdapter extends Adapter<RetornoBuscarClientesCQMBB> {
    private BuscaClienteActivity activity;

    public ItensClienteControleQualidadeAdapter(List<RetornoBuscarClientesCQMBB> itemList, BuscaClienteActivity activity) {
        super(itemList, (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE), activity);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.busca_cliente_item_adapter, viewGroup, false);
        }

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_Codigo_Cliente = (TextView) convertView.findViewById(R.id.tvCodigoClienteCQ);
        viewHolder.tv_Nome_Cliente = (TextView) convertView.findViewById(R.id.tvNomeClienteCQ);
        viewHolder.tv_CPF_CNPJ = (TextView) convertView.findViewById(R.id.tvCpfCnpjCQ);

        convertView.setTag(viewHolder);

        RetornoBuscarClientesCQMBB item = getItem(position);

        // The numeric customer code goes through String.valueOf so that setText shows it as text
        // and does not treat it as a resource id.
        viewHolder.tv_Codigo_Cliente.setText(String.valueOf(item.getCliente()));
        viewHolder.tv_Nome_Cliente.setText(item.getNome());
        viewHolder.tv_CPF_CNPJ.setText(item.getCpfCnpj());

        return convertView;
    }

    private static class ViewHolder {
        public TextView tv_Codigo_Cliente;
        public TextView tv_Nome_Cliente;
        public TextView tv_CPF_CNPJ;
    }
}
