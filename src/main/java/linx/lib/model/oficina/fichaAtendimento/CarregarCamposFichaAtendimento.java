/*
 * Parses a JSON response into the option lists for an attendance form (contact forms, traffic
 * origins, vehicle families, contact subtypes and vehicle brands) plus a Resposta, and writes them
 * back out with toJsonObject. carregarDadosJson puts a blank entry at the head of the brand,
 * family, contact form and traffic origin lists. It also splits contact forms and traffic origins
 * into novo and usado subsets by their NovoUsado value. The null-rejecting setters are the single
 * way fields get filled, so whichever constructor runs decides which lists exist when toJsonObject
 * reads them.
 */
package linx.lib.model.oficina.fichaAtendimento;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.Resposta;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Esta operação é responsável por carregar todos os objetos 
 * necessário para preencher os campos da ficha de atendimento no aplicativo.
 *
 */
public class CarregarCamposFichaAtendimento {
	
	public static final String NOME_OPERACAO = "carregarCamposFichaAtendimento";
	public static final int VALIDADE_OPERACAO = 10;
	
	/**
	 * NovoUsado values: an entry marked N goes to the novo subset, U to the usado subset, and T to
	 * both.
	 */
	private static final String USADO = "U";
	private static final String NOVO = "N";
	private static final String TODOS = "T";
	
	private Resposta resposta;
	private List<FormaContato> formasContato;
	/**
	 * Subsets of formasContato that share its blank first entry; they are filled while parsing or
	 * by the full constructor, and toJsonObject never writes them.
	 */
	private List<FormaContato> formasContatoNovo;
	private List<FormaContato> formasContatoUsado;
	private List<OrigemTrafego> origensTrafego;
	private List<OrigemTrafego> origensTrafegoNovo;
	private List<OrigemTrafego> origensTrafegoUsado;
	private List<FamiliaVeiculo> familiasVeiculos;
	private List<SubTipoContato> subTiposContato;
	/**
	 * Never read from JSON, so after the JSON constructor this stays null; only the full
	 * constructor (empty list) or setConsultoresVenda fills it.
	 */
	private List<ConsultorVenda> consultoresVenda;
	/**
	 * After parsing, either null (no usable MarcasVeiculos) or the input brands framed by a blank
	 * entry first and a -1 entry last.
	 */
	private List<LeadMarca> marcasVeiculos;

