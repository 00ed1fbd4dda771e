/*
 * Builds a pay hub link token in two Base64 layers. The inner layer is the attendance
 * identification and part interface, wrapped in a TokenPayHub, serialized to JSON with Gson and
 * then encoded. The outer layer joins usuario, senha, a fixed "pay-hub-link" segment, the empresa
 * and revenda ids and that inner payload with slashes, then encodes the whole string again.
 */
package br.linx.dmscore.util.payhub

import br.linx.dmscore.model.payhub.inicializabalcao.DadosIdentificacaoAtendimento
import br.linx.dmscore.model.payhub.inicializabalcao.PecInterfacePayhub
import br.linx.dmscore.model.payhub.inicializabalcao.TokenPayHub
import br.linx.dmscore.util.Base64Utils
import com.google.gson.Gson

class TokenUtils {
    companion object {
        fun createToken(
            dadosIdentificacaoAtendimento: DadosIdentificacaoAtendimento,
            pecInterfacePayhub: PecInterfacePayhub,
            usuario: String,
            senha: String
        ): String {

            val idEmpresa = dadosIdentificacaoAtendimento.empresa
            val idRevenda = dadosIdentificacaoAtendimento.revenda

            val tokenPayHub = TokenPayHub(dadosIdentificacaoAtendimento, pecInterfacePayhub)
            val converter = Gson()
            val jsonString = converter.toJson(tokenPayHub)
            val encodeBase64String = Base64Utils.encode(jsonString)
            val modelUrl = "pay-hub-link"

            // Segments are joined as they are, without escaping, so a slash inside usuario or
            // senha adds an extra path segment to the result.
            val encodedUrl =
                "$usuario/$senha/$modelUrl/$idEmpresa/$idRevenda/$encodeBase64String"

            return Base64Utils.encode(encodedUrl)
        }
    }
}
