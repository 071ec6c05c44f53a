package com.renvenix.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.im.handler.GoloHandler;

import java.util.ArrayList;

import message.provider.FaceProvider;

/**
 * The pages of the chat's face panel: grids of the faces, each page ending with a delete cell. A
 * face asks the handler to insert its key (CHAT_INSERT_FACE), the delete cell to delete the last
 * face or character (CHAT_DELETE_FACE).
 */
public class ChatPagerProvider {
    private static final int FACES_PER_PAGE = 20;

    public static ArrayList<View> getFaceGridView(final GoloHandler handler) {
        Context context = ApplicationConfig.context;
        ArrayList<View> pages = new ArrayList<>();
        for (int first = 0; first < FaceProvider.FACES.length; first += FACES_PER_PAGE) {
            final int from = first;
            final int count = Math.min(FACES_PER_PAGE, FaceProvider.FACES.length - first);
            GridView grid = new GridView(context);
            grid.setNumColumns(7);
            grid.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return count + 1;
                }

                @Override
                public Object getItem(int position) {
                    return position;
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ImageView image = convertView == null ? new ImageView(parent.getContext()) : (ImageView) convertView;
                    if (position < count) {
                        image.setImageResource(FaceProvider.FACES[from + position]);
                    } else {
                        image.setImageResource(android.R.drawable.ic_input_delete);
                    }
                    return image;
                }
            });
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position < count) {
                        handler.obtainMessage(GoloHandler.CHAT_INSERT_FACE, FaceProvider.keyOf(from + position)).sendToTarget();
                    } else {
                        handler.sendEmptyMessage(GoloHandler.CHAT_DELETE_FACE);
                    }
                }
            });
            pages.add(grid);
        }
        return pages;
    }
}