	/**
	 * Every list except marcasVeiculos and consultoresVenda must be non-null, and so must the
	 * Resposta. With an empty or null list, the loop is skipped and an empty array is still
	 * written, so every key is always present.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();

		JSONArray formasContato = new JSONArray();
		JSONArray origensTrafego = new JSONArray();
		JSONArray subTiposContato = new JSONArray();
		JSONArray familiasVeiculos = new JSONArray();
		JSONArray consultoresVenda = new JSONArray();
		JSONArray marcasVeiculos = new JSONArray();
		
		Resposta resposta = this.getResposta();
		// The casts need each stored list to be an ArrayList or null, or a ClassCastException is
		// thrown; parsing always stores ArrayLists, but the full constructor stores whatever List
		// it was given.
		ArrayList<FormaContato> _formasContato = (ArrayList<FormaContato>) this.getFormasContato();
		ArrayList<OrigemTrafego> _origensTrafego = (ArrayList<OrigemTrafego>) this.getOrigensTrafego();
		ArrayList<SubTipoContato> _subTiposContato = (ArrayList<SubTipoContato>) this.getSubTiposContato();
		ArrayList<FamiliaVeiculo> _familiasVeiculos = (ArrayList<FamiliaVeiculo>) this.getFamiliasVeiculos();
		ArrayList<ConsultorVenda> _consultoresVenda = (ArrayList<ConsultorVenda>) this.getConsultoresVenda();
		// marcasVeiculos stays null when the input had no usable MarcasVeiculos. In that case an
		// empty array is written.
		ArrayList<LeadMarca> _marcasVeiculos = (ArrayList<LeadMarca>) this.getMarcasVeiculos();

		if (_formasContato.size() > 0) {
			for (int i = 0; i < _formasContato.size(); i++) {
				formasContato.put(_formasContato.get(i).toJsonObject());
			}
		}
		if (_origensTrafego.size() > 0) {
			for (int i = 0; i < _origensTrafego.size(); i++) {
				origensTrafego.put(_origensTrafego.get(i).toJsonObject());
			}
		}
		if (_subTiposContato.size() > 0) {
			for (int i = 0; i < _subTiposContato.size(); i++) {
				subTiposContato.put(_subTiposContato.get(i).toJsonObject());
			}
		}
		if (_familiasVeiculos.size() > 0) {
			for (int i = 0; i < _familiasVeiculos.size(); i++) {
				familiasVeiculos.put(_familiasVeiculos.get(i).toJsonObject());
			}
		}
		// The null check matters here because an object built from JSON never sets
		// consultoresVenda.
		if (_consultoresVenda != null && _consultoresVenda.size() > 0) {
			for (int i = 0; i < _consultoresVenda.size(); i++) {
				consultoresVenda.put(_consultoresVenda.get(i).toJsonObject());
			}
		}
		if (_marcasVeiculos != null && _marcasVeiculos.size() > 0) {
			for (int i = 0; i < _marcasVeiculos.size(); i++) {
				marcasVeiculos.put(_marcasVeiculos.get(i).toJsonObject());
			}
		}

		// The Novo and Usado subsets are not written; only the full lists, blank and -1 entries
		// included, go out.
		jsonObject.put("FormasContato", formasContato);
		jsonObject.put("OrigensTrafego", origensTrafego);
		jsonObject.put("SubTiposContato", subTiposContato);
		jsonObject.put("FamiliasVeiculos", familiasVeiculos);
		jsonObject.put("ConsultoresVenda", consultoresVenda);
		jsonObject.put("MarcasVeiculos", marcasVeiculos);
		// Needs resposta to be set; after the no-argument constructor it is null until setResposta
		// is called.
		jsonObject.put("Resposta", resposta.toJsonObject());

		return jsonObject;
	}

	/**
	 * Leaves every field null, so setResposta and the setters for the lists cast above must run
	 * before toJsonObject.
	 */
	public CarregarCamposFichaAtendimento() {}
	
	public CarregarCamposFichaAtendimento(JSONObject jsonObject) throws JSONException, Exception {
		carregarDadosJson(jsonObject);
	}
	
