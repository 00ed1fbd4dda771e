/*
 * Builds the URL paths for the remote service calls: every Service constant carries a module
 * segment, and the nested Operation constants each pair a Service with an operation segment.
 * Operation.path() asks its Service for the "/Services"-prefixed module path and appends its own
 * segment. Both enums fill a private HashMap from their constants in a static block, so fromString
 * turns a bare segment back into a constant. Those maps are only read after class initialization,
 * which makes the lookups read-only shared state.
 */
package linx.lib.util;

import java.util.HashMap;
import java.util.Map;

public enum Service {
	/**
	 * Each argument is the bare module segment, with a leading slash and without the "/Services"
	 * prefix; path() adds that prefix later.
	 */
	LINX_DMS_MOBILE("/LinxDMSMobile.dll"),
	FICHA_ATENDIMENTO("/FichaAtendimento.dll"),
	CONSULTA_ESTOQUE("/ConsultaEstoque.dll"),
	AVALIACAO_SEMINOVO("/AvaliacaoSeminovo.dll"),
	RELATORIOS("/Relatorios.dll"),
	INVENTARIO("/Inventario.dll"),
	CHECKIN_OFICINA("/CheckinOficina.dll"),
	VALORIZACAO_OS("/ValorizacaoOs.dll"),
	APROVACAO_PROPOSTA("/AprovacaoProposta.dll"),
	ATENDIMENTO_OS("/AtendimentoOS.dll"),
	TABELAS_OFFLINE("/TabelasOffline.dll"), 
	INSPECAO("/Inspecao.dll");

	/**
	 * Holds only the module segment, which is also the key used in stringToEnum.
	 */
	private final String path;

	Service(String path) {
		this.path = path;
	}

	/**
	 * Returns the segment instead of the constant name, so string concatenation and logging show
	 * "/Relatorios.dll" rather than RELATORIOS; valueOf still expects the name.
	 */
	public String toString() {
		return path;
	}

	/**
	 * A compile-time constant, so path() can use it even though it is declared after the enum
	 * constants.
	 */
	public static final String DISPLAY_NAME = "/Services";
	
	/**
	 * Keys are the bare segments from toString(), and the map is filled only after every constant
	 * has been constructed.
	 */
	private static final Map<String, Service> stringToEnum = new HashMap<String, Service>();
	
	static {
		// Put order follows values(), so if two constants ever shared a segment, the later one
		// would be the one stored.
		for(Service op : values())
			stringToEnum.put(op.toString(), op);
	}
	
	/**
	 * Matches only the bare segment. fromString("/Relatorios.dll") gives RELATORIOS, but the full
	 * "/Services/Relatorios.dll" is not a key and gives null, as does null or any unknown text.
	 */
	public static Service fromString(String symbol) {
		return stringToEnum.get(symbol);
	}
	
	/**
	 * Prefixes the segment, so RELATORIOS.path() gives "/Services/Relatorios.dll".
	 */
	public String path() {
		return DISPLAY_NAME + path;
	}

	/**
	 * Each operation names its owning Service explicitly, and that argument alone decides the
	 * module in the built path.
	 */
	public enum Operation {
		/**
		 * With the segment "/", this resolves to "/Services/LinxDMSMobile.dll/", ending in a
		 * trailing slash.
		 */
		VERIFICAR_CONEXAO(LINX_DMS_MOBILE, "/"),
		EFETUAR_LOGIN(LINX_DMS_MOBILE, "/efetuarLogin"),
		MANTER_FOTO_VEICULO(LINX_DMS_MOBILE, "/manterFotoVeiculo"),
		PAREAR_DISPOSITIVO(LINX_DMS_MOBILE, "/parearDispositivo"),
		RECUPERAR_FOTO_VEICULO(LINX_DMS_MOBILE, "/recuperarFotoVeiculo"),

