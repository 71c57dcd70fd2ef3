/*
 * Stand-in for the WebLogic server's connection wrapper (the application server is not rebuilt):
 * a connection handed out by the container, whose vendorObj is the physical connection beneath.
 */
package weblogic.jdbc.wrapper;

import org.apache.commons.dbcp2.DelegatingConnection;

public class Connection extends DelegatingConnection {

	public Object vendorObj;

	public Connection(java.sql.Connection physical) {
		super(physical);
		vendorObj = physical;
	}
}
