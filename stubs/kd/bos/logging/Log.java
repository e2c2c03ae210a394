package kd.bos.logging;

import java.util.logging.Logger;

/**
 * Stand-in of the platform's log, handing on to java.util.logging.
 */
public class Log {

	private final Logger logger;

	Log(Logger logger) {
		this.logger = logger;
	}

	public void error(String message) {
		logger.severe(message);
	}
}
