/*
 * Ventana interna de análisis: campo de URL, niveles y modo de enlaces, barra de botones
 * (analizar, pausar, parar, reanalizar, informe, revisión manual y abrir fichero local), la tabla
 * de páginas analizadas y una barra de estado. Escucha a los Analizador que arranca y pasa sus
 * avisos al hilo de Swing; guarda y abre proyectos .taw, exporta a HTML y XML, hace el resumen y
 * habilita las acciones de la ventana principal mientras está seleccionada.
 */
package taw;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.filechooser.FileFilter;

/**
 * The window acts as listener for its own analyzers and as veto listener on its own close, so it
 * can refuse to close while work is running.
 */
public class TAWInternalFrame extends JInternalFrame implements AnalizadorListener, VetoableChangeListener {

	/** Estados de la ventana */
	static final int ESTADO_VACIO = 0;
	/**
	 * ESTADO_ANALIZANDO, PAUSADO, PARANDO and EXPORTANDO all count as busy in estaOcupado. VACIO
	 * and PARADO leave the window free for a new run.
	 */
	static final int ESTADO_ANALIZANDO = 1;
	static final int ESTADO_PAUSADO = 2;
	static final int ESTADO_PARADO = 3;
	static final int ESTADO_PARANDO = 4;
	static final int ESTADO_EXPORTANDO = 6;

	/** Marca del principio de un fichero de proyecto */
	private static final String FORMATO_PROYECTO = "TAW-proyecto-1";

	/**
	 * Owning main window, whose shared actions and window counter this frame updates.
	 */
	final TAWMain tawMain;

	TAWInternalTable tabla;
	JTextField url;
	JTextField nivel;
	JComboBox links;
	JToolBar toolBar;
	JLabel estadoLabel;
	JProgressBar barraProgreso;

	Action play;
	Action pause;
	Action stop;
	Action reanalizar;
	Action informe;
	Action manual;
	Action load;

	/**
	 * Volatile because setEstado is also called from exporter threads, while the value is read on
	 * the Swing thread.
	 */
	private volatile int estado = ESTADO_VACIO;
	private boolean modificado = false;
	private File ficheroProyecto = null;
	/** false si la ventana no llegó a contarse en tawMain.contador (proyecto no abierto) */
	private boolean contado = true;
	/**
	 * Guards cerrarVentana against running twice. Once set, this frame also stops driving the main
	 * window's actions.
	 */
	private boolean cerrado = false;
	/**
	 * Last progress value forwarded to Swing, with -1 meaning indeterminate. MIN_VALUE means
	 * nothing has been sent yet, so the next event always passes.
	 */
	private volatile int ultimoProgreso = Integer.MIN_VALUE;

	/** Analizadores en marcha, y para cada uno la fila que sustituye (-1 para añadir filas) */
	private final Vector analizadores = new Vector();
	/**
	 * Maps each Analizador to the table row it replaces. Analyzers started by analizar map to -1,
	 * so their pages are appended.
	 */
	private final Hashtable filasReanalizar = new Hashtable();

