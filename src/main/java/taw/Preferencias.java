/*
 * Builds and runs the modal settings dialog, with tabs for proxy, identificacion, idioma, analysis
 * and report options and Accept and Cancel buttons below. Values move between the controls and the
 * stored configuration only through Configuracion. mostrarConfiguracion fills the controls on an
 * activation while cerrada is set, and guardarConfiguracion reads them back on Accept. Accept,
 * Cancel, the window's close button and disposal set cerrada, and the next activation reloads the
 * controls and clears it, so later activations keep the user's edits. Escape and Enter reach
 * Cancel and Accept through root-pane bindings.
 */
package taw;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Ventana de preferencias donde el usuario puede cambiar diversos valores
 * de configuración y personalización.
 */
class Preferencias extends JDialog implements WindowListener
{
  JTabbedPane tabbedPane;
  JButton acceptButton;
  JButton cancelButton;
  
  JCheckBox enableProxy;
  JComboBox identificacion;
  JComboBox idioma;
  JCheckBox enableJavascript;
  JTextField proxyHost;
  LimitedTextField proxyPort;
  
  /**
   * These are mutually exclusive through grupoInforme, and each carries a numeric action command.
   */
  JRadioButton informeLinea;
  JRadioButton informeReducido;
  JRadioButton informeCompleto;
  ButtonGroup grupoInforme;
  
  JCheckBox altDescripcion;
  
  AccionCancelar accionCancelar;
  /**
   * Escape with no modifier keys, which the constructor binds to accionCancelar.
   */
  KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
  
  /**
   * True whenever the stored configuration must be loaded into the controls on the next
   * activation. It starts true so the first showing loads it.
   */
  private boolean cerrada = true;
  /**
   * The owner frame, used to re-center the dialog on every activation.
   */
  TAWMain principal;

  /*
   * Inicialización de los componentes que se utilizarán en
   * la ventana de preferencias, además son creados sus
   * correspondientes manejadores de eventos
   */
  public Preferencias(TAWMain frame) 
  {
    // Making the main frame the owner ties the dialog to that window.
    super(frame);
    
    principal = frame;
    
    // The order matters. The cancel button is built from accionCancelar, so the action must exist
    // before initComponents runs, and initEvents attaches listeners to components that
    // initComponents creates.
    initActions();
    initComponents();
    initEvents();
    
    JRootPane rootPane = getRootPane();
    // Enter in any focused control presses Accept.
    rootPane.setDefaultButton(acceptButton);
    
    // The Escape binding goes through two maps keyed by the action's NAME, which is the localized
    // cancel label. WHEN_IN_FOCUSED_WINDOW makes it fire whichever control has focus.
    rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
        put(stroke,accionCancelar.getValue(Action.NAME));
    rootPane.getActionMap().put(accionCancelar.getValue(Action.NAME),accionCancelar);
    setTitle(TAWMain.rb.getString("Preferencias.Titulo"));
    setModal(true);
    setResizable(false);
    // This runs after pack() in initComponents, so the centering uses the final dialog size.
    setLocationRelativeTo(frame);
  }
  
  /**
   * Definición de acciones
   */
  private void initActions()
  {
    accionCancelar = new AccionCancelar(this);
  }
  
