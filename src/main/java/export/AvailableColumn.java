/*
 * Defines the columns of the CSV export: each constant carries a sort number, a caption and a
 * lambda that writes one cell for a given mod and model. csvExport takes the columns from
 * valuesOrdered and writes every caption with printCaption to form the header row. It then calls
 * printData of each column once per model, so every cell, the last one included, ends with a
 * semicolon. Text cells pass through mask and come out quoted, while numbers and booleans are
 * written bare.
 */
package export;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.Comparator;

import tf.TF_directory;
import tf.models.Model;
import tf.models.ModelDataEngine;
import tf.models.ModelDataVehicle;
import tf.mods.Mod;

public enum AvailableColumn {
	MOD_NAME			(1, "MOD", 				(PrintStream out, Mod mod, Model mdl) -> out.printf("%s", mask(mod.getInfo().name()))),
	MOD_VERSION			(2, "VERSION",			(PrintStream out, Mod mod, Model mdl) -> out.printf("%s", mask(mod.getInfo().version()))),
	
	/**
	 * Cuts the game directory plus one following separator off the front: with a game path of
	 * length 5, substring(6) keeps the part after "<dir>/", so the model path must begin with that
	 * directory.
	 */
	MDL_PATH			(3, "Pfad",				(PrintStream out, Mod mod, Model mdl) -> out.printf("%s", mask(mdl.getMdlPath().substring(TF_directory.TFpath().length() + 1)))),
	MDL_NAME			(4, "Name",				(PrintStream out, Mod mod, Model mdl) -> out.printf("%s", mask(mdl.getMetaBasic().getName()))),
	MDL_DESC			(5, "Beschreibung",		(PrintStream out, Mod mod, Model mdl) -> out.printf("%s", mask(mdl.getMetaBasic().getDesc()))),
	MDL_AVAILABLE_FROM	(6, "Verfügbar ab",		(PrintStream out, Mod mod, Model mdl) -> out.printf("%d", mdl.getMetaBasic().getAvailableFrom())),
	MDL_AVAILABLE_TO	(7, "Verfügbar bis",	(PrintStream out, Mod mod, Model mdl) -> out.printf("%d", mdl.getMetaBasic().getAvailableTo())),
	/**
	 * %f uses the default locale and six decimals, so a cost of 12.5 is written as 12.500000, or
	 * 12,500000 where the locale uses a decimal comma; the semicolon separator keeps such commas
	 * harmless.
	 */
	MDL_COST			(8, "Kosten",			(PrintStream out, Mod mod, Model mdl) -> out.printf("%f", mdl.getMetaBasic().getCost())),
	MDL_RUNNING_COST	(9, "Betriebskosten",	(PrintStream out, Mod mod, Model mdl) -> out.printf("%f", mdl.getMetaBasic().getRunningCost())),
	MDL_LIFESPAN		(10, "Lebensdauer",		(PrintStream out, Mod mod, Model mdl) -> out.printf("%d", mdl.getMetaBasic().getLifespan())),

	/**
	 * Every row gets the cells of all groups below, whatever category is being exported, so each
	 * of these lambdas reads its own meta object of the model.
	 */
	MDL_ENGINE_WEIGHT	(101, "Gewicht (t)",	(PrintStream out, Mod mod, Model mdl) -> out.printf("%f", mdl.getMetaEngines().getWeight())),
	MDL_ENGINE_SPEED	(102, "Geschwindigkeit",(PrintStream out, Mod mod, Model mdl) -> out.printf("%f", mdl.getMetaEngines().getTopSpeed())),
	MDL_ENGINE_DATA		(103, "Antrieb",		(PrintStream out, Mod mod, Model mdl) -> {
															String s = "";
															
															// Each engine adds its type name, power and tractive
															// force in brackets followed by ", ", so a trailing
															// separator remains; with no engines the cell is the
															// empty quoted string.
															for (ModelDataEngine.Engine e : mdl.getMetaEngines().getEngines())
																s += e.getType().name() + " [" + e.getPower() + "kW, " + e.getZugkraft() + "kN], ";
															
															out.printf("%s", mask(s));
														}),
	
