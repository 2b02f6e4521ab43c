// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
// Query expressions, shared by QueryBuilder and the SQL++ parser, and their evaluation with
// SQL++ MISSING/NULL rules.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds expression trees for QueryBuilder and the SQL++ parser, and evaluates them against a Row.
 * A Row carries the source, the document id and body, the query parameters and, when grouping, the
 * rows of the group. MISSING and null pass through comparisons and functions under SQL++ rules,
 * and AND and OR stop early once one operand decides the result. isAggregate marks trees that
 * contain ARRAY_AGG, and columnName gives the default name of a result column.
 */
public abstract class Expression {
    Expression() { }

    public static Expression property(String path) {
        return new Property(path.split("\\."), false);
    }

    public static Expression string(String value) {
        return new Literal(value);
    }

    public static Expression value(Object value) {
        return value instanceof Expression ? (Expression) value : new Literal(JsonValues.normalize(value));
    }

    public static Expression list(List<?> items) {
        List<Expression> list = new ArrayList<>();
        for (Object item : items) list.add(value(item));
        return new ListExpr(list);
    }

    public Expression equalTo(Expression other) {
        return new Binary("=", this, other);
    }

    public Expression and(Expression other) {
        return new Binary("AND", this, other);
    }

    public Expression or(Expression other) {
        return new Binary("OR", this, other);
    }

    public Expression isValued() {
        return new Unary("IS VALUED", this);
    }

    /** The value of this expression for one row (or one group, when aggregating). */
    abstract Object eval(Row row) throws CouchbaseLiteException;

    boolean isAggregate() {
        return false;
    }

    /** The result column name an unaliased select of this expression gets, or null. */
    String columnName() {
        return null;
    }

    // ---- evaluation context ----

    /** One document of the source, or a group of them with its first document as the row. */
    static final class Row {
        final Source source;
        final String id;
        final Map<String, Object> doc;
        final Map<String, Object> params;
        final List<Row> group;

        Row(Source source, String id, Map<String, Object> doc, Map<String, Object> params, List<Row> group) {
            this.source = source;
            this.id = id;
            this.doc = doc;
            this.params = params;
            this.group = group;
        }
    }

    /** The FROM of a query: a collection and the name its rows go by (alias or keyspace name). */
    static final class Source {
        final Collection collection;
        final String name;

        Source(Collection collection, String name) {
            this.collection = collection;
            this.name = name;
        }
    }

