/*
 * Supplies a fixed table of key/value resources for a Swing desktop application, plus two typed
 * lookups over it. The resources cover menus, file dialogs, preferences, the analyzer view, the
 * results table, status messages and errors. Each key is a String paired with one of three kinds
 * of value: text, an Integer holding a character code for a mnemonic, or a KeyStroke for a
 * Ctrl-key accelerator. getContents hands out the whole table, while getMnemonic and
 * getAccelerator fetch one entry through the inherited getObject and cast it to the type the
 * caller expects. Keys follow a dotted scheme: a base key names a menu item or control, and
 * suffixes such as .Hint, .Mnemonic, .Accelerator, .Title and .ApproveButton name its related
 * values. The table is static and built once when the class is initialised, so every instance
 * shares the same rows and KeyStroke objects.
 */
package taw;

import java.awt.Event;
import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;

/**
 * Subclass of TawRB whose name carries the en_GB locale suffix. It declares no instance fields,
 * only the static contents table and three methods. Every text value in the table begins with a
 * slash and ends with an underscore, so a raw lookup returns those two characters as part of the
 * string. For example, the value for MenuArchivo is "/Archivo_", not "Archivo". The two message
 * strings for Error.FicheroReglas are joined with + and hold an embedded newline, so that value
 * spans two lines when displayed.
 */
public class TawRB_en_GB extends TawRB {

   /**
    * Returns the static contents array itself, not a copy. Each row is a two-element array of
    * {key, value}, with the key always a String and the value a String, Integer or KeyStroke.
    * Because the same array object is returned on every call, a caller that writes into a row
    * changes it for every later lookup. Rows are grouped by screen area: each base label is
    * followed by its hint, mnemonic and accelerator rows.
    */
   public Object[][] getContents() { return contents; }
  /**
   * Devuelve el valor Integer de un mnemónico
   *
   * @param k es un String con el identificador
   */
  public Integer getMnemonic(String k) {
    // The value found by getObject is cast to Integer, so the key must name a .Mnemonic row. For
    // example, getMnemonic("MenuArchivo.Mnemonic") yields the Integer for 'A', which is 65.
    // getMnemonic("MenuArchivo") instead finds the String "/Archivo_", and the cast throws
    // ClassCastException. Callers holding only the base key of a menu item must append the
    // .Mnemonic suffix themselves. Several entries share a letter, such as 'A' for MenuArchivo,
    // OpcionAbrir, OpcionAcercaDe and OpcionLoad, so the returned value alone does not identify
    // which entry was read.
    return (Integer)getObject(k);
  }
  
  /**
   * Devuelve el valor de un acelerador
   *
   * @param k es un String con el identificador
   */
  public javax.swing.KeyStroke getAccelerator(String k) {
    return (javax.swing.KeyStroke) getObject(k);
  }

