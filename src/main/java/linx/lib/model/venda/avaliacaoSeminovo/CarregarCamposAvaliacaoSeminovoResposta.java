/*
 * Turns the JSON reply of the used-vehicle evaluation field-loading operation into lists of
 * vehicle types, vehicle components, component condition grades and checklist items, plus a
 * Resposta status, and writes them back out as JSON. The JSON constructor reads each array, builds
 * one model object per element, passes each finished list to its checking setter, and then builds
 * the Resposta from its error code and messages. toJsonObject goes the other way with the same key
 * names from the nested Keys class, so each entry round-trips as a code and description pair. The
 * grade list gains a leading blank entry on every parse.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.checklist.ItemChecklist;
import linx.lib.model.general.Resposta;
import linx.lib.model.oficina.veiculo.TipoVeiculo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarregarCamposAvaliacaoSeminovoResposta {

	public static final String NOME_OPERACAO = "carregarCamposAvaliacaoSeminovoResposta";
	public static final int VALIDADE_OPERACAO = 10;

	// Lista de Componentes do Veículo
	private List<ComponenteVeiculo> componentesVeiculo;

	// Lista de Notas do Componente do Veículo
	private List<NotaComponenteVeiculo> notasComponenteVeiculo;

	// Lista de Tipos de Veículo
	private List<TipoVeiculo> tiposVeiculo;

	// Lista de Itens do Checklist
	private List<ItemChecklist> itensChecklist;

	/**
	 * Status of the reply; setResposta refuses null, so once set it stays non-null.
	 */
	private Resposta resposta;

	/**
	 * Leaves every list and the Resposta null, and toJsonObject needs all five set first, since it
	 * calls size() on each list and toJsonObject on the Resposta.
	 */
	public CarregarCamposAvaliacaoSeminovoResposta() {

	}

	/**
	 * The four array keys and the Resposta key must all be present, because org.json's
	 * getJSONArray and getJSONObject throw JSONException when a key is missing or holds a value of
	 * another type. An empty array yields an empty list, apart from the blank entry the grade list
	 * always gets.
	 */
	public CarregarCamposAvaliacaoSeminovoResposta(JSONObject _json)
			throws JSONException, Exception {

		JSONArray tiposVeiculos = _json
				.getJSONArray(CarregarCamposAvaliacaoSeminovoRespostaKeys.TIPOS_VEICULOS);
		JSONArray componentesVeiculo = _json
				.getJSONArray(CarregarCamposAvaliacaoSeminovoRespostaKeys.COMPONENTES_VEICULO);
		JSONArray notasComponenteVeiculo = _json
				.getJSONArray(CarregarCamposAvaliacaoSeminovoRespostaKeys.NOTAS_COMPONENTE_VEICULO);
		JSONArray itensChecklist = _json
				.getJSONArray(CarregarCamposAvaliacaoSeminovoRespostaKeys.ITENS_CHECKLIST);

		JSONArray mensagens;

		JSONObject respostaObject = _json
				.getJSONObject(CarregarCamposAvaliacaoSeminovoRespostaKeys.RESPOSTA);

		JSONObject tipoVeiculoObject;
		JSONObject componenteVeiculosObject;
		JSONObject notasComponenteVeiculoObject;
		JSONObject itensChecklistObject;

		if (tiposVeiculos != null) {
			tiposVeiculos = _json
					.getJSONArray(CarregarCamposAvaliacaoSeminovoRespostaKeys.TIPOS_VEICULOS);
		}
		if (componentesVeiculo != null) {
			componentesVeiculo = _json
					.getJSONArray(CarregarCamposAvaliacaoSeminovoRespostaKeys.COMPONENTES_VEICULO);
		}
		if (notasComponenteVeiculo != null) {
			notasComponenteVeiculo = _json
					.getJSONArray(CarregarCamposAvaliacaoSeminovoRespostaKeys.NOTAS_COMPONENTE_VEICULO);
		}
		if (itensChecklist != null) {
			itensChecklist = _json
					.getJSONArray(CarregarCamposAvaliacaoSeminovoRespostaKeys.ITENS_CHECKLIST);
		}

		JSONObject tipoVeiculo;
		JSONObject componenteVeiculos;
		JSONObject notaComponenteVeiculo;
		JSONObject itemChecklist;

		if (tiposVeiculos != null) {
			List<TipoVeiculo> tiposVeiculosList = new ArrayList<TipoVeiculo>();

			for (int i = 0; i < tiposVeiculos.length(); i++) {
				tipoVeiculo = new JSONObject();
				tipoVeiculoObject = tiposVeiculos.getJSONObject(i);

				// Each element first goes to the TipoVeiculo JSON constructor, and the setters
				// then store this element's description as a string and its code as an int. A code
				// that getInt cannot read as a number makes the whole parse throw JSONException.
				TipoVeiculo tipoVeic = new TipoVeiculo(tipoVeiculoObject);
				tipoVeic.setDescricaoTipoVeiculo(tipoVeiculoObject
						.getString(CarregarCamposAvaliacaoSeminovoRespostaKeys.DESCRICAO_TIPO_VEICULO));
				tipoVeic.setCodigoTipoVeiculo(tipoVeiculoObject
						.getInt(CarregarCamposAvaliacaoSeminovoRespostaKeys.CODIGO_TIPO_VEICULO));

				tiposVeiculosList.add(tipoVeic);
			}

			// setTiposVeiculo throws only on null, which this freshly built list never is, so an
			// empty array still stores an empty list.
			this.setTiposVeiculo(tiposVeiculosList);
		}
		if (componentesVeiculo != null) {
			List<ComponenteVeiculo> componenteVeiculosList = new ArrayList<ComponenteVeiculo>();

			for (int i = 0; i < componentesVeiculo.length(); i++) {
				componenteVeiculos = new JSONObject();
				componenteVeiculosObject = componentesVeiculo
						.getJSONObject(i);

				// ComponenteVeiculo(JSONObject) already reads these same two key strings, so the
				// setters below store the same code and description again, both as strings.
				ComponenteVeiculo componenteVeic = new ComponenteVeiculo(
						componenteVeiculosObject);
				componenteVeic
						.setDescricaoComponenteVeiculo(componenteVeiculosObject
								.getString(CarregarCamposAvaliacaoSeminovoRespostaKeys.DESCRICAO_COMPONENTE_VEICULO));
				componenteVeic
						.setCodigoComponenteVeiculo(componenteVeiculosObject
								.getString(CarregarCamposAvaliacaoSeminovoRespostaKeys.CODIGO_COMPONENTE_VEICULO));

				componenteVeiculosList.add(componenteVeic);
			}

			this.setComponenteVeiculos(componenteVeiculosList);
		}
		if (notasComponenteVeiculo != null) {
			List<NotaComponenteVeiculo> notasComponenteVeiculoList = new ArrayList<NotaComponenteVeiculo>();

			// A blank grade with code "0" and an empty description always goes first, so the list
			// has one more entry than the array. For example, an array of 3 grades gives 4
			// entries, with the JSON grades at indexes 1 to 3.
			NotaComponenteVeiculo notaZero = new NotaComponenteVeiculo();
			notaZero.setCodigoNotaEstadoConservacao(String.valueOf(0));
			notaZero.setDescricaoNotaEstadoConservacao("");

			notasComponenteVeiculoList.add(notaZero);

			for (int i = 0; i < notasComponenteVeiculo.length(); i++) {
				notaComponenteVeiculo = new JSONObject();
				notasComponenteVeiculoObject = notasComponenteVeiculo
						.getJSONObject(i);

				// The code and description are read here as strings and override whatever the
				// NotaComponenteVeiculo constructor stored for them.
				NotaComponenteVeiculo notaComponenteVeic = new NotaComponenteVeiculo(
						notasComponenteVeiculoObject);
				notaComponenteVeic
						.setDescricaoNotaEstadoConservacao(notasComponenteVeiculoObject
								.getString(CarregarCamposAvaliacaoSeminovoRespostaKeys.DESCRICAO_NOTA_COMPONENTE_VEICULO));
				notaComponenteVeic
						.setCodigoNotaEstadoConservacao(notasComponenteVeiculoObject
								.getString(CarregarCamposAvaliacaoSeminovoRespostaKeys.CODIGO_NOTA_COMPONENTE_VEICULO));

				notasComponenteVeiculoList.add(notaComponenteVeic);
			}

			this.setNotasComponenteVeiculo(notasComponenteVeiculoList);
		}

		if (itensChecklist != null) {
			List<ItemChecklist> itensChecklistList = new ArrayList<ItemChecklist>();

			for (int i = 0; i < itensChecklist.length(); i++) {
				itemChecklist = new JSONObject();
				itensChecklistObject = itensChecklist.getJSONObject(i);

				// The item's code and description come from this element as strings, set after the
				// ItemChecklist constructor has run on it.
				ItemChecklist itemChecklis = new ItemChecklist(
						itensChecklistObject);
				itemChecklis
						.setDescricaoItemChecklist(itensChecklistObject
								.getString(CarregarCamposAvaliacaoSeminovoRespostaKeys.DESCRICAO_ITEM_CHECKLIST));
				itemChecklis
						.setCodigoItemChecklist(itensChecklistObject
								.getString(CarregarCamposAvaliacaoSeminovoRespostaKeys.CODIGO_ITEM_CHECKLIST));

				itensChecklistList.add(itemChecklis);
			}

			this.setItensChecklist(itensChecklistList);
		}

		// The Resposta needs an array of message strings and an integer under the literal key
		// "Erro", which has no constant in the Keys class. Messages are copied in array order.
		if (respostaObject != null) {
			mensagens = respostaObject
					.getJSONArray(CarregarCamposAvaliacaoSeminovoRespostaKeys.MENSAGENS);
			int erro = respostaObject.getInt("Erro");

			Resposta resposta = new Resposta();
			resposta.setErro(erro);

			if (mensagens != null) {
				ArrayList<String> mensagensRespostaList = new ArrayList<String>();

				for (int i = 0; i < mensagens.length(); i++) {
					mensagensRespostaList.add(mensagens.getString(i));
				}

				resposta.setMensagens(mensagensRespostaList);
			}

			this.setResposta(resposta);
		}
	}

	/**
	 * Getters return the stored list itself, so changes made through it show up in this object.
	 */
	public Resposta getResposta() {
		return resposta;
	}

	public List<TipoVeiculo> getTiposVeiculo() {
		return tiposVeiculo;
	}

	public List<ComponenteVeiculo> getComponentesVeiculo() {
		return componentesVeiculo;
	}

	/**
	 * Unlike setComponenteVeiculos below, this stores null without complaint; both setters write
	 * the same field.
	 */
	public void setComponentesVeiculo(
			List<ComponenteVeiculo> componentesVeiculo) {
		this.componentesVeiculo = componentesVeiculo;
	}

	public List<NotaComponenteVeiculo> getNotasComponenteVeiculo() {
		return notasComponenteVeiculo;
	}

	public List<ItemChecklist> getItensChecklist() {
		return itensChecklist;
	}

	/**
	 * Refuses null with a plain Exception carrying a message, so this setter cannot clear the
	 * Resposta.
	 */
	public void setResposta(Resposta resposta) throws Exception {
		if (resposta == null) {
			throw new Exception("Nenhuma Resposta Encontrada.");
		}

		this.resposta = resposta;
	}

	/**
	 * Each list setter below throws a plain Exception with a message on null. Otherwise it keeps
	 * the caller's list itself, so later changes to that list show through the getters.
	 */
	public void setTiposVeiculo(List<TipoVeiculo> tiposVeiculo)
			throws Exception {
		if (tiposVeiculo == null) {
			throw new Exception("Nenhum Tipo Veículo Encontrado.");
		}
		this.tiposVeiculo = tiposVeiculo;
	}

	public void setComponenteVeiculos(
			List<ComponenteVeiculo> componentesVeiculo) throws Exception {
		if (componentesVeiculo == null) {
			throw new Exception("Nenhum Componente Veículo Encontrado.");
		}
		this.componentesVeiculo = componentesVeiculo;
	}

	public void setNotasComponenteVeiculo(
			List<NotaComponenteVeiculo> notasComponenteVeiculo)
			throws Exception {
		if (notasComponenteVeiculo == null) {
			throw new Exception("Nenhuma Nota encontrada.");
		}
		this.notasComponenteVeiculo = notasComponenteVeiculo;
	}

	public void setItensChecklist(List<ItemChecklist> itensChecklist)
			throws Exception {
		if (itensChecklist == null) {
			throw new Exception("Nenhum Item Checklist Encontrado.");
		}
		this.itensChecklist = itensChecklist;
	}

	/**
	 * All four lists and the Resposta must be set. Each list is cast to ArrayList, so another List
	 * type throws ClassCastException, and a null list or a null Resposta throws
	 * NullPointerException.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject obj = new JSONObject();

		JSONArray tiposVeiculo = new JSONArray();
		JSONArray componentesVeiculo = new JSONArray();
		JSONArray notasComponenteVeiculo = new JSONArray();
		JSONArray itensChecklist = new JSONArray();

		Resposta resposta = this.getResposta();

		ArrayList<TipoVeiculo> tiposVeiculoList = (ArrayList<TipoVeiculo>) this
				.getTiposVeiculo();
		ArrayList<ComponenteVeiculo> componentesVeiculoList = (ArrayList<ComponenteVeiculo>) this
				.getComponentesVeiculo();
		ArrayList<NotaComponenteVeiculo> notasComponenteVeiculoList = (ArrayList<NotaComponenteVeiculo>) this
				.getNotasComponenteVeiculo();
		ArrayList<ItemChecklist> itensChecklistList = (ArrayList<ItemChecklist>) this
				.getItensChecklist();

		// An empty list still produces its key, holding an empty array. Each entry is written as
		// an object with its code and description, under the keys the constructor reads.
		if (tiposVeiculoList.size() > 0) {
			for (int i = 0; i < tiposVeiculoList.size(); i++) {
				JSONObject tipoVeiculo = new JSONObject();
				tipoVeiculo.put(CarregarCamposAvaliacaoSeminovoRespostaKeys.CODIGO_TIPO_VEICULO,
						tiposVeiculoList.get(i).getCodigoTipoVeiculo());
				tipoVeiculo.put(CarregarCamposAvaliacaoSeminovoRespostaKeys.DESCRICAO_TIPO_VEICULO,
						tiposVeiculoList.get(i).getDescricaoTipoVeiculo());
				tiposVeiculo.put(tipoVeiculo);
			}
		}
		if (componentesVeiculoList.size() > 0) {
			for (int i = 0; i < componentesVeiculoList.size(); i++) {
				JSONObject componenteVeiculo = new JSONObject();
				componenteVeiculo.put(CarregarCamposAvaliacaoSeminovoRespostaKeys.CODIGO_COMPONENTE_VEICULO,
						componentesVeiculoList.get(i).getCodigoComponenteVeiculo());
				componenteVeiculo.put(CarregarCamposAvaliacaoSeminovoRespostaKeys.DESCRICAO_COMPONENTE_VEICULO,
						componentesVeiculoList.get(i).getDescricaoComponenteVeiculo());
				componentesVeiculo.put(componenteVeiculo);
			}
		}

		// The blank grade added at parse time is written out like any other, so passing this
		// output back through the JSON constructor gives a grade list that starts with two blank
		// entries.
		if (notasComponenteVeiculoList.size() > 0) {
			for (int i = 0; i < notasComponenteVeiculoList.size(); i++) {
				JSONObject notaComponenteVeiculo = new JSONObject();
				notaComponenteVeiculo.put(CarregarCamposAvaliacaoSeminovoRespostaKeys.CODIGO_NOTA_COMPONENTE_VEICULO,
						notasComponenteVeiculoList.get(i).getCodigoNotaEstadoConservacao());
				notaComponenteVeiculo.put(CarregarCamposAvaliacaoSeminovoRespostaKeys.DESCRICAO_NOTA_COMPONENTE_VEICULO,
						notasComponenteVeiculoList.get(i).getDescricaoNotaEstadoConservacao());
				notasComponenteVeiculo.put(notaComponenteVeiculo);
			}
		}

		if (itensChecklistList.size() > 0) {
			for (int i = 0; i < itensChecklistList.size(); i++) {
				JSONObject itemChecklist = new JSONObject();
				itemChecklist.put(CarregarCamposAvaliacaoSeminovoRespostaKeys.CODIGO_ITEM_CHECKLIST,
						itensChecklistList.get(i).getCodigoItemChecklist());
				itemChecklist.put(CarregarCamposAvaliacaoSeminovoRespostaKeys.DESCRICAO_ITEM_CHECKLIST,
						itensChecklistList.get(i).getDescricaoItemChecklist());
				itensChecklist.put(itemChecklist);
			}
		}

		obj.put(CarregarCamposAvaliacaoSeminovoRespostaKeys.TIPOS_VEICULOS,
				tiposVeiculo);
		obj.put(
				CarregarCamposAvaliacaoSeminovoRespostaKeys.COMPONENTES_VEICULO,
				componentesVeiculo);
		obj.put(
				CarregarCamposAvaliacaoSeminovoRespostaKeys.NOTAS_COMPONENTE_VEICULO,
				notasComponenteVeiculo);
		obj.put(CarregarCamposAvaliacaoSeminovoRespostaKeys.ITENS_CHECKLIST,
				itensChecklist);

		// The Resposta is serialized by its own toJsonObject, so its shape here is whatever that
		// method writes.
		obj.put(CarregarCamposAvaliacaoSeminovoRespostaKeys.RESPOSTA,
				resposta.toJsonObject());

		return obj;
	}

	/**
	 * JSON key names shared by the constructor and toJsonObject, so changing one changes both the
	 * expected input and the produced output. The component key strings are the same as in
	 * ComponenteVeiculoKeys.
	 */
	public static class CarregarCamposAvaliacaoSeminovoRespostaKeys {

		public static final String NOTAS_COMPONENTE_VEICULO = "NotasComponenteVeiculo";
		public static final String COMPONENTES_VEICULO = "ComponentesVeiculo";
		public static final String TIPOS_VEICULOS = "TiposVeiculos";
		public static final String ITENS_CHECKLIST = "ItensChecklist";
		public static final String RESPOSTA = "Resposta";
		public static final String MENSAGENS = "Mensagens";
		public static final String DESCRICAO_ITEM_CHECKLIST = "DescricaoItemChecklist";
		public static final String CODIGO_ITEM_CHECKLIST = "CodigoItemChecklist";
		public static final String DESCRICAO_COMPONENTE_VEICULO = "DescricaoComponenteVeiculo";
		public static final String CODIGO_COMPONENTE_VEICULO = "CodigoComponenteVeiculo";
		public static final String DESCRICAO_NOTA_COMPONENTE_VEICULO = "DescricaoNotaComponenteVeiculo";
		public static final String CODIGO_NOTA_COMPONENTE_VEICULO = "CodigoNotaComponenteVeiculo";
		public static final String DESCRICAO_TIPO_VEICULO = "DescricaoTipoVeiculo";
		public static final String CODIGO_TIPO_VEICULO = "CodigoTipoVeiculo";

	}

}
