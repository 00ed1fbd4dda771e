/*
 * Binds a list of ItemSolicitacao entries to rows of the checkin_solicitacao_child layout in one
 * of two modes fixed at construction. In search-result mode each row offers an add button; in
 * selected-item mode it shows package, type, quantity and total plus a remove button. Clicks on
 * these buttons are not handled here but forwarded to an OnItemChangeListener supplied by the
 * caller. For items that have an alternative part, a toggle switches the row between standard and
 * alternative totals and quantities and records the choice on the item through setUsoAlternativa.
 * Total and quantity views are kept in maps keyed by position so the toggle's click handler can
 * rewrite its row.
 */
package com.example.hondamobile.checkin;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hondamobile.R;

import java.util.HashMap;
import java.util.List;

import linx.lib.model.solicitacao.ItemSolicitacao;
import linx.lib.util.TextFormatter;

public class ItensSolicitacaoAdapter extends BaseAdapter {

    /**
     * Values for the list argument that pick the branch of the switch at the end of getView; any
     * other value leaves rows with only the shared setup.
     */
    public final static int LIST_SEARCH_RESULT = 1;
    public final static int LIST_ITEM_SELECTED = 2;

    private Context context;
    private LayoutInflater inflater;
    private List<ItemSolicitacao> itens;
    private int list;

    private OnItemChangeListener listener;

    private ListView listView;

    /**
     * Maps from list position to the views most recently bound for that position; getView
     * overwrites the entry on every bind, before the toggle state is applied through them.
     */
    private HashMap<Integer, TextView> tvTotais;
    private HashMap<Integer, TextView> tvQuantidades;
    private HashMap<Integer, Button> btQuantidades;
    private SparseArray<Boolean> usoAlternativas;

    private boolean isBuscaPecas;

    private int codigoCheckin;

    private ViewHolder holder;

    /**
     * Leaves codigoCheckin at 0, which makes getView apply the narrower column weights and hide
     * the alternative-part column.
     */
    public ItensSolicitacaoAdapter(Context context, List<ItemSolicitacao> itens, int list, OnItemChangeListener listener) {

        this.context        = context;
        this.inflater       = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itens          = itens;
        this.list           = list;
        this.listener       = listener;
        tvTotais            = new HashMap<Integer, TextView>();
        tvQuantidades       = new HashMap<Integer, TextView>();
        btQuantidades       = new HashMap<Integer, Button>();
        usoAlternativas     = new SparseArray<>();
        isBuscaPecas        = false;

    }

    /**
     * Same setup plus a check-in code; any non-zero code keeps the layout's own weights and shows
     * the alternative-part column.
     */
    public ItensSolicitacaoAdapter(Context context, List<ItemSolicitacao> itens, int list, OnItemChangeListener listener, int codigoCheckin) {

        this.context        = context;
        this.inflater       = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itens          = itens;
        this.list           = list;
        this.listener       = listener;
        tvTotais            = new HashMap<Integer, TextView>();
        tvQuantidades       = new HashMap<Integer, TextView>();
        btQuantidades       = new HashMap<Integer, Button>();
        this.codigoCheckin  = codigoCheckin;
        usoAlternativas     = new SparseArray<>();
        isBuscaPecas        = false;

    }

    @Override
    public int getCount() {
        return itens.size();
    }

    @Override
    public Object getItem(int position) {
        return this.itens.get(position);
    }

    /**
     * Writes into the caller's list, which this adapter holds by reference, so the caller sees the
     * change too; the row is redrawn only after notifyDataSetChanged.
     */
    public void setItem(ItemSolicitacao itemSol, int position) {
        this.itens.set(position, itemSol);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as id, so ids shift when entries are added or removed.
        return position;
    }

