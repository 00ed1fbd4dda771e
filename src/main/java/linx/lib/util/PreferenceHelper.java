/*
 * Reads and writes the app's settings in the default SharedPreferences file. Each setting has a
 * Set constant that gives its key and its fallback defValue, so a getter returns that default
 * until the key has been written. Setters use commit(), which writes to disk synchronously on the
 * calling thread; its boolean result is discarded. getBaseUrl builds an address from isNetHttps,
 * getHost (which picks the FQDN or the IP through isEnableFqdn) and getNetPort. Some flags are
 * kept as the strings "true"/"false" and others as real booleans, so each key must always be
 * written and read with the same type, or SharedPreferences throws ClassCastException on the read.
 */
package linx.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import linx.lib.model.configuracao.Set;
import linx.lib.model.empresaRevenda.Filial;
import linx.lib.util.net.AdequacoesWSJava;

/**
 * All methods are static and the class keeps no fields of its own; the Context argument is used
 * only to reach the default preferences, which every method shares.
 */
public class PreferenceHelper {

	/**
	 * Falls back to Set.APP_VERSION.defValue() only while the key is absent; an empty string that
	 * was stored is returned as is.
	 */
	public static String getAppVersion(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(
				Set.APP_VERSION.key(), Set.APP_VERSION.defValue());
	}

