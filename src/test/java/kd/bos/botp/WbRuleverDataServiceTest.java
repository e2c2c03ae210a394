/*
 * Checks that loadWriteBackRuleVer reads the version rows for the given IDs from
 * t_botp_writebackrulever into a map keyed by version ID.
 */
package kd.bos.botp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.botp.WriteBackRuleVer;

class WbRuleverDataServiceTest {

	private final WbRuleverDataService service = new WbRuleverDataService();

	@Test
	void loadWriteBackRuleVerKeysStoredVersionsById() {
		DB.execute(DBRoute.meta, "DELETE FROM t_botp_writebackrulever");
		DB.execute(DBRoute.meta, "INSERT INTO t_botp_writebackrulever VALUES ('v1', 'w1', '1', '2', '{a}'), ('v2', 'w2', '3', '4', '{b}')");
		// unknown has no row, so it is left out of the map rather than mapped to null.
		Map<String, WriteBackRuleVer> vers = service.loadWriteBackRuleVer(List.of("v1", "unknown", "v2"));
		assertEquals(2, vers.size());
		WriteBackRuleVer v2 = vers.get("v2");
		assertEquals(List.of("v2", "w2", "3", "4", "{b}"),
				List.of(v2.getFverid(), v2.getFruleid(), v2.getForiversion(), v2.getFextversion(), v2.getFdata()));
		assertEquals("w1", vers.get("v1").getFruleid());

		// A null or empty ID list gives null rather than an empty map, so callers must check for
		// null.
		assertNull(service.loadWriteBackRuleVer(null));
		assertNull(service.loadWriteBackRuleVer(List.of()));
	}
}
