/*
 * Holds one bill reached through a conversion relation: its entity number, its display name, the
 * source entity it was found from, and a nullable flag for a third-party push.
 */
package kd.bos.entity.botp;

/**
 * 转换关系相关的单据
 */
public class ConvertBill {

	private String entityNumber;

	private String entityName;

	private String sourceEntityNumber;

	/**
	 * This field is boxed, so null means unset; the service tests expect loadThirdConvertBills to
	 * set it to TRUE.
	 */
	private Boolean thirdPush;

	public String getEntityNumber() {
		return entityNumber;
	}

	public void setEntityNumber(String entityNumber) {
		this.entityNumber = entityNumber;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getSourceEntityNumber() {
		return sourceEntityNumber;
	}

	public void setSourceEntityNumber(String sourceEntityNumber) {
		this.sourceEntityNumber = sourceEntityNumber;
	}

	public Boolean getThirdPush() {
		return thirdPush;
	}

	public void setThirdPush(Boolean thirdPush) {
		this.thirdPush = thirdPush;
	}
}
