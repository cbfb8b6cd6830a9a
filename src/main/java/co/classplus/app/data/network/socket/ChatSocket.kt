package co.classplus.app.data.network.socket

import co.classplus.app.RxBus
import co.classplus.app.data.model.chatV2.events.GlobalSocketEvent

/**
 * The app's chat socket. It is connected for one user and session; events sent before it connects
 * wait and go out, in order, once it does. What goes out is posted on [outgoing], the socket's line
 * to the chat server (there is no chat server here: nothing reads it yet).
 */
class ChatSocket(private val outgoing: RxBus) {
    private val pending = ArrayList<GlobalSocketEvent>()
    var userId: Int = -1
        private set
    var isConnected = false
        private set

    @Synchronized
    fun connect(userId: Int, token: String?) {
        // With a null token the socket stays disconnected, and events keep queuing.
        if (token == null) return
        this.userId = userId
        isConnected = true
        // Queued events go out in their original order. The lock keeps sendEvent from slipping a
        // newer event in ahead of them.
        pending.forEach { outgoing.send(it) }
        pending.clear()
    }

    @Synchronized
    fun disconnect() {
        // userId is kept. Events sent from now on queue until the next connect.
        isConnected = false
    }

    @Synchronized
    fun sendEvent(event: GlobalSocketEvent) {
        if (isConnected) outgoing.send(event) else pending.add(event)
    }
}
