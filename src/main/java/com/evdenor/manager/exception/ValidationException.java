package com.evdenor.manager.exception;

/**
 * A value the push SDK refuses, such as a preference that was not declared. (Stands in for the
 * SDK's exception, which the tree lacks.)
 */
public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
