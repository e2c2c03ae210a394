package kd.bos.dataentity;

/**
 * Stand-in of the platform's SQL parameter: DB binds its value by position; the name and the
 * type are left to the driver.
 */
public class SqlParameter {

	private final Object value;

	public SqlParameter(String name, int dbType, Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
