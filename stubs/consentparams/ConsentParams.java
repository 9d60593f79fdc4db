// Stand-in for the consent SDK's ConsentRequestParameters.
package consentparams;

public final class ConsentParams {
    public final int kind;

    public ConsentParams(int kind) {
        this.kind = kind;
    }
}
