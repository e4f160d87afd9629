// Stand-in for the EZ Open SDK's error type.
package com.videogo.exception;

public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }
}
