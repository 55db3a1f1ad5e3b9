package app.model

/** A row of the ride detail list: a label and its value, or a section title (value empty). */
data class ActivityItem(val type: ActivityItemType, val title: String, val value: String)
