package linx.lib.model.general;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p><b>ModoOperacao</b> é uma constante com o modo da operação, podendo
 * ser: Alterar, Excluir ou Incluir, inclusive para checklist.
 *
 */
public enum ModoOperacao {

	/**
	 * Each code must be distinct, because the lookup map keeps only the last constant stored for a
	 * code.
	 */
	ALTERAR("A"),
	EXCLUIR("E"),
	INCLUIR("I"),
	ALTERAR_CHECKLIST("AC"),
	INCLUIR_CHECKLIST("IC"),
	EXCLUIR_CHECKLIST("EC");
	
	private static final Map<String, ModoOperacao> stringToEnum = new LinkedHashMap<String, ModoOperacao>();
	private final String modo;
	
	static {
        for(ModoOperacao operacao : values()) {
        	stringToEnum.put(operacao.modo, operacao);
        }
    }

	private ModoOperacao(String modo) {
		this.modo = modo;
	}
	
	public String modo() {
		return modo;
	}
	
	/**
	 * Returns null for an unknown or null code; matching is case-sensitive.
	 */
	public static ModoOperacao fromString(String modoOperacao) {
		return stringToEnum.get(modoOperacao);
	}
}
