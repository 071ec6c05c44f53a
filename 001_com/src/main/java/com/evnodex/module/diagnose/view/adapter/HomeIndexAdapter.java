package com.evnodex.module.diagnose.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnodex.module.diagnose.view.holder.MomentHolder;
import com.evnodex.module.diagnose.view.interfaces.OnItemPictureClickListener;
import com.evnodex.module.diagnose.view.model.CommentData;
import com.renvenix.x431.diag.R;

import java.util.List;

/**
 * Comments with their image grids; a tap on an image goes to the listener.
 */
public class HomeIndexAdapter extends RecyclerView.Adapter<MomentHolder> {

    private final Context mContext;
    private final List<CommentData> mData;
    private final OnItemPictureClickListener mListener;

    public HomeIndexAdapter(Context context, List<CommentData> data, OnItemPictureClickListener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
    }

    @NonNull
    @Override
    public MomentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MomentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_comment_moment, parent, false), mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull MomentHolder holder, int position) {
        holder.bindViewHolder(mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
