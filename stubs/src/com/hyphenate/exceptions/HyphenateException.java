// Stand-in for the Hyphenate IM SDK: the error of a call to the chat server that failed.
package com.hyphenate.exceptions;

/**
 * 环信异常
 */
public class HyphenateException extends Exception {
    public HyphenateException(int errorCode, String description) {
        super(description + " (error " + errorCode + ")");
    }
}
