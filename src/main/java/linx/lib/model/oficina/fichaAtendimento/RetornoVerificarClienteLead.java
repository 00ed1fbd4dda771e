/*
 * Holds two flags from a client lead check, whether an open sheet exists and whether a lost sale
 * exists; both default to false until set.
 */
package linx.lib.model.oficina.fichaAtendimento;

public class RetornoVerificarClienteLead
{
    private boolean ExisteFichaEmAberto;

    public boolean isExisteFichaEmAberto() {
        return ExisteFichaEmAberto;
    }

    public void setExisteFichaEmAberto(boolean existeFichaEmAberto) {
        ExisteFichaEmAberto = existeFichaEmAberto;
    }

    private boolean ExisteVendaPerdida;

    public boolean isExisteVendaPerdida() {
        return ExisteVendaPerdida;
    }

    public void setExisteVendaPerdida(boolean existeVendaPerdida) {
        ExisteVendaPerdida = existeVendaPerdida;
    }
}
