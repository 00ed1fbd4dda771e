/*
 * Pairs a general Resposta with one VeiculoInventario. The no-argument constructor fills both with
 * fresh default instances, so the getters return non-null objects unless a setter has stored null.
 */
package linx.lib.model.venda.inventarioVeiculos;

import linx.lib.model.general.Resposta;

public class VeiculoResposta {

    Resposta resposta;
    VeiculoInventario veiculoInventario;

    public VeiculoResposta() {
        // Both fields are created here so callers can read them without null checks right after
        // construction.
        this.resposta = new Resposta();
        this.veiculoInventario = new VeiculoInventario();
    }

    public Resposta getResposta() {
        return this.resposta;
    }

    public void setResposta(Resposta resposta) {
        this.resposta = resposta;
    }

    public VeiculoInventario getVeiculoInventario() {
        return this.veiculoInventario;
    }

    public void setVeiculoInventario(VeiculoInventario veiculoInventario) {
        this.veiculoInventario = veiculoInventario;
    }
}
