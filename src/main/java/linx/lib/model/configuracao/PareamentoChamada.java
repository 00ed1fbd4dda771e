/*
 * Holds a device pairing request, made of a PIN and a device code set through plain setters, and
 * turns it into a JSONObject for sending.
 */
package linx.lib.model.configuracao;

import org.json.JSONException;
import org.json.JSONObject;

public class PareamentoChamada {
    private String pin;
    private String codigoDispositivo;

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPin() {
        return pin;
    }

    public void setCodigoDispositivo(String codigoDispositivo) {
        this.codigoDispositivo = codigoDispositivo;
    }

    public String getCodigoDispositivo() {
        return codigoDispositivo;
    }

    /**
     * Uses the keys PIN and CodigoDispositivo; a null field is put as null, which org.json treats
     * as removing that key.
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("PIN", this.getPin());
        json.put("CodigoDispositivo", this.getCodigoDispositivo());

        return json;
    }
}
