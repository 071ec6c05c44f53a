/*
 * Builds three-button dialogs from MessageDialog and sends the clicks to the abstract
 * yesOnClickListener, noOnClickListener and gamOnClickListener of a subclass. Each dialog is held
 * only in a local variable, so after show the class keeps no reference and cannot close or query
 * it. The overloads differ in string or resource-id text and in button labels. The int
 * showDifDialog labels the first two buttons register and login, the other overloads use confirm
 * and cancel, and all of them label the third button btn_gam.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.diag.R;

public abstract class SelectMessageDialogTri {
    /**
     * Sets button background 2 before the listeners; the int showDialog makes no background call
     * at all.
     */
    public void showDialog(Context mContext, String title, String message,boolean cancelable) {
        MessageDialog messageDialog = new MessageDialog(mContext, title, message, cancelable);
        messageDialog.setButtonBackground(2);
        messageDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                yesOnClickListener();
            }
        });

        messageDialog.setBetaOnClickListener(R.string.btn_canlce, true,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        noOnClickListener();
                    }
                });
        messageDialog.setGammaOnClickListener(R.string.btn_gam, true,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        gamOnClickListener();
                    }
                });
        messageDialog.show();
    }

    /**
     * Same three buttons as the string showDialog, for resource ids, with no button background
     * call.
     */
    public void showDialog(Context mContext, int title, int message,boolean cancelable) {
        MessageDialog messageDialog = new MessageDialog(mContext, title, message, cancelable);
        messageDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                yesOnClickListener();
            }
        });

        messageDialog.setBetaOnClickListener(R.string.btn_canlce, true,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        noOnClickListener();
                    }
                });
        messageDialog.setGammaOnClickListener(R.string.btn_gam, true,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        gamOnClickListener();
                    }
                });
        messageDialog.show();
    }

    /**
     * Shows the same dialog as the four-argument int showDialog.
     */
    public void showDialog(Context mContext, int title, int message,int icon,boolean cancelable) {
        showDialog(mContext, title, message, cancelable);
    }

    /**
     * Runs on the first button; its label depends on the overload used.
     */
    public abstract  void  yesOnClickListener();
    /**
     * Runs on the second button; its label depends on the overload used.
     */
    public abstract  void  noOnClickListener();
    /**
     * Runs on the third button, which every overload labels btn_gam.
     */
    public abstract  void  gamOnClickListener();

    /**
     * The first two buttons read register and login here, so for this overload yesOnClickListener
     * answers register and noOnClickListener answers login.
     */
    public void showDifDialog(Context mContext, int title, int message, boolean cancelable) {
        MessageDialog messageDialog = new MessageDialog(mContext, title, message, cancelable);
        messageDialog.setAlphaOnClickListener(R.string.register_button, true,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        yesOnClickListener();
                    }
                });

        messageDialog.setBetaOnClickListener(R.string.login, true,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        noOnClickListener();
                    }
                });
        messageDialog.setGammaOnClickListener(R.string.btn_gam, true,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        gamOnClickListener();
                    }
                });
        messageDialog.setButtonBackground(2);
        messageDialog.setButtonBackground(3);

        messageDialog.show();
    }

    /**
     * String version with confirm, cancel and btn_gam labels, and button background 2 set after
     * the listeners.
     */
    public void showDifDialog(Context mContext, String title, String message,boolean cancelable) {
        MessageDialog messageDialog = new MessageDialog(mContext, title, message, cancelable);

        messageDialog.setAlphaOnClickListener(R.string.btn_confirm, true,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        yesOnClickListener();
                    }
                });

        messageDialog.setBetaOnClickListener(R.string.btn_canlce, true,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        noOnClickListener();
                    }
                });
        messageDialog.setGammaOnClickListener(R.string.btn_gam, true,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        gamOnClickListener();
                    }
                });
        messageDialog.setButtonBackground(2);

        messageDialog.show();
    }
}
