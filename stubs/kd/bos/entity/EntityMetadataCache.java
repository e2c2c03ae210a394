/*
 * Reads table definitions and entity types with direct SQL on the meta route; TABLE maps only the
 * first row to a TableDefine, or gives null.
 */
package kd.bos.entity;

import java.sql.Types;

import kd.bos.dataentity.SqlParameter;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.ResultSetHandler;
import kd.bos.entity.botp.runtime.TableDefine;

/**
 * Stand-in of the platform's metadata cache, read straight from the meta database.
 */
public class EntityMetadataCache {

	private static final String TABLE_SQL = "SELECT FTableId, FEntityNumber, FEntityKey, FTableName FROM T_BOTP_TableDefine WHERE ";

	private static final ResultSetHandler<TableDefine> TABLE = rs -> {
		if (!rs.next()) {
			return null;
		}
		TableDefine table = new TableDefine();
		table.setTableId(rs.getLong("FTableId"));
		table.setEntityNumber(rs.getString("FEntityNumber"));
		table.setEntityKey(rs.getString("FEntityKey"));
		table.setTableName(rs.getString("FTableName"));
		return table;
	};

	public static TableDefine loadTableDefine(String entityNumber, String entityKey) {
		return DB.query(DBRoute.meta, TABLE_SQL + "FEntityNumber = ? AND FEntityKey = ?", new SqlParameter[] {
				new SqlParameter(":FEntityNumber", Types.VARCHAR, entityNumber),
				new SqlParameter(":FEntityKey", Types.VARCHAR, entityKey) }, TABLE);
	}

	public static TableDefine loadTableDefine(Long tableId) {
		return DB.query(DBRoute.meta, TABLE_SQL + "FTableId = ?",
				new SqlParameter[] { new SqlParameter(":FTableId", Types.BIGINT, tableId) }, TABLE);
	}

	/**
	 * The type of the entity that T_META_EntityDesign holds under this number, or null.
	 */
	public static MainEntityType getDataEntityType(String number) {
		return DB.query(DBRoute.meta, "SELECT FNumber FROM T_META_EntityDesign WHERE FNumber = ?",
				new SqlParameter[] { new SqlParameter(":FNumber", Types.VARCHAR, number) },
				rs -> rs.next() ? new MainEntityType() : null);
	}
}
