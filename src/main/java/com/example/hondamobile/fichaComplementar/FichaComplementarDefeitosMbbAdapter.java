/*
 * Shows a list of MBB defects, one row per defect with a numbered label, its description, and
 * buttons to view or delete it. Taps on those buttons go to an OnEditarDefeitoListener as the
 * row's position, and the adapter itself neither edits nor removes anything. Rows are recycled
 * through a ViewHolder kept in each view's tag, so the child lookups run only when a row is first
 * inflated.
 */
package com.example.hondamobile.fichaComplementar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import br.linx.dmscore.model.oficina.fichagerenciamento.mbb.DefeitoFichaGerenciamentoMbb;

import com.example.hondamobile.R;

import java.util.ArrayList;
import java.util.List;

public class FichaComplementarDefeitosMbbAdapter extends BaseAdapter
{
    private List<DefeitoFichaGerenciamentoMbb> defeitos;
    private LayoutInflater inflater;
    private OnEditarDefeitoListener listener;

    /**
     * Callback for the row buttons. Both methods receive the adapter position of the tapped row.
     */
    public interface OnEditarDefeitoListener
    {
        void onEditarDefeito(int position);

        void onRemoveDefeito(int position);
    }

    public FichaComplementarDefeitosMbbAdapter(Context context, OnEditarDefeitoListener listener, List<DefeitoFichaGerenciamentoMbb> defeitos)
    {
        setDefeitos(defeitos);
        this.listener = listener;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null list is replaced by an empty one so that getView and getCount have a list to read.
     * Any other list is held as given, not copied, and the setter does not notify observers.
     */
    public void setDefeitos(List<DefeitoFichaGerenciamentoMbb> v)
    {
        if(v == null)
            defeitos = new ArrayList<DefeitoFichaGerenciamentoMbb>();
        else
            defeitos = v;
    }

    @Override
    public int getCount()
    {
        return defeitos == null ? 0 : defeitos.size();
    }

    @Override
    public Object getItem(int position)
    {
        return defeitos == null ? null : defeitos.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.ficha_gerenciamento_defeitos_mbb_adapter, null);
            holder = new ViewHolder();

            holder.valDefeitoId = (TextView)convertView.findViewById(R.id.val_DefeitoId);
            holder.valDefeitoDescricao = (TextView)convertView.findViewById(R.id.val_DefeitoDescricao);
            holder.btnVerDefeito = (Button)convertView.findViewById(R.id.btn_VerDefeito);
            holder.btnExcluirDefeito = (Button)convertView.findViewById(R.id.btn_ExcluirDefeito);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // The label counts from 1, so position 0 shows "Defeito 1". The numbers come from the
        // position and not from the record, so they shift when an earlier defect is removed.
        holder.valDefeitoId.setText("Defeito " + (position + 1));
        holder.valDefeitoDescricao.setText(defeitos.get(position).getDescricao());

        // Both listeners are set again on every bind. A recycled row's buttons would otherwise
        // still report the position of the row they last showed.
        holder.btnVerDefeito.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                listener.onEditarDefeito(position);
            }
        });

        holder.btnExcluirDefeito.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                listener.onRemoveDefeito(position);
            }
        });

        return convertView;
    }

    /**
     * Holds the four child views of one row and is stored as that row's tag.
     */
    private class ViewHolder
    {
        public TextView valDefeitoId;
        public TextView valDefeitoDescricao;
        public Button btnVerDefeito;
        public Button btnExcluirDefeito;
    }
}
