/*
 * Routes several unrelated two-argument callbacks through one function object. invoke switches on
 * kind, casts captured to the receiver that branch expects, and casts both arguments to that
 * branch's types. The branches check a coroutine context element during flow collection, trim a
 * version string into a shared reference, change a user's gender, open a diagnosis report list,
 * post firmware-update progress, forward log lines, and select a bike for auto-recorded records. A
 * mismatched kind and captured pair, or arguments of the wrong type, fail with ClassCastException
 * at the casts.
 */
package flow2

import android.content.Intent
import app.core.roundOneDecimal
import app.autorecord.AutoRecordFragment
import app.ble.device.BikeConnection
import app.firmware.EBikeUpdateViewModel
import app.misc.DialogFactory
import app.model.BatteryDiagnosis
import app.model.BikeComputerDiagnosis
import app.model.BikeInfoItem
import app.model.DiagnosisItem2
import app.model.Gender
import app.model.InfoRowType
import app.model.MotorDiagnosis
import kotlin.NoWhenBranchMatchedException
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.data.User
import tw.com.prinevia.bikonnect2.ui.bike.mybike.diagnosis.DiagnosisReportActivity
import tw.com.prinevia.bikonnect2.ui.bike.mybike.diagnosis.DiagnosisReportListActivity
import tw.com.prinevia.bikonnect2.ui.user.UserProfileActivity
import com.litzmo.smartz.R

