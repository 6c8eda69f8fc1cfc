// Stand-in for the Hyphenate IM SDK: the error codes the stand-in reports.
package com.hyphenate.chat;

/**
 * 错误码
 */
public class EMError {
    public static final int GENERAL_ERROR = 1;
    public static final int INVALID_USER_NAME = 101;

    private EMError() {
    }
}
