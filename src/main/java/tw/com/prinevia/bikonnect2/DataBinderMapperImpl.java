package tw.com.prinevia.bikonnect2;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;
import com.litzmo.smartz.R;

import app.binding.ActionItemBinding;
import binding.ActivityLauncherBinding;
import binding.ActivityReminderBinding;
import binding.ActivityRideBinding;
import binding.ActivityUserProfileBinding;
import binding.ActivityWelcomeBinding;
import binding.AppBarBinding;
import app.binding.AvatarRowBindingBase;
import app.binding.BikeDetailBindingImpl;
import app.binding.BikeItemBinding;
import app.binding.BikeListBinding;
import app.binding.BikeNameBinding;
import app.binding.BikeScanBinding;
import binding.BindListItemBinding;
import app.binding.BluetoothSearchBinding;
import app.binding.ChangePasswordBinding;
import binding.ChartExplanationBinding;
import app.binding.ContainerBinding;
import binding.CreateAccountBinding;
import binding.CurrentHeaderBinding;
import app.binding.DashboardBinding;
import app.binding.DashboardBindingImpl;
import app.binding.DeviceBindBinding;
import app.binding.DeviceConfirmBindingImpl;
import app.binding.DiagnosisBinding;
import binding.DiagnosisCardBinding;
import binding.DiagnosisFragmentBinding;
import app.binding.DiagnosisItemBindingImpl;
import app.binding.DiagnosisResultBinding;
import binding.DiagnosisSuccessBinding;
import binding.DisplaySettingItemBinding;
import app.binding.EditDialogBinding;
import binding.EmptyNotificationBinding;
import app.binding.ErrorMessageBinding;
import app.binding.FeatureListBinding;
import app.binding.FirmwareVersionBinding;
import binding.FloatPickerBinding;
import binding.ForgotPasswordVerificationBinding;
import app.binding.HomeBottomBarBinding;
import app.binding.HomeProfileBinding;
import binding.HomeProfileBindingImpl;
import binding.HomeProfileTallBinding;
import binding.HomeTabItemBinding;
import app.binding.HomeTabsBinding;
import binding.IncludedAppBarBinding;
import app.binding.InfoItemBindingImpl;
import app.binding.InfoListBinding;
import app.binding.InfoListBinding2;
import app.binding.InfoListBindingImpl;
import binding.IotLocationBinding;
import binding.IotUpdateBinding;
import binding.IotVersionBinding;
import app.binding.ItemIconBinding;
import app.binding.LauncherBinding;
import app.binding.ListBinding;
import app.binding.ListItemIconTitleBinding;
import binding.LoadingDialogBinding;
import app.binding.LockScreenBinding;
import app.binding.LoginBinding;
import app.binding.MapBinding;
import app.binding.MapBindingImpl;
import app.binding.MapFullBindingImpl;
import app.binding.MetricItemBinding;
import binding.MyBikeBinding;
import binding.MyBikeHeaderBinding;
import app.binding.MyBikeMenuItemBinding;
import app.binding.NicknameEditBinding;
import app.binding.NoBikeBinding;
import app.binding.NoRecordBinding;
import binding.NormalRideBinding;
import app.binding.NotificationItemBindingImpl;
import binding.NotificationLanguageBinding;
import app.binding.NotificationListBinding;
import binding.OtherBikeHeaderBinding;
import app.binding.PickerBinding2;
import app.binding.PlaceholderBinding;
import app.binding.ProfileBinding;
import app.binding.ProfileFormBinding;
import app.binding.RecordListBindingImpl;
import app.binding.ReminderBindingImpl;
import binding.ReplaceDeviceBinding;
import app.binding.ResultBinding;
import binding.RideBindingImpl;
import app.binding.RideControlsBinding;
import binding.RideDashboardItemBinding;
import app.binding.RideDetailBinding;
import app.binding.RideInfoBinding;
import app.binding.RideItemBinding;
import binding.RidePageNoBikeBinding;
import app.binding.RideRecordItemBinding;
import app.binding.ScanFragmentBinding;
import binding.ScanQrCodeBinding;
import binding.SelectBikeBinding;
import app.binding.SettingsAppBarBindingImpl;
import app.binding.SettingsItemBinding;
import app.binding.SimpleContainerBinding;
import app.binding.TabItemBinding;
import app.binding.TabbedPagerBinding;
import app.binding.TabsBinding;
import binding.TermsPrivacyBinding;
import app.binding.TitleBindingImpl;
import app.binding.TitleContentBindingImpl;
import binding.TitleViewBinding;
import app.binding.ToggleSwitchBinding;
import app.binding.UnitTextBinding;
import app.binding.UpdateBinding;
import app.binding.UserProfileBinding;
import app.binding.UserProfileGuidelineBinding;
import app.binding.VerifyCodeBinding;
import app.binding.ViewPagerToolbarBinding;
import app.binding.WelcomeBinding;

import util.HashUtils;

import java.util.ArrayList;
import java.util.List;

