/*
 * Reads the top speed, weight and engines of a rail or road vehicle from a model's metadata table
 * and merges the engines into at most one entry per engine type.
 */
package tf.models;

import java.util.ArrayList;
import java.util.Map;

import luaFileHandling.LuaTable;

public class ModelDataEngine {
	public static enum EngineType {
		NONE(""), STEAM("STEAM"), DIESEL("DIESEL"), ELECTRIC("ELECTRIC");
		private String ref;
		EngineType(String ref) { this.ref = ref; }
		
		/**
		 * Matching is case-insensitive; an unknown or null string gives NONE.
		 */
		public static EngineType getType(String r) {
			for (EngineType e : EngineType.values())
				if (e.ref.equalsIgnoreCase(r))
					return e;
			
			return NONE;
		}
		
		public final String getRefString() { return this.ref; }
	}
	
	public class Engine {
		private EngineType type;
		private double power;
		private double zugkraft;

		public Engine(EngineType type, double power, double zugkraft) {
			super();
			this.type = type;
			this.power = power;
			this.zugkraft = zugkraft;
		}

		public final EngineType getType() { return type; }
		public final double getPower() { return power; }
		public final double getZugkraft() { return zugkraft; }
	}
	
	private double topSpeed;
	private double weight;
	private ArrayList<Engine> engines = new ArrayList<ModelDataEngine.Engine>();
	
	public ModelDataEngine(LuaTable metadata) {
		LuaTable railVehicle = metadata.getT("railVehicle");
		LuaTable roadVehicle = metadata.getT("roadVehicle");
		
		if (!railVehicle.isNil()) {
			this.topSpeed = railVehicle.getT("topSpeed").getNumber();
			this.weight   = railVehicle.getT("weight")  .getNumber();

			for (Map.Entry<?, LuaTable> engine : railVehicle.getT("engines").getTableEntries()) {
				var t = EngineType.getType(engine.getValue().getT("type").getString());
				// Rail engines with an unrecognised type are skipped.
				if (t == EngineType.NONE) continue;
				this.engines.add(new Engine(
						t, 
						engine.getValue().getT("power").getNumber(), 
						engine.getValue().getT("tractiveEffort").getNumber()
						));
			}
		}

		// A road vehicle gets one engine of type NONE. If both tables exist, the road speed and
		// weight overwrite the rail values.
		if (!roadVehicle.isNil()) {
			this.topSpeed = roadVehicle.getT("topSpeed").getNumber();
			this.weight   = roadVehicle.getT("weight")  .getNumber();
			this.engines.add(new Engine(
					EngineType.NONE, 
					roadVehicle.getT("power").getNumber(), 
					roadVehicle.getT("tractiveEffort").getNumber()
					));
		}
		
		enginesUnion();
	}
	
	/**
	 * Sums power and tractive effort per type in enum order and keeps a type only when both sums
	 * are positive. Two DIESEL engines with power 500 and 700 and effort 100 and 150 become one
	 * DIESEL engine with 1200 and 250.
	 */
	private void enginesUnion() {
		var newEngines = new ArrayList<Engine>();
		for (EngineType eT : EngineType.values()) {
			double power = 0;
			double zugkraft = 0;
			for (Engine engine : this.engines)
				if (engine.getType() == eT) {
					power += engine.getPower();
					zugkraft += engine.getZugkraft();
				}
			if (power > 0 && zugkraft > 0)
				newEngines.add(new Engine(eT, power, zugkraft));
		}
		this.engines = newEngines;
	}

	public final double getTopSpeed() { return topSpeed; }
	public final double getWeight() { return weight; }
	/**
	 * Returns the list itself, not a copy; ModelDataMultipleUnit copies its entries with addAll.
	 */
	public final ArrayList<Engine> getEngines() { return engines; }
	
	/**
	 * True when at least one merged engine survived, so a vehicle whose engines all had zero power
	 * counts as having none.
	 */
	public final boolean hasEngine() {
		if (this.engines.size() > 0)
			return true;
		return false;
	}
	
	public final boolean hasEngineFor(EngineType t) {
		for (Engine engine : this.engines)
			if (engine.getType() == t)
				return true;
		return false;
	}
}
