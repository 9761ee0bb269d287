/*
 * Pruebas de la ventana de análisis (TAWInternalFrame) tal como la crea TAWMain: análisis de
 * páginas locales file: con sus recuentos, parada, proyectos, informes, exportación, resumen y
 * URL no válida. Las esperas sondean el estado de la ventana desde el hilo de Swing.
 */
package taw;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A single TAWMain is shared by every test, while each test opens its own internal frames and
 * records them so cerrarVentanas can close them afterwards.
 */
public class AnalizadorFrameTest {

	private static TAWMain tawMain;
	/**
	 * JUnit makes a new instance for each test, so this list holds only the frames of the current
	 * test.
	 */
	private final List<TAWInternalFrame> ventanas = new ArrayList<>();

	@Rule
	public TemporaryFolder temporal = new TemporaryFolder();

	@BeforeClass
	public static void crearPrincipal() throws Exception {
		SwingUtilities.invokeAndWait(() -> tawMain = new TAWMain());
	}

	@AfterClass
	public static void cerrarPrincipal() throws Exception {
		SwingUtilities.invokeAndWait(() -> tawMain.dispose());
	}

	@After
	public void cerrarVentanas() throws Exception {
		for (TAWInternalFrame v : ventanas) {
			// The flag is cleared before dispose because a finished analysis leaves the frame
			// modified, as the first test asserts.
			en(() -> { v.setModificado(false); v.dispose(); return null; });
		}
	}

