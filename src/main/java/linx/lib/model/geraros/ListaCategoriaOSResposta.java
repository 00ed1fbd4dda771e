/*
 * Turns a reply holding "ListaCategoriasOS" into a list of CategoriaOS, one per array element and
 * in array order. When the key is missing, or its value is not an array, the list stays null
 * rather than empty, so callers must check for null.
 */
package linx.lib.model.geraros;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListaCategoriaOSResposta
{
	private List<CategoriaOS> categoriaOSList;
	
	public ListaCategoriaOSResposta(JSONObject jsonObject) throws JSONException, ParseException
	{
		if (jsonObject.has(ListaCategoriaOSRespostaKeys.LISTA_CATEGORIA_OS))
		{
			JSONArray categoriaArray = jsonObject.optJSONArray(ListaCategoriaOSRespostaKeys.LISTA_CATEGORIA_OS);
			
			if (categoriaArray != null)
				setCategoriaOSList(categoriaArray);
		}
	}
	
	public List<CategoriaOS> getCategoriaOSList()
	{
		return categoriaOSList;
	}

	public void setCategoriaOSList(List<CategoriaOS> categoriaOSList)
	{
		this.categoriaOSList = categoriaOSList;
	}

	/**
	 * Replaces any previous list with a new one, and an empty array yields an empty list.
	 * getJSONObject throws JSONException on an element that is not an object, which aborts the
	 * whole parse.
	 */
	public void setCategoriaOSList(JSONArray jsonArray) throws JSONException, ParseException
	{
		categoriaOSList = new ArrayList<CategoriaOS>();
		
		int jsonArrayLength = jsonArray.length();
		
		for(int i=0; i<jsonArrayLength; i++)
		{
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			
			CategoriaOS categoriaOS = new CategoriaOS(jsonObject);
			
			categoriaOSList.add(categoriaOS);
		}
	}

	private static class ListaCategoriaOSRespostaKeys
	{
		private static final String LISTA_CATEGORIA_OS = "ListaCategoriasOS";
	}
}
