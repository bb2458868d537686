// Stand-in for the Firebase SDK class com.google.firebase.firestore.DocumentSnapshot: a document of
// the in-memory database as it was when read, not the real service.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final String id;
    // Null when the document does not exist. The database never changes a stored map, so later
    // writes do not show here.
    private final Map<String, Object> fields;

    DocumentSnapshot(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    public boolean contains(String field) {
        return fields != null && fields.containsKey(field);
    }

    public Object get(String field) {
        return fields == null ? null : fields.get(field);
    }

    public String getId() {
        return id;
    }
}
