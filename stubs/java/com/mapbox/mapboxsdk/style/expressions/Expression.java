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

    /**
     * The value for the feature: "get" gives null for a missing property, "to-string" gives "" for
     * null, "has" and "all" give a Boolean.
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
            default:
                throw new IllegalStateException("Unknown operator " + operator);
        }
    }
}
