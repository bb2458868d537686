// Stand-in for the Firebase SDK class com.google.firebase.firestore.QuerySnapshot: the result of a
// query on the in-memory database, not the real service.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuerySnapshot {

    private final List<DocumentSnapshot> documents = new ArrayList<>();

    QuerySnapshot(Map<String, Map<String, Object>> results) {
        for (Map.Entry<String, Map<String, Object>> result : results.entrySet()) {
            documents.add(new DocumentSnapshot(result.getKey(), result.getValue()));
        }
    }

    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<>(documents);
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public int size() {
        return documents.size();
    }
}
