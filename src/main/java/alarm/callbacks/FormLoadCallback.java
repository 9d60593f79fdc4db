package alarm.callbacks;

/**
 * Told on the main thread when the consent information has been answered.
 */
public interface FormLoadCallback {
    void onConsentInfoUpdated();
}
