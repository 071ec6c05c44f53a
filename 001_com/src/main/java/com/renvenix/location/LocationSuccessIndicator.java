package com.renvenix.location;

/**
 * A success flag shared with callers. Once true, the location logics drop further fixes.
 */
public class LocationSuccessIndicator {
	private boolean isSuccess;

	/**
	 * 获取定位成功的指示
	 *
	 * @return the isSuccess
	 */

	public boolean isSuccess() {
		return isSuccess;
	}

	/**
	 * 设置定位是否成功
	 *
	 * @param isSuccess
	 *            the isSuccess to set
	 */

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

}
