/*
 * A diagnosis status carrying the list of errors with their times.
 */
package app.model

import diagnosis.DiagnosisStatus

class ErrorStatus(val errorsItems: List<ErrorWithTime>) : DiagnosisStatus()
