/*
 * Builds and runs the main window of a desktop analyser: one frame hosts a desktop pane of
 * internal analysis windows, with menus, a toolbar and one Action object per command. The
 * constructor runs in a fixed order: load the configuration, pick the locale and resource bundles,
 * build the actions, build the menus that use them, then load the rule tables from
 * config/reglas.xml into the static fields of TAWDatos. Most menu actions are static nested
 * classes that hold the main window and forward the command to the internal frame selected in the
 * desktop pane. The shared counter contador and the limit MAX_ANALIZADORES decide whether new
 * windows may still be opened.
 */
package taw;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.TextAction;

/**
 * Clase que implementa el interfaz de usuario principal de la aplicación.
 */
public class TAWMain extends JFrame {

    private JMenuBar menuBar;
    private JMenu menuArchivo;
    private JMenu menuEdicion;
    private JMenu menuOpciones;
    private JMenu menuVentana;
    private JMenu menuAyuda;
    private JToolBar toolBar;

    /**
     * Package-private so that the nested action classes can read the selected internal frame and
     * add new ones to it.
     */
    MDIDesktopPane desktopPane;

    /**
     * The XML filter is used by the XML export chooser, and the directory filter by the HTML
     * export chooser.
     */
    private FileFilter xmlFilter = new XMLFilter();
    private FileFilter dirFilter = new DirectorioFilter();
    private Preferencias preferencias;

    AccionNuevo accionNuevo;
    AccionAbrir accionAbrir;
    AccionGuardar accionGuardar;
    AccionGuardarComo accionGuardarComo;
    AccionExportar accionExportar;
    AccionXML accionXML;
    AccionSalir accionSalir;
    AccionInforme accionInforme;
    AccionParar accionParar;
    AccionReanalizar accionReanalizar;
    AccionResumen accionResumen;
    AccionSeleccionados accionSeleccionados;
    AccionPreferencias accionPreferencias;

    /**
     * Filled once in initLanguage; every action constructor reads rb, so it must be loaded before
     * initActions runs.
     */
    static TawRB rb;
    static InformeRB inf;
    /**
     * Holds the internal frame most recently created by AccionNuevo or AccionAbrir, or activated.
     */
    static TAWInternalFrame internalFrame;
    static String infoDir;
    static String helpDir;
    /**
     * Limit on internal frames opened through Nuevo and Abrir; with 5, the fifth opening brings
     * contador to 5 and disables both actions.
     */
    static int MAX_ANALIZADORES = 5;

    /**
     * Counts frames opened through Nuevo, and through Abrir when the project load succeeds.
     */
    int contador = 0;

    public TAWMain() {
        // The order matters: initLanguage reads Configuracion.idioma, the action constructors read
        // rb, and initComponents adds the action fields to the menus.
        Configuracion.cargarConfiguracion();
        initLanguage();
        initActions();
        initComponents();

        // Failing to find or parse the rules file is fatal: an error dialog is shown and the
        // process exits with -1, so xml is non-null past the catch blocks.
        XmlLoader xml = null;
        try {
            xml = new XmlLoader("config/reglas.xml");
            xml.loadXmlToMemory();
        } catch (FileNotFoundException fnfe) {
            JOptionPane.showMessageDialog(this,rb.getString("Error.FicheroReglas"),rb.getString("Error.ErrorFatal"),JOptionPane.ERROR_MESSAGE);
            System.exit(-1);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this,e.getMessage(),rb.getString("Error.ErrorFatal"),JOptionPane.ERROR_MESSAGE);
            System.exit(-1);
        }
        TAWDatos.etiquetas = xml.getTablaEtiquetas();
        TAWDatos.descripciones = xml.getTablaDescripciones();
        TAWDatos.recomendaciones = xml.getTablaRecomendaciones();
        // problemas is read straight from the loader's proTable field instead of through a getter
        // like the other three tables.
        TAWDatos.problemas = xml.proTable;

        // Each general count is the size of the inner Hashtable stored under "1M", "2M" or "3M"; a
        // missing key gives a NullPointerException here.
        TAWDatos.general1M = ((Hashtable)TAWDatos.problemas.get("1M")).size();
        TAWDatos.general2M = ((Hashtable)TAWDatos.problemas.get("2M")).size();
        TAWDatos.general3M = ((Hashtable)TAWDatos.problemas.get("3M")).size();

