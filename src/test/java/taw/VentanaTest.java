/*
 * Pruebas de las piezas de ventana: menú Ventana con dos ventanas internas, campo de texto
 * limitado y ayuda abierta en el navegador (a través del sustituto stubs/xdg-open).
 */
package taw;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class VentanaTest {

	@BeforeClass
	public static void cargarTextos() {
		// TAWMain.rb is static and shared. The menu texts asserted below ("Ventana", "Cascada",
		// "Mosaico") come from this Spanish bundle.
		TAWMain.rb = (TawRB) ResourceBundle.getBundle("taw.TawRB", new Locale("es", "ES"));
	}

	/**
	 * Returns the first item whose text equals titulo, or null. getItem gives null for entries
	 * that are not JMenuItems, such as separators, so those are skipped.
	 */
	private static JMenuItem entrada(WindowMenu menu, String titulo) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			JMenuItem item = menu.getItem(i);
			if (item != null && titulo.equals(item.getText())) {
				return item;
			}
		}
		return null;
	}

	@Test
	public void menuVentanaListaYTraeAlFrente() throws Exception {
		// Swing components are built and used on the event thread. invokeAndWait wraps a failed
		// assertion in InvocationTargetException, so the test still fails.
		SwingUtilities.invokeAndWait(() -> {
			MDIDesktopPane escritorio = new MDIDesktopPane();
			JFrame marco = new JFrame();
			marco.getContentPane().add(escritorio);
			marco.setSize(600, 400);
			JInternalFrame uno = new JInternalFrame("Uno", true, true, true, true);
			JInternalFrame dos = new JInternalFrame("Dos", true, true, true, true);
			for (JInternalFrame v : new JInternalFrame[] {uno, dos}) {
				v.setSize(200, 150);
				v.setVisible(true);
				escritorio.add(v);
			}
			WindowMenu menu = new WindowMenu(escritorio);
			marco.setVisible(true);
			try {
				assertEquals("Ventana", menu.getText());
				// el menú se rehace al abrirse
				menu.setSelected(true);
				assertEquals("Cascada", menu.getItem(0).getText());
				assertEquals("Mosaico", menu.getItem(1).getText());
				assertNotNull(entrada(menu, "Uno"));
				assertNotNull(entrada(menu, "Dos"));
				entrada(menu, "Dos").doClick();
				assertSame(dos, escritorio.getSelectedFrame());
				entrada(menu, "Uno").doClick();
				assertSame(uno, escritorio.getSelectedFrame());
				assertTrue(uno.isSelected());
				assertFalse(dos.isSelected());
				// In Swing, z-order 0 is the topmost child: clicking "Uno" brings it to the front.
				assertEquals(0, escritorio.getComponentZOrder(uno));
				// Tiling and cascading are only checked to run without throwing.
				escritorio.tileFrames();
				escritorio.cascadeFrames();
			} finally {
				// Disposed in finally, so a failed assertion does not leave the frame open.
				marco.dispose();
			}
		});
	}

	@Test
	public void campoLimitadoNoPasaDeCuatro() throws Exception {
		LimitedTextField escrito = new LimitedTextField("", "", 4, 4);
		for (char c : "80801".toCharArray()) {
			// The caret goes to the end before each character, as if typed. The fifth character,
			// '1', is refused and "8080" is left.
			escrito.setCaretPosition(escrito.getDocument().getLength());
			escrito.replaceSelection(String.valueOf(c));
		}
		assertEquals("8080", escrito.getText());

		LimitedTextField pegado = new LimitedTextField("", "", 4, 4);
		// A five-character insert is cut to its first four characters rather than refused. A later
		// insert into the full field changes nothing, even in the middle.
		pegado.getDocument().insertString(0, "12345", null);
		assertEquals("1234", pegado.getText());
		pegado.getDocument().insertString(2, "9", null);
		assertEquals("1234", pegado.getText());
	}

	@Test
	public void ayudaAbreElIndiceEnElNavegador() throws Exception {
		// The log file is where the xdg-open stub writes each path it is asked to open.
		// TAW_BROWSER_LOG overrides the default location.
		String ruta = System.getenv("TAW_BROWSER_LOG");
		File log = new File(ruta != null ? ruta : "/tmp/taw-browser.log");
		// Lines already in the log from earlier runs are counted first, so only a new line can
		// pass the test.
		int antes = log.exists() ? Files.readAllLines(log.toPath()).size() : 0;
		TAWMain.helpDir = "helpTaw";
		new TAWMain.AccionContenidos(null).actionPerformed(null);
		List<String> lineas = null;
		// Polls up to 50 times, 100 ms apart (about 5 seconds), because the stub may write after
		// actionPerformed returns.
		for (int i = 0; i < 50; i++) {
			if (log.exists()) {
				lineas = Files.readAllLines(log.toPath());
				if (lineas.size() > antes) {
					break;
				}
			}
			Thread.sleep(100);
		}
		assertTrue("stubs/xdg-open no escribió en " + log, lineas != null && lineas.size() > antes);
		String ultima = lineas.get(lineas.size() - 1);
		assertTrue(ultima, ultima.endsWith("indice.htm"));
		// The last logged line is the opened path. It must end in indice.htm and name an existing
		// file under helpDir.
		assertTrue(ultima, new File(ultima).isFile());
	}
}
