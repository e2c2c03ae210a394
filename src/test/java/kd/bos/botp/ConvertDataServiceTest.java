/*
 * Checks ConvertDataService against fixed rows in the meta database: entities A, B and C with
 * their apps and localized names, four conversion rules, and one table definition. The rows are
 * written once for the whole class, so every test reads the same data and no test may change it.
 * Type-2 rules are expected to be left out of the path and bill lookups but kept in the rule-ID
 * lookup by app.
 */
package kd.bos.botp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.botp.ConvertBill;
import kd.bos.entity.botp.ConvertOpType;
import kd.bos.entity.botp.ConvertPath;
import kd.bos.entity.botp.runtime.TableDefine;

class ConvertDataServiceTest {

	private final ConvertDataService service = new ConvertDataService();

	@BeforeAll
	static void fill() {
		// The tables are emptied first because LastBillRuleServiceTest writes other rows into
		// T_META_EntityDesign and T_BOTP_ConvertRule.
		for (String table : new String[] { "T_BOTP_ConvertRule", "T_META_EntityDesign", "T_META_EntityDesign_L", "T_META_MAINENTITYINFO_L",
				"T_BOTP_TableDefine" }) {
			DB.execute(DBRoute.meta, "DELETE FROM " + table);
		}
		// C gets an app but no name rows, and only A has an en_US name.
		DB.execute(DBRoute.meta, "INSERT INTO T_META_EntityDesign VALUES ('A', 'appA'), ('B', 'appB'), ('C', 'appC')");
		DB.execute(DBRoute.meta, "INSERT INTO T_META_EntityDesign_L VALUES ('A', 'zh_CN', '甲'), ('B', 'zh_CN', '乙'), ('A', 'en_US', 'Alpha')");
		DB.execute(DBRoute.meta, "INSERT INTO T_META_MAINENTITYINFO_L VALUES ('A', 'zh_CN', '甲'), ('B', 'zh_CN', '乙')");
		DB.execute(DBRoute.meta, "INSERT INTO T_BOTP_ConvertRule (FID, FSourceEntityNumber, FTargetEntityNumber, FType, FBizAppId)"
				+ " VALUES ('r1', 'A', 'B', '0', 'p1'), ('r2', 'A', 'B', '1', 'p1'), ('r3', 'C', 'B', '0', 'p2'), ('r4', 'A', 'C', '2', 'p2')");
		DB.execute(DBRoute.meta, "INSERT INTO T_BOTP_TableDefine VALUES (7, 'A', 'entry', 't_a_entry')");
	}

	private static List<String> describe(List<ConvertBill> bills) {
		// The list is sorted so the assertions don't depend on the order the service returns.
		return bills.stream().map(b -> b.getEntityNumber() + ":" + b.getEntityName()).sorted().toList();
	}

	@Test
	void loadAllConvertPathsListsEachPathOnceWithoutType2() {
		List<ConvertPath> paths = service.loadAllConvertPaths();
		paths.sort(Comparator.comparing(ConvertPath::getSourceEntityNumber));
		// r1 and r2 collapse into one A-to-B path and r4, of type 2, is dropped, which leaves A to
		// B and C to B.
		assertEquals(2, paths.size());
		ConvertPath ab = paths.get(0);
		assertEquals(List.of("A", "甲", "B", "乙", "p1", "appA", "appB"), List.of(ab.getSourceEntityNumber(), ab.getSourceEntityName(),
				ab.getTargetEntityNumber(), ab.getTargetEntityName(), ab.getBizAppId(), ab.getSourceBizAppId(), ab.getTargetBizAppId()));
		assertEquals("C", paths.get(1).getSourceEntityNumber());
		// C has no name row, so its path carries null here rather than falling back to the number.
		assertNull(paths.get(1).getSourceEntityName());

		System.setProperty("lang", "en_US");
		try {
			ab = service.loadAllConvertPaths().stream().filter(p -> p.getSourceEntityNumber().equals("A")).findFirst().get();
			assertEquals("Alpha", ab.getSourceEntityName());
			// With lang set to en_US, A gets Alpha, but B has only a zh_CN name and yields null;
			// there is no fallback to zh_CN.
			assertNull(ab.getTargetEntityName());
		} finally {
			System.clearProperty("lang");
		}
	}

	@Test
	void loadConvertBillsFindsSourcesForDrawAndTargetsForPush() {
		// Draw on B lists the sources A and C, and bills, unlike paths, fall back to the number
		// when there is no name (C:C). Push on A lists only B, because A to C exists only as the
		// type-2 rule r4.
		assertEquals(List.of("A:甲", "C:C"), describe(service.loadConvertBills("B", ConvertOpType.Draw)));
		assertEquals(List.of("B:乙"), describe(service.loadConvertBills("A", ConvertOpType.Push)));
	}

	@Test
	void loadThirdConvertBillsGivesTheTargetOfTheFixedPair() {
		List<ConvertBill> bills = service.loadThirdConvertBills("A", "B");
		assertEquals(List.of("B:乙"), describe(bills));
		assertEquals("A", bills.get(0).getSourceEntityNumber());
		assertEquals(Boolean.TRUE, bills.get(0).getThirdPush());
		// The type-2 rule r4 yields no third-party bill.
		assertTrue(service.loadThirdConvertBills("A", "C").isEmpty());
	}

	@Test
	void loadTableDefineByNumberAndKeyOrById() {
		for (TableDefine table : new TableDefine[] { service.loadTableDefine("A", "entry"), service.loadTableDefine(7L) }) {
			assertEquals(List.of(7L, "A", "entry", "t_a_entry"),
					List.of(table.getTableId(), table.getEntityNumber(), table.getEntityKey(), table.getTableName()));
		}
	}

	@Test
	void loadConvertRuleIdsByAppIdIncludesType2() {
		assertEquals(List.of("r3", "r4"), service.loadConvertRuleIdsByAppId("p2").stream().sorted().toList());
	}
}
