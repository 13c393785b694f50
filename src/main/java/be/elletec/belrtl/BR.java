/*
 * Data binding ID table holding one entry, _all, at zero.
 */
package be.elletec.belrtl;

public class BR {
  public static final int _all = 0;
}
