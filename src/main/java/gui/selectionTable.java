/*
 * Adapts the mods of one category to a Swing table. The constructor keeps, in the given order,
 * only the mods with at least one model of that category. A parallel list holds one tick per row,
 * so both lists always share length and index. The table edits ticks through setValueAt, selectAll
 * rewrites them all at once, and getSelectedMods reads them back in row order.
 */
package gui;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import tf.mods.Mod;

/**
 * The table behind one tab: one row per mod that has models of the category, each with a tick box
 * (ticked at first), its name and its version.
 */
public class selectionTable extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	private static final String[] COLUMNS = { "Export", "Mod", "Version" };
	
	private ArrayList<Mod> mods = new ArrayList<Mod>();
	/**
	 * Index i holds the tick of mods.get(i); both lists grow only in the constructor.
	 */
	private ArrayList<Boolean> selected = new ArrayList<Boolean>();
	
	public selectionTable(ArrayList<Mod> allMods, Category cat) {
		for (Mod mod : allMods)
			if (!mod.getModels(cat).isEmpty()) {
				mods.add(mod);
				selected.add(true);
			}
	}
	
	@Override public int getRowCount()					{ return mods.size(); }
	@Override public int getColumnCount()				{ return COLUMNS.length; }
	@Override public String getColumnName(int col)		{ return COLUMNS[col]; }
	@Override public Class<?> getColumnClass(int col)	{ return col == 0 ? Boolean.class : String.class; }
	@Override public boolean isCellEditable(int row, int col) { return col == 0; }
	
	@Override
	public Object getValueAt(int row, int col) {
		switch (col) {
		case 0:		return selected.get(row);
		case 1:		return mods.get(row).getInfo().name();
		default:	return mods.get(row).getInfo().version();
		}
	}
	
	@Override
	public void setValueAt(Object value, int row, int col) {
		// Only column 0 is editable, so the value written here is the Boolean of the tick column.
		selected.set(row, (Boolean) value);
		fireTableCellUpdated(row, col);
	}
	
	/**
	 * ONE unticks all, TWO ticks all, THREE inverts every tick.
	 */
	public void selectAll(TriState b) {
		// The new tick is true for TWO, the flipped old tick for THREE and false for ONE; for
		// example, THREE turns true, false into false, true.
		for (int i = 0; i < selected.size(); i++)
			selected.set(i, b == TriState.TWO || (b == TriState.THREE && !selected.get(i)));
	}
	
	public ArrayList<Mod> getSelectedMods() {
		ArrayList<Mod> s = new ArrayList<Mod>();
		for (int i = 0; i < mods.size(); i++)
			if (selected.get(i))
				s.add(mods.get(i));
		return s;
	}
	
	/**
	 * Widens each column to its widest cell.
	 */
	public static void resizeColumnWidth(JTable table) {
		for (int col = 0; col < table.getColumnCount(); col++) {
			// Starting from the column's minimum width means a table with no rows keeps that
			// width.
			int width = table.getColumnModel().getColumn(col).getMinWidth();
			for (int row = 0; row < table.getRowCount(); row++) {
				Component c = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
				width = Math.max(width, c.getPreferredSize().width + table.getIntercellSpacing().width);
			}
			table.getColumnModel().getColumn(col).setPreferredWidth(width);
		}
	}
}
