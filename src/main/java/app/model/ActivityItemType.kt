package app.model

/** The kinds of ride detail rows: a value row or a section title. */
enum class ActivityItemType { VALUE, TITLE }
