/*
 * Holds one checkin rule configuration: a checklist item code, a description, a wear flag and its
 * associated requests. It is built either from typed values or from JSON, where the code and the
 * requests key are required, the description falls back to an empty string and the wear flag to
 * false. Each request object is parsed by SolicitacaoAssociada, so a failure there aborts this
 * item and, through ItemRegraCheckin, the whole rule.
 */
package linx.lib.model.oficina.checkin;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.solicitacao.SolicitacaoAssociada;

import lombok.Getter;
import lombok.Setter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item de regra de checkin: objeto que contém a configuração.
 */
@Getter @Setter
public class ItemRegraCheckinItem {
	private int codigoItemChecklist;
	private String descricaoItem;
	private boolean itemDesgaste;
	private List<SolicitacaoAssociada> solicitacoesAssociadas;

	/**
	 * Construtor para prover parâmetros fortemente tipados a utilizar o objeto
	 * instanciado.
	 *
	 * @param codigoItemChecklist
	 * @param descricaoItem
	 * @param itemDesgaste
	 * @param solicitacoesAssociadas
	 */
	public ItemRegraCheckinItem(int codigoItemChecklist, String descricaoItem, boolean itemDesgaste,
			List<SolicitacaoAssociada> solicitacoesAssociadas) {

		this.setCodigoItemChecklist(codigoItemChecklist);
		this.setDescricaoItem(descricaoItem);
		this.setItemDesgaste(itemDesgaste);
		this.setSolicitacoesAssociadas(solicitacoesAssociadas);

	}

	/**
	 * Construtor JSON.
	 *
	 * @param json
	 * @throws JSONException
	 */
	public ItemRegraCheckinItem(JSONObject json) throws JSONException {
		if (json.has(ItemRegraCheckinItemKeys.CODIGO_ITEM_CHECKLIST)) {
			this.setCodigoItemChecklist(json.getInt(ItemRegraCheckinItemKeys.CODIGO_ITEM_CHECKLIST));
		} else {
			throw new JSONException("Missing key: \"" + ItemRegraCheckinItemKeys.CODIGO_ITEM_CHECKLIST + "\".");
		}

		// Unlike the required keys, a missing description becomes "" so callers and toString see
		// text rather than null.
		if (json.has(ItemRegraCheckinItemKeys.DESCRICAO_ITEM)) {
			this.setDescricaoItem(json.getString(ItemRegraCheckinItemKeys.DESCRICAO_ITEM));
		} else {
			this.setDescricaoItem("");
		}

		// An absent key leaves itemDesgaste false; a value that getBoolean cannot read as a
		// boolean, such as 1, throws JSONException.
		if (json.has(ItemRegraCheckinItemKeys.ITEM_DESGASTE)) {
			this.setItemDesgaste(json.getBoolean(ItemRegraCheckinItemKeys.ITEM_DESGASTE));
		}

		if (json.has(ItemRegraCheckinItemKeys.SOLICITACOES_ASSOCIADAS)) {
			// If the key holds a non-array such as JSON null, the check passes but the list stays
			// null, not empty.
			JSONArray solicitacaoJson = json.optJSONArray(ItemRegraCheckinItemKeys.SOLICITACOES_ASSOCIADAS);
			if (solicitacaoJson != null) {
				this.setSolicitacoesAssociadas(solicitacaoJson);
			}
		} else {
			throw new JSONException("Missing key: \"" + ItemRegraCheckinItemKeys.SOLICITACOES_ASSOCIADAS + "\".");
		}

	}

	/**
	 * Stores the given reference as is, null included.
	 */
	public void setSolicitacoesAssociadas(List<SolicitacaoAssociada> solicitacoesAssociadas) {
		this.solicitacoesAssociadas = solicitacoesAssociadas;
	}

	/**
	 * Replaces the list with a new one in array order; each element must be a JSON object or
	 * getJSONObject throws.
	 */
	public void setSolicitacoesAssociadas(JSONArray solicitacoesAssociadas) throws JSONException {
		int length = solicitacoesAssociadas.length();
		this.solicitacoesAssociadas = new ArrayList<>();
		for (int i = 0; i < length; i++) {
			this.solicitacoesAssociadas.add(new SolicitacaoAssociada(solicitacoesAssociadas.getJSONObject(i)));
		}
	}


	@Override
	public String toString() {
		return "ItemRegraCheckinItem [codigoItemChecklist=" + codigoItemChecklist + ", descricaoItem=" + descricaoItem
				+ ", itemDesgaste=" + itemDesgaste + ", solicitacoesAssociadas=" + solicitacoesAssociadas + "]";
	}

	private static class ItemRegraCheckinItemKeys {
		public static final String CODIGO_ITEM_CHECKLIST = "CodigoItemChecklist";
		public static final String DESCRICAO_ITEM = "DescricaoItem";
		public static final String ITEM_DESGASTE = "ItemDesgaste";
		private static final String SOLICITACOES_ASSOCIADAS = "SolicitacoesAssociadas";
	}
}