  /**
   * Definición de los componentes
   */
  private void initComponents() 
  {
    tabbedPane = new JTabbedPane();
    tabbedPane.setBorder(TAWDatos.emptyBorder);
    
    acceptButton = new JButton(TAWMain.rb.getString("Preferencias.Aceptar"));
    // The button takes its label and tooltip from the action's NAME and SHORT_DESCRIPTION, and it
    // runs the same code as Escape.
    cancelButton = new JButton(accionCancelar);
    
    enableProxy = new JCheckBox(TAWMain.rb.getString("Preferencias.Proxy.Habilitar"));
    enableJavascript = new JCheckBox(TAWMain.rb.getString("Preferencias.Analisis.Habilitar"));
    identificacion = new JComboBox(Configuracion.etiquetasIdentificacion);
    
    grupoInforme = new ButtonGroup();
    informeLinea = new JRadioButton(TAWMain.rb.getString("Preferencias.Informe.InformeLinea"));
    informeLinea.setToolTipText(TAWMain.rb.getString("Preferencias.Informe.InformeLinea.Hint"));
    // The selected ButtonModel of grupoInforme yields "0", "1" or "2" for informeLinea,
    // informeReducido or informeCompleto.
    informeLinea.setActionCommand(String.valueOf(Informe.LINEA));
    informeReducido = new JRadioButton(TAWMain.rb.getString("Preferencias.Informe.InformeReducido"));
    informeReducido.setToolTipText(TAWMain.rb.getString("Preferencias.Informe.InformeReducido.Hint"));
    informeReducido.setActionCommand(String.valueOf(Informe.REDUCIDO));
    informeCompleto = new JRadioButton(TAWMain.rb.getString("Preferencias.Informe.InformeCompleto"));
    informeCompleto.setToolTipText(TAWMain.rb.getString("Preferencias.Informe.InformeCompleto.Hint"));
    informeCompleto.setActionCommand(String.valueOf(Informe.COMPLETO));
    grupoInforme.add(informeLinea);
    grupoInforme.add(informeReducido);
    grupoInforme.add(informeCompleto);
    
    altDescripcion = new JCheckBox(TAWMain.rb.getString("Preferencias.Informe.AltDescripcion"));
    
    // It holds a single entry, so only one language can be chosen here.
    idioma = new JComboBox();
    idioma.addItem(TAWMain.rb.getString("Preferencias.Idioma.1"));
    
    proxyHost = new JTextField(32);
    // BoxLayout stretches a child up to its maximum size, so this cap keeps the field from
    // spanning the whole tab.
    proxyHost.setMaximumSize(new Dimension(400,25));
    proxyPort = new LimitedTextField("","",4,4);
    proxyPort.setMaximumSize(new Dimension(80,25));
    
    JPanel panelProxy = new JPanel(); 
    panelProxy.setLayout(new BoxLayout(panelProxy,BoxLayout.Y_AXIS));
    panelProxy.add(enableProxy);
    
    JPanel panelHost = new JPanel();
    panelHost.setLayout(new BoxLayout(panelHost,BoxLayout.Y_AXIS));
    panelHost.add(new JLabel(TAWMain.rb.getString("Preferencias.Proxy.Servidor")));
    panelHost.add(proxyHost);
    // Alignment 0 left-aligns the field with its label in the vertical box. In the horizontal box,
    // alignmentY 0 top-aligns the host and port columns.
    proxyHost.setAlignmentX(0);
    panelHost.setAlignmentY(0);
    
    JPanel panelPort = new JPanel();
    panelPort.setLayout(new BoxLayout(panelPort,BoxLayout.Y_AXIS));
    panelPort.add(new JLabel(TAWMain.rb.getString("Preferencias.Proxy.Puerto")));
    panelPort.add(proxyPort);
    proxyPort.setAlignmentX(0);
    panelPort.setAlignmentY(0);
    
    JPanel panelHostPort = new JPanel();
    panelHostPort.setLayout(new BoxLayout(panelHostPort,BoxLayout.X_AXIS));
    panelHostPort.add(panelHost);
    panelHostPort.add(Box.createHorizontalStrut(5));
    panelHostPort.add(panelPort);
    panelHostPort.setAlignmentX(0);
    panelHostPort.setAlignmentY(0);
    
    // At construction the box is unselected, so both fields start read-only. After that the item
    // listener keeps them in step, including when the box is set by code, since setSelected fires
    // an item event whenever the state changes.
    proxyHost.setEditable(enableProxy.isSelected());
    proxyPort.setEditable(enableProxy.isSelected());
    
    panelProxy.add(panelHostPort);
    panelProxy.setAlignmentY(0);
    panelProxy.setBorder(TAWDatos.emptyBorder);
    tabbedPane.addTab(TAWMain.rb.getString("Preferencias.Proxy"),panelProxy);
    
    JPanel panelIdentificacion = new JPanel();
    panelIdentificacion.setLayout(new BoxLayout(panelIdentificacion, BoxLayout.Y_AXIS));
    panelIdentificacion.add(new JLabel(TAWMain.rb.getString("Preferencias.Identificacion.Identificacion")));
    panelIdentificacion.add(Box.createVerticalStrut(5));
    panelIdentificacion.add(identificacion);
    identificacion.setAlignmentX(0);
    identificacion.setMaximumSize(new Dimension(200,25));
    panelIdentificacion.setBorder(TAWDatos.emptyBorder);    
    tabbedPane.addTab(TAWMain.rb.getString("Preferencias.Identificacion"),panelIdentificacion);
    
    JPanel panelIdioma = new JPanel();
    panelIdioma.setLayout(new BoxLayout(panelIdioma, BoxLayout.Y_AXIS));
    panelIdioma.add(new JLabel(TAWMain.rb.getString("Preferencias.Idioma.Etiqueta")));
    panelIdioma.add(Box.createVerticalStrut(5));
    panelIdioma.add(idioma);
    idioma.setAlignmentX(0);
    idioma.setMaximumSize(new Dimension(140,25));
    panelIdioma.setBorder(TAWDatos.emptyBorder);    
    tabbedPane.addTab(TAWMain.rb.getString("Preferencias.Idioma"),panelIdioma);
    
    JPanel panelAnalisis = new JPanel();
    panelAnalisis.setLayout(new BoxLayout(panelAnalisis, BoxLayout.Y_AXIS));
    panelAnalisis.add(new JLabel(TAWMain.rb.getString("Preferencias.Analisis.Analisis")));
    panelAnalisis.add(Box.createVerticalStrut(5));
    panelAnalisis.add(enableJavascript);
    enableJavascript.setAlignmentX(0);
    panelAnalisis.setBorder(TAWDatos.emptyBorder);    
    tabbedPane.addTab(TAWMain.rb.getString("Preferencias.Analisis"),panelAnalisis);
    
    JPanel panelInforme = new JPanel();
    panelInforme.setLayout(new BoxLayout(panelInforme,BoxLayout.Y_AXIS));
    panelInforme.add(informeLinea);
    panelInforme.add(informeReducido);
    panelInforme.add(informeCompleto);
    panelInforme.add(altDescripcion);
    panelInforme.setBorder(TAWDatos.emptyBorder);
    tabbedPane.addTab(TAWMain.rb.getString("Preferencias.Informe"),panelInforme);

    JPanel panelBotonera = new JPanel();
    panelBotonera.setLayout(new BoxLayout(panelBotonera,BoxLayout.X_AXIS));
    // The glue takes the spare width, which pushes both buttons to the right with a 10-pixel gap
    // between them.
    panelBotonera.add(Box.createHorizontalGlue());
    panelBotonera.add(acceptButton);
    panelBotonera.add(Box.createHorizontalStrut(10));
    panelBotonera.add(cancelButton);
    
    // The nested borders give an outer gap, then a line, then an inner gap around the buttons.
    panelBotonera.setBorder(
        BorderFactory.createCompoundBorder(TAWDatos.emptyBorder,
        BorderFactory.createCompoundBorder(TAWDatos.lineBorder,TAWDatos.emptyBorder)));
    
    getContentPane().add(tabbedPane,BorderLayout.CENTER);    
    getContentPane().add(panelBotonera,BorderLayout.SOUTH);    
    // Sizes the dialog to its contents before the constructor makes it non-resizable and centers
    // it.
    pack();
  }

