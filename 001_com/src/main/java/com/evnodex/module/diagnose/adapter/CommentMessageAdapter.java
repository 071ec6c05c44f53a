/*
 * Binds comment entries into a multi-type list, where each entry's item type picks one of five
 * layouts: text only, or grids sized for one image, two images, up to six or up to nine. Each
 * branch takes the comment text and a comma-separated image URL string from the entry, loads each
 * URL into a cell through Glide, and sets a click that opens EaseShowBigImageActivity with that
 * URL. Because the list reuses row views, the six- and nine-cell branches end by blanking and
 * unhooking every cell the entry leaves empty. Every branch casts the entry to CommentBean through
 * initContent, so all entries must be of that type.
 */
package com.evnodex.module.diagnose.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.hyphenate.easeui.ui.EaseShowBigImageActivity;
import com.evtavo.bean.ShopUserEvaluateItem;

import java.util.ArrayList;
import java.util.List;

public class CommentMessageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Values that each entity returns from getItemType; the constructor pairs each with a layout,
     * 100 for a row without images and 1 to 4 for the image layouts.
     */
    public final static int COMMAND_ITEM_NO_P = 100;
    public final static int COMMAND_ITEM_PIC_1 = 1;
    public final static int COMMAND_ITEM_PIC_2 = 2;
    public final static int COMMAND_ITEM_PIC_3 = 3;
    public final static int COMMAND_ITEM_PIC_4 = 4;

    /**
     * Each addItemType ties a type to the layout inflated for its rows, so the view ids convert
     * fetches for a type must exist in the layout registered for it.
     */
    public CommentMessageAdapter() {
        addItemType(COMMAND_ITEM_NO_P, R.layout.item_commentmessage_list);
        addItemType(COMMAND_ITEM_PIC_1, R.layout.item_commentmessage_list_one_pic);
        addItemType(COMMAND_ITEM_PIC_2, R.layout.item_commentmessage_list_two_pic);
        addItemType(COMMAND_ITEM_PIC_3, R.layout.item_commentmessage_list_three_pic);
        addItemType(COMMAND_ITEM_PIC_4, R.layout.item_commentmessage_list_four_pic);

    }

    /**
     * Runs on every row bind; the item type decides how many image cells are filled, and every
     * branch also sets the comment text through initContent.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case COMMAND_ITEM_NO_P:
                initContent(helper, item);
                break;
            case COMMAND_ITEM_PIC_1: {
                // The one-image layout uses only imgs[0]; any further comma-separated URLs are not
                // shown.
                final String[] imgs = ((ShopUserEvaluateItem.EvaluateDetailItem.CommentBean) item).getE_image().split(",");

                ImageView ivContent1 = helper.getView(R.id.iv_content_1);

                loadImage(ivContent1, imgs[0]);
                initContent(helper, item);

                // The listener captures the final imgs array, so a tap opens the full-size viewer
                // with commentphone set to 1 and the URL shown in this cell.
                ivContent1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(getContext(),EaseShowBigImageActivity.class);
                        intent.putExtra("commentphone",1);
                        intent.putExtra("commenturl",imgs[0]);
                        getContext().startActivity(intent);
                    }
                });

                break;
            }
            case COMMAND_ITEM_PIC_2: {
                // Needs at least two comma-separated URLs, since both imgs[0] and imgs[1] are read
                // right away.
                final String[] imgs = ((ShopUserEvaluateItem.EvaluateDetailItem.CommentBean) item).getE_image().split(",");

                ImageView ivContent1 = helper.getView(R.id.iv_content_1);
                ImageView ivContent2 = helper.getView(R.id.iv_content_2);

                loadImage(ivContent1, imgs[0]);
                loadImage(ivContent2, imgs[1]);
                initContent(helper, item);

                ivContent1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(getContext(),EaseShowBigImageActivity.class);
                        intent.putExtra("commentphone",1);
                        intent.putExtra("commenturl",imgs[0]);
                        getContext().startActivity(intent);
                    }
                });

                ivContent2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(getContext(),EaseShowBigImageActivity.class);
                        intent.putExtra("commentphone",1);
                        intent.putExtra("commenturl",imgs[1]);
                        getContext().startActivity(intent);
                    }
                });
                break;
            }
            case COMMAND_ITEM_PIC_3: {
                // This grid has six cells, so the string must split into at most six URLs, each
                // placed in a cell through the index shift in the loop below.
                final String[] imgs = ((ShopUserEvaluateItem.EvaluateDetailItem.CommentBean) item).getE_image().split(",");

                ImageView ivContent1 = helper.getView(R.id.iv_content_1);
                ImageView ivContent2 = helper.getView(R.id.iv_content_2);
                ImageView ivContent3 = helper.getView(R.id.iv_content_3);
                ImageView ivContent4 = helper.getView(R.id.iv_content_4);
                ImageView ivContent5 = helper.getView(R.id.iv_content_5);
                ImageView ivContent6 = helper.getView(R.id.iv_content_6);

                List<ImageView> views = new ArrayList<>();
                views.add(ivContent1);
                views.add(ivContent2);
                views.add(ivContent3);
                views.add(ivContent4);
                views.add(ivContent5);
                views.add(ivContent6);

                // Worked cases: three URLs fill list positions 0, 1 and 3; four fill 0, 1, 3 and
                // 4, leaving position 2 empty; five or six fill positions 0 upward in order.
                for (int i = 0; i < imgs.length; i++) {
                    int index = i;
                    // With at most four images, every image from the third on moves one cell further
                    if (imgs.length <= 4 && i > 1) {
                        index++;
                    }
                    loadImage(views.get(index), imgs[i]);
                }
                initContent(helper, item);

                // Listeners go on all six cells before the cleanup loop, which then removes them
                // from empty cells, so for one to six URLs a tap never reads past the end of imgs.
                ivContent1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(getContext(),EaseShowBigImageActivity.class);
                        intent.putExtra("commentphone",1);
                        intent.putExtra("commenturl",imgs[0]);
                        getContext().startActivity(intent);
                    }
                });

                ivContent2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(getContext(),EaseShowBigImageActivity.class);
                        intent.putExtra("commentphone",1);
                        intent.putExtra("commenturl",imgs[1]);
                        getContext().startActivity(intent);
                    }
                });

                ivContent3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(getContext(),EaseShowBigImageActivity.class);
                        intent.putExtra("commentphone",1);
                        intent.putExtra("commenturl",imgs[2]);
                        getContext().startActivity(intent);
                    }
                });

                ivContent4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(getContext(),EaseShowBigImageActivity.class);
                        intent.putExtra("commentphone",1);
                        // Mirrors the load shift: with at most four URLs ivContent4 holds imgs[2],
                        // otherwise imgs[3]; with four URLs, for example, a tap here opens the
                        // third URL.
                        intent.putExtra("commenturl",imgs[imgs.length <= 4 ? 2 : 3]);
                        getContext().startActivity(intent);
                    }
                });

                ivContent5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(getContext(),EaseShowBigImageActivity.class);
                        intent.putExtra("commentphone",1);
                        // Likewise ivContent5 holds imgs[3] when there are at most four URLs and
                        // imgs[4] when there are five or six.
                        intent.putExtra("commenturl",imgs[imgs.length <= 4 ? 3 : 4]);
                        getContext().startActivity(intent);
                    }
                });

                ivContent6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(getContext(),EaseShowBigImageActivity.class);
                        intent.putExtra("commentphone",1);
                        // ivContent6 is filled only when there are six URLs; with fewer, the
                        // cleanup below removes this listener.
                        intent.putExtra("commenturl",imgs[5]);
                        getContext().startActivity(intent);
                    }
                });

                // Cells left without an image above show nothing and open nothing.
                for (int i = 0; i < views.size(); i++) {
                    // shown is the URL index a cell holds after the shift; with three URLs,
                    // position 3 gives 2 and is kept, position 4 gives 3 and is cleared since 3 >=
                    // 3, and position 2 is cleared whenever there are at most four URLs.
                    int shown = imgs.length <= 4 && i > 1 ? i - 1 : i;
                    if (shown >= imgs.length || imgs.length <= 4 && i == 2) {
                        // Clearing the Glide request for the view comes first, so a load still
                        // running from the row's earlier use cannot fill the cell after it is
                        // blanked.
                        Glide.with(getContext()).clear(views.get(i));
                        views.get(i).setImageDrawable(null);
                        views.get(i).setOnClickListener(null);
                    }
                }

                break;
            }
            case COMMAND_ITEM_PIC_4:
                // This case has no braces, so its locals are scoped to the rest of the switch
                // block; it is the last case, so no other case can see them.
                final String[] imgs = ((ShopUserEvaluateItem.EvaluateDetailItem.CommentBean) item).getE_image().split(",");

                ImageView ivContent1 = helper.getView(R.id.iv_content_1);
                ImageView ivContent2 = helper.getView(R.id.iv_content_2);
                ImageView ivContent3 = helper.getView(R.id.iv_content_3);
                ImageView ivContent4 = helper.getView(R.id.iv_content_4);
                ImageView ivContent5 = helper.getView(R.id.iv_content_5);
                ImageView ivContent6 = helper.getView(R.id.iv_content_6);
                ImageView ivContent7 = helper.getView(R.id.iv_content_7);
                ImageView ivContent8 = helper.getView(R.id.iv_content_8);
                ImageView ivContent9 = helper.getView(R.id.iv_content_9);

                List<ImageView> views = new ArrayList<>();
                views.add(ivContent1);
                views.add(ivContent2);
                views.add(ivContent3);
                views.add(ivContent4);
                views.add(ivContent5);
                views.add(ivContent6);
                views.add(ivContent7);
                views.add(ivContent8);
                views.add(ivContent9);

                // URLs go to positions 0 to imgs.length - 1 in order with no shift, so the string
                // must hold at most nine URLs.
                for (int i = 0; i < imgs.length; i++) {
                    loadImage(views.get(i), imgs[i]);
                }
                initContent(helper, item);

                // All nine listeners are set here, and the loop below removes those on positions
                // from imgs.length on, whose URL index would be past the array.
                ivContent1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(getContext(),EaseShowBigImageActivity.class);
                        intent.putExtra("commentphone",1);
                        intent.putExtra("commenturl",imgs[0]);
                        getContext().startActivity(intent);
                    }
                });

                ivContent2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(getContext(),EaseShowBigImageActivity.class);
                        intent.putExtra("commentphone",1);
                        intent.putExtra("commenturl",imgs[1]);
                        getContext().startActivity(intent);
                    }
                });

                ivContent3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(getContext(),EaseShowBigImageActivity.class);
                        intent.putExtra("commentphone",1);
                        intent.putExtra("commenturl",imgs[2]);
                        getContext().startActivity(intent);
                    }
                });

                ivContent4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(getContext(),EaseShowBigImageActivity.class);
                        intent.putExtra("commentphone",1);
                        intent.putExtra("commenturl",imgs[3]);
                        getContext().startActivity(intent);
                    }
                });

                ivContent5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(getContext(),EaseShowBigImageActivity.class);
                        intent.putExtra("commentphone",1);
                        intent.putExtra("commenturl",imgs[4]);
                        getContext().startActivity(intent);
                    }
                });

                ivContent6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(getContext(),EaseShowBigImageActivity.class);
                        intent.putExtra("commentphone",1);
                        intent.putExtra("commenturl",imgs[5]);
                        getContext().startActivity(intent);
                    }
                });

                ivContent7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(getContext(),EaseShowBigImageActivity.class);
                        intent.putExtra("commentphone",1);
                        intent.putExtra("commenturl",imgs[6]);
                        getContext().startActivity(intent);
                    }
                });

                ivContent8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(getContext(),EaseShowBigImageActivity.class);
                        intent.putExtra("commentphone",1);
                        intent.putExtra("commenturl",imgs[7]);
                        getContext().startActivity(intent);
                    }
                });

                ivContent9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(getContext(),EaseShowBigImageActivity.class);
                        intent.putExtra("commentphone",1);
                        intent.putExtra("commenturl",imgs[8]);
                        getContext().startActivity(intent);
                    }
                });

                // Starts at imgs.length, so with seven URLs ivContent8 and ivContent9 are blanked
                // and lose their clicks.
                for (int i = imgs.length; i < views.size(); i++) {
                    Glide.with(getContext()).clear(views.get(i));
                    views.get(i).setImageDrawable(null);
                    views.get(i).setOnClickListener(null);
                }

                break;

        }
    }

    /**
     * Every item type reaches this cast, text-only rows included, so each entity in the list must
     * be a CommentBean.
     */
    private void initContent(BaseViewHolder helper, MultiItemEntity item) {
        ShopUserEvaluateItem.EvaluateDetailItem.CommentBean commentBean = (ShopUserEvaluateItem.EvaluateDetailItem.CommentBean) item;
        helper.setText(R.id.tv_comment, commentBean.getContent());
    }

    /**
     * One drawable serves both as the placeholder while loading and as the image shown when the
     * load fails; centerCrop fills the cell by cropping, and Glide.with(getContext()) ties the
     * request to that context.
     */
    private void loadImage(ImageView iv, String url) {
        Glide.with(getContext()).load(url).placeholder(com.evtavo.main.R.drawable.think_file_head_df).error(com.evtavo.main.R.drawable.think_file_head_df).centerCrop().into(iv);
    }
}
