/*
 * Top-level string constants, so every caller uses the same literal instead of retyping it. No two
 * values are equal, so none of them collide when used together as keys in one map or bundle.
 */
package br.linx.dmscore.views.oficinasempapel

const val KEY_EMPRESA = "empresa"
const val KEY_CONTATO = "contato"
const val KEY_REVENDA = "revenda"
const val KEY_USUARIO = "usuario"
const val KEY_FUNCAO = "funcao"
const val KEY_CHECKIN = "checkin"
const val KEY_CHECKOUT = "checkout"
const val ITEM_DESCONTO = "itemDesconto"
const val KEY_CODIGO_MODELO_VEICULO = "codigoModeloVeiculo"
const val KEY_BASE_URL = "apibaseurl"
const val KEY_IS_DEMO = "isdemo"
const val KEY_BANDEIRA = "bandeira"
const val KEY_FORMAS_PAGAMENTO = "formasPagamento"
const val KEY_ORCAMENTO = "orcamento"
const val KEY_DATA_VALIDADE = "dataValid"
const val KEY_DATA_INICIO = "dataInicio"
const val KEY_DATA_ENCERRAMENTO = "dataEnc"

const val TAG_FRAG_MANAGER = "popup"
