package kd.bos.dataentity.entity;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in of the platform's data object: the values of one row of the table named as its
 * entity, by property name, names matched ignoring case.
 */
public class DynamicObject {

	private final String entityName;

	private final Map<String, Object> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

	public DynamicObject(String entityName) {
		this.entityName = entityName;
	}

	public String getEntityName() {
		return entityName;
	}

	public Map<String, Object> getValues() {
		return values;
	}

	public Object get(String name) {
		return values.get(name);
	}

	public void set(String name, Object value) {
		values.put(name, value);
	}

	public Object getPkValue() {
		return values.get("id");
	}
}
