package linx.lib.model.oficina.fichaAtendimento;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Modela um consultor de venda, para ser utilizado no servico {@link CarregarStatusConsultorVenda}.
 * 
 * 
 */
public class ConsultorVenda implements Parcelable {

    /**
     * Status codes are kept as strings. setStatus only rejects null and does not restrict values
     * to these three.
     */
    public static final String DISPONIVEL = "1";
    public static final String OCUPADO = "2";
    public static final String INDISPONIVEL = "3";

    private String codigoConsultorVenda;
    private String nomeConsultorVenda;
    private String status;
    private int totalAtendimentos;

    /**
     * Construtor padrao.
     */
    public ConsultorVenda() {}

    /**
     * Construtor para montar o objeto atraves de um JSONObject.
     * 
     * @param jsonObject
     * @throws Exception
     */
    public ConsultorVenda(JSONObject jsonObject) throws Exception {
        // Input keys are capitalized, but toJsonObject writes lowercase keys. Output from
        // toJsonObject cannot be read back through this constructor.
        this.setCodigoConsultorVenda(jsonObject.getString("CodigoConsultorVenda"));
        this.setNomeConsultorVenda(jsonObject.getString("NomeConsultorVenda"));
        this.setStatus(jsonObject.getString("Status"));
        this.setTotalAtendimentos(jsonObject.getInt("TotalAtendimentos"));
    }

    /**
     * This goes through the same setters, so the null and negative-count checks apply here too.
     */
    public ConsultorVenda(String codigo, String nome, String status, int totalAtendimentos) throws Exception {
        this.setCodigoConsultorVenda(codigo);
        this.setNomeConsultorVenda(nome);
        this.setStatus(status);
        this.setTotalAtendimentos(totalAtendimentos);
    }

    /**
     * Converte o objeto para JSON.
     * 
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // These lowercase keys differ from the capitalized keys read by the JSON constructor and
        // by CarregarStatusConsultorVenda.
        jsonObject.put("codigoConsultorVenda", this.getCodigoConsultorVenda());
        jsonObject.put("nomeConsultorVenda", this.getNomeConsultorVenda());
        jsonObject.put("status", this.getStatus());
        jsonObject.put("totalAtendimentos", this.getTotalAtendimentos());
        return jsonObject;
    }

    // =========================================================================
    //
    // _______________________________ SETERS E GETERS ________________________________
    //
    // =========================================================================

    /**
     * Codigo dp consultor de venda.
     * 
     * @return Codigo.
     */
    public String getCodigoConsultorVenda() {
        return codigoConsultorVenda;
    }

    /**
     * Seter para o codigo do consultor de venda.
     * 
     * @param codigoConsultorVenda Codigo do consultor.
     * @throws Exception
     */
    public void setCodigoConsultorVenda(String codigoConsultorVenda) throws Exception {
        // Only null is rejected. An empty string is accepted as a code.
        if (codigoConsultorVenda == null) {
            throw new Exception("Nenhum Codigo do Consultor de Venda encontrado.");
        }
        this.codigoConsultorVenda = codigoConsultorVenda;
    }

    /**
     * Nome do consultor de venda.
     * 
     * @return Nome.
     */
    public String getNomeConsultorVenda() {
        return nomeConsultorVenda;
    }

    /**
     * Seter para o nome do consultor de venda.
     * 
     * @param nomeConsultorVenda Nome do consultor.
     * @throws Exception
     */
    public void setNomeConsultorVenda(String nomeConsultorVenda) throws Exception {
        // Only null is rejected, so an empty name passes.
        if (nomeConsultorVenda == null) {
            throw new Exception("Nome do Consultor de Vendas nulo.");
        }
        this.nomeConsultorVenda = nomeConsultorVenda;
    }

    /**
     * Status do consultor de venda.
     * <p>
     * DISPONIVEL = 1;<br>
     * OCUPADO = 2;<br>
     * INDISPONIVEL = 3;
     * <p>
     * 
     * @return Status do consultor.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Seters para o status do consultor de venda.
     * <p>
     * DISPONIVEL = 1;<br>
     * OCUPADO = 2;<br>
     * INDISPONIVEL = 3;
     * <p>
     * 
     * @param status Status do consultor.
     * @throws Exception
     */
    public void setStatus(String status) throws Exception {
        // Only null is rejected. Any other string, not just "1", "2" or "3", is stored.
        if (status == null) {
            throw new Exception("Nenhum Status encontrado.");
        }
        this.status = status;
    }

    /**
     * Total de atendimentos do consultor de venda.
     * 
     * @return Total de atendimentos.
     */
    public int getTotalAtendimentos() {
        return totalAtendimentos;
    }

    /**
     * Seter para o total de atendimentos do consultor de venda.
     * 
     * @param totalAtendimentos Total de atendimentos.
     * @throws Exception
     */
    public void setTotalAtendimentos(int totalAtendimentos) throws Exception {
        // Zero is allowed, and only negative totals are rejected.
        if (totalAtendimentos < 0) {
            throw new Exception("Total de Atendimentos menor do que zero.");
        }
        this.totalAtendimentos = totalAtendimentos;
    }

    // =========================================================================
    //
    // _______________________________ PARCELABLE ____________________________________
    //
    // =========================================================================

    public ConsultorVenda(Parcel parcel) {
        // Reads the fields directly, bypassing the setter checks. The read order must match
        // writeToParcel exactly, or the fields get swapped.
        this.codigoConsultorVenda = parcel.readString();
        this.nomeConsultorVenda = parcel.readString();
        this.status = parcel.readString();
        this.totalAtendimentos = parcel.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the read order in ConsultorVenda(Parcel). Adding
        // a field means changing both.
        dest.writeString(codigoConsultorVenda);
        dest.writeString(nomeConsultorVenda);
        dest.writeString(status);
        dest.writeInt(totalAtendimentos);
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays from a Parcel, and it must be a
     * public static field named CREATOR.
     */
    public static final Parcelable.Creator<ConsultorVenda> CREATOR = new Parcelable.Creator<ConsultorVenda>() {
        @Override
        public ConsultorVenda[] newArray(int size) {
            return new ConsultorVenda[size];
        }

        @Override
        public ConsultorVenda createFromParcel(Parcel parcel) {
            return new ConsultorVenda(parcel);
        }
    };

    @Override
    public String toString() {
        return "ConsultorVenda [codigoConsultorVenda=" + codigoConsultorVenda + ", nomeConsultorVenda=" + nomeConsultorVenda
                + ", status=" + status + ", totalAtendimentos=" + totalAtendimentos + "]";
    }
}
