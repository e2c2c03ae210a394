package kd.bos.mservice.sysparam;

/**
 * Stand-in of the platform's system parameters: a public parameter is the setting (system
 * property) of its name.
 */
public class SystemParamService {

	/**
	 * The parameter's value, or null when it is unset.
	 */
	public Object loadPublicParameterFromCache(String key) {
		return System.getProperty(key);
	}
}
