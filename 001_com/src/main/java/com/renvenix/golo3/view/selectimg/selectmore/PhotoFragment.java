package com.renvenix.golo3.view.selectimg.selectmore;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.renvenix.general.lib.R;
import com.renvenix.golo3.tools.BitmapTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片网格: the pictures of one folder; tapping one chooses or releases it, up to "maxNum". The
 * chosen ones go to the activity after each tap; the confirm button and the "original picture"
 * box sit below the grid.
 */
public class PhotoFragment extends Fragment {

    public interface OnPhotoSelectClickListener {
        void onPhotoSelectClickListener(List<PhotoInfo> list);
    }

    public interface IClickConfimButtonListener {
        void clickConfim();
    }

    private static final int THUMB_SIZE = 150;
    private OnPhotoSelectClickListener selectListener;
    private IClickConfimButtonListener confimListener;
    private final List<PhotoInfo> photos = new ArrayList<>();
    private final List<PhotoInfo> chosen = new ArrayList<>();
    private int maxNum = 6;
    private CheckBox originalBox;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnPhotoSelectClickListener) {
            selectListener = (OnPhotoSelectClickListener) context;
        }
    }

    public void setClickConfimButtonListener(IClickConfimButtonListener listener) {
        confimListener = listener;
    }

    /** Whether the pictures go out as they are (true) rather than compressed. */
    public boolean getCheboxStatus() {
        return originalBox != null && originalBox.isChecked();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Bundle args = getArguments();
        if (args != null) {
            maxNum = args.getInt("maxNum", maxNum);
            PhotoSerializable serializable = (PhotoSerializable) args.getSerializable("list");
            if (photos.isEmpty() && serializable != null && serializable.getList() != null) {
                photos.addAll(serializable.getList());
            }
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(context);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(THUMB_SIZE);
        final PhotoAdapter adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(photos.get(position));
                adapter.notifyDataSetChanged();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        originalBox = new CheckBox(context);
        originalBox.setText(R.string.select_img_original);
        bar.addView(originalBox, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button confirm = new Button(context);
        confirm.setText(R.string.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confimListener != null) {
                    confimListener.clickConfim();
                }
            }
        });
        bar.addView(confirm);
        root.addView(bar);
        return root;
    }

    private void toggle(PhotoInfo photo) {
        if (photo.isChoose()) {
            photo.setChoose(false);
            chosen.remove(photo);
        } else if (chosen.size() < maxNum) {
            photo.setChoose(true);
            chosen.add(photo);
        } else {
            return;
        }
        if (selectListener != null) {
            selectListener.onPhotoSelectClickListener(new ArrayList<>(chosen));
        }
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return photos.get(position).getImage_id();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(parent.getContext());
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(THUMB_SIZE, THUMB_SIZE));
                CheckBox box = new CheckBox(parent.getContext());
                box.setClickable(false);
                box.setFocusable(false);
                cell.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            PhotoInfo photo = photos.get(position);
            Bitmap thumb = BitmapTool.decodeBitmap(photo.getPath_absolute(), THUMB_SIZE, THUMB_SIZE);
            ((ImageView) cell.getChildAt(0)).setImageBitmap(thumb);
            ((CheckBox) cell.getChildAt(1)).setChecked(photo.isChoose());
            return cell;
        }
    }
}
