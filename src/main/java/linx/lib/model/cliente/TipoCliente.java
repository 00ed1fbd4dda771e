/*
 * Pairs a customer-type code with its description; the only constructor sets both together.
 */
package linx.lib.model.cliente;

public class TipoCliente {

    private String codigoTipoCliente;

    private String descricaoTipoCliente;

    public TipoCliente(String codigoTipoCliente, String descricaoTipoCliente){
        this.codigoTipoCliente = codigoTipoCliente;
        this.descricaoTipoCliente= descricaoTipoCliente;
    }


    public String getCodigoTipoCliente() {
        return codigoTipoCliente;
    }

    public void setCodigoTipoCliente(String codigoTipoCliente) {
        this.codigoTipoCliente = codigoTipoCliente;
    }

    public String getDescricaoTipoCliente() {
        return descricaoTipoCliente;
    }

    public void setDescricaoTipoCliente(String descricaoTipoCliente) {
        this.descricaoTipoCliente = descricaoTipoCliente;
    }

    /**
     * Returns only the description, so anything that shows this object as text shows the
     * description and never the code; a null description gives null.
     */
    @Override
    public String toString(){
        return descricaoTipoCliente;
    }
}