    /**
     * Inflates or reuses a row, fills the shared fields, applies the alternative-part state and
     * check-in column widths, then lets the list mode choose the visible controls and which
     * listener callback the action button fires.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflates only when no recycled row is given; the ViewHolder stored as the tag saves
        // repeated findViewById calls on reused rows.
        if(convertView == null)
        {
            convertView         = inflater.inflate(R.layout.checkin_solicitacao_child, null);
            holder              = new ViewHolder();
            holder.llDescricao  = (LinearLayout) convertView.findViewById(R.id.llDescricao);
            holder.tvCodigo     = (TextView) convertView.findViewById(R.id.tvCodigoSolicitacaoItemCheckin);
            holder.tvDescricao  = (TextView) convertView.findViewById(R.id.tvDescricaoSolicitacaoItemCheckin);
            holder.tvTipo       = (TextView) convertView.findViewById(R.id.tvTipoSolicitacaoItemCheckin);
            holder.tvPacote     = (TextView) convertView.findViewById(R.id.tvPacoteSolicitacaoItemCheckin);
            holder.llValorUnitario = (LinearLayout)  convertView.findViewById(R.id.llValorUnitario);
            holder.tvSemEstoque = (TextView) convertView.findViewById((R.id.tvSemEstoque));
            holder.tvValorUnitario = (TextView) convertView.findViewById(R.id.tvValorUnitarioSolicitacaoItemCheckin);
            holder.tvValorAlternativa = (TextView) convertView.findViewById((R.id.tvValorUnitarioAlternativaSolicitacaoItemCheckin));
            holder.flQuantidade = (FrameLayout) convertView.findViewById(R.id.flQuantidade);
            holder.tvQuantidade = (TextView) convertView.findViewById(R.id.tvQuantidadeSolicitacaoItemCheckin);
            holder.btQuantidade = (Button) convertView.findViewById(R.id.btQuantidade);
            holder.ibActionAlternativa = (ImageButton) convertView.findViewById(R.id.ibActionItemAlternativaCheckin);
            holder.tvTotal      = (TextView) convertView.findViewById(R.id.tvTotalSolicitacaoItemCheckin);
            holder.ibAction     = (ImageButton) convertView.findViewById(R.id.ibActionItemSolicitacaoCheckin);
            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder) convertView.getTag();

        //Coloca o item na position corrente.
        final ItemSolicitacao itemSolicitacao = (ItemSolicitacao) getItem(position);

        // Records which position this row view now shows.
        holder.ref = position;

        holder.tvCodigo.setVisibility(View.VISIBLE);

        // The code shown is chosen in order: public service code, then public part code, then the
        // internal item code; e.g. an empty service code with part code "X1" shows "X1".
        if(itemSolicitacao.getCodigoServicoPublico() != null && !itemSolicitacao.getCodigoServicoPublico().isEmpty())
            holder.tvCodigo.setText(itemSolicitacao.getCodigoServicoPublico());
        else if (itemSolicitacao.getCodigoPecaPublico() != null && !itemSolicitacao.getCodigoPecaPublico().isEmpty())
            holder.tvCodigo.setText(itemSolicitacao.getCodigoPecaPublico());
        else
            holder.tvCodigo.setText(itemSolicitacao.getCodigoItem());

        holder.tvDescricao.setText(itemSolicitacao.getDescricaoItem());
        // The unit price is prefixed with "R$ " as is, while the total below goes through
        // TextFormatter.formatCurrency.
        holder.tvValorUnitario.setText("R$ " + itemSolicitacao.getValorUnitario());

        // Keeps the button from taking focus so the list row itself can still receive focus and
        // item clicks.
        holder.ibAction.setFocusable(false);

        // Resets the alternative controls to a disabled default, since a recycled row may carry
        // another item's state; the real state is applied after the click listener is set.
        holder.tvValorAlternativa.setText("-");
        holder.ibActionAlternativa.setImageResource(R.drawable.cancel_circle);
        holder.ibActionAlternativa.setEnabled(false);

        holder.tvTotal.setText(TextFormatter.formatCurrency(itemSolicitacao.getTotalItem()));

        // Registers this row's views under its position before the blocks below look them up by
        // position.
        tvTotais.put(position, holder.tvTotal);
        tvQuantidades.put(position, holder.tvQuantidade);
        btQuantidades.put(position, holder.btQuantidade);

        final  ViewHolder fHolder;
        // The toggle's tag holds its selected state as a Boolean, which the click handler reads to
        // decide which way to switch.
        final Boolean b = new Boolean(false);
        holder.ibActionAlternativa.setTag(b);

        fHolder = holder;
        // When the tag is false, the click shows the alternative part's total and quantity and
        // sets the item's flag; otherwise it restores the item's own total and quantity and clears
        // the flag. The item is read from itens at click time, so a setItem made after binding is
        // used.
        holder.ibActionAlternativa.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageButton  ibCheckAlternativa = (ImageButton) v;
                ItemSolicitacao itemSolicitacao = itens.get(position);

                if(!(Boolean) v.getTag()) {
                    ibCheckAlternativa.setImageResource(R.drawable.check_circle_selected);
                    ibCheckAlternativa.setTag(new Boolean(true));
                    tvTotais.get(position).setText(TextFormatter.formatCurrency(itemSolicitacao.getPecaAlternativa().getTotalItem()));
                    btQuantidades.get(position).setText(itemSolicitacao.getPecaAlternativa().getQuantidadeItem());
                    itemSolicitacao.setUsoAlternativa(true);

                    Toast.makeText(fHolder.ibActionAlternativa.getContext(),"Peça Alternativa", Toast.LENGTH_SHORT).show();
                }
                else {
                    ibCheckAlternativa.setImageResource(R.drawable.check_circle);
                    ibCheckAlternativa.setTag(new Boolean(false));
                    tvTotais.get(position).setText(TextFormatter.formatCurrency(itemSolicitacao.getTotalItem()));
                    btQuantidades.get(position).setText(itemSolicitacao.getQuantidadeItem());
                    itemSolicitacao.setUsoAlternativa(false);

                    Toast.makeText(fHolder.ibActionAlternativa.getContext(),"Peça Padrão", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Restores the toggle from the item's stored flag so a redrawn or recycled row shows the
        // earlier choice, with the alternative part's total and quantity when selected.
        if(itemSolicitacao.getUsoAlternativa())
        {
            holder.ibActionAlternativa.setImageResource(R.drawable.check_circle_selected);
            holder.ibActionAlternativa.setTag(new Boolean(true));
            tvTotais.get(position).setText(TextFormatter.formatCurrency(itemSolicitacao.getPecaAlternativa().getTotalItem()));
            btQuantidades.get(position).setText(itemSolicitacao.getPecaAlternativa().getQuantidadeItem());
        }
        else {
            // When the alternative is not in use, the unselected icon and the item's own total and
            // quantity are shown, in the same way for service ("SRV") items as for others.
            if(itemSolicitacao.getTipoItem().equals("SRV")) {
                holder.ibActionAlternativa.setImageResource(R.drawable.cancel_circle);
                holder.ibActionAlternativa.setTag(new Boolean(false));
                tvTotais.get(position).setText(TextFormatter.formatCurrency(itemSolicitacao.getTotalItem()));
                btQuantidades.get(position).setText(itemSolicitacao.getQuantidadeItem());
            }
            else {
                holder.ibActionAlternativa.setImageResource(R.drawable.cancel_circle);
                holder.ibActionAlternativa.setTag(new Boolean(false));
                tvTotais.get(position).setText(TextFormatter.formatCurrency(itemSolicitacao.getTotalItem()));
                btQuantidades.get(position).setText(itemSolicitacao.getQuantidadeItem());
            }
        }
        // The toggle is enabled again for an item that has an alternative part to switch to.
        holder.ibActionAlternativa.setEnabled(itemSolicitacao.getPecaAlternativa() != null);

        // Check-in code 0, the value the shorter constructor leaves, rebalances column weights and
        // hides the alternative-part column.
        if(codigoCheckin == 0){

            // Weights are relative shares of the row width among the LinearLayout's children, so
            // the description gets 33 parts against 12 for the unit price.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.tvDescricao.getLayoutParams();
            params.weight = 33f;
            holder.tvDescricao.setLayoutParams(params);

            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)holder.tvPacote.getLayoutParams();
            params2.weight = 15f;
            holder.tvPacote.setLayoutParams(params2);

            LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams)holder.tvValorUnitario.getLayoutParams();
            params3.weight = 12f;
            holder.tvValorUnitario.setLayoutParams(params3);

            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams)holder.flQuantidade.getLayoutParams();
            params4.weight = 11f;
            holder.flQuantidade.setLayoutParams(params4);

            LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams)holder.tvTotal.getLayoutParams();
            params5.weight = 12f;
            holder.tvTotal.setLayoutParams(params5);

            holder.tvDescricao.setTextColor(Color.parseColor("#000000"));

            holder.tvValorAlternativa.setVisibility(View.GONE);
            holder.ibActionAlternativa.setVisibility(View.GONE);

        }

        // The mode is fixed per adapter, so every row takes the same branch.
        switch (list)
        {
            case LIST_ITEM_SELECTED:

                holder.tvPacote.setText(itemSolicitacao.getCodigoPacote());
                holder.tvTipo.setText(itemSolicitacao.getTipoItem().toString());
                holder.btQuantidade.setVisibility(View.VISIBLE);
                // Sets the button text to the item's own quantity, replacing the text written by
                // the alternative-state block above.
                holder.btQuantidade.setText(String.valueOf(itemSolicitacao.getQuantidadeItem()));
                // Quantity editing is left to the listener, which receives the bound item.
                holder.btQuantidade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onQuantidadeClick(itemSolicitacao);
                    }
                });
                // In this mode the quantity is shown on the button, so the plain text view is
                // hidden.
                holder.tvQuantidade.setVisibility(View.GONE);

                holder.ibAction.setImageResource(R.drawable.content_remove);
                // Removal is delegated; with no listener the click does nothing.
                holder.ibAction.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if(listener != null)
                            listener.onRemoveItem(itemSolicitacao);
                    }
                });

                break;

            case LIST_SEARCH_RESULT:

                // Width 0 with weights 70, 20 and 10 splits the free row width among description,
                // unit price and add button in a 70:20:10 ratio.
                LinearLayout.LayoutParams layoutDescricao = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,70f);
                holder.llDescricao.setLayoutParams(layoutDescricao);

                LinearLayout.LayoutParams layoutVu = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,20f);
                holder.llValorUnitario.setLayoutParams(layoutVu);

                LinearLayout.LayoutParams layoutADD = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,10f);
                holder.ibAction.setLayoutParams(layoutADD);

                holder.ibAction.setImageResource(R.drawable.content_new);

                // Only description, unit price and add button stay visible; alternative, type,
                // package, quantity and total views are hidden.
                holder.tvValorAlternativa.setVisibility(View.GONE);
                holder.ibActionAlternativa.setVisibility(View.GONE);

                holder.tvTipo.setVisibility(View.GONE);
                holder.tvPacote.setVisibility(View.GONE);
                holder.flQuantidade.setVisibility(View.GONE);
                holder.tvQuantidade.setVisibility(View.GONE);
                holder.tvTotal.setVisibility(View.GONE);
                holder.btQuantidade.setVisibility(View.GONE);

                // Adding is delegated; with no listener the click does nothing.
                holder.ibAction.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(listener != null)
                            listener.onAddItem(itemSolicitacao);
                    }
                });
                break;
        }

        return convertView;
    }
    
    /**
     * Caches a row's child views, found once at inflation; ref holds the position last bound to
     * the row.
     */
    private static class ViewHolder {

        public FrameLayout flQuantidade;
        public LinearLayout llDescricao;
        public LinearLayout llValorUnitario;
        public TextView tvCodigo;
        public TextView tvDescricao;
        public TextView tvPacote;
        public TextView tvTipo;
        public TextView tvValorUnitario;
        public TextView tvQuantidade;
        public TextView tvValorAlternativa;
        public ImageButton ibActionAlternativa;
        public Button btQuantidade;
        public TextView tvTotal;
        public TextView tvSemEstoque;
        public ImageButton ibAction;
        public int ref;

    }

    /**
     * Callbacks through which rows report user actions, each receiving the bound item; the adapter
     * itself does not add, remove or resize entries.
     */
    public interface OnItemChangeListener {
        public void onAddItem(ItemSolicitacao itemSolicitacao);

        public void onRemoveItem(ItemSolicitacao itemSolicitacao);

        public void onQuantidadeClick(ItemSolicitacao itemSolicitacao);

    }
}
