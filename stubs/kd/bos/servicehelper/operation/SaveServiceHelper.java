package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;

/**
 * Stand-in of the platform's save service: writes each object to the table of its entity.
 */
public class SaveServiceHelper {

	/**
	 * Inserts each object; a null id is left to the table.
	 */
	public static void save(DynamicObject[] objs) {
		for (DynamicObject obj : objs) {
			List<String> names = new ArrayList<>();
			List<Object> values = new ArrayList<>();
			for (Map.Entry<String, Object> e : obj.getValues().entrySet()) {
				if (e.getValue() != null || !"id".equalsIgnoreCase(e.getKey())) {
					names.add(e.getKey());
					values.add(e.getValue());
				}
			}
			DB.execute(DBRoute.meta, "INSERT INTO " + obj.getEntityName() + " (" + String.join(",", names)
					+ ") VALUES (" + "?,".repeat(names.size() - 1) + "?)", values.toArray());
		}
	}

	/**
	 * Updates the row of the object's id.
	 */
	public static void update(DynamicObject obj) {
		List<String> sets = new ArrayList<>();
		List<Object> values = new ArrayList<>();
		for (Map.Entry<String, Object> e : obj.getValues().entrySet()) {
			if (!"id".equalsIgnoreCase(e.getKey())) {
				sets.add(e.getKey() + " = ?");
				values.add(e.getValue());
			}
		}
		values.add(obj.getPkValue());
		DB.execute(DBRoute.meta, "UPDATE " + obj.getEntityName() + " SET " + String.join(",", sets) + " WHERE id = ?",
				values.toArray());
	}
}
