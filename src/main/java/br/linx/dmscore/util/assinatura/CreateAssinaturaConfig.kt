/*
 * Builds AssinaturaConfig values that tell the signature screen where a captured signature image
 * goes: a title, a TypeAssinatura, a directory and a .png file name. Each public factory fixes a
 * folder layout under root, mostly keyed by an OS or romaneio number. Each factory then hands off
 * to the private createAssinaturaConfig, which wraps the four values in an anonymous
 * AssinaturaConfig. Its pathFile is pathDir and fileName joined with no separator, so every
 * directory string needs a trailing slash. Nothing here creates directories or writes files.
 */
package br.linx.dmscore.util.assinatura

import android.os.Environment
import java.io.File

/**
 * root defaults to the device's external storage directory; passing another File moves every path
 * built by the factories below, since each one reads it through rootPath.
 */
class CreateAssinaturaConfig(val root: File = Environment.getExternalStorageDirectory()) {

    /**
     * Display titles used as AssinaturaConfig.title; the factories choose among them, except those
     * that take the title from the caller.
     */
    companion object {
        const val ASSINATURA = "Assinatura"
        const val ASSINATURA_ROMANEIO = "Assinatura do Romaneio"
        const val ASSINATURA_TECNICO = "Assinatura do Técnico"
        const val ASSINATURA_CLIENTE = "Assinatura do Cliente"
        const val ASSINATURA_CLIENTE_INSPECAO = "Assinatura do Cliente na Inspeção"
        const val ASSINATURA_INSPETOR = "Assinatura do Inspetor"
        const val ASSINATURA_CONSULTOR = "Assinatura do Consultor"
        const val ASSINATURA_RETIRADA = "Assinatura de Retirada"
        const val ASSINATURA_SEIS_PASSOS = "Assinatura do Cliente de Retirada do Checkin 6 Passos"
    }

    /**
     * Read from root on every access; all factory paths except the view-only one start with it.
     */
    private val rootPath get() = root.path


    /**
     * Both pathDir and fileName are the literal "not_save", so pathFile is "not_savenot_save", a
     * relative value outside root.
     */
    fun createVisualizacaoOS(title: String): AssinaturaConfig {
        return createAssinaturaConfig(title,
                TypeAssinatura.VISUALIZACAO, "not_save", "not_save")
    }

    fun createHondaAssinaturaTecnicoFichaGerenciamento(osNumber : Int): AssinaturaConfig{
        // Example with root /storage/emulated/0 and osNumber 123: pathFile is
        // /storage/emulated/0/honda-mobile/inspecao/123/assinaturaTecnicoFichaGerenciamento123.png.
        val path = "$rootPath/honda-mobile/inspecao/$osNumber/"
        val file = "assinaturaTecnicoFichaGerenciamento$osNumber.png"
        return createAssinaturaConfig(ASSINATURA_TECNICO, TypeAssinatura.TECNICO, path, file)
    }

    fun createHondaAssinaturaInspetorFichaGerenciamento(osNumber : Int) : AssinaturaConfig{
        val path = "$rootPath/honda-mobile/inspecao/$osNumber/"
        val file = "assinaturaInspetorFichaGerenciamento$osNumber.png"
        return createAssinaturaConfig(ASSINATURA_INSPETOR, TypeAssinatura.INSPETOR, path, file)
    }

    fun createAssinaturaTecnicoInspecao(osNumber : Int): AssinaturaConfig{
        val path = "$rootPath/honda-mobile/inspecao/$osNumber/"
        // The file name carries no OS number, so the osNumber folder is the only thing that keeps
        // one order's file apart from another's.
        val file = "assinaturaTecnicoInspecao.png"
        return createAssinaturaConfig(ASSINATURA_TECNICO, TypeAssinatura.INSPETOR, path, file)
    }

    fun createAssinaturaClienteInspecao(osNumber : Int): AssinaturaConfig{
        val path = "$rootPath/honda-mobile/inspecao/$osNumber/"
        val file = "assinaturaClienteInspecao.png"
        return createAssinaturaConfig(ASSINATURA_CLIENTE_INSPECAO, TypeAssinatura.CLIENTE, path, file)
    }

    fun createRomaneio(nrRomaneio : Long) : AssinaturaConfig{
        // Keyed by a Long, unlike the Int OS numbers used by the other factories.
        val path = "$rootPath/honda-mobile/romaneio/$nrRomaneio/"
        val file = "assinaturaRomaneio.png"
        return createAssinaturaConfig(ASSINATURA_ROMANEIO, TypeAssinatura.ROMANEIO, path, file)
    }

    fun createMBBAssinatura(osNumber : Int) : AssinaturaConfig{
        val path = "$rootPath/honda-mobile/inspecao/$osNumber/"
        // Same directory and file name as createAssinaturaTecnicoInspecao, so both point at one
        // file for a given osNumber; only the TypeAssinatura differs.
        val file = "assinaturaTecnicoInspecao.png"
        return createAssinaturaConfig(ASSINATURA_TECNICO, TypeAssinatura.TECNICO, path, file)
    }

    fun createResumoCliente(pathDir: Int, fileName: String): AssinaturaConfig {
        // pathDir groups check-in files and the caller supplies the base name, with .png appended;
        // for example 7 and "resumo" give .../honda-mobile/checkins/7/resumo.png.
        val path = "$rootPath/honda-mobile/checkins/$pathDir/"
        val file = "$fileName.png"
        return createAssinaturaConfig(ASSINATURA_CLIENTE, TypeAssinatura.CLIENTE, path, file)
    }

