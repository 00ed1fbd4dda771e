package com.example.hondamobile.checkin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import linx.lib.util.draw.DrawUtilities;

/**
 * Header row of the appointment board: one cell per entry of the page's timeline. The first entry
 * is the "timeline" marker that sits above the consultant column and shows no text; every other
 * entry is a slot time (HH:mm) shown above its column of cells.
 */
public class TimelineAdapter extends BaseAdapter {

    /**
     * Entry that marks the consultant column, see QuadroAgendamentoFragment.makeTimeline.
     */
    private static final String MARCADOR_TIMELINE = "timeline";

    private Context context;
    private List<String> timeline;

    public TimelineAdapter(Context pContext, List<String> pTimeline) {
        context = pContext;
        timeline = pTimeline;
    }

    @Override
    public int getCount() {
        return timeline.size();
    }

    @Override
    public Object getItem(int position) {
        return timeline.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
        TextView tvHorario;

        if (pConvertView == null) {
            int larguraGreen = DrawUtilities.dpToPx(2, context);
            int alturaMedia = DrawUtilities.dpToPx(36, context);

            tvHorario = new TextView(context);
            tvHorario.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, alturaMedia));
            tvHorario.setPadding(larguraGreen, larguraGreen, larguraGreen, larguraGreen);
            tvHorario.setGravity(Gravity.CENTER);
            tvHorario.setMaxLines(1);
            tvHorario.setTextColor(Color.BLACK);
            tvHorario.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            tvHorario = (TextView) pConvertView;
        }

        String horario = timeline.get(pPosition);
        tvHorario.setText(MARCADOR_TIMELINE.equals(horario) ? "" : horario);

        return tvHorario;
    }
}
