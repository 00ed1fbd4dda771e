/*
 * Maps each remote service and each of its operations to the URL path used to call it, building
 * full paths by concatenation. Service constants carry a relative path fragment, and
 * Service.path() puts the shared "/Services" root in front of it. Nested Operation constants each
 * point at one Service and append their own fragment to that service's full path. Both enums fill
 * a static lookup map once, at class initialization, that turns a raw fragment back into a
 * constant.
 */
package linx.lib.util.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Constants ending in ".dll" and those starting with "/LinxDMS" are handled alike: the fragment is
 * stored verbatim and only ever prefixed with DISPLAY_NAME.
 */
public enum Service {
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
    INSPECAO("/Inspecao.dll"),
    APROVACAO_DESCONTO_OS("/AprovacaoDescontoOs.dll"),
    FICHA_GERENCIAMENTO("/LinxDMS/Fabrica/Hyundai"),
    INSPECAO_FICHA_HONDA("/LinxDMS/Fabrica/Honda"),
    INSPECAO_FICHA("/LinxDMS/Mobile"),
    OFICINA_MECANICO("/ChecklistMecanico.dll"),
    /**
     * IMPRIME_OS has the same fragment as RELATORIOS, so both produce "/Services/Relatorios.dll".
     * In the reverse lookup, IMPRIME_OS is declared later and replaces RELATORIOS under that key.
     */
    IMPRIME_OS("/Relatorios.dll");

    /**
     * Root segment that path() places before every service fragment, and so before every operation
     * path.
     */
    public static final String DISPLAY_NAME = "/Services";

    /**
     * Keyed by each constant's toString(), which is its raw fragment, not its enum name.
     */
    private static final Map<String, Service> stringToEnum = new HashMap<String, Service>();
    static {
        // values() returns constants in declaration order, so when two constants share a fragment
        // the later put overwrites the earlier one.
        for (Service service : values()) {
            stringToEnum.put(service.toString(), service);
        }
    }

    /**
     * Looks up by fragment: fromString("/Inventario.dll") gives INVENTARIO, while
     * fromString("INVENTARIO"), a null or any unknown string gives null.
     */
    public static Service fromString(String string) {
        return stringToEnum.get(string);
    }

    /**
     * Fragment relative to DISPLAY_NAME; in every constant it starts with "/".
     */
    private final String path;

    private Service(String path) {
        this.path = path;
    }

    /**
     * Returns the bare fragment without DISPLAY_NAME, which is what the lookup map is keyed on;
     * name() still gives the constant name.
     */
    @Override
    public String toString() {
        return path;
    }

    /**
     * Full path for the service, e.g. CONSULTA_ESTOQUE.path() is "/Services" +
     * "/ConsultaEstoque.dll" = "/Services/ConsultaEstoque.dll".
     */
    public String path() {
        return DISPLAY_NAME + path;
    }

    /**
     * One remote call on a particular Service; only the service passed to each constructor decides
     * the path, not where the constant sits in the list.
     */
    public enum Operation {
        /**
         * The "/" fragment makes the full path end in a slash: "/Services/LinxDMSMobile.dll/".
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
        /**
         * Still resolvable through fromString and path(); the annotation only makes the compiler
         * warn at places that use the constant.
         */
        @Deprecated CARREGAR_CHECKINS_PASSANTES(CHECKIN_OFICINA, "/carregarCheckinsPassantes"),
        CARREGAR_CHECKOUT(CHECKIN_OFICINA, "/carregaCheckout"),
        CARREGAR_CONSULTORES_POS_VENDA(CHECKIN_OFICINA, "/carregarConsultoresPosVenda"),
        CARREGAR_CHECKIN(CHECKIN_OFICINA, "/carregarCheckin"),
        CARREGAR_CAMPOS_CHECKIN(CHECKIN_OFICINA, "/carregarCamposCheckin"),
        CARREGAR_CAMPOS_CHECKINVW(CHECKIN_OFICINA, "/carregarCamposCheckinVw"),
        CARREGAR_REGRAS_ITENS_CHECKIN(CHECKIN_OFICINA, "/carregarRegrasItensCheckin"),
        RECUPERAR_PDF(CHECKIN_OFICINA, "/recuperarpdf"),

