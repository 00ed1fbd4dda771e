/*
 * Declares the storage operations for local used-vehicle evaluations: update, lookup by evaluation
 * code, insert, delete one, and delete all.
 */
package linx.lib.db;

import linx.lib.model.venda.avaliacaoSeminovo.AvaliacaoSeminovoBancoLocal;

public interface AvaliacaoSeminovoManager {

	void updateAvaliacaoSemiNovo(AvaliacaoSeminovoBancoLocal avaliacaoSeminovo);

	AvaliacaoSeminovoBancoLocal getAvaliacaoSemiNovoByCodigoAvaliacao(String codigoAvaliacao);

	void insertAvaliacaoSemiNovo(AvaliacaoSeminovoBancoLocal avaliacaoSeminovo);

	void deleteAvaliacaoSemiNovo(AvaliacaoSeminovoBancoLocal avaliacaoSeminovo);

	void deleteAllAvaliacaoSemiNovo();

}
