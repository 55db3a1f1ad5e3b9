/*
 * Routes one argument to one of five behaviours chosen by type. Type 0 handles Bundles for a
 * BrokerClient: it checks the bundle's client handle, then branches on the callback action to
 * complete tokens or notify listeners. Type 1 hands a Throwable to the receiver. Types 2 and 3
 * show a date picker and a selection wheel for an AutoRecordFragment. Any other type asks an
 * AutoRecordDetailActivity to confirm a deletion. The one-argument constructor always builds type
 * 0, with the client as receiver.
 */
package mqtt

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.autorecord.AutoRecordFragment
import app.autorecord.RecordActionHandler
import app.binding.PickerBinding
import app.misc.DialogButtonListener
import app.misc.DialogFactory
import app.misc.PickerClickListener
import app.register.DatePickerListener
import callback.ActionToken
import callback.DeliveryToken
import callback.ExtendedClientCallback
import app.injection.l1_2
import com.google.android.material.datepicker.MaterialDatePicker
import com.litzmo.smartz.R
import flow2.LambdaDispatcher
import java.time.ZonedDateTime
import kotlin.jvm.internal.FunctionReferenceImpl
import logging.AppLog
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.AutoRecordDetailActivity
import tw.com.prinevia.bikonnect2.utils.view.AlertDialogFragment

/**
 * type picks the branch that invoke runs, and the receiver must be of the class that branch casts
 * to.
 */
