/*
 * Keeps, per user, current bill and operation type, the related bill and conversion rule last
 * chosen when tracking bills, stored as botp_bill_rule_record data objects. A public system
 * parameter turns the feature on. addRecord inserts or updates a record in its own transaction.
 * getLastBillRuleRecord loads the record, clears references to rules or entities that no longer
 * exist, or otherwise returns an empty record keyed by the caller's values. The two static
 * converters copy the same nine fields in opposite directions, so a field added to one must be
 * added to the other.
 */
package kd.bos.botp;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.botp.ConvertRuleCache;
import kd.bos.entity.botp.ConvertRuleElement;
import kd.bos.entity.botp.LastBillRuleRecord;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mservice.sysparam.SystemParamService;
import kd.bos.orm.query.QFilter;
import kd.bos.service.ServiceFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * 下查/上查最近一次操作的单据、转换规则的服务
 */
public class LastBillRuleService {
	
	private static final Log log = LogFactory.getLog(LastBillRuleService.class);
	
	private static final String BOTP_BILL_RULE_RECORD = "botp_bill_rule_record";
	
	/**
	 * Resolved once when the class loads and shared by all instances.
	 */
	private static SystemParamService systemParamService = (SystemParamService) ServiceFactory.getService(SystemParamService.class);
	
	/*
	 * 上下查默认选择最近转换关系的生效开关
	 * */
	private static final String ENABLE_LAST_BILL_RULE = "enable_last_bill_rule";
	
	/**
	 * 
	 * @return true:生效
	 */
	public boolean isEnabled() {
		// A missing parameter means disabled; otherwise only a value whose text is "true",
		// ignoring case, enables the feature.
		Object lastBillRuleParam = systemParamService.loadPublicParameterFromCache(ENABLE_LAST_BILL_RULE);
		return lastBillRuleParam == null ? false : Boolean.parseBoolean(lastBillRuleParam.toString());

	}
	
	/**
	 * 记录最近的下查、上查单据以及转换规则等信息
	 * @param lastBillRuleRecord 最近一次转换信息对象
	 */
	public void addRecord(LastBillRuleRecord lastBillRuleRecord) {
		// requiresNew gives the save its own transaction, so it commits or rolls back apart from
		// the caller's work; any failure is rolled back and logged, and the caller never sees the
		// exception.
		try(TXHandle h = TX.requiresNew("bill_rule_record_save")) {
			try {
				DynamicObject dynamicObject = buildDynamicObject(lastBillRuleRecord);
				// A null id means a new row, stamped with createTime; an existing id updates the
				// row and stamps modifyTime, while createTime is written back as the record holds
				// it.
				if(lastBillRuleRecord.getId() == null) {
					dynamicObject.set("createTime", new Date());
					SaveServiceHelper.save(new DynamicObject[]{dynamicObject});
				} else {
					dynamicObject.set("modifyTime", new Date());
					SaveServiceHelper.update(dynamicObject);
				}	
			}catch(Throwable e1){
				h.markRollback();
				log.error("add lastBillRuleRecord error！" + e1);
			}
		}
		
	}
	
	/**
	 * 根据当前用户、当前单据和操作类型获取最近一次的转换信息对象
	 * @param userId    当前用户Id
	 * @param curBill   当前单据编号
	 * @param opType    操作类型  
	 * @return	LastBillRuleRecord  最近一次转换信息对象
	 */
	public LastBillRuleRecord getLastBillRuleRecord(Long userId, String curBill, String opType) {
		// loadSingle gives null when no row matches all three filters; the converter then yields
		// an empty record, which fails the check below.
		DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingle(BOTP_BILL_RULE_RECORD, new QFilter[]{
                    				new QFilter("userid", "=", userId),
                    				new QFilter("curbill", "=", curBill),
                    				new QFilter("optype", "=", opType)});
		LastBillRuleRecord lastBillRuleRecord = buildLastBillRuleRecord(dynamicObject);
		if(lastBillRuleIfNormal(lastBillRuleRecord)) {
			return lastBillRuleRecord;
		}
		// The fresh record has no id, so passing it to addRecord later inserts a row.
		return new LastBillRuleRecord(userId, curBill, opType);
	}
	
