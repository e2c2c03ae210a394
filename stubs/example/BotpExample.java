/*
 * Reads the first argument as a job and, when the argument count fits it, calls the convert,
 * write-back-version or last-bill service and prints each result on its own line; other input
 * prints USAGE. The record job fills and adds a record, then reads it back through the same lookup
 * as the last job and prints it.
 */
package example;

import java.util.Arrays;

import kd.bos.botp.ConvertDataService;
import kd.bos.botp.LastBillRuleService;
import kd.bos.botp.WbRuleverDataService;
import kd.bos.entity.botp.ConvertBill;
import kd.bos.entity.botp.ConvertOpType;
import kd.bos.entity.botp.ConvertPath;
import kd.bos.entity.botp.LastBillRuleRecord;
import kd.bos.entity.botp.WriteBackRuleVer;
import kd.bos.entity.botp.runtime.TableDefine;

/**
 * Stand-in of the host platform: runs one job of the services on the meta database and prints
 * each result, one line an item.
 */
public class BotpExample {

	private static final String USAGE = "usage: paths | bills ENTITY OPTYPE | third SOURCE TARGET | table ENTITY KEY | table TABLEID"
			+ " | rules APPID | wbver VERID... | enabled | last USERID CURBILL OPTYPE | record USERID CURBILL OPTYPE BILL RULE OPCODE";

	public static void main(String[] args) {
		ConvertDataService convert = new ConvertDataService();
		LastBillRuleService last = new LastBillRuleService();
		String job = args.length == 0 ? "" : args[0];
		int n = args.length;
		if (job.equals("paths") && n == 1) {
			for (ConvertPath p : convert.loadAllConvertPaths()) {
				System.out.println(p.getSourceEntityNumber() + " " + p.getSourceEntityName() + " -> " + p.getTargetEntityNumber() + " "
						+ p.getTargetEntityName() + " app=" + p.getBizAppId() + " sourceApp=" + p.getSourceBizAppId() + " targetApp="
						+ p.getTargetBizAppId());
			}
		} else if ((job.equals("bills") || job.equals("third")) && n == 3) {
			for (ConvertBill b : job.equals("bills") ? convert.loadConvertBills(args[1], ConvertOpType.valueOf(args[2]))
					: convert.loadThirdConvertBills(args[1], args[2])) {
				System.out.println(b.getEntityNumber() + " " + b.getEntityName() + " source=" + b.getSourceEntityNumber() + " thirdPush="
						+ b.getThirdPush());
			}
		} else if (job.equals("table") && (n == 2 || n == 3)) {
			TableDefine t = n == 3 ? convert.loadTableDefine(args[1], args[2]) : convert.loadTableDefine(Long.valueOf(args[1]));
			System.out.println(t == null ? "none" : t.getTableId() + " " + t.getEntityNumber() + " " + t.getEntityKey() + " " + t.getTableName());
		} else if (job.equals("rules") && n == 2) {
			convert.loadConvertRuleIdsByAppId(args[1]).forEach(System.out::println);
		} else if (job.equals("wbver") && n > 1) {
			for (WriteBackRuleVer v : new WbRuleverDataService().loadWriteBackRuleVer(Arrays.asList(args).subList(1, n)).values()) {
				System.out.println(v.getFverid() + " rule=" + v.getFruleid() + " " + v.getForiversion() + " " + v.getFextversion() + " "
						+ v.getFdata());
			}
		} else if (job.equals("enabled") && n == 1) {
			System.out.println(last.isEnabled());
		} else if ((job.equals("last") && n == 4) || (job.equals("record") && n == 7)) {
			Long userId = Long.valueOf(args[1]);
			if (job.equals("record")) {
				LastBillRuleRecord r = last.getLastBillRuleRecord(userId, args[2], args[3]);
				r.setBill(args[4]);
				r.setRule(args[5]);
				r.setOpCode(args[6]);
				last.addRecord(r);
			}
			LastBillRuleRecord r = last.getLastBillRuleRecord(userId, args[2], args[3]);
			System.out.println("id=" + r.getId() + " user=" + r.getUserId() + " curBill=" + r.getCurBill() + " opType=" + r.getOpType()
					+ " bill=" + r.getBill() + " rule=" + r.getRule() + " opCode=" + r.getOpCode() + " created=" + r.getCreateTime()
					+ " modified=" + r.getModifyTime());
		} else {
			System.out.println(USAGE);
		}
	}
}
