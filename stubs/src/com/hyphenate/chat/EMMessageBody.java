// Stand-in for the Hyphenate IM SDK: the body of a message.
package com.hyphenate.chat;

/**
 * 消息体
 */
public abstract class EMMessageBody {
}
