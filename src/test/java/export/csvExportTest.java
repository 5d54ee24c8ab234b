/*
 * Checks CSV export against the stub game. Each test reads the stub game afresh, builds the tab of
 * one category, sets its ticks and exports. It then reads the file written under ModelLister,
 * named after the category's display name, as UTF-8 lines. The assertions cover the header with
 * its byte-order mark, text quoting, and the engine, cargo, industry, station, signal and
 * multiple-unit columns.
 */
package export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gui.Category;
import gui.TabInfo;
import gui.TriState;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import tf.SampleGame;

class csvExportTest {
	
	@BeforeEach
	void read() throws Exception {
		// Rereads the stub game before every test, so each one starts from the same mod list.
		SampleGame.read();
	}
	
	/** The rows of the category's CSV, exported with all mods ticked */
	private static List<String> export(Category cat) throws Exception {
		TabInfo tab = new TabInfo(cat);
		tab.updateList();
		assertTrue(csvExport.exportCSV(tab));
		return Files.readAllLines(Path.of(SampleGame.PATH, "ModelLister", cat.getCatName() + ".csv"), StandardCharsets.UTF_8);
	}
	
	@Test
	void writesHeaderAndOneRowPerModelOfTheTickedMods() throws Exception {
		TabInfo tab = new TabInfo(Category.BUS);
		tab.updateList();
		// ONE unticks all, then THREE inverts them back to all ticked; unticking row 0 then leaves
		// only the base game, giving one header and one data row.
		tab.selectAll(TriState.ONE);
		tab.selectAll(TriState.THREE);
		((javax.swing.JTable) tab.getViewport().getView()).setValueAt(false, 0, 0);	// Sample Pack
		assertTrue(csvExport.exportCSV(tab));
		
		List<String> lines = Files.readAllLines(Path.of(SampleGame.PATH, "ModelLister", "Busse.csv"), StandardCharsets.UTF_8);
		assertEquals(2, lines.size());
		assertTrue(lines.get(0).startsWith("\uFEFF\"MOD\";\"VERSION\";\"PFAD\";\"NAME\";\"BESCHREIBUNG\";"), lines.get(0));
		// quotes in a text are doubled, a ';' stays inside the quoted cell
		assertTrue(lines.get(1).startsWith("\"game\";\"\";\"res/models/model/vehicle/bus/citybus.mdl\";\"City \"\"Express\"\"; 2\";"
				+ "\"A bus for the town.\";1950;1990;50000"), lines.get(1));
		assertTrue(lines.get(1).contains(";\"ROAD\";4"), lines.get(1));
		// The cargo cell lists each cargo as type [capacity] with a trailing comma and space, so
		// 30 passengers give PASSENGERS [30], .
		assertTrue(lines.get(1).contains(";\"PASSENGERS [30], \";"), lines.get(1));
	}
	
	@Test
	void fillsEngineIndustryStationAndSignalColumns() throws Exception {
		assertTrue(export(Category.TRAIN).stream().anyMatch(l -> l.contains("\"STEAM [500.0kW, 120.0kN], \"")));
		assertTrue(export(Category.INDUSTRY).get(1).contains(";\"FOOD\";\"GRAIN, LIVESTOCK, \";"));
		assertTrue(export(Category.STATION).get(1).contains(";\"ROAD, TRAM, \";false;"));
		assertTrue(export(Category.RAILROAD).get(1).endsWith(";true;false;"));
	}
	
	@Test
	void multipleUnitSumsItsPartsFromBaseGameAndMod() throws Exception {
		List<String> lines = export(Category.MULTIPLE_UNIT);
		assertEquals(2, lines.size());
		// Splitting on ';' works here because these cells hold no semicolons. The number cells are
		// cut at the first '.' or ',', so the check holds whichever decimal separator the export
		// used.
		String[] cells = lines.get(1).split(";");
		assertEquals(List.of("\"Railcar set\"", "\"Front and rear car.\"", "1960", "1990", "180000", "18000", "25"),
				List.of(cells[3], cells[4], cells[5], cells[6], cells[7].split("[.,]")[0], cells[8].split("[.,]")[0], cells[9]));
		assertTrue(lines.get(1).contains("\"DIESEL [500.0kW, 140.0kN], \";\"TRAIN\";5"), lines.get(1));
		assertTrue(lines.get(1).contains("\"PASSENGERS [50], PASSENGERS [40], \""), lines.get(1));
	}
}
