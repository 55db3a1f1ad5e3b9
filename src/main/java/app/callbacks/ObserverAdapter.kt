/*
 * Adapts one of several callback types to a LiveData Observer and records in kind which
 * constructor built it. onChanged uses kind to cast the stored callback back to its real type and
 * passes the posted value on. equals and hashCode go only through the wrapped callback, so
 * adapters over the same callback count as one observer wherever observers are matched by
 * equality.
 */
package app.callbacks

import androidx.lifecycle.Observer
import app.bike.dispatch.DispatchingCallback
import app.bike.scan.ConfirmBikeNameCallback
import app.bike.scan.ScanQrCodeHandler
import app.cycling.detail.DetailMapUpdater
import app.lordelia.VersionActionHandler
import app.firmware.UpdateActivityCallback
import app.location.CyclingServiceCallback
import kotlin.jvm.internal.FunctionAdapter
import ui.BindListCallback

class ObserverAdapter : Observer<Any?>, FunctionAdapter {
    // Selects which wrapped function type the callback holds.
    val kind: Int
    /**
     * Kept as a bare Function1 so one field can hold every accepted type; each constructor pairs
     * it with the kind that onChanged later casts by.
     */
    val callback: Function1<*, *>

    /**
     * Kinds 3, 4, 5, 7, 11, 12 and 14 below wrap the same type as this one and differ only in
     * which overload was called.
     */
    constructor(callback: CallbackDispatcher) {
        kind = 0
        this.callback = callback
    }

    /**
     * Kind 1 accepts any plain function and passes the value on as it is, null included.
     */
    constructor(callback: (Any?) -> Unit) {
        kind = 1
        this.callback = callback
    }

    constructor(callback: VersionActionHandler) {
        kind = 2
        this.callback = callback
    }

    // The trailing marker parameters only keep these constructors apart.
    constructor(callback: CallbackDispatcher, marker: Byte) {
        kind = 3
        this.callback = callback
    }

    constructor(callback: CallbackDispatcher, marker: Byte, marker2: Byte) {
        kind = 12
        this.callback = callback
    }

    constructor(callback: CallbackDispatcher, marker: Byte, marker2: Char) {
        kind = 14
        this.callback = callback
    }

    constructor(callback: CallbackDispatcher, marker: Byte, marker2: Boolean) {
        kind = 11
        this.callback = callback
    }

    constructor(callback: CallbackDispatcher, marker: Char) {
        kind = 4
        this.callback = callback
    }

    constructor(callback: CallbackDispatcher, marker: Int) {
        kind = 5
        this.callback = callback
    }

    constructor(callback: CallbackDispatcher, marker: Short) {
        kind = 7
        this.callback = callback
    }

    constructor(callback: DispatchingCallback) {
        kind = 6
        this.callback = callback
    }

    /**
     * Internal, so only code in the same module can build a kind 8 adapter.
     */
    internal constructor(callback: ConfirmBikeNameCallback) {
        kind = 8
        this.callback = callback
    }

    constructor(callback: ScanQrCodeHandler) {
        kind = 9
        this.callback = callback
    }

    constructor(callback: CyclingServiceCallback) {
        kind = 10
        // This cast is checked at run time, so a callback that is not a Function1 fails here, at
        // construction, rather than later in onChanged.
        this.callback = callback as Function1<*, *>
    }

    constructor(callback: BindListCallback) {
        kind = 13
        this.callback = callback
    }

    constructor(callback: UpdateActivityCallback) {
        kind = 15
        this.callback = callback
    }

    constructor(callback: DetailMapUpdater) {
        kind = 16
        this.callback = callback
    }

    override fun equals(other: Any?): Boolean {
        // Only the delegate is compared, not kind. Two adapters over the same CallbackDispatcher
        // with different kinds are equal.
        return other is Observer<*> &&
            other is FunctionAdapter &&
            this.callback == other.getFunctionDelegate()
    }

    /**
     * The other adapter's equals reads this, and hashCode uses the same field, so the two stay
     * consistent.
     */
    override fun getFunctionDelegate(): Function<*> {
        return this.callback
    }

    override fun hashCode(): Int {
        return this.callback.hashCode()
    }

    override fun onChanged(obj: Any?) {
        // Kinds 0, 3, 4, 5, 7, 11, 12 and 14 all invoke CallbackDispatcher the same way. Kind 16,
        // and any unlisted value, goes to the DetailMapUpdater branch.
        when (this.kind) {
            0 -> (this.callback as CallbackDispatcher).invoke(obj)
            1 -> (this.callback as (Any?) -> Unit).invoke(obj)
            // Kinds 2, 8 and 9 cast the value to non-null Any first, so a posted null throws here
            // instead of reaching the callback.
            2 -> (this.callback as VersionActionHandler).invoke(obj as Any)
            3 -> (this.callback as CallbackDispatcher).invoke(obj)
            4 -> (this.callback as CallbackDispatcher).invoke(obj)
            5 -> (this.callback as CallbackDispatcher).invoke(obj)
            6 -> (this.callback as DispatchingCallback).invoke(obj)
            7 -> (this.callback as CallbackDispatcher).invoke(obj)
            8 -> (this.callback as ConfirmBikeNameCallback).invoke(obj as Any)
            9 -> (this.callback as ScanQrCodeHandler).invoke(obj as Any)
            10 -> (this.callback as CyclingServiceCallback).invoke(obj)
            11 -> (this.callback as CallbackDispatcher).invoke(obj)
            12 -> (this.callback as CallbackDispatcher).invoke(obj)
            13 -> (this.callback as BindListCallback).invoke(obj)
            14 -> (this.callback as CallbackDispatcher).invoke(obj)
            15 -> (this.callback as UpdateActivityCallback).invoke(obj)
            else -> (this.callback as DetailMapUpdater).invoke(obj)
        }
    }
}
