/*
 * Base bundle of the program's texts: ResourceBundle.getBundle("taw.TawRB", locale) falls back to
 * it for every locale but en_GB, whose bundle extends it. Holds the same keys as TawRB_en_GB in
 * plain Spanish, with the same Integer mnemonics and KeyStroke accelerators.
 */
package taw;

import java.awt.Event;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

/**
 * Each entry pairs a key with its value. Most values are String, but the values of ".Mnemonic"
 * keys are Integer character codes and the values of ".Accelerator" keys are KeyStroke objects.
 * Reading one of those two kinds with getString fails with a ClassCastException, while getMnemonic
 * and getAccelerator cast them to their own types.
 */
public class TawRB extends ListResourceBundle {

  /**
   * Returns the shared static array itself rather than a copy; ListResourceBundle reads it when it
   * first builds its key lookup, so every instance of this class sees the same pairs.
   */
  public Object[][] getContents() { return contents; }

  /**
   * Devuelve el valor Integer de un mnemónico
   */
  public Integer getMnemonic(String k) {
    // Looks the key up with getObject, which searches this bundle's contents and then its parent
    // chain. A missing key raises MissingResourceException, and a value that is not an Integer
    // raises ClassCastException. For example, "MenuArchivo.Mnemonic" gives the Integer 65, the
    // code of 'A', because new Integer('A') widens the char to an int.
    return (Integer)getObject(k);
  }

  /**
   * Devuelve el valor de un acelerador
   */
  public javax.swing.KeyStroke getAccelerator(String k) {
    // Uses the same lookup as getMnemonic but casts to KeyStroke. For example,
    // "OpcionNuevo.Accelerator" gives the stroke for N with the Control modifier; it was built
    // once when the class was initialized, so each call returns that same object. A key holding a
    // String or an Integer raises ClassCastException.
    return (javax.swing.KeyStroke) getObject(k);
  }