  // Lista de recursos
  public static final Object[][] contents = {
  
  /**
   * Literales Generales
   */
  {"Aplicacion.Nombre","/Test de Accesibilidad Web_"},
  {"Aplicacion.Version", "/1.2_"},
  
  /**
   * Filtros Archivo
   */
  {"Filtro.HTML", "Archivos HTML (*.html, *.htm)_"},
  {"Filtro.TAW" , "Archivos de proyecto (*.taw)_"},
  {"Filtro.XML", "Archivos XML (*.xml)_"},
  {"Filtro.Directorio" , "/Directorios_"},
  
  /**
   * Menu Ventana Principal  
   */    
   {"MenuArchivo" , "/Archivo_"},
   {"MenuArchivo.Mnemonic" , new Integer ('A')},
   
   /**
    * Opciones del Menu Archivo
    */
   {"OpcionNuevo" , "/Nuevo analizador_"},
   {"OpcionNuevo.Hint", "/Nuevo analizador_"},
   {"OpcionNuevo.Mnemonic", new Integer('N')},
   {"OpcionNuevo.Accelerator", javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_N, Event.CTRL_MASK)},
    
    
   {"OpcionAbrir", "/Abrir proyecto..._"},
   {"OpcionAbrir.Hint", "/Abrir un proyecto guardado_"},
   {"OpcionAbrir.Mnemonic", new Integer('A')},
   {"OpcionAbrir.Accelerator", javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_O, Event.CTRL_MASK)},
   {"OpcionAbrir.Title", "/Abrir proyecto..._"},
   {"OpcionAbrir.ApproveButton", "/Abrir_"},
   {"OpcionAbrir.ApproveButton.Hint", "/Seleccionar fichero_"},
   {"OpcionAbrir.ApproveButton.Mnemonic", new Integer('A')},

    
   {"OpcionGuardar", "/Guardar proyecto..._"},
   {"OpcionGuardar.Hint", "/Guardar proyecto_"},
   {"OpcionGuardar.Mnemonic", new Integer('G')},
   {"OpcionGuardar.Accelerator", javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_G, Event.CTRL_MASK)},
   {"OpcionGuardar.Title", "/Guardar informes_"},
   {"OpcionGuardar.ApproveButton", "/Guardar_"},
   {"OpcionGuardar.ApproveButton.Hint", "/Seleccionar fichero_"},
    
   {"OpcionGuardarComo", "/Guardar Como..._"},
   {"OpcionGuardarComo.Mnemonic", new Integer('C')},
   
   {"OpcionExportarHTML", "/Exportar informes a HTML..._"},
   {"OpcionExportarHTML.Mnemonic", new Integer('E')},
   {"OpcionExportarHTML.Title" , "/Exportar informes a directorio_"},
   {"OpcionExportarHTML.ApproveButton" ,"/Seleccionar_"},
   {"OpcionExportarHTML.ApproveButton.Hint" ,"/Seleccionar Directorio_"},
    
   {"OpcionExportarXML", "/Exportar a XML..._"},
   {"OpcionExportarXML.Mnemonic", new Integer('X')},
   {"OpcionExportarXML.Title" , "/Exportar proyecto a xml_"},
   {"OpcionExportarXML.ApproveButton" ,"/Exportar_"},
   {"OpcionExportarXML.ApproveButton.Hint" ,"/Seleccionar fichero_"},
   {"OpcionExportarXML.ApproveButton.Mnemonic", new Integer('X')},

   {"OpcionSalir", "/Salir_"},
   {"OpcionSalir.Mnemonic",new Integer('S')},
   {"OpcionSalir.Accelerator", javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.CTRL_MASK)},
   {"OpcionSalir.Parado.Titulo" , "/¿Guardar cambios?_"},
   {"OpcionSalir.Parado.Mensaje", "/¿Desea guardar el proyecto actual?_"},
   {"OpcionSalir.Parando.Titulo" , "/Se está parando el análisis actual_"},
   {"OpcionSalir.Parando.Mensaje" , "/¿Desea salir igualmente?_"},
   {"OpcionSalir.Analizando.Titulo" , "/Error_"},
   {"OpcionSalir.Analizando.Mensaje" , "/No se puede cerrar mientras está analizando_"},


   /**
    * Menu Edicion
    */
   {"MenuEdicion" , "/Edicion_"},
   {"MenuEdicion.Mnemonic" , new Integer('E')},

   /**
    * Opciones Menu Edicion
    */
   {"OpcionCortar" , "/Cortar_"},
   {"OpcionCortar.Mnemonic" , new Integer('R')},
   {"OpcionCortar.Accelerator", javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_X, Event.CTRL_MASK)},
      
   {"OpcionCopiar" , "/Copiar_"},
   {"OpcionCopiar.Mnemonic" , new Integer('C')},
   {"OpcionCopiar.Accelerator", javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_C, Event.CTRL_MASK)},
   
   {"OpcionPegar" , "/Pegar_"},
   {"OpcionPegar.Mnemonic" , new Integer('P')},
   {"OpcionPegar.Accelerator", javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_V, Event.CTRL_MASK)},
    
   {"OpcionSeleccionarTodo" , "/Seleccionar todo_"},
   {"OpcionSeleccionarTodo.Mnemonic" , new Integer('T')},
   {"OpcionSeleccionarTodo.Accelerator", javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_E, Event.CTRL_MASK)},
    

   /**
    * Menu Opciones Ventana Principal
    */
   {"MenuOpciones" , "/Opciones_"},
   {"MenuOpciones.Mnemonic" , new Integer('O')},
  
   /**
    * Opciones del Menu Opciones
    */
   {"OpcionInforme" , "/Informe_"},
   {"OpcionInforme.Mnemonic" , new Integer('I')},

   {"OpcionParar" , "/Parar_"},   
   {"OpcionParar.Mnemonic", new Integer('A')},

   {"OpcionReanalizar.Menu" , "/Reanalizar las URLs seleccionadas_"},   
   {"OpcionReanalizar.Mnemonic", new Integer('R')},

   {"OpcionResumen" , "/Informe Resumen..._"},
   {"OpcionResumen.Mnemonic", new Integer('U')},   
   
   {"OpcionSeleccionados" , "/Informe Resumen para elementos seleccionados..._"},
   {"OpcionSeleccionados.Mnemonic" , new Integer('S')},

   {"OpcionPreferencias" , "/Preferencias..._"},
   {"OpcionPreferencias.Mnemonic" , new Integer('P')},

   /**
    * Preferencias
    */
   {"Preferencias.Titulo" , "/Preferencias_"},
   {"Preferencias.Aceptar" , "/Aceptar_"},
   {"Preferencias.Aceptar.Hint" , "/Guardar cambios_"},
   {"Preferencias.Cancelar" , "/Cancelar_"}, 
   {"Preferencias.Cancelar.Hint" , "/Cancelar cambios_"},
   
   {"Preferencias.Identificacion" , "/Identificación_"},
   {"Preferencias.Identificacion.Identificacion" , "/Identificarse como_"},
   
   {"Preferencias.Idioma" , "/Idioma_"},
   {"Preferencias.Idioma.Etiqueta" , "/Idioma de la aplicación_"},
   
   {"Preferencias.Proxy" , "/Proxy_"},
   {"Preferencias.Proxy.Servidor" , "/Servidor:_"},
   {"Preferencias.Proxy.Puerto" , "/Puerto:_"},
   {"Preferencias.Proxy.Habilitar" , "/Habilitar proxy_"},
   
   {"Preferencias.Analisis" , "/Análisis_"},
   {"Preferencias.Analisis.Analisis" , "/Algunas páginas pueden dar problemas si utilizan Javascript_"},
   {"Preferencias.Analisis.Habilitar" , "/Habilitar JavaScript_"},
      
   {"Preferencias.Informe" , "/Informe_"},
   {"Preferencias.Informe.InformeLinea" , "/Número línea_"},
   {"Preferencias.Informe.InformeLinea.Hint" , "/Sólo números de línea_"},
   {"Preferencias.Informe.InformeReducido" , "/Detalle reducido_"},
   {"Preferencias.Informe.InformeReducido.Hint" , "/Sólo los primeros problemas por tipo, con su número de línea y etiqueta_"},
   {"Preferencias.Informe.InformeCompleto" , "/Detalle completo_"},
   {"Preferencias.Informe.InformeCompleto.Hint" , "/Todos los problemas con su número de línea y etiqueta_"},
   {"Preferencias.Informe.AltDescripcion" , "/Mostrar descripción del error en el texto alternativo de los marcadores_"},

   /**
    * Menu Ventana
    */
   {"MenuVentana" , "/Ventana_"},
   {"MenuVentana.Mnemonic" , new Integer('V')},
   
   /**
    * Opciones del Menu Ventana
    */
   {"OpcionCascada" , "/Cascada_"},
   {"OpcionCascada.Mnemonic" , new Integer('C')},
   {"OpcionMosaico" , "/Mosaico_"},
   {"OpcionMosaico.Mnemonic" , new Integer('M')},

   /**
    * Menu Ayuda
    */
   {"MenuAyuda" , "/Ayuda_"},
   {"MenuAyuda.Mnemonic" , new Integer('Y')},

   /**
    * Opciones del Menu Ayuda
    */
   {"OpcionConsejos" , "/Consejos Rápidos..._"},
   {"OpcionContenidos" , "/Contenidos_"},
   {"OpcionContenidos.Mnemonic" , new Integer('C')},
   {"OpcionAcercaDe" , "/Acerca de..._"},
   {"OpcionAcercaDe.Mnemonic" , new Integer('A')},
       
   /**
    * Acerca de
    */
   {"AcercaDe.Aceptar" , "/Aceptar_"},
       
   /**
    * Literales para la Vista Analizador
    */  
   {"Analizador.Titulo" , "/Analizador_"},
   {"Analizador.URL" , "/URL:_"},
   {"Enlaces" , "/Enlaces a seguir:_"},
   {"Enlaces.NoSeguir" , "/No seguir_"},
   {"Enlaces.Directorio" , "/Directorio_"},
   {"Enlaces.Dominio" , "/Dominio_"},
   {"Enlaces.SeguirTodos" , "/Todos_"},
   {"Niveles" , "/Niveles a explorar:_"},
   
   /**
    * HintInfo
    */
   {"AyudaLinks.Hint", "/Ayuda sobre la opción enlaces a seguir_"},
   {"Accesible" , "/Validado_"},
   {"Accesible.Hint" , "/Indicador de accesibilidad del site_"},

   /**
    * Botones Vista Analizador
    */
   {"OpcionPlay" , "/Analizar_"},
   {"OpcionPlay.Hint" , "/Analizar_"},
   {"OpcionStop" , "/Parar_"},
   {"OpcionStop.Hint" , "/Parar_"},
   {"OpcionReanalizar" , "/Reanalizar_"},
   {"OpcionReanalizar.Hint" , "/Volver a analizar las páginas seleccionadas_"},
   {"OpcionInforme" , "/Informe_"},
   {"OpcionInforme.Hint" , "/Mostrar informes de las páginas seleccionadas_"},
   {"OpcionPause" , "/Pausar_"},
   {"OpcionPause.Hint" , "/Pausar_"},
   {"OpcionLoad" , "/Abrir_"},
   {"OpcionLoad.Hint" , "/Abrir fichero local_"},
   {"OpcionLoad.Mnemonic" , new Integer('A')},
   {"OpcionManual" , "/Manual_"},
   {"OpcionManual.Hint" , "/Revisión de los problemas manuales_"},
	

   /**
    * Literales Tabla Paginas Web
    */   
   {"ColumnaProblemas1" , "/P1_"},
   {"ColumnaProblemas1.Hint" , "/Problemas tipo 1_"}, // P1 Problemas
   {"ColumnaProblemas2" , "/P2_"},
   {"ColumnaProblemas2.Hint" , "/Problemas tipo 2_"}, // P2 Problemas
   {"ColumnaProblemas3" , "/P3_"},
   {"ColumnaProblemas3.Hint" , "/Problemas tipo 3_"}, // P3 Problemas
    
   {"ColumnaURL" , "/URL_"},    // URL
   {"ColumnaURL.Hint" , "/URL_"},
   
   /**
    * Hints Generales de las Celdas de la Tabla
    */
   {"Problemas.Cell.Hint", "/Automatico / Manual_"},

   {"Icono.Cell.Hint.Si_Accesible" , "/La página no contiene ningún problema de accesibilidad de prioridad 1_"},
   {"Icono.Cell.Hint.No_Accesible" , "/La página tiene problemas de accesibilidad_"},
   {"Icono.Cell.Hint.1A_Accesible" , "/La página puede tener problemas de accesibilidad que requieren la verificación del usuario_"},

   /**
    * Revision Manual   
    */
   {"RevisionManual.Title" , "/Revision Manual_"},
   {"RevisionManual.Ayuda.Hint" , "/Ayuda sobre el problema_"},
   {"RevisionManual.Aceptar" , "/Aceptar_"},
   {"RevisionManual.Aceptar.Hint" , "/Aceptar_"},
   {"RevisionManual.Cancelar" , "/Cancelar_"},
   {"RevisionManual.Cancelar.Hint" , "/Cancelar_"},
   {"RevisionManual.Salir.Titulo" , "/Cambios sin guardar_"},
   {"RevisionManual.Salir.Mensaje" , "/¿Guardar la verificación manual realizada?_"},
   {"RevisionManual.Ayuda.Hint" , "/Información sobre el problema_"},
   {"RevisionManual.SeleccionarTodos" , "/Seleccionar todos_"},
   /**
    * Acerca De
    */
   {"AcercaDe.NormasValidacion.Parte1" , "/Validación utilizando normas WAI 5_"},
   {"AcercaDe.NormasValidacion.Parte2" , "/de mayo de 1999_"},
   {"AcercaDe.RealizadoPor", "/Realizado por:_"},

   /**
    * Notas del Estado del análisis
    */
   {"Status.Analizando" , "/Analizando enlace_"},
   {"Status.Conectando" , "/Conectando a_"},
   {"Status.Guardando" , "/Guardando proyecto..._"},
   {"Status.Finalizado" , "/Finalizado análisis_"},
   {"Status.Pausado" , "/Análisis pausado_"},
   {"Status.Abriendo" , "/Cargando proyecto_"},
   {"Status.ProyectoCargado" , "/Proyecto cargado_"},   // El proyecto ha sido cargado
   {"Status.ProyectoGuardado" , "/Proyecto guardado_"}, // El proyecto ha sido guardado
   {"Status.Exportando" , "/Exportando_"},
   {"Status.Exportado" , "/Exportado proyecto_"},

   /**
    * Errores
    */
   {"Error.Error" , "/Error_"},
   {"Error.ErrorFatal" , "/Error Fatal_"},
   {"Error.URL.Titulo" , "/Fallo_"},
   {"Error.URL.Mensaje" , "/La URL introducida es incorrecta_"},
   {"Error" , "/No se ha podido procesar la página_"},
   {"Error.Conexion" , "/No se ha podido establecer la conexion con_"},
   {"Error.NoHtml" , "/No es de tipo HTML el contenido en_"},
   {"Error.ProyectoInvalido" , "/Fichero inválido o corrupto_"},
   {"Error.RevisionManual.Vacio" , "/No hay problemas manuales a revisar en_"},
   {"Error.FicheroReglas", "/No se ha encontrado el fichero de reglas de verificación.\n" +
                           "El programa finalizará._"},
   };

}
