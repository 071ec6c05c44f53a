package com.renvenix.x431pro.module.pay.utils.googlepayutil;

/**
 * An exception thrown when something went wrong with in-app billing.
 * An IabException has an associated IabResult (an error), available through {@link #getResult}.
 */
public class IabException extends Exception {
    private static final long serialVersionUID = 1L;
    
    /**
     * Set only by the constructors and returned by getResult.
     */
    IabResult mResult;

    public IabException(IabResult r) {
        this(r, null);
    }
    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }
    /**
     * Every other constructor ends here; the message is taken from r, so r must not be null.
     */
    public IabException(IabResult r, Exception cause) {
        super(r.getMessage(), cause);
        mResult = r;
    }
    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /** Returns the IAB result (error) that this exception signals. */
    public IabResult getResult() { return mResult; }
}
