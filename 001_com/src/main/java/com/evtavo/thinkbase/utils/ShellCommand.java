/*
 * Runs device commands by feeding short scripts to a `sh` process. Most public methods start one
 * shell, write one or more command lines to its standard input, then a blank line and `exit`, wait
 * for it, and read its output. `exectShellCom` and `execCMD` return what the commands print:
 * standard error is drained on another thread while standard output is read before waiting.
 * `execute` returns output read after waiting, and the other shell methods read and discard it.
 * Values from callers are wrapped by `shellQuote` before being placed in a command;
 * `exectShellCom` and `execCMD` run their strings as given. A few methods avoid the shell:
 * `install_main_apk` and `clearData` start activities through `AppUtils.getApp()`, `virtual_back`
 * injects a key event on a new thread, and `getChipID` derives an id from a MAC string.
 */
package com.evtavo.thinkbase.utils;

import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 执行 shell 命令
 */
public class ShellCommand {

    /**
     * Lazily created shared instance handed out by getInstance; the only per-instance state is the
     * three public command-string fields.
     */
    private static ShellCommand shellCommand;

    private ShellCommand() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ShellCommand getInstance() {
        if (shellCommand == null) {
            shellCommand = new ShellCommand();
        }
        return shellCommand;
    }

    //执行linux命令
    public String COMMAND_SH = "sh";

    /**
     * Written after each script's command lines. Where a command already ends in "\n" this adds an
     * empty line; changeScopeLight's echo has no newline of its own, so there this string is what
     * ends the command.
     */
    public String COMMAND_LINE_END = "\n";

    /**
     * Sent last so the shell exits after the commands run. The output stream is not closed before
     * waitFor, so without this line the shell would keep waiting for input and waitFor would not
     * return.
     */
    public String COMMAND_EXIT = "exit\n";

