/*
 * Controls hardware through a child shell process. Each method starts the process named by
 * COMMAND_SH and writes one command line, a blank line and "exit" to its stdin, then waits for it
 * to finish. powerOperation echoes an inverted value into a sysfs control file. isVoltageValid
 * cats a sysfs voltage file, parses its output as an integer and reports whether it is above 6500.
 * Apart from the log tag, no state is shared between calls.
 */
package com.renvenix.physics;

import android.text.TextUtils;

import com.renvenix.physics.utils.MLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

public class TPMSModuleControl {

    private static final String COMMAND_SH = "";
    /**
     * Ends every command written to the shell's stdin so it runs as a line.
     */
    private static final String COMMAND_LINE_END = "\n";
    /**
     * Written last so the shell exits and the later waitFor can return.
     */
    private static final String COMMAND_EXIT = "exit\n";
    private static final String TAG;

    static {
        TAG = TPMSModuleControl.class.getSimpleName();
    }

    /**
     * set the tpms power state.
     * @param state 0 : on. 1 : off.
     */
    public static void powerOperation(int state) {
        if (MLog.isDebug) MLog.d(TAG, "<power stam32............................start>");
        Process process = null;
        DataOutputStream os = null;
        try {
            process = Runtime.getRuntime().exec(COMMAND_SH);
            os = new DataOutputStream(process.getOutputStream());
            String operationCommand = "/system/bin/echo "
                    + (state == 0 ? 1 : 0)
                    + " > /sys/devices/platform/custom_eint_ctrl/eint_ctrl" + COMMAND_LINE_END;
            os.writeBytes(operationCommand);
            os.writeBytes(COMMAND_LINE_END);
            os.writeBytes(COMMAND_EXIT);
            os.flush();
            // Closing stdin after the exit line also gives the shell end-of-input.
            os.close();
            // Shell output is drained only in debug mode, reading stdout to its end before stderr.
            if (MLog.isDebug) {
                MLog.d(TAG, "operationCommand= "+operationCommand);
                try {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        MLog.d(TAG, "power stam32 Result: " + line);
                    }
                    bufferedReader.close();

                    bufferedReader = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
                    while ((line = bufferedReader.readLine()) != null) {
                        MLog.d(TAG, "power stam32 Result Error: " + line);
                    }
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Blocks until the shell exits; the exit code is not checked, so a failed echo still
            // counts as done.
            process.waitFor();
            if (MLog.isDebug) MLog.d(TAG, "<power stam32............................end>");

        } catch (Exception e) {
            e.printStackTrace();
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public static boolean isVoltageValid() {
        Process process = null;
        DataOutputStream os = null;
        // Stays empty if reading fails, which leads to false below.
        String result = "";
        try {
            process = Runtime.getRuntime().exec(COMMAND_SH);
            os = new DataOutputStream(process.getOutputStream());
            String operationCommand = "/system/bin/cat /sys/devices/platform/voltage_detect/voltage" + COMMAND_LINE_END;
            os.writeBytes(operationCommand);
            os.writeBytes(COMMAND_LINE_END);
            os.writeBytes(COMMAND_EXIT);
            os.flush();
            os.close();
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder sb = new StringBuilder("");
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    // Lines are joined with no separator, so output such as "7200" parses, while
                    // any extra text makes parseInt fail and the method return false.
                    sb.append(line);
                }
                result = sb.toString();
                bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            process.waitFor();
            if (MLog.isDebug) MLog.d(TAG, "voltage ="+result);
            if (TextUtils.isEmpty(result)) {
                return false;
            }
            int voltage;
            try {
                // readLine has already dropped line endings, but leading or trailing spaces would
                // still make parseInt throw.
                voltage = Integer.parseInt(result);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // Strict comparison: 6501 gives true, while 6500, zero and negative readings give
            // false.
            if (voltage > 6500) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        // Reached for readings at or below the threshold and after any exception from starting or
        // talking to the shell.
        return false;
    }
}
