// Stand-in for Realm Java (in-memory replacement, see Realm.java): conditions over the rows of one class.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E> {

    interface FieldReader<E> {
        Object read(E obj, String field);
    }

    private interface Condition<E> {
        boolean test(E obj);
    }

    private final List<E> rows;
    private final FieldReader<E> reader;
    /** Open groups; each holds the conditions joined by AND. */
    private final List<List<Condition<E>>> groups = new ArrayList<>();
    private final List<Boolean> groupNegated = new ArrayList<>();
    private boolean negateNext;

    RealmQuery(List<E> rows, FieldReader<E> reader) {
        this.rows = rows;
        this.reader = reader;
        groups.add(new ArrayList<Condition<E>>());
        groupNegated.add(false);
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a.equals(b);
    }

    private RealmQuery<E> add(final Condition<E> condition) {
        final boolean negate = negateNext;
        negateNext = false;
        groups.get(groups.size() - 1).add(new Condition<E>() {
            @Override
            public boolean test(E obj) {
                return condition.test(obj) != negate;
            }
        });
        return this;
    }

    private RealmQuery<E> equal(final String field, final Object value) {
        return add(new Condition<E>() {
            @Override
            public boolean test(E obj) {
                return same(reader.read(obj, field), value);
            }
        });
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Double value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Float value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return equal(field, value);
    }

    private RealmQuery<E> within(final String field, final Object[] values) {
        return add(new Condition<E>() {
            @Override
            public boolean test(E obj) {
                Object actual = reader.read(obj, field);
                for (Object value : values) {
                    if (same(actual, value)) return true;
                }
                return false;
            }
        });
    }

    public RealmQuery<E> in(String field, String[] values) {
        return within(field, values);
    }

    public RealmQuery<E> in(String field, Long[] values) {
        return within(field, values);
    }

    public RealmQuery<E> in(String field, Integer[] values) {
        return within(field, values);
    }

    public RealmQuery<E> between(final String field, final long from, final long to) {
        return add(new Condition<E>() {
            @Override
            public boolean test(E obj) {
                Object value = reader.read(obj, field);
                if (!(value instanceof Number)) return false;
                long v = ((Number) value).longValue();
                return v >= from && v <= to;
            }
        });
    }

    public RealmQuery<E> isNull(final String field) {
        return add(new Condition<E>() {
            @Override
            public boolean test(E obj) {
                return reader.read(obj, field) == null;
            }
        });
    }

    public RealmQuery<E> isNotNull(final String field) {
        return add(new Condition<E>() {
            @Override
            public boolean test(E obj) {
                return reader.read(obj, field) != null;
            }
        });
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groupNegated.add(negateNext);
        negateNext = false;
        groups.add(new ArrayList<Condition<E>>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        final List<Condition<E>> group = groups.remove(groups.size() - 1);
        boolean negated = groupNegated.remove(groupNegated.size() - 1);
        negateNext = negated;
        return add(new Condition<E>() {
            @Override
            public boolean test(E obj) {
                return all(group, obj);
            }
        });
    }

    private boolean all(List<Condition<E>> conditions, E obj) {
        for (Condition<E> condition : conditions) {
            if (!condition.test(obj)) return false;
        }
        return true;
    }

    private List<E> matching() {
        List<E> result = new ArrayList<>();
        for (E row : rows) {
            if (all(groups.get(0), row)) result.add(row);
        }
        return result;
    }

    public long count() {
        return matching().size();
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(matching());
    }

    public E findFirst() {
        List<E> result = matching();
        return result.isEmpty() ? null : result.get(0);
    }

    public RealmResults<E> findAllSorted(String field) {
        return findAllSorted(field, Sort.ASCENDING);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(final String field, final Sort sort) {
        List<E> result = matching();
        Collections.sort(result, new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                Comparable x = (Comparable) reader.read(a, field);
                Comparable y = (Comparable) reader.read(b, field);
                int order = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                return sort == Sort.DESCENDING ? -order : order;
            }
        });
        return new RealmResults<>(result);
    }
}
