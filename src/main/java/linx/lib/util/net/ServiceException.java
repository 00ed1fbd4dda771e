/*
 * Carries a numeric error code and a readable message for a failed server call. Both come from
 * explicit values, from a default "no response" case, or from a Resposta whose messages are joined
 * line by line; getError folds two server code ranges into coarse categories.
 */
package linx.lib.util.net;

import linx.lib.model.general.Resposta;

public class ServiceException extends Exception {
    private static final long serialVersionUID = -708950689071524548L;

    private static final String DEFAULT_MESSAGE = "Sem resposta do servidor.";

    public static final int SYSTEM_ERROR = 100;

    public static final int USER_ERROR = 200;

    private int error;

    private String message;

    public ServiceException() {
        this.error = SYSTEM_ERROR;
        this.message = DEFAULT_MESSAGE;
    }
    public ServiceException(int error, String message) {
        this.error = error;
        this.message = message;
    }

    /**
     * Keeps the code as given and joins the messages with the platform line separator, e.g.
     * ["a","b"] becomes "a\nb" on Unix; an empty list falls back to DEFAULT_MESSAGE.
     */
    public ServiceException(Resposta resposta) {
        this.error = resposta.getErro();
        if (resposta.getMensagens().size() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(resposta.getMensagens().get(0));
            for (int i = 1; i < resposta.getMensagens().size(); i++) {
                builder.append(System.getProperty("line.separator"));
                builder.append(resposta.getMensagens().get(i));
            }
            this.message = builder.toString();
        } else {
            this.message = DEFAULT_MESSAGE;
        }
    }

    /**
     * Reads the stored code without changing it: 7000–7999 maps to SYSTEM_ERROR, 2000–2999 maps to
     * USER_ERROR, and any other code, e.g. 500, is returned unchanged.
     */
    public int getError() {
        if (error >= 7000 && error <= 7999) {
            return SYSTEM_ERROR;
        }
        if (error >= 2000 && error <= 2999) {
            return USER_ERROR;
        }
        return error;
    }
    
    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return getClass().getName().toString() + ":" +
                System.getProperty("line.separator") + message;
    }
}
