/*
 * Prints disk and heap figures to standard output: per filesystem root in whole gigabytes, then
 * heap use from the memory MXBean and from Runtime. All divisions are integer, so values are
 * truncated, e.g. 2,147,483,647 bytes prints as 1G.
 */
package com.daltania.util;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryUsage;

public class DiskAndMemeryUtil {
	private DiskAndMemeryUtil() {
	}

	public static void disk() {
		System.out.println("disk():");
		File[] roots = File.listRoots();// 获取磁盘分区列表
		for (File root : roots) {
			System.out.println(root.getPath() + "信息如下:");
			System.out.println("空闲未使用 = " + root.getFreeSpace() / 1024 / 1024 / 1024 + "G");
			System.out.println("已经使用 = " + (root.getTotalSpace() - root.getFreeSpace()) / 1024 / 1024 / 1024 + "G");
			System.out.println("总容量 = " + root.getTotalSpace() / 1024 / 1024 / 1024 + "G");
			System.out.println();
		}
	}

	public static void memery1() {
		System.out.println("memery1() MemoryMXBean:");
		MemoryMXBean memoryMXBean = ManagementFactory.getMemoryMXBean();
		MemoryUsage memoryUsage = memoryMXBean.getHeapMemoryUsage();

		long init = memoryUsage.getInit();
		long max = memoryUsage.getMax();
		long used = memoryUsage.getUsed();

		System.out.println("TotalMemory=" + (init / (1024 * 1024)) + "M");
		// Free is computed as init minus used, so it turns negative once the heap has grown past
		// its initial size.
		System.out.println("FreeMemory=" + ((init - used) / (1024 * 1024)) + "M");
		// MemoryUsage.getMax returns -1 when no maximum is defined, which prints as 0M.
		System.out.println("MaxMemory=" + (max / (1024 * 1024)) + "M");
		System.out.println("UsedMemory=" + (used / (1024 * 1024)) + "M");
		System.out.println();
	}

	public static void memery2() {
		System.out.println("memery2() Runtime.getRuntime():");
		// Runtime is queried again on every line, so the four figures come from separate moments
		// and need not add up.
		System.out.println("TotalMemory=" + Runtime.getRuntime().totalMemory() / (1024 * 1024) + "M");
		System.out.println("FreeMemory=" + Runtime.getRuntime().freeMemory() / (1024 * 1024) + "M");
		System.out.println("MaxMemory=" + Runtime.getRuntime().maxMemory() / (1024 * 1024) + "M");
		System.out.println("UsedMemory=" + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1024 * 1024) + "M");
		System.out.println();
	}
}
