/*
 * Mutable record of the bill and rule a user last chose for a given current bill and operation
 * type; those three values together form its lookup key. The three-argument constructor fills only
 * that key and leaves id, bill, rule, opCode and both timestamps null. In the service tests, a
 * null id makes addRecord insert a row and a set id makes it update that row. createTime is set on
 * insert, and modifyTime is set only on update.
 */
package kd.bos.entity.botp;

import java.util.Date;

/**
 * 最近一次下查、上查的单据与转换规则
 */
public class LastBillRuleRecord {

	private Long id;

	private Long userId;

	private String curBill;

	private String bill;

	private String rule;

	private String opType;

	private String opCode;

	private Date createTime;

	private Date modifyTime;

	public LastBillRuleRecord() {
	}

	public LastBillRuleRecord(Long userId, String curBill, String opType) {
		this.userId = userId;
		this.curBill = curBill;
		this.opType = opType;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getCurBill() {
		return curBill;
	}

	public void setCurBill(String curBill) {
		this.curBill = curBill;
	}

	public String getBill() {
		return bill;
	}

	public void setBill(String bill) {
		this.bill = bill;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getOpType() {
		return opType;
	}

	public void setOpType(String opType) {
		this.opType = opType;
	}

	public String getOpCode() {
		return opCode;
	}

	public void setOpCode(String opCode) {
		this.opCode = opCode;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
}