	/**
	 * 判断最近一次转换对象信息是否正常（单据，规则是否存在）
	 * @return boolean 是否正常
	 */
	private boolean lastBillRuleIfNormal(LastBillRuleRecord lastBillRuleRecord) {
		// Returns false only when bill or rule is blank; in every other case it returns true,
		// after possibly blanking stale fields in the passed record itself.
		boolean ruleFlag = false;
		if(StringUtils.isNotBlank(lastBillRuleRecord.getBill()) && StringUtils.isNotBlank(lastBillRuleRecord.getRule())) {
			// The "@all" rule is accepted without a cache lookup.
			if (StringUtils.equalsIgnoreCase("@all", lastBillRuleRecord.getRule())){
				ruleFlag = true;
			} else{
				try {
					ConvertRuleElement convertRuleElement = ConvertRuleCache.loadRule(lastBillRuleRecord.getRule()); 
					// A rule that is missing or not normal becomes "@all" for push operations and
					// blank for any other operation type.
					if(convertRuleElement == null || !convertRuleElement.isNormual()){
						if (lastBillRuleRecord.getOpType().equals("push")) {
							lastBillRuleRecord.setRule("@all");
						} else {
							lastBillRuleRecord.setRule("");
						}
					}
				}
				catch (Exception e) {
					// If loading the rule throws, the rule is cleared, but the record is still
					// returned as usable.
					log.error("loadRule error! ruleId:" + lastBillRuleRecord.getRule());
					lastBillRuleRecord.setRule("");
				}
				ruleFlag = true;
			}
		}else{
			return ruleFlag;
		}
		// A bill whose entity type is not found is blanked, and the record with its rule is still
		// returned.
		MainEntityType dt = EntityMetadataCache.getDataEntityType(lastBillRuleRecord.getBill());
		if(dt == null){
			lastBillRuleRecord.setBill("");
			ruleFlag = true;
		}		
		return ruleFlag;
	}
	
	/**
	 * 将LastBillRuleRecord 转成 DynamicObject
	 * @param lastBillRuleRecord 最近一次转换的对象信息
	 * @return DynamicObject
	 */
	public static DynamicObject buildDynamicObject(LastBillRuleRecord lastBillRuleRecord) {
		// Property keys must match the botp_bill_rule_record entity; a null id here leads
		// addRecord to the insert branch.
		DynamicObject newObj = BusinessDataServiceHelper.newDynamicObject(BOTP_BILL_RULE_RECORD);
		newObj.set("id", lastBillRuleRecord.getId());
		newObj.set("userId", lastBillRuleRecord.getUserId());
		newObj.set("curBill", lastBillRuleRecord.getCurBill());
		newObj.set("bill", lastBillRuleRecord.getBill());
		newObj.set("rule", lastBillRuleRecord.getRule());
		newObj.set("opType", lastBillRuleRecord.getOpType());
		newObj.set("opCode", lastBillRuleRecord.getOpCode());
		newObj.set("createTime", lastBillRuleRecord.getCreateTime());
		newObj.set("modifyTime", lastBillRuleRecord.getModifyTime());
		return newObj;
	}
	
	/**
	 * 将DynamicObject 转成 LastBillRuleRecord
	 * @param dynamicObject 最近一次转换的对象信息
	 * @return LastBillRuleRecord
	 */
	public static LastBillRuleRecord buildLastBillRuleRecord(DynamicObject dynamicObject) {
		// A null input gives a record with every field null; the casts expect the stored values to
		// be Long, String or Date.
		LastBillRuleRecord lastBillRuleRecord = new LastBillRuleRecord();
		if(dynamicObject != null) {
			lastBillRuleRecord.setId((Long) dynamicObject.getPkValue());
			lastBillRuleRecord.setUserId((Long) dynamicObject.get("userId"));
			lastBillRuleRecord.setCurBill((String) dynamicObject.get("curBill"));
			lastBillRuleRecord.setBill((String) dynamicObject.get("bill"));
			lastBillRuleRecord.setRule((String) dynamicObject.get("rule"));
			lastBillRuleRecord.setOpType((String) dynamicObject.get("opType"));
			lastBillRuleRecord.setOpCode((String) dynamicObject.get("opCode"));
			lastBillRuleRecord.setCreateTime((Date) dynamicObject.get("createTime"));
			lastBillRuleRecord.setModifyTime((Date) dynamicObject.get("modifyTime"));
		}
		return lastBillRuleRecord;
	}

}