/** Several two-argument callbacks merged into one class; [kind] selects the callback and [captured] is its receiver. */
class LambdaDispatcher(@JvmField val kind: Int, @JvmField val captured: Any) : (Any?, Any?) -> Any? {
    /**
     * Kind 0 returns an Int count and every other branch returns Unit. Any kind other than 0 to 5,
     * negatives included, falls to the last branch, which selects the bike at index p2 and reloads
     * records only when that bike differs from the current selection.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            // Kind 0 takes a running count and one context element, and compares the element with
            // the one stored under its key in the captured context. Any mismatch yields Int.MIN_VALUE, so a
            // summed count can never reach the expected total.
            val count = p1 as Int; val elem = p2 as CoroutineContext.Element
            val key = elem.key; val expected = (captured as CoroutineContext)[key]
            // A Job element is not compared by identity. It passes only if climbing past
            // ScopeCoroutine layers reaches the expected job.
            if (key == Job) {
                val expectedJob = expected as Job?
                // Walk up through scope coroutines until the collecting job or a non-scope job is reached
                var parentJob: Job? = elem as Job
                // The name test runs over the whole superclass chain, so any job whose class
                // extends ScopeCoroutine is skipped upward to its parent.
                while (parentJob != null && parentJob !== expectedJob && generateSequence<Class<*>>(parentJob.javaClass) { it.superclass }.any { it.name == "kotlinx.coroutines.internal.ScopeCoroutine" }) parentJob = parentJob.parent
                // A failed check throws IllegalStateException with this message and aborts the
                // emission.
                check(parentJob === expectedJob) { "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $parentJob, expected child of $expectedJob.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'" }
                // A null expected job leaves the count unchanged, so the Job element adds to the
                // total only when the captured context also holds a Job.
                if (expectedJob == null) count else count + 1
            } else if (elem !== expected) Int.MIN_VALUE else count + 1
        }
        // Keeps at most eight characters after the first 'v'; for example, "fw v1.2.3-beta"
        // becomes "1.2.3-be". With no 'v', substringAfter returns the whole input, so its first
        // eight characters are stored.
        1 -> { val raw = p2 as String; val trimmed: String = raw.substringAfter('v').take(8); (captured as Ref.ObjectRef<String>).element = trimmed; Unit }
        // changed is computed before anything is written, so it compares the live-data gender with
        // the picked one. The new gender is then written both to the adapter's User and to
        // profile.user, and the whole adapter is redrawn.
        2 -> { val enumName = p1 as String; val profile = captured as UserProfileActivity; val changed = profile.viewModel.userLiveData.value?.info?.gender != Gender.Companion.fromName(enumName); profile.viewModel.setLoadingFlag(2, changed); profile.userProfileAdapter.apply { (data as User).info?.gender = (Gender.Companion.fromName(enumName)); notifyDataSetChanged() }; profile.user?.info?.gender = Gender.Companion.fromName(enumName); Unit }
        3 -> {
            // p1 selects which diagnosis section to show. p2 is forwarded unchanged as the "title
            // id" extra of the list screen.
            val input = p1 as DiagnosisItem2; val title = p2 as Int; val host = captured as DiagnosisReportActivity
            val body = if (input == MotorDiagnosis) {
                // When the viewModel holds no controller section, a simple dialog is shown and the
                // return inside run exits invoke itself with Unit, so no activity starts. The
                // battery and computer branches behave the same way.
                val unit = host.viewModel.diagnosis?.controller ?: run { DialogFactory.createSimpleDialog(host.getString(R.string.no_diagnosis_report_available_title), host.getString(R.string.no_diagnosis_report_available_content), host.getString(R.string.dialog_ok)).show(host.supportFragmentManager, "ERROR"); return Unit }
                val informational = InfoRowType.TITLE; val informational1 = InfoRowType.Content; val informational2 = InfoRowType.Content; val informational3 = InfoRowType.Content; val inforowtype = InfoRowType.TITLE; val inforowtype1 = InfoRowType.Content; val inforowtype2 = InfoRowType.Content
                // Rows alternate between TITLE headers, which carry no value, and Content rows. A
                // missing value is shown as "--", and the distance goes through roundOneDecimal
                // before the km suffix is added.
                mutableListOf<BikeInfoItem>(
                    BikeInfoItem(inforowtype, host.getString(R.string.basic_info), null),
                    BikeInfoItem(informational1, host.getString(R.string.serial_number), unit.info.serialNumber ?: "--"),
                    BikeInfoItem(informational2, host.getString(R.string.hardware), unit.info.hardware ?: "--"),
                    BikeInfoItem(informational3, host.getString(R.string.firmware), unit.info.firmware ?: "--"),
                    BikeInfoItem(informational, host.getString(R.string.motor_status), null),
                    BikeInfoItem(inforowtype1, host.getString(R.string.temperature), "${unit.status.temperature?.toString() ?: "--"} \u00b0C"),
                    BikeInfoItem(inforowtype2, host.getString(R.string.total_distance), "${unit.status.distanceTraveled?.let { it.roundOneDecimal() } ?: "--"} km"),
                )
            } else if (input == BatteryDiagnosis) {
                val unit = host.viewModel.diagnosis?.battery ?: run { DialogFactory.createSimpleDialog(host.getString(R.string.no_diagnosis_report_available_title), host.getString(R.string.no_diagnosis_report_available_content), host.getString(R.string.dialog_ok)).show(host.supportFragmentManager, "ERROR"); return Unit }
                val informational4 = InfoRowType.TITLE; val informational5 = InfoRowType.Content; val informational6 = InfoRowType.Content; val inforowtype4 = InfoRowType.TITLE; val inforowtype5 = InfoRowType.Content; val inforowtype6 = InfoRowType.Content; val informational8 = InfoRowType.Content; val inforowtype7 = InfoRowType.Content; val inforowtype8 = InfoRowType.TITLE; val informational9 = InfoRowType.Content; val inforowtype9 = InfoRowType.Content; val inforowtype10 = InfoRowType.Content
                // Temperature is the mean of the highest and lowest readings, and only when both
                // are present; for example, 30 and 34 give 32.0. If either reading is null the row
                // shows "--".
                mutableListOf<BikeInfoItem>(
                    BikeInfoItem(informational4, host.getString(R.string.basic_info), null),
                    BikeInfoItem(informational5, host.getString(R.string.serial_number), unit.info.serialNumber ?: "--"),
                    BikeInfoItem(inforowtype5, host.getString(R.string.hardware), unit.info.hardware ?: "--"),
                    BikeInfoItem(inforowtype6, host.getString(R.string.firmware), unit.info.firmware ?: "--"),
                    BikeInfoItem(inforowtype4, host.getString(R.string.battery_status), null),
                    BikeInfoItem(informational8, host.getString(R.string.battery_level), "${unit.status.stateOfCharge?.let { it.roundOneDecimal() } ?: "--"}%"),
                    BikeInfoItem(inforowtype7, host.getString(R.string.temperature), "${listOfNotNull(unit.status.highestTemperature, unit.status.lowestTemperature).takeIf { it.size == 2 }?.average() ?: "--"} \u00b0C"),
                    BikeInfoItem(informational6, host.getString(R.string.voltage), "${unit.status.totalVoltage?.let { it.roundOneDecimal() } ?: "--"} V"),
                    BikeInfoItem(inforowtype10, host.getString(R.string.battery_current), "${unit.status.dischargeCurrent?.let { it.roundOneDecimal() } ?: "--"} A"),
                    BikeInfoItem(inforowtype8, host.getString(R.string.charge_cycles), null),
                    BikeInfoItem(informational9, host.getString(R.string.cycle_count), unit.status.cycleCount?.toString() ?: "--"),
                    BikeInfoItem(inforowtype9, host.getString(R.string.battery_health), "${unit.status.stateOfHealth?.let { it.roundOneDecimal() } ?: "--"}%"),
                )
            } else if (input == BikeComputerDiagnosis) {
                val unit = host.viewModel.diagnosis?.computer ?: run { DialogFactory.createSimpleDialog(host.getString(R.string.no_diagnosis_report_available_title), host.getString(R.string.no_diagnosis_report_available_content), host.getString(R.string.dialog_ok)).show(host.supportFragmentManager, "ERROR"); return Unit }
                val informational10 = InfoRowType.TITLE; val informational11 = InfoRowType.Content; val informational12 = InfoRowType.Content; val informational13 = InfoRowType.Content
                mutableListOf<BikeInfoItem>(
                    BikeInfoItem(informational10, host.getString(R.string.basic_info), null),
                    BikeInfoItem(informational11, host.getString(R.string.serial_number), unit.info.serialNumber ?: "--"),
                    BikeInfoItem(informational12, host.getString(R.string.hardware), unit.info.hardware ?: "--"),
                    BikeInfoItem(informational13, host.getString(R.string.firmware), unit.info.firmware ?: "--"),
                )
            } else throw NoWhenBranchMatchedException()
            // This line is reached only when the chosen section exists. The rows are copied into
            // an ArrayList because putParcelableArrayListExtra requires one.
            host.startActivity(Intent(host, DiagnosisReportListActivity::class.java).apply { putExtra("title id", title); putParcelableArrayListExtra("items", body.toCollection(ArrayList())) })
            Unit
        }
        // Maps step p1 of p2 into 11..96 with integer division: 50 of 100 gives 11 + 4250 / 100 =
        // 53, and p1 equal to p2 gives 96. A p2 of zero throws ArithmeticException.
        4 -> { (captured as EBikeUpdateViewModel).progressSource.postValue(11 + (p1 as Int) * 85 / (p2 as Int)); Unit }
        // The message is dropped when no logListener is set.
        5 -> { val progress = p1 as Int; val message = p2 as String; val conn = captured as BikeConnection; conn.logListener?.invoke(progress, message); Unit }
        else -> { val name = p1 as String; val index = p2 as Int; val fragment = captured as AutoRecordFragment; val vm = fragment.viewModel; val vmInstance = vm.recordList.value as List<Bike?>; if (vmInstance.isNotEmpty() && index <= vmInstance.lastIndex) { val temp = vmInstance[index]; if (temp != vm.mutableSelectedBikeLive.value) { vm.mutableSelectedBikeLive.value = temp; vm.loadRecords() } }; Unit }
    }
}
