/*
 * Shows a modal, non-resizable about dialog over the TAWMain frame, built from images in the
 * relative "imagenes" folder and localized strings from TAWMain.rb. The constructor calls
 * initComponents, which builds every panel and packs the dialog, and then initEvents, which makes
 * the accept button dispose it. The white central area stacks the product logo and text above the
 * other logos, and the button bar sits at the bottom.
 */
package taw;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

class AcercaDe extends JDialog {
    
    JPanel panelBotonera;
    JButton botonAceptar;    
    /**
     * Static and shared by every instance: a 25-pixel padding placed inside the line border of the
     * central panel.
     */
    static Border margenBorder = BorderFactory.createEmptyBorder(25,25,25,25);
    
    /**
     * Order matters: initComponents creates botonAceptar and calls pack, so initEvents and
     * setDefaultButton need it to have run first, and setLocationRelativeTo centres the dialog
     * using its packed size.
     */
    AcercaDe(TAWMain frame) {
        super(frame, TAWMain.rb.getString("OpcionAcercaDe"));
        initComponents();
        initEvents();
        setModal(true);
        setResizable(false);
        setLocationRelativeTo(frame);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Pressing Enter fires botonAceptar, which closes the dialog through the listener added in
        // initEvents.
        getRootPane().setDefaultButton(botonAceptar);        
    }
    
    protected void initComponents() {
        // Image paths are relative to the working directory, and an ImageIcon whose file cannot be
        // loaded does not throw, so a missing file just leaves an empty label.
        JLabel logoTaw = new JLabel(new ImageIcon("imagenes/AD_TAW.gif"));
        JLabel fondo = new JLabel(new ImageIcon("imagenes/ctic.png"));
        JLabel sidar = new JLabel(new ImageIcon("imagenes/sidar.gif"));
        JLabel ceapat = new JLabel(new ImageIcon("imagenes/ceapat.gif"));
        JLabel imserso = new JLabel(new ImageIcon("imagenes/imserso.gif"));
        botonAceptar = new JButton(TAWMain.rb.getString("AcercaDe.Aceptar"));
        JPanel panelCentral = new JPanel();
        panelCentral.setLayout(new BoxLayout(panelCentral, BoxLayout.Y_AXIS));
        JPanel panelLogos = new JPanel();
        panelLogos.setLayout(new BoxLayout(panelLogos, BoxLayout.Y_AXIS));            
        JPanel panelTaw = new JPanel();
        panelTaw.setLayout(new BoxLayout(panelTaw, BoxLayout.X_AXIS));
        JPanel panelTexto = new JPanel();
        panelTexto.setLayout(new BoxLayout(panelTexto, BoxLayout.Y_AXIS));
        JPanel panelImsersoCeapat = new JPanel();
        panelImsersoCeapat.setLayout(new BoxLayout(panelImsersoCeapat, BoxLayout.X_AXIS));
        panelImsersoCeapat.add(imserso);
        panelImsersoCeapat.add(Box.createHorizontalStrut(5));
        panelImsersoCeapat.add(ceapat);
        // An alignment of 0.5 centres this row of logos horizontally inside the vertical
        // panelLogos column.
        panelImsersoCeapat.setAlignmentX(.5f);
        panelImsersoCeapat.setBackground(Color.white);
        panelLogos.add(panelImsersoCeapat);        
        panelLogos.add(Box.createVerticalStrut(10));
        JPanel panelSidarFondo = new JPanel();
        panelSidarFondo.setLayout(new BoxLayout(panelSidarFondo, BoxLayout.X_AXIS));
        panelSidarFondo.add(sidar);
        // The glue takes the spare width between the sidar logo and panelFondo, so the logo stays
        // on the left and the caption block is pushed to the right.
        panelSidarFondo.add(Box.createHorizontalGlue());        
        JPanel panelFondo = new JPanel();
        panelFondo.setLayout(new BoxLayout(panelFondo, BoxLayout.Y_AXIS));
        JLabel realizadoPor = new JLabel(TAWMain.rb.getString("AcercaDe.RealizadoPor"));
        panelFondo.add(realizadoPor);
        // The caption and the image below it both use alignment 0, so they share a left edge in
        // the vertical panelFondo.
        realizadoPor.setAlignmentX(0f);
        panelFondo.add(fondo);
        fondo.setAlignmentX(0f);
        // Left transparent so that the white background of panelLogos shows through behind the
        // caption and image.
        panelFondo.setOpaque(false);
        panelSidarFondo.add(panelFondo);
        panelSidarFondo.setOpaque(false);        
        panelLogos.add(panelSidarFondo);
        panelLogos.setBackground(Color.white);            
        panelLogos.setAlignmentX(0f);            
        panelTaw.add(logoTaw);
        JLabel label = new JLabel(TAWMain.rb.getString("Aplicacion.Nombre"));
        panelTexto.add(label);
        // The version text comes from the bundle, and this line adds the "v " prefix in front of
        // it.
        label = new JLabel("v " + TAWMain.rb.getString("Aplicacion.Version"));
        panelTexto.add(label); 
        label = new JLabel(TAWMain.rb.getString("AcercaDe.NormasValidacion.Parte1"));        
        panelTexto.add(label);                    
        label = new JLabel(TAWMain.rb.getString("AcercaDe.NormasValidacion.Parte2"));        
        panelTexto.add(label);                    
        panelTexto.setOpaque(false);
        panelTaw.add(Box.createHorizontalStrut(10));
        panelTaw.add(panelTexto);
        label.setOpaque(false);
        logoTaw.setOpaque(false);
        panelTaw.setAlignmentX(0f);
        panelTaw.setBackground(Color.white);
        panelCentral.add(panelTaw);  
        panelCentral.add(Box.createVerticalStrut(10));
        panelCentral.add(panelLogos);            
        panelCentral.setBackground(Color.white);
        // The outer empty border spaces the box from the dialog edge, the line border draws the
        // frame, and margenBorder pads the content inside it.
        panelCentral.setBorder(
            BorderFactory.createCompoundBorder(
                TAWDatos.emptyBorder,
                BorderFactory.createCompoundBorder(TAWDatos.lineBorder, margenBorder)));
        panelBotonera = new JPanel();
        panelBotonera.setLayout(new BoxLayout(panelBotonera, BoxLayout.X_AXIS));
        panelBotonera.add(Box.createHorizontalGlue());
        panelBotonera.add(botonAceptar);
        panelBotonera.add(Box.createHorizontalGlue());
        // The same border layering as the central panel, but with TAWDatos.emptyBorder as the
        // inner padding.
        panelBotonera.setBorder(
            BorderFactory.createCompoundBorder(
                TAWDatos.emptyBorder,
                BorderFactory.createCompoundBorder(TAWDatos.lineBorder, TAWDatos.emptyBorder)));
        // The content pane uses a BorderLayout, and pack then sizes the dialog to the preferred
        // size of both panels.
        getContentPane().add(panelCentral, BorderLayout.CENTER);    
        getContentPane().add(panelBotonera, BorderLayout.SOUTH);    
        pack();
    }    
    
    protected void initEvents() {
        botonAceptar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Releases the dialog's resources; since it is modal, this also ends the blocking
                // display for the caller.
                dispose();
            }
        });            
    }    
}
