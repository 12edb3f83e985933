/*
 * Renders the drawer menu as a list of MenuItems, each with a title and an icon. The icon comes
 * either from a remote image URL or from a local drawable resource. Binding decides per item: a
 * non-empty image string starts an AQuery load whose callback paints the bitmap as the ImageView's
 * background, and otherwise the item's icon resource is set as the image. Each holder gets its
 * click handler and press-down animation once, and a tap reports the row's adapter position to the
 * caller's ItemClickListener.
 */
package com.cyterex.lyricals.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.cyterex.lyricals.R;
import com.cyterex.lyricals.font.MyFontTextViewSemiBold;
import com.cyterex.lyricals.models.MenuItems;
import com.cyterex.lyricals.utils.ItemClickListener;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.lang.ref.WeakReference;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<MenuItems> drawerMenusList;
    private Activity activity;
    private ItemClickListener listener;
    private AQuery aQuery;


    public MenuAdapter(Activity activity, List<MenuItems> drawerMenusList, ItemClickListener listener) {
        this.mInflater = LayoutInflater.from(activity);
        this.drawerMenusList = drawerMenusList;
        this.activity = activity;
        this.listener = listener;
        aQuery = new AQuery(activity);
    }

    @Override
    public MenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.inflater_drawermenu, parent, false);
        return new MenuAdapter.ViewHolder(view, listener);
    }

    @Override
    public int getItemCount() {
        return drawerMenusList.size();
    }


    @Override
    public void onBindViewHolder(final MenuAdapter.ViewHolder holder, final int position) {
        MenuItems items = drawerMenusList.get(position);
        holder.tvMenuName.setText(items.getTitle());
        // Remote image when available, otherwise the local icon resource
        if (!TextUtils.isEmpty(items.getImage())) {
            // The arguments turn the memory cache on and the file cache on, set a target width of
            // 1000, and pass 0 as the fallback, meaning no fallback resource. The overridden
            // callback replaces AQuery's default handling of the loaded bitmap.
            aQuery.id(holder.ivMenuImage).image(items.getImage(), true, true, 1000, 0, new BitmapAjaxCallback() {
                @Override
                public void callback(String url, ImageView iv, Bitmap bitmap, AjaxStatus status) {
                    // The bitmap goes into the background rather than the image slot, and passing
                    // the activity's resources gives the BitmapDrawable the screen density.
                    iv.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
                }
            });
        } else {
            // getIcon is used here as a drawable resource id.
            holder.ivMenuImage.setImageResource(items.getIcon());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        MyFontTextViewSemiBold tvMenuName;
        private ImageView ivMenuImage;
        private WeakReference<ItemClickListener> listenerRef;

        ViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            listenerRef = new WeakReference<>(listener);
            ivMenuImage = itemView.findViewById(R.id.ivMenuImage);
            tvMenuName = itemView.findViewById(R.id.tvMenuName);
            itemView.setOnClickListener(this);
            PushDownAnim.setPushDownAnimTo(itemView).setScale(PushDownAnim.MODE_STATIC_DP, 5).setDurationPush(PushDownAnim.DEFAULT_PUSH_DURATION)
                    .setDurationRelease(PushDownAnim.DEFAULT_RELEASE_DURATION).setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                    .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
            listenerRef.get().onPositionClicked(getAdapterPosition());
        }


    }

}
