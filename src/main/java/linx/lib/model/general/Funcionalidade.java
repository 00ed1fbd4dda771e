/*
 * Describes an app feature by its positive id, a non-empty description, an icon int, the Activity
 * class to open and an optional list of operation strings. The constructors chain from three to
 * five arguments and run the checking setters, which throw Exception on bad input, so a
 * constructed object always has a valid id, description and activity. The operation list is
 * created when first needed, so it can be null until an operation is added or a list is set.
 */
package linx.lib.model.general;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Funcionalidade {
	/**
	 * Fields are package-private, so classes in this package can bypass the checks in the setters.
	 */
	int idFuncionalidade;
	String descricao;
    int icone;
	Class<?> activity;
	List<String> operacoes;

	
	/**
	 * Checks run in the order id, description, activity, and the first failure ends construction.
	 */
	public Funcionalidade(int idFuncionalidade, String descricao, Class<?> activity) throws Exception {
		setIdFuncionalidade(idFuncionalidade);
		setDescricao(descricao);
		setActivity(activity);
	}

    /**
     * Runs the three-argument checks first; icone is not checked and defaults to 0 in the shorter
     * constructor.
     */
    public Funcionalidade(int idFuncionalidade, String descricao, int icone, Class<?> activity) throws Exception {
        this(idFuncionalidade, descricao, activity);
        setIcone(icone);
    }

    public Funcionalidade(int idFuncionalidade, String descricao, int icone, Class<?> activity, List<String> operacoes) throws Exception {
        this(idFuncionalidade, descricao, icone, activity);
        setOperacoes(operacoes);
    }

	
	public int getIdFuncionalidade() {
		return idFuncionalidade;
	}

	public String getDescricao() {
		return this.descricao;
	}

    public int getIcone() {
        return icone;
    }

    public void setIcone(int icone) { this.icone = icone; }

    public Class<?> getActivity() {
        return activity;
    }

    public List<String> getOperacoes() {
        return operacoes;
    }

    public void setOperacoes(List<String> operacoes) {
        this.operacoes = operacoes;
    }

	/**
	 * Rejects zero and negatives: 0 or -3 throws, and 1 is the smallest id accepted.
	 */
	public void setIdFuncionalidade(int codigo) throws Exception {
		if(codigo <= 0) {
			throw new Exception("O campo idFuncionalidade é nulo ou vazio.");
		}

		this.idFuncionalidade = codigo;
	}

	public void setDescricao(String descricao) throws Exception {
		// An empty string has length 0 and is rejected along with null; a string of spaces passes.
		if(descricao == null || descricao.length() <= 0) {
			throw new Exception("O campo Descricao é nulo ou vazio.");
		}
		
		this.descricao = descricao;
	}
	
	public void setActivity(Class<?> activity) throws Exception {
		if(activity == null) {
			throw new Exception("O campo Activity não pode ser nulo.");
		}
		this.activity = activity;
	}

    /**
     * Creates the list on first use, so adding to an object built without operations works; null
     * entries are added as they are.
     */
    public void addOperacao(String operacao) {
        if (this.operacoes == null) {
            this.operacoes = new ArrayList<String>();
        }

        this.operacoes.add(operacao);
    }

    /**
     * Replaces any existing list: calling it with ["A","B"] leaves exactly two entries whatever
     * was stored before.
     */
    public void setOperacoes(JSONArray jArrayItem) throws JSONException {
        // Carrega as operações
        operacoes = new ArrayList<String>();

        int lenght  = jArrayItem.length();

        for (int i = 0; i < lenght; i++) {
            // getString throws JSONException when the element at i is missing.
            String operacao = jArrayItem.getString(i);

            addOperacao(operacao);
        }
    }
}
