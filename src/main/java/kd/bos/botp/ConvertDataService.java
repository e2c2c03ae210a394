/*
 * Reads bill-conversion rule metadata from the metadata database (DBRoute.meta) and maps the rows
 * into ConvertPath objects, ConvertBill objects or rule-ID strings. Each query reads
 * T_BOTP_ConvertRule and hands the rows to an anonymous ResultSetHandler passed to DB.query. The
 * path and bill queries skip rules whose FType is '2' and join entity names in the current Lang
 * locale. The bill lookups fall back to the entity number when no name exists for that locale. The
 * two loadTableDefine overloads only delegate to EntityMetadataCache, and no method keeps state,
 * so calls can come in any order.
 */
package kd.bos.botp;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.SqlParameter;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.ResultSetHandler;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.botp.ConvertBill;
import kd.bos.entity.botp.ConvertOpType;
import kd.bos.entity.botp.ConvertPath;
import kd.bos.entity.botp.runtime.TableDefine;
import kd.bos.lang.Lang;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.annotation.SdkService;

/** 
 * 查询单据转换相关数据
 */
@SdkService(name = "ConvertDataService")
public class ConvertDataService {
	
	/**
	 * 查询所有转换路径
	 * 
	 */
	public List<ConvertPath> loadAllConvertPaths(){
		
		// The current language's string form is compared with FLocaleId in both name joins, so
		// names come back only in that locale; when no row exists for it, the name columns read as
		// null.
		final String localeId = Lang.get().toString();
		
		StringBuilder sBuilder = new StringBuilder(); 
		
		sBuilder.append("SELECT t0.FSourceEntityNumber, t1_l.FName AS FSourceEntityName ");
		sBuilder.append("      ,t0.FTargetEntityNumber, t2_l.FName AS FTargetEntityName ");
		sBuilder.append("      ,t0.FBizAppId ");
		sBuilder.append("      ,t1.FBizAppId AS FSourceBizAppId, t2.FBizAppId AS FTargetBizAppId ");
		sBuilder.append("FROM T_BOTP_ConvertRule t0 ");
	
		// 关联到实体表，获取源单和目标单所属的业务应用
		sBuilder.append("LEFT JOIN T_META_EntityDesign t1 ON (t0.FSourceEntityNumber = t1.FNumber) ");
		sBuilder.append("LEFT JOIN T_META_EntityDesign t2 ON (t0.FTargetEntityNumber = t2.FNumber) ");
		
		// 关联实体表详情，获取本地化实体名称
		sBuilder.append("LEFT JOIN T_META_EntityDesign_L t1_l ON (t0.FSourceEntityNumber = t1_l.FNumber and t1_l.FLocaleId = '")
		        .append(localeId).append("') ");
		sBuilder.append("LEFT JOIN T_META_EntityDesign_L t2_l ON (t0.FTargetEntityNumber = t2_l.FNumber and t2_l.FLocaleId = '")
		        .append(localeId).append("') ");
		
		// Rules with FType '2' are left out here, as in both bill lookups below.
		sBuilder.append("WHERE t0.FType <> '2'");
		
		ResultSetHandler<Set<ConvertPath>> action = new ResultSetHandler<Set<ConvertPath>>() {
			@Override
			public Set<ConvertPath> handle(ResultSet rs) throws SQLException  {
				
				// The HashSet removes only rows that ConvertPath's equals and hashCode treat as
				// equal, and it does not keep the database row order.
				Set<ConvertPath> paths = new HashSet<>(16);
				ConvertPath path;
				
				// One ConvertPath is built per row, and any of its names or app IDs may be null
				// when the joins found no match.
				while(rs.next()) {
					
					path = new ConvertPath();
					
					path.setSourceEntityNumber(rs.getString("FSourceEntityNumber"));
					path.setSourceEntityName(rs.getString("FSourceEntityName"));
					
					path.setTargetEntityNumber(rs.getString("FTargetEntityNumber"));
					path.setTargetEntityName(rs.getString("FTargetEntityName"));
					
					path.setBizAppId(rs.getString("FBizAppId"));
					path.setSourceBizAppId(rs.getString("FSourceBizAppId"));
					path.setTargetBizAppId(rs.getString("FTargetBizAppId"));
					
					paths.add(path);
				}
				
				return paths;
				
			}
		};
		
		//去重
		Set<ConvertPath> convertPaths = DB.query(DBRoute.meta, sBuilder.toString(), null, action);
		
		//封装并返回
		return new ArrayList<>(convertPaths);
		
	}
	
	
	
