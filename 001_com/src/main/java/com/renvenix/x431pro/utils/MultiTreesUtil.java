/*
 * Draws a forest of tree nodes from a BasicPageCompBean into a RelativeLayout, placing one
 * inflated row per node by absolute left and top margins. init must run before refresh. init
 * inflates the container and takes the roots from the parent-to-children map under key 0. refresh
 * clears every row and redraws each root from top to bottom. drawTree recurses depth-first into
 * expanded children and passes a running vertical offset through the calls. Node attribute bits
 * set the disabled state, the loading or help icon and the expand marker. Clicks write the chosen
 * node and a status code back into the bean, and toggling expansion flips the node's expand flag
 * and redraws the whole forest.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicMultiPageTreeBean;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 一个画多个树的工具类
 */


public class MultiTreesUtil {

    //水平结点间距
    int treeHorGap = 60;
    //垂直结点间距
    int treeVerGap = 70;

    /**
     * Kept from init so refresh and drawTree can inflate rows without a Context.
     */
    private LayoutInflater inflater;
    private View container;
    private RelativeLayout compView;
    private BasicPageCompBean comp;
    /**
     * The same list object stored in the map under key 0, so changes to that list show on the next
     * refresh.
     */
    private ArrayList<Integer> rootList;


    public void init(Context context, BasicPageCompBean basicPageCompBean) {
        inflater = LayoutInflater.from(context);
        container = inflater.inflate(R.layout.layout_multipage_tree_container, null);
        compView = (RelativeLayout) container.findViewById(R.id.trees);
        HashMap<Integer, ArrayList<Integer>> mapFather2Child = basicPageCompBean.getMapFather2Child();
        // The map must hold key 0; otherwise rootList is null and refresh throws.
        rootList = mapFather2Child.get(0);
        this.comp = basicPageCompBean;
    }

    public void refresh() {
        ///清除之前的树
        compView.removeAllViews();

        // Example: a root at 0 with two expanded leaf children draws rows at 0, 70 and 140, and
        // drawTree returns 140. The next root then starts at 140 + 70 + 30 = 240.
        int disHigh = 0;
        for (int i = 0; i < rootList.size(); i++) {
            //从上到下遍历，画树
            disHigh = drawTree(rootList.get(i), comp, compView, 0, disHigh);
            // The extra 30 separates whole trees by more than the normal row gap.
            disHigh = disHigh + treeVerGap + 30;
        }
    }

    public View getView() {
        return container;
    }

