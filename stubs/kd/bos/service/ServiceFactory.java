package kd.bos.service;

import kd.bos.mservice.sysparam.SystemParamService;

/**
 * Stand-in of the platform's service registry: it serves the system parameters alone.
 */
public class ServiceFactory {

	public static Object getService(Class<?> type) {
		return type == SystemParamService.class ? new SystemParamService() : null;
	}
}
