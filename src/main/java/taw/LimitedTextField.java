/*
 * Campo de texto que nunca guarda más de un número máximo de caracteres, ni al escribir
 * ni al pegar (lo usa Preferencias para el puerto del proxy).
 */
package taw;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class LimitedTextField extends JTextField {

	private final int maximo;

	/**
	 * @param texto texto inicial (se corta al máximo)
	 * @param noUsado sin uso; su único llamador pasa ""
	 * @param columnas columnas visibles
	 * @param maximo número máximo de caracteres
	 */
	public LimitedTextField(String texto, String noUsado, int columnas, int maximo) {
		super(null, null, columnas);
		this.maximo = maximo;
		setDocument(new DocumentoLimitado());
		if (texto != null) {
			setText(texto);
		}
	}

	public int getMaximo() {
		return maximo;
	}

	/**
	 * Documento que descarta lo que pasaría del máximo.
	 */
	class DocumentoLimitado extends PlainDocument {
		public void insertString(int pos, String cadena, AttributeSet atributos) throws BadLocationException {
			if (cadena == null) {
				return;
			}
			int libre = maximo - getLength();
			if (libre <= 0) {
				return;
			}
			if (cadena.length() > libre) {
				cadena = cadena.substring(0, libre);
			}
			super.insertString(pos, cadena, atributos);
		}
	}
}
