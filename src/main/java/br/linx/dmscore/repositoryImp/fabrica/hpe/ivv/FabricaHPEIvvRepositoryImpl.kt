/*
 * Delegates four operations to the injected service: listing notes by filter, fetching data,
 * generating a PDF and listing transaction types. Return types are inferred from the service
 * calls, so a change to a service signature changes what these overrides return.
 */
package br.linx.dmscore.repositoryImp.fabrica.hpe.ivv

import br.linx.dmscore.model.fabrica.hpe.ivv.FabricaHPEIvvObterNotasFiltro
import br.linx.dmscore.repository.fabrica.hpe.ivv.FabricaHPEIvvRepository
import br.linx.dmscore.service.fabrica.hpe.ivv.FabricaHPEIvvService

class FabricaHPEIvvRepositoryImpl(var service: FabricaHPEIvvService) : FabricaHPEIvvRepository {

    override fun obterNotas(filtro: FabricaHPEIvvObterNotasFiltro) =
        service.obterNotas(filtro)

    /**
     * empresa, revenda and contador are nullable and passed through unchanged, and gerarPDF takes
     * the same six arguments in the same order.
     */
    override fun obterDados(empresa: Int?, revenda: Int?, numeroNotaFiscal: Long, serieNotaFiscal: String, tipoTransacao: String, contador: Int?) =
        service.obterDados(empresa, revenda, numeroNotaFiscal, serieNotaFiscal, tipoTransacao, contador)

    override fun gerarPDF(empresa: Int?, revenda: Int?, numeroNotaFiscal: Long, serieNotaFiscal: String, tipoTransacao: String, contador: Int?) =
        service.gerarPDF(empresa, revenda, numeroNotaFiscal, serieNotaFiscal, tipoTransacao, contador)

    override fun obterTipoTransacao() =
        service.obterTipoTransacao()
}
