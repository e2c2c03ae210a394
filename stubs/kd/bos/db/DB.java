package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import kd.bos.dataentity.SqlParameter;
import kd.bos.db.tx.TXHandle;

/**
 * Stand-in of the platform's database access: plain JDBC on the setting db.url, inside the
 * transaction open on the current thread if there is one.
 */
public class DB {

	private static final String URL = System.getProperty("db.url", "jdbc:postgresql://localhost:54329/postgres?user=postgres");

	private interface Call<T> {
		T call(PreparedStatement ps) throws SQLException;
	}

	/**
	 * Runs a query, its parameters bound by position in array order, and hands the rows to the handler.
	 */
	public static <T> T query(DBRoute route, String sql, SqlParameter[] params, ResultSetHandler<T> handler) {
		Object[] values = new Object[params == null ? 0 : params.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = params[i].getValue();
		}
		return run(sql, values, ps -> {
			try (ResultSet rs = ps.executeQuery()) {
				return handler.handle(rs);
			}
		});
	}

	/**
	 * Runs a statement, its parameters bound by position, and returns the count of rows it changed.
	 */
	public static int execute(DBRoute route, String sql, Object... params) {
		return run(sql, params, PreparedStatement::executeUpdate);
	}

	/**
	 * A new connection of its own, which the caller closes.
	 */
	public static Connection getConnection() {
		try {
			return DriverManager.getConnection(URL);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	private static <T> T run(String sql, Object[] values, Call<T> call) {
		Connection tx = TXHandle.current();
		try (Connection own = tx == null ? getConnection() : null;
				PreparedStatement ps = (tx == null ? own : tx).prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				// The driver can't infer the type of a java.util.Date
				ps.setObject(i + 1, values[i] instanceof Date d ? new Timestamp(d.getTime()) : values[i]);
			}
			return call.call(ps);
		} catch (SQLException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
