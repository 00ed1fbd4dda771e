/*
 * Holds a reply's UsuariosAprovacao list in a var, so callers can replace it after parsing.
 */
package br.linx.dmscore.model.oficinasempapel.respostas

import br.linx.dmscore.model.oficinasempapel.UsuarioAprovacao
import com.google.gson.annotations.SerializedName

class BuscarUsuariosAprovacaoResposta(
    @SerializedName("UsuariosAprovacao")
    var usuariosAprovacao: List<UsuarioAprovacao>
)