import tw.com.prinevia.bikonnect2.utils.view.HomeTabView;
import tw.com.prinevia.bikonnect2.utils.view.PinEntryEditText;
import tw.com.prinevia.bikonnect2.utils.view.QrCodeMaskView;
import tw.com.prinevia.bikonnect2.utils.view.RideButtonView;
import tw.com.prinevia.bikonnect2.utils.view.RippleView;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These constants run from 1 to 107 with no gaps, in the same order as the puts in the static
   * block. Zero is never used as a constant because SparseIntArray.get returns 0 for a missing
   * key, and b and c read 0 as "unknown layout". The value also decides which switch builds the
   * binding: 1 to 50 go to createLowRangeBinding, 51 to 100 go to the first switch in b, and 101
   * to 150 go to the second.
   */
  private static final int LAYOUT_ACTIVITYAD = 1;

  private static final int LAYOUT_ACTIVITYADDBIKE = 2;

  private static final int LAYOUT_ACTIVITYADDBIKECOMPLETE = 3;

  private static final int LAYOUT_ACTIVITYAUTORECORDDETAIL = 4;

  private static final int LAYOUT_ACTIVITYBATTERYREMINDER = 5;

  private static final int LAYOUT_ACTIVITYBIKEINFO = 6;

  private static final int LAYOUT_ACTIVITYBIKELOCK = 7;

  private static final int LAYOUT_ACTIVITYBINDDEVICE = 8;

  private static final int LAYOUT_ACTIVITYBINDLIST = 9;

  private static final int LAYOUT_ACTIVITYCONFIRMBIKE = 10;

  private static final int LAYOUT_ACTIVITYCREATEACCOUNT = 11;

  private static final int LAYOUT_ACTIVITYDETAIL = 12;

  private static final int LAYOUT_ACTIVITYDETAILCHART = 13;

  private static final int LAYOUT_ACTIVITYDIAGNOSIS = 14;

  private static final int LAYOUT_ACTIVITYDIAGNOSISREPORT = 15;

  private static final int LAYOUT_ACTIVITYDIAGNOSISREPORTLIST = 16;

  private static final int LAYOUT_ACTIVITYDISPLAYSETTING = 17;

  private static final int LAYOUT_ACTIVITYDISPLAYSETTINGLIST = 18;

  private static final int LAYOUT_ACTIVITYEBIKECOMPUTERUPDATE = 19;

  private static final int LAYOUT_ACTIVITYEBIKECOMPUTERVERSION = 20;

  private static final int LAYOUT_ACTIVITYFILLINFORMATION = 21;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 22;

  private static final int LAYOUT_ACTIVITYHOME = 23;

  private static final int LAYOUT_ACTIVITYIOTLOCATION = 24;

  private static final int LAYOUT_ACTIVITYIOTUPDATE = 25;

  private static final int LAYOUT_ACTIVITYIOTVERSION = 26;

  private static final int LAYOUT_ACTIVITYLAUNCHER = 27;

  private static final int LAYOUT_ACTIVITYLOGIN = 28;

  private static final int LAYOUT_ACTIVITYMYBIKE = 29;

  private static final int LAYOUT_ACTIVITYNORMALRIDE = 30;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONLANGUAGE = 31;

  private static final int LAYOUT_ACTIVITYREMINDER = 32;

  private static final int LAYOUT_ACTIVITYREPLACEDEVICE = 33;

  private static final int LAYOUT_ACTIVITYRIDE = 34;

  private static final int LAYOUT_ACTIVITYSACNQRCODE = 35;

  private static final int LAYOUT_ACTIVITYSELECTBIKE = 36;

  private static final int LAYOUT_ACTIVITYTERMSPRIVACY = 37;

  private static final int LAYOUT_ACTIVITYTITLEVIEW = 38;

  private static final int LAYOUT_ACTIVITYUSERPROFILE = 39;

  private static final int LAYOUT_ACTIVITYWELCOME = 40;

  /**
   * app_bar is the only layout reachable through both b and c.
   */
  private static final int LAYOUT_APPBAR = 41;

  private static final int LAYOUT_DIAGNOSISCARDVIEW = 42;

  private static final int LAYOUT_DIALOGLOADING = 43;

  private static final int LAYOUT_EDITDIALOGVIEW = 44;

  private static final int LAYOUT_FLOATPICKERVIEW = 45;

  private static final int LAYOUT_FRAGMENTACTIVITY = 46;

  private static final int LAYOUT_FRAGMENTAUTORECORD = 47;

  private static final int LAYOUT_FRAGMENTBLUETOOTHSEARCHNOBIKE = 48;

  private static final int LAYOUT_FRAGMENTCHARTEXPLANATION = 49;

  private static final int LAYOUT_FRAGMENTCREATEACCOUNTFILL = 50;

  private static final int LAYOUT_FRAGMENTDETAILFULLMAP = 51;

  private static final int LAYOUT_FRAGMENTDIAGNOSIS = 52;

  private static final int LAYOUT_FRAGMENTEMPTYNOTIFICATION = 53;

  private static final int LAYOUT_FRAGMENTENTERBIKENAME = 54;

  private static final int LAYOUT_FRAGMENTFORGOTPASSWORDCHANGE = 55;

  private static final int LAYOUT_FRAGMENTFORGOTPASSWORDVERIFICATION = 56;

  private static final int LAYOUT_FRAGMENTIOTFULLMAP = 57;

  private static final int LAYOUT_FRAGMENTLAUNCHER = 58;

  private static final int LAYOUT_FRAGMENTLAUNCHERWITHOUTACCOUNT = 59;

  private static final int LAYOUT_FRAGMENTNOBIKE = 60;

  private static final int LAYOUT_FRAGMENTNORECORD = 61;

  private static final int LAYOUT_FRAGMENTNOTIFICATION = 62;

  private static final int LAYOUT_FRAGMENTRECORDCONTAINER = 63;

  private static final int LAYOUT_FRAGMENTRECORDLIST = 64;

  private static final int LAYOUT_FRAGMENTRIDE = 65;

  private static final int LAYOUT_FRAGMENTRIDEBIKEINFO = 66;

  private static final int LAYOUT_FRAGMENTRIDEPAGENOBIKE = 67;

  private static final int LAYOUT_FRAGMENTSCANBIKE = 68;

  private static final int LAYOUT_FRAGMENTSEARCHBIKE = 69;

  private static final int LAYOUT_FRAGMENTSETTING = 70;

  private static final int LAYOUT_FRAGMENTSTARTDIAGNOSIS = 71;

  private static final int LAYOUT_FRAGMENTUSER = 72;

  private static final int LAYOUT_FRAGMENTUSERBIKES = 73;

  private static final int LAYOUT_FRAGMENTVERIFICATIONCODE = 74;

  /**
   * This constant covers two layout variants, told apart only by their tag in b.
   */
  private static final int LAYOUT_HOMEPROFILEVIEW = 75;

  private static final int LAYOUT_HOMETABVIEW = 76;

  private static final int LAYOUT_ITEMACTIVITYINFO = 77;

  private static final int LAYOUT_ITEMACTIVITYTITLE = 78;

  private static final int LAYOUT_ITEMADDBIKE = 79;

  private static final int LAYOUT_ITEMAUTORECORD = 80;

  private static final int LAYOUT_ITEMBATTERYREMINDER = 81;

  private static final int LAYOUT_ITEMBIKEDEVICE = 82;

  private static final int LAYOUT_ITEMBIKEINFOCONTENT = 83;

  private static final int LAYOUT_ITEMBIKEINFOTITLE = 84;

  private static final int LAYOUT_ITEMBINDLISTVIEW = 85;

  private static final int LAYOUT_ITEMCURRENTHEADER = 86;

  private static final int LAYOUT_ITEMDASHBOARDSETTINGLIST = 87;

  private static final int LAYOUT_ITEMDIAGNOSING = 88;

  private static final int LAYOUT_ITEMDIAGNOSISERROR = 89;

  private static final int LAYOUT_ITEMDIAGNOSISSUCCESS = 90;

  private static final int LAYOUT_ITEMDISPLAYSETTING = 91;

  private static final int LAYOUT_ITEMERRORCONTENT = 92;

  private static final int LAYOUT_ITEMMYBIKEHEADER = 93;

  private static final int LAYOUT_ITEMMYBIKENEXTPAGE = 94;

  private static final int LAYOUT_ITEMMYBIKESWITCH = 95;

  private static final int LAYOUT_ITEMNEXTPAGE = 96;

  private static final int LAYOUT_ITEMNORMALRIDEDASHBOARDVIEW = 97;

  private static final int LAYOUT_ITEMNOTIFICATIONVIEW = 98;

  private static final int LAYOUT_ITEMOTHERBIKEHEADER = 99;

  private static final int LAYOUT_ITEMRECORD = 100;

  private static final int LAYOUT_ITEMRIDEDASHBOARDVIEW = 101;

  private static final int LAYOUT_ITEMSELECTBIKE = 102;

  private static final int LAYOUT_ITEMSETTINGNEXTPAGE = 103;

  private static final int LAYOUT_ITEMSETTINGSWITCH = 104;

  private static final int LAYOUT_ITEMUSERPROFILE = 105;

  private static final int LAYOUT_PICKERVIEW = 106;

  /**
   * This is the last constant. A new layout would take 108, which still falls in block 2 and
   * therefore in the second switch in b. Anything past 150 needs another block branch there.
   */
  private static final int LAYOUT_TABITEMVIEW = 107;

  /**
   * The capacity of 107 matches the number of puts below. SparseIntArray grows if more keys are
   * added, so the number is only a sizing hint, not a limit.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(107);

  static {
    // Every constant needs a put here. A constant that has a case in a switch but no entry in this
    // table is never reached, because get returns 0 for it.
    layoutIds.put(R.layout.activity_ad, LAYOUT_ACTIVITYAD);
    layoutIds.put(R.layout.activity_add_bike, LAYOUT_ACTIVITYADDBIKE);
    layoutIds.put(R.layout.activity_add_bike_complete, LAYOUT_ACTIVITYADDBIKECOMPLETE);
    layoutIds.put(R.layout.activity_auto_record_detail, LAYOUT_ACTIVITYAUTORECORDDETAIL);
    layoutIds.put(R.layout.activity_battery_reminder, LAYOUT_ACTIVITYBATTERYREMINDER);
    layoutIds.put(R.layout.activity_bike_info, LAYOUT_ACTIVITYBIKEINFO);
    layoutIds.put(R.layout.activity_bike_lock, LAYOUT_ACTIVITYBIKELOCK);
    layoutIds.put(R.layout.activity_bind_device, LAYOUT_ACTIVITYBINDDEVICE);
    layoutIds.put(R.layout.activity_bind_list, LAYOUT_ACTIVITYBINDLIST);
    layoutIds.put(R.layout.activity_confirm_bike, LAYOUT_ACTIVITYCONFIRMBIKE);
    layoutIds.put(R.layout.activity_create_account, LAYOUT_ACTIVITYCREATEACCOUNT);
    layoutIds.put(R.layout.activity_detail, LAYOUT_ACTIVITYDETAIL);
    layoutIds.put(R.layout.activity_detail_chart, LAYOUT_ACTIVITYDETAILCHART);
    layoutIds.put(R.layout.activity_diagnosis, LAYOUT_ACTIVITYDIAGNOSIS);
    layoutIds.put(R.layout.activity_diagnosis_report, LAYOUT_ACTIVITYDIAGNOSISREPORT);
    layoutIds.put(R.layout.activity_diagnosis_report_list, LAYOUT_ACTIVITYDIAGNOSISREPORTLIST);
    layoutIds.put(R.layout.activity_display_setting, LAYOUT_ACTIVITYDISPLAYSETTING);
    layoutIds.put(R.layout.activity_display_setting_list, LAYOUT_ACTIVITYDISPLAYSETTINGLIST);
    layoutIds.put(R.layout.activity_e_bike_computer_update, LAYOUT_ACTIVITYEBIKECOMPUTERUPDATE);
    layoutIds.put(R.layout.activity_e_bike_computer_version, LAYOUT_ACTIVITYEBIKECOMPUTERVERSION);
    layoutIds.put(R.layout.activity_fill_information, LAYOUT_ACTIVITYFILLINFORMATION);
    layoutIds.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    layoutIds.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    layoutIds.put(R.layout.activity_iot_location, LAYOUT_ACTIVITYIOTLOCATION);
    layoutIds.put(R.layout.activity_iot_update, LAYOUT_ACTIVITYIOTUPDATE);
    layoutIds.put(R.layout.activity_iot_version, LAYOUT_ACTIVITYIOTVERSION);
    layoutIds.put(R.layout.activity_launcher, LAYOUT_ACTIVITYLAUNCHER);
    layoutIds.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    layoutIds.put(R.layout.activity_my_bike, LAYOUT_ACTIVITYMYBIKE);
    layoutIds.put(R.layout.activity_normal_ride, LAYOUT_ACTIVITYNORMALRIDE);
    layoutIds.put(R.layout.activity_notification_language, LAYOUT_ACTIVITYNOTIFICATIONLANGUAGE);
    layoutIds.put(R.layout.activity_reminder, LAYOUT_ACTIVITYREMINDER);
    layoutIds.put(R.layout.activity_replace_device, LAYOUT_ACTIVITYREPLACEDEVICE);
    layoutIds.put(R.layout.activity_ride, LAYOUT_ACTIVITYRIDE);
    // The resource name spells "sacn". The tag literal in its case must spell it the same way, or
    // every inflation of this layout throws.
    layoutIds.put(R.layout.activity_sacn_qr_code, LAYOUT_ACTIVITYSACNQRCODE);
    layoutIds.put(R.layout.activity_select_bike, LAYOUT_ACTIVITYSELECTBIKE);
    layoutIds.put(R.layout.activity_terms_privacy, LAYOUT_ACTIVITYTERMSPRIVACY);
    layoutIds.put(R.layout.activity_title_view, LAYOUT_ACTIVITYTITLEVIEW);
    layoutIds.put(R.layout.activity_user_profile, LAYOUT_ACTIVITYUSERPROFILE);
    layoutIds.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    layoutIds.put(R.layout.app_bar, LAYOUT_APPBAR);
    layoutIds.put(R.layout.diagnosis_card_view, LAYOUT_DIAGNOSISCARDVIEW);
    layoutIds.put(R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
    layoutIds.put(R.layout.edit_dialog_view, LAYOUT_EDITDIALOGVIEW);
    layoutIds.put(R.layout.float_picker_view, LAYOUT_FLOATPICKERVIEW);
    layoutIds.put(R.layout.fragment_activity, LAYOUT_FRAGMENTACTIVITY);
    layoutIds.put(R.layout.fragment_auto_record, LAYOUT_FRAGMENTAUTORECORD);
    layoutIds.put(R.layout.fragment_bluetooth_search_no_bike, LAYOUT_FRAGMENTBLUETOOTHSEARCHNOBIKE);
    layoutIds.put(R.layout.fragment_chart_explanation, LAYOUT_FRAGMENTCHARTEXPLANATION);
    layoutIds.put(R.layout.fragment_create_account_fill, LAYOUT_FRAGMENTCREATEACCOUNTFILL);
    layoutIds.put(R.layout.fragment_detail_full_map, LAYOUT_FRAGMENTDETAILFULLMAP);
    layoutIds.put(R.layout.fragment_diagnosis, LAYOUT_FRAGMENTDIAGNOSIS);
    layoutIds.put(R.layout.fragment_empty_notification, LAYOUT_FRAGMENTEMPTYNOTIFICATION);
    layoutIds.put(R.layout.fragment_enter_bike_name, LAYOUT_FRAGMENTENTERBIKENAME);
    layoutIds.put(R.layout.fragment_forgot_password_change, LAYOUT_FRAGMENTFORGOTPASSWORDCHANGE);
    layoutIds.put(R.layout.fragment_forgot_password_verification, LAYOUT_FRAGMENTFORGOTPASSWORDVERIFICATION);
    layoutIds.put(R.layout.fragment_iot_full_map, LAYOUT_FRAGMENTIOTFULLMAP);
    layoutIds.put(R.layout.fragment_launcher, LAYOUT_FRAGMENTLAUNCHER);
    layoutIds.put(R.layout.fragment_launcher_without_account, LAYOUT_FRAGMENTLAUNCHERWITHOUTACCOUNT);
    layoutIds.put(R.layout.fragment_no_bike, LAYOUT_FRAGMENTNOBIKE);
    layoutIds.put(R.layout.fragment_no_record, LAYOUT_FRAGMENTNORECORD);
    layoutIds.put(R.layout.fragment_notification, LAYOUT_FRAGMENTNOTIFICATION);
    layoutIds.put(R.layout.fragment_record_container, LAYOUT_FRAGMENTRECORDCONTAINER);
    layoutIds.put(R.layout.fragment_record_list, LAYOUT_FRAGMENTRECORDLIST);
    layoutIds.put(R.layout.fragment_ride, LAYOUT_FRAGMENTRIDE);
    layoutIds.put(R.layout.fragment_ride_bike_info, LAYOUT_FRAGMENTRIDEBIKEINFO);
    layoutIds.put(R.layout.fragment_ride_page_no_bike, LAYOUT_FRAGMENTRIDEPAGENOBIKE);
    layoutIds.put(R.layout.fragment_scan_bike, LAYOUT_FRAGMENTSCANBIKE);
    layoutIds.put(R.layout.fragment_search_bike, LAYOUT_FRAGMENTSEARCHBIKE);
    layoutIds.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    layoutIds.put(R.layout.fragment_start_diagnosis, LAYOUT_FRAGMENTSTARTDIAGNOSIS);
    layoutIds.put(R.layout.fragment_user, LAYOUT_FRAGMENTUSER);
    layoutIds.put(R.layout.fragment_user_bikes, LAYOUT_FRAGMENTUSERBIKES);
    layoutIds.put(R.layout.fragment_verification_code, LAYOUT_FRAGMENTVERIFICATIONCODE);
    layoutIds.put(R.layout.home_profile_view, LAYOUT_HOMEPROFILEVIEW);
    layoutIds.put(R.layout.home_tab_view, LAYOUT_HOMETABVIEW);
    layoutIds.put(R.layout.item_activity_info, LAYOUT_ITEMACTIVITYINFO);
    layoutIds.put(R.layout.item_activity_title, LAYOUT_ITEMACTIVITYTITLE);
    layoutIds.put(R.layout.item_add_bike, LAYOUT_ITEMADDBIKE);
    layoutIds.put(R.layout.item_auto_record, LAYOUT_ITEMAUTORECORD);
    layoutIds.put(R.layout.item_battery_reminder, LAYOUT_ITEMBATTERYREMINDER);
    layoutIds.put(R.layout.item_bike_device, LAYOUT_ITEMBIKEDEVICE);
    layoutIds.put(R.layout.item_bike_info_content, LAYOUT_ITEMBIKEINFOCONTENT);
    layoutIds.put(R.layout.item_bike_info_title, LAYOUT_ITEMBIKEINFOTITLE);
    layoutIds.put(R.layout.item_bind_list_view, LAYOUT_ITEMBINDLISTVIEW);
    layoutIds.put(R.layout.item_current_header, LAYOUT_ITEMCURRENTHEADER);
    layoutIds.put(R.layout.item_dashboard_setting_list, LAYOUT_ITEMDASHBOARDSETTINGLIST);
    layoutIds.put(R.layout.item_diagnosing, LAYOUT_ITEMDIAGNOSING);
    layoutIds.put(R.layout.item_diagnosis_error, LAYOUT_ITEMDIAGNOSISERROR);
    layoutIds.put(R.layout.item_diagnosis_success, LAYOUT_ITEMDIAGNOSISSUCCESS);
    layoutIds.put(R.layout.item_display_setting, LAYOUT_ITEMDISPLAYSETTING);
    layoutIds.put(R.layout.item_error_content, LAYOUT_ITEMERRORCONTENT);
    layoutIds.put(R.layout.item_my_bike_header, LAYOUT_ITEMMYBIKEHEADER);
    layoutIds.put(R.layout.item_my_bike_next_page, LAYOUT_ITEMMYBIKENEXTPAGE);
    layoutIds.put(R.layout.item_my_bike_switch, LAYOUT_ITEMMYBIKESWITCH);
    layoutIds.put(R.layout.item_next_page, LAYOUT_ITEMNEXTPAGE);
    layoutIds.put(R.layout.item_normal_ride_dashboard_view, LAYOUT_ITEMNORMALRIDEDASHBOARDVIEW);
    layoutIds.put(R.layout.item_notification_view, LAYOUT_ITEMNOTIFICATIONVIEW);
    layoutIds.put(R.layout.item_other_bike_header, LAYOUT_ITEMOTHERBIKEHEADER);
    layoutIds.put(R.layout.item_record, LAYOUT_ITEMRECORD);
    layoutIds.put(R.layout.item_ride_dashboard_view, LAYOUT_ITEMRIDEDASHBOARDVIEW);
    layoutIds.put(R.layout.item_select_bike, LAYOUT_ITEMSELECTBIKE);
    layoutIds.put(R.layout.item_setting_next_page, LAYOUT_ITEMSETTINGNEXTPAGE);
    layoutIds.put(R.layout.item_setting_switch, LAYOUT_ITEMSETTINGSWITCH);
    layoutIds.put(R.layout.item_user_profile, LAYOUT_ITEMUSERPROFILE);
    layoutIds.put(R.layout.picker_view, LAYOUT_PICKERVIEW);
    layoutIds.put(R.layout.tab_item_view, LAYOUT_TABITEMVIEW);
  }

  /**
   * This builds the binding for constants 1 to 50 only. Despite its name, layoutId here is the
   * mapped constant, not the R.layout value, so callers must translate through layoutIds first, as
   * b does. The tag must already be non-null; b checks that before calling. Any other value
   * reaches the default branch and returns null.
   */
  public static ViewDataBinding createLowRangeBinding(int layoutId, View view, Object tag) {
    switch (layoutId) {
      case LAYOUT_ACTIVITYAD: {
        // The tag must be exactly "layout/activity_ad_0". Any other string, or a non-String
        // object, fails the equals call and throws. The message is built from the rejected tag
        // plus a fixed text naming the layout.
        if (!"layout/activity_ad_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_ad is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // A count of 1 with no include or id tables means only slot 0, the root, is read below.
        Object[] mapped = ViewDataBinding.m(view, 1, null, null);
        // The placeholder is built with no child views, so the root is the only view this binding
        // touches.
        PlaceholderBinding placeholder = new PlaceholderBinding(0, view, null);
        // -1L sets all 64 bits of dirtyFlags. Every case sets this before invalidateAll.
        placeholder.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        // The root tag is set before invalidateAll and before the binding is returned. Every case
        // that builds its own binding keeps this order.
        placeholder.setRootTag(view);
        placeholder.invalidateAll();
        return placeholder;
      }
      case LAYOUT_ACTIVITYADDBIKE:
        if (!"layout/activity_add_bike_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_add_bike is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Here only the tag is checked. The constructor receives the root view alone, and no slot
        // array is built in this method.
        return new TabsBinding(view);
      case LAYOUT_ACTIVITYADDBIKECOMPLETE:
        if (!"layout/activity_add_bike_complete_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_add_bike_complete is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new ResultBinding(view);
      case LAYOUT_ACTIVITYAUTORECORDDETAIL:
        if (!"layout/activity_auto_record_detail_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_auto_record_detail is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new RideDetailBinding(view);
      case LAYOUT_ACTIVITYBATTERYREMINDER:
        if (!"layout/activity_battery_reminder_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_battery_reminder is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new ReminderBindingImpl(view);
      case LAYOUT_ACTIVITYBIKEINFO:
        if (!"layout/activity_bike_info_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_bike_info is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new InfoListBindingImpl(view);
      case LAYOUT_ACTIVITYBIKELOCK:
        if (!"layout/activity_bike_lock_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_bike_lock is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new LockScreenBinding(view);
      case LAYOUT_ACTIVITYBINDDEVICE:
        if (!"layout/activity_bind_device_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_bind_device is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new DeviceBindBinding(view);
      case LAYOUT_ACTIVITYBINDLIST:
        if (!"layout/activity_bind_list_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_bind_list is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new ListBinding(view);
      case LAYOUT_ACTIVITYCONFIRMBIKE:
        if (!"layout/activity_confirm_bike_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_confirm_bike is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new DeviceConfirmBindingImpl(view);
      case LAYOUT_ACTIVITYCREATEACCOUNT:
        if (!"layout/activity_create_account_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_create_account is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new CreateAccountBinding(view);
      case LAYOUT_ACTIVITYDETAIL:
        if (!"layout/activity_detail_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_detail is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new BikeDetailBindingImpl(view);
      case LAYOUT_ACTIVITYDETAILCHART:
        if (!"layout/activity_detail_chart_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_detail_chart is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new MapBinding(view);
      case LAYOUT_ACTIVITYDIAGNOSIS:
        if (!"layout/activity_diagnosis_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_diagnosis is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new DiagnosisBinding(view);
      case LAYOUT_ACTIVITYDIAGNOSISREPORT:
        if (!"layout/activity_diagnosis_report_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_diagnosis_report is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new InfoListBinding(view);
      case LAYOUT_ACTIVITYDIAGNOSISREPORTLIST:
        if (!"layout/activity_diagnosis_report_list_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_diagnosis_report_list is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new InfoListBinding2(view);
      case LAYOUT_ACTIVITYDISPLAYSETTING:
        if (!"layout/activity_display_setting_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_display_setting is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new DashboardBinding(view);
      case LAYOUT_ACTIVITYDISPLAYSETTINGLIST: {
        if (!"layout/activity_display_setting_list_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_display_setting_list is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // This is one of the cases that pass includedLayouts as well as viewsWithIds. The slot
        // holding an include then carries a binding object instead of a View.
        Object includes = DashboardBindingImpl.includedLayouts;
        // A count of 3 is one above the highest slot read, which is 2. If the count were lowered
        // without changing the reads, the read of slot 2 would go past the array end.
        Object[] mapped = ViewDataBinding.m(view, 3, DashboardBindingImpl.includedLayouts, DashboardBindingImpl.viewsWithIds);
        // Slot 1 is an included layout, so it is cast to a binding class. Casting it to a View
        // type would fail.
        IncludedAppBarBinding appBar = (IncludedAppBarBinding) mapped[1];
        RecyclerView settingList = (RecyclerView) mapped[2];
        DashboardBindingImpl dashboard = new DashboardBindingImpl(null, view, appBar, settingList);
        dashboard.dirtyFlags = -1L;
        // This links the included app bar back to its containing binding. The null check skips the
        // link if the constructor left the field unset.
        ViewDataBinding includedAppBar = dashboard.includedAppBar;
        if (includedAppBar != null) {
          includedAppBar.mContainingBinding = dashboard;
        }
        ((ConstraintLayout) mapped[0]).setTag(null);
        dashboard.setRootTag(view);
        dashboard.invalidateAll();
        return dashboard;
      }
      case LAYOUT_ACTIVITYEBIKECOMPUTERUPDATE: {
        if (!"layout/activity_e_bike_computer_update_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_e_bike_computer_update is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = UpdateBinding.viewsWithIds;
        // A count of 14 is one above the highest slot read (13). This index table is identical to
        // the activity_iot_update case, so both need the same changes if those layouts diverge.
        Object[] mapped = ViewDataBinding.m(view, 14, null, UpdateBinding.viewsWithIds);
        AppBarLayout appBar = (AppBarLayout) mapped[10];
        TextView currentVersionText = (TextView) mapped[7];
        TextView latestVersionText = (TextView) mapped[9];
        TextView progressText = (TextView) mapped[2];
        TextView percentText = (TextView) mapped[3];
        CircularProgressIndicator progressIndicator = (CircularProgressIndicator) mapped[1];
        ImageView statusImage = (ImageView) mapped[4];
        TextView statusText = (TextView) mapped[5];
        View divider = (View) mapped[13];
        MaterialToolbar toolbar = (MaterialToolbar) mapped[12];
        ConstraintLayout toolbarLayout = (ConstraintLayout) mapped[11];
        TextView hintText = (TextView) mapped[6];
        TextView noteText = (TextView) mapped[8];
        // The constructor takes only the views the binding keeps as fields. Slots read but not
        // passed in here are not stored.
        UpdateBinding update = new UpdateBinding(null, view, currentVersionText, latestVersionText, progressText,
            percentText, progressIndicator, statusImage, statusText, hintText, noteText);
        update.dirtyFlags = -1L;
        // These tags are cleared through the binding's fields, so the constructor must store every
        // argument under these names. A null field at this point throws NullPointerException.
        update.currentVersionText.setTag(null);
        update.latestVersionText.setTag(null);
        ((ConstraintLayout) mapped[0]).setTag(null);
        update.progressText.setTag(null);
        update.percentText.setTag(null);
        update.progressIndicator.setTag(null);
        update.statusImage.setTag(null);
        update.statusText.setTag(null);
        update.hintText.setTag(null);
        update.noteText.setTag(null);
        update.setRootTag(view);
        update.invalidateAll();
        return update;
      }
      case LAYOUT_ACTIVITYEBIKECOMPUTERVERSION:
        if (!"layout/activity_e_bike_computer_version_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_e_bike_computer_version is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new FirmwareVersionBinding(view);
      case LAYOUT_ACTIVITYFILLINFORMATION: {
        if (!"layout/activity_fill_information_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_fill_information is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = ProfileFormBinding.viewsWithIds;
        // A count of 18 is one above the highest slot read (17, birthdayLayout).
        Object[] mapped = ViewDataBinding.m(view, 18, null, ProfileFormBinding.viewsWithIds);
        AppBarLayout appBar = (AppBarLayout) mapped[2];
        View nameDivider = (View) mapped[11];
        AppCompatImageView avatarImage = (AppCompatImageView) mapped[10];
        Button submitButton = (Button) mapped[1];
        AppCompatEditText nameInput = (AppCompatEditText) mapped[9];
        AppCompatEditText heightInput = (AppCompatEditText) mapped[15];
        AppCompatEditText weightInput = (AppCompatEditText) mapped[12];
        TabLayout genderTabs = (TabLayout) mapped[8];
        TextView genderLabel = (TextView) mapped[7];
        ConstraintLayout birthdayLayout = (ConstraintLayout) mapped[17];
        TextView birthdayLabel = (TextView) mapped[16];
        TextView titleText = (TextView) mapped[5];
        View toolbarDivider = (View) mapped[6];
        Toolbar toolbar = (Toolbar) mapped[4];
        ConstraintLayout toolbarLayout = (ConstraintLayout) mapped[3];
        ConstraintLayout bodyLayout = (ConstraintLayout) mapped[14];
        TextView weightLabel = (TextView) mapped[13];
        ProfileFormBinding profileForm = new ProfileFormBinding(null, view, nameDivider, submitButton, nameInput,
            heightInput, weightInput, genderTabs, birthdayLayout, titleText, toolbar, bodyLayout);
        profileForm.dirtyFlags = -1L;
        // Only the submit button and the root have their tags cleared in this case.
        profileForm.submitButton.setTag(null);
        ((ConstraintLayout) mapped[0]).setTag(null);
        profileForm.setRootTag(view);
        profileForm.invalidateAll();
        return profileForm;
      }
      case LAYOUT_ACTIVITYFORGOTPASSWORD: {
        if (!"layout/activity_forgot_password_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_forgot_password is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = ViewPagerToolbarBinding.viewsWithIds;
        // A count of 6 is one above the highest slot read (5, the pager).
        Object[] mapped = ViewDataBinding.m(view, 6, null, ViewPagerToolbarBinding.viewsWithIds);
        AppBarLayout appBar = (AppBarLayout) mapped[1];
        ViewPager2 pager = (ViewPager2) mapped[5];
        View divider = (View) mapped[4];
        Toolbar toolbar = (Toolbar) mapped[3];
        ConstraintLayout toolbarLayout = (ConstraintLayout) mapped[2];
        ViewPagerToolbarBinding pagerBinding = new ViewPagerToolbarBinding(null, view, pager, toolbar);
        pagerBinding.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        pagerBinding.setRootTag(view);
        pagerBinding.invalidateAll();
        return pagerBinding;
      }
      case LAYOUT_ACTIVITYHOME: {
        if (!"layout/activity_home_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_home is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = HomeBottomBarBinding.viewsWithIds;
        // A count of 2 is one above the single child slot read. HomeTabView sits at slot 1.
        Object[] mapped = ViewDataBinding.m(view, 2, null, HomeBottomBarBinding.viewsWithIds);
        HomeTabView homeTab = (HomeTabView) mapped[1];
        HomeBottomBarBinding home = new HomeBottomBarBinding(null, view, homeTab);
        home.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        home.setRootTag(view);
        home.invalidateAll();
        return home;
      }
      case LAYOUT_ACTIVITYIOTLOCATION: {
        if (!"layout/activity_iot_location_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_iot_location is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = IotLocationBinding.viewsWithIds;
        // A count of 35 is one above the highest slot read (34, loadingLayout). This is the
        // largest table in the file.
        Object[] mapped = ViewDataBinding.m(view, 35, null, IotLocationBinding.viewsWithIds);
        AppBarLayout appBar = (AppBarLayout) mapped[2];
        View locationDivider = (View) mapped[21];
        TextView addressText = (TextView) mapped[20];
        TextView addressLabel = (TextView) mapped[18];
        TextView alarmLabel = (TextView) mapped[26];
        ConstraintLayout statusLayout = (ConstraintLayout) mapped[7];
        TextView batteryText = (TextView) mapped[29];
        AppCompatImageView batteryIcon = (AppCompatImageView) mapped[28];
        TextView signalText = (TextView) mapped[9];
        AppCompatImageView signalIcon = (AppCompatImageView) mapped[8];
        FrameLayout loadingLayout = (FrameLayout) mapped[34];
        TextView updateTimeText = (TextView) mapped[23];
        TextView updateTimeLabel = (TextView) mapped[22];
        ConstraintLayout addressLayout = (ConstraintLayout) mapped[16];
        TextView refreshText = (TextView) mapped[24];
        TextView coordinateText = (TextView) mapped[19];
        SwitchMaterial trackingSwitch = (SwitchMaterial) mapped[10];
        View switchDivider = (View) mapped[11];
        FragmentContainerView mapContainer = (FragmentContainerView) mapped[15];
        ConstraintLayout mapLayout = (ConstraintLayout) mapped[14];
        ConstraintLayout alarmLayout = (ConstraintLayout) mapped[25];
        TextView alarmText = (TextView) mapped[27];
        ScrollView contentScroll = (ScrollView) mapped[6];
        SwitchMaterial alarmSwitch = (SwitchMaterial) mapped[30];
        View alarmDivider = (View) mapped[31];
        TextView guideText = (TextView) mapped[32];
        AppCompatImageView guideIcon = (AppCompatImageView) mapped[33];
        TextView timeText = (TextView) mapped[17];
        View toolbarDivider = (View) mapped[5];
        Toolbar toolbar = (Toolbar) mapped[4];
        ConstraintLayout toolbarLayout = (ConstraintLayout) mapped[3];
        TextView mapLabel = (TextView) mapped[12];
        CardView mapCard = (CardView) mapped[13];
        TextView infoText = (TextView) mapped[1];
        // The constructor stores 14 of the 34 child views read above.
        IotLocationBinding location = new IotLocationBinding(null, view, appBar, addressText, loadingLayout,
            updateTimeText, addressLayout, refreshText, trackingSwitch, alarmLayout, alarmSwitch, guideIcon, toolbar,
            infoText);
        location.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        // Only infoText and the root have their tags cleared here. The other stored fields keep
        // theirs.
        location.infoText.setTag(null);
        location.setRootTag(view);
        location.invalidateAll();
        return location;
      }
      case LAYOUT_ACTIVITYIOTUPDATE: {
        if (!"layout/activity_iot_update_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_iot_update is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = IotUpdateBinding.viewsWithIds;
        // This index table matches the activity_e_bike_computer_update case slot for slot, with 14
        // slots and the same positions.
        Object[] mapped = ViewDataBinding.m(view, 14, null, IotUpdateBinding.viewsWithIds);
        AppBarLayout appBar = (AppBarLayout) mapped[10];
        TextView currentVersionText = (TextView) mapped[7];
        TextView latestVersionText = (TextView) mapped[9];
        TextView progressText = (TextView) mapped[2];
        TextView percentText = (TextView) mapped[3];
        CircularProgressIndicator progressIndicator = (CircularProgressIndicator) mapped[1];
        ImageView statusImage = (ImageView) mapped[4];
        TextView statusText = (TextView) mapped[5];
        View divider = (View) mapped[13];
        MaterialToolbar toolbar = (MaterialToolbar) mapped[12];
        ConstraintLayout toolbarLayout = (ConstraintLayout) mapped[11];
        TextView hintText = (TextView) mapped[6];
        TextView noteText = (TextView) mapped[8];
        IotUpdateBinding welteTor = new IotUpdateBinding(null, view, currentVersionText, latestVersionText,
            progressText, percentText, progressIndicator, statusImage, statusText, hintText, noteText);
        // The tags cleared below, and their order, also match that case.
        welteTor.dirtyFlags = -1L;
        welteTor.currentVersionText.setTag(null);
        welteTor.latestVersionText.setTag(null);
        ((ConstraintLayout) mapped[0]).setTag(null);
        welteTor.progressText.setTag(null);
        welteTor.percentText.setTag(null);
        welteTor.progressIndicator.setTag(null);
        welteTor.statusImage.setTag(null);
        welteTor.statusText.setTag(null);
        welteTor.hintText.setTag(null);
        welteTor.noteText.setTag(null);
        welteTor.setRootTag(view);
        welteTor.invalidateAll();
        return welteTor;
      }
      case LAYOUT_ACTIVITYIOTVERSION:
        if (!"layout/activity_iot_version_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_iot_version is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new IotVersionBinding(view);
      case LAYOUT_ACTIVITYLAUNCHER: {
        if (!"layout/activity_launcher_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_launcher is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = ActivityLauncherBinding.viewsWithIds;
        // A count of 3 is one above the highest slot read (2, the container).
        Object[] mapped = ViewDataBinding.m(view, 3, null, ActivityLauncherBinding.viewsWithIds);
        ImageView logoImage = (ImageView) mapped[1];
        FrameLayout container = (FrameLayout) mapped[2];
        ActivityLauncherBinding launcher = new ActivityLauncherBinding(null, view, container);
        launcher.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        launcher.setRootTag(view);
        launcher.invalidateAll();
        return launcher;
      }
      case LAYOUT_ACTIVITYLOGIN:
        if (!"layout/activity_login_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_login is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new LoginBinding(view);
      case LAYOUT_ACTIVITYMYBIKE: {
        if (!"layout/activity_my_bike_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_my_bike is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = MyBikeBinding.viewsWithIds;
        // A count of 5 is one above the highest slot read (4, the bike list).
        Object[] mapped = ViewDataBinding.m(view, 5, null, MyBikeBinding.viewsWithIds);
        AppBarLayout appBar = (AppBarLayout) mapped[1];
        RecyclerView bikeList = (RecyclerView) mapped[4];
        Toolbar toolbar = (Toolbar) mapped[3];
        ConstraintLayout toolbarLayout = (ConstraintLayout) mapped[2];
        MyBikeBinding myBike = new MyBikeBinding(null, view, bikeList, toolbar);
        myBike.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        myBike.setRootTag(view);
        myBike.invalidateAll();
        return myBike;
      }
      case LAYOUT_ACTIVITYNORMALRIDE: {
        if (!"layout/activity_normal_ride_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_normal_ride is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = NormalRideBinding.viewsWithIds;
        // A count of 13 is one above the highest slot read (12, dragIcon). Slots 1 to 5 hold the
        // same views as in activity_ride.
        Object[] mapped = ViewDataBinding.m(view, 13, null, NormalRideBinding.viewsWithIds);
        ConstraintLayout dashboardLayout = (ConstraintLayout) mapped[10];
        RecyclerView dashboardList = (RecyclerView) mapped[9];
        ConstraintLayout statusLayout = (ConstraintLayout) mapped[7];
        AppCompatImageView statusIcon = (AppCompatImageView) mapped[8];
        Guideline guideline = (Guideline) mapped[11];
        AppCompatImageView expandIcon = (AppCompatImageView) mapped[6];
        FragmentContainerView mapContainer = (FragmentContainerView) mapped[4];
        AppCompatImageView layerIcon = (AppCompatImageView) mapped[3];
        AppCompatImageView centerIcon = (AppCompatImageView) mapped[2];
        AppCompatImageView dragIcon = (AppCompatImageView) mapped[12];
        ConstraintLayout bottomLayout = (ConstraintLayout) mapped[5];
        AppCompatImageView closeIcon = (AppCompatImageView) mapped[1];
        NormalRideBinding normalRide = new NormalRideBinding(null, view, dashboardList, statusLayout, statusIcon,
            expandIcon, mapContainer, layerIcon, centerIcon, dragIcon, bottomLayout, closeIcon);
        normalRide.dirtyFlags = -1L;
        ((CoordinatorLayout) mapped[0]).setTag(null);
        normalRide.layerIcon.setTag(null);
        normalRide.centerIcon.setTag(null);
        normalRide.closeIcon.setTag(null);
        normalRide.setRootTag(view);
        normalRide.invalidateAll();
        return normalRide;
      }
      case LAYOUT_ACTIVITYNOTIFICATIONLANGUAGE: {
        if (!"layout/activity_notification_language_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_notification_language is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = NotificationLanguageBinding.viewsWithIds;
        // A count of 15 is one above the highest slot read (14, the save button).
        Object[] mapped = ViewDataBinding.m(view, 15, null, NotificationLanguageBinding.viewsWithIds);
        AppBarLayout appBar = (AppBarLayout) mapped[1];
        ConstraintLayout englishLayout = (ConstraintLayout) mapped[11];
        CheckBox englishCheck = (CheckBox) mapped[13];
        TextView englishText = (TextView) mapped[12];
        Button saveButton = (Button) mapped[14];
        View toolbarDivider = (View) mapped[4];
        Toolbar toolbar = (Toolbar) mapped[3];
        ConstraintLayout toolbarLayout = (ConstraintLayout) mapped[2];
        ConstraintLayout chineseLayout = (ConstraintLayout) mapped[8];
        CheckBox chineseCheck = (CheckBox) mapped[10];
        TextView chineseText = (TextView) mapped[9];
        ConstraintLayout defaultLanguageLayout = (ConstraintLayout) mapped[5];
        CheckBox defaultLanguageCheck = (CheckBox) mapped[7];
        TextView defaultLanguageText = (TextView) mapped[6];
        NotificationLanguageBinding language = new NotificationLanguageBinding(null, view, englishLayout, englishCheck,
            saveButton, toolbar, chineseLayout, chineseCheck, defaultLanguageLayout, defaultLanguageCheck);
        language.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        language.setRootTag(view);
        language.invalidateAll();
        return language;
      }
      case LAYOUT_ACTIVITYREMINDER: {
        if (!"layout/activity_reminder_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_reminder is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object includes = ActivityReminderBinding.includedLayouts;
        // A count of 8 is one above the highest slot read (7). Slots 2 and 3 are includes and hold
        // SettingsItemBinding objects, not Views.
        Object[] mapped = ViewDataBinding.m(view, 8, ActivityReminderBinding.includedLayouts, ActivityReminderBinding.viewsWithIds);
        AppBarLayout appBar = (AppBarLayout) mapped[4];
        SettingsItemBinding topItem = (SettingsItemBinding) mapped[2];
        SettingsItemBinding bottomItem = (SettingsItemBinding) mapped[3];
        View divider = (View) mapped[7];
        Toolbar toolbar = (Toolbar) mapped[6];
        ConstraintLayout toolbarLayout = (ConstraintLayout) mapped[5];
        ActivityReminderBinding reminder = new ActivityReminderBinding(null, view, topItem, bottomItem, toolbar);
        reminder.dirtyFlags = -1L;
        // Both included settings items are linked back to this binding. Each link is skipped if
        // its field is null.
        ViewDataBinding includedTop = reminder.topSettingItem;
        if (includedTop != null) {
          includedTop.mContainingBinding = reminder;
        }
        // Besides the root at slot 0, slot 1 (a ConstraintLayout) also has its tag cleared after
        // these links.
        ViewDataBinding includedBottom = reminder.bottomSettingItem;
        if (includedBottom != null) {
          includedBottom.mContainingBinding = reminder;
        }
        ((ConstraintLayout) mapped[0]).setTag(null);
        ((ConstraintLayout) mapped[1]).setTag(null);
        reminder.setRootTag(view);
        reminder.invalidateAll();
        return reminder;
      }
      case LAYOUT_ACTIVITYREPLACEDEVICE: {
        if (!"layout/activity_replace_device_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_replace_device is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = ReplaceDeviceBinding.viewsWithIds;
        // A count of 15 is one above the highest slot read (14, the confirm button).
        Object[] mapped = ViewDataBinding.m(view, 15, null, ReplaceDeviceBinding.viewsWithIds);
        AppBarLayout appBar = (AppBarLayout) mapped[2];
        AppCompatImageView deviceImage = (AppCompatImageView) mapped[1];
        AppCompatEditText codeInput = (AppCompatEditText) mapped[9];
        Button confirmButton = (Button) mapped[14];
        TextView titleText = (TextView) mapped[7];
        TextView descriptionText = (TextView) mapped[6];
        ConstraintLayout inputLayout = (ConstraintLayout) mapped[8];
        AppCompatImageView scanIcon = (AppCompatImageView) mapped[12];
        ConstraintLayout scanLayout = (ConstraintLayout) mapped[11];
        TextView scanText = (TextView) mapped[13];
        Button pasteButton = (Button) mapped[10];
        View divider = (View) mapped[5];
        Toolbar toolbar = (Toolbar) mapped[4];
        ConstraintLayout toolbarLayout = (ConstraintLayout) mapped[3];
        ReplaceDeviceBinding replaceDevice = new ReplaceDeviceBinding(null, view, deviceImage, codeInput, confirmButton,
            scanLayout, pasteButton, toolbar);
        replaceDevice.dirtyFlags = -1L;
        // Only deviceImage and the root have their tags cleared here.
        replaceDevice.deviceImage.setTag(null);
        ((ConstraintLayout) mapped[0]).setTag(null);
        replaceDevice.setRootTag(view);
        replaceDevice.invalidateAll();
        return replaceDevice;
      }
      case LAYOUT_ACTIVITYRIDE: {
        if (!"layout/activity_ride_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_ride is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = ActivityRideBinding.viewsWithIds;
        // A count of 18 is one above the highest slot read (17, dragIcon). Slots 1 to 5 line up
        // with activity_normal_ride.
        Object[] mapped = ViewDataBinding.m(view, 18, null, ActivityRideBinding.viewsWithIds);
        ConstraintLayout statusLayout = (ConstraintLayout) mapped[7];
        AppCompatImageView statusIcon = (AppCompatImageView) mapped[8];
        TextView statusText = (TextView) mapped[9];
        ConstraintLayout topLayout = (ConstraintLayout) mapped[6];
        ConstraintLayout dashboardLayout = (ConstraintLayout) mapped[14];
        RecyclerView dashboardList = (RecyclerView) mapped[13];
        AppCompatImageView dragIcon = (AppCompatImageView) mapped[17];
        ConstraintLayout actionLayout = (ConstraintLayout) mapped[11];
        AppCompatImageView actionIcon = (AppCompatImageView) mapped[12];
        Guideline guideline = (Guideline) mapped[15];
        AppCompatImageView expandIcon = (AppCompatImageView) mapped[10];
        FragmentContainerView mapContainer = (FragmentContainerView) mapped[4];
        AppCompatImageView layerIcon = (AppCompatImageView) mapped[3];
        AppCompatImageView centerIcon = (AppCompatImageView) mapped[2];
        AppCompatImageView pauseIcon = (AppCompatImageView) mapped[16];
        ConstraintLayout bottomLayout = (ConstraintLayout) mapped[5];
        AppCompatImageView closeIcon = (AppCompatImageView) mapped[1];
        ActivityRideBinding ride = new ActivityRideBinding(null, view, statusLayout, statusText, topLayout,
            dashboardLayout, dashboardList, dragIcon, actionLayout, actionIcon, expandIcon, mapContainer, layerIcon,
            centerIcon, pauseIcon, bottomLayout, closeIcon);
        // This root is a CoordinatorLayout, as in activity_normal_ride.
        ride.dirtyFlags = -1L;
        ((CoordinatorLayout) mapped[0]).setTag(null);
        ride.layerIcon.setTag(null);
        ride.centerIcon.setTag(null);
        ride.closeIcon.setTag(null);
        ride.setRootTag(view);
        ride.invalidateAll();
        return ride;
      }
      case LAYOUT_ACTIVITYSACNQRCODE: {
        if (!"layout/activity_sacn_qr_code_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_sacn_qr_code is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = ScanQrCodeBinding.viewsWithIds;
        // A count of 5 is one above the highest slot read (4, the hint text).
        Object[] mapped = ViewDataBinding.m(view, 5, null, ScanQrCodeBinding.viewsWithIds);
        FloatingActionButton flashButton = (FloatingActionButton) mapped[3];
        QrCodeMaskView maskView = (QrCodeMaskView) mapped[2];
        PreviewView previewView = (PreviewView) mapped[1];
        TextView hintText = (TextView) mapped[4];
        ScanQrCodeBinding scan = new ScanQrCodeBinding(null, view, flashButton, maskView, previewView, hintText);
        scan.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        scan.setRootTag(view);
        scan.invalidateAll();
        return scan;
      }
      case LAYOUT_ACTIVITYSELECTBIKE: {
        if (!"layout/activity_select_bike_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_select_bike is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = SelectBikeBinding.viewsWithIds;
        // A count of 6 is one above the highest slot read (5, the bike list).
        Object[] mapped = ViewDataBinding.m(view, 6, null, SelectBikeBinding.viewsWithIds);
        AppBarLayout appBar = (AppBarLayout) mapped[1];
        RecyclerView bikeList = (RecyclerView) mapped[5];
        View divider = (View) mapped[4];
        Toolbar toolbar = (Toolbar) mapped[3];
        ConstraintLayout toolbarLayout = (ConstraintLayout) mapped[2];
        SelectBikeBinding selectBike = new SelectBikeBinding(null, view, bikeList, toolbar);
        selectBike.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        selectBike.setRootTag(view);
        selectBike.invalidateAll();
        return selectBike;
      }
      case LAYOUT_ACTIVITYTERMSPRIVACY: {
        if (!"layout/activity_terms_privacy_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_terms_privacy is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = TermsPrivacyBinding.viewsWithIds;
        // A count of 12 is one above the highest slot read (11, the agree button).
        Object[] mapped = ViewDataBinding.m(view, 12, null, TermsPrivacyBinding.viewsWithIds);
        Button agreeButton = (Button) mapped[11];
        AppCompatImageView logoImage = (AppCompatImageView) mapped[1];
        Guideline guideline = (Guideline) mapped[10];
        TextView titleText = (TextView) mapped[2];
        TextView privacyTitle = (TextView) mapped[7];
        CardView privacyCard = (CardView) mapped[8];
        WebView privacyWeb = (WebView) mapped[9];
        TextView termsTitle = (TextView) mapped[4];
        CardView termsCard = (CardView) mapped[5];
        WebView termsWeb = (WebView) mapped[6];
        ConstraintLayout contentLayout = (ConstraintLayout) mapped[3];
        TermsPrivacyBinding terms = new TermsPrivacyBinding(null, view, agreeButton, logoImage, privacyWeb, termsWeb);
        terms.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        terms.setRootTag(view);
        terms.invalidateAll();
        return terms;
      }
      case LAYOUT_ACTIVITYTITLEVIEW: {
        if (!"layout/activity_title_view_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_title_view is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = TitleViewBinding.viewsWithIds;
        // A count of 16 is one above the highest slot read (15, the divider).
        Object[] mapped = ViewDataBinding.m(view, 16, null, TitleViewBinding.viewsWithIds);
        TextView speedLabel = (TextView) mapped[12];
        TextView speedValue = (TextView) mapped[13];
        TextView speedUnit = (TextView) mapped[14];
        TextView distanceLabel = (TextView) mapped[6];
        TextView distanceValue = (TextView) mapped[7];
        TextView distanceUnit = (TextView) mapped[8];
        AppCompatImageView leftIcon = (AppCompatImageView) mapped[2];
        TextView leftText = (TextView) mapped[3];
        AppCompatImageView rightIcon = (AppCompatImageView) mapped[4];
        TextView timeLabel = (TextView) mapped[9];
        TextView timeValue = (TextView) mapped[10];
        TextView timeUnit = (TextView) mapped[11];
        TextView titleText = (TextView) mapped[1];
        LinearLayout valueLayout = (LinearLayout) mapped[5];
        View divider = (View) mapped[15];
        // The root is kept as a field here, so its tag is cleared through rootLayout rather than
        // through a cast.
        ConstraintLayout rootLayout = (ConstraintLayout) mapped[0];
        TitleViewBinding titleView = new TitleViewBinding(null, view, speedValue, distanceValue, leftText, rightIcon,
            timeValue, titleText, rootLayout);
        titleView.dirtyFlags = -1L;
        titleView.rootLayout.setTag(null);
        titleView.setRootTag(view);
        titleView.invalidateAll();
        return titleView;
      }
      case LAYOUT_ACTIVITYUSERPROFILE: {
        if (!"layout/activity_user_profile_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_user_profile is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = ActivityUserProfileBinding.viewsWithIds;
        // A count of 11 is one above the highest slot read (10, the profile list).
        Object[] mapped = ViewDataBinding.m(view, 11, null, ActivityUserProfileBinding.viewsWithIds);
        AppBarLayout appBar = (AppBarLayout) mapped[2];
        RecyclerView profileList = (RecyclerView) mapped[10];
        Button logoutButton = (Button) mapped[1];
        View divider = (View) mapped[9];
        Toolbar toolbar = (Toolbar) mapped[5];
        ConstraintLayout toolbarLayout = (ConstraintLayout) mapped[3];
        ImageView backgroundImage = (ImageView) mapped[4];
        ImageView cameraIcon = (ImageView) mapped[8];
        ShapeableImageView avatarImage = (ShapeableImageView) mapped[6];
        ImageView editIcon = (ImageView) mapped[7];
        ActivityUserProfileBinding userProfile = new ActivityUserProfileBinding(null, view, profileList, logoutButton,
            toolbar, backgroundImage, cameraIcon, avatarImage, editIcon);
        userProfile.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        userProfile.logoutButton.setTag(null);
        userProfile.setRootTag(view);
        userProfile.invalidateAll();
        return userProfile;
      }
      case LAYOUT_ACTIVITYWELCOME: {
        if (!"layout/activity_welcome_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_welcome is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = ActivityWelcomeBinding.viewsWithIds;
        // A count of 8 is one above the highest slot read (7, the start button).
        Object[] mapped = ViewDataBinding.m(view, 8, null, ActivityWelcomeBinding.viewsWithIds);
        View background = (View) mapped[5];
        Space topSpace = (Space) mapped[2];
        AppCompatImageView logoImage = (AppCompatImageView) mapped[1];
        Button startButton = (Button) mapped[7];
        TextView subtitleText = (TextView) mapped[4];
        TextView versionText = (TextView) mapped[6];
        TextView titleText = (TextView) mapped[3];
        ActivityWelcomeBinding welcome = new ActivityWelcomeBinding(null, view, startButton, titleText);
        welcome.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        welcome.setRootTag(view);
        welcome.invalidateAll();
        return welcome;
      }
      case LAYOUT_APPBAR: {
        if (!"layout/app_bar_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for app_bar is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = AppBarBinding.viewsWithIds;
        // No slot array is built for app_bar. The single view is wrapped so that it matches the
        // multi-root constructor used in c.
        View[] roots = {view};
        return new AppBarBinding(roots);
      }
      case LAYOUT_DIAGNOSISCARDVIEW: {
        if (!"layout/diagnosis_card_view_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for diagnosis_card_view is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = DiagnosisCardBinding.viewsWithIds;
        // A count of 5 is one above the highest slot read (4, the description text).
        Object[] mapped = ViewDataBinding.m(view, 5, null, DiagnosisCardBinding.viewsWithIds);
        ConstraintLayout contentLayout = (ConstraintLayout) mapped[2];
        CardView card = (CardView) mapped[1];
        TextView descriptionText = (TextView) mapped[4];
        TextView titleText = (TextView) mapped[3];
        DiagnosisCardBinding diagnosisCard = new DiagnosisCardBinding(null, view, descriptionText, titleText);
        diagnosisCard.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        diagnosisCard.setRootTag(view);
        diagnosisCard.invalidateAll();
        return diagnosisCard;
      }
      case LAYOUT_DIALOGLOADING: {
        if (!"layout/dialog_loading_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for dialog_loading is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = LoadingDialogBinding.viewsWithIds;
        Object[] mapped = ViewDataBinding.m(view, 4, null, LoadingDialogBinding.viewsWithIds);
        TextView messageText = (TextView) mapped[3];
        AppCompatImageView loadingImage = (AppCompatImageView) mapped[2];
        ConstraintLayout dialogLayout = (ConstraintLayout) mapped[1];
        // This constructor takes the root first and null last, unlike the null-first constructors
        // in most other cases.
        LoadingDialogBinding loading = new LoadingDialogBinding(view, messageText, loadingImage, null);
        loading.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        loading.setRootTag(view);
        loading.invalidateAll();
        return loading;
      }
      case LAYOUT_EDITDIALOGVIEW: {
        if (!"layout/edit_dialog_view_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for edit_dialog_view is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = EditDialogBinding.viewsWithIds;
        // A count of 2 is one above the single child slot read (1, the name input).
        Object[] mapped = ViewDataBinding.m(view, 2, null, EditDialogBinding.viewsWithIds);
        AppCompatEditText nameInput = (AppCompatEditText) mapped[1];
        EditDialogBinding editDialog = new EditDialogBinding(null, view, nameInput);
        editDialog.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        editDialog.setRootTag(view);
        editDialog.invalidateAll();
        return editDialog;
      }
      case LAYOUT_FLOATPICKERVIEW: {
        if (!"layout/float_picker_view_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for float_picker_view is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = FloatPickerBinding.viewsWithIds;
        // A count of 4 is one above the highest slot read (3). The integer picker is at slot 1 and
        // the decimal picker at slot 3.
        Object[] mapped = ViewDataBinding.m(view, 4, null, FloatPickerBinding.viewsWithIds);
        TextView dotText = (TextView) mapped[2];
        NumberPicker decimalPicker = (NumberPicker) mapped[3];
        NumberPicker integerPicker = (NumberPicker) mapped[1];
        FloatPickerBinding floatPicker = new FloatPickerBinding(null, view, decimalPicker, integerPicker);
        floatPicker.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        floatPicker.setRootTag(view);
        floatPicker.invalidateAll();
        return floatPicker;
      }
      case LAYOUT_FRAGMENTACTIVITY: {
        if (!"layout/fragment_activity_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for fragment_activity is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = ActionItemBinding.viewsWithIds;
        // A count of 5 is one above the highest slot read (4, the pager).
        Object[] mapped = ViewDataBinding.m(view, 5, null, ActionItemBinding.viewsWithIds);
        ViewPager2 pager = (ViewPager2) mapped[4];
        TabLayout tabs = (TabLayout) mapped[3];
        TextView titleText = (TextView) mapped[1];
        View divider = (View) mapped[2];
        ActionItemBinding activityPage = new ActionItemBinding(null, view, pager, tabs);
        activityPage.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        activityPage.setRootTag(view);
        activityPage.invalidateAll();
        return activityPage;
      }
      case LAYOUT_FRAGMENTAUTORECORD:
        if (!"layout/fragment_auto_record_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for fragment_auto_record is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new RideControlsBinding(view);
      case LAYOUT_FRAGMENTBLUETOOTHSEARCHNOBIKE: {
        if (!"layout/fragment_bluetooth_search_no_bike_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for fragment_bluetooth_search_no_bike is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = BluetoothSearchBinding.viewsWithIds;
        // A count of 4 is one above the highest slot read (3, the retry button).
        Object[] mapped = ViewDataBinding.m(view, 4, null, BluetoothSearchBinding.viewsWithIds);
        AppCompatImageView bluetoothImage = (AppCompatImageView) mapped[1];
        Button retryButton = (Button) mapped[3];
        TextView messageText = (TextView) mapped[2];
        BluetoothSearchBinding bluetoothSearch = new BluetoothSearchBinding(null, view, retryButton);
        bluetoothSearch.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        bluetoothSearch.setRootTag(view);
        bluetoothSearch.invalidateAll();
        return bluetoothSearch;
      }
      case LAYOUT_FRAGMENTCHARTEXPLANATION: {
        if (!"layout/fragment_chart_explanation_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for fragment_chart_explanation is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = ChartExplanationBinding.viewsWithIds;
        // A count of 17 is one above the highest slot read (16, the chart image). Only closeIcon
        // is passed to the binding.
        Object[] mapped = ViewDataBinding.m(view, 17, null, ChartExplanationBinding.viewsWithIds);
        TextView powerText = (TextView) mapped[11];
        AppCompatImageView powerIcon = (AppCompatImageView) mapped[10];
        AppCompatImageView chartImage = (AppCompatImageView) mapped[16];
        TextView batteryText = (TextView) mapped[15];
        AppCompatImageView batteryIcon = (AppCompatImageView) mapped[14];
        AppCompatImageView closeIcon = (AppCompatImageView) mapped[1];
        TextView titleText = (TextView) mapped[2];
        TextView cadenceText = (TextView) mapped[7];
        AppCompatImageView cadenceIcon = (AppCompatImageView) mapped[6];
        TextView altitudeText = (TextView) mapped[13];
        AppCompatImageView altitudeIcon = (AppCompatImageView) mapped[12];
        Guideline guideline = (Guideline) mapped[3];
        TextView heartRateText = (TextView) mapped[9];
        AppCompatImageView heartRateIcon = (AppCompatImageView) mapped[8];
        TextView speedText = (TextView) mapped[5];
        AppCompatImageView speedIcon = (AppCompatImageView) mapped[4];
        ChartExplanationBinding chartExplanation = new ChartExplanationBinding(null, view, closeIcon);
        chartExplanation.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        chartExplanation.setRootTag(view);
        chartExplanation.invalidateAll();
        return chartExplanation;
      }
      case LAYOUT_FRAGMENTCREATEACCOUNTFILL: {
        if (!"layout/fragment_create_account_fill_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for fragment_create_account_fill is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object viewIds = ProfileBinding.viewsWithIds;
        // A count of 16 is one above the highest slot read (15, confirmHint).
        Object[] mapped = ViewDataBinding.m(view, 16, null, ProfileBinding.viewsWithIds);
        TextView errorText = (TextView) mapped[6];
        TextView accountHint = (TextView) mapped[4];
        TextView agreementText = (TextView) mapped[9];
        TextView privacyText = (TextView) mapped[10];
        AppCompatEditText accountInput = (AppCompatEditText) mapped[1];
        AppCompatEditText confirmPasswordInput = (AppCompatEditText) mapped[12];
        ConstraintLayout confirmPasswordLayout = (ConstraintLayout) mapped[11];
        AppCompatEditText passwordInput = (AppCompatEditText) mapped[2];
        AppCompatImageView confirmVisibilityIcon = (AppCompatImageView) mapped[14];
        ConstraintLayout agreementLayout = (ConstraintLayout) mapped[8];
        TextView confirmHint = (TextView) mapped[15];
        Button nextButton = (Button) mapped[7];
        TextView passwordHint = (TextView) mapped[5];
        AppCompatImageView passwordVisibilityIcon = (AppCompatImageView) mapped[3];
        TextView confirmLabel = (TextView) mapped[13];
        ProfileBinding profile = new ProfileBinding(null, view, errorText, accountHint, accountInput,
            confirmPasswordInput, passwordInput, agreementLayout, confirmHint, nextButton, passwordHint,
            passwordVisibilityIcon, confirmLabel);
        // After this, eight stored fields and the root have their tags cleared. Each of those
        // fields must be non-null by then.
        profile.dirtyFlags = -1L;
        profile.errorText.setTag(null);
        profile.accountHint.setTag(null);
        profile.accountInput.setTag(null);
        profile.passwordInput.setTag(null);
        profile.agreementLayout.setTag(null);
        ((ConstraintLayout) mapped[0]).setTag(null);
        profile.nextButton.setTag(null);
        profile.passwordHint.setTag(null);
        profile.passwordVisibilityIcon.setTag(null);
        profile.setRootTag(view);
        profile.invalidateAll();
        return profile;
      }
      // Returns null for any id outside 1 to 50. b never sends one here, since it only calls this
      // method for block 0.
      default:
        return null;
    }
  }

  /**
   * Besides this module's layouts, two further mappers are listed. Their order in the list is the
   * order they are added. The list is sized for exactly these two.
   */
  @Override
  public final List collectDependencies() {
    ArrayList list = new ArrayList<>(2);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    list.add(new tw.com.prinevia.imagecrop.crop.DataBinderMapperImpl());
    return list;
  }

  @Override
  public final ViewDataBinding b(int layoutId, View view) {
    // The key is the layout resource id, and the value is one of the LAYOUT_ constants. A resource
    // id that was never put in the static block comes back as 0.
    int bindingId = layoutIds.get(layoutId);
    ViewDataBinding result = null;
    // An unknown layout does not throw. It skips all three blocks and reaches the final return
    // null. Only a known layout goes on to the tag checks.
    if (bindingId > 0) {
      Object tag = view.getTag();
      // A root with no tag is rejected before any switch runs, so the switches only ever compare
      // non-null tags. Because the literal is on the left, each equals call would be null-safe
      // anyway.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Binding ids are handled in blocks of 50.
      int block = (bindingId - 1) / 50;
      // Worked numbers for the block split: ids 1 to 50 give block 0, 51 to 100 give block 1, and
      // 101 to 150 give block 2. For example, 50 gives 49 / 50 = 0, 51 gives 50 / 50 = 1, 100
      // gives 99 / 50 = 1 and 107 gives 106 / 50 = 2. An id of 151 or more gives block 3, which
      // has no branch, so it falls through to the final return null. A case written in the wrong
      // block's switch can never match.
      if (block == 0) {
        return createLowRangeBinding(bindingId, view, tag);
      }
      // This switch holds constants 51 to 100, from fragment_detail_full_map up to item_record.
      // Each case assigns result and breaks rather than returning directly.
      if (block == 1) {
        switch (bindingId) {
          case LAYOUT_FRAGMENTDETAILFULLMAP:
            if (!"layout/fragment_detail_full_map_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_detail_full_map is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            // Each case that builds its binding inside the constructor only assigns result. It is
            // returned after the switch.
            result = new MapBindingImpl(view);
            break;
          case LAYOUT_FRAGMENTDIAGNOSIS:
            if (!"layout/fragment_diagnosis_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_diagnosis is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new DiagnosisFragmentBinding(view);
            break;
          case LAYOUT_FRAGMENTEMPTYNOTIFICATION:
            if (!"layout/fragment_empty_notification_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_empty_notification is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new EmptyNotificationBinding(view);
            break;
          case LAYOUT_FRAGMENTENTERBIKENAME:
            if (!"layout/fragment_enter_bike_name_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_enter_bike_name is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new NicknameEditBinding(view);
            break;
          case LAYOUT_FRAGMENTFORGOTPASSWORDCHANGE:
            if (!"layout/fragment_forgot_password_change_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_forgot_password_change is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new ChangePasswordBinding(view);
            break;
          case LAYOUT_FRAGMENTFORGOTPASSWORDVERIFICATION:
            if (!"layout/fragment_forgot_password_verification_0".equals(tag)) {
              String message = HashUtils.concat(tag,
                  "The tag for fragment_forgot_password_verification is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new ForgotPasswordVerificationBinding(view);
            break;
          case LAYOUT_FRAGMENTIOTFULLMAP:
            if (!"layout/fragment_iot_full_map_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_iot_full_map is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new MapFullBindingImpl(view);
            break;
          case LAYOUT_FRAGMENTLAUNCHER:
            if (!"layout/fragment_launcher_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_launcher is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new LauncherBinding(view);
            break;
          case LAYOUT_FRAGMENTLAUNCHERWITHOUTACCOUNT:
            if (!"layout/fragment_launcher_without_account_0".equals(tag)) {
              String message = HashUtils.concat(tag,
                  "The tag for fragment_launcher_without_account is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new WelcomeBinding(view);
            break;
          case LAYOUT_FRAGMENTNOBIKE: {
            if (!"layout/fragment_no_bike_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_no_bike is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = NoBikeBinding.viewsWithIds;
            // A count of 4 is one above the highest slot read (3, the add-bike button).
            Object[] mapped = ViewDataBinding.m(view, 4, null, NoBikeBinding.viewsWithIds);
            Button addBikeButton = (Button) mapped[3];
            TextView messageText = (TextView) mapped[2];
            ImageView bikeImage = (ImageView) mapped[1];
            NoBikeBinding noBike = new NoBikeBinding(null, view, addBikeButton);
            // result and noBike are the same object, so setRootTag on result below applies to this
            // binding.
            result = noBike;
            noBike.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            result.setRootTag(view);
            noBike.invalidateAll();
            break;
          }
          case LAYOUT_FRAGMENTNORECORD: {
            if (!"layout/fragment_no_record_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_no_record is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = NoRecordBinding.viewsWithIds;
            // A count of 6 is one above the highest slot read (5, the hint text).
            Object[] mapped = ViewDataBinding.m(view, 6, null, NoRecordBinding.viewsWithIds);
            AppCompatImageView arrowIcon = (AppCompatImageView) mapped[4];
            ConstraintLayout contentLayout = (ConstraintLayout) mapped[1];
            AppCompatImageView emptyImage = (AppCompatImageView) mapped[2];
            TextView messageText = (TextView) mapped[3];
            TextView hintText = (TextView) mapped[5];
            NoRecordBinding noRecord = new NoRecordBinding(null, view, arrowIcon);
            result = noRecord;
            noRecord.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            result.setRootTag(view);
            noRecord.invalidateAll();
            break;
          }
          case LAYOUT_FRAGMENTNOTIFICATION: {
            if (!"layout/fragment_notification_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_notification is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = NotificationListBinding.viewsWithIds;
            // A count of 5 is one above the highest slot read (4, the list container).
            Object[] mapped = ViewDataBinding.m(view, 5, null, NotificationListBinding.viewsWithIds);
            FragmentContainerView listContainer = (FragmentContainerView) mapped[4];
            View divider = (View) mapped[2];
            TextView titleText = (TextView) mapped[1];
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) mapped[3];
            NotificationListBinding notificationList = new NotificationListBinding(null, view, listContainer, refreshLayout);
            result = notificationList;
            notificationList.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            result.setRootTag(view);
            notificationList.invalidateAll();
            break;
          }
          case LAYOUT_FRAGMENTRECORDCONTAINER: {
            if (!"layout/fragment_record_container_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_record_container is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = ContainerBinding.viewsWithIds;
            // A count of 2 is one above the single child slot read (1).
            Object[] mapped = ViewDataBinding.m(view, 2, null, ContainerBinding.viewsWithIds);
            FragmentContainerView recordContainer = (FragmentContainerView) mapped[1];
            // The binding is built with no child views, like PlaceholderBinding.
            ContainerBinding container = new ContainerBinding(0, view, null);
            result = container;
            container.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            result.setRootTag(view);
            container.invalidateAll();
            break;
          }
          case LAYOUT_FRAGMENTRECORDLIST: {
            if (!"layout/fragment_record_list_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_record_list is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = RecordListBindingImpl.viewsWithIds;
            // A count of 2 is one above the single child slot read (1, the record list).
            Object[] mapped = ViewDataBinding.m(view, 2, null, RecordListBindingImpl.viewsWithIds);
            RecyclerView recordList = (RecyclerView) mapped[1];
            RecordListBindingImpl records = new RecordListBindingImpl(null, view, recordList);
            result = records;
            records.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            result.setRootTag(view);
            records.invalidateAll();
            break;
          }
          case LAYOUT_FRAGMENTRIDE: {
            if (!"layout/fragment_ride_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_ride is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = RideInfoBinding.viewsWithIds;
            // A count of 8 is one above the highest slot read (7, mapLayout).
            Object[] mapped = ViewDataBinding.m(view, 8, null, RideInfoBinding.viewsWithIds);
            FrameLayout mapLayout = (FrameLayout) mapped[7];
            AppCompatImageView batteryIcon = (AppCompatImageView) mapped[3];
            AppCompatImageView bikeImage = (AppCompatImageView) mapped[1];
            AppCompatImageView locateIcon = (AppCompatImageView) mapped[6];
            FragmentContainerView mapContainer = (FragmentContainerView) mapped[5];
            TextView bikeNameText = (TextView) mapped[2];
            Button rideButton = (Button) mapped[4];
            RideInfoBinding rideInfo = new RideInfoBinding(null, view, mapLayout, batteryIcon, bikeImage, mapContainer,
                bikeNameText, rideButton);
            result = rideInfo;
            rideInfo.dirtyFlags = -1L;
            // Four stored fields and the root have their tags cleared here.
            rideInfo.batteryIcon.setTag(null);
            rideInfo.bikeImage.setTag(null);
            ((ConstraintLayout) mapped[0]).setTag(null);
            rideInfo.bikeNameText.setTag(null);
            rideInfo.rideButton.setTag(null);
            result.setRootTag(view);
            rideInfo.invalidateAll();
            break;
          }
          case LAYOUT_FRAGMENTRIDEBIKEINFO:
            if (!"layout/fragment_ride_bike_info_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_ride_bike_info is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new RideBindingImpl(view);
            break;
          case LAYOUT_FRAGMENTRIDEPAGENOBIKE: {
            if (!"layout/fragment_ride_page_no_bike_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_ride_page_no_bike is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            // A count of 1 with no tables means only the root slot is read.
            Object[] mapped = ViewDataBinding.m(view, 1, null, null);
            RidePageNoBikeBinding ridePageNoBike = new RidePageNoBikeBinding(0, view, null);
            result = ridePageNoBike;
            ridePageNoBike.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            result.setRootTag(view);
            ridePageNoBike.invalidateAll();
            break;
          }
          case LAYOUT_FRAGMENTSCANBIKE: {
            if (!"layout/fragment_scan_bike_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_scan_bike is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = ScanFragmentBinding.viewsWithIds;
            // A count of 2 is one above the single child slot read (1, the camera layout).
            Object[] mapped = ViewDataBinding.m(view, 2, null, ScanFragmentBinding.viewsWithIds);
            FrameLayout cameraLayout = (FrameLayout) mapped[1];
            ScanFragmentBinding scanBike = new ScanFragmentBinding(null, view, cameraLayout);
            result = scanBike;
            scanBike.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            result.setRootTag(view);
            scanBike.invalidateAll();
            break;
          }
          case LAYOUT_FRAGMENTSEARCHBIKE: {
            if (!"layout/fragment_search_bike_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_search_bike is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = TabbedPagerBinding.viewsWithIds;
            // A count of 9 is one above the highest slot read (8, the search button).
            Object[] mapped = ViewDataBinding.m(view, 9, null, TabbedPagerBinding.viewsWithIds);
            TextView titleText = (TextView) mapped[5];
            RecyclerView bikeList = (RecyclerView) mapped[6];
            Button searchButton = (Button) mapped[8];
            AppCompatImageView bikeIcon = (AppCompatImageView) mapped[4];
            Group searchingGroup = (Group) mapped[2];
            RippleView rippleView = (RippleView) mapped[3];
            TextView hintText = (TextView) mapped[7];
            Group resultGroup = (Group) mapped[1];
            TabbedPagerBinding searchBike = new TabbedPagerBinding(null, view, bikeList, searchButton, searchingGroup,
                rippleView, resultGroup);
            result = searchBike;
            searchBike.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            // Both Group fields have their tags cleared along with the root.
            searchBike.searchingGroup.setTag(null);
            searchBike.resultGroup.setTag(null);
            result.setRootTag(view);
            searchBike.invalidateAll();
            break;
          }
          case LAYOUT_FRAGMENTSETTING: {
            if (!"layout/fragment_setting_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_setting is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object includes = SimpleContainerBinding.includedLayouts;
            // A count of 17 is one above the highest slot read (16). Slots 1 to 9, except 3, hold
            // SettingsItemBinding includes, and slot 3 holds a ToggleSwitchBinding.
            Object[] mapped = ViewDataBinding.m(view, 17, SimpleContainerBinding.includedLayouts, SimpleContainerBinding.viewsWithIds);
            ToggleSwitchBinding autoRecordSwitch = (ToggleSwitchBinding) mapped[3];
            SettingsItemBinding notificationItem = (SettingsItemBinding) mapped[6];
            TextView versionText = (TextView) mapped[16];
            Button logoutButton = (Button) mapped[15];
            View divider = (View) mapped[11];
            SettingsItemBinding languageItem = (SettingsItemBinding) mapped[5];
            SettingsItemBinding aboutItem = (SettingsItemBinding) mapped[9];
            Group accountGroup = (Group) mapped[12];
            SettingsItemBinding termsItem = (SettingsItemBinding) mapped[8];
            SettingsItemBinding unitItem = (SettingsItemBinding) mapped[4];
            Button deleteAccountButton = (Button) mapped[14];
            SettingsItemBinding passwordItem = (SettingsItemBinding) mapped[2];
            SettingsItemBinding accountItem = (SettingsItemBinding) mapped[1];
            TextView aboutLabel = (TextView) mapped[10];
            SettingsItemBinding privacyItem = (SettingsItemBinding) mapped[7];
            TextView appVersionText = (TextView) mapped[13];
            SimpleContainerBinding settings = new SimpleContainerBinding(null, view, autoRecordSwitch, notificationItem,
                versionText, logoutButton, languageItem, aboutItem, termsItem, unitItem, deleteAccountButton,
                passwordItem, accountItem, privacyItem, appVersionText);
            settings.dirtyFlags = -1L;
            // Each of the nine includes passed to the constructor is linked back to this binding,
            // with a null check on each. The root tag is cleared partway through this sequence.
            ViewDataBinding includedSwitch = settings.autoRecordSwitch;
            if (includedSwitch != null) {
              includedSwitch.mContainingBinding = settings;
            }
            ViewDataBinding includedNotification = settings.notificationItem;
            if (includedNotification != null) {
              includedNotification.mContainingBinding = settings;
            }
            ViewDataBinding includedLanguage = settings.languageItem;
            if (includedLanguage != null) {
              includedLanguage.mContainingBinding = settings;
            }
            ViewDataBinding includedAbout = settings.aboutItem;
            if (includedAbout != null) {
              includedAbout.mContainingBinding = settings;
            }
            ViewDataBinding includedTerms = settings.termsItem;
            if (includedTerms != null) {
              includedTerms.mContainingBinding = settings;
            }
            ViewDataBinding includedUnit = settings.unitItem;
            if (includedUnit != null) {
              includedUnit.mContainingBinding = settings;
            }
            ((ConstraintLayout) mapped[0]).setTag(null);
            ViewDataBinding includedPassword = settings.passwordItem;
            if (includedPassword != null) {
              includedPassword.mContainingBinding = settings;
            }
            ViewDataBinding includedAccount = settings.accountItem;
            if (includedAccount != null) {
              includedAccount.mContainingBinding = settings;
            }
            ViewDataBinding includedPrivacy = settings.privacyItem;
            if (includedPrivacy != null) {
              includedPrivacy.mContainingBinding = settings;
            }
            settings.setRootTag(view);
            settings.invalidateAll();
            // Here result is assigned after setup instead of before, but it is still the same
            // object that is returned.
            result = settings;
            break;
          }
          case LAYOUT_FRAGMENTSTARTDIAGNOSIS:
            if (!"layout/fragment_start_diagnosis_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_start_diagnosis is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new UserProfileGuidelineBinding(view);
            break;
          case LAYOUT_FRAGMENTUSER: {
            if (!"layout/fragment_user_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_user is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object includes = UserProfileBinding.includedLayouts;
            // A count of 3 is one above the highest slot read (2). Slot 1 is an include holding a
            // HomeProfileBinding.
            Object[] mapped = ViewDataBinding.m(view, 3, UserProfileBinding.includedLayouts, UserProfileBinding.viewsWithIds);
            FrameLayout contentLayout = (FrameLayout) mapped[2];
            HomeProfileBinding profile = (HomeProfileBinding) mapped[1];
            UserProfileBinding user = new UserProfileBinding(null, view, contentLayout, profile);
            result = user;
            user.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            ViewDataBinding includedProfile = user.homeProfile;
            if (includedProfile != null) {
              // result is the same object as user, so the include links back to this binding.
              includedProfile.mContainingBinding = result;
            }
            result.setRootTag(view);
            user.invalidateAll();
            break;
          }
          case LAYOUT_FRAGMENTUSERBIKES:
            if (!"layout/fragment_user_bikes_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_user_bikes is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new BikeListBinding(view);
            break;
          case LAYOUT_FRAGMENTVERIFICATIONCODE: {
            if (!"layout/fragment_verification_code_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_verification_code is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = VerifyCodeBinding.viewsWithIds;
            Object[] mapped = ViewDataBinding.m(view, 6, null, VerifyCodeBinding.viewsWithIds);
            PinEntryEditText codeInput = (PinEntryEditText) mapped[4];
            Button resendButton = (Button) mapped[1];
            TextView hintText = (TextView) mapped[3];
            TextView titleText = (TextView) mapped[2];
            AppCompatImageView backIcon = (AppCompatImageView) mapped[5];
            VerifyCodeBinding verifyCode = new VerifyCodeBinding(null, view, codeInput, resendButton, backIcon);
            result = verifyCode;
            verifyCode.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            verifyCode.resendButton.setTag(null);
            result.setRootTag(view);
            verifyCode.invalidateAll();
            break;
          }
          // This layout has two accepted tags and no single up-front check. The layout-h800dp tag,
          // from the resource folder for screens at least 800dp tall, builds
          // HomeProfileTallBinding. Otherwise the tag must match the default one, or an
          // IllegalArgumentException is thrown. Both branches assign profile, so result is never
          // null here.
          case LAYOUT_HOMEPROFILEVIEW: {
            HomeProfileBinding profile;
            if ("layout-h800dp/home_profile_view_0".equals(tag)) {
              Object viewIds = HomeProfileTallBinding.viewsWithIds;
              // Both variants request 14 slots, but the slot positions differ: guideline is at 8
              // here and 11 in the default branch, and name, email and level sit at 9 to 11 here
              // against 8 to 10 there. The two index tables must be kept separate when either
              // layout changes.
              Object[] mapped = ViewDataBinding.m(view, 14, null, HomeProfileTallBinding.viewsWithIds);
              TextView totalText = (TextView) mapped[13];
              TextView totalLabel = (TextView) mapped[12];
              ImageView editIcon = (ImageView) mapped[4];
              ConstraintLayout rootLayout = (ConstraintLayout) mapped[0];
              ConstraintLayout infoLayout = (ConstraintLayout) mapped[2];
              Group statsGroup = (Group) mapped[3];
              Guideline guideline = (Guideline) mapped[8];
              ImageView badgeIcon = (ImageView) mapped[6];
              TextView nameText = (TextView) mapped[9];
              TextView emailText = (TextView) mapped[10];
              TextView levelText = (TextView) mapped[11];
              ImageView backgroundImage = (ImageView) mapped[1];
              ShapeableImageView avatarImage = (ShapeableImageView) mapped[5];
              TextView greetingText = (TextView) mapped[7];
              HomeProfileTallBinding tallProfile = new HomeProfileTallBinding(null, view, totalText, rootLayout,
                  badgeIcon, emailText, backgroundImage, avatarImage, greetingText);
              profile = tallProfile;
              tallProfile.dirtyFlags = -1L;
              // Only the tall variant passes mapped[0] in as rootLayout, so its root tag is
              // cleared through that field rather than through a cast.
              profile.rootLayout.setTag(null);
              // Instead of calling setRootTag, this stores the binding on the root under a keyed
              // tag, as the item_add_bike and item_normal_ride_dashboard_view cases also do.
              view.setTag(g2.a_2.dataBinding, profile);
              tallProfile.invalidateAll();
            } else {
              if (!"layout/home_profile_view_0".equals(tag)) {
                String message = HashUtils.concat(tag, "The tag for home_profile_view is invalid. Received: ");
                throw new IllegalArgumentException(message);
              }
              Object viewIds = HomeProfileBindingImpl.viewsWithIds;
              Object[] mapped = ViewDataBinding.m(view, 14, null, HomeProfileBindingImpl.viewsWithIds);
              TextView totalText = (TextView) mapped[13];
              TextView totalLabel = (TextView) mapped[12];
              ImageView editIcon = (ImageView) mapped[4];
              ConstraintLayout infoLayout = (ConstraintLayout) mapped[2];
              Group statsGroup = (Group) mapped[3];
              Guideline guideline = (Guideline) mapped[11];
              ImageView badgeIcon = (ImageView) mapped[6];
              TextView nameText = (TextView) mapped[8];
              TextView emailText = (TextView) mapped[9];
              TextView levelText = (TextView) mapped[10];
              ImageView backgroundImage = (ImageView) mapped[1];
              ShapeableImageView avatarImage = (ShapeableImageView) mapped[5];
              TextView greetingText = (TextView) mapped[7];
              // The default variant passes null where the tall one passes rootLayout. For that
              // reason its root tag is cleared through the cast of mapped[0] below, not through a
              // field.
              HomeProfileBindingImpl defaultProfile = new HomeProfileBindingImpl(null, view, totalText, null, badgeIcon,
                  emailText, backgroundImage, avatarImage, greetingText);
              profile = defaultProfile;
              defaultProfile.dirtyFlags = -1L;
              ((ConstraintLayout) mapped[0]).setTag(null);
              // setRootTag is used here, unlike in the tall branch above.
              profile.setRootTag(view);
              defaultProfile.invalidateAll();
            }
            result = profile;
            break;
          }
          case LAYOUT_HOMETABVIEW: {
            if (!"layout/home_tab_view_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for home_tab_view is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object includes = HomeTabsBinding.includedLayouts;
            // A count of 8 is one above the highest slot read (7). Slots 1 to 4 are the four
            // HomeTabItemBinding includes.
            Object[] mapped = ViewDataBinding.m(view, 8, HomeTabsBinding.includedLayouts, HomeTabsBinding.viewsWithIds);
            HomeTabItemBinding recordTab = (HomeTabItemBinding) mapped[2];
            FrameLayout rideButtonContainer = (FrameLayout) mapped[5];
            View divider = (View) mapped[6];
            HomeTabItemBinding notificationTab = (HomeTabItemBinding) mapped[3];
            RideButtonView rideButton = (RideButtonView) mapped[7];
            HomeTabItemBinding userTab = (HomeTabItemBinding) mapped[4];
            HomeTabItemBinding activityTab = (HomeTabItemBinding) mapped[1];
            HomeTabsBinding homeTabs = new HomeTabsBinding(null, view, recordTab, rideButtonContainer, notificationTab,
                rideButton, userTab, activityTab);
            result = homeTabs;
            homeTabs.dirtyFlags = -1L;
            ViewDataBinding includedRecord = homeTabs.recordTab;
            if (includedRecord != null) {
              // Each of the four tab includes is linked back to this binding, with a null check on
              // each.
              includedRecord.mContainingBinding = result;
            }
            ((ConstraintLayout) mapped[0]).setTag(null);
            ViewDataBinding includedNotification = homeTabs.notificationTab;
            if (includedNotification != null) {
              includedNotification.mContainingBinding = result;
            }
            ViewDataBinding includedUser = homeTabs.userTab;
            if (includedUser != null) {
              includedUser.mContainingBinding = result;
            }
            ViewDataBinding includedActivity = homeTabs.activityTab;
            if (includedActivity != null) {
              includedActivity.mContainingBinding = result;
            }
            result.setRootTag(view);
            homeTabs.invalidateAll();
            break;
          }
          case LAYOUT_ITEMACTIVITYINFO: {
            if (!"layout/item_activity_info_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_activity_info is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = InfoItemBindingImpl.viewsWithIds;
            // A count of 4 is one above the highest slot read (3, the divider).
            Object[] mapped = ViewDataBinding.m(view, 4, null, InfoItemBindingImpl.viewsWithIds);
            View divider = (View) mapped[3];
            TextView titleText = (TextView) mapped[1];
            TextView valueText = (TextView) mapped[2];
            InfoItemBindingImpl activityInfo = new InfoItemBindingImpl(null, view, titleText, valueText);
            result = activityInfo;
            activityInfo.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            result.setRootTag(view);
            activityInfo.invalidateAll();
            break;
          }
          case LAYOUT_ITEMACTIVITYTITLE: {
            if (!"layout/item_activity_title_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_activity_title is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = TitleContentBindingImpl.viewsWithIds;
            // A count of 2 is one above the single child slot read (1, the title).
            Object[] mapped = ViewDataBinding.m(view, 2, null, TitleContentBindingImpl.viewsWithIds);
            TextView titleText = (TextView) mapped[1];
            TitleContentBindingImpl activityTitle = new TitleContentBindingImpl(null, view, titleText);
            result = activityTitle;
            activityTitle.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            result.setRootTag(view);
            activityTitle.invalidateAll();
            break;
          }
          case LAYOUT_ITEMADDBIKE: {
            if (!"layout/item_add_bike_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_add_bike is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = AvatarRowBindingBase.viewsWithIds;
            // A count of 4 is one above the highest slot read (3, the name text).
            Object[] mapped = ViewDataBinding.m(view, 4, null, AvatarRowBindingBase.viewsWithIds);
            TextView nameText = (TextView) mapped[3];
            AppCompatImageView arrowIcon = (AppCompatImageView) mapped[2];
            AppCompatImageView bikeIcon = (AppCompatImageView) mapped[1];
            ConstraintLayout rootLayout = (ConstraintLayout) mapped[0];
            // This constructor takes the root first and null last. It keeps mapped[0] as
            // rootLayout, which is why the next lines clear tags through fields.
            AvatarRowBindingBase addBike = new AvatarRowBindingBase(view, nameText, bikeIcon, rootLayout, null);
            result = addBike;
            addBike.dirtyFlags = -1L;
            addBike.bikeIcon.setTag(null);
            addBike.rootLayout.setTag(null);
            // The binding is stored on the root under a keyed tag instead of through setRootTag,
            // as in the tall home profile case.
            view.setTag(g2.a_2.dataBinding, result);
            addBike.invalidateAll();
            break;
          }
          case LAYOUT_ITEMAUTORECORD:
            if (!"layout/item_auto_record_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_auto_record is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new RideRecordItemBinding(view);
            break;
          case LAYOUT_ITEMBATTERYREMINDER:
            if (!"layout/item_battery_reminder_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_battery_reminder is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new UnitTextBinding(view);
            break;
          case LAYOUT_ITEMBIKEDEVICE: {
            if (!"layout/item_bike_device_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_bike_device is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = MyBikeMenuItemBinding.viewsWithIds;
            // A count of 3 is one above the highest slot read (2, the value text).
            Object[] mapped = ViewDataBinding.m(view, 3, null, MyBikeMenuItemBinding.viewsWithIds);
            TextView nameText = (TextView) mapped[1];
            TextView valueText = (TextView) mapped[2];
            MyBikeMenuItemBinding bikeDevice = new MyBikeMenuItemBinding(null, view, nameText, valueText);
            result = bikeDevice;
            bikeDevice.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            result.setRootTag(view);
            bikeDevice.invalidateAll();
            break;
          }
          case LAYOUT_ITEMBIKEINFOCONTENT: {
            if (!"layout/item_bike_info_content_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_bike_info_content is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = BikeNameBinding.viewsWithIds;
            // A count of 3 is one above the highest slot read (2, the value text).
            Object[] mapped = ViewDataBinding.m(view, 3, null, BikeNameBinding.viewsWithIds);
            TextView valueText = (TextView) mapped[2];
            TextView titleText = (TextView) mapped[1];
            BikeNameBinding bikeInfoContent = new BikeNameBinding(null, view, valueText, titleText);
            result = bikeInfoContent;
            bikeInfoContent.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            result.setRootTag(view);
            bikeInfoContent.invalidateAll();
            break;
          }
          case LAYOUT_ITEMBIKEINFOTITLE: {
            if (!"layout/item_bike_info_title_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_bike_info_title is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = BikeItemBinding.viewsWithIds;
            // A count of 2 is one above the single child slot read (1, the title).
            Object[] mapped = ViewDataBinding.m(view, 2, null, BikeItemBinding.viewsWithIds);
            TextView titleText = (TextView) mapped[1];
            BikeItemBinding bikeInfoTitle = new BikeItemBinding(null, view, titleText);
            result = bikeInfoTitle;
            bikeInfoTitle.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            result.setRootTag(view);
            bikeInfoTitle.invalidateAll();
            break;
          }
          case LAYOUT_ITEMBINDLISTVIEW: {
            if (!"layout/item_bind_list_view_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_bind_list_view is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = BindListItemBinding.viewsWithIds;
            // A count of 5 is one above the highest slot read (4, the divider).
            Object[] mapped = ViewDataBinding.m(view, 5, null, BindListItemBinding.viewsWithIds);
            View divider = (View) mapped[4];
            TextView statusText = (TextView) mapped[2];
            AppCompatImageView arrowIcon = (AppCompatImageView) mapped[3];
            TextView nameText = (TextView) mapped[1];
            BindListItemBinding bindListItem = new BindListItemBinding(null, view, statusText, nameText);
            result = bindListItem;
            bindListItem.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            result.setRootTag(view);
            bindListItem.invalidateAll();
            break;
          }
          case LAYOUT_ITEMCURRENTHEADER: {
            if (!"layout/item_current_header_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_current_header is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            // A count of 1 with no tables means only the root slot is read.
            Object[] mapped = ViewDataBinding.m(view, 1, null, null);
            CurrentHeaderBinding currentHeader = new CurrentHeaderBinding(0, view, null);
            result = currentHeader;
            currentHeader.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            result.setRootTag(view);
            currentHeader.invalidateAll();
            break;
          }
          case LAYOUT_ITEMDASHBOARDSETTINGLIST:
            if (!"layout/item_dashboard_setting_list_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_dashboard_setting_list is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new TitleBindingImpl(view);
            break;
          case LAYOUT_ITEMDIAGNOSING: {
            if (!"layout/item_diagnosing_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_diagnosing is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = DiagnosisItemBindingImpl.viewsWithIds;
            // A count of 3 is one above the highest slot read (2, the title).
            Object[] mapped = ViewDataBinding.m(view, 3, null, DiagnosisItemBindingImpl.viewsWithIds);
            AppCompatImageView statusIcon = (AppCompatImageView) mapped[1];
            TextView titleText = (TextView) mapped[2];
            // Here the root comes first, the title second and the icon third, with null last. This
            // order differs from DiagnosisResultBinding below.
            DiagnosisItemBindingImpl diagnosing = new DiagnosisItemBindingImpl(view, titleText, statusIcon, null);
            result = diagnosing;
            diagnosing.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            result.setRootTag(view);
            diagnosing.invalidateAll();
            break;
          }
          case LAYOUT_ITEMDIAGNOSISERROR: {
            if (!"layout/item_diagnosis_error_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_diagnosis_error is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = DiagnosisResultBinding.viewsWithIds;
            // A count of 5 is one above the highest slot read (4, the error list).
            Object[] mapped = ViewDataBinding.m(view, 5, null, DiagnosisResultBinding.viewsWithIds);
            AppCompatImageView expandIcon = (AppCompatImageView) mapped[3];
            RecyclerView errorList = (RecyclerView) mapped[4];
            AppCompatImageView statusIcon = (AppCompatImageView) mapped[1];
            TextView titleText = (TextView) mapped[2];
            DiagnosisResultBinding diagnosisError = new DiagnosisResultBinding(null, view, errorList, statusIcon, titleText);
            result = diagnosisError;
            diagnosisError.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            result.setRootTag(view);
            diagnosisError.invalidateAll();
            break;
          }
          case LAYOUT_ITEMDIAGNOSISSUCCESS: {
            if (!"layout/item_diagnosis_success_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_diagnosis_success is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = DiagnosisSuccessBinding.viewsWithIds;
            // A count of 4 is one above the highest slot read (3, the check icon).
            Object[] mapped = ViewDataBinding.m(view, 4, null, DiagnosisSuccessBinding.viewsWithIds);
            AppCompatImageView checkIcon = (AppCompatImageView) mapped[3];
            AppCompatImageView statusIcon = (AppCompatImageView) mapped[1];
            TextView titleText = (TextView) mapped[2];
            // This constructor follows the same root-first, null-last order as
            // DiagnosisItemBindingImpl.
            DiagnosisSuccessBinding diagnosisSuccess = new DiagnosisSuccessBinding(view, titleText, statusIcon, null);
            result = diagnosisSuccess;
            diagnosisSuccess.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            result.setRootTag(view);
            diagnosisSuccess.invalidateAll();
            break;
          }
          case LAYOUT_ITEMDISPLAYSETTING:
            if (!"layout/item_display_setting_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_display_setting is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new DisplaySettingItemBinding(view);
            break;
          case LAYOUT_ITEMERRORCONTENT: {
            if (!"layout/item_error_content_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_error_content is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = ErrorMessageBinding.viewsWithIds;
            // A count of 3 is one above the highest slot read (2, the message text).
            Object[] mapped = ViewDataBinding.m(view, 3, null, ErrorMessageBinding.viewsWithIds);
            ImageView errorIcon = (ImageView) mapped[1];
            TextView messageText = (TextView) mapped[2];
            ErrorMessageBinding errorContent = new ErrorMessageBinding(null, view, messageText);
            result = errorContent;
            errorContent.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            result.setRootTag(view);
            errorContent.invalidateAll();
            break;
          }
          case LAYOUT_ITEMMYBIKEHEADER: {
            if (!"layout/item_my_bike_header_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_my_bike_header is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = MyBikeHeaderBinding.viewsWithIds;
            // A count of 15 is one above the highest slot read (14, the edit icon).
            Object[] mapped = ViewDataBinding.m(view, 15, null, MyBikeHeaderBinding.viewsWithIds);
            AppCompatImageView editIcon = (AppCompatImageView) mapped[14];
            View divider = (View) mapped[12];
            TextView deviceText = (TextView) mapped[4];
            AppCompatImageView batteryIcon = (AppCompatImageView) mapped[6];
            TextView modelText = (TextView) mapped[2];
            TextView batteryLabel = (TextView) mapped[10];
            TextView nameText = (TextView) mapped[1];
            TextView serialText = (TextView) mapped[3];
            TextView batteryText = (TextView) mapped[11];
            AppCompatImageView lockIcon = (AppCompatImageView) mapped[8];
            AppCompatImageView signalIcon = (AppCompatImageView) mapped[9];
            Group deviceGroup = (Group) mapped[5];
            Group editGroup = (Group) mapped[13];
            Space iconSpace = (Space) mapped[7];
            MyBikeHeaderBinding myBikeHeader = new MyBikeHeaderBinding(null, view, deviceText, batteryIcon, modelText,
                nameText, serialText, signalIcon);
            myBikeHeader.dirtyFlags = -1L;
            // Four stored text fields and the root have their tags cleared here.
            myBikeHeader.deviceText.setTag(null);
            myBikeHeader.modelText.setTag(null);
            myBikeHeader.nameText.setTag(null);
            myBikeHeader.serialText.setTag(null);
            ((ConstraintLayout) mapped[0]).setTag(null);
            myBikeHeader.setRootTag(view);
            myBikeHeader.invalidateAll();
            result = myBikeHeader;
            break;
          }
          case LAYOUT_ITEMMYBIKENEXTPAGE:
            if (!"layout/item_my_bike_next_page_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_my_bike_next_page is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new ItemIconBinding(view);
            break;
          case LAYOUT_ITEMMYBIKESWITCH:
            if (!"layout/item_my_bike_switch_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_my_bike_switch is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new FeatureListBinding(view);
            break;
          case LAYOUT_ITEMNEXTPAGE: {
            if (!"layout/item_next_page_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_next_page is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = SettingsAppBarBindingImpl.viewsWithIds;
            // A count of 5 is one above the highest slot read (4, the divider).
            Object[] mapped = ViewDataBinding.m(view, 5, null, SettingsAppBarBindingImpl.viewsWithIds);
            View divider = (View) mapped[4];
            TextView valueText = (TextView) mapped[2];
            ImageView arrowIcon = (ImageView) mapped[3];
            TextView titleText = (TextView) mapped[1];
            SettingsAppBarBindingImpl nextPage = new SettingsAppBarBindingImpl(null, view, titleText);
            result = nextPage;
            nextPage.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            result.setRootTag(view);
            nextPage.invalidateAll();
            break;
          }
          case LAYOUT_ITEMNORMALRIDEDASHBOARDVIEW: {
            if (!"layout/item_normal_ride_dashboard_view_0".equals(tag)) {
              String message = HashUtils.concat(tag,
                  "The tag for item_normal_ride_dashboard_view is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = MetricItemBinding.viewsWithIds;
            // A count of 5 is one above the highest slot read (4). Slots 1 to 4 match the
            // item_ride_dashboard_view table.
            Object[] mapped = ViewDataBinding.m(view, 5, null, MetricItemBinding.viewsWithIds);
            ConstraintLayout rootLayout = (ConstraintLayout) mapped[0];
            ConstraintLayout contentLayout = (ConstraintLayout) mapped[1];
            TextView valueText = (TextView) mapped[2];
            TextView titleText = (TextView) mapped[4];
            TextView unitText = (TextView) mapped[3];
            MetricItemBinding normalDashboard = new MetricItemBinding(null, view, rootLayout, contentLayout, valueText,
                titleText, unitText);
            result = normalDashboard;
            normalDashboard.dirtyFlags = -1L;
            normalDashboard.rootLayout.setTag(null);
            // The binding is stored on the root under a keyed tag instead of through setRootTag.
            // The root is kept as the rootLayout field.
            view.setTag(g2.a_2.dataBinding, result);
            normalDashboard.invalidateAll();
            break;
          }
          case LAYOUT_ITEMNOTIFICATIONVIEW: {
            if (!"layout/item_notification_view_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_notification_view is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = NotificationItemBindingImpl.viewsWithIds;
            // A count of 6 is one above the highest slot read (5, the time text).
            Object[] mapped = ViewDataBinding.m(view, 6, null, NotificationItemBindingImpl.viewsWithIds);
            TextView timeText = (TextView) mapped[5];
            ConstraintLayout contentLayout = (ConstraintLayout) mapped[1];
            TextView messageText = (TextView) mapped[4];
            AppCompatImageView iconImage = (AppCompatImageView) mapped[2];
            TextView titleText = (TextView) mapped[3];
            NotificationItemBindingImpl notificationItem = new NotificationItemBindingImpl(null, view, timeText,
                messageText, iconImage, titleText);
            result = notificationItem;
            notificationItem.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            result.setRootTag(view);
            notificationItem.invalidateAll();
            break;
          }
          case LAYOUT_ITEMOTHERBIKEHEADER:
            if (!"layout/item_other_bike_header_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_other_bike_header is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new OtherBikeHeaderBinding(view);
            break;
          case LAYOUT_ITEMRECORD: {
            if (!"layout/item_record_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_record is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = RideItemBinding.viewsWithIds;
            // A count of 6 is one above the highest slot read (5, the duration text).
            Object[] mapped = ViewDataBinding.m(view, 6, null, RideItemBinding.viewsWithIds);
            ConstraintLayout contentLayout = (ConstraintLayout) mapped[1];
            TextView dateText = (TextView) mapped[3];
            TextView durationText = (TextView) mapped[5];
            TextView distanceText = (TextView) mapped[4];
            TextView titleText = (TextView) mapped[2];
            RideItemBinding record = new RideItemBinding(null, view, contentLayout, dateText, durationText, titleText);
            result = record;
            record.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            result.setRootTag(view);
            record.invalidateAll();
            break;
          }
          // No case matched, so result stays null and null is returned.
          default:
            break;
        }
        // Returns null if no case matched. That happens only when a constant in 51 to 100 has no
        // case here.
        return result;
      }
      // This switch holds constants 101 to 107. The branch itself would also accept ids up to 150.
      if (block == 2) {
        switch (bindingId) {
          case LAYOUT_ITEMRIDEDASHBOARDVIEW: {
            if (!"layout/item_ride_dashboard_view_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_ride_dashboard_view is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = RideDashboardItemBinding.viewsWithIds;
            // A count of 5 is one above the highest slot read (4). Unlike
            // item_normal_ride_dashboard_view, this binding does not keep the root as a field, so
            // setRootTag is used.
            Object[] mapped = ViewDataBinding.m(view, 5, null, RideDashboardItemBinding.viewsWithIds);
            ConstraintLayout contentLayout = (ConstraintLayout) mapped[1];
            TextView valueText = (TextView) mapped[2];
            TextView titleText = (TextView) mapped[4];
            TextView unitText = (TextView) mapped[3];
            RideDashboardItemBinding rideDashboard = new RideDashboardItemBinding(null, view, contentLayout, valueText,
                titleText, unitText);
            rideDashboard.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            rideDashboard.setRootTag(view);
            rideDashboard.invalidateAll();
            result = rideDashboard;
            break;
          }
          case LAYOUT_ITEMSELECTBIKE:
            if (!"layout/item_select_bike_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_select_bike is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new ListItemIconTitleBinding(view);
            break;
          case LAYOUT_ITEMSETTINGNEXTPAGE:
            if (!"layout/item_setting_next_page_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_setting_next_page is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new SettingsItemBinding(view);
            break;
          case LAYOUT_ITEMSETTINGSWITCH:
            if (!"layout/item_setting_switch_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_setting_switch is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new ToggleSwitchBinding(view);
            break;
          case LAYOUT_ITEMUSERPROFILE: {
            if (!"layout/item_user_profile_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_user_profile is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = BikeScanBinding.viewsWithIds;
            // A count of 4 is one above the highest slot read (3, the arrow icon).
            Object[] mapped = ViewDataBinding.m(view, 4, null, BikeScanBinding.viewsWithIds);
            AppCompatImageView arrowIcon = (AppCompatImageView) mapped[3];
            TextView valueText = (TextView) mapped[2];
            TextView titleText = (TextView) mapped[1];
            BikeScanBinding userProfileItem = new BikeScanBinding(null, view, valueText, titleText);
            result = userProfileItem;
            userProfileItem.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            result.setRootTag(view);
            userProfileItem.invalidateAll();
            break;
          }
          case LAYOUT_PICKERVIEW: {
            if (!"layout/picker_view_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for picker_view is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = PickerBinding2.viewsWithIds;
            // A count of 2 is one above the single child slot read (1, the picker).
            Object[] mapped = ViewDataBinding.m(view, 2, null, PickerBinding2.viewsWithIds);
            NumberPicker picker = (NumberPicker) mapped[1];
            PickerBinding2 pickerBinding = new PickerBinding2(null, view, picker);
            result = pickerBinding;
            pickerBinding.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            result.setRootTag(view);
            pickerBinding.invalidateAll();
            break;
          }
          case LAYOUT_TABITEMVIEW: {
            if (!"layout/tab_item_view_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for tab_item_view is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object viewIds = TabItemBinding.viewsWithIds;
            // A count of 3 is one above the highest slot read (2, the tab text).
            Object[] mapped = ViewDataBinding.m(view, 3, null, TabItemBinding.viewsWithIds);
            AppCompatImageView tabIcon = (AppCompatImageView) mapped[1];
            TextView tabText = (TextView) mapped[2];
            // This constructor takes the root first, then text, then icon, with null last.
            TabItemBinding tabItem = new TabItemBinding(view, tabText, tabIcon, null);
            result = tabItem;
            tabItem.dirtyFlags = -1L;
            ((ConstraintLayout) mapped[0]).setTag(null);
            result.setRootTag(view);
            tabItem.invalidateAll();
            break;
          }
          // No case matched, so result stays null.
          default:
            break;
        }
        // Returns null for an id in block 2 that has no case.
        return result;
      }
    }
    // Reached for an unknown layout (bindingId 0) or for a block number above 2.
    return null;
  }

  /**
   * This is the multi-root entry point. The same tag and id rules apply as in b, but only app_bar
   * is accepted here. Every other known layout returns null, as does an unknown one.
   */
  @Override
  public final ViewDataBinding c(View[] views, int layoutId) {
    // An empty array returns null before views[0] is read, so it never throws
    // ArrayIndexOutOfBoundsException. The layout id is not even looked up in this case.
    if (views.length == 0) {
      return null;
    }
    int bindingId = layoutIds.get(layoutId);
    if (bindingId > 0) {
      // Only the first root's tag is checked. Any further views in the array are passed to the
      // binding unchecked.
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // app_bar (41) is the only layout with a multi-root branch. It is also handled in
      // createLowRangeBinding, where the single view is wrapped in a one-element array. Both paths
      // therefore end in the same AppBarBinding constructor.
      if (bindingId == LAYOUT_APPBAR) {
        if (!"layout/app_bar_0".equals(tag)) {
          throw new IllegalArgumentException(HashUtils.concat(tag, "The tag for app_bar is invalid. Received: "));
        }
        // All roots are handed over as given, so the binding receives the same array the caller
        // passed in.
        return new AppBarBinding(views);
      }
    }
    return null;
  }
}
