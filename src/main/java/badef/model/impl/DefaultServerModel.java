/*
 * Server model that passes the name DefaultServerModel and adds nothing else.
 */
package badef.model.impl;

import badef.model.ServerModel;

public class DefaultServerModel extends ServerModel {

	public DefaultServerModel() {
		super("DefaultServerModel");
	}

}
