/*
 * Reads one service entry of an order from an org.json JSONObject in which every property is
 * optional, so each absent key leaves its reference field null. Nine scalar properties are read as
 * strings and the two totals as numbers. The Reclamacoes and FormasPagamento arrays are converted
 * element by element into Reclamacao and FormaPagamento objects through their JSONObject
 * constructors. The four part and service discount amounts and percentages are never read from
 * JSON and stay 0.0 until their setters run. There is no JSON writer, and toString is the only
 * output form.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.ordemServico.valorizacaoOs.Reclamacao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemServicoOs {
	private String                       	 tipoServico;
	private List<Reclamacao>                 reclamacoes;
	private List<FormaPagamento>             formasPagamento;
	private String                           franquia;
	private String                           adicional;
	private String                           issRetido;
	private String                           inssRetido;
	private String                           icmsRetido;
	private String                           icmsComDesconto;
	private String				             pisCofins;
	private String				             ipi;
	/**
	 * These four are primitive doubles, so unlike the two Double totals they cannot be null. The
	 * JSON constructor never assigns them, so they hold 0.0 until setVlrDescPeca, setPrcDescPeca,
	 * setVlrDescServico or setPrcDescServico is called.
	 */
	private double  			             vlrDescPeca;
	private double				             prcDescPeca;
	/**
	 * Null when TotalValorPeca is absent from the JSON, which keeps a missing total distinct from
	 * 0.0; totalValorServico behaves the same way.
	 */
	private Double				             totalValorPeca;
	private double				             vlrDescServico;
	private double				             prcDescServico;
	private Double				             totalValorServico;
	
	/**
	 * The first three names are private and usable only inside ItemServicoOs, while the remaining
	 * ten are public constants that code elsewhere can refer to.
	 */
	public static class ItemServicoOsKeys{
		private static final String TIPO_SERVICO          =  "TipoServico";
		private static final String RECLAMACOES			  =  "Reclamacoes";
		private static final String FORMAS_PAGAMENTO      =  "FormasPagamento";
		public  static final String FRANQUIA              =  "Franquia";
		public  static final String ADICIONAL             =  "Adicional";
		public  static final String ISS_RETIDO            =  "IssRetido";
		public  static final String INSS_RETIDO           =  "InssRetido";
		public  static final String ICMS_RETIDO           =  "IcmsRetido";
		public  static final String ICMS_COM_DESCONTO     =  "IcmsComDesconto";
		public  static final String PIS_COFINS            =  "PisCofins";
		public  static final String IPI                   =  "Ipi";
		public  static final String TOTAL_VALOR_PECA      =  "TotalValorPeca";
		public  static final String TOTAL_VALOR_SERVICO   =  "TotalValorServico";
    }
	
	/**
	 * Checks only whether each key is present, never that it must be, so an empty JSONObject
	 * yields an instance with all reference fields null and all primitive doubles 0.0. A present
	 * value of the wrong kind still throws JSONException, from getDouble for the totals or from
	 * getJSONObject inside the array setters.
	 */
	public ItemServicoOs(JSONObject json) throws JSONException{
		if(json.has(ItemServicoOsKeys.TIPO_SERVICO        )) setTipoServico(json.getString(ItemServicoOsKeys.TIPO_SERVICO));
	    if(json.has(ItemServicoOsKeys.RECLAMACOES         )) {
            // optJSONArray returns null instead of throwing when the value is not an array, e.g.
            // Reclamacoes given as a string. Such a value is skipped and reclamacoes stays null,
            // rather than failing the whole parse.
            JSONArray jsonReclacoes = json.optJSONArray(ItemServicoOsKeys.RECLAMACOES);
            if(jsonReclacoes != null) {
                setReclamacoes(jsonReclacoes);
            }
        }
	    if(json.has(ItemServicoOsKeys.FORMAS_PAGAMENTO    )) {
            JSONArray jsonFormasPagto = json.optJSONArray(ItemServicoOsKeys.FORMAS_PAGAMENTO);
            if(jsonFormasPagto != null){
                setFormasPagamento(jsonFormasPagto);
            }
        }
	    if(json.has(ItemServicoOsKeys.FRANQUIA            )) setFranquia(json.getString(ItemServicoOsKeys.FRANQUIA));
	    if(json.has(ItemServicoOsKeys.ADICIONAL           )) setAdicional(json.getString(ItemServicoOsKeys.ADICIONAL));
	    if(json.has(ItemServicoOsKeys.ISS_RETIDO          )) setIssRetido(json.getString(ItemServicoOsKeys.ISS_RETIDO));
	    if(json.has(ItemServicoOsKeys.INSS_RETIDO         )) setInssRetido(json.getString(ItemServicoOsKeys.INSS_RETIDO));
	    if(json.has(ItemServicoOsKeys.ICMS_RETIDO         )) setIcmsRetido(json.getString(ItemServicoOsKeys.ICMS_RETIDO));
	    if(json.has(ItemServicoOsKeys.ICMS_COM_DESCONTO   )) setIcmsComDesconto(json.getString(ItemServicoOsKeys.ICMS_COM_DESCONTO));
	    if(json.has(ItemServicoOsKeys.PIS_COFINS          )) setPisCofins(json.getString(ItemServicoOsKeys.PIS_COFINS));
	    if(json.has(ItemServicoOsKeys.IPI                 )) setIpi(json.getString(ItemServicoOsKeys.IPI));
	    if(json.has(ItemServicoOsKeys.TOTAL_VALOR_PECA    )) setTotalValorPeca(json.getDouble(ItemServicoOsKeys.TOTAL_VALOR_PECA));
	    if(json.has(ItemServicoOsKeys.TOTAL_VALOR_SERVICO )) setTotalValorServico(json.getDouble(ItemServicoOsKeys.TOTAL_VALOR_SERVICO));
	}


	public String getTipoServico() {
		return tipoServico;
	}

	public void setTipoServico(String tipoServico) {
		this.tipoServico = tipoServico;
	}

	public List<Reclamacao> getReclamacoes() {
		return reclamacoes;
	}


	public void setReclamacoes(List<Reclamacao> reclamacoes) {
		this.reclamacoes = reclamacoes;
	}

    /**
     * Replaces the list with a new ArrayList instead of appending to it, so any earlier list is
     * dropped. Elements are converted in index order, and getJSONObject(i) throws JSONException on
     * the first element that is not an object, e.g. for [ {...}, 5 ] it throws at index 1.
     */
    private void setReclamacoes(JSONArray json) throws JSONException {
        reclamacoes = new ArrayList<>();
        for (int i = 0, l = json.length(); i < l; i++) {
            reclamacoes.add(new Reclamacao(json.getJSONObject(i)));
        }
    }

	public List<FormaPagamento> getFormasPagamento() {
		return formasPagamento;
	}

	public void setFormasPagamento(List<FormaPagamento> formasPagamento) {
		this.formasPagamento = formasPagamento;
	}

    /**
     * Unlike the complaint overload, this one is public, but it behaves the same way: a new list,
     * one FormaPagamento per element in array order, and a JSONException at the first non-object
     * element. An empty array gives an empty list, not null.
     */
    public void setFormasPagamento(JSONArray json) throws JSONException {
        formasPagamento = new ArrayList<>();
        for (int i = 0, l = json.length(); i < l; i++) {
            formasPagamento.add(new FormaPagamento(json.getJSONObject(i)));
        }
    }

	public String getFranquia() {
		return franquia;
	}

	public void setFranquia(String franquia) {
		this.franquia = franquia;
	}

	public String getAdicional() {
		return adicional;
	}

	public void setAdicional(String adicional) {
		this.adicional = adicional;
	}

	public String getIssRetido() {
		return issRetido;
	}

	public void setIssRetido(String issRetido) {
		this.issRetido = issRetido;
	}

	public String getInssRetido() {
		return inssRetido;
	}

	public void setInssRetido(String inssRetido) {
		this.inssRetido = inssRetido;
	}

	public String getIcmsRetido() {
		return icmsRetido;
	}

	public void setIcmsRetido(String icmsRetido) {
		this.icmsRetido = icmsRetido;
	}

	public String getIcmsComDesconto() {
		return icmsComDesconto;
	}

	public void setIcmsComDesconto(String icmsComDesconto) {
		this.icmsComDesconto = icmsComDesconto;
	}

	public String getPisCofins() {
		return pisCofins;
	}

	public void setPisCofins(String pisCofins) {
		this.pisCofins = pisCofins;
	}

	public String getIpi() {
		return ipi;
	}

	public void setIpi(String ipi) {
		this.ipi = ipi;
	}

	public double getVlrDescPeca() {
		return vlrDescPeca;
	}

	public void setVlrDescPeca(double vlrDescPeca) {
		this.vlrDescPeca = vlrDescPeca;
	}

	public Double getTotalValorPeca() {
		return totalValorPeca;
	}

	public void setTotalValorPeca(Double totalValorPeca) {
		this.totalValorPeca = totalValorPeca;
	}

	public double getVlrDescServico() {
		return vlrDescServico;
	}

	public void setVlrDescServico(double vlrDescServico) {
		this.vlrDescServico = vlrDescServico;
	}

	public Double getTotalValorServico() {
		return totalValorServico;
	}

	public void setTotalValorServico(Double totalValorServico) {
		this.totalValorServico = totalValorServico;
	}

	public double getPrcDescPeca() {
		return prcDescPeca;
	}

	public void setPrcDescPeca(double prcDescPeca) {
		this.prcDescPeca = prcDescPeca;
	}

	public double getPrcDescServico() {
		return prcDescServico;
	}

	public void setPrcDescServico(double prcDescServico) {
		this.prcDescServico = prcDescServico;
	}

	/**
	 * Lists print through their elements' own toString, and null fields print as the word null.
	 */
	@Override
	public String toString() {
		return "ItemServicoOs [tipoServico=" + tipoServico + ", reclamacoes="
				+ reclamacoes + ", formasPagamento=" + formasPagamento
				+ ", franquia=" + franquia + ", adicional=" + adicional
				+ ", issRetido=" + issRetido + ", inssRetido=" + inssRetido
				+ ", icmsRetido=" + icmsRetido + ", icmsComDesconto="
				+ icmsComDesconto + ", pisCofins=" + pisCofins + ", ipi=" + ipi
				+ ", prcDescPeca=" + prcDescPeca + ", vlrDescPeca=" + vlrDescPeca
				+ ", totalValorPeca=" + totalValorPeca
				+ ", prcDescServico=" + prcDescServico + ", vlrDescServico=" + vlrDescServico 
				+ ", totalValorServico=" + totalValorServico + "]";
	}
}