		BUSCAR_ATENDIMENTO_ABERTO(FICHA_ATENDIMENTO, "/buscarAtendimentoAberto"),
		BUSCAR_CLIENTES(FICHA_ATENDIMENTO, "/buscarClientes"),
		CARREGAR_CAMPOS_FICHA_ATENDIMENTO(FICHA_ATENDIMENTO, "/carregarCamposFichaAtendimento"),
		CARREGAR_STATUS_CONSULTOR_VENDA(FICHA_ATENDIMENTO, "/carregarStatusConsultorVenda"),
		MANTER_FICHA_ATENDIMENTO(FICHA_ATENDIMENTO, "/manterFichaAtendimento"),
		CARREGAR_LEADS_MOBILE(FICHA_ATENDIMENTO, "/carregarLeadsMobile"),
		GERAR_FICHA_POR_LEAD_MOBILE(FICHA_ATENDIMENTO, "/gerarFichaPorLeadMobile"),
		CARREGAR_MODELOS_LEAD(FICHA_ATENDIMENTO, "/carregarModelosLead"),
		CARREGAR_CORES_EXTERNAS_LEAD(FICHA_ATENDIMENTO, "/carregarCoresExternasLead"),
		CARREGAR_CORES_INTERNAS_LEAD(FICHA_ATENDIMENTO, "/carregarCoresInternasLead"),
		CARREGAR_ULTIMA_ATUALIZACAO_LEAD(FICHA_ATENDIMENTO, "/carregarUltimaAtualizacaoLead"),
		ATUALIZAR_LEADS_MOBILE(FICHA_ATENDIMENTO, "/atualizarLeadsMobile"),
		VERIFICAR_CADASTRO_CLIENTE_LEAD(FICHA_ATENDIMENTO, "/verificarCadastroClienteLead"),
		VERIFICAR_MIDIA_ATRACAO(FICHA_ATENDIMENTO, "/carregarCodigoMidiaAtracao"),
		CARREGAR_MODELO_POR_MARCA(FICHA_ATENDIMENTO, "/carregarModeloPorMarca"),
		CARREGAR_MODELOS_FAMILIA(FICHA_ATENDIMENTO, "/carregarModelosFamilia"),

		BUSCAR_VEICULOS(CONSULTA_ESTOQUE, "/buscarVeiculos"),
		CARREGAR_FILTROS_CONSULTA_ESTOQUE(CONSULTA_ESTOQUE, "/carregarFiltrosConsultaEstoque"),
		MANTER_RESERVA_VEICULO(CONSULTA_ESTOQUE, "/manterReservaVeiculo"),

		BUSCAR_AVALIACAO_SEMINOVO(AVALIACAO_SEMINOVO, "/buscarAvaliacaoSeminovo"),
		CARREGAR_CAMPOS_AVALIACAO_SEMINOVO(AVALIACAO_SEMINOVO, "/carregarCamposAvaliacaoSeminovo"),
		CARREGAR_REPAROS_AVALIACAO_SEMINOVO(AVALIACAO_SEMINOVO, "/carregarReparosAvaliacaoSeminovo"),
		MANTER_AVALIACAO_SEMINOVO(AVALIACAO_SEMINOVO, "/manterAvaliacaoSeminovo"),
		MANTER_REPARO_VEICULO(AVALIACAO_SEMINOVO, "/manterReparoVeiculo"),
		/**
		 * Sits between seminovo entries but passes CHECKIN_OFICINA, so its path is
		 * "/Services/CheckinOficina.dll/IncluirEvidencia"; the position in the list has no effect.
		 */
		INCLUIR_EVIDENCIA(CHECKIN_OFICINA, "/IncluirEvidencia"),

		CARREGAR_CAMPOS_PEDIDO_AVALIACAO(AVALIACAO_SEMINOVO, "/carregarCamposPedidoAvaliacao"),
		BUSCAR_MODELOS_MARCA(AVALIACAO_SEMINOVO, "/buscarModelosMarca"),
		MANTER_PEDIDO_AVALIACAO(AVALIACAO_SEMINOVO, "/manterPedidoAvaliacaoSeminovo"),
		EXCLUIR_PEDIDO_AVALIACAO(AVALIACAO_SEMINOVO, "/excluirPedidoAvaliacaoSeminovo"),
		VERIFICA_AVALIACAO_FABRICA_TOYOTA(AVALIACAO_SEMINOVO, "/verificarAvaliacaoFabricaToyota"),

