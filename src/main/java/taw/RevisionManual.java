/*
 * Shows an internal window for manually reviewing the problems recorded for one site row, with one
 * tab for each priority (1M, 2M, 3M) that has problems. Each tab is a PanelManual that lists codes
 * in sorted order as PanelCodigo blocks, and each block holds one PanelProblema checkbox per
 * problem. Ticking a checkbox sets the shared modificado flag. On save, each tab writes the
 * validated flags into the Problema objects and recounts its unticked problems into the InfoSite,
 * the site's report is discarded, and the table row and parent frame are marked changed if
 * anything was touched. Closing the window goes through vetoableChange, which offers to save pending
 * changes.
 */
package taw;

import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class RevisionManual extends JInternalFrame implements VetoableChangeListener {
  JTabbedPane tabbedPane;
  /**
   * Row index in the parent table's model; used to fetch the InfoSite and to refresh that one row
   * on save.
   */
  int fila;
  /**
   * Set by any checkbox change in a PanelProblema; decides whether closing asks for confirmation
   * and whether saving notifies the table.
   */
  boolean modificado=false;
  InfoSite is;
  TAWInternalFrame frame;
  TAWInternalTableModel datos;
  JPanel contentPane;
  JButton aceptar;
  JButton cancelar;


  //--------------------------------------------------------------------------
  public RevisionManual(int fila, TAWInternalFrame frame) {
    // params: titulo, resizable, closable, maximizable, iconifiable
    super("",true,true,true,true);

    this.fila = fila;
    this.frame = frame;
    // The model and the site must be fetched before initComponents, because the tabs are built
    // from the site's problems.
    this.datos = frame.tabla.getModelo();
    this.is = datos.getInfoSite(fila);

    initComponents();
    initEvents();

    // añadir el manejador de eventos de cambios
    addVetoableChangeListener(this);

    setTitle(TAWMain.rb.getString("RevisionManual.Title") + " " + is.getUrl());
    setContentPane(contentPane);
    setFrameIcon(new ImageIcon("imagenes/preferences16.gif"));
    setSize(new Dimension(400,400));
    setMinimumSize(new Dimension(345,200));

    // Gives the accept button initial focus, once the window is shown, so pressing Enter confirms
    // the review.
    setFocusTraversalPolicy(new javax.swing.LayoutFocusTraversalPolicy() {
      public Component getDefaultComponent(java.awt.Container c) { return aceptar; }
    });
  }


  //--------------------------------------------------------------------------
  /** This method is called from within the constructor to
   * initialize the form.
   */
  protected void initComponents() {
    aceptar = new JButton(TAWMain.rb.getString("RevisionManual.Aceptar"));
    cancelar = new JButton(TAWMain.rb.getString("RevisionManual.Cancelar"));

    contentPane = new JPanel();
    contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));


    // *************************************************************************
    // JTabbedPane
    tabbedPane = new JTabbedPane(SwingConstants.TOP);
    tabbedPane.setBorder(TAWDatos.emptyBorder);

    // A tab is added only when the priority has problems, so tab indexes need not match
    // priorities: with no 1M problems, the 2M panel sits at index 0.
    if (!is.getProblemas("1M").isEmpty()) tabbedPane.addTab(TAWMain.rb.getString("ColumnaProblemas1.Hint"), new PanelManual(this,"1M"));
    if (!is.getProblemas("2M").isEmpty()) tabbedPane.addTab(TAWMain.rb.getString("ColumnaProblemas2.Hint"), new PanelManual(this,"2M"));
    if (!is.getProblemas("3M").isEmpty()) tabbedPane.addTab(TAWMain.rb.getString("ColumnaProblemas3.Hint"), new PanelManual(this,"3M"));


    // *************************************************************************
    // JPanel panelBotonera
    JPanel panelBotonera = new JPanel();
    panelBotonera.setLayout(new BoxLayout(panelBotonera,BoxLayout.X_AXIS));
    panelBotonera.setAlignmentX(0.5f);
    panelBotonera.add(Box.createHorizontalGlue());
    panelBotonera.add(aceptar);
    panelBotonera.add(Box.createHorizontalStrut(10));
    panelBotonera.add(cancelar);
    panelBotonera.add(Box.createHorizontalGlue());
    // Nests empty, line and empty borders, giving an outer gap, a black frame and inner padding
    // around the buttons.
    panelBotonera.setBorder(BorderFactory.createCompoundBorder(TAWDatos.emptyBorder,BorderFactory.createCompoundBorder(TAWDatos.lineBorder,TAWDatos.emptyBorder)));

    contentPane.add(tabbedPane);
    contentPane.add(panelBotonera);
  }


  //--------------------------------------------------------------------------
  /** Controladores de eventos de los botones
   */
  protected void initEvents() {
    // Accept saves and then disposes directly, without the confirmation dialog in vetoableChange.
    aceptar.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        guardarCambios();
        exitForm();
      }
    });
    cancelar.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        try {
          // Closing through setClosed passes through vetoableChange; if the user cancels the
          // dialog there, the veto is swallowed here and the window stays open.
          setClosed(true);
        } catch (PropertyVetoException pve) {}
      }
    });
  }


  //--------------------------------------------------------------------------
  public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
    // Only the closed property is handled; other vetoable properties pass untouched.
    if (IS_CLOSED_PROPERTY.equals(evt.getPropertyName())) {
      // The dialog appears only for an open-to-closed change with unsaved edits; any other closed
      // change just releases the window.
      if (modificado && evt.getOldValue()==Boolean.FALSE && evt.getNewValue()==Boolean.TRUE) {
        int opcion = JOptionPane.showConfirmDialog(this,TAWMain.rb.getString("RevisionManual.Salir.Mensaje"),TAWMain.rb.getString("RevisionManual.Salir.Titulo"),JOptionPane.YES_NO_CANCEL_OPTION);
        switch (opcion) {
          // YES falls through into NO on purpose, so it saves first and then exits, while NO exits
          // without saving.
          case JOptionPane.YES_OPTION:   guardarCambios();
          case JOptionPane.NO_OPTION:    exitForm();
                                         break;
          case JOptionPane.CANCEL_OPTION:
          // Cancelling or dismissing the dialog vetoes the close, which keeps the frame open with
          // its edits intact.
          case JOptionPane.CLOSED_OPTION: throw new PropertyVetoException("Cierre Cancelado", evt);
        }
      }
      else exitForm();
    }
  }


  //--------------------------------------------------------------------------
  protected void guardarCambios() {
    // Each tab index is passed on to revisarProblemas, which stores that tab's count of problems
    // that are still unticked.
    for (int i=0; i<tabbedPane.getTabCount(); i++) revisarProblemas(i);
    // The site's report is dropped on every save, whether or not any checkbox changed.
    if (is.getInforme() != null) {
      is.getInforme().delete();
      is.setInforme(null);
    }

    // The table and frame are notified only when a checkbox actually changed.
    if (modificado) {
      datos.fireTableRowsUpdated(fila,fila);
      frame.setModificado(true);
    }
  }


  //--------------------------------------------------------------------------
  protected void exitForm() {
    // Clears the site's link to this review window before the window is disposed.
    is.setRevisionManual(null);
    try {
      // Gives focus back to the parent frame; a veto of that selection is ignored.
      frame.setSelected(true);
    } catch (PropertyVetoException pve) {}

    datos = null;
    frame = null;
    is = null;
    dispose();
  }


  //--------------------------------------------------------------------------
  void revisarProblemas(int indice) {
    // The tab's name carries the priority.
    PanelManual pm = (PanelManual)tabbedPane.getComponentAt(indice);
    pm.actualizarProblemas();
  }


  //--------------------------------------------------------------------------
  static class PanelManual extends JScrollPane {
    /**
     * Maps each problem code to a Vector of Problema objects for this priority.
     */
    Hashtable prioridad;
    JPanel contentPane;
    final RevisionManual revisionManual;


    //------------------------------------------------------------------------
    public PanelManual(RevisionManual revisionManual, String tipo) {
      this.revisionManual = revisionManual;

      // The priority string becomes the component name, which actualizarProblemas later reads back
      // as the key for the stored count.
      setName(tipo);

      getHorizontalScrollBar().setUnitIncrement(10);
      getVerticalScrollBar().setUnitIncrement(10);

      // extraigo los problemas guardados
      prioridad = (Hashtable)revisionManual.is.getProblemas().get(tipo);
      // With no table for this priority, no view is set and the scroll pane stays empty.
      if (prioridad != null) {
        // creo el panel de información
        initComponents();
      }
    }


    //------------------------------------------------------------------------
    protected void initComponents() {
      contentPane = new JPanel();
      contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
      contentPane.setBorder(TAWDatos.emptyBorder);
      contentPane.setAlignmentY(0f);

      if (prioridad != null) {
        // Ordenación previa de los codigos
        Vector sortedCodigos = new Vector(prioridad.keySet());
        // Codes are ordered by the shared comparator so they always appear in the same sequence.
        Collections.sort(sortedCodigos,TAWDatos.comparatorCodigos);

        for (int n_codigo=0; n_codigo<sortedCodigos.size(); n_codigo++) {
          String codigo = sortedCodigos.elementAt(n_codigo).toString();
          Vector numLineas = (Vector)prioridad.get(codigo);

          // Codes whose problem list is missing or empty get no block at all.
          if ((numLineas != null) && (numLineas.size()>0)) {
            PanelCodigo pc = new PanelCodigo(this,codigo,((Descripcion)TAWDatos.descripciones.get(codigo)).getDescripcion());
            contentPane.add(pc);

            for (int i=0; i<numLineas.size(); i++) {
              Problema p = (Problema)numLineas.elementAt(i);
              JPanel pp = new PanelProblema(this,p,codigo);
              pc.add(pp);

              // si hay algún problema de este código general se quita el "Seleccionar todos"
              if (p.general) pc.marcarTodos.setVisible(false);
            }
          }
        }

        // añado el panel principal
        setViewportView(contentPane);
      }
    }


    //------------------------------------------------------------------------
    void actualizarProblemas() {
      // cuenta los problemas no validados de esta prioridad (1M, 2M o 3M)
      int numProblemas=0;

      // The count accumulates across all code blocks and is stored after each one, so the last
      // write holds the total. For example, blocks of 3 and 2 problems with one ticked in the
      // first store 2 and then 4.
      for (int i=0; i<contentPane.getComponentCount(); i++) {
        Component c = contentPane.getComponent(i);
        if (c instanceof PanelCodigo) {
          PanelCodigo pc = (PanelCodigo)c;
          // recorrer todos los panelproblema del panelcodigo
          for (int j=0; j<pc.getComponentCount(); j++) {
            c = pc.getComponent(j);
            if (c instanceof PanelProblema) {
              PanelProblema pp = (PanelProblema)c;
              pp.problema.setValidado(pp.validar.isSelected());
              if (!pp.validar.isSelected()) numProblemas++;
            }
          }
          // actualizar el número de problemas
          revisionManual.is.setNumeroProblemas(getName(),numProblemas);
        }
      }

      // liberar la tabla de prioridad
      prioridad = null;
    }



    //**************************************************************************
    static class PanelCodigo extends JPanel {
      // etiquetas
      JCheckBox marcarTodos;
      JLabel labelCodigo;
      JLabel labelDescripcion;
      JButton ayuda;

      String codigo;
      String descripcion;

      final private PanelManual panelManual;


      //----------------------------------------------------------------------
      PanelCodigo(PanelManual panelManual, String codigo,String descripcion) {
        this.panelManual = panelManual;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setAlignmentX(0f);
        setAlignmentY(0f);

        this.codigo = codigo;
        this.descripcion = descripcion;
        initComponents();
        initEvents();
      }


      //----------------------------------------------------------------------
      protected void initComponents() {
        // panel interior con el código y el botón de ayuda
        JPanel panelCodigo = new JPanel();
        panelCodigo.setLayout(new BoxLayout(panelCodigo,BoxLayout.X_AXIS));
        panelCodigo.setAlignmentX(0f);
        // The help button's name holds the help page file name, which the listener below uses to
        // build the page path.
        ayuda = new JButton(new ImageIcon(TAWDatos.path + "/imagenes/pregunta.gif"));
        ayuda.setMargin(new java.awt.Insets(0,0,0,0));
        ayuda.setHorizontalAlignment(SwingConstants.LEFT);
        ayuda.setBorderPainted(false);
        ayuda.setFocusPainted(false);
        ayuda.setToolTipText(TAWMain.rb.getString("RevisionManual.Ayuda.Hint"));
        ayuda.setName("info" + codigo + ".htm");

        // checkbox para seleccionar todos
        marcarTodos = new JCheckBox(TAWMain.rb.getString("RevisionManual.SeleccionarTodos"),false);
        marcarTodos.setFocusPainted(false);

        panelCodigo.add(new JLabel(codigo));
        panelCodigo.add(Box.createHorizontalStrut(5));
        panelCodigo.add(ayuda);

        // panel principal
        add(panelCodigo);
        add(new JLabel(descripcion));
        add(marcarTodos);
      }


      //----------------------------------------------------------------------
      protected void initEvents() {
        ayuda.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
            BrowserControl.displayURL(TAWDatos.path + TAWDatos.dir + TAWMain.infoDir + TAWDatos.dir + ayuda.getName());
          }
        });

        marcarTodos.addItemListener(new java.awt.event.ItemListener() {
          public void itemStateChanged(java.awt.event.ItemEvent evt) {
            // Sets every problem checkbox in this block to match select-all, which also runs each
            // box's own listener, so the edit flag is set too.
            for (int i=0; i<getComponentCount(); i++) {
              Component c = getComponent(i);
              if (c instanceof PanelProblema) ((PanelProblema)c).validar.setSelected(marcarTodos.isSelected());
            }
          }
        });
      }



      //**********************************************************************
    }

    //**************************************************************************
    static class PanelProblema extends JPanel {
      Problema problema;
      String codigo;

      // etiquetas
      JCheckBox validar;

      final private PanelManual panelManual;


      //----------------------------------------------------------------------
      PanelProblema(PanelManual panelManual, Problema p, String codigo) {
        this.panelManual = panelManual;
        problema = p;
        this.codigo = codigo;
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setAlignmentX(0f);
        setAlignmentY(0f);
        initComponents();
        initEvents();
      }


      //----------------------------------------------------------------------
      protected void initComponents() {
        validar = new JCheckBox();
        // The initial state is set before initEvents adds the listener, so loading a saved state
        // does not count as an edit.
        validar.setSelected(problema.isValidado());

        add(Box.createHorizontalStrut(5));
        add(validar);
        add(Box.createHorizontalStrut(5));
        // Line numbers are padded to four digits (42 shows as 0042); general problems have no line
        // and get no label.
        if (!problema.general) add(new JLabel(TAWDatos.decimalFormat.format(problema.getNumeroLinea())));
        add(Box.createHorizontalStrut(5));
        add(new JLabel(problema.getTag()));
      }


      //----------------------------------------------------------------------
      protected void initEvents() {
        // manejador de cambios de los checkbox
        validar.addItemListener(new java.awt.event.ItemListener() {
          public void itemStateChanged(java.awt.event.ItemEvent evt) {
            // Reaches the enclosing window through the panel to flag unsaved edits for the close
            // and save logic; the Problema changes only on save.
            panelManual.revisionManual.modificado = true;
          }
        });


      }



      //**********************************************************************
    }

    //**************************************************************************
  }
  //****************************************************************************
}
