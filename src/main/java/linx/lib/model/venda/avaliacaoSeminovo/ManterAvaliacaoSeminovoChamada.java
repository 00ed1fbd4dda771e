/*
 * Collects the data of a used-vehicle evaluation being saved (mode, mileage, grade, notes, three
 * money values, chosen components, checklist items, branch and user) and turns it into a nested
 * JSON request body. Callers fill the fields through setters and then call toJsonObject, which
 * puts the mode, branch and user at the top level and everything else under an AvaliacaoSeminovo
 * object. Component entries are written with the keys published by ComponenteVeiculoEscolhido, so
 * both classes produce the same shape.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import java.util.List;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManterAvaliacaoSeminovoChamada {

	private String modo;
	private String codigoAvaliacaoSeminovo;
	/**
	 * Primitive int, so a mileage that was never set is sent as 0 rather than left out.
	 */
	private int quilometragem;
	private String notaVeiculo;
	private String observacao;
	/**
	 * Boxed Double so a value can be absent; a null here is left out of the JSON rather than sent
	 * as 0.
	 */
	private Double valorGastos;
	private Double valorAvaliacao;
	private Double valorMercado;
	/**
	 * May be null or empty, and toJsonObject handles the two cases differently: no key versus an
	 * empty array.
	 */
	private List<ComponenteVeiculoEscolhido> componentesVeiculoEscolhidos;
	private List<String> itensChecklist;
	private Filial filial;
	private String codigoUsuario;

	/**
	 * Key names for the request body; ItensChecklist and Filial have no constant here and are
	 * written as literals in toJsonObject.
	 */
	public static class ManterAvaliacaoSeminovoChamadaKeys {
		public static final String MODO = "Modo";
		public static final String CODIGO_AVALIACAO_SEMINOVO = "CodigoAvaliacaoSeminovo";
		public static final String QUILOMETRAGEM = "Quilometragem";
		public static final String NOTA_VEICULO = "NotaVeiculo";
		public static final String OBSERVACAO = "Observacao";
		public static final String VALOR_GASTOS = "ValorGastos";
		public static final String VALOR_AVALIACAO = "ValorAvaliacao";
		public static final String VALOR_MERCADO = "ValorMercado";
		public static final String COMPONENTES_VEICULO = "ComponentesVeiculo";
		public static final String AVALIACAO_SEMINOVO = "AvaliacaoSeminovo";
		public static final String CODIGO_USUARIO = "CodigoUsuario";

	}

	public ManterAvaliacaoSeminovoChamada() {

	}

	public String getModo() {
		return modo;
	}

	public void setModo(String modo) {
		this.modo = modo;
	}

	public String getCodigoAvaliacaoSeminovo() {
		return codigoAvaliacaoSeminovo;
	}

	public void setCodigoAvaliacaoSeminovo(String codigoAvaliacaoSeminovo) {
		this.codigoAvaliacaoSeminovo = codigoAvaliacaoSeminovo;
	}

	public int getQuilometragem() {
		return quilometragem;
	}

	public void setQuilometragem(int quilometragem) {
		this.quilometragem = quilometragem;
	}

	public String getNotaVeiculo() {
		return notaVeiculo;
	}

	public void setNotaVeiculo(String notaVeiculo) {
		this.notaVeiculo = notaVeiculo;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public Double getValorGastos() {
		return valorGastos;
	}

	public void setValorGastos(Double valorGastos) {
		this.valorGastos = valorGastos;
	}

	public Double getValorAvaliacao() {
		return valorAvaliacao;
	}

	public void setValorAvaliacao(Double valorAvaliacao) {
		this.valorAvaliacao = valorAvaliacao;
	}

	public Double getValorMercado() {
		return valorMercado;
	}

	public void setValorMercado(Double valorMercado) {
		this.valorMercado = valorMercado;
	}

	public List<ComponenteVeiculoEscolhido> getComponentesVeiculoEscolhidos() {
		return componentesVeiculoEscolhidos;
	}

	public void setComponentesVeiculoEscolhidos(List<ComponenteVeiculoEscolhido> componentesVeiculoEscolhidos) {
		this.componentesVeiculoEscolhidos = componentesVeiculoEscolhidos;
	}

	public List<String> getItensChecklist() {
		return itensChecklist;
	}

	public void setItensChecklist(List<String> itensChecklist) {
		this.itensChecklist = itensChecklist;
	}

	public Filial getFilial() {
		return filial;
	}

	public void setFilial(Filial filial) {
		this.filial = filial;
	}

	public String getCodigoUsuario() {
		return codigoUsuario;
	}

	public void setCodigoUsuario(String codigoUsuario) {
		this.codigoUsuario = codigoUsuario;
	}

	/**
	 * Builds the outer object first, then the inner evaluation object, and attaches the inner one
	 * only after its arrays are filled. Example: modo "A", two chosen components and a null
	 * checklist give
	 * {"Modo":"A","AvaliacaoSeminovo":{...,"ComponentesVeiculo":[{...},{...}]},"Filial":{...},"CodigoUsuario":...}
	 * with no ItensChecklist key.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject jsonModo = new JSONObject();
		jsonModo.put(ManterAvaliacaoSeminovoChamadaKeys.MODO, this.getModo());
		JSONObject jsonAvaliacaoSeminovo = new JSONObject();
		jsonAvaliacaoSeminovo.put(ManterAvaliacaoSeminovoChamadaKeys.CODIGO_AVALIACAO_SEMINOVO, this.getCodigoAvaliacaoSeminovo());
		jsonAvaliacaoSeminovo.put(ManterAvaliacaoSeminovoChamadaKeys.QUILOMETRAGEM, this.getQuilometragem());
		jsonAvaliacaoSeminovo.put(ManterAvaliacaoSeminovoChamadaKeys.NOTA_VEICULO, this.getNotaVeiculo());
		jsonAvaliacaoSeminovo.put(ManterAvaliacaoSeminovoChamadaKeys.OBSERVACAO, this.getObservacao());
		// A Double argument selects put(String, Object), so a null value removes the key instead
		// of throwing or sending 0.
		jsonAvaliacaoSeminovo.put(ManterAvaliacaoSeminovoChamadaKeys.VALOR_GASTOS, this.getValorGastos());
		jsonAvaliacaoSeminovo.put(ManterAvaliacaoSeminovoChamadaKeys.VALOR_AVALIACAO, this.getValorAvaliacao());
		jsonAvaliacaoSeminovo.put(ManterAvaliacaoSeminovoChamadaKeys.VALOR_MERCADO, this.getValorMercado());
		// Stays null when there is no list, so the put after the loop drops the key; an empty list
		// instead gives an empty array.
		JSONArray arrayComponentes = null;
		if (this.getComponentesVeiculoEscolhidos() != null) {
			arrayComponentes = new JSONArray();
			for (int i = 0; i < this.getComponentesVeiculoEscolhidos().size(); i++) {
				// Each component is rebuilt field by field rather than through its own
				// toJsonObject, giving the same two keys; a null element in the list throws
				// NullPointerException here.
				JSONObject jsonComponenteVeiculoEscolhido = new JSONObject();
				jsonComponenteVeiculoEscolhido.put(ComponenteVeiculoEscolhido.ComponenteVeiculoEscolhidoKeys.CODIGO_COMPONENTE_VEICULO, this.getComponentesVeiculoEscolhidos().get(i).getCodigoComponenteVeiculo());
				jsonComponenteVeiculoEscolhido.put(ComponenteVeiculoEscolhido.ComponenteVeiculoEscolhidoKeys.CODIGO_NOTA_COMPONENTE_VEICULO, this.getComponentesVeiculoEscolhidos().get(i).getCodigoNotaComponenteVeiculo());
				arrayComponentes.put(jsonComponenteVeiculoEscolhido);
			}
		}
		jsonAvaliacaoSeminovo.put(ManterAvaliacaoSeminovoChamadaKeys.COMPONENTES_VEICULO, arrayComponentes);
		JSONArray arrayItensChecklist = null;
		if (this.getItensChecklist() != null) {
			arrayItensChecklist = new JSONArray();
			// Checklist items are copied in list order as plain strings.
			for (int i = 0; i < this.getItensChecklist().size(); i++) {
				arrayItensChecklist.put(this.getItensChecklist().get(i));
			}
		}
		jsonAvaliacaoSeminovo.put("ItensChecklist", arrayItensChecklist);
		jsonModo.put(ManterAvaliacaoSeminovoChamadaKeys.AVALIACAO_SEMINOVO, jsonAvaliacaoSeminovo);
		// Nothing checks for a missing branch, so calling this before setFilial throws
		// NullPointerException.
		jsonModo.put("Filial", this.getFilial().toJsonObject());
		jsonModo.put(ManterAvaliacaoSeminovoChamadaKeys.CODIGO_USUARIO, this.getCodigoUsuario());
		return jsonModo;
	}

	/**
	 * Prints the component list through each element's own toString.
	 */
	@Override
	public String toString() {
		return "ManterAvaliacaoSeminovoChamada [modo=" + modo + ", codigoAvaliacaoSeminovo=" + codigoAvaliacaoSeminovo + ", quilometragem=" + quilometragem + ", notaVeiculo=" + notaVeiculo + ", observacao=" + observacao + ", valorGastos=" + valorGastos + ", valorAvaliacao=" + valorAvaliacao + ", valorMercado=" + valorMercado + ", componentesVeiculoEscolhidos=" + componentesVeiculoEscolhidos + ", itensChecklist=" + itensChecklist + ", filial=" + filial + ", codigoUsuario=" + codigoUsuario + "]";
	}

}
