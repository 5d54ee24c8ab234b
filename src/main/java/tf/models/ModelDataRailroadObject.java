/*
 * Reads the signal and waypoint flags from a model's railroad metadata; each is false unless its
 * entry is the boolean true.
 */
package tf.models;

import luaFileHandling.LuaTable;

public class ModelDataRailroadObject {
	private boolean signal;
	private boolean waypoint;
	
	public ModelDataRailroadObject(LuaTable metadata) {
		LuaTable railroad = metadata.getT("railroad");
		
		this.signal = railroad.getT("signal").getBool();
		this.waypoint = railroad.getT("waypoint").getBool();
	}
	
	public final boolean isSignal() { return signal; }
	public final boolean isWaypoint() { return waypoint; }
}
