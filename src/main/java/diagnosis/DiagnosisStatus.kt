package diagnosis

/**
 * State of one diagnosis row. The plain states are the instances in app.model.DiagnosisStatusType;
 * app.model.ErrorStatus carries the errors found.
 */
open class DiagnosisStatus
