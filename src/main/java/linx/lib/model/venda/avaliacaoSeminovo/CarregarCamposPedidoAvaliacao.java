/*
 * Parses and rebuilds the JSON reply listing the choices for a vehicle evaluation request form:
 * required attribute names, vehicle types, fuels, brands and a Resposta status. The JSON
 * constructor turns each array into model objects and builds the Resposta from its error code and
 * messages. It puts a blank entry at the head of the type, fuel and brand lists, but not of the
 * attribute list. toJsonObject writes the four lists and the Resposta back under the same keys
 * from the nested Keys class, blank entries included. The setters here store null without any
 * check.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.Resposta;
import linx.lib.model.oficina.veiculo.TipoVeiculo;
import linx.lib.model.venda.consultaEstoque.Combustivel;
import linx.lib.model.venda.consultaEstoque.Marca;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarregarCamposPedidoAvaliacao {

	public static final String NOME_OPERACAO = "carregarCamposPedidoAvaliacao";
	public static final int VALIDADE_OPERACAO = 10;

	// Lista de Atributos Obrigatórios para Salvar o Pedido de Avaliação.
	private List<String> atributosObrigatorios;

	// Lista de Tipos de Veículos.
	private List<TipoVeiculo> tiposVeiculos;

	// Lista de Combustíveis.
	private List<Combustivel> combustiveis;

	// Lista de Marcas.
	private List<Marca> marcas;

	// Resposta da Operação.
	private Resposta resposta;

	/**
	 * Leaves all fields null, and toJsonObject needs every one of them set first.
	 */
	public CarregarCamposPedidoAvaliacao() {

	}

	/**
	 * Every array key and the Resposta key must be present, since getJSONArray and getJSONObject
	 * throw JSONException for a missing key. Required attribute names are copied as strings in
	 * array order, with no blank entry.
	 */
	public CarregarCamposPedidoAvaliacao(JSONObject _json)
			throws JSONException, Exception {

		JSONArray atributosObrigatoriosArray = _json
				.getJSONArray(CarregarCamposPedidoAvaliacaoKeys.ATRIBUTOS_OBRIGATORIOS);
		JSONArray tiposVeiculoArray = _json
				.getJSONArray(CarregarCamposPedidoAvaliacaoKeys.TIPOS_VEICULO);
		JSONArray combustiveisArray = _json
				.getJSONArray(CarregarCamposPedidoAvaliacaoKeys.COMBUSTIVEIS);
		JSONArray marcasArray = _json
				.getJSONArray(CarregarCamposPedidoAvaliacaoKeys.MARCAS);
		JSONObject respostaObj = _json
				.getJSONObject(CarregarCamposPedidoAvaliacaoKeys.RESPOSTA);
		JSONArray mensagens;

		JSONObject tipoVeiculo;
		JSONObject combustivel;
		JSONObject marca;

		if (atributosObrigatoriosArray != null) {

			List<String> atributosList = new ArrayList<String>();

			for (int i = 0; i < atributosObrigatoriosArray.length(); i++) {
				atributosList.add(atributosObrigatoriosArray.getString(i));
			}

			this.setAtributosObrigatorios(atributosList);
		}

		if (tiposVeiculoArray != null) {

			List<TipoVeiculo> tiposVeiculosList = new ArrayList<TipoVeiculo>();

			// The blank type, with code 0 and an empty description, sits at index 0. An array of 2
			// types therefore gives a list of 3, whose JSON entries start at index 1.
			TipoVeiculo tipoVeiculoEmBranco = new TipoVeiculo();
			tipoVeiculoEmBranco.setCodigoTipoVeiculo(0);
			tipoVeiculoEmBranco.setDescricaoTipoVeiculo("");
			tipoVeiculoEmBranco.setVisoesVeiculo(null);

			tiposVeiculosList.add(tipoVeiculoEmBranco);

			for (int i = 0; i < tiposVeiculoArray.length(); i++) {
				tipoVeiculo = new JSONObject();
				tipoVeiculo = tiposVeiculoArray.getJSONObject(i);

				// Each type is built from only its int code and string description. Vehicle views
				// are set to null here, and toJsonObject does not write them either.
				TipoVeiculo tipoDeVeiculo = new TipoVeiculo();
				tipoDeVeiculo
						.setCodigoTipoVeiculo(tipoVeiculo
								.getInt(CarregarCamposPedidoAvaliacaoKeys.CODIGO_TIPO_VEICULO));
				tipoDeVeiculo
						.setDescricaoTipoVeiculo(tipoVeiculo
								.getString(CarregarCamposPedidoAvaliacaoKeys.DESCRICAO_TIPO_VEICULO));
				tipoDeVeiculo.setVisoesVeiculo(null);

				tiposVeiculosList.add(tipoDeVeiculo);
			}

			this.setTiposVeiculos(tiposVeiculosList);
		}

		if (combustiveisArray != null) {

			List<Combustivel> combustiveisList = new ArrayList<Combustivel>();

			// A blank fuel with an empty code and description goes first, which shifts each JSON
			// fuel up by one index.
			Combustivel combustivelEmBranco = new Combustivel();
			combustivelEmBranco.setCodigoCombustivel("");
			combustivelEmBranco.setDescricaoCombustivel("");
			combustiveisList.add(combustivelEmBranco);

			for (int i = 0; i < combustiveisArray.length(); i++) {
				combustivel = new JSONObject();
				combustivel = combustiveisArray.getJSONObject(i);

				Combustivel combus = new Combustivel();
				combus.setCodigoCombustivel(combustivel
						.getString(CarregarCamposPedidoAvaliacaoKeys.CODIGO_COMBUSTIVEL));
				combus.setDescricaoCombustivel(combustivel
						.getString(CarregarCamposPedidoAvaliacaoKeys.DESCRICAO_COMBUSTIVEL));

				combustiveisList.add(combus);
			}

			this.setCombustiveis(combustiveisList);

		}

		if (marcasArray != null) {
			List marcasList = new ArrayList<Marca>();
			
			// Brands follow the same pattern: a blank first entry, then one Marca per element,
			// read from the plain Codigo and Descricao keys.
			Marca marcaEmBranco = new Marca();
			marcaEmBranco.setCodigo("");
			marcaEmBranco.setDescricao("");
			marcasList.add(marcaEmBranco);
			
			for (int i = 0; i < marcasArray.length(); i++) {
				marca = new JSONObject();
				marca = marcasArray.getJSONObject(i);

				Marca m = new Marca();
				m.setCodigo(marca
						.getString(CarregarCamposPedidoAvaliacaoKeys.CODIGO_MARCA));
				m.setDescricao(marca
						.getString(CarregarCamposPedidoAvaliacaoKeys.DESCRICAO_MARCA));

				marcasList.add(m);
			}

			this.setMarcas(marcasList);
		}

		// Builds the Resposta from an array of message strings and an integer Erro. Both must be
		// present, or JSONException is thrown.
		if (respostaObj != null) {

			mensagens = respostaObj
					.getJSONArray(CarregarCamposPedidoAvaliacaoKeys.MENSAGENS);
			int erro = respostaObj
					.getInt(CarregarCamposPedidoAvaliacaoKeys.ERRO);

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

	public List<String> getAtributosObrigatorios() {
		return atributosObrigatorios;
	}

	/**
	 * The setters keep the caller's list itself and accept null.
	 */
	public void setAtributosObrigatorios(List<String> atributosObrigatorios) {
		this.atributosObrigatorios = atributosObrigatorios;
	}

	public List<TipoVeiculo> getTiposVeiculos() {
		return tiposVeiculos;
	}

	public void setTiposVeiculos(List<TipoVeiculo> tiposVeiculos) {
		this.tiposVeiculos = tiposVeiculos;
	}

	public List<Combustivel> getCombustiveis() {
		return combustiveis;
	}

	public void setCombustiveis(List<Combustivel> combustiveis) {
		this.combustiveis = combustiveis;
	}

	public List<Marca> getMarcas() {
		return marcas;
	}

	public void setMarcas(List<Marca> marcas) {
		this.marcas = marcas;
	}

	public Resposta getResposta() {
		return resposta;
	}

	public void setResposta(Resposta resposta) {
		this.resposta = resposta;
	}

	/**
	 * Every list must be an ArrayList and every field non-null. The casts throw ClassCastException
	 * for another List type, and size() or resposta.toJsonObject() throws NullPointerException on
	 * null. Blank entries are written out like the rest, so parsing this output again adds a
	 * second blank at the head of the type, fuel and brand lists.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject obj = new JSONObject();
		JSONArray atributosObrigatorios = new JSONArray();
		JSONArray tiposVeiculos = new JSONArray();
		JSONArray combustiveis = new JSONArray();
		JSONArray marcas = new JSONArray();

		Resposta resposta = this.getResposta();

		ArrayList<String> atributosObrigatoriosList = (ArrayList<String>) this
				.getAtributosObrigatorios();
		ArrayList<TipoVeiculo> tiposVeiculosList = (ArrayList<TipoVeiculo>) this
				.getTiposVeiculos();
		ArrayList<Combustivel> combustiveisList = (ArrayList<Combustivel>) this
				.getCombustiveis();
		ArrayList<Marca> marcasList = (ArrayList<Marca>) this.getMarcas();

		if (atributosObrigatoriosList.size() > 0) {
			for (int i = 0; i < atributosObrigatoriosList.size(); i++) {
				atributosObrigatorios.put(atributosObrigatoriosList.get(i));
			}
		}

		// Only the code and description go out for each type.
		if (tiposVeiculosList.size() > 0) {
			for (int i = 0; i < tiposVeiculosList.size(); i++) {
				JSONObject tipoVeiculo = new JSONObject();
				tipoVeiculo.put(CarregarCamposPedidoAvaliacaoKeys.CODIGO_TIPO_VEICULO,
						tiposVeiculosList.get(i).getCodigoTipoVeiculo());
				tipoVeiculo.put(CarregarCamposPedidoAvaliacaoKeys.DESCRICAO_TIPO_VEICULO,
						tiposVeiculosList.get(i).getDescricaoTipoVeiculo());
				tiposVeiculos.put(tipoVeiculo);
			}
		}

		if (combustiveisList.size() > 0) {
			for (int i = 0; i < combustiveisList.size(); i++) {
				JSONObject combustivel = new JSONObject();
				combustivel.put(CarregarCamposPedidoAvaliacaoKeys.CODIGO_COMBUSTIVEL,
						combustiveisList.get(i).getCodigoCombustivel());
				combustivel.put(CarregarCamposPedidoAvaliacaoKeys.DESCRICAO_COMBUSTIVEL,
						combustiveisList.get(i).getDescricaoCombustivel());
				combustiveis.put(combustivel);
			}
		}

		if (marcasList.size() > 0) {
			for (int i = 0; i < marcasList.size(); i++) {
				JSONObject marca = new JSONObject();
				marca.put(CarregarCamposPedidoAvaliacaoKeys.CODIGO_MARCA,
						marcasList.get(i).getCodigo());
				marca.put(CarregarCamposPedidoAvaliacaoKeys.DESCRICAO_MARCA,
						marcasList.get(i).getDescricao());
				marcas.put(marca);
			}
		}

		obj.put(CarregarCamposPedidoAvaliacaoKeys.ATRIBUTOS_OBRIGATORIOS,
				atributosObrigatorios);
		obj.put(CarregarCamposPedidoAvaliacaoKeys.TIPOS_VEICULO, tiposVeiculos);
		obj.put(CarregarCamposPedidoAvaliacaoKeys.COMBUSTIVEIS, combustiveis);
		obj.put(CarregarCamposPedidoAvaliacaoKeys.MARCAS, marcas);
		obj.put(CarregarCamposPedidoAvaliacaoKeys.RESPOSTA,
				resposta.toJsonObject());

		return obj;
	}

	/**
	 * The nested parts come from each list's and the Resposta's own toString.
	 */
	@Override
	public String toString() {
		return "CarregarCamposPedidoAvaliacao [atributosObrigatorios="
				+ atributosObrigatorios + ", tiposVeiculos=" + tiposVeiculos
				+ ", combustiveis=" + combustiveis + ", marcas=" + marcas
				+ ", resposta=" + resposta + "]";
	}

	/**
	 * Key names used in both directions. The brand keys are the generic Codigo and Descricao,
	 * while the type and fuel keys carry their own names.
	 */
	public static class CarregarCamposPedidoAvaliacaoKeys {

		public static final String ATRIBUTOS_OBRIGATORIOS = "AtributosObrigatorios";
		public static final String TIPOS_VEICULO = "TiposVeiculo";
		public static final String COMBUSTIVEIS = "Combustiveis";
		public static final String MARCAS = "Marcas";
		public static final String RESPOSTA = "Resposta";
		public static final String MENSAGENS = "Mensagens";
		public static final String CODIGO_TIPO_VEICULO = "CodigoTipoVeiculo";
		public static final String DESCRICAO_TIPO_VEICULO = "DescricaoTipoVeiculo";
		public static final String CODIGO_COMBUSTIVEL = "CodigoCombustivel";
		public static final String DESCRICAO_COMBUSTIVEL = "DescricaoCombustivel";
		public static final String CODIGO_MARCA = "Codigo";
		public static final String DESCRICAO_MARCA = "Descricao";
		public static final String ERRO = "Erro";

	}

}
