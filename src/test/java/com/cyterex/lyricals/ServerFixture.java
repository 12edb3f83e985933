package com.cyterex.lyricals;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cyterex.lyricals.server.ApiServer;
import com.cyterex.lyricals.service.HttpRequester;
import com.cyterex.lyricals.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the API server replacement on a free port for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerFixture {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // The app keeps its progress dialog and ad counter in statics, and FileProvider
        // its roots, which outlive a test (and its storage folder) in Robolectric's shared sandbox.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ReflectionHelpers.setStaticField(Utils.class, "mProgressDialog", null);
        BaseActivity.counter = 0;
        server = new ApiServer(0);
        System.setProperty(HttpRequester.HOST_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(HttpRequester.HOST_PROPERTY);
    }

    /**
     * Runs the main looper, frames included, until the condition holds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until the list has items and returns the text of the given view of each.
     */
    protected static List<String> texts(RecyclerView list, int textId) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * Scrolls to the list's item at the position and clicks the view, once the list has laid it out.
     */
    protected static void clickItem(RecyclerView list, int position, int viewId) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
    }

    /**
     * The result that Google's sign-in screen would send for Ana Ruiz's account.
     */
    protected static Intent googleAccount() {
        return new Intent().putExtra("id", "g-7").putExtra("email", "ana@example.com").putExtra("displayName", "Ana Ruiz");
    }

    protected static int drawableOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    protected static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            fail("No activity was started");
        }
        return intent;
    }
}
