/*
 * Builds the main window with one tab per Category and menus for reading the game directory, CSV
 * export, selection and the license dialog. Reading and exporting run on new threads, and each of
 * those threads reports back through enableAllBtn, which posts menu and cursor changes to the
 * Swing event thread. While work runs, the menus are disabled and the wait cursor shows. The
 * export items stay disabled until firstLoaded is set by the first read that reaches the scan. The
 * tabInfos array is shared by the menu handlers and the worker threads.
 */
package gui;

import export.csvExport;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import tf.TF_directory;

public class ModelLister {
	
	private JFrame frmModellisterVa;
	private JTabbedPane tabs;
	/**
	 * One entry per Category, filled in initialize in Category.values() order, so index i matches
	 * tab i; the export-all and all-category selection handlers iterate it.
	 */
	private TabInfo tabInfos[] = new TabInfo[Category.values().length];
	/**
	 * Set by the read worker after a completed scan and never reset; enableAllBtn consults it so
	 * both export items stay disabled before any data is loaded.
	 */
	private boolean firstLoaded = false;
	private JMenuItem doEinlesen;
	private JMenuItem doExportCSVall;
	private JMenuItem doExportCSVcurrent;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds and shows the frame on the event thread; the constructor already starts the first
		// read in the background.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					ModelLister window = new ModelLister();
					window.frmModellisterVa.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Initialize the contents of the frame.
	 */
	public ModelLister() {
		initialize();
	}

