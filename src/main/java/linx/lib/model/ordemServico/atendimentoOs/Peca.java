/*
 * Holds one part line of a service order, built from a server JSON object and turned back into
 * JSON for sending. The constructor requires every key it reads and resets the applied quantity to
 * zero, so a freshly parsed part starts with nothing applied. Callers record progress through
 * setQuantidadeAplicada before serialising. id, ordemServ and aplicada are never read from JSON.
 */
package linx.lib.model.ordemServico.atendimentoOs;

import org.json.JSONException;
import org.json.JSONObject;

public class Peca {
	private int id;
	private String idOsCapa;
	private String ordemServ;
	/**
	 * Item number within the order, read as an integer and written back unchanged.
	 */
	private int nroItem;
	private int romaneio;
	private String produto;
	private String descrProduto;
	private int quantidade;
	/**
	 * Portion of quantidade already used. It starts at 0 after JSON parsing and is the only
	 * progress value written back.
	 */
	private int quantidadeAplicada;
	/**
	 * Boxed, so it is null after the empty constructor; the JSON constructor fills it through
	 * getDouble.
	 */
	private Double valorUnitario;
	private Double valorDescontoUnitario;
	/**
	 * Kept only in memory: neither the JSON constructor nor toJsonObject touches it.
	 */
	private boolean aplicada;
	
	public Peca () {}
	
