/*
 * Holds one answer_data string for a command list reply; it is Serializable, and its toString
 * prints that single field in quotes for logging.
 */
package com.renvenix.x431pro.module.diagnose.model;

import java.io.Serializable;

public class CommandListInfo implements Serializable {
	private String answer_data;

	public String getAnswer_data() {
		return answer_data;
	}

	public void setAnswer_data(String answer_data) {
		this.answer_data = answer_data;
	}

	@Override
	public String toString() {
		return "CommandListInfo{" +
				"answer_data='" + answer_data + '\'' +
				'}';
	}
}