	/**
	 * 查询某种转换类型相关的单据
	 * 
	 * @param entityNumber 当前单据/原单编码
	 * @param opType 转换类型
	 * @return List<ConvertBill> 关联单据
	 */
	public List<ConvertBill> loadConvertBills(String entityNumber, ConvertOpType opType){
		
		final String localeId = Lang.get().toString();
		
		SqlParameter[] parameters = new SqlParameter[1];
		
		StringBuilder sBuilder = new StringBuilder();
		
		
		// The operation type sets the direction of the lookup: from the given entity back to its
		// sources, or forward to its targets.
		switch(opType){
		
			//选单类型需要根据目标单，查询源单
			case Draw: 
			case SpecDraw: 
			case BeforeDraw: {
				
				//查询转换规则，并左关联到实体表，获取转换路径相关的单据基本信息
				sBuilder.append("SELECT t0.FSourceEntityNumber AS FEntityNumber, t1_l.FName AS FEntityName ");
				sBuilder.append("FROM T_BOTP_ConvertRule t0 ");
				
				// Names here come from T_META_MAINENTITYINFO_L matched on FID, not from the design
				// tables used by loadAllConvertPaths.
				sBuilder.append("LEFT JOIN T_META_MAINENTITYINFO_L t1_l ON (t0.FSourceEntityNumber = t1_l.FID and t1_l.FLocaleId = '")
				        .append(localeId).append("') ");
		
				sBuilder.append("WHERE t0.FTargetEntityNumber =  ? ");
				sBuilder.append("and t0.FType <> '2'");
		
				//分组防止由于关联数据重复导致的数据重复
				sBuilder.append("GROUP BY t0.FSourceEntityNumber, t1_l.FName ");
		
				//设置参数
				parameters[0] = new SqlParameter(":FTargetEntityNumber", Types.VARCHAR, entityNumber);
				break;
			}
			
			//其他类型需要根据源单，查询目标单
			default: {
				
				//查询转换规则，并左关联到实体表，获取转换路径相关的单据基本信息
				sBuilder.append("SELECT t0.FTargetEntityNumber AS FEntityNumber, t2_l.FName AS FEntityName ");
				sBuilder.append("FROM T_BOTP_ConvertRule t0 ");
				
				sBuilder.append("LEFT JOIN T_META_MAINENTITYINFO_L t2_l ON (t0.FTargetEntityNumber = t2_l.FId and t2_l.FLocaleId = '")
				        .append(localeId).append("') ");
		
				sBuilder.append("WHERE FSourceEntityNumber = ? ");
				sBuilder.append("and t0.FType <> '2'");
		
				//分组防止由于关联数据重复导致的数据重复
				sBuilder.append("GROUP BY t0.FTargetEntityNumber, t2_l.FName ");
		
				//设置参数
				parameters[0] = new SqlParameter(":FSourceEntityNumber", Types.VARCHAR, entityNumber);
				break;
			}
			
		}
		
		ResultSetHandler<List<ConvertBill>> action = new ResultSetHandler<List<ConvertBill>>(){
			@Override
			public List<ConvertBill> handle(ResultSet rs) throws SQLException {
				
				List<ConvertBill> bills = new ArrayList<>(16);
				
				while(rs.next()) {
					
					ConvertBill bill = new ConvertBill();
					
					String number = rs.getString("FEntityNumber");
					String name = rs.getString("FEntityName");
					
					// A blank localized name is replaced by the entity number, so an entity X with
					// no name in this locale is shown as X.
					if (StringUtils.isBlank(name)) {
						name = number;
					}
					
					bill.setEntityNumber(number);
					bill.setEntityName(name);
					
					bills.add(bill);
					
				}
				
				return bills;
			}
			
		};
		
		// Returns an empty list when no rule matches.
		return DB.query(DBRoute.meta, sBuilder.toString(), parameters, action);
		
	}
	
