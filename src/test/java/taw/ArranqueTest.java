/*
 * Pruebas del arranque del programa y de las rutas de ficheros bajo el directorio de trabajo.
 */
package taw;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Hashtable;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One main window, built once, is shared by every test in this class.
 */
public class ArranqueTest {
	static TAWMain tawMain;

	@BeforeClass
	public static void arrancar() {
		tawMain = new TAWMain();
	}

	@Test
	public void cargaReglasYMuestraVentana() {
		// Building TAWMain fills the TAWDatos rule tables, including a non-empty table for each
		// manual priority 1M, 2M and 3M.
		assertFalse(TAWDatos.etiquetas.isEmpty());
		assertFalse(TAWDatos.descripciones.isEmpty());
		assertFalse(TAWDatos.recomendaciones.isEmpty());
		for (String p : new String[] {"1M", "2M", "3M"})
			assertFalse(((Hashtable) TAWDatos.problemas.get(p)).isEmpty());
		assertTrue(tawMain.isVisible());
		JMenuBar barra = tawMain.getJMenuBar();
		// The menu bar has five menus, with the window menu at index 3.
		assertEquals(5, barra.getMenuCount());
		assertEquals(TAWMain.rb.getString("MenuVentana"), barra.getMenu(3).getText());
	}

	@Test
	public void menuEdicionSinVentanaNoFalla() throws Exception {
		// Runs every item of the menu at index 1 with no internal frame open, and none may throw;
		// getItem gives null for separators, which are skipped.
		JMenu edicion = tawMain.getJMenuBar().getMenu(1);
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < edicion.getItemCount(); i++) {
				if (edicion.getItem(i) != null)
					edicion.getItem(i).getAction().actionPerformed(new ActionEvent(edicion.getItem(i), ActionEvent.ACTION_PERFORMED, ""));
			}
		});
	}

	@Test
	public void fuenteDeLaPaginaEnInformes() throws Exception {
		File pagina = File.createTempFile("pagina", ".html");
		pagina.deleteOnExit();
		try (FileWriter w = new FileWriter(pagina)) {
			w.write("<html><body><img src=\"a.gif\"></body></html>");
		}
		// Level 0 with NO_LINKS analyses only this page; its source copy must go in the informes
		// folder under the working directory, and at least one 1A error must be found.
		Analizador a = new Analizador(pagina.toURI().toString(), 0, Analizador.NO_LINKS, null);
		assertTrue(a.analizarPagina());
		assertEquals(new File("informes").getCanonicalFile(), a.getArchivoSource().getParentFile().getCanonicalFile());
		assertTrue(a.getErrores1A() > 0);
	}

	@Test
	public void preferenciasEnConfigCfg() throws Exception {
		File cfg = new File("config/config.cfg");
		// The current config.cfg is backed up and, in finally, restored or deleted, then reloaded,
		// and the proxy system property is cleared.
		byte[] antes = cfg.exists() ? Files.readAllBytes(cfg.toPath()) : null;
		try {
			Preferencias p = new Preferencias(tawMain);
			Configuracion.mostrarConfiguracion(p);
			p.proxyHost.setText("proxy.prueba");
			Configuracion.guardarConfiguracion(p);
			// The static field is reset first, so the assertion shows that the value came back
			// from the saved file.
			Configuracion.proxyHost = "";
			Configuracion.cargarConfiguracion();
			assertEquals("proxy.prueba", Configuracion.proxyHost);
			assertTrue(cfg.exists());
			// cerrar con el botón de la ventana descarta lo editado
			p.windowActivated(null);
			p.proxyHost.setText("editado");
			p.dispatchEvent(new WindowEvent(p, WindowEvent.WINDOW_CLOSING));
			// Activating the window again refills the fields from the stored settings, replacing
			// the text edited before closing.
			p.windowActivated(null);
			assertEquals("proxy.prueba", p.proxyHost.getText());
		} finally {
			if (antes == null) cfg.delete();
			else Files.write(cfg.toPath(), antes);
			Configuracion.cargarConfiguracion();
			System.clearProperty("http.proxyHost");
		}
	}

	@Test
	public void xmlExportadoNombraDtdExistente() throws Exception {
		File xml = File.createTempFile("export", ".xml");
		xml.deleteOnExit();
		// Temporarily puts a description with quotes, & and angle brackets under 2.1; put returns
		// the old value, which is restored in finally.
		Object original = TAWDatos.descripciones.put("2.1", new Descripcion("Señal \"roja\" & <verde>", "1M"));
		try {
			new ExportarXML(xml, new TAWInternalFrame(tawMain)).exportarXML();
		} finally {
			TAWDatos.descripciones.put("2.1", original);
		}
		String texto = new String(Files.readAllBytes(xml.toPath()), "ISO-8859-1");
		// The path after SYSTEM " in the DOCTYPE must name a file that exists relative to the
		// working directory.
		int i = texto.indexOf("SYSTEM \"") + 8;
		assertTrue(new File(texto.substring(i, texto.indexOf('"', i))).isFile());
		NodeList problemas = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getElementsByTagName("problema");
		String descripcion = null;
		for (int j = 0; j < problemas.getLength(); j++) {
			Element e = (Element) problemas.item(j);
			if (e.getAttribute("codigo").equals("2.1")) descripcion = e.getAttribute("descripcion");
		}
		// After parsing the export, the attribute must read exactly as it was put in, so these
		// characters have to be escaped when written.
		assertEquals("Señal \"roja\" & <verde>", descripcion);
	}

	@Test
	public void informeCuentaManualesDePrioridad3() {
		// An InfoSite with no source file, holding a count of 7 for 3M, must have that 7 printed
		// after the priority 3 header text.
		InfoSite is = new InfoSite("http://localhost/", null, new Hashtable());
		is.setNumeroProblemas("3M", 7);
		StringWriter sw = new StringWriter();
		Informe.escribirReporte(new PrintWriter(sw), is);
		assertTrue(sw.toString().contains(TAWMain.inf.getString("Tipo3.Cabecera.Parte2") + " 7 "));
	}

	@Test
	public void informeEnlazaRedireccionConComillasSimples() throws Exception {
		File pagina = File.createTempFile("pagina", ".html"), informe = File.createTempFile("informe", ".html");
		pagina.deleteOnExit();
		informe.deleteOnExit();
		// The refresh target is quoted with single quotes in content; the report must still show
		// the redirect text followed by otra.html.
		Files.write(pagina.toPath(), "<html><head><meta http-equiv=\"refresh\" content='0; url=otra.html'></head><body></body></html>".getBytes());
		Informe.imprimirInforme(informe, new InfoSite("http://localhost/", pagina, new Hashtable()));
		assertTrue(new String(Files.readAllBytes(informe.toPath())).contains(TAWMain.inf.getString("Informe.Redireccion") + "otra.html"));
	}
}
