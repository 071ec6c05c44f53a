/*
 * Plain bean for one attachment record: two int ids and the attachment content as a java.sql.Blob,
 * each stored by its setter without checks, so unset ids read as 0.
 */
package com.renvenix.x431pro.module.history.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

import java.sql.Blob;

/**
 * Attachment
 */
public class HistoryAttachmentModel extends BaseModel {
    /**
     * Java serialization compares this number when reading a stored instance; changing it makes
     * copies written earlier unreadable.
     */
    private static final long serialVersionUID = -6643120535489943079L;
    //AttachmentID
    private int AttachmentID;
    //Attachment
    private Blob Attachment;
    //VID
    private int VID;

    public void setAttachmentID(int AttachmentID) {
        this.AttachmentID = AttachmentID;
    }

    public int getAttachmentID() {
        return this.AttachmentID;
    }

    public void setAttachment(Blob Attachment) {
        this.Attachment = Attachment;
    }

    public Blob getAttachment() {
        return this.Attachment;
    }

    public void setVID(int VID) {
        this.VID = VID;
    }

    public int getVID() {
        return this.VID;
    }

    /**
     * Prints only the two ids; the Blob is left out, so calling this never touches the attachment
     * content.
     */
    @Override
    public String toString() {
        return "HistoryAttachmentModel [AttachmentID=" + AttachmentID + ", VID=" + VID + "]";
    }
}
