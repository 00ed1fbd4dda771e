package linx.lib.model.general;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A clickable region of a vehicle sketch. X, Y, Altura and Largura are fractions of the sketch
 * size.
 */
public class Regiao {

	private double x;
	private double y;
	private double altura;
	private double largura;

	public Regiao(JSONObject json) throws JSONException {
		setX(json.getDouble(RegiaoKeys.X));
		setY(json.getDouble(RegiaoKeys.Y));
		setAltura(json.getDouble(RegiaoKeys.ALTURA));
		setLargura(json.getDouble(RegiaoKeys.LARGURA));
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getAltura() {
		return altura;
	}

	public void setAltura(double altura) {
		this.altura = altura;
	}

	public double getLargura() {
		return largura;
	}

	public void setLargura(double largura) {
		this.largura = largura;
	}

	private static class RegiaoKeys {
		private static final String X = "X";
		private static final String Y = "Y";
		private static final String ALTURA = "Altura";
		private static final String LARGURA = "Largura";
	}
}
