package consent;

// Stand-in for the consent SDK's failure listeners (info update and form load).
public interface FormFailureListener {
    void onFailure(FormError formError);
}
