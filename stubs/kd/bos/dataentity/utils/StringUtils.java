package kd.bos.dataentity.utils;

/**
 * Stand-in of the platform's string helpers, handing on to commons-lang3.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
