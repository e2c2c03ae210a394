package kd.sdk.annotation;

/**
 * Stand-in of the platform's mark of an SDK member for internal use.
 */
public @interface SdkInternal {
}
