package consent;

import form.MessageForm;

// Stand-in for the consent SDK's OnConsentFormLoadSuccessListener.
public interface FormLoadListener {
    void attachTo(MessageForm form);
}
