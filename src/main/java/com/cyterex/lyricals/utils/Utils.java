/*
 * Static helpers shared by the activities. They cover debug-gated logging, dialogs, one app-wide
 * progress dialog, e-mail and network checks, sharing, toasts, and saving lyrics as .txt or PDF
 * into a folder named after the app on external storage. A PDF save also posts a notification that
 * opens DrawerActivity with the file path. mProgressDialog is shared by showSimpleProgressDialog
 * and removeSimpleProgressDialog: a show is ignored until remove clears the reference.
 * isDialogeShow lets showAlert keep only one alert open.
 */
package com.cyterex.lyricals.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.cyterex.lyricals.DrawerActivity;
import com.cyterex.lyricals.R;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

public static final int MY_PERMISSIONS_REQUEST = 123;
public static final int LOCATION_PERMISSIONS_REQUEST = 125;
public static final int CAMERA_PERMISSIONS_REQUEST = 124;
/**
 * dialogBox starts the settings screen with this request code, so the result returns to the
 * activity under it.
 */
public static final int REQUEST_PERMISSION_SETTING = 2065;
private static final String CHANNEL_NAME = "Lyricals";
private static final String CHANNEL_DESC = "LyricalsNotification";
/**
 * At most one progress dialog exists at a time, because a new one is created only while this is
 * null.
 */
private static ProgressDialog mProgressDialog;
private static boolean isDebug;

/**
 * Set when showAlert opens its dialog and cleared only by that dialog's OK button.
 */
private static boolean isDialogeShow;
private static Bitmap bitmap;

/**
 * This method is used for logging.
 */
public static void Log(String logName, String msg) {
	// Messages are written only while isDebug is true; otherwise the call does nothing.
	if (isDebug) {
		Log.i(logName, msg);
	}
}

/**
 * Shows a non-cancelable dialog with the given message that offers to open this app's settings;
 * cancelling finishes the activity.
 */
public static void dialogBox(final Activity activity, String msg) {

	AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.dialoge_new);
	builder.setMessage(msg);
	builder.setPositiveButton(activity.getString(R.string.enable),
			new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// The "package" URI makes the settings screen open on this app's own details page.
			intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
			activity.startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
		}
	});
	builder.setNegativeButton(activity.getString(android.R.string.cancel),
			new DialogInterface.OnClickListener() {
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			// Cancel closes the calling activity instead of just the dialog.
			activity.finish();
		}
	});
	AlertDialog alert = builder.create();
	// Without this, back or an outside tap would dismiss the dialog, leaving neither button's
	// action to run.
	alert.setCancelable(false);
	alert.show();
}


public static boolean eMailValidation(String emailstring) {
	// Null or empty input returns false without running the pattern.
	if (null == emailstring || emailstring.length() == 0) {
		return false;
	}
	Pattern emailPattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
	Matcher emailMatcher = emailPattern.matcher(emailstring);
	return emailMatcher.matches();

}

public static void generateNoteOnSD(Activity activity, String sFileName, String sBody) {
	try {
		// This folder is shared with savePdf and getDownloads.
		File root = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
		if (!root.exists()) {
			root.mkdirs();
		}
		// FileWriter opened without append, so an existing file with the same name is overwritten.
		File gpxfile = new File(root, sFileName + ".txt");
		try (FileWriter writer = new FileWriter(gpxfile)) {
			writer.append(sBody);
			writer.flush();
		}
		// Reached only after a successful write; on IOException the trace is printed and no
		// message is shown.
		showToast(activity.getString(R.string.saved), activity);
	} catch (IOException e) {
		e.printStackTrace();
	}
}

public static File[] getDownloads(Activity activity) {
	String path = Environment.getExternalStorageDirectory().getPath() + "/" + activity.getString(R.string.app_name) + "/";
	File dir = new File(path);
	// listFiles returns null when the folder does not exist yet, e.g. before anything was saved.
	return dir.listFiles();
}

public static boolean isNetworkAvailable(Context mContext) {
	boolean isConnected = false;
	ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	if (cm == null) {
		return false;
	}
	// Returns true as soon as any listed network is CONNECTED; no ConnectivityManager or no
	// connected network gives false.
	NetworkInfo[] netInfo = cm.getAllNetworkInfo();
	if (netInfo != null) {
		for (int i = 0; i < netInfo.length; i++) {
			if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {

				isConnected = true;
				break;
			}
		}
	}
	return isConnected;
}

public static void removeSimpleProgressDialog() {
	try {
		// The reference is reset even when the dialog was no longer showing (closed by back) or
		// its activity has gone, so showSimpleProgressDialog can show the next one.
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
	} catch (IllegalArgumentException ie) {
		ie.printStackTrace();

	} catch (RuntimeException re) {
		re.printStackTrace();

	} catch (Exception e) {
		e.printStackTrace();
	} finally {
		mProgressDialog = null;
	}
}