    public String execute() {
        // Returns the voltage file's contents as printed by cat, each line followed by '\n'; for
        // example, a single line "4012" yields "4012\n". Returns "" if starting the shell or
        // reading fails.
        Process process = null;
        DataOutputStream ds = null;
        BufferedReader read = null;
        String ret = "";
        try {
            process = Runtime.getRuntime().exec(COMMAND_SH);
            ds = new DataOutputStream(process.getOutputStream());
            ds.writeBytes("/system/bin/cat /sys/devices/platform/voltage_detect/voltage" + "\n");
            ds.writeBytes(COMMAND_LINE_END);
            ds.writeBytes(COMMAND_EXIT);
            ds.flush();
            // Waits for the shell to exit before opening its output, so everything cat printed is
            // read in one pass afterwards.
            process.waitFor();
            read = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder totalStr = new StringBuilder("");
            String str = "";
            while ((str = read.readLine()) != null) {
                // A '\n' is appended after every line, the last one included.
                totalStr.append(str).append('\n');
            }
            ret = totalStr.toString();
        } catch (Exception e) {
            try {
                if (ds != null) {
                    ds.close();
                }
                if (read != null) {
                    read.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e1) {
            }
            return ret;
        }
        // On the normal path the process has already exited, so only the two streams are closed,
        // and errors from closing are ignored.
        try {
            ds.close();
            read.close();
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 设置扫描光
     *
     * @param level 0 --关，其他开
     */
    public void changeScopeLight(int level) {
        // Writes level unchanged to the LED control node through echo redirection; for example,
        // level 0 writes "0". Output is discarded and every error is swallowed, so the caller gets
        // no sign of success or failure.
        Process process = null;
        DataOutputStream ds = null;
        BufferedReader read = null;
        try {
            process = Runtime.getRuntime().exec(COMMAND_SH);
            ds = new DataOutputStream(process.getOutputStream());
            // This command has no trailing newline; the COMMAND_LINE_END written next is what ends
            // it.
            ds.writeBytes("/system/bin/echo " + level + " > /sys/devices/platform/custom_gpio_led_ctrl/gpio_vled_ctrl");
            ds.writeBytes(COMMAND_LINE_END);
            ds.writeBytes(COMMAND_EXIT);
            ds.flush();
            process.waitFor();
            read = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder totalStr = new StringBuilder("");
            String str = "";
            while ((str = read.readLine()) != null) {
                totalStr.append(str).append('\n');
            }
        } catch (Exception e) {
            try {
                if (ds != null) {
                    ds.close();
                }
                if (read != null) {
                    read.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e1) {
            }
            return;
        }
        try {
            ds.close();
            read.close();
        } catch (Exception e) {
        }
    }

    /**
     * 截屏，保存到 /sdcard/Pictures 下，以当前时间命名
     */
    public void screenshot() {
        Process process = null;
        DataOutputStream ds = null;
        BufferedReader read = null;
        try {
            // The file name is this epoch-millisecond value, so two calls within the same
            // millisecond target the same file name.
            long time = System.currentTimeMillis();
            process = Runtime.getRuntime().exec(COMMAND_SH);
            ds = new DataOutputStream(process.getOutputStream());
            ds.writeBytes("/system/bin/screencap -p /sdcard/Pictures/" + time + ".png" + "\n");//每次 都new 一个文件吧
            ds.writeBytes(COMMAND_LINE_END);
            ds.writeBytes(COMMAND_EXIT);
            ds.flush();
            // screencap writes the PNG file itself; its printed output is read below and
            // discarded.
            process.waitFor();
            read = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder totalStr = new StringBuilder("");
            String str = "";
            while ((str = read.readLine()) != null) {
                totalStr.append(str).append('\n');
            }
        } catch (Exception e) {
            try {
                if (ds != null) {
                    ds.close();
                }
                if (read != null) {
                    read.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e1) {
            }
            return;
        }
        try {
            ds.close();
            read.close();
        } catch (Exception e) {
        }
    }

    public void virtual_back() {
        // Runs on a new thread because Instrumentation's synchronous key methods refuse to run on
        // the main application thread. The method returns at once, and any exception from the
        // injection is swallowed.
        new Thread() {
            @Override
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                } catch (Exception e) {
                }

            }
        }.start();
    }

    /***
     * 控制绿灯和红灯亮灭
     *
     * @param led 0:红灯；其它值：绿灯
     * @param stat 0:灭，其它值：亮
     */
    public void led_ioctrl(int led, int stat) {
        Process process = null;
        DataOutputStream ds = null;
        BufferedReader read = null;
        try {
            process = Runtime.getRuntime().exec(COMMAND_SH);
            ds = new DataOutputStream(process.getOutputStream());
            // Only led == 0 selects red; any other value, such as 2 or -1, selects green. stat is
            // echoed unchanged, so 255 writes "255" to brightness.
            if (led == 0) {
                ds.writeBytes("/system/bin/echo " + stat + " > /sys/class/leds/red/brightness" + "\n");
            } else {
                ds.writeBytes("/system/bin/echo " + stat + " > /sys/class/leds/green/brightness" + "\n");
            }
            ds.writeBytes(COMMAND_LINE_END);
            ds.writeBytes(COMMAND_EXIT);
            ds.flush();
            process.waitFor();
            read = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder totalStr = new StringBuilder("");
            String str = "";
            while ((str = read.readLine()) != null) {
                totalStr.append(str).append('\n');
            }
        } catch (Exception e) {
            try {
                if (ds != null) {
                    ds.close();
                }
                if (read != null) {
                    read.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e1) {
            }
            return;
        }
        try {
            ds.close();
            read.close();
        } catch (Exception e) {
        }
    }

    /***
     * 通过 eint_ctrl 控制 STM32 供电
     *
     * @param state 写入 eint_ctrl 的值
     */
    public void power_stm32(int state) {
        Process process = null;
        DataOutputStream ds = null;
        BufferedReader read = null;
        try {
            process = Runtime.getRuntime().exec(COMMAND_SH);
            ds = new DataOutputStream(process.getOutputStream());
            // state is echoed unchanged into the eint_ctrl node. Output is discarded and errors
            // are swallowed, so the caller cannot tell whether the write took effect.
            ds.writeBytes("/system/bin/echo " + state + " > /sys/devices/platform/custom_eint_ctrl/eint_ctrl" + "\n");
            ds.writeBytes(COMMAND_LINE_END);
            ds.writeBytes(COMMAND_EXIT);
            ds.flush();
            process.waitFor();
            read = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder totalStr = new StringBuilder("");
            String str = "";
            while ((str = read.readLine()) != null) {
                totalStr.append(str).append('\n');
            }
        } catch (Exception e) {
            try {
                if (ds != null) {
                    ds.close();
                }
                if (read != null) {
                    read.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e1) {
            }
            return;
        }
        try {
            ds.close();
            read.close();
        } catch (Exception e) {
        }
    }

    /**
     * 安装守护apk
     */
    public void install_guard_apk(String packName, String filepath) {
        // The process is held in a one-element array, and only element 0 is used.
        final Process[] process = {null};
        DataOutputStream ds = null;
        BufferedReader read = null;
        try {
            process[0] = Runtime.getRuntime().exec(COMMAND_SH);
            ds = new DataOutputStream(process[0].getOutputStream());
            // Both values are single-quoted so spaces or shell characters stay inside one
            // argument; for example, /sdcard/a b.apk becomes '/sdcard/a b.apk'. -i sets packName
            // as the installer package, and -r allows replacing an existing install.
            ds.writeBytes("/system/bin/pm install -i " + shellQuote(packName) + " -r " + shellQuote(filepath) + "\n");
            ds.writeBytes(COMMAND_LINE_END);
            ds.writeBytes(COMMAND_EXIT);
            ds.flush();
            process[0].waitFor();
            // Reads standard error rather than standard output after the shell has exited; the
            // text is collected but neither returned nor logged.
            read = new BufferedReader(new InputStreamReader(process[0].getErrorStream()));
            StringBuilder totalStr = new StringBuilder("");
            String str;
            while ((str = read.readLine()) != null) {
                totalStr.append(str).append('\n');
            }
        } catch (Exception e) {
            try {
                if (ds != null) {
                    ds.close();
                }
                if (read != null) {
                    read.close();
                }
                if (process[0] != null) {
                    process[0].destroy();
                }
            } catch (Exception e1) {
            }
            return;
        }
        try {
            ds.close();
            read.close();
        } catch (Exception e) {
        }
    }

    /**
     * 安装主apk
     */
    public void install_main_apk(String filePath) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // NEW_TASK is needed because the intent is started from the application context rather
        // than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(AppUtils.getApp(), "com.renvenix.crpguard.fileprovider", new File(filePath));
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Older versions accept a plain file URI.
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        }
        AppUtils.getApp().startActivity(intent);
    }

    /**
     * 打开设置界面
     */
    public void settings() {
        // The command already ends in "\n", so an empty line follows it before exit. The returned
        // output is ignored.
        exectShellCom("/system/bin/am start -n com.android.settings/.Settings" + "\n");
    }

    /**
     * 跳转到诊断应用
     */
    public void toMaxMe() {
        // Starts a fixed activity of another installed app by its component name; whatever am
        // prints, including any error, is ignored.
        exectShellCom("/system/bin/am start -n com.matcotools.mobile.diagnostic.mdmax3/com.matcotools.mobile.diagnostic.mdmax3.MatcoDiagnosticMAX3" + "\n");
    }

    /**
     * 执行一条 shell 命令，返回标准输出
     */
    public String exectShellCom(String comon) {
        // comon is written unchanged, so the shell interprets any quotes, globs or separators in
        // it. Callers that embed outside values quote them first, as clearData does.
        Process process = null;
        DataOutputStream ds = null;
        BufferedReader read = null;
        StringBuilder totalStr = new StringBuilder("");
        try {
            process = Runtime.getRuntime().exec(COMMAND_SH);
            ds = new DataOutputStream(process.getOutputStream());
            ds.writeBytes(comon);
            ds.writeBytes(COMMAND_LINE_END);
            ds.writeBytes(COMMAND_EXIT);
            ds.flush();
            // Standard error is drained on its own thread, and standard output is read to its end
            // before waitFor. Neither pipe can then fill up and stall the shell while this thread
            // is waiting on the other.
            drainInBackground(process.getErrorStream());
            read = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String str = "";
            while ((str = read.readLine()) != null) {
                totalStr.append(str).append('\n');
            }
            // Standard output ends when the shell closes it, normally on exit; waitFor then
            // collects the exit.
            process.waitFor();
        } catch (Exception e) {
            try {
                if (ds != null) {
                    ds.close();
                }
                if (read != null) {
                    read.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e1) {
            }
            // After logging under the tag dev_user, returns whatever output was collected before
            // the exception, which may be empty.
            Log.e("dev_user", "exectShellCom: " + e.toString());
            return totalStr.toString();
        }
        try {
            ds.close();
            read.close();
        } catch (Exception e) {
        }
        return totalStr.toString();
    }

    /***
     * 清除 EvtaVo 目录、截图及相关应用数据
     */
    public void clearSystem() {
        Process process = null;
        DataOutputStream ds = null;
        BufferedReader read = null;
        try {
            process = Runtime.getRuntime().exec(COMMAND_SH);
            ds = new DataOutputStream(process.getOutputStream());
            // The globs are left unquoted so the shell expands them. If nothing matches, rm -rf
            // receives the literal pattern, and -f makes it ignore the missing file.
            ds.writeBytes("/system/bin/rm -rf /sdcard/EvtaVo/*" + "\n");
            ds.writeBytes("/system/bin/rm -rf /sdcard/Pictures/*.png" + "\n");
            // All commands run in order in the same shell, and a failing command does not stop the
            // later ones. The directory's mode is changed before it is removed.
            ds.writeBytes("/system/bin/chmod 777 /data/data/com.renvenix.crpguard/" + "\n");
            ds.writeBytes("/system/bin/rm -rf /data/data/com.renvenix.crpguard/" + "\n");
            // Clears a second, fixed package's data through the package manager.
            ds.writeBytes("/system/bin/pm clear com.renvenix.x431.crp429" + "\n");
            ds.writeBytes(COMMAND_LINE_END);
            ds.writeBytes(COMMAND_EXIT);
            ds.flush();
            process.waitFor();
            read = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder totalStr = new StringBuilder("");
            String str = "";
            while ((str = read.readLine()) != null) {
                totalStr.append(str).append('\n');
            }
        } catch (Exception e) {
            try {
                if (ds != null) {
                    ds.close();
                }
                if (read != null) {
                    read.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e1) {
            }
            return;
        }
        try {
            ds.close();
            read.close();
        } catch (Exception e) {
        }
    }

    public void clearData(String packageName) {
        // Clears the package's data, force-stops it, then relaunches it through its launch intent.
        // The name is quoted for the shell but passed unquoted to the package manager below.
        exectShellCom("/system/bin/pm clear " + shellQuote(packageName));
        exectShellCom("/system/bin/am force-stop " + shellQuote(packageName));
        Intent launchIntent = AppUtils.getApp().getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null for a package with no launcher activity; in that
        // case nothing is started.
        if (launchIntent != null) {
            AppUtils.getApp().startActivity(launchIntent);
        }
    }

    public void clearDataNoStart(String packageName) {
        // Same data clear as clearData, but without the force-stop or the relaunch.
        exectShellCom("/system/bin/pm clear " + shellQuote(packageName));
    }

    private static String shellQuote(String value) {
        // Inside single quotes sh treats every character literally. Each embedded quote becomes
        // '\'' (close the quote, an escaped quote, reopen), so a'b yields 'a'\''b'. A null value
        // becomes the text null through String.valueOf.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    /**
     * Reads and discards the stream on its own thread so the process never blocks writing to it.
     */
    private static void drainInBackground(final InputStream in) {
        new Thread() {
            @Override
            public void run() {
                try {
                    byte[] buf = new byte[1024];
                    // Bytes are discarded. The loop ends at end of stream once the process closes
                    // the pipe, and the stream is then closed; a read error ends the thread
                    // silently.
                    while (in.read(buf) != -1) {
                    }
                    in.close();
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /***
     * 删除 /sdcard/EvtaVo 下的所有文件
     */
    public void clearcnlaunch() {
        Process process = null;
        DataOutputStream ds = null;
        BufferedReader read = null;
        try {
            process = Runtime.getRuntime().exec(COMMAND_SH);
            ds = new DataOutputStream(process.getOutputStream());
            // The same glob removal as the first command of clearSystem, run on its own.
            ds.writeBytes("/system/bin/rm -rf /sdcard/EvtaVo/*" + "\n");
            ds.writeBytes(COMMAND_LINE_END);
            ds.writeBytes(COMMAND_EXIT);
            ds.flush();
            process.waitFor();
            read = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder totalStr = new StringBuilder("");
            String str = "";
            while ((str = read.readLine()) != null) {
                totalStr.append(str).append('\n');
            }
        } catch (Exception e) {
            try {
                if (ds != null) {
                    ds.close();
                }
                if (read != null) {
                    read.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e1) {
            }
            return;
        }
        try {
            ds.close();
            read.close();
        } catch (Exception e) {
        }
    }


    /***
     * 删除sn目录
     */
    public void clearcnlaunch(String sn, String path) {
        Process process = null;
        DataOutputStream ds = null;
        BufferedReader read = null;
        try {
            // The check below runs before any shell is started. getCanonicalPath can throw
            // IOException, which the catch turns into a silent return with no process to destroy.
            File base = new File("/sdcard/EvtaVo");
            String baseDir = base.getCanonicalPath();
            String targetDir = new File(base, path + "/" + sn).getCanonicalPath();
            // Keeps the target inside the base. Both sides are canonical, so ".." and symlinks are
            // resolved first; path "../x" resolves to /sdcard/x and is rejected. The added
            // separator stops a sibling such as /sdcard/EvtaVoX from passing as a prefix match.
            // A target equal to the base is allowed, so an empty path and sn remove the whole base
            // directory.
            if (!targetDir.equals(baseDir) && !targetDir.startsWith(baseDir + File.separator)) {
                return;
            }
            process = Runtime.getRuntime().exec(COMMAND_SH);
            ds = new DataOutputStream(process.getOutputStream());
            // The shell gets the caller's relative text, quoted as one argument after the fixed
            // prefix, not the canonical path. For example, path diag and sn A1 give rm -rf
            // /sdcard/EvtaVo/'diag/A1', and a null sn becomes the text null.
            ds.writeBytes("/system/bin/rm -rf /sdcard/EvtaVo/" + shellQuote(path + "/" + sn) + "\n");
            ds.writeBytes(COMMAND_LINE_END);
            ds.writeBytes(COMMAND_EXIT);
            ds.flush();
            process.waitFor();
            read = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder totalStr = new StringBuilder("");
            String str = "";
            while ((str = read.readLine()) != null) {
                totalStr.append(str).append('\n');
            }
        } catch (Exception e) {
            try {
                if (ds != null) {
                    ds.close();
                }
                if (read != null) {
                    read.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e1) {
            }
            return;
        }
        try {
            ds.close();
            read.close();
        } catch (Exception e) {
        }
    }

    /**
     * 删除配置文件 /sdcard/config.xls
     */
    public void deleteConfig() {
        Process process = null;
        DataOutputStream ds = null;
        BufferedReader read = null;
        try {
            process = Runtime.getRuntime().exec(COMMAND_SH);
            ds = new DataOutputStream(process.getOutputStream());
            // -r also removes the path if it is a directory, and -f makes a missing file produce
            // no error.
            ds.writeBytes("/system/bin/rm -rf /sdcard/config.xls" + "\n");
            ds.writeBytes(COMMAND_LINE_END);
            ds.writeBytes(COMMAND_EXIT);
            ds.flush();
            process.waitFor();
            read = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder totalStr = new StringBuilder("");
            String str = "";
            while ((str = read.readLine()) != null) {
                totalStr.append(str).append('\n');
            }
        } catch (Exception e) {
            try {
                if (ds != null) {
                    ds.close();
                }
                if (read != null) {
                    read.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e1) {
            }
            return;
        }
        try {
            ds.close();
            read.close();
        } catch (Exception e) {
        }
    }

    /**
     * 重启
     */
    public void reboot() {
        Process process = null;
        DataOutputStream ds = null;
        BufferedReader read = null;
        try {
            process = Runtime.getRuntime().exec(COMMAND_SH);
            ds = new DataOutputStream(process.getOutputStream());
            // Failures are swallowed, so callers cannot tell whether the reboot was started.
            ds.writeBytes("/system/bin/reboot" + "\n");
            ds.writeBytes(COMMAND_LINE_END);
            ds.writeBytes(COMMAND_EXIT);
            ds.flush();
            process.waitFor();
            read = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder totalStr = new StringBuilder("");
            String str = "";
            while ((str = read.readLine()) != null) {
                totalStr.append(str).append('\n');
            }
        } catch (Exception e) {
            try {
                if (ds != null) {
                    ds.close();
                }
                if (read != null) {
                    read.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e1) {
            }
            return;
        }
        try {
            ds.close();
            read.close();
        } catch (Exception e) {
        }
    }

    /**
     * @param path 删除路径
     */
    public void deleteAPK(String path) {
        Process process = null;
        DataOutputStream ds = null;
        BufferedReader read = null;
        try {
            process = Runtime.getRuntime().exec(COMMAND_SH);
            ds = new DataOutputStream(process.getOutputStream());
            // The path is quoted, so wildcards in it are not expanded; it is removed as one
            // literal file or directory.
            ds.writeBytes("/system/bin/rm -rf " + shellQuote(path) + "\n");
            ds.writeBytes(COMMAND_LINE_END);
            ds.writeBytes(COMMAND_EXIT);
            ds.flush();
            process.waitFor();
            read = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder totalStr = new StringBuilder("");
            String str = "";
            while ((str = read.readLine()) != null) {
                totalStr.append(str).append('\n');
            }
        } catch (Exception e) {
            try {
                if (ds != null) {
                    ds.close();
                }
                if (read != null) {
                    read.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e1) {
            }
            return;
        }
        try {
            ds.close();
            read.close();
        } catch (Exception e) {
        }
    }

    public void autoShutdown() {
        Process process = null;
        DataOutputStream ds = null;
        BufferedReader read = null;
        try {
            process = Runtime.getRuntime().exec(COMMAND_SH);
            ds = new DataOutputStream(process.getOutputStream());
            // The -p option asks for a power-off instead of a restart.
            ds.writeBytes("/system/bin/reboot -p" + "\n");
            ds.writeBytes(COMMAND_LINE_END);
            ds.writeBytes(COMMAND_EXIT);
            ds.flush();
            process.waitFor();
            read = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder totalStr = new StringBuilder("");
            String str = "";
            while ((str = read.readLine()) != null) {
                totalStr.append(str).append('\n');
            }
        } catch (Exception e) {
            try {
                if (ds != null) {
                    ds.close();
                }
                if (read != null) {
                    read.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e1) {
            }
            return;
        }
        try {
            ds.close();
            read.close();
        } catch (Exception e) {
        }
    }

    public void start_keron_input() {
        Process process = null;
        DataOutputStream ds = null;
        BufferedReader read = null;
        try {
            process = Runtime.getRuntime().exec(COMMAND_SH);
            ds = new DataOutputStream(process.getOutputStream());
            // Asks the activity manager to start a fixed input-method service by component name;
            // the printed output is read and discarded.
            ds.writeBytes("/system/bin/am startservice -n com.socialnmobile.hangulkeyboard/.HangulIME" + "\n");
            ds.writeBytes(COMMAND_LINE_END);
            ds.writeBytes(COMMAND_EXIT);
            ds.flush();
            process.waitFor();
            read = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder totalStr = new StringBuilder("");
            String str = "";
            while ((str = read.readLine()) != null) {
                totalStr.append(str).append('\n');
            }
        } catch (Exception e) {
            try {
                if (ds != null) {
                    ds.close();
                }
                if (read != null) {
                    read.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e1) {
            }
            return;
        }
        try {
            ds.close();
            read.close();
        } catch (Exception e) {
        }
    }

    /**
     * 依次执行以逗号分隔的多条命令，返回标准输出
     */
    public String execCMD(String cmd) {
        // Both null and "" return "" without starting a shell.
        if (TextUtils.isEmpty(cmd)) {
            return "";
        }
        Process process = null;
        DataOutputStream ds = null;
        BufferedReader read = null;
        StringBuilder totalStr = new StringBuilder("");
        try {
            process = Runtime.getRuntime().exec(COMMAND_SH);
            ds = new DataOutputStream(process.getOutputStream());
            // Each comma-separated piece is sent as its own line to the same shell. "cd
            // /sdcard,ls" runs cd and then ls, and ls sees the new directory; as a result, a
            // single command cannot contain a comma.
            String[] cmdArray = cmd.split(",");
            for (String item : cmdArray) {
                ds.writeBytes(item + "\n");
            }
            ds.writeBytes(COMMAND_LINE_END);
            ds.writeBytes(COMMAND_EXIT);
            ds.flush();
            drainInBackground(process.getErrorStream());
            read = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String str = "";
            while ((str = read.readLine()) != null) {
                totalStr.append(str).append('\n');
            }
            process.waitFor();
            // The streams are closed inside the try here. A close failure goes to the catch, which
            // closes them again and destroys the process, and the output collected so far is still
            // returned.
            ds.close();
            read.close();
        } catch (Exception e) {
            try {
                if (ds != null) {
                    ds.close();
                }
                if (read != null) {
                    read.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e1) {
            }
        }
        return totalStr.toString();
    }

    public String getChipID() {
        String mac = Tools.getMacAddress();
        // Removes the colons from the MAC string; for example, AA:BB:CC:DD:EE:FF becomes
        // AABBCCDDEEFF.
        return mac.replace(":", "");
    }

}
