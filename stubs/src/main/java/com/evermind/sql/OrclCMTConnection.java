/*
 * Stand-in for the OC4J server's container-managed connection (the application server is not
 * rebuilt): a connection handed out by the container; _getPC() is the physical connection beneath.
 */
package com.evermind.sql;

import java.sql.Connection;

import org.apache.commons.dbcp2.DelegatingConnection;

public class OrclCMTConnection extends DelegatingConnection {

	public OrclCMTConnection(Connection physical) {
		super(physical);
	}

	public Connection _getPC() {
		return getDelegate();
	}
}
