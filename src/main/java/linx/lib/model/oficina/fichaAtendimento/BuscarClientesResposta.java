package linx.lib.model.oficina.fichaAtendimento;

import br.linx.dmscore.model.checkin.buscarClienteCheckin.Cliente;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.Resposta;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the client search result. Loading keeps one record per client, identified by equal name,
 * phone and mobile, and lowers TotalRegistros by the number of records dropped.
 */
public class BuscarClientesResposta{
	public static final String NOME_OPERACAO = "buscarClientes";
	public static final int VALIDADE_OPERACAO = 30;
	
	private List<Cliente> clientes;
	private int totalRegistros;
	private Resposta resposta;
	private boolean buscaAtendimentos;
	
	
	public BuscarClientesResposta() {}
	
	/**
	 * Construtor padrão de clientes do lead
	 * 
	 * @param jsonObject
	 * @throws Exception
	 */
	public BuscarClientesResposta(JSONObject jsonObject) throws Exception{
		// Missing required keys make the org.json getters throw JSONException, so nothing partial
		// is kept from a malformed object.
		carregarDadosJson(jsonObject);
	}
	
	private void carregarDadosJson(JSONObject json) throws Exception{
		
		/* Atribuição de atributos locais */
		JSONObject respostaJson = json.getJSONObject("Resposta");
		JSONArray clientesJson = json.getJSONArray("Clientes");
		
		setBuscaAtendimentos(json.getBoolean("BuscaAtendimentos"));
		setTotalRegistros(json.getInt("TotalRegistros"));
		
		
		if (respostaJson != null) {
			setResposta(new Resposta(respostaJson));
		}
		
		if (clientesJson != null){
			List<Cliente> listClientes = new ArrayList<Cliente>();

			for (int i = 0; i < clientesJson.length(); i++) {
				JSONObject clienteJson = clientesJson.getJSONObject(i);
				if (clienteJson != null) {
					Cliente cliente = new Cliente();

					cliente.setCodigoCliente(clienteJson.getInt("CodigoCliente"));
					cliente.setNomeCliente(clienteJson.getString("NomeCliente"));
					cliente.setSexo(clienteJson.getString("Sexo"));
					// Either key may carry the document. When both are present, CgcCpf wins
					// because it is set last.
					if (clienteJson.has("CPFCNPJ")) {
						cliente.setCgcCpf(clienteJson.getString("CPFCNPJ"));
					}
					if (clienteJson.has("CgcCpf")) {
						cliente.setCgcCpf(clienteJson.getString("CgcCpf"));
					}
					
					cliente.setEndereco(clienteJson.getString("Endereco"));
					cliente.setCidade(clienteJson.getString("Cidade"));
					cliente.setEstado(clienteJson.getString("Estado"));
					cliente.setTelefone(clienteJson.getString("Telefone"));
					cliente.setCelular(clienteJson.getString("Celular"));
					
					// verifica os valores possíveis para Comercial
					if(clienteJson.has("TelefoneComercial")) {
						cliente.setComercial(clienteJson.getString("TelefoneComercial"));	
					}else {
						cliente.setComercial(clienteJson.getString("Comercial"));
					}
					
					cliente.setEmail(clienteJson.getString("Email"));
					cliente.setConsultor(clienteJson.getString("Consultor"));
					//setNroNegocio
					if (clienteJson.has("NroNegocio")) {
						cliente.setNroNegocio(clienteJson.getInt("NroNegocio"));
					} else {
						cliente.setNroNegocio(clienteJson.getInt("nroNegocio"));	
					}
					
					cliente.setClienteMarca(clienteJson.getString("ClienteMarca"));
					
					// An empty Ramal becomes 0. Any other value must parse as an integer, or
					// NumberFormatException aborts the whole load.
					if (clienteJson.getString("Ramal").length() > 0) {
						cliente.setRamal(Integer.parseInt(clienteJson.getString("Ramal")));
					} else {	
						cliente.setRamal(0);
					}
				
					listClientes.add(cliente);
				}
			}
			
			//Ajusta para retornar apenas o cliente do negócio mais recente ou cliente sem negócio
			List<Cliente> remover = new ArrayList<Cliente>();
			
			// Every record with a positive NroNegocio is compared against every record of the same
			// client, itself included. If the other record has a lower positive number, the other
			// record is queued for removal. If the other record has no number, it receives the
			// consultant of the client's record with the highest number and this record is
			// queued for removal. Example: the
			// same client with numbers 3 and 7 keeps only 7. The same client with 7 and a record
			// with no number keeps the record with no number, carrying the consultant from 7.
			for (int i = 0; i < listClientes.size(); i++) {
				
				//Verifica se o registro possui nro de negócio.
				if (listClientes.get(i).getNroNegocio()>0) {
					
					//Valor do maior nro de negócio
					int maiorNro = maiorNroNegocio(listClientes, listClientes.get(i));
					
					for (int j = 0; j < listClientes.size(); j++) {
									
						//Verifica se o cliente é o mesmo
						if (listClientes.get(i).getNomeCliente().equals(listClientes.get(j).getNomeCliente()) && listClientes.get(i).getTelefone().equals(listClientes.get(j).getTelefone()) && listClientes.get(i).getCelular().equals(listClientes.get(j).getCelular())) {
							
							//Se encontrar cliente com nro de negócio
							if (listClientes.get(j).getNroNegocio()>0) {
								
								//Verifica se é o mais recente
								if (listClientes.get(i).getNroNegocio()>listClientes.get(j).getNroNegocio()) {
									//Se não  for o mais recente, remove
									remover.add(listClientes.get(j));
								}
							}else {
									//Se não possuir nro de negócio
									
									//Verifica se negócio é o mais recente ao negócio, ou seja o cliente.
									if(listClientes.get(i).getNroNegocio() >= maiorNro) {
										//Forma para remover o cliente e salvar o consultor deste.
										maiorNro = listClientes.get(i).getNroNegocio();
										listClientes.get(j).setConsultor(listClientes.get(i).getConsultor());
									}
				
									// Se outro cliente etiver o mesmo nome, remove-o!
									remover.add(listClientes.get(i));
								}
							}
						}
					}
				}
			
			// Lowers the total by the records actually removed; a record queued twice counts once.
			// Example: TotalRegistros 5 with 2 records removed gives 3.
			int quantidadeAntes = listClientes.size();
			
			//Remove todos os negócios e clientes desnecessarios
			listClientes.removeAll(remover);
			setTotalRegistros(getTotalRegistros()-(quantidadeAntes-listClientes.size()));
			
			setClientes(listClientes);
		}
	
	}

