/*
 * Builds the app's launcher screen against a local API server, then pumps the main looper until
 * the home request has been answered and the drawer and album lists have adapters, and prints the
 * visible texts of the home frame and the drawer. The server's URL goes into the lyricals.host
 * property before the activity starts, so HttpRequester.resolve sends each call to it. The server
 * is stopped whether or not the run succeeds.
 */
package com.cyterex.lyricals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyterex.lyricals.server.ApiServer;
import com.cyterex.lyricals.service.HttpRequester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: runs the API server replacement on a free port of 127.0.0.1, then the manifest's
 * launcher activity under Robolectric pointed at it, and prints what the home screen and the
 * drawer show once the server has answered. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(0);
        // Set before the activity is built, so that any request made during setup already goes to
        // the local server.
        System.setProperty(HttpRequester.HOST_PROPERTY, server.url());
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Finds the activity that the manifest marks as launcher for this package, so the
            // start does not name it in code.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
            Class<? extends Activity> activityClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
            // setup drives the activity through its lifecycle until it is resumed and visible,
            // with the launch intent passed along as on a real start.
            Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
            RecyclerView menu = activity.findViewById(R.id.rvDrawer);
            // Waits at most 20 seconds for the server to record a getHomeData call and for the
            // drawer list and the album list to have adapters; rvAlbum is looked up on each pass
            // because it may not exist yet.
            for (long end = System.currentTimeMillis() + 20000; server.received("getHomeData").isEmpty()
                    || menu.getAdapter() == null || activity.findViewById(R.id.rvAlbum) == null
                    || ((RecyclerView) activity.findViewById(R.id.rvAlbum)).getAdapter() == null; ) {
                if (System.currentTimeMillis() > end) {
                    throw new IllegalStateException("The server did not answer in time");
                }
                // idleFor runs the main-thread callbacks that HttpRequester posts, and the short
                // sleep gives its background thread time to make the network call.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
            System.out.println("Server: " + server.url());
            System.out.println("Toolbar: " + ((TextView) activity.findViewById(R.id.tvTitle)).getText());
            System.out.println("Home:");
            print(activity.findViewById(R.id.frame_layout), "  ");
            System.out.println("Drawer:");
            print(activity.findViewById(R.id.llMenu), "  ");
        } finally {
            server.stop();
        }
    }

    /**
     * Prints the texts of the views that are not gone, in order, and each list with its items' texts on one line.
     */
    private static void print(View view, String indent) {
        // Gone views and their children are skipped; invisible ones are still printed.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            RecyclerView.Adapter adapter = list.getAdapter();
            StringBuilder items = new StringBuilder();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                // Each item is bound into a fresh holder, so every item is printed, not only those
                // laid out on screen.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                StringBuilder item = new StringBuilder();
                collect(holder.itemView, item);
                // An item with no text, such as a picture-only one, prints as [picture], and items
                // are joined with a bar.
                items.append(i == 0 ? "" : " | ").append(item.length() == 0 ? "[picture]" : item.toString().trim());
            }
            System.out.println(indent + "  " + items);
        } else if (view instanceof TextView) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /**
     * Gathers the text of every TextView under the view, each after a space, ignoring visibility;
     * print trims the leading space.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(' ').append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
