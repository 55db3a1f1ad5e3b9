/*
 * Pairs a handler target with a source view id; either constructor order yields the same fields.
 */
package app.delegates

/**
 * A binding's generated listener holder: [target] is the binding that handles the event and
 * [sourceId] the view it came from. The bindings build it as (target, id) or as (id, target).
 */
class SwitchingDelegate(@JvmField val target: Any?, @JvmField val sourceId: Int) {
    constructor(sourceId: Int, target: Any?) : this(target, sourceId)
}
