/*
 * Lists downloaded files once both storage read and write permissions are held, and opens a tapped
 * file in another app. onActivityCreated checks both permissions. If they are granted, it loads
 * the files through Utils.getDownloads and calls setAdapter; otherwise it asks for them, and
 * onRequestPermissionsResult repeats the load after a grant. The file array is shared by the load
 * and by the click callback, and a null array shows the empty message instead of the list.
 */
package com.cyterex.lyricals.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyterex.lyricals.DrawerActivity;
import com.cyterex.lyricals.R;
import com.cyterex.lyricals.adapter.DownloadAdapter;
import com.cyterex.lyricals.font.MyFontTextView;
import com.cyterex.lyricals.models.Album;
import com.cyterex.lyricals.utils.ItemClickListener;
import com.cyterex.lyricals.utils.Utils;

import java.io.File;
import java.util.List;

public class MyDownloadFragment extends Fragment {

    /**
     * Has to match the authority declared for the FileProvider in the manifest, or getUriForFile
     * throws IllegalArgumentException.
     */
    private static final String AUTHORITY = "com.cyterex.lyricals.fileprovider";

    private View view;
    private DrawerActivity drawerActivity;
    private RecyclerView rvDownload;
    private MyFontTextView tvNoFiles;
    /**
     * Request code that onRequestPermissionsResult matches to recognise this permission request.
     */
    public final int PERMISSION_STORAGE = 2001;
    /**
     * Stays null until a load runs or when getDownloads returns null, and setAdapter treats null
     * as nothing to show.
     */
    private File[] file;
    private List<Album> albumList;

    public MyDownloadFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        drawerActivity = (DrawerActivity) getActivity();
        drawerActivity.currentFragment = "fragmentDownload";
        drawerActivity.tvTitle.setText(getString(R.string.my_download));
        if (ContextCompat.checkSelfPermission(drawerActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(drawerActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            file = Utils.getDownloads(drawerActivity);
            setAdapter();
        } else {
            // Read is asked first and write second, and onRequestPermissionsResult reads
            // grantResults[0] and [1] in that order.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_STORAGE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mydownload, container, false);
        rvDownload = view.findViewById(R.id.rvDownload);
        tvNoFiles = view.findViewById(R.id.tvNoFiles);
        return view;
    }

    private void setAdapter() {
        // Only null counts as empty; a zero-length array still shows the list, just with no rows.
        if (file != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(drawerActivity);
            rvDownload.setLayoutManager(linearLayoutManager);
            DownloadAdapter adapter = new DownloadAdapter(drawerActivity, file, new ItemClickListener() {
                @Override
                public void onPositionClicked(int position) {
                    // The click reads the field, so it sees whatever array was loaded last.
                    File file1 = new File(file[position].getAbsolutePath());
                    Uri uri = FileProvider.getUriForFile(drawerActivity, AUTHORITY, file1);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    // Gives the app that receives the intent temporary read access to this one
                    // URI.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            rvDownload.setVisibility(View.VISIBLE);
            tvNoFiles.setVisibility(View.GONE);
            rvDownload.setAdapter(adapter);
        } else {
            tvNoFiles.setVisibility(View.VISIBLE);
            rvDownload.setVisibility(View.GONE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_STORAGE && grantResults.length > 0) {
            // Both permissions must be granted before the list loads.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // We can now safely use the API we requested access to
                file = Utils.getDownloads(drawerActivity);
                setAdapter();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[0]) || !shouldShowRequestPermissionRationale(permissions[1])) {
                // Permission is denied (and never ask again is checked)
                // shouldShowRequestPermissionRationale will return false
                Utils.dialogBox(drawerActivity, getString(R.string.access_read_phone_permission));
            } else {
                // Denied without "never ask again": the reason shows instead of a new request.
                Utils.showToast(getString(R.string.access_read_phone_permission), drawerActivity);
            }
        }
    }

}
