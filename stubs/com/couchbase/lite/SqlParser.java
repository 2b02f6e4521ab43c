// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
// A parser for the SQL++ subset the app writes:
//   SELECT [DISTINCT] * | expr [AS name], ...
//   FROM `db name` | _default | _  [[AS] alias]
//   [WHERE expr] [GROUP BY expr, ...] [ORDER BY expr [ASC|DESC], ...] [LIMIT expr] [OFFSET expr]
// expr: OR, AND, NOT; = == != <> < <= > >=; IS [NOT] NULL|MISSING|VALUED; ||; literals
// ("..." '...' numbers TRUE FALSE NULL MISSING); $params; paths a.b.c; meta().id, meta(alias).id;
// LOWER, CONTAINS, ARRAY_CONTAINS, ARRAY_AGG.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Turns a SQL++ string into a QueryPlan in one pass. tokenize() fills the token list once, then
 * recursive-descent methods read it through pos, from parse() down to primary(), with OR binding
 * loosest and || tightest. It accepts far less than Couchbase Lite's SQL++ parser: there is no
 * JOIN, HAVING, LIKE, IN, BETWEEN, CASE or arithmetic operator here, and any failure becomes a
 * CouchbaseLiteException with INVALID_QUERY.
 */
final class SqlParser {
    private enum Kind { IDENT, QUOTED_IDENT, STRING, NUMBER, PARAM, SYMBOL, END }

    private static final class Token {
        final Kind kind;
        final String text;
        final int at;

        Token(Kind kind, String text, int at) {
            this.kind = kind;
            this.text = text;
            this.at = at;
        }
    }

    private static final Set<String> RESERVED = new HashSet<>(Arrays.asList(
            "SELECT", "DISTINCT", "FROM", "AS", "WHERE", "GROUP", "BY", "ORDER", "ASC", "DESC", "LIMIT",
            "OFFSET", "AND", "OR", "NOT", "IS", "NULL", "MISSING", "TRUE", "FALSE"));

    private final Database database;
    private final String text;
    private final List<Token> tokens = new ArrayList<>();
    private int pos;

    SqlParser(Database database, String text) {
        this.database = database;
        this.text = text;
    }

    QueryPlan parse() throws CouchbaseLiteException {
        tokenize();
        QueryPlan plan = new QueryPlan();
        expectKeyword("SELECT");
        plan.distinct = acceptKeyword("DISTINCT");
        do {
            if (acceptSymbol("*")) {
                plan.columns.add(new QueryPlan.Column(null, null, true));
            } else {
                Expression e = expression();
                String alias = acceptKeyword("AS") ? identifier() : null;
                plan.columns.add(new QueryPlan.Column(e, alias, false));
            }
        } while (acceptSymbol(","));
        expectKeyword("FROM");
        plan.source = source();
        if (acceptKeyword("WHERE")) plan.where = expression();
        if (acceptKeyword("GROUP")) {
            expectKeyword("BY");
            do plan.groupBy.add(expression()); while (acceptSymbol(","));
        }
        if (acceptKeyword("ORDER")) {
            expectKeyword("BY");
            do {
                Expression e = expression();
                boolean desc = false;
                if (acceptKeyword("DESC")) desc = true;
                else acceptKeyword("ASC");
                plan.orderBy.add(new QueryPlan.Order(e, desc));
            } while (acceptSymbol(","));
        }
        if (acceptKeyword("LIMIT")) plan.limit = expression();
        if (acceptKeyword("OFFSET")) plan.offset = expression();
        if (peek().kind != Kind.END) throw error("Unexpected '" + peek().text + "'");
        return plan;
    }

    private Expression.Source source() throws CouchbaseLiteException {
        Token t = next();
        if (t.kind != Kind.IDENT && t.kind != Kind.QUOTED_IDENT) throw error("Expected a collection name after FROM");
        String name = t.text;
        if (acceptSymbol(".")) {
            String collection = identifier();
            // FROM accepts only the database name, _default, _ or _default._default in this stub,
            // and each of them maps to the default collection. Couchbase Lite also resolves named
            // scopes and collections, so a query that names one of those fails here with No such
            // collection.
            if (!name.equals("_default") || !collection.equals("_default")) throw error("No such collection " + name + "." + collection);
            name = collection;
        } else if (!name.equals(database.getName()) && !name.equals("_default") && !name.equals("_")) {
            throw error("No such collection " + name);
        }
        String alias = name;
        if (acceptKeyword("AS")) {
            alias = identifier();
        } else if (peek().kind == Kind.QUOTED_IDENT || (peek().kind == Kind.IDENT && !isReserved(peek()))) {
            alias = identifier();
        }
        try {
            return new Expression.Source(database.getDefaultCollection(), alias);
        } catch (IllegalStateException e) {
            throw error(e.getMessage());
        }
    }

