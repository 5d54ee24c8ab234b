/*
 * Checks that a category tab lists the mods having models of that category, and that its tick box
 * and select-all modes change which mods it returns.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import tf.SampleGame;

class TabInfoTest {
	
	private static List<String> selected(TabInfo tab) {
		return tab.getSelectedMods().stream().map(m -> m.getInfo().name()).toList();
	}
	
	@Test
	void listsTheModsOfItsCategoryAndTicksAllNoneOrTheInverse() throws Exception {
		SampleGame.read();
		TabInfo tab = new TabInfo(Category.TRAIN);
		tab.updateList();
		assertEquals(List.of("Sample Pack", "game", "Extra DLC"), selected(tab));
		
		// the user unticks the first row's box
		JTable table = (JTable) tab.getViewport().getView();
		// Writing through the JTable, as a click would, reaches the model's setValueAt.
		table.setValueAt(false, 0, 0);
		assertEquals(List.of("game", "Extra DLC"), selected(tab));
		
		// THREE inverts each tick, so only the unticked first row stays selected.
		tab.selectAll(TriState.THREE);
		assertEquals(List.of("Sample Pack"), selected(tab));
		tab.selectAll(TriState.ONE);
		assertEquals(List.of(), selected(tab));
		tab.selectAll(TriState.TWO);
		assertEquals(List.of("Sample Pack", "game", "Extra DLC"), selected(tab));
	}
}
