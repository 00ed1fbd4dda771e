/*
 * Shows one page of the appointment board as two grids, a timeline grid and an agenda grid with
 * numCol columns, and turns taps on agenda cells into check-in starts. onCreate reads the Pagina
 * and the interval from the arguments and builds both adapters, then onCreateView wires the grids
 * and the click handler. A tap on a cell with several agendas opens a popup. A tap on one eligible
 * agenda goes through goToCheckin. A tap on an empty clickable slot runs a two-tap walk-in flow
 * that saves the booking and calls onAddCheckin. Both paths check the checklist and request caches
 * in AppPreferences before opening CheckinActivity, and may reset them.
 */
package com.example.hondamobile.checkin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import br.linx.dmscore.AppPreferences;
import br.linx.dmscore.model.agenda.Agenda;
import br.linx.dmscore.model.agenda.Agendamento;
import br.linx.dmscore.model.agenda.Celula;
import br.linx.dmscore.model.checkin.ChecklistCache;
import br.linx.dmscore.model.checkin.SolicitacoesCache;
import br.linx.dmscore.model.consultor.Consultor;
import br.linx.dmscore.model.general.Pagina;
import br.linx.dmscore.model.general.StatusUsuario;
import br.linx.dmscore.util.serializers.DateSerializer;
import br.linx.dmscore.util.serializers.StatusUsuarioSerializer;

import com.example.hondamobile.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import linx.lib.model.general.CamposChave;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.quickAction.MenuAtalhoItem;

