/*
 * Shows one category's mods in a table inside a scroll pane. It starts with an empty list;
 * updateList replaces both model and table with data from TF_directory.TFmods() filtered by this
 * tab's category. selectAll and getSelectedMods delegate to whichever model is current.
 */
package gui;

import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import tf.TF_directory;
import tf.mods.Mod;

public class TabInfo extends JScrollPane {
	private static final long serialVersionUID = 1L;
	
	private selectionTable tableData = new selectionTable(new ArrayList<Mod>(), Category.BUS);
	private JTable scrollTable = new JTable(tableData);
	private Category category;
	
	public TabInfo(Category cat) {
		super();
		
		category = cat;
		setViewportView(scrollTable);
	}

	
	public void updateList() {
		tableData = new selectionTable(TF_directory.TFmods(), category);
		
		scrollTable = new JTable(tableData);
		selectionTable.resizeColumnWidth(scrollTable);
	
		setViewportView(scrollTable);
	}
	
	public void selectAll(TriState b) {
		tableData.selectAll(b);
		// updateUI reinstalls the table's look-and-feel delegate, which redraws it with the
		// changed model values.
		scrollTable.updateUI();
	}
	
	public final ArrayList<Mod> getSelectedMods()	{ return tableData.getSelectedMods(); }
	public final Category getCategory()				{ return category; }

}
