/*
 * Holds a detailed service order read from an org.json JSONObject and written back through toJson.
 * It carries the customer's contact text, the issue date as a string, the stored order totals, two
 * code strings and a list of ServicoOs entries. Parsing requires eight properties and treats the
 * service list as optional, while toJson always writes the list, as an empty array when the field
 * is null. getValorTotalIR and getValorTotalPCC recompute their sums over the list on every call,
 * and neither sum is serialized.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrdemServicoDetalhada {

	private String dataEmissao;
	private String telefoneCliente;
	private String enderecoCliente;
	private List<ServicoOs> listaServicoOs;
	private Double valTotalDescontosOs;
	private Double valSubtotalOs;
	private Double valTotalOs;
	private String codigosPagtoIRReinf;
	private String codigosPagtoPCCReinf;


	/**
	 * Checks and setters alternate in a fixed order and stop at the first absent required key, so
	 * an object lacking both TelefoneCliente and ValTotalOs reports only TelefoneCliente.
	 * ListaServicoOs is the only optional property; when it is absent or not an array,
	 * listaServicoOs stays null.
	 */
	public OrdemServicoDetalhada(JSONObject jsonObject) throws JSONException {
		super();
        if(!jsonObject.has(OrdemServicoDetalhadaKeys.DATA_EMISSAO)) throw new JSONException("Missing key: \"" + OrdemServicoDetalhadaKeys.DATA_EMISSAO + "\".");
        setDataEmissao(jsonObject.getString(OrdemServicoDetalhadaKeys.DATA_EMISSAO));
        if(!jsonObject.has(OrdemServicoDetalhadaKeys.TELEFONE_CLIENTE)) throw new JSONException("Missing key: \"" + OrdemServicoDetalhadaKeys.TELEFONE_CLIENTE + "\".");
        setTelefoneCliente(jsonObject.getString(OrdemServicoDetalhadaKeys.TELEFONE_CLIENTE));
        if(!jsonObject.has(OrdemServicoDetalhadaKeys.ENDERECO_CLIENTE)) throw new JSONException("Missing key: \"" + OrdemServicoDetalhadaKeys.ENDERECO_CLIENTE + "\".");
        setEnderecoCliente(jsonObject.getString(OrdemServicoDetalhadaKeys.ENDERECO_CLIENTE));
        if(jsonObject.has(OrdemServicoDetalhadaKeys.LISTA_SERVICO_OS)) {
            JSONArray jsonArray = jsonObject.optJSONArray(OrdemServicoDetalhadaKeys.LISTA_SERVICO_OS);
            if(jsonArray != null){
                setListaServicoOs(jsonArray);
            }
        }
        // The three totals are stored as sent and are never checked against each other or against
        // the service list, e.g. subtotal 100, discounts 10 and total 95 are all accepted.
        if(!jsonObject.has(OrdemServicoDetalhadaKeys.VAL_TOTAL_DESCONTO_OS)) throw new JSONException("Missing key: \"" + OrdemServicoDetalhadaKeys.VAL_TOTAL_DESCONTO_OS + "\".");
        setValTotalDescontosOs(jsonObject.getDouble(OrdemServicoDetalhadaKeys.VAL_TOTAL_DESCONTO_OS));
        if(!jsonObject.has(OrdemServicoDetalhadaKeys.VAL_SUBTOTAL_OS)) throw new JSONException("Missing key: \"" + OrdemServicoDetalhadaKeys.VAL_SUBTOTAL_OS + "\".");
        setValSubtotalOs(jsonObject.getDouble(OrdemServicoDetalhadaKeys.VAL_SUBTOTAL_OS));
        if(!jsonObject.has(OrdemServicoDetalhadaKeys.VAL_TOTAL_OS)) throw new JSONException("Missing key: \"" + OrdemServicoDetalhadaKeys.VAL_TOTAL_OS + "\".");
        setValTotalOs(jsonObject.getDouble(OrdemServicoDetalhadaKeys.VAL_TOTAL_OS));
        if(!jsonObject.has(OrdemServicoDetalhadaKeys.CODIGOS_PAGTO_IR_REINF)) throw new JSONException("Missing key: \"" + OrdemServicoDetalhadaKeys.CODIGOS_PAGTO_IR_REINF + "\".");
        setCodigosPagtoIRReinf(jsonObject.getString(OrdemServicoDetalhadaKeys.CODIGOS_PAGTO_IR_REINF));
        if(!jsonObject.has(OrdemServicoDetalhadaKeys.CODIGOS_PAGTO_PCC_REINF)) throw new JSONException("Missing key: \"" + OrdemServicoDetalhadaKeys.CODIGOS_PAGTO_PCC_REINF + "\".");
        setCodigosPagtoPCCReinf(jsonObject.getString(OrdemServicoDetalhadaKeys.CODIGOS_PAGTO_PCC_REINF));
	}

	/**
	 * listaServicoOs stays null here. Set it before calling getValorTotalIR or getValorTotalPCC,
	 * because both iterate it.
	 */
	public OrdemServicoDetalhada() {
	}

	public String getCodigosPagtoIRReinf() {
		return codigosPagtoIRReinf;
	}

	public void setCodigosPagtoIRReinf(String codigosPagtoIRReinf) {
		this.codigosPagtoIRReinf = codigosPagtoIRReinf;
	}

	public String getCodigosPagtoPCCReinf() {
		return codigosPagtoPCCReinf;
	}

	public void setCodigosPagtoPCCReinf(String codigosPagtoPCCReinf) {
		this.codigosPagtoPCCReinf = codigosPagtoPCCReinf;
	}

	public String getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(String dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public String getTelefoneCliente() {
		return telefoneCliente;
	}

	public void setTelefoneCliente(String telefoneCliente) {
		this.telefoneCliente = telefoneCliente;
	}

	public String getEnderecoCliente() {
		return enderecoCliente;
	}

	public void setEnderecoCliente(String enderecoCliente) {
		this.enderecoCliente = enderecoCliente;
	}

	public List<ServicoOs> getListaServicoOs() {
		return listaServicoOs;
	}

	public void setListaServicoOs(List<ServicoOs> listaServicoOs) {
		this.listaServicoOs = listaServicoOs;
	}

    /**
     * Builds a new list, discarding any earlier one, with one ServicoOs per array element in
     * order; a non-object element makes getJSONObject throw JSONException. An empty array gives an
     * empty list, so both sums later return 0 instead of failing.
     */
    public void setListaServicoOs(JSONArray json) throws JSONException {
        listaServicoOs = new ArrayList<>();
        for (int i = 0, l = json.length(); i < l; i++) {
            listaServicoOs.add(new ServicoOs(json.getJSONObject(i)));
        }
    }

	public Double getValTotalDescontosOs() {
		return valTotalDescontosOs;
	}

	public void setValTotalDescontosOs(Double valTotalDescontosOs) {
		this.valTotalDescontosOs = valTotalDescontosOs;
	}

	public Double getValSubtotalOs() {
		return valSubtotalOs;
	}

	public void setValSubtotalOs(Double valSubtotalOs) {
		this.valSubtotalOs = valSubtotalOs;
	}

	public Double getValTotalOs() {
		return valTotalOs;
	}

	public void setValTotalOs(Double valTotalOs) {
		this.valTotalOs = valTotalOs;
	}

	/**
	 * Adds getValIr of every service, in list order, to a double that starts at 0, e.g. two
	 * services with 1.5 and 2.25 give 3.75, and an empty list gives 0. Because the sum is
	 * recomputed on each call, edits to the list show up on the next call. Double addition can
	 * round, e.g. 0.1 plus 0.2 gives 0.30000000000000004.
	 */
	public double getValorTotalIR(){
    	double valorTotalIR = 0;
    	for(int i =0; i < listaServicoOs.size(); i++){
    		valorTotalIR += listaServicoOs.get(i).getValIr();
    	}
    	
    	return valorTotalIR;
    }

	/**
	 * Same summation as getValorTotalIR, but over getValPCC, with the same result of 0 for an
	 * empty list.
	 */
	public double getValorTotalPCC(){
    	double valorTotalPCC = 0;
    	for(int i =0; i < listaServicoOs.size(); i++){
    		valorTotalPCC += listaServicoOs.get(i).getValPCC();
    	}
    	return valorTotalPCC;
	}

	/**
	 * A null list still yields an empty array under ListaServicoOs, so that key is always written.
	 * The other fields go through put(String, Object), which leaves out any key whose value is
	 * null, and the IR and PCC sums are not written. Output from a parsed instance carries every
	 * key the JSON constructor requires, and reading that output back turns a null list into an
	 * empty one.
	 */
	public JSONObject toJson() throws JSONException{
		JSONObject json = new JSONObject();
		JSONArray listaServicos = new JSONArray();
		if(listaServicoOs != null) for(ServicoOs s : listaServicoOs){
			listaServicos.put(s.toJson());
		}

		json.put(OrdemServicoDetalhadaKeys.DATA_EMISSAO, this.dataEmissao);
		json.put(OrdemServicoDetalhadaKeys.ENDERECO_CLIENTE, this.enderecoCliente);
		json.put(OrdemServicoDetalhadaKeys.LISTA_SERVICO_OS, listaServicos);
		json.put(OrdemServicoDetalhadaKeys.TELEFONE_CLIENTE, this.telefoneCliente);
		json.put(OrdemServicoDetalhadaKeys.VAL_TOTAL_DESCONTO_OS, this.valTotalDescontosOs);
		json.put(OrdemServicoDetalhadaKeys.VAL_SUBTOTAL_OS, this.valSubtotalOs);
		json.put(OrdemServicoDetalhadaKeys.VAL_TOTAL_OS, this.valTotalOs);
		json.put(OrdemServicoDetalhadaKeys.CODIGOS_PAGTO_IR_REINF, this.codigosPagtoIRReinf);
		json.put(OrdemServicoDetalhadaKeys.CODIGOS_PAGTO_PCC_REINF, this.codigosPagtoPCCReinf);

		return json;
	}

	@Override
	public String toString() {
		return "OrdemServicoDetalhada [dataEmissao='" + dataEmissao + '\'' +
             ", telefoneCliente='" + telefoneCliente + '\'' +
             ", enderecoCliente='" + enderecoCliente + '\'' +
             ", listaServicoOs=" + listaServicoOs +
             ", valTotalDescontosOs=" + valTotalDescontosOs +
             ", valSubtotalOs=" + valSubtotalOs +
             ", valTotalOs=" + valTotalOs +
             ", codigosPagtoIRReinf='" + codigosPagtoIRReinf + '\'' +
             ", codigosPagtoPCCReinf='" + codigosPagtoPCCReinf + '\'' +
             ']';
	}
	
	/**
	 * The class is private, so these names can be used only inside OrdemServicoDetalhada despite
	 * the public modifiers on the constants.
	 */
	private static class OrdemServicoDetalhadaKeys {
		public static final String DATA_EMISSAO = "DataEmissao";
        public static final String TELEFONE_CLIENTE = "TelefoneCliente";
        public static final String ENDERECO_CLIENTE = "EnderecoCliente";
        public static final String LISTA_SERVICO_OS = "ListaServicoOs";
        public static final String VAL_TOTAL_DESCONTO_OS = "ValTotalDescontosOs";
        public static final String VAL_SUBTOTAL_OS = "ValSubtotalOs";
        public static final String VAL_TOTAL_OS = "ValTotalOs";
        public static final String CODIGOS_PAGTO_IR_REINF = "CodigosPagtoIRReinf";
        public static final String CODIGOS_PAGTO_PCC_REINF = "CodigosPagtoPCCReinf";
	}
}
