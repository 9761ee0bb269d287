/*
 * Menú "Ventana" de TAWMain: opciones Cascada y Mosaico y, debajo, una entrada por cada
 * ventana interna abierta que la trae al frente. La lista se rehace al abrir el menú.
 */
package taw;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class WindowMenu extends JMenu {

	private final MDIDesktopPane escritorio;
	private final JMenuItem cascada;
	private final JMenuItem mosaico;

	public WindowMenu(MDIDesktopPane escritorio) {
		super(TAWMain.rb.getString("MenuVentana"));
		this.escritorio = escritorio;
		setMnemonic(TAWMain.rb.getMnemonic("MenuVentana.Mnemonic").intValue());

		cascada = new JMenuItem(TAWMain.rb.getString("OpcionCascada"));
		cascada.setMnemonic(TAWMain.rb.getMnemonic("OpcionCascada.Mnemonic").intValue());
		cascada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				WindowMenu.this.escritorio.cascadeFrames();
			}
		});
		mosaico = new JMenuItem(TAWMain.rb.getString("OpcionMosaico"));
		mosaico.setMnemonic(TAWMain.rb.getMnemonic("OpcionMosaico.Mnemonic").intValue());
		mosaico.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				WindowMenu.this.escritorio.tileFrames();
			}
		});

		addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				construirMenu();
			}

			public void menuDeselected(MenuEvent e) {
			}

			public void menuCanceled(MenuEvent e) {
			}
		});
		construirMenu();
	}

	/**
	 * Rehace el contenido: Cascada, Mosaico y una entrada por ventana interna.
	 */
	void construirMenu() {
		removeAll();
		add(cascada);
		add(mosaico);
		JInternalFrame[] ventanas = escritorio.getAllFrames();
		boolean hayVentanas = ventanas.length > 0;
		cascada.setEnabled(hayVentanas);
		mosaico.setEnabled(hayVentanas);
		if (hayVentanas) {
			addSeparator();
		}
		for (int i = 0; i < ventanas.length; i++) {
			add(new EntradaVentana(ventanas[i]));
		}
	}

	/**
	 * Entrada del menú que trae al frente (selecciona) una ventana interna.
	 */
	static class EntradaVentana extends JMenuItem implements ActionListener {
		private final JInternalFrame ventana;

		EntradaVentana(JInternalFrame ventana) {
			super(ventana.getTitle());
			this.ventana = ventana;
			addActionListener(this);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				if (ventana.isIcon()) {
					ventana.setIcon(false);
				}
				ventana.setSelected(true);
			} catch (PropertyVetoException ex) {
				// la ventana no quiere cambiar de estado
			}
			ventana.toFront();
		}
	}
}
