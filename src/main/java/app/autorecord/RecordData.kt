package app.autorecord

/** A row of the ride history list, under the name its paged-list observer uses. */
typealias RecordData = tw.com.prinevia.bikonnect2.data.CyclingRecord