	private void initialize() {
		frmModellisterVa = new JFrame();
		frmModellisterVa.setTitle("ModelLister v1.1a");
		frmModellisterVa.setBounds(100, 100, 535, 300);
		frmModellisterVa.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frmModellisterVa.getContentPane().setLayout(new BorderLayout(0, 0));
		
		tabs = new JTabbedPane(JTabbedPane.TOP);
		frmModellisterVa.getContentPane().add(tabs);
		
		JMenuBar menuBar = new JMenuBar();
		frmModellisterVa.setJMenuBar(menuBar);
		
		JMenu mnDaten = new JMenu("Daten");
		menuBar.add(mnDaten);
		
		doEinlesen = new JMenuItem("Aus Train Fever einlesen...");
		doEinlesen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				einlesen();
			}
		});
		mnDaten.add(doEinlesen);
		
		doExportCSVall = new JMenuItem("Alle Kategorien exportieren als CSV");
		// Enabled later only through enableAllBtn, once firstLoaded is true.
		doExportCSVall.setEnabled(false);
		
		doExportCSVall.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Both calls are queued with invokeLater, so disabling is queued before the
				// worker is started and always runs before its re-enable.
				enableAllBtn(false);
				
				new Thread(new Runnable() {
					@Override
					public void run() {
						boolean written = true;
						
						// The non-short-circuit &= exports every category even after a failure:
						// results true, false, true give false, and only one error dialog is
						// shown.
						for (TabInfo tabInfo : tabInfos)
							written &= csvExport.exportCSV(tabInfo);
						
						if (!written)
							showExportError();
						
						enableAllBtn(true);
					}
				}).start();
			}
		});
		mnDaten.add(doExportCSVall);
		
		doExportCSVcurrent = new JMenuItem("Ausgewählte Kategorie exportieren als CSV");
		doExportCSVcurrent.setEnabled(false);
		doExportCSVcurrent.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Disables the menus and shows the wait cursor until the worker re-enables them.
				enableAllBtn(false);
				// The selected tab is read here on the event thread, at the click.
				final TabInfo tabInfo = (TabInfo)tabs.getSelectedComponent();
				
				new Thread(new Runnable() {
					public void run() {
						// Exports only the tab that was selected when the item was clicked, even
						// if the user switches tabs meanwhile.
						if (!csvExport.exportCSV(tabInfo))
							showExportError();
						
						enableAllBtn(true);
					}
				}).start();
			}
		});
		
		mnDaten.add(doExportCSVcurrent);
		
		JMenuItem mntmLizenzinfo = new JMenuItem("Lizenzinfo");
		mntmLizenzinfo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showLicense();
			}
		});
		
		JMenu mnAuswahl = new JMenu("Auswahl (aktuelle Kategorie)");
		menuBar.add(mnAuswahl);
		
		JMenuItem selectionCurAll = new JMenuItem("alles");
		selectionCurAll.addActionListener(new ActionListener() {
			// The cast holds because every tab added in the loop further down is a TabInfo.
			public void actionPerformed(ActionEvent e) {
				((TabInfo)tabs.getSelectedComponent()).selectAll(TriState.TWO);
			}
		});
		mnAuswahl.add(selectionCurAll);
		
		JMenuItem selectionCurNothing = new JMenuItem("nichts");
		selectionCurNothing.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				((TabInfo)tabs.getSelectedComponent()).selectAll(TriState.ONE);
			}
		});
		mnAuswahl.add(selectionCurNothing);
		
		JMenuItem selectionCurInvert = new JMenuItem("invertieren");
		selectionCurInvert.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				((TabInfo)tabs.getSelectedComponent()).selectAll(TriState.THREE);
			}
		});
		mnAuswahl.add(selectionCurInvert);
		
		JMenu mnAlleKategorien = new JMenu("Auswahl (Alle Kategorien)");
		menuBar.add(mnAlleKategorien);
		
		JMenuItem selectionAllAll = new JMenuItem("alles");
		selectionAllAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (TabInfo tabInfo : tabInfos)
					tabInfo.selectAll(TriState.TWO);
			}
		});
		mnAlleKategorien.add(selectionAllAll);
		
		JMenuItem selectionAllNothing = new JMenuItem("nichts");
		selectionAllNothing.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (TabInfo tabInfo : tabInfos)
					tabInfo.selectAll(TriState.ONE);
			}
		});
		mnAlleKategorien.add(selectionAllNothing);
		
		JMenuItem selectionAllInvert = new JMenuItem("invertieren");
		selectionAllInvert.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (TabInfo tabInfo : tabInfos)
					tabInfo.selectAll(TriState.THREE);
			}
		});
		mnAlleKategorien.add(selectionAllInvert);
		// Added straight to the menu bar after the three menus, so the license item appears as a
		// top-level entry at the end.
		menuBar.add(mntmLizenzinfo);

		int tabIndex = 0;
		
		// Creates one TabInfo per category and adds it as a tab titled with the category name; tab
		// order and tabInfos order are the same.
		for (Category cat : Category.values()) {
			tabInfos[tabIndex] = new TabInfo(cat);
			tabs.addTab(cat.getCatName(), tabInfos[tabIndex]);
			
			tabIndex++;
		}
		
		// Runs last so that the menu items and tabInfos exist before the read worker and
		// enableAllBtn use them.
		einlesen();
	}
	
	/**
	 * Can be called from any thread because the change is posted with invokeLater. With false it
	 * shows the wait cursor and disables all three items; with true it restores the cursor and
	 * enables reading, and enables both exports only if firstLoaded is set, e.g. true before the
	 * first load enables reading alone.
	 */
	public void enableAllBtn(boolean enable) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (enable)
					frmModellisterVa.setCursor(Cursor.getDefaultCursor());	// Default cursor
				else
					frmModellisterVa.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));	// Wait cursor
				
				doEinlesen.setEnabled(enable);
				doExportCSVall.setEnabled(enable && firstLoaded);
				doExportCSVcurrent.setEnabled(enable && firstLoaded);
			}
		});
	}
	
	/**
	 * Posts to the EDT, like enableAllBtn, so the export workers can call it.
	 */
	private void showExportError() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				JOptionPane.showMessageDialog(frmModellisterVa, "Der CSV-Export ist fehlgeschlagen.", "Fehler", JOptionPane.ERROR_MESSAGE);
			}
		});
	}
	
	/**
	 * Starts a worker that asks for the game directory, scans it and refreshes every tab, then
	 * disables the menus for the duration.
	 */
	private void einlesen() {
		System.out.println("Ask for Folder");
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Starting with true makes the loop show the directory dialog at least once.
				boolean askForFolder = true;
				
				// The loop keeps asking while the last answer was TWO or the current path is not
				// accepted by isTFdirectory: ONE with an invalid path asks again, ONE with a valid
				// path leaves the loop, and THREE re-enables the menus and stops without scanning.
				while (askForFolder || !TF_directory.isTFdirectory(TF_directory.TFpath())) {
					switch (TF_directory.selectTFdirectory()) {
					case ONE:
						askForFolder = false;
						break;
					case TWO:
						askForFolder = true;
						break;
					case THREE:
						enableAllBtn(true);
						return;
					}
				}
				
				System.out.println(TF_directory.TFpath());
				// The scan must finish before the tabs rebuild, since updateList reads the mod
				// list the scan produced.
				TF_directory.analyseTFdirForMods(true);
				
				for (int i = 0; i < tabInfos.length; i++)
					tabInfos[i].updateList();
				
				// Set before enableAllBtn(true) so that the posted update already sees it and
				// enables the export items.
				firstLoaded = true;
				enableAllBtn(true);
			}
		}).start();
		
		// Disables the menus and shows the wait cursor while the worker runs; the worker's
		// enableAllBtn(true) undoes this.
		enableAllBtn(false);
	}
	
	/**
	 * JOptionPane renders the message as HTML because the string starts with <html>.
	 */
	private void showLicense() {
		JOptionPane.showMessageDialog(frmModellisterVa,
			  "<html><p><b><u>ModelLister-Lizenz:</u></b><br>&nbsp;</p>"
			+ "<p>Copyright (c) 2016 \"SampleUser\" from train-fever.net<br>(User page: train-fever.net/index.php/User/00000-SampleUser)<br>&nbsp;</p>"
			
			+ "<p>Permission is hereby granted, free of charge, to any person obtaining a copy of this software and associated documentation<br>"
			+ "files (the \"Software\"), to deal in the Software without restriction, including the right to distribute and without limitation the<br>"
			+ "rights to use, copy and/or modify the Software, and to permit persons to whom the Software is furnished to do so, subject<br>"
			+ "to the following conditions:<br>&nbsp;</p></p>"
			
			+ "The above copyright notice and this permission notice shall be included in all copies or substantial portions<br>"
			+ "of the Software. Distribution permitted only at \"www.train-fever.net\".<br>&nbsp;</p>"
			
			+ "<p>THE SOFTWARE IS PROVIDED \"AS IS\", WITHOUT WARRANTY OF ANY KIND, EXPRESS OR IMPLIED, INCLUDING BUT NOT LIMITED TO THE<br>"
			+ "WARRANTIES OF MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE AND NONINFRINGEMENT. IN NO EVENT SHALL THE AUTHORS<br>"
			+ "OR COPYRIGHT HOLDERS BE LIABLE FOR ANY CLAIM, DAMAGES OR OTHER LIABILITY, WHETHER IN AN ACTION OF CONTRACT, TORT OR<br>"
			+ "OTHERWISE, ARISING FROM, OUT OF OR IN CONNECTION WITH THE SOFTWARE OR THE USE OR OTHER DEALINGS IN THE SOFTWARE.<br>&nbsp;<br>&nbsp;</p>"
			
			+ "<p><b><u>ModelLister nutzt den Lua-Interpreter \"Luaj\" (http://luaj.org/luaj.html). Dieser steht unter folgender Lizenz:</u></b><br>&nbsp;</p>"
			
			+ "<p>Copyright (c) 2009-2011 Luaj.org. All rights reserved.<br>&nbsp;</p>"
			
			+ "<p>Permission is hereby granted, free of charge, to any person obtaining a copy of this software and associated documentation<br>"
			+ "files (the \"Software\"), to deal in the Software without restriction, including without limitation the rights to use, copy, modify,<br>"
			+ "merge, publish, distribute, sublicense, and/or sell copies of the Software, and to permit persons to whom the Software is<br>"
			+ "furnished to do so, subject to the following conditions:<br>&nbsp;</p>"
			
			+ "<p>The above copyright notice and this permission notice shall be included in all copies or substantial portions of the Software.<br>&nbsp;</p>"
			
			+ "<p>THE SOFTWARE IS PROVIDED \"AS IS\", WITHOUT WARRANTY OF ANY KIND, EXPRESS OR IMPLIED, INCLUDING BUT NOT LIMITED TO THE<br>"
			+ "WARRANTIES OF MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE AND NONINFRINGEMENT. IN NO EVENT SHALL THE AUTHORS<br>"
			+ "OR COPYRIGHT HOLDERS BE LIABLE FOR ANY CLAIM, DAMAGES OR OTHER LIABILITY, WHETHER IN AN ACTION OF CONTRACT, TORT OR<br>"
			+ "OTHERWISE, ARISING FROM, OUT OF OR IN CONNECTION WITH THE SOFTWARE OR THE USE OR OTHER DEALINGS IN THE SOFTWARE.</p></html>",
			
			"Lizenz", JOptionPane.INFORMATION_MESSAGE);
	}
}
