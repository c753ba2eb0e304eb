/*
 * Empty class with no fields, constructors or methods declared.
 */
package garlarex.com.pos_print;

public class DataBindingTriggerClass {
}
