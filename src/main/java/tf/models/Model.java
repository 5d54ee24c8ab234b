/*
 * Holds the path and parsed metadata of one model file. The constructor reads every metadata view
 * from the file's table at once. For a multiple unit it also keeps the file's data in a
 * ModelDataMultipleUnit, and buildMultipleUnit later replaces all views with ones read from the
 * table built from its parts. Views fetched before that call stay the old objects.
 */
package tf.models;

import gui.Category;
import luaFileHandling.LuaTable;

/**
 * One .mdl file and the data read from it.
 */
public class Model {
	private String mdlPath;
	private ModelDataMultipleUnit multipleUnit;
	
	private ModelDataBasic metaBasic;
	private ModelDataEngine metaEngines;
	private ModelDataVehicle metaVehicle;
	private ModelDataIndustry metaIndustry;
	private ModelDataCarrier metaCarrier;
	private ModelDataRailroadObject metaRailroadObject;
	
	public Model(String mdlPath, LuaTable data, Category cat) {
		this.mdlPath = mdlPath;
		if (cat == Category.MULTIPLE_UNIT)
			multipleUnit = new ModelDataMultipleUnit(data);
		readMeta(data);
	}
	
	/**
	 * ModelDataBasic reads the whole table and the other views only its metadata subtable, which
	 * is a nil node when absent.
	 */
	private void readMeta(LuaTable data) {
		LuaTable metadata = data.getT("metadata");
		metaBasic = new ModelDataBasic(data);
		metaEngines = new ModelDataEngine(metadata);
		metaVehicle = new ModelDataVehicle(metadata);
		metaIndustry = new ModelDataIndustry(metadata);
		metaCarrier = new ModelDataCarrier(metadata);
		metaRailroadObject = new ModelDataRailroadObject(metadata);
	}
	
	/**
	 * A multiple unit takes its figures from its parts; runs once all mods are read.
	 */
	public void buildMultipleUnit() {
		if (multipleUnit == null)
			return;
		multipleUnit.findModels();
		readMeta(multipleUnit.buildTable(this));
	}
	
	public final String getMdlPath()							{ return mdlPath; }
	public final ModelDataBasic getMetaBasic()					{ return metaBasic; }
	public final ModelDataEngine getMetaEngines()				{ return metaEngines; }
	public final ModelDataVehicle getMetaVehicle()				{ return metaVehicle; }
	public final ModelDataIndustry getMetaIndustry()			{ return metaIndustry; }
	public final ModelDataCarrier getMetaCarrier()				{ return metaCarrier; }
	public final ModelDataRailroadObject getMetaRailroadObject()	{ return metaRailroadObject; }
}