    // ---- expressions, lowest precedence first ----

    private Expression expression() throws CouchbaseLiteException {
        Expression left = and();
        while (acceptKeyword("OR")) left = new Expression.Binary("OR", left, and());
        return left;
    }

    private Expression and() throws CouchbaseLiteException {
        Expression left = not();
        while (acceptKeyword("AND")) left = new Expression.Binary("AND", left, not());
        return left;
    }

    private Expression not() throws CouchbaseLiteException {
        if (acceptKeyword("NOT")) return new Expression.Unary("NOT", not());
        return comparison();
    }

    private Expression comparison() throws CouchbaseLiteException {
        Expression left = concat();
        Token t = peek();
        if (t.kind == Kind.SYMBOL) {
            String op;
            switch (t.text) {
                case "=": case "==": op = "="; break;
                case "!=": case "<>": op = "!="; break;
                case "<": case "<=": case ">": case ">=": op = t.text; break;
                default: return left;
            }
            pos++;
            return new Expression.Binary(op, left, concat());
        }
        if (acceptKeyword("IS")) {
            boolean negated = acceptKeyword("NOT");
            String what;
            if (acceptKeyword("NULL")) what = "NULL";
            else if (acceptKeyword("MISSING")) what = "MISSING";
            else if (acceptKeyword("VALUED")) what = "VALUED";
            else throw error("Expected NULL, MISSING or VALUED after IS");
            return new Expression.Unary(negated ? "IS NOT " + what : "IS " + what, left);
        }
        return left;
    }

    private Expression concat() throws CouchbaseLiteException {
        Expression left = primary();
        while (acceptSymbol("||")) left = new Expression.Binary("||", left, primary());
        return left;
    }

    private Expression primary() throws CouchbaseLiteException {
        Token t = next();
        switch (t.kind) {
            case STRING: return new Expression.Literal(t.text);
            case NUMBER: return new Expression.Literal(JsonValues.number(t.text));
            case PARAM: return new Expression.Param(t.text);
            case SYMBOL:
                if (t.text.equals("(")) {
                    Expression e = expression();
                    expectSymbol(")");
                    return e;
                }
                if (t.text.equals("-") && peek().kind == Kind.NUMBER) {
                    Object n = JsonValues.number(next().text);
                    return new Expression.Literal(n instanceof Long ? (Object) (-(Long) n) : (Object) (-(Double) n));
                }
                throw error("Unexpected '" + t.text + "'");
            case QUOTED_IDENT:
                return path(t.text);
            case IDENT: {
                String upper = t.text.toUpperCase(Locale.ROOT);
                switch (upper) {
                    case "TRUE": return new Expression.Literal(Boolean.TRUE);
                    case "FALSE": return new Expression.Literal(Boolean.FALSE);
                    case "NULL": return new Expression.Literal(null);
                    case "MISSING": return new Expression.Literal(JsonValues.MISSING);
                    default: break;
                }
                if (isReserved(t)) throw error("Unexpected keyword " + t.text);
                if (acceptSymbol("(")) {
                    if (upper.equals("META")) {
                        String alias = null;
                        if (!acceptSymbol(")")) {
                            alias = identifier();
                            expectSymbol(")");
                        }
                        expectSymbol(".");
                        String field = identifier();
                        // Only meta().id is accepted in this stub. Couchbase Lite's SQL++ also
                        // offers other meta() properties, such as sequence, deleted and
                        // expiration.
                        if (!field.equals("id")) throw error("Only meta().id is supported");
                        return new Expression.MetaId(alias);
                    }
                    List<Expression> args = new ArrayList<>();
                    if (!acceptSymbol(")")) {
                        do args.add(expression()); while (acceptSymbol(","));
                        expectSymbol(")");
                    }
                    return new Expression.Call(t.text, args);
                }
                return path(t.text);
            }
            default:
                throw error("Unexpected end of query");
        }
    }

    private Expression path(String first) throws CouchbaseLiteException {
        List<String> parts = new ArrayList<>();
        parts.add(first);
        while (acceptSymbol(".")) parts.add(identifier());
        return new Expression.Property(parts.toArray(new String[0]), true);
    }

    // ---- tokens ----

