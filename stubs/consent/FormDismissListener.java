package consent;

// Stand-in for the consent SDK's OnConsentFormDismissedListener; formError is null on success.
public interface FormDismissListener {
    void onConsentFormDismissed(FormError formError);
}
