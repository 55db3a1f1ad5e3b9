/*
 * Runs a sticky foreground service whose first start command posts an ongoing notification titled
 * with the app label under id 1001. Before that, it creates a silent, low-importance channel once,
 * remembered by a flag in the "KPA_CORE" preferences. It then builds intents aimed at device
 * settings screens for automatic start and background management, adding an entry with code 3 to
 * one of two lists for each. Later start commands return START_STICKY at once because of the
 * started flag. A nested service posts to the same channel and id, then stops itself.
 */
package com.tech.kpa.lib;

import autostart.AutoStartEntry;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

public class KPAService extends Service {

    /**
     * Set only at the end of the first onStartCommand; it lives on this instance, so a recreated
     * service starts again at false.
     */
    public boolean started;

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through start
        // commands.
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Repeat start commands skip the channel, notification and list work entirely.
        if (started) {
            return START_STICKY;
        }
        SharedPreferences preferences = getSharedPreferences("KPA_CORE", MODE_PRIVATE);
        // The flag persists across restarts, so the channel is created only on the first run ever;
        // afterwards the channel already registered with the system is reused.
        if (!preferences.getBoolean("channel_create", false)) {
            // The channel id is the package name plus ".KPA", the same id the builder below and
            // the nested service use.
            NotificationChannel notificationChannel = new NotificationChannel(getPackageName() + ".KPA", "后台运行", NotificationManager.IMPORTANCE_LOW);
            // Sound, lights and vibration are turned off so the ongoing notification stays silent.
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            preferences.edit().putBoolean("channel_create", true).apply();
        }
        ApplicationInfo applicationInfo = getApplicationInfo();
        // Title is the app label and text is the label plus " is running"; labelRes must name a
        // string resource for getString to succeed.
        Notification notification = new NotificationCompat.Builder(this, getPackageName() + ".KPA")
                .setContentTitle(getString(applicationInfo.labelRes)).setContentText(getString(applicationInfo.labelRes) + " is running")
                .build();
        // Id 1001 binds the notification to this service while it is in the foreground; the nested
        // service uses the same id.
        startForeground(1001, notification);
        // The auto-start list gets twelve entries, or thirteen when the conditional check below
        // passes; the foreground list gets six.
        List<AutoStartEntry> autoStartList = new ArrayList<>();
        List<AutoStartEntry> fgStartList = new ArrayList<>();
        Intent intent1;
        //华为 自启动1
        intent1 = new Intent();
        intent1.setAction("huawei.intent.action.HSM_BOOTAPP_MANAGER");
        autoStartList.add(new AutoStartEntry(3));
        //小米 自启动1
        intent1 = new Intent();
        intent1.setAction("miui.intent.action.OP_AUTO_START");
        intent1.addCategory(Intent.CATEGORY_DEFAULT);
        autoStartList.add(new AutoStartEntry(3));
        //三星 自启动1
        if (getPackageManager().getLaunchIntentForPackage("com.samsung.android.sm") != null) {
            autoStartList.add(new AutoStartEntry(3));
        }
        //三星 自启动2
        intent1 = new Intent();
        intent1.setComponent(new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.battery.BatteryActivity"));
        autoStartList.add(new AutoStartEntry(3));
        //魅族 自启动1
        intent1 = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent1.addCategory(Intent.CATEGORY_DEFAULT);
        intent1.putExtra("packageName", getPackageName());
        autoStartList.add(new AutoStartEntry(3));
        //OPPO 自启动1
        intent1 = new Intent();
        intent1.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
        autoStartList.add(new AutoStartEntry(3));
        //OPPO 自启动2
        intent1 = new Intent();
        intent1.setComponent(new ComponentName("com.color.safecenter", "com.color.safecenter.permission.startup.StartupAppListActivity"));
        autoStartList.add(new AutoStartEntry(3));
        //VIVO 自启动1
        intent1 = new Intent();
        intent1.setComponent(new ComponentName("com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity"));
        autoStartList.add(new AutoStartEntry(3));
        //金立 自启动1
        intent1 = new Intent();
        intent1.setComponent(new ComponentName("com.gionee.softmanager", "com.gionee.softmanager.MainActivity"));
        autoStartList.add(new AutoStartEntry(3));
        //乐视 自启动1
        intent1 = new Intent();
        intent1.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
        autoStartList.add(new AutoStartEntry(3));
        //酷派 自启动1
        intent1 = new Intent();
        intent1.setComponent(new ComponentName("com.yulong.android.security", "com.yulong.android.seccenter.tabbarmain"));
        autoStartList.add(new AutoStartEntry(3));
        //联想 自启动1
        intent1 = new Intent();
        intent1.setComponent(new ComponentName("com.lenovo.security", "com.lenovo.security.purebackground.PureBackgroundActivity"));
        autoStartList.add(new AutoStartEntry(3));
        //中兴 自启动1
        intent1 = new Intent();
        intent1.setComponent(new ComponentName("com.zte.heartyservice", "com.zte.heartyservice.autorun.AppAutoRunManager"));
        autoStartList.add(new AutoStartEntry(3));
        //华为 受保护应用
        intent1 = new Intent();
        intent1.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
        fgStartList.add(new AutoStartEntry(3));
        //小米 隐藏应用设置
        intent1 = new Intent();
        intent1.setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
        intent1.putExtra("package_name", getPackageName());
        intent1.putExtra("package_label", getString(getApplicationInfo().labelRes));
        fgStartList.add(new AutoStartEntry(3));
        //魅族 后台管理
        intent1 = new Intent();
        intent1.setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.powerui.PowerAppPermissionActivity"));
        fgStartList.add(new AutoStartEntry(3));
        //乐视 后台管理
        intent1 = new Intent();
        intent1.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.BackgroundAppManageActivity"));
        fgStartList.add(new AutoStartEntry(3));
        //联想 后台管理
        intent1 = new Intent();
        // The $ in the class name addresses a nested activity class by its binary name.
        intent1.setComponent(new ComponentName("com.lenovo.powersetting", "com.lenovo.powersetting.ui.Settings$HighPowerApplicationsActivity"));
        fgStartList.add(new AutoStartEntry(3));
        //中兴 后台管理
        intent1 = new Intent();
        intent1.setComponent(new ComponentName("com.zte.heartyservice", "com.zte.heartyservice.setting.ClearAppSettingsActivity"));
        fgStartList.add(new AutoStartEntry(3));
        SharedPreferences config = getSharedPreferences("KPA_CORE", MODE_PRIVATE);
        config.getBoolean("deep_setting", false);
        // Set only after the notification and lists are done, so a command that throws earlier
        // leaves the flag false and the next command repeats the setup.
        started = true;
        // START_STICKY asks the system to recreate the service after it is killed, with a possibly
        // null intent.
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        // Passing true removes the notification as the service leaves the foreground.
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Separate service that goes foreground under id 1001 with a content-less notification on the
     * ".KPA" channel and then
     * stops itself in the same call.
     */
    public static class KPAInnerService extends Service {

        @Override
        public final IBinder onBind(Intent intent) {
            // Binding throws, so this service too can only be started.
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public final int onStartCommand(Intent intent, int flags, int startId) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Called on every start; if the channel already exists, the system keeps its
                // existing settings rather than these defaults.
                notificationManager.createNotificationChannel(new NotificationChannel(getPackageName() + ".KPA", "后台运行", NotificationManager.IMPORTANCE_LOW));
            }
            // The notification has no title or text and uses id 1001, the same id KPAService posts
            // under.
            startForeground(1001, new NotificationCompat.Builder(this, getPackageName() + ".KPA").build()); //发送通知
            // The service stops right after going foreground, within the same start command.
            stopSelf(); //结束服务自己
            return super.onStartCommand(intent, flags, startId);
        }
    }
}
