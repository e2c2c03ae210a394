/*
 * Reads the enabled flag of one conversion rule from the meta database by rule ID.
 */
package kd.bos.entity.botp;

import java.sql.Types;

import kd.bos.dataentity.SqlParameter;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;

/**
 * 读取转换规则
 */
public class ConvertRuleCache {

	/**
	 * @param ruleId 转换规则ID
	 * @return ConvertRuleElement，规则不存在时为null
	 */
	public static ConvertRuleElement loadRule(String ruleId) {
		// Only the first matching row is read, and only the exact string "1" counts as enabled, so
		// "0", null or "true" all give a disabled rule.
		return DB.query(DBRoute.meta, "SELECT FEnabled FROM T_BOTP_ConvertRule WHERE FID = ?",
				new SqlParameter[] { new SqlParameter(":FID", Types.VARCHAR, ruleId) },
				rs -> rs.next() ? new ConvertRuleElement("1".equals(rs.getString("FEnabled"))) : null);
	}
}
