/*
 * Maps inflated layout views to their data-binding objects for the app's layouts. A static
 * SparseIntArray translates each R.layout resource id into a private constant from 1 to 107.
 * getDataBinder reads that constant, requires the root view to carry a tag, and splits the
 * constant into blocks of 50: block 0 goes to createLowRangeBinding, and blocks 1 and 2 go to two
 * switches of its own. Each layout case compares the view tag with the string it expects
 * (home_profile_view accepts two) and throws IllegalArgumentException on a mismatch before
 * building anything. getLayoutId runs the reverse path from a tag string back to a resource id,
 * convertBrIdToString scans BR by reflection, and bindingOf builds by class name the bindings that
 * are not referenced directly.
 */
package tw.com.prinevia.bikonnect2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.litzmo.smartz.BR;
import com.litzmo.smartz.R;

import app.binding.ArrowItemBindingImpl;
import app.binding.BikeDefenseBinding;
import app.binding.BikeDetailBindingImpl;
import app.binding.BikeListBinding;
import app.binding.BikeMapBinding;
import app.binding.BikeNameBinding;
import app.binding.BikeScanBinding;
import app.binding.BluetoothSearchBinding;
import app.binding.CardBinding;
import app.binding.ChangePasswordBinding;
import app.binding.ContainerBinding;
import app.binding.DashboardBinding;
import app.binding.DashboardBinding2;
import app.binding.DashboardBinding3;
import app.binding.DashboardBindingImpl;
import app.binding.DeviceBindBinding;
import app.binding.DeviceCodeEntryBinding;
import app.binding.DeviceConfirmBindingImpl;
import app.binding.DeviceInfoBinding;
import app.binding.DiagnosisBinding;
import app.binding.DiagnosisItemBindingImpl;
import app.binding.DiagnosisResultBinding;
import app.binding.EditTextBindingImpl;
import app.binding.ErrorMessageBinding;
import app.binding.FeatureListBinding;
import app.binding.FragmentContainerBinding2;
import app.binding.HomeBottomBarBinding;
import app.binding.HomeProfileBinding;
import app.binding.HomeTabsBinding;
import app.binding.ImageRowBindingImpl;
import app.binding.InfoItemBindingImpl;
import app.binding.InfoListBinding;
import app.binding.InfoListBinding2;
import app.binding.InfoListBindingImpl;
import app.binding.ItemIconBinding;
import app.binding.ItemInfoBindingImpl;
import app.binding.LanguageBindingImpl;
import app.binding.LauncherBinding;
import app.binding.ListBinding;
import app.binding.ListItemIconTitleBinding;
import app.binding.LoadingBinding;
import app.binding.LockScreenBinding;
import app.binding.LoginBinding2;
import app.binding.MapFullBindingImpl;
import app.binding.MergedAppBarBinding;
import app.binding.MetricItemBinding;
import app.binding.NextItemBindingImpl;
import app.binding.NicknameEditBinding;
import app.binding.NoBikeBinding;
import app.binding.NoRecordBinding;
import app.binding.NotificationItemBindingImpl;
import app.binding.NotificationListBinding;
import app.binding.NumberInputBindingImpl;
import app.binding.PickerBinding2;
import app.binding.PinEntryFragmentBinding;
import app.binding.PlaceholderBinding;
import app.binding.PlaceholderBinding2;
import app.binding.ProfileBinding;
import app.binding.ProfileFormBinding;
import app.binding.RecordListBindingImpl;
import app.binding.ResultBinding;
import app.binding.RideControlBinding;
import app.binding.RideInfoBinding;
import app.binding.RideItemBinding;
import app.binding.SettingsItemBinding;
import app.binding.SettingsBindingImpl;
import app.binding.SignalItemBinding;
import app.binding.SimpleContainerBinding;
import app.binding.SwitchConfigBinding;
import app.binding.TabItemBinding;
import app.binding.TabbedPagerBinding;
import app.binding.TabsBinding;
import app.binding.TermsDialogBinding;
import app.binding.TitleBinding2;
import app.binding.TitleBindingImpl;
import app.binding.TitleContentBindingImpl;
import app.binding.TitleViewBindingImpl;
import app.binding.UserProfileBinding;
import app.binding.UserProfileGuidelineBinding;
import app.binding.VerifyCodeBinding;
import app.binding.ViewPagerToolbarBinding;
import app.binding.WelcomeBinding;

