/*
 * Unchecked exception carrying an optional code plus message text, kept in fields beside the text
 * given to RuntimeException. Constructors with a code send "code:message" to super, while the
 * message field keeps only the text. Overloads taking an ErrorCode unpack it and delegate to the
 * string-based constructors.
 */
package com.quatatec.audience.exception;

import java.text.MessageFormat;

public class CoreException extends RuntimeException {
    private static final long serialVersionUID = 8654857740664421854L;

    /**
     * Stays null for the message-only, message-and-cause and cause-only constructors.
     */
    protected String code;

    /**
     * Stays null when built from a cause alone.
     */
    protected String message;

    public CoreException(String message) {
        super(message);
        this.message = message;
    }

    public CoreException(Throwable cause) {
        super(cause);
    }

    public CoreException(String message, Throwable cause) {
        super(message, cause);
        this.message = message;
    }

    public CoreException(String code, String message) {
        // getMessage() is not overridden, so it returns "code:message" while the field holds just
        // the message.
        super(code + ":" + message);
        this.message = message;
        this.code = code;
    }

    /**
     * Both the field and super get the formatted text. For "E", "id {0}", 5 the field is "id 5"
     * and getMessage() is "E:id 5".
     */
    public CoreException(String code, String message, Object... params) {
        super(code + ":" + MessageFormat.format(message, params));
        this.message = MessageFormat.format(message, params);
        this.code = code;
    }

    public CoreException(String code, String message, Throwable cause) {
        super(code + ":" + message, cause);
        this.code = code;
        this.message = message;
    }

    public CoreException(String code, String message, Throwable cause, Object... params) {
        // Formats first, so the stored message holds the substituted text.
        this(code, MessageFormat.format(message, params), cause);
    }

    public CoreException(ErrorCode errorCode) {
        // The pattern is not formatted here, so placeholders such as {0} remain literally in the
        // text.
        this(errorCode.code(), errorCode.message());
    }

    public CoreException(ErrorCode errorCode, Object... params) {
        this(errorCode.code(), errorCode.message(), params);
    }

    public CoreException(ErrorCode errorCode, Throwable cause, Object... params) {
        // Formatting goes through the ErrorCode's own message(params) rather than the varargs
        // constructor.
        this(errorCode.code(), errorCode.message(params), cause);
    }

    public CoreException(ErrorCode errorCode, Throwable cause) {
        this(errorCode.code(), errorCode.message(), cause);
    }
}
