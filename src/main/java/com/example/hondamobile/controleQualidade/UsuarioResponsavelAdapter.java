package com.example.hondamobile.controleQualidade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import br.linx.dmscore.adapters.Adapter;
import br.linx.dmscore.model.controlequalidade.controlequalidadeMBB.RetornoUsuarioResponsavelCQMBB;

import com.example.hondamobile.R;

import java.util.List;

/**
 * Lists users who can be made responsible, each with a checkbox and the user's name and code. A
 * checkbox change stores the new state on the item through setMarcado and reports the user code
 * and state to BuscaControleQualidadeActivity.selecionaUsuariosResponsaveis, so the selection
 * lives in the items and in the activity. When a row is drawn, the checkbox is set from the item's
 * getMarcado, which keeps the ticks right as rows are recycled while the list scrolls.
 */
public class UsuarioResponsavelAdapter extends Adapter<RetornoUsuarioResponsavelCQMBB> {
    private BuscaControleQualidadeActivity activity;
    private List<Integer> usuariosSelecionados;

    public UsuarioResponsavelAdapter(List<RetornoUsuarioResponsavelCQMBB> itemList, BuscaControleQualidadeActivity activity) {
        super(itemList, (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE), activity);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.usuario_responsavel_item, viewGroup, false);
        }
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.cbUsuarioReponsavel = (CheckBox) convertView.findViewById(R.id.cbUsuarioReponsavel);
        viewHolder.tvNomeUsuarioResponsavel = (TextView) convertView.findViewById(R.id.tvNomeUsuarioResponsavel);
        viewHolder.tvCodigoUsuarioReponsavel = (TextView) convertView.findViewById(R.id.tvCodigoUsuarioResponsavel);

        convertView.setTag(viewHolder);

        RetornoUsuarioResponsavelCQMBB item = getItem(position);

        // The listener is replaced before the checkbox state is set, so a state change caused by
        // recycling reaches this row's item and not the item the view showed before.
        viewHolder.cbUsuarioReponsavel.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                item.setMarcado(true);
                // Both branches pass the user code and the new state, so the activity receives
                // each change as it happens.
                activity.selecionaUsuariosResponsaveis(item.getUsuario(), true);
            } else {
                item.setMarcado(false);
                activity.selecionaUsuariosResponsaveis(item.getUsuario(), false);
            }
        });

        // If a recycled box shows a different state, this call fires the listener above, which
        // writes the same value back to this item and reports it to the activity again; if the
        // state is unchanged, nothing fires.
        if (item.getMarcado())
            viewHolder.cbUsuarioReponsavel.setChecked(true);
        else
            viewHolder.cbUsuarioReponsavel.setChecked(false);

        viewHolder.tvNomeUsuarioResponsavel.setText(item.getNome());
        // The user code is shown as text through String.valueOf so that setText does not take it
        // for a resource id.
        viewHolder.tvCodigoUsuarioReponsavel.setText(String.valueOf(item.getUsuario()));

        return convertView;
    }

    private static class ViewHolder {
        public CheckBox cbUsuarioReponsavel;
        public TextView tvNomeUsuarioResponsavel;
        public TextView tvCodigoUsuarioReponsavel;
    }
}