	/**
	 * Under the SharedPreferences editor rules, a null appVersion removes the key, so the next
	 * getAppVersion returns the default again.
	 */
	public static void setAppVersion(Context context, String appVersion) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(Set.APP_VERSION.key(), appVersion).commit();
	}

	/**
	 * Kept as a String exactly as given; no date parsing or formatting happens on read or write.
	 */
	public static String getAppReleaseDate(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(Set.APP_RELEASE_DATE.key(),
						Set.APP_RELEASE_DATE.defValue());
	}

	public static void setAppReleaseDate(Context context,
			String appReleaseDate) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(Set.APP_RELEASE_DATE.key(), appReleaseDate).commit();
	}

	/**
	 * Loads defaults from the given preference XML resource id. With readAgain false, Android
	 * applies them only when its has-set-defaults marker is not yet set, and it never overwrites
	 * keys that already hold a value.
	 */
	public static void setNetworkDefaultValues(Context context,
			int preferenceNetwork) {
		PreferenceManager.setDefaultValues(context, preferenceNetwork, false);
	}

	/**
	 * Same call as setNetworkDefaultValues; only the resource id the caller passes differs.
	 */
	public static void setAdvancedDefaultValues(Context context,
			int preferenceAdvanced) {
		PreferenceManager.setDefaultValues(context, preferenceAdvanced, false);
	}

	public static String getBaseUrl(Context context) {
		return (isNetHttps(context) ? "https" : "http") + "://"
				+ getHost(context) + ":" + getNetPort(context);
	}

	/**
	 * Uses the FQDN only while isEnableFqdn is true; otherwise the IP is used, even if an FQDN is
	 * stored.
	 */
	public static String getHost(Context context) {
		return isEnableFqdn(context) ? getNetFqdn(context)
				: getNetIp(context);
	}

	public static String getNetIp(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(Set.NET_IP.key(), Set.NET_IP.defValue());
	}

	/**
	 * Returned without trimming; fqdnIsNotOk tests this exact value for emptiness.
	 */
	public static String getNetFqdn(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(Set.NET_FQDN.key(), Set.NET_FQDN.defValue());
	}

	/**
	 * The port stays a String here and in setNetPort, so any caller that needs a number must parse
	 * it itself.
	 */
	public static String getNetPort(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(Set.NET_PORT.key(), Set.NET_PORT.defValue());
	}

	/**
	 * Any text is accepted, including a non-numeric one, and it goes straight into getBaseUrl.
	 */
	public static void setNetPort(Context context, String netPort) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(Set.NET_PORT.key(), netPort).commit();
	}

	/**
	 * The stored flag is consulted only when AdequacoesWSJava.isWsJava() is true; otherwise this
	 * returns false whatever is stored, and getBaseUrl builds an http address.
	 */
	public static boolean isNetHttps(Context context) {
		if (!AdequacoesWSJava.isWsJava()) {
			return false;
		}
		// Boolean.valueOf yields true only for "true" in any letter case; any other text, or null,
		// gives false.
		boolean defaultHttps = Boolean.valueOf(Set.NET_HTTPS.defValue());
		// Read as a real boolean, so NET_HTTPS must be written with putBoolean, as setNetHttps
		// does; a String under this key makes getBoolean throw ClassCastException.
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(Set.NET_HTTPS.key(), defaultHttps);
	}

	/**
	 * Even after this write, isNetHttps keeps returning false while isWsJava() is false.
	 */
	public static void setNetHttps(Context context, boolean netHttps) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(Set.NET_HTTPS.key(), netHttps).commit();
	}

	/**
	 * Parses its default the same way as isNetHttps, but with no isWsJava check, so the stored
	 * choice always applies.
	 */
	public static boolean isEnableFqdn(Context context) {
		boolean defaultEnableFqdn = Boolean
				.valueOf(Set.NET_ENABLE_FQDN.defValue());
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(Set.NET_ENABLE_FQDN.key(), defaultEnableFqdn);
	}

    public static String getDevPin(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                Set.DEV_PIN.key(), Set.DEV_PIN.defValue());
    }

    public static void setDevPin(Context context, String devPin) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(Set.DEV_PIN.key(), devPin).commit();
    }

    public static String getDevDms(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                Set.DEV_DMS.key(), Set.DEV_DMS.defValue());
    }

    public static void setDevDms(Context context, String devDms) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(Set.DEV_DMS.key(), devDms).commit();
    }

	/**
	 * Returns an empty string instead of the stored name whenever isAutoLogin is false, so a saved
	 * username is hidden without being deleted.
	 */
	public static String getUsername(Context context) {
		return (isAutoLogin(context) ? PreferenceManager
				.getDefaultSharedPreferences(context).getString(
						Set.USERNAME.key(), Set.USERNAME.defValue()) : "");
	}

	/**
	 * Writes even while auto login is off; getUsername keeps returning an empty string until
	 * setAutoLogin(true) is stored.
	 */
	public static void setUsername(Context context, String username) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(Set.USERNAME.key(), username).commit();
	}

	/**
	 * Gated exactly like getUsername: the saved password comes back only while auto login is on,
	 * otherwise an empty string.
	 */
	public static String getPassword(Context context) {
		return (isAutoLogin(context) ? PreferenceManager
				.getDefaultSharedPreferences(context).getString(
						Set.PASSWORD.key(), Set.PASSWORD.defValue()) : "");
	}

	public static void setPassword(Context context, String password) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(Set.PASSWORD.key(), password).commit();
	}

	/**
	 * AUTO_LOGIN is kept as a String, so it is read with getString and then parsed; "TRUE" also
	 * counts as true, and any other text counts as false.
	 */
	public static boolean isAutoLogin(Context context) {
		return Boolean.valueOf(PreferenceManager
				.getDefaultSharedPreferences(context).getString(
						Set.AUTO_LOGIN.key(), Set.AUTO_LOGIN.defValue()));
	}

	/**
	 * Writes "true" or "false" through String.valueOf so that isAutoLogin's getString can read it
	 * back; a putBoolean under this key would make that read throw ClassCastException.
	 */
	public static void setAutoLogin(Context context, boolean autoLogin) {
		PreferenceManager
				.getDefaultSharedPreferences(context).edit()
				.putString(Set.AUTO_LOGIN.key(), String.valueOf(autoLogin))
				.commit();
	}

	/**
	 * Plain string; no address format check is made on read or write.
	 */
	public static String getReportEmail(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(Set.REPORT_EMAIL.key(),
						Set.REPORT_EMAIL.defValue());
	}

	public static void setReportEmail(Context context, String reportEmail) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(Set.REPORT_EMAIL.key(), reportEmail).commit();
	}
		
	/**
	 * This class only reads this key, and it reads it as a boolean, so whatever writes it must
	 * store a boolean.
	 */
	public static boolean useBuiltInCamera(Context context) {
		boolean defaultBuiltInCamera = Boolean
				.valueOf(Set.BUILT_IN_CAMERA.defValue());
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(Set.BUILT_IN_CAMERA.key(), defaultBuiltInCamera);
	}

	/**
	 * Boolean key like NET_HTTPS; setReportLog below writes it with putBoolean to match.
	 */
	public static boolean isReportLog(Context context) {
		boolean defaultReportLog = Boolean.valueOf(Set.REPORT_LOG.defValue());
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(Set.REPORT_LOG.key(), defaultReportLog);
	}

	public static void setReportLog(Context context, boolean reportLog) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(Set.REPORT_LOG.key(), reportLog).commit();
	}

	/**
	 * The default is parsed from the Set string, so only a defValue of "true" makes demo viewing
	 * on before the first write.
	 */
	public static boolean isViewDemo(Context context) {
		boolean defaultViewDemo = Boolean.valueOf(Set.VIEW_DEMO.defValue());
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(Set.VIEW_DEMO.key(), defaultViewDemo);
	}

	public static void setViewDemo(Context context, boolean viewDemo) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(Set.VIEW_DEMO.key(), viewDemo).commit();
	}

	/**
	 * The check-in model code and the description in the next pair are separate keys; nothing here
	 * keeps them in step.
	 */
	public static String getCodigoModeloVeiculo(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(Set.CHECKIN_CODIGO_MODELO_VEICULO.key(),
						Set.CHECKIN_CODIGO_MODELO_VEICULO.defValue());
	}

	public static void setCodigoModeloVeiculo(Context context,
			String codigoModeloVeiculo) {
		PreferenceManager
				.getDefaultSharedPreferences(context)
				.edit()
				.putString(Set.CHECKIN_CODIGO_MODELO_VEICULO.key(),
						codigoModeloVeiculo).commit();
	}

	public static String getDescricaoModeloVeiculo(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(Set.CHECKIN_DESCRICAO_MODELO_VEICULO.key(),
						Set.CHECKIN_DESCRICAO_MODELO_VEICULO.defValue());
	}

	public static void setDescricaoModeloVeiculo(Context context,
			String descricaoModeloVeiculo) {
		PreferenceManager
				.getDefaultSharedPreferences(context)
				.edit()
				.putString(Set.CHECKIN_DESCRICAO_MODELO_VEICULO.key(),
						descricaoModeloVeiculo).commit();
	}

	/**
	 * Read as a boolean, matching the putBoolean in setExcluirCheckin.
	 */
	public static boolean isExcluirCheckin(Context context) {
		boolean defaultExcluirCheckin = Boolean.valueOf(Set.EXCLUIR_CHECKIN
				.defValue());
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(Set.EXCLUIR_CHECKIN.key(), defaultExcluirCheckin);
	}

	public static void setExcluirCheckin(Context context, boolean excluirCheckin) {
		PreferenceManager
				.getDefaultSharedPreferences(context)
				.edit()
				.putBoolean(Set.EXCLUIR_CHECKIN.key(), excluirCheckin).commit();
	}

	/**
	 * CODIGO_USUARIO_LOGADO is a different key from CODIGO_USUARIO, which setUsuarioNotificacao
	 * writes; writing one leaves the other unchanged.
	 */
	public static String getCodigoUsuarioLogado(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(Set.CODIGO_USUARIO_LOGADO.key(),
						Set.CODIGO_USUARIO_LOGADO.defValue());
	}

	public static void setCodigoUsuarioLogado(Context context,
			String codigoUsuarioLogado) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(Set.CODIGO_USUARIO_LOGADO.key(), codigoUsuarioLogado)
				.commit();
	}

	/**
	 * Three keys are saved with three separate commits, so each is its own disk write and they do
	 * not land as one unit. If filial is null, codigoUsuario is already saved when getBandeira
	 * throws NullPointerException.
	 */
	public static void setUsuarioNotificacao(Context context,
			String codigoUsuario, Filial filial) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(Set.CODIGO_USUARIO.key(), codigoUsuario).commit();
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(Set.BANDEIRA.key(), filial.getBandeira()).commit();
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(Set.CODIGO_FILIAL.key(), filial.getCodigoFilial())
				.commit();
	}

	/**
	 * The value is kept as one opaque string; nothing here parses or checks it.
	 */
	public static String getCarregarCamposCheckinResponse(Context context) {
		return PreferenceManager
				.getDefaultSharedPreferences(context)
				.getString(Set.CARREGAR_CAMPOS_CHECKIN_RESPONSE.key(),
						Set.CARREGAR_CAMPOS_CHECKIN_RESPONSE.defValue());
	}

	public static void setCarregarCamposCheckinResponse(Context context,
			String carregarCamposCheckinResponse) {
		PreferenceManager
				.getDefaultSharedPreferences(context)
				.edit()
				.putString(Set.CARREGAR_CAMPOS_CHECKIN_RESPONSE.key(),
						carregarCamposCheckinResponse).commit();
	}

	/**
	 * Despite the Hpe name, this pair reads and writes CARREGAR_CAMPOS_ITENS_CHECKIN_RESPONSE,
	 * which is distinct from the key used by getCarregarCamposCheckinResponse.
	 */
	public static String getCarregarCamposCheckinHpeResponse(Context context) {
		return PreferenceManager
				.getDefaultSharedPreferences(context)
				.getString(Set.CARREGAR_CAMPOS_ITENS_CHECKIN_RESPONSE.key(),
						Set.CARREGAR_CAMPOS_ITENS_CHECKIN_RESPONSE.defValue());
	}

	public static void setCarregarCamposCheckinHpeResponse(Context context,
			String carregarCamposCheckinHpeResponse) {
		PreferenceManager
				.getDefaultSharedPreferences(context)
				.edit()
				.putString(Set.CARREGAR_CAMPOS_ITENS_CHECKIN_RESPONSE.key(),
						carregarCamposCheckinHpeResponse).commit();
	}

	public static String getCodigoCheckin(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(Set.CODIGO_CHECKIN.key(),
						Set.CODIGO_CHECKIN.defValue());
	}

	public static void setCodigoCheckin(Context context, String codigoCheckin) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(Set.CODIGO_CHECKIN.key(), codigoCheckin).commit();
	}

	/**
	 * Like AUTO_LOGIN, this flag is the string "true"/"false" parsed with Boolean.valueOf, so it
	 * must never be written with putBoolean.
	 */
	public static boolean isAtualizarBusca(Context context) {
		return Boolean.valueOf(PreferenceManager
				.getDefaultSharedPreferences(context).getString(
						Set.ATUALIZAR_BUSCA.key(), Set.ATUALIZAR_BUSCA.defValue()));
	}

	public static void setAtualizarBusca(Context context, boolean atualizarBusca) {
		PreferenceManager
				.getDefaultSharedPreferences(context).edit()
				.putString(Set.ATUALIZAR_BUSCA.key(), String.valueOf(atualizarBusca))
				.commit();
	}

	/**
	 * Each Posicao pair from here on stores one String key with no conversion; a getter returns
	 * exactly what its setter stored.
	 */
	public static String getPosicaoVeiculoNovoUsado(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(Set.POSICAO_VEICULO_NOVO_USADO.key(),
						Set.POSICAO_VEICULO_NOVO_USADO.defValue());
	}

	public static void setPosicaoVeiculoNovoUsado(Context context,
			String posicaoVeiculoNovoUsado) {
		PreferenceManager
				.getDefaultSharedPreferences(context).edit()
				.putString(Set.POSICAO_VEICULO_NOVO_USADO.key(), posicaoVeiculoNovoUsado)
				.commit();
	}

	/**
	 * The Novo and Usado ordering positions use separate keys, so setting one leaves the other
	 * unchanged.
	 */
	public static String getPosicaoOrdenacaoVeiculoNovo(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(Set.POSICAO_ORDENACAO_VEICULO_NOVO.key(),
						Set.POSICAO_ORDENACAO_VEICULO_NOVO.defValue());
	}

	public static void setPosicaoOrdenacaoVeiculoNovo(Context context,
			String posicaoOrdenacaoVeiculoNovo) {
		PreferenceManager
				.getDefaultSharedPreferences(context)
				.edit()
				.putString(Set.POSICAO_ORDENACAO_VEICULO_NOVO.key(),
						posicaoOrdenacaoVeiculoNovo).commit();
	}

	public static String getPosicaoOrdenacaoVeiculoUsado(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(Set.POSICAO_ORDENACAO_VEICULO_USADO.key(),
						Set.POSICAO_ORDENACAO_VEICULO_USADO.defValue());
	}

	public static void setPosicaoOrdenacaoVeiculoUsado(Context context,
			String posicaoOrdenacaoVeiculoUsado) {
		PreferenceManager
				.getDefaultSharedPreferences(context)
				.edit()
				.putString(Set.POSICAO_ORDENACAO_VEICULO_USADO.key(),
						posicaoOrdenacaoVeiculoUsado).commit();
	}

	public static String getPosicaoBandeiraVeiculo(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(Set.POSICAO_BANDEIRA_VEICULO.key(),
						Set.POSICAO_BANDEIRA_VEICULO.defValue());
	}

	public static void setPosicaoBandeiraVeiculo(Context context,
			String posicaoBandeiraVeiculo) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(Set.POSICAO_BANDEIRA_VEICULO.key(), posicaoBandeiraVeiculo)
				.commit();
	}

	public static String getPosicaoFamiliaVeiculo(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(Set.POSICAO_FAMILIA_VEICULO.key(),
						Set.POSICAO_FAMILIA_VEICULO.defValue());
	}

	public static void setPosicaoFamiliaVeiculo(Context context,
			String posicaoFamiliaVeiculo) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(Set.POSICAO_FAMILIA_VEICULO.key(), posicaoFamiliaVeiculo)
				.commit();
	}

	/**
	 * Despite the Descricao name, this pair uses CONSULTA_ESTOQUE_MODELO_VEICULO, separate from
	 * the CHECKIN_DESCRICAO_MODELO_VEICULO key behind getDescricaoModeloVeiculo.
	 */
	public static String getDescricaoModeloVeiculoConsultaEstoque(Context context) {
		return PreferenceManager
				.getDefaultSharedPreferences(context)
				.getString(Set.CONSULTA_ESTOQUE_MODELO_VEICULO.key(),
						Set.CONSULTA_ESTOQUE_MODELO_VEICULO.defValue());
	}

	public static void setDescricaoModeloVeiculoConsultaEstoque(Context context,
			String descricaoModeloVeiculoConsultaEstoque) {
		PreferenceManager
				.getDefaultSharedPreferences(context)
				.edit()
				.putString(Set.CONSULTA_ESTOQUE_MODELO_VEICULO.key(),
						descricaoModeloVeiculoConsultaEstoque).commit();
	}

	public static String getPosicaoPrecoVeiculo(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(Set.POSICAO_PRECO_VEICULO.key(),
						Set.POSICAO_PRECO_VEICULO.defValue());
	}

	public static void setPosicaoPrecoVeiculo(Context context,
			String posicaoPreco) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(Set.POSICAO_PRECO_VEICULO.key(), posicaoPreco)
				.commit();
	}

	/**
	 * The fuel positions for Novo and Usado also use separate keys; changing one does not touch
	 * the other.
	 */
	public static String getPosicaoCombustivelVeiculoNovo(Context context) {
		return PreferenceManager
				.getDefaultSharedPreferences(context)
				.getString(Set.POSICAO_COMBUSTIVEL_VEICULO_NOVO.key(),
						Set.POSICAO_COMBUSTIVEL_VEICULO_NOVO.defValue());
	}

	public static void setPosicaoCombustivelVeiculoNovo(Context context,
			String posicaoCombustivelVeiculoNovo) {
		PreferenceManager
				.getDefaultSharedPreferences(context)
				.edit()
				.putString(Set.POSICAO_COMBUSTIVEL_VEICULO_NOVO.key(),
						posicaoCombustivelVeiculoNovo).commit();
	}

	public static String getPosicaoCombustivelVeiculoUsado(Context context) {
		return PreferenceManager
				.getDefaultSharedPreferences(context)
				.getString(Set.POSICAO_COMBUSTIVEL_VEICULO_USADO.key(),
						Set.POSICAO_COMBUSTIVEL_VEICULO_USADO.defValue());
	}

	public static void setPosicaoCombustivelVeiculoUsado(Context context,
			String posicaoCombustivelVeiculoUsado) {
		PreferenceManager
				.getDefaultSharedPreferences(context)
				.edit()
				.putString(Set.POSICAO_COMBUSTIVEL_VEICULO_USADO.key(),
						posicaoCombustivelVeiculoUsado).commit();
	}

	/**
	 * Minimum and maximum years are independent String keys; nothing here checks that the minimum
	 * is not above the maximum.
	 */
	public static String getPosicaoAnoModeloMinimo(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(Set.POSICAO_ANO_MODELO_MINIMO.key(),
						Set.POSICAO_ANO_MODELO_MINIMO.defValue());
	}

	public static void setPosicaoAnoModeloMinimo(Context context,
			String posicaoAnoModeloMinimo) {
		PreferenceManager
				.getDefaultSharedPreferences(context)
				.edit()
				.putString(Set.POSICAO_ANO_MODELO_MINIMO.key(),
						posicaoAnoModeloMinimo).commit();
	}

	public static String getPosicaoAnoModeloMaximo(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(Set.POSICAO_ANO_MODELO_MAXIMO.key(),
						Set.POSICAO_ANO_MODELO_MAXIMO.defValue());
	}

	public static void setPosicaoAnoModeloMaximo(Context context,
			String posicaoAnoModeloMaximo) {
		PreferenceManager
				.getDefaultSharedPreferences(context)
				.edit()
				.putString(Set.POSICAO_ANO_MODELO_MAXIMO.key(),
						posicaoAnoModeloMaximo).commit();
	}

	public static String getPosicaoQuilometragemVeiculo(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(Set.POSICAO_QUILOMETRAGEM_VEICULO.key(),
						Set.POSICAO_QUILOMETRAGEM_VEICULO.defValue());
	}

	public static void setPosicaoQuilometragemVeiculo(Context context,
			String posicaoQuilometragemVeiculo) {
		PreferenceManager
				.getDefaultSharedPreferences(context)
				.edit()
				.putString(Set.POSICAO_QUILOMETRAGEM_VEICULO.key(),
						posicaoQuilometragemVeiculo).commit();
	}

	/**
	 * Any set of marked choices is held as one String; encoding and decoding the list is up to the
	 * caller, and this class stores the text as given.
	 */
	public static String getDisponibilidadesMarcadas(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(Set.DISPONIBILIDADES_MARCADAS.key(),
						Set.DISPONIBILIDADES_MARCADAS.defValue());
	}

	public static void setDisponibilidadesMarcadas(Context context,
			String disponibilidadesMarcadas) {
		PreferenceManager
				.getDefaultSharedPreferences(context)
				.edit()
				.putString(Set.DISPONIBILIDADES_MARCADAS.key(),
						disponibilidadesMarcadas).commit();
	}

	public static String getSituacoesVeiculoMarcadas(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(Set.SITUACOES_VEICULO_MARCADAS.key(),
						Set.SITUACOES_VEICULO_MARCADAS.defValue());
	}

	public static void setSituacoesVeiculoMarcadas(Context context,
			String situacoesVeiculoMarcadas) {
		PreferenceManager
				.getDefaultSharedPreferences(context)
				.edit()
				.putString(Set.SITUACOES_VEICULO_MARCADAS.key(),
						situacoesVeiculoMarcadas).commit();
	}

	public static String getFiliaisMarcadas(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(Set.FILIAIS_MARCADAS.key(), Set.FILIAIS_MARCADAS.defValue());
	}

	public static void setFiliaisMarcadas(Context context,
			String filiaisMarcadas) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(Set.FILIAIS_MARCADAS.key(), filiaisMarcadas).commit();
	}

	/**
	 * Despite the Numero name, this value is stored under CHECKIN_CODIGO_PRISMA.
	 */
	public static String getNumeroPrisma(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(Set.CHECKIN_CODIGO_PRISMA.key(),
						Set.CHECKIN_CODIGO_PRISMA.defValue());
	}

	public static void setNumeroPrisma(Context context, String numeroPrisma) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(Set.CHECKIN_CODIGO_PRISMA.key(), numeroPrisma)
				.commit();
	}

	/**
	 * The colour uses its own key, so writing the prisma number leaves it unchanged.
	 */
	public static String getCorPrisma(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(Set.CHECKIN_COR_PRISMA.key(),
						Set.CHECKIN_COR_PRISMA.defValue());
	}

	public static void setCorPrisma(Context context, String corPrisma) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(Set.CHECKIN_COR_PRISMA.key(), corPrisma).commit();
	}
	
	/**
	 * Defined ahead of its getter; both use CHECKIN_AGENDAMENTO_PASSANTE.
	 */
	public static void setAgendamentoPassante(Context context, String agendamentoPassante) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(Set.CHECKIN_AGENDAMENTO_PASSANTE.key(), agendamentoPassante).commit();
	}
	
	public static String getAgendamentoPassante(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(Set.CHECKIN_AGENDAMENTO_PASSANTE.key(),
				Set.CHECKIN_AGENDAMENTO_PASSANTE.defValue());
	}

    // Retorna true se FQDN está ativado e está vazio.
    public static boolean fqdnIsNotOk(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads the flag with false as its fallback, whereas isEnableFqdn falls back to
        // Set.NET_ENABLE_FQDN.defValue().
        boolean bFqdnEnabled = preferences.getBoolean(Set.NET_ENABLE_FQDN.key(), false);
        if (bFqdnEnabled) {
            // isEmpty is true only for length zero, so an FQDN of only spaces counts as filled in.
            return getNetFqdn(context).isEmpty();
        }
        // With FQDN disabled the stored FQDN is not checked at all, since getHost then uses the
        // IP.
        return false;
    }

}
