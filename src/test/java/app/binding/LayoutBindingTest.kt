/*
 * Checks that the data-binding runtime maps each listed layout to its expected binding class and
 * fills every view and nested binding field that the class and its superclasses declare. The first
 * test runs the fixed layout list through one fragment-capable inflater. For each layout it
 * compares the exact class, the binding registered on the root, and, by reflection, every
 * non-static View or ViewDataBinding field. The second test shows a screen-height qualifier
 * changing the class chosen for home_profile_view, and the third that bind works from the root's
 * tag alone. Each test builds its own AppTheme-wrapped context, so the tests share no state and
 * can run in any order.
 */
package app.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.litzmo.smartz.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Modifier

/**
 * Every layout whose binding is in the build inflates through the data-binding runtime into its
 * own binding class, with each view and included binding the class holds in place, so a layout
 * and its binding can't drift apart.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutBindingTest {
    /**
     * Pairs each layout id with the exact binding class that inflation must produce. The
     * comparison is by equality, so naming a superclass here fails the check. Order does not
     * matter, and a layout left out of this list is never inflated by this test.
     */
    private val layouts = listOf(
        R.layout.activity_ad to PlaceholderBinding::class.java,
        R.layout.activity_add_bike to TabsBinding::class.java,
        R.layout.activity_add_bike_complete to ResultBinding::class.java,
        R.layout.activity_bike_info to InfoListBindingImpl::class.java,
        R.layout.activity_bike_lock to LockScreenBinding::class.java,
        R.layout.activity_bind_device to DeviceBindBinding::class.java,
        R.layout.activity_bind_list to ListBinding::class.java,
        R.layout.activity_confirm_bike to DeviceConfirmBindingImpl::class.java,
        R.layout.activity_create_account to HomeTabsBinding::class.java,
        R.layout.activity_detail to BikeDetailBindingImpl::class.java,
        R.layout.activity_diagnosis to DiagnosisBinding::class.java,
        R.layout.activity_diagnosis_report to InfoListBinding::class.java,
        R.layout.activity_diagnosis_report_list to InfoListBinding2::class.java,
        R.layout.activity_display_setting to DashboardBinding::class.java,
        R.layout.activity_display_setting_list to DashboardBindingImpl::class.java,
        R.layout.activity_fill_information to ProfileFormBinding::class.java,
        R.layout.activity_forgot_password to ViewPagerToolbarBinding::class.java,
        R.layout.activity_home to HomeBottomBarBinding::class.java,
        R.layout.activity_iot_location to BikeDefenseBinding::class.java,
        R.layout.activity_launcher to LauncherBinding::class.java,
        R.layout.activity_my_bike to FeatureListBinding::class.java,
        R.layout.activity_normal_ride to DashboardBinding2::class.java,
        R.layout.activity_notification_language to LanguageBindingImpl::class.java,
        R.layout.activity_replace_device to DeviceCodeEntryBinding::class.java,
        R.layout.activity_ride to DashboardBinding3::class.java,
        R.layout.activity_select_bike to BikeListBinding::class.java,
        R.layout.activity_terms_privacy to TermsDialogBinding::class.java,
        R.layout.activity_title_view to TitleViewBindingImpl::class.java,
        R.layout.activity_user_profile to ProfileBinding::class.java,
        R.layout.activity_welcome to WelcomeBinding::class.java,
        R.layout.app_bar to MergedAppBarBinding::class.java,
        R.layout.diagnosis_card_view to CardBinding::class.java,
        R.layout.dialog_loading to LoadingBinding::class.java,
        R.layout.edit_dialog_view to EditTextBindingImpl::class.java,
        R.layout.float_picker_view to NumberInputBindingImpl::class.java,
        R.layout.fragment_activity to TabbedPagerBinding::class.java,
        R.layout.fragment_bluetooth_search_no_bike to BluetoothSearchBinding::class.java,
        R.layout.fragment_chart_explanation to RideInfoBinding::class.java,
        R.layout.fragment_create_account_fill to NicknameEditBinding::class.java,
        R.layout.fragment_detail_full_map to MapFullBindingImpl::class.java,
        R.layout.fragment_empty_notification to ItemIconBinding::class.java,
        R.layout.fragment_enter_bike_name to BikeNameBinding::class.java,
        R.layout.fragment_forgot_password_change to ChangePasswordBinding::class.java,
        R.layout.fragment_forgot_password_verification to VerifyCodeBinding::class.java,
        R.layout.fragment_launcher to ImageRowBindingImpl::class.java,
        R.layout.fragment_launcher_without_account to LoginBinding2::class.java,
        R.layout.fragment_no_bike to NoBikeBinding::class.java,
        R.layout.fragment_no_record to NoRecordBinding::class.java,
        R.layout.fragment_notification to NotificationListBinding::class.java,
        R.layout.fragment_record_container to SimpleContainerBinding::class.java,
        R.layout.fragment_record_list to RecordListBindingImpl::class.java,
        R.layout.fragment_ride to BikeMapBinding::class.java,
        R.layout.fragment_ride_page_no_bike to ContainerBinding::class.java,
        R.layout.fragment_scan_bike to FragmentContainerBinding2::class.java,
        R.layout.fragment_search_bike to BikeScanBinding::class.java,
        R.layout.fragment_user to HomeProfileBinding::class.java,
        R.layout.fragment_verification_code to PinEntryFragmentBinding::class.java,
        R.layout.home_profile_view to UserProfileBinding::class.java,
        R.layout.home_tab_view to RideControlBinding::class.java,
        R.layout.item_activity_info to InfoItemBindingImpl::class.java,
        R.layout.item_activity_title to TitleBinding2::class.java,
        R.layout.item_add_bike to SignalItemBinding::class.java,
        R.layout.item_bike_device to DeviceInfoBinding::class.java,
        R.layout.item_bike_info_content to TitleContentBindingImpl::class.java,
        R.layout.item_bike_info_title to TitleBindingImpl::class.java,
        R.layout.item_bind_list_view to SettingsItemBinding::class.java,
        R.layout.item_current_header to PlaceholderBinding2::class.java,
        R.layout.item_diagnosing to ListItemIconTitleBinding::class.java,
        R.layout.item_diagnosis_error to DiagnosisResultBinding::class.java,
        R.layout.item_diagnosis_success to DiagnosisItemBindingImpl::class.java,
        R.layout.item_error_content to ErrorMessageBinding::class.java,
        R.layout.item_my_bike_switch to SwitchConfigBinding::class.java,
        R.layout.item_next_page to NextItemBindingImpl::class.java,
        R.layout.item_normal_ride_dashboard_view to ItemInfoBindingImpl::class.java,
        R.layout.item_notification_view to NotificationItemBindingImpl::class.java,
        R.layout.item_record to RideItemBinding::class.java,
        R.layout.item_ride_dashboard_view to MetricItemBinding::class.java,
        R.layout.item_user_profile to ArrowItemBindingImpl::class.java,
        R.layout.picker_view to PickerBinding2::class.java,
        R.layout.tab_item_view to TabItemBinding::class.java,
        R.layout.activity_auto_record_detail to RideDetailBinding::class.java,
        R.layout.activity_battery_reminder to ReminderBindingImpl::class.java,
        R.layout.activity_detail_chart to MapBinding::class.java,
        R.layout.activity_e_bike_computer_update to UpdateBinding::class.java,
        R.layout.activity_e_bike_computer_version to FirmwareVersionBinding::class.java,
        R.layout.activity_iot_update to UpdateProgressBinding::class.java,
        R.layout.activity_iot_version to VersionUpdateBinding::class.java,
        R.layout.activity_login to LoginBinding::class.java,
        R.layout.activity_reminder to SettingsAppBarBindingImpl::class.java,
        R.layout.activity_sacn_qr_code to ScanFragmentBinding::class.java,
        R.layout.fragment_auto_record to BikeSettingsBinding::class.java,
        R.layout.fragment_diagnosis to BikeDiagnosisBinding::class.java,
        R.layout.fragment_iot_full_map to MapBindingImpl::class.java,
        R.layout.fragment_ride_bike_info to BikeStatusBinding::class.java,
        R.layout.fragment_setting to SettingsBindingImpl::class.java,
        R.layout.fragment_start_diagnosis to BikeHeaderBindingImpl::class.java,
        R.layout.fragment_user_bikes to BikeStateBinding::class.java,
        R.layout.item_auto_record to RideRecordItemBinding::class.java,
        R.layout.item_battery_reminder to ReminderSeekBarBinding::class.java,
        R.layout.item_dashboard_setting_list to DashboardButtonBinding::class.java,
        R.layout.item_display_setting to UnitTextBinding::class.java,
        R.layout.item_my_bike_header to BikeInfoBinding::class.java,
        R.layout.item_my_bike_next_page to MyBikeMenuItemBinding::class.java,
        R.layout.item_other_bike_header to ClickableTextBinding::class.java,
        R.layout.item_select_bike to BikeItemBinding::class.java,
        R.layout.item_setting_next_page to ActionItemBinding::class.java,
        R.layout.item_setting_switch to ToggleSwitchBinding::class.java,
    )

    /**
     * All layouts run inside this one test method, so every failure message starts with the
     * layout's entry name to say which layout broke.
     */
    @Test
    fun everyLayoutInflatesIntoItsBindingWithItsViews() {
        // Wrapping the application in AppTheme lets theme attributes that the layouts refer to
        // resolve during inflation.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        // fragment_ride names its map fragment, which only an activity's inflater can add.
        val inflater = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().layoutInflater.cloneInContext(context)
        // The first failed assertion ends the loop, so layouts after a broken one go unchecked in
        // that run.
        for ((layout, bindingClass) in layouts) {
            // Example: R.layout.activity_ad gives "activity_ad", which prefixes every message for
            // that layout.
            val name = context.resources.getResourceEntryName(layout)
            // With a null parent and attachToRoot false, the result is the binding for a
            // free-standing root view.
            val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, layout, null, false)
            // Requires an exact class match. Since the result is a ViewDataBinding, this also
            // guarantees that bindingClass descends from ViewDataBinding, which the field walk
            // below needs in order to end.
            assertEquals(name, bindingClass, binding.javaClass)
            // The runtime must have registered this binding on its root view, so looking it up
            // from the root returns the very same object, not a second binding.
            assertSame(name, binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
            // declaredFields covers only one class, so the walk climbs from the generated class
            // through each superclass and stops before ViewDataBinding's own fields.
            var type: Class<*> = bindingClass
            while (type != ViewDataBinding::class.java) {
                for (field in type.declaredFields) {
                    // Included layouts appear as ViewDataBinding fields, so they are checked
                    // alongside plain views. Fields of any other type are ignored.
                    val isView = View::class.java.isAssignableFrom(field.type) || ViewDataBinding::class.java.isAssignableFrom(field.type)
                    // Static fields belong to the class rather than to this binding, so they are
                    // skipped.
                    if (isView && !Modifier.isStatic(field.modifiers)) {
                        // Private generated fields need their access opened before get can read
                        // them.
                        field.isAccessible = true
                        // The message has the form "<layout>: <declaring class>.<field>". It names
                        // the class that declares the field, which may be a superclass of
                        // bindingClass.
                        assertNotNull("$name: ${type.simpleName}.${field.name}", field.get(binding))
                    }
                }
                // Moves up one level per pass. The loop ends on reaching ViewDataBinding, which
                // the class check above ensures is in the chain.
                type = type.superclass
            }
        }
    }

    /**
     * The qualifier makes the emulated device 800dp tall, so height-qualified layout resources are
     * chosen over the default ones.
     */
    @Test
    @Config(qualifiers = "h800dp")
    fun tallScreensGetTheTallProfileHeader() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        // This is the same layout id as the home_profile_view entry in layouts, which expects
        // UserProfileBinding under the default configuration; on the tall screen a different class
        // must come back.
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.home_profile_view, null, false)
        // An exact class match, so the default UserProfileBinding fails here.
        assertEquals(UserProfileGuidelineBinding::class.java, binding.javaClass)
    }

    /**
     * Covers both outcomes of DataBindingUtil.bind: a recognised root tag yields its binding, and
     * an unrecognised one throws.
     */
    @Test
    fun bindFindsTheLayoutFromTheRootTagAndRefusesUnknownOnes() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        // Inflated with the plain LayoutInflater, so no binding exists yet and bind must build one
        // from the root's tag.
        val root = LayoutInflater.from(context).inflate(R.layout.activity_welcome, null, false)
        // The !! turns a null result from bind into a test failure, so a null can never pass this
        // check.
        assertEquals(WelcomeBinding::class.java, DataBindingUtil.bind<ViewDataBinding>(root)!!.javaClass)
        // The tag has the same "layout/<name>_0" shape as a binding root's tag but names no layout
        // in the build.
        val stranger = View(context).apply { tag = "layout/no_such_layout_0" }
        // For such a tag the test requires an IllegalArgumentException, not a null return.
        assertThrows(IllegalArgumentException::class.java) { DataBindingUtil.bind<ViewDataBinding>(stranger) }
    }
}
