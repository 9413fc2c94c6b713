/*
 * Stand-in for DSBridge's wendu.dsbridge.CompletionHandler (not served as a jar here): carries a
 * Java method's reply back to the page that called it.
 */
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
