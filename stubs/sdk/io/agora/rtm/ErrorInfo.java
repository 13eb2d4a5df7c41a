// Stand-in for the Agora RTM 1.x SDK (io.agora.rtm), not served here and its service not reachable: a message relay inside the app's process, written from the app's callers.
package io.agora.rtm;

/**
 * Why a request failed: a code and a description.
 */
public class ErrorInfo {

    private final int errorCode;
    private final String errorDescription;

    public ErrorInfo(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public String toString() {
        return "ErrorInfo{errorCode=" + errorCode + ", errorDescription='" + errorDescription + "'}";
    }
}
