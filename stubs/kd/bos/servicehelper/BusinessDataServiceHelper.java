/*
 * Builds a SELECT on the entity's table with one bound AND condition per filter, then copies the
 * first row's columns into a DynamicObject.
 */
package kd.bos.servicehelper;

import java.sql.ResultSetMetaData;
import java.sql.Types;

import kd.bos.dataentity.SqlParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;

/**
 * Stand-in of the platform's data service: an entity is the table of its name.
 */
public class BusinessDataServiceHelper {

	public static DynamicObject newDynamicObject(String entityName) {
		return new DynamicObject(entityName);
	}

	/**
	 * The first row that meets all the filters, or null.
	 */
	public static DynamicObject loadSingle(String entityName, QFilter[] filters) {
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(entityName);
		SqlParameter[] params = new SqlParameter[filters.length];
		for (int i = 0; i < filters.length; i++) {
			QFilter f = filters[i];
			sql.append(i == 0 ? " WHERE " : " AND ").append(f.getProperty()).append(' ').append(f.getCP()).append(" ?");
			params[i] = new SqlParameter(f.getProperty(), Types.OTHER, f.getValue());
		}
		return DB.query(DBRoute.meta, sql.toString(), params, rs -> {
			if (!rs.next()) {
				return null;
			}
			DynamicObject obj = newDynamicObject(entityName);
			ResultSetMetaData md = rs.getMetaData();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				obj.set(md.getColumnLabel(i), rs.getObject(i));
			}
			return obj;
		});
	}
}