public class AgendaFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the Pagina that onCreate reads back.
     */
    public static final String ARG_PAGINA = "pagina";

    /**
     * Bundle key for the slot interval; a value of 10 turns on the 11:50/17:50 blocking in
     * onCreate and the 10-minute end extension for walk-ins.
     */
    public static final String INTERVALO_AGENDA = "intervalo_agenda";

    //Usado para determinar o tamanho da agenda com base no numero de colunas(Tickets) retornadas do serviço.
    private static final int LINEAR_LAYOUT_WEIGHT_SUM = 100;

    private AgendaAdapter agendaAdapter;
    private TimelineAdapter timelineAdapter;
    private GridView gvAgenda;
    private GridView gvTimeline;
    /**
     * Column count taken from the page, or 0 when there is no page; it sizes both grids and
     * converts between adapter positions and column indexes.
     */
    private int numCol;
    private Pagina page;
    private int intervalo;
    /**
     * Walk-in selection state: descricao "S" means a first tap has marked a slot, an empty
     * descricao means nothing is marked, and codigo holds the marked slot's index as derived from
     * its adapter position.
     */
    private CamposChave celulaPassanteSelecionada;
    /**
     * Cell that the walk-in placeholder replaced on the first tap, kept so its times can be used
     * when the selection is cleared.
     */
    private Celula celulaPassanteOriginal;
    /**
     * Static, so every instance reads the date from the listener passed to the most recent
     * newInstance call.
     */
    private static DataQuadroAgendamentoListener dataListener;

    /**
     * Page and interval go into the arguments bundle, so they survive fragment recreation, while
     * the listener goes only into the static field.
     */
    public static AgendaFragment newInstance(Pagina pagina, int intervalo, DataQuadroAgendamentoListener listener) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_PAGINA, pagina);
        args.putInt(INTERVALO_AGENDA, intervalo);
        AgendaFragment fragment = new AgendaFragment();
        fragment.setArguments(args);
        dataListener = listener;
        return fragment;
    }

    public AgendaFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The empty description means no walk-in slot is selected; the click handler calls isEmpty
        // on it, so it must not be null.
        celulaPassanteSelecionada = new CamposChave();
        celulaPassanteSelecionada.setDescricao("");

        page = getArguments() != null ? (Pagina) getArguments().getParcelable(ARG_PAGINA) : null;
        intervalo = getArguments().getInt(INTERVALO_AGENDA);

        // Without a page, empty lists and zero columns give an empty board instead of failing.
        if ( page != null ) {
            numCol = page.getColumnsNumber();
            timelineAdapter = new TimelineAdapter(getActivity(), page.getTimeline());
            agendaAdapter = new AgendaAdapter(getActivity(), page.getConsultores(), page.getCelulas(), numCol, intervalo, page.getTimeline());
        } else {
            numCol = 0;
            timelineAdapter = new TimelineAdapter(getActivity(), new ArrayList<>());
            agendaAdapter = new AgendaAdapter(getActivity(), new ArrayList<>(), new ArrayList<>(), numCol, intervalo, new ArrayList<>());
        }

        // With a 10-minute interval, cells whose first agenda starts at 11:50 or 17:50 are marked
        // not selectable, which the popup and single-agenda branches check before opening a
        // check-in.
        if( intervalo == 10 ) {
            for (int i = 0; i < page.getCelulas().size(); i++) {
                if (page.getCelulas().get(i).getAgendas().get(0).getFormattedHoraAgenda().equals("11:50") ||
                        page.getCelulas().get(i).getAgendas().get(0).getFormattedHoraAgenda().equals("17:50")) {
                    page.getCelulas().get(i).getAgendas().get(0).setSelecionavel(false);
                }
            }
        }
        // Creating empty caches here lets goToCheckin and onAddCheckin call getTemCache without
        // null checks.
        if ( AppPreferences.INSTANCE.getCache_checklist() == null) {
            AppPreferences.INSTANCE.setCache_checklist(new ChecklistCache());
        }

        if ( AppPreferences.INSTANCE.getCache_solicitacao() == null) {
            AppPreferences.INSTANCE.setCache_solicitacao(new SolicitacoesCache());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.checkin_agenda_fragment, container, false);

        //Caso o numero de tickets seja menor que o tamanho (em colunas) do GridView utilizando o LinearLayout com WEIGTH_SUM, este ficará espaçado e feio.
        if (numCol < 11) {
                // Under 11 columns the agenda area gets a proportional weight instead of full
                // width; 100 / 11 is integer division giving 9, so 5 columns get weight 45.
                LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.MATCH_PARENT, numCol * (LINEAR_LAYOUT_WEIGHT_SUM / 11));
                LinearLayout llAg = rootView.findViewById(R.id.llAgenda);
                llAg.setLayoutParams(llparams);
        }
        gvTimeline = rootView.findViewById(R.id.gvTimeline);
        gvTimeline.setNumColumns(numCol);
        gvTimeline.setAdapter(timelineAdapter);

        gvAgenda = rootView.findViewById(R.id.gvAgenda);

        gvAgenda.setNumColumns(numCol);
        // Single choice mode lets selectAgenda and clearSelection check and uncheck one cell at a
        // time.
        gvAgenda.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        gvAgenda.setAdapter(agendaAdapter);
        gvAgenda.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                final Consultor consultor = agendaAdapter.getConsultor(position);
                final Celula celula = agendaAdapter.getCelula(position);

                if (consultor != null && celula != null && celula.getAgendas().size() > 1) {
                    //Caso haja mais de uma agenda programada na mesma linha de agendamentos (mesmo horário) exibe um popup para desambiguação
                    AgendasPopup actionItem = new AgendasPopup(getActivity(), "Agendas");
                    // Popup item ids start at 1 and follow the order of the cell's agendas.
                    int codigoQuickActionItem = 1;
                    for (Agenda agenda : celula.getAgendas()) {
                        actionItem.addActionItem(new MenuAtalhoItem(codigoQuickActionItem++, agenda));
                    }
                    actionItem.setOnActionItemClickListener(((popup, pos, actionId) -> {
                        Agenda agenda = (Agenda) popup.getActionItem(pos).getItem();
                        // Unlike the single-agenda branch, an open service order does not make a
                        // non-selectable or imported agenda reachable from the popup.
                        if (agenda.isSelecionavel() && !agenda.isImportado()) {
                            goToCheckin(agenda, consultor);
                        }
                    }));
                    // Dismissing the popup unchecks the grid cell, whether or not an item was
                    // picked.
                    actionItem.setOnDismissListener((AgendasPopup.OnDismissListener) () -> clearSelection());
                    actionItem.show(view);
                } else if (consultor != null && celula != null && celula.getAgendas().size() == 1 && ((celula.getAgendas().get(0).isSelecionavel() && !celula.getAgendas().get(0).isImportado()) || celula.getAgendas().get(0).isOrdemServicoAberta())) {
                    //Agendamento que ainda não é um Checkin
                    goToCheckin(celula.getAgendas().get(0), consultor);
                } else if (consultor != null && celula != null && celula.getAgendas() != null && celula.getAgendas().get(0).getCodigoAgenda().isEmpty() && celula.getAgendas().get(0).isClicavel()) {
                    // An empty codigoAgenda on a clickable agenda marks a free slot that can take
                    // a walk-in.
                    Date dateCurrent = new Date();

                    Calendar agora = Calendar.getInstance();
                    Calendar horaAgenda = Calendar.getInstance();
                    horaAgenda.setTime(celula.getAgendas().get(0).getHoraAgenda());

                    // Calendar.set(year, month, date) sets the date part of both values to the
                    // same fixed value, so the comparison below effectively uses only the time of
                    // day; a slot passes when the current time is not after its start.
                    agora.set(0, 0, 0);
                    horaAgenda.set(0, 0, 0);

                    // The board date from dataListener must match today by day, month and year,
                    // and the slot must not have started yet.
                    if ( dataListener.getDataAgenda().getDate() == dateCurrent.getDate() &&
                            dataListener.getDataAgenda().getMonth() == dateCurrent.getMonth() &&
                            dataListener.getDataAgenda().getYear() == dateCurrent.getYear() &&
                            (agora.getTime().equals(horaAgenda.getTime()) || agora.getTime().before(horaAgenda.getTime()))) {
                        //Agendamento que ainda não existe. Horário desocupado.

                        if( celulaPassanteSelecionada.getCodigo() != numCol && celulaPassanteSelecionada.getDescricao().isEmpty()) {
                            //Primeira ação de clique em um atalho
                            celulaPassanteSelecionada.setCodigo(position - (position / numCol + 1));
                            // The code stored just above is the inverse of selectAgenda's mapping:
                            // with numCol 5, adapter position 8 gives 8 - (8/5 + 1) = 6, and
                            // selectAgenda(6) gives 6 + (6/4 + 1) = 8.
                            celulaPassanteSelecionada.setDescricao("S");
                            celulaPassanteOriginal = celula;
                            // On the first tap the free slot is swapped for a walk-in placeholder
                            // cell with the same date and times, and the grid is redrawn; the
                            // original cell is kept in celulaPassanteOriginal.
                            agendaAdapter.setCelula( Celula.createCelulaPassante(
                                    celula.getAgendas().get(0).getDataAgenda(),
                                    celula.getAgendas().get(0).getHoraAgenda(),
                                    celula.getAgendas().get(0).getHoraFimAgenda()),
                                    position, numCol);
                            agendaAdapter.notifyDataSetChanged();

                        } else if ( celulaPassanteSelecionada.getCodigo() == (position - (position / numCol + 1)) && !celulaPassanteSelecionada.getDescricao().isEmpty()) {
                            //Segunda ação de clique em um atalho
                            celulaPassanteSelecionada.setCodigo(0);
                            // A second tap on the same slot resets the selection state before the
                            // booking is built, so a later tap starts a new selection.
                            celulaPassanteSelecionada.setDescricao("");

                            // agendaPassante is the same object as the cell's first agenda, so the
                            // end-time change below reaches both the saved booking and the
                            // check-in extras.
                            Agenda agendaPassante = celula.getAgendas().get(0);

                            if ( intervalo == 10 ) {
                                Calendar horaFim = Calendar.getInstance();
                                horaFim.setTime(celula.getAgendas().get(0).getHoraFimAgenda());
                                // With a 10-minute interval the walk-in's end time moves 10
                                // minutes later, for example from 09:10 to 09:20.
                                horaFim.add(Calendar.MINUTE, 10);
                                Date dataAgenda = horaFim.getTime();
                                celula.getAgendas().get(0).setHoraFimAgenda(dataAgenda);
                            }

                            List<Agenda> listaAgenda = new ArrayList<>();
                            listaAgenda.add(agendaPassante);

                            Agendamento agendamento = new Agendamento();
                            agendamento.setAgendas(listaAgenda);

                            // An exception from setHorario is ignored; the booking is saved either
                            // way.
                            try {
                                agendamento.setHorario(agendaPassante.getHoraAgenda());
                            } catch (Exception e) {}

                            // The booking is stored in preferences before the check-in opens, and
                            // onAddCheckin runs only for an active consultant.
                            adicionarClienteAgenda(agendamento, consultor);
                            if( consultor.isAtivo() )
                                onAddCheckin(consultor, agendaPassante);
                        } else {
                            //Limpa seleção
                            Agenda agendaMarcada = (celulaPassanteOriginal != null ? celulaPassanteOriginal : celula).getAgendas().get(0);
                            agendaAdapter.setCelula(Celula.createEmptyCelula(
                                    agendaMarcada.getDataAgenda(),
                                    agendaMarcada.getHoraAgenda(),
                                    agendaMarcada.getHoraFimAgenda()),
                                    celulaPassanteSelecionada.getCodigo());

                            agendaAdapter.notifyDataSetChanged();
                            celulaPassanteSelecionada.setCodigo(0);
                            celulaPassanteSelecionada.setDescricao("");
                        }
                    } else {
                        // When the board date is not today or the slot has already started, the
                        // user gets only this notice.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Atenção");
                        builder.setMessage("Agenda para passante só pode ser aberta a partir da data e hora atual.")
                                .setCancelable(false);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                    }
                } else {
                    // Taps that match no branch just uncheck the grid cell.
                    clearSelection();
                }
            }
        });

        return rootView;
    }

    /**
     * Checks the agenda cell for a column index by adding one adapter slot for each numCol - 1
     * columns; requiring numCol above 1 avoids dividing by zero. For example, with numCol 5, index
     * 3 maps to 3 + (0 + 1) = 4.
     */
    public void selectAgenda(int position) {
        if(numCol > 1) {
            int selectedAdapterPosition = position + (position / (numCol - 1) + 1);
            gvAgenda.setItemChecked(selectedAdapterPosition, true);
            gvAgenda.setSelection(selectedAdapterPosition);
        }
    }

    public void clearSelection() {
        // GridView.INVALID_POSITION means nothing is checked, so there is nothing to uncheck.
        int selectedAdapterPosition = gvAgenda.getCheckedItemPosition();
        if (selectedAdapterPosition != GridView.INVALID_POSITION) {
            gvAgenda.setItemChecked(selectedAdapterPosition, false);
        }
    }

    /**
     * Apenas para agenda, controle do checkin
     */
    private void goToCheckin(final Agenda agenda, final Consultor consultor) {
        //Se não tem cache, não precisa de confirmação, pois não existe dados se serão perdidos
        if (!AppPreferences.INSTANCE.getCache_checklist().getTemCache() && !AppPreferences.INSTANCE.getCache_solicitacao().getTemCache()) {
            intentToCheckin(agenda, consultor);
            return;
        }

        // When every cache that holds data belongs to this agenda's checkin code, the check-in
        // resumes and the caches are kept.
        if ((!AppPreferences.INSTANCE.getCache_checklist().getTemCache() || agenda.getCodigoCheckin() == AppPreferences.INSTANCE.getCache_checklist().getCodigoCheckin()) &&
                (!AppPreferences.INSTANCE.getCache_solicitacao().getTemCache() || agenda.getCodigoCheckin() == AppPreferences.INSTANCE.getCache_solicitacao().getCodigoCheckin())) {
            intentToCheckin(agenda, consultor);
            return;
        }

        // Otherwise the user must confirm: Sim replaces both caches with empty ones before
        // opening, and Não only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle("Atenção");
        builder.setMessage("Se você acessar um checkin diferente do que foi interrompido anteriormente os dados guardados serão perdidos. Deseja continuar?");
        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppPreferences.INSTANCE.setCache_checklist(new ChecklistCache());
                AppPreferences.INSTANCE.setCache_solicitacao(new SolicitacoesCache());
                intentToCheckin(agenda, consultor);
            }
        });

        builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Passes the agenda and consultant as extras under the keys "agenda" and "consultor", then
     * unchecks the grid cell.
     */
    private void intentToCheckin(Agenda agenda, Consultor consultor) {
        Intent in = new Intent(getActivity(), CheckinActivity.class);
        in.putExtra("agenda", agenda);
        in.putExtra("consultor", consultor);
        startActivity(in);

        clearSelection();
    }

    //Apenas para passante, controle do checkin
    public void onAddCheckin(final Consultor consultor, final Agenda agenda) {
        //Se não tem cache, não precisar de confirmação, pois não existe dados se serão perdidos
        if ((!AppPreferences.INSTANCE.getCache_checklist().getTemCache() || agenda.getCodigoCheckin() == AppPreferences.INSTANCE.getCache_checklist().getCodigoCheckin()) &&
                (!AppPreferences.INSTANCE.getCache_solicitacao().getTemCache() || agenda.getCodigoCheckin() == AppPreferences.INSTANCE.getCache_solicitacao().getCodigoCheckin())) {
            // Unlike goToCheckin, this method replaces both caches with empty ones on every path
            // that opens the check-in, even when they matched this agenda.
            Intent in = new Intent(getActivity(), CheckinActivity.class);
            in.putExtra("agenda", agenda);
            in.putExtra("consultor", consultor);
            // Ao iniciar um novo checkin reinicia o cache
            AppPreferences.INSTANCE.setCache_checklist(new ChecklistCache());
            AppPreferences.INSTANCE.setCache_solicitacao(new SolicitacoesCache());
            startActivity(in);
            return;
        }

        // The caches hold data for another check-in, so the user must confirm; Não leaves the
        // caches untouched.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle("Atenção");
        builder.setMessage("Se você criar um novo checkin os dados guardados do checkin anterior serão perdidos. Deseja continuar?");
        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent in = new Intent(getActivity(), CheckinActivity.class);
                in.putExtra("agenda", agenda);
                in.putExtra("consultor", consultor);
                AppPreferences.INSTANCE.setCache_checklist(new ChecklistCache());
                AppPreferences.INSTANCE.setCache_solicitacao(new SolicitacoesCache());
                startActivity(in);
            }
        });

        builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Supplies the board date that the walk-in check compares with today.
     */
    public interface DataQuadroAgendamentoListener {
        Date getDataAgenda();
    }

    /**
     * Serializes the booking with Gson, using DateSerializer for Date and StatusUsuarioSerializer
     * for StatusUsuario, and saves the JSON through PreferenceHelper; any exception is printed and
     * the booking is not saved.
     */
    public void adicionarClienteAgenda(Agendamento agendamento, Consultor consultor) {
        try {
            Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateSerializer())
                    .registerTypeAdapter(StatusUsuario.class, new StatusUsuarioSerializer()).create();
            PreferenceHelper.setAgendamentoPassante(getActivity(), gson.toJson(agendamento));
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