class ReceiverDispatcher(
    arity: Int,
    target: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val type: Int
) : FunctionReferenceImpl(arity, target, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * Describes a one-argument onReceive(Bundle) reference on BrokerClient bound to client, with
     * type 0 so invoke takes the Bundle branch.
     */
    constructor(client: Any?) : this(
        1, client, BrokerClient::class.java,
        "onReceive", "onReceive(Landroid/os/Bundle;)V", 0, 0
    )

    /**
     * p1 and receiver are cast to whatever the chosen branch expects, so a mismatched argument
     * throws ClassCastException; every branch returns Unit.
     */
    override fun invoke(p1: Any?): Any? = when (type) {
        0 -> {
            (p1 as Bundle).let {
                (receiver as BrokerClient).apply {
                    AppLog.logger.debug(it.toString())
                    val handle = it.getString(".clientHandle")
                    // A bundle with no handle, or with another client's handle, is ignored
                    // entirely, without even reaching the else branch.
                    if (handle != null && handle == clientHandle) {
                        val action = it.getString(".callbackAction")
                        when {
                            "connect" == action -> {
                                // connect needs a pending connection token, so a null connection
                                // throws here; sessionPresent is stored on it before complete
                                // runs.
                                val token = connection!!
                                token.state = ConnectResult(it.getBoolean("sessionPresent"))
                                findToken(it)
                                complete(token, it)
                            }
                            "connectExtended" == action -> {
                                // reconnect defaults to false when absent, and only listeners that
                                // implement ExtendedClientCallback are told.
                                val reconnect = it.getBoolean(".reconnect", false)
                                val serverURI = it.getString(".serverURI")
                                listeners.forEach { listener ->
                                    if (listener is ExtendedClientCallback) {
                                        listener.connectComplete(serverURI, reconnect)
                                    }
                                }
                            }
                            "messageArrived" == action -> {
                                // messageId and the parcel are both required, so a missing one
                                // throws before any listener runs; from API 33 the typed
                                // getParcelable is used, the untyped one below it.
                                val mesID = it.getString("messageId")!!
                                val topic = it.getString("destinationName")
                                val message = (if (SDK_INT >= TIRAMISU) {
                                    it.getParcelable(".PARCEL", ReceivedMessage::class.java)
                                } else it.getParcelable<Parcelable>(".PARCEL") as? ReceivedMessage)!!
                                // If any listener or the acknowledge call throws, the remaining
                                // listeners are skipped and the error is logged; in AUTO_ACK mode
                                // a throwing listener also skips the acknowledgement.
                                try {
                                    // In AUTO_ACK mode every listener sees the message before the
                                    // service is asked to acknowledge it. In other modes the id is
                                    // stored on the message and nothing is acknowledged here.
                                    if (ackMode == AckMode.AUTO_ACK) {
                                        listeners.forEach { listener ->
                                            listener.messageArrived(topic, message)
                                        }
                                        // let service acknowledge receipt
                                        service!!.a(clientHandle!!, mesID)
                                    } else {
                                        message.messageId = mesID
                                        listeners.forEach { listener ->
                                            listener.messageArrived(topic, message)
                                        }
                                    }
                                } catch (e: Exception) {
                                    AppLog.logger.error("failed: $e")
                                    // the service must still be bound here
                                    service!!
                                }
                            }
                            "subscribe" == action -> {
                                // subscribe and unsubscribe are handled alike: the token is found
                                // from the bundle and completed.
                                val token = findToken(it)
                                complete(token, it)
                            }
                            "unsubscribe" == action -> {
                                val token = findToken(it)
                                complete(token, it)
                            }
                            "send" == action -> {
                                // The token is looked up by the numeric .activityToken under a
                                // lock on the client. A missing key throws, a non-numeric one
                                // throws NumberFormatException, and an unknown number passes null
                                // to complete.
                                val activityToken = it.getString(".activityToken")!!
                                var token: ActionToken?
                                synchronized(this@apply) {
                                    token = pendingTokens[activityToken.toInt()]
                                }
                                complete(token, it)
                            }
                            "messageDelivered" == action -> {
                                val token = findToken(it)
                                // From API 33 the typed getSerializable is used; otherwise a value
                                // of another type becomes null.
                                val status = if (SDK_INT >= TIRAMISU) {
                                    it.getSerializable(".callbackStatus", ScanStateParcel::class.java)
                                } else it.getSerializable(".callbackStatus") as? ScanStateParcel
                                // Listeners hear of delivery only when a token is found, the
                                // status is OK and the token is a DeliveryToken.
                                if (token != null) {
                                    if (status == ScanStateParcel.OK && token is DeliveryToken) {
                                        listeners.forEach { listener ->
                                            listener.deliveryComplete(token)
                                        }
                                    }
                                }
                            }
                            "onConnectionLost" == action -> {
                                // exception is null when the bundle lacks it, and listeners
                                // receive it as is.
                                val exception = if (SDK_INT >= TIRAMISU) {
                                    it.getSerializable(".exception", Exception::class.java)
                                } else it.getSerializable(".exception") as? Exception
                                listeners.forEach { listener ->
                                    listener.connectionLost(exception)
                                }
                            }
                            "disconnect" == action -> {
                                // Clearing the handle first means later bundles no longer match
                                // this client. Listeners then get connectionLost with null rather
                                // than an exception.
                                clientHandle = null
                                val token = findToken(it)
                                if (token != null) {
                                    (token as ClientToken).close()
                                }
                                listeners.forEach { listener ->
                                    listener.connectionLost(null)
                                }
                            }
                            "trace" == action -> {
                                // trace callbacks are ignored
                            }
                            else -> {
                                // unknown actions still require a bound service
                                service!!
                            }
                        }
                    }
                }
            }
            Unit
        }
        // Type 1 forwards the Throwable to the receiver's j.
        1 -> {
            (receiver as l1_2).j(p1 as Throwable)
            Unit
        }
        2 -> {
            val time = p1 as ZonedDateTime
            val fragment = receiver as AutoRecordFragment
            // Type 2 preselects the picker on the given time, converted to epoch milliseconds.
            val picker = MaterialDatePicker.Builder.datePicker()
                .setTitleText(fragment.getString(R.string.select_date))
                .setSelection(time.toInstant().toEpochMilli())
                .build()
            // A confirmed date goes to a DatePickerListener of type 2 that wraps a
            // RecordActionHandler for the fragment.
            picker.addOnPositiveButtonClickListener(DatePickerListener(2, RecordActionHandler(fragment, 2)))
            picker.show(fragment.childFragmentManager, "Select-Date")
            Unit
        }
        3 -> {
            // Type 3 expects a Pair of the option labels and the current index.
            val pair = p1 as Pair<*, *>
            val fragment = receiver as AutoRecordFragment
            @Suppress("UNCHECKED_CAST")
            val list = pair.component1() as List<String>
            val selected = (pair.component2() as Number).toInt()
            val context = fragment.requireContext()
            val title = fragment.getString(R.string.select_bike_title)
            val confirm = fragment.getString(R.string.confirm)
            val cancel = fragment.getString(R.string.cancel)
            val onSelect = LambdaDispatcher(6, fragment)
            val binding = DataBindingUtil.inflate<PickerBinding>(
                LayoutInflater.from(context), R.layout.picker_view, null, false
            )
            val picker = binding.picker
            picker.wrapSelectorWheel = true
            // Blocking descendant focus stops the picker's inner text field from taking focus.
            picker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            picker.displayedValues = list.toTypedArray()
            picker.minValue = 0
            // The wheel spans indices 0 to size minus 1, so three labels give 0 to 2.
            picker.maxValue = list.size - 1
            // An index of -1 or past the end leaves the picker at its default; with three labels
            // an index of 3 is ignored.
            if (selected != -1 && selected < list.size) {
                picker.value = selected
            }
            // The click listener gets the binding, the labels and onSelect, the fragment-bound
            // LambdaDispatcher of type 6.
            val clickListener = PickerClickListener(binding, list, onSelect, 2)
            AlertDialogFragment(binding.root, title, confirm, clickListener, cancel, true, 388)
                .show(fragment.childFragmentManager, "Select-Bike")
            Unit
        }
        else -> {
            // For any other type, p1 is the record id, which goes with the activity to the confirm
            // button's DialogButtonListener.
            val recordId = p1 as String
            val activity = receiver as AutoRecordDetailActivity
            val title = activity.getString(R.string.notice)
            val message = activity.getString(R.string.delete_auto_record_description)
            val confirm = activity.getString(R.string.confirm)
            val cancel = activity.getString(R.string.cancel)
            DialogFactory.createDialog(
                title, message, confirm, DialogButtonListener(1, activity, recordId), cancel, null, true, 224
            ).show(activity.supportFragmentManager, "Delete-Auto-Record")
            Unit
        }
    }
}