	/**
	 * The four arrays are read first with getJSONArray, which throws JSONException for a missing
	 * key and aborts construction. Brands are then set before Resposta is read, so a missing
	 * Resposta fails after marcasVeiculos is already filled.
	 */
	private void carregarDadosJson(JSONObject json) throws JSONException, Exception {
		
		/* Atribuição de atributos locais */
		JSONArray familiasVeiculosJson = json.getJSONArray("FamiliasVeiculos");
		JSONArray formasContatoJson = json.getJSONArray("FormasContato");
		JSONArray origensTrafegoJson = json.getJSONArray("OrigensTrafego");
		JSONArray subTiposContatoJson = json.getJSONArray("SubTiposContato");
		JSONArray marcasVeiculosJson = null;
		// MarcasVeiculos is optional: when the key is absent or its text equals "null",
		// setMarcasVeiculos is not called and the field stays null rather than triggering the
		// setter's exception.
		if(json.has("MarcasVeiculos") && !json.getString("MarcasVeiculos").equals("null")) {
			marcasVeiculosJson = json.getJSONArray("MarcasVeiculos"); // codigo descricao
			if(marcasVeiculosJson != null) {
				List<LeadMarca> leadMarcas = new ArrayList<LeadMarca>();
				// The blank entry goes first and the -1 entry goes last, after the input brands.
				// Example: two input brands give four entries, the blank entry, the two brands,
				// then -1.
				LeadMarca branco = new LeadMarca();
				branco.setCodigo("");
				branco.setDescricao("");
				
				leadMarcas.add(branco);
				for(int i=0;i<marcasVeiculosJson.length();i++){
					JSONObject jsonObject = new JSONObject();
					
					jsonObject = marcasVeiculosJson.getJSONObject(i);
					
					LeadMarca leadMarca = new LeadMarca();
					leadMarca.setCodigo(jsonObject.getString("Codigo"));
					leadMarca.setDescricao(jsonObject.getString("Descricao"));
					
					leadMarcas.add(leadMarca);
				}
				// Code -1 with the refusal text is always the final option whenever the brand list
				// is built.
				LeadMarca rc = new LeadMarca();
				rc.setCodigo("-1");
				rc.setDescricao("RECUSADO PELO CLIENTE");
				leadMarcas.add(rc);
				this.setMarcasVeiculos(leadMarcas);
			}
		}
		JSONObject respostaJson = json.getJSONObject("Resposta");
		
		if(familiasVeiculosJson != null) {
			List<FamiliaVeiculo> familias = new ArrayList<FamiliaVeiculo>();
			// Blank family with empty code and a single-space description heads the list, so three
			// input families yield four entries.
			FamiliaVeiculo branco = new FamiliaVeiculo();
			branco.setCodigoFamiliaVeiculo("");
			branco.setDescricaoFamiliaVeiculo(" ");
			familias.add(branco); // lista branca
			for(int i=0;i<familiasVeiculosJson.length();i++){
				JSONObject jsonObject = new JSONObject();
				
				jsonObject = familiasVeiculosJson.getJSONObject(i);
				
				FamiliaVeiculo familia = new FamiliaVeiculo();

				familia.setDescricaoFamiliaVeiculo(jsonObject.getString("DescricaoFamiliaVeiculo"));
				familia.setCodigoFamiliaVeiculo(jsonObject.getString("CodigoFamiliaVeiculo"));
				
				familias.add(familia);
			}
			this.setFamiliasVeiculos(familias);
		}
		
		if(formasContatoJson != null) {
			ArrayList<FormaContato> formas = new ArrayList<FormaContato>();
			ArrayList<FormaContato> formasU = new ArrayList<FormaContato>();
			ArrayList<FormaContato> formasN = new ArrayList<FormaContato>();
			FormaContato branco = new FormaContato();
			branco.setCodigoFormaContato("");;
			branco.setDescricaoFormaContato(" ");
			branco.setNovoUsado(TODOS);
			formas.add(branco); // lista branca
			formasN.add(branco); // lista branca
			formasU.add(branco); // lista branca
			for(int i=0;i<formasContatoJson.length();i++){
				JSONObject jsonObject = new JSONObject();
				
				jsonObject = formasContatoJson.getJSONObject(i);
				
				FormaContato forma = new FormaContato();
				forma.setCodigoFormaContato(jsonObject.getString("CodigoFormaContato"));
				forma.setDescricaoFormaContato(jsonObject.getString("DescricaoFormaContato"));
				forma.setNovoUsado(jsonObject.getString("NovoUsado"));
				
				formas.add(forma);
				
				// An entry goes into formas always, into formasN when NovoUsado is N or T, and
				// into formasU when it is U or T. Any other value lands only in formas. Example:
				// entries marked N, U and T give formas 4, formasN 3 (blank, N, T) and formasU 3
				// (blank, U, T).
				if(jsonObject.getString("NovoUsado").equals(NOVO)||jsonObject.getString("NovoUsado").equals(TODOS)) {
					formasN.add(forma);
				}
				if(jsonObject.getString("NovoUsado").equals(USADO)||jsonObject.getString("NovoUsado").equals(TODOS)) {
					formasU.add(forma);
				}
			}
			this.setFormasContato(formas);
			this.setFormasContatoNovo(formasN);
			this.setFormasContatoUsado(formasU);
		} else {
			throw new Exception("Forma de contato nula.");
		}
		
		if(origensTrafegoJson != null) {
			ArrayList<OrigemTrafego> origens = new ArrayList<OrigemTrafego>();
			ArrayList<OrigemTrafego> origensU = new ArrayList<OrigemTrafego>();
			ArrayList<OrigemTrafego> origensN = new ArrayList<OrigemTrafego>();
			OrigemTrafego branco = new OrigemTrafego();
			branco.setCodigoOrigemTrafego("");
			branco.setDescricaoOrigemTrafego(" ");
			branco.setNovoUsado(TODOS);
			origens.add(branco); // lista branca
			origensN.add(branco); // lista branca
			origensU.add(branco); // lista branca
			for(int i=0;i<origensTrafegoJson.length();i++){
				JSONObject jsonObject = new JSONObject();
				
				jsonObject = origensTrafegoJson.getJSONObject(i);
				
				OrigemTrafego origem = new OrigemTrafego();
				origem.setCodigoOrigemTrafego(jsonObject.getString("CodigoOrigemTrafego"));
				origem.setDescricaoOrigemTrafego(jsonObject.getString("DescricaoOrigemTrafego"));
				origem.setNovoUsado(jsonObject.getString("NovoUsado"));
				
				origens.add(origem);
				
				if(jsonObject.getString("NovoUsado").equals(NOVO)||jsonObject.getString("NovoUsado").equals(TODOS)) {
					origensN.add(origem);
				}
				if(jsonObject.getString("NovoUsado").equals(USADO)||jsonObject.getString("NovoUsado").equals(TODOS)) {
					origensU.add(origem);
				}
			}
			this.setOrigensTrafego(origens);
			this.setOrigensTrafegoNovo(origensN);
			this.setOrigensTrafegoUsado(origensU);
		}
		
		// Subtypes get no blank entry; each element must carry Padrao as a boolean plus code and
		// description strings.
		if(subTiposContatoJson != null) {
			ArrayList<SubTipoContato> subTipos = new ArrayList<SubTipoContato>();
			for(int i=0;i<subTiposContatoJson.length();i++){
				JSONObject jsonObject = new JSONObject();
				
				jsonObject = subTiposContatoJson.getJSONObject(i);
				
				SubTipoContato subTipo = new SubTipoContato();
				subTipo.setPadrao(jsonObject.getBoolean("Padrao"));
				subTipo.setCodigoSubTipoContato(jsonObject.getString("CodigoSubTipoContato"));
				subTipo.setDescricaoSubTipoContato(jsonObject.getString("DescricaoSubTipoContato"));
				
				subTipos.add(subTipo);
			}
			this.setSubTiposContato(subTipos);
		} else {
			throw new Exception("Sub Tipos de Contato nulo.");
		}
		
		
		
		// Resposta is built field by field: Erro must be an int and Mensagens an array, and each
		// message is read with getString in array order.
		if(respostaJson != null) {
			JSONArray mensagens = respostaJson.getJSONArray("Mensagens");
			int erro = respostaJson.getInt("Erro");
			
			Resposta resp = new Resposta();
			resp.setErro(erro);
			
			if(mensagens != null) {
				ArrayList<String> lista = new ArrayList<String>();
				for(int i = 0; i < mensagens.length(); i++) {
					lista.add(mensagens.getString(i));
				}
				resp.setMensagens(lista);
			}
			
			this.setResposta(resp);	
		}
	}
	
