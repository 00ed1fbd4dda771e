/*
 * Builds the multipart evidence record for a signature image, and looks up QuemAssina constants by
 * code or label. createEvidenciaMultiPartAssinatura fills the record from its arguments and the
 * online branch. It then searches the existing signatures for the same vehicle part code. A match
 * makes the record an update that carries that signature's sequence and photo id; no match makes
 * it an insert with sequence 0.
 */
package com.example.hondamobile.inspecao;

import android.net.Uri;

import com.example.hondamobile.geral.HONDAMobile;

import java.util.List;

import kotlin.jvm.functions.Function1;

import linx.lib.model.general.EvidenciasAssinatura;
import linx.lib.model.general.ModoOperacao;
import linx.lib.model.general.QuemAssina;
import linx.lib.model.oficina.evidencia.EvidenciaMultipart;

public class InspecaoUtils {
    /**
     * The record is not returned; callback is invoked once, synchronously, at the end.
     */
    static void createEvidenciaMultiPartAssinatura(List<EvidenciasAssinatura> assinaturas, String imageName, String imageUri, int codigoParteVeiculo, int codigoTipoVeiculo, String descricaoParteVeiculo, String observacao, int nroOs, Function1<EvidenciaMultipart, Void> callback) {
        EvidenciaMultipart evidenciaMultipart = new EvidenciaMultipart();

        evidenciaMultipart.setCodigoFilial(HONDAMobile.FilialOnline.getCodigoFilial());
        evidenciaMultipart.setCodigoTipoVeiculo(codigoTipoVeiculo);
        evidenciaMultipart.setCodigoParteVeiculo(codigoParteVeiculo);
        evidenciaMultipart.setObservacao(observacao);
        evidenciaMultipart.setImageName(imageName);
        evidenciaMultipart.setImageUri(Uri.parse(imageUri));
        evidenciaMultipart.setDescricaoParteVeiculo(descricaoParteVeiculo);
        evidenciaMultipart.setPosition(0);
        boolean isFound = false;

        // A null list is treated like an empty one, which leads to an insert.
        if (assinaturas != null) {
            // The loop does not stop at a match, so if several signatures share the part code, the
            // last one's sequence and photo id are kept.
            for(EvidenciasAssinatura assinatura : assinaturas){
                if(assinatura.getCodigoParte() == codigoParteVeiculo){
                    isFound = true;
                    evidenciaMultipart.setSequenciaEvidencia(assinatura.getSequenciaEvidencia());
                    evidenciaMultipart.setIdFoto(assinatura.getIdFoto());
                }
            }
        }

        if(isFound){
            evidenciaMultipart.setMode(ModoOperacao.ALTERAR);
        }else{
            evidenciaMultipart.setMode(ModoOperacao.INCLUIR);
            // For example, part code 5 with no signature for part 5 gives mode INCLUIR and
            // sequence 0.
            evidenciaMultipart.setSequenciaEvidencia(0);
        }

        evidenciaMultipart.setNroOS(nroOs);
        callback.invoke(evidenciaMultipart);
    }

    /**
     * Linear scan over the constants; a code no constant has, such as 0, returns DESENCONHECIDO.
     */
    public static QuemAssina getQuemAssina(int valor){
        for (QuemAssina c : QuemAssina.values()) {
            if (c.getValor() == valor) {
                return c;
            }
        }
        return QuemAssina.DESENCONHECIDO;
    }

    /**
     * Exact, case-sensitive match; a null or unknown label returns DESENCONHECIDO.
     */
    public static QuemAssina getQuemAssina(String descricao){
        for (QuemAssina c : QuemAssina.values()) {
            if (c.getDescricao().equals(descricao)) {
                return c;
            }
        }
        return QuemAssina.DESENCONHECIDO;
    }
}
