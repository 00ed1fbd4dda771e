/*
 * Maps a payment condition record to and from JSON. The record holds an income code, a code
 * description, an income classification and two beneficiary strings. The JSON constructor requires
 * all five keys and throws JSONException for the first one that is missing. toJson writes the five
 * fields back under the same names. The no-argument constructor leaves every field null, to be
 * filled with setters.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import org.json.JSONException;
import org.json.JSONObject;

public class CondPagtoREINF
{
	/**
	 * Public, so code outside this class can refer to these key names.
	 */
	public static class CondPagtoREINFKeys
	{
		public static String COD_RENDIMENTO = "CodRendimento";
		public static String DESC_CODIGO = "DescCodigo";
		public static String CLASSIF_REND = "ClassifRend";
		public static String BENEFICIARIO_PJ = "BeneficiarioPj";
		public static String BENEFICIARIO_PF = "BeneficiarioPf";
	}
	/**
	 * Boxed Integer, so it stays null when the no-argument constructor is used and no setter is
	 * called.
	 */
	private Integer codRendimento;
	private String descCodigo;
	private String classifRend;
	private String beneficiarioPj;
	private String beneficiarioPf;

	public CondPagtoREINF()
	{

	}

	public CondPagtoREINF(JSONObject condpreinfjson) throws JSONException
	{
		// Keys are checked in the order CodRendimento, DescCodigo, ClassifRend, BeneficiarioPj,
		// BeneficiarioPf, and the message names only the first absent one. For example, when
		// CodRendimento is present but DescCodigo is not, the message is Missing key:
		// "DescCodigo".
		if(condpreinfjson.has(CondPagtoREINFKeys.COD_RENDIMENTO))
			setCodRendimento(condpreinfjson.getInt(CondPagtoREINFKeys.COD_RENDIMENTO));
		else throw new JSONException("Missing key: " + "\"" + CondPagtoREINFKeys.COD_RENDIMENTO + "\".");
		if(condpreinfjson.has(CondPagtoREINFKeys.DESC_CODIGO))
			setDescCodigo(condpreinfjson.getString(CondPagtoREINFKeys.DESC_CODIGO));
		else throw new JSONException("Missing key: " + "\"" + CondPagtoREINFKeys.DESC_CODIGO + "\".");
		if(condpreinfjson.has(CondPagtoREINFKeys.CLASSIF_REND))
			setClassifRend(condpreinfjson.getString(CondPagtoREINFKeys.CLASSIF_REND));
		else throw new JSONException("Missing key: " + "\"" + CondPagtoREINFKeys.CLASSIF_REND + "\".");
		if(condpreinfjson.has(CondPagtoREINFKeys.BENEFICIARIO_PJ))
			setBeneficiarioPj(condpreinfjson.getString(CondPagtoREINFKeys.BENEFICIARIO_PJ));
		else throw new JSONException("Missing key: " + "\"" + CondPagtoREINFKeys.BENEFICIARIO_PJ + "\".");
		if(condpreinfjson.has(CondPagtoREINFKeys.BENEFICIARIO_PF))
			setBeneficiarioPf(condpreinfjson.getString(CondPagtoREINFKeys.BENEFICIARIO_PF));
		else throw new JSONException("Missing key: " + "\"" + CondPagtoREINFKeys.BENEFICIARIO_PF + "\".");
	}

	/**
	 * Fields are written unconverted. With org.json a null value removes the key, so an object
	 * from the no-argument constructor with no setters called serializes to an empty JSON object.
	 */
	public JSONObject toJson() throws JSONException 
	{
		JSONObject condpreinfjson = new JSONObject();
		condpreinfjson.put(CondPagtoREINFKeys.COD_RENDIMENTO, codRendimento);
		condpreinfjson.put(CondPagtoREINFKeys.DESC_CODIGO, descCodigo);
		condpreinfjson.put(CondPagtoREINFKeys.CLASSIF_REND, classifRend);
		condpreinfjson.put(CondPagtoREINFKeys.BENEFICIARIO_PJ, beneficiarioPj);
		condpreinfjson.put(CondPagtoREINFKeys.BENEFICIARIO_PF, beneficiarioPf);
		
		return condpreinfjson;
	}
	
	public Integer getCodRendimento() {
		return codRendimento;
	}

	public void setCodRendimento(Integer codRendimento) {
		this.codRendimento = codRendimento;
	}

	public String getDescCodigo() {
		return descCodigo;
	}

	public void setDescCodigo(String descCodigo) {
		this.descCodigo = descCodigo;
	}

	public String getClassifRend() {
		return classifRend;
	}

	public void setClassifRend(String classifRend) {
		this.classifRend = classifRend;
	}

	public String getBeneficiarioPj() {
		return beneficiarioPj;
	}

	public void setBeneficiarioPj(String beneficiarioPj) {
		this.beneficiarioPj = beneficiarioPj;
	}

	public String getBeneficiarioPf() {
		return beneficiarioPf;
	}

	public void setBeneficiarioPf(String beneficiarioPf) {
		this.beneficiarioPf = beneficiarioPf;
	}
}
