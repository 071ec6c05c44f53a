import java.util.Vector;

import org.apache.log4j.Logger;

public class LoggerVector extends Vector {
    private static final long serialVersionUID = -4479121426311014469L;


    /**
     * The given logger becomes the sole element; null is stored too.
     */
    public LoggerVector(Logger log) {
        addElement(log);
    }
}
