/*
 * Hands out reusable subscriber slots for a shared flow and counts active subscribers.
 * allocateSlot and freeSlot change slots, subscriptionCount and nextSlotIndex only while holding
 * the object's lock, then pass +1 or -1 to the optional sharedBuffer after releasing it.
 * getSharedBuffer creates that buffer on first use and seeds it with the current count.
 */
package flow2

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.BufferOverflow

abstract class SharedFlowBase {
    @JvmField
    var slots: Array<SharedFlowSlot?>? = null
    @JvmField
    var subscriptionCount = 0
    @JvmField
    var nextSlotIndex = 0
    @JvmField
    var sharedBuffer: RideFragment? = null

    abstract fun createSlot(): SharedFlowSlot
    abstract fun createSlotArray(): Array<SharedFlowSlot?>

    fun allocateSlot(): SharedFlowSlot {
        val (slot, sharedBuffer) =
            synchronized(this) {
                // Actually create slot under lock
                var curSlots = slots
                // The array doubles only when every slot is taken; for example, size 2 with 2
                // subscribers grows to size 4.
                if (curSlots == null) {
                    curSlots = createSlotArray()
                    slots = curSlots
                } else if (subscriptionCount >= curSlots.size) {
                    curSlots = curSlots.copyOf(2 * curSlots.size)
                    slots = curSlots
                }

                var index = nextSlotIndex
                var slot: SharedFlowSlot
                while (true) {
                    slot = curSlots[index] ?: createSlot().also { curSlots[index] = it }
                    // Scanning starts after the last allocated index and wraps to 0, so freed
                    // slots are reused round-robin.
                    index++
                    if (index >= curSlots.size) index = 0
                    if (slot.tryAllocate(this)) break // break when found and allocated free slot
                }
                nextSlotIndex = index
                subscriptionCount++
                slot to sharedBuffer
            }
        sharedBuffer?.increment(1)
        return slot
    }

    fun freeSlot(slot: SharedFlowSlot) {
        val (sharedBuffer, emitterList) =
                synchronized(this) {
                    subscriptionCount--
                    val buffer = sharedBuffer
                    if (subscriptionCount == 0) nextSlotIndex = 0
                    buffer to slot.free(this)
                }
        // The continuations returned by slot.free are resumed only after the lock is released.
        for (emitter in emitterList) emitter?.resume(Unit)

        sharedBuffer?.increment(-1)
    }

    fun getSharedBuffer(): RideFragment =
            synchronized(this) {
                sharedBuffer ?: RideFragment(1, Int.MAX_VALUE, BufferOverflow.DROP_OLDEST)
                        .also { it.tryEmit(subscriptionCount); sharedBuffer = it }
            }
}
