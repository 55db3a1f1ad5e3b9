/*
 * Returns a value chosen by kind. Kinds 0, 1 and 5 return Unit, some kinds return a new fragment,
 * Timer or DiagnosisAdapter, and kind 8 returns 3 dp converted to pixels. Every call builds a new
 * object.
 */
package app.startup

import java.util.Timer
import app.iot.IotFullMapFragment
import app.misc.ContextResources
import diagnosis.DiagnosisAdapter
import app.autorecord.AutoRecordFragment
import app.autorecord.RecordContainerFragment
import app.cycling.detail.FullMapFragment

class SettingsLazyInitializer(val kind: Int) : () -> Any? {
    override fun invoke(): Any?
    { return when (kind) {
            0 ->Unit
            1 -> Unit
            2 -> IotFullMapFragment()
            3 -> Timer()
            4 -> DiagnosisAdapter()
            5 -> Unit
            6 -> RecordContainerFragment()
            7 -> AutoRecordFragment()
            // The conversion goes through ContextResources.mInstance, so that instance must exist
            // before kind 8 is invoked.
            8 -> ContextResources.mInstance.dpToPx(3f)
            else -> FullMapFragment()
        }
    }
}
