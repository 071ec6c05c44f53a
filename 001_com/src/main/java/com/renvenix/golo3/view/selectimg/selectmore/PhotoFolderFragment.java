package com.renvenix.golo3.view.selectimg.selectmore;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册列表: the gallery's folders with their picture counts, newest pictures first; choosing one
 * hands its pictures to the activity.
 */
public class PhotoFolderFragment extends Fragment {

    public interface OnPageLodingClickListener {
        void onPageLodingClickListener(List<PhotoInfo> list);
    }

    private OnPageLodingClickListener listener;
    private final Map<String, List<PhotoInfo>> folders = new LinkedHashMap<>();
    private ArrayAdapter<String> adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnPageLodingClickListener) {
            listener = (OnPageLodingClickListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<List<PhotoInfo>> lists = new ArrayList<>(folders.values());
                if (listener != null && position < lists.size()) {
                    listener.onPageLodingClickListener(lists.get(position));
                }
            }
        });
        loadFolders(inflater.getContext().getApplicationContext());
        return listView;
    }

    private void loadFolders(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, List<PhotoInfo>> found = new LinkedHashMap<>();
                String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
                try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
                    while (cursor != null && cursor.moveToNext()) {
                        PhotoInfo info = new PhotoInfo();
                        info.setImage_id(cursor.getInt(0));
                        info.setPath_absolute(cursor.getString(1));
                        String folder = cursor.getString(2) == null ? "" : cursor.getString(2);
                        List<PhotoInfo> list = found.get(folder);
                        if (list == null) {
                            list = new ArrayList<>();
                            found.put(folder, list);
                        }
                        list.add(info);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showFolders(found);
                    }
                });
            }
        }).start();
    }

    private void showFolders(Map<String, List<PhotoInfo>> found) {
        folders.clear();
        folders.putAll(found);
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (Map.Entry<String, List<PhotoInfo>> e : folders.entrySet()) {
            adapter.add(e.getKey() + " (" + e.getValue().size() + ")");
        }
        adapter.notifyDataSetChanged();
    }
}
