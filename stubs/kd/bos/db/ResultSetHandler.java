package kd.bos.db;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stand-in of the platform's handler of query results.
 */
public interface ResultSetHandler<T> {
	T handle(ResultSet rs) throws SQLException;
}
