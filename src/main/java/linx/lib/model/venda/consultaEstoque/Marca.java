package linx.lib.model.venda.consultaEstoque;

/*
 * Marca de veículo, opção da lista de marcas de CarregarCamposPedidoAvaliacao
 * */
public class Marca {
    private String codigo;
    private String descricao;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