  // Lista de recursos
  public static final Object[][] contents = {
  
  /**
   * Literales Generales
   */
  {"Aplicacion.Nombre","Test de Accesibilidad Web"},
  {"Aplicacion.Version", "1.2"},
  
  /**
   * Filtros Archivo
   */
  {"Filtro.HTML", "Archivos HTML (*.html, *.htm)"},
  {"Filtro.TAW" , "Archivos de proyecto (*.taw)"},
  {"Filtro.XML", "Archivos XML (*.xml)"},
  {"Filtro.Directorio" , "Directorios"},
  
  /**
   * Menu Ventana Principal  
   */    
   {"MenuArchivo" , "Archivo"},
   {"MenuArchivo.Mnemonic" , new Integer ('A')},
   
   /**
    * Opciones del Menu Archivo
    */
   {"OpcionNuevo" , "Nuevo analizador"},
   {"OpcionNuevo.Hint", "Nuevo analizador"},
   {"OpcionNuevo.Mnemonic", new Integer('N')},
   {"OpcionNuevo.Accelerator", javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_N, Event.CTRL_MASK)},
    
    
   {"OpcionAbrir", "Abrir proyecto..."},
   {"OpcionAbrir.Hint", "Abrir un proyecto guardado"},
   {"OpcionAbrir.Mnemonic", new Integer('A')},
   {"OpcionAbrir.Accelerator", javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_O, Event.CTRL_MASK)},
   {"OpcionAbrir.Title", "Abrir proyecto..."},
   {"OpcionAbrir.ApproveButton", "Abrir"},
   {"OpcionAbrir.ApproveButton.Hint", "Seleccionar fichero"},
   {"OpcionAbrir.ApproveButton.Mnemonic", new Integer('A')},

    
   {"OpcionGuardar", "Guardar proyecto..."},
   {"OpcionGuardar.Hint", "Guardar proyecto"},
   {"OpcionGuardar.Mnemonic", new Integer('G')},
   {"OpcionGuardar.Accelerator", javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_G, Event.CTRL_MASK)},
   {"OpcionGuardar.Title", "Guardar informes"},
   {"OpcionGuardar.ApproveButton", "Guardar"},
   {"OpcionGuardar.ApproveButton.Hint", "Seleccionar fichero"},
    
   {"OpcionGuardarComo", "Guardar Como..."},
   {"OpcionGuardarComo.Mnemonic", new Integer('C')},
   
   {"OpcionExportarHTML", "Exportar informes a HTML..."},
   {"OpcionExportarHTML.Mnemonic", new Integer('E')},
   {"OpcionExportarHTML.Title" , "Exportar informes a directorio"},
   {"OpcionExportarHTML.ApproveButton" ,"Seleccionar"},
   {"OpcionExportarHTML.ApproveButton.Hint" ,"Seleccionar Directorio"},
    
   {"OpcionExportarXML", "Exportar a XML..."},
   {"OpcionExportarXML.Mnemonic", new Integer('X')},
   {"OpcionExportarXML.Title" , "Exportar proyecto a xml"},
   {"OpcionExportarXML.ApproveButton" ,"Exportar"},
   {"OpcionExportarXML.ApproveButton.Hint" ,"Seleccionar fichero"},
   {"OpcionExportarXML.ApproveButton.Mnemonic", new Integer('X')},

   {"OpcionSalir", "Salir"},
   {"OpcionSalir.Mnemonic",new Integer('S')},
   {"OpcionSalir.Accelerator", javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.CTRL_MASK)},
   {"OpcionSalir.Parado.Titulo" , "¿Guardar cambios?"},
   {"OpcionSalir.Parado.Mensaje", "¿Desea guardar el proyecto actual?"},
   {"OpcionSalir.Parando.Titulo" , "Se está parando el análisis actual"},
   {"OpcionSalir.Parando.Mensaje" , "¿Desea salir igualmente?"},
   {"OpcionSalir.Analizando.Titulo" , "Error"},
   {"OpcionSalir.Analizando.Mensaje" , "No se puede cerrar mientras está analizando"},


   /**
    * Menu Edicion
    */
   {"MenuEdicion" , "Edicion"},
   {"MenuEdicion.Mnemonic" , new Integer('E')},

   /**
    * Opciones Menu Edicion
    */
   {"OpcionCortar" , "Cortar"},
   {"OpcionCortar.Mnemonic" , new Integer('R')},
   {"OpcionCortar.Accelerator", javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_X, Event.CTRL_MASK)},
      
   {"OpcionCopiar" , "Copiar"},
   {"OpcionCopiar.Mnemonic" , new Integer('C')},
   {"OpcionCopiar.Accelerator", javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_C, Event.CTRL_MASK)},
   
   {"OpcionPegar" , "Pegar"},
   {"OpcionPegar.Mnemonic" , new Integer('P')},
   {"OpcionPegar.Accelerator", javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_V, Event.CTRL_MASK)},
    
   {"OpcionSeleccionarTodo" , "Seleccionar todo"},
   {"OpcionSeleccionarTodo.Mnemonic" , new Integer('T')},
   {"OpcionSeleccionarTodo.Accelerator", javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_E, Event.CTRL_MASK)},
    

   /**
    * Menu Opciones Ventana Principal
    */
   {"MenuOpciones" , "Opciones"},
   {"MenuOpciones.Mnemonic" , new Integer('O')},
  
   /**
    * Opciones del Menu Opciones
    */
   {"OpcionInforme" , "Informe"},
   {"OpcionInforme.Mnemonic" , new Integer('I')},

   {"OpcionParar" , "Parar"},   
   {"OpcionParar.Mnemonic", new Integer('A')},

   {"OpcionReanalizar.Menu" , "Reanalizar las URLs seleccionadas"},   
   {"OpcionReanalizar.Mnemonic", new Integer('R')},

   {"OpcionResumen" , "Informe Resumen..."},
   {"OpcionResumen.Mnemonic", new Integer('U')},   
   
   {"OpcionSeleccionados" , "Informe Resumen para elementos seleccionados..."},
   {"OpcionSeleccionados.Mnemonic" , new Integer('S')},

   {"OpcionPreferencias" , "Preferencias..."},
   {"OpcionPreferencias.Mnemonic" , new Integer('P')},

   /**
    * Preferencias
    */
   {"Preferencias.Titulo" , "Preferencias"},
   {"Preferencias.Aceptar" , "Aceptar"},
   {"Preferencias.Aceptar.Hint" , "Guardar cambios"},
   {"Preferencias.Cancelar" , "Cancelar"}, 
   {"Preferencias.Cancelar.Hint" , "Cancelar cambios"},
   
   {"Preferencias.Identificacion" , "Identificación"},
   {"Preferencias.Identificacion.Identificacion" , "Identificarse como"},
   
   {"Preferencias.Idioma" , "Idioma"},
   {"Preferencias.Idioma.1" , "Español"},
   {"Preferencias.Idioma.Etiqueta" , "Idioma de la aplicación"},
   
   {"Preferencias.Proxy" , "Proxy"},
   {"Preferencias.Proxy.Servidor" , "Servidor:"},
   {"Preferencias.Proxy.Puerto" , "Puerto:"},
   {"Preferencias.Proxy.Habilitar" , "Habilitar proxy"},
   
   {"Preferencias.Analisis" , "Análisis"},
   {"Preferencias.Analisis.Analisis" , "Algunas páginas pueden dar problemas si utilizan Javascript"},
   {"Preferencias.Analisis.Habilitar" , "Habilitar JavaScript"},
      
   {"Preferencias.Informe" , "Informe"},
   {"Preferencias.Informe.InformeLinea" , "Número línea"},
   {"Preferencias.Informe.InformeLinea.Hint" , "Sólo números de línea"},
   {"Preferencias.Informe.InformeReducido" , "Detalle reducido"},
   {"Preferencias.Informe.InformeReducido.Hint" , "Sólo los primeros problemas por tipo, con su número de línea y etiqueta"},
   {"Preferencias.Informe.InformeCompleto" , "Detalle completo"},
   {"Preferencias.Informe.InformeCompleto.Hint" , "Todos los problemas con su número de línea y etiqueta"},
   {"Preferencias.Informe.AltDescripcion" , "Mostrar descripción del error en el texto alternativo de los marcadores"},

   /**
    * Menu Ventana
    */
   {"MenuVentana" , "Ventana"},
   {"MenuVentana.Mnemonic" , new Integer('V')},
   
   /**
    * Opciones del Menu Ventana
    */
   {"OpcionCascada" , "Cascada"},
   {"OpcionCascada.Mnemonic" , new Integer('C')},
   {"OpcionMosaico" , "Mosaico"},
   {"OpcionMosaico.Mnemonic" , new Integer('M')},

   /**
    * Menu Ayuda
    */
   {"MenuAyuda" , "Ayuda"},
   {"MenuAyuda.Mnemonic" , new Integer('Y')},

   /**
    * Opciones del Menu Ayuda
    */
   {"OpcionConsejos" , "Consejos Rápidos..."},
   {"OpcionContenidos" , "Contenidos"},
   {"OpcionContenidos.Mnemonic" , new Integer('C')},
   {"OpcionAcercaDe" , "Acerca de..."},
   {"OpcionAcercaDe.Mnemonic" , new Integer('A')},
       
   /**
    * Acerca de
    */
   {"AcercaDe.Aceptar" , "Aceptar"},
       
   /**
    * Literales para la Vista Analizador
    */  
   {"Analizador.Titulo" , "Analizador"},
   {"Analizador.URL" , "URL:"},
   {"Enlaces" , "Enlaces a seguir:"},
   {"Enlaces.NoSeguir" , "No seguir"},
   {"Enlaces.Directorio" , "Directorio"},
   {"Enlaces.Dominio" , "Dominio"},
   {"Enlaces.SeguirTodos" , "Todos"},
   {"Niveles" , "Niveles a explorar:"},
   
   /**
    * HintInfo
    */
   {"AyudaLinks.Hint", "Ayuda sobre la opción enlaces a seguir"},
   {"Accesible" , "Validado"},
   {"Accesible.Hint" , "Indicador de accesibilidad del site"},

   /**
    * Botones Vista Analizador
    */
   {"OpcionPlay" , "Analizar"},
   {"OpcionPlay.Hint" , "Analizar"},
   {"OpcionStop" , "Parar"},
   {"OpcionStop.Hint" , "Parar"},
   {"OpcionReanalizar" , "Reanalizar"},
   {"OpcionReanalizar.Hint" , "Volver a analizar las páginas seleccionadas"},
   {"OpcionInforme" , "Informe"},
   {"OpcionInforme.Hint" , "Mostrar informes de las páginas seleccionadas"},
   {"OpcionPause" , "Pausar"},
   {"OpcionPause.Hint" , "Pausar"},
   {"OpcionLoad" , "Abrir"},
   {"OpcionLoad.Hint" , "Abrir fichero local"},
   {"OpcionLoad.Mnemonic" , new Integer('A')},
   {"OpcionManual" , "Manual"},
   {"OpcionManual.Hint" , "Revisión de los problemas manuales"},
	

   /**
    * Literales Tabla Paginas Web
    */   
   {"ColumnaProblemas1" , "P1"},
   {"ColumnaProblemas1.Hint" , "Problemas tipo 1"}, // P1 Problemas
   {"ColumnaProblemas2" , "P2"},
   {"ColumnaProblemas2.Hint" , "Problemas tipo 2"}, // P2 Problemas
   {"ColumnaProblemas3" , "P3"},
   {"ColumnaProblemas3.Hint" , "Problemas tipo 3"}, // P3 Problemas
    
   {"ColumnaURL" , "URL"},    // URL
   {"ColumnaURL.Hint" , "URL"},
   
   /**
    * Hints Generales de las Celdas de la Tabla
    */
   {"Problemas.Cell.Hint", "Automatico / Manual"},

   {"Icono.Cell.Hint.Si_Accesible" , "La página no contiene ningún problema de accesibilidad de prioridad 1"},
   {"Icono.Cell.Hint.No_Accesible" , "La página tiene problemas de accesibilidad"},
   {"Icono.Cell.Hint.1A_Accesible" , "La página puede tener problemas de accesibilidad que requieren la verificación del usuario"},

   /**
    * Revision Manual   
    */
   {"RevisionManual.Title" , "Revision Manual"},
   {"RevisionManual.Ayuda.Hint" , "Ayuda sobre el problema"},
   {"RevisionManual.Aceptar" , "Aceptar"},
   {"RevisionManual.Aceptar.Hint" , "Aceptar"},
   {"RevisionManual.Cancelar" , "Cancelar"},
   {"RevisionManual.Cancelar.Hint" , "Cancelar"},
   {"RevisionManual.Salir.Titulo" , "Cambios sin guardar"},
   {"RevisionManual.Salir.Mensaje" , "¿Guardar la verificación manual realizada?"},
   {"RevisionManual.Ayuda.Hint" , "Información sobre el problema"},
   {"RevisionManual.SeleccionarTodos" , "Seleccionar todos"},
   /**
    * Acerca De
    */
   {"AcercaDe.NormasValidacion.Parte1" , "Validación utilizando normas WAI 5"},
   {"AcercaDe.NormasValidacion.Parte2" , "de mayo de 1999"},
   {"AcercaDe.RealizadoPor", "Realizado por:"},

   /**
    * Notas del Estado del análisis
    */
   {"Status.Analizando" , "Analizando enlace"},
   {"Status.Conectando" , "Conectando a"},
   {"Status.Guardando" , "Guardando proyecto..."},
   {"Status.Finalizado" , "Finalizado análisis"},
   {"Status.Pausado" , "Análisis pausado"},
   {"Status.Abriendo" , "Cargando proyecto"},
   {"Status.ProyectoCargado" , "Proyecto cargado"},   // El proyecto ha sido cargado
   {"Status.ProyectoGuardado" , "Proyecto guardado"}, // El proyecto ha sido guardado
   {"Status.Exportando" , "Exportando"},
   {"Status.Exportado" , "Exportado proyecto"},

   /**
    * Errores
    */
   {"Error.Error" , "Error"},
   {"Error.ErrorFatal" , "Error Fatal"},
   {"Error.URL.Titulo" , "Fallo"},
   {"Error.URL.Mensaje" , "La URL introducida es incorrecta"},
   {"Error" , "No se ha podido procesar la página"},
   {"Error.Conexion" , "No se ha podido establecer la conexion con"},
   {"Error.NoHtml" , "No es de tipo HTML el contenido en"},
   {"Error.ProyectoInvalido" , "Fichero inválido o corrupto"},
   {"Error.RevisionManual.Vacio" , "No hay problemas manuales a revisar en"},
   {"Error.FicheroReglas", "No se ha encontrado el fichero de reglas de verificación.\n" +
                           "El programa finalizará."},
   };

}
