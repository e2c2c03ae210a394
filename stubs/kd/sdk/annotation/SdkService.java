package kd.sdk.annotation;

/**
 * Stand-in of the platform's mark of an SDK service.
 */
public @interface SdkService {
	String name();
}
