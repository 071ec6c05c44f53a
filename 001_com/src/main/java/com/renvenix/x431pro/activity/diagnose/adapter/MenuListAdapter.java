/*
 * Turns menu beans into list rows in two modes: when uiType is 0 it shows menu items with optional
 * help buttons, and for any other uiType it shows a history of chosen entries with the last one
 * highlighted. In landscape with more than three menu items, each row holds two consecutive items,
 * so getCount halves the count and getView reads items at position*2 and position*2+1. A click on
 * a menu cell reports that item's index in list to the OnMenuItemClick listener. A click on a help
 * button builds a hex-string message and sends it through IFragmentCallback, with the command
 * chosen by mType. The shared viewHolder field is set by getView before setSecondHelpBtnInfo reads
 * it.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSpecMenuBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.utils.Tools;

import java.util.ArrayList;

/**
 * 菜单列表adapter
 *
 */
public class MenuListAdapter extends BaseAdapter {
    /**
     * Menu items used when uiType is 0; null when the history constructor is used.
     */
    private ArrayList<BasicMenuBean> list;
    /**
     * History entries used when uiType is not 0; null when the menu constructor is used.
     */
    private ArrayList<BasicSpecMenuBean> listChoiced;
    private LayoutInflater inflater;
    private OnMenuItemClick mOnClickListener;
    private Context mContext;
    //UI类型 0 菜单  1选择
    private int uiType = 0;
    /**
     * Selects the feedback command for help clicks: "330" sends "78", "340" sends "77", "350"
     * sends "85", and any other value sends nothing. equals is called on it, so it must be set
     * before a help button is clicked.
     */
    private String mType;
    private int mFirstItem;
    /**
     * Appended only to the "350" help message, after the item index and mFirstItemToDiag.
     */
    private int currLevel = 0;
    /**
     * Appended to every help message after the item index.
     */
    private int mFirstItemToDiag;
    private IFragmentCallback callback;
    private SerializableMap translationMap;

