/*
 * Holds one advance-payment entry, read from and written to JSON. Unlike the atendimentoOs models,
 * the constructor treats every key as optional: a missing key leaves the field at its Java
 * default, which is null for strings and 0 or 0.0 for numbers. toJson writes all nine fields back
 * under the same key names used for reading, so a parsed object is reproduced, except that absent
 * inputs come back as defaults.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import org.json.JSONException;
import org.json.JSONObject;

public class Adiantamento{

    private String duplicata;
    private String desOrigem;
    private int posicao;
    /**
     * Primitive double, unlike Servico's boxed amounts, so it is never null and always appears in
     * the toJson output.
     */
    private double valorSelecionado;
    private int empresaTitulo;
    private double valor;
    private int titulo;
    private int origem;
    private int revendaTitulo;
	
	
	/**
	 * A key that is present but holds the wrong type still throws JSONException from the matching
	 * get call. For example, Posicao given as 3 or "3" becomes 3, while "abc" fails in getInt.
	 */
	public Adiantamento(JSONObject jsonObject) throws JSONException {
		


	if (jsonObject.has(AdiantamentoKeys.DUPLICATA)) {setDuplicata(jsonObject.getString(AdiantamentoKeys.DUPLICATA));}
	if (jsonObject.has(AdiantamentoKeys.DES_ORIGEM)) {setDesOrigem(jsonObject.getString(AdiantamentoKeys.DES_ORIGEM));}
	if (jsonObject.has(AdiantamentoKeys.POSICAO)) {setPosicao(jsonObject.getInt(AdiantamentoKeys.POSICAO));}
	if (jsonObject.has(AdiantamentoKeys.VALOR_SELECIONADO)) {setValorSelecionado(jsonObject.getDouble(AdiantamentoKeys.VALOR_SELECIONADO));}
	if (jsonObject.has(AdiantamentoKeys.EMPRESA_TITULO)) {setEmpresaTitulo(jsonObject.getInt(AdiantamentoKeys.EMPRESA_TITULO));}
	if (jsonObject.has(AdiantamentoKeys.VALOR)) {setValor(jsonObject.getDouble(AdiantamentoKeys.VALOR));}
	if (jsonObject.has(AdiantamentoKeys.TITULO)) {setTitulo(jsonObject.getInt(AdiantamentoKeys.TITULO));}
	if (jsonObject.has(AdiantamentoKeys.ORIGEM)) {setOrigem(jsonObject.getInt(AdiantamentoKeys.ORIGEM));}
	if (jsonObject.has(AdiantamentoKeys.REVENDA_TITULO)) {setRevendaTitulo(jsonObject.getInt(AdiantamentoKeys.REVENDA_TITULO));}


	}

	public String getDuplicata() {
		return duplicata;
	}

	public void setDuplicata(String duplicata) {
		this.duplicata = duplicata;
	}

	public String getDesOrigem() {
		return desOrigem;
	}

	public void setDesOrigem(String desOrigem) {
		this.desOrigem = desOrigem;
	}

	public int getPosicao() {
		return posicao;
	}

	public void setPosicao(int posicao) {
		this.posicao = posicao;
	}

	public double getValorSelecionado() {
		return valorSelecionado;
	}

	public void setValorSelecionado(double valorSelecionado) {
		this.valorSelecionado = valorSelecionado;
	}

	public int getEmpresaTitulo() {
		return empresaTitulo;
	}

	public void setEmpresaTitulo(int empresaTitulo) {
		this.empresaTitulo = empresaTitulo;
	}

	public double getValor() {
		return valor;
	}

	public void setValor(double valor) {
		this.valor = valor;
	}

	public int getTitulo() {
		return titulo;
	}

	public void setTitulo(int titulo) {
		this.titulo = titulo;
	}

	public int getOrigem() {
		return origem;
	}

	public void setOrigem(int origem) {
		this.origem = origem;
	}

	public int getRevendaTitulo() {
		return revendaTitulo;
	}

	public void setRevendaTitulo(int revendaTitulo) {
		this.revendaTitulo = revendaTitulo;
	}


	/**
	 * Numeric fields are written on every call. A null duplicata or desOrigem makes put drop that
	 * key instead of writing JSON null.
	 */
	public JSONObject toJson() throws JSONException {
		
		JSONObject json = new JSONObject();
		
		json.put(AdiantamentoKeys.DUPLICATA, this.duplicata);
		json.put(AdiantamentoKeys.DES_ORIGEM, this.desOrigem);
		json.put(AdiantamentoKeys.POSICAO, this.posicao);
		json.put(AdiantamentoKeys.VALOR_SELECIONADO, this.valorSelecionado);
		json.put(AdiantamentoKeys.EMPRESA_TITULO, this.empresaTitulo);
		json.put(AdiantamentoKeys.VALOR, this.valor);
		json.put(AdiantamentoKeys.TITULO, this.titulo);
		json.put(AdiantamentoKeys.ORIGEM, this.origem);
		json.put(AdiantamentoKeys.REVENDA_TITULO, this.revendaTitulo);


	 return json;

	}

	@Override
	public String toString() {
		return "Adiantamento [duplicata=" + duplicata + ", desOrigem=" + desOrigem + ", posicao=" + posicao
				+ ", valorSelecionado=" + valorSelecionado + ", empresaTitulo=" + empresaTitulo + ", valor=" + valor
				+ ", titulo=" + titulo + ", origem=" + origem + ", revendaTitulo=" + revendaTitulo + "]";
	}
	
/**
 * Shared by the constructor and toJson, which keeps the read and write key names identical.
 */
private static class AdiantamentoKeys{


	private static final String DUPLICATA = "Duplicata";
	private static final String DES_ORIGEM = "DesOrigem";
	private static final String POSICAO = "Posicao";
	private static final String VALOR_SELECIONADO = "ValorSelecionado";
	private static final String EMPRESA_TITULO = "EmpresaTitulo";
	private static final String VALOR = "Valor";
	private static final String TITULO = "Titulo";
	private static final String ORIGEM = "Origem";
	private static final String REVENDA_TITULO = "RevendaTitulo";

}
	

}
