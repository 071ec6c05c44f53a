package com.renvenix.x431pro.activity.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431pro.utils.ClassNameProvider;
import com.renvenix.x431pro.utils.image.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/** The multitask switcher's cards: each open screen's last picture above its title, sized by setParams. */
public class MultitaskAdapter extends RecyclerView.Adapter<MultitaskAdapter.Holder> {
    private final Context context;
    private final String[] names;
    private final List<Bitmap> loaded = new ArrayList<>();
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public MultitaskAdapter(Context context, String[] names) {
        this.context = context;
        this.names = names == null ? new String[0] : names;
    }

    /** The size of a card's picture. */
    public void setParams(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setBackgroundColor(Color.DKGRAY);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        card.addView(image);
        card.addView(title);
        return new Holder(card, image, title);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String name = names[position];
        holder.image.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        Bitmap shot = BitmapUtils.getBitmapByFilePath(BitmapUtils.getMultitaskShotPath(name));
        if (shot != null) loaded.add(shot);
        holder.image.setImageBitmap(shot);
        if (holder.shot != null && holder.shot != shot) {
            loaded.remove(holder.shot);
            if (!holder.shot.isRecycled()) holder.shot.recycle();
        }
        holder.shot = shot;
        holder.title.setText(ClassNameProvider.getActivityTitle(name));
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    /** Frees the pictures. */
    public void replease() {
        for (Bitmap b : loaded) if (!b.isRecycled()) b.recycle();
        loaded.clear();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        Bitmap shot;

        Holder(LinearLayout card, ImageView image, TextView title) {
            super(card);
            this.image = image;
            this.title = title;
        }
    }
}
