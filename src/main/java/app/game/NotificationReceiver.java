/*
 * On each broadcast, posts a notification with fixed title and text that plays the default
 * notification sound, opens the main activity when tapped and then clears itself.
 */
package app.game;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import com.quaratix.slicedown_36806890_paid.MainActivity;
import com.quaratix.slicedown_36806890_paid.R;

public class NotificationReceiver extends BroadcastReceiver {
    NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Setup the notification to post
        System.out.println("NotificationBarAlarm.onReceive()");
        notificationManager = ((NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE));


        Intent ipl = new Intent(context, MainActivity.class);

        // Request code 0 and no flags; the intent only names the activity to open.
        PendingIntent alarmIntent = PendingIntent.getActivity(context, 0, ipl, 0);
        
        
        Notification.Builder builder = new Notification.Builder(context);
        builder.setAutoCancel(true);
        builder.setContentTitle("\u5207\u5272\u4e4b\u738b");
        builder.setSmallIcon(R.drawable.noti_icon);
        builder.setContentText("\u6211\u4eec\u5f88\u957f\u65f6\u95f4\u6ca1\u89c1\u9762\u4e86\u3002\u5207\u4e0b\u7269\u4f53\u89e3\u51b3\u4e00\u4e9b\u6709\u8da3\u7684\u8c1c\u9898\u3002");

        Notification notification = builder.build();
        // These fields are set on the built notification, after the builder's settings.
        notification.icon = R.drawable.icon;
        notification.contentIntent = alarmIntent;

        // Use the Notification Manager to show the notification
        // When the user selects it, it launches MainActivity
        notification.sound =  RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The fixed id 1 means a new post replaces the earlier notification instead of adding a
        // second.
        notificationManager.notify(1, notification);
    }
}
