/*
 * Shows a list of diagnosis details supplied entirely by the launching intent, with no view model
 * and no later updates. The title comes from the int extra "title id" and the rows from the
 * Parcelable list extra "items".
 */
package tw.com.prinevia.bikonnect2.ui.bike.mybike.diagnosis

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bike.scan.BikeInfoAdapter as InfoAdapter
import app.binding.InfoListBindingBase
import base.BaseActivity
import com.litzmo.smartz.R

/**
 * 電檢報告詳細資訊
 */
class DiagnosisReportListActivity constructor() : BaseActivity() {

    private lateinit var binding: InfoListBindingBase

    private val adapter: InfoAdapter = InfoAdapter(1)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView: InfoListBindingBase =
            DataBindingUtil.setContentView(this, R.layout.activity_diagnosis_report_list)
        this.binding = contentView
        setSupportActionBar(contentView.appBarBinding.toolbar)
        val intent: Intent? = getIntent()
        val extras: Bundle? = intent?.getExtras()
        // Skipped when the intent carries no extras, which leaves the activity's title unchanged.
        extras?.let { it: Bundle ->
            val title: Int = it.getInt("title id")
            setTitle(title)
        }
        val list: RecyclerView = binding.infoList
        val lm: LinearLayoutManager = LinearLayoutManager(this)
        list.layoutManager = lm
        list.adapter = adapter
        val intent2: Intent? = getIntent()
        val extras2: Bundle? = intent2?.getExtras()
        val parcelableArrayList: java.util.ArrayList<Parcelable>? =
            extras2?.getParcelableArrayList("items")
        // A missing intent, missing extras or absent "items" key all fall back to an empty list,
        // giving zero rows.
        val items: java.util.ArrayList<Parcelable> = parcelableArrayList ?: ArrayList()
        adapter.setItems(items)
        // Redraws every row from the list just set.
        adapter.notifyDataSetChanged()
    }
}
