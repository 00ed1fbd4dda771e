/*
 * Maps item kinds to three-letter codes and back, using a lookup map filled once from values()
 * when the enum class initialises.
 */
package linx.lib.model.solicitacao;

import java.util.LinkedHashMap;
import java.util.Map;

public enum TipoItem
{
	PECA("PCA"),
	SERVICO("SRV"),
	MODELO_VEICULO("MVO");

	private static final Map<String, TipoItem> stringToEnum = new LinkedHashMap<String, TipoItem>();

	private final String type;

	static
	{

		for (TipoItem value : values())
			stringToEnum.put(value.type, value);

	}

	TipoItem(String type)
	{

		this.type = type;

	}

	public String type()
	{

		return type;

	}

	/**
	 * Returns null for an unknown or null code.
	 */
	public static TipoItem fromString(String type)
	{

		return stringToEnum.get(type);

	}
}
