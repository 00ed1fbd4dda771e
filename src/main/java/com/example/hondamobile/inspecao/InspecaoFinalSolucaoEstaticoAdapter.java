/*
 * Shows final-inspection checklist items in a list, one description and one checkbox per row, and
 * writes each checkbox change straight into that item's marcacao flag. The item list is a static
 * field, so all instances share one list, and each constructor call replaces it.
 * getListaAtualizada hands that same list, marks included, back to callers. Rows are recycled
 * through ViewHolder, which remembers which position a reused view currently shows.
 */
package com.example.hondamobile.inspecao;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.linx.dmscore.model.oficina.fichagerenciamento.EstaticoInspecaoFinal;

import com.example.hondamobile.R;

import java.util.List;

public class InspecaoFinalSolucaoEstaticoAdapter extends BaseAdapter {

    private AppCompatActivity activity;
    private LayoutInflater inflater;
    /**
     * Static, so the most recently constructed adapter decides which list every instance and
     * getListaAtualizada see.
     */
    private static List<EstaticoInspecaoFinal> estaticoList;
    private ColorStateList colorList;

    public InspecaoFinalSolucaoEstaticoAdapter(AppCompatActivity activity, List<EstaticoInspecaoFinal> estaticoList) {
        this.activity= activity;
        this.inflater= (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.estaticoList = estaticoList;
        // Tint for the checkbox button: the unchecked state draws transparent and the checked
        // state draws black.
        this.colorList = new ColorStateList(
                new int[][]
                        {
                                new int[]{-android.R.attr.state_checked}, // unchecked
                                new int[]{android.R.attr.state_checked}  // checked
                        },
                new int[]
                        {
                                Color.TRANSPARENT,
                                Color.BLACK
                        }
        );
    }

    public int getCount() {
        return estaticoList.size();
    }

    public Object getItem(int position) {
        return estaticoList.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    /**
     * Returns the shared list with whatever marks the user has set; it is null until the first
     * adapter is constructed.
     */
    public static List<EstaticoInspecaoFinal> getListaAtualizada(){
        return estaticoList;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // Inflates and looks up views only when there is no recycled view; the holder is stored as
        // the view's tag so later binds skip findViewById.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.inspecao_final_estatico_adapter, null);

            holder = new InspecaoFinalSolucaoEstaticoAdapter.ViewHolder();

            holder.tvDescricao = (TextView) convertView.findViewById(R.id.tv_descricao);
            holder.cbCheck = (CheckBox) convertView.findViewById(R.id.cb_check);

            convertView.setTag(holder);
        } else {
            holder = (InspecaoFinalSolucaoEstaticoAdapter.ViewHolder) convertView.getTag();
        }

        // ref must be updated before the listener and setChecked below, because a recycled view
        // still holds the position it showed before.
        holder.ref = position;

        holder.cbCheck.setButtonTintList(colorList);
        // A fresh listener replaces the one from the view's previous position on every bind, so it
        // writes to the current item. If setChecked below changes the state, this listener fires
        // with the item's own value and writes it back unchanged.
        holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                estaticoList.get(holder.ref).setMarcacao(b);
            }
        });

        holder.tvDescricao.setText(estaticoList.get(holder.ref).getDescricao());
        holder.cbCheck.setChecked(estaticoList.get(holder.ref).getMarcacao());

        return convertView;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder {
        public TextView tvDescricao;
        public CheckBox cbCheck;
        public int ref;
    }
}
