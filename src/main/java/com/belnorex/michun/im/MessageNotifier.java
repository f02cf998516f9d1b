/*
 * Shows one system notification for incoming IM messages while ForegroundTracker reports the app
 * as not in the foreground. notifyNewMessage filters each message and builds a notification that
 * opens MainActivity. The fixed id means a new notification replaces the previous one, and
 * cancelNotification removes it.
 */
package com.belnorex.michun.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.tencent.TIMConversationType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMMessage;
import com.belnorex.michun.MCApplication;
import com.belnorex.michun.R;
import com.belnorex.michun.activity.MainActivity;

public class MessageNotifier {
    /**
     * One id is shared by every notification, so only the latest message's notification is ever
     * shown.
     */
    private final int notifyId = 1000;
    private static int notificationCount = 0;
    private static MessageNotifier instance = new MessageNotifier();

    private MessageNotifier() {
    }

    public static MessageNotifier getInstance() {
        return instance;
    }

    public void notifyNewMessage(TIMMessage msg) {
        if(msg == null) return;
        // A notification appears only when all four conditions hold: the app is backgrounded, the
        // conversation is Group or C2C, the sender is not the current user, and the receive option
        // is not ReceiveNotNotify. Example: a C2C message from another user while backgrounded is
        // shown.
        if (!ForegroundTracker.getInstance().isForeground()
                && (msg.getConversation().getType() == TIMConversationType.Group
                ||  msg.getConversation().getType() == TIMConversationType.C2C)
                && !msg.isSelf()
                && msg.getRecvFlag()
                != TIMGroupReceiveMessageOpt.ReceiveNotNotify) {
            String str = MCApplication.getInstance().getResources().getString(R.string.app_name);
            NotificationManager notificationManager = (NotificationManager) MCApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder  builder = new NotificationCompat.Builder(MCApplication.getInstance());
            Intent intent = new Intent(MCApplication.getInstance(), MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity instance instead of
            // starting another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(MCApplication.getInstance(), 0, intent, 0);
            // Defaults of -1 equal DEFAULT_ALL, so the sound, vibration and light defaults all
            // apply.
            builder.setContentTitle(str).setContentText("你收到了一条新消息").setContentIntent(pendingIntent).setTicker(str + ":你收到了一条新消息").setWhen(System.currentTimeMillis()).setDefaults(-1).setSmallIcon(R.drawable.logo);
            Notification notification = builder.build();
            // Auto-cancel removes the notification once the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(notifyId, notification);
        }
    }

    public void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) MCApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notifyId);
    }
}