		GERAR_RELATORIO(RELATORIOS, "/gerarRelatorio"),

		BUSCAR_MODELOS_VEICULO_CHECKIN(CHECKIN_OFICINA, "/buscarModelosVeiculo"),
		BUSCAR_PRISMAS_CHECKIN(CHECKIN_OFICINA, "/buscarPrismas"),
		BUSCAR_PACOTES_CHECKIN(CHECKIN_OFICINA, "/buscarPacotes"),
		BUSCAR_SERVICOS_CHECKIN(CHECKIN_OFICINA, "/buscarServicos"),
		BUSCAR_PECAS_CHECKIN(CHECKIN_OFICINA, "/buscarPecas"),
		BUSCAR_VEICULO(CHECKIN_OFICINA, "/buscarVeiculo"),
		CARREGAR_AGENDAS(CHECKIN_OFICINA, "/carregarAgendas"),
		MANTER_CHECKIN(CHECKIN_OFICINA, "/manterCheckinApollo"),
		MANTER_DADOS_CLIENTE(CHECKIN_OFICINA, "/manterDadosCliente"),
		MANTER_DADOS_VEICULO(CHECKIN_OFICINA, "/manterDadosVeiculo"),
		BUSCAR_CLIENTE_CHECKIN(CHECKIN_OFICINA, "/buscarClienteCheckin"),
		BUSCAR_CEP(CHECKIN_OFICINA, "/buscarCep"),
		@Deprecated CARREGAR_CHECKINS_PASSANTES(CHECKIN_OFICINA, "/carregarCheckinsPassantes"),
		CARREGAR_CONSULTORES_POS_VENDA(CHECKIN_OFICINA, "/carregarConsultoresPosVenda"),
		CARREGAR_CHECKIN(CHECKIN_OFICINA, "/carregarCheckin"),
		CARREGAR_CAMPOS_CHECKIN(CHECKIN_OFICINA, "/carregarCamposCheckin"),
		CARREGAR_CAMPOS_CHECKINVW(CHECKIN_OFICINA, "/carregarCamposCheckinVw"),
		CARREGAR_REGRAS_ITENS_CHECKIN(CHECKIN_OFICINA, "/carregarRegrasItensCheckin"),
		MANTER_PDF_CHECKIN(CHECKIN_OFICINA, "/manterPdfCheckin"),
		MANTER_EVIDENCIA_CHECKIN(CHECKIN_OFICINA, "/manterEvidenciaCheckin"),
		EXCLUIR_CHECKIN(CHECKIN_OFICINA, "/ExcluirCheckinVW"),
		TROCAR_PROPRIETARIO_VEICULO(CHECKIN_OFICINA, "/trocarProprietarioVeiculo"),
		
		BUSCAR_LISTA_PRODUTOS(INVENTARIO, "/buscarListaProdutos"),
		GRAVAR_NOVO_ITEM_INVENTARIO(INVENTARIO, "/gravarNovaPecaInventario"), 
		BUSCAR_PRODUTO_CONTAGEM(INVENTARIO, "/buscarProdutoContagem"), 
		ATUALIZAR_PECA_INVENTARIO(INVENTARIO, "/atualizarPecaInventario"),

		BUSCAR_OS(VALORIZACAO_OS, "/buscarOs"),
		CARREGAR_OS(VALORIZACAO_OS, "/carregarOs"),
		ENCERRAR_OS(VALORIZACAO_OS, "/encerrarOs"),