@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public static void savePdf(Activity activity, String fileName, String content) {
	String path = Environment.getExternalStorageDirectory().getPath() + "/" + activity.getString(R.string.app_name) + "/";
	File dir = new File(path);
	if (!dir.exists()) {
		dir.mkdirs();
	}

	String filePath = path + fileName + ".pdf";

	File file = new File(filePath);
	// Paragraph tags are turned into plain lines, e.g. "<p>a</p><p>b</p>" becomes "a\nb\n", and
	// the whole text goes into one PDF paragraph.
	content = content.replace("<p>", "");
	content = content.replace("</p>", "\n");

	Document document = new Document();

	try {
		// FileNotFoundException here, when the file cannot be created, skips the toast and
		// notification and shows the exception message instead.
		PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
		document.open();
		Paragraph p1 = new Paragraph(content);
		document.add(p1);
		document.close();
		pdfWriter.close();
		showToast(activity.getString(R.string.saved), activity);

		// Title "Song" gives a message of "Song", the lyrics string and the saved string joined by
		// spaces; the file path goes to the notification's intent.
		sendMyNotification(activity, fileName + " " + activity.getString(R.string.lyrics) + " " + activity.getString(R.string.saved), filePath);

	} catch (DocumentException e) {
		showToast(e.getMessage(), activity);
		e.printStackTrace();

	} catch (FileNotFoundException e) {
		showToast(e.getMessage(), activity);
		e.printStackTrace();
	}


}


private static void sendMyNotification(Activity activity, String message, String file) {
	Intent intent = new Intent(activity, DrawerActivity.class);
	intent.putExtra(Constant.Serializable, Constant.Notification);
	intent.putExtra(Constant.CategoryName, file);
	// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so its extras are
	// replaced by the latest saved file's path.
	PendingIntent pendingIntent =
			PendingIntent.getActivity(activity, 0 /* RequestId */,
					intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
	NotificationManager notificationManager =
			(NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	NotificationCompat.Builder builder = null;
	// Channels exist only from Android O; creating the channel again with the same id on later
	// saves is allowed.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
		NotificationChannel mChannel = new NotificationChannel(activity.getString(R.string.notification_channel_id),
				CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

		mChannel.setDescription(CHANNEL_DESC);
		mChannel.setShowBadge(true);
		mChannel.canShowBadge();
		mChannel.enableLights(true);
		mChannel.setLightColor(Color.RED);
		mChannel.enableVibration(true);
		mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
		notificationManager.createNotificationChannel(mChannel);
	}

	// The title is set only up to and including O; on newer versions the notification shows just
	// the message text.
	if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O)
		builder = new NotificationCompat.Builder(activity, activity.getString(R.string.notification_channel_id)).setContentTitle(activity.getString(R.string.app_name));
	else
		builder = new NotificationCompat.Builder(activity, activity.getString(R.string.notification_channel_id));

	NotificationCompat.Builder notificationBuilder = builder
			.setContentText(message)
			.setAutoCancel(true)
			.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
			.setContentIntent(pendingIntent)
			.setLargeIcon(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher))
			.setLights(Color.RED, 1000, 300).setDefaults(Notification.DEFAULT_VIBRATE)
			.setSmallIcon(R.mipmap.ic_launcher);

	// Notification id 0 is fixed, so each save replaces the previous notification instead of
	// adding another.
	notificationManager.notify(0, notificationBuilder.build());
}

public static void shareMsg(Activity activity) {
	try {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		String sAux = activity.getString(R.string.share_msg) + "\n\n";
		// The shared text is share_msg, a blank line, then playstore_url followed by this app's
		// package name.
		sAux = sAux + activity.getString(R.string.playstore_url) + activity.getPackageName() + "\n";
		sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
		activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.choose)));
	} catch (Exception e) {
		e.printStackTrace();
	}
}


/**
 * this method shows alert dialog box
 *
 * @param alertString is the string that is displyed on alert box
 */
public static void showAlert(Activity activity, String alertString) {
	// While an alert is open, further calls are dropped and their messages are never shown.
	if (!isDialogeShow) {
		isDialogeShow = true;
		new AlertDialog.Builder(activity, R.style.dialoge_new)
				.setTitle(activity.getString(R.string.alert))
				.setMessage(alertString)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						isDialogeShow = false;
						dialog.dismiss();
					}
				})
				.setCancelable(false)
				.show();
	}
}

/**
 * Shows the string resource named "error_" + errorCode in an alert dialog.
 */
public static void showErrorToast(int errorCode, Activity activity) {
	// E.g. errorCode 22 is looked up as the string resource named "error_22" in this app's
	// package.
	String mErrorKey = Constant.ERROR_CODE_PREFIX + errorCode;
	Resources resources = activity.getResources();
	final int resourceId = resources.getIdentifier(mErrorKey, "string",
			activity.getPackageName());
	// When no "error_<code>" string exists, getIdentifier returns 0 and some_wrong is shown.
	showAlert(activity, resources.getString(resourceId == 0 ? R.string.some_wrong : resourceId));

}

public static void showSimpleProgressDialog(Activity context, String title,
                                            String msg, boolean isCancelable) {
	try {
		// A call while a dialog already exists does nothing, even with a different title or
		// message.
		if (mProgressDialog == null) {
			mProgressDialog = ProgressDialog.show(context, title, msg);
			mProgressDialog.setCancelable(isCancelable);
		}
	} catch (Exception e) {
		e.printStackTrace();
		// Clearing the reference after a failed show lets the next call try again.
		mProgressDialog = null;
	}
}


public static void showToast(String message, Context context) {
	Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
}


}