    //==================================双屏===============================================
    private boolean isLandscape() {
        // Both landscape orientation and more than three items are required, so a list of three or
        // fewer items stays in one column even in landscape. A null list (history mode) also gives
        // false.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && list != null && list.size() > 3) {
            return true;
        }
        return false;
    }

    public void refreshView() {
        notifyDataSetChanged();
    }

    //=================================按钮点击回调========================================
    public interface OnMenuItemClick {
        /**
         * 点击回调
         *
         * @param v
         */
        void onMenuItemClick(int v);
    }

    /**
     * 按钮点击
     *
     * @param listener 回调接口
     */
    public void setOnClickListener(OnMenuItemClick listener) {
        this.mOnClickListener = listener;
    }

    /**
     * Menu-mode constructor; listChoiced stays null, so uiType must stay 0.
     */
    public MenuListAdapter(ArrayList<BasicMenuBean> list, Context context) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * History-mode constructor; list stays null, so uiType must not be 0 and isLandscape is always
     * false.
     */
    public MenuListAdapter(ArrayList<BasicSpecMenuBean> listChoiced, Context context, int uiType, int currLevel) {
        this.listChoiced = listChoiced;
        this.currLevel = currLevel;
        this.uiType = uiType;
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setTranslationMap(SerializableMap translationMap) {
        this.translationMap = translationMap;
    }


    /**
     * 设置UIType
     *
     * @param uiType
     */
    public void setUIType(int uiType) {
        this.uiType = uiType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public void setmFirstItem(int position) {
        this.mFirstItem = position;
    }

    public void setmFirstItemToDiag(int position) {
        this.mFirstItemToDiag = position;
    }

    public void setCallback(IFragmentCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // In landscape each row carries two items and an odd count adds one more row: 7 items
        // gives 7/2 + 7%2 = 3 + 1 = 4 rows, and the last row has only a first cell.
        if (uiType != 0) {
            return listChoiced.size();
        } else {
            return isLandscape() ? list.size() / 2 + list.size() % 2 : list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (uiType != 0) {
            return listChoiced.get(position);
        } else {
            // In landscape a row stands for a pair, and only the pair's first item is returned.
            return isLandscape() ? list.get(position * 2) : list.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * A field rather than a local so that setSecondHelpBtnInfo can reach the holder of the row
     * being bound; it is only valid during a getView call.
     */
    ViewHolder viewHolder = null;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if (uiType == 0) {
                convertView = inflater.inflate(R.layout.item_list_menu, null);
                viewHolder.ll_first = (LinearLayout) convertView.findViewById(R.id.ll_menu_first);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.helpbt = (ImageView) convertView.findViewById(R.id.helpbt);
                // The second cell is made visible only if the row is inflated in landscape; a row
                // inflated in portrait gets its second-cell views looked up later, in the
                // landscape branch below.
                if (isLandscape()) {
                    viewHolder.ll_second = (LinearLayout) convertView.findViewById(R.id.ll_menu_second);
                    viewHolder.ll_second.setVisibility(View.VISIBLE);
                    viewHolder.title2 = (TextView) convertView.findViewById(R.id.title2);
                    viewHolder.helpbt2 = (ImageView) convertView.findViewById(R.id.helpbt2);
                }

                convertView.setTag(viewHolder);
            } else {
                convertView = inflater.inflate(R.layout.item_history_choice_list_menu, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.historyTitle = (TextView) convertView.findViewById(R.id.memu);
                convertView.setTag(viewHolder);
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Index into list of the row's first cell: in landscape, row 2 maps to item 4; otherwise
        // the position is used as is.
        final int tmpPos = (isLandscape() && uiType == 0) ? position * 2 : position;
        // Empty in history mode, so the help condition below fails and the help button stays
        // hidden there.
        String has_help = (uiType != 0) ? "" : list.get(tmpPos).getHasHelp();
        if (uiType == 0) {
            // Highlights the cell whose HadChoiced flag is "1"; the state is set on every bind
            // because rows are recycled.
            viewHolder.ll_first.setActivated(list.get(tmpPos).getHadChoiced().equals("1"));
        }
        // The help button appears only when none of the four Tools device checks match, the item's
        // help flag is "1", and study diagnosis is off.
        if (!Tools.isRED(mContext) && !Tools.isArtiPadI(mContext) && !Tools.isArtiminiProject(mContext) && !Tools.isPhoenixPro(mContext) && "1".equals(has_help) && !DiagnoseConstants.isStudyDiag) {
            viewHolder.helpbt.setVisibility(View.VISIBLE);
            viewHolder.helpbt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The message is "1" followed by the item index and mFirstItemToDiag, each
                    // passed through ByteHexHelper.intToTwoHexString.
                    String Item1 = "1" + ByteHexHelper.intToTwoHexString(tmpPos)
                            + ByteHexHelper.intToTwoHexString(mFirstItemToDiag);
                    if (mType.equals("330")) {
                        callback.SendFeedbackMessage("78", Item1,
                                3);
                    } else if (mType.equals("340")) {
                        callback.SendFeedbackMessage("77", Item1,
                                3);
                    } else if (mType.equals("350")) {
                        // The "350" variant is prefixed with "01" and also carries currLevel.
                        String MessageStrDSC = "0" + "1"
                                + ByteHexHelper.intToTwoHexString(tmpPos)
                                + ByteHexHelper.intToTwoHexString(mFirstItemToDiag)
                                + ByteHexHelper.intToTwoHexString(currLevel);
                        callback.SendFeedbackMessage(
                                "85", MessageStrDSC,
                                3);
                    }
                }
            });
        } else {
            // helpbt is never bound in the history layout, hence the null check.
            if (viewHolder.helpbt != null) {
                viewHolder.helpbt.setVisibility(View.GONE);
            }
        }

        if (isLandscape() && uiType == 0) {
            // A holder inflated in portrait has no second-cell references, so they are found here
            // the first time the row is reused in landscape.
            if (viewHolder.ll_second == null) {
                viewHolder.ll_second = (LinearLayout) convertView.findViewById(R.id.ll_menu_second);
                viewHolder.title2 = (TextView) convertView.findViewById(R.id.title2);
                viewHolder.helpbt2 = (ImageView) convertView.findViewById(R.id.helpbt2);
            }
            // Index of the row's right-hand item. With 7 items, row 3 gives 7, which is not below
            // 7, so there is no second item.
            final int currPos = position * 2 + 1;
            boolean hasSecond = currPos < list.size();
            // INVISIBLE rather than GONE keeps the empty cell's space in the row.
            viewHolder.ll_second.setVisibility(hasSecond ? View.VISIBLE : View.INVISIBLE);
            String secTitle = hasSecond ? list.get(currPos).getTitle() : "";
            // A translated title is used when the map has a non-empty entry for it; otherwise the
            // raw title is shown.
            if (translationMap != null && translationMap.getMap() != null) {
                String temp = translationMap.getMap().get(secTitle);
                if (!TextUtils.isEmpty(temp)) {
                    viewHolder.title2.setText(temp);
                } else {
                    viewHolder.title2.setText(secTitle);
                }
            } else {
                viewHolder.title2.setText(secTitle);
            }

            setSecondHelpBtnInfo(currPos, hasSecond ? list.get(currPos).getHasHelp() : "");

            // An empty second title, whether there is no second item or the item has an empty
            // title, leaves the cell with no listener, clears its activated state and resets its
            // background from the theme attribute.
            if (!TextUtils.isEmpty(secTitle)) {
                viewHolder.ll_second.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickListener != null) {
                            mOnClickListener.onMenuItemClick(currPos);
                        }
                    }
                });
                viewHolder.ll_second.setActivated(hasSecond && list.get(currPos).getHadChoiced().equals("1"));
            } else {
                viewHolder.ll_second.setOnClickListener(null);
                viewHolder.ll_second.setActivated(false);
                viewHolder.ll_second.setBackgroundResource(Tools.getResIDByAttributeID(mContext, R.attr.diagnoseItemBackground));
            }
        } else {
            // A recycled row that has a second cell must hide it after the screen returns to a
            // single column.
            if (!isLandscape() && uiType == 0 && viewHolder.ll_second != null) {
                viewHolder.ll_second.setVisibility(View.GONE);
            }
        }

        String title = uiType == 0 ? list.get(tmpPos).getTitle() : listChoiced.get(position).getTitle();
        if (translationMap != null && translationMap.getMap() != null) {
            String temp = translationMap.getMap().get(title);
            if (!TextUtils.isEmpty(temp)) {
                viewHolder.title.setText(temp);
            } else {
                viewHolder.title.setText(title);
            }
        } else {
            viewHolder.title.setText(title);
        }

        if (uiType != 0) {

            // The last history entry is drawn red with white text and no secondary title; earlier
            // entries are gray, with their secondTitle shown in green.
            if (position == listChoiced.size() - 1) {

                convertView
                        .setBackgroundColor(Color.RED);
                viewHolder.title.setTextColor(Color.WHITE);
                viewHolder.historyTitle.setVisibility(View.GONE);

            } else {
                convertView.setBackgroundColor(Color.GRAY);
                viewHolder.title.setTextColor(Color.BLACK);
                viewHolder.historyTitle.setTextColor(Color.GREEN);
                viewHolder.historyTitle.setVisibility(View.VISIBLE);
                viewHolder.historyTitle.setText(listChoiced.get(position)
                        .getSecondTitle());
            }
        } else {

            // The listener is reattached on every bind because recycled rows would otherwise
            // report a stale index.
            viewHolder.ll_first.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onMenuItemClick(tmpPos);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Shows or hides the right-hand help button under the same conditions as the first one,
     * sending the same messages built from currPos. It writes to the shared viewHolder, so it is
     * only correct when called from getView.
     */
    private void setSecondHelpBtnInfo(final int tmpPos, String has_help) {
        if (!Tools.isRED(mContext) && !Tools.isArtiPadI(mContext) && !Tools.isArtiminiProject(mContext) && !Tools.isPhoenixPro(mContext) && "1".equals(has_help) && !DiagnoseConstants.isStudyDiag) {
            viewHolder.helpbt2.setVisibility(View.VISIBLE);
            viewHolder.helpbt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    String Item1 = "1" + ByteHexHelper.intToTwoHexString(tmpPos)
                            + ByteHexHelper.intToTwoHexString(mFirstItemToDiag);
                    if (mType.equals("330")) {
                        callback.SendFeedbackMessage("78", Item1,
                                3);
                    } else if (mType.equals("340")) {
                        callback.SendFeedbackMessage("77", Item1,
                                3);
                    } else if (mType.equals("350")) {
                        String MessageStrDSC = "0" + "1"
                                + ByteHexHelper.intToTwoHexString(tmpPos)
                                + ByteHexHelper.intToTwoHexString(mFirstItemToDiag)
                                + ByteHexHelper.intToTwoHexString(currLevel);
                        callback.SendFeedbackMessage(
                                "85", MessageStrDSC,
                                3);
                    }

                }
            });
        } else {
            if (viewHolder.helpbt2 != null) {
                viewHolder.helpbt2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ll_second, title2 and helpbt2 belong to the landscape menu layout; historyTitle exists only
     * in the history layout.
     */
    class ViewHolder {
        TextView title;
        TextView title2;
        TextView historyTitle;
        LinearLayout ll_first;
        LinearLayout ll_second;
        ImageView helpbt;
        ImageView helpbt2;
    }
}
