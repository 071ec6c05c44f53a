/*
 * Declares storage operations for EmailTemplate objects: listing and default lookup by an int
 * filter, lookup by long id, and updating, deleting or marking one as default.
 */
package com.evtavo.thinkbase.service;

import com.evtavo.thinkbase.bean.EmailTemplate;

import java.util.List;

public interface EmailTemplateInterface {

    List<EmailTemplate> getTemplates(int filter);

    EmailTemplate getDefaultTemplate(int filter);

    void deleteTemplate(EmailTemplate template);

    void updateTemplate(EmailTemplate template);

    void setDefault(EmailTemplate template);

    EmailTemplate getTemplate(long id);

}