	/**
	 * 查询第三方推送或者下推转换关系相关的单据
	 * 
	 * @param sourceEntityNumber 源单实体编码
	 * @param targetEntityNumber 目标单实体编码
	 * @return List<ConvertBill> 关联单据
	 */
	public List<ConvertBill> loadThirdConvertBills(String sourceEntityNumber, String targetEntityNumber){
		// Both ends are fixed, so rows can differ only by the localized name, and the GROUP BY
		// collapses them to one bill per target and name.
		String localeId = Lang.get().toString();
		SqlParameter[] parameters = new SqlParameter[2];
		StringBuilder sBuilder = new StringBuilder();
		
		sBuilder.append("SELECT t0.FTargetEntityNumber AS FEntityNumber, t2_l.FName AS FEntityName ");
		sBuilder.append("FROM T_BOTP_ConvertRule t0 ");
		sBuilder.append("LEFT JOIN T_META_MAINENTITYINFO_L t2_l ON (t0.FTargetEntityNumber = t2_l.FId and t2_l.FLocaleId = '")
        	.append(localeId).append("') ");
		sBuilder.append("WHERE t0.FTargetEntityNumber =  ? ");
		sBuilder.append("and t0.FSourceEntityNumber = ? ");
		sBuilder.append("and t0.FType <> '2'");
		sBuilder.append("GROUP BY t0.FTargetEntityNumber, t2_l.FName ");

		// The array order must match the placeholder order in the SQL: target first, then source.
		parameters[0] = new SqlParameter(":FTargetEntityNumber", Types.VARCHAR, targetEntityNumber);
		parameters[1] = new SqlParameter(":FSourceEntityNumber", Types.VARCHAR, sourceEntityNumber);
		
		ResultSetHandler<List<ConvertBill>> action = new ResultSetHandler<List<ConvertBill>>(){
			@Override
			public List<ConvertBill> handle(ResultSet rs) throws SQLException {
				List<ConvertBill> bills = new ArrayList<>(16);
				while(rs.next()) {
					ConvertBill bill = new ConvertBill();
					String number = rs.getString("FEntityNumber");
					String name = rs.getString("FEntityName");
					
					if (StringUtils.isBlank(name)) {
						name = number;
					}
					
					bill.setEntityNumber(number);
					bill.setEntityName(name);
					// Each bill records the caller's source entity and is flagged as a third-party
					// push, which is how these bills differ from those of loadConvertBills.
					bill.setSourceEntityNumber(sourceEntityNumber);
					bill.setThirdPush(Boolean.TRUE);
					
					bills.add(bill);
				}
				
				return bills;
			}
			
		};
		
		return DB.query(DBRoute.meta, sBuilder.toString(), parameters, action);
	}
	
	/**
	 * 根据实体编码和表标识 获取 TableDefine
	 * 
	 * @param entityNumber 实体编码
	 * @param entityKey 表标识
	 * @return TableDefine
	 */
	public TableDefine loadTableDefine (String entityNumber, String entityKey) {
		
		// Delegates lookup and caching to EntityMetadataCache.
		return EntityMetadataCache.loadTableDefine(entityNumber, entityKey);
		
	}
	
	/**
	 * 根据单据体实体ID获取TableDefine
	 * 
	 * @param tableId 单据体ID
	 * @return TableDefine
	 */
	public TableDefine loadTableDefine(Long tableId) {
		
		// Delegates to the cache, this time by table ID instead of entity number and key.
		return EntityMetadataCache.loadTableDefine(tableId);
		
	}
	
	/**
	 * 通过appId获取关联的转换规则id列表
	 * @param appId 业务应用ID
	 * @return convertRuleIds
	 */
	@Deprecated
	@SdkInternal
	public List<String> loadConvertRuleIdsAppId(String appId) {
		// Kept only as an alias of loadConvertRuleIdsByAppId.
		return loadConvertRuleIdsByAppId(appId);
	}
	
	/**
	 * 通过appId获取关联的转换规则id列表
	 * @param appId 业务应用ID
	 * @return convertRuleIds
	 */
	public List<String> loadConvertRuleIdsByAppId(String appId) {  
		// No FType filter is applied here, so rules of every type in the app are returned.
		String sql = "SELECT FID FROM T_BOTP_ConvertRule where fbizappid = ?";
		SqlParameter[] parameters = new SqlParameter[1];
		parameters[0] = new SqlParameter(":fbizappid", Types.VARCHAR, appId);

		ResultSetHandler<List<String>> action = new ResultSetHandler<List<String>>(){
			@Override
			public List<String> handle(ResultSet rs) throws SQLException {
				List<String> ruleIds = new ArrayList<>(16);
				while(rs.next()) {
					// Returns an empty list when the app has no rules.
					ruleIds.add(rs.getString("FID"));
				}
				return ruleIds;
			}
		};
		return DB.query(DBRoute.meta, sql, parameters, action);
	}
	
}
