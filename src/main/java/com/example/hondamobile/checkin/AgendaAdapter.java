/*
 * Builds the check-in schedule grid in code, without XML layouts, from consultant and cell lists
 * supplied by the caller. getItem, getItemId and the getters convert a grid position to an index
 * in one of the two lists, and setCelula lets the caller replace cells in place. getView draws a
 * header with the consultant's status color and name, or a cell colored from its Agenda. Between
 * calls it carries contadorHorarioAgenda and agenda from one cell to the next, and the header call
 * of each row clears them.
 */
package com.example.hondamobile.checkin;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.linx.dmscore.model.agenda.Agenda;
import br.linx.dmscore.model.agenda.Celula;
import br.linx.dmscore.model.consultor.Consultor;

import com.example.hondamobile.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import linx.lib.util.DateHandler;
import linx.lib.util.TextFormatter;
import linx.lib.util.draw.DrawUtilities;

/**
 * Grid adapter laid out in rows of numCol positions. The first position of each row is the
 * consultant header, and the other numCol - 1 positions are cells taken in order from celulas.
 * getView also keeps state between calls, so an agenda that spans several slots is drawn across
 * the cells after it in its row.
 */
public class AgendaAdapter extends BaseAdapter {

    /**
     * One consultant per grid row, shown at column 0.
     */
    private List<Consultor> consultores;
    /**
     * Holds numCol - 1 cells per row, stored row by row with headers skipped.
     */
    private List<Celula> celulas;
    private Context context;
    private int numCol;
    // Quantidade de celulas seguintes ainda ocupadas pela agenda atual
    private long contadorHorarioAgenda;
    /**
     * Slot length in minutes. It is multiplied by 60 * 1000 to get milliseconds and is used as the
     * divisor when counting spanned cells.
     */
    private int intervalo;
    /**
     * Agenda being drawn across the following cells. It is set in the same branch that makes
     * contadorHorarioAgenda nonzero and cleared when the span ends or a row starts, so it is
     * non-null whenever the counter is above zero.
     */
    private Agenda agenda;
    /**
     * Strings in HH:mm form. getView parses the last entry and the entry at
     * ULTIMO_HORARIO_ATENDIMENTO_AGENDA.
     */
    private List<String> timeline;
    /**
     * Index into timeline of the time parsed into dtUltimoHorario.
     */
    private static final int ULTIMO_HORARIO_ATENDIMENTO_AGENDA = 1;

    public AgendaAdapter(Context pContext, List<Consultor> pConsultores,  List<Celula> pCelulas, int pNumCol,
                         int pInterval, List<String> pTimeline) {
        context = pContext;
        consultores = pConsultores;
        celulas = pCelulas;
        numCol = pNumCol;
        intervalo = pInterval;
        timeline = pTimeline;
        contadorHorarioAgenda=0;
    }

    @Override
    public int getCount() {
        // Counts headers plus cells. This equals rows times numCol only when celulas holds numCol
        // - 1 entries per consultant.
        int qtdColunas = consultores.size() + celulas.size();
        return qtdColunas;
    }

    @Override
    public Object getItem(int position) {

        // Column 0 is a header, and any other column maps to a cell index. With numCol 4, position
        // 5 gives 5 / 4 = 1 and index 5 - 2 = 3. Row 0 cells 1..3 map to 0..2 and row 1 cells 5..7
        // map to 3..5.
        if (position % numCol == 0)
            return consultores.get(position / numCol);
        else
            return celulas.get(position - (position / numCol + 1));
    }

    @Override
    public long getItemId(int position) {

        // Ids are plain list indexes, so a header and a cell can share one. With numCol 4,
        // position 4 and position 2 both return 1.
        if (position % numCol == 0)
            return position / numCol;
        else
            return position - (position / numCol + 1);
    }


    /**
     * Returns the consultant of the row for any position, header or cell, and null when the row is
     * past the end of the list.
     */
    public Consultor getConsultor(int position) {
        Consultor consultor;

        try {
            consultor = consultores.get(position / numCol);
        }
        catch (IndexOutOfBoundsException e) {
            consultor = null;
        }

        return consultor;
    }


    /**
     * Returns null for header positions and for positions beyond the list.
     */
    public Celula getCelula(int position) {
        Celula celula = null;
        if (position % numCol != 0)
            try {
                celula = celulas.get(position - (position / numCol + 1));
            } catch (IndexOutOfBoundsException e) {
                celula = null;
            }
        return celula;
    }

    public void setCelula(Celula pCelula, int posicao, int pNumColunas) {
        // Converts a grid position using the given column count. For example, posicao 6 with 4
        // columns replaces celulas index 6 - 2 = 4.
        celulas.set(posicao - (posicao / pNumColunas + 1), pCelula);
    }

