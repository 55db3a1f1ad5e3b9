/*
 * Posts a high-priority notification on a channel named after its id, creating that channel only
 * when the manager has none with that id, and builds it with the launcher icon, expanded text,
 * default sound, light and vibration, and auto-cancel.
 */
package app.misc

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import com.litzmo.smartz.R

object NotificationHelper{

    fun showNotification(context: Context, title: String, content: String,channelId:String, id:Int) {
        // Android 8.0 以上需要建立通知渠道
        val channel = NotificationChannel(channelId, channelId,
            NotificationManager.IMPORTANCE_HIGH)
        val manager = context.getSystemService(NotificationManager::class.java)!!
        val channels = manager.getNotificationChannels()
        // Check if a notification channel with the same id exists
        val existingChannel = channels.find { it.id == channelId }
        // An existing channel is left as it is, so its importance and user settings are kept.
        if (existingChannel == null) {
            // Create the notification channel.
            manager.createNotificationChannel(channel)
        }
        val builder = NotificationCompat.Builder(context, channelId)

        // 设置通知小图标
        builder.setSmallIcon(R.mipmap.ic_launcher_foreground)

        // 设置通知大图标
        val largeIconBitmap = BitmapFactory.decodeResource(context.resources,
            R.mipmap.ic_launcher_foreground)
        builder.setLargeIcon(largeIconBitmap)

        // 设置通知标题
        builder.setContentTitle(title)

        // 设置通知内容
        builder.setContentText(content)

        // 使用通知大视图
        var bigTextStyle = NotificationCompat.BigTextStyle()
        // The expanded view shows the content as its title, not the title argument.
        bigTextStyle.setBigContentTitle(content)
        builder.setStyle(bigTextStyle)

        // 向通知添加声音、闪灯和振动效果
        builder.setDefaults(NotificationCompat.DEFAULT_ALL)


        builder.setAutoCancel(true) // 点击通知后通知自动消失

        //设置优先级
        builder.priority = NotificationCompat.PRIORITY_MAX

        // 显示通知
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posting again with the same id replaces the earlier notification instead of adding one.
        notificationManager.notify(id, builder.build())

    }
}
