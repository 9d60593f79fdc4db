// Stand-in for the consent SDK's OnConsentFormDismissedListener; formError is null on success.
package consent;

public interface FormDismissListener {
    void onConsentFormDismissed(FormError formError);
}
