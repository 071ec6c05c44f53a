/*
 * Response wrapper whose data field holds one CommandListInfo; a fixed serialVersionUID keeps the
 * serialized class identity constant instead of computing it.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class CommandListResponse extends BaseResponse{

	private CommandListInfo data;

	private static final long serialVersionUID = -1754576191565230896L;

	public CommandListInfo getData() {
		return data;
	}

	public void setData(CommandListInfo data) {
		this.data = data;
	}

}
