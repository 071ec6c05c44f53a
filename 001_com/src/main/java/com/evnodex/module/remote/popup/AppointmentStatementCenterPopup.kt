/*
 * Supplies the remote appointment disclaimer to the StatementCenterPopup base: its title, its HTML
 * body, and a saved flag telling whether the user chose to skip reading it. The flag lives in the
 * default SPUtils preferences under one key that both the getter and the setter use. Renaming that
 * key in only one place would hide the saved choice from the next read. The class holds no state
 * of its own, and each getter reads fresh on every call.
 */
package com.evnodex.module.remote.popup

import android.content.Context
import com.blankj.utilcode.util.SPUtils

/**
 * desc: 远程预约协议弹窗
 */
class AppointmentStatementCenterPopup(context: Context) : StatementCenterPopup(context) {

    /**
     * Defaults to false when the key was never written, so on first use the disclaimer counts as
     * not yet skipped.
     */
    override fun isIgnoreRead() = SPUtils.getInstance().getBoolean("isIgnoreReadAppointmentStatement", false)

    /**
     * The title is a fixed English literal rather than a string resource, so it does not follow
     * the device language.
     */
    override fun getTitle() = "Disclaimer"

    /**
     * The content is a full HTML document with inline styles, not plain text.
     */
    override fun getContent() = DISCLAIMER

    /**
     * Writes the same isIgnoreReadAppointmentStatement key that isIgnoreRead reads, so storing
     * true here makes later checks return true until it is overwritten.
     */
    override fun setIgnoreReadState(isIgnore: Boolean) {
        SPUtils.getInstance().put("isIgnoreReadAppointmentStatement", isIgnore)
    }

    /**
     * Kept in the companion object so the text can be used without an instance.
     */
    companion object {
        /**
         * A compile-time constant joined from string literals. The body uses a 22px font with no
         * page margin and a 30px line height. Each paragraph block has a 15px bottom margin, with
         * 0px on the last one, and the signature line is right-aligned by text-align: end. Edits
         * must keep the escaped quotes. Each piece ends in \n, so the joined markup keeps one tag
         * per line.
         */
        const val DISCLAIMER = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<body style=\"font-size: 22px; margin: 0px; padding: 0px;\">\n" +
                "    <p style=\"margin: 0px; margin-bottom: 15px;\">\n" +
                "        Dear customer,\n" +
                "    </p>\n" +
                "    <div style=\"margin-bottom: 15px;\">\n" +
                "        <div style=\"line-height: 30px;\">By installing, using or updating software developed by Examplesoft (“Examplesoft Software”), you are agreeing to be bound by the terms below:</div>\n" +
                "    </div>\n" +
                "    <div style=\"margin-bottom: 15px;\">\n" +
                "        <div style=\" line-height: 30px;\">While Examplesoft does its utmost to deliver high quality products, no guarantee can be provided that the products are defect-free or error-free. Examplesoft software is provided on a \"as is\" and \"as available\" basis, with all faults and with no warranty of any kind, and you agree to install, use or update the software at your sole risk, which includes but is not limited to damages to the vehicle ECU, devices and parts.</div>\n" +
                "    </div>\n" +
                "    <div style=\"margin-bottom: 15px;\">\n" +
                "        <div style=\"  line-height: 30px;\">To the fullest extent permitted by applicable law, Examplesoft and its affiliates hereby disclaim all express or implied warranties and conditions of any kind with regard to Examplesoft software and services, including but not limited to non-infringement, merchantability, satisfactory quality, accuracy and performance, and fitness for a particular purpose.</div>\n" +
                "    </div>\n" +
                "    <div style=\"margin-bottom: 15px;\">\n" +
                "        <div style=\" line-height: 30px;\">Unless otherwise specified by laws and regulations, Examplesoft assumes no liability for any of direct, indirect, special, incidental or consequential damages resulting form the use, misuse or inability to use Examplesoft software. The maximum liability to you under all circumstance will never exceed the fee you paid to Examplesoft for the software or service.</div>\n" +
                "    </div>\n" +
                "    <div style=\"margin-bottom: 15px;\">\n" +
                "        <div style=\" line-height: 30px;\">In the process of using Phoenix Remote remote diagnosis, Examplesoft is not responsible for the failure of diagnosis, failure of parts which caused by your own poor network condition, compatibility of third-party diagnostic software, and other non-Phoenix-Remote problems.</div>\n" +
                "    </div>\n" +
                "    <div style=\"margin-bottom: 15px;\">\n" +
                "        <div style=\" line-height: 30px;\">Payment for remote diagnostics service is currently only supported by PayPal, and in some cases you may be subject to a processing fee. PLEASE NOTE THAT THE FEE IS NOT CHARGED BY Examplesoft, AND WE WILL NOT MAKE ANY CHANGES TO YOUR FUNDS DURING THE ENTIRE PAYMENT AND REFUND PROCESS. Please refer to PayPal's official website for the details of the processing fee.</div>\n" +
                "    </div>\n" +
                "    <div style=\"margin-bottom: 15px;\">\n" +
                "        <div style=\"line-height: 30px;\">Meanwhile, your refund may be less than the amount you paid due to the real time exchange rate. Examplesoft will not be responsible for any loss due to exchange rate changes.</div>\n" +
                "    </div>\n" +
                "    <div style=\"margin-bottom: 15px;\">\n" +
                "        <div style=\" line-height: 30px;\">After agreeing and accepting the above terms and disclaimer language, you may proceed to the next procedure. If you do not agree, you may not install, use or update Examplesoft software.</div>\n" +
                "    </div>\n" +
                "    <div style=\"margin-bottom: 15px;\">\n" +
                "        <div style=\"line-height: 30px;text-align: end;\">Examplesoft Inc.</div>\n" +
                "    </div>\n" +
                "    <div style=\"margin-bottom: 0px;\">\n" +
                "        <div style=\" line-height: 30px;\">You acknowledge that you have read this Disclaimer, and that you understand and agree to be bound by the terms and conditions specified.</div>\n" +
                "    </div>\n" +
                "</body>\n" +
                "</html>"

    }
}
