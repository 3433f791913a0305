// Stand-in for the LitePal library (not served by any registry): a query built as LitePal.where(...).order(...).find(Model.class).
package org.litepal;

import java.util.Arrays;
import java.util.List;

/** Conditions are SQL with ? placeholders followed by their values. */
public class FluentQuery {
    String where;
    String[] args;
    String order;
    String limit;

    FluentQuery() {
    }

    public FluentQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0) {
            where = conditions[0];
            args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        }
        return this;
    }

    public FluentQuery order(String column) {
        order = column;
        return this;
    }

    public FluentQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePalStore.query(modelClass, where, args, order, limit);
    }
}
