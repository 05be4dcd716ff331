// Stand-in for xUtils 2 Selector: SELECT from a bean's table with where(...)/or(...) conditions as bound values.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {
    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** op is an SQLite operator: "==", "=", "like", ... */
    public Selector where(String columnName, String op, Object value) {
        return add(" WHERE ", columnName, op, value);
    }

    public Selector or(String columnName, String op, Object value) {
        return add(" OR ", columnName, op, value);
    }

    private Selector add(String joint, String columnName, String op, Object value) {
        where.append(joint).append('"').append(columnName).append("\" ").append(op).append(" ?");
        args.add(value);
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The table is the bean's full class name with '.' made '_'. */
    public SqlInfo toSqlInfo() {
        return new SqlInfo("SELECT * FROM " + entityType.getName().replace('.', '_') + where, args.toArray());
    }
}
