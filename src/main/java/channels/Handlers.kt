/*
 * Callbacks for an incoming message with its reply sink, and for a reply.
 */
package channels

import callbacks.MessageReply

interface MessageHandler {
    fun onMessage(message: Any?, reply: MessageReply)
}

interface ReplyHandler {
    fun onReply(response: Any?)
}
