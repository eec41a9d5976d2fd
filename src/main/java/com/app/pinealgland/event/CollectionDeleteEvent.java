/*
 * Both identifiers travel together, so the receiver knows which kind of collection the id belongs
 * to when deleting it.
 */
package com.app.pinealgland.event;

/**
 * 请求删除一条收藏。
 */
public class CollectionDeleteEvent {

    private String collectionId;
    private String collectionType;

    public CollectionDeleteEvent(String collectionId, String collectionType) {
        this.collectionId = collectionId;
        this.collectionType = collectionType;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public String getCollectionType() {
        return collectionType;
    }
}
