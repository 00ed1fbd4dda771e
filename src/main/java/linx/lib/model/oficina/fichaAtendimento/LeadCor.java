package linx.lib.model.oficina.fichaAtendimento;

/**
 * A lead colour shown by its description.
 */
public interface LeadCor {

    String getDescricao();

}
