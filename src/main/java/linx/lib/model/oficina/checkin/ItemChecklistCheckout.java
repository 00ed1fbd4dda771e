/*
 * Parses one checkout checklist item from snake_case JSON into flags, ids, a problem code and a
 * description; every key is optional, and missing ones keep Java defaults.
 */
package linx.lib.model.oficina.checkin;

import lombok.Getter;
import lombok.Setter;

import org.json.JSONException;
import org.json.JSONObject;

@Getter @Setter
public class ItemChecklistCheckout {
	private boolean itemOk;
	private int idItemChecklist;
	private boolean itemReparar;
	private int codigoCheckin;
	private String descricao;
	private int codigoProblema;

	/**
	 * Leaves both flags false, so a new item is neither ok nor marked for repair.
	 */
	public ItemChecklistCheckout() {
	}

	public ItemChecklistCheckout(JSONObject json) throws JSONException {
		if (json.has(ItemChecklistCheckoutKeys.CODIGO_CHECKIN)) {
			this.setCodigoCheckin(json.getInt(ItemChecklistCheckoutKeys.CODIGO_CHECKIN));
		}
		if (json.has(ItemChecklistCheckoutKeys.ID_ITEM_CHECKLIST)) {
			this.setIdItemChecklist(json.getInt(ItemChecklistCheckoutKeys.ID_ITEM_CHECKLIST));
		}
		// The flags end up exclusive: "item_ok" = "S" sets ok and clears repair, then "reparar" =
		// "S", read afterwards, overrides it, so both "S" gives itemReparar true and itemOk false.
		// Any other value, e.g. "N", changes nothing.
		if (json.has(ItemChecklistCheckoutKeys.ITEM_OK)) {
			if (json.getString(ItemChecklistCheckoutKeys.ITEM_OK).equals("S")) {
				this.setItemReparar(false);
				this.setItemOk(true);
			}
		}
		if (json.has(ItemChecklistCheckoutKeys.ITEM_REPARAR)) {
			if (json.getString(ItemChecklistCheckoutKeys.ITEM_REPARAR).equals("S")) {
				this.setItemOk(false);
				this.setItemReparar(true);
			}
		}
		if (json.has(ItemChecklistCheckoutKeys.CODIGO_PROBLEMA)) {
			this.setCodigoProblema(json.getInt(ItemChecklistCheckoutKeys.CODIGO_PROBLEMA));
		}
		if (json.has(ItemChecklistCheckoutKeys.DESCRICAO)) {
			this.setDescricao(json.getString(ItemChecklistCheckoutKeys.DESCRICAO));
		}
	}

	private static class ItemChecklistCheckoutKeys {
		private static final String CODIGO_CHECKIN = "nro_checkin";
		private static final String ID_ITEM_CHECKLIST = "id_itemcheck";
		private static final String ITEM_OK = "item_ok";
		private static final String ITEM_REPARAR = "reparar";
		private static final String CODIGO_PROBLEMA = "codigo_problema";
		private static final String DESCRICAO = "descricao";
	}
}
