/*
 * Callbacks a task uses to report its start, integer progress and finish.
 */
package com.renvenix.x431pro.common;

public interface CopyProgressInterface {
	/**
	 * 启动任务
	 */
	void start();

	/**
	 * 更新进度
	 */
	void progress(int value);

	/**
	 * 完成任务
	 */
	void finish();
}
