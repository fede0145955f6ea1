/*
 * Audience-module runtime exception that holds no state of its own. Each constructor forwards to
 * the CoreException constructor with the same argument shape, so codes and formatted messages are
 * built there. Constructors taking AudienceErrorCode hand it on as a general ErrorCode.
 */
package com.quatatec.audience.exception;

public class AudienceException extends CoreException {

    public AudienceException(String message) {
        super(message);
    }

    public AudienceException(Throwable cause) {
        super(cause);
    }

    public AudienceException(String code, String message) {
        super(code, message);
    }

    public AudienceException(String code, String message, Object... params) {
        super(code, message, params);
    }

    public AudienceException(String code, String message, Throwable cause) {
        super(code, message, cause);
    }

    public AudienceException(String code, String message, Throwable cause, Object... params) {
        super(code, message, cause, params);
    }

    public AudienceException(AudienceErrorCode errorCode) {
        super(errorCode);
    }

    /**
     * The params fill the constant's placeholders. For example, SELECT_BY_AUDIENCEID_ERROR with 7
     * gives getMessage() "select_by_audienceid_error:select_by_audienceid_error audiences Id :7".
     */
    public AudienceException(AudienceErrorCode errorCode, Object... params) {
        super(errorCode, params);
    }

    public AudienceException(AudienceErrorCode errorCode, Throwable cause, Object... params) {
        super(errorCode, cause, params);
    }

    public AudienceException(AudienceErrorCode errorCode, Throwable cause) {
        super(errorCode, cause);
    }
}
