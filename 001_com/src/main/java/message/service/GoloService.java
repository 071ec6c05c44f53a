package message.service;

/**
 * State of the golo message service that the message tasks share.
 */
public class GoloService {
    /** Official (notice) messages handled since start. */
    public static int dealOfficeMsgCount = 0;
}
