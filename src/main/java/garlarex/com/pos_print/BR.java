/*
 * Integer ids for data-binding variables, one per bindable name, with _all at 0 and the names
 * numbered from 1 in alphabetical order.
 */
package garlarex.com.pos_print;

public class BR {
  /**
   * Zero stands for all bindable properties at once rather than a single named variable.
   */
  public static final int _all = 0;

  public static final int branch = 1;

  public static final int cat = 2;

  public static final int category = 3;

  public static final int customer = 4;

  public static final int discount = 5;

  public static final int expense = 6;

  public static final int floor = 7;

  public static final int gst = 8;

  public static final int offer = 9;

  public static final int product = 10;

  public static final int role = 11;

  public static final int sale_order = 12;

  public static final int shop = 13;

  public static final int supplier = 14;

  public static final int table = 15;

  public static final int tax = 16;

  public static final int unit = 17;

  public static final int user = 18;

  public static final int user_role = 19;
}
