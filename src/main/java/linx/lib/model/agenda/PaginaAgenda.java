/*
 * Holds one page of the agenda grid: a list of time labels, a list of date labels and a list of
 * cells. searchAgendaInCelula finds which cell holds a given key by asking each cell in turn. The
 * Parcel form writes and reads the three lists in that same order, rebuilding cells through
 * CelulaAgenda.CREATOR.
 */
package linx.lib.model.agenda;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PaginaAgenda implements Parcelable {
	
	public static final int NOT_FOUND = -1;
	public static final int MAX_NUM_COL = 11;
	
	private List<String> timeline;
	private List<String> datasAgenda;
	private List<CelulaAgenda> celulas;

	public static final Parcelable.Creator<PaginaAgenda> CREATOR = new Creator<PaginaAgenda>() {
		public PaginaAgenda createFromParcel(Parcel source) {
			return new PaginaAgenda(source);
		}

		public PaginaAgenda[] newArray(int size) {
			return new PaginaAgenda[size];
		}
	};

	/**
	 * Cria uma pagina vazia
	 */
	public PaginaAgenda() {
		// The lists start empty rather than null, so the getters and searchAgendaInCelula work on
		// a new page.
		timeline = new ArrayList<String>();
		datasAgenda = new ArrayList<String>();
		celulas = new ArrayList<CelulaAgenda>();
	}

	/**
	 * A timeline de horario
	 */
	public List<String> getTimeline() {
		return timeline;
	}

	/**
	 * Seta a timeline de horarios
	 */
	public void setTimeline(List<String> timeline) {
		this.timeline = timeline;
	}

	/**
	 * Retorna a timeline de datas
	 */
	public List<String> getDatasAgenda() {
		return datasAgenda;
	}

	/**
	 * Seta a timeline de datas
	 */
	public void setDatasAgenda(List<String> datasAgenda) {
		this.datasAgenda = datasAgenda;
	}

	/**
	 * Retorna a lista de celulas
	 */
	public List<CelulaAgenda> getCelulas() {
		return celulas;
	}

	/**
	 * Seta a lista de celulas
	 */
	public void setCelulas(List<CelulaAgenda> celulas) {
		this.celulas = celulas;
	}
	
	/**
	 * Linear scan that returns the first matching index, so if cells 2 and 5 both hold the key, 2
	 * is returned; an empty cell list or no match gives NOT_FOUND (-1).
	 */
	public int searchAgendaInCelula(String chave) {
		for (int i = 0; i < celulas.size(); i++) {
			if (celulas.get(i).containsAgenda(chave)) {
				return i;
			}
		}

		return NOT_FOUND;
	}

	public PaginaAgenda(Parcel in) {
		// The lists are read back in the order writeToParcel writes them; swapping two of them
		// would load dates as times or fail on the cell list.
		timeline = new ArrayList<String>();
		in.readStringList(timeline);

		datasAgenda = new ArrayList<String>();
		in.readStringList(datasAgenda);

		celulas = new ArrayList<CelulaAgenda>();
		in.readTypedList(celulas, CelulaAgenda.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringList(timeline);
		dest.writeStringList(datasAgenda);
		dest.writeTypedList(celulas);
	}
}
