package consentparams;

// Stand-in for the consent SDK's ConsentRequestParameters.
public final class ConsentParams {
    public final int kind;

    public ConsentParams(int kind) {
        this.kind = kind;
    }
}
