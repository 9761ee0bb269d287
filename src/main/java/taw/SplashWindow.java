/*
 * Ventana de presentación sin decoraciones, centrada en la pantalla, que muestra una imagen
 * mientras arranca TAWMain; TAWMain.main la oculta y la libera al terminar.
 */
package taw;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

public class SplashWindow extends JWindow {

	public SplashWindow(String imagen) {
		super();
		JLabel etiqueta = new JLabel(new ImageIcon(imagen));
		getContentPane().add(etiqueta, BorderLayout.CENTER);
		pack();
		Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension tam = getSize();
		setLocation((pantalla.width - tam.width) / 2, (pantalla.height - tam.height) / 2);
		setVisible(true);
	}
}
