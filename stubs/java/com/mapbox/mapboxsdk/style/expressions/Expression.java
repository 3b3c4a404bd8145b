/* Stand-in for the Mapbox Maps SDK 6.x (its GL renderer can't run here): data expressions, evaluated against a feature. */
package com.mapbox.mapboxsdk.style.expressions;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mapbox.geojson.Feature;

/**
 * An operator with its arguments; a literal is an expression without operator. {@link #evaluate}
 * is the stand-in's own, used by the map to filter features and to read text fields.
 */
public class Expression {

    private final String operator;
    private final Object[] arguments;

    private Expression(String operator, Object... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    public static Expression all(Expression... input) {
        return new Expression("all", (Object[]) input);
    }

    public static Expression get(String key) {
        return new Expression("get", key);
    }

    public static Expression has(String key) {
        return new Expression("has", key);
    }

    public static Expression toString(Expression input) {
        return new Expression("to-string", input);
    }

    public static Expression toBool(Expression input) {
        return new Expression("to-boolean", input);
    }

    public static Expression literal(String value) {
        return new Expression("literal", value);
    }

    /**
     * Conditions and outputs in turns, then the fallback output.
     */
    public static Expression switchCase(Expression... input) {
        return new Expression("case", (Object[]) input);
    }

    /**
     * The value for the feature: "get" gives null for a missing property, "to-string" gives "" for
     * null, "has", "all" and "to-boolean" give a Boolean ("to-boolean" is false for null, false, 0
     * and ""), "case" gives the output of the first true condition, else the fallback.
     */
    public Object evaluate(Feature feature) {
        switch (operator) {
            case "get":
                JsonElement value = feature.getProperty((String) arguments[0]);
                if (value == null || !value.isJsonPrimitive()) {
                    return value == null || value.isJsonNull() ? null : value.toString();
                }
                JsonPrimitive primitive = value.getAsJsonPrimitive();
                return primitive.isNumber() ? primitive.getAsNumber()
                        : primitive.isBoolean() ? (Object) primitive.getAsBoolean() : primitive.getAsString();
            case "has":
                return feature.hasProperty((String) arguments[0]);
            case "all":
                for (Object argument : arguments) {
                    if (!Boolean.TRUE.equals(((Expression) argument).evaluate(feature))) {
                        return false;
                    }
                }
                return true;
            case "to-string":
                Object input = ((Expression) arguments[0]).evaluate(feature);
                return input == null ? "" : input.toString();
            case "to-boolean":
                Object operand = ((Expression) arguments[0]).evaluate(feature);
                return operand != null && !Boolean.FALSE.equals(operand) && !"".equals(operand)
                        && !(operand instanceof Number && ((Number) operand).doubleValue() == 0);
            case "literal":
                return arguments[0];
            case "case":
                int last = arguments.length - 1;
                for (int i = 0; i < last; i += 2) {
                    if (Boolean.TRUE.equals(((Expression) arguments[i]).evaluate(feature))) {
                        return ((Expression) arguments[i + 1]).evaluate(feature);
                    }
                }
                return ((Expression) arguments[last]).evaluate(feature);
            default:
                throw new IllegalStateException("Unknown operator " + operator);
        }
    }
}
