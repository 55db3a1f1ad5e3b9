package app.diagnosis

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dao.DiagnosisDao
import app.diagnosis2.Diagnosis
import app.settings.BikeIotSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The stored diagnosis report of the current bike. The list is empty when the bike has never
 * been diagnosed; the screen shows a notice then.
 */
class DiagnosisReportViewModel(
    private val diagnosisDao: DiagnosisDao,
    application: Application
) : AndroidViewModel(application) {

    val reportLiveData = MutableLiveData<List<Diagnosis>>()

    fun loadDiagnosisReport() {
        viewModelScope.launch(Dispatchers.IO) {
            reportLiveData.postValue(listOfNotNull(diagnosisDao.getDiagnosis(BikeIotSettings.getBikeId2())))
        }
    }
}
