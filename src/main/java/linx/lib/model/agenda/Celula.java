/*
 * Holds the oficina check-in Agenda entries of one schedule cell and moves them between Android
 * components as a Parcelable. Three static factories each build a cell with one placeholder
 * Agenda. The placeholder has blank codes, vehicle and plate, check-in 0, is not selectable and
 * not imported, and spans the given date and start and end times. The factories differ only in
 * client name, colors and the clickable flag. Callers read entries through an unmodifiable view
 * and add them through addAgenda.
 */
package linx.lib.model.agenda;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import linx.lib.model.oficina.checkin.Agenda;

public class Celula implements Parcelable {

    /**
     * Initialized here so the Parcel constructor can fill it with readTypedList, which needs an
     * existing list.
     */
    private List<Agenda> agendas = new ArrayList<Agenda>();

    public Celula() {
        /**
         * Construtor padrão.
         */
    }

    public Celula(final List<Agenda> agendas) {
        this();
        // Keeps the caller's list itself, so later changes on either side are shared; a null list
        // makes addAgenda and containsAgenda throw.
        this.agendas = agendas;
    }

    public Celula(final Parcel in) {
        this();
        in.readTypedList(agendas, Agenda.CREATOR);
    }

    /**
     * Clickable blank slot with a white fill and a black border.
     */
    public static Celula createEmptyCelula(final Date dataAgendada, final Date horaEntrada, final Date horaSaida) throws ParseException {
        final Agenda agenda = new Agenda();
        agenda.setCodigoAgenda("");
        agenda.setCodigoCheckin(0);
        agenda.setVeiculo("");
        agenda.setPlacaVeiculo("");
        agenda.setNomeCliente("");
        agenda.setCorStatus("#FFFFFF");
        agenda.setCorBordaStatus("#000000");
        agenda.setSelecionavel(false);
        agenda.setDataAgenda(dataAgendada);
        agenda.setHoraAgenda(horaEntrada);
        agenda.setHoraFimAgenda(horaSaida);
        agenda.setImportado(false);
        agenda.setClicavel(true);

        final Celula celula = new Celula();
        celula.addAgenda(agenda);
        return celula;
    }

    /**
     * Same placeholder as createEmptyCelula, but with clicks disabled.
     */
    public static Celula createCelulaNaoClicavel(final Date dataAgendada, final Date horaEntrada, final Date horaSaida) {
        final Agenda agenda = new Agenda();
        agenda.setCodigoAgenda("");
        agenda.setCodigoCheckin(0);
        agenda.setVeiculo("");
        agenda.setPlacaVeiculo("");
        agenda.setNomeCliente("");
        agenda.setCorStatus("#FFFFFF");
        agenda.setCorBordaStatus("#000000");
        agenda.setSelecionavel(false);
        agenda.setDataAgenda(dataAgendada);
        agenda.setHoraAgenda(horaEntrada);
        agenda.setHoraFimAgenda(horaSaida);
        agenda.setImportado(false);
        agenda.setClicavel(false);

        final Celula celula = new Celula();
        celula.addAgenda(agenda);
        return celula;
    }

    /**
     * Walk-in slot: client name "PASSANTE", a light grey fill and a dark grey border, and still
     * clickable.
     */
    public static Celula createCelulaPassante(final Date dataAgendada, final Date horaEntrada, final Date horaSaida) {
        final Agenda agenda = new Agenda();
        agenda.setCodigoAgenda("");
        agenda.setCodigoCheckin(0);
        agenda.setVeiculo("");
        agenda.setPlacaVeiculo("");
        agenda.setNomeCliente("PASSANTE");
        agenda.setCorStatus("#f9f9f9");
        agenda.setCorBordaStatus("#444444");
        agenda.setSelecionavel(false);
        agenda.setDataAgenda(dataAgendada);
        agenda.setHoraAgenda(horaEntrada);
        agenda.setHoraFimAgenda(horaSaida);
        agenda.setImportado(false);
        agenda.setClicavel(true);

        final Celula celula = new Celula();
        celula.addAgenda(agenda);
        return celula;
    }

    public List<Agenda> getAgendas() {
        // The view blocks changes through the returned list but still reflects entries added later
        // with addAgenda.
        return (Collections.unmodifiableList(agendas));
    }

    public void addAgenda(final Agenda agenda) {
        this.agendas.add(agenda);
    }

    /**
     * Stops at the first Agenda whose contains accepts the search text; an empty cell always gives
     * false.
     */
    public boolean containsAgenda(final String pesquisa) {

        boolean existe = false;

        for (final Agenda agenda : agendas) {

            if (agenda.contains(pesquisa)) {
                existe = true;
                break;
            }
        }

        return existe;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flag) {
        // Written with writeTypedList to match readTypedList with Agenda.CREATOR in the Parcel
        // constructor.
        parcel.writeTypedList(agendas);
    }

    @Override
    public String toString() {
        return "Celula [agendas=" + agendas + "]";
    }

    /**
     * {@link Creator} de <code>Celula</code>.
     */
    public static final Parcelable.Creator<Celula> CREATOR = new Parcelable.Creator<Celula>() {

        @Override
        public Celula[] newArray(int size) {
            return (new Celula[size]);
        }

        @Override
        public Celula createFromParcel(final Parcel in) {
            return (new Celula(in));
        }
    };
}
