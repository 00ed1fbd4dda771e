/*
 * Lists named settings as enum constants, each pairing a key string with a default value string,
 * read back through key() and defValue(). All defaults are strings, so flags and numbers such as
 * false or 0 come back as text and must be parsed by whoever reads them. The enum's name clashes
 * with java.util.Set, so code that uses both must qualify one of them.
 */
package linx.lib.model.configuracao;

/**
 * Enum with setting keys and their default values.
 */
public enum Set {
	APP_VERSION("app_version", ""),
	APP_RELEASE_DATE("app_release_date", ""),
	PROP_CONN("prop_conn", ""),
	NET_IP("net_ip", "0.0.0.0"),
	NET_FQDN("net_fqdn", ""),
	NET_PORT("net_port", ""),
	NET_HTTPS("net_https", "false"),
	NET_TEST("net_test", ""),
	/**
	 * The four port constants use the port number itself as both the key and the default value.
	 */
	PORTA_80("80", "80"),
	PORTA_8080("8080", "8080"),
	PORTA_443("443", "443"),
	PORTA_8443("8443", "8443"),
	USERNAME("user", ""),
	PASSWORD("password", ""),
	AUTO_LOGIN("auto_login", "false"),
	DEV_DMS("dev_dms", ""),
	DEV_PIN("dev_pin", ""),
	BD_SYNC("bd_sync", ""),
	REPORT_EMAIL("report_email", ""),
	BUILT_IN_CAMERA("built_in_camera", "false"),
	REPORT_LOG("report_log", ""),
	NET_ENABLE_FQDN("net_enable_fqdn", "false"),
	VIEW_DEMO("view_demo", ""),
	DMS_APOLLO("Apollo", ""),
	DMS_SISDIA("Sisdia", ""),
	CODIGO_CHECKIN("codigo_checkin", "0"),
	CHECKIN_CODIGO_MODELO_VEICULO("codigo_modelo_veiculo", ""),
	CHECKIN_CODIGO_PRISMA("codigo_prisma", ""),
	CHECKIN_COR_PRISMA("cor_prisma", ""),
	CHECKIN_DESCRICAO_MODELO_VEICULO("descricao_modelo_veiculo", ""),
	EXCLUIR_CHECKIN("excluir_checkin", "false"),
	CARREGAR_CAMPOS_CHECKIN_RESPONSE("carregar_campos_checkin_response", ""),
	CARREGAR_CAMPOS_ITENS_CHECKIN_RESPONSE("carregar_campos_checkin_hpe_response", ""),
	CODIGO_USUARIO_LOGADO("codigo_usuario_logado", ""),
	CODIGO_USUARIO("codigo_usuario", ""),
	BANDEIRA("bandeira", ""),
	CODIGO_FILIAL("codigo_filial", ""),
	ATUALIZAR_BUSCA("atualizar_busca", "false"),
	CHECKIN_AGENDAMENTO_PASSANTE("checkin_agendamento_passante", ""),
	POSICAO_VEICULO_NOVO_USADO("posicao_veiculo_novo_usado", "0"),
	POSICAO_ORDENACAO_VEICULO_NOVO("posicao_ordenacao_veiculo_novo", "0"),
	POSICAO_ORDENACAO_VEICULO_USADO("posicao_ordenacao_veiculo_usado", "0"),
	POSICAO_BANDEIRA_VEICULO("posicao_bandeira_veiculo", "0"),
	POSICAO_FAMILIA_VEICULO("posicao_familia_veiculo", "0"),
	CONSULTA_ESTOQUE_MODELO_VEICULO("consulta_estoque_modelo_veiculo", ""),
	POSICAO_PRECO_VEICULO("posicao_preco_veiculo", "0"),
	POSICAO_COMBUSTIVEL_VEICULO_NOVO("posicao_combustivel_veiculo_novo", "0"),
	POSICAO_COMBUSTIVEL_VEICULO_USADO("posicao_combustivel_veiculo_usado", "0"),
	POSICAO_ANO_MODELO_MINIMO("posicao_ano_modelo_minimo", "0"),
	POSICAO_ANO_MODELO_MAXIMO("posicao_ano_modelo_maximo", "0"),
	POSICAO_QUILOMETRAGEM_VEICULO("posicao_quilometragem_veiculo", "0"),
	DISPONIBILIDADES_MARCADAS("disponibilidades_marcadas", "Disponível"),
	SITUACOES_VEICULO_MARCADAS("situacoes_veiculo_marcadas", "ESTOQUE"),
	FILIAIS_MARCADAS("filiais_marcadas", "");

	/**
	 * A plain string constant, separate from the enum constants, so it has no default value and
	 * values() does not return it.
	 */
	public static final String EXTRA_IS_NET_EDITABLE = "is_net_editable";

	/**
	 * Both fields are final and set only in the constructor, so each constant's key and default
	 * never change.
	 */
	private final String key;
	private final String defValue;

	/**
	 * The second argument becomes defValue; every constant passes a string literal, so defValue()
	 * never returns null.
	 */
	Set(String key, String value) {
		this.key = key;
		this.defValue = value;
	}

	/**
	 * @return 	Setting key.
	 */
	public String key() {
		return this.key;
	}

	/**
	 * @return 	Default value for the setting key.
	 */
	public String defValue() {
		return this.defValue;
	}
}
