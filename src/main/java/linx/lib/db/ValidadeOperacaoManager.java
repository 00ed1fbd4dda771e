/*
 * Declares how operation-validity records are updated, looked up by operation, and looked up as
 * valid for an operation, user and company.
 */
package linx.lib.db;

import linx.lib.model.general.ValidadeOperacao;

public interface ValidadeOperacaoManager {

	void updateValidadeOperacao(ValidadeOperacao validadeOperacao);

	ValidadeOperacao getValidadeOperacaoByOperacao(String operacao);

	ValidadeOperacao getValidadeOperacaoValida(String operacao, String codigoUsuario, String codigoEmpresa);

}
