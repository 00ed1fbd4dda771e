package linx.lib.util.net;

import java.io.IOException;

/**
 * One request of a MultiPostTask: the operation, the JSON sent, and either the answer or the
 * IOException that stopped it.
 */
public class OperationContent {

    private Service.Operation operation;
    private String requestContent;
    private String responseContent;
    private IOException exception;

    public Service.Operation getOperation() {
        return operation;
    }

    public void setOperation(Service.Operation operation) {
        this.operation = operation;
    }

    public String getRequestContent() {
        return requestContent;
    }

    public void setRequestContent(String requestContent) {
        this.requestContent = requestContent;
    }

    public String getResponseContent() {
        return responseContent;
    }

    public void setResponseContent(String responseContent) {
        this.responseContent = responseContent;
    }

    public IOException getException() {
        return exception;
    }

    public void setException(IOException exception) {
        this.exception = exception;
    }
}