import util.HashUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Each override in this class is final, and the class holds no instance fields. The only shared
 * state is the static layoutIds table, which is filled once when the class is initialised, so
 * every instance and the static createLowRangeBinding see the same mapping.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These constants run from 1 to 107 with no gaps, in the same order as the puts in the static
   * block. Zero is never used as a constant because SparseIntArray.get returns 0 for a missing
   * key, and both getDataBinder methods read 0 as "unknown layout". The value also decides which switch builds the
   * binding: 1 to 50 go to createLowRangeBinding, 51 to 100 go to the first switch in getDataBinder, and 101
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
   * app_bar is the only layout reachable through both getDataBinder methods.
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

  /**
   * This is the last constant in block 0, since (50 - 1) / 50 = 0, so createLowRangeBinding builds
   * it. Renumbering it to 51 would send it to the first switch in getDataBinder, which has no case
   * for this label, and the bind would come back null.
   */
  private static final int LAYOUT_FRAGMENTCREATEACCOUNTFILL = 50;

  /**
   * This is the first constant of block 1, since (51 - 1) / 50 = 1, so its case lives in the first
   * switch of getDataBinder rather than in createLowRangeBinding.
   */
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
   * This constant covers two layout variants, told apart only by their tag in getDataBinder.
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

  /**
   * (100 - 1) / 50 = 1, so this is the last constant handled by the first switch in getDataBinder;
   * 101 and up fall into block 2.
   */
  private static final int LAYOUT_ITEMRECORD = 100;

  /**
   * (101 - 1) / 50 = 2, so from here to 107 the constants are matched by the second switch in
   * getDataBinder.
   */
  private static final int LAYOUT_ITEMRIDEDASHBOARDVIEW = 101;

  private static final int LAYOUT_ITEMSELECTBIKE = 102;

  private static final int LAYOUT_ITEMSETTINGNEXTPAGE = 103;

  private static final int LAYOUT_ITEMSETTINGSWITCH = 104;

  private static final int LAYOUT_ITEMUSERPROFILE = 105;

  private static final int LAYOUT_PICKERVIEW = 106;

  /**
   * This is the last constant. A new layout would take 108, which still falls in block 2 and
   * therefore in the second switch in getDataBinder. Anything past 150 needs another block branch there.
   */
  private static final int LAYOUT_TABITEMVIEW = 107;

  /**
   * Keyed by R.layout resource id and valued by the constants above. The capacity of 107 matches
   * the number of puts in the static block, so the array does not need to grow while it is filled.
   * A lookup of any id that was never put returns 0, which every reader here treats as unknown.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(107);

  static {
    // Each put pairs a layout resource with its constant. SparseIntArray keeps its keys sorted, so
    // the order of the puts does not affect lookups, and putting the same resource id twice would
    // keep only the later constant. The block runs once, when the class is initialised, before any
    // method of this class can read layoutIds.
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
    layoutIds.put(R.layout.activity_sacn_qr_code, LAYOUT_ACTIVITYSACNQRCODE);
    layoutIds.put(R.layout.activity_select_bike, LAYOUT_ACTIVITYSELECTBIKE);
    layoutIds.put(R.layout.activity_terms_privacy, LAYOUT_ACTIVITYTERMSPRIVACY);
    layoutIds.put(R.layout.activity_title_view, LAYOUT_ACTIVITYTITLEVIEW);
    layoutIds.put(R.layout.activity_user_profile, LAYOUT_ACTIVITYUSERPROFILE);
    layoutIds.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    // app_bar maps to 41, inside block 0. A single-view bind therefore reaches
    // createLowRangeBinding, while a multi-view bind is matched by the explicit check in the
    // View[] getDataBinder.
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
    // Alternative-resource folders share one R.layout id, so this single put serves both
    // home_profile_view variants. The tall-screen variant is told apart later by its tag, not by a
    // separate entry here.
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
    // This is the last put. layoutIds now holds 107 entries, one per constant, with values 1 to
    // 107 and no value 0.
    layoutIds.put(R.layout.tab_item_view, LAYOUT_TABITEMVIEW);
  }

  /**
   * This builds the binding for constants 1 to 50 only. Despite its name, layoutId here is the
   * mapped constant, not the R.layout value, so callers must translate through layoutIds first, as
   * getDataBinder does. The tag must already be non-null; getDataBinder checks that before calling. Any other value
   * reaches the default branch and returns null.
   */
  public static ViewDataBinding createLowRangeBinding(int layoutId, View view, Object tag) {
    // The switch takes the constant itself, so each case label is a LAYOUT_ constant from 1 to 50.
    // Every case throws before building if the tag differs. The build step then uses one of three
    // styles seen below: a constructor taking the view, a static fromRoot factory on the binding
    // class, or bindingOf for classes named only by string.
    switch (layoutId) {
      case LAYOUT_ACTIVITYAD: {
        // equals is called on the literal, so a tag that is not a String, or a String with any
        // other text, fails the check and reaches the throw. Calling it on the literal also means
        // the check itself never dereferences the tag.
        if (!"layout/activity_ad_0".equals(tag)) {
          // The message is assembled only on the failing path, from the received tag and a fixed
          // text, so a matching tag costs a single equals call.
          String message = HashUtils.concat(tag, "The tag for activity_ad is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Built through the class's static fromRoot factory instead of a constructor. The returned
        // binding goes straight back to getDataBinder, which returns it unchanged to the
        // framework.
        return PlaceholderBinding.fromRoot(view);
      }
      case LAYOUT_ACTIVITYADDBIKE:
        if (!"layout/activity_add_bike_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_add_bike is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Built with the public constructor that takes the view. Cases without braces like this
        // one declare no local variable outside the if block, so they need no scope of their own.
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
        // bindingOf looks the class up by name on each call. If the class cannot be loaded, has no
        // public (View) constructor, or throws from that constructor, the call ends in
        // IllegalStateException, and this only happens after the tag check has passed.
        return bindingOf("app.binding.RideDetailBinding", view);
      case LAYOUT_ACTIVITYBATTERYREMINDER:
        if (!"layout/activity_battery_reminder_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_battery_reminder is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Also resolved by name through bindingOf. Renaming or moving this class is therefore not
        // caught at compile time, only when activity_battery_reminder is bound.
        return bindingOf("app.binding.ReminderBindingImpl", view);
      case LAYOUT_ACTIVITYBIKEINFO:
        if (!"layout/activity_bike_info_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_bike_info is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // activity_bike_info uses InfoListBindingImpl, while activity_diagnosis_report below uses
        // InfoListBinding and activity_diagnosis_report_list uses InfoListBinding2. These are
        // three different classes, each picked by its own case.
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
        return new HomeTabsBinding(view);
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
        // The string given to bindingOf must be a fully qualified class name, as Class.forName
        // needs. The cast to ViewDataBinding inside bindingOf fails with ClassCastException if the
        // named class is not a binding.
        return bindingOf("app.binding.MapBinding", view);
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
        return DashboardBindingImpl.fromRoot(view);
      }
      case LAYOUT_ACTIVITYEBIKECOMPUTERUPDATE: {
        if (!"layout/activity_e_bike_computer_update_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_e_bike_computer_update is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // UpdateBinding, and UpdateProgressBinding further down, are written with their package
        // because neither is among the imports.
        return new app.binding.UpdateBinding(view);
      }
      case LAYOUT_ACTIVITYEBIKECOMPUTERVERSION:
        if (!"layout/activity_e_bike_computer_version_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_e_bike_computer_version is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return bindingOf("app.binding.FirmwareVersionBinding", view);
      case LAYOUT_ACTIVITYFILLINFORMATION: {
        if (!"layout/activity_fill_information_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_fill_information is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return ProfileFormBinding.fromRoot(view);
      }
      case LAYOUT_ACTIVITYFORGOTPASSWORD: {
        if (!"layout/activity_forgot_password_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_forgot_password is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return ViewPagerToolbarBinding.fromRoot(view);
      }
      case LAYOUT_ACTIVITYHOME: {
        if (!"layout/activity_home_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_home is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return HomeBottomBarBinding.fromRoot(view);
      }
      case LAYOUT_ACTIVITYIOTLOCATION: {
        if (!"layout/activity_iot_location_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_iot_location is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return BikeDefenseBinding.fromRoot(view);
      }
      case LAYOUT_ACTIVITYIOTUPDATE: {
        if (!"layout/activity_iot_update_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_iot_update is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new app.binding.UpdateProgressBinding(view);
      }
      case LAYOUT_ACTIVITYIOTVERSION:
        if (!"layout/activity_iot_version_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_iot_version is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return bindingOf("app.binding.VersionUpdateBinding", view);
      case LAYOUT_ACTIVITYLAUNCHER: {
        if (!"layout/activity_launcher_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_launcher is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return LauncherBinding.fromRoot(view);
      }
      case LAYOUT_ACTIVITYLOGIN:
        if (!"layout/activity_login_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_login is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // activity_login goes through bindingOf, whereas fragment_launcher_without_account in
        // block 1 uses the imported LoginBinding2 directly.
        return bindingOf("app.binding.LoginBinding", view);
      case LAYOUT_ACTIVITYMYBIKE: {
        if (!"layout/activity_my_bike_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_my_bike is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return FeatureListBinding.fromRoot(view);
      }
      case LAYOUT_ACTIVITYNORMALRIDE: {
        if (!"layout/activity_normal_ride_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_normal_ride is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return DashboardBinding2.fromRoot(view);
      }
      case LAYOUT_ACTIVITYNOTIFICATIONLANGUAGE: {
        if (!"layout/activity_notification_language_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_notification_language is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return LanguageBindingImpl.fromRoot(view);
      }
      case LAYOUT_ACTIVITYREMINDER: {
        if (!"layout/activity_reminder_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_reminder is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // The braces around this case make no difference to the result. bindingOf either returns
        // the binding or throws, so this case never yields null.
        return bindingOf("app.binding.SettingsAppBarBindingImpl", view);
      }
      case LAYOUT_ACTIVITYREPLACEDEVICE: {
        if (!"layout/activity_replace_device_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_replace_device is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return DeviceCodeEntryBinding.fromRoot(view);
      }
      case LAYOUT_ACTIVITYRIDE: {
        if (!"layout/activity_ride_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_ride is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return DashboardBinding3.fromRoot(view);
      }
      case LAYOUT_ACTIVITYSACNQRCODE: {
        if (!"layout/activity_sacn_qr_code_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_sacn_qr_code is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return bindingOf("app.binding.ScanFragmentBinding", view);
      }
      case LAYOUT_ACTIVITYSELECTBIKE: {
        if (!"layout/activity_select_bike_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_select_bike is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return BikeListBinding.fromRoot(view);
      }
      case LAYOUT_ACTIVITYTERMSPRIVACY: {
        if (!"layout/activity_terms_privacy_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_terms_privacy is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return TermsDialogBinding.fromRoot(view);
      }
      case LAYOUT_ACTIVITYTITLEVIEW: {
        if (!"layout/activity_title_view_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_title_view is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return TitleViewBindingImpl.fromRoot(view);
      }
      case LAYOUT_ACTIVITYUSERPROFILE: {
        if (!"layout/activity_user_profile_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_user_profile is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return ProfileBinding.fromRoot(view);
      }
      case LAYOUT_ACTIVITYWELCOME: {
        if (!"layout/activity_welcome_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for activity_welcome is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return WelcomeBinding.fromRoot(view);
      }
      // This is the only case in this method that passes an array to its binding rather than the
      // view itself.
      case LAYOUT_APPBAR: {
        if (!"layout/app_bar_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for app_bar is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // No slot array is built for app_bar. The single view is wrapped so that it matches the
        // multi-root constructor used in the View[] getDataBinder.
        View[] roots = {view};
        return new MergedAppBarBinding(roots);
      }
      case LAYOUT_DIAGNOSISCARDVIEW: {
        if (!"layout/diagnosis_card_view_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for diagnosis_card_view is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return CardBinding.fromRoot(view);
      }
      case LAYOUT_DIALOGLOADING: {
        if (!"layout/dialog_loading_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for dialog_loading is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return LoadingBinding.fromRoot(view);
      }
      case LAYOUT_EDITDIALOGVIEW: {
        if (!"layout/edit_dialog_view_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for edit_dialog_view is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return EditTextBindingImpl.fromRoot(view);
      }
      case LAYOUT_FLOATPICKERVIEW: {
        if (!"layout/float_picker_view_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for float_picker_view is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return NumberInputBindingImpl.fromRoot(view);
      }
      case LAYOUT_FRAGMENTACTIVITY: {
        if (!"layout/fragment_activity_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for fragment_activity is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return TabbedPagerBinding.fromRoot(view);
      }
      case LAYOUT_FRAGMENTAUTORECORD:
        if (!"layout/fragment_auto_record_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for fragment_auto_record is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // fragment_auto_record is the last bindingOf case in block 0; the cases after it, 48 to
        // 50, use fromRoot factories.
        return bindingOf("app.binding.BikeSettingsBinding", view);
      case LAYOUT_FRAGMENTBLUETOOTHSEARCHNOBIKE: {
        if (!"layout/fragment_bluetooth_search_no_bike_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for fragment_bluetooth_search_no_bike is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return BluetoothSearchBinding.fromRoot(view);
      }
      case LAYOUT_FRAGMENTCHARTEXPLANATION: {
        if (!"layout/fragment_chart_explanation_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for fragment_chart_explanation is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return RideInfoBinding.fromRoot(view);
      }
      case LAYOUT_FRAGMENTCREATEACCOUNTFILL: {
        if (!"layout/fragment_create_account_fill_0".equals(tag)) {
          String message = HashUtils.concat(tag, "The tag for fragment_create_account_fill is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // NicknameEditBinding closes block 0. Any constant above 50 must get its case in a switch
        // in getDataBinder instead of here, or it would be dispatched there and find nothing.
        return NicknameEditBinding.fromRoot(view);
      }

      // Returns null for any id outside 1 to 50. getDataBinder never sends one here, since it only calls this
      // method for block 0.
      default:
        return null;
    }
  }

  /**
   * Names the other mappers that are resolved together with this one: the library's base-adapters
   * mapper and the mapper of the imagecrop package. Each call returns a fresh list holding two new
   * mapper objects, and the capacity of 2 fits them exactly.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> list = new ArrayList<>(2);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    list.add(new tw.com.prinevia.imagecrop.crop.DataBinderMapperImpl());
    return list;
  }

  /**
   * Resolves a single root view to its binding. The layoutId argument is an R.layout resource id,
   * which is turned into a constant through layoutIds and then dispatched by block. The method
   * returns null for a layout not in layoutIds, throws RuntimeException when the view has no tag,
   * and throws IllegalArgumentException when the tag does not match the layout.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An R.layout id that was never put yields 0, so unknown layouts skip the whole body and reach
    // the final return null without their tag ever being read.
    int bindingId = layoutIds.get(layoutId);
    ViewDataBinding result = null;
    if (bindingId > 0) {
      // The tag is read only after the layout is known to be handled here. It is the string each
      // case compares with its expected layout tag.
      Object tag = view.getTag();
      if (tag == null) {
        // A view without a tag cannot be checked against any case, so a missing tag is rejected
        // for every known layout. It raises a plain RuntimeException, distinct from the
        // IllegalArgumentException thrown for a wrong tag.
        throw new RuntimeException("view must have a tag");
      }
      // Binding ids are handled in blocks of 50.
      int block = (bindingId - 1) / 50;
      // Example: activity_home is 23 and (23 - 1) / 50 = 0, so it goes to createLowRangeBinding.
      // item_record is 100 and (100 - 1) / 50 = 1, so it goes to the first switch below.
      // tab_item_view is 107 and (107 - 1) / 50 = 2, so it goes to the second switch. Subtracting
      // 1 first keeps 50 in block 0 and 100 in block 1.
      if (block == 0) {
        // The low range returns directly, so result is not assigned on this path, and a null from
        // createLowRangeBinding for an unmatched id passes through unchanged.
        return createLowRangeBinding(bindingId, view, tag);
      }
      // Block 1 covers 51 to 100. Each case assigns result and breaks, and the single return after
      // the switch hands it back.
      if (block == 1) {
        switch (bindingId) {
          case LAYOUT_FRAGMENTDETAILFULLMAP:
            if (!"layout/fragment_detail_full_map_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_detail_full_map is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            // The first switch mixes constructors, fromRoot factories and bindingOf lookups just
            // as createLowRangeBinding does. Which style a case uses depends only on its binding
            // class, not on its position.
            result = new MapFullBindingImpl(view);
            break;
          case LAYOUT_FRAGMENTDIAGNOSIS:
            if (!"layout/fragment_diagnosis_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_diagnosis is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = bindingOf("app.binding.BikeDiagnosisBinding", view);
            break;
          case LAYOUT_FRAGMENTEMPTYNOTIFICATION:
            if (!"layout/fragment_empty_notification_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_empty_notification is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new ItemIconBinding(view);
            break;
          case LAYOUT_FRAGMENTENTERBIKENAME:
            if (!"layout/fragment_enter_bike_name_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_enter_bike_name is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new BikeNameBinding(view);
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
            result = new VerifyCodeBinding(view);
            break;
          case LAYOUT_FRAGMENTIOTFULLMAP:
            if (!"layout/fragment_iot_full_map_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_iot_full_map is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            // fragment_iot_full_map resolves MapBindingImpl by name, while activity_detail_chart
            // resolves MapBinding. The two lookups are independent, so either can fail without
            // affecting the other.
            result = bindingOf("app.binding.MapBindingImpl", view);
            break;
          case LAYOUT_FRAGMENTLAUNCHER:
            if (!"layout/fragment_launcher_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_launcher is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new ImageRowBindingImpl(view);
            break;
          case LAYOUT_FRAGMENTLAUNCHERWITHOUTACCOUNT:
            if (!"layout/fragment_launcher_without_account_0".equals(tag)) {
              String message = HashUtils.concat(tag,
                  "The tag for fragment_launcher_without_account is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new LoginBinding2(view);
            break;
          case LAYOUT_FRAGMENTNOBIKE: {
            if (!"layout/fragment_no_bike_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_no_bike is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            // From here on, many cases are wrapped in braces. Each one still ends in break, so
            // unless the tag check throws, control reaches the return after the switch.
            result = NoBikeBinding.fromRoot(view);
            break;
          }
          case LAYOUT_FRAGMENTNORECORD: {
            if (!"layout/fragment_no_record_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_no_record is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = NoRecordBinding.fromRoot(view);
            break;
          }
          case LAYOUT_FRAGMENTNOTIFICATION: {
            if (!"layout/fragment_notification_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_notification is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = NotificationListBinding.fromRoot(view);
            break;
          }
          case LAYOUT_FRAGMENTRECORDCONTAINER: {
            if (!"layout/fragment_record_container_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_record_container is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = SimpleContainerBinding.fromRoot(view);
            break;
          }
          case LAYOUT_FRAGMENTRECORDLIST: {
            if (!"layout/fragment_record_list_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_record_list is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = RecordListBindingImpl.fromRoot(view);
            break;
          }
          case LAYOUT_FRAGMENTRIDE: {
            if (!"layout/fragment_ride_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_ride is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = BikeMapBinding.fromRoot(view);
            break;
          }
          case LAYOUT_FRAGMENTRIDEBIKEINFO:
            if (!"layout/fragment_ride_bike_info_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_ride_bike_info is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            // Another bindingOf lookup: fragment_ride_bike_info binds only if its class can be
            // loaded at that moment; otherwise IllegalStateException is raised after the tag has
            // already been accepted.
            result = bindingOf("app.binding.BikeStatusBinding", view);
            break;
          case LAYOUT_FRAGMENTRIDEPAGENOBIKE: {
            if (!"layout/fragment_ride_page_no_bike_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_ride_page_no_bike is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = ContainerBinding.fromRoot(view);
            break;
          }
          case LAYOUT_FRAGMENTSCANBIKE: {
            if (!"layout/fragment_scan_bike_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_scan_bike is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = FragmentContainerBinding2.fromRoot(view);
            break;
          }
          case LAYOUT_FRAGMENTSEARCHBIKE: {
            if (!"layout/fragment_search_bike_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_search_bike is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = BikeScanBinding.fromRoot(view);
            break;
          }
          case LAYOUT_FRAGMENTSETTING: {
            if (!"layout/fragment_setting_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_setting is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = SettingsBindingImpl.fromRoot(view);
            break;
          }
          case LAYOUT_FRAGMENTSTARTDIAGNOSIS:
            if (!"layout/fragment_start_diagnosis_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_start_diagnosis is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = bindingOf("app.binding.BikeHeaderBindingImpl", view);
            break;
          case LAYOUT_FRAGMENTUSER: {
            if (!"layout/fragment_user_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_user is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = HomeProfileBinding.fromRoot(view);
            break;
          }
          case LAYOUT_FRAGMENTUSERBIKES:
            if (!"layout/fragment_user_bikes_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_user_bikes is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = bindingOf("app.binding.BikeStateBinding", view);
            break;
          case LAYOUT_FRAGMENTVERIFICATIONCODE: {
            if (!"layout/fragment_verification_code_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for fragment_verification_code is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = PinEntryFragmentBinding.fromRoot(view);
            break;
          }
          case LAYOUT_HOMEPROFILEVIEW: {
            // This layout has two accepted tags and no single up-front check. The layout-h800dp tag,
            // from the resource folder for screens at least 800dp tall, builds
            // UserProfileGuidelineBinding: the same ids in other slots. Otherwise the tag must match
            // the default one, or an
            // IllegalArgumentException is thrown. Both branches assign result, so result is never
            // null here.
            if ("layout-h800dp/home_profile_view_0".equals(tag)) {
              result = UserProfileGuidelineBinding.fromRoot(view);
            } else {
              // Reached only when the tag is not the tall-screen one. A tag for another layout, or
              // a non-String tag, fails this check and throws.
              if (!"layout/home_profile_view_0".equals(tag)) {
                String message = HashUtils.concat(tag, "The tag for home_profile_view is invalid. Received: ");
                throw new IllegalArgumentException(message);
              }
              // UserProfileBinding serves the default folder and UserProfileGuidelineBinding the
              // tall-screen one, while the constant, 75, is the same for both.
              result = UserProfileBinding.fromRoot(view);
            }
            break;
          }
          case LAYOUT_HOMETABVIEW: {
            if (!"layout/home_tab_view_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for home_tab_view is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = RideControlBinding.fromRoot(view);
            break;
          }
          case LAYOUT_ITEMACTIVITYINFO: {
            if (!"layout/item_activity_info_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_activity_info is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = InfoItemBindingImpl.fromRoot(view);
            break;
          }
          case LAYOUT_ITEMACTIVITYTITLE: {
            if (!"layout/item_activity_title_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_activity_title is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = TitleBinding2.fromRoot(view);
            break;
          }
          case LAYOUT_ITEMADDBIKE: {
            if (!"layout/item_add_bike_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_add_bike is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = new SignalItemBinding(view);
            break;
          }
          case LAYOUT_ITEMAUTORECORD:
            if (!"layout/item_auto_record_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_auto_record is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            // item_auto_record and item_battery_reminder are consecutive bindingOf cases. Each
            // resolves its own class by name at bind time, so an absent class breaks only its own
            // layout.
            result = bindingOf("app.binding.RideRecordItemBinding", view);
            break;
          case LAYOUT_ITEMBATTERYREMINDER:
            if (!"layout/item_battery_reminder_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_battery_reminder is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = bindingOf("app.binding.ReminderSeekBarBinding", view);
            break;
          case LAYOUT_ITEMBIKEDEVICE: {
            if (!"layout/item_bike_device_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_bike_device is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = DeviceInfoBinding.fromRoot(view);
            break;
          }
          case LAYOUT_ITEMBIKEINFOCONTENT: {
            if (!"layout/item_bike_info_content_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_bike_info_content is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = TitleContentBindingImpl.fromRoot(view);
            break;
          }
          case LAYOUT_ITEMBIKEINFOTITLE: {
            if (!"layout/item_bike_info_title_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_bike_info_title is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = TitleBindingImpl.fromRoot(view);
            break;
          }
          case LAYOUT_ITEMBINDLISTVIEW: {
            if (!"layout/item_bind_list_view_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_bind_list_view is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = SettingsItemBinding.fromRoot(view);
            break;
          }
          case LAYOUT_ITEMCURRENTHEADER: {
            if (!"layout/item_current_header_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_current_header is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = PlaceholderBinding2.fromRoot(view);
            break;
          }
          case LAYOUT_ITEMDASHBOARDSETTINGLIST:
            if (!"layout/item_dashboard_setting_list_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_dashboard_setting_list is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = bindingOf("app.binding.DashboardButtonBinding", view);
            break;
          case LAYOUT_ITEMDIAGNOSING: {
            if (!"layout/item_diagnosing_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_diagnosing is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = ListItemIconTitleBinding.fromRoot(view);
            break;
          }
          case LAYOUT_ITEMDIAGNOSISERROR: {
            if (!"layout/item_diagnosis_error_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_diagnosis_error is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = DiagnosisResultBinding.fromRoot(view);
            break;
          }
          case LAYOUT_ITEMDIAGNOSISSUCCESS: {
            if (!"layout/item_diagnosis_success_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_diagnosis_success is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = DiagnosisItemBindingImpl.fromRoot(view);
            break;
          }
          case LAYOUT_ITEMDISPLAYSETTING:
            if (!"layout/item_display_setting_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_display_setting is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = bindingOf("app.binding.UnitTextBinding", view);
            break;
          case LAYOUT_ITEMERRORCONTENT: {
            if (!"layout/item_error_content_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_error_content is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = ErrorMessageBinding.fromRoot(view);
            break;
          }
          case LAYOUT_ITEMMYBIKEHEADER: {
            if (!"layout/item_my_bike_header_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_my_bike_header is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = bindingOf("app.binding.BikeInfoBinding", view);
            break;
          }
          case LAYOUT_ITEMMYBIKENEXTPAGE:
            if (!"layout/item_my_bike_next_page_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_my_bike_next_page is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = bindingOf("app.binding.MyBikeMenuItemBinding", view);
            break;
          case LAYOUT_ITEMMYBIKESWITCH:
            if (!"layout/item_my_bike_switch_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_my_bike_switch is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            // SwitchConfigBinding is built with a constructor, while the neighbouring
            // item_my_bike_next_page and item_other_bike_header go through bindingOf.
            result = new SwitchConfigBinding(view);
            break;
          case LAYOUT_ITEMNEXTPAGE: {
            if (!"layout/item_next_page_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_next_page is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = NextItemBindingImpl.fromRoot(view);
            break;
          }
          case LAYOUT_ITEMNORMALRIDEDASHBOARDVIEW: {
            if (!"layout/item_normal_ride_dashboard_view_0".equals(tag)) {
              String message = HashUtils.concat(tag,
                  "The tag for item_normal_ride_dashboard_view is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = ItemInfoBindingImpl.fromRoot(view);
            break;
          }
          case LAYOUT_ITEMNOTIFICATIONVIEW: {
            if (!"layout/item_notification_view_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_notification_view is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = NotificationItemBindingImpl.fromRoot(view);
            break;
          }
          case LAYOUT_ITEMOTHERBIKEHEADER:
            if (!"layout/item_other_bike_header_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_other_bike_header is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = bindingOf("app.binding.ClickableTextBinding", view);
            break;
          case LAYOUT_ITEMRECORD: {
            if (!"layout/item_record_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_record is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = RideItemBinding.fromRoot(view);
            break;
          }

          // Every constant from 51 to 100 has a case above, so with the current table this default
          // is not taken. If it were, result would stay null.
          default:
            break;
        }
        // result is null here only if no case matched. A matching case either assigns it or throws
        // on a wrong tag.
        return result;
      }
      // Block 2 covers 101 to 150, and only 101 to 107 are in use.
      if (block == 2) {
        switch (bindingId) {
          case LAYOUT_ITEMRIDEDASHBOARDVIEW: {
            if (!"layout/item_ride_dashboard_view_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_ride_dashboard_view is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            // The second switch follows the same pattern as the first: check the tag, assign
            // result, break, and then a single return after the switch.
            result = MetricItemBinding.fromRoot(view);
            break;
          }
          case LAYOUT_ITEMSELECTBIKE:
            if (!"layout/item_select_bike_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_select_bike is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = bindingOf("app.binding.BikeItemBinding", view);
            break;
          case LAYOUT_ITEMSETTINGNEXTPAGE:
            if (!"layout/item_setting_next_page_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_setting_next_page is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = bindingOf("app.binding.ActionItemBinding", view);
            break;
          case LAYOUT_ITEMSETTINGSWITCH:
            if (!"layout/item_setting_switch_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_setting_switch is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = bindingOf("app.binding.ToggleSwitchBinding", view);
            break;
          case LAYOUT_ITEMUSERPROFILE: {
            if (!"layout/item_user_profile_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for item_user_profile is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = ArrowItemBindingImpl.fromRoot(view);
            break;
          }
          case LAYOUT_PICKERVIEW: {
            if (!"layout/picker_view_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for picker_view is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = PickerBinding2.fromRoot(view);
            break;
          }
          case LAYOUT_TABITEMVIEW: {
            if (!"layout/tab_item_view_0".equals(tag)) {
              String message = HashUtils.concat(tag, "The tag for tab_item_view is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            result = TabItemBinding.fromRoot(view);
            break;
          }

          // Reached for 108 to 150, none of which is in layoutIds today, so it is not taken. A new
          // constant in that range needs its own case here, or its layout binds to null.
          default:
            break;
        }
        return result;
      }
    }
    // Reached when layoutIds has no entry for the resource id, or for a block above 2, which would
    // need a bindingId of 151 or more.
    return null;
  }

  /**
   * This is the multi-root entry point. The same tag and id rules apply as in the single-view getDataBinder, but only app_bar
   * is accepted here. Every other known layout returns null, as does an unknown one.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array has no first view to read the tag from, so the method returns null before any
    // lookup rather than indexing views[0].
    if (views.length == 0) {
      return null;
    }
    // This is the same translation as in the single-view method: an unknown resource id gives 0
    // and falls through to null.
    int bindingId = layoutIds.get(layoutId);
    if (bindingId > 0) {
      // Only the first view's tag is read and checked; the tags of the remaining views are not
      // looked at.
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // app_bar (41) is the only layout with a multi-root branch. It is also handled in
      // createLowRangeBinding, where the single view is wrapped in a one-element array. Both paths
      // therefore end in the same MergedAppBarBinding constructor.
      if (bindingId == LAYOUT_APPBAR) {
        // This is the same tag string as in createLowRangeBinding, so a view tagged for the
        // single-view path also passes here.
        if (!"layout/app_bar_0".equals(tag)) {
          throw new IllegalArgumentException(HashUtils.concat(tag, "The tag for app_bar is invalid. Received: "));
        }
        // The whole array, including views[0], is handed to the binding as given, unlike the
        // single-view path, which wraps one view.
        return new MergedAppBarBinding(views);
      }
    }
    // Once the tag is non-null, any known layout other than app_bar, and any unknown one, ends
    // here without an exception, even if its tag would not match.
    return null;
  }
  /**
   * Turns a layout tag back into its R.layout id, returning 0 for anything it cannot resolve or
   * that this mapper does not handle. Example: in "layout/activity_add_bike_complete_0" the slash
   * is at index 6 and the last underscore sits before the final 0, so the name is
   * activity_add_bike_complete. That field of R.layout is read, and its value is returned because
   * layoutIds holds it. "layout-h800dp/home_profile_view_0" yields home_profile_view and so the
   * same id as the default tag.
   */
  @Override
  public final int getLayoutId(String tag) {
    // Tags look like "layout/<name>_0"; the prefix folder and the suffix are dropped.
    if (tag == null) {
      // A null tag gives 0, the same answer as any tag that does not resolve.
      return 0;
    }
    int slash = tag.indexOf('/');
    // lastIndexOf is used, not indexOf, because layout names contain underscores themselves; only
    // the final underscore separates the name from the suffix.
    int end = tag.lastIndexOf('_');
    // Rejects a tag with no slash, or with no underscore after the slash, before any reflection is
    // tried.
    if (slash < 0 || end <= slash) {
      return 0;
    }
    int id = 0;
    try {
      // The name is looked up as a public field of R.layout, and getInt(null) reads its value,
      // since a static field needs no instance.
      id = R.layout.class.getField(tag.substring(slash + 1, end)).getInt(null);
    } catch (ReflectiveOperationException e) {
      // A name with no such field, or a field that cannot be read, ends as 0 instead of an
      // exception.
      return 0;
    }
    // Only ids present in layoutIds are returned, so a real layout that this mapper does not bind
    // still yields 0. The values in layoutIds are 1 or more, so a result above 0 means the id is
    // present.
    return layoutIds.get(id) > 0 ? id : 0;
  }

  /**
   * Finds the BR constant name for a binding variable id by scanning every public field of BR and
   * comparing its int value. The first field that matches wins. getFields gives no particular
   * order, so if two fields held the same value, either name could come back. No match gives null.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    for (Field field : BR.class.getFields()) {
      try {
        if (field.getInt(null) == localId) {
          return field.getName();
        }
      } catch (IllegalAccessException e) {
        // An unreadable field stops the whole scan and returns null, even if a later field would
        // have matched.
        return null;
      }
    }
    // Reached when no public field of BR holds this id.
    return null;
  }

  /**
   * Builds the binding of a layout whose class is not in the build yet (it needs classes of
   * another area), through its (View) constructor.
   */
  private static ViewDataBinding bindingOf(String className, View view) {
    try {
      // The class lookup, the constructor search and the instantiation run on every call with no
      // caching, so each bind of these layouts repeats the reflection.
      return (ViewDataBinding) Class.forName(className).getConstructor(View.class).newInstance(view);
    } catch (ReflectiveOperationException e) {
      // Every reflective failure, including an exception thrown inside the binding's constructor
      // and wrapped by newInstance, becomes IllegalStateException with the original as its cause.
      // The message names the class that was asked for.
      throw new IllegalStateException(className + " is not in the build yet", e);
    }
  }
}
