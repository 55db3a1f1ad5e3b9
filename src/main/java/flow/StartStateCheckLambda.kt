package flow

class StartStateCheckLambda(
    private val state: Any?,
) {
    /**
     * True for every state except START, null included.
     */
    fun invoke(): Boolean = state != CollectorState.START
}
