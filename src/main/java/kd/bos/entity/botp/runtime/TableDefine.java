/*
 * Describes one physical table of an entity by numeric ID, entity number, key within the entity
 * and table name; EntityMetadataCache fills it from T_BOTP_TableDefine.
 */
package kd.bos.entity.botp.runtime;

/**
 * 实体的一张物理表
 */
public class TableDefine {

	/**
	 * This field is boxed, but it is filled through ResultSet.getLong, so a NULL column arrives as
	 * 0 rather than null.
	 */
	private Long tableId;

	private String entityNumber;

	private String entityKey;

	private String tableName;

	public Long getTableId() {
		return tableId;
	}

	public void setTableId(Long tableId) {
		this.tableId = tableId;
	}

	public String getEntityNumber() {
		return entityNumber;
	}

	public void setEntityNumber(String entityNumber) {
		this.entityNumber = entityNumber;
	}

	public String getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(String entityKey) {
		this.entityKey = entityKey;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
}
