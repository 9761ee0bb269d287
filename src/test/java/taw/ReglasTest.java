/*
 * Pruebas del fichero de reglas config/reglas.xml: carga en las cuatro tablas, comprobación de
 * etiquetas con reglas "-", "+" y de varias condiciones ("__") a través del Analizador, y claves
 * del paquete de textos TawRB frente a TawRB_en_GB.
 */
package taw;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class ReglasTest {

	/**
	 * Loaded once by cargar before any test runs, then only read: every test and both helpers go
	 * through the same tables.
	 */
	private static XmlLoader xml;

	@BeforeClass
	public static void cargar() throws Exception {
		xml = new XmlLoader("config/reglas.xml");
		xml.loadXmlToMemory();
	}

	/** Pasa por el analizador todas las reglas de la etiqueta, como hace analizarPagina. */
	private static Analizador comprobar(String etiqueta, String tag) throws Exception {
		// A new Analizador for each call, so errors counted for one tag never add to those of
		// another tag or test.
		Analizador a = new Analizador("http://localhost/", 0, Analizador.NO_LINKS, null);
		// Keys are upper case, as the first test asserts, so callers pass "IMG", not "img". A tag
		// with no rules makes get return null, and reglas.size() then throws NullPointerException.
		Vector reglas = (Vector) xml.getTablaEtiquetas().get(etiqueta);
		for (int i = 0; i < reglas.size(); i++)
			a.comprobarEtiqueta((String[]) reglas.elementAt(i), tag);
		return a;
	}

	private static Problema unico(Analizador a, String prioridad, String codigo) {
		// Looks up the table for the priority, then the Vector for the code. If either is missing
		// the result is a NullPointerException, not a failed assertion. More than one Problema for
		// the code fails the size check.
		Vector v = (Vector) ((Hashtable) a.getErrores().get(prioridad)).get(codigo);
		assertEquals(1, v.size());
		return (Problema) v.elementAt(0);
	}

	@Test
	public void reglasCargadasEnLasCuatroTablas() {
		Hashtable descripciones = xml.getTablaDescripciones();
		Set usados = new HashSet();
		Hashtable etiquetas = xml.getTablaEtiquetas();
		for (Enumeration e = etiquetas.keys(); e.hasMoreElements();) {
			String etiqueta = (String) e.nextElement();
			assertEquals(etiqueta.toUpperCase(), etiqueta);
			Vector reglas = (Vector) etiquetas.get(etiqueta);
			for (int i = 0; i < reglas.size(); i++) {
				String[] regla = (String[]) reglas.elementAt(i);
				// A rule is a five-field String array, read through the TAWDatos index constants.
				assertEquals(5, regla.length);
				assertTrue(regla[TAWDatos.TIPO_ERROR].matches("[-+]"));
				// The "__" condition separators are removed first, so any single '_' left makes
				// the rule fail. For example "a__b_c" becomes "ab_c", and indexOf returns 3
				// instead of -1.
				assertEquals(-1, regla[TAWDatos.EXP_REG].replace("__", "").indexOf('_'));
				Descripcion d = (Descripcion) descripciones.get(regla[TAWDatos.CODIGO]);
				assertEquals(d.getPrioridad(), regla[TAWDatos.PRIORIDAD]);
				// A priority is a level from 1 to 3 followed by A or M, for example "2A" or "3M".
				assertTrue(regla[TAWDatos.PRIORIDAD].matches("[123][AM]"));
				usados.add(regla[TAWDatos.CODIGO]);
			}
		}
		// Manual priorities: proTable holds, under each one, the general problems keyed by code,
		// and none of these tables may be empty.
		String[] manuales = {"1M", "2M", "3M"};
		for (int i = 0; i < manuales.length; i++) {
			Hashtable generales = (Hashtable) xml.proTable.get(manuales[i]);
			assertFalse(generales.isEmpty());
			for (Enumeration e = generales.keys(); e.hasMoreElements();) {
				String codigo = (String) e.nextElement();
				// Only the first Problema in each code's Vector is checked.
				Problema p = (Problema) ((Vector) generales.get(codigo)).elementAt(0);
				assertTrue(p.general);
				assertEquals(codigo, p.getCodigo());
				assertEquals(manuales[i], ((Descripcion) descripciones.get(codigo)).getPrioridad());
				usados.add(codigo);
			}
		}
		Hashtable recomendaciones = xml.getTablaRecomendaciones();
		for (Enumeration e = recomendaciones.elements(); e.hasMoreElements();) {
			Vector v = (Vector) e.nextElement();
			for (int i = 0; i < v.size(); i++)
				usados.add(((Problema) v.elementAt(i)).getCodigo());
		}
		// Both ways at once: every described code is used by a rule, a general problem or a
		// recommendation, and every used code has a description.
		assertEquals(descripciones.keySet(), usados);
		// todos los códigos se ordenan y tienen página informativa
		Vector codigos = new Vector(usados);
		// Sorting runs comparatorCodigos over every code. The resulting order itself is not
		// asserted.
		Collections.sort(codigos, TAWDatos.comparatorCodigos);
		for (int i = 0; i < codigos.size(); i++)
			assertTrue(codigos.get(i).toString(), new File("infoTaw/info" + codigos.get(i) + ".htm").isFile());
	}

	@Test
	public void reglaMenosMarcaLaEtiquetaQueNoCasa() throws Exception {
		// An IMG without alt breaks the "-" rule: one 1A error, code 1.1, keeping the tag text
		// exactly as given.
		Analizador sinAlt = comprobar("IMG", "<img src=\"a.gif\">");
		assertEquals(1, sinAlt.getErrores1A());
		assertEquals("<img src=\"a.gif\">", unico(sinAlt, "1A", "1.1").getTag());
		// An upper-case name, a line break inside the tag and an empty ALT still count as alt
		// being present.
		Analizador conAlt = comprobar("IMG", "<IMG\nsrc=\"a.gif\" ALT=\"\">");
		assertEquals(0, conAlt.getErrores1A());
		assertTrue(conAlt.getErrores().isEmpty());
	}

	@Test
	public void reglaMasMarcaLaEtiquetaQueCasa() throws Exception {
		// target="_blank" matches two "+" rules at once: code 10.1 at 2A and code 13.1 at 2M.
		Analizador nueva = comprobar("A", "<a href=\"b.htm\" target=\"_blank\">");
		assertEquals(1, nueva.getErrores2A());
		assertEquals(1, nueva.getErrores2M());
		assertEquals("2A", unico(nueva, "2A", "10.1").getPrioridad());
		unico(nueva, "2M", "13.1");
		Analizador ancla = comprobar("A", "<a name=\"arriba\">");
		assertEquals(0, ancla.getErrores2A() + ancla.getErrores2M());
	}

	@Test
	public void condicionesSoloComprobanLaUltimaSiCasanLasDemas() throws Exception {
		// A text input fails the first condition, so the alt condition is never checked and no
		// error is raised.
		assertEquals(0, comprobar("INPUT", "<input type=\"text\" name=\"q\">").getErrores1A());
		Analizador boton = comprobar("INPUT", "<input type=\"image\" src=\"b.gif\">");
		assertEquals(1, boton.getErrores1A());
		unico(boton, "1A", "1.1");
		// Single quotes around image must still match the type condition; with alt present the
		// error goes away.
		assertEquals(0, comprobar("INPUT", "<input type='image' src=\"b.gif\" alt=\"Buscar\">").getErrores1A());
	}

	@Test
	public void tawRBTieneTodasLasClavesDeEnGB() {
		Set base = new HashSet(Collections.list(new TawRB().getKeys()));
		Set ingles = new HashSet(Collections.list(new TawRB_en_GB().getKeys()));
		// After removeAll, only keys found in TawRB_en_GB but not in TawRB are left. The base
		// bundle may still hold keys the English one lacks.
		ingles.removeAll(base);
		assertEquals(Collections.emptySet(), ingles);
	}
}
