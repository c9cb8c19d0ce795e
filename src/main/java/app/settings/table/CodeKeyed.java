package app.settings.table;

/**
 * Gives a string code for a key, as the wizard and logout button enums do.
 */
public interface CodeKeyed  {

 /**
  * Returns the ID code to use for an item.
  *
  * @return the ID code
  */
 String getCode();

}
