/*
 * Gathers a request payload about inspection items of a service order: branch, order number,
 * check-in number, a step object of type InspecaoItens and a list of ItemInspecao. toJson writes
 * the branch, the two numbers and the step, each nested object through its own serializer; the
 * item list is kept only for its getter.
 */
package linx.lib.model.inspecao;

import java.util.List;

import linx.lib.model.empresaRevenda.Filial;
import linx.lib.model.ordemServico.inspecao.InspecaoItens;
import linx.lib.model.ordemServico.inspecao.ItemInspecao;

import org.json.JSONException;
import org.json.JSONObject;

public class ManterItensInspecaoChamada {

	private InspecaoItens passo;
	private int ordemServico;
	private int nroCheckin;
	private Filial filial;
	private List<ItemInspecao> itensChecklist;
	
	/**
	 * getCategoria and setCategoria read and write the passo field, which toJson sends under the
	 * key Passo.
	 */
	public InspecaoItens getCategoria() {
		return passo;
	}

	public void setCategoria(InspecaoItens passo) {
		this.passo = passo;
	}

	public int getOrdemServico() {
		return ordemServico;
	}

	public void setOrdemServico(int ordemServico) {
		this.ordemServico = ordemServico;
	}

	public int getNroCheckin() {
		return nroCheckin;
	}

	public void setNroCheckin(int nroCheckin) {
		this.nroCheckin = nroCheckin;
	}

	public Filial getFilial() {
		return filial;
	}

	public void setFilial(Filial filial) {
		this.filial = filial;
	}

	public List<ItemInspecao> getItensChecklist() {
		return itensChecklist;
	}

	public void setItensChecklist(List<ItemInspecao> itensChecklist) {
		this.itensChecklist = itensChecklist;
	}

	private static class ManterPassoKeys {
		private static final String FILIAL 		 		 = "Filial";
		private static final String ORDEM_SERVICO 	 	 = "OrdemServico";
		private static final String NRO_CHECKIN 		 = "NroCheckin";
		private static final String PASSO 			 	 = "Passo";
		private static final String ITENS_CHECKLIST 	 = "ItensCheckList";
	}
		
	/**
	 * Both filial and passo must be set before this call, since their serializers are invoked
	 * without a null check.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		
		json.put(ManterPassoKeys.FILIAL, this.filial.toJsonObject());
		json.put(ManterPassoKeys.ORDEM_SERVICO, this.ordemServico);
		json.put(ManterPassoKeys.NRO_CHECKIN, this.nroCheckin);
		json.put(ManterPassoKeys.PASSO, this.passo.toJson());
		
		return json;
	}


	
}
