/*
 * Four shared DiagnosisStatus instances, created once when the object is first used and exposed as
 * static fields.
 */
package app.model

import diagnosis.DiagnosisStatus

/** The diagnosis row states that carry no data. */
object DiagnosisStatusType {
    @JvmField val NORMAL = DiagnosisStatus()
    @JvmField val CHECKING = DiagnosisStatus()
    @JvmField val DIAGNOSING = DiagnosisStatus()
    @JvmField val SUCCESS = DiagnosisStatus()
}
