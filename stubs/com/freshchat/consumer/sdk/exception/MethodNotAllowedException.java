// Stand-in for the Freshchat SDK's MethodNotAllowedException (no registry here serves the SDK).
package com.freshchat.consumer.sdk.exception;

public class MethodNotAllowedException extends Exception {
    public MethodNotAllowedException(String message) {
        super(message);
    }
}
