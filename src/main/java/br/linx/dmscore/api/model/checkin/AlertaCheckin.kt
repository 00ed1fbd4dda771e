/*
 * Gson-mapped payload pairing one MobCheckin with its list of MobCheckinSolicitacoes and a Boolean
 * Alerta flag, each bound to a capitalised JSON key.
 */
package br.linx.dmscore.api.model.checkin

import com.google.gson.annotations.SerializedName

class AlertaCheckin(
        @SerializedName("MobCheckin")
        var mobCheckin: MobCheckin = MobCheckin(),
        @SerializedName("ListMobCheckinSolicitacoes")
        var listMobCheckinSolicitacoes: List<MobCheckinSolicitacoes>? = listOf(),
        @SerializedName("Alerta")
        var alerta: Boolean = false)
