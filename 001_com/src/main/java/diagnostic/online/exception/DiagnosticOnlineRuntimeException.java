package diagnostic.online.exception;

import com.tencent.matrix.trace.core.AppMethodBeat;

import diagnostic.online.util.HttpReturnCodeUtil;

/**
 * Unchecked exception carrying an integer errorId. The constructors without an id keep the default
 * INTERNAL_SERVER_ERROR code.
 */
public class DiagnosticOnlineRuntimeException extends RuntimeException{
  private static final long serialVersionUID = 19700101000000L;

  /**
   * Default used by the message-only and cause-only constructors.
   */
  private int errorId = HttpReturnCodeUtil.INTERNAL_SERVER_ERROR.getReturnCode();

  public DiagnosticOnlineRuntimeException(int errorId, String message) {
    super(message);
    AppMethodBeat.i(54634);
    this.errorId = errorId;
    AppMethodBeat.o(54634);
  }

  public DiagnosticOnlineRuntimeException(int errorId, String message, Throwable cause) {
    super(message, cause);
    AppMethodBeat.i(54635);
    this.errorId = errorId;
    AppMethodBeat.o(54635);
  }

  public DiagnosticOnlineRuntimeException(String message) {
    super(message);
    AppMethodBeat.i(54632);
    AppMethodBeat.o(54632);
  }

  public DiagnosticOnlineRuntimeException(Throwable cause) {
    super(cause);
    AppMethodBeat.i(54633);
    AppMethodBeat.o(54633);
  }

  public int getErrorId() {
    return errorId;
  }

  public void setErrorId(int errorId) {
    this.errorId = errorId;
  }

  @Override
  public String toString() {

    AppMethodBeat.i(54638);
    // The message appears twice: once from super.toString() and once in the bracketed part.
    String s = super.toString() + " DiagnosticOnlineBaseException [errorId=" + this.errorId
          + ", message=" + this.getMessage() + "]";
    AppMethodBeat.o(54638);
    return s;
  }

}
