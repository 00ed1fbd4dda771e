/*
 * Collects the filters of a vehicle stock search and serializes them with toJsonObject into a
 * request with three nested objects. Filtro holds the search criteria, Filial the branch code and
 * banner, and IntervaloResultado the paging window. Most numbers are sent as strings, and list
 * fields become JSON arrays or are left out when null. Several setters validate their input and
 * throw IllegalArgumentException, while the list setters for branches, situations and
 * availabilities ignore null or empty lists, so the field keeps whatever it held before. Nothing
 * forces setters to run before toJsonObject; unset fields go out as null or their defaults.
 */
package linx.lib.model.venda.consultaEstoque;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuscarVeiculosChamada {
	
	private String novoUsado;
	/**
	 * Starts at -2, a value setCodigoOrdenacao cannot produce because it rejects anything below
	 * -1; a request that still sends "-2" never had its ordering set.
	 */
	private int codigoOrdenacao = -2;
	private String codigoBandeira;
	private String codigoFamilia;
	private int anoMinModelo;
	private int anoMaxModelo;
	private int quilometragem;
	/**
	 * Null until setFinaisPlacas is called; that setter rejects null but accepts an empty list,
	 * which is then sent as an empty array.
	 */
	private List< String > finaisPlacas;
	private int faixaPrecoMin;
	private int faixaPrecoMax;
	private String modelo;
	private String codigoCombustivel;
	
	/**
	 * These three lists only change through setters that skip null or empty input, so once set
	 * they cannot be cleared back to null.
	 */
	private List<String> filiais;
    private List<String> codigosSituacoes;
    private List<Integer> codigosDisponibilidades;
    
    private String codigoFilial;
    private String bandeira;
    /**
     * inicio must be 0 or more and quantidade more than 0 when set through their setters; both
     * start at 0 and go out as "0" if never set.
     */
    private int inicio;
    private int quantidade;
	
	/**
	 * Converte o objeto em um JSONObject.
	 * @return JSONObject correspondente.
	 * @throws JSONException
	 */
	public JSONObject toJsonObject() throws JSONException {
		
		//JSONObjects e JSONArrays.
		JSONObject jsonChamada = new JSONObject();
		// The three nested objects are built separately and attached to jsonChamada only at the
		// end.
		JSONObject jsonFiltro = new JSONObject();
		JSONObject jsonIntervaloResultado = new JSONObject();
        JSONObject jsonFilial = new JSONObject();
		// An array stays null when its source list is null; putting null under a key removes it,
		// so that filter is absent from the request rather than sent as an empty array.
		JSONArray jsonArrayFiliais = null;
	    JSONArray jsonArrayFinaisPlacas = null;
	    JSONArray jsonArrayCodigosSituacoes = null;
	    JSONArray jsonArrayCodigosDisponibilidades = null;
        
        jsonFilial.put(BuscarVeiculosChamadaKeys.CODIGO_FILIAL, getCodigoFilial());
        jsonFilial.put(BuscarVeiculosChamadaKeys.BANDEIRA, getBandeira());
        
        // Numbers are converted to strings, so inicio 20 and quantidade 10 go out as "Inicio":"20"
        // and "Quantidade":"10".
        jsonIntervaloResultado.put(BuscarVeiculosChamadaKeys.INICIO, String.valueOf(getInicio()));
        jsonIntervaloResultado.put(BuscarVeiculosChamadaKeys.QUANTIDADE, String.valueOf(getQuantidade()));
		
		jsonFiltro.put(BuscarVeiculosChamadaKeys.NOVO_USADO, getNovoUsado());
		// Also sent as a string; the unset default becomes "CodigoOrdenacao":"-2".
		jsonFiltro.put(BuscarVeiculosChamadaKeys.CODIGO_ORDENACAO, String.valueOf(getCodigoOrdenacao()));
		jsonFiltro.put(BuscarVeiculosChamadaKeys.CODIGO_BANDEIRA, getCodigoBandeira());
		jsonFiltro.put(BuscarVeiculosChamadaKeys.CODIGO_FAMILIA, getCodigoFamilia());
		jsonFiltro.put(BuscarVeiculosChamadaKeys.ANO_MIN_MODELO, String.valueOf(getAnoMinModelo()));
		jsonFiltro.put(BuscarVeiculosChamadaKeys.ANO_MAX_MODELO, String.valueOf(getAnoMaxModelo()));
		jsonFiltro.put(BuscarVeiculosChamadaKeys.QUILOMETRAGEM,  String.valueOf(getQuilometragem()));
		jsonFiltro.put(BuscarVeiculosChamadaKeys.FAIXA_PRECO_MIN, String.valueOf(getFaixaPrecoMin()));
		jsonFiltro.put(BuscarVeiculosChamadaKeys.FAIXA_PRECO_MAX, String.valueOf(getFaixaPrecoMax()));
		jsonFiltro.put(BuscarVeiculosChamadaKeys.MODELO, getModelo());
		jsonFiltro.put(BuscarVeiculosChamadaKeys.CODIGO_COMBUSTIVEL,  getCodigoCombustivel());
        
        // Elements are copied in list order; for filiais ["01","02"] the filter gets
        // "Filiais":["01","02"].
        List<String> listFiliais = getFiliais();
        if(listFiliais !=null){
	        jsonArrayFiliais = new JSONArray();
	        for(int i=0; i < listFiliais.size(); i++){
	        	jsonArrayFiliais.put(listFiliais.get(i).toString());
	        }
        }
        jsonFiltro.put(BuscarVeiculosChamadaKeys.FILIAIS, jsonArrayFiliais);
        
        
        List<String> finaisPlacas = getFinaisPlacas();
        if(finaisPlacas !=null){
	        jsonArrayFinaisPlacas = new JSONArray();
	        for(int i=0; i < finaisPlacas.size(); i++){
	        	jsonArrayFinaisPlacas.put(finaisPlacas.get(i).toString());
	        }
        }
        // The array is written under the key FinalPlaca, singular, although the field holds a
        // list.
        jsonFiltro.put(BuscarVeiculosChamadaKeys.FINAL_PLACA, jsonArrayFinaisPlacas);
        
        List<String> codigosSituacoes = getCodigosSituacoes();
        if(codigosSituacoes !=null){
        	jsonArrayCodigosSituacoes = new JSONArray();
	        for(int i=0; i < codigosSituacoes.size(); i++){
	        	jsonArrayCodigosSituacoes.put(codigosSituacoes.get(i).toString());
	        }
        }
        jsonFiltro.put(BuscarVeiculosChamadaKeys.CODIGOS_SITUACOES, jsonArrayCodigosSituacoes);
        
        List<Integer> codigosDisponibilidades = getCodigosDisponibilidades();
        if(codigosDisponibilidades !=null){
        	jsonArrayCodigosDisponibilidades = new JSONArray();
	        for(int i=0; i < codigosDisponibilidades.size(); i++){
	        	// Integer codes are turned into strings, so [1, 3] is sent as ["1","3"].
	        	jsonArrayCodigosDisponibilidades.put(codigosDisponibilidades.get(i).toString());
	        }
        }
        jsonFiltro.put(BuscarVeiculosChamadaKeys.CODIGOS_DISPONIBILIDADE, jsonArrayCodigosDisponibilidades);
        
        //Converte o objeto BuscarVeiculosChamada em JSONObject
		jsonChamada.put(BuscarVeiculosChamadaKeys.FILTRO, jsonFiltro);
		jsonChamada.put(BuscarVeiculosChamadaKeys.FILIAL, jsonFilial);
		jsonChamada.put(BuscarVeiculosChamadaKeys.INTERVALO_RESULTADO, jsonIntervaloResultado);
		
		return jsonChamada;
	}
	
	/**
	 * Chaves do JSONObject correspondente ao BuscarVeiculosChamada.
	 */
	private static class BuscarVeiculosChamadaKeys {
		/**
		 * Top-level keys of the request; the groups below sit inside these objects.
		 */
		private static final String FILTRO = "Filtro";
		private static final String FILIAL = "Filial";
		private static final String INTERVALO_RESULTADO = "IntervaloResultado";
		
		/**
		 * Keys inside Filial (CodigoFilial, Bandeira) and IntervaloResultado (Inicio, Quantidade);
		 * Bandeira here and CodigoBandeira in Filtro come from two separate fields.
		 */
		private static final String CODIGO_FILIAL  = "CodigoFilial";
        private static final String BANDEIRA       = "Bandeira";
        private static final String INICIO         = "Inicio";
        private static final String QUANTIDADE     = "Quantidade";
		
		/**
		 * Keys inside Filtro.
		 */
		private static final String NOVO_USADO = "NovoUsado";
		private static final String FILIAIS = "Filiais";
		private static final String CODIGO_ORDENACAO = "CodigoOrdenacao";
		private static final String CODIGO_BANDEIRA = "CodigoBandeira";
		private static final String CODIGOS_SITUACOES = "CodigosSituacoes";
		private static final String CODIGOS_DISPONIBILIDADE = "CodigosDisponibilidades";
		private static final String CODIGO_FAMILIA = "CodigoFamilia";
		private static final String ANO_MIN_MODELO = "AnoMinModelo";
		private static final String ANO_MAX_MODELO = "AnoMaxModelo";
		private static final String QUILOMETRAGEM = "Quilometragem";
		private static final String FINAL_PLACA = "FinalPlaca";
		private static final String FAIXA_PRECO_MIN = "FaixaPrecoMin";
		private static final String FAIXA_PRECO_MAX = "FaixaPrecoMax";
		private static final String MODELO = "Modelo";
		private static final String CODIGO_COMBUSTIVEL = "CodigoCombustivel";
	}
	
	//GETTERs.
	public String getNovoUsado() {
		return novoUsado;
	}
	
	public int getCodigoOrdenacao() {
		return codigoOrdenacao;
	}
	
	public String getCodigoBandeira() {
		return codigoBandeira;
	}
	
	public void setCodigoBandeira(String _codigoBandeira) {
		codigoBandeira = _codigoBandeira;
	}
	
	public String getCodigoFamilia() {
		return codigoFamilia;
	}
	
	public void setCodigoFamilia(String _codigoFamilia) {
		codigoFamilia = _codigoFamilia;
	}
	
	public int getAnoMinModelo() {
		return anoMinModelo;
	}
	
	public void setAnoMinModelo(int _anoMinModelo) {  
		anoMinModelo = _anoMinModelo;
	}
	
	public int getAnoMaxModelo() {
		return anoMaxModelo;
	}
	
	public void setAnoMaxModelo(int _anoMaxModelo) {
		anoMaxModelo = _anoMaxModelo;
	}
	
	public int getQuilometragem() {
		return quilometragem;
	}
	
	public void setQuilometragem(int _quilometragem) {
		quilometragem = _quilometragem;
	}
	
	public List< String > getFinaisPlacas() {
		return finaisPlacas;
	}
	
	public int getFaixaPrecoMin() {
		return faixaPrecoMin;
	}
	
	public void setFaixaPrecoMin(int _faixaPrecoMin) {
		faixaPrecoMin = _faixaPrecoMin;
	}
	
	public int getFaixaPrecoMax() {
		return faixaPrecoMax;
	}
	
	public void setFaixaPrecoMax(int _faixaPrecoMax) {
		faixaPrecoMax = _faixaPrecoMax;
	}
	
	public String getModelo() {
		return modelo;
	}
	
	public void setModelo(String _modelo) {
		modelo = _modelo;
	}
	
	public String getCodigoCombustivel() {
		return codigoCombustivel;
	}
	
	public void setCodigoCombustivel(String _codigoCombustivel) {
		codigoCombustivel = _codigoCombustivel;
	}
	
	public List<String> getFiliais() {
        return filiais;
    }

    public List<String> getCodigosSituacoes() {
        return codigosSituacoes;
    }

    public List<Integer> getCodigosDisponibilidades() {
        return codigosDisponibilidades;
    }

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public String getBandeira() {
        return bandeira;
    }

    public int getInicio() {
        return inicio;
    }

    public int getQuantidade() {
        return quantidade;
    }

	
	//SETTERs.
	public void setNovoUsado(String novoUsado) throws IllegalArgumentException {
		// Rejects null and the empty string; any other text is stored as is.
		if (novoUsado==null || novoUsado.length()<=0)
			throw new IllegalArgumentException("Categoria novo/usado não foi selecionada");
		this.novoUsado = novoUsado;
	}
	
	public void setCodigoOrdenacao(int _codigoOrdenacao) throws IllegalArgumentException {
		// -1 is still accepted; only values below it throw, so the default -2 cannot be set back.
		if (_codigoOrdenacao<-1)
		{
			throw new IllegalArgumentException("O campo 'CodigoOrdenação' é menor que zero.");	
		}
		codigoOrdenacao = _codigoOrdenacao;
		
	}
	
	public void setFinaisPlacas(List<String> finaisPlacas) throws IllegalArgumentException {
		
		if(finaisPlacas == null) {
			throw new IllegalArgumentException("Nenhum final placa selecionado.");
		}
        this.finaisPlacas = finaisPlacas;
    }

    public void setFiliais(List<String> filiais) throws IllegalArgumentException {
        // A null or empty list is ignored without an exception, leaving the previous value in
        // place; the list is stored by reference, so later changes to it show up in the next
        // request.
        if((filiais !=null) && (filiais.size()>0)){
            this.filiais = filiais;
        }
    }

    public void setCodigosSituacoes(List<String> codigosSituacoes) throws IllegalArgumentException {
        if((codigosSituacoes !=null) && (codigosSituacoes.size()>0))
            this.codigosSituacoes = codigosSituacoes;
    }

    public void setCodigosDisponibilidades(List<Integer> codigosDisponibilidades) throws IllegalArgumentException {
        if((codigosDisponibilidades !=null) && (codigosDisponibilidades.size()>0))
            this.codigosDisponibilidades = codigosDisponibilidades;
    }

    public void setCodigoFilial(String codigoFilial) throws IllegalArgumentException {
        // Null throws; an empty string is accepted.
        if(codigoFilial !=null)
            this.codigoFilial = codigoFilial;
        else throw new IllegalArgumentException("O campo 'CodigoFilial' não pode ser nulo.");
    }

    public void setBandeira(String bandeira) throws IllegalArgumentException {
        if(bandeira !=null)
            this.bandeira = bandeira;
        else throw new IllegalArgumentException("O campo 'Bandeira' não pode ser nulo.");
    }

    public void setInicio(int inicio) throws IllegalArgumentException {
        // 0 is accepted; negatives throw.
        if(inicio >=0)
            this.inicio = inicio;
        else throw new IllegalArgumentException("O campo 'Inicio' deve ser maior ou igual a zero.");
    }

    public void setQuantidade(int quantidade) throws IllegalArgumentException {
        // Zero is rejected; the smallest accepted value is 1.
        if(quantidade >0)
            this.quantidade = quantidade;
        else throw new IllegalArgumentException("O campo 'Quantidade' deve ser maior ou igual a zero.");
    }
	
}
