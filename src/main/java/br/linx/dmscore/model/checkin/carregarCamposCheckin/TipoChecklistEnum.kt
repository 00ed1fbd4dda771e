/*
 * Maps the numeric checklist type codes 1 to 4 to named answer kinds.
 */
package br.linx.dmscore.model.checkin.carregarCamposCheckin

enum class TipoChecklistEnum (val value: Int){
    OK_NOK(1),
    OK_NOK_NA(2),
    SIM_NAO(3),
    TEXTO(4);

    companion object{
        /**
         * Checks every constant in turn. An unknown code such as 5 returns null.
         */
        fun findByValue(value: Int): TipoChecklistEnum? {
            for(tce in values()){
                if(tce.value == value){
                    return tce
                }
            }
            return null
        }
    }
}
