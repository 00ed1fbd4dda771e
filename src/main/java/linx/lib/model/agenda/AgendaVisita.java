/*
 * Holds one scheduled visit and moves it between three forms: a JSON object from the server, a
 * Parcel for passing between Android components, and JSON again for output. The JSON constructor
 * checks seven required keys and parses the date and time text through ParserHelper. toJson turns
 * the dates back into text through TextFormatter. The Parcel constructor and writeToParcel share a
 * fixed field order, and they are the only path that carries status and cgcCpf. AgendasPorHorario
 * builds lists of these objects from its "Agendas" array.
 */
package linx.lib.model.agenda;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.util.Date;

import linx.lib.model.general.TipoDado;
import linx.lib.util.ParserHelper;
import linx.lib.util.TextFormatter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classe para representar um objeto de agenda.
 *
 */
public class AgendaVisita implements Parcelable {

    /**
     * status is set only by the string-argument constructor or setStatus; the JSON constructor
     * leaves it null. status and cgcCpf are never read from JSON but are carried through a Parcel.
     */
    private String codigoAgenda;
    private String nomeCliente;
    private String status;
    private String corStatus;
    private String corBordaStatus;
    private String descricaoAgenda;
    private String cgcCpf;
    private Date dataAgenda;
    private Date horaAgenda;
    private Date horaFimAgenda;
    private boolean selecionavel;

    /**
     * Status texts offered as constants; setStatus and the string constructor accept any string,
     * so nothing here limits status to these four values.
     */
    public static final String STATUS_AGENDADO = "Agendado";
    public static final String STATUS_REMARCADO = "Remarcado";
    public static final String STATUS_AUSENTE = "Ausente";
    public static final String STATUS_REALIZADO = "Realizado";
    public static int INTERVALO_AGENDA = 60;

    /**
     * Android rebuilds instances from a Parcel through this field; createFromParcel hands the
     * Parcel to the Parcel constructor, which must read fields in the order writeToParcel writes
     * them.
     */
    public static final Creator<AgendaVisita> CREATOR = new Creator<AgendaVisita>() {
        @Override
        public AgendaVisita[] newArray(int size) {
            return new AgendaVisita[size];
        }

        @Override
        public AgendaVisita createFromParcel(Parcel parcel) {
            return new AgendaVisita(parcel);
        }
    };

    /**
     * Construtor padrão de AgendaVisita
     */
    public AgendaVisita() {
        super();
    }

    /**
     * Builds a visit from text values. dataAgenda is rearranged and parsed by
     * setDataAgenda(String), and horaAgenda goes through ParserHelper.parseTime, whose
     * ParseException propagates and stops construction. corStatus, corBordaStatus and
     * horaFimAgenda stay null.
     */
    public AgendaVisita(String codigoAgenda, String nomeCliente, String dataAgenda,
                        String horaAgenda, String status, String descricaoAgenda, String cgcCpf, boolean selecionavel) throws ParseException{
        this.codigoAgenda = codigoAgenda;
        this.nomeCliente = nomeCliente;
        this.setDataAgenda(dataAgenda);
        this.setHoraAgenda(horaAgenda);
        this.status = status;
        this.descricaoAgenda = descricaoAgenda;
        this.cgcCpf = cgcCpf;
        this.selecionavel = selecionavel;
    }

    /**
     * Construtor a partir de uma representação Json
     *
     * @param json
     *            Objeto JSON no formato requerido para um objeto AgendaVisita
     * @throws JSONException
     */
    public AgendaVisita(JSONObject json) throws JSONException,
            ParseException {
        // Each key is checked before it is read, in this order, so the exception names the first
        // missing key.
        if (!json.has(AgendaKeys.CODIGO_AGENDA))
            throw new JSONException("Missing key: \"" + AgendaKeys.CODIGO_AGENDA + "\".");
        setCodigoAgenda(json.getString(AgendaKeys.CODIGO_AGENDA));

        if (!json.has(AgendaKeys.NOME_CLIENTE))
            throw new JSONException("Missing key: \"" + AgendaKeys.NOME_CLIENTE + "\".");
        setNomeCliente(json.getString(AgendaKeys.NOME_CLIENTE));

        if (!json.has(AgendaKeys.COR_STATUS))
            throw new JSONException("Missing key: \"" + AgendaKeys.COR_STATUS + "\".");
        setCorStatus(json.getString(AgendaKeys.COR_STATUS));

        if (!json.has(AgendaKeys.COR_BORDA_STATUS))
            throw new JSONException("Missing key: \"" + AgendaKeys.COR_BORDA_STATUS + "\".");
        setCorBordaStatus(json.getString(AgendaKeys.COR_BORDA_STATUS));

        if (!json.has(AgendaKeys.DESCRICAO_AGENDA))
            throw new JSONException("Missing key: \"" + AgendaKeys.DESCRICAO_AGENDA + "\".");
        setDescricaoAgenda(json.getString(AgendaKeys.DESCRICAO_AGENDA));

        if (!json.has(AgendaKeys.DATA_AGENDA))
            throw new JSONException("Missing key: \"" + AgendaKeys.DATA_AGENDA + "\".");
        // The date text must have at least three dash-separated parts; setDataAgenda(String)
        // reorders them before parsing.
        setDataAgenda(json.getString(AgendaKeys.DATA_AGENDA));

        if (!json.has(AgendaKeys.HORA_AGENDA))
            throw new JSONException("Missing key: \"" + AgendaKeys.HORA_AGENDA + "\".");
        setHoraAgenda(json.getString(AgendaKeys.HORA_AGENDA));

        // The end-time key is not read here, so horaFimAgenda stays null. Every visit built from
        // JSON is marked selectable, whatever the input holds.
        setSelecionavel(true);
    }

