/*
 * Models a category as an integer code, a description and a list of Pacote objects, and converts
 * it to and from JSON. The JSON constructor reads the keys Codigo, Descricao and Pacotes, and
 * hands each element of the Pacotes array to the Pacote JSON constructor. toJson writes the same
 * three keys back, calling toJson on every package in list order. The package list can also be
 * replaced directly with a List or rebuilt from a raw JSONArray.
 */
package linx.lib.model.solicitacao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Categoria {

	// ============================================================================
	// -> Constantes privadas.
	// ============================================================================

	/**
	 * Chaves necessárias para o processamento do objeto {@code JSONObject}.
	 */
	private static class CategoriaKeys {
		// ========================================================================
		// -> Definições das constantes.
		// ========================================================================
		private static final String CODIGO = "Codigo";
		private static final String DESCRICAO = "Descricao";
		private static final String PACOTES = "Pacotes";
	}

	// ============================================================================
	// -> Atributos privados.
	// ============================================================================
	private int codigo;
	private String descricao;
	private List<Pacote> pacotes;

	public Categoria() {
		// Starting with an empty list means toJson can iterate the packages of a freshly built
		// instance.
		pacotes = new ArrayList<>();
	}

	// -------------------------------------------------------------------------------------------
	// -> Construtores.
	// -------------------------------------------------------------------------------------------

	public Categoria (JSONObject json) throws JSONException {
		// A key missing from the JSON leaves its field at the Java default: codigo 0 and descricao
		// null. pacotes starts as an empty list, so it stays empty when "Pacotes" is absent.
		pacotes = new ArrayList<>();
		if (json.has(CategoriaKeys.CODIGO)) {
			setCodigo(json.getInt(CategoriaKeys.CODIGO));
		}

		if (json.has(CategoriaKeys.DESCRICAO)) {
			setDescricao(json.getString(CategoriaKeys.DESCRICAO));
		}

		if (json.has(CategoriaKeys.PACOTES)) {
			// optJSONArray gives null when Pacotes holds something other than an array, such as a
			// string or JSON null, so such a value is skipped instead of throwing.
			JSONArray array = json.optJSONArray(CategoriaKeys.PACOTES);

			if (array != null) {
				setPacotes(array);
			}
		}
	}

	// -------------------------------------------------------------------------------------------
	// -> Getters e setters.
	// -------------------------------------------------------------------------------------------

	public int getCodigo() {
		return codigo;
	}

	public void setCodigo (int codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao (String descricao) {
		this.descricao = descricao;
	}

	public List<Pacote> getPacotes() {
		return pacotes;
	}

	public void setPacotes (List<Pacote> pacotes) {
		this.pacotes = pacotes;
	}

	/**
	 * Replaces the current list rather than appending, so an array of three objects leaves exactly
	 * three packages. The new list is stored in the field before the loop, so if getJSONObject
	 * throws JSONException on a non-object element, the partly filled list remains.
	 */
	public void setPacotes (JSONArray array) throws JSONException {
		final int SIZE = array.length();
		pacotes = new ArrayList<>();

		for (int i = 0; i < SIZE; i++) {
			pacotes.add(new Pacote(array.getJSONObject(i)));
		}
	}

	// -------------------------------------------------------------------------------------------
	// -> Métodos de conversão.
	// -------------------------------------------------------------------------------------------

	public JSONObject toJson() throws JSONException {
		JSONObject        json   = new JSONObject();
		JSONArray         array  = new JSONArray();

		for (Pacote pacote : pacotes) {
			array.put(pacote.toJson());
		}

		json.put(CategoriaKeys.CODIGO, codigo);
		// With org.json, putting a null descricao removes the key instead of storing a JSON null,
		// so the output then holds only Codigo and Pacotes.
		json.put(CategoriaKeys.DESCRICAO, descricao);
		json.put(CategoriaKeys.PACOTES, array);

		return json;
	}

	// ---------------------------------------------------------------------------------------
	// -> Método de checagem.
	// ---------------------------------------------------------------------------------------

	@Override
	public String toString() {
		return "Categoria [" +
				"codigo=" + codigo +
				", descricao=" + descricao +
				", pacotes=" + pacotes +
				"]";
	}

}
