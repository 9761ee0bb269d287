/*
 * Orders problem codes written as digits, a '.', then more characters. The integer before the dot
 * is compared first, then the single digit right after it, then length with the shorter code
 * first, then the last character; e.g. "3.1a" sorts before "3.1b".
 */
package taw;

import java.util.Comparator;

/**
 * Comparator de códigos de Problema.
 */

class ComparatorCodigos implements Comparator {

  public int compare(Object objeto1, Object objeto2) {
    String codigo1 = (String) objeto1;
    String codigo2 = (String) objeto2;

    // A code without a dot, or with non-digits before it, throws here.
    int cod1 = Integer.parseInt(codigo1.substring(0, codigo1.indexOf('.')));
    int cod2 = Integer.parseInt(codigo2.substring(0, codigo2.indexOf('.')));

    if (cod1 != cod2) {
      return cod1-cod2;
    }
    else {
      cod1 = Integer.parseInt(String.valueOf(codigo1.charAt(codigo1.indexOf('.')+1)));
      cod2 = Integer.parseInt(String.valueOf(codigo2.charAt(codigo2.indexOf('.')+1)));
      if (cod1 != cod2) {
        return cod1-cod2;
      }
      else if (codigo1.length() != codigo2.length()) {
        return codigo1.length()-codigo2.length();
      }
      else {
        return codigo1.charAt(codigo1.length()-1) - codigo2.charAt(codigo2.length()-1);
      }
    }
  }
}
