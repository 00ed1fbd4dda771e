/*
 * Holds one evidence photo for upload, pairing the image fields inherited from Multipart (mode,
 * imageName, imageUri) with check-in, vehicle part, checklist and service order numbers. As a
 * Parcelable it can travel through an Android Parcel: writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * The other members are plain accessors and toString, so the Parcel pair is where a change needs
 * care.
 */
package linx.lib.model.oficina.evidencia;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import linx.lib.model.general.ModoOperacao;
import linx.lib.model.general.Multipart;

public class EvidenciaMultipart extends Multipart implements Parcelable {

    /**
     * Android looks up this static CREATOR by name to rebuild instances. Its methods only size an
     * array or hand the Parcel to the Parcel constructor.
     */
    @NonNull
    public static final Creator<EvidenciaMultipart> CREATOR = new Creator<EvidenciaMultipart>() {
        @NonNull
        @Override
        public EvidenciaMultipart[] newArray(int size) {
            return new EvidenciaMultipart[size];
        }

        @NonNull
        @Override
        public EvidenciaMultipart createFromParcel(@NonNull Parcel parcel) {
            return new EvidenciaMultipart(parcel);
        }
    };

    private String codigoFilial;
    private int codigoCheckin;
    private int sequenciaEvidencia;
    private String observacao;
    private int codigoTipoVeiculo;
    private int codigoParteVeiculo;
    private String descricaoParteVeiculo;
    private int position;
    private boolean demo;

    private int codigoItemChecklist;
    private int positionChecklist;

    private int nroOS;

    private int idFoto;

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public int getCodigoCheckin() {
        return codigoCheckin;
    }

    public int getSequenciaEvidencia() {
        return sequenciaEvidencia;
    }

    public String getObservacao() {
        return observacao;
    }

    public int getCodigoItemChecklist() {
        return codigoItemChecklist;
    }

    public void setCodigoItemChecklist(int codigoItemChecklist) {
        this.codigoItemChecklist = codigoItemChecklist;
    }

    public void setIdFoto(int idFoto) {
        this.idFoto = idFoto;
    }

    public int getPositionChecklist() {
        return positionChecklist;
    }

    public void setPositionChecklist(int positionChecklist) {
        this.positionChecklist = positionChecklist;
    }

    public int getCodigoTipoVeiculo() {
        return codigoTipoVeiculo;
    }

    public void setCodigoTipoVeiculo(int codigoTipoVeiculo) { this.codigoTipoVeiculo = codigoTipoVeiculo; }

    public int getCodigoParteVeiculo() {
        return codigoParteVeiculo;
    }

    public String getDescricaoParteVeiculo () { return descricaoParteVeiculo;}

    public int getPosition() {
        return position;
    }

    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public void setCodigoCheckin(int codigoCheckin) {
        this.codigoCheckin = codigoCheckin;
    }

    public void setSequenciaEvidencia(int sequenciaEvidencia) {
        this.sequenciaEvidencia = sequenciaEvidencia;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public void setCodigoParteVeiculo(int codigoParteVeiculo) {
        this.codigoParteVeiculo = codigoParteVeiculo;
    }

    public void setDescricaoParteVeiculo (String descricaoParteVeiculo) { this.descricaoParteVeiculo = descricaoParteVeiculo; }

    public void setPosition (int position) { this.position = position; }

    public int getNroOS() { return nroOS; }
    public void setNroOS(int nroOS) { this.nroOS = nroOS; }

    public EvidenciaMultipart() { }

    /**
     * Reads fields strictly in the order writeToParcel writes them: mode, imageName, imageUri,
     * then the class's own fields from codigoFilial to nroOS. A field added or moved on one side
     * must be matched on the other, or every later read takes the wrong value.
     */
    public EvidenciaMultipart(Parcel in) {
        this();
        mode = ModoOperacao.fromString(in.readString());
        imageName = in.readString();
        // A null imageUri was written as the text of Uri.EMPTY, so after the round trip it comes
        // back as an empty Uri rather than null.
        imageUri = Uri.parse(in.readString());
        codigoFilial = in.readString();
        codigoCheckin = in.readInt();
        sequenciaEvidencia = in.readInt();
        observacao = in.readString();
        codigoTipoVeiculo = in.readInt();
        codigoParteVeiculo = in.readInt();
        descricaoParteVeiculo = in.readString();
        position = in.readInt();
        // demo travels as an int. 1 means true and any other value means false, which matches the
        // 1 or 0 written in writeToParcel.
        demo = in.readInt() == 1;
        codigoItemChecklist = in.readInt();
        positionChecklist = in.readInt();
        nroOS = in.readInt();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int i) {
        // mode is written as its modo() string and rebuilt with ModoOperacao.fromString when read
        // back.
        dest.writeString(mode.modo());
        dest.writeString(imageName);
        dest.writeString(imageUri != null ? imageUri.toString() : Uri.EMPTY.toString());
        dest.writeString(codigoFilial);
        dest.writeInt(codigoCheckin);
        dest.writeInt(sequenciaEvidencia);
        dest.writeString(observacao);
        dest.writeInt(codigoTipoVeiculo);
        dest.writeInt(codigoParteVeiculo);
        dest.writeString(descricaoParteVeiculo);
        dest.writeInt(position);
        dest.writeInt(demo ? 1 : 0);
        dest.writeInt(codigoItemChecklist);
        dest.writeInt(positionChecklist);
        dest.writeInt(nroOS);
    }

    /**
     * 0 reports that the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isDemo() {
        return demo;
    }

    public void setDemo(boolean demo) {
        this.demo = demo;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists the class's own fields plus imageName. mode and imageUri are not part of this
        // text.
        return "EvidenciaMultipart [codigoFilial=" + codigoFilial
                + ", codigoCheckin=" + codigoCheckin + ", sequenciaEvidencia="
                + sequenciaEvidencia + ", observacao=" + observacao
                + ", codigoTipoVeiculo=" + codigoTipoVeiculo
                + ", codigoParteVeiculo=" + codigoParteVeiculo
                + ", descricaoParteVeiculo=" + descricaoParteVeiculo
                + ", position=" + position
                + ", demo=" + demo
                + ", codigoItemChecklist=" + codigoItemChecklist
                + ", positionChecklist=" + positionChecklist
                + ", imageName=" + imageName
                + ", nroOS=" + nroOS
                + "]";
    }

}