  /**
   * Manejador de eventos para los elementos de la ventana de
   * preferencias.
   */
  private void initEvents() 
  {
    enableProxy.addItemListener(new ItemListener(){
      public void itemStateChanged(ItemEvent evt)
      {
        // The fields are editable only while the box is checked. Unchecking keeps their text, so
        // the values remain readable.
        boolean activo = evt.getStateChange() == ItemEvent.SELECTED;
        proxyHost.setEditable(activo);
        proxyPort.setEditable(activo);
      }
    });
    
    acceptButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) 
      {
        // Walks up from the clicked button to the enclosing JDialog, which is this dialog.
        Preferencias dialog = (Preferencias)SwingUtilities.
                                getAncestorOfClass(JDialog.class,(Component)evt.getSource());
        
        // Saving comes before hiding, so the stored values are current when the modal show
        // returns. Setting cerrada makes the next showing reload from what was just saved.
        Configuracion.guardarConfiguracion(dialog);
        dialog.cerrada = true;
        dialog.hide();
      }
    });
    
    addWindowListener(this);
  }
  
  /**
   * Called on every activation, including when focus comes back from another window. On the first
   * showing cerrada is true, so the controls are loaded and the flag is cleared. If the user
   * edits, switches away and comes back, the flag is false and the edits stay. After Accept,
   * Cancel or the close button the flag is true again, so the next showing reloads.
   */
  public void windowActivated(WindowEvent evt) 
  {
    setLocationRelativeTo(principal);
    if(cerrada)
    {
      Configuracion.mostrarConfiguracion(this);
      cerrada = false;
    }
  }

  public void windowDeactivated(WindowEvent evt) {}
  /**
   * The close button only hides the dialog, so it discards the edits like Cancel.
   */
  public void windowClosing(WindowEvent evt)
  {
    cerrada = true;
  }
  /**
   * Fired only when the window is disposed, not when it is hidden. For this reason Accept, Cancel
   * and the close button set the flag themselves.
   */
  public void windowClosed(WindowEvent evt) 
  { 
    cerrada = true;
  }
  public void windowIconified(WindowEvent evt) {}
  public void windowDeiconified(WindowEvent evt) {}
  public void windowOpened(WindowEvent evt) {}
  
  /**
   * Acción para cerrar esta ventana sin guardar los
   * cambios en las preferencias.
   */
  static class AccionCancelar extends AbstractAction
  {
    /**
     * The dialog whose cerrada flag this action sets, fixed at construction.
     */
    private final Preferencias preferencias;

    public AccionCancelar(Preferencias preferencias)
    {
        super(TAWMain.rb.getString("Preferencias.Cancelar"));
        this.preferencias = preferencias;
        putValue(NAME,TAWMain.rb.getString("Preferencias.Cancelar"));
        putValue(SHORT_DESCRIPTION,TAWMain.rb.getString("Preferencias.Cancelar.Hint"));
    }

    public void actionPerformed(ActionEvent evt)
    {
        // The event source is the cancel button or, for Escape, the root pane. Both sit inside the
        // dialog, so the ancestor lookup finds it either way. Nothing is saved here. Setting
        // cerrada makes the next showing reload the stored values, which discards these edits.
        Preferencias dialog = (Preferencias)SwingUtilities.getAncestorOfClass(JDialog.class,(Component)evt.getSource());
        preferencias.cerrada = true; 
        dialog.hide();
    }
  }
}