	MDL_VEHICLE_TYPE	(201, "Fahrzeugtyp",	(PrintStream out, Mod mod, Model mdl) -> out.printf("%s", mask(mdl.getMetaVehicle().getVehicleType().name()))),
	MDL_VEHICLE_LOADSPEED(202, "Ladezeit",		(PrintStream out, Mod mod, Model mdl) -> out.printf("%f", mdl.getMetaVehicle().getLoadSpeed())),
	MDL_VEHICLE_CARGO	(203, "Ladegüter",		(PrintStream out, Mod mod, Model mdl) -> {
															String s = "";
															
															// Same scheme as the engine list: each cargo adds
															// type and capacity in brackets plus ", ".
															for (ModelDataVehicle.Cargo c : mdl.getMetaVehicle().getCargos())
																s += c.getType() + " [" + c.getCapacity() + "], ";
															
															out.printf("%s", mask(s));
														}),

	MDL_INDUSTRY_PRODUCT(301, "Produziert",		(PrintStream out, Mod mod, Model mdl) -> out.printf("%s", mask(mdl.getMetaIndustry().getProductionType()))),
	MDL_INDUSTRY_REQUIRE(302, "Benötigt",		(PrintStream out, Mod mod, Model mdl) -> {
															String s = "";
																
															for (String r : mdl.getMetaIndustry().getRequiredTypes())
																s += r + ", ";
																	
															out.printf("%s", mask(s));
														}),

	MDL_CARRIER			(401, "Wege",			(PrintStream out, Mod mod, Model mdl) -> {
															String s = "";
														
															for (String r : mdl.getMetaCarrier().getCarrier())
															 s += r + ", ";
																
															out.printf("%s", mask(s));
														}),
	/**
	 * Booleans are written bare as true or false, without mask.
	 */
	MDL_CARRIER_CARGO	(402, "Cargo",			(PrintStream out, Mod mod, Model mdl) -> out.printf("%s", Boolean.toString(mdl.getMetaCarrier().isCargo()))),
	
	MDL_RAILROAD_SIGNAL(501, "Signal",			(PrintStream out, Mod mod, Model mdl) -> out.printf("%s", Boolean.toString(mdl.getMetaRailroadObject().isSignal()))),
	MDL_RAILROAD_WAYPOINT(502, "Waypoint",		(PrintStream out, Mod mod, Model mdl) -> out.printf("%s", Boolean.toString(mdl.getMetaRailroadObject().isWaypoint())))
	;
	
	/**
	 * Shape of the column lambdas: one call writes exactly one cell's text, and printData adds the
	 * separator.
	 */
	private interface Print {
		void print(PrintStream out, Mod mod, Model mdl);
	};
	
	/**
	 * Column position in the export comes from this number, not from the declaration order.
	 */
	private int order;
	private String caption;
	private Print printFkt;
	
	private AvailableColumn(int order, String caption, Print fkt) {
		// Uppercased with the default locale, so "Verfügbar ab" becomes "VERFÜGBAR AB" in the
		// header.
		this.caption = caption.toUpperCase();
		this.order = order;
		printFkt = fkt;
	}
	
	
	
	/**
	 * values() returns a new array on each call, so sorting it leaves the enum itself untouched;
	 * Arrays.sort on objects is stable, so equal order numbers keep declaration order.
	 */
	public static AvailableColumn[] valuesOrdered() {
		AvailableColumn[] o = values();
		
		Arrays.sort(o, new Comparator<AvailableColumn>() {
			@Override
			public int compare(AvailableColumn o1, AvailableColumn o2) {
				return Integer.compare(o1.order, o2.order);
			}
		});
		
		return o;
	}
	
	
	
	/**
	 * Wraps the text in quotes and doubles inner quotes, so He said "hi" becomes "He said ""hi""",
	 * and a semicolon inside stays part of the cell; null yields an empty quoted cell.
	 */
	private static String mask(String s) {
		if (s != null)
			return '"' + s.replace("\"", "\"\"") + '"';
		else
			return "\"\"";
	}
	
	public void printCaption(PrintStream out) {
		out.printf("%s;", mask(caption));
	}
	
	public void printData(PrintStream out, Mod mod, Model mdl) {
		// A column without a lambda yields an empty cell; all constants declared here pass one.
		if (printFkt != null)
			printFkt.print(out, mod, mdl);
		
		out.print(';');
	}
}
