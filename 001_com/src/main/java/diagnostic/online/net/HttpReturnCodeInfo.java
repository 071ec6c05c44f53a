package diagnostic.online.net;

import com.tencent.matrix.trace.core.AppMethodBeat;

import diagnostic.online.util.HttpReturnCodeUtil;

/**
 * Describes one return code. Equality and hashing use returnCode only, so two instances with the
 * same code but different name or phrase are equal.
 */
public class HttpReturnCodeInfo {
  /**
   * 返回码
   */

  private int returnCode;

  /**
   * 返回码含义
   */
  private String name;

  /**
   * 原因短语
   */
  private String reasonPhrase;

  public HttpReturnCodeInfo(int returnCode, String name, String reasonPhrase) {
    super();
    this.returnCode = returnCode;
    this.name = name;
    this.reasonPhrase = reasonPhrase;
  }

  public int getReturnCode() {
    return returnCode;
  }

  public String getReturnCodeStr() {
    AppMethodBeat.i(54652);
    String s = String.valueOf(returnCode);
    AppMethodBeat.o(54652);
    return s;
  }

  public String getName() {
    return name;
  }

  public String getReasonPhrase() {
    return reasonPhrase;
  }

  @Override
  public String toString() {
    AppMethodBeat.i(54654);
    String s = new StringBuilder("HttpReturnCodeInfo [returnCode=").append(returnCode)
        .append(", name=").append(name).append(", reasonPhrase=").append(reasonPhrase).append("]")
        .toString();
    AppMethodBeat.o(54654);
    return s;
  }

  @Override
  public int hashCode() {

    final int prime = 31;
    int result = 1;
    // Depends on returnCode alone to stay consistent with equals. For example, code 200 hashes to
    // 31 + 200 = 231.
    result = prime * result + returnCode;
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    AppMethodBeat.i(54657);
    if (this == obj) {
      AppMethodBeat.o(54657);
      return true;
    }
    if (obj == null) {
      AppMethodBeat.o(54657);
      return false;
    }
    if (getClass() != obj.getClass()) {
      AppMethodBeat.o(54657);
      return false;
    }
    HttpReturnCodeInfo other = (HttpReturnCodeInfo) obj;
    if (returnCode != other.returnCode) {
      AppMethodBeat.o(54657);
      return false;
    }
    AppMethodBeat.o(54657);
    return true;
  }

  public String toJsonStr() {
    AppMethodBeat.i(54658);
    // With no arguments, detail is null and 0 is passed as the status code.
    String s = HttpReturnCodeUtil.toJsonStr(this, null, 0);
    AppMethodBeat.o(54658);
    return s;
  }

  /**
   * sc is passed through as the HTTP status code; aiConvert supplies the response's status here.
   */
  public String toJsonStr(int sc) {
    AppMethodBeat.i(54659);
    String s = HttpReturnCodeUtil.toJsonStr(this, null, sc);
    AppMethodBeat.o(54659);
    return s;
  }

  public String toJsonStr(String detailInfo) {
    AppMethodBeat.i(54661);
    // Detail without a status code passes 0.
    String s = toJsonStr(detailInfo, 0);
    AppMethodBeat.o(54661);
    return s;
  }

  public String toJsonStr(String detailInfo, int sc) {
    AppMethodBeat.i(54662);
    String s = HttpReturnCodeUtil.toJsonStr(this, detailInfo, sc);
    AppMethodBeat.o(54662);
    return s;
  }
}
