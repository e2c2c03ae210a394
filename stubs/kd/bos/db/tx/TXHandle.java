package kd.bos.db.tx;

import java.sql.Connection;
import java.sql.SQLException;

import kd.bos.db.DB;

/**
 * Stand-in of the platform's transaction handle: close() commits, or rolls back after markRollback(),
 * and brings back the transaction that was open before.
 */
public class TXHandle implements AutoCloseable {

	private static final ThreadLocal<TXHandle> CURRENT = new ThreadLocal<>();

	private final TXHandle outer = CURRENT.get();

	private final Connection connection = DB.getConnection();

	private boolean rollback;

	TXHandle() {
		try {
			connection.setAutoCommit(false);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		CURRENT.set(this);
	}

	/**
	 * The connection of the transaction open on this thread, or null.
	 */
	public static Connection current() {
		TXHandle h = CURRENT.get();
		return h == null ? null : h.connection;
	}

	public void markRollback() {
		rollback = true;
	}

	@Override
	public void close() {
		CURRENT.set(outer);
		try (Connection c = connection) {
			if (rollback) {
				c.rollback();
			} else {
				c.commit();
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
