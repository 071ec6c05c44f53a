package com.renvenix.x431pro.activity.diagnose.listenter;

/**
 * Single-method callback, so it can be supplied as a lambda.
 */
public interface OnDelectDataListenter {

	 /**
	 * 通过位置删除选择的软件
	 * @param position 位置
	 */
	public void delSoftByPosition(int position);
}
