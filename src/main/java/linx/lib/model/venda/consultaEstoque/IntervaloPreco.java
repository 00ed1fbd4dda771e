/*
 * A labelled integer price range with a minimum, a maximum and a description. toString returns
 * only the description.
 */
package linx.lib.model.venda.consultaEstoque;

/**
 * Intervalo de preço usado como filtro na consulta de estoque.
 *
 */
public class IntervaloPreco {

    private String descricaoIntervalo;
    private int minimoIntervalo;
    private int maximoIntervalo;
    /**
     * Leaves the description null and both bounds at 0 until the setters are called.
     */
    public IntervaloPreco() {

    }

    /**
     * Stores the values as given. The minimum and maximum are not compared, so a reversed range is
     * kept unchanged.
     */
    public IntervaloPreco(String descricao, int minimo, int maximo){
        this.descricaoIntervalo = descricao;
        this.minimoIntervalo = minimo;
        this.maximoIntervalo = maximo;
    }

    public String getDescricaoIntervalo() { return this.descricaoIntervalo; }

    public void setDescricaoIntervalo(String descricao) {
        this.descricaoIntervalo = descricao;
    }

    public int getMinimoIntervalo() {
        return minimoIntervalo;
    }

    public void setMinimoIntervalo(int minimoIntervalo) {
        this.minimoIntervalo = minimoIntervalo;
    }

    public int getMaximoIntervalo() {
        return maximoIntervalo;
    }

    public void setMaximoIntervalo(int maximoIntervalo) {
        this.maximoIntervalo = maximoIntervalo;
    }

    /**
     * Returns only the description, which is null for an instance made with the empty constructor
     * until it is set.
     */
    @Override
    public String toString() { return this.descricaoIntervalo; }
}
