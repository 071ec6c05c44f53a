/*
 * Runs a shell that prints the contents of a sysfs voltage file and returns the output as text. It
 * is reached through a lazily created single instance.
 */
package com.renvenix.x431pro.activity.mine;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

public class MaxLiteCommand {
	private static MaxLiteCommand shellCommand = null;
	public String COMMAND_SH = "sh";
	public String COMMAND_LINE_END = "\n";
	public String COMMAND_EXIT = "exit\n";

	private MaxLiteCommand() {
	}
	
	public static MaxLiteCommand getInstance() {
		if(shellCommand == null) {
			shellCommand = new MaxLiteCommand();
		}
		return shellCommand;
	}
	
	/**
	 * Writes the cat command, a blank line and exit to the shell's stdin, waits for the shell to
	 * end, then reads stdout line by line, appending '\n' after each line. On an exception before
	 * reading starts, the streams are closed and "" is returned.
	 */
	public String execute() {
		String fix = "";
		Process process = null;
		DataOutputStream os = null;
		BufferedReader br = null;
		try {
			process = Runtime.getRuntime().exec(COMMAND_SH);
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes("/system/bin/cat /sys/devices/platform/voltage_detect/voltage\n");
			os.writeBytes(COMMAND_LINE_END);
			os.writeBytes(COMMAND_EXIT);
			os.flush();
			// The shell has already been told to exit, so waiting here is followed by reading the
			// output it produced.
			process.waitFor(); 
			br=new BufferedReader(new InputStreamReader(process.getInputStream()));
			StringBuilder result =  new StringBuilder("");;
			while ((fix = br.readLine()) != null) {
			    result.append(fix);
			    result.append('\n');
			}
			// For example, a single output line "3700" comes back as "3700\n".
			fix = result.toString();
			try {
				os.close();
				br.close();
				process.getErrorStream().close();
			} catch (Exception e) {
			}
			process.destroy();
			return fix;
		} catch (Exception e) {

		}

		// failure path: release streams and kill the shell
		try {
			if (os != null) {
				os.close();
			}
			if(br != null) {
				br.close();
			}
			process.destroy();
		} catch (Exception e) {

		}

		return fix;
	}
}
