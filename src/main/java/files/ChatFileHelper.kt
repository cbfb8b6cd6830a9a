package files

/** A chat window's attachments; the message list holds one. */
class ChatFileHelper
