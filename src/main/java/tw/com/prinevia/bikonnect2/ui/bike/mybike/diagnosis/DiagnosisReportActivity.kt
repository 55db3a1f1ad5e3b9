/*
 * Shows the diagnosis report as a list. onCreate builds the list around an empty adapter, gives
 * the adapter its helper and requests the report once. onStart then subscribes the single stored
 * observer to reportLiveData, which passes each report value on to its CallbackDispatcher.
 */
package tw.com.prinevia.bikonnect2.ui.bike.mybike.diagnosis

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bike.scan.AddBikeAdapter as DiagnosisReportAdapter
import app.binding.RecyclerBinding
import app.callbacks.CallbackDispatcher
import app.callbacks.ObserverAdapter
import app.diagnosis.DiagnosisReportViewModel
import flow2.LambdaDispatcher
import app.repository.DispatchLambda
import base.BaseActivity
import com.litzmo.smartz.R

/**
 * 電檢報告
 */
class DiagnosisReportActivity constructor() : BaseActivity() {

    val viewModel: DiagnosisReportViewModel by lazy(LazyThreadSafetyMode.NONE, DispatchLambda(25, this) as () -> DiagnosisReportViewModel)

    // One observer for every start: observing it again is a no-op, so a return delivers nothing twice.
    private val observer = ObserverAdapter(CallbackDispatcher(23, this))

    /**
     * Starts with an empty list, so the view shows zero rows until a report value is delivered.
     */
    val adapter: DiagnosisReportAdapter = DiagnosisReportAdapter(1).apply {
        items = emptyList()
    }

    private lateinit var binding: RecyclerBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView: RecyclerBinding = DataBindingUtil.setContentView(this, R.layout.activity_diagnosis_report)
        this.binding = contentView
        setSupportActionBar(contentView.appBar.toolbar)
        setTitle(R.string.my_bike_item_diagnosis)
        val recyclerView: RecyclerView = binding.recyclerView
        val lm: LinearLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = lm
        recyclerView.adapter = adapter
        adapter.helper = LambdaDispatcher(3, this)
        // Called only here, so returning to the screen does not reload. Observing starts later in
        // onStart, but LiveData gives a newly active observer its latest value, so a report set
        // before then still arrives.
        viewModel.loadDiagnosisReport()
    }

    public override fun onStart() {
        super.onStart()
        val reportLiveData = viewModel.reportLiveData
        reportLiveData.observe(this, observer)
    }

    companion object {

        public val DEFAULT_CODE: Int = 0
    }
}