    static Boolean truth(Object v) {
        if (v == null || v == JsonValues.MISSING) return null;
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).doubleValue() != 0;
        if (v instanceof String) return !((String) v).isEmpty();
        if (v instanceof List) return !((List<?>) v).isEmpty();
        return !((Map<?, ?>) v).isEmpty();
    }

    // ---- nodes ----

    static final class Literal extends Expression {
        final Object value;

        Literal(Object value) {
            this.value = value;
        }

        @Override Object eval(Row row) {
            return value;
        }
    }

    static final class ListExpr extends Expression {
        final List<Expression> items;

        ListExpr(List<Expression> items) {
            this.items = items;
        }

        @Override Object eval(Row row) throws CouchbaseLiteException {
            List<Object> out = new ArrayList<>();
            for (Expression e : items) {
                Object v = e.eval(row);
                out.add(v == JsonValues.MISSING ? null : v);
            }
            return out;
        }

        @Override boolean isAggregate() {
            for (Expression e : items) if (e.isAggregate()) return true;
            return false;
        }
    }

    static final class Param extends Expression {
        final String name;

        Param(String name) {
            this.name = name;
        }

        @Override Object eval(Row row) {
            if (row.params == null || !row.params.containsKey(name)) return JsonValues.MISSING;
            return row.params.get(name);
        }
    }

    /**
     * A property path. A first component naming the source (its alias, or the keyspace name when
     * there is no alias) is skipped; any other path is read from the source's document.
     */
    static final class Property extends Expression {
        final String[] path;
        final boolean fromSql;

        Property(String[] path, boolean fromSql) {
            this.path = path;
            this.fromSql = fromSql;
        }

        @Override Object eval(Row row) {
            int start = 0;
            if (fromSql && path[0].equals(row.source.name)) {
                if (path.length == 1) return row.doc;
                start = 1;
            }
            Object current = row.doc;
            for (int i = start; i < path.length; i++) {
                if (!(current instanceof Map)) return JsonValues.MISSING;
                Map<?, ?> map = (Map<?, ?>) current;
                if (!map.containsKey(path[i])) return JsonValues.MISSING;
                current = map.get(path[i]);
            }
            return current;
        }

        @Override String columnName() {
            return path[path.length - 1];
        }
    }

    /** meta().id or meta(alias).id. */
    static final class MetaId extends Expression {
        final String alias;

        MetaId(String alias) {
            this.alias = alias;
        }

        @Override Object eval(Row row) throws CouchbaseLiteException {
            if (alias != null && !alias.equals(row.source.name)) {
                throw new CouchbaseLiteException("Unknown alias in meta(): " + alias,
                        CouchbaseLiteException.DOMAIN, CouchbaseLiteException.INVALID_QUERY);
            }
            return row.id;
        }

        @Override String columnName() {
            return "id";
        }
    }

    static final class Unary extends Expression {
        final String op;
        final Expression operand;

        Unary(String op, Expression operand) {
            this.op = op;
            this.operand = operand;
        }

        @Override Object eval(Row row) throws CouchbaseLiteException {
            Object v = operand.eval(row);
            boolean missing = v == JsonValues.MISSING;
            switch (op) {
                case "NOT": {
                    if (missing || v == null) return v;
                    return !truth(v);
                }
                case "IS NULL": return missing ? JsonValues.MISSING : v == null;
                case "IS NOT NULL": return missing ? JsonValues.MISSING : v != null;
                case "IS MISSING": return missing;
                case "IS NOT MISSING": return !missing;
                case "IS VALUED": return !missing && v != null;
                case "IS NOT VALUED": return missing || v == null;
                default: throw new IllegalStateException(op);
            }
        }

        @Override boolean isAggregate() {
            return operand.isAggregate();
        }
    }

    static final class Binary extends Expression {
        final String op;
        final Expression left;
        final Expression right;

        Binary(String op, Expression left, Expression right) {
            this.op = op;
            this.left = left;
            this.right = right;
        }

        @Override Object eval(Row row) throws CouchbaseLiteException {
            Object a = left.eval(row);
            if (op.equals("AND")) {
                if (truth(a) == Boolean.FALSE) return false;
                Object b = right.eval(row);
                if (truth(b) == Boolean.FALSE) return false;
                if (a == JsonValues.MISSING || b == JsonValues.MISSING) return JsonValues.MISSING;
                if (a == null || b == null) return null;
                return true;
            }
            if (op.equals("OR")) {
                if (truth(a) == Boolean.TRUE) return true;
                Object b = right.eval(row);
                if (truth(b) == Boolean.TRUE) return true;
                if (a == null || b == null) return null;
                if (a == JsonValues.MISSING || b == JsonValues.MISSING) return JsonValues.MISSING;
                return false;
            }
            Object b = right.eval(row);
            if (a == JsonValues.MISSING || b == JsonValues.MISSING) return JsonValues.MISSING;
            if (a == null || b == null) return null;
            switch (op) {
                case "=": return JsonValues.equal(a, b);
                case "!=": return !JsonValues.equal(a, b);
                case "<": return JsonValues.compare(a, b) < 0;
                case "<=": return JsonValues.compare(a, b) <= 0;
                case ">": return JsonValues.compare(a, b) > 0;
                case ">=": return JsonValues.compare(a, b) >= 0;
                case "||": {
                    String sa = concatText(a);
                    String sb = concatText(b);
                    return sa == null || sb == null ? null : sa + sb;
                }
                default: throw new IllegalStateException(op);
            }
        }

        /** Strings as they are, numbers as their text; other values make the concatenation null. */
        private static String concatText(Object v) {
            if (v instanceof String) return (String) v;
            if (v instanceof Number) return v.toString();
            return null;
        }

        @Override boolean isAggregate() {
            return left.isAggregate() || right.isAggregate();
        }
    }

    /** LOWER, CONTAINS, ARRAY_CONTAINS and the aggregate ARRAY_AGG. */
    static final class Call extends Expression {
        final String name;
        final List<Expression> args;

        Call(String name, List<Expression> args) throws CouchbaseLiteException {
            this.name = name.toUpperCase(Locale.ROOT);
            this.args = args;
            int arity;
            // Only LOWER, ARRAY_AGG, CONTAINS and ARRAY_CONTAINS are accepted here, and any other
            // name throws with code 23, whereas Couchbase Lite's query language also offers many
            // other functions, such as UPPER and ABS.
            switch (this.name) {
                case "LOWER": case "ARRAY_AGG": arity = 1; break;
                case "CONTAINS": case "ARRAY_CONTAINS": arity = 2; break;
                default:
                    throw new CouchbaseLiteException("Unknown function " + name,
                            CouchbaseLiteException.DOMAIN, CouchbaseLiteException.INVALID_QUERY);
            }
            if (args.size() != arity) {
                throw new CouchbaseLiteException(this.name + " takes " + arity + " argument(s)",
                        CouchbaseLiteException.DOMAIN, CouchbaseLiteException.INVALID_QUERY);
            }
        }

        @Override Object eval(Row row) throws CouchbaseLiteException {
            if (name.equals("ARRAY_AGG")) {
                List<Object> out = new ArrayList<>();
                List<Row> rows = row.group != null ? row.group : java.util.Collections.singletonList(row);
                for (Row r : rows) {
                    Object v = args.get(0).eval(r);
                    if (v != JsonValues.MISSING) out.add(JsonValues.copy(v));
                }
                return out;
            }
            Object a = args.get(0).eval(row);
            switch (name) {
                case "LOWER":
                    if (a == JsonValues.MISSING || a == null) return a;
                    return a instanceof String ? ((String) a).toLowerCase(Locale.ROOT) : null;
                case "CONTAINS": {
                    Object b = args.get(1).eval(row);
                    if (a == JsonValues.MISSING || b == JsonValues.MISSING) return JsonValues.MISSING;
                    if (!(a instanceof String) || !(b instanceof String)) return null;
                    return ((String) a).contains((String) b);
                }
                default: {
                    Object b = args.get(1).eval(row);
                    if (a == JsonValues.MISSING || b == JsonValues.MISSING) return JsonValues.MISSING;
                    if (!(a instanceof List) || b == null) return null;
                    for (Object item : (List<?>) a) if (JsonValues.equal(item, b)) return true;
                    return false;
                }
            }
        }

        @Override boolean isAggregate() {
            if (name.equals("ARRAY_AGG")) return true;
            for (Expression e : args) if (e.isAggregate()) return true;
            return false;
        }
    }
}
