/*
 * Holds the SDK version string, which main also prints to standard output.
 */
package cn.gardario.tts.offline;

public class SdkVersion {
	public static final String version = "1.3.59";

	public static String getVersion() {
		return version;
	}

	public static void main(String[] args) {
		System.out.print(version);
	}
}