    // 在屏幕上绘制以curNodeSN为根结点的树，返回绘制后的纵向位置
    // 参数：curNodeSN根结点SN；comp主树；compView主视图；preMargin左边距；disHigh上边距
    private int drawTree(final int curNodeSN, final BasicPageCompBean comp, final RelativeLayout compView,
                         int preMargin, int disHigh) {

        // Returns the top margin of the last row drawn in this subtree, not the space below it,
        // which is why callers add a gap before the next row.
        HashMap<Integer, ArrayList<Integer>> mapFather2Child = comp.getMapFather2Child();
        final HashMap<Integer, BasicMultiPageTreeBean> beans = comp.getMapNodeSn2treeBean();
        // Every serial number reached, roots and children alike, must exist in the node map, or
        // this lookup throws.
        String content = beans.get(curNodeSN).getText();
        //结点布局
        LinearLayout layoutNode = (LinearLayout) inflater.inflate(R.layout.layout_multipage_tree_node, null);
        ImageView imgTag = (ImageView) layoutNode.findViewById(R.id.tag);
        TextView tvContent = (TextView) layoutNode.findViewById(R.id.content);
        ImageView imgIcon = (ImageView) layoutNode.findViewById(R.id.icon);
        //在屏幕显示绘制结点
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A fixed 60-pixel row height, smaller than treeVerGap, so stacked rows do not overlap.
        layoutParams.height = 60;
        layoutParams.leftMargin = preMargin;
        layoutParams.topMargin = disHigh;
        setContentAndAttr(tvContent, beans.get(curNodeSN).getText(), beans.get(curNodeSN).getTextAttribute());
        compView.addView(layoutNode, layoutParams);

        // The tag is the sum of both margins as text; for example, left 60 and top 140 give "200".
        layoutNode.setTag(String.valueOf(preMargin + disHigh));
        // 禁用属性
        int accountAttr = beans.get(curNodeSN).getNodeAttribute() &
                BasicMultiPageTreeBean.STDD_CTREE_DISAB;
        if (1 == accountAttr) {
            layoutNode.setEnabled(false);
        }
        int nodeAttribute = beans.get(curNodeSN).getNodeAttribute()
                & BasicMultiPageTreeBean.STDD_CTREE_DYNM;
        // Dynamic nodes show the loading icon. The help test below reuses imgIcon, so a node with
        // both flags ends up with the help icon and its click handler.
        if (nodeAttribute >> 1 == 1) {
            imgIcon.setImageResource(R.drawable.treenode_loading);
            imgIcon.setVisibility(View.VISIBLE);
        }

        // 帮助图标
        if (1 == ((beans.get(curNodeSN).getNodeAttribute()
                & BasicMultiPageTreeBean.STDD_CTREE_HELP) >> 2)) {
            imgIcon.setImageResource(R.drawable.multipage_tree_help);
            imgIcon.setVisibility(View.VISIBLE);
            imgIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The help icon writes status 2, while row text clicks and dynamic expand
                    // clicks write status 1.
                    comp.setCurrNodeSn(curNodeSN);
                    comp.setCurrNodeSNStatus(2);
                }
            });
        }

        // 是否可以展开,结点展开icon
        if (1 == ((beans.get(curNodeSN).getNodeAttribute()
                & BasicMultiPageTreeBean.STDD_CTREE_CHLD) >> 3)) {
            // Expandable nodes show the add marker, which the block below swaps for the delete
            // marker when the node is expanded and has children.
            imgTag.setImageResource(R.drawable.icon_edit_add);
            imgTag.setVisibility(View.VISIBLE);
        }
        ArrayList<Integer> children = mapFather2Child.get(curNodeSN);
        // Children are drawn only when the expand flag is set and the child list is non-empty, so
        // an expanded node without children keeps the add marker.
        if (beans.get(curNodeSN).isIfExpand() && null != children && children.size() > 0) {
            imgTag.setImageResource(R.drawable.icon_edit_del);
            imgTag.setVisibility(View.VISIBLE);

            int nChildNum = children.size();
            // Indents one level for the children; preMargin is a local copy, so rows drawn after
            // this subtree keep their own indent.
            preMargin += treeHorGap;
            for (int i = 0; i < nChildNum; i++) {
                int nodeID = children.get(i);
                // Each child starts 70 below the last position returned. Example: parent at 0,
                // first child at 70; if that child has one expanded grandchild at 140, the second
                // child lands at 210.
                disHigh = drawTree(nodeID, comp, compView, preMargin, disHigh += treeVerGap);
            }
        }
        // 展开/缩进
        imgTag.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 动态加载
                if (1 == ((beans.get(curNodeSN).getNodeAttribute() &
                        BasicMultiPageTreeBean.STDD_CTREE_DYNM) >> 1)) {
                    // A dynamic node reports itself with status 1 on every marker click, even when
                    // it cannot be expanded.
                    comp.setCurrNodeSn(curNodeSN);
                    comp.setCurrNodeSNStatus(1);
                }
                // 是否可以展开
                if (1 ==
                        ((beans.get(curNodeSN).getNodeAttribute() &
                                BasicMultiPageTreeBean.STDD_CTREE_CHLD) >> 3)) {
                    // Toggling redraws the whole forest, since every row below shifts; the views,
                    // this listener's included, are rebuilt by refresh.
                    boolean isExpand = beans.get(curNodeSN).isIfExpand();
                    beans.get(curNodeSN).setIfExpand(!isExpand);

                    refresh();
                }
            }
        });

        // 设置显示内容
        setContentAndAttr(tvContent, content, beans.get(curNodeSN).getTextAttribute());
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comp.setCurrNodeSn(curNodeSN);
                comp.setCurrNodeSNStatus(1);
            }
        });

        return disHigh;
    }

    /* 设置显示内容属性 */
    private void setContentAndAttr(TextView textView, String strContent, int nTextAttribute) {

        // Applies text attribute bits in order, with later matches overriding earlier ones: italic
        // resets the typeface but keeps bold, left overrides center, and blue overrides red.
        textView.setText(strContent);
        //加粗
        if (1 == (nTextAttribute & BasicPageCompBean.STDD_COMPFONT_BOLD)) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        //下划线
        if (1 == ((nTextAttribute & BasicPageCompBean.STDD_COMPFONT_UNDL) >> 1)) {
            // Paint.setFlags replaces the paint's whole flag set with underline rather than adding
            // to it.
            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        //斜体
        if (1 == ((nTextAttribute & BasicPageCompBean.STDD_COMPFONT_ITAL) >> 2)) {
            textView.setTypeface(null, (1 == (nTextAttribute & BasicPageCompBean.STDD_COMPFONT_BOLD)) ? Typeface.BOLD_ITALIC : Typeface.ITALIC);
        }
        //居中
        if (1 == ((nTextAttribute & BasicPageCompBean.STDD_COMPFONT_CENT) >> 3)) {
            textView.setGravity(Gravity.CENTER);
        }
        //居左
        if (1 == ((nTextAttribute & BasicPageCompBean.STDD_COMPFONT_LEFT) >> 4)) {
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        //字体颜色红色
        if (1 == ((nTextAttribute & BasicPageCompBean.STDD_COMPFONT_RED) >> 5)) {
            textView.setTextColor(Color.RED);
        }
        //字体颜色蓝色
        if (1 == ((nTextAttribute & BasicPageCompBean.STDD_COMPFONT_BLUE) >> 6)) {
            textView.setTextColor(Color.BLUE);
        }
    }

}
