/*
 * Three singleton objects under a sealed parent, so a when over them needs no else.
 */
package app.model

/**
 * The module a diagnosis report row stands for: each opens that module's report.
 */
sealed class DiagnosisItem2

object BatteryDiagnosis : DiagnosisItem2()

object MotorDiagnosis : DiagnosisItem2()

object BikeComputerDiagnosis : DiagnosisItem2()