        // Closing is left to the windowClosing listener, which calls exitForm, so that exit can be
        // cancelled when an internal frame refuses to close.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setTitle(rb.getString("Aplicacion.Nombre"));
        setIconImage(Toolkit.getDefaultToolkit().getImage("imagenes/tawmini.gif"));
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Fills the whole screen width and leaves 30 pixels free at the bottom; for a 1280x1024
        // screen the bounds become 1280x994.
        setBounds(0,0,screenSize.width,screenSize.height-30);
        setVisible(true);

        // Created only after the window is visible, and shown later by AccionPreferencias.
        preferencias = new Preferencias(this);
    }

    /**
     * Index 0 of Configuracion.idioma means the system default locale; any other value indexes
     * TAWDatos.idiomas. The help and report folders take the language code as a suffix when that
     * folder exists: for language "es" it is helpTaw_es, otherwise the plain helpTaw, and likewise
     * infoTaw_es or infoTaw.
     */
    private void initLanguage() {
        Locale locale;
        if (Configuracion.idioma == 0) {
            locale = Locale.getDefault();
        } else {
            locale = TAWDatos.idiomas[Configuracion.idioma];
        }
        // The casts assume the bundles found for the locale are TawRB and InformeRB subclasses.
        rb = (TawRB)ResourceBundle.getBundle("taw.TawRB", locale);
        inf = (InformeRB)ResourceBundle.getBundle("taw.InformeRB", locale);

        File dir = new File("helpTaw_" + locale.getLanguage());
        if (dir.exists()) {
            helpDir = "helpTaw_" + locale.getLanguage();
        } else {
            helpDir = "helpTaw";
        }
        dir = new File("infoTaw_" + locale.getLanguage());
        if (dir.exists()) {
            infoDir = "infoTaw_" + locale.getLanguage();
        } else {
            infoDir = "infoTaw";
        }

    }

    /**
     * Creates the actions that are kept in fields because other actions or the menus enable,
     * disable or reuse them; the edit and help actions are created inline in initComponents.
     */
    private void initActions() {
        accionNuevo = new AccionNuevo(this);
        accionAbrir = new AccionAbrir(this);
        accionGuardar = new AccionGuardar(this);
        accionGuardarComo = new AccionGuardarComo(this);
        accionExportar = new AccionExportar(this);
        accionXML = new AccionXML(this);
        accionSalir = new AccionSalir(this);
        accionInforme = new AccionInforme(this);
        accionParar = new AccionParar(this);
        accionReanalizar = new AccionReanalizar(this);
        accionResumen = new AccionResumen(this);
        accionSeleccionados = new AccionSeleccionados(this);
        accionPreferencias = new AccionPreferencias(this);
    }

    /**
     * Builds a toolbar button from an action, with the 24-pixel image replacing the action's small
     * icon and the text centred below it.
     */
    private JButton crearBoton(Action accion,String imagen) {
        JButton boton = new JButton(accion);
        boton.setFocusPainted(false);
        boton.setHorizontalTextPosition(AbstractButton.CENTER);
        boton.setVerticalTextPosition(AbstractButton.BOTTOM);
        boton.setIcon(new ImageIcon(imagen));
        return boton;
    }

    private void initComponents() {
        desktopPane = new MDIDesktopPane();
        desktopPane.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);

        menuBar = new JMenuBar();
        menuArchivo = new JMenu();
        menuArchivo.setText(rb.getString("MenuArchivo"));
        menuArchivo.setMnemonic(rb.getMnemonic("MenuArchivo.Mnemonic").intValue());
        // Each menu item takes its accelerator from the bundle after the item is built from the
        // action.
        menuArchivo.add(accionNuevo).setAccelerator(rb.getAccelerator("OpcionNuevo.Accelerator"));
        menuArchivo.add(accionAbrir).setAccelerator(rb.getAccelerator("OpcionAbrir.Accelerator"));
        menuArchivo.add(accionGuardar).setAccelerator(rb.getAccelerator("OpcionGuardar.Accelerator"));
        menuArchivo.add(accionGuardarComo);
        menuArchivo.add(accionExportar);
        menuArchivo.add(accionXML);
        menuArchivo.addSeparator();
        menuArchivo.add(accionSalir).setAccelerator(rb.getAccelerator("OpcionSalir.Accelerator"));

        menuEdicion = new JMenu();
        menuEdicion.setText(rb.getString("MenuEdicion"));
        menuEdicion.setMnemonic(rb.getMnemonic("MenuEdicion.Mnemonic").intValue());
        menuEdicion.add(new AccionCortar(this)).setAccelerator(rb.getAccelerator("OpcionCortar.Accelerator"));
        menuEdicion.add(new AccionCopiar(this)).setAccelerator(rb.getAccelerator("OpcionCopiar.Accelerator"));
        menuEdicion.add(new AccionPegar(this)).setAccelerator(rb.getAccelerator("OpcionPegar.Accelerator"));
        menuEdicion.addSeparator();
        menuEdicion.add(new AccionSeleccionarTodo(this)).setAccelerator(rb.getAccelerator("OpcionSeleccionarTodo.Accelerator"));

        menuOpciones = new JMenu();
        menuOpciones.setText(rb.getString("MenuOpciones"));
        menuOpciones.setMnemonic(rb.getMnemonic("MenuOpciones.Mnemonic").intValue());
        menuOpciones.add(accionInforme);
        menuOpciones.add(accionParar);
        menuOpciones.addSeparator();
        menuOpciones.add(accionReanalizar);
        menuOpciones.addSeparator();
        menuOpciones.add(accionResumen);
        menuOpciones.add(accionSeleccionados);
        menuOpciones.addSeparator();
        menuOpciones.add(accionPreferencias);

        // The window menu is built from the desktop pane so it can list its internal frames.
        menuVentana = new WindowMenu(desktopPane);

        menuAyuda = new JMenu();
        menuAyuda.setText(rb.getString("MenuAyuda"));
        menuAyuda.setMnemonic(rb.getMnemonic("MenuAyuda.Mnemonic").intValue());
        menuAyuda.add(new AccionContenidos(this));
        menuAyuda.addSeparator();
        menuAyuda.add(new AccionAcerca(this));

        toolBar = new JToolBar("Analizador TAW");
        toolBar.setFloatable(false);
        // Client property asking the look and feel for rollover-style toolbar buttons.
        toolBar.putClientProperty("JToolBar.isRollover",Boolean.TRUE);
        toolBar.add(crearBoton(accionNuevo,"imagenes/new24.gif"));
        toolBar.addSeparator();
        toolBar.add(crearBoton(accionAbrir,"imagenes/open24.gif"));
        toolBar.addSeparator();
        toolBar.add(crearBoton(accionGuardar,"imagenes/save24.gif"));

        menuBar.add(menuArchivo);
        menuBar.add(menuEdicion);
        menuBar.add(menuOpciones);
        menuBar.add(menuVentana);
        menuBar.add(menuAyuda);

        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm();
            }
        });

        getContentPane().add(toolBar,BorderLayout.NORTH);
        getContentPane().add(desktopPane,BorderLayout.CENTER);
        setJMenuBar(menuBar);
        // pack sizes the frame from its contents, but the constructor later replaces the size with
        // setBounds.
        pack();
    }

    /**
     * Closes every internal frame in turn; if one vetoes with PropertyVetoException the loop stops
     * and the method returns, so the application keeps running while the frames closed before it
     * stay closed. Once all have closed, the window is hidden, the thread pauses two seconds and
     * the process exits with status 0.
     */
    final void exitForm() {
        JInternalFrame [] jif = desktopPane.getAllFrames();
        try {
            for (int i=0; i < jif.length; i++) {
                jif[i].setClosed(true);
            }
        } catch (PropertyVetoException pve) {
            return;
        }
        this.setVisible(false);
        try {
            Thread.sleep(2000);
        } catch (InterruptedException ie) {}
        System.exit(0);
    }

    /**
     * Opens an empty analysis window. The counter goes up and the Nuevo and Abrir actions are
     * disabled at once, before the frame exists; the frame itself is built later on the event
     * thread through invokeLater.
     */
    static class AccionNuevo extends AbstractAction {

        final TAWMain tawMain;

        public AccionNuevo (TAWMain tawMain) {
            super(rb.getString("OpcionNuevo"),new ImageIcon("imagenes/new16.gif"));
            this.tawMain = tawMain;
            putValue(Action.NAME,rb.getString("OpcionNuevo"));
            putValue(Action.SHORT_DESCRIPTION,rb.getString("OpcionNuevo.Hint"));
            putValue(Action.MNEMONIC_KEY,rb.getMnemonic("OpcionNuevo.Mnemonic"));
            // Sets Ctrl+N on the action; the menu item built from it gets its accelerator from the
            // bundle in initComponents.
            putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_N,InputEvent.CTRL_MASK));
        }

        public void actionPerformed(ActionEvent ae) {
            // With MAX_ANALIZADORES at 5: from contador 4 to 5, the test 5 < 5 is false and both
            // actions become disabled.
            tawMain.contador++;
            this.setEnabled(tawMain.contador < TAWMain.MAX_ANALIZADORES);
            tawMain.accionAbrir.setEnabled(tawMain.contador < TAWMain.MAX_ANALIZADORES);

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    internalFrame = new TAWInternalFrame(tawMain);
                    tawMain.desktopPane.add(internalFrame);
                    internalFrame.setVisible(true);
                }
           });
        }
    }

    /**
     * Opens a saved project in a new internal frame. Unlike AccionNuevo, the counter only moves
     * when the load succeeds.
     */
    static class AccionAbrir extends AbstractAction {

        final TAWMain tawMain;

        public AccionAbrir (TAWMain tawMain) {
            super(rb.getString("OpcionAbrir"));
            this.tawMain = tawMain;
            putValue(Action.NAME,rb.getString("OpcionAbrir"));
            putValue(Action.SMALL_ICON,new ImageIcon("imagenes/open16.gif"));
            putValue(Action.SHORT_DESCRIPTION,rb.getString("OpcionAbrir.Hint"));
            putValue(Action.MNEMONIC_KEY,rb.getMnemonic("OpcionAbrir.Mnemonic"));
        }

        public void actionPerformed(ActionEvent evt) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    internalFrame = new TAWInternalFrame(tawMain);
                    tawMain.desktopPane.add(internalFrame);
                    // The frame is shown before abrirProyecto runs; if the load returns false the
                    // frame is disposed and the counter and enabled states stay as they were.
                    internalFrame.show();
                    if (!internalFrame.abrirProyecto()) {
                        internalFrame.dispose();
                    } else {
                        tawMain.contador++;
                        // Inside the Runnable, setEnabled resolves to the enclosing AccionAbrir,
                        // since Runnable has no such method.
                        setEnabled(tawMain.contador < TAWMain.MAX_ANALIZADORES);
                        tawMain.accionNuevo.setEnabled(tawMain.contador < TAWMain.MAX_ANALIZADORES);
                    }
                }
            });
         }
    }

    /**
     * Starts disabled and saves the currently selected internal frame, doing nothing when none is
     * selected.
     */
    static class AccionGuardar extends AbstractAction {
        private final TAWMain tawMain;

        public AccionGuardar (TAWMain tawMain) {
            super(rb.getString("OpcionGuardar"));
            this.tawMain = tawMain;
            putValue(Action.NAME,rb.getString("OpcionGuardar"));
            putValue(Action.SMALL_ICON,new ImageIcon("imagenes/save16.gif"));
            putValue(Action.SHORT_DESCRIPTION,rb.getString("OpcionGuardar.Hint"));
            putValue(Action.MNEMONIC_KEY,rb.getMnemonic("OpcionGuardar.Mnemonic"));
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent evt) {
            TAWInternalFrame tif = (TAWInternalFrame)tawMain.desktopPane.getSelectedFrame();
            if (tif != null)
                tif.guardarProyecto();
        }
    }

    /**
     * Starts disabled and acts on the currently selected internal frame, doing nothing when none
     * is selected.
     */
    static class AccionGuardarComo extends AbstractAction {
        private final TAWMain tawMain;

        public AccionGuardarComo (TAWMain tawMain) {
            super(rb.getString("OpcionGuardarComo"));
            this.tawMain = tawMain;
            putValue(Action.MNEMONIC_KEY,rb.getMnemonic("OpcionGuardarComo.Mnemonic"));
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent evt) {
            TAWInternalFrame tif = (TAWInternalFrame)tawMain.desktopPane.getSelectedFrame();
            if (tif != null)
                tif.guardarProyectoComo();
        }
    }

    /**
     * Exports the selected frame to HTML, but only if it has one and its tabla is not empty;
     * otherwise no dialog appears.
     */
    static class AccionExportar extends AbstractAction {
        private final TAWMain tawMain;

        public AccionExportar (TAWMain tawMain) {
            super(rb.getString("OpcionExportarHTML"));
            this.tawMain = tawMain;
            putValue(Action.MNEMONIC_KEY,rb.getMnemonic("OpcionExportarHTML.Mnemonic"));
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent evt) {
            JFileChooser fc = new JFileChooser();
            TAWInternalFrame tif = (TAWInternalFrame)tawMain.desktopPane.getSelectedFrame();
            if ((tif != null) && (!tif.tabla.isEmpty())) {
                // The chooser offers only the directory filter, the all-files option removed, and
                // returns a single selection that is passed to exportarHTML.
                fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                fc.setAcceptAllFileFilterUsed(false);
                fc.setFileFilter(tawMain.dirFilter);
                fc.setMultiSelectionEnabled(false);
                fc.setDialogTitle(rb.getString("OpcionExportarHTML.Title"));
                fc.setApproveButtonText(rb.getString("OpcionExportarHTML.ApproveButton"));
                fc.setApproveButtonToolTipText(rb.getString("OpcionExportarHTML.ApproveButton.Hint"));
                int returnVal = fc.showDialog(tawMain.desktopPane,null);
                if (returnVal == JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null) {
                    tif.exportarHTML(fc.getSelectedFile());
                }
            }
        }
    }

    /**
     * Exports to XML through a chooser limited to the XML filter. The dialog is shown before the
     * selected frame is checked, so with no frame selected an accepted choice exports nothing.
     */
    static class AccionXML extends AbstractAction {
        private final TAWMain tawMain;

        public AccionXML (TAWMain tawMain) {
            super(rb.getString("OpcionExportarXML"));
            this.tawMain = tawMain;
            putValue(Action.MNEMONIC_KEY,rb.getMnemonic("OpcionExportarXML.Mnemonic"));
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent evt) {
            JFileChooser fc = new JFileChooser();
            fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            fc.setFileFilter(tawMain.xmlFilter);
            fc.setMultiSelectionEnabled(false);
            fc.setDialogTitle(rb.getString("OpcionExportarXML.Title"));
            fc.setApproveButtonText(rb.getString("OpcionExportarXML.ApproveButton"));
            fc.setApproveButtonMnemonic(rb.getMnemonic("OpcionExportarXML.ApproveButton.Mnemonic").intValue());
            fc.setApproveButtonToolTipText(rb.getString("OpcionExportarXML.ApproveButton.Hint"));
            int returnVal = fc.showDialog(tawMain.desktopPane,null);
            if (returnVal == JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null) {
                TAWInternalFrame tif = (TAWInternalFrame)tawMain.desktopPane.getSelectedFrame();
                if (tif != null)
                    tif.exportarXML(fc.getSelectedFile());
            }
        }
    }

    /**
     * Runs the same exit path as closing the window, including its cancellation when a frame
     * vetoes closing.
     */
    static class AccionSalir extends AbstractAction {
        private final TAWMain tawMain;

        public AccionSalir (TAWMain tawMain) {
            super(rb.getString("OpcionSalir"));
            this.tawMain = tawMain;
            putValue(Action.MNEMONIC_KEY,rb.getMnemonic("OpcionSalir.Mnemonic"));
        }

        public void actionPerformed(ActionEvent evt) {
            tawMain.exitForm();
        }
    }

    /**
     * Standard text cut; afterwards focus is requested back on the text component the cut worked
     * on, if any, which the menu click may have taken focus from.
     */
    static class AccionCortar extends DefaultEditorKit.CutAction {
        private final TAWMain tawMain;

        public AccionCortar (TAWMain tawMain) {
            this.tawMain = tawMain;
            putValue(Action.NAME,rb.getString("OpcionCortar"));
            putValue(Action.MNEMONIC_KEY,rb.getMnemonic("OpcionCortar.Mnemonic"));
        }

        public void actionPerformed(ActionEvent evt) {
            super.actionPerformed(evt);
            if (getFocusedComponent() != null) getFocusedComponent().requestFocus();
        }
    }

    /**
     * Standard text copy, then focus is returned to the text component that was copied from.
     */
    static class AccionCopiar extends DefaultEditorKit.CopyAction {
        private final TAWMain tawMain;

        public AccionCopiar (TAWMain tawMain) {
            this.tawMain = tawMain;
            putValue(Action.NAME,rb.getString("OpcionCopiar"));
            putValue(Action.MNEMONIC_KEY,rb.getMnemonic("OpcionCopiar.Mnemonic"));
        }

        public void actionPerformed(ActionEvent evt) {
            super.actionPerformed(evt);
            if (getFocusedComponent() != null) getFocusedComponent().requestFocus();
        }
    }

    /**
     * Before pasting, the selected internal frame restores focus to its inner component so the
     * paste reaches the text field that had focus there; focus is requested again afterwards.
     */
    static class AccionPegar extends DefaultEditorKit.PasteAction {
        private final TAWMain tawMain;

        public AccionPegar (TAWMain tawMain) {
            this.tawMain = tawMain;
            putValue(Action.NAME,rb.getString("OpcionPegar"));
            putValue(Action.MNEMONIC_KEY,rb.getMnemonic("OpcionPegar.Mnemonic"));
        }

        public void actionPerformed(ActionEvent evt) {
            // With no frame selected the paste goes to the last focused text component, if any.
            JInternalFrame tif = tawMain.desktopPane.getSelectedFrame();
            if (tif != null) tif.restoreSubcomponentFocus();
            super.actionPerformed(evt);
            if (getFocusedComponent() != null) getFocusedComponent().requestFocus();
        }
    }

    /**
     * Selects all text in the component found by getTextComponent for the event, after the
     * selected frame has restored focus to its inner component.
     */
    static class AccionSeleccionarTodo extends TextAction {
        private final TAWMain tawMain;

        public AccionSeleccionarTodo (TAWMain tawMain) {
            super(rb.getString("OpcionSeleccionarTodo"));
            this.tawMain = tawMain;
            putValue(Action.MNEMONIC_KEY,rb.getMnemonic("OpcionSeleccionarTodo.Mnemonic"));
        }

        public void actionPerformed(ActionEvent evt) {
            JInternalFrame tif = tawMain.desktopPane.getSelectedFrame();
            if (tif != null) tif.restoreSubcomponentFocus();
            if (getTextComponent(evt) != null) getTextComponent(evt).selectAll();
        }
    }

    /**
     * Starts disabled. Runs the selected frame's informe action with a new event whose source is
     * the frame toolbar's component at index 6, id 0, command "Informe".
     */
    static class AccionInforme extends AbstractAction {
        private final TAWMain tawMain;

        public AccionInforme (TAWMain tawMain) {
            super(rb.getString("OpcionInforme"));
            this.tawMain = tawMain;
            putValue(Action.MNEMONIC_KEY,rb.getMnemonic("OpcionInforme.Mnemonic"));
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent evt) {
            TAWInternalFrame tif = (TAWInternalFrame)tawMain.desktopPane.getSelectedFrame();
            if (tif != null) {
                tif.informe.actionPerformed(new ActionEvent
                   (tif.toolBar.getComponentAtIndex(6),0,"Informe"));
            }
        }
    }

    /**
     * Starts disabled. Forwards to the selected frame's stop action with the toolbar component at
     * index 2 as the source and command "Parar".
     */
    static class AccionParar extends AbstractAction {
        private final TAWMain tawMain;

        public AccionParar (TAWMain tawMain) {
            super(rb.getString("OpcionParar"));
            this.tawMain = tawMain;
            putValue(Action.MNEMONIC_KEY,rb.getMnemonic("OpcionParar.Mnemonic"));
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent evt) {
            TAWInternalFrame tif = (TAWInternalFrame)tawMain.desktopPane.getSelectedFrame();
            if (tif != null) {
                tif.stop.actionPerformed(new ActionEvent
                   (tif.toolBar.getComponentAtIndex(2),0,"Parar"));
            }
        }
    }

    /**
     * Starts disabled. Forwards to the selected frame's reanalizar action with the toolbar
     * component at index 4 as the source and command "Reanalizar".
     */
    static class AccionReanalizar extends AbstractAction {
        private final TAWMain tawMain;

        public AccionReanalizar (TAWMain tawMain) {
            super(rb.getString("OpcionReanalizar.Menu"));
            this.tawMain = tawMain;
            putValue(Action.MNEMONIC_KEY,rb.getMnemonic("OpcionReanalizar.Mnemonic"));
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent evt) {
            TAWInternalFrame tif = (TAWInternalFrame)tawMain.desktopPane.getSelectedFrame();
            if (tif != null) {
                tif.reanalizar.actionPerformed(new ActionEvent
                   (tif.toolBar.getComponentAtIndex(4),0,"Reanalizar"));
            }
        }
    }

    /**
     * Starts disabled. Calls resumen(false) on the selected frame; AccionSeleccionados below calls
     * the same method with true.
     */
    static class AccionResumen extends AbstractAction {
        private final TAWMain tawMain;

        public AccionResumen (TAWMain tawMain) {
            super(rb.getString("OpcionResumen"));
            this.tawMain = tawMain;
            putValue(Action.MNEMONIC_KEY,rb.getMnemonic("OpcionResumen.Mnemonic"));
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent evt) {
            TAWInternalFrame tif = (TAWInternalFrame)tawMain.desktopPane.getSelectedFrame();
            if (tif != null)
                tif.resumen(false);
        }
    }

    static class AccionSeleccionados extends AbstractAction {
        private final TAWMain tawMain;

        public AccionSeleccionados (TAWMain tawMain) {
            super(rb.getString("OpcionSeleccionados"));
            this.tawMain = tawMain;
            putValue(Action.MNEMONIC_KEY,rb.getMnemonic("OpcionSeleccionados.Mnemonic"));
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent evt) {
            TAWInternalFrame tif = (TAWInternalFrame)tawMain.desktopPane.getSelectedFrame();
            if (tif != null)
                tif.resumen(true);
        }
    }

    /**
     * Shows the Preferencias dialog that the constructor created, so it depends on the constructor
     * having finished.
     */
    static class AccionPreferencias extends AbstractAction {
        private final TAWMain tawMain;

        public AccionPreferencias (TAWMain tawMain) {
            super(rb.getString("OpcionPreferencias"));
            this.tawMain = tawMain;
            putValue(Action.MNEMONIC_KEY,rb.getMnemonic("OpcionPreferencias.Mnemonic"));
        }

        public void actionPerformed(ActionEvent evt) {
            tawMain.preferencias.setVisible(true);
        }
    }

    /**
     * Opens the help index in the browser: the path joins helpDir and indice.htm with the file
     * separator, giving helpTaw_es/indice.htm for Spanish when that folder exists.
     */
    static class AccionContenidos extends AbstractAction {
        private final TAWMain tawMain;

        public AccionContenidos (TAWMain tawMain) {
            super(rb.getString("OpcionContenidos"));
            this.tawMain = tawMain;
            putValue(Action.MNEMONIC_KEY,rb.getMnemonic("OpcionContenidos.Mnemonic"));
        }

        public void actionPerformed(ActionEvent evt) {
            BrowserControl.displayURL(helpDir + TAWDatos.dir + "indice.htm");
        }
    }

    /**
     * Builds and shows a new AcercaDe dialog on each call, with the main window as owner.
     */
    static class AccionAcerca extends AbstractAction {
        private final TAWMain tawMain;

        public AccionAcerca (TAWMain tawMain) {
            super(rb.getString("OpcionAcercaDe"));
            this.tawMain = tawMain;
            putValue(Action.MNEMONIC_KEY,rb.getMnemonic("OpcionAcercaDe.Mnemonic"));
            setEnabled(true);
        }

        public void actionPerformed(ActionEvent evt) {
            new AcercaDe(tawMain).show();
        }
    }

    /**
     * Método principal de la aplicación. Crea una splash window con una imagen, y luego llama al constructor
     * de la clase TAWMain para crear la ventana principal.
     */
    public static void main(String [] args) {
        // The splash stays up for the whole constructor run, rule loading and showing the main
        // window included, and is then hidden and disposed.
        SplashWindow sw = new SplashWindow("imagenes/taw_f_blanco.gif");
        new TAWMain();
        sw.setVisible(false);
        sw.dispose();
    }

}
