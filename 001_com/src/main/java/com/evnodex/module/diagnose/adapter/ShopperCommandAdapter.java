/*
 * Binds each shop-user evaluation entry into a list row: a Glide-loaded avatar, a star rating
 * taken from the score, the nickname and content, and a formatted creation time. When the entry
 * has comments, the text and comma-separated image URLs of the first comment are wrapped in one
 * CommentData and shown through a nested HomeIndexAdapter in a vertical RecyclerView; otherwise
 * that list is hidden. Tapping a picture in the nested list opens ImagePreviewActivity with the
 * image list and positions, using a shared-element transition on the tapped ImageView. The nested
 * adapter and list fields are reassigned on every bind, so they always hold the row bound last.
 */
package com.evnodex.module.diagnose.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.golo3.tools.DateUtil;
import com.evnodex.module.diagnose.activity.ImagePreviewActivity;
import com.evnodex.module.diagnose.view.adapter.HomeIndexAdapter;
import com.evnodex.module.diagnose.view.interfaces.OnItemPictureClickListener;
import com.evnodex.module.diagnose.view.model.CommentData;
import com.evtavo.bean.ShopUserEvaluateItem;
import com.evtavo.main.R;
import com.evtavo.thinkbase.view.RatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ShopperCommandAdapter extends BaseQuickAdapter<ShopUserEvaluateItem.EvaluateDetailItem, BaseViewHolder> {

    private HomeIndexAdapter homeIndexAdapter;
    private CommentMessageAdapter mCommentMessageAdapter;
    private List<CommentData> commentDataList;
    private List<String> imageList;
    /**
     * Set to the row position reported by a picture click and then sent straight away as the
     * preview's start item position.
     */
    private int itemPosition;
    private static final String TAG = "SellerCommandAdapter";

    public ShopperCommandAdapter() {
        // Uses item_total_command as the row layout and starts with a null data list.
        super(R.layout.item_total_command, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopUserEvaluateItem.EvaluateDetailItem evaluateDetailItem) {
        // moren_icon is shown while the avatar loads and again if loading fails.
        Glide.with(getContext())
                .load(evaluateDetailItem.getHeadimgurl())
                .placeholder(R.drawable.moren_icon)
                .error(R.drawable.moren_icon)
                .centerCrop()
                .into((CircleImageView) holder.getView(R.id.x_com_head));

        RatingBar commandRatingBar = holder.getView(R.id.ratingBar3);

        // With a null or empty score the rating bar is not set here at all, so this row does not
        // change it.
        if (!TextUtils.isEmpty(evaluateDetailItem.getScore())) {
            // 评分显示
            String score = evaluateDetailItem.getScore().trim();
            // Only the first comma-separated part counts as the rating, so "4.5,3" shows 4.5
            // stars. If that part is not numeric, the error is printed and the rating bar is
            // cleared.
            String[] scoreArr = score.split(",");
            try {
                float star = Float.parseFloat(scoreArr[0]);
                commandRatingBar.setStar(star);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                commandRatingBar.setStar(0f);
            }
        }

        // Fallback timestamp (seconds) when no creation time is present
        String timeStamp = "1617887496";
        // A non-null created value is used even when empty. It is scaled by 1000 from seconds to
        // milliseconds, so "60" becomes 60000.
        if (null != evaluateDetailItem.getCreated()) {
            timeStamp = evaluateDetailItem.getCreated();
        }
        String time = DateUtil.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Long.parseLong(timeStamp) * 1000);
        holder.setText(R.id.tv_com_user,evaluateDetailItem.getNickname())
                .setText(R.id.tv_com_type,evaluateDetailItem.getContent())
                .setText(R.id.tv_com_date,time);
        //图片列表
        RecyclerView rvContent = holder.getView(R.id.comment_content);
        if (null != evaluateDetailItem.getComment()) {
            // An empty comment list hides the picture list just like a null one.
            if (evaluateDetailItem.getComment().size() > 0){

                imageList = new ArrayList<>();

                // Only the comment at index 0 is read. "a.jpg,b.jpg" yields two URLs, and an empty
                // image string leaves the list empty while the text still shows.
                if (!TextUtils.isEmpty(evaluateDetailItem.getComment().get(0).getE_image())) {
                    String commentImg = evaluateDetailItem.getComment().get(0).getE_image();
                    String[] tempArr = commentImg.split(",");
                    for (int i = 0; i < tempArr.length; i++) {
                        imageList.add(tempArr[i]);
                    }
                }
                commentDataList = new ArrayList<>();
                CommentData commentData = new CommentData();

                commentData.setComment(evaluateDetailItem.getComment().get(0).getContent());
                commentData.setImageList(imageList);
                commentDataList.add(commentData);
                // A new nested adapter and a new data list are built on every bind. Each replaces
                // the previous row's instances in these fields.
                homeIndexAdapter = new HomeIndexAdapter(getContext(), commentDataList, new OnItemPictureClickListener() {
                    @Override
                    public void onItemPictureClick(int itemPosition, int imagePosition, String imageUrl, List<String> imageList, ImageView imageView) {
                        ShopperCommandAdapter.this.itemPosition = itemPosition;
                        Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
                        // The cast needs the listener's list to be an ArrayList at runtime, or it
                        // throws ClassCastException.
                        intent.putStringArrayListExtra("imageList", (ArrayList<String>) imageList);
                        intent.putExtra("start_item_position", ShopperCommandAdapter.this.itemPosition);
                        intent.putExtra("start_item_image_position", imagePosition);
                        // getContext() must be an Activity for this cast. The tapped view's
                        // transition name links it to the preview screen's shared element.
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) getContext(), imageView, imageView.getTransitionName());
                        getContext().startActivity(intent, options.toBundle());
                    }
                });
                // The layout manager and adapter are set again on each bind because the
                // RecyclerView may come from a reused row.
                rvContent.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                rvContent.setAdapter(homeIndexAdapter);
                rvContent.setVisibility(View.VISIBLE);
            } else {
                rvContent.setVisibility(View.GONE);
            }
        } else {
            rvContent.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the entries from index 0 through position. For example, position 1 over [a, b, c]
     * gives [a, b]. A negative position gives an empty list, and a position past the end copies
     * everything.
     */
    private List<String> wrapList(int position, List<String> imageList) {
        final List<String> wrapImageList = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            if (i > position) {
                break;
            }
            wrapImageList.add(imageList.get(i));
        }
        return wrapImageList;
    }
}
