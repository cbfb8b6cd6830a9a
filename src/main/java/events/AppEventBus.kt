package events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * App-wide flows for the home screens: the latest app state and events (null until first
 * fetched), and one-off signals and errors.
 */
object AppEventBus {

    /**
     * A StateFlow replays only its latest value to new collectors and skips a value equal to the
     * current one.
     */
    private val state = MutableStateFlow<Any?>(null)
    private val events = MutableStateFlow<Any?>(null)
    /**
     * With 16 extra slots, tryEmit fails only once 16 values wait on a slow collector. With no
     * collectors, values are dropped.
     */
    private val signals = MutableSharedFlow<Any?>(extraBufferCapacity = 16)
    private val errors = MutableSharedFlow<Any?>(extraBufferCapacity = 16)

    @JvmStatic fun stateFlow(): MutableStateFlow<Any?> = state

    @JvmStatic fun eventFlow(): MutableStateFlow<Any?> = events

    @JvmStatic fun signalFlow(): MutableSharedFlow<Any?> = signals

    @JvmStatic fun errorFlow(): MutableSharedFlow<Any?> = errors
}
