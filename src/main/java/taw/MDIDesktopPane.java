/*
 * Escritorio MDI de TAWMain: un JDesktopPane que sabe colocar sus ventanas internas
 * en cascada o en mosaico (lo usa WindowMenu).
 */
package taw;

import java.awt.Dimension;
import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

public class MDIDesktopPane extends JDesktopPane {

	/** Desplazamiento entre ventanas al ponerlas en cascada. */
	private static final int DESPLAZAMIENTO = 24;

	public MDIDesktopPane() {
		super();
	}

	/**
	 * Devuelve las ventanas internas visibles y no iconizadas.
	 */
	private JInternalFrame[] ventanasAbiertas() {
		JInternalFrame[] todas = getAllFrames();
		int n = 0;
		for (int i = 0; i < todas.length; i++) {
			if (todas[i].isVisible() && !todas[i].isIcon()) {
				n++;
			}
		}
		JInternalFrame[] abiertas = new JInternalFrame[n];
		n = 0;
		for (int i = 0; i < todas.length; i++) {
			if (todas[i].isVisible() && !todas[i].isIcon()) {
				abiertas[n++] = todas[i];
			}
		}
		return abiertas;
	}

	/**
	 * Quita la maximización de una ventana para poder moverla.
	 */
	private void restaurar(JInternalFrame ventana) {
		if (ventana.isMaximum()) {
			try {
				ventana.setMaximum(false);
			} catch (PropertyVetoException e) {
				// se deja como está
			}
		}
	}

	/**
	 * Coloca las ventanas abiertas en cascada, la primera arriba a la izquierda.
	 */
	public void cascadeFrames() {
		JInternalFrame[] ventanas = ventanasAbiertas();
		if (ventanas.length == 0) {
			return;
		}
		Dimension tam = getSize();
		int paso = DESPLAZAMIENTO * (ventanas.length - 1);
		int ancho = Math.max(tam.width - paso, tam.width / 2);
		int alto = Math.max(tam.height - paso, tam.height / 2);
		int x = 0;
		int y = 0;
		// se recorren al revés para que la ventana de delante quede la última
		for (int i = ventanas.length - 1; i >= 0; i--) {
			restaurar(ventanas[i]);
			ventanas[i].setBounds(x, y, ancho, alto);
			x += DESPLAZAMIENTO;
			y += DESPLAZAMIENTO;
			if (x + ancho > tam.width || y + alto > tam.height) {
				x = 0;
				y = 0;
			}
		}
		ventanas[0].toFront();
	}

	/**
	 * Reparte el escritorio entre las ventanas abiertas en una rejilla.
	 */
	public void tileFrames() {
		JInternalFrame[] ventanas = ventanasAbiertas();
		if (ventanas.length == 0) {
			return;
		}
		Dimension tam = getSize();
		int columnas = (int) Math.ceil(Math.sqrt(ventanas.length));
		int filas = (ventanas.length + columnas - 1) / columnas;
		int ancho = tam.width / columnas;
		int alto = tam.height / filas;
		for (int i = 0; i < ventanas.length; i++) {
			restaurar(ventanas[i]);
			ventanas[i].setBounds((i % columnas) * ancho, (i / columnas) * alto, ancho, alto);
		}
	}
}
