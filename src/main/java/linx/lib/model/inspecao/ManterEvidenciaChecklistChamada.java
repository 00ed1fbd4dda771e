/*
 * Gathers a request payload for one checklist item: branch, service order, category, item number,
 * a file held as a string with its name, and an observation. Callers fill it through setters, then
 * toJson maps each field to a capitalized key from ManterEvidenciaChecklistChamadaKeys, nesting
 * the branch through Filial.toJsonObject.
 */
package linx.lib.model.inspecao;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public 	class ManterEvidenciaChecklistChamada {
		
	private String arquivo;
	private Filial filial;
	private int ordemServico;
	private int categoria;
	private int itemCheckList;
	private String observacao;
	private String nomeArquivo;
	
	public int getItemCheckList() {
		return itemCheckList;
	}

	public void setItemCheckList(int itemCheckList) {
		this.itemCheckList = itemCheckList;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public String getNomeArquivo() {
		return nomeArquivo;
	}

	public void setNomeArquivo(String nomeArquivo) {
		this.nomeArquivo = nomeArquivo;
	}

	public String getArquivo() {
		return arquivo;
	}

	public void setArquivo(String arquivo) {
		this.arquivo = arquivo;
	}
	
	public Filial getFilial() {
		return filial;
	}

	public void setFilial(Filial filial) {
		this.filial = filial;
	}

	public int getOrdemServico() {
		return ordemServico;
	}

	public void setOrdemServico(int ordemServico) {
		this.ordemServico = ordemServico;
	}

	public int getCategoria() {
		return categoria;
	}

	public void setCategoria(int categoria) {
		this.categoria = categoria;
	}

	/**
	 * Inner, non-static class used only as a holder of key names; PASSO is the key that carries
	 * the categoria field.
	 */
	public class ManterEvidenciaChecklistChamadaKeys {
		
		public static final String FILIAL				 	= "Filial";
		public static final String ORDEM_SERVICO 			= "OrdemServico";
		public static final String PASSO 					= "Passo";
		public static final String ITEM_CHECKLIST 			= "ItemCheckList";
		public static final String ARQUIVO 				 	= "Arquivo";
		public static final String OBSERVACAO 				 = "Observacao";
		public static final String NOME_ARQUIVO 			= "NomeArquivo";
		
	}
		
	/**
	 * filial must be set first, because its toJsonObject is called without a null check; null
	 * string fields are dropped from the object by JSONObject.put instead of being sent as null,
	 * while the int fields are always written, 0 when never set.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		
		json.put(ManterEvidenciaChecklistChamadaKeys.FILIAL, this.filial.toJsonObject());
		json.put(ManterEvidenciaChecklistChamadaKeys.ORDEM_SERVICO, this.ordemServico);
		json.put(ManterEvidenciaChecklistChamadaKeys.PASSO, this.categoria);
		json.put(ManterEvidenciaChecklistChamadaKeys.ITEM_CHECKLIST, this.itemCheckList);
		json.put(ManterEvidenciaChecklistChamadaKeys.ARQUIVO, this.arquivo);
		json.put(ManterEvidenciaChecklistChamadaKeys.NOME_ARQUIVO, this.nomeArquivo);
		json.put(ManterEvidenciaChecklistChamadaKeys.OBSERVACAO, this.observacao);
		
		return json;
	}
}