    public String getCodigoAgenda() {
        return codigoAgenda;
    }

    public void setCodigoAgenda(String codigoAgenda) {
        this.codigoAgenda = codigoAgenda;
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public void setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCorStatus() {
        return corStatus;
    }

    public void setCorStatus(String corStatus) {
        this.corStatus = corStatus;
    }

    public String getCorBordaStatus() {
        return corBordaStatus;
    }

    public void setCorBordaStatus(String corBordaStatus) {
        this.corBordaStatus = corBordaStatus;
    }

    public String getDescricaoAgenda() {
        return descricaoAgenda;
    }

    public void setDescricaoAgenda(String descricaoAgenda) {
        this.descricaoAgenda = descricaoAgenda;
    }

    public String getCgcCpf() {
        return cgcCpf;
    }

    public void setCgcCpf(String cgcCpf) {
        this.cgcCpf = cgcCpf;
    }

    public Date getDataAgenda() {
        return dataAgenda;
    }

    public void setDataAgenda(Date dataAgenda) {
        this.dataAgenda = dataAgenda;
    }

    public Date getHoraAgenda() {
        return horaAgenda;
    }

    public void setHoraAgenda(Date horaAgenda) {
        this.horaAgenda = horaAgenda;
    }

    /**
     * If parsing throws, the assignment is skipped, so the earlier start time is kept.
     */
    public void setHoraAgenda(String horaAgenda) throws ParseException {
        this.horaAgenda = ParserHelper.parseTime(horaAgenda);
    }

    public Date getHoraFimAgenda() {
        return horaFimAgenda;
    }

    public void setHoraFimAgenda(Date horaFimAgenda) {
        this.horaFimAgenda = horaFimAgenda;
    }

    public boolean isSelecionavel() {
        return selecionavel;
    }

    public void setSelecionavel(boolean selecionavel) {
        this.selecionavel = selecionavel;
    }

    /**
     * Obtem hora de inicio em formato de texto.
     */
    public String getFormattedHoraAgenda() {
        return TextFormatter.formatTime(getHoraAgenda());
    }

    /**
     * Obtem hora de fim em formato de texto.
     */
    public String getFormattedHoraFimAgenda() {
        return TextFormatter.formatTime(getHoraFimAgenda());
    }

    /**
     * Obtem data agendada em formato de texto.
     */
    public String getFormattedDataAgenda() {
        return TextFormatter.formatDate(getDataAgenda(), TipoDado.DATA);
    }

    /**
     * Verifica se o filtro se encaixa no contexto de nome do cliente.
     *
     * @param filter o texto de pesquisa.
     * @return True, caso tenha encontrado o filtro.
     */
    public boolean contains(String filter) {
        // Matches a substring of the client name only, ignoring case. Both sides are lower-cased
        // with the default locale and compared with String.contains, so the filter "ENT" matches
        // "Cliente" and an empty filter matches every visit.
        return this.getNomeCliente().toLowerCase().contains(filter.toLowerCase());
    }

    /**
     * Reverses the dash-separated parts, so text A-B-C is rebuilt as C/B/A and parsed as a
     * TipoDado.DATA date. Fewer than three parts throws ArrayIndexOutOfBoundsException, and any
     * parts after the third are ignored.
     */
    public void setDataAgenda(String dataAgenda) {
        String[] dataSplit = dataAgenda.split("-");
        this.dataAgenda = ParserHelper.parseDate(dataSplit[2] + "/" + dataSplit[1] + "/" + dataSplit[0], TipoDado.DATA);
    }

    public void setHoraFimAgenda(String horaFimAgenda) throws ParseException {
        // An empty string clears the end time instead of being parsed, so a blank value yields
        // null rather than a ParseException.
        if (!horaFimAgenda.isEmpty())
            this.horaFimAgenda = ParserHelper.parseTime(horaFimAgenda);
        else
            this.horaFimAgenda = null;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel carries only strings, serialized dates and one byte, with
        // no file descriptors.
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes, so changing one without the other shifts
     * every later field. A date written as null returns as null.
     */
    public AgendaVisita(Parcel source) {
        this.codigoAgenda = source.readString();
        this.nomeCliente = source.readString();
        this.status = source.readString();
        this.corStatus = source.readString();
        this.corBordaStatus = source.readString();
        this.descricaoAgenda = source.readString();
        this.cgcCpf = source.readString();
        // Dates travel as Serializable objects, so each one needs a cast back to Date.
        this.dataAgenda = (Date) source.readSerializable();
        this.horaAgenda = (Date) source.readSerializable();
        this.horaFimAgenda = (Date) source.readSerializable();
        this.selecionavel = source.readByte() != 0;
    }

    /**
     * Writes the fields under the key names the JSON constructor reads, plus the end time and the
     * selectable flag. status and cgcCpf are not written, so they do not survive a JSON round
     * trip. Dates and times go out as text from the getFormatted methods, not as Date objects.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        // JSONObject.put with a null value removes the key, so any null string field is simply
        // absent from the output.
        json.put(AgendaKeys.CODIGO_AGENDA, codigoAgenda);
        json.put(AgendaKeys.NOME_CLIENTE, nomeCliente);
        json.put(AgendaKeys.COR_STATUS, corStatus);
        json.put(AgendaKeys.COR_BORDA_STATUS, corBordaStatus);
        json.put(AgendaKeys.DESCRICAO_AGENDA, descricaoAgenda);
        json.put(AgendaKeys.DATA_AGENDA, getFormattedDataAgenda());
        json.put(AgendaKeys.HORA_AGENDA, getFormattedHoraAgenda());
        json.put(AgendaKeys.HORA_FIM_AGENDA, getFormattedHoraFimAgenda());
        json.put(AgendaKeys.SELECIONAVEL, selecionavel);
        return json;
    }

    @Override
    public void writeToParcel(Parcel destination, int flags) {
        destination.writeString(codigoAgenda);
        destination.writeString(nomeCliente);
        destination.writeString(status);
        destination.writeString(corStatus);
        destination.writeString(corBordaStatus);
        destination.writeString(descricaoAgenda);
        destination.writeString(cgcCpf);
        // A null date is written as null, so the reader always finds three values.
        destination.writeSerializable(dataAgenda);
        destination.writeSerializable(horaAgenda);
        destination.writeSerializable(horaFimAgenda);
        // Stored as one byte, 1 for true and 0 for false; the reader treats any nonzero byte as
        // true.
        destination.writeByte((byte) (selecionavel ? 1 : 0));
    }

    @Override
    public String toString() {
        return "AgendaVisita [codigoAgenda=" + codigoAgenda
                + ", nomeCliente=" + nomeCliente + ", status=" + status
                + ", corStatus=" + corStatus + ", corBordaStatus="
                + corBordaStatus + ", descricaoAgenda=" + descricaoAgenda
                + ", cgcCpf=" + cgcCpf + ", dataAgenda=" + dataAgenda
                + ", horaAgenda=" + horaAgenda + ", horaFimAgenda="
                + horaFimAgenda + ", selecionavel=" + selecionavel + "]";
    }

    /**
     * Maps fields to server key names. The names do not always match the fields: descricaoAgenda
     * uses "TipoAgenda", and the date and start time use "DataPrevista" and "HoraPrevista".
     */
    private static class AgendaKeys {
        private static final String CODIGO_AGENDA = "CodigoAgenda";
        private static final String NOME_CLIENTE = "NomeCliente";
        private static final String COR_STATUS = "CorStatus";
        private static final String COR_BORDA_STATUS = "CorBordaStatus";
        private static final String DESCRICAO_AGENDA = "TipoAgenda";
        private static final String DATA_AGENDA = "DataPrevista";
        private static final String HORA_AGENDA = "HoraPrevista";
        private static final String HORA_FIM_AGENDA = "HoraFimAgenda";
        private static final String SELECIONAVEL = "Selecionavel";
    }
}
