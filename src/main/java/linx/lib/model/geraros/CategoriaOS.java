/*
 * Maps one JSON object into a category code and a description. Each key is read only when it is
 * present, so an absent key leaves the int at 0 and the description null. getString and getInt
 * throw JSONException when a present value cannot be converted.
 */
package linx.lib.model.geraros;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoriaOS
{
	private int categoriaOS;
	private String desCategoria;
	
	public CategoriaOS(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject.has(CategoriaOSKeys.DES_CATEGORIA))
			setDesCategoria(jsonObject.getString(CategoriaOSKeys.DES_CATEGORIA));
				
		if (jsonObject.has(CategoriaOSKeys.CATEGORIA_OS))
			setCategoriaOS(jsonObject.getInt(CategoriaOSKeys.CATEGORIA_OS));
	}
	
	public String getDesCategoria()
	{
		return desCategoria;
	}

	public void setDesCategoria(String desCategoria)
	{
		this.desCategoria = desCategoria;
	}

	public int getCategoriaOS()
	{
		return categoriaOS;
	}

	public void setCategoriaOS(int categoriaOS)
	{
		this.categoriaOS = categoriaOS;
	}
	
	/**
	 * Key lookup through has() is case-sensitive, so these names must match the incoming JSON
	 * exactly.
	 */
	private static class CategoriaOSKeys
	{
		private static final String DES_CATEGORIA = "DesCategoria";
		private static final String CATEGORIA_OS = "CategoriaOS";		
	}
}
