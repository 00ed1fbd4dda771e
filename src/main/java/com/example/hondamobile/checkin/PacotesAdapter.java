/*
 * Shows a list of service packages in which each entry is drawn as one of two row kinds, chosen by
 * whether its package code is empty. An entry with a code becomes a priced row: a description
 * whose first bracketed segment is bold, a currency value and an add button that passes the
 * package to OnPacoteChangeListener.onAddPacote. An entry with an empty code becomes a header row
 * with a blue background and bold white fixed text. Recycled rows keep whatever the last kind set,
 * so each row's original background, text color, typeface and layout params are captured when it
 * is inflated and put back when it is reused as a priced row.
 */
package com.example.hondamobile.checkin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hondamobile.R;

import java.util.List;

import linx.lib.model.solicitacao.Pacote;
import linx.lib.util.TextFormatter;

public class PacotesAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Pacote> pacotes;
    /**
     * A single holder shared by every getView call; it is reassigned from the new or recycled row
     * before any use, so it only ever refers to the row being bound.
     */
    private ViewHolder holder;
    private OnPacoteChangeListener listener;
    /**
     * Set only by the four-argument constructor; the three-argument one leaves it at 0.
     */
    private int codigoCheckin;

    public PacotesAdapter(Context ctx, List<Pacote> pacotes, OnPacoteChangeListener listener) {
        inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.pacotes = pacotes;
        this.listener = listener;
    }

    public PacotesAdapter(Context ctx, List<Pacote> pacotes, OnPacoteChangeListener listener, int codigo) {
        inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.pacotes = pacotes;
        this.listener = listener;
        this.codigoCheckin = codigo;
    }

    @Override
    public int getCount() {
        return pacotes.size();
    }

    @Override
    public Object getItem(int position) {
        return pacotes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // Views are inflated and looked up only for a new row; a recycled row brings its holder
        // back through its tag.
        if (rowView == null) {
            rowView = inflater.inflate(
                    R.layout.checkin_solicitacao_child, null);

            holder = new ViewHolder();
            holder.llItemSolicitacao = (LinearLayout) rowView.findViewById(R.id.llItem_solicitacao);
            holder.llDescricao = (LinearLayout) rowView.findViewById(R.id.llDescricao);
            holder.tvDescricao = (TextView) rowView.findViewById(R.id.tvDescricaoSolicitacaoItemCheckin);
            holder.tvTipo = (TextView) rowView.findViewById(R.id.tvTipoSolicitacaoItemCheckin);
            holder.tvPacote = (TextView) rowView.findViewById(R.id.tvPacoteSolicitacaoItemCheckin);

            holder.llValorUnitario = (LinearLayout) rowView.findViewById(R.id.llValorUnitario);
            holder.tvValorUnitario = (TextView) rowView.findViewById(R.id.tvValorUnitarioSolicitacaoItemCheckin);
            holder.tvValorAlternativa = (TextView) rowView.findViewById(R.id.tvValorUnitarioAlternativaSolicitacaoItemCheckin);
            holder.flQuantidade = (FrameLayout) rowView.findViewById(R.id.flQuantidade);
            holder.tvQuantidade = (TextView) rowView.findViewById(R.id.tvQuantidadeSolicitacaoItemCheckin);
            holder.btQuantidade = (Button) rowView.findViewById(R.id.btQuantidade);
            holder.ibActionAlternativa = (ImageButton) rowView.findViewById(R.id.ibActionItemAlternativaCheckin);
            holder.tvTotal = (TextView) rowView.findViewById(R.id.tvTotalSolicitacaoItemCheckin);
            holder.ibAction = (ImageButton) rowView.findViewById(R.id.ibActionItemSolicitacaoCheckin);

            // Captured once, before any bind changes them, so a row that was last used as a header
            // can be restored to how the layout defined it.
            Drawable fundo = holder.llItemSolicitacao.getBackground();
            // Only the constant state is kept, so each restore can build a fresh drawable with
            // newDrawable instead of sharing one drawable instance between rows.
            holder.fundoPadrao = fundo == null ? null : fundo.getConstantState();
            holder.corDescricaoPadrao = holder.tvDescricao.getTextColors();
            holder.fonteDescricaoPadrao = holder.tvDescricao.getTypeface();
            holder.paramsDescricaoPadrao = holder.tvDescricao.getLayoutParams();

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        final Pacote pacote = (Pacote) getItem(position);


        // An empty package code marks a header row; getCodigoPacote must not return null, or
        // isEmpty throws.
        if (!pacote.getCodigoPacote().isEmpty()) {

            // These undo what the header branch changes on a recycled row: visibility of value and
            // action, background, text color, typeface and layout params.
            holder.tvValorUnitario.setVisibility(View.VISIBLE);
            holder.ibAction.setVisibility(View.VISIBLE);
            holder.llItemSolicitacao.setBackground(holder.fundoPadrao == null ? null : holder.fundoPadrao.newDrawable());
            holder.tvDescricao.setTextColor(holder.corDescricaoPadrao);
            holder.tvDescricao.setTypeface(holder.fonteDescricaoPadrao);
            holder.tvDescricao.setLayoutParams(holder.paramsDescricaoPadrao);

            String descricaoRetorno = pacote.getDescricao();

            String segregacaoTrecho = "";

            // Text between brackets is shown in bold
            if (descricaoRetorno.contains("[") && descricaoRetorno.indexOf("]") > descricaoRetorno.indexOf("[")) {
                // Takes the text between the first "[" and the first "]".
                segregacaoTrecho = descricaoRetorno.substring(descricaoRetorno.indexOf("[") + 1, descricaoRetorno.indexOf("]"));
            }

            // The brackets stay visible and only their contents are bold. For example, "Revisão
            // [10.000 km] completa" gives "Revisão [<b>10.000 km</b>] completa". Empty brackets
            // "[]" leave the segment empty and the plain text is used.
            if (segregacaoTrecho.length() > 0) {
                String descricao = descricaoRetorno.substring(0, descricaoRetorno.indexOf("[") + 1) + "<b>"
                        + segregacaoTrecho + "</b>" + descricaoRetorno.substring(descricaoRetorno.indexOf("]"), descricaoRetorno.length());
                holder.tvDescricao.setText(Html.fromHtml(descricao));
            } else {
                holder.tvDescricao.setText(pacote.getDescricao());
            }

            // getValor must be non-null because doubleValue is called on it.
            holder.tvValorUnitario.setText(TextFormatter.formatCurrency(pacote.getValor().doubleValue()));
            holder.ibAction.setImageResource(R.drawable.content_new);

            // A width of 0 with weights 60, 30 and 10 lets a horizontal LinearLayout parent split
            // the row into 60%, 30% and 10% for description, value and button.
            LinearLayout.LayoutParams paramsDescricao = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 60);
            holder.llDescricao.setLayoutParams(paramsDescricao);

            LinearLayout.LayoutParams paramsValorUnitario = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 30);
            holder.llValorUnitario.setLayoutParams(paramsValorUnitario);

            LinearLayout.LayoutParams paramsAction = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 10);
            holder.ibAction.setLayoutParams(paramsAction);


            // Priced rows never show these views, and hiding them again here matters on recycled
            // rows.
            holder.tvValorAlternativa.setVisibility(View.GONE);
            holder.tvTipo.setVisibility(View.GONE);
            holder.tvPacote.setVisibility(View.GONE);
            holder.flQuantidade.setVisibility(View.GONE);
            holder.tvQuantidade.setVisibility(View.GONE);
            holder.ibActionAlternativa.setVisibility(View.GONE);
            holder.tvTotal.setVisibility(View.GONE);
            holder.btQuantidade.setVisibility(View.GONE);

            // The lambda captures this row's own package, so a recycled view's button always adds
            // the entry now bound to it.
            holder.ibAction.setOnClickListener((View.OnClickListener) view -> listener.onAddPacote(pacote));
        } else {
            // Header row: no value, no button, just a highlighted fixed title.
            holder.llItemSolicitacao.setBackgroundColor(Color.parseColor("#3266BC"));
            holder.tvDescricao.setText("PPSo");
            holder.tvDescricao.setTypeface(null, Typeface.BOLD);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 60);
            // The default params captured at inflation are put back by the priced branch, so this
            // replacement does not carry over to reused rows.
            holder.tvDescricao.setLayoutParams(params);

            holder.tvDescricao.setTextColor(Color.parseColor("#ffffff"));
            // The cast holds because the params just set are LinearLayout.LayoutParams, which
            // extend MarginLayoutParams; the margin of 5 is in pixels.
            ViewGroup.MarginLayoutParams descricaoParam = (ViewGroup.MarginLayoutParams) holder.tvDescricao.getLayoutParams();
            descricaoParam.leftMargin = 5;
            holder.tvDescricao.setLayoutParams(descricaoParam);

            // Every detail view is hidden, including value and action, which the priced branch
            // makes visible again.
            holder.tvValorUnitario.setVisibility(View.GONE);
            holder.ibAction.setVisibility(View.GONE);
            holder.tvValorAlternativa.setVisibility(View.GONE);
            holder.tvTipo.setVisibility(View.GONE);
            holder.tvPacote.setVisibility(View.GONE);
            holder.flQuantidade.setVisibility(View.GONE);
            holder.tvQuantidade.setVisibility(View.GONE);
            holder.ibActionAlternativa.setVisibility(View.GONE);
            holder.tvTotal.setVisibility(View.GONE);
            holder.btQuantidade.setVisibility(View.GONE);
        }

        return rowView;
    }

    /**
     * Cached child views of one row, kept in the row's tag, plus the default look read at
     * inflation for later restores.
     */
    private static class ViewHolder {


        public LinearLayout llItemSolicitacao;

        public LinearLayout llDescricao;
        public TextView tvDescricao;
        public TextView tvTipo;
        public TextView tvPacote;

        public LinearLayout llValorUnitario;
        public TextView tvValorUnitario;
        public TextView tvValorAlternativa;
        public FrameLayout flQuantidade;
        public TextView tvQuantidade;
        public Button btQuantidade;
        public ImageButton ibActionAlternativa;
        public TextView tvTotal;
        public ImageButton ibAction;

        /**
         * Defaults captured once per inflated row in getView; they are only read back in the
         * priced-row branch.
         */
        public Drawable.ConstantState fundoPadrao;
        public ColorStateList corDescricaoPadrao;
        public Typeface fonteDescricaoPadrao;
        public ViewGroup.LayoutParams paramsDescricaoPadrao;
    }

    /**
     * Implemented by the screen that owns the list; called only from the priced row's add button.
     */
    public interface OnPacoteChangeListener {
        void onAddPacote(Pacote pacote);
    }
}
