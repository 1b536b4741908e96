package callbacks

/** Sends the reply to a message; the channel hands it in. */
interface MessageReply {
    fun reply(reply: Any?)
}
