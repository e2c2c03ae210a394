package kd.bos.db.tx;

/**
 * Stand-in of the platform's transactions.
 */
public class TX {

	/**
	 * Starts a new transaction on a connection of its own, used by DB on this thread until it is closed.
	 */
	public static TXHandle requiresNew(String name) {
		return new TXHandle();
	}
}
