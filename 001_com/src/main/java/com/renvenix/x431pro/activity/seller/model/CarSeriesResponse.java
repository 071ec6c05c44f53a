/*
 * Response model carrying a list of CarSeriesInfo entries in data, alongside whatever BaseResponse
 * supplies.
 */
package com.renvenix.x431pro.activity.seller.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class CarSeriesResponse extends BaseResponse {
	private List<CarSeriesInfo> data;

	public List<CarSeriesInfo> getData() {
		return data;
	}

	public void setData(List<CarSeriesInfo> data) {
		this.data = data;
	}
	
}
