/*
 * Delivers an outcome as either an error message or a result string.
 */
package history;

public interface ResultCallback {
    void onError(String message);

    void onResult(String result);
}
