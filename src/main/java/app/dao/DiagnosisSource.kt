/*
 * Exposes a single lookup of a diagnosis row by id; its result is nullable.
 */
package app.dao

import app.diagnosis2.Diagnosis

/**
 * Read access to the Room diagnosis table; DiagnosisDao implements it.
 */
interface DiagnosisSource {
    fun getDiagnosis(id: Int): Diagnosis?
}
