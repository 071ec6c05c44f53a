/*
 * Runs external commands and returns each one's exit code as the key and its decoded text output
 * as the value of a KeyValue; it also reports JVM process ids. Each runtimeExec variant starts the
 * child, drains stderr on a helper thread from readAsync while the calling thread reads stdout,
 * joins the helper, and then waits up to three minutes for the child to exit. Output bytes are
 * decoded with the charset from getCharset. The synchronized overloads lock on the class, so
 * commands run through them, including the List overload that delegates, run one at a time across
 * threads.
 */
package com.daltania.util;

import com.daltania.bean.KeyValue;
import com.daltania.log.Log;
import com.daltania.log.LogFactory;

import java.io.File;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import sun.jvmstat.monitor.MonitoredHost;
import sun.jvmstat.monitor.MonitoredVm;
import sun.jvmstat.monitor.MonitoredVmUtil;
import sun.jvmstat.monitor.VmIdentifier;

public class ProcessUtil {
	private static Log LOG = LogFactory.getLogger(ProcessUtil.class);

	/**
	 * Reads the JVM's sun.jnu.encoding system property and falls back to UTF-8 when that property
	 * is unset.
	 */
	private static Charset getCharset() {
		// 内码，用户中文转换
		Charset charset = Charset.forName(System.getProperty("sun.jnu.encoding", "UTF-8"));
		if (charset == null) {
			charset = Charset.defaultCharset();
		}
		return charset;
	}

	/**
	 * Reads a stream to its end on a new daemon thread and stores the bytes in holder[0]; a
	 * one-slot array is used because the lambda can only capture effectively final variables. If
	 * reading fails the error is logged and holder[0] stays null. Callers must join the returned
	 * thread before reading holder[0], and that join also makes the thread's write visible to
	 * them.
	 */
	private static Thread readAsync(final InputStream in, final byte[][] holder) {
		Thread t = new Thread(() -> {
			try {
				holder[0] = StreamUtil.getBytes(in);
			} catch (Exception e) {
				LOG.error(e.getMessage(), e);
			}
		});
		t.setDaemon(true);
		t.start();
		return t;
	}

	/**
	 * 执行命令，返回执行结果,stderr stdout 正常的执行顺序
	 * 
	 * @return KeyValue&lt;Integer, String<br/>
	 *         KeyValue的key为返回的状态int
	 */
	public synchronized static KeyValue<Integer, String> runtimeExec(final String cmd, boolean mergeErrors) {
		StringBuilder sb = new StringBuilder();
		KeyValue<Integer, String> result = new KeyValue<Integer, String>();
		Process process = null;
		try {
			int resultCode = -1;
			boolean resultBoolean = false;
			final Charset charset = getCharset();
			// Runtime.exec splits cmd on whitespace into arguments, so a quoted argument that
			// contains spaces is not kept as one argument.
			process = Runtime.getRuntime().exec(cmd);
			final InputStream readInput = process.getInputStream();
			final byte[][] errHolder = new byte[1][];
			// Stderr is drained at the same time as stdout because reading them one after the
			// other can block for good: a child that fills the stderr pipe waits, never finishes
			// stdout, while this thread waits on stdout.
			final Thread errReader = readAsync(process.getErrorStream(), errHolder);
			byte[] out = StreamUtil.getBytes(readInput);
			// A null result is treated like an empty one, so nothing is appended.
			if ((out == null ? -1 : out.length) > 0) {
				sb.append(new String(out, charset));
			}
			// The join must come before errHolder[0] is read, or the helper may not have stored
			// the bytes yet.
			errReader.join();
			byte[] err = errHolder[0];
			if ((err == null ? -1 : err.length) > 0) {
				// A separator goes in only between two non-empty parts: stdout "ok" and stderr
				// "warn" give "ok", a line separator, then "warn"; empty stdout with stderr "warn"
				// gives just "warn".
				if (sb.length() > 0) {
					sb.append(System.lineSeparator());
				}
				sb.append(new String(err, charset));
			}
			// The wait is 3 × 60000 = 180000 ms. If the child is still running after it, exitValue
			// throws IllegalThreadStateException, the catch logs it, and the result comes back
			// without setKey or setValue having been called.
			resultBoolean = process.waitFor(3L * 60000L, TimeUnit.MILLISECONDS);
			resultCode = process.exitValue();
			if (LOG.isDebugEnabled()) {
				LOG.debug("resultBoolean=" + resultBoolean + " resultCode=" + resultCode);
			}
			result.setKey(resultCode);
			result.setValue(sb.toString());
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		} finally {
			// Runs on success and on failure, so a child that is still alive is ended before
			// returning.
			if (process != null) {
				try {
					process.destroy();
				} catch (Exception e) {
					LOG.error(e.getMessage(), e);
				}
			}
		}
		return result;
	}

