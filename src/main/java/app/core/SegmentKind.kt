package app.core

/** How a stretch between two samples counts: a normal one, GPS drift, or another invalid one. */
enum class SegmentKind { NORMAL, DRIFT, OTHER }