        MANTER_PDF_CHECKIN(CHECKIN_OFICINA, "/manterPdfCheckin"),
        MANTER_EVIDENCIA_CHECKIN(CHECKIN_OFICINA, "/manterEvidenciaCheckin"),
        EXCLUIR_CHECKIN(CHECKIN_OFICINA, "/ExcluirCheckinVW"),
        TROCAR_PROPRIETARIO_VEICULO(CHECKIN_OFICINA, "/trocarProprietarioVeiculo"),
        LISTA_EVIDENCIAS(CHECKIN_OFICINA, "/listaEvidencias"),
        BUSCAR_LISTA_PRODUTOS(INVENTARIO, "/buscarListaProdutos"),
        GRAVAR_NOVO_ITEM_INVENTARIO(INVENTARIO, "/gravarNovaPecaInventario"),
        BUSCAR_PRODUTO_CONTAGEM(INVENTARIO, "/buscarProdutoContagem"),
        ATUALIZAR_PECA_INVENTARIO(INVENTARIO, "/atualizarPecaInventario"),
        BUSCAR_OS(VALORIZACAO_OS, "/buscarOs"),
        CARREGAR_OS(VALORIZACAO_OS, "/carregarOs"),
        ENCERRAR_OS(VALORIZACAO_OS, "/encerrarOs"),
        BUSCAR_DESCONTOS_OS(APROVACAO_DESCONTO_OS, "/buscarDescontosOs"),
        /**
         * Sent to LINX_DMS_MOBILE, not APROVACAO_DESCONTO_OS like the neighbouring discount
         * operations, so its path is "/Services/LinxDMSMobile.dll/BuscarAprovacoes".
         */
        BUSCAR_DESCONTOS_PENDENTES(LINX_DMS_MOBILE, "/BuscarAprovacoes"),
        BUSCAR_ITENS_DESCONTOS_OS(APROVACAO_DESCONTO_OS, "/buscarItensDescontoOs"),
        /**
         * Resolves under VALORIZACAO_OS: "/Services/ValorizacaoOs.dll/aprovarRejeitarDesconto".
         */
        APROVAR_ITENS_DESCONTOS_OS(VALORIZACAO_OS, "/aprovarRejeitarDesconto"),
        MANTER_FICHA_GERENCIAMENTO(FICHA_GERENCIAMENTO,"/ManterFichaGerenciamento"),
        OBTER_FICHA_GERENCIAMENTO(FICHA_GERENCIAMENTO,"/ObterFichaGerenciamento"),
        MANTER_BLOB_FICHA(FICHA_GERENCIAMENTO,"/ManterBlobFicha"),
        OBTER_BLOB_FICHA(FICHA_GERENCIAMENTO,"/ObterBlobFicha"),
        CALCULAR_RENTABILIDADE(VALORIZACAO_OS, "/calcularRentabilidade"),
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
        BUSCAR_TIPOS_OS (TABELAS_OFFLINE, "/buscarTiposOs"),
        BUSCAR_TIPOS_COMBUSTIVEL(TABELAS_OFFLINE, "/buscarTiposCombustivel"), 
        CARREGAR_ORDENS_SERVICO(ATENDIMENTO_OS, "/carregarOrdensServicoAtendimento"),
        GRAVAR_ORDENS_SERVICO(ATENDIMENTO_OS, "/gravarOrdensServico"),
        ENVIAR_ASSINATURAS_ATENDIMENTO_OS(ATENDIMENTO_OS, "/enviarAssinaturasAtendimentoOs"),
        GRAVAR_PRE_ORDENS_SERVICO(ATENDIMENTO_OS, "/gravarPreOrdensServico"),
        ENVIAR_ASSINATURAS_ATENDIMENTO_PRE_OS(ATENDIMENTO_OS, "/enviarAssinaturasAtendimentoPreOs"),
        MANTER_INSPECAO(INSPECAO, "/manterInspecao"),
        ENVIAR_ASSINATURA_INSPECAO(INSPECAO, "/enviarAssinaturaInspecao"),
        INCLUIR_EVIDENCIA(CHECKIN_OFICINA, "/IncluirEvidencia"),
        CARREGAR_PROPOSTAS(APROVACAO_PROPOSTA, "/carregarPropostas"),
        APROVAR_REJEITAR_PROPOSTA(APROVACAO_PROPOSTA, "/aprovarRejeitarProposta"),
        BUSCA_VERSAO_BD(LINX_DMS_MOBILE, "/BuscaVersao"),
        OBTER_CHECKLIST(OFICINA_MECANICO, "/ObterChecklistMecanico"),
        /**
         * Targets INSPECAO_FICHA, giving "/Services/LinxDMS/Mobile/ObterCheckList".
         */
        OBTER_CHECKLIST_HONDA(INSPECAO_FICHA, "/ObterCheckList"),		
        MANTER_EVIDENCIA_CHECKLIST(OFICINA_MECANICO, "/ManterEvidenciaChecklist"),
        MANTER_CHECKLIST_MECANICO(OFICINA_MECANICO, "/ManterChecklistMecanico"),

        LISTA_CATEGORIA_OS(CHECKIN_OFICINA, "/listaCategoriaOS"),
        GERAR_OS(CHECKIN_OFICINA, "/gravaOS"),
        ATUALIZA_ATENDIMENTO(CHECKIN_OFICINA, "/atualizaAtendimento"),
        /**
         * Uses IMPRIME_OS, so its path is "/Services/Relatorios.dll/ImpressaoOS", under the same
         * service root as GERAR_RELATORIO.
         */
        IMPRESSAO_OS(IMPRIME_OS, "/ImpressaoOS");

        /**
         * Separate from Service's map and keyed only by the operation's own fragment. The owning
         * service is not part of the key, so two operations with the same fragment under different
         * services would collide, and the later-declared one would win.
         */
        private static final Map<String, Operation> stringToEnum = new HashMap<String, Operation>();
        static {
            for (Operation operation : values()) {
                stringToEnum.put(operation.toString(), operation);
            }
        }

        /**
         * Expects the bare fragment, such as "/efetuarLogin", not the full path from path();
         * anything else, including null, yields null.
         */
        public static Operation fromString(String string) {
            return stringToEnum.get(string);
        }

        /**
         * Owning service, whose full path comes before this operation's fragment.
         */
        private final Service service;
        private final String path;

        private Operation(Service service, String path) {
            this.service = service;
            this.path = path;
        }

        /**
         * Bare fragment only; use path() for the address that includes the service.
         */
        @Override
        public String toString() {
            return path;
        }

        /**
         * Recomputed on every call, e.g. EFETUAR_LOGIN gives "/Services" + "/LinxDMSMobile.dll" +
         * "/efetuarLogin" = "/Services/LinxDMSMobile.dll/efetuarLogin".
         */
        public String path() {
            return service.path() + path;
        }
    }
}
