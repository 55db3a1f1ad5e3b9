/*
 * Loads the current bike's stored diagnosis on the IO dispatcher and publishes either the three
 * fixed report rows or an empty list. The loaded diagnosis is kept for the rows to open.
 */
package app.diagnosis

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dao.DiagnosisDao
import app.diagnosis2.Diagnosis
import app.model.BatteryDiagnosis
import app.model.BikeComputerDiagnosis
import app.model.DiagnosisItem2
import app.model.MotorDiagnosis
import app.settings.BikeIotSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The stored diagnosis report of the current bike. The row list is empty when the bike has never
 * been diagnosed; the screen shows a notice then.
 */
class DiagnosisReportViewModel(
    private val diagnosisDao: DiagnosisDao,
    application: Application
) : AndroidViewModel(application) {

    /** The stored report that the rows open (LambdaDispatcher kind 3). */
    var diagnosis: Diagnosis? = null

    /** The report's rows (battery, motor, e-bike computer), or none when there is no report. */
    val reportLiveData = MutableLiveData<List<DiagnosisItem2>>()

    fun loadDiagnosisReport() {
        viewModelScope.launch(Dispatchers.IO) {
            // This runs off the main thread, so diagnosis is assigned from a background thread and
            // stays null until the load finishes.
            diagnosis = diagnosisDao.getDiagnosis(BikeIotSettings.getBikeId2())
            // postValue is used because this is not the main thread; the rows never vary, only
            // whether any are shown.
            reportLiveData.postValue(if (diagnosis == null) emptyList() else listOf(BatteryDiagnosis, MotorDiagnosis, BikeComputerDiagnosis))
        }
    }
}