    private void tokenize() throws CouchbaseLiteException {
        int i = 0;
        int n = text.length();
        while (i < n) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (Character.isLetter(c) || c == '_') {
                int start = i;
                while (i < n && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_')) i++;
                tokens.add(new Token(Kind.IDENT, text.substring(start, i), start));
            } else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(text.charAt(i + 1)))) {
                int start = i;
                while (i < n && Character.isDigit(text.charAt(i))) i++;
                if (i < n && text.charAt(i) == '.' && i + 1 < n && Character.isDigit(text.charAt(i + 1))) {
                    i++;
                    while (i < n && Character.isDigit(text.charAt(i))) i++;
                }
                if (i < n && (text.charAt(i) == 'e' || text.charAt(i) == 'E')) {
                    int j = i + 1;
                    if (j < n && (text.charAt(j) == '+' || text.charAt(j) == '-')) j++;
                    if (j < n && Character.isDigit(text.charAt(j))) {
                        i = j;
                        while (i < n && Character.isDigit(text.charAt(i))) i++;
                    }
                }
                tokens.add(new Token(Kind.NUMBER, text.substring(start, i), start));
            } else if (c == '$') {
                int start = ++i;
                while (i < n && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_')) i++;
                if (i == start) throw new CouchbaseLiteException("Empty parameter name at " + start + " in: " + text,
                        CouchbaseLiteException.DOMAIN, CouchbaseLiteException.INVALID_QUERY);
                tokens.add(new Token(Kind.PARAM, text.substring(start, i), start - 1));
            } else if (c == '"' || c == '\'' || c == '`') {
                int start = i;
                StringBuilder sb = new StringBuilder();
                i++;
                while (true) {
                    if (i >= n) throw new CouchbaseLiteException("Unterminated " + c + " at " + start + " in: " + text,
                            CouchbaseLiteException.DOMAIN, CouchbaseLiteException.INVALID_QUERY);
                    char d = text.charAt(i);
                    if (d == c) {
                        if (i + 1 < n && text.charAt(i + 1) == c) {
                            sb.append(c);
                            i += 2;
                            continue;
                        }
                        i++;
                        break;
                    }
                    if (d == '\\' && c != '`' && i + 1 < n) {
                        char e = text.charAt(i + 1);
                        switch (e) {
                            case 'n': sb.append('\n'); break;
                            case 't': sb.append('\t'); break;
                            case 'r': sb.append('\r'); break;
                            case 'b': sb.append('\b'); break;
                            case 'f': sb.append('\f'); break;
                            case 'u':
                                if (i + 5 < n) {
                                    sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                                    i += 4;
                                }
                                break;
                            default: sb.append(e);
                        }
                        i += 2;
                        continue;
                    }
                    sb.append(d);
                    i++;
                }
                tokens.add(new Token(c == '`' ? Kind.QUOTED_IDENT : Kind.STRING, sb.toString(), start));
            } else {
                String two = i + 1 < n ? text.substring(i, i + 2) : "";
                if (two.equals("==") || two.equals("!=") || two.equals("<>") || two.equals("<=") || two.equals(">=") || two.equals("||")) {
                    tokens.add(new Token(Kind.SYMBOL, two, i));
                    i += 2;
                } else if ("=<>(),.*-".indexOf(c) >= 0) {
                    tokens.add(new Token(Kind.SYMBOL, String.valueOf(c), i));
                    i++;
                } else {
                    throw new CouchbaseLiteException("Unexpected character '" + c + "' at " + i + " in: " + text,
                            CouchbaseLiteException.DOMAIN, CouchbaseLiteException.INVALID_QUERY);
                }
            }
        }
        tokens.add(new Token(Kind.END, "end of query", n));
    }

    private Token peek() {
        return tokens.get(pos);
    }

    private Token next() {
        Token t = tokens.get(pos);
        if (t.kind != Kind.END) pos++;
        return t;
    }

    private static boolean isReserved(Token t) {
        return t.kind == Kind.IDENT && RESERVED.contains(t.text.toUpperCase(Locale.ROOT));
    }

    private boolean acceptKeyword(String keyword) {
        Token t = peek();
        if (t.kind == Kind.IDENT && t.text.equalsIgnoreCase(keyword)) {
            pos++;
            return true;
        }
        return false;
    }

    private void expectKeyword(String keyword) throws CouchbaseLiteException {
        if (!acceptKeyword(keyword)) throw error("Expected " + keyword);
    }

    private boolean acceptSymbol(String symbol) {
        Token t = peek();
        if (t.kind == Kind.SYMBOL && t.text.equals(symbol)) {
            pos++;
            return true;
        }
        return false;
    }

    private void expectSymbol(String symbol) throws CouchbaseLiteException {
        if (!acceptSymbol(symbol)) throw error("Expected '" + symbol + "'");
    }

    /** A name: plain (keywords allowed after a dot or AS) or `back-quoted`. */
    private String identifier() throws CouchbaseLiteException {
        Token t = next();
        if (t.kind != Kind.IDENT && t.kind != Kind.QUOTED_IDENT) throw error("Expected a name");
        return t.text;
    }

    private CouchbaseLiteException error(String message) {
        int at = tokens.isEmpty() ? 0 : tokens.get(Math.max(0, Math.min(pos, tokens.size() - 1))).at;
        return new CouchbaseLiteException("N1QL syntax error: " + message + " at " + at + " in: " + text,
                CouchbaseLiteException.DOMAIN, CouchbaseLiteException.INVALID_QUERY);
    }
}