    fun createResumoClienteLinx(fileName: String, title: String, idTypeAssinatura: TypeAssinatura): AssinaturaConfig {
        // All files share one flat folder, so distinct fileName values are the only thing keeping
        // signatures apart.
        val path = "$rootPath/linx-dms-mobile/"
        val file = "$fileName.png"
        return createAssinaturaConfig(title, idTypeAssinatura, path, file)
    }

    /**
     * Same layout as createResumoCliente; only title and type differ, so the two need different
     * fileName values to avoid pointing at the same file.
     */
    fun createResumoConsultor(pathDir: Int, fileName: String): AssinaturaConfig {
        val path = "$rootPath/honda-mobile/checkins/$pathDir/"
        val file = "$fileName.png"
        return createAssinaturaConfig(ASSINATURA_CONSULTOR, TypeAssinatura.CONSULTOR, path, file)
    }

    fun createFichaComplementarMbb(osNumber : Int) : AssinaturaConfig{
        val path = "$rootPath/honda-mobile/fichaComplementar/$osNumber/"
        val file = "assinaturaTecnicoFichaComplementar.png"
        return createAssinaturaConfig(ASSINATURA_TECNICO, TypeAssinatura.TECNICO, path, file)
    }

    fun createResumoAudi(osNumeber: Int) : AssinaturaConfig{
        val path = "$rootPath/bravos-mobile/"
        val file = "assinatura$osNumeber.png"
        return createAssinaturaConfig(ASSINATURA, TypeAssinatura.CLIENTE, path, file)
    }

    fun createResponsabilidadeHyundai(title: String, typeAssinatura: TypeAssinatura, dir: String, fileName: String) : AssinaturaConfig{
        // No slash is added after dir, so dir must end in one: dir "a/b" and fileName "x" yield
        // pathFile rootPath/a/bx.png.
        return createAssinaturaConfig(title, typeAssinatura, "$rootPath/$dir", "$fileName.png")
    }

    fun createInspecaoRetirarda(osNumber: Int) : AssinaturaConfig{
        val path = "$rootPath/hyundai-mobile/evidencias/$osNumber/"
        val fileName = "assinaturaRetiradaSeisPassosos$osNumber.png"
        return createAssinaturaConfig(ASSINATURA_RETIRADA, TypeAssinatura.CLIENTE, path, fileName)
    }

    fun createInspecaoConsultor(osNumber : Int) : AssinaturaConfig{
        val path = "$rootPath/hyundai-mobile/evidencias/$osNumber/"
        val fileName = "assinaturaConsultorSeisPassos$osNumber.png"
        return createAssinaturaConfig(ASSINATURA_CONSULTOR, TypeAssinatura.CONSULTOR, path, fileName)
    }

    fun createEvidenciaTecnicoFichaSeguimento(diretory : Int, osNumber: Int): AssinaturaConfig {
        // The folder comes from diretory while the file name uses osNumber, so the two numbers may
        // differ.
        val path = "$rootPath/hyundai-mobile/evidencias/$diretory/"
        val fileName = "assinaturaTecnicoFichaGerenciamento$osNumber.png"
        return createAssinaturaConfig(ASSINATURA_CONSULTOR, TypeAssinatura.CONSULTOR, path, fileName)
    }

    fun createEvidenciaClienteFichaSeguimento(diretory : Int, osNumber: Int): AssinaturaConfig {
        val path = "$rootPath/hyundai-mobile/evidencias/$diretory/"
        val fileName = "assinaturaClienteFichaGerenciamento$osNumber.png"
        return createAssinaturaConfig(ASSINATURA_CLIENTE, TypeAssinatura.CLIENTE, path, fileName)
    }

    fun createAssinaturaClienteRetirada(osNumber: Int): AssinaturaConfig {
        val path = "$rootPath/hyundai-mobile/evidencias/$osNumber/"
        val fileName = "assinaturaRetiradaSeisPassos$osNumber.png"
        return createAssinaturaConfig(ASSINATURA_SEIS_PASSOS, TypeAssinatura.CLIENTE, path, fileName)
    }

    fun createEvidenciaConsultorFichaSeguimento(diretory : Int, osNumber: Int): AssinaturaConfig {
        val path = "$rootPath/hyundai-mobile/evidencias/$diretory/"
        val fileName = "assinaturaConsultorFichaGerenciamento$osNumber.png"
        return createAssinaturaConfig(ASSINATURA_CONSULTOR, TypeAssinatura.CONSULTOR, path, fileName)
    }

    private fun createAssinaturaConfig(title: String,
                                       idTypeAssinatura: TypeAssinatura,
                                       pathDir: String,
                                       fileName: String): AssinaturaConfig {
        // Parameters are copied into locals that the anonymous object captures; its getters then
        // return these fixed values on every read.
        val tempTitle = title
        val tempIdTypeAssinatura = idTypeAssinatura
        val tempPathDir = pathDir
        val tempFileName = fileName

        return object : AssinaturaConfig {

            override val title: String
                get() = tempTitle
            override val idTypeAssinatura: TypeAssinatura
                get() = tempIdTypeAssinatura
            override val pathDir: String
                get() = tempPathDir
            override val fileName: String
                get() = tempFileName
            /**
             * Plain concatenation with no separator, relying on pathDir ending in a slash.
             */
            override val pathFile: String
                get() = tempPathDir + tempFileName
        }
    }
}
