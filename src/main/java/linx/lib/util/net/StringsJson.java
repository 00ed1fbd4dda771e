/*
 * JSON field names used in requests. getTexto returns each name either as stored or with a
 * lowercased first letter, depending on AdequacoesWSJava.isWsJava().
 */
package linx.lib.util.net;

public enum StringsJson {
    MODO("Modo"),
    TIPO_FOTO("TipoFoto"),
    CAPA("Capa"),
    IDENTIFICADOR_VEICULO("IdentificadorVeiculo"),	
    CODIGO_FILIAL("CodigoFilial"),
    CAMINHO_FOTO("CaminhoFoto"),
    CODIGO_AVALIACAO_SEMINOVO("CodigoAvaliacaoSeminovo"),
    SEQUENCIA_REPARO("SequenciaReparo"),
    OBSERVACAO("Observacao"),
    VALOR("Valor"),
    CODIGO_TIPO_VEICULO("CodigoTipoVeiculo"),
    CODIGO_PARTE_VEICULO("CodigoParteVeiculo"),
    CODIGO_CHECKIN("CodigoCheckin"),
    NUMERO_OS("nroOS"),
    CODIGO_ITEM_CHECKLIST("CodigoItemChecklist"),
    SEQUENCIA_EVIDENCIA("SequenciaEvidencia"),
    IMAGEM("Imagem");

    private final String texto;

    private StringsJson(String texto){
        this.texto = texto;
    }

    public String getTexto(){
        // When that check is true, only the first character changes: "CodigoFilial" becomes
        // "codigoFilial", while "nroOS" stays as it is.
        if (AdequacoesWSJava.isWsJava()) {
                return (texto.substring(0, 1).toLowerCase() + texto.substring(1));
        } else {
                return texto;
        }
    }	
}