    public void setCelula(Celula pCelula, int posicao) {
        // Here posicao is already an index into celulas, not a grid position.
        celulas.set(posicao, pCelula);
    }

    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
        View view = null;
        // Sizes are converted from dp to pixels once per call. These values serve as paddings as
        // well as widths and heights.
        int larguraRed = DrawUtilities.dpToPx(1, context);
        int larguraGreen = DrawUtilities.dpToPx(2, context);
        int larguraBlue = DrawUtilities.dpToPx(3, context);
        int larguraBlack = DrawUtilities.dpToPx(4, context);
        int alturaGrande = DrawUtilities.dpToPx(50, context);
        int alturaMedia = DrawUtilities.dpToPx(36, context);

        ImageView ivStatusConsultor;
        TextView tvConsultorAgenda;
        TextView tvNomeCliente;
        TextView tvPlacaVeiculo;
        TextView tvPassante;
        TextView tvQtdeAgendas;

        LinearLayout.LayoutParams layoutParams;

        // Header - Consultores
        if (pPosition % numCol == 0) {

            ConsultorViewHolder viewHolder;

            // A row starts here, so no agenda from another row carries into its cells.
            contadorHorarioAgenda = 0;
            agenda = null;

            // BaseAdapter reports a single view type by default, so a recycled view may be either
            // a header or a cell. The tag's holder type decides whether it can be reused.
            if (pConvertView == null || !(pConvertView.getTag() instanceof ConsultorViewHolder)) {

                // ImageView Status Consultor
                layoutParams = new LinearLayout.LayoutParams(larguraGreen, alturaMedia);

                ivStatusConsultor = new ImageView(context);
                ivStatusConsultor.setLayoutParams(layoutParams);

                // TextView Consultor Agenda
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                tvConsultorAgenda = new TextView(context);
                tvConsultorAgenda.setLayoutParams(layoutParams);
                tvConsultorAgenda.setMaxLines(1);
                tvConsultorAgenda.setPadding(larguraBlack, 0, 0, 0);
                // Linear Layout
                AbsListView.LayoutParams layoutParamsLinear =
                        new AbsListView.LayoutParams(
                                AbsListView.LayoutParams.MATCH_PARENT, alturaGrande);

                LinearLayout mainLayoutLinear = new LinearLayout(context);
                mainLayoutLinear.setLayoutParams(layoutParamsLinear);
                mainLayoutLinear.setPadding(larguraGreen, larguraGreen, larguraGreen, larguraGreen);
                mainLayoutLinear.setOrientation(LinearLayout.HORIZONTAL);
                mainLayoutLinear.setGravity(Gravity.CENTER_VERTICAL);
                mainLayoutLinear.removeAllViews();
                mainLayoutLinear.addView(ivStatusConsultor);
                mainLayoutLinear.addView(tvConsultorAgenda);

                view = mainLayoutLinear;

                viewHolder = new ConsultorViewHolder();

                viewHolder.ivStatusConsultor = ivStatusConsultor;
                viewHolder.tvConsultorAgenda = tvConsultorAgenda;

                view.setTag(viewHolder);
            } else {
                view = pConvertView;
                viewHolder = (ConsultorViewHolder) view.getTag();
            }

            Consultor consultor = (Consultor) getItem(pPosition);
            // The status color fills the narrow bar placed before the consultant's name.
            int corStatusConsultor = consultor.getStatusConsultor().color();

            viewHolder.ivStatusConsultor.setBackgroundColor(corStatusConsultor);

            viewHolder.tvConsultorAgenda.setText(consultor.getNomeConsultor());

            // Celulas
        } else {

            AgendaViewHolder viewHolder;

            Celula celula = (Celula) getItem(pPosition);
            // The size of this list chooses how a cell not covered by an earlier agenda is drawn.
            List<Agenda> agendas = celula.getAgendas();


            if (pConvertView == null || !(pConvertView.getTag() instanceof
                    AgendaViewHolder)) {
                LinearLayout.LayoutParams llparamsLayout;

                // TextView Placa Veiculo
                llparamsLayout = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);

                // llparamsLayout, with weight 1, is shared by the plate, name and count text
                // views.
                tvPlacaVeiculo = new TextView(context);
                tvPlacaVeiculo.setLayoutParams(llparamsLayout);
                tvPlacaVeiculo.setMaxLines(1);
                tvPlacaVeiculo.setSingleLine(true);


                // TextView Nome Cliente
                tvNomeCliente = new TextView(context);
                tvNomeCliente.setLayoutParams(llparamsLayout);
                tvNomeCliente.setMaxLines(1);
                tvNomeCliente.setSingleLine(true);

                // TextView Passante
                LinearLayout.LayoutParams llparamsPassante = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);