	/**
	 * 执行命令，返回执行结果,stderr stdout 正常的执行顺序
	 * 
	 * @return KeyValue&lt;Integer, String<br/>
	 *         KeyValue的key为返回的状态int
	 */
	public static KeyValue<Integer, String> runtimeExec(List<String> cmdList, boolean mergeErrors) {
		// Copies the list into an array and delegates; the class lock is taken by the array
		// overload, not here.
		String[] cmds = new String[cmdList.size()];
		cmdList.toArray(cmds);
		return runtimeExec(cmds, mergeErrors);

	}

	/**
	 * 执行命令，返回执行结果,stderr stdout 正常的执行顺序
	 * 
	 * @return KeyValue&lt;Integer, String<br/>
	 *         KeyValue的key为返回的状态int
	 */
	/**
	 * @param cmds
	 * @param mergeErrors 是否将错误流写入到标准输出中，如果true则结果为标准输出，如果为false 则结果 为标准输出（换行）错误输出
	 */
	public synchronized static KeyValue<Integer, String> runtimeExec(final String[] cmds, boolean mergeErrors) {
		// This check runs before the try, so unlike start or read failures, which are only logged,
		// this exception reaches the caller.
		if (cmds == null || cmds.length <= 0) {
			throw new NullPointerException("command == null || command.length <= 0");
		}
		if (LOG.isDebugEnabled() && cmds != null) {
			StringBuilder sb = new StringBuilder(1000);
			for (String c : cmds) {
				sb.append(c);
				sb.append(" ");
			}
			LOG.debug(sb.toString());
		}

		StringBuilder sb = new StringBuilder();
		KeyValue<Integer, String> result = new KeyValue<Integer, String>();
		Process process = null;
		try {
			int resultCode = -1;
			boolean resultBoolean = false;
			final Charset charset = getCharset();
			final ProcessBuilder pb = new ProcessBuilder(cmds);

			// With mergeErrors the child's stderr goes into the stdout pipe, so the text keeps the
			// order in which the child wrote it and no helper thread is started; errReader is then
			// null and is used only under !mergeErrors.
			if (mergeErrors) {
				pb.redirectErrorStream(true);
			}
			process = pb.start();
			final InputStream readInput = process.getInputStream();
			final byte[][] errHolder = new byte[1][];
			final Thread errReader = mergeErrors ? null : readAsync(process.getErrorStream(), errHolder);
			byte[] out = StreamUtil.getBytes(readInput);
			if ((out == null ? -1 : out.length) > 0) {
				sb.append(new String(out, charset));
			}
			if (!mergeErrors) {
				errReader.join();
				byte[] err = errHolder[0];
				if ((err == null ? -1 : err.length) > 0) {
					if (sb.length() > 0) {
						sb.append(System.lineSeparator());
					}
					sb.append(new String(err, charset));
				}
			}
			resultBoolean = process.waitFor(3L * 60000L, TimeUnit.MILLISECONDS);
			resultCode = process.exitValue();
			if (LOG.isDebugEnabled()) {
				LOG.debug("resultBoolean=" + resultBoolean + " resultCode=" + resultCode);
			}
			result.setKey(resultCode);
			result.setValue(sb.toString());

			// Each pipe is closed in its own try so that a failure on one still lets the others
			// close.
			try {
				process.getErrorStream().close();
			} catch (Exception e) {
				LOG.error(e.getMessage(), e);
			}
			try {
				process.getInputStream().close();
			} catch (Exception e) {
				LOG.error(e.getMessage(), e);
			}
			try {
				process.getOutputStream().close();
			} catch (Exception e) {
				LOG.error(e.getMessage(), e);
			}
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		} finally {
			if (process != null) {
				try {
					process.destroy();
				} catch (Exception e) {
					LOG.error(e.getMessage(), e);
				}
			}
		}
		return result;
	}

	/**
	 * RuntimeMXBean.getName() commonly has the form pid@hostname, so "12345@host" yields "12345",
	 * which MathUtil.toInt turns into the int result.
	 */
	public static int getProcessIdSelf() {
		//获得当前进程的 pid
		RuntimeMXBean runtimeMXBean = ManagementFactory.getRuntimeMXBean();
		String name = runtimeMXBean.getName();

		return MathUtil.toInt(name.split("@")[0]);
	}


