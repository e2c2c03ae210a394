/*
 * Loads write-back rule versions from t_botp_writebackrulever in the metadata database for a list
 * of version IDs. It builds one IN query with a placeholder per ID, and a handler returns the rows
 * keyed by their fverid.
 */
package kd.bos.botp;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.SqlParameter;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.ResultSetHandler;
import kd.bos.entity.botp.WriteBackRuleVer;

public class WbRuleverDataService {
	
    public Map<String, WriteBackRuleVer> loadWriteBackRuleVer(List<String> verIds) {

        // Callers get null, not an empty map, for a null or empty list, and must check for it.
        if (verIds == null || verIds.size() == 0) {
            return null;
        }

        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("select fverid,fruleid,foriversion,fextversion,fdata ");
        sBuilder.append("FROM t_botp_writebackrulever ");
        // 每个版本ID对应一个参数占位符
        SqlParameter[] parameters = new SqlParameter[verIds.size()];
        sBuilder.append(" where fverid in(");
        // Three IDs, for example, produce "in(?,?,?)", and parameters are filled in the same list
        // order.
        for (int i = 0; i < verIds.size(); i++) {
            sBuilder.append(i == 0 ? "?" : ",?");
            parameters[i] = new SqlParameter(":fverid", Types.VARCHAR, verIds.get(i));
        }
        sBuilder.append(") ");

        return DB.query(DBRoute.meta, sBuilder.toString(), parameters, getAction());
    }

    private ResultSetHandler<Map<String, WriteBackRuleVer>> getAction() {
        return new ResultSetHandler<Map<String, WriteBackRuleVer>>() {
            @Override
            public Map<String, WriteBackRuleVer> handle(ResultSet rs) throws SQLException {

                // IDs with no row are absent from the map, and IDs given twice still give a single
                // entry.
                Map<String, WriteBackRuleVer> writeBackRuleVers = new HashMap<>(16);
                while (rs.next()) {
                    WriteBackRuleVer writeBackRuleVer = new WriteBackRuleVer();
                    writeBackRuleVer.setFverid(rs.getString("fverid"));
                    writeBackRuleVer.setFruleid(rs.getString("fruleid"));
                    writeBackRuleVer.setForiversion(rs.getString("foriversion"));
                    writeBackRuleVer.setFextversion(rs.getString("fextversion"));
                    writeBackRuleVer.setFdata(rs.getString("fdata"));
                    // If two rows share an fverid, the later row replaces the earlier one.
                    writeBackRuleVers.put(rs.getString("fverid"), writeBackRuleVer);
                }
                return writeBackRuleVers;
            }

        };
    }

}
