package app.core

import app.model.CopyRecord
import app.model.SourceRecord

/** Converts a persisted [SourceRecord] into the domain [CopyRecord]. */
fun SourceRecord.toRecord() = CopyRecord(
    id = id,
    label = label
)
