/*
 * Reads the carrier list and cargo flag from a model's station metadata; absent entries give an
 * empty list and false.
 */
package tf.models;

import java.util.ArrayList;
import java.util.Map;

import luaFileHandling.LuaTable;

public class ModelDataCarrier {
	private ArrayList<String> carrier = new ArrayList<String>();
	private boolean cargo;
	
	public ModelDataCarrier(LuaTable metadata) {
		LuaTable station = metadata.getT("station");
		
		// Entries keep the table's order, and one that is no text adds null.
		for (Map.Entry<?, LuaTable> c : station.getT("carrier").getTableEntries())
			this.carrier.add(c.getValue().getString());
		this.cargo = station.getT("cargo").getBool();
	}
	
	public final ArrayList<String> getCarrier() { return carrier; }
	public final boolean isCargo() { return cargo; }
}
