// Stand-in for the Firebase SDK class com.google.firebase.firestore.Query: equality filters over a
// collection of the in-memory database, not the real service.
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class Query {

    final FirebaseFirestore firestore;
    final String path;
    // This query is its parent's with one more filter: field equals value.
    private final Query parent;
    private final String field;
    private final Object value;

    Query(FirebaseFirestore firestore, String path, Query parent, String field, Object value) {
        this.firestore = firestore;
        this.path = path;
        this.parent = parent;
        this.field = field;
        this.value = value;
    }

    public Query whereEqualTo(String field, Object value) {
        return new Query(firestore, path, this, field, value);
    }

    // Calls the listener on the main thread with the current result, then again whenever the
    // result changes, until the registration is removed.
    public ListenerRegistration addSnapshotListener(final EventListener<QuerySnapshot> listener) {
        final boolean[] removed = new boolean[1];
        final Runnable delivery = new Runnable() {
            private Map<String, Map<String, Object>> last;

            @Override
            public void run() {
                Map<String, Map<String, Object>> current = results();
                if (!removed[0] && !current.equals(last)) {
                    last = current;
                    listener.onEvent(new QuerySnapshot(current), null);
                }
            }
        };
        // Once added, it delivers when the listeners are run right after this work.
        firestore.later(new Callable<Void>() {
            @Override
            public Void call() {
                if (!removed[0]) {
                    firestore.listeners.add(delivery);
                }
                return null;
            }
        });
        return new ListenerRegistration() {
            @Override
            public void remove() {
                removed[0] = true;
                firestore.listeners.remove(delivery);
            }
        };
    }

    // The matching documents of the collection, by id.
    private Map<String, Map<String, Object>> results() {
        Map<String, Map<String, Object>> results = new LinkedHashMap<>();
        String prefix = path + "/";
        for (Map.Entry<String, Map<String, Object>> document : firestore.documents.entrySet()) {
            String key = document.getKey();
            // Documents of this collection only, not of its documents' sub-collections.
            if (key.startsWith(prefix) && key.indexOf('/', prefix.length()) < 0 && matches(document.getValue())) {
                results.put(key.substring(prefix.length()), document.getValue());
            }
        }
        return results;
    }

    private boolean matches(Map<String, Object> fields) {
        if (parent != null && !parent.matches(fields)) {
            return false;
        }
        if (field == null) {
            return true;
        }
        Object actual = fields.get(field);
        return fields.containsKey(field) && (value == null ? actual == null : value.equals(actual));
    }
}
