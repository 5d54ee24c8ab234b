/*
 * Reads a transport vehicle's carrier kind, loading speed and cargo capacities from the
 * transportVehicle subtable of model metadata. Without that subtable the kind is NONE, the speed 0
 * and the list empty.
 */
package tf.models;

import java.util.ArrayList;
import java.util.Map;

import luaFileHandling.LuaTable;

public class ModelDataVehicle {
	public static enum VehicleType {
		NONE(""), ROAD("ROAD"), TRAM("TRAM"), TRAIN("RAIL");
		private String ref;
		VehicleType(String ref) { this.ref = ref; }
		
		/**
		 * Case-insensitive; an unknown or missing carrier gives NONE.
		 */
		public static VehicleType getType(String r) {
			// Refs are tried in declaration order; a null r matches none and so reaches NONE,
			// while "rail" gives TRAIN.
			for (VehicleType v : VehicleType.values())
				if (v.ref.equalsIgnoreCase(r))
					return v;
			
			return NONE;
		}
		
		public final String getRefString() { return this.ref; }
	}
	
	public class Cargo {
		private String type;
		private int capacity;
		
		public Cargo(String type, int capacity) {
			this.type = type;
			this.capacity = capacity;
		}
		
		public final String getType() { return type; }
		public final int getCapacity() { return capacity; }
	}
	
	private VehicleType vehicleType;
	private double loadSpeed;
	private ArrayList<Cargo> cargos = new ArrayList<Cargo>();
	
	public ModelDataVehicle(LuaTable metadata) {
		LuaTable transportVehicle = metadata.getT("transportVehicle");
		
		this.vehicleType = VehicleType.getType(transportVehicle.getT("carrier").getString());
		this.loadSpeed = transportVehicle.getT("loadSpeed").getNumber();
		
		// Each capacities entry becomes one Cargo; the int cast cuts a fractional capacity toward
		// zero, so 30.7 gives 30, and a missing capacity gives 0.
		for (Map.Entry<?, LuaTable> cargo : transportVehicle.getT("capacities").getTableEntries())
			this.cargos.add(new Cargo(
					cargo.getValue().getT("type").getString(),
					cargo.getValue().getT("capacity").getNumberI()
					));
	}
	
	public final VehicleType getVehicleType() { return vehicleType; }
	public final double getLoadSpeed() { return loadSpeed; }
	public final ArrayList<Cargo> getCargos() { return cargos; }
}
