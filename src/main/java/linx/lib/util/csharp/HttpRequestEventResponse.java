/*
 * Listener for HttpRequestC: gets the body on success, or is called with no arguments otherwise.
 */
package linx.lib.util.csharp;

public interface HttpRequestEventResponse {

    void onEventSuccess(String message);

    void onEventFailed();

}
