/*
 * Contract for error constants: a code, a message pattern and its formatting.
 */
package com.quatatec.audience.exception;

public interface ErrorCode {
    String code();
    String message();
    String message(Object... objects);
    String message(String msgFormat, Object... params);
}