	/**
	 * Checks keys in a fixed order and throws a JSONException naming the first absent one. getInt
	 * and getDouble also throw when a present value cannot be read as a number, so a value such as
	 * "abc" under Quantidade fails here rather than later.
	 */
	public Peca (JSONObject jsonObject) throws JSONException {
		if(jsonObject.has(PecaKeys.ID_OSCAPA)) {
			this.setIdOsCapa(jsonObject.getString(PecaKeys.ID_OSCAPA));
		} else {
			throw new JSONException("Missing key: \""+PecaKeys.ID_OSCAPA+"\".");
		}
		
		if(jsonObject.has(PecaKeys.NRO_ITEM)) {
			this.setNroItem(jsonObject.getInt(PecaKeys.NRO_ITEM));
		} else {
			throw new JSONException("Missing key: \""+PecaKeys.NRO_ITEM+"\".");
		}
		
		if(jsonObject.has(PecaKeys.ROMANEIO)) {
			this.setRomaneio(jsonObject.getInt(PecaKeys.ROMANEIO));
		} else {
			throw new JSONException("Missing key: \""+PecaKeys.ROMANEIO+"\".");
		}
		
		if(jsonObject.has(PecaKeys.PRODUTO)) {
			this.setProduto(jsonObject.getString(PecaKeys.PRODUTO));
		} else {
			throw new JSONException("Missing key: \""+PecaKeys.PRODUTO+"\".");
		}
		
		if(jsonObject.has(PecaKeys.DESCR_PRODUTO)) {
			this.setDescrProduto(jsonObject.getString(PecaKeys.DESCR_PRODUTO));
		} else {
			throw new JSONException("Missing key: \""+PecaKeys.DESCR_PRODUTO+"\".");
		}		
		
		if(jsonObject.has(PecaKeys.QUANTIDADE)) {
			this.setQuantidade(jsonObject.getInt(PecaKeys.QUANTIDADE));
		} else {
			throw new JSONException("Missing key: \""+PecaKeys.QUANTIDADE+"\".");
		}
		
		// Set to zero on every load, whatever the input holds under QuantidadeAplicada. A part
		// with Quantidade 5 therefore starts with 0 of 5 applied.
		this.setQuantidadeAplicada(0);
		
		if(jsonObject.has(PecaKeys.VLR_UNITARIO)) {
			this.setValorUnitario(jsonObject.getDouble(PecaKeys.VLR_UNITARIO));
		} else {
			throw new JSONException("Missing key: \""+PecaKeys.VLR_UNITARIO+"\".");
		}
		
		if(jsonObject.has(PecaKeys.VLR_DESC_UNITARIO)) {
			this.setValorDescontoUnitario(jsonObject.getDouble(PecaKeys.VLR_DESC_UNITARIO));
		} else {
			throw new JSONException("Missing key: \""+PecaKeys.VLR_DESC_UNITARIO+"\".");
		}
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIdOsCapa() {
		return idOsCapa;
	}

	public void setIdOsCapa(String idOsCapa) {
		this.idOsCapa = idOsCapa;
	}

	public String getOrdemServ() {
		return ordemServ;
	}

	public void setOrdemServ(String ordemServ) {
		this.ordemServ = ordemServ;
	}
	
	public int getNroItem() {
		return nroItem;
	}

	public void setNroItem(int nroItem) {
		this.nroItem = nroItem;
	}

	public int getRomaneio() {
		return romaneio;
	}

	public void setRomaneio(int romaneio) {
		this.romaneio = romaneio;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public String getDescrProduto() {
		return descrProduto;
	}

	public void setDescrProduto(String descrProduto) {
		this.descrProduto = descrProduto;
	}

	public int getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(int quantidade) {
		this.quantidade = quantidade;
	}

	public int getQuantidadeAplicada() {
		return quantidadeAplicada;
	}

	public void setQuantidadeAplicada(int quantidadeAplicada) {
		this.quantidadeAplicada = quantidadeAplicada;
	}
	
	public Double getValorUnitario() {
		return valorUnitario;
	}

	public void setValorUnitario(Double valorUnitario) {
		this.valorUnitario = valorUnitario;
	}

	public Double getValorDescontoUnitario() {
		return valorDescontoUnitario;
	}

	public void setValorDescontoUnitario(Double valorDescontoUnitario) {
		this.valorDescontoUnitario = valorDescontoUnitario;
	}

	public boolean isAplicada() {
		return aplicada;
	}

	public void setAplicada(boolean aplicada) {
		this.aplicada = aplicada;
	}

	/**
	 * Writes the header identifiers, item, product, both quantities and both unit values.
	 * ordemServ must come from a setter, because the constructor never reads it, and aplicada is
	 * not written.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put(PecaKeys.ID_OSCAPA, this.getIdOsCapa());
		jsonObject.put(PecaKeys.ORDEM_SERV, this.getOrdemServ());
		jsonObject.put(PecaKeys.NRO_ITEM, this.getNroItem());
		jsonObject.put(PecaKeys.ROMANEIO, this.getRomaneio());
		jsonObject.put(PecaKeys.DESCR_PRODUTO, this.getDescrProduto());
		jsonObject.put(PecaKeys.PRODUTO, this.getProduto());
		jsonObject.put(PecaKeys.ROMANEIO, this.getRomaneio());
		jsonObject.put(PecaKeys.QUANTIDADE_APLICADA, this.getQuantidadeAplicada());
		jsonObject.put(PecaKeys.QUANTIDADE, this.getQuantidade());
		jsonObject.put(PecaKeys.VLR_UNITARIO, this.getValorUnitario());
		jsonObject.put(PecaKeys.VLR_DESC_UNITARIO, this.getValorDescontoUnitario());
		return jsonObject;
	}
	
	@Override
	public String toString() {
		// Lists every field for logging.
		return "Peca [id=" + id + ", idOsCapa=" + idOsCapa
				+ ", ordemServ=" + ordemServ + ", nroItem=" + nroItem
				+ ", romaneio=" + romaneio + ", produto=" + produto
				+ ", descrProduto=" + descrProduto + ", quantidade="
				+ quantidade + ", quantidadeAplicada=" + quantidadeAplicada
				+ ", valorUnitario=" + valorUnitario
				+ ", valorDescontoUnitario=" + valorDescontoUnitario
				+ ", aplicada=" + aplicada + "]";
	}

	/*
	 * Private class to store the keys used to create an object from a JSONObject
	 */
	private static class PecaKeys {
		/**
		 * Key names must match the server's JSON field names exactly, including case.
		 */
		private static final String ID_OSCAPA = "IdOsCapa";
		private static final String ORDEM_SERV = "OrdemServ";
		private static final String NRO_ITEM = "NroItem";
		private static final String ROMANEIO = "Romaneio";
		private static final String PRODUTO = "Produto";
		private static final String DESCR_PRODUTO = "DescrProduto";
		private static final String QUANTIDADE = "Quantidade";
		/**
		 * Written out only; the constructor ignores it.
		 */
		private static final String QUANTIDADE_APLICADA = "QuantidadeAplicada";
		private static final String VLR_UNITARIO = "ValorUnitario";
		private static final String VLR_DESC_UNITARIO = "ValorDescontoUnitario";
	}
}