	/**
	 * Each setter rejects null, so any null argument, marcasVeiculos included, throws at the first
	 * one reached and leaves the object partly filled.
	 */
	public CarregarCamposFichaAtendimento (Resposta resposta, 
			List<FormaContato> formasContato, 
			List<FormaContato> formasContatoNovo, 
			List<FormaContato> formasContatoUsado, 
			List<OrigemTrafego> origensTrafego,
			List<OrigemTrafego> origensTrafegoNovo,
			List<OrigemTrafego> origensTrafegoUsado,
			List<FamiliaVeiculo> familiasVeiculos,
			List<SubTipoContato> subTiposContato,
			List<LeadMarca> marcasVeiculos) throws Exception {
		// Setting an empty list here keeps consultoresVenda non-null for objects made this way,
		// even though no argument supplies it.
		this.setConsultoresVenda(new ArrayList<ConsultorVenda>());
		this.setFamiliasVeiculos(familiasVeiculos);
		this.setFormasContato(formasContato);
		this.setFormasContatoNovo(formasContatoNovo);
		this.setFormasContatoUsado(formasContatoUsado);
		this.setOrigensTrafego(origensTrafego);
		this.setOrigensTrafegoNovo(origensTrafegoNovo);
		this.setOrigensTrafegoUsado(origensTrafegoUsado);
		this.setSubTiposContato(subTiposContato);
		this.setMarcasVeiculos(marcasVeiculos);
		this.setResposta(resposta);
	}

	public Resposta getResposta() {
		return resposta;
	}

	public void setResposta(Resposta resposta) throws Exception {
		if(resposta == null) throw new Exception("Nenhuma Resposta encontrado.");
		this.resposta = resposta;
	}

	public List<LeadMarca> getMarcasVeiculos() {
		return marcasVeiculos;
	}

