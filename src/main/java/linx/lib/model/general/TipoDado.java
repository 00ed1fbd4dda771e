package linx.lib.model.general;

/**
 * Data type of a report column or parameter, sent and read as its number ("TipoDado").
 */
public enum TipoDado {

	TEXTO(0),
	NUMERO(1),
	PORCENTAGEM(2),
	MOEDA(3),
	DATA(4),
	DATAHORA(5);

	private final int value;

	TipoDado(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/**
	 * Returns null for a number that names no type.
	 */
	public static TipoDado fromInt(int value) {
		for (TipoDado tipo : values()) {
			if (tipo.value == value) {
				return tipo;
			}
		}
		return null;
	}
}
