/*
 * Gives implementers a default create built on TrackMapBuilder. It casts this to
 * ApplicationMapParameters, so any other implementer throws a ClassCastException.
 */
package app.cycling.detail

import app.model.AutoRecordDetail

/**
 * Turns an auto-record's detail into what the map draws: a line and start/end markers per lap and
 * the bounds of the whole track.
 */
interface MapParameterFactory {
    fun create(detail: AutoRecordDetail): GoogleMapParameter =
        TrackMapBuilder(detail, this as ApplicationMapParameters).build()
}
