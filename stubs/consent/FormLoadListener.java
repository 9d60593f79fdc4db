// Stand-in for the consent SDK's OnConsentFormLoadSuccessListener.
package consent;

import form.MessageForm;

public interface FormLoadListener {
    void attachTo(MessageForm form);
}
