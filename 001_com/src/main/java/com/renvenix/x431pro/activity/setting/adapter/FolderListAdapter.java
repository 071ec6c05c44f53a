package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.renvenix.x431pro.module.setting.model.PhotoFolderInfo;

import java.util.List;

/** The photo folders of the picker: name and count, the selected one checked. */
public class FolderListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<PhotoFolderInfo> folders;
    private PhotoFolderInfo selectFolder;

    public FolderListAdapter(Context context, List<PhotoFolderInfo> folders) {
        mContext = context;
        this.folders = folders;
    }

    public void setSelectFolder(PhotoFolderInfo folder) {
        selectFolder = folder;
    }

    @Override
    public int getCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public PhotoFolderInfo getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        PhotoFolderInfo folder = getItem(position);
        int count = folder.getPhotoList() == null ? 0 : folder.getPhotoList().size();
        ((CheckedTextView) convertView).setText(folder.getFolderName() + " (" + count + ")");
        ((CheckedTextView) convertView).setChecked(folder == selectFolder);
        return convertView;
    }
}