		BUSCAR_MODELOS_VEICULOS(TABELAS_OFFLINE, "/buscarDadosModelosVeiculos"), 
		BUSCAR_CORES_VEICULOS(TABELAS_OFFLINE, "/buscarTabelaCores"), 
		BUSCAR_DADOS_TPVEIC(TABELAS_OFFLINE, "/buscarDadosTipoVeiculos"),
		BUSCAR_LOCAIS_VEICULOS(TABELAS_OFFLINE, "/buscarLocaisVeiculoInventario"), 
		BUSCAR_DADOS_RESULVIS(TABELAS_OFFLINE, "/buscarDadosResultVisitas"), 
		BUSCAR_DADOS_ATIVIDADES(TABELAS_OFFLINE, "/buscarDadosAtividades"),
		BUSCAR_DADOS_CIDADES(TABELAS_OFFLINE, "/buscarDadosCidades"),  
		BUSCAR_DADOS_TPAGENDA(TABELAS_OFFLINE, "/buscarDadosTipoAgendas"),
		BUSCAR_TIPOS_CULTURA(TABELAS_OFFLINE, "/buscarDadosTiposCultura"),
		BUSCAR_TIPOS_ESPECIE(TABELAS_OFFLINE, "/buscarDadosTiposEspecie"),
		BUSCAR_PLANO_MANUTENCAO(TABELAS_OFFLINE, "/buscarDadosPlanoManutencao"),
		BUSCAR_SERVICOS_PLANO_MANUTENCAO(TABELAS_OFFLINE, "/buscarServicosPlanoManutencao"),
		BUSCAR_TEXTO_PADRAO_CONTRATO(TABELAS_OFFLINE, "/buscarTextoPadraoContrato"),
		BUSCAR_ESTADOS_SERVICOS(TABELAS_OFFLINE, "/buscarEstadosServico"), 
		BUSCAR_TIPOS_OS(TABELAS_OFFLINE, "/buscarTiposOs"), 
		BUSCAR_TIPOS_COMBUSTIVEL(TABELAS_OFFLINE, "/buscarTiposCombustivel"),

		CARREGAR_ORDENS_SERVICO(ATENDIMENTO_OS, "/carregarOrdensServicoAtendimento"),
		GRAVAR_ORDENS_SERVICO(ATENDIMENTO_OS, "/gravarOrdensServico"),
		ENVIAR_ASSINATURAS_ATENDIMENTO_OS(ATENDIMENTO_OS, "/enviarAssinaturasAtendimentoOs"),
		GRAVAR_PRE_ORDENS_SERVICO(ATENDIMENTO_OS, "/gravarPreOrdensServico"),
		ENVIAR_ASSINATURAS_ATENDIMENTO_PRE_OS(ATENDIMENTO_OS, "/enviarAssinaturasAtendimentoPreOs"),

		MANTER_INSPECAO(INSPECAO, "/manterInspecao"),
		ENVIAR_ASSINATURA_INSPECAO(INSPECAO, "/enviarAssinaturaInspecao"),

		CARREGAR_PROPOSTAS(Service.APROVACAO_PROPOSTA, "/carregarPropostas"),
		APROVAR_REJEITAR_PROPOSTA(Service.APROVACAO_PROPOSTA, "/aprovarRejeitarProposta");


		/**
		 * Supplies the "/Services/<module>" part of path(). Referencing these Service constants
		 * initializes Service first.
		 */
		private final Service service;
		private final String path;

		Operation(Service service, String path) {
			this.service = service;
			this.path = path;
		}

		/**
		 * Like Service, returns only the operation segment, such as "/buscarOs", and never the
		 * full path.
		 */
		public String toString() {
			return path;
		}

		/**
		 * Inside Operation, the name stringToEnum resolves to Operation's own map, not Service's.
		 * The key must be the bare operation segment, so "/buscarOs" works, while
		 * "/Services/ValorizacaoOs.dll/buscarOs" returns null.
		 */
		public static Operation fromString(String symbol) {
			return stringToEnum.get(symbol);
		}

		/**
		 * Builds the path in two steps, for example BUSCAR_OS gives "/Services" +
		 * "/ValorizacaoOs.dll" + "/buscarOs" = "/Services/ValorizacaoOs.dll/buscarOs".
		 */
		public String path() {
			return service.path() + path;
		}

		/**
		 * Must be declared before the static block so the field initializer has already created
		 * the map when the loop fills it.
		 */
		private static final Map<String, Operation> stringToEnum = new HashMap<String, Operation>();
		static {
			// The keys leave out the owning service. Operations from different services with the
			// same segment would collide, and the one declared last would win.
			for(Operation op : values())
				stringToEnum.put(op.toString(), op);
		}
	}
}
