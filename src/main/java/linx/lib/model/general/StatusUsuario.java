/*
 * Lists three user states, each with a numeric code and an Android colour, and maps codes back to
 * constants through a SparseArray filled once at class load.
 */
package linx.lib.model.general;

import android.graphics.Color;
import android.util.SparseArray;

/**
 * <p><b>StatusUsuario</b> é um enum que contém apenas os valores válidos.
 *
 */
public enum StatusUsuario { 
	DISPONIVEL(1,Color.GREEN),
	OCUPADO(2,Color.RED),
	INDISPONIVEL(3,Color.GRAY);
	
	private static final SparseArray<StatusUsuario> intToEnum = new SparseArray<StatusUsuario>();
	private final int value;
	private final int color;
	
	static {
        for(StatusUsuario status : values()) {
        	intToEnum.put(status.value, status);
        }
    }

	private StatusUsuario(int value, int color) {
			this.value = value;
			this.color = color;
	}
	
	public int value() {
		return this.value;
	}

	public int color() {
		return this.color;
	}

	/**
	 * Yields the code, so DISPONIVEL prints as "1"; name() gives the constant name.
	 */
	@Override
	public String toString() {
		return String.valueOf(this.value);
	}
	
	/**
	 * Codes other than 1, 2 or 3 return null.
	 */
	public static StatusUsuario fromInt(int status) {
        return intToEnum.get(status);
    }
}
