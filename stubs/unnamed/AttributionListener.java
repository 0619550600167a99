// Stand-in for the marketing SDK (an ad and attribution service, which can't be had here): only what this project calls.
package unnamed;

public interface AttributionListener {
    void onFinished(AttributionResponse response);

    void onFailure(Exception exception);

    // An error the service retries after.
    void logError(Exception exception);
}
