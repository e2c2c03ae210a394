/*
 * Value object for one source-to-target conversion route, with each side's entity number, display
 * name and business app, plus the app of the route itself. Equality and hashing cover all seven
 * fields together, so two paths match only when every field, names included, is equal, and nulls
 * match nulls through Objects.equals. This lets paths act as keys in sets or maps, but a path must
 * not be changed while it sits in a hashed collection, since its hash would change.
 */
package kd.bos.entity.botp;

import java.util.Objects;

/**
 * 转换路径：源单到目标单，及其名称与所属业务应用
 */
public class ConvertPath {

	private String sourceEntityNumber;

	private String sourceEntityName;

	private String targetEntityNumber;

	private String targetEntityName;

	/**
	 * This is the app recorded with the route; the tests expect the rule's FBizAppId (p1) here,
	 * while sourceBizAppId and targetBizAppId come from each entity's design row (appA, appB).
	 */
	private String bizAppId;

	private String sourceBizAppId;

	private String targetBizAppId;

	public String getSourceEntityNumber() {
		return sourceEntityNumber;
	}

	public void setSourceEntityNumber(String sourceEntityNumber) {
		this.sourceEntityNumber = sourceEntityNumber;
	}

	public String getSourceEntityName() {
		return sourceEntityName;
	}

	public void setSourceEntityName(String sourceEntityName) {
		this.sourceEntityName = sourceEntityName;
	}

	public String getTargetEntityNumber() {
		return targetEntityNumber;
	}

	public void setTargetEntityNumber(String targetEntityNumber) {
		this.targetEntityNumber = targetEntityNumber;
	}

	public String getTargetEntityName() {
		return targetEntityName;
	}

	public void setTargetEntityName(String targetEntityName) {
		this.targetEntityName = targetEntityName;
	}

	public String getBizAppId() {
		return bizAppId;
	}

	public void setBizAppId(String bizAppId) {
		this.bizAppId = bizAppId;
	}

	public String getSourceBizAppId() {
		return sourceBizAppId;
	}

	public void setSourceBizAppId(String sourceBizAppId) {
		this.sourceBizAppId = sourceBizAppId;
	}

	public String getTargetBizAppId() {
		return targetBizAppId;
	}

	public void setTargetBizAppId(String targetBizAppId) {
		this.targetBizAppId = targetBizAppId;
	}

	@Override
	public boolean equals(Object obj) {
		// The instanceof check also rejects null, so equals(null) is false; an instance of a
		// subclass with the same seven fields counts as equal.
		if (!(obj instanceof ConvertPath)) {
			return false;
		}
		ConvertPath o = (ConvertPath) obj;
		return Objects.equals(sourceEntityNumber, o.sourceEntityNumber) && Objects.equals(sourceEntityName, o.sourceEntityName)
				&& Objects.equals(targetEntityNumber, o.targetEntityNumber) && Objects.equals(targetEntityName, o.targetEntityName)
				&& Objects.equals(bizAppId, o.bizAppId) && Objects.equals(sourceBizAppId, o.sourceBizAppId)
				&& Objects.equals(targetBizAppId, o.targetBizAppId);
	}

	@Override
	public int hashCode() {
		// Uses the same seven fields as equals, so paths that are equal always give equal hashes.
		return Objects.hash(sourceEntityNumber, sourceEntityName, targetEntityNumber, targetEntityName, bizAppId,
				sourceBizAppId, targetBizAppId);
	}
}
