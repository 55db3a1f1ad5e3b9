/*
 * A function object whose action depends on type. For 0, the argument is the default bike, and the
 * IoT row is shown only when that bike has an IoT module. Any other type opens
 * BatteryReminderActivity, with the argument passed as the "battery type" extra.
 */
package app.battery.reminder

import android.content.Intent
import android.view.View
import app.model.BatteryType
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.ui.home.setting.reminder.BatteryReminderActivity
import tw.com.prinevia.bikonnect2.ui.home.setting.reminder.ReminderActivity

class ReminderCallback2(val activity: ReminderActivity,
		val type: Int) : Function1<Any?, Any?> {
	override fun invoke(any: Any?): Any? {
		when (type) {
			0 -> {
				// The IoT item is only shown for bikes with an IoT module
				val bike = any as Bike?
				activity.binding.iotItem.root.visibility = if (bike?.iot != null) View.VISIBLE else View.GONE
				return Unit
			}
			else -> {
				activity.startActivity(Intent(activity,
						BatteryReminderActivity::class.java).putExtra("battery type", any as BatteryType))
				return Unit
			}
		}
	}
}
