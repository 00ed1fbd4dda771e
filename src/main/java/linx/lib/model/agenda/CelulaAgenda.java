/*
 * Parcelable cell for the visit agenda, holding AgendaVisita entries in a list that is read
 * through an unmodifiable view and grown through addAgenda. It mirrors Celula, but its single
 * factory takes no arguments. That factory builds one blank, unselectable entry with a white fill
 * and a black border.
 */
package linx.lib.model.agenda;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CelulaAgenda implements Parcelable {

    private List<AgendaVisita> agendas = new ArrayList<AgendaVisita>();

    public CelulaAgenda() {
        /**
         * Construtor padrão.
         */
    }

    public CelulaAgenda(final List<AgendaVisita> agendas) {
        this();
        this.agendas = agendas;
    }

    public CelulaAgenda(final Parcel in) {
        this();
        // readTypedList appends into the list made by the field initializer, in the same order
        // writeTypedList wrote the entries in writeToParcel.
        in.readTypedList(agendas, AgendaVisita.CREATOR);
    }

    public static CelulaAgenda createEmptyCelula() {

        final AgendaVisita agenda = new AgendaVisita();
        agenda.setCodigoAgenda("");
        agenda.setNomeCliente("");
        agenda.setCorStatus("#FFFFFF");
        agenda.setCorBordaStatus("#000000");        
        // The epoch (zero milliseconds) serves as the date and time of the blank entry, since no
        // real slot is passed in.
        agenda.setDataAgenda(new Date(0));
        agenda.setHoraAgenda(new Date(0));
        agenda.setSelecionavel(false);

        final CelulaAgenda celula = new CelulaAgenda();
        celula.addAgenda(agenda);

        return celula;
    }

    public List<AgendaVisita> getAgendas() {
        return (Collections.unmodifiableList(agendas));
    }

    public void addAgenda(final AgendaVisita agenda) {
        this.agendas.add(agenda);
    }

    public boolean containsAgenda(final String pesquisa) {

        boolean existe = false;

        for (final AgendaVisita agenda : agendas) {

            // Returns true on the first entry that matches; with no entries the result is false.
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
        parcel.writeTypedList(agendas);
    }

    @Override
    public String toString() {
        return "CelulaAgenda [agendas=" + agendas + "]";
    }

    /**
     * {@link Creator} de <code>CelulaAgenda</code>.
     */
    public static final Parcelable.Creator<CelulaAgenda> CREATOR = new Parcelable.Creator<CelulaAgenda>() {

        @Override
        public CelulaAgenda[] newArray(int size) {
            return (new CelulaAgenda[size]);
        }

        @Override
        public CelulaAgenda createFromParcel(final Parcel in) {
            return (new CelulaAgenda(in));
        }
    };
}