	/**
	 * Unlike the other lists this may legitimately stay null after parsing, because the parser
	 * skips this call instead of passing null.
	 */
	public void setMarcasVeiculos(List<LeadMarca> marcasVeiculos) throws Exception {
		if(marcasVeiculos == null) throw new Exception("Nenhuma marca de veículo encontrada.");
		this.marcasVeiculos = marcasVeiculos;
	}

	public List<FormaContato> getFormasContato() {
		return formasContato;
	}
	
	public List<FormaContato> getFormasContatoNovo() {
		return formasContatoNovo;
	}
	
	public List<FormaContato> getFormasContatoUsado() {
		return formasContatoUsado;
	}

	public void setFormasContato(List<FormaContato> formasContato) throws Exception {
		if(formasContato == null) throw new Exception("Nenhuma forma de contato encontrada.");
		this.formasContato = formasContato;
	}
	
	public void setFormasContatoNovo(List<FormaContato> formasContatoNovo) throws Exception {
		if(formasContatoNovo == null) throw new Exception("Nenhuma forma de contato encontrada.");
		this.formasContatoNovo = formasContatoNovo;
	}
	
	public void setFormasContatoUsado(List<FormaContato> formasContatoUsado) throws Exception {
		if(formasContatoUsado == null) throw new Exception("Nenhuma forma de contato encontrada.");
		this.formasContatoUsado = formasContatoUsado;
	}

	public List<OrigemTrafego> getOrigensTrafego() {
		return origensTrafego;
	}
	
	public List<OrigemTrafego> getOrigensTrafegoNovo() {
		return origensTrafegoNovo;
	}
	
	public List<OrigemTrafego> getOrigensTrafegoUsado() {
		return origensTrafegoUsado;
	}

	public void setOrigensTrafego(List<OrigemTrafego> origensTrafego) throws Exception {
		if(origensTrafego == null) throw new Exception("Nenhuma origem de trafego encontrada.");
		this.origensTrafego = origensTrafego;
	}
	
	public void setOrigensTrafegoNovo(List<OrigemTrafego> origensTrafegoNovo) throws Exception {
		if(origensTrafegoNovo == null) throw new Exception("Nenhuma origem de trafego encontrada.");
		this.origensTrafegoNovo = origensTrafegoNovo;
	}
	
	public void setOrigensTrafegoUsado(List<OrigemTrafego> origensTrafegoUsado) throws Exception {
		if(origensTrafegoUsado == null) throw new Exception("Nenhuma origem de trafego encontrada.");
		this.origensTrafegoUsado = origensTrafegoUsado;
	}

	public List<SubTipoContato> getSubTiposContato() {
		return subTiposContato;
	}

	public void setSubTiposContato(List<SubTipoContato> subTiposContato) throws Exception {
		if(subTiposContato == null) throw new Exception("Nenhum sub tipo de contato encontrado.");
		this.subTiposContato = subTiposContato;
	}

	public List<FamiliaVeiculo> getFamiliasVeiculos() {
		return familiasVeiculos;
	}

	public void setFamiliasVeiculos(List<FamiliaVeiculo> familiasVeiculos) throws Exception {
		if(familiasVeiculos == null) throw new Exception("Nenhuma familia encontrada.");
		this.familiasVeiculos = familiasVeiculos;
	}

	public List<ConsultorVenda> getConsultoresVenda() {
		return consultoresVenda;
	}

	public void setConsultoresVenda(List<ConsultorVenda> consultoresVenda) throws Exception {
		if(consultoresVenda == null) throw new Exception("Nenhum consultor de venda encontrado.");
		this.consultoresVenda = consultoresVenda;
	}

	/**
	 * Prints every field, including the Novo and Usado subsets that toJsonObject leaves out; null
	 * lists appear as null.
	 */
	@Override
	public String toString() {
		return "CarregarCamposFichaAtendimento [resposta=" + resposta + ", formasContato=" + formasContato
				+ ", formasContatoNovo=" + formasContatoNovo + ", formasContatoUsado=" + formasContatoUsado
				+ ", origensTrafego=" + origensTrafego + ", origensTrafegoNovo=" + origensTrafegoNovo
				+ ", origensTrafegoUsado=" + origensTrafegoUsado + ", subTiposContato=" + subTiposContato
				+ ", familiasVeiculos=" + familiasVeiculos + ", consultoresVenda=" + consultoresVenda
				+ ", marcasVeiculos=" + marcasVeiculos + "]";
	}
}