	/**
	 * Runs c on the Swing event thread and waits for it, passing the result and any exception out
	 * through one-element arrays, since a lambda cannot assign locals. Exceptions thrown by c are
	 * rethrown on the calling thread. A failed assertion is an Error, so this catch does not take
	 * it, and invokeAndWait reports it wrapped in an InvocationTargetException.
	 */
	private static <T> T en(Callable<T> c) throws Exception {
		Object [] r = new Object[1];
		Exception [] e = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try { r[0] = c.call(); } catch (Exception ex) { e[0] = ex; }
		});
		if (e[0] != null) throw e[0];
		@SuppressWarnings("unchecked") T t = (T)r[0];
		return t;
	}

	/**
	 * The condition is checked first, so one that already holds returns without a sleep; after
	 * that it polls every 50 ms and fails after 20 s.
	 */
	private static void esperar(BooleanSupplier condicion) throws Exception {
		long fin = System.currentTimeMillis() + 20000;
		while (!en(() -> condicion.getAsBoolean())) {
			assertTrue("tiempo agotado", System.currentTimeMillis() < fin);
			Thread.sleep(50);
		}
	}

	/**
	 * Adds the frame to TAWMain's desktop, shows it and selects it, all on the Swing thread; a
	 * veto from setSelected comes out of en as an exception.
	 */
	private TAWInternalFrame nuevaVentana() throws Exception {
		TAWInternalFrame v = en(() -> {
			TAWInternalFrame f = new TAWInternalFrame(tawMain);
			tawMain.desktopPane.add(f);
			f.setVisible(true);
			f.setSelected(true);
			return f;
		});
		ventanas.add(v);
		return v;
	}

	private static File pagina(File dir, String nombre, String html) throws Exception {
		File f = new File(dir, nombre);
		// Creates missing parent folders so a name can also point into a new subfolder.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), html.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/** Pulsa Analizar con la URL, niveles y modo de enlaces, y espera al aviso de fin */
	private static void analizar(TAWInternalFrame v, File inicio, int niveles, int modo) throws Exception {
		en(() -> {
			v.url.setText(inicio.toURI().toURL().toString());
			v.nivel.setText(String.valueOf(niveles));
			v.links.setSelectedIndex(modo);
			v.play.actionPerformed(null);
			return null;
		});
		// play returns while the analysis is still running, as pararTerminaElAnalisis shows, so
		// the helper polls for the end.
		esperar(() -> !v.isAnalizando());
	}

	/**
	 * Matches on "/" plus the name so that, for example, "a.html" does not match ".../ba.html". It
	 * returns -1 when no row matches, which tests use to prove a page was left out.
	 */
	private static int fila(TAWInternalFrame v, String nombre) {
		TAWInternalTableModel m = v.tabla.getModelo();
		for (int i = 0; i < m.getRowCount(); i++) {
			if (m.getInfoSite(i).getUrl().endsWith("/" + nombre)) return i;
		}
		return -1;
	}

	/** Espera al diálogo de JOptionPane que la ventana abre */
	private static JDialog dialogo() throws Exception {
		JDialog dialogo = null;
		long fin = System.currentTimeMillis() + 10000;
		// Scans every window every 50 ms for up to 10 s, looking for a showing JDialog whose first
		// content component is a JOptionPane, and asserts that one was found.
		while (dialogo == null && System.currentTimeMillis() < fin) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && ((JDialog)w).getContentPane().getComponent(0) instanceof JOptionPane) dialogo = (JDialog)w;
			}
		}
		assertNotNull(dialogo);
		return dialogo;
	}

	private static String leer(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void analizaLaCarpetaHastaElNivelConSusRecuentos() throws Exception {
		File sitio = new File(temporal.getRoot(), "sitio");
		// index.html links to b.html, to c.html through a new-window target, and to a page outside
		// the folder; c.html links on to d.html, two levels from the start.
		File inicio = pagina(sitio, "index.html", "<html lang=\"es\"><head><title>Inicio</title></head><body>"
			+ "<img src=\"logo.gif\"><a href=\"b.html\">b</a> <a href=\"c.html\" target=\"_blank\">c</a>"
			+ " <a href=\"../fuera.html\">f</a></body></html>");
		pagina(sitio, "b.html", "<html><body><img src=\"a.gif\"><img src=\"b.gif\" alt=\"\">"
			+ "<script>x=1;</script><table><tr><td>t</td></tr></table></body></html>");
		pagina(sitio, "c.html", "<html lang=\"es\"><body><p>bien</p><a href=\"d.html\">d</a></body></html>");
		pagina(sitio, "d.html", "<html><body><img src=\"d.gif\"></body></html>");
		pagina(temporal.getRoot(), "fuera.html", "<html><body><img src=\"f.gif\"></body></html>");
		TAWInternalFrame v = nuevaVentana();

		// With one level in folder mode only index, b and c are analysed: d.html is too deep and
		// fuera.html lies outside the folder, as asserted below.
		analizar(v, inicio, 1, Analizador.FOLDER);

		en(() -> {
			TAWInternalTableModel m = v.tabla.getModelo();
			assertEquals(3, m.getRowCount());
			assertEquals(-1, fila(v, "d.html"));
			assertEquals(-1, fila(v, "fuera.html"));
			int g1 = TAWDatos.general1M, g2 = TAWDatos.general2M, g3 = TAWDatos.general3M;
			// Columns 1 to 3 hold two numbers joined by " / "; the second is the matching TAWDatos
			// general count plus the page's own extra, e.g. index.html expects column 2 to read "1
			// / " followed by general2M + 3. Column 4 holds the URL.
			String [][] esperado = {
				{"index.html", "1 / " + g1, "1 / " + (g2 + 3), "0 / " + g3},
				{"b.html", "1 / " + (g1 + 1), "0 / " + g2, "2 / " + g3},
				{"c.html", "0 / " + g1, "0 / " + (g2 + 1), "0 / " + g3}};
			for (String [] e : esperado) {
				int f = fila(v, e[0]);
				assertTrue(e[0], f >= 0);
				for (int c = 1; c <= 3; c++) assertEquals(e[0] + " col " + c, e[c], m.getValueAt(f, c));
				assertEquals(e[0], m.getInfoSite(f).getUrl(), m.getValueAt(f, 4));
				assertTrue(m.getInfoSite(f).getSource().exists());
			}
			// index.html counts as not accessible and c.html as accessible; b.html must carry
			// exactly two problems of priority 3A.
			assertFalse(m.esAccesible(fila(v, "index.html")));
			assertTrue(m.esAccesible(fila(v, "c.html")));
			assertEquals(2, m.getInfoSite(fila(v, "b.html")).getProblemas("3A").size());
			// A finished run leaves the frame stopped and current in TAWMain, export and summary
			// enabled, stop disabled, and the frame marked as modified.
			assertEquals(TAWInternalFrame.ESTADO_PARADO, v.getEstado());
			assertEquals(TAWMain.rb.getString("Status.Finalizado"), v.getStatusString());
			assertSame(v, TAWMain.internalFrame);
			assertTrue(tawMain.accionExportar.isEnabled());
			assertTrue(tawMain.accionResumen.isEnabled());
			assertFalse(tawMain.accionParar.isEnabled());
			assertTrue(v.isModificado());
			return null;
		});
	}

	@Test
	public void pararTerminaElAnalisis() throws Exception {
		File dir = temporal.newFolder("cadena");
		// Forty pages chained one to the next, so that with 39 levels the run still has many pages
		// left when it is stopped.
		for (int i = 0; i < 40; i++) {
			pagina(dir, "p" + i + ".html", "<html lang=\"es\"><body><a href=\"p" + (i + 1) + ".html\">s</a></body></html>");
		}
		TAWInternalFrame v = nuevaVentana();
		en(() -> {
			v.url.setText(new File(dir, "p0.html").toURI().toURL().toString());
			v.nivel.setText("39");
			v.links.setSelectedIndex(Analizador.ALL_LINKS);
			v.play.actionPerformed(null);
			// Pause is pressed straight after play; the analysis still counts as running, and the
			// stop action stays enabled.
			v.pause.actionPerformed(null);
			assertTrue(tawMain.accionParar.isEnabled());
			return null;
		});
		esperar(() -> v.tabla.getRowCount() > 0);
		// The pause gives a run time to add more rows; the row count read here must still equal
		// the count after stop, below 40.
		Thread.sleep(300);
		int filas = en(() -> v.tabla.getRowCount());
		assertTrue(en(() -> v.isAnalizando()));

		en(() -> { v.stop.actionPerformed(null); return null; });
		esperar(() -> !v.isAnalizando());

		en(() -> {
			assertTrue(filas < 40);
			assertEquals(filas, v.tabla.getRowCount());
			assertEquals(TAWInternalFrame.ESTADO_PARADO, v.getEstado());
			// After stop, play is enabled again and stop is disabled.
			assertTrue(v.play.isEnabled());
			assertFalse(v.stop.isEnabled());
			return null;
		});
	}

	@Test
	public void guardarYAbrirDaLasMismasFilasConInforme() throws Exception {
		File dir = temporal.newFolder("proyecto");
		File inicio = pagina(dir, "uno.html", "<html><body><img src=\"u.gif\"><a href=\"dos.html\">2</a></body></html>");
		pagina(dir, "dos.html", "<html lang=\"es\"><body><table><tr><td>x</td></tr></table></body></html>");
		TAWInternalFrame v = nuevaVentana();
		analizar(v, inicio, 2, Analizador.DOMAIN);
		File fichero = new File(dir, "guardado.taw");
		List<File> fuentes = new ArrayList<>();

		// guardarProyecto returns true on success and clears the modified flag.
		assertTrue(en(() -> v.guardarProyecto(fichero)));
		en(() -> {
			assertFalse(v.isModificado());
			assertEquals(TAWMain.rb.getString("Status.ProyectoGuardado"), v.getStatusString());
			for (int i = 0; i < v.tabla.getRowCount(); i++) fuentes.add(v.tabla.getModelo().getInfoSite(i).getSource());
			return null;
		});
		// como tras reiniciar: los temporales de la sesión ya no están
		for (File f : fuentes) assertTrue(f.delete());

		TAWInternalFrame abierta = nuevaVentana();
		// The reopened frame must restore the rows, URL, level, link mode and columns 1 to 4, plus
		// a source file that exists again and holds the page markup even though the earlier source
		// files were deleted.
		assertTrue(en(() -> abierta.abrirProyecto(fichero)));

		en(() -> {
			assertEquals(2, abierta.tabla.getRowCount());
			assertEquals(v.getUrl(), abierta.getUrl());
			assertEquals("2", abierta.nivel.getText());
			assertEquals(Analizador.DOMAIN, abierta.links.getSelectedIndex());
			for (int i = 0; i < 2; i++) {
				for (int c = 1; c <= 4; c++) assertEquals(v.tabla.getModelo().getValueAt(i, c), abierta.tabla.getModelo().getValueAt(i, c));
			}
			assertEquals(TAWMain.rb.getString("Status.ProyectoCargado"), abierta.getStatusString());
			assertEquals(TAWInternalFrame.ESTADO_PARADO, abierta.getEstado());
			int f = fila(abierta, "uno.html");
			File fuente = abierta.tabla.getModelo().getInfoSite(f).getSource();
			assertTrue(fuente.exists());
			assertTrue(leer(fuente).contains("<img src=\"u.gif\">"));
			// crearInforme writes a report for the row that mentions code 1.1.
			assertTrue(leer(abierta.crearInforme(f)).contains("1.1"));
			return null;
		});
	}

	@Test
	public void informeNombraLosProblemasYSeReutiliza() throws Exception {
		File inicio = pagina(temporal.getRoot(), "informe.html", "<html><body><img src=\"i.gif\">"
			+ "<table><tr><td>x</td></tr></table></body></html>");
		TAWInternalFrame v = nuevaVentana();
		// Level 0 with NO_LINKS analyses only the start page, so the table has a single row, row
		// 0.
		analizar(v, inicio, 0, Analizador.NO_LINKS);

		File informe = en(() -> {
			v.tabla.setRowSelectionInterval(0, 0);
			v.informe.actionPerformed(null);
			return v.tabla.getModelo().getInfoSite(0).getInforme();
		});
		assertNotNull(informe);
		// Reports go in a folder named informes; the anchors required below name codes 1.1, 4.3
		// and 5.5, and 12.1 must be absent.
		assertTrue(informe.getParentFile().getCanonicalPath().endsWith("informes"));
		String texto = leer(informe);
		for (String codigo : new String [] {"1.1", "4.3", "5.5"}) assertTrue(codigo, texto.contains("<a name=\"" + codigo + "\">"));
		assertFalse(texto.contains("<a name=\"12.1\">"));
		// A second press must give back the very same File object, so the report is reused rather
		// than written again.
		assertSame(informe, en(() -> { v.informe.actionPerformed(null); return v.tabla.getModelo().getInfoSite(0).getInforme(); }));

		// Waits up to 5 s for the log file named by TAW_BROWSER_LOG, or /tmp/taw-browser.log by
		// default, to contain the report's absolute path.
		File log = new File(System.getenv().getOrDefault("TAW_BROWSER_LOG", "/tmp/taw-browser.log"));
		long fin = System.currentTimeMillis() + 5000;
		while (!(log.exists() && leer(log).contains(informe.getAbsolutePath())) && System.currentTimeMillis() < fin) Thread.sleep(50);
		assertTrue(leer(log).contains(informe.getAbsolutePath()));
	}

	@Test
	public void exportaAHtmlYAXml() throws Exception {
		File dir = temporal.newFolder("exportar");
		File inicio = pagina(dir, "e.html", "<html lang=\"es\"><body><img src=\"e.gif\"><a href=\"f.html\">f</a></body></html>");
		pagina(dir, "f.html", "<html lang=\"es\"><body><p>f</p></body></html>");
		TAWInternalFrame v = nuevaVentana();
		analizar(v, inicio, 1, Analizador.ALL_LINKS);
		File destino = temporal.newFolder("destino");

		en(() -> { v.exportarHTML(destino); return null; });
		// Export runs while the frame leaves the stopped state, so the test waits for that state
		// before checking the files.
		esperar(() -> v.getEstado() == TAWInternalFrame.ESTADO_PARADO);
		assertTrue(new File(destino, "index.html").exists());
		assertTrue(new File(destino, "informes/resumen.html").exists());
		assertTrue(new File(destino, "informes/1url.html").exists());
		int e = en(() -> fila(v, "e.html"));
		// Per-page reports are named by row number, e.g. row 0 gives informes/0inf.html, so the
		// row of e.html is looked up first.
		assertTrue(leer(new File(destino, "informes/" + e + "inf.html")).contains("1.1"));
		assertTrue(leer(new File(destino, "index.html")).contains("f.html"));
		// en otro sistema de ficheros el resumen no se puede renombrar
		if (new File("/dev/shm").isDirectory()) {
			// This second export only runs where /dev/shm exists, and the summary must still end
			// up in the target folder.
			TemporaryFolder memoria = new TemporaryFolder(new File("/dev/shm"));
			memoria.create();
			try {
				en(() -> { v.exportarHTML(memoria.getRoot()); return null; });
				esperar(() -> v.getEstado() == TAWInternalFrame.ESTADO_PARADO);
				assertTrue(new File(memoria.getRoot(), "informes/resumen.html").exists());
			} finally {
				memoria.delete();
			}
		}

		// The path is given without an extension and the file is expected as proyecto.xml; e.html
		// must be listed with one problem.
		en(() -> { v.exportarXML(new File(destino, "proyecto")); return null; });
		esperar(() -> v.getEstado() == TAWInternalFrame.ESTADO_PARADO);
		String xml = leer(new File(destino, "proyecto.xml"));
		assertTrue(xml.contains("<problema codigo=\"1.1\""));
		assertTrue(xml.contains("e.html\" problemas=\"1\">"));
	}

	@Test
	public void revisionManualSalirSinGuardarNoValida() throws Exception {
		File inicio = pagina(temporal.getRoot(), "manual.html", "<html lang=\"es\"><body><p>m</p></body></html>");
		TAWInternalFrame v = nuevaVentana();
		analizar(v, inicio, 0, Analizador.NO_LINKS);
		RevisionManual.PanelManual.PanelProblema pp = en(() -> {
			v.tabla.setRowSelectionInterval(0, 0);
			v.manual.actionPerformed(null);
			RevisionManual.PanelManual pm = (RevisionManual.PanelManual) v.tabla.getModelo().getInfoSite(0).getRevisionManual().tabbedPane.getComponentAt(0);
			// Ticks the validate box on the fourth component of the first code panel in the first
			// tab of the manual review.
			RevisionManual.PanelManual.PanelProblema p = (RevisionManual.PanelManual.PanelProblema) ((RevisionManual.PanelManual.PanelCodigo) pm.contentPane.getComponent(0)).getComponent(3);
			p.validar.setSelected(true);
			return p;
		});
		// invokeLater rather than invokeAndWait, because cancel opens a modal confirmation that
		// blocks the Swing call until it is answered, and the test thread must stay free to find
		// and answer it.
		SwingUtilities.invokeLater(() -> v.tabla.getModelo().getInfoSite(0).getRevisionManual().cancelar.doClick());
		JOptionPane panel = (JOptionPane) dialogo().getContentPane().getComponent(0);
		// Setting the value on the option pane answers No and closes its dialog; the review must
		// then be gone and the tick must not have been kept.
		en(() -> { panel.setValue(JOptionPane.NO_OPTION); return null; });
		esperar(() -> v.tabla.getModelo().getInfoSite(0).getRevisionManual() == null);
		assertFalse(pp.problema.isValidado());
	}

	@Test
	public void resumenDeSeleccionadosSumaSoloEsasFilas() throws Exception {
		File dir = temporal.newFolder("resumen");
		File inicio = pagina(dir, "r.html", "<html lang=\"es\"><body><a href=\"s.html\">s</a><a href=\"t.html\">t</a></body></html>");
		pagina(dir, "s.html", "<html lang=\"es\"><body><img src=\"1.gif\"><img src=\"2.gif\"></body></html>");
		pagina(dir, "t.html", "<html lang=\"es\"><body><img src=\"3.gif\"><table></table></body></html>");
		TAWInternalFrame v = nuevaVentana();
		analizar(v, inicio, 1, Analizador.FOLDER);

		String texto = leer(en(() -> {
			assertEquals(3, v.tabla.getRowCount());
			v.tabla.setRowSelectionInterval(fila(v, "s.html"), fila(v, "s.html"));
			v.tabla.addRowSelectionInterval(fila(v, "t.html"), fila(v, "t.html"));
			assertTrue(tawMain.accionSeleccionados.isEnabled());
			// With true, crearResumen counts only the selected rows: s.html and t.html, not
			// r.html.
			return Resumen.crearResumen(v.tabla, true);
		}));
		InformeRB inf = TAWMain.inf;
		assertTrue(texto.contains(inf.getString("NumeroPaginas.Parte1") + 2 + inf.getString("NumeroPaginas.Parte2")));
		assertTrue(texto.contains("s.html"));
		assertTrue(texto.contains("t.html"));
		assertFalse(texto.contains("r.html"));
		assertTrue(texto.contains("1.1: "));
		// Counts are added up over the selected pages only: one problem appears three times over
		// two pages, and another appears once on one page.
		assertTrue(texto.contains("3 " + inf.getString("Ocurrencias") + ", 2 " + inf.getString("Informe.Paginas")));
		assertTrue(texto.contains("1 " + inf.getString("Ocurrencia") + ", 1 " + inf.getString("Informe.Pagina")));
		// 13.1 sólo está en la página no seleccionada
		assertFalse(texto.contains("13.1: "));
	}

	@Test
	public void reanalizarSustituyeLaFilaSeleccionada() throws Exception {
		File dir = temporal.newFolder("reanalizar");
		File inicio = pagina(dir, "a.html", "<html lang=\"es\"><body><a href=\"b.html\">b</a></body></html>");
		File b = pagina(dir, "b.html", "<html lang=\"es\"><body><p>b</p></body></html>");
		TAWInternalFrame v = nuevaVentana();
		analizar(v, inicio, 1, Analizador.FOLDER);
		// b.html is rewritten with two images after the first analysis, so a reanalysis must see
		// the new content.
		pagina(dir, "b.html", "<html lang=\"es\"><body><img src=\"x.gif\"><img src=\"y.gif\"></body></html>");
		int f = en(() -> fila(v, "b.html"));
		// With exactly two rows, 1 - f is the other row; its column 1 is saved so the test can
		// show it stays unchanged.
		String otra = en(() -> (String)v.tabla.getModelo().getValueAt(1 - f, 1));

		en(() -> { v.tabla.setRowSelectionInterval(f, f); v.reanalizar.actionPerformed(null); return null; });
		esperar(() -> !v.isAnalizando());

		en(() -> {
			// The row count stays at 2 and b.html keeps index f, so the new result replaces the
			// old row in place, with column 1 now "2 / " plus general1M.
			assertEquals(2, v.tabla.getRowCount());
			assertEquals(b.toURI().toURL().toString(), v.tabla.getModelo().getInfoSite(f).getUrl());
			assertEquals("2 / " + TAWDatos.general1M, v.tabla.getModelo().getValueAt(f, 1));
			assertEquals(otra, v.tabla.getModelo().getValueAt(1 - f, 1));
			return null;
		});
	}

	@Test
	public void urlNoValidaSeRechazaSinFila() throws Exception {
		TAWInternalFrame v = nuevaVentana();
		// invokeLater, because the invalid URL opens a modal error dialog that would block an
		// invokeAndWait call.
		SwingUtilities.invokeLater(() -> {
			v.url.setText("nada://sitio");
			v.play.actionPerformed(null);
		});
		JDialog dialogo = dialogo();
		JOptionPane panel = (JOptionPane)dialogo.getContentPane().getComponent(0);
		String titulo = dialogo.getTitle();
		Object mensaje = panel.getMessage();
		JDialog d = dialogo;
		SwingUtilities.invokeAndWait(() -> d.dispose());

		assertEquals(TAWMain.rb.getString("Error.URL.Titulo"), titulo);
		assertEquals(TAWMain.rb.getString("Error.URL.Mensaje"), mensaje);
		en(() -> {
			assertEquals(0, v.tabla.getRowCount());
			assertFalse(v.isAnalizando());
			// A rejected URL leaves no row, no running analysis and the frame in its empty state.
			assertEquals(TAWInternalFrame.ESTADO_VACIO, v.getEstado());
			return null;
		});
	}
}
