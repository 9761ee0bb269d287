/*
 * Tabla de páginas del analizador sobre un TAWInternalTableModel, con textos de ayuda en las
 * cabeceras de columna y en las celdas (estado de accesibilidad, problemas y URL).
 */
package taw;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

public class TAWInternalTable extends JTable {

	/**
	 * Indexed by model column, so entry n is the header hint of model column n; it needs one entry
	 * for each model column, five for the model's five columns.
	 */
	private static final String [] AYUDAS_CABECERA = {"Accesible.Hint","ColumnaProblemas1.Hint","ColumnaProblemas2.Hint","ColumnaProblemas3.Hint","ColumnaURL.Hint"};
	/**
	 * Indexed by the state from getEstadoAccesible: 0 accessible, 1 not accessible, 2 doubtful.
	 * For example, a page with 0 "1A" and 3 "1M" problems gets state 2 and so the
	 * "Icono.Cell.Hint.1A_Accesible" hint.
	 */
	private static final String [] AYUDAS_ICONO = {"Icono.Cell.Hint.Si_Accesible","Icono.Cell.Hint.No_Accesible","Icono.Cell.Hint.1A_Accesible"};

	public TAWInternalTable() {
		this(new TAWInternalTableModel());
	}

	/**
	 * Requires a model with at least five columns, because the widths of columns 0 to 4 are set by
	 * index right after super has created the columns from the model.
	 */
	public TAWInternalTable(TAWInternalTableModel modelo) {
		super(modelo);
		setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		getTableHeader().setReorderingAllowed(false);
		setRowHeight(20);
		getColumnModel().getColumn(0).setMaxWidth(70);
		for (int i = 1; i <= 3; i++) {
			getColumnModel().getColumn(i).setPreferredWidth(70);
			getColumnModel().getColumn(i).setMaxWidth(110);
		}
		getColumnModel().getColumn(4).setPreferredWidth(400);
	}

	public TAWInternalTableModel getModelo() {
		return (TAWInternalTableModel)getModel();
	}

	public boolean isEmpty() {
		return getModel().getRowCount() == 0;
	}

	/**
	 * Índices en el modelo de las filas seleccionadas.
	 */
	int [] getFilasSeleccionadas() {
		int [] filas = getSelectedRows();
		// Turns view indices into model indices in place, so the right rows are returned when a
		// sorter reorders the view; an empty selection gives an empty array.
		for (int i = 0; i < filas.length; i++) filas[i] = convertRowIndexToModel(filas[i]);
		return filas;
	}

	protected JTableHeader createDefaultTableHeader() {
		return new JTableHeader(columnModel) {
			public String getToolTipText(MouseEvent e) {
				int columna = columnAtPoint(e.getPoint());
				if (columna < 0) return null;
				return TAWMain.rb.getString(AYUDAS_CABECERA[convertColumnIndexToModel(columna)]);
			}
		};
	}

	public String getToolTipText(MouseEvent e) {
		int fila = rowAtPoint(e.getPoint());
		int columna = columnAtPoint(e.getPoint());
		// Past the last row or column the point maps to -1, and returning null shows no tooltip.
		if (fila < 0 || columna < 0) return null;
		fila = convertRowIndexToModel(fila);
		switch (convertColumnIndexToModel(columna)) {
			case 0: return TAWMain.rb.getString(AYUDAS_ICONO[getModelo().getEstadoAccesible(fila)]);
			case 4: return getModelo().getInfoSite(fila).getUrl();
			default: return TAWMain.rb.getString("Problemas.Cell.Hint");
		}
	}
}