	public TAWInternalFrame(TAWMain tawMain) {
		super(TAWMain.rb.getString("Analizador.Titulo"), true, true, true, true);
		this.tawMain = tawMain;
		initActions();
		initComponents();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setFrameIcon(new ImageIcon("imagenes/tawmini.gif"));
		addVetoableChangeListener(this);
		// Activation makes this the current TAWMain.internalFrame and pushes its state to the
		// shared actions. Deactivation defers the update with invokeLater so the newly selected
		// frame can be read.
		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameActivated(InternalFrameEvent e) {
				TAWMain.internalFrame = TAWInternalFrame.this;
				actualizarAcciones();
			}

			public void internalFrameDeactivated(InternalFrameEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						actualizarAccionesPrincipal();
					}
				});
			}

			// Closing by any path ends in cerrarVentana, which stops the analyzers and releases
			// the window count.
			public void internalFrameClosed(InternalFrameEvent e) {
				cerrarVentana();
			}
		});
		setSize(new Dimension(640, 420));
		actualizarAcciones();
	}

	private void initActions() {
		play = new Accion("OpcionPlay", "imagenes/play24.gif") {
			public void actionPerformed(ActionEvent e) {
				analizar();
			}
		};
		pause = new Accion("OpcionPause", "imagenes/pause24.gif") {
			public void actionPerformed(ActionEvent e) {
				pausar();
			}
		};
		stop = new Accion("OpcionStop", "imagenes/stop24.gif") {
			public void actionPerformed(ActionEvent e) {
				parar();
			}
		};
		reanalizar = new Accion("OpcionReanalizar", "imagenes/reanalizar24.gif") {
			public void actionPerformed(ActionEvent e) {
				reanalizarSeleccionados();
			}
		};
		informe = new Accion("OpcionInforme", "imagenes/informe24.gif") {
			public void actionPerformed(ActionEvent e) {
				mostrarInformes();
			}
		};
		manual = new Accion("OpcionManual", "imagenes/manual24.gif") {
			public void actionPerformed(ActionEvent e) {
				revisionManual();
			}
		};
		load = new Accion("OpcionLoad", "imagenes/load24.gif") {
			public void actionPerformed(ActionEvent e) {
				cargarFicheroLocal();
			}
		};
	}

	private void initComponents() {
		// índices: 0 play, 1 pausa, 2 parar, 4 reanalizar, 6 informe (los usa TAWMain)
		toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
		toolBar.add(crearBoton(play));
		toolBar.add(crearBoton(pause));
		toolBar.add(crearBoton(stop));
		toolBar.addSeparator();
		toolBar.add(crearBoton(reanalizar));
		toolBar.addSeparator();
		toolBar.add(crearBoton(informe));
		toolBar.add(crearBoton(manual));
		toolBar.addSeparator();
		toolBar.add(crearBoton(load));

		url = new JTextField(40);
		// Pressing Enter in the URL field runs the play action. analizar itself returns early when
		// the window is busy.
		url.addActionListener(play);
		JPanel panelUrl = new JPanel(new BorderLayout(5, 0));
		panelUrl.setBorder(TAWDatos.emptyBorder);
		panelUrl.add(new JLabel(TAWMain.rb.getString("Analizador.URL")), BorderLayout.WEST);
		panelUrl.add(url, BorderLayout.CENTER);

		// The levels field holds at most 2 characters, so the entered value is limited to two
		// digits.
		nivel = new LimitedTextField("1", "", 3, 2);
		links = new JComboBox(new String [] {
			TAWMain.rb.getString("Enlaces.NoSeguir"), TAWMain.rb.getString("Enlaces.Directorio"),
			TAWMain.rb.getString("Enlaces.Dominio"), TAWMain.rb.getString("Enlaces.SeguirTodos")});
		// Analizador.FOLDER is used directly as the combo index for the default choice.
		links.setSelectedIndex(Analizador.FOLDER);
		JPanel panelOpciones = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelOpciones.add(new JLabel(TAWMain.rb.getString("Niveles")));
		panelOpciones.add(nivel);
		panelOpciones.add(new JLabel(TAWMain.rb.getString("Enlaces")));
		panelOpciones.add(links);

		JPanel panelNorte = new JPanel();
		panelNorte.setLayout(new BoxLayout(panelNorte, BoxLayout.Y_AXIS));
		toolBar.setAlignmentX(0f);
		panelUrl.setAlignmentX(0f);
		panelOpciones.setAlignmentX(0f);
		panelNorte.add(toolBar);
		panelNorte.add(panelUrl);
		panelNorte.add(panelOpciones);

		tabla = new TAWInternalTable(new TAWInternalTableModel());
		// Selection changes re-evaluate the actions, since reanalysis and the selected-rows
		// summary depend on having a selection.
		tabla.getSelectionModel().addListSelectionListener(e -> actualizarAcciones());

		estadoLabel = new JLabel(" ");
		barraProgreso = new JProgressBar(0, 100);
		barraProgreso.setStringPainted(true);
		JPanel barraEstado = new JPanel(new BorderLayout(5, 0));
		barraEstado.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), TAWDatos.emptyBorder));
		barraEstado.add(estadoLabel, BorderLayout.CENTER);
		barraEstado.add(barraProgreso, BorderLayout.EAST);

		JPanel contenido = new JPanel(new BorderLayout());
		contenido.add(panelNorte, BorderLayout.NORTH);
		contenido.add(new JScrollPane(tabla), BorderLayout.CENTER);
		contenido.add(barraEstado, BorderLayout.SOUTH);
		setContentPane(contenido);
	}

	private JButton crearBoton(Action accion) {
		JButton boton = new JButton(accion);
		boton.setFocusPainted(false);
		boton.setHorizontalTextPosition(AbstractButton.CENTER);
		boton.setVerticalTextPosition(AbstractButton.BOTTOM);
		return boton;
	}

	// ************************************************************************
	// Análisis

	public String getUrl() {
		return url.getText().trim();
	}

	/**
	 * Botón Analizar: borra las filas y analiza la URL con los niveles y el modo de enlaces.
	 */
	void analizar() {
		// A non-numeric level is replaced by "0" before the analyzer is built. Valid input is only
		// trimmed, for example " 3 " becomes "3".
		if (estaOcupado()) return;
		try {
			Integer.parseInt(nivel.getText().trim());
			nivel.setText(nivel.getText().trim());
		} catch (NumberFormatException nfe) {
			nivel.setText("0");
		}
		Analizador analizador;
		try {
			// The analyzer is built from this window before anything is cleared. A malformed URL
			// therefore shows an error and leaves the previous results and revision windows as
			// they were.
			analizador = new Analizador(this);
		} catch (MalformedURLException mue) {
			JOptionPane.showMessageDialog(this, TAWMain.rb.getString("Error.URL.Mensaje"), TAWMain.rb.getString("Error.URL.Titulo"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Open revision windows refer to rows by index, so they are disposed before the table is
		// emptied.
		cerrarRevisiones();
		tabla.getModelo().borrarTodo();
		iniciar(analizador, -1);
	}

	/**
	 * Botón Abrir: elige un fichero HTML local y lo analiza como URL file:.
	 */
	void cargarFicheroLocal() {
		if (estaOcupado()) return;
		JFileChooser fc = new JFileChooser();
		fc.setAcceptAllFileFilterUsed(true);
		fc.setFileFilter(new FiltroExtension(TAWMain.rb.getString("Filtro.HTML"), new String [] {".html", ".htm"}));
		if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null) {
			try {
				// The chosen file becomes a file: URL in the URL field, and the normal analysis
				// path then starts.
				url.setText(fc.getSelectedFile().toURI().toURL().toString());
			} catch (MalformedURLException mue) {
				return;
			}
			analizar();
		}
	}

	void pausar() {
		if (estado == ESTADO_ANALIZANDO) {
			// Pausing and resuming apply to every running analyzer, so parallel reanalyses stay in
			// step.
			for (int i = 0; i < analizadores.size(); i++) ((Analizador)analizadores.elementAt(i)).setPausado(true);
			setEstado(ESTADO_PAUSADO);
			setStatusString(TAWMain.rb.getString("Status.Pausado"));
		} else if (estado == ESTADO_PAUSADO) {
			for (int i = 0; i < analizadores.size(); i++) ((Analizador)analizadores.elementAt(i)).setPausado(false);
			setEstado(ESTADO_ANALIZANDO);
		}
	}

	void parar() {
		if (analizadores.isEmpty()) return;
		for (int i = 0; i < analizadores.size(); i++) {
			Analizador a = (Analizador)analizadores.elementAt(i);
			// After each analyzer is asked to stop, its pause is lifted, presumably so a paused
			// one can reach its stop. The state stays PARANDO until the last LAST_PAGE event.
			a.parar();
			a.setPausado(false);
		}
		setEstado(ESTADO_PARANDO);
	}

	/**
	 * Vuelve a analizar (sin seguir enlaces) cada fila seleccionada, sustituyéndola.
	 */
	void reanalizarSeleccionados() {
		if (estaOcupado()) return;
		// Each selected row gets its own analyzer with level 0 and no link following, and they run
		// at the same time. A malformed URL reports an error for that row only, and the remaining
		// rows still start.
		int [] filas = tabla.getFilasSeleccionadas();
		for (int i = 0; i < filas.length; i++) {
			try {
				Analizador a = new Analizador(tabla.getModelo().getInfoSite(filas[i]).getUrl(), 0, Analizador.NO_LINKS, this);
				iniciar(a, filas[i]);
			} catch (MalformedURLException mue) {
				JOptionPane.showMessageDialog(this, TAWMain.rb.getString("Error.URL.Mensaje"), TAWMain.rb.getString("Error.URL.Titulo"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	private void iniciar(Analizador analizador, int fila) {
		// The analyzer is recorded and the listener attached before start(), so no event arrives
		// for an analyzer this window does not yet know.
		analizadores.add(analizador);
		filasReanalizar.put(analizador, Integer.valueOf(fila));
		analizador.addAnalizadorListener(this);
		setEstado(ESTADO_ANALIZANDO);
		setProgreso(0);
		analizador.start();
	}

	/** true mientras algún analizador está en marcha (también en pausa o parando) */
	boolean isAnalizando() {
		// Unlike estaOcupado, this looks only at the analyzer list and ignores the export state.
		return !analizadores.isEmpty();
	}

	private boolean estaOcupado() {
		return estado == ESTADO_ANALIZANDO || estado == ESTADO_PAUSADO || estado == ESTADO_PARANDO || estado == ESTADO_EXPORTANDO;
	}

	/**
	 * Llamado desde el hilo del analizador con su monitor tomado: sólo se prepara la fila y el
	 * resto se hace en el hilo de Swing.
	 */
	public void paginaAnalizando(AnalizadorEvent evt) {
		// This runs on the analyzer's thread. Event fields and the new InfoSite are captured here
		// so the Swing task does not read the event later.
		final Analizador analizador = (Analizador)evt.getSource();
		final int tipo = evt.getTipo();
		final String direccion = evt.getURL();
		final InfoSite is = (tipo == AnalizadorEvent.END_PAGE) ? new InfoSite(evt) : null;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				tratarEvento(analizador, tipo, direccion, is);
			}
		});
	}

	public void progreso(AnalizadorEvent evt) {
		final boolean activo = evt.isProgresoEnabled();
		final int valor = evt.getProgreso();
		// Indeterminate progress is keyed as -1. Repeated values are dropped before queuing a
		// Swing task: receiving 40 twice queues only one update.
		int clave = activo ? valor : -1;
		if (clave == ultimoProgreso) return;
		ultimoProgreso = clave;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				barraProgreso.setIndeterminate(!activo);
				if (activo) barraProgreso.setValue(valor);
			}
		});
	}

	private void tratarEvento(Analizador analizador, int tipo, String direccion, InfoSite is) {
		switch (tipo) {
			case AnalizadorEvent.CONECTANDO:
				setStatusString(TAWMain.rb.getString("Status.Conectando") + " " + direccion);
				break;
			case AnalizadorEvent.BEGIN_PAGE:
				setStatusString(TAWMain.rb.getString("Status.Analizando") + " " + direccion);
				break;
			case AnalizadorEvent.END_PAGE:
				// A row index is kept only while it still lies inside the table. A missing or -1
				// index, or a row that no longer exists, adds a new row instead.
				Integer fila = (Integer)filasReanalizar.get(analizador);
				TAWInternalTableModel modelo = tabla.getModelo();
				if (fila != null && fila.intValue() >= 0 && fila.intValue() < modelo.getRowCount()) {
					InfoSite anterior = modelo.getInfoSite(fila.intValue());
					// The replaced row's revision window is disposed, because it belongs to the
					// old problem data.
					if (anterior.getRevisionManual() != null) anterior.getRevisionManual().dispose();
					modelo.setInfoSite(fila.intValue(), is);
				} else {
					modelo.addInfoSite(is);
				}
				setModificado(true);
				actualizarAcciones();
				break;
			case AnalizadorEvent.LAST_PAGE:
				// Each analyzer removes itself on its last page. Only when none remain are the bar
				// and progress key reset and the state chosen, VACIO if the table is empty and
				// PARADO otherwise.
				analizadores.remove(analizador);
				filasReanalizar.remove(analizador);
				if (analizadores.isEmpty()) {
					barraProgreso.setIndeterminate(false);
					barraProgreso.setValue(0);
					ultimoProgreso = Integer.MIN_VALUE;
					setEstado(tabla.isEmpty() ? ESTADO_VACIO : ESTADO_PARADO);
					setStatusString(TAWMain.rb.getString("Status.Finalizado"));
				}
				break;
			case AnalizadorEvent.ERROR_CONEXION:
				setStatusString(TAWMain.rb.getString("Error.Conexion") + " " + direccion);
				break;
			case AnalizadorEvent.ERROR:
				setStatusString(TAWMain.rb.getString("Error"));
				break;
			case AnalizadorEvent.ERROR_NO_HTML:
				setStatusString(TAWMain.rb.getString("Error.NoHtml") + " " + direccion);
				break;
			default:
				break;
		}
	}

	// ************************************************************************
	// Informes y revisión manual

	/**
	 * Botón Informe: abre en el navegador el informe de cada fila seleccionada.
	 */
	void mostrarInformes() {
		int [] filas = tabla.getFilasSeleccionadas();
		// With nothing selected and exactly one row, that row's report is shown.
		if (filas.length == 0 && tabla.getModelo().getRowCount() == 1) filas = new int [] {0};
		for (int i = 0; i < filas.length; i++) {
			File fichero = crearInforme(filas[i]);
			if (fichero != null) BrowserControl.displayURL(fichero.getAbsolutePath());
		}
	}

	/**
	 * Devuelve el informe de una fila, escribiéndolo en informes/ si aún no existe.
	 */
	File crearInforme(int fila) {
		InfoSite is = tabla.getModelo().getInfoSite(fila);
		// The report file is cached on the InfoSite and rebuilt only when missing. That field is
		// transient, so reports are rewritten after a project is loaded.
		if (is.getInforme() != null && is.getInforme().exists()) return is.getInforme();
		try {
			File fichero = Informe.crearFicheroInforme(directorioInformes().getPath(), "inf", ".html");
			Informe.imprimirInforme(fichero, is);
			is.setInforme(fichero);
			return fichero;
		} catch (IOException ioe) {
			// On a write failure the message goes to the status bar and null is returned.
			// mostrarInformes then skips that row.
			setStatusString(ioe.getMessage());
			return null;
		}
	}

	/**
	 * Botón Manual: abre (o trae al frente) la revisión manual de la fila seleccionada.
	 */
	void revisionManual() {
		int [] filas = tabla.getFilasSeleccionadas();
		if (filas.length == 0) {
			JOptionPane.showMessageDialog(this, TAWMain.rb.getString("Error.RevisionManual.Vacio"), TAWMain.rb.getString("Error.Error"), JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// Only the first selected row is reviewed. A new revision window is created only if the
		// page has a non-empty 1M, 2M or 3M table.
		InfoSite is = tabla.getModelo().getInfoSite(filas[0]);
		RevisionManual rm = is.getRevisionManual();
		if (rm == null) {
			if (is.getProblemas("1M").isEmpty() && is.getProblemas("2M").isEmpty() && is.getProblemas("3M").isEmpty()) {
				JOptionPane.showMessageDialog(this, TAWMain.rb.getString("Error.RevisionManual.Vacio") + " " + is.getUrl(), TAWMain.rb.getString("Error.Error"), JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			rm = new RevisionManual(filas[0], this);
			is.setRevisionManual(rm);
			if (getDesktopPane() != null) getDesktopPane().add(rm);
			rm.setVisible(true);
		}
		// A vetoed restore or selection is ignored, and the window is still brought to the front.
		try {
			rm.setIcon(false);
			rm.setSelected(true);
		} catch (PropertyVetoException pve) {}
		rm.toFront();
	}

	/**
	 * Disposes every row's revision window and clears the reference, so a later lookup creates a
	 * new one.
	 */
	private void cerrarRevisiones() {
		TAWInternalTableModel modelo = tabla.getModelo();
		for (int i = 0; i < modelo.getRowCount(); i++) {
			InfoSite is = modelo.getInfoSite(i);
			if (is.getRevisionManual() != null) {
				is.getRevisionManual().dispose();
				is.setRevisionManual(null);
			}
		}
	}

	/**
	 * Escribe el resumen de todas las filas (o de las seleccionadas) y lo abre en el navegador.
	 */
	public void resumen(boolean seleccionados) {
		try {
			File fichero = Resumen.crearResumen(tabla, seleccionados);
			BrowserControl.displayURL(fichero.getAbsolutePath());
		} catch (IOException ioe) {
			setStatusString(ioe.getMessage());
		}
	}

	public void exportarHTML(File directorio) {
		// The busy state is set before the exporter thread starts. The exporter is left to set the
		// state back when it finishes.
		setEstado(ESTADO_EXPORTANDO);
		new ExportarHTML(directorio, this).start();
	}

	public void exportarXML(File fichero) {
		setEstado(ESTADO_EXPORTANDO);
		new ExportarXML(fichero, this).start();
	}

	static File directorioInformes() {
		File dir = new File(TAWDatos.path + TAWDatos.dir + "informes");
		dir.mkdirs();
		return dir;
	}

	// ************************************************************************
	// Proyectos

	public void guardarProyecto() {
		// Without a project file yet, the user is asked for one.
		if (ficheroProyecto != null) guardarProyecto(ficheroProyecto);
		else guardarProyectoComo();
	}

	public void guardarProyectoComo() {
		JFileChooser fc = crearSelectorProyecto("OpcionGuardar");
		if (ficheroProyecto != null) fc.setSelectedFile(ficheroProyecto);
		if (fc.showDialog(this, null) == JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null) {
			File fichero = fc.getSelectedFile();
			// ".taw" is appended unless the name already ends with it in any case. Example:
			// "sitio" becomes "sitio.taw", while "Sitio.TAW" is kept.
			if (!fichero.getName().toLowerCase().endsWith(".taw")) fichero = new File(fichero.getParentFile(), fichero.getName() + ".taw");
			guardarProyecto(fichero);
		}
	}

	/**
	 * Escribe URL, niveles, modo de enlaces y filas en el fichero; true si se ha guardado.
	 */
	boolean guardarProyecto(File fichero) {
		setStatusString(TAWMain.rb.getString("Status.Guardando"));
		// Write order is format marker, URL, levels text, link mode index, then rows.
		// abrirProyecto reads them back in exactly this order.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fichero))) {
			out.writeObject(FORMATO_PROYECTO);
			out.writeObject(getUrl());
			out.writeObject(nivel.getText());
			out.writeInt(links.getSelectedIndex());
			out.writeObject(tabla.getModelo().getInfoSites());
		} catch (IOException ioe) {
			clearStatusBar();
			JOptionPane.showMessageDialog(this, ioe.getMessage(), TAWMain.rb.getString("Error.Error"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// The file, clean flag and title are updated only after a successful write. After a
		// failure modificado stays true, which vetoableChange uses to block the close.
		ficheroProyecto = fichero;
		setModificado(false);
		setTitle(TAWMain.rb.getString("Analizador.Titulo") + " - " + fichero.getName());
		setStatusString(TAWMain.rb.getString("Status.ProyectoGuardado"));
		return true;
	}

	/**
	 * Pide un fichero .taw y lo carga; false si se cancela o el fichero no es válido.
	 */
	public boolean abrirProyecto() {
		JFileChooser fc = crearSelectorProyecto("OpcionAbrir");
		boolean abierto = false;
		if (fc.showDialog(this, null) == JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null) {
			abierto = abrirProyecto(fc.getSelectedFile());
		}
		// The window counts toward tawMain.contador only if a project was actually opened.
		contado = abierto;
		return abierto;
	}

	/**
	 * Carga un proyecto guardado; ante un fichero inválido muestra el error y devuelve false.
	 */
	boolean abrirProyecto(File fichero) {
		setStatusString(TAWMain.rb.getString("Status.Abriendo"));
		String direccion, niveles;
		int modo;
		Vector paginas;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(fichero))) {
			// The marker, every field and every row's type are checked before the window is
			// touched. Any exception, including bad casts or unknown classes, shows one error and
			// leaves the current contents as they were.
			if (!FORMATO_PROYECTO.equals(in.readObject())) throw new IOException(fichero.getName());
			direccion = (String)in.readObject();
			niveles = (String)in.readObject();
			modo = in.readInt();
			paginas = (Vector)in.readObject();
			for (int i = 0; i < paginas.size(); i++) {
				if (!(paginas.elementAt(i) instanceof InfoSite)) throw new IOException(fichero.getName());
			}
		} catch (Exception e) {
			clearStatusBar();
			JOptionPane.showMessageDialog(this, TAWMain.rb.getString("Error.ProyectoInvalido"), TAWMain.rb.getString("Error.Error"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		cerrarRevisiones();
		url.setText(direccion);
		nivel.setText(niveles);
		// An out-of-range mode from the file keeps the current combo selection.
		if (modo >= 0 && modo < links.getItemCount()) links.setSelectedIndex(modo);
		TAWInternalTableModel modelo = tabla.getModelo();
		modelo.borrarTodo();
		for (int i = 0; i < paginas.size(); i++) modelo.addInfoSite((InfoSite)paginas.elementAt(i));
		ficheroProyecto = fichero;
		setModificado(false);
		setTitle(TAWMain.rb.getString("Analizador.Titulo") + " - " + fichero.getName());
		setEstado(tabla.isEmpty() ? ESTADO_VACIO : ESTADO_PARADO);
		setStatusString(TAWMain.rb.getString("Status.ProyectoCargado"));
		return true;
	}

	private JFileChooser crearSelectorProyecto(String opcion) {
		JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setMultiSelectionEnabled(false);
		fc.setFileFilter(new FiltroExtension(TAWMain.rb.getString("Filtro.TAW"), new String [] {".taw"}));
		fc.setDialogTitle(TAWMain.rb.getString(opcion + ".Title"));
		fc.setApproveButtonText(TAWMain.rb.getString(opcion + ".ApproveButton"));
		fc.setApproveButtonToolTipText(TAWMain.rb.getString(opcion + ".ApproveButton.Hint"));
		return fc;
	}

	// ************************************************************************
	// Estado, barra de estado y acciones

	int getEstado() {
		return estado;
	}

	/**
	 * Cambia el estado (puede llamarse desde otros hilos, como ExportarHTML y ExportarXML).
	 */
	public void setEstado(int nuevo) {
		// The field is written immediately on the calling thread. Refreshing the actions is handed
		// to Swing when the caller is on another thread.
		estado = nuevo;
		enSwing(new Runnable() {
			public void run() {
				actualizarAcciones();
			}
		});
	}

	boolean isModificado() {
		return modificado;
	}

	public void setModificado(boolean modificado) {
		this.modificado = modificado;
	}

	public void setStatusString(final String texto) {
		enSwing(new Runnable() {
			public void run() {
				estadoLabel.setText(texto);
			}
		});
	}

	public void setProgreso(final int valor) {
		enSwing(new Runnable() {
			public void run() {
				barraProgreso.setValue(valor);
			}
		});
	}

	public void clearStatusBar() {
		enSwing(new Runnable() {
			public void run() {
				estadoLabel.setText(" ");
				barraProgreso.setIndeterminate(false);
				barraProgreso.setValue(0);
			}
		});
	}

	String getStatusString() {
		return estadoLabel.getText();
	}

	private static void enSwing(Runnable r) {
		// Runs at once on the Swing thread, otherwise queues the work, so these setters are safe
		// to call from analyzer and exporter threads.
		if (SwingUtilities.isEventDispatchThread()) r.run();
		else SwingUtilities.invokeLater(r);
	}

	/**
	 * Habilita los botones según el estado y, si la ventana está seleccionada, las acciones de la
	 * ventana principal.
	 */
	void actualizarAcciones() {
		boolean ocupado = estaOcupado();
		// Pause and stop are enabled only while analyzing or paused. In PARANDO they are already
		// disabled, like the other buttons.
		boolean analizando = estado == ESTADO_ANALIZANDO || estado == ESTADO_PAUSADO;
		boolean hayFilas = !tabla.isEmpty();
		boolean haySeleccion = tabla.getSelectedRowCount() > 0;
		play.setEnabled(!ocupado);
		load.setEnabled(!ocupado);
		pause.setEnabled(analizando);
		stop.setEnabled(analizando);
		reanalizar.setEnabled(!ocupado && haySeleccion);
		informe.setEnabled(!ocupado && hayFilas);
		manual.setEnabled(!ocupado && hayFilas);
		url.setEnabled(!ocupado);
		nivel.setEnabled(!ocupado);
		links.setEnabled(!ocupado);
		// Only the selected, still-open window writes the main window's shared actions, so a
		// background window cannot overwrite them.
		if (isSelected() && !cerrado) {
			tawMain.accionGuardar.setEnabled(!ocupado && hayFilas);
			tawMain.accionGuardarComo.setEnabled(!ocupado && hayFilas);
			tawMain.accionExportar.setEnabled(!ocupado && hayFilas);
			tawMain.accionXML.setEnabled(!ocupado && hayFilas);
			tawMain.accionInforme.setEnabled(!ocupado && hayFilas);
			tawMain.accionResumen.setEnabled(!ocupado && hayFilas);
			tawMain.accionSeleccionados.setEnabled(!ocupado && haySeleccion);
			tawMain.accionParar.setEnabled(analizando);
			tawMain.accionReanalizar.setEnabled(!ocupado && haySeleccion);
		}
	}

	/**
	 * Tras perder la selección: las acciones las pone la ventana de análisis seleccionada, o se
	 * deshabilitan si no hay ninguna.
	 */
	private void actualizarAccionesPrincipal() {
		// When the selected frame is not an open analysis window, every shared action is disabled.
		JInternalFrame seleccionada = (tawMain.desktopPane == null) ? null : tawMain.desktopPane.getSelectedFrame();
		if (seleccionada instanceof TAWInternalFrame && !((TAWInternalFrame)seleccionada).cerrado) {
			((TAWInternalFrame)seleccionada).actualizarAcciones();
		} else {
			Action [] acciones = {tawMain.accionGuardar, tawMain.accionGuardarComo, tawMain.accionExportar,
				tawMain.accionXML, tawMain.accionInforme, tawMain.accionResumen, tawMain.accionSeleccionados,
				tawMain.accionParar, tawMain.accionReanalizar};
			for (int i = 0; i < acciones.length; i++) acciones[i].setEnabled(false);
		}
	}

	// ************************************************************************
	// Cierre

	/**
	 * Antes de cerrar: no se cierra mientras analiza; si está parando o hay resultados sin
	 * guardar se pregunta, y "no" o cancelar impiden el cierre.
	 */
	public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
		// Only a request to set isClosed to true is examined. Once cerrado is set, nothing more is
		// asked.
		if (!IS_CLOSED_PROPERTY.equals(evt.getPropertyName()) || !Boolean.TRUE.equals(evt.getNewValue()) || cerrado) return;
		if (estado == ESTADO_ANALIZANDO || estado == ESTADO_PAUSADO) {
			JOptionPane.showMessageDialog(this, TAWMain.rb.getString("OpcionSalir.Analizando.Mensaje"), TAWMain.rb.getString("OpcionSalir.Analizando.Titulo"), JOptionPane.ERROR_MESSAGE);
			throw new PropertyVetoException(TAWMain.rb.getString("OpcionSalir.Analizando.Mensaje"), evt);
		}
		if (estado == ESTADO_PARANDO) {
			// While stopping, answering yes lets the close go ahead without the unsaved-changes
			// question.
			int opcion = JOptionPane.showConfirmDialog(this, TAWMain.rb.getString("OpcionSalir.Parando.Mensaje"), TAWMain.rb.getString("OpcionSalir.Parando.Titulo"), JOptionPane.YES_NO_OPTION);
			if (opcion != JOptionPane.YES_OPTION) throw new PropertyVetoException(TAWMain.rb.getString("OpcionSalir.Parando.Titulo"), evt);
			return;
		}
		if (modificado && !tabla.isEmpty()) {
			int opcion = JOptionPane.showConfirmDialog(this, TAWMain.rb.getString("OpcionSalir.Parado.Mensaje"), TAWMain.rb.getString("OpcionSalir.Parado.Titulo"), JOptionPane.YES_NO_CANCEL_OPTION);
			if (opcion == JOptionPane.YES_OPTION) {
				// Saving may be cancelled or fail. If modificado is still true afterwards, the
				// close is vetoed so the results are not lost.
				guardarProyecto();
				if (modificado) throw new PropertyVetoException(TAWMain.rb.getString("OpcionSalir.Parado.Titulo"), evt);
			} else if (opcion != JOptionPane.NO_OPTION) {
				throw new PropertyVetoException(TAWMain.rb.getString("OpcionSalir.Parado.Titulo"), evt);
			}
		}
	}

	/**
	 * Ventana cerrada: para los análisis, cierra las revisiones y devuelve su hueco a la
	 * ventana principal.
	 */
	private void cerrarVentana() {
		if (cerrado) return;
		cerrado = true;
		for (int i = 0; i < analizadores.size(); i++) {
			Analizador a = (Analizador)analizadores.elementAt(i);
			// The listener is removed before stopping, so late events from these analyzers no
			// longer reach this closed window.
			a.removeAnalizadorListener(this);
			a.parar();
			a.setPausado(false);
		}
		analizadores.clear();
		cerrarRevisiones();
		// The window count goes down only for counted windows and never below zero. Creating and
		// opening windows are enabled again while the count is under MAX_ANALIZADORES.
		if (contado && tawMain.contador > 0) tawMain.contador--;
		tawMain.accionNuevo.setEnabled(tawMain.contador < TAWMain.MAX_ANALIZADORES);
		tawMain.accionAbrir.setEnabled(tawMain.contador < TAWMain.MAX_ANALIZADORES);
		if (TAWMain.internalFrame == this) TAWMain.internalFrame = null;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				actualizarAccionesPrincipal();
			}
		});
	}

	// ************************************************************************

	/**
	 * Acción de la barra con texto, ayuda e icono de imagenes/ tomados de TAWMain.rb.
	 */
	abstract static class Accion extends AbstractAction {
		Accion(String clave, String imagen) {
			// The resource key gives the label, and the same key plus ".Hint" gives the tooltip.
			super(TAWMain.rb.getString(clave), new ImageIcon(imagen));
			putValue(Action.SHORT_DESCRIPTION, TAWMain.rb.getString(clave + ".Hint"));
		}
	}

	/**
	 * Filtro de ficheros por extensión para los selectores de la ventana.
	 */
	static class FiltroExtension extends FileFilter {
		private final String descripcion;
		private final String [] extensiones;

		FiltroExtension(String descripcion, String [] extensiones) {
			this.descripcion = descripcion;
			this.extensiones = extensiones;
		}

		public boolean accept(File f) {
			// Directories are always accepted so the chooser can still navigate into folders.
			if (f.isDirectory()) return true;
			// The name is lowercased before comparing, so the extensions must be given in
			// lowercase. Example: "INDEX.HTM" matches ".htm".
			String nombre = f.getName().toLowerCase();
			for (int i = 0; i < extensiones.length; i++) {
				if (nombre.endsWith(extensiones[i])) return true;
			}
			return false;
		}

		public String getDescription() {
			return descripcion;
		}
	}
}
