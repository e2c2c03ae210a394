/*
 * Checks LastBillRuleService against the meta database, resetting the record table, the entity
 * list and the rule list before every test. Only entities B1 and B2 exist and only rule r1 is
 * enabled, so the tests show how a stored record is adjusted on read when its bill or rule no
 * longer checks out. They also show how addRecord inserts, updates, or drops a record whose save
 * fails.
 */
package kd.bos.botp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.botp.LastBillRuleRecord;

class LastBillRuleServiceTest {

	private final LastBillRuleService service = new LastBillRuleService();

	@BeforeEach
	void fill() {
		for (String table : new String[] { "botp_bill_rule_record", "T_META_EntityDesign", "T_BOTP_ConvertRule" }) {
			DB.execute(DBRoute.meta, "DELETE FROM " + table);
		}
		DB.execute(DBRoute.meta, "INSERT INTO T_META_EntityDesign (FNumber) VALUES ('B1'), ('B2')");
		DB.execute(DBRoute.meta, "INSERT INTO T_BOTP_ConvertRule (FID, FEnabled) VALUES ('r1', '1'), ('off', '0')");
	}

	/**
	 * Writes a record row directly, bypassing addRecord, always with the current bill cur.
	 */
	private void store(long userId, String opType, String bill, String rule) {
		DB.execute(DBRoute.meta, "INSERT INTO botp_bill_rule_record (userId, curBill, opType, bill, rule) VALUES (?, 'cur', ?, ?, ?)",
				userId, opType, bill, rule);
	}

	@Test
	void isEnabledFollowsThePublicParameter() {
		// With the enable_last_bill_rule property unset, the feature is off, and the value TRUE
		// turns it on; the property is cleared in finally so other tests see it unset.
		assertFalse(service.isEnabled());
		System.setProperty("enable_last_bill_rule", "TRUE");
		try {
			assertTrue(service.isEnabled());
		} finally {
			System.clearProperty("enable_last_bill_rule");
		}
	}

	@Test
	void addRecordInsertsThenUpdatesAndSwallowsAFailedSave() {
		// No row exists yet, so this returns a new record with a null id, which addRecord then
		// inserts.
		LastBillRuleRecord record = service.getLastBillRuleRecord(1L, "cur", "push");
		record.setBill("B1");
		record.setRule("r1");
		record.setOpCode("pushop");
		service.addRecord(record);
		LastBillRuleRecord saved = service.getLastBillRuleRecord(1L, "cur", "push");
		assertNotNull(saved.getId());
		assertEquals(List.of("B1", "r1", "pushop"), List.of(saved.getBill(), saved.getRule(), saved.getOpCode()));
		assertNotNull(saved.getCreateTime());
		// An insert sets only createTime.
		assertNull(saved.getModifyTime());

		saved.setBill("B2");
		// saved now carries its id, so addRecord updates that row instead of inserting a second
		// one.
		service.addRecord(saved);
		LastBillRuleRecord updated = service.getLastBillRuleRecord(1L, "cur", "push");
		assertEquals(saved.getId(), updated.getId());
		assertEquals("B2", updated.getBill());
		assertEquals(saved.getCreateTime(), updated.getCreateTime());
		assertNotNull(updated.getModifyTime());

		LastBillRuleRecord tooLong = new LastBillRuleRecord(2L, "cur", "push");
		tooLong.setBill("B1");
		tooLong.setRule("r1");
		// A 101-character opCode is expected to make the save fail; addRecord must not throw, and
		// no row is left for user 2.
		char[] code = new char[101];
		Arrays.fill(code, 'x');
		tooLong.setOpCode(new String(code));
		service.addRecord(tooLong);
		assertNull(service.getLastBillRuleRecord(2L, "cur", "push").getId());
	}

	@Test
	void getLastBillRuleRecordChecksTheStoredBillAndRule() {
		LastBillRuleRecord fresh = service.getLastBillRuleRecord(9L, "cur", "draw");
		assertEquals(List.of(9L, "cur", "draw"), List.of(fresh.getUserId(), fresh.getCurBill(), fresh.getOpType()));
		assertNull(fresh.getId());
		assertNull(fresh.getBill());
		assertNull(fresh.getRule());

		// Each case uses its own user so that the lookups don't see each other's rows.
		store(1, "push", "B1", "off");
		store(2, "draw", "B1", "unknown");
		store(3, "draw", "gone", "r1");
		// Rule off is disabled and reads back as @all, while an unknown rule reads back as an
		// empty string.
		assertEquals("@all", service.getLastBillRuleRecord(1L, "cur", "push").getRule());
		assertEquals("", service.getLastBillRuleRecord(2L, "cur", "draw").getRule());
		LastBillRuleRecord gone = service.getLastBillRuleRecord(3L, "cur", "draw");
		// Bill gone is not an entity, so the bill reads back empty while the enabled rule r1 is
		// kept.
		assertEquals(List.of("", "r1"), List.of(gone.getBill(), gone.getRule()));
	}
}
