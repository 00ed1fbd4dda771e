/*
 * Models one agenda page as a timeline, a list of consultants and a list of cells. Cells are
 * appended either ready-made or built by Celula factories from a date, start and end.
 * searchAgendaInCelula locates the cell that holds an agenda code. The page crosses Android
 * components as a Parcelable, writing and reading its three lists in one fixed order.
 */
package linx.lib.model.general;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import linx.lib.model.agenda.Celula;
import linx.lib.model.consultor.Consultor;

/**
 * <p><b>Pagina</b> é uma classe modelo para a página da agenda.
 * 
 */
public class Pagina implements Parcelable {
	
	/**
	 * Returned by searchAgendaInCelula when no cell holds the code; -1 can never be a list index.
	 */
	public static final int   NOT_FOUND  = -1;
	public static final int   MAX_NUM_COL= 11;
	private List<String>      timeline   = new ArrayList<String>();
	private List<Consultor>   consultores= new ArrayList<Consultor>();
	private List<Celula>      celulas    = new ArrayList<Celula>();
	
	public Pagina() { }
	
	/**
	 * Returns the list itself, not a copy, so a caller's changes show up in this page and in what
	 * writeToParcel sends.
	 */
	public List<String> getTimeline() {
		return timeline;
	}
	
	public void setTimeline(List<String> timeline) {
		this.timeline = timeline;
	}
	
	public List<Consultor> getConsultores() {
		return consultores;
	}
	
	public void setConsultores(List<Consultor> consultores) {
		this.consultores = consultores;
	}
	
	public List<Celula> getCelulas() {
		return celulas;
	}
	
	public void setCelulas(List<Celula> celulas) {
		this.celulas = celulas;
	}

	/**
	 * Taken from the timeline size, so five timeline labels mean five columns whatever the number
	 * of cells.
	 */
	public int getColumnsNumber() {
		return this.timeline.size();
	}
	
	public void addCelula(Celula celula) 
	{
		this.celulas.add(celula);
	}
	
	public void addEmptyCelula(Date data, Date inicio, Date fim) throws ParseException 
	{		
			this.celulas.add(Celula.createEmptyCelula(data, inicio, fim));
	}
	
	public void addCelulaNaoClicavel(Date data, Date inicio, Date fim) throws ParseException 
	{		
			this.celulas.add(Celula.createCelulaNaoClicavel(data, inicio, fim));
	}
	
	/**
	 * Scans cells in order and returns the first index whose containsAgenda accepts the code; with
	 * three cells and a match only in the last, it returns 2.
	 */
	public int searchAgendaInCelula(String codigoAgenda) {
		for (int i = 0; i < celulas.size(); i++) {
			if (celulas.get(i).containsAgenda(codigoAgenda)) return i;
		}
		return NOT_FOUND;
	}
	
	/***** PARCELABLE *****/
	public Pagina(Parcel in) {
		// Running the no-arg constructor first makes the three lists exist, since the read calls
		// below fill an existing list, and they must keep writeToParcel's order.
		this();
		in.readStringList(timeline);
		in.readTypedList(consultores, Consultor.CREATOR);
		in.readTypedList(celulas, Celula.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringList(timeline);
		dest.writeTypedList(consultores);
		dest.writeTypedList(celulas);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<Pagina> CREATOR = new Parcelable.Creator<Pagina>() {
	    public Pagina createFromParcel(Parcel in) {
	        return new Pagina(in);
	    }

	    public Pagina[] newArray(int size) {
	        return new Pagina[size];
	    }
	};
	
	@Override
	public String toString() {
		return "Pagina [timeline=" + timeline + ", consultores="
				+ consultores + ", celulas=" + celulas + "]";
	}

	
}
