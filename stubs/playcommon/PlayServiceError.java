// Stand-in for Play Core's InstallException: an error code such as -9 (service unavailable).
package playcommon;

public final class PlayServiceError extends Exception {
    public final int errorCode;

    public PlayServiceError(int errorCode, int kind) {
        super("Install Error(" + errorCode + ")");
        this.errorCode = errorCode;
    }
}
