/*
 * Every kind casts the item to String, so an item that is not a string throws ClassCastException
 * whatever the kind.
 */
package app.labels

/**
 * The text a picker dialog shows for one of its items ([app.misc.DialogFactory.createPickerDialog]).
 * - 27: the gender labels of UserProfileActivity, already text.
 */
class ItemLabelFunction(val kind: Int) : (Any?) -> String {
    override fun invoke(item: Any?): String = item as String
}
