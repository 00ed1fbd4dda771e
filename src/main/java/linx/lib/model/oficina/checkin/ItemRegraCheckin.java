/*
 * Groups checkin rule items under a numeric category. The JSON constructor requires "Categoria"
 * and "Itens" and builds each item through ItemRegraCheckinItem, whose own required keys can abort
 * the whole parse.
 */
package linx.lib.model.oficina.checkin;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item de regra de checkin final: objeto que contém a lista de itens.
 */
@Getter @Setter
public class ItemRegraCheckin {
	private int categoria;
	private List<ItemRegraCheckinItem> itens;
	
	
	/**
	 * Construtor para prover parâmetros fortemente tipados a utilizar o objeto
	 * instanciado.
	 * 
	 * @param categoria
	 * @param itens
	 */
	public ItemRegraCheckin(int categoria, List<ItemRegraCheckinItem> itens) {

		this.setCategoria(categoria);
		this.setItens(itens);

	}
	/**
	 * Construtor JSON.
	 * 
	 * @param json
	 * @throws JSONException
	 */
	public ItemRegraCheckin(JSONObject json) throws JSONException {

		if (json.has(ItemRegraCheckinKeys.CATEGORIA)) {
			this.setCategoria(json.getInt(ItemRegraCheckinKeys.CATEGORIA));
		} else {
			throw new JSONException("Missing key: \"" + ItemRegraCheckinKeys.CATEGORIA + "\".");
		}

		// A present "Itens" that is not an array, such as JSON null, passes the key check but
		// leaves itens null rather than empty.
		if (json.has(ItemRegraCheckinKeys.ITENS)) {
			JSONArray itensJson = json.optJSONArray(ItemRegraCheckinKeys.ITENS);
			if (itensJson != null) {
				this.setItens(itensJson);
			}
		} else {
			throw new JSONException("Missing key: \"" + ItemRegraCheckinKeys.ITENS + "\".");
		}
	}

	/**
	 * Keeps the caller's list reference without copying, so later changes to that list show
	 * through here.
	 */
	public void setItens(List<ItemRegraCheckinItem> itens) {
		this.itens = itens;
	}

	/**
	 * Builds a fresh list in array order, e.g. two objects give two items; a non-object element
	 * makes getJSONObject throw, leaving the partly filled list assigned.
	 */
	public void setItens(JSONArray json) throws JSONException {

		int length = json.length();

		this.itens = new ArrayList<>();

		for (int i = 0; i < length; i++) {
			this.itens.add(new ItemRegraCheckinItem(json.getJSONObject(i)));
		}

	}

	@Override
	public String toString() {
		return "ItemRegraCheckin [categoria=" + categoria + ", itens=" + itens + "]";
	}





	private static class ItemRegraCheckinKeys {
		private static final String CATEGORIA = "Categoria";
		private static final String ITENS = "Itens";
	}
}