                tvPassante = new TextView(context);
                tvPassante.setLayoutParams(llparamsPassante);
                tvPassante.setGravity(Gravity.CENTER);

                // TextView Qtde Agendas
                tvQtdeAgendas = new TextView(context);
                tvQtdeAgendas.setGravity(Gravity.CENTER_VERTICAL);
                tvQtdeAgendas.setLayoutParams(llparamsLayout);
                tvQtdeAgendas.setMaxLines(1);

                // Linear Layout Vertical
                AbsListView.LayoutParams layoutParamsLinear =
                        new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, alturaGrande);

                LinearLayout mainLayoutLinear = new LinearLayout(context);
                mainLayoutLinear.setLayoutParams(layoutParamsLinear);
                mainLayoutLinear.setPadding(larguraBlue, larguraBlue, larguraBlue, larguraBlue);
                mainLayoutLinear.setOrientation(LinearLayout.VERTICAL);
                mainLayoutLinear.removeAllViews();
                mainLayoutLinear.addView(tvPlacaVeiculo);
                mainLayoutLinear.addView(tvNomeCliente);
                mainLayoutLinear.addView(tvPassante);
                mainLayoutLinear.addView(tvQtdeAgendas);

                // Linear Layout Agenda
                layoutParamsLinear =
                        new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, alturaGrande);

                // mainLayoutAgenda carries the status color, and mainLayoutLinear holds the texts
                // inside it.
                LinearLayout mainLayoutAgenda = new LinearLayout(context);
                mainLayoutAgenda.setLayoutParams(layoutParamsLinear);
                mainLayoutAgenda.setOrientation(LinearLayout.VERTICAL);
                mainLayoutAgenda.removeAllViews();
                mainLayoutAgenda.addView(mainLayoutLinear);

                // Linear Layout Borda
                LinearLayout linearLayout = new LinearLayout(context);
                // The larguraRed padding lets this layout's own background show as a border around
                // mainLayoutAgenda. Setting a side's padding to 0 later removes that edge, so
                // neighboring cells appear joined.
                linearLayout.setLayoutParams(layoutParamsLinear);
                linearLayout.setPadding(larguraRed, larguraRed, larguraRed, larguraRed);
                linearLayout.removeAllViews();
                linearLayout.addView(mainLayoutAgenda);

                view = linearLayout;

                viewHolder = new AgendaViewHolder();
                viewHolder.llIcone = mainLayoutLinear;
                viewHolder.llBordaAgenda = linearLayout;
                viewHolder.llAgenda = mainLayoutAgenda;
                viewHolder.tvNomeCliente = tvNomeCliente;
                viewHolder.tvPlacaVeiculo = tvPlacaVeiculo;
                viewHolder.tvQtdeAgendas = tvQtdeAgendas;
                viewHolder.tvPassante = tvPassante;
                new View(context);

                view.setTag(viewHolder);
            } else {
                view = pConvertView;
                viewHolder = (AgendaViewHolder) view.getTag();
            }

            // Zero means no earlier agenda still covers this cell, so the cell is drawn from its
            // own agendas. Otherwise it continues the agenda kept from the previous call, so a row's
            // cells must be requested in ascending position order after its header, as the grid
            // lays out each row.
            if (contadorHorarioAgenda == 0) {
                // Recycled views may still have a joined border or the imported-icon background
                // from an earlier cell, so both are reset before drawing.
                viewHolder.llBordaAgenda.setPadding(larguraRed, larguraRed, larguraRed, larguraRed);
                viewHolder.llIcone.setBackgroundResource(0);
                // Exactly one agenda gets the detailed drawing. An empty list or several agendas
                // fall through to the count display.
                if (agendas.size() == 1) {
                    agenda = agendas.get(0);
                    viewHolder.tvQtdeAgendas.setVisibility(View.GONE);
                    viewHolder.tvNomeCliente.setVisibility(View.GONE);
                    viewHolder.tvPlacaVeiculo.setVisibility(View.GONE);
                    viewHolder.llIcone.setVisibility(View.VISIBLE);
                    viewHolder.llAgenda.setVisibility(View.VISIBLE);
                    viewHolder.llBordaAgenda.setVisibility(View.VISIBLE);
                    viewHolder.tvPassante.setVisibility(View.GONE);

                    // An agenda with an empty code and client name PASSANTE is drawn as an
                    // "Adicionar PASSANTE" placeholder in its status colors, with a 100 ms
                    // fade-in.
                    if (agenda.getCodigoAgenda().isEmpty() && "PASSANTE".equals(agenda.getNomeCliente())) {
                        viewHolder.tvPassante.setVisibility(View.VISIBLE);
                        viewHolder.tvPassante.setText("Adicionar PASSANTE");
                        viewHolder.tvPassante.setTextSize(12f);
                        viewHolder.tvPassante.setTextColor(Color.DKGRAY);
                        viewHolder.llBordaAgenda.setBackgroundColor(Color.parseColor(agenda.getCorBordaStatus()));
                        viewHolder.llAgenda.setBackgroundColor(Color.parseColor(agenda.getCorStatus()));
                        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
                        animation.setDuration(100);
                        viewHolder.llAgenda.setAnimation(animation);
                        viewHolder.llAgenda.animate();
                    } else if (!(agenda.getPlacaVeiculo() == null || agenda.getPlacaVeiculo().isEmpty()) ||
                                !(agenda.getNomeCliente() == null || agenda.getNomeCliente().isEmpty())) {
                        // Taken when the plate or the client name is non-empty. The animation is
                        // cleared because this view may have shown the placeholder before.
                        viewHolder.llAgenda.setAnimation(null);
                        viewHolder.tvNomeCliente.setVisibility(View.VISIBLE);
                        viewHolder.tvPlacaVeiculo.setVisibility(View.VISIBLE);
                        viewHolder.llBordaAgenda.setBackgroundColor(Color.parseColor(agenda.getCorBordaStatus()));
                        viewHolder.llAgenda.setBackgroundColor(Color.parseColor(agenda.getCorStatus()));
                        // Imported agendas get a corner drawable behind the content. Child 0 of
                        // llAgenda is llIcone itself, which is made visible.
                        if (agenda.isImportado()) {
                            viewHolder.llIcone.setBackgroundResource(R.drawable.bg_black_corner_right_top);
                            viewHolder.llIcone.setPadding(larguraBlue, larguraBlue, larguraBlue, larguraBlue);
                            viewHolder.llAgenda.getChildAt(0).setVisibility(View.VISIBLE);
                        }
                        viewHolder.tvPlacaVeiculo.setText(TextFormatter.formatPlaca(agenda.getPlacaVeiculo()));
                        viewHolder.tvPlacaVeiculo.setTextColor(Color.parseColor(agenda.getCorBordaStatus()));

                        viewHolder.tvNomeCliente.setTextColor(Color.parseColor(agenda.getCorBordaStatus()));
                        viewHolder.tvNomeCliente.setText(agenda.getNomeCliente());

                        // Only an agenda with an end time can span following cells. Without one,
                        // the counter stays at zero.
                        if (agenda.getHoraFimAgenda() != null) {
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                            Date dt = new Date();
                            Date dtUltimoHorario = new Date();

                            try {
                                // dt becomes the end of the grid: the last timeline slot plus
                                // intervalo. The parsed dates hold only a time of day on
                                // SimpleDateFormat's base date. If parsing fails, dt and
                                // dtUltimoHorario stay at the current time.
                                dt = sdf.parse(timeline.get(timeline.size()-1));
                                dt = new Date(dt.getTime() + (intervalo) * 60 * 1000);
                                dtUltimoHorario = sdf.parse(timeline.get(ULTIMO_HORARIO_ATENDIMENTO_AGENDA));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // diffHorarios is the agenda length in minutes, and it is compared
                            // against one slot.
                            long diffHorarios = DateHandler.retornaDiferencaEntreDatas(agenda.getHoraAgenda(),
                                                                                       agenda.getHoraFimAgenda(),
                                                                                       TimeUnit.MINUTES);

                            // An agenda at most one slot long occupies only this cell and leaves
                            // the counter at zero.
                            if (diffHorarios > intervalo) {
                                long centroHorario;

                                // Three cases. An agenda that starts before and ends after
                                // dtUltimoHorario is counted from that time to its end. One ending
                                // at or after the grid end is counted from its start to dt. Any
                                // other is counted over its full length.
                                if (agenda.getHoraAgenda().getTime() < dtUltimoHorario.getTime() &&
                                    agenda.getHoraFimAgenda().getTime() > dtUltimoHorario.getTime()) {
                                    centroHorario = DateHandler.retornaDiferencaEntreDatas(dtUltimoHorario,
                                                                                           agenda.getHoraFimAgenda(),
                                                                                           TimeUnit.MINUTES);
                                    // Converts minutes to extra cells after this one. With
                                    // intervalo 30, 90 minutes gives ceil(3 - 1) = 2 and 45
                                    // minutes gives ceil(0.5) = 1.
                                    centroHorario = (long) Math.ceil(  (double) centroHorario/intervalo - 1);
                                } else if (agenda.getHoraFimAgenda().getTime() >= dt.getTime()) {
                                    centroHorario = DateHandler.retornaDiferencaEntreDatas(agenda.getHoraAgenda(),
                                            dt, TimeUnit.MINUTES);
                                    centroHorario = (long) Math.ceil(  (double)centroHorario/intervalo - 1);
                                } else
                                    centroHorario = (long) Math.ceil(  (double)diffHorarios/intervalo - 1);

                                contadorHorarioAgenda = centroHorario;

                                // Counts above 9 are limited. For a count of 12, an agenda ending
                                // before dt leaves 12 - 9 = 3, and otherwise the count becomes 9.
                                if (contadorHorarioAgenda > 9) {
                                    Long newDate = dt.getTime();
                                    if (Long.valueOf(agenda.getHoraFimAgenda().getTime()) < newDate) {
                                        contadorHorarioAgenda -= 9;
                                    } else
                                        contadorHorarioAgenda = 9;
                                }

                                // Dropping the right border joins this first cell to the
                                // continuation cells that follow.
                                viewHolder.llBordaAgenda.setPadding(larguraRed, larguraRed, 0, larguraRed);
                            }
                        }

                    } else {
                        // A single agenda with neither plate nor name shows as an empty white
                        // cell.
                        viewHolder.tvNomeCliente.setVisibility(View.GONE);
                        viewHolder.tvPlacaVeiculo.setVisibility(View.GONE);
                        viewHolder.llIcone.setVisibility(View.GONE);
                        viewHolder.llAgenda.setVisibility(View.GONE);
                        viewHolder.llBordaAgenda.setBackgroundColor(Color.WHITE);

                    }
                } else {
                    // Several agendas are drawn with fixed orange colors and their count. An empty
                    // list also reaches here and shows "0 agendas".
                    viewHolder.llIcone.setVisibility(View.VISIBLE);
                    viewHolder.llAgenda.setVisibility(View.VISIBLE);
                    viewHolder.llBordaAgenda.setVisibility(View.VISIBLE);
                    viewHolder.tvQtdeAgendas.setVisibility(View.VISIBLE);
                    viewHolder.tvPassante.setVisibility(View.GONE);
                    viewHolder.tvNomeCliente.setVisibility(View.GONE);
                    viewHolder.tvPlacaVeiculo.setVisibility(View.GONE);
                    viewHolder.llBordaAgenda.setBackgroundColor(Color.parseColor("#FF8800"));
                    viewHolder.llAgenda.setBackgroundColor(Color.parseColor("#FFEEDD"));
                    viewHolder.tvQtdeAgendas.setText(agendas.size() + " agendas");
                }
            } else {
                // This cell continues the stored agenda. It uses the agenda's colors without text,
                // and its left border is removed so it joins the previous cell.
                viewHolder.tvNomeCliente.setVisibility(View.GONE);
                viewHolder.tvPlacaVeiculo.setVisibility(View.GONE);
                viewHolder.llIcone.setVisibility(View.GONE);

                viewHolder.llAgenda.setVisibility(View.VISIBLE);
                viewHolder.llBordaAgenda.setVisibility(View.VISIBLE);

                viewHolder.llBordaAgenda.setBackgroundColor(Color.parseColor(agenda.getCorBordaStatus()));
                viewHolder.llAgenda.setBackgroundColor(Color.parseColor(agenda.getCorStatus()));

                // At 1 or below, this is the last spanned cell: the right border returns, the
                // counter ends at 0 after the decrement, and agenda is cleared. A counter of 2
                // gives one middle cell and then this last cell.
                if (contadorHorarioAgenda <= 1) {
                    viewHolder.llBordaAgenda.setPadding(0, larguraRed, larguraRed, larguraRed);
                    contadorHorarioAgenda = 1;
                    agenda = null;
                } else {
                    viewHolder.llBordaAgenda.setPadding(0, larguraRed, 0, larguraRed);
                }
                contadorHorarioAgenda--;
            }
        }

        return view;
    }


    private static class ConsultorViewHolder {
        public ImageView ivStatusConsultor;
        public TextView tvConsultorAgenda;
    }

    public static class AgendaViewHolder {
        public LinearLayout llIcone;
        public LinearLayout llBordaAgenda;
        public LinearLayout llAgenda;
        public TextView tvNomeCliente;
        public TextView tvPlacaVeiculo;
        public TextView tvQtdeAgendas;
        public TextView tvPassante;
        public View importado;
    }
}
