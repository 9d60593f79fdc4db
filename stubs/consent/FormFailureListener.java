// Stand-in for the consent SDK's failure listeners (info update and form load).
package consent;

public interface FormFailureListener {
    void onFailure(FormError formError);
}
