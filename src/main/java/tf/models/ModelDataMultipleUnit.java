/*
 * Describes a multiple unit as a set of required vehicle models and turns their combined data into
 * a Lua table shaped like a single vehicle's. The constructor stores the wanted vehicle paths, and
 * findModels resolves them against every loaded mod's models. buildTable then aggregates whatever
 * was found, so findModels must run after all mods have loaded their models.
 */
package tf.models;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import luaFileHandling.LuaTable;

import tf.TF_directory;
import tf.mods.Mod;

public class ModelDataMultipleUnit {
	private ArrayList<String> requiredVehicles;
	private ArrayList<Model> VehicleModels;
	
	public ModelDataMultipleUnit(LuaTable data) {
		this.requiredVehicles = new ArrayList<String>();
		this.VehicleModels = new ArrayList<Model>();
		for (Map.Entry<?, LuaTable> veh : data.getT("vehicles").getTableEntries()) {
			String name = veh.getValue().getT("name").getString();
			if (name == null) continue;
			// Converting the names to the platform separator and to lower case lets findModels
			// compare them with endsWith against model paths.
			name = name.replace('/', File.separatorChar);
			this.requiredVehicles.add(name.toLowerCase());
		}
	}
	
	/**
	 * A model is added once per required name it ends with. A vehicle listed twice in the unit, or
	 * present in several mods, is therefore counted that many times in the sums below.
	 */
	public void findModels() {
		this.VehicleModels.clear();
		for (Mod mod : TF_directory.TFmods())
			for (Model mdl : mod.getAllModels())
				for (String reqV : this.requiredVehicles)
					if (mdl.getMdlPath().endsWith(reqV))
						this.VehicleModels.add(mdl);
	}
	
	public final LuaTable buildTable(Model mdl) {
		LuaTable data = new LuaTable(true);
		LuaTable metadata = new LuaTable(false); data.addT("metadata", metadata);

		// Name and description come from the multiple-unit model passed in. Everything else is
		// aggregated from the found parts into the top-level and metadata keys that ModelDataBasic
		// and ModelDataEngine read.
		data.addT("name", new LuaTable().setString(mdl.getMetaBasic().getName()));
		data.addT("desc", new LuaTable().setString(mdl.getMetaBasic().getDesc()));
		{
			int availableFrom = 0;
			int availableTo   = Integer.MAX_VALUE;
			int lifespan      = Integer.MAX_VALUE;
			double cost   = 0;
			double runningCost = 0;

			for (Model model : VehicleModels) {
				availableFrom = Math.max(availableFrom, model.getMetaBasic().getAvailableFrom());
				int to = model.getMetaBasic().getAvailableTo();
				// A yearTo of 0 means no end and is ignored. Parts valid 1950 to 1990 and 1960 to
				// 0 give yearFrom 1960 and yearTo 1990; if no part has an end, the result is 0
				// again.
				if (to > 0)
					availableTo = Math.min(availableTo, to);
				lifespan = Math.min(lifespan, model.getMetaBasic().getLifespan());

				runningCost += model.getMetaBasic().getRunningCost();
				cost += model.getMetaBasic().getCost();
			}

			if (availableTo == Integer.MAX_VALUE) availableTo = 0;

			data.addT("yearFrom", new LuaTable().setNumber(availableFrom));
			data.addT("yearTo",   new LuaTable().setNumber(availableTo));

			metadata.addT("cost", new LuaTable().addT("price", new LuaTable().setNumber(cost)));

			metadata.addT("maintenance", new LuaTable()
					.addT("runningCosts", new LuaTable().setNumber(runningCost))
					.addT("lifespan", new LuaTable().setNumber(lifespan))
					);
		}
		
		
		{
			// Top speed is the slowest part's and weight is the sum. With no parts found, topSpeed
			// and lifespan stay at Integer.MAX_VALUE.
			double topSpeed = Integer.MAX_VALUE;
			double weight   = 0;
			ArrayList<ModelDataEngine.Engine> engines = new ArrayList<ModelDataEngine.Engine>();
			
			for (Model model : VehicleModels) {
				topSpeed = Math.min(topSpeed, model.getMetaEngines().getTopSpeed());
				weight  += model.getMetaEngines().getWeight();
				engines.addAll(model.getMetaEngines().getEngines());
			}
			
			LuaTable enginesTable = new LuaTable(true);
			// Engines and cargos are listed part by part without merging again, under Lua-style
			// keys starting at 1.
			for (int i = 0; i < engines.size(); i++)
				enginesTable.addT(1 + i, new LuaTable()
						.addT("type", new LuaTable().setString(engines.get(i).getType().getRefString()))
						.addT("power", new LuaTable().setNumber(engines.get(i).getPower()))
						.addT("tractiveEffort", new LuaTable().setNumber(engines.get(i).getZugkraft()))
						);
			
			
			metadata.addT("railVehicle", new LuaTable()
					.addT("topSpeed", new LuaTable().setNumber(topSpeed))
					.addT("weight"  , new LuaTable().setNumber(weight))
					.addT("engines" , enginesTable)
					);
		}
		{
			double loadSpeed = 0;
			ModelDataVehicle.VehicleType type = ModelDataVehicle.VehicleType.TRAIN;
			ArrayList<ModelDataVehicle.Cargo> cargos = new ArrayList<ModelDataVehicle.Cargo>();
			
			for (Model model : VehicleModels) {
				cargos.addAll(model.getMetaVehicle().getCargos());
				loadSpeed += model.getMetaVehicle().getLoadSpeed();
			}
			
			LuaTable cargosTable = new LuaTable(true);
			for (int i = 0; i < cargos.size(); i++)
				cargosTable.addT(1 + i, new LuaTable()
						.addT("type"    , new LuaTable().setString(cargos.get(i).getType()))
						.addT("capacity", new LuaTable().setNumber(cargos.get(i).getCapacity()))
						);
			
			// The combined unit is always marked as a train carrier and as usable only as a
			// multiple unit.
			metadata.addT("transportVehicle", new LuaTable()
					.addT("capacities"       , cargosTable)
					.addT("loadSpeed"        , new LuaTable().setNumber(loadSpeed))
					.addT("carrier"          , new LuaTable().setString(type.getRefString()))
					.addT("multipleUnitOnly" , new LuaTable().setBool(true))
					);
		}
		
		return data;
	}
}
