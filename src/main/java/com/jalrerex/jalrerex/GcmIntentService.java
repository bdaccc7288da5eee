/*
 * Turns incoming push messages into system notifications and sends each new push token to a
 * backend. onMessageReceived copies the message's data map into a Bundle and passes it to
 * showNotification. That method picks a tap-target activity and a channel from the "TheHubAction"
 * value. It then downloads the sender avatar and any preview image over HTTP, stamps a category
 * badge on the avatar, and posts the notification. onNewToken hands the token to registerDevice.
 * The instance fields channelId, notificationManager and preferences are rewritten on each call,
 * so a channelId that a branch does not set carries over from the previous message on the same
 * instance.
 */
package com.jalrerex.jalrerex;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

public class GcmIntentService extends FirebaseMessagingService {

    public static final String TAG = "GCM Demo";

    public NotificationManager notificationManager;
    /**
     * Starting channel for showNotification. The action branches and the later media-URL checks
     * overwrite it, and the last check that matches wins.
     */
    public String channelId = "jalrerex_status";
    public SharedPreferences preferences;

    public static String userAvatar;
    public static String userHeader;
    public static String userName;
    public static String userDetails;
    public static String userHandle;
    public static String userToken;
    /**
     * Returns the backing bitmap when the drawable already wraps one. Any other drawable is drawn
     * onto a new ARGB_8888 bitmap at its intrinsic width and height.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable paints only inside its bounds, so without this call nothing would reach the
        // canvas.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }
    /**
     * Produces a square, circle-masked copy whose side is the shorter edge of the input. It
     * recycles the input bitmap, so callers must pass a bitmap they no longer need.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        final Bitmap output;
        final Rect rect;
        final Rect destRect;
        final float roundPx;

        // crop the centred square of the source and mask it with a circle
        if (bitmap.getWidth() > bitmap.getHeight()) {
            // Landscape case, e.g. 300x200: output is 200x200, roundPx is 100, left is 50, and the
            // source rect is (50,0)-(250,200).
            output = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // This is integer division before widening to float, so a 201-pixel side gives a
            // radius of 100.
            roundPx = bitmap.getHeight() / 2;
            int left = (bitmap.getWidth() - bitmap.getHeight()) / 2;
            final int right = left + bitmap.getHeight();
            rect = new Rect(left, 0, right, bitmap.getHeight());
            destRect = new Rect(0, 0, bitmap.getHeight(), bitmap.getHeight());
        } else {
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);
            roundPx = bitmap.getWidth() / 2;
            // Portrait case, e.g. 200x300: top is 50, so the source rect is (0,50)-(200,250),
            // copied into a 200x200 output.
            int top = (bitmap.getHeight() - bitmap.getWidth()) / 2;
            rect = new Rect(0, top, bitmap.getWidth(), top + bitmap.getWidth());
            destRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getWidth());
        }

        final Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // The circle is drawn first as the mask. Only its alpha matters, so any opaque colour
        // would do.
        canvas.drawCircle(roundPx, roundPx, roundPx, paint);
        // SRC_IN keeps source pixels only where the destination already has alpha. The bitmap
        // therefore shows inside the circle, and the corners stay transparent from drawARGB.
        // Setting this mode before drawing the circle would break the mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, destRect, paint);
        bitmap.recycle();
        return output;
    }
    /**
     * Blocking HTTP fetch on the calling thread, followed by decode and circle crop. Returns null
     * on any IOException or when the content does not decode as an image.
     */
    public Bitmap getBitmapFromURL(final String imageInserted) {
        try {
            URL url = new URL(imageInserted);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            // decodeStream gives null for undecodable data. The check must come before
            // getCircleBitmap, which reads the bitmap's size.
            if (myBitmap == null) {
                return null;
            }
            Bitmap roundedBitmap = getCircleBitmap(myBitmap);
            return roundedBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }


    }