	/**
	 * 在日志中输出本机所有的进程id和对应的运行类名，返回 null
	 */
	public static String[] getProcessIds() throws Exception {
		return getProcessIds("localhost");
	}

	/**
	 * 在日志中输出所有的进程id和对应的运行类名，返回 null
	 */
	public static String[] getProcessIds(String hostName) throws Exception {
		// Lists the JVMs that the jvmstat monitoring API sees on hostName, attaches to each one,
		// logs its fully qualified main class at debug level and detaches in finally; the method
		// always returns null.
		MonitoredHost monitoredHost = MonitoredHost.getMonitoredHost(hostName);

		for (Object p : new HashSet<Object>(monitoredHost.activeVms())) {
			// throws the exception if cant connect to vm
			MonitoredVm monitoredVm = monitoredHost.getMonitoredVm(new VmIdentifier("//" + p));
			try {
				String mainClass = MonitoredVmUtil.mainClass(monitoredVm, true);
				if (LOG.isDebugEnabled()) {
					LOG.debug("process=" + p + " processName=" + mainClass);
				}
			} finally {
				monitoredVm.detach();
			}
		}
		return null;
	}

	/**
	 * 执行命令，返回执行结果，mergeErrors 为 false 时结果为 标准输出（换行）错误输出，为 true 时错误输出合并到标准输出中
	 * 
	 * @return KeyValue&lt;Integer, String<br/>
	 *         KeyValue的key为返回的状态int
	 */
	public synchronized static KeyValue<Integer, String> runtimeExec(String[] command, String[] envp, File dir,
			boolean mergeErrors) {
		if (command == null || command.length <= 0) {
			throw new NullPointerException("command == null || command.length <= 0");
		}
		StringBuilder sb = new StringBuilder();
		KeyValue<Integer, String> result = new KeyValue<Integer, String>();
		Process process = null;
		try {
			int resultCode = -1;
			boolean resultBoolean = false;
			final Charset charset = getCharset();
			// A null envp inherits this process's environment, and a null dir uses the current
			// working directory. Entries of envp have the form name=value.
			final ProcessBuilder pb = new ProcessBuilder(command).directory(dir).redirectErrorStream(mergeErrors);
			// When envp is given, the inherited environment is cleared first so the child sees
			// only these entries. Each entry is split at its first '=': "A=b=c" gives key A and
			// value "b=c", while an entry with no '=' or one that starts with '=' is skipped.
			if (envp != null) {
				pb.environment().clear();
				for (String env : envp) {
					int eq = env.indexOf('=');
					if (eq > 0) {
						pb.environment().put(env.substring(0, eq), env.substring(eq + 1));
					}
				}
			}
			process = pb.start();
			final InputStream readInput = process.getInputStream();
			final byte[][] errHolder = new byte[1][];
			final Thread errReader = mergeErrors ? null : readAsync(process.getErrorStream(), errHolder);
			byte[] out = StreamUtil.getBytes(readInput);
			if ((out == null ? -1 : out.length) > 0) {
				sb.append(new String(out, charset));
			}
			if (!mergeErrors) {
				errReader.join();
				byte[] err = errHolder[0];
				if ((err == null ? -1 : err.length) > 0) {
					if (sb.length() > 0) {
						sb.append(System.lineSeparator());
					}
					sb.append(new String(err, charset));
				}
			}
			resultBoolean = process.waitFor(3L * 60000L, TimeUnit.MILLISECONDS);
			resultCode = process.exitValue();
			if (LOG.isDebugEnabled()) {
				LOG.debug("resultBoolean=" + resultBoolean + " resultCode=" + resultCode);
			}
			result.setKey(resultCode);
			result.setValue(sb.toString());
			try {
				process.getErrorStream().close();
			} catch (Exception e) {
				LOG.error(e.getMessage(), e);
			}
			try {
				process.getInputStream().close();
			} catch (Exception e) {
				LOG.error(e.getMessage(), e);
			}
			try {
				process.getOutputStream().close();
			} catch (Exception e) {
				LOG.error(e.getMessage(), e);
			}
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		} finally {
			if (process != null) {
				try {
					process.destroy();
				} catch (Exception e) {
					LOG.error(e.getMessage(), e);
				}
			}
		}
		return result;
	}
}
