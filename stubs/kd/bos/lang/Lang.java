package kd.bos.lang;

/**
 * Stand-in of the platform's languages: the current one is named by the setting lang.
 */
public enum Lang {
	zh_CN, en_US, zh_TW;

	public static Lang get() {
		return valueOf(System.getProperty("lang", "zh_CN"));
	}
}
