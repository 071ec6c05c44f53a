/*
 * Logging wrapper: each w/e/d/i/v overload sends its text to log, which does nothing unless
 * MYLOG_SWITCH is on. When on, it writes to android.util.Log at the chosen level and then calls
 * writeLogtoFile. That call appends a timestamped line to a file under external storage, but only
 * when MYLOG_WRITE_TO_FILE is true. Both flags start false in the static block, and setLogSwitch
 * changes only the first.
 */
package com.renvenix.uvccamera;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceLog
{
    /**
     * Public so callers such as CameraManager can read it directly and skip building log strings
     * when logging is off.
     */
    public static boolean MYLOG_SWITCH; // 日志总开关
    private static Boolean MYLOG_WRITE_TO_FILE;// 日志写入文件开关
    // 日志文件在sdcard中的路径
    private static String MYLOG_PATH_SDCARD_DIR;
    private static SimpleDateFormat logfile;
    
    static
    {
        MYLOG_SWITCH = false;
        MYLOG_WRITE_TO_FILE = false;
        // The file path is computed once, when the class loads.
        MYLOG_PATH_SDCARD_DIR =
                Environment.getExternalStorageDirectory().getPath() + "/mlog.txt";
        logfile = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
    }
    
    /**
     * The Object overloads call toString first, so a null outputObj throws NullPointerException.
     * Calls passing a String bind to the String overloads instead.
     */
    public static void w(String myClassName, Object outputObj)
    {
        log(myClassName, outputObj.toString(), 'w');
    }
    
    public static void e(String myClassName, Object outputObj)
    {
        log(myClassName, outputObj.toString(), 'e');
    }
    
    public static void d(String myClassName, Object outputObj)
    {
        log(myClassName, outputObj.toString(), 'd');
    }
    
    public static void i(String myClassName, Object outputObj)
    {
        log(myClassName, outputObj.toString(), 'i');
    }
    
    public static void v(String myClassName, Object outputObj)
    {
        log(myClassName, outputObj.toString(), 'v');
    }
    
    public static void w(String myClassName, String outputStr)
    {
        log(myClassName, outputStr, 'w');
    }
    
    public static void e(String myClassName, String outputStr)
    {
        log(myClassName, outputStr, 'e');
    }
    
    public static void d(String myClassName, String outputStr)
    {
        log(myClassName, outputStr, 'd');
    }
    
    public static void i(String myClassName, String outputStr)
    {
        log(myClassName, outputStr, 'i');
    }
    
    public static void v(String myClassName, String outputStr)
    {
        log(myClassName, outputStr, 'v');
    }
    
    /**
     * 根据tag, msg和等级，输出日志
     * 
     */
    private static void log(String myClassName, String msg, char level)
    {
        if (MYLOG_SWITCH){
            
            if ('e' == level)
            { // 输出错误信息
                Log.e(myClassName, msg);
            }
            else if ('w' == level)
            {
                
                Log.w(myClassName, msg);
            }
            else if ('d' == level)
            {
                
                Log.d(myClassName, msg);
            }
            else if ('i' == level)
            {
                
                Log.i(myClassName, msg);
            }
            else
            {
                
                // Any level character other than e, w, d or i ends up here as verbose.
                Log.v(myClassName, msg);
            }
            writeLogtoFile(String.valueOf(level), myClassName, msg);
        }
    }
    
    public static void setLogSwitch(boolean logSwitch)
    {
        MYLOG_SWITCH = logSwitch;
    }
    
    /**
     * 打开日志文件并写入日志
     * 
     * 
     * */
    private static void writeLogtoFile(String mylogtype, String tag, String text)
    {
        if(!MYLOG_WRITE_TO_FILE){
            return;
        }
        Date nowtime = new Date();
        String needWriteFiel = logfile.format(nowtime);
        // Fields are separated by four spaces: a timestamp in the yyyy-MM-dd HH:mm:ss SSS pattern,
        // the level letter, the tag and the message.
        String needWriteMessage =
                needWriteFiel + "    " + mylogtype + "    " + tag + "    " + text;
        File file = new File(MYLOG_PATH_SDCARD_DIR);
        try
        {
            // The file is opened in append mode on each call and closed after one line. An
            // IOException is only printed, not passed to the caller.
            FileWriter filerWriter = new FileWriter(file, true);// 后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
            bufWriter.write(needWriteMessage);
            bufWriter.newLine();
            bufWriter.close();
            filerWriter.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
