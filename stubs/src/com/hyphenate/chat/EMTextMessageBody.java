// Stand-in for the Hyphenate IM SDK: the body of a text message.
package com.hyphenate.chat;

/**
 * 文本消息体
 */
public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
