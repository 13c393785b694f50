package com.velmenix.pulse;

/**
 * Condition met when a property compares to threshold by operator.
 */
public class PropertyCondition extends Condition {
    public enum Operator {
        EQUALS,
        GREATER_THAN_OR_EQUALS
    }
    public float threshold; //!< Property threshold required for the condition to be satisfied.
    public Operator operator; //!< The falsifiable comparison relationship that needs to take
    //!<place between the actual value and the threshold
    //!<to satisfy the condition.

    public Operator getOperator() {
        return operator;
    }
}
