/*
 * Dialog built through its nested Builder: setters only store a title, a message or content view,
 * and button texts with DialogInterface listeners, and create() then inflates
 * dialog_normal_layout, styles it, fills or hides each part and returns a new dialog. A button is
 * shown only when its text was set, and its click forwards the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE to the listener without dismissing anything itself. A message takes priority
 * over a custom content view. The outer initDialogView repeats the Builder's styling on any view
 * holding the same ids, adding a main_layout background instead of the Builder's conditional title
 * background.
 */
package com.evtavo.main.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtavo.main.R;
import com.evtavo.thinkbase.utils.AppUtils;

public class CustomEditDialog extends Dialog {
    public CustomEditDialog(Context context) {
        super(context);
    }

    /**
     * Used by Builder.create with R.style.Dialog, which supplies the window theme.
     */
    public CustomEditDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * These overrides only call the framework method; behaviour is that of Dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Styles a view inflated with the dialog's ids; positiveButton, negativeButton, title,
     * main_layout and bottom_layout must all be present, as each lookup is dereferenced without a
     * null check.
     */
    public void initDialogView(View view, Context context) {
        Button bt_positive = (Button) view.findViewById(R.id.positiveButton);
        Button bt_negative = (Button) view.findViewById(R.id.negativeButton);
        TextView title = (TextView) view.findViewById(R.id.title);
        LinearLayout main_layout = (LinearLayout) view.findViewById(R.id.main_layout);
        LinearLayout bottom_layout = (LinearLayout) view.findViewById(R.id.bottom_layout);

        // Only this variant sets the main_layout background; the Builder's copy leaves it to the
        // layout.
        main_layout.setBackgroundResource(R.drawable.think_plus_dialog_bg);
        bt_positive.setBackgroundResource(R.drawable.think_plus_confirm_bg_selector);
        bt_negative.setBackgroundResource(R.drawable.think_plus_cancel_bg_selector);

        bt_positive.setTextColor(context.getResources().getColor(R.color.white));
        bt_negative.setTextColor(context.getResources().getColor(R.color.white));

        // getDimensionPixelSize gives whole pixels, so the size is set in PX rather than scaled
        // again as sp.
        bt_positive.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.st_sp_18));
        bt_negative.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.st_sp_18));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.st_sp_18));

        // Width 0 with weight 1 splits the row's free width equally between the two buttons; the
        // dp_4 and dp_10 side margins are mirrored between them.
        LinearLayout.LayoutParams layoutParams_positive = new LinearLayout.LayoutParams(0, (int) context.getResources().getDimension(R.dimen.st_dp_60));
        layoutParams_positive.weight = 1;
        layoutParams_positive.setMargins((int) context.getResources().getDimension(R.dimen.dp_4), 0, (int) context.getResources().getDimension(R.dimen.dp_10), 0);

        LinearLayout.LayoutParams layoutParams_negative = new LinearLayout.LayoutParams(0, (int) context.getResources().getDimension(R.dimen.st_dp_60));
        layoutParams_negative.weight = 1;
        layoutParams_negative.setMargins((int) context.getResources().getDimension(R.dimen.dp_10), 0, (int) context.getResources().getDimension(R.dimen.dp_4), 0);

        // Fixed width from st_dp_400 with wrapped height; the title below gets a fixed st_dp_50
        // height.
        LinearLayout.LayoutParams layoutParams_main = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.st_dp_400), ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams layoutParams_title = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.st_dp_50));

        LinearLayout.LayoutParams layoutParams_bottom = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Vertical padding only; horizontal spacing comes from the button margins.
        bottom_layout.setPadding(0,(int) context.getResources().getDimension(R.dimen.dp_10),0,(int) context.getResources().getDimension(R.dimen.dp_10));

        // Setting these params replaces whatever sizes the XML layout declared for these five
        // views.
        bt_negative.setLayoutParams(layoutParams_negative);
        bt_positive.setLayoutParams(layoutParams_positive);
        title.setLayoutParams(layoutParams_title);
        main_layout.setLayoutParams(layoutParams_main);
        bottom_layout.setLayoutParams(layoutParams_bottom);

    }


    /**
     * Setters only store values and return this for chaining; nothing is inflated until create().
     * The int overloads look up strings through context at call time, not in create().
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        /**
         * OnClickListener here is DialogInterface.OnClickListener, inherited through Dialog, so
         * listeners receive the dialog and a button constant rather than the clicked View.
         */
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            this.message = context.getString(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            this.title = context.getString(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set a custom content view for the Dialog.
         * If a message is set, the contentView is not
         * added to the Dialog...
         */
        public Builder setContentView(View v) {
            // Used by create() only when message is null; with a message set this view is ignored.
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
            // Calling again overwrites both text and listener; a null listener still shows the
            // button, just without a click handler.
            this.positiveButtonText = context.getString(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButton(int negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = context.getString(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }
        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }


        /**
         * Create the custom dialog
         */
        public CustomEditDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomEditDialog dialog = new CustomEditDialog(context, R.style.Dialog);
            // Inflated with no parent, so the root's XML layout params are dropped; addContentView
            // supplies MATCH_PARENT width and WRAP_CONTENT height instead.
            View layout = inflater.inflate(R.layout.dialog_normal_layout, null);
            LinearLayout mcontent = (LinearLayout) layout.findViewById(R.id.content);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            // Touches outside the window do not cancel; other cancellation stays with Dialog's
            // defaults, since onKeyDown only defers to super.
            dialog.setCanceledOnTouchOutside(false);
            // set the dialog title
            if (!TextUtils.isEmpty(title)) {
                // TextUtils.isEmpty treats null and an empty string alike, so both hide the title;
                // the styling call after this still sizes the title even when it is hidden.
                layout.findViewById(R.id.title).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.title)).setText(title);
            } else {
                // if no title is set, the title is invisible
                layout.findViewById(R.id.title).setVisibility(View.GONE);
            }
            //设置dialog 资源
            initDialogView(layout, context);
            //根据是否有text选择是否显示该button
            // set the confirm button
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveButtonText);
                // A null text hides the button entirely; text with a null listener leaves a
                // visible button whose clicks do nothing.
                if (positiveButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The anonymous listener captures the final dialog; the click
                                    // does not dismiss it, so the listener must call dismiss()
                                    // itself to close it.
                                    positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Same forwarding as the positive button, with
                                    // BUTTON_NEGATIVE; again no automatic dismissal.
                                    negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.negativeButton).setVisibility(
                        View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                mcontent.removeAllViews();//do not need the short tv now so only show the content
                // Clearing the content container drops its inflated children, the message text
                // included, before the custom view fills it; with both message and contentView
                // null the container keeps its inflated children unchanged.
                mcontent.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            dialog.setContentView(layout);
            // Reusing one Builder reuses the same contentView; Android's addView throws
            // IllegalStateException if that view still has a parent from an earlier dialog.
            return dialog;
        }

        /**
         * This is the copy create() calls, since the unqualified call resolves to the nested
         * class's own method; it skips the main_layout background and adds a title background when
         * AppUtils.isToolCN() is true.
         */
        public void initDialogView(View view, Context context) {
            Button bt_positive = (Button) view.findViewById(R.id.positiveButton);
            Button bt_negative = (Button) view.findViewById(R.id.negativeButton);
            TextView title = (TextView) view.findViewById(R.id.title);
            LinearLayout main_layout = (LinearLayout) view.findViewById(R.id.main_layout);
            LinearLayout bottom_layout = (LinearLayout) view.findViewById(R.id.bottom_layout);

            bt_positive.setBackgroundResource(R.drawable.think_plus_confirm_bg_selector);
            bt_negative.setBackgroundResource(R.drawable.think_plus_cancel_bg_selector);

            bt_positive.setTextColor(context.getResources().getColor(R.color.white));
            bt_negative.setTextColor(context.getResources().getColor(R.color.white));

            bt_positive.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.st_sp_18));
            bt_negative.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.st_sp_18));
            // Otherwise the title keeps the background from dialog_normal_layout.
            if (AppUtils.isToolCN()) {
                title.setBackgroundResource(R.drawable.dialog_title_bg);
            }
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.st_sp_18));

            // Same equal-width split as the outer method: zero width with weight 1, mirrored dp_4
            // and dp_10 margins.
            LinearLayout.LayoutParams layoutParams_positive = new LinearLayout.LayoutParams(0, (int) context.getResources().getDimension(R.dimen.st_dp_60));
            layoutParams_positive.weight = 1;
            layoutParams_positive.setMargins((int) context.getResources().getDimension(R.dimen.dp_4), 0, (int) context.getResources().getDimension(R.dimen.dp_10), 0);

            LinearLayout.LayoutParams layoutParams_negative = new LinearLayout.LayoutParams(0, (int) context.getResources().getDimension(R.dimen.st_dp_60));
            layoutParams_negative.weight = 1;
            layoutParams_negative.setMargins((int) context.getResources().getDimension(R.dimen.dp_10), 0, (int) context.getResources().getDimension(R.dimen.dp_4), 0);

            // Fixed st_dp_400 width for main_layout and fixed st_dp_50 height for the title, both
            // overriding the XML values.
            LinearLayout.LayoutParams layoutParams_main = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.st_dp_400), ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout.LayoutParams layoutParams_title = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.st_dp_50));

            LinearLayout.LayoutParams layoutParams_bottom = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Only top and bottom padding of dp_10 each; horizontal spacing comes from the button
            // margins.
            bottom_layout.setPadding(0, (int) context.getResources().getDimension(R.dimen.dp_10), 0, (int) context.getResources().getDimension(R.dimen.dp_10));


            // Params are applied last, after all lookups and styling, replacing the XML sizes of
            // all five views.
            bt_negative.setLayoutParams(layoutParams_negative);
            bt_positive.setLayoutParams(layoutParams_positive);
            title.setLayoutParams(layoutParams_title);
            main_layout.setLayoutParams(layoutParams_main);
            bottom_layout.setLayoutParams(layoutParams_bottom);
        }
    }
}