    /**
     * Builds a deterministic id from hardware build fields. A string of "35" plus thirteen single
     * digits, each a Build field's length mod 10 (a 12-character BRAND contributes 2), is hashed
     * into the UUID's high half. The serial's hash forms the low half.
     */
    public String getDeviceId(Context context) {

        String m_szDevIDShort = "35" + Build.BOARD.length()%10+ Build.BRAND.length()%10 + Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 + Build.DISPLAY.length()%10 + Build.HOST.length()%10 + Build.ID.length()%10 + Build.MANUFACTURER.length()%10 + Build.MODEL.length()%10 + Build.PRODUCT.length()%10 + Build.TAGS.length()%10 + Build.TYPE.length()%10 + Build.USER.length()%10; //13 digits
        String m_szAndroidID = "";
        String serial = "unknown";
        try {
            // From Android O, Build.getSerial needs the READ_PHONE_STATE permission. Without that
            // permission, or on older releases, the deprecated Build.SERIAL field is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    serial = Build.getSerial();
                } else {
                    serial = Build.SERIAL;
                }
            } else {
                serial = Build.SERIAL;
            }
            m_szAndroidID = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();

        } catch (Exception e) {
            // The fixed low half still leaves the id tied to the build-field digits in the high
            // half.
            m_szAndroidID = new UUID(m_szDevIDShort.hashCode(), -905839116).toString(); // if one or more section fields are null
        }
        return m_szAndroidID;

    }
    /**
     * Same blocking download as getBitmapFromURL but without cropping. It returns the decoded
     * bitmap as is, or null on IOException.
     */
    public Bitmap getSquareBitmapFromURL(final String imageInserted) {
        try {
            URL url = new URL(imageInserted);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);

            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }


    }
    /**
     * Copies src into a new bitmap of the same size and config, then draws the watermark flush
     * with its bottom-right corner. A 70x70 badge on a 128x128 avatar lands at (58,58).
     */
    public final Bitmap overlayBitmap(Bitmap src, Bitmap watermark) {

        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawBitmap(watermark, src.getWidth() - watermark.getWidth(), src.getHeight() - watermark.getHeight(), null);

        return result;
    }

    /**
     * Reads the message fields, chooses the tap target and channel, and builds the
     * avatar-plus-badge large icon. It then picks the small icon and expanded style, adds
     * share/like/save buttons when an item id exists, and posts the notification.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("LongLogTag")
    public final void showNotification(Bundle extras) {
        // Id used when no positive item id arrives. Every such message replaces the previous
        // notification that has this id.
        int NOTIFY_ID = 8004131;

        notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        PendingIntent resultPendingIntent;
        String title = extras.getString("TheHubTitle");
        String message = extras.getString("TheHubMessage");
        String ticker = extras.getString("TheHubTicker");
        String expandedText = extras.getString("TheHubText");
        if(extras.containsKey("TheHubText")){
            // The decoded text is what later feeds BigTextStyle.
            expandedText = expandedText.replace("&amp;", "&");
            Spanned expended = Html.fromHtml(expandedText);
        }

        String expandedSubText = extras.getString("TheHubSubText");
        String articleUrl = extras.getString("TheHubArticle");
        String podcastUrl = extras.getString("TheHubPodcast");
        String youtubeUrl = extras.getString("TheHubYoutube");
        String youtubeThumbnail = extras.getString("TheHubYoutubeImg");
        String liveStreamUrl = extras.getString("TheHubLivestream");
        String liveStreamStart = extras.getString("TheHubLivestreamSoon");
        String liveStreamImage = extras.getString("TheHubLivestreamImg");

        String liveEventUrl = extras.getString("TheHubEvent");
        String liveEventImage = extras.getString("TheHubEventImg");
        String liveEventMap = extras.getString("TheHubEventMap");

        String avatarImage = extras.getString("TheHubAvatar");
        String userHandle = extras.getString("TheHubHandle");
        // Defaults to "" so that every action.equals check below works when the key is absent.
        String action = extras.getString("TheHubAction", "");
        String itemID = extras.getString("TheHubActionId");
        // A positive id such as "42" becomes the notification id. Each item then gets its own
        // entry, and a repeat message for the same item replaces it. Zero or negative values keep
        // the default id.
        if(itemID != null) {
            if(Integer.valueOf(itemID) > 0){
                NOTIFY_ID = Integer.valueOf(itemID);
            }

        }
        Intent resultIntent;
        // Unmatched actions, including "like", "share" and "follow", fall through to
        // ActivityNotifications. "status" and "groupstatus" both open ActivityStatusItem with the
        // item id.
        if(action.equals("message")){
            resultIntent = new Intent(this, ActivityMessages.class);
            resultPendingIntent =
                    PendingIntent.getActivity(
                            this,
                            0,
                            resultIntent,
                            PendingIntent.FLAG_IMMUTABLE
                    );
            channelId = "jalrerex_messages";
        } else if(action.equals("status")){
            resultIntent = new Intent(this, ActivityStatusItem.class);
            resultIntent.putExtra(Intent.EXTRA_TEXT,itemID);
            // All branches use request code 0 and immutable flags, and extras do not count in
            // PendingIntent matching. A unique action string makes the system create a new
            // PendingIntent instead of returning an older one carrying a stale item id.
            resultIntent.setAction(Long.toString(System.currentTimeMillis()));
            resultPendingIntent =
                    PendingIntent.getActivity(
                            this,
                            0,
                            resultIntent,
                            PendingIntent.FLAG_IMMUTABLE
                    );
            channelId = "jalrerex_status";
        }else if(action.equals("shoutcast")){
            resultIntent = new Intent(this, ActivityGroupProfile.class);
            resultIntent.putExtra(Intent.EXTRA_TEXT,itemID);
            resultIntent.setAction(Long.toString(System.currentTimeMillis()));
            resultPendingIntent =
                    PendingIntent.getActivity(
                            this,
                            0,
                            resultIntent,
                            PendingIntent.FLAG_IMMUTABLE
                    );
            channelId = "jalrerex_media";
        }else if(action.equals("groupstatus")){
            resultIntent = new Intent(this, ActivityStatusItem.class);
            resultIntent.putExtra(Intent.EXTRA_TEXT,itemID);
            resultIntent.setAction(Long.toString(System.currentTimeMillis()));
            resultPendingIntent =
                    PendingIntent.getActivity(
                            this,
                            0,
                            resultIntent,
                            PendingIntent.FLAG_IMMUTABLE
                    );
            channelId = "jalrerex_status";
        } else if(action.equals("savedarea")){
            // The area branches leave channelId at whatever value the field already holds.
            resultIntent = new Intent(this, ActivityMediaDownloads.class);
            resultPendingIntent =
                    PendingIntent.getActivity(
                            this,
                            0,
                            resultIntent,
                            PendingIntent.FLAG_IMMUTABLE
                    );
        } else if(action.equals("eventsarea")){
            resultIntent = new Intent(this, ActivityEvents.class);
            resultPendingIntent =
                    PendingIntent.getActivity(
                            this,
                            0,
                            resultIntent,
                            PendingIntent.FLAG_IMMUTABLE
                    );
        } else if(action.equals("fundraiserarea")){
            resultIntent = new Intent(this, ActivityFundraisers.class);
            resultPendingIntent =
                    PendingIntent.getActivity(
                            this,
                            0,
                            resultIntent,
                            PendingIntent.FLAG_IMMUTABLE
                    );
        } else if(action.equals("groupsarea")){
            resultIntent = new Intent(this, ActivityGroups.class);
            resultPendingIntent =
                    PendingIntent.getActivity(
                            this,
                            0,
                            resultIntent,
                            PendingIntent.FLAG_IMMUTABLE
                    );
        } else if(action.equals("mainarea")){
            resultIntent = new Intent(this, ActivityMain.class);
            resultPendingIntent =
                    PendingIntent.getActivity(
                            this,
                            0,
                            resultIntent,
                            PendingIntent.FLAG_IMMUTABLE
                    );
        } else {
            resultIntent = new Intent(this, ActivityNotifications.class);
            resultPendingIntent =
                    PendingIntent.getActivity(
                            this,
                            0,
                            resultIntent,
                            PendingIntent.FLAG_IMMUTABLE
                    );
        }
        // Group-status messages use the group-avatar path, and all others use the user-avatar
        // path.
        Bitmap pp = null;
        if(action.equals("groupstatus")){
            String imageURL = "https://social.example/uploads/group_avatar/"+avatarImage;

            pp = getBitmapFromURL(imageURL);
        }else {
            String imageURL = "https://social.example/uploads/avatar/"+avatarImage;

            pp = getBitmapFromURL(imageURL);
        }
        // Shoutcast messages end up with the group avatar, replacing the one fetched just above.
        if(action.equals("shoutcast")){
            String imageURL = "https://social.example/uploads/group_avatar/"+avatarImage;

            pp = getBitmapFromURL(imageURL);
        }

        Bitmap resizedPP = null;
        // The large icon is always 128x128. If the download or decode failed, the bundled default
        // avatar is scaled instead.
        if(pp != null){
            resizedPP = Bitmap.createScaledBitmap(pp, 128, 128, false);
        } else {
            Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.notify_default_avatar);

            resizedPP = Bitmap.createScaledBitmap(b, 128, 128, false);
        }

        // The checks run in a fixed order, so the last non-empty URL decides both channel and
        // badge. For example, an article plus a podcast gives the media channel and the podcast
        // badge.
        Drawable fab = null;
        Bitmap fabIcon = null;
        if (!TextUtils.isEmpty(articleUrl)) {
            channelId = "jalrerex_article";
            fab = ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle_article_fab);
        }
        if (!TextUtils.isEmpty(podcastUrl)) {
            channelId = "jalrerex_media";
            fab = ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle_podcast_fab);
        }
        if (!TextUtils.isEmpty(youtubeUrl)) {
            channelId = "jalrerex_media";
            fab = ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle_media_fab);
        }
        if (!TextUtils.isEmpty(liveStreamUrl)) {
            channelId = "jalrerex_media";
            fab = ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle_livestream_fab);
        }
        if (!TextUtils.isEmpty(liveEventUrl)) {
            channelId = "jalrerex_events";
            fab = ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle_event_fab);
        }

        if (fab != null) {
            fabIcon = drawableToBitmap(fab);
            // 70 pixels fits the badge inside the bottom-right corner of the 128-pixel avatar.
            fabIcon = Bitmap.createScaledBitmap(fabIcon, 70, 70, false);
        }
        Bitmap finalIcon = resizedPP;
        if (fab != null) {
            finalIcon = overlayBitmap(resizedPP,fabIcon);
        }

        // Small icons are looked up by resource name, and getIdentifier yields 0 when no drawable
        // has that name. Action-specific icons replace the default, but a podcast URL forces the
        // default back.
        int resId = this.getResources().getIdentifier("ic_notify_alt", "drawable", this.getPackageName());
        if(action.equals("like")){
            resId =  this.getResources().getIdentifier("ic_notify_like_alt", "drawable", this.getPackageName());
        }
        if(action.equals("share")){
            resId =  this.getResources().getIdentifier("ic_notify_share_alt", "drawable", this.getPackageName());
        }
        if(action.equals("donate")){
            resId =  this.getResources().getIdentifier("ic_notify_donate_alt", "drawable", this.getPackageName());
        }
        if(action.equals("mention")){
            resId =  this.getResources().getIdentifier("ic_notify_mention_alt", "drawable", this.getPackageName());
        }
        if(action.equals("groupmention")){
            resId =  this.getResources().getIdentifier("ic_notify_groupmention_alt", "drawable", this.getPackageName());
        }
        if(action.equals("shoutcast")){
            resId =  this.getResources().getIdentifier("ic_notify_shoutcast_alt", "drawable", this.getPackageName());
        }
        if(action.equals("follow")){
            resId =  this.getResources().getIdentifier("ic_notify_follow_alt", "drawable", this.getPackageName());
        }
        if (!TextUtils.isEmpty(podcastUrl)) {
            resId =  this.getResources().getIdentifier("ic_notify_alt", "drawable", this.getPackageName());
        }


        // channelId is fully resolved at this point. setPriority affects only releases before
        // Android O; from O onward the channel's importance applies.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(resId) // notification icon
                        .setColor(getResources().getColor(R.color.notificationIcon))
                        .setLargeIcon(finalIcon) // notification icon
                        .setContentTitle(title) // title for notification
                        .setContentText(message)// message for notification
                        .setTicker(ticker)
                        .setNumber(0)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setSubText(expandedSubText)
                        .setChannelId(channelId)
                        .setWhen(System.currentTimeMillis());
        // Each later setStyle call replaces this one. The image order is YouTube, then livestream,
        // then event, so an event picture wins when several are present.
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(expandedText));
        // notification image
        if(!TextUtils.isEmpty(podcastUrl)){

        }
        if(!TextUtils.isEmpty(youtubeUrl)){
            Bitmap ytPlayer = getSquareBitmapFromURL(youtubeThumbnail);
            mBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(ytPlayer)
                    .setSummaryText(expandedSubText));
        }
        if(!TextUtils.isEmpty(liveStreamUrl)){
            if(!TextUtils.isEmpty(liveStreamStart)){
                if(liveStreamStart.equals("1")){

                }
            }
            Bitmap ytPlayer = getSquareBitmapFromURL(liveStreamImage);
            mBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(ytPlayer)
                    .setSummaryText(expandedSubText));
        }
        if(!TextUtils.isEmpty(liveEventUrl)){

            Bitmap eventImage = getSquareBitmapFromURL(liveEventImage);
            mBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(eventImage)
                    .setSummaryText(expandedSubText));
        }
        if(!TextUtils.isEmpty(articleUrl)){

        }
        // Each button broadcasts the item id to its receiver. Request codes come from the clock,
        // so the three may share a code, but their different receiver classes keep the
        // PendingIntents distinct. FLAG_ONE_SHOT lets each button fire only once.
        if(itemID != null && !itemID.isEmpty()){
            Intent intent = new Intent(this, ShareReceiver.class);
            intent.putExtra(Intent.EXTRA_TEXT,itemID);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this,(int)System.currentTimeMillis(),intent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            mBuilder.addAction(R.drawable.ic_action_share, "Share", pendingIntent);

            Intent like = new Intent(this, LikeReceiver.class);
            like.putExtra(Intent.EXTRA_TEXT,itemID);
            PendingIntent likePendingIntent = PendingIntent.getBroadcast(this,(int)System.currentTimeMillis(),like,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            mBuilder.addAction(R.drawable.ic_action_like, "Like", likePendingIntent);

            Intent save = new Intent(this, MyReceiver.class);
            save.putExtra(Intent.EXTRA_TEXT,itemID);
            PendingIntent savePendingIntent = PendingIntent.getBroadcast(this,(int)System.currentTimeMillis(),save,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            mBuilder.addAction(R.drawable.ic_action_save, "Save", savePendingIntent);
        }

        mBuilder.setContentIntent(resultPendingIntent);

        // DEFAULT_ALL requests default sound, vibration and lights. Auto-cancel removes the
        // notification when it is tapped.
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        mBuilder.setAutoCancel(true);
        preferences = getSharedPreferences("The Hub", MODE_PRIVATE);
        // build notification

        notificationManager.notify(NOTIFY_ID, mBuilder.build());


    }
    /**
     * Sends a new push token to the backend. It returns without sending while no "userDetails"
     * string is stored in the "The Hub" preferences.
     */
    public final void registerDevice(final String result) {
        preferences = getSharedPreferences("The Hub", MODE_PRIVATE);
        String currentUserDeatils = preferences.getString("userDetails","");
        if(currentUserDeatils.isEmpty()){
            return;
        }


        String device_id = getDeviceId(getApplicationContext());

        // The token, the stored userToken (empty if absent) and the device id are appended
        // directly as query parameters.
        String url_for_creation = "https://social.example/api/v2/gcm/register.php?regId="+result + "&userIdentifier=" + preferences.getString("userToken","") + "&appSecret=APP_SECRET_PLACEHOLDER&deviceId=" + device_id;


        // The POST is asynchronous. A response is only logged, and errors are dropped.
        AndroidNetworking.post(url_for_creation)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("SocialApp","Finished sending to backend");

                    }

                    @Override
                    public void onError(ANError error) {


                    }
                });

    }
    @Override
    public void onMessageReceived(RemoteMessage message) {
        String from = message.getFrom();
        Bundle data = new Bundle();

        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            data.putString(entry.getKey(), entry.getValue());
        }

        showNotification(data);
    }

    @Override
    public void onNewToken(String s) {

        registerDevice(s);
    }
}