	private static int maiorNroNegocio(List<Cliente> lista, Cliente cliente) {
		int maior = 0;
		for (Cliente outro : lista) {
			if (cliente.getNomeCliente().equals(outro.getNomeCliente()) && cliente.getTelefone().equals(outro.getTelefone()) && cliente.getCelular().equals(outro.getCelular()) && outro.getNroNegocio() > maior) {
				maior = outro.getNroNegocio();
			}
		}
		return maior;
	}

	public List<Cliente> getClientes() {
		return clientes;
	}

	public void setClientes(List<Cliente> clientes) throws Exception{
		if(clientes == null) throw new Exception("Nenhum Cliente encontrado.");
		this.clientes = clientes;
	}

	public int getTotalRegistros() {
		return totalRegistros;
	}

	public void setTotalRegistros(int totalRegistros) {
		this.totalRegistros = totalRegistros;
	}

	public Resposta getResposta() {
		return resposta;
	}

	public void setResposta(Resposta resposta) throws Exception {
		if(resposta == null) throw new Exception ("Objeto Resposta não pode ser nulo.");
		this.resposta = resposta;
	}

	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = new JSONObject();
		
		// The cast requires the stored list to be an ArrayList, which the JSON constructor always
		// provides.
		ArrayList<Cliente> clientes = (ArrayList<Cliente>) getClientes();
		if(clientes != null) {
			JSONArray clientesJson = new JSONArray();
			for(int i= 0; i < clientes.size(); i++){
				clientesJson.put(clientes.get(i).toJson());
			}
			json.put("Clientes", clientesJson);
		}
		
		// Requires a Resposta to be set, otherwise this throws NullPointerException.
		json.put("Resposta", this.getResposta().toJsonObject());
		json.put("TotalRegistros", this.getTotalRegistros());
		json.put("BuscaAtendimentos", this.isBuscaAtendimentos());
		
		return json;
	}

	public boolean isBuscaAtendimentos() {
		return buscaAtendimentos;
	}

	public void setBuscaAtendimentos(boolean buscaAtendimentos) {
		this.buscaAtendimentos = buscaAtendimentos;
	}
}
