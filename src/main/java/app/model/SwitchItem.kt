/*
 * A toggle row whose checked state can change; content defaults to empty.
 */
package app.model

data class SwitchItem(
    val type: SwitchType,
    var isChecked: Boolean,
    val content: String = ""
)
