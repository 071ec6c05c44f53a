/*
 * Value object pairing a numeric return code with its name and reason phrase; it has no setters.
 * Equality and hash depend only on the return code, so two instances with the same code but
 * different texts compare equal. Every toJsonStr overload delegates to
 * HttpReturnCodeUtil.toJsonStr, passing a null detail and 0 for sc when those are omitted.
 */
package diagnostic.online.net;

import diagnostic.online.util.HttpReturnCodeUtil;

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
    return String.valueOf(returnCode);
  }

  public String getName() {
    return name;
  }

  public String getReasonPhrase() {
    return reasonPhrase;
  }

  @Override
  public String toString() {
    String s = new StringBuilder("HttpReturnCodeInfo [returnCode=").append(returnCode)
        .append(", name=").append(name).append(", reasonPhrase=").append(reasonPhrase).append("]")
        .toString();
    return s;
  }

  @Override
  public int hashCode() {

    // The hash uses only returnCode, matching equals; e.g. any code 500 hashes to 31 + 500 = 531.
    final int prime = 31;
    int result = 1;
    result = prime * result + returnCode;
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Requires the exact same class, so a subclass instance never equals a base instance with the
    // same code.
    if (getClass() != obj.getClass()) {
      return false;
    }
    HttpReturnCodeInfo other = (HttpReturnCodeInfo) obj;
    if (returnCode != other.returnCode) {
      return false;
    }
    return true;
  }

  public String toJsonStr() {
    return HttpReturnCodeUtil.toJsonStr(this, null, 0);
  }

  public String toJsonStr(int sc) {
    return HttpReturnCodeUtil.toJsonStr(this, null, sc);
  }

  /**
   * Routes through the two-argument overload with 0 for sc.
   */
  public String toJsonStr(String detailInfo) {
    return toJsonStr(detailInfo, 0);
  }

  public String toJsonStr(String detailInfo, int sc) {
    return HttpReturnCodeUtil.toJsonStr(this, detailInfo, sc);
  }
}
