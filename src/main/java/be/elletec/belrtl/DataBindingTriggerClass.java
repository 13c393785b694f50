/*
 * Class with no members; nothing in it runs.
 */
package be.elletec.belrtl;

public class DataBindingTriggerClass {
}
