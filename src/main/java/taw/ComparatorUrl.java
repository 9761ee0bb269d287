/*
 * Sorts objects by the case-sensitive lexicographic order of their toString() text.
 */
package taw;

import java.util.Comparator;

class ComparatorUrl implements Comparator {
  public int compare(Object url1, Object url2) {
    return (url1.toString().compareTo(url2.toString()));
  }

  public boolean equals(Object obj1) {
    return false;
  }

}
