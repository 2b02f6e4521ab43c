// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
// A query as data (select, source, where, group by, order by, limit, offset) and its execution
// over a snapshot of the collection's documents.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class QueryPlan {
    static final class Column {
        final Expression expr;
        final String alias;
        final boolean star;

        Column(Expression expr, String alias, boolean star) {
            this.expr = expr;
            this.alias = alias;
            this.star = star;
        }
    }

    static final class Order {
        final Expression expr;
        final boolean descending;

        Order(Expression expr, boolean descending) {
            this.expr = expr;
            this.descending = descending;
        }
    }

    boolean distinct;
    List<Column> columns = new ArrayList<>();
    /**
     * A plan reads from one source only and has no JOIN clause, whereas the library's query
     * builder supports joins.
     */
    Expression.Source source;
    Expression where;
    List<Expression> groupBy = new ArrayList<>();
    List<Order> orderBy = new ArrayList<>();
    Expression limit;
    Expression offset;

    QueryPlan copy() {
        QueryPlan p = new QueryPlan();
        p.distinct = distinct;
        p.columns = new ArrayList<>(columns);
        p.source = source;
        p.where = where;
        p.groupBy = new ArrayList<>(groupBy);
        p.orderBy = new ArrayList<>(orderBy);
        p.limit = limit;
        p.offset = offset;
        return p;
    }

    private List<String> columnNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            Column c = columns.get(i);
            String name = c.alias;
            if (name == null) name = c.star ? source.name : c.expr.columnName();
            if (name == null) name = "$" + (i + 1);
            names.add(name);
        }
        return names;
    }

    private boolean aggregates() {
        if (!groupBy.isEmpty()) return true;
        for (Column c : columns) if (!c.star && c.expr.isAggregate()) return true;
        for (Order o : orderBy) if (o.expr.isAggregate()) return true;
        return false;
    }

    List<Result> run(Map<String, Object> params) throws CouchbaseLiteException {
        if (source == null) {
            throw new CouchbaseLiteException("Query has no FROM", CouchbaseLiteException.DOMAIN, CouchbaseLiteException.INVALID_QUERY);
        }
        // Each run evaluates every document of a snapshot in memory, whereas the library
        // translates the query to SQLite and can use indexes.
        List<Map.Entry<String, Map<String, Object>>> docs = source.collection.database.store0().snapshot();
        List<Expression.Row> rows = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : docs) {
            Expression.Row row = new Expression.Row(source, e.getKey(), e.getValue(), params, null);
            if (where == null || Expression.truth(where.eval(row)) == Boolean.TRUE) rows.add(row);
        }

        if (aggregates()) rows = group(rows, params);

        if (!orderBy.isEmpty()) rows = sort(rows);

        List<String> names = columnNames();
        List<Result> results = new ArrayList<>();
        List<List<Object>> seen = distinct ? new ArrayList<>() : null;
        for (Expression.Row row : rows) {
            List<Object> values = new ArrayList<>();
            for (Column c : columns) {
                Object v = c.star ? row.doc : c.expr.eval(row);
                values.add(JsonValues.copy(v));
            }
            if (seen != null) {
                boolean duplicate = false;
                for (List<Object> other : seen) {
                    if (sameValues(values, other)) {
                        duplicate = true;
                        break;
                    }
                }
                if (duplicate) continue;
                seen.add(values);
            }
            results.add(new Result(names, values));
        }

        Expression.Row paramRow = new Expression.Row(source, null, Collections.emptyMap(), params, null);
        int skip = offset == null ? 0 : count(offset.eval(paramRow), "OFFSET");
        int max = limit == null ? Integer.MAX_VALUE : count(limit.eval(paramRow), "LIMIT");
        if (skip >= results.size()) return new ArrayList<>();
        int end = (int) Math.min((long) skip + max, results.size());
        return new ArrayList<>(results.subList(skip, end));
    }

    /** Groups rows by the GROUP BY values (one group of all rows without GROUP BY). */
    private List<Expression.Row> group(List<Expression.Row> rows, Map<String, Object> params) throws CouchbaseLiteException {
        List<Expression.Row> out = new ArrayList<>();
        if (groupBy.isEmpty()) {
            Expression.Row first = rows.isEmpty() ? null : rows.get(0);
            out.add(new Expression.Row(source, first == null ? null : first.id,
                    first == null ? Collections.emptyMap() : first.doc, params, rows));
            return out;
        }
        Comparator<List<Object>> byKey = (a, b) -> {
            for (int i = 0; i < a.size(); i++) {
                int c = JsonValues.compare(a.get(i), b.get(i));
                if (c != 0) return c;
            }
            return 0;
        };
        TreeMap<List<Object>, List<Expression.Row>> groups = new TreeMap<>(byKey);
        for (Expression.Row row : rows) {
            List<Object> key = new ArrayList<>();
            for (Expression e : groupBy) key.add(e.eval(row));
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(row);
        }
        for (List<Expression.Row> members : groups.values()) {
            Expression.Row first = members.get(0);
            out.add(new Expression.Row(source, first.id, first.doc, params, members));
        }
        return out;
    }

    private List<Expression.Row> sort(List<Expression.Row> rows) throws CouchbaseLiteException {
        Map<Expression.Row, List<Object>> keys = new LinkedHashMap<>();
        for (Expression.Row row : rows) {
            List<Object> key = new ArrayList<>();
            for (Order o : orderBy) key.add(o.expr.eval(row));
            keys.put(row, key);
        }
        List<Expression.Row> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> {
            List<Object> ka = keys.get(a);
            List<Object> kb = keys.get(b);
            for (int i = 0; i < orderBy.size(); i++) {
                int c = JsonValues.compare(ka.get(i), kb.get(i));
                if (c != 0) return orderBy.get(i).descending ? -c : c;
            }
            return 0;
        });
        return sorted;
    }

    private static boolean sameValues(List<Object> a, List<Object> b) {
        for (int i = 0; i < a.size(); i++) {
            Object x = a.get(i);
            Object y = b.get(i);
            if ((x == JsonValues.MISSING) != (y == JsonValues.MISSING)) return false;
            if ((x == null) != (y == null)) return false;
            if (x != null && x != JsonValues.MISSING && !JsonValues.equal(x, y)) return false;
        }
        return true;
    }

    private static int count(Object v, String what) throws CouchbaseLiteException {
        if (!(v instanceof Number)) {
            throw new CouchbaseLiteException(what + " must be a number", CouchbaseLiteException.DOMAIN, CouchbaseLiteException.INVALID_QUERY);
        }
        long n = ((Number) v).longValue();
        return (int) Math.max(0, Math.min(n, Integer.MAX_VALUE));
    }
}
