/*
 * Holds one stored version of a write-back rule, one column of t_botp_writebackrulever per field,
 * all kept as strings: version ID, rule ID, two version values and the data text.
 */
package kd.bos.entity.botp;

/**
 * 反写规则的一个版本
 */
public class WriteBackRuleVer {

	/**
	 * This is the key of the map that loadWriteBackRuleVer returns.
	 */
	private String fverid;

	private String fruleid;

	private String foriversion;

	private String fextversion;

	private String fdata;

	public String getFverid() {
		return fverid;
	}

	public void setFverid(String fverid) {
		this.fverid = fverid;
	}

	public String getFruleid() {
		return fruleid;
	}

	public void setFruleid(String fruleid) {
		this.fruleid = fruleid;
	}

	public String getForiversion() {
		return foriversion;
	}

	public void setForiversion(String foriversion) {
		this.foriversion = foriversion;
	}

	public String getFextversion() {
		return fextversion;
	}

	public void setFextversion(String fextversion) {
		this.fextversion = fextversion;
	}

	public String getFdata() {
		return fdata;
	}

	public void setFdata(String fdata) {
		this.fdata = fdata;
	}
}
