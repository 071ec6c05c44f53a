/*
 * Keeps email templates in a DAO-backed table, grouped by type, and always answers with a usable
 * default. The constructor seeds one system template for each of types 0 to 3 that has no rows.
 * System-flagged templates never keep their stored subject and body; getSystemTemplate rewrites
 * them from string resources on every read, so the text follows the current language and app name.
 * setDefault and updateTemplate move the default flag so that a later getDefaultTemplate finds the
 * newly saved template.
 */
package com.evnodex.service;

import com.blankj.utilcode.util.Utils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.db.EmailTemplateDao;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.evtavo.thinkbase.bean.EmailTemplate;
import com.evtavo.thinkbase.service.EmailTemplateInterface;
import com.evtavo.thinkbase.utils.AppUtils;

import java.util.List;

public class EmailTemplateImpl implements EmailTemplateInterface {
    private  EmailTemplateDao emailTemplateDao;

    public EmailTemplateImpl() {
        // The DAO must be assigned before initSystemTemplate runs, because that method queries
        // through it.
        emailTemplateDao = DBManager.getInstance(Utils.getApp()).getDaoSession().getEmailTemplateDao();
        // 0: 诊断报告, 1: 图片, 2: 视频, 3: 诊断报告附件
        initSystemTemplate(0, 1, 2, 3);

    }
    /**
     * 初始化系统模板
     */
    private void initSystemTemplate(int... types) {
        for (int type : types) {
            List<EmailTemplate> templates = getTemplates(type);
            // Seeding happens only for a type with no rows, so an earlier seed or user templates
            // prevent a repeat insert on each construction.
            if (templates.isEmpty()) {
                emailTemplateDao.insert(new EmailTemplate(type, true, true));
            }
        }

    }

    /**
     * 获取默认邮件模板。
     */
    @Override
    public EmailTemplate getDefaultTemplate(int type) {
        // unique() yields null when the type has no default row, for example after the seeded row
        // was deleted.
        EmailTemplate defaultTemplate = emailTemplateDao.queryBuilder()
                .where(EmailTemplateDao.Properties.Type.eq(type), EmailTemplateDao.Properties.IsDefault.eq(true))
                .limit(1)
                .unique();
        EmailTemplate result;
        // A missing default and a system default both go through getSystemTemplate, which builds a
        // fresh, unsaved default when given null, so this method never returns null.
        if (defaultTemplate == null || defaultTemplate.getSystem()) {//系统模板存在信息维护，不能使用旧的数据
            result = getSystemTemplate(type, defaultTemplate);
        } else {
            result = defaultTemplate;
        }
        return result;

    }

    /**
     * 根据类型获取邮件模板。
     */
    @Override
    public List<EmailTemplate> getTemplates(int type) {
        List<EmailTemplate> emailTemplates = emailTemplateDao.queryBuilder()
                .where(EmailTemplateDao.Properties.Type.eq(type)).list();
        // System rows are rewritten only in memory, so the list carries resource text while the
        // stored rows stay unchanged.
        for (EmailTemplate emailTemplate : emailTemplates) {
            if (emailTemplate.getSystem()) {
                getSystemTemplate(emailTemplate.getType(), emailTemplate);
            }
        }
        return emailTemplates;

    }

    /**
     * 根据id获取邮件模板。
     */
    @Override
    public EmailTemplate getTemplate(long id) {
        EmailTemplate template = emailTemplateDao.load(id);
        return template;

    }

    /**
     * 设置默认邮件模板
     */
    @Override
    public void setDefault(EmailTemplate template) {
        EmailTemplate defaultTemplate = getDefaultTemplate(template.getType());
        // The old default is cleared before the new one is written; if both share an id, the later
        // write keeps the flag set.
        defaultTemplate.setDefault(false);
        template.setDefault(true);
        // Clearing the system flag stops getDefaultTemplate from overwriting the user's subject
        // and body.
        template.setSystem(false);
        // A default freshly built by getSystemTemplate has no key, so it is not saved and no extra
        // row appears.
        if (emailTemplateDao.hasKey(defaultTemplate)) {
            emailTemplateDao.insertOrReplace(defaultTemplate);
        }
        emailTemplateDao.insertOrReplace(template);

    }

    /**
     * 更新邮件模板
     */
    @Override
    public void updateTemplate(EmailTemplate template) {
        if (template.getDefault()) {
            setDefault(template);
        } else {
            emailTemplateDao.insertOrReplace(template);
        }

    }

    /**
     * 删除邮件模板
     */
    @Override
    public void deleteTemplate(EmailTemplate template) {
        emailTemplateDao.delete(template);

    }


    /**
     * 获取系统默认模板
     */
    private EmailTemplate getSystemTemplate(int type, EmailTemplate emailTemplate) {
        if (emailTemplate == null) {
            emailTemplate = new EmailTemplate(type, true, true);
        }
        // For types other than 0 to 3, the subject and body are left as they were.
        if (type == 0) {
            emailTemplate.setSubject(Utils.getApp().getString(R.string.print_automobile_fault_diagnosis_test_report));
            emailTemplate.setBody(Utils.getApp()
                    .getString(R.string.default_template_report_content,AppUtils.getAppName()));
        } else if (type == 1) {
            emailTemplate.setSubject(Utils.getApp().getString(R.string.default_template_picture_title));
            emailTemplate.setBody(Utils.getApp()
                    .getString(R.string.default_template_picture_content,AppUtils.getAppName()));
        } else if (type == 2) {
            emailTemplate.setSubject(Utils.getApp().getString(R.string.default_template_video_title));
            emailTemplate.setBody(Utils.getApp()
                    .getString(R.string.default_template_video_content,AppUtils.getAppName()));
        } else if (type == 3) {
            emailTemplate.setSubject(Utils.getApp().getString(R.string.print_automobile_fault_diagnosis_test_report));
            emailTemplate.setBody(Utils.getApp()
                    .getString(R.string.default_template_attachment_content,AppUtils.getAppName()));
        }
        return emailTemplate;

    }

}
